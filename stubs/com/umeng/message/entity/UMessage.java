// Stand-in for the Umeng push SDK's message entity (the real SDK is not served by Maven Central).
package com.umeng.message.entity;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * One push message read from its JSON body: the top-level keys builder_id, title, text, ticker
 * and custom, plus an "extra" object of string values. Missing keys read as 0 or "".
 */
public class UMessage {
	public int builder_id;
	public String title;
	public String text;
	public String ticker;
	public String custom;
	public Map<String, String> extra = new HashMap<String, String>();

	public UMessage(JSONObject json) {
		builder_id = json.optInt("builder_id");
		title = json.optString("title");
		text = json.optString("text");
		ticker = json.optString("ticker");
		custom = json.optString("custom");
		JSONObject extraJson = json.optJSONObject("extra");
		if (extraJson != null) {
			Iterator<String> keys = extraJson.keys();
			while (keys.hasNext()) {
				String key = keys.next();
				extra.put(key, extraJson.optString(key));
			}
		}
	}
}
