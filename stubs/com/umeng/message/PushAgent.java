// Stand-in for the Umeng push SDK's PushAgent (the real SDK is not served by Maven Central).
package com.umeng.message;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * Local push agent: keeps the message and click handlers and the alias, and registers with a
 * registration id made on the device, kept in preferences. It receives and delivers no messages by
 * itself.
 */
public class PushAgent {
	static final String PREFS = "umeng_push_standin";
	static final String KEY_ID = "registration_id";
	private static final String KEY_ENABLED = "enabled";
	private static PushAgent instance;

	private final Context context;
	private boolean debugMode;
	private UmengMessageHandler messageHandler;
	private UmengNotificationClickHandler clickHandler;
	private String alias;
	private String aliasType;

	private PushAgent(Context context) {
		this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
	}

	public static synchronized PushAgent getInstance(Context context) {
		if (instance == null) {
			instance = new PushAgent(context);
		}
		return instance;
	}

	static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}

	public void setDebugMode(boolean debugMode) {
		this.debugMode = debugMode;
	}

	public void setMessageHandler(UmengMessageHandler handler) {
		this.messageHandler = handler;
	}

	public UmengMessageHandler getMessageHandler() {
		return messageHandler;
	}

	public void setNotificationClickHandler(UmengNotificationClickHandler handler) {
		this.clickHandler = handler;
	}

	public UmengNotificationClickHandler getNotificationClickHandler() {
		return clickHandler;
	}

	public void onAppStart() {
	}

	/** Registers (making a registration id the first time) and tells the callback. */
	public void enable(IUmengRegisterCallback callback) {
		SharedPreferences prefs = prefs(context);
		String id = prefs.getString(KEY_ID, null);
		if (id == null || id.length() == 0) {
			id = UUID.randomUUID().toString().replace("-", "");
		}
		prefs.edit().putString(KEY_ID, id).putBoolean(KEY_ENABLED, true).commit();
		if (callback != null) {
			callback.onRegistered(id);
		}
	}

	/** Unregisters: the registration id is dropped and passed to the callback. */
	public void disable(IUmengUnregisterCallback callback) {
		String id = getRegistrationId();
		prefs(context).edit().remove(KEY_ID).putBoolean(KEY_ENABLED, false).commit();
		if (callback != null) {
			callback.onUnregistered(id);
		}
	}

	public boolean isEnabled() {
		return prefs(context).getBoolean(KEY_ENABLED, false);
	}

	public boolean isRegistered() {
		return getRegistrationId().length() > 0;
	}

	public String getRegistrationId() {
		return prefs(context).getString(KEY_ID, "");
	}

	public void setAlias(String alias, String aliasType) {
		this.alias = alias;
		this.aliasType = aliasType;
	}

	public boolean addAlias(String alias, String aliasType) {
		setAlias(alias, aliasType);
		return true;
	}

	public String getAlias() {
		return alias;
	}
}
