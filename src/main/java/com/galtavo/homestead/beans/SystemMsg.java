/*
 * Carries one system message tied to a post bar and a post, with sender and receiver account ids,
 * type and state codes, the text and a push time. Fields are set and read through plain accessors,
 * and toString prints all nine of them.
 */
package com.galtavo.homestead.beans;

import com.galtavo.homestead.util.Entity;

import java.io.Serializable;

public class SystemMsg implements Entity, Serializable {
	private int sysId; //系统消息ID
	private int postBarId; //帖吧ID
	private int postId; //帖子ID
	/**
	 * The f and t prefixes stay lowercase in getfAccountId, settAccountId and their partners, so
	 * the accessor names follow the field names exactly.
	 */
	private int fAccountId; //发送者ID
	private int tAccountId; //接收者ID
	/**
	 * typeId and state are stored as given; no codes are defined or checked here.
	 */
	private int typeId;
	private int state;
	private String textMsg; //该消息
	/**
	 * pushTime is a raw long; no unit or formatting is applied in this class.
	 */
	private long pushTime;

	@Override
	public String toString() {
		return "SystemMsg [sysId=" + sysId + ", postBarId=" + postBarId
				+ ", postId=" + postId + ", fAccountId=" + fAccountId
				+ ", tAccountId=" + tAccountId + ", typeId=" + typeId
				+ ", state=" + state + ", textMsg=" + textMsg + ", pushTime="
				+ pushTime + "]";
	}

	public int getPostBarId() {
		return postBarId;
	}

	public int getPostId() {
		return postId;
	}

	public long getPushTime() {
		return pushTime;
	}

	public int getState() {
		return state;
	}

	public int getSysId() {
		return sysId;
	}

	public String getTextMsg() {
		return textMsg;
	}

	public int getTypeId() {
		return typeId;
	}

	public int getfAccountId() {
		return fAccountId;
	}

	public int gettAccountId() {
		return tAccountId;
	}

	public void setPostBarId(int postBarId) {
		this.postBarId = postBarId;
	}

	public void setPostId(int postId) {
		this.postId = postId;
	}

	public void setPushTime(long pushTime) {
		this.pushTime = pushTime;
	}

	public void setState(int state) {
		this.state = state;
	}

	public void setSysId(int sysId) {
		this.sysId = sysId;
	}

	public void setTextMsg(String textMsg) {
		this.textMsg = textMsg;
	}

	public void setTypeId(int typeId) {
		this.typeId = typeId;
	}

	public void setfAccountId(int fAccountId) {
		this.fAccountId = fAccountId;
	}

	public void settAccountId(int tAccountId) {
		this.tAccountId = tAccountId;
	}

}
