/*
 * Lets a member apply for one of two manager levels of a section by choosing a level, writing a
 * reason and accepting the duty terms. A tap on the apply button shows a loading dialog and
 * disables the button. ApplyHouseServices then checks the reason, the agreement box and, for the
 * chosen level, the member level, post count and days since joining against thresholds in the
 * shared PostBarStickData. Any failed check shows a toast and restores the button and dialog. When
 * all checks pass it sends one encrypted request, and the callback restores them and shows the
 * server's reply.
 */
package com.galtavo.homestead.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.galtavo.homestead.R;
import com.galtavo.homestead.app.HomesteadApplication;
import com.galtavo.homestead.beans.PostBarStickData;
import com.galtavo.homestead.beans.UserInfo;
import com.galtavo.homestead.callback.ResultCallback;
import com.galtavo.homestead.request.ApiClient;
import com.galtavo.homestead.util.DataEncryptor;
import com.galtavo.homestead.util.DateUtils;
import com.galtavo.homestead.util.DeviceUtils;
import com.galtavo.homestead.util.KeyValueStore;
import com.galtavo.homestead.util.LoadingDialog;
import com.galtavo.homestead.util.RequestParamBuilder;
import com.galtavo.homestead.view.ToastUtils;
import com.galtavo.homestead.view.XCDropDownListView;
import com.crypto.digest.Md5Util;

import java.util.ArrayList;

public class ApplyHouseMainActivity extends BaseTitleActivity {
    @ViewInject(R.id.xc_dropDown)
    private XCDropDownListView dropDownListView;

    @ViewInject(R.id.apply_reason)
    private EditText apply_reason;

    @ViewInject(R.id.bt_apply)
    Button apply;
    @ViewInject(R.id.check_box)
    CheckBox agreement;

    /**
     * Both come from application-wide holders and are read without null checks, so this screen
     * relies on a user and a section already being loaded.
     */
    private PostBarStickData pStickData;
    private UserInfo userInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aplly_house);

        ViewUtils.inject(this);
        setTitleName("宅务申请");
        initView();
    }

    private void initView() {
        userInfo = HomesteadApplication.getUserInfo();
        pStickData = HomesteadApplication.getPostBarStickData();
        // The drop-down only shows these labels; the checks below compare the static
        // XCDropDownListView.selectedLevel with 1 for the high thresholds and 2 for the low ones.
        ArrayList<String> items = new ArrayList<>();
        items.add("小宅主");
        items.add("大宅主");
        dropDownListView.setItemsData(items);

        agreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only checking the box opens the terms dialog, not unchecking it, so the
                // thresholds are shown each time the user agrees.
                if (agreement.isChecked()) {
                    showSeriviceDialog();
                }
            }
        });
    }

    @OnClick(R.id.bt_apply)
    public void onBtApply(View v) {
        LoadingDialog.show("申请数据请求中....");
        // Disabling the button blocks a second submission while one is pending; every exit from
        // ApplyHouseServices, early return or callback, re-enables it and dismisses the loading
        // dialog.
        apply.setClickable(false);
        ApplyHouseServices();
    }

    private void ApplyHouseServices() {
        String reason = apply_reason.getText().toString();
        if (TextUtils.isEmpty(reason)) {
            ToastUtils.show("请填写申请理由");
            apply.setClickable(true);
            LoadingDialog.dismiss();
            return;
        }
        if (!agreement.isChecked()) {
            ToastUtils.show("请阅读并接受宅务责任");
            apply.setClickable(true);
            LoadingDialog.dismiss();
            return;
        } else {
            // A selectedLevel other than 1 or 2 skips every eligibility check and goes straight to
            // the request.
            if (XCDropDownListView.selectedLevel == 1) {
                if (pStickData.getMemberLevel() < pStickData.getHighUserLevel()) {
                    ToastUtils.show("等级过低不能申请大宅主");
                    apply.setClickable(true);
                    LoadingDialog.dismiss();
                    return;
                }
                if (pStickData.getPostCounts() < pStickData.getHighPostsCount()) {
                    ToastUtils.show("发帖数量未达到申请大宅主条件");
                    apply.setClickable(true);
                    LoadingDialog.dismiss();
                    return;
                }
                // Only a strictly smaller day count fails: joined 10 days ago with 30 required
                // fails, while 30 of 30 passes.
                if (DateUtils.daysSince(pStickData.getAddInTime()) < pStickData.getHighAddInDay()) {
                    ToastUtils.show("关注本宅天数未达到申请大宅主条件");
                    apply.setClickable(true);
                    LoadingDialog.dismiss();
                    return;
                }
            } else if (XCDropDownListView.selectedLevel == 2) {
                if (pStickData.getMemberLevel() < pStickData.getLowUserLevel()) {
                    ToastUtils.show("等级过低不能申请小宅主");
                    apply.setClickable(true);
                    LoadingDialog.dismiss();
                    return;
                }
                if (pStickData.getPostCounts() < pStickData.getLowPostsCount()) {
                    ToastUtils.show("发帖数量未达到申请小宅主条件");
                    apply.setClickable(true);
                    LoadingDialog.dismiss();
                    return;
                }
                if (DateUtils.daysSince(pStickData.getAddInTime()) < pStickData.getLowAddInDay()) {
                    ToastUtils.show("关注本宅天数未达到申请小宅主条件");
                    apply.setClickable(true);
                    LoadingDialog.dismiss();
                    return;
                }
            }
        }

        // One timestamp read feeds both the hashed clienttoken and the timestamp field, e.g.
        // client key k1 and time 1000 hash the string k11000.
        long timestamp = System.currentTimeMillis();
        RequestParams params = new RequestParams();
        KeyValueStore requestData = new RequestParamBuilder();
        requestData.putString("accountid", userInfo.getAccountId());
        requestData.putString("clienttoken", Md5Util.md5(String.valueOf(userInfo.getClientKey()) + timestamp));
        requestData.putString("imeistr", DeviceUtils.getImei(this));
        requestData.putString("postbarid", pStickData.getPostBarID());
        requestData.putInt("goallevel", XCDropDownListView.selectedLevel);
        requestData.putString("applyreason", reason);
        requestData.putInt("servicecode", 10102052);
        requestData.putLong("timestamp", timestamp);
        // All fields go into one map, which is encrypted and sent as the single body parameter
        // data.
        params.addBodyParameter("data", DataEncryptor.encrypt(requestData.getValues()));

        ApiClient.applyHouseService(params, new ResultCallback() {
            @Override
            public void onReqResult(boolean isSuccess, Object result) {
                apply.setClickable(true);
                LoadingDialog.dismiss();
                // Success and failure are handled alike: the result's text is shown either way.
                ToastUtils.show(result.toString());
            }
        });
    }

    final void showSeriviceDialog() {
        ScrollView sv = new ScrollView(this);
        sv.setBackgroundColor(getResources().getColor(R.color.white));
        TextView textView = new TextView(this);
        textView.setTextSize(20);
        textView.setPadding(5, 0, 5, 0);

        // The format string takes six values in this order: high level, high post count, high
        // days, then the same three for the low tier.
        String msg = String.format(getResources().getString(R.string.SERVICE_HOUSEHOLDER), pStickData.getHighUserLevel(), pStickData.getHighPostsCount(), pStickData.getHighAddInDay(),
                pStickData.getLowUserLevel(), pStickData.getLowPostsCount(), pStickData.getLowAddInDay());
        textView.setText(msg);
        sv.addView(textView);
        new AlertDialog.Builder(this).setTitle("宅圈申请条件及权利与义务").setView(sv).setPositiveButton(
                "确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        }).create().show();
    }
}
