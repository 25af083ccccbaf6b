/*
 * Hub screen for a section's manager tools. It shows last week's activity counts fetched from the
 * server and routes taps to the recommend, blacklist, review, monitoring and manager-application
 * screens. Both the request and the click handler read the PostBarStickData held by the
 * application; if none is loaded, the activity finishes before any listener or request is set up.
 * The counts arrive asynchronously, so the three counters keep their layout text until the
 * callback fills them.
 */
package com.galtavo.homestead.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.galtavo.homestead.R;
import com.galtavo.homestead.app.HomesteadApplication;
import com.galtavo.homestead.beans.AweekofAactive;
import com.galtavo.homestead.beans.PostBarStickData;
import com.galtavo.homestead.beans.RecommendPostBar;
import com.galtavo.homestead.callback.ResultCallback;
import com.galtavo.homestead.request.ApiClient;
import com.galtavo.homestead.util.ActivityNavigator;
import com.galtavo.homestead.util.DataEncryptor;
import com.galtavo.homestead.util.DeviceUtils;
import com.galtavo.homestead.util.KeyValueStore;
import com.galtavo.homestead.util.RequestParamBuilder;
import com.galtavo.homestead.view.ToastUtils;

public class BarServiceCenterActivity extends BaseTitleActivity implements View.OnClickListener {
    @ViewInject(R.id.sign)
    TextView sign;
    @ViewInject(R.id.fans)
    TextView fans;
    @ViewInject(R.id.newly_added)
    TextView newly_added;

    private PostBarStickData pStickData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_house_center);

        setTitleName("宅务中心");
        ViewUtils.inject(this);

        pStickData = HomesteadApplication.getPostBarStickData();

        // This return must come before initView and initData, because initData and onClick read
        // the section's fields without further checks.
        if (pStickData == null) {
            finish();
            return;
        }
        initView();

        initData();
    }

    private void initData() {
        RequestParams params = new RequestParams();
        KeyValueStore requestData = new RequestParamBuilder();
        requestData.putString("postbarid", pStickData.getPostBarID());
        requestData.putString("imeistr", DeviceUtils.getImei(this));
        requestData.putInt("servicecode", 10102046);
        // Unlike the apply request, this one carries no account id or client token, only the
        // section id, device id, service code and timestamp.
        requestData.putLong("timestamp", DeviceUtils.getTimestamp());
        params.addBodyParameter("data", DataEncryptor.encrypt(requestData.getValues()));
        ApiClient.getWeekActive(params, new ResultCallback() {
            @Override
            public void onReqResult(boolean isSuccess, Object result) {
                if (isSuccess) {
                    AweekofAactive ackive = (AweekofAactive) result;
                    if (ackive != null) {
                        // Appending an empty string makes the counts text; an int passed straight
                        // to setText would be taken as a string resource id.
                        sign.setText(ackive.getCheckinsCounts() + "");
                        fans.setText(ackive.getFansCounts() + "");
                        newly_added.setText(ackive.getPostCounts() + "");
                    }
                } else
                    ToastUtils.show(result.toString());
            }
        });
    }

    private void initView() {
        findViewById(R.id.recommend_to_friend).setOnClickListener(this);
        findViewById(R.id.enclosure_blacklist).setOnClickListener(this);
        findViewById(R.id.get_examine).setOnClickListener(this);
        findViewById(R.id.storm_monitors).setOnClickListener(this);
        findViewById(R.id.private_My_house).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.recommend_to_friend:
                //编辑本板块数据表
                RecommendPostBar recommendPostBar = new RecommendPostBar();
                recommendPostBar.setCheckinsDate(pStickData.getCheckinsDate());
                recommendPostBar.setFollowCount(pStickData.getFollowCount());
                recommendPostBar.setIsFollow(true);
                recommendPostBar.setMemberLevel(pStickData.getMemberLevel());
                recommendPostBar.setPostBarIcon(pStickData.getPostBarIcon());
                recommendPostBar.setPostBarName(pStickData.getPostBarName());
                recommendPostBar.setPostBarId(pStickData.getPostBarID());
                recommendPostBar.setPostBarSummary(pStickData.getPostBarSummary());
                recommendPostBar.setPostsCount(pStickData.getPostsCount());
                Bundle recomment = new Bundle();
                recomment.putSerializable("RECOMMENDPOSTBAR", recommendPostBar);
                ActivityNavigator.start(this, EditStickDataActivity.class, recomment);
                break;
            case R.id.enclosure_blacklist:
                ActivityNavigator.start(this, BlockedUsersActivity.class);
                break;
            case R.id.get_examine:
                ActivityNavigator.start(this, HouseServicesManageActivity.class);
                break;
            case R.id.storm_monitors:
                ActivityNavigator.start(this, MyExaminationActivity.class);
                break;
            case R.id.private_My_house:
                // Only manager level 1 may open the manager-application screen; any other level
                // gets a toast instead.
                if (pStickData.getManagerLevel() == 1) {
                    ActivityNavigator.start(this, HouseServicesManageApplyActivity.class);
                } else {
                    ToastUtils.show("权限等级不够");
                }
                break;
        }
    }
}
