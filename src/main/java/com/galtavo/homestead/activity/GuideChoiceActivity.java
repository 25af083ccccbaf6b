/*
 * Entry screen that offers three routes: registration, login, or entering the main screen without
 * an account. Taps are bound by annotation after injection; only the no-account route finishes
 * this screen, so back from register or login returns here. The running instance is published in a
 * static field for other code to reach and cleared when it is destroyed.
 */
package com.galtavo.homestead.activity;

import android.app.Activity;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.galtavo.homestead.R;
import com.galtavo.homestead.util.ActivityNavigator;

public class GuideChoiceActivity extends BaseActivity {
	
	/**
	 * 屏蔽系统字体大小的设置
	 */
	
	@Override
	public Resources getResources() {
	    // Each call builds a default Configuration and applies it with the current display
	    // metrics, so the user's system font scale is not reflected in this screen's text.
	    Resources res = super.getResources();
	    Configuration config=new Configuration();
	    config.setToDefaults();
	    res.updateConfiguration(config,res.getDisplayMetrics() );
	    return res;
	}
	
	/**
	 * Holds the live instance from onCreate until onDestroy.
	 */
	public static Activity guideChoiceActivity;  
	   @Override  
	    protected void onCreate(Bundle savedInstanceState) {  
	        super.onCreate(savedInstanceState);  
	        setContentView(R.layout.activity_choice);
	        guideChoiceActivity=this;  
	        ViewUtils.inject(this);
	    }  
	   @Override
	    protected void onDestroy() {
	        // Cleared only if it still points at this instance, so destroying an older instance
	        // cannot wipe the reference to a newer one.
	        if (guideChoiceActivity == this) {
	            guideChoiceActivity = null;
	        }
	        super.onDestroy();
	    }
	    //跳转注册  
	   @OnClick(R.id.choice_register)
	    public void jumpRegister(View view){  
	        ActivityNavigator.start(GuideChoiceActivity.this, RegisterActivity.class);  
	    }  
	    //跳转登录  
	   @OnClick(R.id.choice_login)
	    public void jumpLogin(View view){ 
	    	ActivityNavigator.start(GuideChoiceActivity.this, LoginActivity.class);  
	    }  
	   @OnClick(R.id.choice_tourist)
	    public void jumpwTouristLogin(View view){  
	    	ActivityNavigator.start(GuideChoiceActivity.this,MainActivity.class); 
	    	
	    	// Finishing here removes this screen from the back stack, unlike the register and
	    	// login routes.
	    	finish();
	        
	    }  

}
