// Stand-in for the app's backend (see StandInServer): look.do, the home page's groups, carousel and news.
package standin;

import java.util.ArrayList;
import java.util.List;

import com.alibaba.fastjson.JSONObject;

/**
 * look.do: the seeded groups (10102047), carousel slides (10102051), the first news ids of today,
 * the last seven and the last thirty days (10102064) and the news posts of an id list (10102065).
 */
class LookService implements Service {

	private final ContentStore content;

	LookService(ContentStore content) {
		this.content = content;
	}

	public Reply handle(Request r) throws Exception {
		switch (r.servicecode()) {
		case 10102047:
			return groups(r);
		case 10102051:
			return carousel(r);
		case 10102064:
			return firstIds(r);
		case 10102065:
			return newsList(r);
		default:
			throw new Fail("未知的服务");
		}
	}

	/** {"GroupList": [{GroupID, GroupName}]} of the groups of typeid. */
	private Reply groups(Request r) {
		int typeId = r.intv("typeid");
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (JSONObject group : content.groups) {
			if (group.getIntValue("typeId") == typeId) {
				JSONObject json = new JSONObject(true);
				json.put("GroupID", group.getIntValue("id"));
				json.put("GroupName", group.getString("name"));
				list.add(json);
			}
		}
		JSONObject out = new JSONObject(true);
		out.put("GroupList", list);
		return Reply.ok("", out);
	}

	/** {"CrouselList": [...]} (the app's spelling); ImgName is a full URL, shown as it is. */
	private Reply carousel(Request r) {
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (JSONObject slide : content.slides) {
			JSONObject json = new JSONObject(true);
			json.put("advId", slide.getIntValue("id"));
			json.put("imgName", r.root + "upload/" + slide.getString("image"));
			json.put("Ptitle", slide.getString("title"));
			json.put("Pcontent", slide.getString("content"));
			list.add(json);
		}
		JSONObject out = new JSONObject(true);
		out.put("CrouselList", list);
		return Reply.ok("", out);
	}

	/** The first id saved since then (seconds), 0 for none. */
	private int firstSince(long since) {
		for (ContentStore.News item : content.news) {
			if (item.saveTime >= since) {
				return item.id;
			}
		}
		return 0;
	}

	private Reply firstIds(Request r) {
		long today = ContentStore.todayStart();
		JSONObject out = new JSONObject(true);
		out.put("NowFirstAdvID", firstSince(today));
		out.put("SevenDaysFirstID", firstSince(today - 6 * ContentStore.DAY));
		out.put("ThirtyDaysFirstID", firstSince(today - 29 * ContentStore.DAY));
		return Reply.ok("", out);
	}

	/** idlist "3,17,": {"LookList": those that exist, in list order}. */
	private Reply newsList(Request r) {
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (String id : ContentStore.text(r.str("idlist")).split(",")) {
			for (ContentStore.News item : content.news) {
				if (id.trim().equals(String.valueOf(item.id))) {
					list.add(content.toNewsPost(item));
				}
			}
		}
		JSONObject out = new JSONObject(true);
		out.put("LookList", list);
		return Reply.ok("", out);
	}
}
