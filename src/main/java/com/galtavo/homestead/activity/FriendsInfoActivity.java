/*
 * Loads another user's profile from the server and fills this screen with it, then opens follow-up
 * screens from taps on its rows. onCreate checks the "accountid" extra and, if it is present,
 * calls initData. initData posts one encrypted request and, on a zero result code, parses the
 * reply into friendsInfo and calls initView. initView draws the profile and only then registers
 * the row click listeners, so onClick always runs with friendsInfo already set. The chat button is
 * bound by annotation during injection, so it works before the reply arrives.
 */
package com.galtavo.homestead.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.crypto.digest.Md5Util;
import com.json.util.JsonUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.galtavo.homestead.R;
import com.galtavo.homestead.app.HomesteadApplication;
import com.galtavo.homestead.beans.FriendsInfo;
import com.galtavo.homestead.beans.JsonMSG;
import com.galtavo.homestead.request.HomesteadRequest;
import com.galtavo.homestead.util.ActivityNavigator;
import com.galtavo.homestead.util.DataEncryptor;
import com.galtavo.homestead.util.DeviceUtils;
import com.galtavo.homestead.util.KeyValueStore;
import com.galtavo.homestead.util.RequestParamBuilder;
import com.galtavo.homestead.view.CircularImageView;
import com.galtavo.homestead.view.ToastUtils;

public class FriendsInfoActivity extends BaseTitleActivity implements View.OnClickListener {
	/**
	 * Account id of the profile being shown; -1 means the launching intent carried no "accountid"
	 * extra.
	 */
	private int otherAccountid;
	@ViewInject(R.id.friend_head)
	private CircularImageView friend_head;
	@ViewInject(R.id.friend_name)
	private TextView friend_name;
	@ViewInject(R.id.sex)
	private ImageView sex;
	@ViewInject(R.id.summary)
	private TextView summary;
	/**
	 * Null until a successful reply is parsed in onSuccess.
	 */
	FriendsInfo friendsInfo;
	private String imageUrl, nickName;
	@ViewInject(R.id.ll_summary)
	private LinearLayout ll_summary;

	@ViewInject(R.id.post_yinsi)
	private LinearLayout post_yinsi;
	@ViewInject(R.id.sc_yinsi)
	private LinearLayout sc_yinsi;
	@ViewInject(R.id.postbar_yinsi)
	private LinearLayout postbar_yinsi;
	@ViewInject(R.id.plun_yinsi)
	private LinearLayout plun_yinsi;
	@ViewInject(R.id.zan_yinsi)
	private LinearLayout zan_yinsi;

	@ViewInject(R.id.post_arrow)
	private ImageView post_arrow;
	@ViewInject(R.id.sc_arrow)
	private ImageView sc_arrow;
	@ViewInject(R.id.postbar_arrow)
	private ImageView postbar_arrow;
	@ViewInject(R.id.plun_arrow)
	private ImageView plun_arrow;
	@ViewInject(R.id.zan_arrow)
	private ImageView zan_arrow;

