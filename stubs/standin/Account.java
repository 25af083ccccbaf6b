// Stand-in for the app's backend (see StandInServer): one account as the server keeps it.
package standin;

import java.util.ArrayList;
import java.util.List;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * Holds what the app's UserInfo bean shows. toUserInfo and toFriendsInfo use the property names
 * fastjson maps to the app's beans (UserInfo, FriendsInfo, SourceCash).
 */
class Account {

	final int id;
	final String phone;
	/** The digest the app sent at registration (md5 hex of the password). */
	String password;
	String nickName;
	String iconUrl;
	String summary = "";
	int sex;
	String clientKey;
	int updateNameCount;
	int gmLevel;
	boolean postHide;
	boolean homeHide;
	boolean collectHide;
	boolean replyHide;
	boolean loveHide;
	/** Seconds. */
	long registTime;
	/** Seconds of the last daily check-in, 0 for none. */
	long signDate;
	int lastSignCount;
	float totalCash;
	float lockCash;
	float webCash;
	float usedCash;
	int loginCount;
	String lastLoginIp = "";
	String lastLoginTime = "";
	int lockLevel;
	/** Seconds until which a lock holds, 0 for none. */
	long enableTime;
	String lockReason = "";
	/** Points records, oldest first (SourceCash). */
	final List<JSONObject> cashRecords = new ArrayList<JSONObject>();

	Account(int id, String phone) {
		this.id = id;
		this.phone = phone;
	}

	/** What the owner sees of the account: the UserInfo bean. */
	JSONObject toUserInfo() {
		JSONObject json = new JSONObject(true);
		json.put("accountId", id);
		json.put("accountName", phone);
		json.put("userName", phone);
		json.put("nickName", nickName);
		json.put("iconUrl", iconUrl);
		json.put("summary", summary);
		json.put("sex", sex);
		json.put("address", "");
		json.put("registEmail", "");
		json.put("identity", "");
		json.put("loginCount", loginCount);
		json.put("lastLoginIp", lastLoginIp);
		json.put("lastLoginTime", lastLoginTime);
		json.put("clientKey", clientKey);
		json.put("updateNameCount", updateNameCount);
		json.put("GMLevel", gmLevel);
		json.put("lockLevel", lockLevel);
		json.put("enableTime", String.valueOf(enableTime));
		json.put("lockReason", lockReason);
		putPrivacy(json);
		json.put("registTime", registTime);
		json.put("signDate", signDate);
		json.put("lastSignCount", lastSignCount);
		json.put("totalCash", totalCash);
		json.put("lockCash", lockCash);
		json.put("webCash", webCash);
		json.put("usedCash", usedCash);
		return json;
	}

	/** What another user sees: the FriendsInfo bean (no key, no balances). */
	JSONObject toFriendsInfo() {
		JSONObject json = new JSONObject(true);
		json.put("accountId", id);
		json.put("nickName", nickName);
		json.put("iconUrl", iconUrl);
		json.put("summary", summary);
		json.put("sex", sex);
		json.put("registTime", registTime);
		json.put("lockLevel", lockLevel);
		json.put("enableTime", enableTime);
		json.put("lockReason", lockReason);
		putPrivacy(json);
		return json;
	}

	private void putPrivacy(JSONObject json) {
		json.put("isPostHide", postHide);
		json.put("isHomeHide", homeHide);
		json.put("isCollectHide", collectHide);
		json.put("isReplyHide", replyHide);
		json.put("isLoveHihe", loveHide);
	}

	/** Newest first, one page (pageindex from 1). */
	JSONArray cashPage(int pageIndex, int pageSize) {
		JSONArray page = new JSONArray();
		if (pageIndex < 1) {
			pageIndex = 1;
		}
		if (pageSize < 1) {
			pageSize = 15;
		}
		int from = (pageIndex - 1) * pageSize;
		for (int i = cashRecords.size() - 1 - from; i >= 0 && page.size() < pageSize; i--) {
			page.add(cashRecords.get(i));
		}
		return page;
	}
}
