// Stand-in for the app's backend (see StandInServer): postbar.do, bars, follows and bar check-in.
package standin;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import com.alibaba.fastjson.JSONObject;

/**
 * postbar.do: create, follow, unfollow, daily check-in, followed and recommended bars, profile
 * edits (kept for review), the bar profile with the caller's standing, member ranking and the bars
 * another user follows.
 */
class BarService implements Service {

	private final Store store;
	private final ContentStore content;

	BarService(Store store, ContentStore content) {
		this.store = store;
		this.content = content;
	}

	public Reply handle(Request r) throws Exception {
		switch (r.servicecode()) {
		case 10102002:
			return create(r);
		case 10102005:
			return follow(r);
		case 10102006:
			return unfollow(r);
		case 10102007:
			return checkIn(r);
		case 10102008:
			return followed(r);
		case 10102009:
			return recommended(r);
		case 10102027:
			return edit(r);
		case 10102030:
			return profile(r);
		case 10102044:
			return ranking(r);
		case 10102069:
			return othersBars(r);
		default:
			throw new Fail("未知的服务");
		}
	}

	/** 10102002: a new bar named postbarname; its creator follows it as its big owner. */
	private Reply create(Request r) {
		Account account = r.me();
		String name = r.need("postbarname", "贴宅名称不能为空");
		for (Bar bar : content.bars.values()) {
			if (bar.name.equalsIgnoreCase(name)) {
				throw new Fail("该贴宅已存在");
			}
		}
		long now = Store.nowSeconds();
		Bar bar = new Bar(store.nextBarId++, name, account.id, now);
		Bar.Member member = bar.member(account.id);
		member.following = true;
		member.followTime = now;
		member.managerLevel = 1;
		content.bars.put(bar.id, bar);
		return Reply.ok("创建成功", content.toRecommendBar(bar, account.id));
	}

	/** 10102005 */
	private Reply follow(Request r) {
		Account account = r.me();
		Bar bar = content.bar(r.intv("postbarid"));
		if (bar.follows(account.id)) {
			throw new Fail("已关注该宅圈");
		}
		Bar.Member member = bar.member(account.id);
		member.following = true;
		member.followTime = Store.nowSeconds();
		return Reply.ok("关注成功");
	}

	/** 10102006: the check-in streak starts again (as the app's confirm dialog says). */
	private Reply unfollow(Request r) {
		Account account = r.me();
		Bar bar = content.bar(r.intv("postbarid"));
		if (!bar.follows(account.id)) {
			throw new Fail("未关注此宅圈");
		}
		Bar.Member member = bar.member(account.id);
		member.following = false;
		member.lastCheckinsCount = 0;
		return Reply.ok("取消关注成功");
	}

	/**
	 * 10102007: followers, once a day; seed "barSignInExp" experience; the streak grows when the
	 * last check-in was yesterday. OutValue is the PostBarStickData with addExp.
	 */
	private Reply checkIn(Request r) {
		Account account = r.me();
		Bar bar = content.bar(r.intv("postbarid"));
		if (!bar.follows(account.id)) {
			throw new Fail("还未关注本宅不能签到");
		}
		Bar.Member member = bar.member(account.id);
		long now = System.currentTimeMillis();
		String today = Store.format("yyyy-MM-dd", now);
		String last = Store.format("yyyy-MM-dd", member.checkinsDate * 1000L);
		if (member.checkinsDate > 0 && last.equals(today)) {
			throw new Fail("今日已签到");
		}
		Calendar yesterday = Calendar.getInstance();
		yesterday.setTimeInMillis(now);
		yesterday.add(Calendar.DAY_OF_MONTH, -1);
		if (member.checkinsDate > 0 && last.equals(Store.format("yyyy-MM-dd", yesterday.getTimeInMillis()))) {
			member.lastCheckinsCount++;
		} else {
			member.lastCheckinsCount = 1;
		}
		int exp = store.seed.getIntValue("barSignInExp");
		member.checkinsDate = now / 1000L;
		member.totalCheckins++;
		member.experience += exp;
		JSONObject out = content.toStickData(bar, account);
		out.put("addExp", exp);
		return Reply.ok("签到成功", out);
	}

