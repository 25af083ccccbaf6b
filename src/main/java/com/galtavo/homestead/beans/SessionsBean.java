/*
 * Summarizes one private-message conversation between userId and otherUserID: the other side's
 * name and icon, the sender, type, text and time of the last message, and the unread count.
 * Setters store values unchanged, and toString lists all ten fields.
 */
package com.galtavo.homestead.beans;

import com.galtavo.homestead.util.Entity;

import java.io.Serializable;

public class SessionsBean implements Entity, Serializable {

	private int converId; //私信编号
	private int userId; //用户编号
	private int otherUserID; //对方用户ID
	private String otherNickName; //对方昵称
	private String otherUserIcon; //对方头像
	private int lastUserID; //最后会话用户
	private int lastType;
	private String lastContent; //最后一条会话内容
	/**
	 * lastTime is a long that toString prints raw, with no date formatting in this class.
	 */
	private long lastTime;
	/**
	 * notReadCount is stored as given; this class neither resets it nor enforces a range.
	 */
	private int notReadCount;

	public String toString() {
		return "SessionsBean [converId=" + converId + ", userId=" + userId
				+ ", otherUserID=" + otherUserID + ", otherNickName="
				+ otherNickName + ", otherUserIcon=" + otherUserIcon
				+ ", lastUserID=" + lastUserID + ", lastType=" + lastType
				+ ", lastContent=" + lastContent + ", lastTime=" + lastTime
				+ ", notReadCount=" + notReadCount + "]";
	}

	public int getConverId() {
		return converId;
	}

	public String getLastContent() {
		return lastContent;
	}

	public long getLastTime() {
		return lastTime;
	}

	public int getLastType() {
		return lastType;
	}

	public int getLastUserID() {
		return lastUserID;
	}

	public int getNotReadCount() {
		return notReadCount;
	}

	public String getOtherNickName() {
		return otherNickName;
	}

	/**
	 * The ID suffix stays uppercase in the accessor names, so the property reads otherUserID, like
	 * the field.
	 */
	public int getOtherUserID() {
		return otherUserID;
	}

	public String getOtherUserIcon() {
		return otherUserIcon;
	}

	public int getUserId() {
		return userId;
	}

	public void setConverId(int converId) {
		this.converId = converId;
	}

	public void setLastContent(String lastContent) {
		this.lastContent = lastContent;
	}

	public void setLastTime(long lastTime) {
		this.lastTime = lastTime;
	}

	public void setLastType(int lastType) {
		this.lastType = lastType;
	}

	public void setLastUserID(int lastUserID) {
		this.lastUserID = lastUserID;
	}

	public void setNotReadCount(int notReadCount) {
		this.notReadCount = notReadCount;
	}

	public void setOtherNickName(String otherNickName) {
		this.otherNickName = otherNickName;
	}

	public void setOtherUserID(int otherUserID) {
		this.otherUserID = otherUserID;
	}

	public void setOtherUserIcon(String otherUserIcon) {
		this.otherUserIcon = otherUserIcon;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

}
