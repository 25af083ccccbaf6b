/*
 * Describes one notification entry: who sent it, which post, floor and reply it concerns, its
 * type, state and timestamps. It also holds three nested objects carrying the related post, reply
 * and post-bar data. Those nested objects start as freshly constructed instances, so their getters
 * return a non-null object until a setter replaces it. Scalar fields store whatever the setters
 * pass, and toString flattens everything into one line, including the nested objects' own toString
 * output.
 */
package com.galtavo.homestead.beans;

import com.galtavo.homestead.util.Entity;

import java.io.Serializable;

/**
 * @ClassName MsgList.java
 * @Description 消息的基类
 */
public class MsgList implements Entity , Serializable{

	/**
	 * 消息创建时间
	 */
	private long createTime;
	/**
	 * 来自用户名称
	 */
	private String fromNickName;
	/**
	 * 来自用户id
	 */
	private int fromUserId;
	/**
	 * 来自用户头像
	 */
	private String fromUserIcon;
	/**
	 * 来自用户性别
	 */
	private int fromUserSex;
	/**
	 * 消息id
	 */
	private int msgId;
	/**
	 * 消息类型
	 */
	private int msgType;
	/**
	 * 回复楼层
	 */
	private int postFloor;
	/**
	 * 帖子id
	 */
	private int postId;
	/**
	 * 回复内容
	 */
	private String replyContent;
	/**
	 * 回复id
	 */
	private int replyId;
	/**
	 * 回复时间
	 */
	private long replyTime;
	/**
	 * 回复类型
	 */
	private int replyType;
	/**
	 * 消息状态
	 */
	private int state;
	/**
	 * 回到评论给
	 */
	private String toConment;
	/**
	 * 回复给id
	 */
	private int toUserId;
	/**
	 * 帖子内容
	 */
	private CardPost postInfo = new CardPost();
	/**
	 * 回复内容
	 */
	private ReplyFloor replyPost = new ReplyFloor();
	/**
	 * 帖头内容
	 */
	private PostBarStickData PBAndMember = new PostBarStickData();
	
	/**
	 * Does nothing beyond the field initialisers, which create the three default nested objects.
	 */
	public MsgList(){
		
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

	/**
	 * Returns the field itself, so changes made through the returned object are seen by this
	 * message and by its toString.
	 */
	public PostBarStickData getPBAndMember() {
		return PBAndMember;
	}

	public int getPostFloor() {
		return postFloor;
	}

	public int getPostId() {
		return postId;
	}

	public CardPost getPostInfo() {
		return postInfo;
	}

	public String getReplyContent() {
		return replyContent;
	}

	public int getReplyId() {
		return replyId;
	}

	public ReplyFloor getReplyPost() {
		return replyPost;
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

	public String getToConment() {
		return toConment;
	}

	public int getToUserId() {
		return toUserId;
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

	/**
	 * msgType and replyType are independent ints; no method here reads either one to choose a
	 * behaviour.
	 */
	public void setMsgType(int msgType) {
		this.msgType = msgType;
	}

	/**
	 * Accepts null, but toString then throws a NullPointerException because it calls toString on
	 * this field directly. A null postInfo or replyPost just prints as null.
	 */
	public void setPBAndMember(PostBarStickData pBAndMember) {
		PBAndMember = pBAndMember;
	}

	public void setPostFloor(int postFloor) {
		this.postFloor = postFloor;
	}

	public void setPostId(int postId) {
		this.postId = postId;
	}

	public void setPostInfo(CardPost postInfo) {
		this.postInfo = postInfo;
	}

	/**
	 * replyContent is a plain string held alongside the nested replyPost object; setting one does
	 * not change the other.
	 */
	public void setReplyContent(String replyContent) {
		this.replyContent = replyContent;
	}

	public void setReplyId(int replyId) {
		this.replyId = replyId;
	}

	public void setReplyPost(ReplyFloor replyPost) {
		this.replyPost = replyPost;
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
		this.toConment = toConment;
	}

	public void setToUserId(int toUserId) {
		this.toUserId = toUserId;
	}

	/**
	 * Labels differ from field names: postInfo is printed under replyPost, and replyPost under
	 * nextReply, so read the output by position rather than by label.
	 */
	@Override
	public String toString() {
		return "MsgList [createTime=" + createTime + ", fromNickName="
				+ fromNickName + ", fromUserId=" + fromUserId
				+ ", fromUserIcon=" + fromUserIcon + ", fromUserSex="
				+ fromUserSex + ", msgId=" + msgId + ", msgType=" + msgType
				+ ", postFloor=" + postFloor + ", postId=" + postId
				+ ", replyContent=" + replyContent + ", replyId=" + replyId
				+ ", replyTime=" + replyTime + ", replyType=" + replyType
				+ ", state=" + state + ", toConment=" + toConment
				+ ", toUserId=" + toUserId + ", replyPost=" + postInfo
				+ ", nextReply=" + replyPost + ", PBAndMember=" + PBAndMember.toString() + "]";
	}

}
