// Stand-in for the app's backend (see StandInServer): mcenter.do, bar managers.
package standin;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * mcenter.do: a bar's week activity, applying to be its big (level 1) or small (level 2) owner
 * against the seed's "managerRules", the big owners' review of the applications, the management
 * team, resigning, dismissing a small owner and a manager's check-in assessment. A review result
 * and a dismissal are told as system messages.
 */
class ManagerService implements Service {

	/** One application (HouseManageApply); state 0 waiting, 1 agreed, 2 refused. */
	static class Apply {
		final int id;
		final Bar bar;
		final int accountId;
		final int goalLevel;
		final String reason;
		/** Seconds. */
		final long time;
		int state;

		Apply(int id, Bar bar, int accountId, int goalLevel, String reason, long time) {
			this.id = id;
			this.bar = bar;
			this.accountId = accountId;
			this.goalLevel = goalLevel;
			this.reason = reason;
			this.time = time;
		}
	}

	/** How many big and small owners a bar may have (the team screen shows n/3 and n/7). */
	static final int MAX_BIG = 3;
	static final int MAX_SMALL = 7;

	private final Store store;
	private final ContentStore content;
	/** Oldest first. */
	private final List<Apply> applies = new ArrayList<Apply>();

	ManagerService(Store store, ContentStore content) {
		this.store = store;
		this.content = content;
	}

	public Reply handle(Request r) throws Exception {
		switch (r.servicecode()) {
		case 10102046:
			return weekActivity(r);
		case 10102052:
			return apply(r);
		case 10102053:
			return applications(r);
		case 10102054:
			return review(r);
		case 10102055:
			return team(r);
		case 10102056:
			return assessment(r);
		case 10102058:
			return resign(r);
		case 10102059:
			return dismiss(r);
		default:
			throw new Fail("未知的服务");
		}
	}

	/** Seconds at the start of this week (Monday). */
	static long weekStart() {
		Calendar day = Calendar.getInstance();
		day.setTimeInMillis(ContentStore.todayStart() * 1000L);
		int back = (day.get(Calendar.DAY_OF_WEEK) + 5) % 7;
		day.add(Calendar.DAY_OF_MONTH, -back);
		return day.getTimeInMillis() / 1000L;
	}

	/** Days from the day of from to the day of to (both seconds). */
	private static int daysBetween(long from, long to) {
		Calendar a = Calendar.getInstance();
		a.setTimeInMillis(from * 1000L);
		Calendar b = Calendar.getInstance();
		b.setTimeInMillis(to * 1000L);
		int days = 0;
		while (a.get(Calendar.YEAR) < b.get(Calendar.YEAR) || a.get(Calendar.DAY_OF_YEAR) < b.get(Calendar.DAY_OF_YEAR)) {
			a.add(Calendar.DAY_OF_MONTH, 1);
			days++;
		}
		return days;
	}

	/**
	 * A member's check-ins since weekStart: his streak ends on his last check-in and holds one a
	 * day, so those of its days that fall in the week.
	 */
	private static int checkInsSince(Bar.Member member, long weekStart) {
		if (member.checkinsDate < weekStart) {
			return 0;
		}
		return Math.min(member.lastCheckinsCount, daysBetween(weekStart, member.checkinsDate) + 1);
	}

	/** 10102046: this week's check-ins, new followers and new posts of the bar (AweekofAactive). */
	private Reply weekActivity(Request r) {
		Bar bar = content.bar(r.intv("postbarid"));
		long start = weekStart();
		int checkIns = 0;
		int fans = 0;
		for (Bar.Member member : bar.members.values()) {
			checkIns += checkInsSince(member, start);
			if (member.following && member.followTime >= start) {
				fans++;
			}
		}
		int posts = 0;
		for (Post post : content.posts.values()) {
			if (post.bar == bar && post.createTime >= start) {
				posts++;
			}
		}
		JSONObject out = new JSONObject(true);
		out.put("PostCounts", posts);
		out.put("CheckinsCounts", checkIns);
		out.put("FansCounts", fans);
		return Reply.ok("", out);
	}

