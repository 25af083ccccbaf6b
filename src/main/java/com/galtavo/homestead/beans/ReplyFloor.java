/*
 * Carries one reply floor of a post: who replied and to which post, the text, the images and
 * counts, and a list of CommentFloor entries nested under it. Fields are filled through plain
 * setters and read through getters, with nothing computed or checked. Only nextList starts with a
 * value, and toString gives a one-line summary of the scalar fields.
 */
package com.galtavo.homestead.beans;

import com.galtavo.homestead.util.Entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ReplyFloor implements Entity, Serializable {
	private int replyId; //回复ID
	private int postId; //帖子ID
	private int releaseAccountId; //楼主ID
	private int replyAccountId; //回复人ID
	private String replyName; //回复人昵称
	private String replyIcon; //回复人头像
	private int replySex; //回复人性别
	private String content;
	private int postFloor; //楼层数
	/**
	 * imgCount and imgName are set independently; nothing here checks that the count matches the
	 * names.
	 */
	private int imgCount;
	private String imgName;
	private int replyCount; //回复数
	/**
	 * state is stored and printed as given; no values are defined or checked in this class.
	 */
	private int state;
	private String postPosition; //楼层

	private long replyTime;
	/**
	 * Starts as an empty ArrayList, so getNextList returns a usable list until setNextList
	 * replaces it, possibly with null.
	 */
	private List<CommentFloor> nextList = new ArrayList<CommentFloor>();
	private int replyMemberLevel;
	private boolean isReport; 

	public String getContent() {
		return content;
	}


	public int getImgCount() {
		return imgCount;
	}


	public String getImgName() {
		return imgName;
	}


	/**
	 * The accessor pair is getIsReport/setIsReport, so the bean property is named isReport, the
	 * same as the field.
	 */
	public boolean getIsReport() {
		return isReport;
	}


	/**
	 * Returns the stored list itself, so adding to it changes the nested replies of this floor.
	 */
	public List<CommentFloor> getNextList() {
		return nextList;
	}


	public int getPostFloor() {
		return postFloor;
	}


	public int getPostId() {
		return postId;
	}


	public String getPostPosition() {
		return postPosition;
	}


	public int getReleaseAccountId() {
		return releaseAccountId;
	}


	public int getReplyAccountId() {
		return replyAccountId;
	}


	public int getReplyCount() {
		return replyCount;
	}


	public String getReplyIcon() {
		return replyIcon;
	}


	public int getReplyId() {
		return replyId;
	}


	public int getReplyMemberLevel() {
		return replyMemberLevel;
	}


	public String getReplyName() {
		return replyName;
	}


	public int getReplySex() {
		return replySex;
	}


	public long getReplyTime() {
		return replyTime;
	}


	public int getState() {
		return state;
	}


	public void setContent(String content) {
		this.content = content;
	}


	public void setImgCount(int imgCount) {
		this.imgCount = imgCount;
	}


	public void setImgName(String imgName) {
		this.imgName = imgName;
	}


	public void setIsReport(boolean isReport) {
		this.isReport = isReport;
	}


	/**
	 * Keeps the caller's list reference without copying it, so later changes to that list show up
	 * here.
	 */
	public void setNextList(List<CommentFloor> nextList) {
		this.nextList = nextList;
	}


	public void setPostFloor(int postFloor) {
		this.postFloor = postFloor;
	}


	public void setPostId(int postId) {
		this.postId = postId;
	}


	public void setPostPosition(String postPosition) {
		this.postPosition = postPosition;
	}


	public void setReleaseAccountId(int releaseAccountId) {
		this.releaseAccountId = releaseAccountId;
	}


	public void setReplyAccountId(int replyAccountId) {
		this.replyAccountId = replyAccountId;
	}


	public void setReplyCount(int replyCount) {
		this.replyCount = replyCount;
	}


	public void setReplyIcon(String replyIcon) {
		this.replyIcon = replyIcon;
	}


	public void setReplyId(int replyId) {
		this.replyId = replyId;
	}


	public void setReplyMemberLevel(int replyMemberLevel) {
		this.replyMemberLevel = replyMemberLevel;
	}


	public void setReplyName(String replyName) {
		this.replyName = replyName;
	}


	public void setReplySex(int replySex) {
		this.replySex = replySex;
	}


	public void setReplyTime(long replyTime) {
		this.replyTime = replyTime;
	}


	public void setState(int state) {
		this.state = state;
	}


	@Override
	public String toString() {
		// Leaves out replyMemberLevel, isReport and the nested nextList, so nested replies never
		// appear in this text.
		return "ReplyFloor [replyId=" + replyId + ", postId=" + postId
				+ ", releaseAccountId=" + releaseAccountId + ", releaseName="
				+ ", replyAccountId=" + replyAccountId
				+ ", replyName=" + replyName + ", replyIcon=" + replyIcon
				+ ", replySex=" + replySex + ", postFloor=" + postFloor
				+ ", content=" + content + ", imgCount=" + imgCount
				+ ", imgName=" + imgName + ", replyCount=" + replyCount
				+ ", state=" + state + ", postPosition=" + postPosition
				+ ", replyTime=" + replyTime + "]";
	}

}
