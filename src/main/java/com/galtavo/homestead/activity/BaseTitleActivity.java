/*
 * Base activity that puts a custom title bar into the action bar for its subclasses. The bar has a
 * back control that finishes the screen, a title, a left icon, and a right-hand text and icon
 * whose tap behaviour depends on the jump field. The title views are found only in onCreate, so
 * subclasses must call super.onCreate before any setter. Setting the right text or icon also sets
 * jump, so the last setter called decides what both right-hand controls do.
 */
package com.galtavo.homestead.activity;

import android.app.ActionBar;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galtavo.homestead.R;
import com.galtavo.homestead.util.ActivityNavigator;

public class BaseTitleActivity extends FragmentActivity {
    private TextView title_name;
    private ImageView title_img;
    private LinearLayout back;
    private TextView titleText_right;
    private ImageView titleImg_right;
    private View viewTitleBar;
    private ActionBar actionbar;
    /**
     * Defaults to REGISTER, so a tap on the right text opens registration and closes this screen
     * until a setter changes the target.
     */
    jumpInterface jump = jumpInterface.REGISTER;

    public enum jumpInterface {
        REGISTER, LOGIN, CLASSIFY, SHARE
    }

    @Override
    public Resources getResources() {
        // Every lookup resets the configuration to defaults, including a font scale of 1, so the
        // user's system text size does not change this app's layout.
        Resources res = super.getResources();
        Configuration config = new Configuration();
        config.setToDefaults();
        res.updateConfiguration(config, res.getDisplayMetrics());
        return res;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewTitleBar = this.getLayoutInflater().inflate(
                R.layout.base_activity_layout_title, null);
        title_img = (ImageView) viewTitleBar.findViewById(R.id.title_img);
        title_name = (TextView) viewTitleBar.findViewById(R.id.title_name);

        titleImg_right = (ImageView) viewTitleBar.findViewById(R.id.title_img_right);
        titleText_right = (TextView) viewTitleBar.findViewById(R.id.title_text_right);

        back = (LinearLayout) viewTitleBar.findViewById(R.id.back_bt);
        back.setOnClickListener(new View.OnClickListener() {

            @Override

            public void onClick(View v) {
                finish();
            }
        });

        titleText_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only REGISTER and LOGIN act here, each starting its screen and finishing this
                // one; a text tap does nothing for CLASSIFY or SHARE.
                switch (jump) {
                    case REGISTER://注册
                        ActivityNavigator.start(BaseTitleActivity.this, RegisterActivity.class);
                        finish();
                        break;
                    case LOGIN://登录
                        ActivityNavigator.start(BaseTitleActivity.this, LoginActivity.class);
                        finish();
                        break;
                }
            }
        });

        titleImg_right.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Both cases are empty, so a tap on the right icon has no effect for any jump
                // value.
                switch (jump) {
                    case CLASSIFY://分类
                        break;
                    case SHARE://分享
                        break;
                }
            }
        });
        // The inflated title view is installed as the custom view, filling the bar, and the home
        // icon and default title are turned off so that only it shows.
        actionbar = this.getActionBar();
        ActionBar.LayoutParams actionbar_layout = new ActionBar.LayoutParams(
                ActionBar.LayoutParams.MATCH_PARENT,
                ActionBar.LayoutParams.MATCH_PARENT, Gravity.CENTER);

        actionbar.setCustomView(viewTitleBar, actionbar_layout);
        actionbar.setDisplayShowHomeEnabled(false);
        actionbar.setDisplayShowTitleEnabled(false);
        actionbar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        actionbar.setDisplayShowCustomEnabled(true);
    }

    public void setHideTitle() {

    }

    /**
     * 设置左边图标
     */
    public void setTitltImg(int resid) {
        title_img.setImageResource(resid);
    }

    /**
     * 设置标题
     */
    public void setTitleName(String title) {
        title_name.setText(title);
    }

    /**
     * 设置右边图标
     */
    public void setTitleImgRight(int resid, jumpInterface target) {
        // This also retargets jump, which the right text's listener reads as well.
        titleImg_right.setImageResource(resid);
        this.jump = target;
    }

    /**
     * 设置右边文本
     */
    public void settitleTextRight(String title, jumpInterface target) {
        titleText_right.setText(title);
        this.jump = target;
    }
}
