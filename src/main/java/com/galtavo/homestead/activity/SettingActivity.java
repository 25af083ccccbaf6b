/*
 * Settings screen. It shows the app version and cache size, and sends each row tap through the
 * onClick switch to another screen or an action. Clearing data empties the app cache and the
 * ImageLoader memory and disk caches, then recomputes the shown size. The disclaimer row logs the
 * user out: it closes the main activity and the user's PostBarDatabase, drops the in-memory user
 * info and the stored login keys, and opens GuideChoiceActivity. The static settingActivity lets
 * other classes reach the live instance.
 */
package com.galtavo.homestead.activity;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.galtavo.homestead.R;
import com.galtavo.homestead.app.HomesteadApplication;
import com.galtavo.homestead.beans.UserInfo;
import com.galtavo.homestead.cache.PostBarDatabase;
import com.galtavo.homestead.util.ActivityNavigator;
import com.galtavo.homestead.util.CacheUtils;
import com.galtavo.homestead.util.PrefsUtils;
import com.galtavo.homestead.view.ToastUtils;

import java.text.DecimalFormat;

/**
 * 设置
 */
public class SettingActivity extends BaseActivity implements OnClickListener {
	@ViewInject(R.id.data_size)
	TextView datasize;
	@ViewInject(R.id.version)
	private TextView version;
	private String size;
	DecimalFormat fnum  = new DecimalFormat(); 
	public static Activity settingActivity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);
		ViewUtils.inject(this);
		settingActivity=this;
		initView();
	}

	@Override
	protected void onDestroy() {
		// Cleared only if it still points at this instance, so a newer settings screen's reference
		// survives an older one's destroy.
		if (settingActivity == this) {
			settingActivity = null;
		}
		super.onDestroy();
	}

	private void initView() {
		findViewById(R.id.rl_newversion).setOnClickListener(this);
		findViewById(R.id.about).setOnClickListener(this);
		findViewById(R.id.change_pwd).setOnClickListener(this);
		// Set after ViewUtils.inject, so for back this listener replaces the one bound to the
		// @OnClick method. Both paths finish the activity.
		findViewById(R.id.back).setOnClickListener(this);
		findViewById(R.id.disclaimer).setOnClickListener(this);
		findViewById(R.id.clear_data).setOnClickListener(this);
		findViewById(R.id.rl_protocol).setOnClickListener(this);
		findViewById(R.id.rl_privacy).setOnClickListener(this);
		try {
			// ---get the package info---  
			PackageManager pm = getPackageManager();  
			PackageInfo pi = pm.getPackageInfo(getPackageName(), 0);  
			// 当前版本名  
			String versionName = pi.versionName;  
			// Shown with a "V" prefix, e.g. versionName "2.1" gives "V2.1".
			version.setText("V"+versionName);
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		getTotalCacheSize();
	}
	/**
	 * 计算缓存的大小
	 */
	private void getTotalCacheSize() {
		try {
			// 缓存数据大小
			size = CacheUtils.getTotalCacheSize(this);
			datasize.setText(size);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Counts the shown number down from f_new to 0 over three seconds, formatting each frame with
	 * fnum.
	 */
	private void runFloat(float f_new) {
		ValueAnimator valueAninmator=ValueAnimator.ofFloat(f_new, 0);
		valueAninmator.setDuration(3*1000);
		valueAninmator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				String  num_old=fnum.format(Float.parseFloat(animation.getAnimatedValue().toString()));
				datasize.setText(num_old);
			}
		});
		valueAninmator.start();
	}
	@OnClick(R.id.back)
	public void back(View view) {
		finish();
	}
	@OnClick(R.id.change_pwd)
	public void updatePwd(View view) {
		ActivityNavigator.start(this, UpdatePasswordActivity.class);
	}
	
	/**
	 * Clears only the stored login keys. The disclaimer branch of onClick also closes the database
	 * and clears the in-memory user info.
	 */
	public void exitLogin(View view) {
		if (MainActivity.mainActivity != null) {
			MainActivity.mainActivity.finish();
		}
		
		PrefsUtils.putString(this, "login_clientkey", null);
		PrefsUtils.putString(this, "login_accountid", null);
		ActivityNavigator.start(this, GuideChoiceActivity.class);
		finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.about:
			ActivityNavigator.start(this, AboutUsActivity.class);
			break;
		case R.id.rl_newversion:
			ToastUtils.show("此功能暂未开放");
			break;
		case R.id.rl_privacy:
			ActivityNavigator.start(this, PrivacySettingsActivity.class);
			break;
		case R.id.clear_data:
			// The size is recomputed after all three clears, so the label shows what remains.
			CacheUtils.clearAllCache(this);
			ImageLoader.getInstance().clearMemoryCache();
			ImageLoader.getInstance().clearDiskCache();
			getTotalCacheSize();
			break;
		case R.id.change_pwd:			
			ActivityNavigator.start(this, UpdatePasswordActivity.class);
			break;
		case R.id.rl_protocol:	
			ActivityNavigator.start(this, UseProtocolActivity.class);
			break;
		case R.id.disclaimer:	
			if (MainActivity.mainActivity != null) {
				MainActivity.mainActivity.finish();
			}
			
			
			// Must run before setUserInfo(null), because the database is looked up by the current
			// user's account id.
			PostBarDatabase.getInstance(this, HomesteadApplication.getUserInfo().getAccountId()).close();
			HomesteadApplication.setUserInfo((UserInfo) null);
			PrefsUtils.putString(this, "login_clientkey", null);
			PrefsUtils.putString(this, "login_accountid", null);
			ActivityNavigator.start(this, GuideChoiceActivity.class);
			finish();
			break;
		default:
			break;
		}
		
	}
}
