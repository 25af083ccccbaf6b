/*
 * Carries a user's account profile: identity and login details, lock status, privacy flags,
 * sign-in tracking and four cash balances. Every field has a plain getter and setter, so nothing
 * is validated or derived, and callers must keep related fields consistent themselves.
 */
package com.galtavo.homestead.beans;

import com.galtavo.homestead.util.Entity;

import java.io.Serializable;

public class UserInfo implements Entity, Serializable {
	private int accountId;
	private String accountName;
	/**
	 * lockLevel, lockReason and enableTime are kept side by side, and none is checked against the
	 * others here.
	 */
	private int lockLevel; //锁定等级
	/**
	 * enableTime and lastLoginTime are strings while registTime and signDate are longs; each is
	 * stored in its own form, with no conversion here.
	 */
	private String enableTime;
	private String lockReason;
	private String nickName;
	private String iconUrl;
	private String summary;
	private String userName;
	/**
	 * sex is an int, and no values for it are defined in this class.
	 */
	private int sex;
	private String address;
	private String registEmail;
	private String identity;
	/**
	 * loginCount is a plain int set from outside; nothing here increments it.
	 */
	private int loginCount;
	private String lastLoginIp;
	private String lastLoginTime;
	private String clientKey;
	/**
	 * updateNameCount is only stored; this class applies no limit on renames.
	 */
	private int updateNameCount;
	/**
	 * The field starts with a capital G, so the setGMLevel parameter gMLevel does not shadow it
	 * and the assignment needs no this.
	 */
	private int GMLevel; //GM等级
	private boolean isPostHide;
	/**
	 * By the field comment true means hidden, and all five hide flags start false until a setter
	 * changes them.
	 */
	private boolean isHomeHide;//true隐藏
	private boolean isCollectHide;
	private boolean isReplyHide;
	private boolean isLoveHihe; //关注的人
	private long registTime;
	private long signDate;
	/**
	 * lastSignCount and signDate are set separately; nothing here updates the count when the date
	 * changes.
	 */
	private int lastSignCount;
	/**
	 * The four cash balances are independent floats with no relation enforced here; a float keeps
	 * about seven significant digits, so 12345.67f is stored as 12345.669921875.
	 */
	private float totalCash;
	private float lockCash;
	private float webCash;
	private float usedCash;

	public int getAccountId() {
		return accountId;
	}

	/**
	 * accountName, userName and nickName are three separate strings, and none is derived from
	 * another here.
	 */
	public String getAccountName() {
		return accountName;
	}

	public String getAddress() {
		return address;
	}

	public String getClientKey() {
		return clientKey;
	}

	public String getEnableTime() {
		return enableTime;
	}

	/**
	 * Because its first two letters are capitals, bean introspection names this property GMLevel
	 * unchanged.
	 */
	public int getGMLevel() {
		return GMLevel;
	}

	public String getIconUrl() {
		return iconUrl;
	}

	public String getIdentity() {
		return identity;
	}

	/**
	 * Boolean flags use getIs… names rather than is…, so each bean property is named like its
	 * field, for example isCollectHide.
	 */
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

	public String getLastLoginIp() {
		return lastLoginIp;
	}

	public String getLastLoginTime() {
		return lastLoginTime;
	}

	public int getLastSignCount() {
		return lastSignCount;
	}

	public float getLockCash() {
		return lockCash;
	}

	public int getLockLevel() {
		return lockLevel;
	}

	public String getLockReason() {
		return lockReason;
	}

	public int getLoginCount() {
		return loginCount;
	}

	public String getNickName() {
		return nickName;
	}

	public String getRegistEmail() {
		return registEmail;
	}

	public long getRegistTime() {
		return registTime;
	}

	public int getSex() {
		return sex;
	}

	public long getSignDate() {
		return signDate;
	}

	public String getSummary() {
		return summary;
	}

	public float getTotalCash() {
		return totalCash;
	}

	public int getUpdateNameCount() {
		return updateNameCount;
	}

	public float getUsedCash() {
		return usedCash;
	}

	public String getUserName() {
		return userName;
	}

	public float getWebCash() {
		return webCash;
	}

	public void setAccountId(int accountId) {
		this.accountId = accountId;
	}

	public void setAccountName(String accountName) {
		this.accountName = accountName;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setClientKey(String clientKey) {
		this.clientKey = clientKey;
	}

	public void setEnableTime(String enableTime) {
		this.enableTime = enableTime;
	}

	public void setGMLevel(int gMLevel) {
		GMLevel = gMLevel;
	}

	public void setISHomeHide(boolean isHomeHide) {
		this.isHomeHide = isHomeHide;
	}

	public void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}

	public void setIdentity(String identity) {
		this.identity = identity;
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

	public void setLastLoginIp(String lastLoginIp) {
		this.lastLoginIp = lastLoginIp;
	}

	public void setLastLoginTime(String lastLoginTime) {
		this.lastLoginTime = lastLoginTime;
	}

	public void setLastSignCount(int lastSignCount) {
		this.lastSignCount = lastSignCount;
	}

	public void setLockCash(float lockCash) {
		this.lockCash = lockCash;
	}

	public void setLockLevel(int lockLevel) {
		this.lockLevel = lockLevel;
	}

	public void setLockReason(String lockReason) {
		this.lockReason = lockReason;
	}

	public void setLoginCount(int loginCount) {
		this.loginCount = loginCount;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public void setRegistEmail(String registEmail) {
		this.registEmail = registEmail;
	}

	public void setRegistTime(long registTime) {
		this.registTime = registTime;
	}

	public void setSex(int sex) {
		this.sex = sex;
	}

	public void setSignDate(long signDate) {
		this.signDate = signDate;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public void setTotalCash(float totalCash) {
		this.totalCash = totalCash;
	}

	public void setUpdateNameCount(int updateNameCount) {
		this.updateNameCount = updateNameCount;
	}

	public void setUsedCash(float usedCash) {
		this.usedCash = usedCash;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public void setWebCash(float webCash) {
		this.webCash = webCash;
	}

	@Override
	public String toString() {
		// The text includes every field in declaration order, clientKey and lastLoginIp among
		// them.
		return "UserInfo [accountId=" + accountId + ", accountName="
				+ accountName + ", lockLevel=" + lockLevel + ", enableTime="
				+ enableTime + ", lockReason=" + lockReason + ", nickName="
				+ nickName + ", iconUrl=" + iconUrl + ", summary=" + summary
				+ ", userName=" + userName + ", sex=" + sex + ", address="
				+ address + ", registEmail=" + registEmail + ", identity="
				+ identity + ", loginCount=" + loginCount + ", lastLoginIp="
				+ lastLoginIp + ", lastLoginTime=" + lastLoginTime
				+ ", clientKey=" + clientKey + ", updateNameCount="
				+ updateNameCount + ", GMLevel=" + GMLevel + ", isPostHide="
				+ isPostHide + ", isHomeHide=" + isHomeHide
				+ ", isCollectHide=" + isCollectHide + ", isReplyHide="
				+ isReplyHide + ", isLoveHihe=" + isLoveHihe + ", registTime="
				+ registTime + ", signDate=" + signDate + ", lastSignCount="
				+ lastSignCount + ", totalCash=" + totalCash + ", lockCash="
				+ lockCash + ", webCash=" + webCash + ", usedCash=" + usedCash
				+ "]";
	}

}
