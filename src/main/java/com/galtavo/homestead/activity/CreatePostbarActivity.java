/*
 * Lets the user create a post bar: the name arrives in the "POSTBARNAME" intent extra, a captcha
 * image and its text come from CaptchaUtil, and tapping create checks the name and the captcha
 * before posting. The request fields are gathered in a RequestParamBuilder, encrypted by
 * DataEncryptor into one "data" body parameter and sent through ApiClient.createPostBar. On
 * success the returned RecommendPostBar is handed to EditStickDataActivity and this screen closes;
 * on failure the result text is shown.
 */
package com.galtavo.homestead.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.crypto.digest.Md5Util;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.galtavo.homestead.R;
import com.galtavo.homestead.app.HomesteadApplication;
import com.galtavo.homestead.beans.RecommendPostBar;
import com.galtavo.homestead.beans.UserInfo;
import com.galtavo.homestead.callback.ResultCallback;
import com.galtavo.homestead.request.ApiClient;
import com.galtavo.homestead.util.CaptchaUtil;
import com.galtavo.homestead.util.DataEncryptor;
import com.galtavo.homestead.util.DeviceUtils;
import com.galtavo.homestead.util.HtmlUtil;
import com.galtavo.homestead.util.LoadingDialog;
import com.galtavo.homestead.util.RequestParamBuilder;
import com.galtavo.homestead.util.KeyValueStore;
import com.galtavo.homestead.view.ToastUtils;

/***
 * 创建贴宅
 */
public class CreatePostbarActivity extends BaseTitleActivity {
    @ViewInject(R.id.title)
    private TextView title;
    @ViewInject(R.id.postbar_name)
    private EditText postbar_name;
    @ViewInject(R.id.et_codes)
    private EditText et_codes;
    @ViewInject(R.id.iv_showCode)
    private ImageView iv_showCode;
    @ViewInject(R.id.create)
    private TextView create;
    private String postBarName;
    /**
     * Captcha text read right after the image is set in initData, and compared with the typed code
     * in createPostbar.
     */
    private String code;

    private UserInfo userInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_createpostbar);
        postBarName = getIntent().getStringExtra("POSTBARNAME");
        setTitleName("创建宅圈");
        // Injection runs after setContentView so the annotated views can be found in the inflated
        // layout, and initView below needs them to be set.
        ViewUtils.inject(this);
        initView();
    }

    private void initData() {
        //设置验证码
        iv_showCode.setImageBitmap(CaptchaUtil.getInstance().getBitmap());
        code = CaptchaUtil.getInstance().getCode();
    }

    private void initView() {
        initData();
        title.setText(postBarName);
        postbar_name.setText(postBarName);
        // The user info is read once here and reused for the account id and the token in
        // createPostbar.
        userInfo = HomesteadApplication.getUserInfo();
    }

    @OnClick(R.id.iv_showCode)
    public void RefreshCode(View view) {
        initData();
    }

    @OnClick(R.id.create)
    public void createPostbar(View view) {
        // The typed name replaces the intent value, so an edited name is what gets validated and
        // sent.
        postBarName = postbar_name.getText().toString();
        final String codes = et_codes.getText().toString();

        // The loading dialog is shown before validation, so each early return below must dismiss
        // it; on the request path the callback dismisses it.
        LoadingDialog.show();
        if (!HtmlUtil.isValidName(postBarName)) {
            ToastUtils.show("贴宅名称包含非法字符或长度错误");
            LoadingDialog.dismiss();
            return;
        }

        // The comparison ignores case, so typing "ab3k" matches a code "AB3K"; on a mismatch a new
        // captcha is drawn, so the next attempt must match the new code.
        if (!codes.equalsIgnoreCase(code)) {
            ToastUtils.show("验证码错误");
            initData();
            LoadingDialog.dismiss();
            return;
        }

        RequestParams params = new RequestParams();
        KeyValueStore pairs = new RequestParamBuilder();
        //时间戳
        String timeStamp = System.currentTimeMillis() + "";
        pairs.putString("accountid", userInfo.getAccountId() + "");
        // The token is the MD5 of the client key followed by the same timestamp string sent as
        // "timestamp", e.g. key "k" and time "1000" give md5("k1000").
        pairs.putString("clienttoken", Md5Util.md5(userInfo.getClientKey() + timeStamp));
        pairs.putString("postbarname", postBarName);
        pairs.putString("imeistr", DeviceUtils.getImei(this));
        pairs.putInt("servicecode", 10102002);
        pairs.putString("timestamp", timeStamp);

        params.addBodyParameter("data", DataEncryptor.encrypt(pairs.getValues()));
        ApiClient.createPostBar(params, new ResultCallback() {
            @Override
            public void onReqResult(boolean flag, Object result) {
                // The dialog is dismissed first, on success and on failure alike.
                LoadingDialog.dismiss();
                if (flag) {
                    RecommendPostBar postBar = (RecommendPostBar) result;
                    ToastUtils.show("创建贴宅成功");
                    Intent intent = new Intent(CreatePostbarActivity.this, EditStickDataActivity.class);
                    intent.putExtra("RECOMMENDPOSTBAR", postBar);
                    startActivity(intent);
                    finish();
                } else {
                    ToastUtils.show(result.toString());
                }
            }
        });
    }
}
