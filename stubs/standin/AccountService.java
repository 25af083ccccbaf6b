// Stand-in for the app's backend (see StandInServer): account.do, accounts and profiles.
package standin;

import java.util.Calendar;

import com.alibaba.fastjson.JSONObject;

/**
 * account.do: SMS codes, register, logins, profile changes, privacy switches, daily points
 * check-in, points records and wallet balance. Field names are the ones the app's screens send.
 */
class AccountService implements Service {

	private final Store store;

	AccountService(Store store) {
		this.store = store;
	}

	public Reply handle(Request r) throws Exception {
		switch (r.servicecode()) {
		case 10101001:
			return passwordLogin(r);
		case 10101002:
			return codeLogin(r);
		case 10101003:
			return tokenLogin(r);
		case 10101004:
			return register(r);
		case 10101005:
			return checkPhone(r);
		case 10101006:
			return sendCode(r);
		case 10101008:
			return resetPassword(r);
		case 10101009:
			return setIcon(r);
		case 10101010:
			return setSexAndSummary(r);
		case 10101012:
			return rename(r);
		case 10101013:
			return checkIn(r);
		case 10101014:
			return cashRecords(r);
		case 10101015:
			return wallet(r);
		case 10101031:
			return setPrivacy(r);
		case 10101032:
			return otherProfile(r);
		default:
			throw new Fail("未知的服务");
		}
	}

	/** 11 digits starting with 1. */
	static String phone(Request r) {
		String phone = r.need("accountname", "手机号不能为空");
		if (!phone.matches("1\\d{10}")) {
			throw new Fail("手机号码不正确");
		}
		return phone;
	}

	private Account registered(String phone) {
		Account account = store.accountByPhone(phone);
		if (account == null) {
			throw new Fail("账号不存在");
		}
		return account;
	}

	/** A fresh clientkey and the login record; replies the UserInfo. */
	private Reply loggedIn(Account account, Request r, String message) {
		account.clientKey = store.newKey();
		account.loginCount++;
		account.lastLoginIp = r.remoteIp;
		account.lastLoginTime = Store.format("yyyy-MM-dd HH:mm:ss", System.currentTimeMillis());
		return Reply.ok(message, account.toUserInfo());
	}

	/** 10101006: typeid 1 register (phone free), 2 login and 3 reset (phone registered). */
	private Reply sendCode(Request r) {
		String phone = phone(r);
		int typeId = r.intv("typeid");
		Account account = store.accountByPhone(phone);
		if (typeId == 1) {
			if (account != null) {
				throw new Fail(Reply.REGISTERED, "该手机号已注册");
			}
		} else if (typeId == 2 || typeId == 3) {
			if (account == null) {
				throw new Fail("该手机号未注册");
			}
		} else {
			throw new Fail("参数错误");
		}
		store.sendCode(phone, typeId);
		return Reply.ok("验证码已发送");
	}

	/** 10101005: RES 0 free, 103 registered. */
	private Reply checkPhone(Request r) {
		String phone = phone(r);
		if (store.accountByPhone(phone) != null) {
			return Reply.fail(Reply.REGISTERED, "该手机号已注册");
		}
		return Reply.ok("该手机号未注册");
	}

	/** 10101004: accountpwd is md5(password), kept as sent. */
	private Reply register(Request r) {
		String phone = phone(r);
		String password = r.need("accountpwd", "密码不能为空");
		String nickName = r.need("nickname", "昵称不能为空");
		String verifyCode = r.need("verifycode", "验证码不能为空");
		if (store.accountByPhone(phone) != null) {
			throw new Fail(Reply.REGISTERED, "该手机号已注册");
		}
		store.useCode(phone, 1, verifyCode, r.str("vkey"));
		Account account = store.addAccount(phone);
		account.password = password;
		account.nickName = nickName;
		account.iconUrl = r.str("iconurl") == null ? "" : r.str("iconurl");
		return loggedIn(account, r, "注册成功");
	}

	/** 10101001: accountpwd = md5(md5(password) + pkey). */
	private Reply passwordLogin(Request r) {
		String name = r.need("accountname", "账号不能为空");
		String password = r.need("accountpwd", "密码不能为空");
		Account account = registered(name);
		if (!Crypto.matches(account.password + r.str("pkey"), password)) {
			throw new Fail("密码错误");
		}
		return loggedIn(account, r, "登录成功");
	}

	/** 10101002: verifycode = md5(code + vkey), the code sent with typeid 2. */
	private Reply codeLogin(Request r) {
		String phone = phone(r);
		String verifyCode = r.need("verifycode", "验证码不能为空");
		Account account = registered(phone);
		store.useCode(phone, 2, verifyCode, r.str("vkey"));
		return loggedIn(account, r, "登录成功");
	}

