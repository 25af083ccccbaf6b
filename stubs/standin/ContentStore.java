// Stand-in for the app's backend (see StandInServer): bars, posts, praise, collections, reports, news.
package standin;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * The content the app's users make (bars, posts, floors, comments, praise, collections, reports)
 * and what only the seed gives (bar groups, carousel slides, news posts, starter bars, levels and
 * the manager rules). The reply and @ events and the system messages are kept for the message
 * service, the bans for the block service and PostService. The to* methods give
 * the property names fastjson maps to the app's beans. Used with the Store locked.
 */
class ContentStore {

	/** One account's praise or collection of a post. */
	static class Mark {
		final int accountId;
		final int postId;
		final int floor;
		final long time;

		Mark(int accountId, int postId, int floor, long time) {
			this.accountId = accountId;
			this.postId = postId;
			this.floor = floor;
			this.time = time;
		}
	}

	/** A report of a post (typeId 1) or a reply floor (typeId 2). */
	static class Report {
		final int id;
		final int accountId;
		final int typeId;
		final int reportType;
		final int postId;
		final int replyId;
		final long time;

		Report(int id, int accountId, int typeId, int reportType, int postId, int replyId, long time) {
			this.id = id;
			this.accountId = accountId;
			this.typeId = typeId;
			this.reportType = reportType;
			this.postId = postId;
			this.replyId = replyId;
			this.time = time;
		}
	}

	/**
	 * Something to tell toId: kind REPLY (replyType 1 a floor on his post, 2 a comment to him in a
	 * floor) or AT (an @nickname in a post (0), floor (1) or comment (2)). content is the new text,
	 * toContent the text answered.
	 */
	static class Event {
		static final String REPLY = "reply";
		static final String AT = "at";

		final int id;
		final String kind;
		final int replyType;
		final int fromId;
		final int toId;
		final int barId;
		final int postId;
		final int floor;
		final int replyId;
		final int commentId;
		final String content;
		final String toContent;
		final long time;
		boolean read;

		Event(int id, String kind, int replyType, int fromId, int toId, int barId, int postId, int floor, int replyId,
				int commentId, String content, String toContent, long time) {
			this.id = id;
			this.kind = kind;
			this.replyType = replyType;
			this.fromId = fromId;
			this.toId = toId;
			this.barId = barId;
			this.postId = postId;
			this.floor = floor;
			this.replyId = replyId;
			this.commentId = commentId;
			this.content = content;
			this.toContent = toContent;
			this.time = time;
		}
	}

	/** A news ("look") post from the seed. */
	static class News {
		final int id;
		final String title;
		final String content;
		final String barName;
		final String imgName;
		final int typeId;
		/** Seconds. */
		final long saveTime;

		News(int id, String title, String content, String barName, String imgName, int typeId, long saveTime) {
			this.id = id;
			this.title = title;
			this.content = content;
			this.barName = barName;
			this.imgName = imgName;
			this.typeId = typeId;
			this.saveTime = saveTime;
		}
	}

	static final long DAY = 24 * 60 * 60L;
	/** Comments a floor carries in its NextList and a page of 10102023 holds. */
	static final int COMMENTS_SHOWN = 10;

	final Store store;
	final Map<Integer, Bar> bars = new LinkedHashMap<Integer, Bar>();
	final Map<Integer, Post> posts = new LinkedHashMap<Integer, Post>();
	final Map<Integer, Post.Floor> floors = new LinkedHashMap<Integer, Post.Floor>();
	final Map<Integer, Post.Comment> comments = new LinkedHashMap<Integer, Post.Comment>();
	final List<Mark> loves = new ArrayList<Mark>();
	final List<Mark> collects = new ArrayList<Mark>();
	final List<Report> reports = new ArrayList<Report>();
	final List<Event> events = new ArrayList<Event>();
	/** System messages, oldest first (see Notice). */
	final List<Notice> notices = new ArrayList<Notice>();
	/** Bans in the bars, oldest first; lifted and ended ones stay. */
	final List<Ban> bans = new ArrayList<Ban>();
	/** Seed "groups": {id, name, typeId}. */
	final List<JSONObject> groups = new ArrayList<JSONObject>();
	/** Seed "carousel": {id, title, content, image}; image is a stored upload name. */
	final List<JSONObject> slides = new ArrayList<JSONObject>();
	/** Oldest first, so ids grow with time. */
	final List<News> news = new ArrayList<News>();

