// Stand-in for the app's backend (see StandInServer): pbcollect.do, collected posts.
package standin;

import com.alibaba.fastjson.JSONObject;

/**
 * pbcollect.do: collect and uncollect a post, my collection, and another user's collection
 * (hidden from others by his privacy switch).
 */
class CollectService implements Service {

	private final ContentStore content;

	CollectService(ContentStore content) {
		this.content = content;
	}

	public Reply handle(Request r) throws Exception {
		switch (r.servicecode()) {
		case 10102039:
			return mine(r);
		case 10102041:
			return collect(r);
		case 10102070:
			return others(r);
		default:
			throw new Fail("未知的服务");
		}
	}

	/** 10102039: {"AckList": a page of my collected posts, latest first}. */
	private Reply mine(Request r) {
		Account account = r.me();
		JSONObject out = new JSONObject(true);
		out.put("AckList", content.toCardPosts(ContentStore.page(content.markedPosts(content.collects, account.id),
				r.intv("pageindex"), r.intv("pagesize"), 20), account.id));
		return Reply.ok("", out);
	}

	/** 10102041: postsid, reqtype 1 collect (at cpostfloor), 2 uncollect. */
	private Reply collect(Request r) {
		Account account = r.me();
		int postId = r.intv("postsid");
		ContentStore.Mark mark = content.mark(content.collects, account.id, postId);
		if (r.intv("reqtype") == 2) {
			if (mark == null) {
				throw new Fail("还没有收藏该帖子");
			}
			content.collects.remove(mark);
			return Reply.ok("已取消收藏");
		}
		content.post(postId);
		if (mark != null) {
			throw new Fail("已经收藏过该帖子");
		}
		content.collects.add(new ContentStore.Mark(account.id, postId, r.intv("cpostfloor"), Store.nowSeconds()));
		return Reply.ok("收藏成功");
	}

	/** 10102070: {"MyCollectPost": otheraccountid's collected posts}, unless he hides them. */
	private Reply others(Request r) {
		int otherId = r.intv("otheraccountid");
		content.checkShown(r, otherId, content.owner(otherId).collectHide);
		JSONObject out = new JSONObject(true);
		out.put("MyCollectPost", content.toCardPosts(ContentStore.page(content.markedPosts(content.collects, otherId),
				r.intv("pageindex"), r.intv("pagesize"), 15), r.user == null ? 0 : r.user.id));
		return Reply.ok("", out);
	}
}
