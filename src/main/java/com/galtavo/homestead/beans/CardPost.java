/*
 * Describes one post as a row of the card_post table through xUtils annotations, keyed by id.
 * cardPostWebValue turns an org.json object into a new CardPost by writing it out as text and
 * letting fastjson fill the fields through the setters. frompostdetail passes on a post that was
 * already parsed elsewhere. Every other member is a plain accessor, and nothing checks one field
 * against another, so counts, flags and the two time fields hold whatever the source sent.
 */
package com.galtavo.homestead.beans;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;
import com.galtavo.homestead.util.Entity;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * Stored rows are tied to this table name, so changing it points the mapper at a different table
 * and rows saved earlier no longer load.
 */
@Table(name="card_post")
public class CardPost implements Entity,Serializable{
	
	/**
	 * id is the table key and is set separately from postId.
	 */
	@Id
	private int id;
	//帖子类型，默认0
	@Column
	private int type=0;
	//帖子唯一ID
	@Column
	private int postId;
	//帖子所属畜牧吧ID
	@Column
	private int postBarId;
	//贴吧名
	@Column
	private String postBarName;
	//发帖人账号ID
	@Column
	private int accountId;
	//发帖人昵称
	@Column
	private String nickName;
	//发帖人头像
	@Column
	private String accountIcon;
	//帖子标题
	@Column
	private String postTitle;
	//帖子内容
	@Column
	private String postContent;
	//发帖人会员等级
	@Column
	private String memberLevel;
	//图片缩略图数量
	@Column
	private int imgCount;
	//图片缩略图名称
	@Column
	private String imgName;
	//发帖人性别
	@Column
	private int accountSex;
	//是否有礼品赠送
	@Column
	private boolean isGifts;
	//帖子是否置顶
	@Column
	private boolean isTop;
	//帖子回复数量
	@Column
	private int replyCount;
	//最后回复时间
	@Column
	private long lastReplyTime;
	//帖子点赞数量
	@Column
	private int loveCount;
	//发帖地点
	@Column
	private String postPosition;
	//创建时间
	@Column
	private long createTime;
	//发帖时间
	@Column
	private String saveTime; 
	//当前登录用户是否喜爱此贴
	@Column
	private boolean isIsLove;
	//当前登陆用户是否收藏此贴
	@Column
	private boolean isCollect;
	//排序字段
	@Column
	private long timestamp;
	//判断帖子是否逻辑删除
	@Column
	private int isoff;
	//判断是否已有举报
	@Column
	private boolean isReport;
	//帖子页当前楼层
	private int postFloor;



	public String getAccountIcon() {
		return accountIcon;
	}

	public int getAccountId() {
		return accountId;
	}
	public int getAccountSex() {
		return accountSex;
	}

