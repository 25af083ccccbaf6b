// Stand-in for the app's backend (see StandInServer): the server's whole state, in memory.
package standin;

import java.io.File;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * Accounts, SMS codes, uploads and the id counters (the content itself is in ContentStore). Services read and change it with the Store locked (see
 * StandInServer), so nothing here locks by itself. The seed holds only what the app cannot create.
 */
class Store {

	/** A code "sent" to a phone; typeid 1 register, 2 login, 3 password reset. */
	static class SmsCode {
		final String code;
		final int typeId;
		final long sentAt;
		boolean used;

		SmsCode(String code, int typeId, long sentAt) {
			this.code = code;
			this.typeId = typeId;
			this.sentAt = sentAt;
		}
	}

	/** How long a code stays good. */
	static final long CODE_LIFE_MS = 10 * 60 * 1000L;

	final File dir;
	final JSONObject seed;
	final Map<Integer, Account> accounts = new LinkedHashMap<Integer, Account>();
	final Map<String, SmsCode> codes = new HashMap<String, SmsCode>();
	/** Stored upload name to its file. */
	final Map<String, File> uploads = new HashMap<String, File>();
	final SecureRandom random = new SecureRandom();
	int nextAccountId = 10001;
	int nextUploadId = 1;
	int nextCashId = 1;
	int nextBarId = 1;
	int nextPostId = 1;
	int nextReplyId = 1;
	int nextCommentId = 1;
	int nextReportId = 1;
	int nextEventId = 1;
	int nextAdvId = 1;

	Store(File dir, JSONObject seed) {
		this.dir = dir;
		this.seed = seed;
	}

	Account accountById(int id) {
		return accounts.get(id);
	}

	Account accountByPhone(String phone) {
		for (Account account : accounts.values()) {
			if (account.phone.equals(phone)) {
				return account;
			}
		}
		return null;
	}

	/** A new account with the seed's defaults for new accounts. */
	Account addAccount(String phone) {
		Account account = new Account(nextAccountId++, phone);
		JSONObject defaults = seed.getJSONObject("newAccount");
		if (defaults != null) {
			account.updateNameCount = defaults.getIntValue("updateNameCount");
		}
		JSONArray gmPhones = seed.getJSONArray("gmPhones");
		if (gmPhones != null && gmPhones.contains(phone)) {
			account.gmLevel = 100;
		}
		account.registTime = nowSeconds();
		accounts.put(account.id, account);
		return account;
	}

	/** A fresh random key (32 hex digits). */
	String newKey() {
		byte[] bytes = new byte[16];
		random.nextBytes(bytes);
		StringBuilder sb = new StringBuilder();
		for (byte b : bytes) {
			sb.append(Character.forDigit((b >> 4) & 15, 16));
			sb.append(Character.forDigit(b & 15, 16));
		}
		return sb.toString();
	}

	/** Makes, keeps and "sends" (prints) a six-digit code. */
	String sendCode(String phone, int typeId) {
		String code = String.valueOf(100000 + random.nextInt(900000));
		codes.put(phone, new SmsCode(code, typeId, System.currentTimeMillis()));
		System.out.println("SMS to " + phone + ": " + code);
		return code;
	}

	/**
	 * Checks verifycode = md5(code + vkey) against the last code sent to phone for typeId, and
	 * uses the code up (lastCode still tells it).
	 */
	void useCode(String phone, int typeId, String verifyCode, String vkey) {
		SmsCode sent = codes.get(phone);
		if (sent == null || sent.used || sent.typeId != typeId) {
			throw new Fail("请先获取验证码");
		}
		if (System.currentTimeMillis() - sent.sentAt > CODE_LIFE_MS) {
			sent.used = true;
			throw new Fail("验证码已过期，请重新获取");
		}
		if (!Crypto.matches(sent.code + (vkey == null ? "" : vkey), verifyCode)) {
			throw new Fail("验证码错误");
		}
		sent.used = true;
	}

	String lastCode(String phone) {
		SmsCode sent = codes.get(phone);
		return sent == null ? null : sent.code;
	}

	static long nowSeconds() {
		return System.currentTimeMillis() / 1000L;
	}

	static String format(String pattern, long millis) {
		return new SimpleDateFormat(pattern).format(new Date(millis));
	}
}
