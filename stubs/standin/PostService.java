// Stand-in for the app's backend (see StandInServer): posts.do, posts, reply floors and their comments.
package standin;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * posts.do: publish and delete posts, reply floors and floor comments, praise, top and essence,
 * the bar's lists, a post with its floors, and one user's posts, liked and commented posts
 * (hidden from others by his privacy switches). Replies and @nickname mentions are recorded as
 * events (ContentStore) for the messages, a manager's deletion and a pin as system messages; an
 * account banned in the bar (pblock.do) can't post, reply or comment there.
 */
class PostService implements Service {

	/** Floors a page of 10102078 holds. */
	static final int FLOORS_PER_PAGE = 10;

	private final Store store;
	private final ContentStore content;

	PostService(Store store, ContentStore content) {
		this.store = store;
		this.content = content;
	}

	public Reply handle(Request r) throws Exception {
		switch (r.servicecode()) {
		case 10102014:
			return publish(r);
		case 10102015:
			return deletePost(r);
		case 10102016:
			return reply(r);
		case 10102017:
			return deleteFloor(r);
		case 10102018:
			return comment(r);
		case 10102019:
			return deleteComment(r);
		case 10102020:
			return praise(r);
		case 10102021:
			return topPosts(r);
		case 10102022:
			return postList(r);
		case 10102023:
			return comments(r);
		case 10102031:
			return oneFloor(r);
		case 10102032:
			return setState(r);
		case 10102043:
			return essencePosts(r);
		case 10102068:
			return usersPosts(r);
		case 10102071:
			return likedPosts(r);
		case 10102072:
			return commentedPosts(r);
		case 10102077:
			return detail(r);
		case 10102078:
			return floors(r);
		default:
			throw new Fail("未知的服务");
		}
	}

	/** The image names an upload returned ("a.jpg|b.jpg"), blanks dropped. */
	private static String images(Request r) {
		StringBuilder names = new StringBuilder();
		for (String name : ContentStore.text(r.str("imgname")).split("\\|")) {
			if (name.trim().length() > 0) {
				if (names.length() > 0) {
					names.append('|');
				}
				names.append(name.trim());
			}
		}
		return names.toString();
	}

	private static int viewer(Request r) {
		return r.user != null ? r.user.id : r.intv("accountid");
	}

	/** 10102014: posttitle, postcontent and/or imgname (names from upload.do), addposition. */
	private Reply publish(Request r) {
		Account account = r.me();
		Bar bar = content.bar(r.intv("postbarid"));
		content.checkNotBanned(bar, account);
		String title = r.need("posttitle", "标题不可为空");
		String text = ContentStore.text(r.str("postcontent"));
		String images = images(r);
		if (text.trim().length() == 0 && images.length() == 0) {
			throw new Fail("内容或图片不能为空");
		}
		Post post = new Post(store.nextPostId++, bar, account.id, title, text, images,
				ContentStore.text(r.str("addposition")), Store.nowSeconds());
		content.posts.put(post.id, post);
		content.mentions(0, account.id, post, null, 0, title + " " + text);
		return Reply.ok("发帖成功", String.valueOf(post.id));
	}

	/** 10102015: by its author, a manager of its bar or a GM. */
	private Reply deletePost(Request r) {
		Account account = r.me();
		Post post = content.post(r.intv("postid"));
		if (post.accountId != account.id && !content.canManage(account, post.bar)) {
			throw new Fail("没有删除该帖子的权限");
		}
		content.posts.remove(post.id);
		for (Post.Floor floor : post.floors) {
			forget(floor);
		}
		if (post.accountId != account.id) {
			content.notice(Notice.POST_DELETED, account.id, post.accountId, post.bar, post.id,
					"你在「" + post.bar.name + "」的帖子《" + post.title + "》已被宅主删除");
		}
		return Reply.ok("删除成功");
	}

	private void forget(Post.Floor floor) {
		content.floors.remove(floor.id);
		for (Post.Comment comment : floor.comments) {
			content.comments.remove(comment.id);
		}
	}

	/** 10102016: a new floor (content and/or imgname); OutValue is the floor (ReplyFloor). */
	private Reply reply(Request r) {
		Account account = r.me();
		Post post = content.post(r.intv("postid"));
		content.checkNotBanned(post.bar, account);
		String text = ContentStore.text(r.str("content"));
		String images = images(r);
		if (text.trim().length() == 0 && images.length() == 0) {
			throw new Fail("内容或图片不能为空");
		}
		long now = Store.nowSeconds();
		Post.Floor floor = new Post.Floor(store.nextReplyId++, post, account.id, text, images,
				ContentStore.text(r.str("addposition")), ++post.lastFloor, now);
		post.floors.add(floor);
		post.lastReplyTime = now;
		content.floors.put(floor.id, floor);
		content.reply(1, account.id, post.accountId, floor, 0, text, post.title);
		content.mentions(1, account.id, post, floor, 0, text);
		return Reply.ok("回复成功", content.toReplyFloor(floor, account.id));
	}

