/*
 * Plain data holder for one application record tying an account to a post bar, with the requested
 * level and name, the reason text, a state code and the time it was filed. Each accessor stores or
 * returns its value unchanged. Ints and the long default to 0 and strings to null until a setter
 * runs.
 */
package com.galtavo.homestead.beans;

import com.galtavo.homestead.util.Entity;

import java.io.Serializable;

/**
 * @ClassName HouseManageApply.java
 * @Description 房契信息2
 */
public class HouseManageApply implements Entity , Serializable{

	/**
	 * 申请Id
	 */
	private int applyId;
	/**
	 * 管理帖id
	 */
	private int postBarId;
	/**
	 * 用户id
	 */
	private int accountId;
	/**
	 * 用户名
	 */
	private String nickName;
	/**
	 * 用户头像
	 */
	private String accountIcon;
	/**
	 * 管理权限
	 */
	private int goalLevel;
	/**
	 * 管理名称
	 */
	private String goalName;	
	/**
	 * 申请理由
	 */
	private String applyReason;
	/**
	 * 申请状况
	 */
	private int state;
	/**
	 * 申请时间
	 */
	private long applyTime;

	public String getAccountIcon() {
		return accountIcon;
	}

	public int getAccountId() {
		return accountId;
	}

	public int getApplyId() {
		return applyId;
	}

	public String getApplyReason() {
		return applyReason;
	}

	public long getApplyTime() {
		return applyTime;
	}

	public int getGoalLevel() {
		return goalLevel;
	}

	public String getGoalName() {
		return goalName;
	}

	public String getNickName() {
		return nickName;
	}

	public int getPostBarId() {
		return postBarId;
	}

	public int getState() {
		return state;
	}
	
	public void setAccountIcon(String accountIcon) {
		this.accountIcon = accountIcon;
	}

	public void setAccountId(int accountId) {
		this.accountId = accountId;
	}

	public void setApplyId(int applyId) {
		this.applyId = applyId;
	}

	public void setApplyReason(String applyReason) {
		this.applyReason = applyReason;
	}

	/**
	 * Stored as a raw long; the class does no unit conversion and never compares it with anything.
	 */
	public void setApplyTime(long applyTime) {
		this.applyTime = applyTime;
	}

	public void setGoalLevel(int goalLevel) {
		this.goalLevel = goalLevel;
	}

	public void setGoalName(String goalName) {
		this.goalName = goalName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public void setPostBarId(int postBarId) {
		this.postBarId = postBarId;
	}

	/**
	 * Any int is accepted; the class defines no set of valid state codes and does no checks on
	 * them.
	 */
	public void setState(int state) {
		this.state = state;
	}

	/**
	 * Prints all ten fields in declaration order, so it gives a full dump of an application when
	 * logging.
	 */
	@Override
	public String toString() {
		return "HouseManageApply [applyId=" + applyId + ", postBarId="
				+ postBarId + ", accountId=" + accountId + ", nickName="
				+ nickName + ", accountIcon=" + accountIcon + ", goalLevel="
				+ goalLevel + ", goalName=" + goalName + ", applyReason="
				+ applyReason + ", state=" + state + ", applyTime=" + applyTime
				+ "]";
	}
	
}