	/** 10102008: {"ShowPBList": bars the caller follows, latest follow first}. */
	private Reply followed(Request r) {
		final Account account = r.me();
		List<Bar> list = new ArrayList<Bar>();
		for (Bar bar : content.bars.values()) {
			if (bar.follows(account.id)) {
				list.add(bar);
			}
		}
		Collections.sort(list, new Comparator<Bar>() {
			public int compare(Bar a, Bar b) {
				long ta = a.members.get(account.id).followTime;
				long tb = b.members.get(account.id).followTime;
				return ta == tb ? b.id - a.id : (ta < tb ? 1 : -1);
			}
		});
		JSONObject out = new JSONObject(true);
		out.put("ShowPBList", content.toRecommendBars(list, account.id));
		return Reply.ok("", out);
	}

	/** 10102009: {"ShowPBList": bars accountid does not follow, most followers first}. */
	private Reply recommended(Request r) {
		final int accountId = r.intv("accountid");
		List<Bar> list = new ArrayList<Bar>();
		for (Bar bar : content.bars.values()) {
			if (!bar.follows(accountId)) {
				list.add(bar);
			}
		}
		Collections.sort(list, new Comparator<Bar>() {
			public int compare(Bar a, Bar b) {
				int byFollows = b.followCount() - a.followCount();
				if (byFollows != 0) {
					return byFollows;
				}
				int byPosts = content.postCount(b, 0) - content.postCount(a, 0);
				return byPosts != 0 ? byPosts : a.id - b.id;
			}
		});
		JSONObject out = new JSONObject(true);
		out.put("ShowPBList", content.toRecommendBars(list, accountId));
		return Reply.ok("", out);
	}

	/**
	 * 10102027: a new icon (stored upload name; "" keeps the icon) and summary from a manager of
	 * the bar or a GM, kept for review; the bar shows them only once reviewed.
	 */
	private Reply edit(Request r) {
		Account account = r.me();
		Bar bar = content.bar(r.intv("postbarid"));
		if (!content.canManage(account, bar)) {
			throw new Fail("没有修改本宅资料的权限");
		}
		String icon = ContentStore.text(r.str("postbaricon")).trim();
		String summary = r.need("postbarsummary", "简介不能为空");
		if (icon.length() > 0 && !store.uploads.containsKey(icon)) {
			throw new Fail("图标不存在，请重新上传");
		}
		bar.pendingEdits.add(new Bar.Edit(account.id, icon, summary, Store.nowSeconds()));
		return Reply.ok("修改贴宅资料申请成功，待审核");
	}

	/** 10102030: the PostBarStickData, with the standing of the caller (when his token came). */
	private Reply profile(Request r) {
		Bar bar = content.bar(r.intv("postbarid"));
		return Reply.ok("", content.toStickData(bar, r.user));
	}

	/**
	 * 10102044: {"MemberList": a page of followers by experience, "MyRanking": accountid's place
	 * among them, or "未上榜" when he does not follow}.
	 */
	private Reply ranking(Request r) {
		Bar bar = content.bar(r.intv("postbarid"));
		int accountId = r.intv("accountid");
		List<Bar.Member> ranking = bar.ranking();
		List<JSONObject> members = new ArrayList<JSONObject>();
		for (Bar.Member member : ContentStore.page(ranking, r.intv("pageindex"), r.intv("pagesize"), 20)) {
			members.add(content.toMemberRanking(bar, member));
		}
		String mine = "未上榜";
		for (int i = 0; i < ranking.size(); i++) {
			if (ranking.get(i).accountId == accountId) {
				mine = String.valueOf(i + 1);
			}
		}
		JSONObject out = new JSONObject(true);
		out.put("MemberList", members);
		out.put("MyRanking", mine);
		return Reply.ok("", out);
	}

	/** 10102069 typeid 1: {"ShowPBList": a page of the bars otheraccountid follows}, unless he hides them. */
	private Reply othersBars(Request r) {
		final int otherId = r.intv("otheraccountid");
		content.checkShown(r, otherId, content.owner(otherId).homeHide);
		List<Bar> list = new ArrayList<Bar>();
		for (Bar bar : content.bars.values()) {
			if (bar.follows(otherId)) {
				list.add(bar);
			}
		}
		Collections.sort(list, new Comparator<Bar>() {
			public int compare(Bar a, Bar b) {
				long ta = a.members.get(otherId).followTime;
				long tb = b.members.get(otherId).followTime;
				return ta == tb ? b.id - a.id : (ta < tb ? 1 : -1);
			}
		});
		int viewerId = r.user == null ? 0 : r.user.id;
		JSONObject out = new JSONObject(true);
		out.put("ShowPBList", content.toRecommendBars(ContentStore.page(list, r.intv("pageindex"),
				r.intv("pagesize"), 15), viewerId));
		return Reply.ok("", out);
	}
}