	/** 10102017: by its author, a manager of the bar or a GM. */
	private Reply deleteFloor(Request r) {
		Account account = r.me();
		Post.Floor floor = content.floor(r.intv("replyid"));
		if (floor.accountId != account.id && !content.canManage(account, floor.post.bar)) {
			throw new Fail("没有删除该楼层的权限");
		}
		floor.post.floors.remove(floor);
		forget(floor);
		return Reply.ok("删除成功");
	}

	/** 10102018: a comment in floor replyid to toaccountid (the floor's author when unknown). */
	private Reply comment(Request r) {
		Account account = r.me();
		Post.Floor floor = content.floor(r.intv("replyid"));
		content.checkNotBanned(floor.post.bar, account);
		String text = r.need("content", "内容不能为空");
		int toId = r.intv("toaccountid");
		if (store.accountById(toId) == null) {
			toId = floor.accountId;
		}
		long now = Store.nowSeconds();
		Post.Comment comment = new Post.Comment(store.nextCommentId++, floor, account.id, toId, text,
				ContentStore.text(r.str("addposition")), r.remoteIp, ContentStore.text(r.str("imeistr")), now);
		floor.comments.add(comment);
		floor.post.lastReplyTime = now;
		content.comments.put(comment.id, comment);
		String answered = floor.content;
		for (int i = floor.comments.size() - 2; i >= 0; i--) {
			if (floor.comments.get(i).fromId == toId) {
				answered = floor.comments.get(i).content;
				break;
			}
		}
		content.reply(2, account.id, toId, floor, comment.id, text, answered);
		content.mentions(2, account.id, floor.post, floor, comment.id, text);
		return Reply.ok("回复成功");
	}

	/** 10102019: by its author, a manager of the bar or a GM. */
	private Reply deleteComment(Request r) {
		Account account = r.me();
		Post.Comment comment = content.comment(r.intv("nextreplyid"));
		if (comment.fromId != account.id && !content.canManage(account, comment.floor.post.bar)) {
			throw new Fail("没有删除该回复的权限");
		}
		comment.floor.comments.remove(comment);
		content.comments.remove(comment.id);
		return Reply.ok("删除成功");
	}

	/** 10102020: reqtype 1 praise, 2 take it back. */
	private Reply praise(Request r) {
		Account account = r.me();
		Post post = content.post(r.intv("postid"));
		ContentStore.Mark mark = content.mark(content.loves, account.id, post.id);
		if (r.intv("reqtype") == 2) {
			if (mark == null) {
				throw new Fail("还没有赞过该帖子");
			}
			content.loves.remove(mark);
			return Reply.ok("已取消点赞");
		}
		if (mark != null) {
			throw new Fail("已经赞过该帖子");
		}
		content.loves.add(new ContentStore.Mark(account.id, post.id, 0, Store.nowSeconds()));
		return Reply.ok("点赞成功");
	}

	private Reply cards(List<Post> list, Request r, int defaultSize, String key) {
		JSONObject out = new JSONObject(true);
		out.put(key, content.toCardPosts(ContentStore.page(list, r.intv("pageindex"), r.intv("pagesize"),
				defaultSize), viewer(r)));
		return Reply.ok("", out);
	}

	/** 10102021: {"NormalPostList": the bar's pinned posts}. */
	private Reply topPosts(Request r) {
		List<Post> list = new ArrayList<Post>();
		for (Post post : content.barPosts(content.bar(r.intv("postbarid")))) {
			if (post.top) {
				list.add(post);
			}
		}
		return cards(list, r, 3, "NormalPostList");
	}

	/** 10102022: {"NormalPostList": a page of the bar's other posts, latest reply first}. */
	private Reply postList(Request r) {
		List<Post> list = new ArrayList<Post>();
		for (Post post : content.barPosts(content.bar(r.intv("postbarid")))) {
			if (!post.top) {
				list.add(post);
			}
		}
		return cards(list, r, 20, "NormalPostList");
	}

	/** 10102043: {"NormalPostList": a page of the bar's essence posts}. */
	private Reply essencePosts(Request r) {
		List<Post> list = new ArrayList<Post>();
		for (Post post : content.barPosts(content.bar(r.intv("postbarid")))) {
			if (post.essence) {
				list.add(post);
			}
		}
		return cards(list, r, 20, "NormalPostList");
	}

	/**
	 * 10102023: {"NextReplyList": the floor's comments made after lastcreatetime (seconds), oldest
	 * first, a page of COMMENTS_SHOWN; a page never splits one second, so the cursor loses none}.
	 */
	private Reply comments(Request r) {
		Post.Floor floor = content.floor(r.intv("replyid"));
		long after = r.data.getLongValue("lastcreatetime");
		JSONArray page = new JSONArray();
		long lastTime = -1;
		for (Post.Comment comment : floor.comments) {
			if (comment.time <= after) {
				continue;
			}
			if (page.size() >= ContentStore.COMMENTS_SHOWN && comment.time != lastTime) {
				break;
			}
			page.add(content.toCommentFloor(comment));
			lastTime = comment.time;
		}
		JSONObject out = new JSONObject(true);
		out.put("NextReplyList", page);
		return Reply.ok("", out);
	}

