/*
 * Maps one news list item to the xUtils table info_post, so the same object serves as an in-memory
 * record and as a local database row. The id field is the table key and advId is a unique column.
 * The remaining annotated fields become ordinary columns holding title, content, image data,
 * post-bar name, type, the two counts and a save time.
 */
package com.galtavo.homestead.beans;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;
import com.lidroid.xutils.db.annotation.Unique;
import com.galtavo.homestead.util.Entity;

import java.io.Serializable;

/**
 * @ClassName NewsPost.java
 * @Description  百货中心 资讯列表
 */
@Table(name = "info_post")
public class NewsPost implements Entity, Serializable{

	/**
	 * Key column for info_post, kept apart from advId. advId is also marked unique, so storing two
	 * rows with the same advId breaks that column's unique constraint even if their ids differ.
	 */
	@Id 
	private int id;
	
	/**
	 * 广告id
	 */
	@Column
	@Unique
	private int advId;
	/**
	 * 标题
	 */
	@Column
	private String Ptitle;
	/**
	 * 内容
	 */
	@Column
	private String Pcontent;
	/**
	 * 图片总量
	 */
	@Column
	private int imgCount;
	/**
	 * 图片名
	 */
	@Column
	private String imgName;
	/**
	 * 帖子名
	 */
	@Column
	private String PostBarName;
	/**
	 * 信息类型
	 */
	@Column
	private int typeId;
	/**
	 * 帖子回复量
	 */
	@Column
	private int replyCounts;
	/**
	 * 帖子点赞量
	 */
	@Column
	private int loveCounts;
	/**
	 * 保存时间
	 */
	@Column
	private long saveTime;
	
	
	public int getAdvId() {
		return advId;
	}
	
	public int getId() {
		return id;
	}
	
	public int getImgCount() {
		return imgCount;
	}

	public String getImgName() {
		return imgName;
	}

	public int getLoveCounts() {
		return loveCounts;
	}

	public String getPcontent() {
		return Pcontent;
	}
	
	public String getPostBarName() {
		return PostBarName;
	}
	
	public String getPtitle() {
		return Ptitle;
	}

	public int getReplyCounts() {
		return replyCounts;
	}
	
	public long getSaveTime() {
		return saveTime;
	}

	public int getTypeId() {
		return typeId;
	}

	public void setAdvId(int advId) {
		this.advId = advId;
	}
	
	public void setId(int id) {
		this.id = id;
	}
	public void setImgCount(int imgCount) {
		this.imgCount = imgCount;
	}

	public void setImgName(String imgName) {
		this.imgName = imgName;
	}
	
	public void setLoveCounts(int loveCounts) {
		this.loveCounts = loveCounts;
	}

	public void setPcontent(String pcontent) {
		Pcontent = pcontent;
	}

	public void setPostBarName(String postBarName) {
		PostBarName = postBarName;
	}

	public void setPtitle(String ptitle) {
		Ptitle = ptitle;
	}
	
	public void setReplyCounts(int replyCounts) {
		this.replyCounts = replyCounts;
	}

	/**
	 * Kept as a raw long with no time conversion; nothing in this class reads or compares it.
	 */
	public void setSaveTime(long saveTime) {
		this.saveTime = saveTime;
	}

	public void setTypeId(int typeId) {
		this.typeId = typeId;
	}

	/**
	 * Prints advId, title, content, image fields, post-bar name and the two counts only; id,
	 * typeId and saveTime are left out of the output.
	 */
	@Override
	public String toString() {
		return "NewsPost [advId=" + advId + ", Ptitle=" + Ptitle
				+ ", Pcontent=" + Pcontent + ", imgCount=" + imgCount
				+ ", imgName=" + imgName + ", postBarName=" + PostBarName
				+ ", replyCounts=" + replyCounts + ", loveCounts=" + loveCounts
				+ "]";
	}
	
}
