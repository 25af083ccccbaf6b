/*
 * Holds a post bar's own data together with one member's standing in it. The post-bar part covers
 * id, name, icon, summary, post and follow counts, and the low and high bounds for level, daily
 * growth and posting. The member part covers account id, state, experience, level, manager role,
 * check-in data and post count. The class is mapped by xUtils to the table postbar_stick_data, so
 * it can be stored locally as well as passed around in memory. Each accessor stores or returns its
 * field unchanged, and the capitalised fields pair with getters such as getPostBarID and
 * getAccountID. addInTime, addExp and addCount carry no @Column annotation, while every other
 * field besides the key does.
 */
package com.galtavo.homestead.beans;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;
import com.galtavo.homestead.util.Entity;

import java.io.Serializable;

/**
 * @ClassName PostBarStickData.java
 * @Description 帖头基类信息
 */
@Table(name = "postbar_stick_data")
public class PostBarStickData implements Entity, Serializable {

	/**
	 * Local table key, kept apart from PostBarID; setId changes only this key and leaves the
	 * post-bar identifier untouched.
	 */
	@Id 
	private int id;	
	/**
	 * 帖头Id
	 */
	@Column
	private int PostBarID;
	/**
	 * 帖头名
	 */
	@Column
	private String PostBarName;
	/**
	 * 帖头图片
	 */
	@Column
	private String PostBarIcon;
	/**
	 * 帖子简介
	 */
	@Column
	private String PostBarSummary;
	/**
	 * 总贴数
	 */
	@Column
	private int PostsCount;
	/**
	 * 关注数量
	 */
	@Column
	private int FollowCount;
	/**
	 * 管理最低等级
	 */
	@Column
	private int LowUserLevel;
	/**
	 * 日最低增加
	 */
	@Column
	private int LowAddInDay;
	/**
	 * 日最低发帖量
	 */
	@Column
	private int LowPostsCount;
	/**
	 * 管理最高等级
	 */
	@Column
	private int HighUserLevel;
	/**
	 * 日最多增涨
	 */
	@Column
	private int HighAddInDay;	
	/**
	 * 日最多发帖
	 */
	@Column
	private int HighPostsCount;
	/**
	 * 用户Id
	 */
	@Column
	private int AccountID;	
	/**
	 * 用户状态
	 */
	@Column
	private int MemberState;	
	/**
	 * 用户经验
	 */
	@Column
	private int Experience;	
	/**
	 * 下一级经验
	 */
	@Column
	private int NextLevelExp;	
	/**
	 * 用户等级
	 */
	@Column
	private int MemberLevel;	
	/**
	 * 等级名称
	 */
	@Column
	private String LevelName;	
	/**
	 * 管理等级
	 */
	@Column
	private int ManagerLevel;	
	/**
	 * 管理名称
	 */
	@Column
	private String ManagerName;	
	/**
	 * 签到日期
	 */
	@Column
	private long CheckinsDate;	
	/**
	 * 签到量
	 */
	@Column
	private int LastCheckinsCount;	
	/**
	 * 签到记录
	 */
	@Column
	private long CheckHistory;	
	/**
	 * 发帖数
	 */
	@Column
	private int PostCounts;	

	/**
	 * 加入时间
	 */
	private String addInTime;
	/**
	 * addExp and addCount, like addInTime above, are not marked as table columns the way the
	 * annotated fields are.
	 */
	private int addExp;
	private int addCount;

	public int getAccountID() {
		return AccountID;
	}

	public int getAddCount() {
		return addCount;
	}

	public int getAddExp() {
		return addExp;
	}

	/**
	 * addInTime is a String, while CheckinsDate is a long, so the two are not directly comparable
	 * without conversion by the caller.
	 */
	public String getAddInTime() {
		return addInTime;
	}

	public long getCheckHistory() {
		return CheckHistory;
	}

	/**
	 * CheckinsDate, LastCheckinsCount and CheckHistory are set separately; updating one through
	 * its setter leaves the others as they were.
	 */
	public long getCheckinsDate() {
		return CheckinsDate;
	}

	public int getExperience() {
		return Experience;
	}

	public int getFollowCount() {
		return FollowCount;
	}

	public int getHighAddInDay() {
		return HighAddInDay;
	}

	public int getHighPostsCount() {
		return HighPostsCount;
	}

	/**
	 * The low and high bounds are stored independently, and nothing checks that LowUserLevel is at
	 * most HighUserLevel. The daily-growth and posting pairs are not checked either.
	 */
	public int getHighUserLevel() {
		return HighUserLevel;
	}

	public int getId() {
		return id;
	}

	public int getLastCheckinsCount() {
		return LastCheckinsCount;
	}

	public String getLevelName() {
		return LevelName;
	}

	public int getLowAddInDay() {
		return LowAddInDay;
	}

	public int getLowPostsCount() {
		return LowPostsCount;
	}

	public int getLowUserLevel() {
		return LowUserLevel;
	}

	/**
	 * ManagerLevel and ManagerName, like MemberLevel and LevelName, are independent fields;
	 * setting a level does not refresh its display name.
	 */
	public int getManagerLevel() {
		return ManagerLevel;
	}

