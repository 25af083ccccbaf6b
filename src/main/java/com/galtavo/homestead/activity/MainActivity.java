/*
 * Hosts the main pager fragment and the profile fragment, which sits behind a sliding menu on
 * layouts without an inline profile container and inline otherwise. onCreate sets the push alias
 * for a logged-in user, opens NotReadMsgActivity once for a pending request code, configures the
 * menu, sends a user action request and then places both fragments. onPause sets isLoadDate, and
 * from then on each onResume toggles the first tab's menu when the pager is on page 0; each
 * onResume also loads the user's avatar into the current tab's panel.
 */
package com.galtavo.homestead.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import com.crypto.digest.Md5Util;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.jeremyfeinstein.slidingmenu.lib.app.SlidingFragmentActivity;
import com.lidroid.xutils.http.RequestParams;
import com.galtavo.homestead.R;
import com.galtavo.homestead.app.HomesteadApplication;
import com.galtavo.homestead.base.AbstractMenuPanel;
import com.galtavo.homestead.beans.UserInfo;
import com.galtavo.homestead.d.MainPagerFragment;
import com.galtavo.homestead.d.ProfileFragment;
import com.galtavo.homestead.callback.ResultCallback;
import com.galtavo.homestead.request.ApiClient;
import com.galtavo.homestead.util.DataEncryptor;
import com.galtavo.homestead.util.DeviceUtils;
import com.galtavo.homestead.util.KeyValueStore;
import com.galtavo.homestead.util.Logger;
import com.galtavo.homestead.util.RequestParamBuilder;
import com.umeng.message.PushAgent;

/**
 * Shows the main pager in front and the profile fragment either behind a sliding menu or inline,
 * depending on the layout. mainActivity holds the latest instance until it is destroyed.
 */
public class MainActivity extends SlidingFragmentActivity {
	private SlidingMenu slidingMenu;
	/**
	 * Set in onCreate and cleared in onDestroy only while it still refers to the instance being
	 * destroyed.
	 */
	public static Activity mainActivity;
	public static boolean flag;
	/**
	 * False until the first onPause; nothing shown resets it, so every later onResume sees true.
	 */
	private boolean isLoadDate = false;

	public MainPagerFragment mainFragment;
	public ProfileFragment menuFragment;

	private final static String TAG = "MainActivity";
 PushAgent mPushAgent;// 消息推送
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		mainActivity = this;
		// The alias is set inside a posted Runnable, so it runs on the handler's thread only after
		// onCreate and the current message finish. The handler field is initialised at
		// construction, so it is non-null here.
		mPushAgent=PushAgent.getInstance(MainActivity.this);
		// 设置别名
		handler.post(new Runnable() {

			@Override
			public void run() {
				// A guest has no account name, so no alias is set.
				if (HomesteadApplication.getUserInfo() != null)
				mPushAgent.setAlias(HomesteadApplication.getUserInfo().getAccountName(), "zjd");
			}
		});
		

		
		
		// Only a positive code opens NotReadMsgActivity, passing the code as FLAGS. Resetting it
		// to 0 afterwards keeps a later onCreate from opening the screen again.
		if(HomesteadApplication.getPendingRequestCode() > 0){
			Intent intent=new Intent(this,NotReadMsgActivity.class);
			intent.putExtra("FLAGS", HomesteadApplication.getPendingRequestCode());
			startActivity(intent);
			HomesteadApplication.setPendingRequestCode(0);
		}
		
		// A null result means the content layout has no inline profile container. The profile
		// layout then goes behind the content, and sliding is enabled with touch mode 1. Otherwise
		// an empty View fills the behind slot and sliding is disabled with touch mode 2.
		// initFragment targets R.id.personal_fragment in both cases.
		if (findViewById(R.id.personal_fragment) == null) {
			setBehindContentView(R.layout.menu_profile_fragment);
			getSlidingMenu().setSlidingEnabled(true);
			getSlidingMenu().setTouchModeAbove(1);
		} else {
			setBehindContentView(new View(this));
			getSlidingMenu().setSlidingEnabled(false);
			getSlidingMenu().setTouchModeAbove(2);
		}

