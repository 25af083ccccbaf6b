/*
 * Describes one bar entry: check-in date, member level, ID, name, icon and follow flag. It can be
 * built empty and filled through setters, or whole through the six-argument constructor; nothing
 * checks the values.
 */
package com.galtavo.homestead.beans;

import com.galtavo.homestead.util.Entity;

import java.io.Serializable;

/**用户已经关注的畜牧吧*/
public class HasPostBar implements Entity,Serializable {

	private long checkinsDate;
	
	private String memberLevel;
	
	private int postBarId;
	
	private String postBarName;
	
	private String postBarIcon;
	
	private boolean isFollow;
	
	public HasPostBar() {
		super();
	}

	
	/**
	 * The arguments follow field declaration order, so swapping postBarName and postBarIcon, which
	 * are both Strings, still compiles and silently mixes them up.
	 */
	public HasPostBar(long checkinsDate, String memberLevel,
			int postBarId, String postBarName, String postBarIcon,
			boolean isFollow) {
		super();
		this.checkinsDate = checkinsDate;
		this.memberLevel = memberLevel;
		this.postBarId = postBarId;
		this.postBarName = postBarName;
		this.postBarIcon = postBarIcon;
		this.isFollow = isFollow;
	}


	/**
	 * checkinsDate is a long here, whereas Assessment keeps its check-in date as a String, so
	 * converting between the two is left to callers.
	 */
	public long getCheckinsDate() {
		return checkinsDate;
	}

	public boolean getIsFollow() {
		return isFollow;
	}

	public String getMemberLevel() {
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

	public void setCheckinsDate(long checkinsDate) {
		this.checkinsDate = checkinsDate;
	}

	public void setIsFollow(boolean isFollow) {
		this.isFollow = isFollow;
	}

	public void setMemberLevel(String memberLevel) {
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

	@Override
	public String toString() {
		return "HasPostBar [checkinsDate=" + checkinsDate + ", memberLevel="
				+ memberLevel + ", postBarId="
				+ postBarId + ", postBarName=" + postBarName + ", postBarIcon="
				+ postBarIcon + ", isFollow=" + isFollow + "]";
	}

	
	
}