	public String getManagerName() {
		return ManagerName;
	}

	public int getMemberLevel() {
		return MemberLevel;
	}

	public int getMemberState() {
		return MemberState;
	}

	/**
	 * NextLevelExp is stored next to Experience, but the class never computes one from the other.
	 */
	public int getNextLevelExp() {
		return NextLevelExp;
	}

	public int getPostBarID() {
		return PostBarID;
	}

	public String getPostBarIcon() {
		return PostBarIcon;
	}

	public String getPostBarName() {
		return PostBarName;
	}

	public String getPostBarSummary() {
		return PostBarSummary;
	}

	/**
	 * PostCounts and PostsCount are two different int fields with near-identical names.
	 * getPostCounts reads PostCounts and getPostsCount reads PostsCount, and nothing keeps them in
	 * step, so pick the accessor carefully.
	 */
	public int getPostCounts() {
		return PostCounts;
	}

	public int getPostsCount() {
		return PostsCount;
	}

	public void setAccountID(int accountID) {
		AccountID = accountID;
	}

	public void setAddCount(int addCount) {
		this.addCount = addCount;
	}

	public void setAddExp(int addExp) {
		this.addExp = addExp;
	}

	public void setAddInTime(String addInTime) {
		this.addInTime = addInTime;
	}

	public void setCheckHistory(long checkHistory) {
		CheckHistory = checkHistory;
	}

	public void setCheckinsDate(long checkinsDate) {
		CheckinsDate = checkinsDate;
	}

	public void setExperience(int experience) {
		Experience = experience;
	}

	public void setFollowCount(int followCount) {
		FollowCount = followCount;
	}

	public void setHighAddInDay(int highAddInDay) {
		HighAddInDay = highAddInDay;
	}

	public void setHighPostsCount(int highPostsCount) {
		HighPostsCount = highPostsCount;
	}

	public void setHighUserLevel(int highUserLevel) {
		HighUserLevel = highUserLevel;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setLastCheckinsCount(int lastCheckinsCount) {
		LastCheckinsCount = lastCheckinsCount;
	}

	public void setLevelName(String levelName) {
		LevelName = levelName;
	}

	public void setLowAddInDay(int lowAddInDay) {
		LowAddInDay = lowAddInDay;
	}

	public void setLowPostsCount(int lowPostsCount) {
		LowPostsCount = lowPostsCount;
	}

	public void setLowUserLevel(int lowUserLevel) {
		LowUserLevel = lowUserLevel;
	}

	public void setManagerLevel(int managerLevel) {
		ManagerLevel = managerLevel;
	}

	public void setManagerName(String managerName) {
		ManagerName = managerName;
	}

	public void setMemberLevel(int memberLevel) {
		MemberLevel = memberLevel;
	}

	/**
	 * MemberState is stored as given; the class defines no allowed values.
	 */
	public void setMemberState(int memberState) {
		MemberState = memberState;
	}

	public void setNextLevelExp(int nextLevelExp) {
		NextLevelExp = nextLevelExp;
	}

	public void setPostBarID(int postBarID) {
		PostBarID = postBarID;
	}

	public void setPostBarIcon(String postBarIcon) {
		PostBarIcon = postBarIcon;
	}

	public void setPostBarName(String postBarName) {
		PostBarName = postBarName;
	}

	public void setPostBarSummary(String postBarSummary) {
		PostBarSummary = postBarSummary;
	}

	public void setPostCounts(int postCounts) {
		PostCounts = postCounts;
	}

	public void setPostsCount(int postsCount) {
		PostsCount = postsCount;
	}

	/**
	 * Prints every field, including id and the three unannotated ones, so its output is a full
	 * snapshot of the object.
	 */
	@Override
	public String toString() {
		return "PostBarStickData [id=" + id + ", PostBarID=" + PostBarID
				+ ", PostBarName=" + PostBarName + ", PostBarIcon="
				+ PostBarIcon + ", PostBarSummary=" + PostBarSummary
				+ ", PostsCount=" + PostsCount + ", FollowCount="
				+ FollowCount + ", LowUserLevel=" + LowUserLevel
				+ ", LowAddInDay=" + LowAddInDay + ", LowPostsCount="
				+ LowPostsCount + ", HighUserLevel=" + HighUserLevel
				+ ", HighAddInDay=" + HighAddInDay + ", HighPostsCount="
				+ HighPostsCount + ", AccountID=" + AccountID
				+ ", MemberState=" + MemberState + ", Experience=" + Experience
				+ ", NextLevelExp=" + NextLevelExp + ", MemberLevel="
				+ MemberLevel + ", LevelName=" + LevelName + ", ManagerLevel="
				+ ManagerLevel + ", ManagerName=" + ManagerName
				+ ", CheckinsDate=" + CheckinsDate + ", LastCheckinsCount="
				+ LastCheckinsCount + ", CheckHistory=" + CheckHistory
				+ ", addInTime=" + addInTime + ", PostCounts=" + PostCounts
				+ ", addExp=" + addExp + ", addCount=" + addCount + "]";
	}

}
