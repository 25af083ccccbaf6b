// Stand-in for the app's backend (see StandInServer): search/searchUser_get*ByName.action, the search pages.
package standin;

import java.util.ArrayList;
import java.util.List;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * The four search pages: "data" holds accountId, accountToken (md5(clientkey + currentTimeMillis),
 * checked by StandInServer), currentTimeMillis and searchStr, matched (ignoring case) anywhere in
 * nicknames (AccountList), post titles and texts (LikePostList, newest first), bar names
 * (ShowPBList, with BoolValue true when a bar has exactly that name) or news titles and texts
 * (LookList, newest first).
 */
class SearchService implements Service {

	static final int USERS = 1;
	static final int POSTS = 2;
	static final int BARS = 3;
	static final int NEWS = 4;

	private final Store store;
	private final ContentStore content;
	private final int kind;

	SearchService(Store store, ContentStore content, int kind) {
		this.store = store;
		this.content = content;
		this.kind = kind;
	}

	private static boolean matches(String text, String key) {
		return text != null && text.toLowerCase().contains(key);
	}

	public Reply handle(Request r) throws Exception {
		Account account = r.me();
		String search = r.need("searchStr", "请输入搜索内容");
		String key = search.toLowerCase();
		JSONObject out = new JSONObject(true);
		if (kind == USERS) {
			JSONArray users = new JSONArray();
			for (Account other : store.accounts.values()) {
				if (matches(other.nickName, key)) {
					users.add(other.toFriendsInfo());
				}
			}
			out.put("AccountList", users);
		} else if (kind == POSTS) {
			List<Post> posts = new ArrayList<Post>();
			for (Post post : content.posts.values()) {
				if (matches(post.title, key) || matches(post.content, key)) {
					posts.add(0, post);
				}
			}
			// The search web service sends lastReplyTime in milliseconds (PostAdapter formats it so).
			JSONArray cards = content.toCardPosts(posts, account.id);
			for (int i = 0; i < cards.size(); i++) {
				cards.getJSONObject(i).put("lastReplyTime", cards.getJSONObject(i).getLongValue("lastReplyTime") * 1000L);
			}
			out.put("LikePostList", cards);
		} else if (kind == BARS) {
			List<Bar> bars = new ArrayList<Bar>();
			boolean exact = false;
			for (Bar bar : content.bars.values()) {
				if (matches(bar.name, key)) {
					bars.add(bar);
					exact |= bar.name.equalsIgnoreCase(search);
				}
			}
			out.put("BoolValue", exact);
			out.put("ShowPBList", content.toRecommendBars(bars, account.id));
		} else {
			JSONArray news = new JSONArray();
			for (ContentStore.News item : content.news) {
				if (matches(item.title, key) || matches(item.content, key)) {
					news.add(0, content.toNewsPost(item));
				}
			}
			out.put("LookList", news);
		}
		return Reply.ok("", out);
	}
}
