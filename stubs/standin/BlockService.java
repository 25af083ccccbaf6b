// Stand-in for the app's backend (see StandInServer): pblock.do, bans in a bar.
package standin;

import java.util.ArrayList;
import java.util.List;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * pblock.do: a bar's managers (or a GM) ban an account in the bar for a while (small owners for
 * hours, big owners and GMs for days too), list the bans that hold and lift one. The banned
 * account is told by a system message; PostService refuses what he writes in the bar.
 */
class BlockService implements Service {

	/** Hours of locktype 1-6 (1, 3, 5 hours; 1, 3, 5 days). */
	static final int[] HOURS = { 0, 1, 3, 5, 24, 72, 120 };

	private final Store store;
	private final ContentStore content;

	BlockService(Store store, ContentStore content) {
		this.store = store;
		this.content = content;
	}

	public Reply handle(Request r) throws Exception {
		switch (r.servicecode()) {
		case 10102038:
			return ban(r);
		case 10102045:
			return lift(r);
		case 10102057:
			return list(r);
		default:
			throw new Fail("未知的服务");
		}
	}

	/** The caller's manager level in the bar (0 for a GM who is none), or a refusal. */
	private int checkManager(Account account, Bar bar) {
		int level = bar.managerLevel(account.id);
		if (level == 0 && account.gmLevel != 100) {
			throw new Fail("没有操作权限");
		}
		return level;
	}

	/**
	 * 10102038 (faccountid): taccountid, locktype 1-6, lockreason. A small owner bans for hours
	 * only and no manager; a big owner no big owner; a new ban replaces one that holds.
	 */
	private Reply ban(Request r) {
		Account account = r.me();
		Bar bar = content.bar(r.intv("postbarid"));
		int level = checkManager(account, bar);
		Account target = store.accountById(r.intv("taccountid"));
		if (target == null) {
			throw new Fail("该用户不存在");
		}
		if (target.id == account.id) {
			throw new Fail("不能封禁自己");
		}
		int lockType = r.intv("locktype");
		if (lockType < 1 || lockType > 6) {
			throw new Fail("请选择封禁时长");
		}
		String reason = r.need("lockreason", "请选择封禁理由");
		if (account.gmLevel != 100) {
			if (level == 2 && lockType > 3) {
				throw new Fail("小宅主最多封禁5小时");
			}
			int targetLevel = bar.managerLevel(target.id);
			if (targetLevel != 0 && level >= targetLevel) {
				throw new Fail("不能封禁本宅宅主");
			}
		}
		Ban old = content.ban(bar, target.id);
		if (old != null) {
			old.lifted = true;
		}
		long now = Store.nowSeconds();
		Ban ban = new Ban(content.bans.size() + 1, bar.id, target.id, account.id, lockType, reason, now,
				now + HOURS[lockType] * 3600L);
		content.bans.add(ban);
		String span = lockType <= 3 ? HOURS[lockType] + "小时" : HOURS[lockType] / 24 + "天";
		content.notice(Notice.BANNED, account.id, target.id, bar, 0,
				"你在「" + bar.name + "」被禁言" + span + "，原因：" + reason);
		return Reply.ok("封禁成功");
	}

	/** 10102057: {"LockList": a page of the bans that hold in the bar, newest first}. */
	private Reply list(Request r) {
		Account account = r.me();
		Bar bar = content.bar(r.intv("postbarid"));
		checkManager(account, bar);
		List<Ban> list = new ArrayList<Ban>();
		for (int i = content.bans.size() - 1; i >= 0; i--) {
			Ban ban = content.bans.get(i);
			if (ban.barId == bar.id && ban.holds()) {
				list.add(ban);
			}
		}
		JSONArray page = new JSONArray();
		for (Ban ban : ContentStore.page(list, r.intv("pageindex"), r.intv("pagesize"), 20)) {
			Account target = store.accountById(ban.accountId);
			JSONObject json = new JSONObject(true);
			json.put("lockId", ban.id);
			json.put("postBarId", ban.barId);
			json.put("accountId", ban.accountId);
			json.put("nickName", target == null ? "" : target.nickName);
			json.put("lockLvel", ban.lockType);
			json.put("enableTime", ban.enableTime);
			json.put("lockReason", ban.reason);
			json.put("createTime", ban.createTime);
			page.add(json);
		}
		JSONObject out = new JSONObject(true);
		out.put("LockList", page);
		return Reply.ok("", out);
	}

	/** 10102045 (faccountid): lifts taccountid's ban in the bar. */
	private Reply lift(Request r) {
		Account account = r.me();
		Bar bar = content.bar(r.intv("postbarid"));
		checkManager(account, bar);
		Ban ban = content.ban(bar, r.intv("taccountid"));
		if (ban == null) {
			throw new Fail("该用户未被封禁");
		}
		ban.lifted = true;
		return Reply.ok("解封成功");
	}
}