	/** 10101003: accountid + clienttoken (checked before this); the key stays. */
	private Reply tokenLogin(Request r) {
		Account account = r.me();
		account.loginCount++;
		account.lastLoginIp = r.remoteIp;
		account.lastLoginTime = Store.format("yyyy-MM-dd HH:mm:ss", System.currentTimeMillis());
		return Reply.ok("登录成功", account.toUserInfo());
	}

	/** 10101008: new accountpwd = md5(password), with the code sent with typeid 3. */
	private Reply resetPassword(Request r) {
		r.me();
		String phone = phone(r);
		String password = r.need("accountpwd", "新密码不能为空");
		String verifyCode = r.need("verifycode", "验证码不能为空");
		Account account = registered(phone);
		store.useCode(phone, 3, verifyCode, r.str("vkey"));
		account.password = password;
		return Reply.ok("密码修改成功");
	}

	/** 10101009: iconurl is a stored upload name or a preset icon name; OutValue echoes it. */
	private Reply setIcon(Request r) {
		Account account = r.me();
		String iconUrl = r.need("iconurl", "头像不能为空");
		account.iconUrl = iconUrl;
		return Reply.ok("修改成功", iconUrl);
	}

	/** 10101010: sex 1 male, 2 female; summary. */
	private Reply setSexAndSummary(Request r) {
		Account account = r.me();
		int sex = r.intv("sex");
		if (sex < 0 || sex > 2) {
			throw new Fail("参数错误");
		}
		account.sex = sex;
		account.summary = r.str("summary") == null ? "" : r.str("summary");
		return Reply.ok("修改成功", account.toUserInfo());
	}

	/** 10101012: uses one rename card (updateNameCount). */
	private Reply rename(Request r) {
		Account account = r.me();
		String name = r.need("newname", "昵称不能为空");
		if (account.updateNameCount < 1) {
			throw new Fail("尚未拥有改名卡");
		}
		account.updateNameCount--;
		account.nickName = name;
		return Reply.ok("昵称修改成功");
	}

	/** 10101031: typeid 1 posts, 2 bars, 3 collections, 4 replies, 5 likes; boolvalue true hides. */
	private Reply setPrivacy(Request r) {
		Account account = r.me();
		boolean hide = r.bool("boolvalue");
		switch (r.intv("typeid")) {
		case 1:
			account.postHide = hide;
			break;
		case 2:
			account.homeHide = hide;
			break;
		case 3:
			account.collectHide = hide;
			break;
		case 4:
			account.replyHide = hide;
			break;
		case 5:
			account.loveHide = hide;
			break;
		default:
			throw new Fail("参数错误");
		}
		return Reply.ok("设置成功");
	}

	/** 10101032: otheraccountid's FriendsInfo. */
	private Reply otherProfile(Request r) {
		r.me();
		Account other = store.accountById(r.intv("otheraccountid"));
		if (other == null) {
			throw new Fail("该用户不存在");
		}
		return Reply.ok("", other.toFriendsInfo());
	}

	/** 10101013: once a day; OutValue is the points given (seed "signInPoints"). */
	private Reply checkIn(Request r) {
		Account account = r.me();
		long now = System.currentTimeMillis();
		String today = Store.format("yyyy-MM-dd", now);
		String last = Store.format("yyyy-MM-dd", account.signDate * 1000L);
		if (account.signDate > 0 && last.equals(today)) {
			throw new Fail("今日已签到");
		}
		Calendar yesterday = Calendar.getInstance();
		yesterday.setTimeInMillis(now);
		yesterday.add(Calendar.DAY_OF_MONTH, -1);
		if (account.signDate > 0 && last.equals(Store.format("yyyy-MM-dd", yesterday.getTimeInMillis()))) {
			account.lastSignCount++;
		} else {
			account.lastSignCount = 1;
		}
		int points = store.seed.getIntValue("signInPoints");
		account.signDate = now / 1000L;
		account.totalCash += points;
		account.webCash += points;
		JSONObject record = new JSONObject(true);
		record.put("sourceId", store.nextCashId++);
		record.put("accountId", account.id);
		record.put("addCash", (float) points);
		record.put("typeId", 1);
		record.put("addOrSubSate", true);
		record.put("summary", "每日签到");
		record.put("showTime", Store.format("yyyy-MM-dd HH:mm", now));
		account.cashRecords.add(record);
		return Reply.ok("签到成功", String.valueOf(points));
	}

	/** 10101014: {"SourceCashList": [...]} newest first, pageindex from 1. */
	private Reply cashRecords(Request r) {
		Account account = r.me();
		JSONObject out = new JSONObject(true);
		out.put("SourceCashList", account.cashPage(r.intv("pageindex"), r.intv("pagesize")));
		return Reply.ok("", out);
	}

	/** 10101015: OutValue is the balance (webCash) as text. */
	private Reply wallet(Request r) {
		Account account = r.me();
		return Reply.ok("", String.valueOf(account.webCash));
	}
}
