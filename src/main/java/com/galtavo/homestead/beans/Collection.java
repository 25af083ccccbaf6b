/*
 * Records one saved post: the account, post and bar IDs and names, the reply and floor counts at
 * save time, and a nested CardPost. The nested post starts as an empty CardPost, so getPostInfo
 * returns an object with default values until setPostInfo replaces it.
 */
package com.galtavo.homestead.beans;

import com.galtavo.homestead.util.Entity;

import java.io.Serializable;

/**
 * 收藏贴子类
 */
public class Collection implements Entity,Serializable{

	private int id;
	/**收藏人帐号ID*/
	private int caccountId;
	/**帖子所属畜牧吧名*/
	private String postBarName;
	/**帖子标题*/
	private String postTitle;
	/**收藏帖子所属吧ID*/
	private int postbarId;
	/**收藏帖子ID*/
	private int postsId;
	/**收藏时的回复数*/
	private int replyCount;
    /**收藏时的楼层数*/
	private int cPostFloor;
	/**创建时间*/
	private long createTime;
	
	/**
	 * Because this field is created eagerly, callers can read it without a null check unless
	 * setPostInfo(null) is called. Its name starts with a capital, unlike its accessors.
	 */
	private CardPost PostInfo = new CardPost();

	
	public int getCaccountId() {
		return caccountId;
	}

	public long getCreateTime() {
		return createTime;
	}

	public int getId() {
		return id;
	}

	public String getPostBarName() {
		return postBarName;
	}

	/**
	 * @return the postInfo
	 */
	public CardPost getPostInfo() {
		return PostInfo;
	}

	public String getPostTitle() {
		return postTitle;
	}

	public int getPostbarId() {
		return postbarId;
	}

	public int getPostsId() {
		return postsId;
	}

	public int getReplyCount() {
		return replyCount;
	}

	
	public int getcPostFloor() {
		return cPostFloor;
	}

	public void setCaccountId(int caccountId) {
		this.caccountId = caccountId;
	}

	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setPostBarName(String postBarName) {
		this.postBarName = postBarName;
	}

	/**
	 * @param post the postInfo to set
	 */
	public void setPostInfo(CardPost post) {
		// Stores the given reference, not a copy, so later edits to that CardPost show through
		// getPostInfo.
		PostInfo = post;
	}

	public void setPostTitle(String postTitle) {
		this.postTitle = postTitle;
	}

	public void setPostbarId(int postbarId) {
		this.postbarId = postbarId;
	}

	public void setPostsId(int postsId) {
		this.postsId = postsId;
	}

	public void setReplyCount(int replyCount) {
		this.replyCount = replyCount;
	}

	
	public void setcPostFloor(int cPostFloor) {
		this.cPostFloor = cPostFloor;
	}
	
	
}
