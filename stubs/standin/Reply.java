// Stand-in for the app's backend (see StandInServer): the reply shape the app reads (beans/JsonMSG).
package standin;

import com.alibaba.fastjson.JSONObject;

/**
 * {"RES": 0 on success, "ERRORMSG": text, "OutValue": text}. OutValue is often the JSON text of
 * a bean or of an object holding lists.
 */
class Reply {

	static final int OK = 0;
	/** Any refusal. */
	static final int ERROR = 1;
	/** Unknown account, wrong or missing clienttoken. */
	static final int TOKEN = 2;
	/** The phone is registered (PhoneCodeLoginActivity reads 103 so). */
	static final int REGISTERED = 103;

	final int res;
	final String message;
	final String outValue;

	Reply(int res, String message, String outValue) {
		this.res = res;
		this.message = message == null ? "" : message;
		this.outValue = outValue == null ? "" : outValue;
	}

	static Reply ok(String message) {
		return new Reply(OK, message, "");
	}

	static Reply ok(String message, String outValue) {
		return new Reply(OK, message, outValue);
	}

	/** OutValue is the JSON text of value. */
	static Reply ok(String message, JSONObject value) {
		return new Reply(OK, message, value.toJSONString());
	}

	static Reply fail(int res, String message) {
		return new Reply(res, message, "");
	}

	String toJson() {
		JSONObject json = new JSONObject(true);
		json.put("RES", res);
		json.put("ERRORMSG", message);
		json.put("OutValue", outValue);
		return json.toJSONString();
	}
}