	/** The seed's rules for goal level 1 ("high") or 2 ("low"). */
	private JSONObject rules(int goalLevel) {
		JSONObject rules = store.seed.getJSONObject("managerRules");
		JSONObject rule = rules == null ? null : rules.getJSONObject(goalLevel == 1 ? "high" : "low");
		return rule == null ? new JSONObject() : rule;
	}

	/**
	 * 10102052: goallevel 1 or 2 and applyreason, from a follower who meets the rules (level,
	 * posts in the bar, days followed) and has no application waiting in the bar.
	 */
	private Reply apply(Request r) {
		Account account = r.me();
		Bar bar = content.bar(r.intv("postbarid"));
		int goal = r.intv("goallevel");
		if (goal != 1 && goal != 2) {
			throw new Fail("请选择申请的职位");
		}
		String reason = r.need("applyreason", "请填写申请理由");
		if (!bar.follows(account.id)) {
			throw new Fail("还未关注本宅不能申请宅务");
		}
		Bar.Member member = bar.member(account.id);
		if (member.managerLevel != 0 && member.managerLevel <= goal) {
			throw new Fail("你已是本宅" + content.managerName(member.managerLevel));
		}
		for (Apply apply : applies) {
			if (apply.bar == bar && apply.accountId == account.id && apply.state == 0) {
				throw new Fail("你已提交过申请，请等待审核");
			}
		}
		String name = content.managerName(goal);
		JSONObject rule = rules(goal);
		if (content.level(member.experience) < rule.getIntValue("level")) {
			throw new Fail("等级过低不能申请" + name);
		}
		if (content.postCount(bar, account.id) < rule.getIntValue("posts")) {
			throw new Fail("发帖数量未达到申请" + name + "条件");
		}
		if ((Store.nowSeconds() - member.followTime) / ContentStore.DAY < rule.getIntValue("days")) {
			throw new Fail("关注本宅天数未达到申请" + name + "条件");
		}
		applies.add(new Apply(applies.size() + 1, bar, account.id, goal, reason, Store.nowSeconds()));
		return Reply.ok("申请已提交，请等待审核");
	}

	/** Big owners of the bar and GMs review; others are refused. */
	private void checkBigOwner(Account account, Bar bar) {
		if (account.gmLevel != 100 && bar.managerLevel(account.id) != 1) {
			throw new Fail("权限等级不够");
		}
	}

	/** 10102053: {"ApplyList": a page of the waiting applications for level reqtype, oldest first}. */
	private Reply applications(Request r) {
		Account account = r.me();
		Bar bar = content.bar(r.intv("postbarid"));
		checkBigOwner(account, bar);
		int goal = r.intv("reqtype");
		List<Apply> list = new ArrayList<Apply>();
		for (Apply apply : applies) {
			if (apply.bar == bar && apply.goalLevel == goal && apply.state == 0) {
				list.add(apply);
			}
		}
		JSONArray page = new JSONArray();
		for (Apply apply : ContentStore.page(list, r.intv("pageindex"), r.intv("pagesize"), 20)) {
			Account applicant = store.accountById(apply.accountId);
			JSONObject json = new JSONObject(true);
			json.put("applyId", apply.id);
			json.put("postBarId", bar.id);
			json.put("accountId", apply.accountId);
			json.put("nickName", applicant == null ? "" : applicant.nickName);
			json.put("accountIcon", applicant == null ? "" : applicant.iconUrl);
			json.put("goalLevel", apply.goalLevel);
			json.put("goalName", content.managerName(apply.goalLevel));
			json.put("applyReason", apply.reason);
			json.put("state", apply.state);
			json.put("applyTime", apply.time);
			page.add(json);
		}
		JSONObject out = new JSONObject(true);
		out.put("ApplyList", page);
		return Reply.ok("", out);
	}

	private int managerCount(Bar bar, int level) {
		int count = 0;
		for (Bar.Member member : bar.members.values()) {
			if (member.managerLevel == level) {
				count++;
			}
		}
		return count;
	}

