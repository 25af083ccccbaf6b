/*
 * Describes one chat message as a row of the CHAT_MESSAGE table through xUtils annotations, keyed
 * by the field Id. The message ID, the two user IDs, the state, type and status ints, the text and
 * the creation time are its columns. The accessors are plain, so any value a caller sets is stored
 * as given.
 */
package com.galtavo.homestead.beans;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;
import com.galtavo.homestead.util.Entity;

import java.io.Serializable;

/**
 *	消息实体
 */
@Table(name="CHAT_MESSAGE")
public class ChatMessage implements Entity, Serializable{
	/**主键ID*/
	@Id
	private int Id;
	/**消息的唯一ID*/
	@Column
	private int chatMsgId;
	/**消息来源用户*/
	@Column
	private int fromUserId;
	/**消息目标用户*/
	@Column
	private int toUserId;
	/**消息是否已读*/
	@Column
	private int state;
	/**消息类型*/
	@Column
	private int msgType;
	/**消息内容*/
	@Column
	private String content;
	/**消息创建时间*/
	@Column
	private long createTime;
	/**消息发送状态*/
	@Column
	private int status = 1;
		
	
	public int getChatMsgId() {
		return chatMsgId;
	}

	public String getContent() {
		return content;
	}

	public long getCreateTime() {
		return createTime;
	}

	public int getFromUserId() {
		return fromUserId;
	}

	/**
	 * The table key Id is separate from chatMsgId; getId and setId reach Id, so code that works by
	 * row key uses Id, not the message's own ID.
	 */
	public int getId() {
		return Id;
	}

	public int getMsgType() {
		return msgType;
	}

	public int getState() {
		return state;
	}

	/**
	 * Returns 1 for a new instance because the field is initialised to 1, while state and the
	 * other ints start at 0.
	 */
	public int getStatus() {
		return status;
	}

	public int getToUserId() {
		return toUserId;
	}

	public void setChatMsgId(int chatMsgId) {
		this.chatMsgId = chatMsgId;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}

	public void setFromUserId(int fromUserId) {
		this.fromUserId = fromUserId;
	}

	public void setId(int id) {
		Id = id;
	}

	public void setMsgType(int msgType) {
		this.msgType = msgType;
	}

	public void setState(int state) {
		this.state = state;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setToUserId(int toUserId) {
		this.toUserId = toUserId;
	}

	@Override
	public String toString() {
		return "ChatMessage [Id=" + Id + ", chatMsgId=" + chatMsgId
				+ ", fromUserId=" + fromUserId + ", toUserId=" + toUserId
				+ ", state=" + state + ", msgType=" + msgType + ", content="
				+ content + ", createTime=" + createTime + ", status=" + status
				+ "]";
	}

	
	

}
