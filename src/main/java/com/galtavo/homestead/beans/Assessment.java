/*
 * Carries a check-in count and its date as given; the date stays a String with no parsing or
 * format check.
 */
package com.galtavo.homestead.beans;

import com.galtavo.homestead.util.Entity;

import java.io.Serializable;

public class Assessment implements Entity,Serializable{
	/**
	 * The fields start with capitals, but the accessors read getCheckinsCount and getCheckinsDate,
	 * so bean-style tools see checkinsCount and checkinsDate.
	 */
	private int CheckinsCount;
	private String CheckinsDate;
	
	public int getCheckinsCount() {
		return CheckinsCount;
	}
	public String getCheckinsDate() {
		return CheckinsDate;
	}
	public void setCheckinsCount(int checkinsCount) {
		CheckinsCount = checkinsCount;
	}
	public void setCheckinsDate(String checkinsDate) {
		CheckinsDate = checkinsDate;
	}
	@Override
	public String toString() {
		return "Assessment [CheckinsCount=" + CheckinsCount + ", CheckinsDate="
				+ CheckinsDate + "]";
	}
	
	

}