	ContentStore(Store store) {
		this.store = store;
		JSONObject seed = store.seed;
		long now = Store.nowSeconds();
		JSONArray seedBars = seed.getJSONArray("bars");
		for (int i = 0; seedBars != null && i < seedBars.size(); i++) {
			JSONObject item = seedBars.getJSONObject(i);
			Bar bar = new Bar(store.nextBarId++, item.getString("name"), 0, now);
			bar.summary = text(item.getString("summary"));
			bars.put(bar.id, bar);
		}
		JSONArray seedGroups = seed.getJSONArray("groups");
		for (int i = 0; seedGroups != null && i < seedGroups.size(); i++) {
			JSONObject item = seedGroups.getJSONObject(i);
			JSONObject group = new JSONObject(true);
			group.put("id", item.getIntValue("id"));
			group.put("name", item.getString("name"));
			group.put("typeId", item.containsKey("typeId") ? item.getIntValue("typeId") : 1);
			groups.add(group);
		}
		JSONArray seedSlides = seed.getJSONArray("carousel");
		for (int i = 0; seedSlides != null && i < seedSlides.size(); i++) {
			JSONObject item = seedSlides.getJSONObject(i);
			JSONObject slide = new JSONObject(true);
			slide.put("id", store.nextAdvId++);
			slide.put("title", item.getString("title"));
			slide.put("content", text(item.getString("content")));
			slide.put("image", slideImage(slide.getIntValue("id"), item.getString("color")));
			slides.add(slide);
		}
		JSONArray seedNews = seed.getJSONArray("news");
		List<JSONObject> items = new ArrayList<JSONObject>();
		for (int i = 0; seedNews != null && i < seedNews.size(); i++) {
			items.add(seedNews.getJSONObject(i));
		}
		Collections.sort(items, new Comparator<JSONObject>() {
			public int compare(JSONObject a, JSONObject b) {
				return b.getIntValue("daysAgo") - a.getIntValue("daysAgo");
			}
		});
		for (JSONObject item : items) {
			news.add(new News(store.nextAdvId++, item.getString("title"), text(item.getString("content")),
					text(item.getString("bar")), "", item.containsKey("typeId") ? item.getIntValue("typeId") : 1,
					now - item.getIntValue("daysAgo") * DAY));
		}
	}

	/** A plain PNG in the slide's colour, stored as an upload; its name. */
	private String slideImage(int id, String color) {
		String name = "slide" + id + ".png";
		try {
			BufferedImage image = new BufferedImage(640, 240, BufferedImage.TYPE_INT_RGB);
			int rgb = Color.decode(color == null ? "#808080" : color).getRGB();
			for (int y = 0; y < image.getHeight(); y++) {
				for (int x = 0; x < image.getWidth(); x++) {
					image.setRGB(x, y, rgb);
				}
			}
			File file = new File(store.dir, name);
			ImageIO.write(image, "png", file);
			store.uploads.put(name, file);
		} catch (Exception e) {
			System.out.println("Stand-in server: no image for slide " + id + ": " + e);
		}
		return name;
	}

	static String text(String value) {
		return value == null ? "" : value;
	}

	Bar bar(int id) {
		Bar bar = bars.get(id);
		if (bar == null) {
			throw new Fail("该贴宅不存在");
		}
		return bar;
	}

	Post post(int id) {
		Post post = posts.get(id);
		if (post == null) {
			throw new Fail("该帖子不存在或已被删除");
		}
		return post;
	}

	Post.Floor floor(int id) {
		Post.Floor floor = floors.get(id);
		if (floor == null) {
			throw new Fail("该楼层不存在或已被删除");
		}
		return floor;
	}