		// Cached only after setBehindContentView, so both branches share the settings below.
		slidingMenu = getSlidingMenu();
		slidingMenu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
		slidingMenu.setFadeEnabled(false);
		slidingMenu.setBehindScrollScale(0.25f);
		slidingMenu.setFadeDegree(0.25f);
		slidingMenu.setBackgroundImage(R.drawable.default_cover);
		slidingMenu.setBehindCanvasTransformer(new SlidingMenu.CanvasTransformer() {
			@Override
			public void transformCanvas(Canvas canvas, float percentOpen) {
				// Grows the menu from 0.75 when closed to 1.0 when fully open; at percentOpen 0.5
				// the scale is 0.875. The pivot is half a width to the left of the canvas.
				float scale = (float) (percentOpen * 0.25 + 0.75);
				canvas.scale(scale, scale, -canvas.getWidth() / 2,
						canvas.getHeight() / 2);
			}
		});
		slidingMenu.setAboveCanvasTransformer(new SlidingMenu.CanvasTransformer() {
			@Override
			public void transformCanvas(Canvas canvas, float percentOpen) {
				// Shrinks the content from 1.0 when closed to 0.75 when open, pivoting on the left
				// edge at mid-height.
				float scale = (float) (1 - percentOpen * 0.25);
				canvas.scale(scale, scale, 0, canvas.getHeight() / 2);
			}
		});

