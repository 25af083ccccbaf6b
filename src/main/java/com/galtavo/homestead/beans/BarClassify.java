/*
 * Pairs a group ID with its name; it can be built empty and filled by setters, or whole through
 * the two-argument constructor.
 */
package com.galtavo.homestead.beans;

import com.galtavo.homestead.util.Entity;

import java.io.Serializable;

public class BarClassify implements Entity,Serializable {
    /*分组ID*/
	private int GroupID;
	/*分组名称*/
	private String GroupName;
	
	
	public BarClassify() {
		super();
	}


	public BarClassify(int GroupID, String GroupName) {
		super();
		this.GroupID = GroupID;
		this.GroupName = GroupName;
	}


	public int getGroupID() {
		return GroupID;
	}
	public String getGroupName() {
		return GroupName;
	}
	public void setGroupID(int groupID) {
		GroupID = groupID;
	}
	public void setGroupName(String groupName) {
		GroupName = groupName;
	}
	
	/**
	 * The output starts with the label GroupTitle rather than the class name, so logs show that
	 * text for instances of this class.
	 */
	@Override
	public String toString() {
		return "GroupTitle [GroupID=" + GroupID + ", GroupName=" + GroupName
				+ "]";
	}
	


}