	Post.Comment comment(int id) {
		Post.Comment comment = comments.get(id);
		if (comment == null) {
			throw new Fail("该回复不存在或已被删除");
		}
		return comment;
	}

	/** A bar manager of the post's bar or a GM (level 100). */
	boolean canManage(Account account, Bar bar) {
		return account.gmLevel == 100 || bar.managerLevel(account.id) > 0;
	}

	// Levels: seed "levels" [{exp, name}], ascending; level n (from 1) starts at entry n-1's exp.

	private JSONArray levels() {
		JSONArray levels = store.seed.getJSONArray("levels");
		return levels == null ? new JSONArray() : levels;
	}

	int level(int experience) {
		JSONArray levels = levels();
		int level = 1;
		for (int i = 1; i < levels.size(); i++) {
			if (experience >= levels.getJSONObject(i).getIntValue("exp")) {
				level = i + 1;
			}
		}
		return level;
	}

	String levelName(int experience) {
		JSONArray levels = levels();
		return levels.isEmpty() ? "" : levels.getJSONObject(level(experience) - 1).getString("name");
	}

	/** The experience the next level starts at; at the top level, the top level's own. */
	int nextLevelExp(int experience) {
		JSONArray levels = levels();
		if (levels.isEmpty()) {
			return 0;
		}
		int level = level(experience);
		return levels.getJSONObject(Math.min(level, levels.size() - 1)).getIntValue("exp");
	}

	String managerName(int managerLevel) {
		JSONObject names = store.seed.getJSONObject("managerNames");
		return names == null || managerLevel == 0 ? "" : text(names.getString(String.valueOf(managerLevel)));
	}

	int experience(Bar bar, int accountId) {
		Bar.Member member = bar.members.get(accountId);
		return member == null ? 0 : member.experience;
	}

	/** The bar's posts by accountId, or all of them for 0. */
	int postCount(Bar bar, int accountId) {
		int count = 0;
		for (Post post : posts.values()) {
			if (post.bar == bar && (accountId == 0 || post.accountId == accountId)) {
				count++;
			}
		}
		return count;
	}

	/** Posts of the bar, latest reply first. */
	List<Post> barPosts(Bar bar) {
		List<Post> list = new ArrayList<Post>();
		for (Post post : posts.values()) {
			if (post.bar == bar) {
				list.add(post);
			}
		}
		Collections.sort(list, new Comparator<Post>() {
			public int compare(Post a, Post b) {
				return a.lastReplyTime == b.lastReplyTime ? b.id - a.id : (a.lastReplyTime < b.lastReplyTime ? 1 : -1);
			}
		});
		return list;
	}

	Mark mark(List<Mark> marks, int accountId, int postId) {
		for (Mark mark : marks) {
			if (mark.accountId == accountId && mark.postId == postId) {
				return mark;
			}
		}
		return null;
	}

	int markCount(List<Mark> marks, int postId) {
		int count = 0;
		for (Mark mark : marks) {
			if (mark.postId == postId) {
				count++;
			}
		}
		return count;
	}

	/** The posts of the account's marks, latest mark first, skipping deleted posts. */
	List<Post> markedPosts(List<Mark> marks, int accountId) {
		List<Post> list = new ArrayList<Post>();
		for (int i = marks.size() - 1; i >= 0; i--) {
			Mark mark = marks.get(i);
			if (mark.accountId == accountId && posts.containsKey(mark.postId)) {
				list.add(posts.get(mark.postId));
			}
		}
		return list;
	}

	boolean reported(int accountId, int typeId, int id) {
		for (Report report : reports) {
			if (report.accountId == accountId && report.typeId == typeId
					&& (typeId == 1 ? report.postId : report.replyId) == id) {
				return true;
			}
		}
		return false;
	}

	/** One page (pageindex from 1) of list. */
	static <T> List<T> page(List<T> list, int pageIndex, int pageSize, int defaultSize) {
		if (pageIndex < 1) {
			pageIndex = 1;
		}
		if (pageSize < 1) {
			pageSize = defaultSize;
		}
		int from = Math.min(list.size(), (pageIndex - 1) * pageSize);
		return list.subList(from, Math.min(list.size(), from + pageSize));
	}

