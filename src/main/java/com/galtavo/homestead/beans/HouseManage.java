/*
 * Plain data holder describing one account's standing within a post bar: ids, display name, icon,
 * experience, member level and manager level. Each field has a matching getter and setter with no
 * checks or conversions, so any value, including null strings and negative ints, is stored as
 * given.
 */
package com.galtavo.homestead.beans;

import com.galtavo.homestead.util.Entity;

import java.io.Serializable;

/**
 * @ClassName HouseManage.java
 * @Description 房契信息1
 */
public class HouseManage implements Entity , Serializable {

	/**
	 * 帖子帖头ID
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
	 * 用户经验
	 */
	private int experience;
	/**
	 * 用户等级
	 */
	private int memberLevel;	
	/**
	 * 权限
	 */
	private int managerLevel;
	
	
	public String getAccountIcon() {
		return accountIcon;
	}

	public int getAccountId() {
		return accountId;
	}

	public int getExperience() {
		return experience;
	}

	/**
	 * managerLevel and memberLevel are independent ints, and no method here relates one to the
	 * other.
	 */
	public int getManagerLevel() {
		return managerLevel;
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

	public void setExperience(int experience) {
		this.experience = experience;
	}

	public void setManagerLevel(int managerLevel) {
		this.managerLevel = managerLevel;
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

	/**
	 * Prints all seven fields for logging; unset strings print as null, so a fresh instance shows
	 * zeros for the ints and null for nickName and accountIcon.
	 */
	@Override
	public String toString() {
		return "HouseManage [postBarId=" + postBarId + ", accountId="
				+ accountId + ", nickName=" + nickName + ", accountIcon="
				+ accountIcon + ", experience=" + experience + ", memberLevel="
				+ memberLevel + ", managerLevel=" + managerLevel + "]";
	}
	
}
