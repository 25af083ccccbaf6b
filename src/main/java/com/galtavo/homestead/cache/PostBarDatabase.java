/*
 * Keeps one xUtils DbUtils handle per process, opened on a file named db_homestead_<accountId>.db,
 * and offers save, query and delete helpers for post-bar posts, gift posts and private chat
 * messages. The handle lives in a static field shared by every instance; getInstance or the
 * constructor opens it when it is null, and close() clears both the handle and the singleton so
 * the next getInstance opens the file again. Each helper catches DbException and prints it, so
 * failed writes are silent and failed queries return null. Bar posts are type 0 rows filtered by
 * PostBarId, isTop and isGifts, while the day and week queries and deleteByPostId select type 1
 * rows.
 */
package com.galtavo.homestead.cache;

import android.content.Context;
import android.database.Cursor;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;
import com.galtavo.homestead.beans.ChatMessage;
import com.galtavo.homestead.util.DateUtils;

import java.util.Calendar;
import java.util.List;

public class PostBarDatabase {
	
	private static DbUtils dbUtils = null;
	public static PostBarDatabase instance = null;
	
	/**
	 * Builds the singleton lazily; once it exists the accountId argument is not used, so opening
	 * another account's file needs close() first.
	 */
	public static PostBarDatabase getInstance(Context context,int accountId){
		if(instance == null){
			instance = new PostBarDatabase(context,accountId);
		}
		return instance;
	}
	
	/**
	 * Opens the database only when no handle is open yet; otherwise the new object reuses the open
	 * handle whatever accountId is given. For account 42 the file is db_homestead_42.db at schema
	 * version 1.
	 */
	public PostBarDatabase(Context context,int accountId) {
		if(dbUtils == null){
			DbUtils.DaoConfig config = new DbUtils.DaoConfig(context);
			String strAccountId = String.valueOf(accountId);
			config.setDbName("db_homestead_"+strAccountId + ".db");
			config.setDbVersion(1);
			dbUtils = DbUtils.create(config);
		}
	}

	/* 使用完需要调用该方法 */
	public void close() {
		// Afterwards, methods on any instance throw NullPointerException until getInstance or the
		// constructor opens a handle again.
		dbUtils.close();
		dbUtils = null;
		instance = null;
	}
	