	/**
	 * 10102054: applyid, reqtype 1 agree (while the level has room and the applicant still
	 * follows), 2 refuse; the applicant is told the result.
	 */
	private Reply review(Request r) {
		Account account = r.me();
		Bar bar = content.bar(r.intv("postbarid"));
		checkBigOwner(account, bar);
		Apply apply = null;
		for (Apply each : applies) {
			if (each.id == r.intv("applyid") && each.bar == bar) {
				apply = each;
			}
		}
		if (apply == null) {
			throw new Fail("该申请不存在");
		}
		if (apply.state != 0) {
			throw new Fail("该申请已处理");
		}
		String name = content.managerName(apply.goalLevel);
		int reqType = r.intv("reqtype");
		if (reqType == 1) {
			if (!bar.follows(apply.accountId)) {
				throw new Fail("该用户已取消关注本宅");
			}
			if (managerCount(bar, apply.goalLevel) >= (apply.goalLevel == 1 ? MAX_BIG : MAX_SMALL)) {
				throw new Fail(name + "名额已满");
			}
			bar.member(apply.accountId).managerLevel = apply.goalLevel;
			apply.state = 1;
			content.notice(Notice.ASSESSMENT, account.id, apply.accountId, bar, 0,
					"你申请「" + bar.name + "」" + name + "的考核已通过");
			return Reply.ok("已同意该申请");
		}
		if (reqType == 2) {
			apply.state = 2;
			content.notice(Notice.ASSESSMENT, account.id, apply.accountId, bar, 0,
					"你申请「" + bar.name + "」" + name + "的考核未通过");
			return Reply.ok("已拒绝该申请");
		}
		throw new Fail("参数错误");
	}

	/** 10102055: {"MList": the bar's managers of reqlevel (0: all), big owners first}. */
	private Reply team(Request r) {
		Bar bar = content.bar(r.intv("postbarid"));
		int level = r.intv("reqlevel");
		JSONArray list = new JSONArray();
		for (int each = 1; each <= 2; each++) {
			if (level != 0 && level != each) {
				continue;
			}
			for (Bar.Member member : bar.members.values()) {
				if (member.managerLevel != each) {
					continue;
				}
				Account account = store.accountById(member.accountId);
				JSONObject json = new JSONObject(true);
				json.put("postBarId", bar.id);
				json.put("accountId", member.accountId);
				json.put("nickName", account == null ? "" : account.nickName);
				json.put("accountIcon", account == null ? "" : account.iconUrl);
				json.put("experience", member.experience);
				json.put("memberLevel", content.level(member.experience));
				json.put("managerLevel", member.managerLevel);
				list.add(json);
			}
		}
		JSONObject out = new JSONObject(true);
		out.put("MList", list);
		return Reply.ok("", out);
	}

	private Bar.Member manager(Account account, Bar bar) {
		Bar.Member member = bar.members.get(account.id);
		if (member == null || member.managerLevel == 0) {
			throw new Fail("你不是本宅宅主");
		}
		return member;
	}

	/** 10102056: a manager's check-in streak and last check-in day (Assessment). */
	private Reply assessment(Request r) {
		Account account = r.me();
		Bar.Member member = manager(account, content.bar(r.intv("postbarid")));
		JSONObject out = new JSONObject(true);
		out.put("CheckinsCount", member.lastCheckinsCount);
		out.put("CheckinsDate", member.checkinsDate == 0 ? "" : Store.format("yyyy-MM-dd", member.checkinsDate * 1000L));
		return Reply.ok("", out);
	}

	/** 10102058: the caller gives up his post in the bar. */
	private Reply resign(Request r) {
		Account account = r.me();
		manager(account, content.bar(r.intv("postbarid"))).managerLevel = 0;
		return Reply.ok("卸任成功");
	}

	/** 10102059: a big owner (or a GM) dismisses small owner taccountid, who is told. */
	private Reply dismiss(Request r) {
		Account account = r.me();
		Bar bar = content.bar(r.intv("postbarid"));
		checkBigOwner(account, bar);
		int targetId = r.intv("taccountid");
		if (bar.managerLevel(targetId) != 2) {
			throw new Fail("该用户不是本宅小宅主");
		}
		bar.member(targetId).managerLevel = 0;
		content.notice(Notice.DISMISSED, account.id, targetId, bar, 0, "你已被解除「" + bar.name + "」小宅主职务");
		return Reply.ok("解聘成功");
	}
}