	/** Refuses another viewer what the owner hides; the owner always sees his own. */
	void checkShown(Request r, int ownerId, boolean hidden) {
		if (store.accountById(ownerId) == null) {
			throw new Fail("该用户不存在");
		}
		if (hidden && (r.user == null || r.user.id != ownerId)) {
			throw new Fail("对方已设置隐私，无法查看");
		}
	}

	Account owner(int ownerId) {
		Account owner = store.accountById(ownerId);
		if (owner == null) {
			throw new Fail("该用户不存在");
		}
		return owner;
	}

	// Events for a message service.

	void reply(int replyType, int fromId, int toId, Post.Floor floor, int commentId, String content, String toContent) {
		if (toId == fromId || store.accountById(toId) == null) {
			return;
		}
		events.add(new Event(store.nextEventId++, Event.REPLY, replyType, fromId, toId, floor.post.bar.id,
				floor.post.id, floor.number, floor.id, commentId, content, toContent, Store.nowSeconds()));
	}

	/**
	 * An AT event for every account whose "@nickname" is in content (the longest nickname that
	 * follows each '@'), once each, never for the writer.
	 */
	void mentions(int type, int fromId, Post post, Post.Floor floor, int commentId, String content) {
		List<Integer> told = new ArrayList<Integer>();
		for (int at = content.indexOf('@'); at >= 0; at = content.indexOf('@', at + 1)) {
			Account found = null;
			for (Account account : store.accounts.values()) {
				String nick = account.nickName;
				if (nick != null && nick.length() > 0 && content.startsWith(nick, at + 1)
						&& (found == null || nick.length() > found.nickName.length())) {
					found = account;
				}
			}
			if (found != null && found.id != fromId && !told.contains(found.id)) {
				told.add(found.id);
				events.add(new Event(store.nextEventId++, Event.AT, type, fromId, found.id, post.bar.id, post.id,
						floor == null ? 1 : floor.number, floor == null ? 0 : floor.id, commentId, content, "",
						Store.nowSeconds()));
			}
		}
	}

	/** A system message to toId (0: everyone) about postId (0: none) in bar. */
	void notice(int typeId, int fromId, int toId, Bar bar, int postId, String text) {
		notices.add(new Notice(notices.size() + 1, typeId, fromId, toId, bar.id, postId, text, Store.nowSeconds()));
	}

	/** accountId's ban in bar that still holds, or null. */
	Ban ban(Bar bar, int accountId) {
		for (Ban ban : bans) {
			if (ban.barId == bar.id && ban.accountId == accountId && ban.holds()) {
				return ban;
			}
		}
		return null;
	}

	/** Refuses a banned account's posts, floors and comments in the bar. */
	void checkNotBanned(Bar bar, Account account) {
		Ban ban = ban(bar, account.id);
		if (ban != null) {
			throw new Fail("你已被本宅禁言，解封时间：" + Store.format("yyyy-MM-dd HH:mm", ban.enableTime * 1000L));
		}
	}

	// What the app's beans read.

