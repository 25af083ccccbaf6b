/*
 * Shows the current user's sign-in assessment for the post bar held app-wide. onCreate reads the
 * logged-in user and the post bar data from HomesteadApplication and closes when either is
 * missing. Otherwise initData builds a timestamped, encrypted request and fills the count and date
 * views from the Assessment passed to the callback. The views are bound by ViewUtils.inject, which
 * must run after setContentView so the layout's views exist. On failure, the callback's result
 * text is shown as a toast.
 */
package com.galtavo.homestead.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.crypto.digest.Md5Util;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.galtavo.homestead.R;
import com.galtavo.homestead.app.HomesteadApplication;
import com.galtavo.homestead.beans.Assessment;
import com.galtavo.homestead.beans.PostBarStickData;
import com.galtavo.homestead.beans.UserInfo;
import com.galtavo.homestead.callback.ResultCallback;
import com.galtavo.homestead.request.ApiClient;
import com.galtavo.homestead.util.DataEncryptor;
import com.galtavo.homestead.util.DeviceUtils;
import com.galtavo.homestead.util.KeyValueStore;
import com.galtavo.homestead.util.RequestParamBuilder;
import com.galtavo.homestead.view.ToastUtils;

/**
 * The manager's sign-in assessment for the current bar: check-in count and check-in date.
 */
public class MyExaminationActivity extends BaseTitleActivity {
	@ViewInject(R.id.lastCheckinsCount)
	TextView checkinsCount;
	@ViewInject(R.id.date_time)
	TextView checkinsDate;

	private UserInfo userInfo;

	private PostBarStickData pStickData;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_examination);
		setTitleName("我的考核");
		ViewUtils.inject(this);

		userInfo = HomesteadApplication.getUserInfo();
		pStickData = HomesteadApplication.getPostBarStickData();
		// Like the service centre it is opened from, nothing can be asked without the bar.
		if (userInfo == null || pStickData == null) {
			finish();
			return;
		}
		initData();
	}

	private void initData() {
		// One timestamp is read once and used for both the token and the timestamp field, so the
		// two always agree.
		long nowTime = System.currentTimeMillis();
		RequestParams params = new RequestParams();
		KeyValueStore requestData = new RequestParamBuilder();
		requestData.putLong("accountid", userInfo.getAccountId());
		// The token is the MD5 of the client key followed by nowTime, the same value sent as
		// timestamp below.
		requestData.putString("clienttoken", Md5Util.md5(userInfo.getClientKey() + nowTime));
		requestData.putString("postbarid", pStickData.getPostBarID());
		requestData.putString("imeistr", DeviceUtils.getImei(this));
		requestData.putInt("servicecode", 10102056);
		requestData.putLong("timestamp", nowTime);
		// All fields travel together as a single encrypted body parameter named data.
		params.addBodyParameter("data", DataEncryptor.encrypt(requestData.getValues()));
		ApiClient.getSignAssessment(params, new ResultCallback() {
			@Override
			public void onReqResult(boolean isSuccess, Object result) {
				if (isSuccess) {
					Assessment assessment = (Assessment) result;
					// A successful reply with no Assessment leaves both views as they were.
					if (assessment != null) {
						// Appending an empty string turns the count into text for setText.
						checkinsCount.setText(assessment.getCheckinsCount() + "");
						checkinsDate.setText(assessment.getCheckinsDate());
					}
				} else
					ToastUtils.show(result.toString());
			}
		});
	}
}