	/** 保存对象记录到数据库 */
	public void saveRecord(Object object) {
		try {
			dbUtils.save(object);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	public void deleteByPostBarId(Class<?> type,int postBarId) {
		// PostBarId matches every row of the bar regardless of type, isTop or isGifts.
		WhereBuilder builder = WhereBuilder.b("PostBarId", "=", postBarId);
		try {
			dbUtils.delete(type, builder);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}
	
	/** 删除指定帖子下 type 为 1 的记录 */
	public void deleteByPostId(Class<?> clazz,int postId){
		WhereBuilder builder = WhereBuilder.b("postId", "=", postId).and("type", "=", 1);
		try {
			dbUtils.delete(clazz, builder);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}
	
	/** Deletes every record of the post, whatever its type. */
	public void deleteById(Class<?> clazz,int postId){
		WhereBuilder builder = WhereBuilder.b("postId", "=", postId);
		try {
			dbUtils.delete(clazz, builder);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}
	
	public Object findFirstByPostBarId(Class<?> clazz,int postBarId){
		Object object = null;
		Selector selector = Selector.from(clazz).where("PostBarId","=",postBarId);
		try {
			 object = dbUtils.findFirst(selector);
		} catch (DbException e) {
			e.printStackTrace();
		}
		return object;
	}
	
    public <T> List<T> queryByType(Class<T> clazz,int type){
        List<T> list = null;
        try {
			// Sorted newest first, since the second orderBy argument selects descending order.
			list = dbUtils.findAll(Selector.from(clazz).where("type","=",type).orderBy("timestamp",true));
		} catch (DbException e) {
			e.printStackTrace();
		}
        return list;
    }
	
	//---------------------------------------帖吧信息操作---------------------
	
	public void saveList(List<?> list){
		try{
		dbUtils.saveAll(list);
		}catch(DbException e){
			e.printStackTrace();
		}
	}
	
	//查询置顶帖
	public <T> List<T> queryTopPosts(Class<?> clazz,int postBarId){
		// The element type T is chosen by the caller and is not checked against clazz, so it must
		// match the mapped class.
		List<T> list = null;
		Selector selector = Selector.from(clazz).where("type","=",0)
				.and("isTop","=",true).and("PostBarId","=",postBarId);
		try{
			list = dbUtils.findAll(selector);
		}catch(DbException e){
			e.printStackTrace();
		}
		return list;
	}
	
		//查询普通帖
		public <T> List<T> queryNormalPosts(Class<?> clazz,int postBarId,int pageSize,int page){
			List<T> list = null;
			// Pages are 1-based because the offset is (page-1)*pageSize: page 1 with pageSize 20
			// starts at row 0 and page 3 starts at row 40, so page must be at least 1. Top and
			// gift posts are left out, and no orderBy is set.
			Selector selector = Selector.from(clazz).where("type","=",0).and("isTop","!=",true)
					.and("isGifts","!=",true).and("PostBarId","=",postBarId).limit(pageSize).offset((page-1)*pageSize);
			try{
				list = dbUtils.findAll(selector);
			}catch(DbException e){
				e.printStackTrace();
			}
			return list;
		}
	
	    //查询当天贴
	    public <T> List<T> queryTodayPosts(Class<T> clazz){
	        List<T> list = null;
	        try {
				// saveTime holds the local "yyyy-MM-dd" day the record was saved.
				list = dbUtils.findAll(Selector.from(clazz).where("saveTime", "=", 
				       DateUtils.formatDate("yyyy-MM-dd", System.currentTimeMillis())).and("type","=",1)
				       .orderBy("timestamp",true));
			} catch (DbException e) {
				e.printStackTrace();
				
			}
	        return list;
	    }
	   
	    //查询当周贴
	    public <T> List<T> queryThisWeekPosts(Class<T> clazz){
	        List<T> list = null;
	        try {
				// The week runs from Monday; "yyyy-MM-dd" days compare in date order as text.
				Calendar monday = Calendar.getInstance();
				// Steps back to Monday: DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so
				// Monday (2) gives (2+5)%7=0 days back, Wednesday (4) gives 2, and Sunday (1)
				// gives 6, landing on the Monday before it.
				monday.add(Calendar.DAY_OF_MONTH, -((monday.get(Calendar.DAY_OF_WEEK) + 5) % 7));
				list = dbUtils.findAll(Selector.from(clazz).where("saveTime", ">=", 
						DateUtils.formatDate("yyyy-MM-dd", monday.getTimeInMillis())).and("saveTime", "<=",
				       DateUtils.formatDate("yyyy-MM-dd", System.currentTimeMillis())).and("type","=",
				        1).orderBy("timestamp",true));
			} catch (DbException e) {
				e.printStackTrace();
			}
	        return list;
	    }
	    
	    //删除置顶
	    public void deleteTopPosts(Class<?> clazz,int postBarId){
	    	WhereBuilder where = WhereBuilder.b("type", "=", 0)
	    						.and("isTop", "=", true).and("PostBarId","=",postBarId);
	    	try {
				dbUtils.delete(clazz,where);
			} catch (DbException e) {
				e.printStackTrace();
			}
	    }
	    
	    //删除普通贴
	    public void deleteNormalPosts(Class<?> clazz,int postBarId){
	    	// Same filter as queryNormalPosts but without paging, so every normal post of the bar
	    	// is removed, not only one page.
	    	WhereBuilder where = WhereBuilder.b("type", "=", 0).and("isTop","!=",true)
	    			.and("isGifts","!=",true).and("PostBarId", "=", postBarId);
	    			try {
						dbUtils.delete(clazz,where);
					} catch (DbException e) {
						e.printStackTrace();
					}
	    }
	    
	    public <T> List<T> queryGiftsByPostBar(Class<?> clazz,int postBarId,int pageSize,int page){
			 List<T> list = null;
			 // Gift posts are selected whether or not they are also top posts; paging is 1-based
			 // as in queryNormalPosts.
			 Selector select = Selector.from(clazz).where("type", "=", 0).and("isGifts","=",true).and("PostBarId","=",postBarId).limit(pageSize).offset((page-1)*pageSize);
			 try {
				list = dbUtils.findAll(select);
			} catch (DbException e) {
				e.printStackTrace();
			}
		 return list;
		}
	    
	    public void deleteGiftsByPostBar(Class<?> clazz,int postBarId){
			 WhereBuilder builder = WhereBuilder.b("type", "=", 0).and("isGifts","=",true).and("PostBarId", "=", postBarId);
			 try {
				dbUtils.delete(clazz,builder);
			} catch (DbException e) {
				e.printStackTrace();
			}
		 }

		public <T> List<T> findAllOf(Class<T> clazz){
			List<T> list = null;
			try {
				list = dbUtils.findAll(clazz);
			} catch (DbException e) {
				e.printStackTrace();
			}
			return list;
		}

		public void deleteAllOf(Class<?> clazz) {
			try {
				dbUtils.deleteAll(clazz);
			} catch (DbException e) {
				e.printStackTrace();
			}
		}
	    
	    //---------------------------------------------私聊信息操作--------------------

	    public <T> List<T> queryChatMessages(Class<T> clazz,int lastId,int pageSize,int currentUserId,int recentUserId){
	    	List<T> list = null;
	    	try {
				// Pages backward by id: only rows with id below lastId, at most pageSize of them,
				// newest createTime first. Both OR groups must hold, so with current user 5 and
				// recent user 9 a row from 5 to 9 or from 9 to 5 qualifies. Passing the smallest
				// id of one page as lastId gives the next older page.
				list = dbUtils.findAll(Selector.from(clazz).where("id", "<", lastId)
						.and(WhereBuilder.b("fromUserId", "=", currentUserId)
						.or("toUserId", "=", currentUserId))
						.and(WhereBuilder.b("fromUserId", "=", recentUserId)
								.or("toUserId", "=", recentUserId))
						.limit(pageSize).orderBy("createTime",true));
			} catch (DbException e) {
				e.printStackTrace();
			}
	    	
	    	return list;
	    }
	    
		public <T> List<T> queryPage(Class<T> clazz,int page,int pageSize){
			List<T> list = null;
			try {
				// 1-based page over the whole table with no filter, sorted by saveTime descending.
				list = dbUtils.findAll(Selector.from(clazz).limit(pageSize).offset((page-1)*pageSize).orderBy("saveTime",true));
			} catch (DbException e) {
				e.printStackTrace();
			}
			return list;
		}
		
		public void updateChatMessage(ChatMessage msg){
			try{
				// Matches by Id and writes only these columns; other stored columns keep their
				// values.
				dbUtils.update(msg, WhereBuilder.b("Id","=",msg.getId()),new String[]{"chatMsgId","fromUserId","toUserId","createTime","content","state","status"});
			}catch(DbException e){
				e.printStackTrace();
			}
		}
		
		public int lastInsertId(String tableName){
			int id = -1;
			try{
				// last_insert_rowid() is SQLite's rowid of the latest insert on this connection
				// into any table; the FROM clause only repeats it once per row of tableName, so an
				// empty table leaves id at -1.
				Cursor cursor = dbUtils.execQuery("select last_insert_rowid() from "+tableName);
				if(cursor.moveToFirst()){
					id = cursor.getInt(0);
				}
				cursor.close();
			}catch(DbException e){
				e.printStackTrace();
			}
			return id;
		}
		
		public void replaceRecord(Object obj){
			try {
				// DbUtils.replace writes the row for the object's primary key, replacing an
				// existing row with that key or inserting a new one.
				dbUtils.replace(obj);
			} catch (DbException e) {
				e.printStackTrace();
			}
		}
		
		public boolean chatMessageExists(long id){
			boolean exists = false;
			// True when CHAT_MESSAGE has at least one row with this Id; false also when the query
			// throws.
			String sql = "select * from CHAT_MESSAGE where Id="+id;
			try{
				Cursor cursor = dbUtils.execQuery(sql);
				exists = cursor.moveToFirst();
				cursor.close();
			}catch(DbException e){
				e.printStackTrace();
			}
			return exists;
		}
}
