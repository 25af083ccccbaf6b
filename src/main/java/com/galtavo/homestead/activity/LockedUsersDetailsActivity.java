/*
 * Shows the details of one locked member and lets the user lift the lock. onCreate requires a
 * LockMember passed as the "LOCKMEMBER" Serializable extra and closes at once without one.
 * initView then reads the current user and post-bar data from HomesteadApplication and fills four
 * formatted text rows. The unlock button builds a key-value payload from those three objects,
 * encrypts it and sends it through ApiClient.liftBan, then shows the server's reply as a toast.
 */
package com.galtavo.homestead.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.crypto.digest.Md5Util;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.galtavo.homestead.R;
import com.galtavo.homestead.app.HomesteadApplication;
import com.galtavo.homestead.beans.LockMember;
import com.galtavo.homestead.beans.PostBarStickData;
import com.galtavo.homestead.beans.UserInfo;
import com.galtavo.homestead.callback.ResultCallback;
import com.galtavo.homestead.request.ApiClient;
import com.galtavo.homestead.util.DeviceUtils;
import com.galtavo.homestead.util.RequestParamBuilder;
import com.galtavo.homestead.util.DateUtils;
import com.galtavo.homestead.util.KeyValueStore;
import com.galtavo.homestead.util.DataEncryptor;
import com.galtavo.homestead.view.ToastUtils;

/**
 * 被锁定用户信息
 */
public class LockedUsersDetailsActivity extends BaseTitleActivity {

	private UserInfo userInfo;

	private PostBarStickData pStickData;

	private LockMember lockMember;

	@ViewInject(R.id.niName)
	private TextView niName;

	@ViewInject(R.id.bean_time)
	private TextView bean_time;

	@ViewInject(R.id.locked_time)
	private TextView locked_time;

	@ViewInject(R.id.locked_reason)
	private TextView locked_reason;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		lockMember = (LockMember) getIntent().getSerializableExtra("LOCKMEMBER");
		// Finishing before setContentView and injection means initView never runs with a null
		// lockMember.
		if (lockMember == null) {
			finish();
			return;
		}
		setContentView(R.layout.activity_locked_users_details);
		ViewUtils.inject(this);
		setTitleName("开始处理");
		initView();
	}

	private void initView() {
		userInfo = HomesteadApplication.getUserInfo();
		pStickData = HomesteadApplication.getPostBarStickData();

		String g_nick_name = getResources().getString(R.string.locked_nickname);
		String g_setting_freezing_time = getResources().getString(R.string.locked_setting_freezing_time);
		String g_has_been_locked_for_how_long = getResources().getString(R.string.locked_has_been_locked_for_how_long);
		String g_frozen_reason = getResources().getString(R.string.locked_frozen_reason);

		niName.setText(String.format(g_nick_name, lockMember.getNickName()));
		// LockMember times are multiplied by 1000, treating them as seconds and converting to
		// milliseconds; 1500000000 becomes 1500000000000. The 1000L makes the product a long, so
		// it cannot overflow int arithmetic.
		bean_time.setText(String.format(g_setting_freezing_time, DateUtils.formatDate("yyyy-MM-dd HH:mm:ss", lockMember.getEnableTime() * 1000L)));
		// DateUtils.formatRemaining works out the duration from the enable and create times, both
		// converted to milliseconds the same way.
		locked_time.setText(String.format(g_has_been_locked_for_how_long, DateUtils.formatRemaining(lockMember.getEnableTime() * 1000L, lockMember.getCreateTime() * 1000L)));
		locked_reason.setText(String.format(g_frozen_reason, lockMember.getLockReason()));
	}

	@OnClick(R.id.bt_jiefeng)
	public void onBtJiefeng(View v) {
		long timeStamp = System.currentTimeMillis();

		RequestParams requestParams = new RequestParams();

		KeyValueStore store = new RequestParamBuilder();
		store.put("faccountid", userInfo.getAccountId());
		// clienttoken is the MD5 of the client key followed by timeStamp. The same timeStamp is
		// sent below, so both fields must come from one reading of the clock.
		store.put("clienttoken", Md5Util.md5((new StringBuilder(String.valueOf(userInfo.getClientKey()))).append(timeStamp).toString()));
		store.put("postbarid", pStickData.getPostBarID());
		store.put("imeistr", DeviceUtils.getImei(this));
		store.put("taccountid", lockMember.getAccountId());

		// Fixed service code for this request. The whole payload is encrypted by DataEncryptor and
		// posted as the single "data" field.
		store.put("servicecode", 10102045);
		store.put("timestamp", timeStamp);

		String data = DataEncryptor.encrypt(store.build());
		requestParams.addBodyParameter("data", data);

		ApiClient.liftBan(requestParams, new ResultCallback() {

			@Override
			public void onReqResult(boolean isSuccess, Object obj) {
				// The reply is shown whether or not the call succeeded, and no screen state
				// changes either way.
				ToastUtils.show(obj.toString());
			}
		});
	}
}