	/**
	 * Creation time exists twice, as createTime (a long) and as saveTime (a String); nothing here
	 * keeps the two in step.
	 */
	public long getCreateTime() {
		return createTime;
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

	/**
	 * Boolean getters use a get prefix rather than is, for example getIsTop, so bean-style tools
	 * read the property as isTop.
	 */
	public boolean getIsCollect() {
		return isCollect;
	}

	public boolean getIsGifts() {
		return isGifts;
	}

	/**
	 * getIsLove and setIsLove front the field isIsLove, so the property seen through them,
	 * including by setter-based JSON binding, is isLove, not isIsLove.
	 */
	public boolean getIsLove() {
		return isIsLove;
	}
    
	

	public boolean getIsReport() {
		return isReport;
	}

	public boolean getIsTop() {
		return isTop;
	}

	/**
	 * isoff is an int, unlike the other is-named flags, which are booleans.
	 */
	public int getIsoff() {
		return isoff;
	}

	public long getLastReplyTime() {
		return lastReplyTime;
	}

	public int getLoveCount() {
		return loveCount;
	}

	public String getMemberLevel() {
		return memberLevel;
	}

	public String getNickName() {
		return nickName;
	}

	public int getPostBarId() {
		return postBarId;
	}

	public String getPostBarName() {
		return postBarName;
	}

	public String getPostContent() {
		return postContent;
	}

	public int getPostId() {
		return postId;
	}

	public String getPostPosition() {
		return postPosition;
	}

	public String getPostTitle() {
		return postTitle;
	}

	public int getReplyCount() {
		return replyCount;
	}

	public String getSaveTime() {
		return saveTime;
	}

	public long getTimestamp() {
		return timestamp;
	}

	
	
	public int getType() {
		return type;
	}

	public void setAccountIcon(String accountIcon) {
		this.accountIcon = accountIcon;
	}

	public void setAccountId(int accountId) {
		this.accountId = accountId;
	}

	
	public void setAccountSex(int accountSex) {
		this.accountSex = accountSex;
	}

	public void setCreateTime(long createTime) {
		this.createTime = createTime;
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

	public void setIsCollect(boolean isCollect) {
		this.isCollect = isCollect;
	}

	public void setIsGifts(boolean isGifts) {
		this.isGifts = isGifts;
	}

	public void setIsLove(boolean isIsLove) {
		this.isIsLove = isIsLove;
	}

	
	public void setIsReport(boolean isReport) {
		this.isReport = isReport;
	}
    
	public void setIsTop(boolean isTop) {
		this.isTop = isTop;
	}

	public void setIsoff(int isoff) {
		this.isoff = isoff;
	}

	public void setLastReplyTime(long lastReplyTime) {
		this.lastReplyTime = lastReplyTime;
	}

	public void setLoveCount(int loveCount) {
		this.loveCount = loveCount;
	}

	public void setMemberLevel(String memberLevel) {
		this.memberLevel = memberLevel;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public void setPostBarId(int postBarId) {
		this.postBarId = postBarId;
	}

	public void setPostBarName(String postBarName) {
		this.postBarName = postBarName;
	}

	public void setPostContent(String postContent) {
		this.postContent = postContent;
	}

	/**
	 * postFloor has this setter but no getter and is left out of toString, so from outside the
	 * class its value can be written but never read.
	 */
	public void setPostFloor(int postFloor) {
		this.postFloor = postFloor;
	}

	public void setPostId(int postId) {
		this.postId = postId;
	}

	public void setPostPosition(String postPosition) {
		this.postPosition = postPosition;
	}

	public void setPostTitle(String postTitle) {
		this.postTitle = postTitle;
	}

	public void setReplyCount(int replyCount) {
		this.replyCount = replyCount;
	}

	public void setSaveTime(String saveTime) {
		this.saveTime = saveTime;
	}

	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}

	public void setType(int type) {
		this.type = type;
	}

	/**
	 * The post a page script hands over as JSON, read as this bean's fields.
	 */
	public static CardPost cardPostWebValue(JSONObject item) {
		// item.toString() renders the org.json object as JSON text, and fastjson parses that into
		// a new CardPost. A null item throws NullPointerException before any parsing. Fields with
		// no matching key keep their defaults; for example, type stays 0.
		return JSON.parseObject(item.toString(), CardPost.class);
	}

	/**
	 * The post a details reply carries; the sender's parser has already read it as a CardPost.
	 */
	public static CardPost frompostdetail(CardPost detail) {
		// Returns the very object passed in, with no copy or check. Later changes through either
		// reference show in both, and null comes back as null.
		return detail;
	}

	@Override
	public String toString() {
		// Lists every field except isReport and postFloor, and includes the full postContent, so
		// the string can be long.
		return "CardPost [id=" + id + ", type=" + type + ", postId=" + postId
				+ ", postBarId=" + postBarId + ", postBarName=" + postBarName
				+ ", accountId=" + accountId + ", nickName=" + nickName
				+ ", accountIcon=" + accountIcon + ", postTitle=" + postTitle
				+ ", postContent=" + postContent + ", memberLevel="
				+ memberLevel + ", imgCount=" + imgCount + ", imgName="
				+ imgName + ", accountSex=" + accountSex + ", isGifts="
				+ isGifts + ", isTop=" + isTop + ", replyCount=" + replyCount
				+ ", lastReplyTime=" + lastReplyTime + ", loveCount="
				+ loveCount + ", postPosition=" + postPosition
				+ ", createTime=" + createTime + ", saveTime=" + saveTime
				+ ", isIsLove=" + isIsLove + ", isCollect=" + isCollect
				+ ", timestamp=" + timestamp + ", isoff=" + isoff + "]";
	}

}