		// initData only starts an asynchronous request, so the fragments are placed without
		// waiting for it.
		initData();
		initFragment();

	}

	public Handler handler=new Handler();

	long backTime;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Sends nothing for a guest. The same timestamp goes into both the MD5 clienttoken (client key
	 * plus timestamp) and the timestamp field. The encrypted map is sent as the single "data" body
	 * field, and the reply is ignored.
	 */
	private void initData() {
		UserInfo userInfo = HomesteadApplication.getUserInfo();
		if (userInfo != null) {
			long timestamp = System.currentTimeMillis();
			RequestParams params = new RequestParams();
			KeyValueStore paramBuilder = new RequestParamBuilder();

			paramBuilder.putString("accountid", userInfo.getAccountId());
			paramBuilder.putString("imeistr", DeviceUtils.getImei(this));
			paramBuilder.putString(
					"clienttoken",
					Md5Util.md5(userInfo.getClientKey() + timestamp + ""));
			paramBuilder.putInt("servicecode", 10103001);
			paramBuilder.putLong("timestamp", timestamp);
			String body = DataEncryptor.encrypt(paramBuilder.getValues());
			params.addBodyParameter("data", body);
			ApiClient.sendUserAction(params, new ResultCallback() {
				@Override
				public void onReqResult(boolean success, Object out) {
				}
			});
		}
	}

	/**
	 * replace puts fresh instances into both containers on every onCreate. commit is asynchronous,
	 * so mainFragment's views may not exist yet when onResume runs.
	 */
	private void initFragment() {
		mainFragment = new MainPagerFragment();
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.main_fragment, mainFragment).commit();

		menuFragment = new ProfileFragment();
		getSupportFragmentManager()
				.beginTransaction()
				.replace(R.id.personal_fragment,
						menuFragment).commit();
	}

	/**
	 * Calls addAlias off the main thread. Any exception is caught and reported as false, and
	 * onPostExecute logs only a true result.
	 */
	class AddAliasTask extends AsyncTask<Void, Void, Boolean> {
		String alias;
		String aliasType;

		public AddAliasTask(String alias, String aliasType) {
			this.alias = alias;
			this.aliasType = aliasType;
		}

		@Override
		protected Boolean doInBackground(Void... params) {
			boolean ifSuccess = false;
			try {
				ifSuccess = mPushAgent.addAlias(alias, aliasType);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return ifSuccess;
		}

		@Override
		protected void onPostExecute(Boolean ifSuccess) {
			// Comparing via Boolean.TRUE also treats a null result as failure.
			if (Boolean.TRUE.equals(ifSuccess)) {
				Log.i(TAG, "alias was set successfully.");
			}
		}
	}

	
	@Override
	protected void onPause() {
		super.onPause();
		isLoadDate = true;

	}

	@Override
	protected void onResume() {
		super.onResume();

		// viewPager is null until the pager fragment has built its view, and in that case the
		// whole block is skipped.
		if (mainFragment.viewPager != null) {
			int cuiFragmentPager = mainFragment.viewPager.getCurrentItem();

			// Toggles tab 0's menu only after at least one pause and only while page 0 is showing.
			if (isLoadDate && cuiFragmentPager == 0)
				mainFragment.tabs.get(cuiFragmentPager).toggleMenu();

			AbstractMenuPanel panel = mainFragment.tabs
					.get(cuiFragmentPager);

			// 显示用户的头像
			if (HomesteadApplication.getUserInfo() != null) {
				String imgUrl = HomesteadApplication.getUserInfo()
						.getIconUrl();
				// A null or empty icon URL leaves the avatar untouched. Otherwise the URL is
				// passed through DeviceUtils.getImageUrl before it is displayed.
				if (imgUrl != null && !"".equals(imgUrl)) {
					imgUrl = DeviceUtils.getImageUrl(imgUrl);
					HomesteadApplication.bitmapUtils.display(
							panel.avatar, imgUrl);// 加载图片
				}
			}

		}
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		if (mainActivity == this) {
			mainActivity = null;
		}
		super.onDestroy();
	}

	/**
	 * 获取手机型号 版本号
	 */
	public void get() {

		// Joins TelephonyManager values into one newline-separated string and logs it. It then
		// logs the device model, SDK and release, separated by commas.
		TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);

		// Get the device ID, IMEI
		String getPhoneModelTxt = "\nDeviceId(IMEI) = " + tm.getDeviceId();
		// Get Software's version
		getPhoneModelTxt += "\nDeviceSoftwareVersion = "
				+ tm.getDeviceSoftwareVersion();
		// Current Phone Number
		getPhoneModelTxt += "\nLine1Number = " + tm.getLine1Number();
		// Country Code of Current Network
		getPhoneModelTxt += "\nNetworkCountryIso = " + tm.getNetworkCountryIso();
		// mcc + mnc
		getPhoneModelTxt += "\nNetworkOperator = " + tm.getNetworkOperator();
		// Returns the name of the current Network
		getPhoneModelTxt += "\nNetworkOperatorName = "
				+ tm.getNetworkOperatorName();

		getPhoneModelTxt += "\nNetworkType = " + tm.getNetworkType();
		// Phone type
		getPhoneModelTxt += "\nPhoneType = " + tm.getPhoneType();
		getPhoneModelTxt += "\nSimCountryIso = " + tm.getSimCountryIso();
		getPhoneModelTxt += "\nSimOperator = " + tm.getSimOperator();
		getPhoneModelTxt += "\nSimOperatorName = " + tm.getSimOperatorName();
		getPhoneModelTxt += "\nSimSerialNumber = " + tm.getSimSerialNumber();
		getPhoneModelTxt += "\nSimState = " + tm.getSimState();
		// IMSI
		getPhoneModelTxt += "\nSubscriberId(IMSI) = " + tm.getSubscriberId();
		// current mailbox
		getPhoneModelTxt += "\nVoiceMailNumber = " + tm.getVoiceMailNumber();

		Logger.logError(TAG, getPhoneModelTxt);

		getPhoneModelTxt = Build.MODEL + "," + Build.VERSION.SDK + ","
				+ Build.VERSION.RELEASE;
		Logger.logError(TAG, getPhoneModelTxt);

	}
}
