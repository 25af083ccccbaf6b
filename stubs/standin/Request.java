// Stand-in for the app's backend (see StandInServer): one decoded request.
package standin;

import java.util.ArrayList;
import java.util.List;

import com.alibaba.fastjson.JSONObject;

/**
 * The fields of a request: the decrypted "data" map, or, without "data", the plain form fields
 * (uploads). Files are the multipart parts that carry a file name, in body order.
 */
class Request {

	/** One uploaded file part. */
	static class Part {
		final String field;
		final String fileName;
		final byte[] body;

		Part(String field, String fileName, byte[] body) {
			this.field = field;
			this.fileName = fileName;
			this.body = body;
		}
	}

	final JSONObject data;
	final List<Part> files = new ArrayList<Part>();
	final String remoteIp;
	/** "http://" + the Host header + "/": the root the app reached, for absolute image URLs. */
	String root = "";
	/** The account whose clienttoken this request proved, or null when it sent none. */
	Account user;

	Request(JSONObject data, String remoteIp) {
		this.data = data;
		this.remoteIp = remoteIp;
	}

	int servicecode() {
		return intv("servicecode");
	}

	/** The field as text (numbers as their digits), or null. */
	String str(String key) {
		return data.getString(key);
	}

	/** The field as text, trimmed; a missing or blank field fails with message. */
	String need(String key, String message) {
		String value = str(key);
		if (value == null || value.trim().length() == 0) {
			throw new Fail(message);
		}
		return value.trim();
	}

	/** The field as an int (sent as a number or as digits); missing or not a number gives 0. */
	int intv(String key) {
		try {
			return data.getIntValue(key);
		} catch (RuntimeException e) {
			return 0;
		}
	}

	boolean bool(String key) {
		try {
			return data.getBooleanValue(key);
		} catch (RuntimeException e) {
			return false;
		}
	}

	/** The logged-in account (its clienttoken was checked), or a refusal. */
	Account me() {
		if (user == null) {
			throw new Fail(Reply.TOKEN, "请先登录");
		}
		return user;
	}
}
