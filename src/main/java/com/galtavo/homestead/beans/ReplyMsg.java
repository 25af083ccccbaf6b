/*
 * Carries one reply notification: the reply and post it points to, the sender's id, name, icon and
 * sex, the recipient's id, and the bar, floor and texts involved. Every field is private with a
 * plain getter and setter, and nothing is computed or checked. With no toString override, printing
 * it gives Object's default class-and-hash text.
 */
package com.galtavo.homestead.beans;

import com.galtavo.homestead.util.Entity;

import java.io.Serializable;

public class ReplyMsg implements Entity, Serializable {
	private int msgId;
	private int replyId;
	private int postId;
	private int fromUserId; //回复人ID
	private int toUserId; //发贴人ID
	private String fromUserIcon;
	private String fromNickName; //回复人昵称
	private int fromUserSex; //回复人性别
	private String replyContent;
	/**
	 * Because the field starts with a capital T, setToConment can assign it without this., since
	 * the parameter toConment differs in case.
	 */
	private String ToConment;
	/**
	 * replyType and msgType are independent ints, and no values for them are defined in this
	 * class.
	 */
	private int replyType;
	private int postBarId;
	private int postFloor;
	private int msgType;
	private String postBarName;
	/**
	 * Both content and replyContent are kept; each holds whatever text its setter receives, and
	 * nothing here links the two.
	 */
	private String content;
	/**
	 * createTime and replyTime are separate longs, and nothing here orders or compares them.
	 */
	private long createTime;
	private long replyTime;
	private int state;
	
	public String getContent() {
		return content;
	}
	public long getCreateTime() {
		return createTime;
	}
	public String getFromNickName() {
		return fromNickName;
	}
	public String getFromUserIcon() {
		return fromUserIcon;
	}
	public int getFromUserId() {
		return fromUserId;
	}
	public int getFromUserSex() {
		return fromUserSex;
	}
	public int getMsgId() {
		return msgId;
	}
	public int getMsgType() {
		return msgType;
	}
	public int getPostBarId() {
		return postBarId;
	}
	public String getPostBarName() {
		return postBarName;
	}
	public int getPostFloor() {
		return postFloor;
	}
	public int getPostId() {
		return postId;
	}
	public String getReplyContent() {
		return replyContent;
	}
	public int getReplyId() {
		return replyId;
	}
	public long getReplyTime() {
		return replyTime;
	}
	public int getReplyType() {
		return replyType;
	}
	public int getState() {
		return state;
	}
	/**
	 * The getter and setter spell this property toConment, even though the field starts with a
	 * capital T.
	 */
	public String getToConment() {
		return ToConment;
	}
	public int getToUserId() {
		return toUserId;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}
	public void setFromNickName(String fromNickName) {
		this.fromNickName = fromNickName;
	}
	public void setFromUserIcon(String fromUserIcon) {
		this.fromUserIcon = fromUserIcon;
	}
	public void setFromUserId(int fromUserId) {
		this.fromUserId = fromUserId;
	}
	public void setFromUserSex(int fromUserSex) {
		this.fromUserSex = fromUserSex;
	}
	public void setMsgId(int msgId) {
		this.msgId = msgId;
	}
	public void setMsgType(int msgType) {
		this.msgType = msgType;
	}
	public void setPostBarId(int postBarId) {
		this.postBarId = postBarId;
	}
	public void setPostBarName(String postBarName) {
		this.postBarName = postBarName;
	}
	public void setPostFloor(int postFloor) {
		this.postFloor = postFloor;
	}
	public void setPostId(int postId) {
		this.postId = postId;
	}
	public void setReplyContent(String replyContent) {
		this.replyContent = replyContent;
	}
	public void setReplyId(int replyId) {
		this.replyId = replyId;
	}
	public void setReplyTime(long replyTime) {
		this.replyTime = replyTime;
	}
	public void setReplyType(int replyType) {
		this.replyType = replyType;
	}
	public void setState(int state) {
		this.state = state;
	}
	public void setToConment(String toConment) {
		ToConment = toConment;
	}
	public void setToUserId(int toUserId) {
		this.toUserId = toUserId;
	}

}
