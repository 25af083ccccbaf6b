/*
 * Plain data holder for one lock record: which account is locked in which post bar, at what level,
 * until what time value, why, and when the record was created. Each accessor stores and returns
 * its value unchanged. Ints and longs default to 0 and strings to null.
 */
package com.galtavo.homestead.beans;

import com.galtavo.homestead.util.Entity;

import java.io.Serializable;

/**
 * @ClassName LockMember.java
 * @Description 被封用户
 *
 */
public class LockMember implements Entity, Serializable {

	/**
	 * 封停记录Id
	 */
	private int lockId;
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
	 * 封停等级
	 */
	private int lockLvel;
	/**
	 * 封停时间
	 */
	private long enableTime;
	/**
	 * 封停原因
	 */
	private String lockReason;
	/**
	 * 记录生成时间
	 */
	private long createTime;

	public int getAccountId() {
		return accountId;
	}

	public long getCreateTime() {
		return createTime;
	}

	public long getEnableTime() {
		return enableTime;
	}

	public int getLockId() {
		return lockId;
	}

	public int getLockLvel() {
		return lockLvel;
	}

	public String getLockReason() {
		return lockReason;
	}

	public String getNickName() {
		return nickName;
	}

	public int getPostBarId() {
		return postBarId;
	}

	public void setAccountId(int accountId) {
		this.accountId = accountId;
	}

	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}

	/**
	 * enableTime and createTime are separate longs; this class never compares them or checks that
	 * one comes after the other.
	 */
	public void setEnableTime(long enableTime) {
		this.enableTime = enableTime;
	}

	public void setLockId(int lockId) {
		this.lockId = lockId;
	}

	/**
	 * The property keeps the lockLvel spelling, so callers must use getLockLvel and setLockLvel,
	 * and toString prints it under that name.
	 */
	public void setLockLvel(int lockLvel) {
		this.lockLvel = lockLvel;
	}

	public void setLockReason(String lockReason) {
		this.lockReason = lockReason;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public void setPostBarId(int postBarId) {
		this.postBarId = postBarId;
	}

	@Override
	public String toString() {
		return "LockMember [lockId=" + lockId + ", postBarId=" + postBarId
				+ ", accountId=" + accountId + ", nickName=" + nickName
				+ ", lockLvel=" + lockLvel + ", enableTime=" + enableTime
				+ ", lockReason=" + lockReason + ", createTime=" + createTime
				+ "]";
	}

}
