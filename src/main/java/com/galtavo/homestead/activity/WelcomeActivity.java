/*
 * Runs the launch screen: it fades in the splash layout and, when the two-second fade ends,
 * downloads a server configuration XML. It parses that XML into a ConfigBean stored on the
 * application, then routes to the guide, guide-choice or main screen. Login state read in onCreate
 * (saved account id, client key and guide flag) is used by TokenLogin once parsing succeeds and a
 * one-second delay passes. If the download fails, the last saved copy or a bundled asset is parsed
 * instead. Alongside this, it enables push registration, tracks analytics page time, and holds a
 * version comparator and an update-check flow driven by online config values.
 */
package com.galtavo.homestead.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.crypto.digest.Md5Util;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.galtavo.homestead.R;
import com.galtavo.homestead.app.HomesteadApplication;
import com.galtavo.homestead.beans.ConfigBean;
import com.galtavo.homestead.beans.UserInfo;
import com.galtavo.homestead.callback.ResultCallback;
import com.galtavo.homestead.request.ApiClient;
import com.galtavo.homestead.util.ActivityNavigator;
import com.galtavo.homestead.util.DataEncryptor;
import com.galtavo.homestead.util.DeviceUtils;
import com.galtavo.homestead.util.KeyValueStore;
import com.galtavo.homestead.util.Logger;
import com.galtavo.homestead.util.PrefsUtils;
import com.galtavo.homestead.util.RequestParamBuilder;
import com.galtavo.homestead.util.ScreenUtils;
import com.galtavo.homestead.view.ConfirmDialogBuilder;
import com.galtavo.homestead.view.ConfirmDialogListener;
import com.galtavo.homestead.view.ToastUtils;
import com.umeng.analytics.MobclickAgent;
import com.umeng.common.message.UmengMessageDeviceConfig;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.IUmengUnregisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengRegistrar;
import com.umeng.update.UmengDialogButtonListener;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class WelcomeActivity extends BaseActivity implements
		AnimationListener {
	private static final String TAG = "WelcomeActivity";
	@ViewInject(R.id.layout_splash)
	private RelativeLayout splashLayout;
	@ViewInject(R.id.demo_login_logSvring)
	private ProgressBar demo_login_logSvring;
	@ViewInject(R.id.splashImage)
    private ImageView splashImage;
	/**
	 * Carries the delayed TokenLogin post; onDestroy clears it so a destroyed screen cannot
	 * navigate.
	 */
	private Handler mHandler = new Handler();
	private String accountId;
	private String clientkey;
	/**
	 * False until the saved "has_finish_guide" flag says otherwise; TokenLogin sends first-run
	 * users to GuideActivity before any login attempt.
	 */
	private boolean has_finish_guide;
    private BitmapUtils bitmapUtils;
    private ImageView image;
    private Dialog mdialog;
    /**
     * Results of compare(appVersion, current_version) and compare(appVersion, min_version); a
     * negative value means the installed version is older than that config value.
     */
    private int value_max;
    int  value_min;
    boolean isUpdate;
    /**
     * Subdirectory under the app data directory where the downloaded config is saved.
     */
    private String TOCONFIGURE="/Toconfigure";
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.flash_screen);
		ViewUtils.inject(this);
		bitmapUtils = new BitmapUtils(this);
		image = new ImageView(this);
		bitmapUtils.configDefaultLoadFailedImage(R.drawable.ic_launcher);
		bitmapUtils.configDefaultLoadingImage(R.drawable.ic_launcher);
	
		// 读取登录信息
		accountId = PrefsUtils.getString(this, "login_accountid", null);
		clientkey = PrefsUtils.getString(this, "login_clientkey", null);
		has_finish_guide = PrefsUtils.getBoolean(getApplicationContext(), "has_finish_guide", false);

		// The image URL saved by xmlPull on an earlier launch, so the splash can show it before
		// the new config arrives; on first launch it is null and the layout's own image stays.
		String imgUrl=PrefsUtils.getString(this, "firstimgurl", null);
		if (imgUrl!=null) {
			bitmapUtils.display(splashImage, imgUrl);
		}
		// Must run before navigation so the "aite" extra reaches the application before the next
		// screen starts.
		printKeyValue();
		//推送初始化
		mPushAgent = PushAgent.getInstance(WelcomeActivity.this);
		mPushAgent.onAppStart();
		// Registration completes asynchronously; mRegisterCallback refreshes the status when it
		// does.
		mPushAgent.enable(mRegisterCallback);
		
		updateStatus();
		
		// 渐变展示启动屏
		AnimationSet animationSet = new AnimationSet(false);
		RotateAnimation rotate = new RotateAnimation(0, 360,Animation.RELATIVE_TO_SELF, 0.5f,Animation.RELATIVE_TO_SELF, 0.5f);
		rotate.setDuration(2000);
		rotate.setFillAfter(true);
		ScaleAnimation scale = new ScaleAnimation(0, 1, 0, 1,Animation.RELATIVE_TO_SELF, 0.5f,Animation.RELATIVE_TO_SELF, 0.5f);
		scale.setDuration(2000);
		scale.setFillAfter(true);
		// Only this fade is started on the layout; its end callback is what triggers the config
		// download and, in turn, login.
		alpha = new AlphaAnimation(0, 1);
		alpha.setDuration(2000);
		alpha.setFillAfter(true);
		animationSet.addAnimation(alpha);
		splashLayout.startAnimation(alpha);
		alpha.setAnimationListener(this);
		
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Passing null drops every pending runnable on mHandler, including the one-second delayed
		// TokenLogin.
		mHandler.removeCallbacksAndMessages(null);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// 统计时长(统计页面路径)
		MobclickAgent.onPageEnd(this.getClass().getSimpleName());
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		Logger.logInfo(TAG, "onResume");
		// 统计时长
		MobclickAgent.onPageStart(WelcomeActivity.this.getClass().getSimpleName());
		MobclickAgent.onResume(this);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		Logger.logInfo(TAG, "onWindowFocusChanged");

	}

	/**
	 * Chooses the next screen in three tiers: the guide if it was never finished, guide choice if
	 * no saved credentials exist, otherwise a token login whose result picks main or guide choice.
	 * Each branch finishes this activity.
	 */
	final void TokenLogin(int step) {
		if (has_finish_guide) {
			if (!TextUtils.isEmpty(clientkey) && !TextUtils.isEmpty(accountId)) {
				RequestParams params = new RequestParams();
				// The same timestamp string is used in both the hash and the "timestamp" field.
				// For example, client key "k" and timestamp "123" give clienttoken md5("k123").
				String timestamp = System.currentTimeMillis() + "";
				KeyValueStore tokenparams = new RequestParamBuilder();
				tokenparams.putString("accountid", accountId);
				tokenparams.putString("clienttoken", Md5Util.md5(clientkey + timestamp));
				tokenparams.putString("imeistr", DeviceUtils.getImei(this));
				tokenparams.putInt("servicecode", 10101003);
				tokenparams.putString("timestamp", timestamp);
				// The collected pairs are encrypted together and sent as a single "data" body
				// field.
				params.addBodyParameter("data",DataEncryptor.encrypt(tokenparams.getValues()));
				ApiClient.tokenLogin(params, new ResultCallback() {
					@Override
					public void onReqResult(boolean isSuccess, Object data) {
						if (isSuccess) {
							final UserInfo userInfo = (UserInfo) data;
							// Overwrites the saved credentials with the ones returned, so the next
							// launch logs in with the new client key.
							PrefsUtils.putString(WelcomeActivity.this, "login_clientkey", userInfo.getClientKey());
							PrefsUtils.putString(WelcomeActivity.this, "login_accountid", userInfo.getAccountId() + "");
							HomesteadApplication.setUserInfo(userInfo);
							ActivityNavigator.start(WelcomeActivity.this, MainActivity.class);
							finish();
						} else {
							// On failure, data is shown as text, so the callback must pass a
							// non-null message.
							ToastUtils.show(data.toString());
							ActivityNavigator.start(WelcomeActivity.this, GuideChoiceActivity.class);
							finish();
						}
					}
				});
			} else {
				ActivityNavigator.start(this, GuideChoiceActivity.class);
				finish();
			}
		} else {
			ActivityNavigator.start(this, GuideActivity.class);
			finish();
		}
	}
	/**
	 * 比较两个版本号的大小 (版本no)
	 * 
	 * @param version1
	 * @param version2
	 * @return 负数表示version1较小，0表示相等，正数表示version1较大
	 */
	public static int compare(String version1, String version2) {
		
		// Null sorts before any non-null version, and two nulls are equal.
		if (version1 == null && version2 == null)
			return 0;
		if (version1 == null)
			return -1;
		if (version2 == null)
			return 1;

		// Splits on runs of non-alphanumerics, so "1.2-beta" gives [1, 2, beta].
		String[] thisParts = version1.split("[^a-zA-Z0-9]+");
		String[] thatParts = version2.split("[^a-zA-Z0-9]+");

		int length = Math.min(thisParts.length, thatParts.length);
		// Runs one step past the shorter length so the length checks below can decide prefix
		// cases. Example: "1.2" vs "1.2.1" matches twice, then at i=2 the first runs out while the
		// second does not, so the result is -1.
		for (int i = 0; i <= length; i++) {
			if (i == thisParts.length) {
				return i == thatParts.length ? 0 : -1;
			} else if (i == thatParts.length) {
				return 1;
			}

			// A part that is not a plain integer stays at MAX_VALUE, so it ranks above any numeric
			// part: "1.a" vs "1.2" returns MAX_VALUE minus 2, a positive value.
			int thisPart = Integer.MAX_VALUE;
			try {
				thisPart = Integer.parseInt(thisParts[i]);
			} catch (Exception e) {
			}
			int thatPart = Integer.MAX_VALUE;
			try {
				thatPart = Integer.parseInt(thatParts[i]);
			} catch (Exception e) {
			}
			if (thisPart != thatPart) {
				// A numeric difference, not just a sign. For example, "1.2" vs "1.10" returns 2 -
				// 10 = -8.
				return thisPart - thatPart;
			}

			// Reached when both parts parse to the same number, or both fail to parse; the text
			// comparison then decides, for example "alpha" vs "beta".
			int val = thisParts[i].compareTo(thatParts[i]);
			if (val != 0) {
				return val;
			}
		}

		return 0;
	}
	// 检查更新,下面是具体的获取版本号与当前的手机的版本号的大小比较(wifi)
	private void CheckUpdateVersion() {
		MobclickAgent.updateOnlineConfig(this);
		MobclickAgent.onKillProcess(this);
		// 非WIFI环境下也进行更新
		UmengUpdateAgent.setUpdateOnlyWifi(false);
		String min_version = MobclickAgent.getConfigParams(this,"min_version");
		String current_version=MobclickAgent.getConfigParams(this, "current_version");
	    String version=HomesteadApplication.getAppVersion();
		// If any of the three version strings is blank, the method returns before registering
		// listeners or starting the update check.
		if(!TextUtils.isEmpty(min_version) && !TextUtils.isEmpty(current_version) && !TextUtils.isEmpty(version)){
			 value_min=compare(version, min_version);//最低版本号
			 value_max=compare(version, current_version);//当前版本号
		}else{
			return;
		}
		 /**友盟：升级回调**/
	   UmengUpdateAgent.setUpdateListener(new UmengUpdateListener() {

	 		@Override
	 		public void onUpdateReturned(int updateStatus,UpdateResponse updateInfo) {
	 			// Only negative value_min, meaning older than min_version, turns a no-wifi or
	 			// timeout result into a blocking dialog. Otherwise isUpdate is cleared and launch
	 			// continues.
	 			switch (updateStatus) {
	 			case 0: // has update
	 				 isUpdate=true;
	 				break;
	 			case 1: // has no update
	 				isUpdate=false;
	 				break;
	 			case 2: // no wifi
	 				if (value_min<0) {
	 					showMyDialog("找不到wifi,确定使用默认网络下载");
	 					return;
					}
	 				isUpdate=false;
	 				break;
	 			case 3: // time out
	 				if (value_min<0) {
	 					showMyDialog("对不起，网络连接超时");
 						return;
 					}
	 				isUpdate=false;
	 				break;
	             case 7:
	            	 if (value_min<0) {
		 					showMyDialog("对不起，因为您的版本过低请更新app");
	 				}
		 			break;
	 			}
	 		}
	 	});
	   // Takes this branch when the app is older than min_version, or meets it but is older than
	   // current_version; only then is the custom dialog-button handler installed.
	   if (value_min<0 || (value_min>=0 && value_max<0)) {
			isUpdate=true;
			UmengUpdateAgent.setDialogListener(new UmengDialogButtonListener() {
				
				@Override
				public void onClick(int status) {
					switch (status) {
					case 5:
						    finish();
							break;
	                case 6:
	                	// Below the minimum version, this button reopens the update dialog instead
	                	// of continuing to the config download.
	                	if (value_min<0) {
		 					showMyDialog("对不起，因为您的版本过低请更新app");
		 					return ;
	 					}
	                	downloadToconfigureFile();
			 			break;
			 		case 7:
			 			if (value_min<0) {
		 					showMyDialog("对不起，因为您的版本过低请更新app");
		 				}
			 			break;
					}
				}
			});
		}
		    // The listeners above must be registered before this call so they receive its results.
		    UmengUpdateAgent.setUpdateCheckConfig(false);
			UmengUpdateAgent.update(this);	
	}
	@SuppressLint("NewApi")
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private void copyToClipBoard() {
		if (Build.VERSION.SDK_INT >= 11) {
			TextUtils.isEmpty(mPushAgent.getRegistrationId());
		}
	}
	
	// 动画结束之后下载配置文件
	@Override
	public void onAnimationEnd(Animation animation) {
		// Starts the chain download, parse, store config, then delayed login; nothing else in
		// onCreate moves the user off this screen.
		downloadToconfigureFile();
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}
	
	private Toast mToast;
	private AlphaAnimation alpha;
	public void toast(String s){
		// One Toast is created lazily and reused, so rapid calls replace its text instead of
		// queueing new toasts.
		if(mToast == null){
			mToast = Toast.makeText(this, "", Toast.LENGTH_SHORT);
		}
		mToast.setText(s);
		mToast.show();
	}

	/**初始化控件*/
	private void finbyId() {
		 // Looks up the same three views that the @ViewInject fields bind through
		 // ViewUtils.inject.
		 splashLayout = (RelativeLayout) findViewById(R.id.layout_splash);
		 demo_login_logSvring = (ProgressBar) findViewById(R.id.demo_login_logSvring);
		 splashImage=(ImageView) findViewById(R.id.splashImage);
	}
	
	private void outDisplayMetrics(){
	        // Converts 30 sp and 30 dp to pixels with the current display's scale, for comparison
	        // in the log below.
	        int sp2px =  ScreenUtils.sp2px(this, 30);
	        int dip2px =  ScreenUtils.dip2px(this, 30);
	        // 获取屏幕参数并打印
	        DisplayMetrics dm = new DisplayMetrics();
	        /*
	         * DisplayMetrics类中属性
	         * heightPixels:屏幕的高度   widthPixels:屏幕的宽度
	         * density:屏幕的密度
	         * densityDPI:屏幕的密度dpi
	         * xdpi:屏幕的X精确密度
	         * ydpi:屏幕的Y精确密度
	         */
	        dm = getResources().getDisplayMetrics();// 获得屏幕参数：主要是分辨率，像素等。
	        float density = dm.density;
	        int densityDPI = dm.densityDpi; 
	        
	        float xdpi = dm.xdpi;
	        float ydpi = dm.ydpi;
	        
	        int screenWidth = dm.widthPixels;
	        int screenHeight = dm.heightPixels;
	        
	        // Logs the device model and display metrics at error level under a tag suffixed with "
	        // DisplayMetrics".
	        Log.e(TAG + "  DisplayMetrics", "型号=" + android.os.Build.MODEL);
	        Log.e(TAG + "  DisplayMetrics", "sp2px=" + sp2px + "; dip2px=" + dip2px);
	        Log.e(TAG + "  DisplayMetrics", "xdpi=" + xdpi + "; ydpi=" + ydpi);
	        Log.e(TAG + "  DisplayMetrics", "density=" + density + "; densityDPI=" + densityDPI);
	        Log.e(TAG + "  DisplayMetrics", "screenWidth=" + screenWidth + "; screenHeight=" + screenHeight);
	        
	}
	
	private void printKeyValue(){
		Bundle bundle = getIntent().getExtras();
		if (bundle == null) {
			return;
		}

		// Only the "aite" extra is read; a non-empty value that is not an integer makes parseInt
		// throw from onCreate.
		for (String key : bundle.keySet()) {
			if (key.equals("aite")) {
				String value = bundle.getString(key);
				if(value != null && !"".equals(value))
				HomesteadApplication.setPendingRequestCode(Integer.parseInt(value));
			}
		}
	}
	private void switchPush() {
		Log.i(TAG, "switch Push:"+String.format("enabled:%s  isRegistered:%s", mPushAgent.isEnabled(),	mPushAgent.isRegistered()));
		// Treated as on if either the agent reports enabled or the registrar reports registered;
		// in that case push is disabled, otherwise it is enabled.
		if (mPushAgent.isEnabled() || UmengRegistrar.isRegistered(this)) {
			mPushAgent.disable(mUnregisterCallback);
		} else {
			mPushAgent.enable(mRegisterCallback);
		}
	}
	
	private PushAgent mPushAgent;
	/**
	 * Created with the activity, so it runs posted work on the main thread; push callbacks post
	 * here instead of calling updateStatus directly.
	 */
	public Handler handler = new Handler();
	
	
	public IUmengRegisterCallback mRegisterCallback = new IUmengRegisterCallback() {

		@Override
		public void onRegistered(String registrationId) {
			handler.post(new Runnable() {
				@Override
				public void run() {
					updateStatus();
				}
			});
		}
	};

	final void updateStatus() {
		String pkgName = getApplicationContext().getPackageName();
		// Formats enabled/registered state, the registration id, a fixed SDK version string and
		// the app's version code and name into one text.
		String info = String.format("enabled:%s\nisRegistered:%s\nDeviceToken:%s\n"
								+ "SdkVersion:%s\nAppVersionCode:%s\nAppVersionName:%s",
						mPushAgent.isEnabled(), mPushAgent.isRegistered(),
						mPushAgent.getRegistrationId(), "2.7.0",
						UmengMessageDeviceConfig.getAppVersionCode(this),
						UmengMessageDeviceConfig.getAppVersionName(this));
	}
	
	public IUmengUnregisterCallback mUnregisterCallback = new IUmengUnregisterCallback() {

		@Override
		public void onUnregistered(String registrationId) {
			// Waits two seconds before refreshing status after unregistration.
			handler.postDelayed(new Runnable() {

				@Override
				public void run() {
					updateStatus();
				}
			}, 2000);
		}
	};
	
	// 解析配置文件，成功后延时登录
	final void xmlPull(InputStream stream){

		try {
			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			factory.setNamespaceAware(true);
			XmlPullParser xpp = factory.newPullParser();
			xpp.setInput(stream, "utf-8");
			
			ConfigBean configBean = null;
			int eventType = xpp.getEventType();
			
			while (eventType != XmlPullParser.END_DOCUMENT)
			{
				switch (eventType)
				{	
				case XmlPullParser.START_TAG:
					// A child tag met before <servers> has no bean yet, so it throws and ends up
					// in the catch below.
					if (xpp.getName().equals("servers")) {
						configBean = new ConfigBean();
					}else if (xpp.getName().equals("serverstate")) {
						// Steps from the start tag to its text event; getText then reads that
						// text. An empty element yields the end tag instead, whose text is null.
						xpp.next();
						configBean.setServerState(Integer.parseInt(xpp.getText()));
					}else if (xpp.getName().equals("errmsg")) {
						xpp.next();
						configBean.setErrMsg(xpp.getText());
					}else if (xpp.getName().equals("firstimgurl")) {
						xpp.next();
						String firstimgurl=xpp.getText();
						configBean.setFirstImgUrl(firstimgurl);
						// Saved even when empty, so onCreate on the next launch shows this URL on
						// the splash image.
						PrefsUtils.putString(WelcomeActivity.this, "firstimgurl",firstimgurl);
						if (firstimgurl!=null && !"".equals(firstimgurl)) {
							// Loads into the ImageView created in onCreate, which is not part of
							// the inflated layout.
							bitmapUtils.display(image, firstimgurl);
						}
					}  
					else if (xpp.getName().equals("upload")) {
						xpp.next();
						configBean.setUpload(xpp.getText());
					}else if (xpp.getName().equals("muapi")) {
						xpp.next();
						configBean.setMuApi(xpp.getText());
					}else if (xpp.getName().equals("pbapi")) {
						xpp.next();
						configBean.setPbApi(xpp.getText());
					}else if (xpp.getName().equals("smsapi")) {
						xpp.next();
						configBean.setSmsApi(xpp.getText());
					}else if (xpp.getName().equals("shareurl")) {
						xpp.next();
						configBean.setShareUrl(xpp.getText());
					}
					else if (xpp.getName().equals("lookurl")) {
						xpp.next();
						configBean.setLookUrl(xpp.getText());
					}
					else if (xpp.getName().equals("lookshare")) {
						xpp.next();
						configBean.setLookShare(xpp.getText());
					}
					else if (xpp.getName().equals("searchurl")) {
						xpp.next();
						configBean.setSearchUrl(xpp.getText());
					}
					else if (xpp.getName().equals("pcurl")) {
						xpp.next();
						configBean.setPcUrl(xpp.getText());
					}
					break;
				case XmlPullParser.END_TAG:
					if (xpp.getName().equals("servers")) {
						// The config is published before the server state is checked, so it is set
						// even when the screen then closes for states 101 or 102.
						HomesteadApplication.setAppConfig(configBean);

					}
					break;
				}
				eventType = xpp.next();
			}
			// States 101 and 102 each show a toast and close the screen; any other value continues
			// to login after one second.
			if(configBean.getServerState() == 101){
				ToastUtils.show("服务器版本更新中，请稍后...");
				finish();
			}else if(configBean.getServerState() == 102){
				ToastUtils.show("服务器升级维护中，请稍后...");
				finish();
			}
			else{
				// Posted on mHandler so onDestroy can cancel it if the user leaves during the
				// delay.
				mHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						TokenLogin(0);
					}
				}, 1000);
			}
		} catch (Exception e) {
			e.printStackTrace();
			finish();
		}
	
	}
	
	//xml解析
	public void parseServersFile(String filePath){
		FileInputStream fis;
		try {
			fis = new FileInputStream(filePath);
			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
	        factory.setNamespaceAware(true);
	        XmlPullParser xpp = factory.newPullParser();
			xpp.setInput(fis,"utf-8");
			
			// Moves past the start-document event so require can check the root element.
			xpp.next();
			xpp.require(XmlPullParser.START_TAG, null, "servers");
			while(xpp.nextTag() !=XmlPullParser.END_TAG){
				
				xpp.require(XmlPullParser.START_TAG, null, "serverstate");
				while(xpp.nextTag() != XmlPullParser.END_TAG){
					xpp.require(XmlPullParser.START_TAG, null, "errcode");
					xpp.nextText();
					
					xpp.nextTag();
					xpp.require(XmlPullParser.START_TAG, null, "errmsg");
					xpp.nextText();
					
					xpp.next();
				}
				xpp.require(XmlPullParser.END_TAG, null, "serverstate");
				
                xpp.nextTag();
				xpp.require(XmlPullParser.START_TAG, null, "firstimgurl");
				xpp.nextTag();
				xpp.require(XmlPullParser.END_TAG, null, "firstimgurl");
				
				xpp.nextTag();
				xpp.require(XmlPullParser.START_TAG, null, "adimgurl");
				xpp.nextTag();
				xpp.require(XmlPullParser.END_TAG, null, "adimgurl");

				// Steps onto the servernames start tag; the loop's own nextTag then moves to each
				// servername.
				xpp.nextTag();
				while(xpp.nextTag() != XmlPullParser.END_TAG){
					xpp.require(XmlPullParser.START_TAG, null, "servername");
					while(xpp.nextTag() != XmlPullParser.END_TAG){
						xpp.require(XmlPullParser.START_TAG, null, "name");
						xpp.nextText();
						
						xpp.nextTag();
						xpp.require(XmlPullParser.START_TAG, null, "value");
						xpp.nextText();
						
						xpp.next();
						
					}
					xpp.require(XmlPullParser.END_TAG, null, "servername");
				}
				xpp.require(XmlPullParser.END_TAG, null, "servernames");
			}
			xpp.require(XmlPullParser.END_TAG, null, "servers");
			xpp.next();
			xpp.require(XmlPullParser.END_DOCUMENT, null, null);
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	
	/**
	 * 下载config
	 */
	public void downloadToconfigureFile() {
		// The download overwrites this path, so it holds the copy used as the fallback on later
		// failures.
		final String savePath = getLocalSaveToconfigurePath();
       
		String putUrl="https://config.example/xml/homestead_init.xml";
		 HttpUtils httpUtils = new HttpUtils();
		 httpUtils.download(putUrl, savePath,
				new RequestCallBack<File>() {
					
					@Override
					public void onFailure(HttpException error, String msg) {
						// 下载失败时使用本地已有配置，没有则使用assets中的默认配置
						try {
							// Fallback order on download failure: the previously saved file if it
							// exists, otherwise the bundled asset. An exception here is only
							// printed, so the splash stays open.
							File sss=new File(savePath);
						if(sss.exists()){
							
							FileInputStream fis = new FileInputStream(savePath);
							try {
								xmlPull(fis);
							} finally {
								// Closed in finally so the stream is released even if xmlPull
								// throws.
								fis.close();
							}
							}else{
								InputStream stream = getResources().getAssets().open("homestead_init.xml");
								try {
									xmlPull(stream);
								} finally {
									stream.close();
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					@SuppressWarnings("deprecation")
					@Override
					public void onSuccess(ResponseInfo<File> arg0) {
						
						try {
						// Reads the freshly downloaded file from the path that the download result
						// reports.
						FileInputStream fis = new FileInputStream(arg0.result.getPath());
							try {
								xmlPull(fis);
							} finally {
								fis.close();
							}
						} catch (IOException e) {
							e.printStackTrace();
						}
						return;
					}
				});
	}
	
	// 获取文件保存本地地址
	public String getLocalSaveToconfigurePath() {
		// Builds <app data dir>/Toconfigure/tywl_configure.xml.
		String UpPath = HomesteadApplication.getAppDataDir() + TOCONFIGURE +"/"  + "tywl_configure" + ".xml";
		return UpPath;
	}
	
	/**
	 * Shows a two-button dialog: confirm starts a forced update, and cancel closes this screen.
	 */
	public void showMyDialog(String msg) {
		new ConfirmDialogBuilder(this)
				.setTitle("宅基地")
				.setMessage(msg)
				.setConfirmText("确定")
				.setCancelText("取消")
				.setType(3)
				.setListener(
						new ConfirmDialogListener() {
							@Override
							public void onConfirmeButtonClicked(int id) {
								UmengUpdateAgent.forceUpdate(WelcomeActivity.this);
							}
							
							@Override
							public void onCancelButtonClicked(int id) {
								finish();
							}
						}).show();
	}
}
