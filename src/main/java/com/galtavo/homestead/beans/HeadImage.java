/*
 * Holds one selectable avatar: an ID, a file name and a selected flag. It can be built empty or
 * whole, and the flag is false until set.
 */
package com.galtavo.homestead.beans;

import com.galtavo.homestead.util.Entity;

import java.io.Serializable;

/**
 * 头像需求的封装对象
 *
 */
public class HeadImage implements Entity,Serializable{
	public HeadImage() {
		super();
	}

	//头像ID
	private int imageId;
	//头像文件名
	private String imageName;
	//是否选中
	private boolean isSelect;
	
	public HeadImage(int imageId, String imageName, boolean isSelect) {
		super();
		this.imageId = imageId;
		this.imageName = imageName;
		this.isSelect = isSelect;
	}

	public int getImageId() {
		return imageId;
	}
	
	public String getImageName() {
		return imageName;
	}
	
	/**
	 * The boolean accessors are isSelect and setSelect, so bean-style tools name the property
	 * select, not isSelect.
	 */
	public boolean isSelect() {
		return isSelect;
	}
	public void setImageId(int imageId) {
		this.imageId = imageId;
	}
	
	public void setImageName(String imageName) {
		this.imageName = imageName;
	}
	
	public void setSelect(boolean isSelect) {
		this.isSelect = isSelect;
	}
	

}
