/*
 * Describes a recommended post bar with its icon, name, summary, counts, check-in date, member
 * level and follow flag. xUtils maps it to the table recommend_postbar for local storage.
 * Accessors store and return fields unchanged, and toString prints everything except id and the
 * follow flag.
 */
package com.galtavo.homestead.beans;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;
import com.galtavo.homestead.util.Entity;

import java.io.Serializable;

/**
 * 推荐的帖子信息
 *
 */
@Table(name = "recommend_postbar")
public class RecommendPostBar implements Entity, Serializable{
	
	
	/**
	 * Table key column, separate from postBarId, so the local row id and the post-bar identifier
	 * can differ.
	 */
	@Id 
	private int id;
	
	/**
	 * 帖子关注量
	 */
	@Column
	private int followCount;
	/**
	 * 帖子Id
	 */
	@Column
	private int postBarId;
	/**
	 * 帖头图片
	 */
	@Column
	private String postBarIcon;
	/**
	 * 帖名
	 */
	@Column
	private String postBarName;
	/**
	 * 帖子介绍
	 */
	@Column
	private String postBarSummary;
	/**
	 * 帖子总数
	 */
	@Column
	private int postsCount;	
	/**
	 * 签到日期
	 */
	@Column
	private long checkinsDate;
	/**
	 * 会员等级
	 */
	@Column
	private int memberLevel;
	/**
	 * 关注状态
	 */
	@Column
	private boolean isFollow;
	
	
	public long getCheckinsDate() {
		return checkinsDate;
	}

	public int getFollowCount() {
		return followCount;
	}

	public int getId() {
		return id;
	}

	/**
	 * The boolean accessor is named getIsFollow rather than isFollow, so JavaBeans-style property
	 * lookup sees a property called isFollow. Renaming the method changes that property name.
	 */
	public boolean getIsFollow() {
		return isFollow;
	}

	public int getMemberLevel() {
		return memberLevel;
	}
	
	public String getPostBarIcon() {
		return postBarIcon;
	}

	public int getPostBarId() {
		return postBarId;
	}

	public String getPostBarName() {
		return postBarName;
	}
	
	public String getPostBarSummary() {
		return postBarSummary;
	}

	public int getPostsCount() {
		return postsCount;
	}
	
	public void setCheckinsDate(long checkinsDate) {
		this.checkinsDate = checkinsDate;
	}
	
	public void setFollowCount(int followCount) {
		this.followCount = followCount;
	}
	
	public void setId(int id) {
		this.id = id;
	}
	
	/**
	 * As a primitive boolean, the flag defaults to false and can never be null; passing false
	 * clears it.
	 */
	public void setIsFollow(boolean isFollow) {
		this.isFollow = isFollow;
	}
	
	public void setMemberLevel(int memberLevel) {
		this.memberLevel = memberLevel;
	}
	
	public void setPostBarIcon(String postBarIcon) {
		this.postBarIcon = postBarIcon;
	}
	
	public void setPostBarId(int postBarId) {
		this.postBarId = postBarId;
	}
	
	public void setPostBarName(String postBarName) {
		this.postBarName = postBarName;
	}
	
	public void setPostBarSummary(String postBarSummary) {
		this.postBarSummary = postBarSummary;
	}
	
	public void setPostsCount(int postsCount) {
		this.postsCount = postsCount;
	}
	
	/**
	 * Leaves id and isFollow out of the output, so log lines do not show the follow state.
	 */
	@Override
	public String toString() {
		return "RecommendPostBar [followCount=" + followCount + ", postBarId="
				+ postBarId + ", postBarIcon=" + postBarIcon + ", postBarName="
				+ postBarName + ", postBarSummary=" + postBarSummary
				+ ", postsCount=" + postsCount + ", checkinsDate="
				+ checkinsDate + ", memberLevel=" + memberLevel + "]";
	}
	
	
}