	/** 10102031: one floor (ReplyFloor). */
	private Reply oneFloor(Request r) {
		return Reply.ok("", content.toReplyFloor(content.floor(r.intv("replyid")), viewer(r)));
	}

	/** 10102032: typeid 1 pin, 2 unpin, 3 essence, 4 no essence; big owners of the bar and GMs. */
	private Reply setState(Request r) {
		Account account = r.me();
		Post post = content.post(r.intv("postid"));
		if (account.gmLevel != 100 && post.bar.managerLevel(account.id) != 1) {
			throw new Fail("没有操作权限");
		}
		switch (r.intv("typeid")) {
		case 1:
			post.top = true;
			// A pinned post is broadcast to the bar's followers (system message type 5, which opens it).
			for (Bar.Member member : post.bar.members.values()) {
				if (member.following && member.accountId != account.id) {
					content.notice(Notice.BROADCAST, account.id, member.accountId, post.bar, post.id,
							"「" + post.bar.name + "」置顶了帖子《" + post.title + "》");
				}
			}
			return Reply.ok("置顶成功");
		case 2:
			post.top = false;
			return Reply.ok("已取消置顶");
		case 3:
			post.essence = true;
			return Reply.ok("加精成功");
		case 4:
			post.essence = false;
			return Reply.ok("已取消加精");
		default:
			throw new Fail("参数错误");
		}
	}

	/** Newest first. */
	private static void byCreateTime(List<Post> list) {
		Collections.sort(list, new Comparator<Post>() {
			public int compare(Post a, Post b) {
				return b.id - a.id;
			}
		});
	}

	/** 10102068: {"MyPList": otheraccountid's posts, newest first}, unless he hides them. */
	private Reply usersPosts(Request r) {
		int otherId = r.intv("otheraccountid");
		content.checkShown(r, otherId, content.owner(otherId).postHide);
		List<Post> list = new ArrayList<Post>();
		for (Post post : content.posts.values()) {
			if (post.accountId == otherId) {
				list.add(post);
			}
		}
		byCreateTime(list);
		return cards(list, r, 15, "MyPList");
	}

	/** 10102071: {"LoveList": the posts otheraccountid praised, latest first}, unless he hides them. */
	private Reply likedPosts(Request r) {
		int otherId = r.intv("otheraccountid");
		content.checkShown(r, otherId, content.owner(otherId).loveHide);
		return cards(content.markedPosts(content.loves, otherId), r, 15, "LoveList");
	}

	/**
	 * 10102072: {"MyReplyList": the posts otheraccountid wrote floors or comments in, latest first},
	 * unless he hides them.
	 */
	private Reply commentedPosts(Request r) {
		int otherId = r.intv("otheraccountid");
		content.checkShown(r, otherId, content.owner(otherId).replyHide);
		Map<Post, Long> latest = new LinkedHashMap<Post, Long>();
		for (Post.Floor floor : content.floors.values()) {
			if (floor.accountId == otherId) {
				latest(latest, floor.post, floor.time);
			}
		}
		for (Post.Comment comment : content.comments.values()) {
			if (comment.fromId == otherId) {
				latest(latest, comment.floor.post, comment.time);
			}
		}
		final Map<Post, Long> times = latest;
		List<Post> list = new ArrayList<Post>(latest.keySet());
		Collections.sort(list, new Comparator<Post>() {
			public int compare(Post a, Post b) {
				long ta = times.get(a);
				long tb = times.get(b);
				return ta == tb ? b.id - a.id : (ta < tb ? 1 : -1);
			}
		});
		return cards(list, r, 15, "MyReplyList");
	}

	private static void latest(Map<Post, Long> latest, Post post, long time) {
		Long known = latest.get(post);
		if (known == null || known < time) {
			latest.put(post, time);
		}
	}

	/** 10102077: the post (CardPost), with accountid's praise, collection and report. */
	private Reply detail(Request r) {
		return Reply.ok("", content.toCardPost(content.post(r.intv("postid")), viewer(r)));
	}

	/**
	 * 10102078: {"ReplyList": a page of floors after lastfloor; ordertype 1 ascending, 2 descending
	 * (lastfloor 0: from the newest)}.
	 */
	private Reply floors(Request r) {
		Post post = content.post(r.intv("postid"));
		int last = r.intv("lastfloor");
		boolean descending = r.intv("ordertype") == 2;
		List<Post.Floor> list = new ArrayList<Post.Floor>(post.floors);
		if (descending) {
			Collections.reverse(list);
		}
		JSONArray page = new JSONArray();
		int viewerId = viewer(r);
		for (Post.Floor floor : list) {
			boolean after = descending ? (last == 0 || floor.number < last) : floor.number > last;
			if (after && page.size() < FLOORS_PER_PAGE) {
				page.add(content.toReplyFloor(floor, viewerId));
			}
		}
		JSONObject out = new JSONObject(true);
		out.put("ReplyList", page);
		return Reply.ok("", out);
	}
}
