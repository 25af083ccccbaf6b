/*
 * Plain data holder for one row of a member ranking within a post bar. It combines account details
 * with level and manager information and their display names. Each accessor passes its value
 * through unchanged, and toString prints all ten fields.
 */
package com.galtavo.homestead.beans;

import com.galtavo.homestead.util.Entity;

import java.io.Serializable;

/**
 * @ClassName MemberRanking.java
 * @Description 层主排名
 */
public class MemberRanking implements Entity , Serializable{

	/**
	 * 用户id
	 */
	private int accountId;
	/**
	 * 用户昵称
	 */
	private String nickName;
	/**
	 * 头像
	 */
	private String accountIcon;
	/**
	 * 性别
	 */
	private int accountSex;
	/**
	 * 帖头
	 */
	private int postBarId;	
	/**
	 * 经验
	 */
	private String experience;
	/**
	 * 等级
	 */
	private int memberLevel;
	/**
	 * 等级名称
	 */
	private String levelName;
	/**
	 * 管理
	 */
	private int managerLevel;
	/**
	 * 管理名称
	 */
	private String managerName;
	
	public String getAccountIcon() {
		return accountIcon;
	}

	public int getAccountId() {
		return accountId;
	}

	/**
	 * Returns the stored sex code as an int; the class attaches no meaning to any particular
	 * value.
	 */
	public int getAccountSex() {
		return accountSex;
	}

	/**
	 * Experience is held as a String here, whereas HouseManage and PostBarStickData keep it as an
	 * int. Callers must parse it before doing arithmetic or comparing numerically.
	 */
	public String getExperience() {
		return experience;
	}

	public String getLevelName() {
		return levelName;
	}

	public int getManagerLevel() {
		return managerLevel;
	}

	public String getManagerName() {
		return managerName;
	}

	public int getMemberLevel() {
		return memberLevel;
	}

	public String getNickName() {
		return nickName;
	}

	public int getPostBarId() {
		return postBarId;
	}

	public void setAccountIcon(String accountIcon) {
		this.accountIcon = accountIcon;
	}

	public void setAccountId(int accountId) {
		this.accountId = accountId;
	}

	public void setAccountSex(int accountSex) {
		this.accountSex = accountSex;
	}

	public void setExperience(String experience) {
		this.experience = experience;
	}

	/**
	 * levelName and managerName sit next to their numeric levels, but nothing keeps a name
	 * consistent with its level. Setting one does not update the other.
	 */
	public void setLevelName(String levelName) {
		this.levelName = levelName;
	}

	public void setManagerLevel(int managerLevel) {
		this.managerLevel = managerLevel;
	}

	public void setManagerName(String managerName) {
		this.managerName = managerName;
	}

	public void setMemberLevel(int memberLevel) {
		this.memberLevel = memberLevel;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public void setPostBarId(int postBarId) {
		this.postBarId = postBarId;
	}

	@Override
	public String toString() {
		return "MemberRanking [accountId=" + accountId + ", nickName="
				+ nickName + ", accountIcon=" + accountIcon + ", accountSex="
				+ accountSex + ", postBarId=" + postBarId + ", experience="
				+ experience + ", memberLevel=" + memberLevel + ", levelName="
				+ levelName + ", managerLevel=" + managerLevel
				+ ", managerName=" + managerName + "]";
	}
	
}
