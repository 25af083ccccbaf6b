// Stand-in for the app's backend (see StandInServer): one post with its reply floors and their comments.
package standin;

import java.util.ArrayList;
import java.util.List;

/**
 * A post is floor 1 of its thread; replies get floors 2, 3, ... in order (a deleted floor keeps its
 * number taken). Each floor holds its comments ("楼中楼") oldest first.
 */
class Post {

	/** A reply floor. */
	static class Floor {
		final int id;
		final Post post;
		final int accountId;
		final String content;
		final String imgName;
		final String position;
		final int number;
		/** Seconds. */
		final long time;
		final List<Comment> comments = new ArrayList<Comment>();

		Floor(int id, Post post, int accountId, String content, String imgName, String position, int number, long time) {
			this.id = id;
			this.post = post;
			this.accountId = accountId;
			this.content = content;
			this.imgName = imgName;
			this.position = position;
			this.number = number;
			this.time = time;
		}
	}

	/** A comment inside a floor, from one account to another. */
	static class Comment {
		final int id;
		final Floor floor;
		final int fromId;
		final int toId;
		final String content;
		final String position;
		final String ip;
		final String imei;
		/** Seconds. */
		final long time;

		Comment(int id, Floor floor, int fromId, int toId, String content, String position, String ip, String imei,
				long time) {
			this.id = id;
			this.floor = floor;
			this.fromId = fromId;
			this.toId = toId;
			this.content = content;
			this.position = position;
			this.ip = ip;
			this.imei = imei;
			this.time = time;
		}
	}

	final int id;
	final Bar bar;
	final int accountId;
	final String title;
	final String content;
	final String imgName;
	final String position;
	/** Seconds. */
	final long createTime;
	long lastReplyTime;
	boolean top;
	/** Essence ("精品", the app's isGifts). */
	boolean essence;
	/** The number the last floor took (the post itself is 1). */
	int lastFloor = 1;
	final List<Floor> floors = new ArrayList<Floor>();

	Post(int id, Bar bar, int accountId, String title, String content, String imgName, String position, long createTime) {
		this.id = id;
		this.bar = bar;
		this.accountId = accountId;
		this.title = title;
		this.content = content;
		this.imgName = imgName;
		this.position = position;
		this.createTime = createTime;
		this.lastReplyTime = createTime;
	}

	/** The names joined by "|", none when empty. */
	int imgCount() {
		return imgName.length() == 0 ? 0 : imgName.split("\\|").length;
	}
}