	@ViewInject(R.id.other_post)
	private LinearLayout other_post;
	@ViewInject(R.id.other_collection)
	private LinearLayout other_collection;
	@ViewInject(R.id.other_postbar)
	private LinearLayout other_postbar;
	@ViewInject(R.id.other_reply_post)
	private LinearLayout other_reply_post;
	@ViewInject(R.id.other_zan_post)
	private LinearLayout other_zan_post;
	@ViewInject(R.id.send_bt)
	private ImageView send_bt;
	/**
	 * Set from the server reply in initView, not from the intent, so jumpw_chat passes null if
	 * tapped before the reply arrives.
	 */
	private String iconUrl;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_friends_info);
		ViewUtils.inject(this);
		setTitleName("好友信息");
		// The -1 default is the sentinel checked below; finishing and returning here means no
		// request is sent for a missing id.
		otherAccountid = getIntent().getIntExtra("accountid", -1);
		if(otherAccountid==-1){
			ToastUtils.show("该用户不存在");
			FriendsInfoActivity.this.finish();
			return;
		}
		nickName = getIntent().getStringExtra("nickname");
		imageUrl = getIntent().getStringExtra("iconurl");
		initData();
	}

	private void initData() {
		HomesteadRequest mHomesteadRequest = HomesteadRequest.getInstance(this);
		// One timestamp feeds both the clienttoken hash and the "timestamp" field, so the two stay
		// consistent; taking a second clock reading for either would break the match.
		long timestamp = System.currentTimeMillis();
		RequestParams params = new RequestParams();

		KeyValueStore paramBuilder = new RequestParamBuilder();
		paramBuilder.putString("accountid", HomesteadApplication.getUserInfo().getAccountId());
		// The token is the MD5 of the user's client key with the timestamp appended as text, e.g.
		// key "k" and time 1700 hash "k1700".
		paramBuilder.putString("clienttoken", Md5Util.md5(HomesteadApplication.getUserInfo().getClientKey() + timestamp));
		paramBuilder.putString("imeistr", DeviceUtils.getImei(this));
		paramBuilder.putInt("otheraccountid", otherAccountid);
		paramBuilder.putInt("servicecode", 10101032);
		paramBuilder.putLong("timestamp", timestamp);

		// All fields travel encrypted together in a single "data" body parameter rather than as
		// separate form fields.
		params.addBodyParameter("data", DataEncryptor.encrypt(paramBuilder.getValues()));
		mHomesteadRequest.post(mHomesteadRequest.appendHostUrl("account.do?"), params, new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException error, String msg) {
				ToastUtils.show("网络请求失败");
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				JsonMSG result = JsonUtil.fromJson(responseInfo.result, JsonMSG.class);
				// A nonzero RES means the server rejected the call; its ERRORMSG is shown and the
				// screen stays unfilled with no click listeners.
				if (result.getRES() != 0) {
					ToastUtils.show(result.getERRORMSG());
				} else {
					friendsInfo = JsonUtil.fromJson(result.getOutValue(), FriendsInfo.class);
					initView();
				}
			}
		});

	}

	final void initView() {
		summary.setText(friendsInfo.getSummary());
		friend_name.setText(friendsInfo.getNickName());
		// Sex values 0 and 1 both show the boy icon and 2 shows the girl icon; any other value
		// leaves the icon as laid out.
		if (friendsInfo.getSex() == 1 || friendsInfo.getSex() == 0) {
			sex.setImageResource(R.drawable.boy);
		} else if (friendsInfo.getSex() == 2) {
			sex.setImageResource(R.drawable.girl);
		}

		iconUrl = friendsInfo.getIconUrl();
		// The head image is loaded only for a non-null, non-empty icon path, which
		// DeviceUtils.getImageUrl turns into the URL to display.
		if (iconUrl != null && !"".equals(iconUrl)) {
			String icondUrl = DeviceUtils.getImageUrl(iconUrl);
			HomesteadApplication.bitmapUtils.display(friend_head, icondUrl);
		}

		other_post.setOnClickListener(this);
		other_postbar.setOnClickListener(this);
		other_reply_post.setOnClickListener(this);
		other_zan_post.setOnClickListener(this);
		other_collection.setOnClickListener(this);
		ll_summary.setOnClickListener(this);

		// Each hide flag picks between a row's *_yinsi layout and its arrow; the collect, home,
		// post, reply and like flags each pair with the matching row.
		setViewVisibilitys(friendsInfo.getIsCollectHide(), sc_yinsi, sc_arrow);
		setViewVisibilitys(friendsInfo.getIsHomeHide(), postbar_yinsi, postbar_arrow);
		setViewVisibilitys(friendsInfo.getIsPostHide(), post_yinsi, post_arrow);
		setViewVisibilitys(friendsInfo.getIsReplyHide(), plun_yinsi, plun_arrow);
		setViewVisibilitys(friendsInfo.getIsLoveHihe(), zan_yinsi, zan_arrow);

	}

	@OnClick(R.id.send_bt)
	public void jumpw_chat(View view) {
		Bundle bundle = new Bundle();
		bundle.putInt("accountid", otherAccountid);
		bundle.putString("nickname", nickName);
		bundle.putString("iconurl", iconUrl);
		ActivityNavigator.start(this, ChatActivity.class, bundle);
	}

	/**
	 * True shows the layout and hides the arrow, false does the reverse, so exactly one of the
	 * pair is visible; e.g. getIsPostHide() true gives post_yinsi VISIBLE and post_arrow GONE.
	 */
	private void setViewVisibilitys(boolean viewVisi, LinearLayout visLayout, ImageView visArrow) {
		if (viewVisi) {
			visLayout.setVisibility(View.VISIBLE);
			visArrow.setVisibility(View.GONE);
		} else {
			visLayout.setVisibility(View.GONE);
			visArrow.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onClick(View v) {
		// Stays null for a row whose hide flag is set, in which case the tap does nothing.
		Bundle bundle = null;
		switch (v.getId()) {
		// The summary row always opens, whatever the hide flags, and passes the summary text plus
		// a title.
		case R.id.ll_summary:
			bundle = new Bundle();
			bundle.putString("TITLENAME", "简介");
			bundle.putString("DATA", friendsInfo.getSummary());
			ActivityNavigator.start(this, DetailedInfoActivity.class, bundle);
			break;

		// The home row opens OthersFollowHouseActivity with only the account id; the four
		// post-list rows below all open OthersPostActivity and differ only in title and
		// servicecode.
		case R.id.other_postbar:
			if (!friendsInfo.getIsHomeHide()) {
				bundle = new Bundle();
				bundle.putInt("accountid", otherAccountid);
				ActivityNavigator.start(this, OthersFollowHouseActivity.class, bundle);
			}
			break;
		case R.id.other_post:
			if (!friendsInfo.getIsPostHide()) {
				bundle = new Bundle();
				bundle.putInt("accountid", otherAccountid);
				bundle.putString("TITLENAME", "他的帖子");
				bundle.putInt("servicecode", 10102068);
				ActivityNavigator.start(this, OthersPostActivity.class, bundle);
			}
			break;
		case R.id.other_reply_post:
			if (!friendsInfo.getIsReplyHide()) {
				bundle = new Bundle();
				bundle.putInt("accountid", otherAccountid);
				bundle.putString("TITLENAME", "他评论的帖子");
				bundle.putInt("servicecode", 10102072);
				ActivityNavigator.start(this, OthersPostActivity.class, bundle);
			}
			break;
		case R.id.other_zan_post:
			if (!friendsInfo.getIsLoveHihe()) {
				bundle = new Bundle();
				bundle.putInt("accountid", otherAccountid);
				bundle.putString("TITLENAME", "他点赞的帖子");
				bundle.putInt("servicecode", 10102071);
				ActivityNavigator.start(this, OthersPostActivity.class, bundle);
			}
			break;
		case R.id.other_collection:
			if (!friendsInfo.getIsCollectHide()) {
				bundle = new Bundle();
				bundle.putInt("accountid", otherAccountid);
				bundle.putString("TITLENAME", "他收藏的帖子");
				bundle.putInt("servicecode", 10102070);
				ActivityNavigator.start(this, OthersPostActivity.class, bundle);
			}
			break;
		}
	}
}
