/*
 * Holds process-wide state in static fields: the signed-in user's info, post bar and config data,
 * id lists, the current post, a shared BitmapUtils and a main-thread Handler. onCreate sets the
 * instance and builds the shared tools, so anything that goes through instance or bitmapUtils
 * works only after it runs. The data fields stay null until their setters are called. onCreate
 * also configures the push agent with the message and click handlers from this package.
 */
package com.galtavo.homestead.app;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.BitmapUtils;
import com.galtavo.homestead.R;
import com.galtavo.homestead.beans.CardPost;
import com.galtavo.homestead.beans.ConfigBean;
import com.galtavo.homestead.beans.PostBarStickData;
import com.galtavo.homestead.beans.UserInfo;
import com.galtavo.homestead.init.ApplicationInitializer;
import com.galtavo.homestead.util.AppConfig;
import com.galtavo.homestead.util.AppManager;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengMessageHandler;

import java.util.List;

public class HomesteadApplication extends Application {
	private static final String CLASS_NAME = HomesteadApplication.class.getName();
	private PushAgent pushAgent;
	/**
	 * Set in onCreate. getAppVersion and getAppDataDir dereference it, so they must not be called
	 * before then.
	 */
	private static HomesteadApplication instance;
	// 获取的用户信息
	private static UserInfo userInfo;
	private static PostBarStickData postBarStickData;
	private static ConfigBean appConfig;
	private static AppManager appManager;
	/**
	 * Created in onCreate with image_default as both the loading and the failure placeholder;
	 * activities display avatars through it.
	 */
	public static BitmapUtils bitmapUtils;
	private static List<Integer> firstIdList;
	private static List<Integer> secondIdList;
	private static String[] resourceStrings;
	private static UmengMessageHandler messageHandler;
	private static CardPost cardPostDetails;
	private static Handler handler;
	
	/**
	 * Stored and returned as is; 0 until setPendingRequestCode is called.
	 */
	private static int pendingRequestCode;

	public static HomesteadApplication getInstance() {
		return instance;
	}

	public static void setPendingRequestCode(int requestCode) {
		pendingRequestCode = requestCode;
	}
	
	public static void setPostBarStickData(PostBarStickData postBarStickData) {
		HomesteadApplication.postBarStickData = postBarStickData;
	}

	public static void setUserInfo(UserInfo userInfo) {
		HomesteadApplication.userInfo = userInfo;
	}

	public static void setAppConfig(ConfigBean appConfig) {
		HomesteadApplication.appConfig = appConfig;
	}

	public static void setFirstIdList(List<Integer> firstIdList) {
		HomesteadApplication.firstIdList = firstIdList;
	}

	public static UserInfo getUserInfo() {
		return userInfo;
	}

	public static void setSecondIdList(List<Integer> secondIdList) {
		HomesteadApplication.secondIdList = secondIdList;
	}

	public static PostBarStickData getPostBarStickData() {
		return postBarStickData;
	}

	public static String[] getResourceStrings() {
		return resourceStrings;
	}

	public static List<Integer> getFirstIdList() {
		return firstIdList;
	}

	public static List<Integer> getSecondIdList() {
		return secondIdList;
	}

	public static ConfigBean getAppConfig() {
		return appConfig;
	}

	public static int getPendingRequestCode() {
		return pendingRequestCode;
	}

	/**
	 * The post the details screen has loaded last; null until then.
	 */
	public static CardPost getCardPostDetails() {
		return cardPostDetails;
	}

	public static void setCardPostDetails(CardPost cardPostDetails) {
		HomesteadApplication.cardPostDetails = cardPostDetails;
	}

	/**
	 * A Handler on the main thread, made on first use.
	 */
	public static synchronized Handler getHandler() {
		// The method is synchronized, so concurrent first calls still create only one Handler.
		if (handler == null) {
			handler = new Handler(Looper.getMainLooper());
		}
		return handler;
	}

	/**
	 * Posted by the details screen after a change to its post. The card lists re-read their posts
	 * when they are shown again and none is kept here, so there is nothing to redraw.
	 */
	public static void refreshCardList() {
	}

	/**
	 * The user's manager level in the current post bar (getPostBarStickData), so that must be set.
	 */
	public int getManagerLevel() {
		return postBarStickData.getManagerLevel();
	}

	/**
	 * Reads versionName from the package info of this app's own package; returns null when the
	 * lookup throws NameNotFoundException.
	 */
	public static String getAppVersion() {
		String appVersion = null;
		String pkName = instance.getPackageName();

		try {
			appVersion = instance.getPackageManager().getPackageInfo(pkName, 0).versionName;
			int versionCode = instance.getPackageManager().getPackageInfo(pkName, 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		return appVersion;
	}

	/**
	 * Returns the data directory from this app's ApplicationInfo, or null when the lookup fails.
	 */
	public static String getAppDataDir() {
		String dataDir = null;
		PackageManager pm = instance.getPackageManager();
		String pkName = instance.getPackageName();
		ApplicationInfo info;
		
		try {
			info = pm.getApplicationInfo(pkName, 2);
			dataDir = info.dataDir;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		return dataDir;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Assigned first so getInstance, getAppVersion and getAppDataDir work from here on.
		instance = this;
		AppContextManager.getInstance().init(getApplicationContext());
		ApplicationInitializer.init(instance, AppConfig.imageCacheDir);
		// 获取BitmapUtils实例
		bitmapUtils = new BitmapUtils(this);
		bitmapUtils.configDefaultLoadingImage(R.drawable.image_default);
		bitmapUtils.configDefaultLoadFailedImage(R.drawable.image_default);
		// Loaded from the request_device_ids array and exposed through getResourceStrings.
		resourceStrings = getResources().getStringArray(R.array.request_device_ids);
		appManager = AppManager.getInstance();		
		// 获取实例
		pushAgent = PushAgent.getInstance(this);

		// 关闭debug模式
		pushAgent.setDebugMode(false);
		messageHandler = new PushMessageHandler(this);
		
		pushAgent.setMessageHandler(messageHandler);
		NotificationClickHandler clickHandler = new NotificationClickHandler(this);
		pushAgent.setNotificationClickHandler(clickHandler);
	}
}