	/** The PostBarStickData bean: the bar, and the viewer's standing in it (none for null). */
	JSONObject toStickData(Bar bar, Account viewer) {
		Bar.Member member = viewer == null ? null : bar.members.get(viewer.id);
		int experience = member == null ? 0 : member.experience;
		JSONObject json = new JSONObject(true);
		json.put("PostBarID", bar.id);
		json.put("PostBarName", bar.name);
		json.put("PostBarIcon", bar.icon);
		json.put("PostBarSummary", bar.summary);
		json.put("PostsCount", postCount(bar, 0));
		json.put("FollowCount", bar.followCount());
		JSONObject rules = store.seed.getJSONObject("managerRules");
		JSONObject high = rules == null ? null : rules.getJSONObject("high");
		JSONObject low = rules == null ? null : rules.getJSONObject("low");
		json.put("HighUserLevel", high == null ? 0 : high.getIntValue("level"));
		json.put("HighPostsCount", high == null ? 0 : high.getIntValue("posts"));
		json.put("HighAddInDay", high == null ? 0 : high.getIntValue("days"));
		json.put("LowUserLevel", low == null ? 0 : low.getIntValue("level"));
		json.put("LowPostsCount", low == null ? 0 : low.getIntValue("posts"));
		json.put("LowAddInDay", low == null ? 0 : low.getIntValue("days"));
		json.put("AccountID", viewer == null ? 0 : viewer.id);
		// 0 follows, 1 does not (PostBarActivity, SeePostbarInfoActivity).
		json.put("MemberState", member != null && member.following ? 0 : 1);
		json.put("Experience", experience);
		json.put("NextLevelExp", nextLevelExp(experience));
		json.put("MemberLevel", level(experience));
		json.put("LevelName", levelName(experience));
		int managerLevel = member == null ? 0 : member.managerLevel;
		json.put("ManagerLevel", managerLevel);
		json.put("ManagerName", managerName(managerLevel));
		json.put("CheckinsDate", member == null ? 0 : member.checkinsDate);
		json.put("LastCheckinsCount", member == null ? 0 : member.lastCheckinsCount);
		json.put("CheckHistory", member == null ? 0 : member.totalCheckins);
		json.put("PostCounts", viewer == null ? 0 : postCount(bar, viewer.id));
		json.put("addInTime", member != null && member.following
				? Store.format("yyyy-MM-dd HH:mm:ss", member.followTime * 1000L) : "");
		json.put("addExp", 0);
		json.put("addCount", 0);
		return json;
	}

	/** The RecommendPostBar bean, with the viewer's follow state and level (viewer 0: none). */
	JSONObject toRecommendBar(Bar bar, int viewerId) {
		Bar.Member member = bar.members.get(viewerId);
		JSONObject json = new JSONObject(true);
		json.put("postBarId", bar.id);
		json.put("postBarName", bar.name);
		json.put("postBarIcon", bar.icon);
		json.put("postBarSummary", bar.summary);
		json.put("followCount", bar.followCount());
		json.put("postsCount", postCount(bar, 0));
		json.put("isFollow", member != null && member.following);
		json.put("memberLevel", level(member == null ? 0 : member.experience));
		json.put("checkinsDate", member == null ? 0 : member.checkinsDate);
		return json;
	}

	JSONArray toRecommendBars(List<Bar> list, int viewerId) {
		JSONArray array = new JSONArray();
		for (Bar bar : list) {
			array.add(toRecommendBar(bar, viewerId));
		}
		return array;
	}

	/** The CardPost bean; isLove, isCollect and isReport are the viewer's (0: none). */
	JSONObject toCardPost(Post post, int viewerId) {
		Account author = store.accountById(post.accountId);
		JSONObject json = new JSONObject(true);
		json.put("postId", post.id);
		json.put("postBarId", post.bar.id);
		json.put("postBarName", post.bar.name);
		json.put("accountId", post.accountId);
		json.put("nickName", author == null ? "" : author.nickName);
		json.put("accountIcon", author == null ? "" : author.iconUrl);
		json.put("accountSex", author == null ? 0 : author.sex);
		json.put("memberLevel", String.valueOf(level(experience(post.bar, post.accountId))));
		json.put("postTitle", post.title);
		json.put("postContent", post.content);
		json.put("imgCount", post.imgCount());
		json.put("imgName", post.imgName);
		json.put("isGifts", post.essence);
		json.put("isTop", post.top);
		json.put("replyCount", post.floors.size());
		json.put("lastReplyTime", post.lastReplyTime);
		json.put("loveCount", markCount(loves, post.id));
		json.put("postPosition", post.position);
		json.put("createTime", post.createTime);
		json.put("isoff", 0);
		json.put("isLove", mark(loves, viewerId, post.id) != null);
		json.put("isCollect", mark(collects, viewerId, post.id) != null);
		json.put("isReport", reported(viewerId, 1, post.id));
		return json;
	}

	JSONArray toCardPosts(List<Post> list, int viewerId) {
		JSONArray array = new JSONArray();
		for (Post post : list) {
			array.add(toCardPost(post, viewerId));
		}
		return array;
	}

