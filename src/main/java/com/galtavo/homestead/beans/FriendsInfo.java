/*
 * Holds a profile: account ID, sex, registration time, nickname, icon URL, summary, five hide
 * flags, and lockLevel, enableTime and lockReason. It has accessors only, with no toString or
 * checks, so flags default to false, numbers to 0 and strings to null until set.
 */
package com.galtavo.homestead.beans;

import com.galtavo.homestead.util.Entity;

import java.io.Serializable;

/**
 * 朋友信息类
 */
public class FriendsInfo implements Entity,Serializable {

	private boolean isCollectHide;
	
	/**
	 * The name isLoveHihe is kept as spelled in getIsLoveHihe and setIsLoveHihe, so bean-style
	 * tools expose it as isLoveHihe.
	 */
	private boolean isLoveHihe;
	
	private boolean isPostHide;
	
	private boolean isReplyHide;
	
	private boolean isHomeHide;
	private int accountId;
	
	private int sex;

	private long registTime;
	
	private String nickName;

	private String iconUrl;

	private String summary;
	
	private int lockLevel;

	//解锁的时间段
	private int enableTime;

	private String lockReason;
	

	public int getAccountId() {
		return accountId;
	}

	/**
	 * enableTime is a plain int; nothing here gives it a unit or ties it to lockLevel or
	 * lockReason.
	 */
	public int getEnableTime() {
		return enableTime;
	}

	public String getIconUrl() {
		return iconUrl;
	}

	
	public boolean getIsCollectHide() {
		return isCollectHide;
	}

	public boolean getIsHomeHide() {
		return isHomeHide;
	}

	public boolean getIsLoveHihe() {
		return isLoveHihe;
	}

	public boolean getIsPostHide() {
		return isPostHide;
	}

	public boolean getIsReplyHide() {
		return isReplyHide;
	}

	public int getLockLevel() {
		return lockLevel;
	}

	public String getLockReason() {
		return lockReason;
	}

	public String getNickName() {
		return nickName;
	}

	public long getRegistTime() {
		return registTime;
	}

	public int getSex() {
		return sex;
	}

	public String getSummary() {
		return summary;
	}

	public void setAccountId(int accountId) {
		this.accountId = accountId;
	}

	public void setEnableTime(int enableTime) {
		this.enableTime = enableTime;
	}

	/**
	 * The setter is spelled setISHomeHide while the getter is getIsHomeHide, so bean-style tools
	 * that pair accessors by name see two separate properties, ISHomeHide and isHomeHide.
	 */
	public void setISHomeHide(boolean isHomeHide) {
		this.isHomeHide = isHomeHide;
	}
    
	public void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}
    
	public void setIsCollectHide(boolean isCollectHide) {
		this.isCollectHide = isCollectHide;
	}

	
	public void setIsLoveHihe(boolean isLoveHihe) {
		this.isLoveHihe = isLoveHihe;
	}

	
	public void setIsPostHide(boolean isPostHide) {
		this.isPostHide = isPostHide;
	}

	
	public void setIsReplyHide(boolean isReplyHide) {
		this.isReplyHide = isReplyHide;
	}

	public void setLockLevel(int lockLevel) {
		this.lockLevel = lockLevel;
	}

	public void setLockReason(String lockReason) {
		this.lockReason = lockReason;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public void setRegistTime(long registTime) {
		this.registTime = registTime;
	}

	public void setSex(int sex) {
		this.sex = sex;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

}
