/*
 * Records one cash transaction for an account: amount, type, an addOrSubSate flag, a summary and a
 * display time string. Setters store values unchanged.
 */
package com.galtavo.homestead.beans;

import com.galtavo.homestead.util.Entity;

import java.io.Serializable;

public class SourceCash implements Entity, Serializable {
	private int sourceId;
	private int accountId;
	/**
	 * addCash is a float, so decimal amounts are approximate: 0.1f is stored as about 0.100000001.
	 */
	private float addCash;
	private int typeId;

	/**
	 * addOrSubSate is false until set, and its meaning is not fixed in this class.
	 */
	private boolean addOrSubSate;
	private String summary; //交易信息
	/**
	 * showTime is kept as text and is never parsed here.
	 */
	private String showTime;

	public int getAccountId() {
		return accountId;
	}

	public float getAddCash() {
		return addCash;
	}

	public boolean getAddOrSubSate() {
		return addOrSubSate;
	}

	public String getShowTime() {
		return showTime;
	}

	public int getSourceId() {
		return sourceId;
	}

	public String getSummary() {
		return summary;
	}

	public int getTypeId() {
		return typeId;
	}

	public void setAccountId(int accountId) {
		this.accountId = accountId;
	}

	public void setAddCash(float addCash) {
		this.addCash = addCash;
	}

	public void setAddOrSubSate(boolean addOrSubSate) {
		this.addOrSubSate = addOrSubSate;
	}

	public void setShowTime(String showTime) {
		this.showTime = showTime;
	}

	public void setSourceId(int sourceId) {
		this.sourceId = sourceId;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public void setTypeId(int typeId) {
		this.typeId = typeId;
	}


	@Override
	public String toString() {
		// Leaves out summary; the other six fields all appear.
		return "SourceCash [sourceId=" + sourceId + ", accountId=" + accountId
				+ ", addCash=" + addCash + ", typeId=" + typeId
				+ ", addOrSubSate=" + addOrSubSate + ", showTime=" + showTime
				+ "]";
	}

}