	/** The ReplyFloor bean with its first comments (NextList, at most COMMENTS_SHOWN). */
	JSONObject toReplyFloor(Post.Floor floor, int viewerId) {
		Account author = store.accountById(floor.accountId);
		JSONObject json = new JSONObject(true);
		json.put("replyId", floor.id);
		json.put("postId", floor.post.id);
		json.put("releaseAccountId", floor.post.accountId);
		json.put("replyAccountId", floor.accountId);
		json.put("replyName", author == null ? "" : author.nickName);
		json.put("replyIcon", author == null ? "" : author.iconUrl);
		json.put("replySex", author == null ? 0 : author.sex);
		json.put("replyMemberLevel", level(experience(floor.post.bar, floor.accountId)));
		json.put("content", floor.content);
		json.put("postFloor", floor.number);
		json.put("imgCount", floor.imgName.length() == 0 ? 0 : floor.imgName.split("\\|").length);
		json.put("imgName", floor.imgName);
		json.put("replyCount", floor.comments.size());
		json.put("state", 0);
		json.put("postPosition", floor.position);
		json.put("replyTime", floor.time);
		JSONArray next = new JSONArray();
		for (int i = 0; i < floor.comments.size() && i < COMMENTS_SHOWN; i++) {
			next.add(toCommentFloor(floor.comments.get(i)));
		}
		json.put("NextList", next);
		json.put("isReport", reported(viewerId, 2, floor.id));
		return json;
	}

	/** The CommentFloor bean. */
	JSONObject toCommentFloor(Post.Comment comment) {
		Account from = store.accountById(comment.fromId);
		Account to = store.accountById(comment.toId);
		JSONObject json = new JSONObject(true);
		json.put("nextReplyId", comment.id);
		json.put("replyId", comment.floor.id);
		json.put("fromAccountId", comment.fromId);
		json.put("fromName", from == null ? "" : from.nickName);
		json.put("toAccountId", comment.toId);
		json.put("toName", to == null ? "" : to.nickName);
		json.put("content", comment.content);
		json.put("state", 0);
		json.put("replyPosition", comment.position);
		json.put("createIp", comment.ip);
		json.put("createImei", comment.imei);
		json.put("createTime", comment.time);
		return json;
	}

	/** The MemberRanking bean. */
	JSONObject toMemberRanking(Bar bar, Bar.Member member) {
		Account account = store.accountById(member.accountId);
		JSONObject json = new JSONObject(true);
		json.put("postBarId", bar.id);
		json.put("accountId", member.accountId);
		json.put("nickName", account == null ? "" : account.nickName);
		json.put("accountIcon", account == null ? "" : account.iconUrl);
		json.put("accountSex", account == null ? 0 : account.sex);
		json.put("experience", String.valueOf(member.experience));
		json.put("memberLevel", level(member.experience));
		json.put("levelName", levelName(member.experience));
		json.put("managerLevel", member.managerLevel);
		json.put("managerName", managerName(member.managerLevel));
		return json;
	}

	/** The NewsPost bean. */
	JSONObject toNewsPost(News item) {
		JSONObject json = new JSONObject(true);
		json.put("advId", item.id);
		json.put("Ptitle", item.title);
		json.put("Pcontent", item.content);
		json.put("imgCount", item.imgName.length() == 0 ? 0 : item.imgName.split("\\|").length);
		json.put("imgName", item.imgName);
		json.put("PostBarName", item.barName);
		json.put("typeId", item.typeId);
		json.put("replyCounts", 0);
		json.put("loveCounts", 0);
		json.put("saveTime", item.saveTime);
		return json;
	}

	/** Seconds at the start of today. */
	static long todayStart() {
		Calendar day = Calendar.getInstance();
		day.set(Calendar.HOUR_OF_DAY, 0);
		day.set(Calendar.MINUTE, 0);
		day.set(Calendar.SECOND, 0);
		day.set(Calendar.MILLISECOND, 0);
		return day.getTimeInMillis() / 1000L;
	}
}
