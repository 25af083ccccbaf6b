/*
 * Holds one record as plain fields, each with a getter and setter and no logic or checks. It can
 * be serialized; numbers read as 0 and strings as null until set.
 */
package com.galtavo.homestead.beans;

import com.galtavo.homestead.util.Entity;

import java.io.Serializable;

/**
 * 艾特网络数据解析实体
 */
public class AiTeMsg implements Entity, Serializable {

	private int atId;

	private int postBarId;

	private String postBarName;

	private int postId;

	private int replyId;

	private int replyFloor;

	private int nextId;

	/**
	 * nextTime is an int while pushTime is a long, so a value above Integer.MAX_VALUE fits
	 * pushTime but cannot be held by nextTime.
	 */
	private int nextTime;

	private int fAccountId;

	private String fNickName;

	private String fAccountIcon;

	private int tAccountId;

	/**
	 * The field is spelled TNickName with a capital T, its accessors are getTNickName and
	 * setTNickName, and toString labels it tNickName, so a rename has to cover all three
	 * spellings.
	 */
	private String TNickName;

	private int state;

	private long pushTime;

	private String content;

	public int getAtId() {
		return atId;
	}

	public String getContent() {
		return content;
	}

	public int getNextId() {
		return nextId;
	}

	public int getNextTime() {
		return nextTime;
	}

	public int getPostBarId() {
		return postBarId;
	}

	public String getPostBarName() {
		return postBarName;
	}

	public int getPostId() {
		return postId;
	}

	public long getPushTime() {
		return pushTime;
	}

	public int getReplyFloor() {
		return replyFloor;
	}

	public int getReplyId() {
		return replyId;
	}

	public int getState() {
		return state;
	}

	public String getTNickName() {
		return TNickName;
	}

	/**
	 * Accessors for the f and t fields keep the lowercase letter right after get or set, as in
	 * getfAccountId; bean-style tools derive property names from these spellings, so renaming an
	 * accessor changes the property it exposes.
	 */
	public String getfAccountIcon() {
		return fAccountIcon;
	}

	public int getfAccountId() {
		return fAccountId;
	}

	public String getfNickName() {
		return fNickName;
	}

	public int gettAccountId() {
		return tAccountId;
	}

	public void setAtId(int atId) {
		this.atId = atId;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setNextId(int nextId) {
		this.nextId = nextId;
	}

	public void setNextTime(int nextTime) {
		this.nextTime = nextTime;
	}

	public void setPostBarId(int postBarId) {
		this.postBarId = postBarId;
	}

	public void setPostBarName(String postBarName) {
		this.postBarName = postBarName;
	}

	public void setPostId(int postId) {
		this.postId = postId;
	}

	public void setPushTime(long pushTime) {
		this.pushTime = pushTime;
	}

	public void setReplyFloor(int replyFloor) {
		this.replyFloor = replyFloor;
	}

	public void setReplyId(int replyId) {
		this.replyId = replyId;
	}

	public void setState(int state) {
		this.state = state;
	}

	public void setTNickName(String tNickName) {
		TNickName = tNickName;
	}

	public void setfAccountIcon(String fAccountIcon) {
		this.fAccountIcon = fAccountIcon;
	}

	public void setfAccountId(int fAccountId) {
		this.fAccountId = fAccountId;
	}

	public void setfNickName(String fNickName) {
		this.fNickName = fNickName;
	}

	public void settAccountId(int tAccountId) {
		this.tAccountId = tAccountId;
	}
	
	/**
	 * Prints every field except content.
	 */
	@Override
	public String toString() {
		return "AiTeMsg [atId=" + atId + ", postBarId=" + postBarId
				+ ", postBarName=" + postBarName + ", postId=" + postId
				+ ", replyId=" + replyId + ", replyFloor=" + replyFloor
				+ ", nextId=" + nextId + ", nextTime=" + nextTime
				+ ", fAccountId=" + fAccountId + ", fNickName=" + fNickName
				+ ", fAccountIcon=" + fAccountIcon + ", tAccountId="
				+ tAccountId + ", tNickName=" + TNickName + ", state=" + state
				+ ", pushTime=" + pushTime + "]";
	}

}
