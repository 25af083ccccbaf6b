/*
 * Holds one carousel entry: an ID, an image file name, and title and content strings, with
 * accessors only and no toString.
 */
package com.galtavo.homestead.beans;

import com.galtavo.homestead.util.Entity;

import java.io.Serializable;

/**
 * 轮播广告
 */
public class CarouselFigure implements Entity,Serializable {

	private int advId;

	private String imgName;

	/**
	 * Pcontent and Ptitle start with capitals, while their accessors read getPcontent and
	 * getPtitle, so bean-style tools name them pcontent and ptitle.
	 */
	private String Pcontent;

	private String Ptitle;

	public int getAdvId() {
		return advId;
	}

	public String getImgName() {
		return imgName;
	}

	public String getPcontent() {
		return Pcontent;
	}

	public String getPtitle() {
		return Ptitle;
	}

	public void setAdvId(int advId) {
		this.advId = advId;
	}

	public void setImgName(String imgName) {
		this.imgName = imgName;
	}

	public void setPcontent(String pcontent) {
		Pcontent = pcontent;
	}

	public void setPtitle(String ptitle) {
		Ptitle = ptitle;
	}

}
