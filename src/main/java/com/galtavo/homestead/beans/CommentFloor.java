/*
 * Holds one reply record: its replyId and nextReplyId, the two account IDs and names, the text, a
 * state int, and the position, IP string, IMEI string and time of creation. All members are plain
 * accessors plus a toString, with no checks and no links to other objects.
 */
package com.galtavo.homestead.beans;

import com.galtavo.homestead.util.Entity;

import java.io.Serializable;

/**
 * 帖子回复楼层
 */
public class CommentFloor implements Entity,Serializable {

	/**
	 * nextReplyId is a bare int that defaults to 0; resolving it to another CommentFloor is left
	 * to callers.
	 */
	private int nextReplyId;

	private int replyId;

	private int fromAccountId;

	private String fromName;

	private int toAccountId;

	private String toName;

	private String content;

	private int state;

	private String replyPosition;

	private String createIp;

	private String createImei;

	/**
	 * createTime is a long, while replyPosition, createIp and createImei are free strings; none of
	 * them is parsed or checked here.
	 */
	private long createTime;

	public String getContent() {
		return content;
	}

	public String getCreateImei() {
		return createImei;
	}

	public String getCreateIp() {
		return createIp;
	}

	public long getCreateTime() {
		return createTime;
	}

	public int getFromAccountId() {
		return fromAccountId;
	}

	public String getFromName() {
		return fromName;
	}

	public int getNextReplyId() {
		return nextReplyId;
	}

	public int getReplyId() {
		return replyId;
	}

	public String getReplyPosition() {
		return replyPosition;
	}

	public int getState() {
		return state;
	}

	public int getToAccountId() {
		return toAccountId;
	}

	public String getToName() {
		return toName;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setCreateImei(String createImei) {
		this.createImei = createImei;
	}

	public void setCreateIp(String createIp) {
		this.createIp = createIp;
	}

	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}

	public void setFromAccountId(int fromAccountId) {
		this.fromAccountId = fromAccountId;
	}

	public void setFromName(String fromName) {
		this.fromName = fromName;
	}

	public void setNextReplyId(int nextReplyId) {
		this.nextReplyId = nextReplyId;
	}

	public void setReplyId(int replyId) {
		this.replyId = replyId;
	}

	public void setReplyPosition(String replyPosition) {
		this.replyPosition = replyPosition;
	}

	public void setState(int state) {
		this.state = state;
	}

	public void setToAccountId(int toAccountId) {
		this.toAccountId = toAccountId;
	}

	public void setToName(String toName) {
		this.toName = toName;
	}

	@Override
	public String toString() {
		// Prints every field, including createIp and createImei, so logging an instance writes
		// those values out as well.
		return "CommentFloor [nextReplyId=" + nextReplyId + ", replyId="
				+ replyId + ", fromAccountId=" + fromAccountId + ", fromName="
				+ fromName + ", toAccountId=" + toAccountId + ", toName="
				+ toName + ", content=" + content + ", state=" + state
				+ ", replyPosition=" + replyPosition + ", createIp=" + createIp
				+ ", createImei=" + createImei + ", createTime=" + createTime
				+ "]";
	}

    
	

}
