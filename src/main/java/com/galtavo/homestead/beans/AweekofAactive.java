/*
 * Holds three weekly totals as plain ints (posts, check-ins and fans), with getters and setters
 * and no derived values.
 */
package com.galtavo.homestead.beans;

import com.galtavo.homestead.util.Entity;

import java.io.Serializable;

/**
 * 一周活跃度
 */
public class AweekofAactive implements Entity,Serializable{


	/**
	 * Each count starts at 0, and nothing here stops a negative value; toString prints all three
	 * in declaration order.
	 */
	private int postCounts;
	private int checkinsCounts;
	private int fansCounts;
    
	public int getCheckinsCounts() {
		return checkinsCounts;
	}


	public int getFansCounts() {
		return fansCounts;
	}


	public int getPostCounts() {
		return postCounts;
	}


	public void setCheckinsCounts(int checkinsCounts) {
		this.checkinsCounts = checkinsCounts;
	}


	public void setFansCounts(int fansCounts) {
		this.fansCounts = fansCounts;
	}


	public void setPostCounts(int postCounts) {
		this.postCounts = postCounts;
	}


	@Override
	public String toString() {
		return "AweekofAactive [postCounts=" + postCounts + ", checkinsCounts="
				+ checkinsCounts + ", fansCounts=" + fansCounts + "]";
	}
	
	

}
