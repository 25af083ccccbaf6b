// Stand-in for the app's backend (see StandInServer): useraction.do, the caller's praised and collected post ids.
package standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * useraction.do 10103001: {"LoveIDList": [{"PostID": id}, ...], "CollectIDList": [...]}, the
 * posts the caller praised and collected (deleted posts left out), in the order he did it.
 */
class UserActionService implements Service {

	private final ContentStore content;

	UserActionService(ContentStore content) {
		this.content = content;
	}

	public Reply handle(Request r) throws Exception {
		if (r.servicecode() != 10103001) {
			throw new Fail("未知的服务");
		}
		Account account = r.me();
		JSONObject out = new JSONObject(true);
		out.put("LoveIDList", ids(content.loves, account.id));
		out.put("CollectIDList", ids(content.collects, account.id));
		return Reply.ok("", out);
	}

	private JSONArray ids(Iterable<ContentStore.Mark> marks, int accountId) {
		JSONArray array = new JSONArray();
		for (ContentStore.Mark mark : marks) {
			if (mark.accountId == accountId && content.posts.containsKey(mark.postId)) {
				JSONObject id = new JSONObject(true);
				id.put("PostID", mark.postId);
				array.add(id);
			}
		}
		return array;
	}
}
