/*
 * Shows one post bar: a header with the bar icon, post and follower counts, the member's level,
 * experience bar and check-in button, then a pull-to-refresh list that switches between three
 * tabs: normal posts with pinned posts above them, essence posts, and member ranking. Each request
 * puts its fields, a service code and a timestamp into a RequestParamBuilder, encrypts them into
 * one "data" body field, and passes that to ApiClient with a ResultCallback that updates the
 * views. Header and post results replace the rows cached in PostBarDatabase for this bar, and
 * failed or offline loads read those rows back instead. The shared fields type, the three page
 * counters and pagesize decide what refresh and load-more send. A fan menu slides five buttons out
 * from a sixth and opens other screens.
 */
package com.galtavo.homestead.activity;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.format.DateFormat;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.crypto.digest.Md5Util;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.galtavo.homestead.R;
import com.galtavo.homestead.adapter.FriendListAdapter;
import com.galtavo.homestead.adapter.MemberRankingAdapter;
import com.galtavo.homestead.app.HomesteadApplication;
import com.galtavo.homestead.beans.CardPost;
import com.galtavo.homestead.beans.HouseManage;
import com.galtavo.homestead.beans.MemberRanking;
import com.galtavo.homestead.beans.PostBarStickData;
import com.galtavo.homestead.beans.UserInfo;
import com.galtavo.homestead.cache.PostBarDatabase;
import com.galtavo.homestead.callback.ResultCallback;
import com.galtavo.homestead.request.ApiClient;
import com.galtavo.homestead.util.ActivityNavigator;
import com.galtavo.homestead.util.DataEncryptor;
import com.galtavo.homestead.util.DateUtils;
import com.galtavo.homestead.util.DeviceUtils;
import com.galtavo.homestead.util.PrefsUtils;
import com.galtavo.homestead.util.RequestParamBuilder;
import com.galtavo.homestead.util.ScreenUtils;
import com.galtavo.homestead.view.AlertDialogBuilder;
import com.galtavo.homestead.util.LoadingDialog;
import com.galtavo.homestead.view.OnXListViewListener;
import com.galtavo.homestead.view.OptionPopupWindow;
import com.galtavo.homestead.view.ToastUtils;
import com.galtavo.homestead.view.XListView;

import java.util.ArrayList;
import java.util.List;

public class PostBarActivity extends BaseActivity implements OnItemClickListener, OnXListViewListener {
	/**
	 * Sent as "msgtype" in the unread-count request.
	 */
	private static final int MSGTYPE = 2;
	private static final String TAG = "PostBarActivity";

	/**
	 * Loads the bar icon into post_head, with default_header shown while loading and on failure.
	 */
	private BitmapUtils bitmapUtils;
	@ViewInject(R.id.post_head)
	private ImageView post_head;// 吧头像
	@ViewInject(R.id.post_title)
	private TextView post_title;
	@ViewInject(R.id.post_count)
	private TextView post_count;// 帖子数
	@ViewInject(R.id.follow_count)
	private TextView follow_count;// 关注数
	@ViewInject(R.id.imageView1)
	private ImageView iv_guanzhu;// 是否关注
	
	@ViewInject(R.id.tv_title)
	private TextView postbar_name;// 顶部文字

	/**
	 * Per-account cache, opened in onCreate with the logged-in account id. Every list and header
	 * load writes into it or falls back to it.
	 */
	PostBarDatabase db;
	
	@ViewInject(R.id.fl_postbar)
	private FrameLayout fl_postbar;
	@ViewInject(R.id.ll_postbar)
	private LinearLayout ll_postBar;
	@ViewInject(R.id.ll_back)
	private LinearLayout ll_back;//返回

	// 状态等级
	@ViewInject(R.id.tv_level)
	TextView level;// 等级
	@ViewInject(R.id.tv_level_name)
	TextView level_name;// 等级昵称
	@ViewInject(R.id.pb_experience)
	ProgressBar experience;// 活力值

	@ViewInject(R.id.button1)
	TextView check;// 签到按钮
	
	@ViewInject(R.id.ll_levelLayout)
	private LinearLayout ll_level;// 点击弹出经验值
	/**
	 * Shown by initData while isLoadData is true and dismissed by the first header result, online
	 * or from the offline cache.
	 */
	LoadingDialog catLoadingView;
	/**
	 * Today's date as yyyy-MM-dd, fixed once in onCreate; initViewDate compares the last check-in
	 * date with it to decide whether the user has already checked in.
	 */
	private String showDate;
	private String checkinsDate;
	/**
	 * True once today's check-in is known, either from the header data or from a successful sign
	 * call; sign refuses a second check-in while it is set.
	 */
	private boolean isCheck = false;// 是否签到

	/**
	 * These three are copied from the header data by initViewDate and by a successful check-in,
	 * and showExperience hands them to the popup.
	 */
	int exper;// 当前经验值
	int nextLevelExp;// 下一等级所需经验
	int lastCheckinsCount;// 签到天数

	/**
	 * ret_count and config_all are only read by toMian.
	 */
	private int ret_count = 0;
	private int config_all = 3;

	@ViewInject(R.id.gv_pulldown_member)
	private GridView gridView;

	@ViewInject(R.id.ll_scrollview)
	LinearLayout hScrollView;// 横向滚动列表
	/**
	 * Manager rows for the horizontal grid; getMinHouserManage refills this same list object and
	 * then calls setGridView.
	 */
	List<HouseManage> hmList = new ArrayList<HouseManage>();
	private FriendListAdapter hscScrollAdapter;

	UserInfo userInfo;
	MyAdapter adapter;
	/**
	 * The same list object is passed to MyAdapter, which keeps the reference, so every load clears
	 * or appends to it in place and then calls notifyDataSetChanged instead of assigning a new
	 * list.
	 */
	List<CardPost> mList = new ArrayList<CardPost>();
	MemberRankingAdapter memberAdapter;// 成员排名
	/**
	 * Rows for the member tab, shown through memberAdapter and refilled in place like mList.
	 */
	List<MemberRanking> memberList = new ArrayList<MemberRanking>();

	@ViewInject(R.id.button3)
	RadioButton rb_seestick;// 查看置顶
	@ViewInject(R.id.button2)
	RadioButton rb_jingping;// 精品
	@ViewInject(R.id.button5)
	RadioButton rb_members;// 成员

	/**
	 * Main tab group: its listener sets type, swaps the adapter and starts the loads for the
	 * chosen tab.
	 */
	@ViewInject(R.id.rg_main_item)
	private RadioGroup rg_mian;

	@ViewInject(R.id.radio0)
	RadioButton rb_main_seestick;// 查看置顶
	@ViewInject(R.id.radio1)
	RadioButton rb_main_jingping;// 精品
	@ViewInject(R.id.radio2)
	RadioButton rb_main_members;// 成员

	@ViewInject(R.id.listview)
	XListView mListView;

	@ViewInject(R.id.ll_zhiding_layout)
	LinearLayout ll_zhiding_layout;
	
	/**
	 * Second tab group; checking one of its buttons checks the matching button in rg_mian, so both
	 * groups always show the same tab and only rg_mian's listener does the work.
	 */
	@ViewInject(R.id.radiogroup)
	private RadioGroup rg;

	@ViewInject(R.id.msg_count)
	TextView msg_count;// 消息数

	/**
	 * Header data for this bar, or null until a network load or cache hit fills it. sign,
	 * getMinHouserManage, onItemClick and the manager menu button check it before use.
	 */
	PostBarStickData pStickData;
	/**
	 * Bar id from the "POSTBARID" intent extra; every request and cache query is keyed by it.
	 */
	int postBarID;
	/**
	 * mList index of the post last opened from the list, used when the detail screen returns with
	 * request code 2 to drop that row.
	 */
	private int remove_index;

	@ViewInject(R.id.ll_myranking)
	LinearLayout ll_myranking;

	/**
	 * Shown by the scroll listener once the first visible list position is 2 or more, hidden above
	 * that.
	 */
	@ViewInject(R.id.invis)
	LinearLayout invis;
	@ViewInject(R.id.tv_count)
	TextView manage_count;

	@ViewInject(R.id.tv_myranking)
	TextView tv_myranking;

	/**
	 * flag is false while the fan menu is expanded, so back collapses the menu first and only a
	 * second press leaves the screen.
	 */
	@Override
	public void onBackPressed() {
		if (!flag) {
			closeAnimator();
		} else {
			super.onBackPressed();
		}
	}

	/**
	 * Checks in once per day. The button is made unclickable while the request runs and made
	 * clickable again on each refusal and in the callback. Only a member (memberState 0) who has
	 * not checked in today reaches the request; when pStickData is null nothing happens.
	 */
	@OnClick(R.id.button1)
	public void sign(View view) {
		if (pStickData != null) {
		check.setClickable(false);
		if (pStickData.getMemberState() != 0) {
			ToastUtils.show("还未关注本宅不能签到");
			check.setClickable(true);
		} else {
			if (isCheck) {
				ToastUtils.show("今日已签到");
				check.setClickable(true);
			} else {
				if (userInfo != null) {

					// The same millisecond value goes into the token and the "timestamp" field, so
					// both are taken from one call.
					long currentTimeMillis = System.currentTimeMillis();
					RequestParams params = new RequestParams();

					RequestParamBuilder json = new RequestParamBuilder();
					json.putInt("accountid", userInfo.getAccountId());
					// Token is the MD5 of the client key followed by the decimal timestamp; for
					// key "abc" and time 1000 the hashed text is "abc1000".
					json.putString("clienttoken",
							Md5Util.md5(userInfo
									.getClientKey()
									+ currentTimeMillis+""));
					json.putInt("postbarid", postBarID);
					json.putString("imeistr", DeviceUtils.getImei(PostBarActivity.this));
					json.putInt("servicecode", 10102007);
					json.putLong("timestamp", currentTimeMillis);

					// All fields travel as one encrypted string in the "data" body parameter; the
					// same pattern is used by every request in this class.
					params.addBodyParameter("data", DataEncryptor.encrypt(json.getValues()));

					// On success the returned data replaces the level, experience bar and streak
					// shown by initViewDate; on failure the result's text is shown as a toast.
					ApiClient.signIn(params, new ResultCallback() {

						@Override
						public void onReqResult(boolean success, Object result) {
							check.setClickable(true);
							if (success) {										
								PostBarStickData signIn = (PostBarStickData)result;
								level.setText("LV" + signIn.getMemberLevel());
								level_name.setText(signIn.getLevelName());
								experience.setMax(signIn.getNextLevelExp());
								experience.setProgress(signIn.getExperience());
								lastCheckinsCount = signIn.getLastCheckinsCount();
								int exper_current = signIn.getExperience() - exper;
								exper = signIn.getExperience();
								nextLevelExp = signIn.getNextLevelExp();
								ToastUtils.show("今日签到获得经验+"+ signIn.getAddExp());
								// The reward count from the check-in is added to the user's
								// update-name count, and the updated user is stored back in the
								// application.
								userInfo.setUpdateNameCount(userInfo.getUpdateNameCount()+ signIn.getAddCount());
								HomesteadApplication.setUserInfo(userInfo);
								// Same look and text that initViewDate uses for a day already
								// checked in, so the button matches a later reload.
								check.setBackgroundResource(R.drawable.sb_icon_del);
								check.setText("已连续签到" + signIn.getLastCheckinsCount() + "天");
								isCheck = true;
							} else {
								ToastUtils.show(result.toString());
							}
						}
					});
				}
			}
		}
		}
	}

	/**
	 * Follows this bar. On success refreshData reloads the header, and with memberState 0
	 * initViewDate then hides this follow icon and shows the level row.
	 */
	@OnClick(R.id.imageView1)
	public void IsGuanzhu(View view) {
		if (userInfo != null) {

			long currentTimeMillis = System.currentTimeMillis();
			RequestParams params = new RequestParams();

			RequestParamBuilder json = new RequestParamBuilder();
			json.putString("nickname", userInfo.getNickName());
			json.putString("clienttoken",
					Md5Util.md5(
							userInfo.getClientKey() + currentTimeMillis + ""));
			json.putInt("accountid", userInfo.getAccountId());
			json.putInt("postbarid", postBarID);
			json.putString("imeistr", DeviceUtils.getImei(PostBarActivity.this));
			json.putInt("servicecode", 10102005);
			json.putLong("timestamp", currentTimeMillis);

			params.addBodyParameter("data", DataEncryptor.encrypt(json.getValues()));

			// Failure shows the result's text; the header is left as it was.
			ApiClient.followPostBar(params, new ResultCallback() {

				@Override
				public void onReqResult(boolean success, Object result) {
					if (success) {
						refreshData();
					} else {
						ToastUtils.show(result.toString());
					}
				}
			});
		}
	}

	/**
	 * Unfollows after a confirmation dialog, and only when memberState is 0; for other states a
	 * toast is shown and no dialog opens.
	 */
	private void cancelFollow() {
		if (pStickData.getMemberState() != 0) {
			ToastUtils.show("未关注此宅圈");
		} else {
			// The request is sent only from the positive button; the negative button just closes
			// the dialog.
			new AlertDialogBuilder(PostBarActivity.this).builder().setTitle("取消关注")
					.setMsg("取消关注本宅将会使你连续签到清零，确定取消关注？")
					.setPositiveButton("确定", new OnClickListener() {

						@Override
						public void onClick(View v) {
							if (userInfo != null) {
								long currentTimeMillis = System.currentTimeMillis();
								RequestParams params = new RequestParams();

								RequestParamBuilder json = new RequestParamBuilder();
								json.putString("accountid", userInfo.getAccountId() + "");
								json.putString("clienttoken",
										Md5Util.md5(userInfo.getClientKey()
												+ currentTimeMillis + ""));
								json.putInt("postbarid", postBarID);
								json.putString("imeistr", DeviceUtils.getImei(getApplicationContext()));
								json.putInt("servicecode", 10102006);
								json.putLong("timestamp", currentTimeMillis);

								params.addBodyParameter("data", DataEncryptor.encrypt(json.getValues()));

								ApiClient.unfollowPostBar(params, new ResultCallback() {

									@Override
									public void onReqResult(boolean success, Object result) {
										if (success) {
											refreshData();
										} else {
											ToastUtils.show(result.toString());
										}
									}
								});
							}
						}
					}).setNegativeButton("取消", new OnClickListener() {

						@Override
						public void onClick(View v) {
						}
					}).show();
		}
	}
	
	/**
	 * Opens the experience popup anchored at the tapped view, using the values last copied from
	 * the header or a check-in.
	 */
	@OnClick(R.id.ll_levelLayout)
	public void showExperience(View view) {
		new OptionPopupWindow(this, view, exper, nextLevelExp,
				lastCheckinsCount);
	}

	@OnClick(R.id.imageView2)
	public void toggle(View v) {
	}

	/**
	 * Opens the bar info screen with the current header data; pStickData is passed even when it is
	 * still null.
	 */
	@OnClick(R.id.post_head)
	public void SeePostBarInfo(View v) {
		Bundle bundle = new Bundle();
		bundle.putSerializable("PSTICKDATA", pStickData);
		ActivityNavigator.startWithExtras(PostBarActivity.this, SeePostbarInfoActivity.class, bundle);
	}

	/**
	 * Loads the header data and caches it. Callers are initData on first show and onResume once a
	 * header has been displayed.
	 */
	private void getPostBarStickData() {
		if (userInfo != null) {

			long currentTimeMillis = System.currentTimeMillis();
			RequestParams params = new RequestParams();

			RequestParamBuilder json = new RequestParamBuilder();
			json.putInt("accountid", userInfo.getAccountId());
			json.putString("clienttoken",
					Md5Util.md5(userInfo
									.getClientKey()
									+ currentTimeMillis+""));
			json.putInt("postbarid", postBarID);
			json.putInt("islogin", 1);
			json.putString("imeistr", DeviceUtils.getImei(PostBarActivity.this));
			json.putInt("servicecode", 10102030);
			json.putLong("timestamp", currentTimeMillis);

			params.addBodyParameter("data", DataEncryptor.encrypt(json.getValues()));

			ApiClient.getPostBarStickData(params, new ResultCallback() {

				@Override
				public void onReqResult(boolean success, Object result) {
					// Only the first header load closes the loading dialog; initViewDate then
					// clears isLoadData, so later reloads leave the dialog alone.
					if (isLoadData) {
						catLoadingView.dismiss();
					}
					if (success) {
						pStickData = (PostBarStickData) result;
						// Deleting by bar id before saving keeps one cached header record per bar.
						db.deleteByPostBarId(PostBarStickData.class,
								pStickData.getPostBarID());
						db.saveRecord(pStickData);
						initViewDate();
					} else {
						// On failure the cached header is used; if there is none, the header views
						// keep their previous content.
						pStickData = (PostBarStickData) db.findFirstByPostBarId(PostBarStickData.class,
								postBarID);
						if (pStickData != null) {
							initViewDate();
						}
					}
				}
			});
		}
	}

	/**
	 * Loads the first page of essence posts, resetting gifsPage to 1 so load-more continues from
	 * page 2.
	 */
	final void getJIngPingPost() {
		gifsPage = 1;
		RequestParams params = new RequestParams();

		RequestParamBuilder json = new RequestParamBuilder();
		json.putInt("postbarid", postBarID);
		json.putInt("pageindex", gifsPage);
		json.putInt("pagesize", pagesize);
		json.putString("imeistr", DeviceUtils.getImei(PostBarActivity.this));
		json.putInt("servicecode", 10102043);
		json.putLong("timestamp", System.currentTimeMillis());

		params.addBodyParameter("data", DataEncryptor.encrypt(json.getValues()));

		ApiClient.getEssencePosts(params, new ResultCallback() {

			@Override
			public void onReqResult(boolean success, Object result) {
				if (success) {
					// A successful reply always clears the list, even when it turns out empty.
					mList.clear();
					@SuppressWarnings("unchecked")
					List<CardPost> list = (List<CardPost>) result;
					if (list != null && list.size() != 0) {
						// After one non-empty network result, later switches to this tab read page
						// 1 from the cache instead of the network until a failed fetch sets
						// isGIfts back to true.
						isGIfts = false;
						mListView.setPullLoadEnable(true);
						// Cached essence posts for this bar are replaced by the fresh first page,
						// so stale later pages are dropped before new pages are appended by
						// load-more.
						db.deleteGiftsByPostBar(CardPost.class, postBarID);
						db.saveList(list);
						mList.addAll(list);
						adapter.notifyDataSetChanged();
					} else {
						mListView.setfootText("暂无数据");
						mListView.showNoMore();
						mListView.setPullLoadEnable(false);
						adapter.notifyDataSetChanged();
					}
				} else {
					// Marks the network load as still needed and shows cached page 1 instead.
					isGIfts = true;
					List<CardPost> list = db.queryGiftsByPostBar(CardPost.class, postBarID,
							pagesize, gifsPage);

					if (list == null) {
						mListView.setfootText("暂无数据");
						mListView.showNoMore();
						mListView.setPullLoadEnable(false);
						adapter.notifyDataSetChanged();
					} else {
						mListView.setPullLoadEnable(true);
						mList.clear();
						mList.addAll(list);
						adapter.notifyDataSetChanged();
					}
				}
			}
		});
	}

	/**
	 * Loads page 1 of the normal post list, resetting defaultPage; like the essence load it
	 * replaces the cache on a non-empty reply and falls back to the cache on failure. Nothing is
	 * sent when userInfo is null.
	 */
	private void getPostList() {
		if (userInfo != null) {
			defaultPage = 1;
			RequestParams params = new RequestParams();

			RequestParamBuilder json = new RequestParamBuilder();
			json.putInt("postbarid", postBarID);
			json.putInt("pageindex", defaultPage);
			json.putInt("pagesize", pagesize);
			json.putString("imeistr", DeviceUtils.getImei(PostBarActivity.this));
			json.putInt("servicecode", 10102022);
			json.putLong("timestamp", System.currentTimeMillis());

			params.addBodyParameter("data", DataEncryptor.encrypt(json.getValues()));

			ApiClient.getPostList(params, new ResultCallback() {

				@Override
				public void onReqResult(boolean success, Object result) {
					if (success) {
						mList.clear();
						@SuppressWarnings("unchecked")
						List<CardPost> postList = (List<CardPost>) result;
						// Load-more is enabled only when page 1 brought rows; an empty reply
						// leaves the list empty with the "no data" footer.
						if (postList != null && postList.size() != 0) {
							mListView.setPullLoadEnable(true);
							db.deleteNormalPosts(CardPost.class, postBarID);
							db.saveList(postList);							
							mList.addAll(postList);
							adapter.notifyDataSetChanged();
						} else {
							mListView.setfootText("暂无数据");
							mListView.setPullLoadEnable(false);
							adapter.notifyDataSetChanged();
						}
					} else {
						// Failure path: page defaultPage (1) is read from the cache in place of
						// the network result.
						List<CardPost> list = db.queryNormalPosts(CardPost.class, postBarID,
								pagesize, defaultPage);
						if (list == null) {
							mListView.setfootText("暂无数据");
							mListView.setPullLoadEnable(false);
						} else {
							mListView.setPullLoadEnable(true);
							mList.clear();
							mList.addAll(list);
							adapter.notifyDataSetChanged();
						}
					}
				}
			});
		}
	}

	/**
	 * Lays the manager grid out as a single scrolling row: one column per manager, each 80dp wide
	 * inside an 84dp slot.
	 */
	final void setGridView() {
		hScrollView.setVisibility(View.VISIBLE);
		int count = hmList.size();
		manage_count.setText("宅务管理团队(" + count + ")");
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		float density = dm.density;
		// Width grows with the manager count; for 3 managers at density 2.0 it is 84*3*2 = 504 px,
		// while the three 160 px columns and two 5 px gaps use 490 px.
		LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams((int) ((84 * count) * density), LinearLayout.LayoutParams.MATCH_PARENT);
		gridView.setLayoutParams(ll);
		int pa = (int) (80 * density);
		gridView.setColumnWidth(pa);
		gridView.setHorizontalSpacing(5);
		gridView.setStretchMode(GridView.NO_STRETCH);
		// Column count equals the row count, so all managers sit in one row instead of wrapping.
		gridView.setNumColumns(count);
		hscScrollAdapter.notifyDataSetChanged();
	}

	private float angle;
	/** 管理团队接口 **/
	final void getMinHouserManage() {
		// Loads the management team; it needs both the user and the header data because the bar id
		// is taken from pStickData, and it returns silently if either is null.
		if (userInfo ==null || pStickData ==null) {
			return;
		}
			long currentTimeMillis = System.currentTimeMillis();
			RequestParams params = new RequestParams();

			RequestParamBuilder json = new RequestParamBuilder();
			json.putInt("accountid", userInfo.getAccountId());
			json.putString("clienttoken",
					Md5Util.md5(userInfo.getClientKey()
							+ currentTimeMillis+""));
			// The bar id comes from the loaded header here rather than from postBarID.
			json.putInt("postbarid", pStickData.getPostBarID());
			json.putString("imeistr", DeviceUtils.getImei(PostBarActivity.this));
			json.putInt("servicecode", 10102055);
			json.putLong("timestamp", currentTimeMillis);
			json.putInt("reqlevel", 0);

			params.addBodyParameter("data", DataEncryptor.encrypt(json.getValues()));

			ApiClient.requestHouseManagers(params, new ResultCallback() {

				@Override
				public void onReqResult(boolean success, Object result) {
					if (success) {
						@SuppressWarnings("unchecked")
						List<HouseManage> hmList = (List<HouseManage>) result;
						if (hmList != null && hmList.size() != 0) {
							// The callback's local list shadows the field, so the field is reached
							// through PostBarActivity.this and refilled in place before the grid
							// is laid out.
							PostBarActivity.this.hmList.clear();
							PostBarActivity.this.hmList.addAll(hmList);
							setGridView();
						}else{
							manage_count.setText("宅务管理团队");
						}  
					} else {
						ToastUtils.show(result.toString());
					}
				}
			});
	}

	/**
	 * Views must be injected before any field is read, and userInfo must be set before the
	 * database is opened with its account id; initView sets up the adapters and listeners that
	 * loadData then fills.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.postbar);
		ViewUtils.inject(PostBarActivity.this);


		// A missing extra gives -1; both -1 and 0 are treated as no bar and finish() is requested.
		postBarID = this.getIntent().getIntExtra("POSTBARID", -1);
		String title = this.getIntent().getStringExtra("POSTBARNAME");

		if (postBarID == -1  || postBarID == 0) {
			finish();
		}
		bitmapUtils = new BitmapUtils(this);
		bitmapUtils.configDefaultLoadFailedImage(R.drawable.default_header);
		bitmapUtils.configDefaultLoadingImage(R.drawable.default_header);
		// Fixed once here; initViewDate compares each header's check-in date against this value.
		showDate = DateUtils.formatDate("yyyy-MM-dd",
				System.currentTimeMillis());
		// The name from the intent plus the suffix is passed through Html.fromHtml and back to a
		// string, so markup or entities in the name are shown as plain text.
		postbar_name.setText(Html.fromHtml(title + "宅").toString());

		userInfo = HomesteadApplication.getUserInfo();
		db = PostBarDatabase.getInstance(this, userInfo.getAccountId());
		catLoadingView = new LoadingDialog();
		// type is still 0 here, so loadData runs initData for the normal post tab.
		initView();
		loadData();
	}

	/**
	 * Collapses the fan menu: each of buttons 1 to 5 first spins 360 degrees and then slides from
	 * its expanded offset back to 0, and the dark overlay is removed.
	 */
	final void closeAnimator() {
		imageView_a.setImageResource(R.drawable.moreicon);
		bg_menu.setVisibility(View.GONE);
		rayMenu.setBackgroundColor(Color.parseColor("#00000000"));

		// Offsets are the same as in startAnimator, so each button returns exactly from where it
		// was sent.
		for (int i = 1; i < res.length; i++) {
			float dX = (float) (radius * Math.sin((i - 1) * angle));
			float dY = (float) (radius * Math.cos((i - 1) * angle));

			ObjectAnimator animatorY = ObjectAnimator.ofFloat(imageviewList
					.get(i), "translationY", -dY, 0);
			ObjectAnimator animatorX = ObjectAnimator.ofFloat(imageviewList
					.get(i), "translationX", dX, 0);
			ObjectAnimator animatorRotate = ObjectAnimator.ofFloat(imageviewList.get(i), "rotation", 0F, 360F);
			AnimatorSet animatorSet = new AnimatorSet();
			// after(animatorRotate) makes both slides start only when the rotation ends; the 300
			// ms duration of the set applies to each of the three animations.
			animatorSet.play(animatorY).with(animatorX).after(animatorRotate);
			animatorSet.setDuration(300);
			animatorSet.setInterpolator(new AccelerateInterpolator());
			animatorSet.start();
			// flag true means collapsed, so the next tap on the first button expands the menu
			// again.
			flag = true;
		}
	}

	/**
	 * Expands the fan menu: button i (1 to 5) slides up by radius*cos((i-1)*angle) and right by
	 * radius*sin((i-1)*angle), overshooting slightly, while the overlay darkens and the first
	 * button changes icon.
	 */
	final void startAnimator() {
		imageView_a.setImageResource(R.drawable.me_side_01);
		bg_menu.setVisibility(View.VISIBLE);
		rayMenu.setBackgroundColor(Color.parseColor("#e0000000"));

		for (int i = 1; i < res.length; i++) {
			float dX = (float) (radius * Math.sin((i - 1) * angle));
			float dY = (float) (radius * Math.cos((i - 1) * angle));
			ObjectAnimator animatorY = ObjectAnimator.ofFloat(imageviewList.get(i), "translationY", 0, -dY);
			ObjectAnimator animatorX = ObjectAnimator.ofFloat(imageviewList.get(i), "translationX", 0, dX);
			AnimatorSet animatorSet = new AnimatorSet();
			animatorSet.playTogether(animatorY, animatorX);
			animatorSet.setDuration(300);
			animatorSet.setInterpolator(new OvershootInterpolator());
			animatorSet.start();
			flag = false;
		}
	}

	/**
	 * Index 0 is the button that toggles the menu; indexes 1 to 5 are the buttons that fan out.
	 */
	private int res[] = { R.id.imageView_a, R.id.imageView_b, R.id.imageView_c,
			R.id.imageView_d, R.id.imageView_e, R.id.imageView_f };

	private RelativeLayout rayMenu;

	/**
	 * Starting value only; initRrcMenu replaces it with half the screen width before any animation
	 * runs.
	 */
	private int radius = 440;
	private ImageView imageView_a;
	private View bg_menu;
	/**
	 * True while the menu is collapsed; set by closeAnimator and cleared by startAnimator.
	 */
	boolean flag = true;
	private List<ImageView> imageviewList = new ArrayList<ImageView>();

	/**
	 * Binds every menu button to one click handler and sets the fan geometry. The angle step is
	 * PI/((6-2)*2) = PI/8, so buttons 1 to 5 land at 0, 22.5, 45, 67.5 and 90 degrees; on a 1080
	 * px wide screen the radius is 540, sending button b straight up by 540 px, button f right by
	 * 540 px and button d about 382 px up and right.
	 */
	private void initRrcMenu() {
		int temp = ScreenUtils.getScreenWidth(PostBarActivity.this)/2;
		radius = temp;
		// res.length - 2 counts the four steps between the five fanned buttons, spanning a quarter
		// circle.
		angle = (float) Math.PI / ((res.length - 2) * 2);
		for (int i = 0; i < res.length; i++) {
			ImageView imageView = (ImageView) findViewById(res[i]);
			imageView.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					switch (v.getId()) {
					case R.id.imageView_a:
						if (flag) {
							startAnimator();
						} else {
							closeAnimator();
						}
						break;
					
					case R.id.imageView_b:
						Bundle bundle = new Bundle();
				 		bundle.putSerializable("PSTICKDATA", pStickData);
						ActivityNavigator.startWithExtras(PostBarActivity.this, SeePostbarInfoActivity.class, bundle);
						break;
					case R.id.imageView_c:
						ActivityNavigator.start(PostBarActivity.this, BrowseHistoryActivity.class);
						break;
					case R.id.imageView_d:
						Bundle bundle_post = new Bundle();
						bundle_post.putSerializable("POSTBARID", postBarID);
						Intent intent = new Intent(PostBarActivity.this,
						SendPostActivity.class);
						intent.putExtras(bundle_post);
						// Request code 1 makes onActivityResult reload the current tab after a
						// post is sent.
						startActivityForResult(intent, 1);
						break;
					case R.id.imageView_e:
						ActivityNavigator.start(PostBarActivity.this, ApplyHouseMainActivity.class);
						break;
					case R.id.imageView_f:
						// The service center opens only when header data is loaded and its manager
						// level is non-zero.
						if (pStickData == null || pStickData.getManagerLevel()==0){
							ToastUtils.show("暂无管理权限");
							return;
						}
						ActivityNavigator.start(PostBarActivity.this, BarServiceCenterActivity.class);
						break;
					}
				}
			});
			imageviewList.add(imageView);
		}
		rayMenu = (RelativeLayout) findViewById(R.id.rayMenu);
		bg_menu = findViewById(R.id.menu);
		imageView_a = (ImageView) findViewById(R.id.imageView_a);
		// Tapping the dimmed background collapses the menu, the same as back.
		bg_menu.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				closeAnimator();
			}
		});
	}
	
	/**
	 * True until initViewDate has shown header data once; controls the loading dialog and whether
	 * onResume reloads the header.
	 */
	boolean isLoadData = true;

	/**
	 * Loads the normal tab: header, pinned posts and page 1 of posts. Offline, all three come from
	 * the cache synchronously; online, three independent requests run and their callbacks may
	 * arrive in any order.
	 */
	final void initData() {
		if (isLoadData) {
			
			catLoadingView.show(getSupportFragmentManager(), "数据加载中......");
		}
		// Offline path: the dialog is closed right after the cache reads, since no callback would
		// close it.
		if (!DeviceUtils.isNetworkAvailable(PostBarActivity.this)) {
			pStickData = (PostBarStickData) db.findFirstByPostBarId(PostBarStickData.class, postBarID);
			
			List<CardPost> listTop = db.queryTopPosts(CardPost.class, postBarID);
			
			defaultPage = 1;
			List<CardPost> postList = db.queryNormalPosts(CardPost.class, postBarID, pagesize, defaultPage);
			
			if (isLoadData) {
				catLoadingView.dismiss();
			}
			if (pStickData != null) {
				initViewDate();
			}
			if (listTop == null) {
				ll_zhiding_layout.setVisibility(View.GONE);
			} else {
				initTopListView(listTop);
			}
			if (postList == null) {
				mListView.setfootText("暂无数据");
				mListView.setPullLoadEnable(false);
			} else {
				mList.clear();
				mListView.setPullLoadEnable(true);
				mList.addAll(postList);
				adapter.notifyDataSetChanged();
			}
			
		} else {
		// Only the header callback closes the loading dialog; the pinned and post callbacks do not
		// touch it.
		getPostBarStickData();
		getTopPostList();
		getPostList();
		}
	}

	/**
	 * Copies the header data into the views and the experience fields, and publishes it to the
	 * application. pStickData must be non-null; every caller checks this or has just assigned it.
	 */
	final void initViewDate() {
		// Cleared here so later header loads skip the dialog and onResume starts reloading the
		// header.
		isLoadData = false;
		HomesteadApplication.setPostBarStickData(pStickData);

		if (pStickData.getPostBarIcon() != null
				&& !"".equals(pStickData.getPostBarIcon())) {
			String url = DeviceUtils.getImageUrl(pStickData.getPostBarIcon());
			bitmapUtils.display(post_head, url);
		}

		// The check-in time is in seconds; multiplying by 1000L keeps the math in long, since for
		// example 3,000,000 s * 1000 is larger than the int limit of 2,147,483,647.
		checkinsDate = DateUtils.formatDate("yyyy-MM-dd",
					pStickData.getCheckinsDate() * 1000L);
		
		// Equal dates mean the user already checked in today, so the button shows the streak and
		// sign refuses another check-in.
		if (checkinsDate.equals(showDate)) {
			check.setBackgroundResource(R.drawable.sb_icon_del);
			check.setText("已连续签到" + pStickData.getLastCheckinsCount() + "天");
			isCheck = true;
		} else {
			check.setText("");
			check.setBackgroundResource(R.drawable.check_icon);
			isCheck = false;
		}
		post_title.setText(pStickData.getPostBarName() + "宅");
		post_count.setText(pStickData.getPostsCount() + "");
		follow_count.setText(pStickData.getFollowCount() + "");
		level.setText("LV" + pStickData.getMemberLevel());
		level_name.setText(pStickData.getLevelName());

		experience.setMax(pStickData.getNextLevelExp());
		experience.setProgress(pStickData.getExperience());
		exper = pStickData.getExperience();// 当前经验值
		nextLevelExp = pStickData.getNextLevelExp();// 下一等级所需经验
		lastCheckinsCount = pStickData.getLastCheckinsCount();// 签到天数
		
		// memberState 0 is treated as followed: the follow icon is hidden and the level row shown;
		// any other value shows the follow icon instead.
		if (pStickData.getMemberState() == 0) {
			 
			iv_guanzhu.setVisibility(View.GONE);
			ll_level.setVisibility(View.VISIBLE);
		} else {//未关注
			iv_guanzhu.setVisibility(View.VISIBLE);
			ll_level.setVisibility(View.GONE);
		}

	}

	/**
	 * Shows the main layout and closes the dialog only when ret_count has reached config_all (3),
	 * resetting ret_count to 0 at that moment.
	 */
	private void toMian() {
		if (ret_count == config_all) {
			ret_count = 0;
			ll_postBar.setVisibility(View.VISIBLE);
			if (isLoadData) {
				catLoadingView.dismiss();
			}
		}
	}

	/**
	 * Opens the unread message screen and hides the badge at once; onResume queries the count
	 * again on return.
	 */
	@OnClick(R.id.imageView)
	public void jumpSendPost(View v) {
		ActivityNavigator.start(PostBarActivity.this, NotReadMsgActivity.class);
		msg_count.setVisibility(View.GONE);
	}

	/**
	 * Adds the two header layouts to the list, wires both tab groups, the list listeners and
	 * adapters, the manager grid and the fan menu. It must run before loadData because the loads
	 * use these adapters.
	 */
	private void initView() {
		
		View header = View.inflate(PostBarActivity.this, R.layout.item_xlistview_header, null);
		// Injects again with the header as root so the @ViewInject fields that live inside the
		// header layouts get bound.
		ViewUtils.inject(this, header);
		mListView.addHeaderView(header);
		
		View header1 = View.inflate(PostBarActivity.this, R.layout.xlistview_header, null);
		ViewUtils.inject(this, header1);
		mListView.addHeaderView(header1);		
		
		findViewById(R.id.ll_back).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		// type is set before each tab starts loading, because refresh, load-more, item clicks and
		// the scroll listener all branch on it.
		rg_mian.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {
				case R.id.radio1:
					rb_jingping.setChecked(true);
					ll_zhiding_layout.setVisibility(View.GONE);
					hScrollView.setVisibility(View.GONE);
					ll_myranking.setVisibility(View.GONE);
					type = 1;
					mListView.setAdapter(adapter);
					// The essence tab uses the network only while isGIfts is true and the device
					// is online; otherwise it shows page 1 from the cache, which may be empty.
					if (isGIfts && DeviceUtils.isNetworkAvailable(PostBarActivity.this)) {
						getJIngPingPost();
					} else {
						gifsPage = 1;
						List<CardPost> list = db.queryGiftsByPostBar(CardPost.class, postBarID, pagesize,
								gifsPage);
						mList.clear();
						if (list != null) {
							mList.addAll(list);
						}
						adapter.notifyDataSetChanged();
					}
					break;
				case R.id.radio0:
					rb_seestick.setChecked(true);
					hScrollView.setVisibility(View.GONE);
					ll_myranking.setVisibility(View.GONE);
					type = 0;
					mListView.setAdapter(adapter);
					initData();
					break;
				case R.id.radio2:
					rb_members.setChecked(true);
					type = 2;
					ll_zhiding_layout.setVisibility(View.GONE);
					// The member tab loads the management team for the grid and page 1 of the
					// ranking, and shows the list through memberAdapter.
					getMinHouserManage();// 管理团队接口
					mListView.setAdapter(memberAdapter);
					getMemberRanking();
					break;
				}
			}
		});

		rg.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {
				case R.id.button5:// 成员
					rb_main_members.setChecked(true);
					break;
				case R.id.button3:// 查看置顶
					rb_main_seestick.setChecked(true);
					break;
				case R.id.button2:// 精品
					rb_main_jingping.setChecked(true);
					break;
				}
			}
		});
		
		mListView.setOnItemClickListener(this);
		mListView.setPullRefreshEnable(true);
		mListView.setPullLoadEnable(false);
		mListView.setXListViewListener(this);
		mListView.setRefreshTime(DateFormat.format("HH:mm",
				System.currentTimeMillis()) + "");
		adapter = new MyAdapter(this, mList);
		memberAdapter = new MemberRankingAdapter(this, memberList, mListView);
		mListView.setAdapter(adapter);
		// Each scroll state change sets the busy flag of the current tab's adapter (true while
		// dragging or flinging, false when idle) and then calls notifyDataSetChanged on that
		// adapter.
		mListView.setOnScrollListener(new OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				switch (scrollState) {
				case SCROLL_STATE_FLING:
					if (type == 2) {
						memberAdapter.setEnabled(true);
					} else {
						adapter.setFlagBusy(true);
					}
					break;
				case SCROLL_STATE_IDLE:
					if (type == 2) {
						memberAdapter.setEnabled(false);
					} else {
						adapter.setFlagBusy(false);
					}
					break;
				case SCROLL_STATE_TOUCH_SCROLL:
					if (type == 2) {
						memberAdapter.setEnabled(true);
					} else {
						adapter.setFlagBusy(true);
					}
					break;
				default:
					break;
				}

				if (type == 2) {
					memberAdapter.notifyDataSetChanged();
				} else {
					adapter.notifyDataSetChanged();
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// Position 2 and beyond means the first two header rows have scrolled out of view.
				if (firstVisibleItem >= 2) {
					invis.setVisibility(View.VISIBLE);
				} else {
					invis.setVisibility(View.GONE);
				}
			}
		});

		hscScrollAdapter = new FriendListAdapter(this, hmList);
		gridView.setAdapter(hscScrollAdapter);
		
		initRrcMenu();
	}

	/**
	 * Current tab: 0 normal posts, 1 essence posts, 2 member ranking.
	 */
	int type = 0;

	/**
	 * Page size for posts and ranking. A ranking page with fewer rows than this is taken as the
	 * last one; for example 13 rows turn load-more off.
	 */
	int pagesize = 20;
	/**
	 * True while the essence tab still needs a network load.
	 */
	boolean isGIfts = true;

	/**
	 * Pull-to-refresh reloads page 1 of the current tab. Offline it only stops the spinner and
	 * shows a toast. A failed request just stops the spinner and keeps the current rows.
	 */
	@Override
	public void onRefresh() {
		if (!DeviceUtils.isNetworkAvailable(PostBarActivity.this)) {
			mListView.stopRefresh();
			ToastUtils.show("无网络连接");
		} else {
			RequestParams params = new RequestParams();
			// The normal tab also reloads the pinned posts, and page 1 replaces the cached normal
			// posts as in getPostList.
			if (type == 0) {// 查看置顶
				getTopPostList();
				defaultPage = 1;
				RequestParamBuilder json = new RequestParamBuilder();
				json.putInt("postbarid", postBarID);
				json.putInt("pageindex", defaultPage);
				json.putInt("pagesize", pagesize);
				json.putString("imeistr", DeviceUtils.getImei(PostBarActivity.this));
				json.putInt("servicecode", 10102022);
				json.putLong("timestamp", System.currentTimeMillis());

				params.addBodyParameter("data", DataEncryptor.encrypt(json.getValues()));

				ApiClient.getPostList(params, new ResultCallback() {

					@Override
					public void onReqResult(boolean success, Object result) {
						mListView.stopRefresh();
						if (success) {
							mList.clear();
							@SuppressWarnings("unchecked")
							List<CardPost> postList = (List<CardPost>) result;
							if (postList != null && postList.size() != 0) {
								mListView.setPullLoadEnable(true);
								db.deleteNormalPosts(CardPost.class, postBarID);
								db.saveList(postList);
								mList.addAll(postList);
								adapter.notifyDataSetChanged();
								runOnUiThread(new Runnable() {

									@Override
									public void run() {
										ToastUtils.show("刷新完成");
										mListView.setRefreshTime(DateFormat.format(
												"HH:mm", System.currentTimeMillis())
												+ "");
									}
								});
							} else {
								mListView.setfootText("没有更多了");
								mListView.showNoMore();
								mListView.setPullLoadEnable(false);
								adapter.notifyDataSetChanged();
							}
						}
					}
				});
			} else if (type == 1) {// 精品
				gifsPage = 1;
				RequestParamBuilder json = new RequestParamBuilder();
				json.putInt("postbarid", postBarID);
				json.putInt("pageindex", gifsPage);
				json.putInt("pagesize", pagesize);
				json.putString("imeistr", DeviceUtils.getImei(PostBarActivity.this));
				json.putInt("servicecode", 10102043);
				json.putLong("timestamp", System.currentTimeMillis());

				params.addBodyParameter("data", DataEncryptor.encrypt(json.getValues()));

				ApiClient.getEssencePosts(params, new ResultCallback() {

					@Override
					public void onReqResult(boolean success, Object result) {
						mListView.stopRefresh();
						if (success) {
							mList.clear();
							@SuppressWarnings("unchecked")
							List<CardPost> list = (List<CardPost>) result;
							if (list != null && list.size() != 0) {
								mListView.setPullLoadEnable(true);
								db.deleteGiftsByPostBar(CardPost.class, postBarID);
								db.saveList(list);
								mList.addAll(list);
								adapter.notifyDataSetChanged();
								runOnUiThread(new Runnable() {

									@Override
									public void run() {
										ToastUtils.show("刷新完成");
										mListView.setRefreshTime(DateFormat.format(
												"HH:mm", System.currentTimeMillis())
												+ "");
									}
								});
							} else {
								mListView.setfootText("没有更多了");
								mListView.showNoMore();
								mListView.setPullLoadEnable(false);
								adapter.notifyDataSetChanged();
							}
						}
					}
				});
			} else if (type == 2) {
				// Resets the ranking page and updates the my-ranking text along with the rows.
				page = 1;
				RequestParamBuilder json = new RequestParamBuilder();
				json.putInt("accountid", userInfo.getAccountId());
				json.putInt("postbarid", postBarID);
				json.putInt("pageindex", page);
				json.putInt("pagesize", pagesize);
				json.putString("imeistr", DeviceUtils.getImei(PostBarActivity.this));
				json.putInt("servicecode", 10102044);
				json.putLong("timestamp", System.currentTimeMillis());

				params.addBodyParameter("data", DataEncryptor.encrypt(json.getValues()));

				ApiClient.getMemberRanking(params, new ResultCallback() {

					@Override
					public void onReqResult(boolean success, Object result) {
						mListView.stopRefresh();
						// The reply is a JSON object whose "MemberList" field holds the rows and
						// whose "MyRanking" field holds the user's own rank.
						if (success) {
							memberList.clear();
							JSONObject json = JSON.parseObject(result
									.toString());
							String member = json.getString("MemberList");
							String myRanking = json.getString("MyRanking");
							
							List<MemberRanking> rankinList = JSON.parseArray(member, MemberRanking.class);
							tv_myranking.setText("我的排名:" + myRanking);
							if (rankinList != null && rankinList.size() != 0) {
								// A short page means no more rows, so the footer and load-more
								// switch are set as on the last page.
								if (rankinList.size() < pagesize) {
									mListView.showNoMore();
									mListView.setfootText("没有更多了");
									mListView.setPullLoadEnable(false);
								} else {
									mListView.setPullLoadEnable(true);
								}
								memberList.addAll(rankinList);
								memberAdapter.notifyDataSetChanged();
								runOnUiThread(new Runnable() {

									@Override
									public void run() {
										ToastUtils.show("刷新完成");
										mListView.setRefreshTime(DateFormat.format(
												"HH:mm", System.currentTimeMillis())
												+ "");
									}
								});
							} else {
								mListView.setfootText("没有更多了");
								mListView.showNoMore();
								mListView.setPullLoadEnable(false);
								memberAdapter.notifyDataSetChanged();
							}
						}
					}
				});
			}
		}
	}

	/**
	 * Each tab keeps its own page index: first loads and refresh reset it to 1, and load-more
	 * increments it before requesting or reading.
	 */
	int defaultPage = 1;
	int gifsPage = 1;
	private int page = 1;

	/**
	 * Appends the next page of the current tab. Offline, the next cached page is read, and the
	 * member tab has no cached pages. Online, pull-load is disabled while the request runs and
	 * enabled again only when a non-empty page arrives.
	 */
	@Override
	public void onLoadMore() {
		// Offline, an empty cached page leaves the list as it is.
		if (!DeviceUtils.isNetworkAvailable(PostBarActivity.this)) {
			mListView.stopLoadMore();
			switch (type) {
			case 0:
				defaultPage++;
				List<CardPost> list = db.queryNormalPosts(CardPost.class, postBarID,
						pagesize, defaultPage);
				if (list != null) {
					mListView.setPullLoadEnable(true);
					mList.addAll(list);
					adapter.notifyDataSetChanged();
				}
				break;
			case 1:
				gifsPage++;
				List<CardPost> list2 = db.queryGiftsByPostBar(CardPost.class, postBarID,
						pagesize, gifsPage);
				if (list2 != null) {
					mListView.setPullLoadEnable(true);
					mList.addAll(list2);
					adapter.notifyDataSetChanged();
				}
				break;
			case 2:
				ToastUtils.show("没有更多了");
				break;
			}
		} else {
			// Disabled while the request is in flight, so repeated pulls do not ask for further
			// pages before this one returns.
			mListView.setPullLoadEnable(false);
			RequestParams params = new RequestParams();
			if (type == 0) {
				defaultPage++;
				RequestParamBuilder json = new RequestParamBuilder();
				json.putInt("postbarid", postBarID);
				json.putInt("pageindex", defaultPage);
				json.putInt("pagesize", pagesize);
				json.putString("imeistr", DeviceUtils.getImei(PostBarActivity.this));
				json.putInt("servicecode", 10102022);
				json.putLong("timestamp", System.currentTimeMillis());

				params.addBodyParameter("data", DataEncryptor.encrypt(json.getValues()));
				ApiClient.getPostList(params, new ResultCallback() {

					@Override
					public void onReqResult(boolean success, Object result) {
						mListView.stopLoadMore();
						if (success) {
							@SuppressWarnings("unchecked")
							List<CardPost> postList = (List<CardPost>) result;
							if (postList != null && postList.size() != 0) {
								mListView.setPullLoadEnable(true);
								// Appended pages are saved without deleting anything, so the cache
								// grows page by page after page 1 has replaced it.
								db.saveList(postList);
								mList.addAll(postList);
								adapter.notifyDataSetChanged();
							} else {
								mListView.setfootText("没有更多了");
								mListView.showNoMore();
								mListView.setPullLoadEnable(false);
							}
						}
					}
				});
			} else if (type == 1) {
				gifsPage++;
				RequestParamBuilder json = new RequestParamBuilder();
				json.putInt("postbarid", postBarID);
				json.putInt("pageindex", gifsPage);
				json.putInt("pagesize", pagesize);
				json.putString("imeistr", DeviceUtils.getImei(PostBarActivity.this));
				json.putInt("servicecode", 10102043);
				json.putLong("timestamp", System.currentTimeMillis());

				params.addBodyParameter("data", DataEncryptor.encrypt(json.getValues()));

				ApiClient.getEssencePosts(params, new ResultCallback() {

					@Override
					public void onReqResult(boolean success, Object result) {
						mListView.stopLoadMore();
						if (success) {
							@SuppressWarnings("unchecked")
							List<CardPost> list = (List<CardPost>) result;
							if (list != null && list.size() != 0) {
								mListView.setPullLoadEnable(true);
								db.saveList(list);
								mList.addAll(list);
								adapter.notifyDataSetChanged();
							} else {
								mListView.setfootText("没有更多了");
								mListView.showNoMore();
								mListView.setPullLoadEnable(false);
							}
						}
					}
				});
			} else if (type == 2) {
				page++;
				RequestParamBuilder json = new RequestParamBuilder();
				json.putInt("accountid", userInfo.getAccountId());
				json.putInt("postbarid", postBarID);
				json.putInt("pageindex", page);
				json.putInt("pagesize", pagesize);
				json.putString("imeistr", DeviceUtils.getImei(PostBarActivity.this));
				json.putInt("servicecode", 10102044);
				json.putLong("timestamp", System.currentTimeMillis());

				params.addBodyParameter("data", DataEncryptor.encrypt(json.getValues()));

				ApiClient.getMemberRanking(params, new ResultCallback() {

					@Override
					public void onReqResult(boolean success, Object result) {
						mListView.stopLoadMore();
						if (success) {
							JSONObject json = JSON.parseObject(result
									.toString());
							String member = json.getString("MemberList");
							List<MemberRanking> rankinList = JSON.parseArray(member, MemberRanking.class);
							
							if (rankinList != null && rankinList.size() != 0) {
								if (rankinList.size() < pagesize) {
									mListView.setfootText("没有更多了");
									mListView.showNoMore();
									mListView.setPullLoadEnable(false);
								} else {
									mListView.setPullLoadEnable(true);
								}
								memberList.addAll(rankinList);
								memberAdapter.notifyDataSetChanged();
							} else {
								mListView.setfootText("没有更多了");
								mListView.showNoMore();
								mListView.setPullLoadEnable(false);
							}
						}
					}
				});
			}
		}
	}

	/**
	 * Opens a post from the list, records it in the cache with the current time, and marks it as
	 * read. The member tab ignores clicks.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (type == 2) {
			return;
		}
		// The code treats positions 0 to 2 as header rows and maps list position p to mList index
		// p-3; for example position 5 opens mList.get(2).
		if (position<3){
			return;
		}
		// Kept so onActivityResult can remove this row if the detail screen reports the post as
		// deleted.
		remove_index = position - 3;
		final CardPost post = mList.get(position - 3);
		if (post == null || pStickData == null) {
			return;
		}
		Bundle bundle = new Bundle();
		bundle.putInt("POSTID", post.getPostId());
		bundle.putInt("POSTFLOOR", 0);

		// The post is stamped with today's date, the current time, the bar name and type 1, and
		// its cached record is replaced by id so only one copy is kept.
		post.setSaveTime(DateUtils.formatDate("yyyy-MM-dd",
				System.currentTimeMillis()));
		post.setTimestamp(System.currentTimeMillis());
		post.setPostBarName(pStickData.getPostBarName());
		post.setType(1);
		db.deleteById(CardPost.class, post.getPostId());
		db.saveRecord(post);

		ActivityNavigator.startForResult(PostBarActivity.this, PostBarDetailsActivity.class, bundle, 2);
		// Read ids are stored in one preference string, each id preceded by "@", such as "@12@40".
		String str_news = PrefsUtils.getString(PostBarActivity.this, "key_has_read_news", "");
		// Appending "@" to the stored string and searching for "@id@" matches whole ids only: in
		// "@12@40@" the id 40 is found but 4 is not. New ids are appended, and the adapter then
		// greys the opened post.
		if (!(str_news + "@").contains("@" + post.getPostId() + "@")) {
			PrefsUtils.putString(PostBarActivity.this, "key_has_read_news", str_news
					+ "@" + post.getPostId());
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * The unread badge is refreshed on every resume.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		getRepleyAiteMsgCount();
		// Once header data has been shown, returning to the screen reloads it, so follow state,
		// level and check-in changes made elsewhere appear; the first resume after onCreate skips
		// this while the first load is still running.
		if (!isLoadData) {
			getPostBarStickData();
		}
	}

	/**
	 * Only RESULT_OK is handled. Request 1 comes from the send-post button, and request 2 from a
	 * post opened through the list.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request 1 reloads the current tab; request 2 removes the row at remove_index and the
		// cached record of the returned "CARDPOST".
		switch (resultCode) {
		case RESULT_OK:
			switch (requestCode) {
			case 1:
				loadData();
				break;
			case 2:
				CardPost deletePost = (CardPost) data.getSerializableExtra("CARDPOST");
				mList.remove(remove_index);
				db.deleteById(CardPost.class, deletePost.getPostId());
				adapter.notifyDataSetChanged();
				break;

			default:
				break;
			}
			break;
		}
	}

	/**
	 * Runs the first load for the current tab: initData for type 0, the essence list for 1, the
	 * ranking for 2.
	 */
	public void loadData() {
		if (type == 0) {
			initData();
		} else if (type == 1) {
			getJIngPingPost();
		} else if (type == 2) {
			getMemberRanking();
		}
	}

	/* 获取成员排名信息 */
	final void getMemberRanking() {
		// Starts the ranking from page 1 and, on success, replaces the member rows and shows the
		// my-ranking bar; a failed request changes nothing.
		page = 1;
		RequestParams params = new RequestParams();

		RequestParamBuilder json = new RequestParamBuilder();
		json.putInt("accountid", userInfo.getAccountId());
		json.putInt("postbarid", postBarID);
		json.putInt("pageindex", page);
		json.putInt("pagesize", pagesize);
		json.putString("imeistr", DeviceUtils.getImei(PostBarActivity.this));
		json.putInt("servicecode", 10102044);
		json.putLong("timestamp", System.currentTimeMillis());

		params.addBodyParameter("data", DataEncryptor.encrypt(json.getValues()));

		ApiClient.getMemberRanking(params, new ResultCallback() {

			@Override
			public void onReqResult(boolean success, Object result) {
				if (success) {
					memberList.clear();
					JSONObject json = JSON.parseObject(result
							.toString());
					String member = json.getString("MemberList");
					String myRanking = json.getString("MyRanking");
					List<MemberRanking> list = JSON.parseArray(member, MemberRanking.class);
					tv_myranking.setText("我的排名:" + myRanking);
					ll_myranking.setVisibility(View.VISIBLE);
					
					if (list != null && list.size() != 0) {
						if (list.size() < pagesize) {
							mListView.setfootText("没有更多了");
							mListView.showNoMore();
							mListView.setPullLoadEnable(false);
						} else {
							mListView.setPullLoadEnable(true);
						}
						memberList.addAll(list);
						memberAdapter.notifyDataSetChanged();
					} else {
						mListView.setfootText("没有更多了");
						mListView.showNoMore();
						mListView.setPullLoadEnable(false);
						memberAdapter.notifyDataSetChanged();
					}
				}
			}
		});
	}

	/**
	 * 刷新置顶消息
	 */
	private void getTopPostList() {
		// Requests page 1 with size 3, so at most three pinned posts are shown. A non-empty reply
		// replaces the cached pinned posts, an empty reply hides the block, and a failure shows
		// the cached ones if there are any.
		if (userInfo != null) {
			RequestParams params = new RequestParams();

			RequestParamBuilder json = new RequestParamBuilder();
			json.putInt("accountid", userInfo.getAccountId());
			json.putInt("postbarid", postBarID);
			json.putInt("pageindex", 1);
			json.putInt("pagesize", 3);
			json.putString("imeistr", DeviceUtils
					.getImei(PostBarActivity.this));
			json.putInt("servicecode", 10102021);
			json.putLong("timestamp", System.currentTimeMillis());

			params.addBodyParameter("data", DataEncryptor.encrypt(json.getValues()));

			ApiClient.getTopPostList(params, new ResultCallback() {

				@Override
				public void onReqResult(boolean success, Object result) {
					if (success) {
						@SuppressWarnings("unchecked")
						List<CardPost> topPosts = (List<CardPost>) result;
						if (topPosts != null && topPosts.size() != 0) {
							db.deleteTopPosts(CardPost.class, postBarID);
							db.saveList(topPosts);
							initTopListView(topPosts);
						} else {
							ll_zhiding_layout.setVisibility(View.GONE);
						}
					} else {
						List<CardPost> topPosts = db.queryTopPosts(CardPost.class, postBarID);
						if (topPosts == null) {
							ll_zhiding_layout.setVisibility(View.GONE);
						} else {
							initTopListView(topPosts);
						}
					}
				}
			});
		}
	}

	/**
	 * Rebuilds the pinned block with one title row per post; it is cleared first so repeated loads
	 * do not stack rows.
	 */
	final void initTopListView(List<CardPost> topPosts) {
		ll_zhiding_layout.setVisibility(View.VISIBLE);
		ll_zhiding_layout.removeAllViews();
		for (int i = 0; i < topPosts.size(); i++) {
			View view = View.inflate(getApplicationContext(),
					R.layout.item_xlistview_header_itemone, null);
			TextView tv_content = (TextView) view.findViewById(R.id.tv_content);
			tv_content.setText(topPosts.get(i).getPostTitle());
			final CardPost post = topPosts.get(i);
			// Pinned rows open the detail screen without a request code, so onActivityResult does
			// not handle their return and remove_index is not used for them.
			view.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					Bundle bundle = new Bundle();
					bundle.putSerializable("CARDPOST", post);
					bundle.putInt("POSTID", post.getPostId());
					bundle.putInt("POSTFLOOR", 0);
					ActivityNavigator.startWithExtras(PostBarActivity.this, PostBarDetailsActivity.class, bundle);
				}
			});
			ll_zhiding_layout.addView(view);
		}
	}

	/**
	 * Asks for unread reply and @-mention counts and shows the badge when their sum is above zero;
	 * a failed request hides it.
	 */
	private void getRepleyAiteMsgCount() {
		if (userInfo == null) {
			return;
		}
		long currentTimeMillis = System.currentTimeMillis();
		RequestParams params = new RequestParams();
		RequestParamBuilder json = new RequestParamBuilder();
		json.putInt("accountid", userInfo.getAccountId());
		json.putInt("msgtype", MSGTYPE);
		json.putString("imeistr", DeviceUtils
				.getImei(PostBarActivity.this));
		json.putString("clienttoken", Md5Util.md5(HomesteadApplication.getUserInfo()
				.getClientKey()
				+ currentTimeMillis+""));
		json.putInt("servicecode", 10102060);
		json.putLong("timestamp", currentTimeMillis);

		params.addBodyParameter("data", DataEncryptor.encrypt(json.getValues()));
		ApiClient.getNotReadMsgCount(params, new ResultCallback() {

			@Override
			public void onReqResult(boolean success, Object result) {
				if (success) {
					JSONObject json = JSON.parseObject(result
							.toString());
					int replay = json.getInteger("ReplyNotReadCount");
					int aitesay = json.getInteger("AtNotReadCount");
					if (replay + aitesay > 0) {
						msg_count.setVisibility(View.VISIBLE);
					} else {
						msg_count.setVisibility(View.GONE);
					}
				}else{
					msg_count.setVisibility(View.GONE);
				}
			}
		});
	}
	
	/**
	 * Reloads the header after a follow or unfollow; unlike getPostBarStickData it does not touch
	 * the loading dialog and shows a toast on failure instead of reading the cache.
	 */
	public void refreshData() {
		if (userInfo != null) {
			long currentTimeMillis = System.currentTimeMillis();
			RequestParams params = new RequestParams();

			RequestParamBuilder json = new RequestParamBuilder();
			json.putInt("accountid", userInfo.getAccountId());
			json.putString("clienttoken",
					Md5Util.md5(userInfo
									.getClientKey()
									+ currentTimeMillis+""));
			json.putInt("postbarid", postBarID);
			json.putInt("islogin", 1);
			json.putString("imeistr", DeviceUtils
					.getImei(PostBarActivity.this));
			json.putInt("servicecode", 10102030);
			json.putLong("timestamp", currentTimeMillis);

			params.addBodyParameter("data", DataEncryptor.encrypt(json.getValues()));

			ApiClient.getPostBarStickData(params, new ResultCallback() {

				@Override
				public void onReqResult(boolean success, Object result) {
					if (success) {
						pStickData = (PostBarStickData) result;
						db.deleteByPostBarId(PostBarStickData.class,
								pStickData.getPostBarID());
						db.saveRecord(pStickData);
						initViewDate();
					} else {
						ToastUtils.show("获取数据失败");
					}

				}
			});
		}
	}
	
	public void initSlidingMeun() {
	}

	/**
	 * Holds a list row's child views so recycled rows skip the findViewById calls; it is stored as
	 * the row view's tag.
	 */
	public class ViewHolder {
		public ImageView userimg_iv;
		public LinearLayout item_image_layout;
		public TextView username_tv;
		public TextView time;
		public ImageView image1;
		public ImageView image2;
		public ImageView image3;
		public TextView pinglun_count;
		public TextView zan_count;
		public TextView post_title;
		public TextView content_tv;
		public TextView image_count;
		public RelativeLayout item_image_relativelayout;
	}

	/**
	 * Adapter for the normal and essence post lists; it reads rows from the activity's mList and
	 * builds each row's avatar, texts, read color and up to three thumbnails.
	 */
	public class MyAdapter extends BaseAdapter {
		private List<CardPost> mList = new ArrayList<CardPost>();
		Context context;
		private LayoutInflater mInflater;
		private boolean mBusy = false;
		private BitmapUtils bitmapUtils;

		/**
		 * Keeps the passed list object itself, so the activity's changes to mList appear after
		 * notifyDataSetChanged.
		 */
		public MyAdapter(Context context, List mList) {
			this.context = context;
			this.mInflater = LayoutInflater.from(context);
			bitmapUtils = new BitmapUtils(context);
			bitmapUtils.configDefaultLoadingImage(R.drawable.bg_roundedrect_gray);
			bitmapUtils.configDefaultLoadFailedImage(R.drawable.bg_roundedrect_gray);
			this.mList = mList;
		}

		@Override
		public int getCount() {
			return mList.size();
		}

		@Override
		public Object getItem(int position) {
			return mList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Reuses convertView when given, taking its ViewHolder from the tag, and then rebinds
		 * every field so no value is carried over from the row's previous post.
		 */
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			final ViewHolder holder;
			if (convertView == null) {
				holder=new ViewHolder();
				convertView = mInflater.inflate(R.layout.item_homeactivity_itemone, null);
				holder.userimg_iv=(ImageView) convertView.findViewById(R.id.userimg_iv);
				holder.item_image_layout=(LinearLayout) convertView.findViewById(R.id.item_image_layout);
				holder.username_tv=(TextView) convertView.findViewById(R.id.username_tv);
				holder.time=(TextView) convertView.findViewById(R.id.time);
				holder.pinglun_count=(TextView) convertView.findViewById(R.id.pinglun_count);
				holder.zan_count=(TextView) convertView.findViewById(R.id.zan_count);
				holder.post_title=(TextView) convertView.findViewById(R.id.post_title);
				holder.content_tv=(TextView) convertView.findViewById(R.id.content_tv);
				holder.image_count=(TextView) convertView.findViewById(R.id.image_count);
				holder.item_image_relativelayout=(RelativeLayout) convertView.findViewById(R.id.item_image_relativelayout);
				convertView.setTag(holder);
			} else {
				holder =  (ViewHolder) convertView.getTag();
			}
			
			final CardPost post = (CardPost) getItem(position);
			
			if (post.getAccountIcon() != null
					&& !"".equals(post.getAccountIcon())) {
				String url = DeviceUtils.getImageUrl(post.getAccountIcon());
				
				// The URL is stored as the tag before the asynchronous load so the completion
				// callback can check it.
				holder.userimg_iv.setTag(url);
				ImageLoader.getInstance().loadImage(url, new ImageLoadingListener() {
					
					@Override
					public void onLoadingStarted(String arg0, View arg1) {
					}
					
					@Override
					public void onLoadingFailed(String arg0, View arg1, FailReason arg2) {
					}
					
					@Override
					public void onLoadingComplete(String arg0, View arg1, Bitmap arg2) {
						// the view may have been recycled for another item meanwhile
						if (arg0.equals(holder.userimg_iv.getTag())) {
							holder.userimg_iv.setImageBitmap(arg2);
						}
					}
					
					@Override
					public void onLoadingCancelled(String arg0, View arg1) {
					}
				});
			} else {
				// Clearing the tag makes any load still pending from the row's previous post fail
				// the tag check and leave the default image in place.
				holder.userimg_iv.setTag(null);
				holder.userimg_iv.setImageResource(R.drawable.default_head);
			}
			holder.userimg_iv.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Tapping an avatar opens that user's profile, except on the user's own posts.
					if (post.getAccountId() != userInfo.getAccountId()) {
						Intent intent = new Intent(context, FriendsInfoActivity.class);
						Bundle bundle = new Bundle();
						bundle.putInt("accountid", post.getAccountId());
						bundle.putString("nickname", post.getNickName());
						bundle.putString("iconurl", DeviceUtils
								.getImageUrl(post.getAccountIcon()));
						intent.putExtras(bundle);
						PostBarActivity.this.startActivity(intent);
					}
				}
			});
			holder.username_tv.setText(post.getNickName());
			
			
			// Last reply time is in seconds and is converted to milliseconds before formatting as
			// a relative time.
			String time = DateUtils.formatRelativeTime(post.getLastReplyTime() * 1000L);
			holder.time.setText(time);
			holder.pinglun_count.setText(post.getReplyCount()+"");
			holder.zan_count.setText(post.getLoveCount()+"");
			
			if (post.getPostTitle() == null
					|| "".equals(post.getPostTitle())) {
				holder.post_title.setVisibility(View.GONE);
			} else {
				holder.post_title.setVisibility(View.VISIBLE);
				String title = post.getPostTitle();
				holder.post_title.setText(title+"");
			}
			
			if (post.getPostContent() == null
					|| "".equals(post.getPostContent())) {
				holder.content_tv.setVisibility(View.GONE);
			} else {
				// isoff 0 shows the content text as is; isoff 1 passes it through Html.fromHtml
				// and shows the plain text.
				if (post.getIsoff() == 0) {
					holder.content_tv.setVisibility(View.VISIBLE);
					holder.content_tv.setText(post.getPostContent());
				} else if (post.getIsoff() == 1) {
					holder.content_tv.setVisibility(View.VISIBLE);
					String content = Html.fromHtml(
							post.getPostContent()).toString();
					holder.content_tv.setText(content);
				}
			}
			// Same read list as onItemClick: posts not in it are drawn black, opened posts gray.
			String str_news = PrefsUtils.getString(context, "key_has_read_news", "");
			if (!(str_news + "@").contains("@" + post.getPostId() + "@")) {
				
				holder.post_title.setTextColor(Color.BLACK);
				holder.content_tv.setTextColor(Color.BLACK);
			} else {
				
				holder.post_title.setTextColor(Color.GRAY);
				holder.content_tv.setTextColor(Color.GRAY);
			}
			
			
			// The image total is shown only above three images; for 5 images the label reads the
			// total of 5 while three thumbnails are drawn.
			holder.image_count.setText("共"+post.getImgCount()+"张");
			if (post.getImgCount()<=3){
				holder.image_count.setVisibility(View.GONE);
			}else{
				holder.image_count.setVisibility(View.VISIBLE);
			}
			if (post.getImgCount()>0){
				holder.item_image_relativelayout.setVisibility(View.VISIBLE);
				holder.item_image_layout.setVisibility(View.VISIBLE);
				holder.item_image_layout.removeAllViews();
				
				// The names are joined by "|", which is escaped because split takes a regular
				// expression; "a.jpg|b.gif" gives two names.
				final String[] imageNames=post.getImgName().split("\\|");
				
				// at most three thumbnails are shown
				for (int i = 0; i < imageNames.length; i++) {
					
					if (i==3){
						break;
					}
					
					final int index=i;
					View view = mInflater.inflate(R.layout.item_homeactivity_itemone_image, null);
					final ImageView image = (ImageView) view.findViewById(R.id.image);
					
					// The thumbnail URL swaps ".gif" for ".jpg"; the same string is used as the
					// tag so the callback only applies the bitmap while the view still shows this
					// URL.
					String tag = DeviceUtils.getImageUrl((imageNames[i]))
							.replace(".gif", ".jpg");					
					new DisplayImageOptions.Builder()  
			                .displayer(new SimpleBitmapDisplayer()) 					   
			                .build();  
					image.setTag(tag);
					
					ImageLoader.getInstance().loadImage(tag, new ImageLoadingListener() {
						
						@Override
						public void onLoadingStarted(String arg0, View arg1) {
						}
						
						@Override
						public void onLoadingFailed(String arg0, View arg1, FailReason arg2) {
						}
						
						@Override
						public void onLoadingComplete(String arg0, View arg1, Bitmap arg2) {
							if (arg0.equals(image.getTag())) {
								image.setImageBitmap(arg2);
							}
							
						}
						
						@Override
						public void onLoadingCancelled(String arg0, View arg1) {
						}
					});
					// Opens the image pager with every name of the post, including those beyond
					// the first three, starting at the tapped thumbnail's index.
					image.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							Intent intent = new Intent(context,
									ImagePagerActivity.class);
							intent.putExtra("image_urls",
									imageNames);
							intent.putExtra("image_index",
									index);
							PostBarActivity.this.startActivity(intent);
						}
					});
					
					holder.item_image_layout.addView(view);
				}
			} else {
				holder.item_image_relativelayout.setVisibility(View.GONE);
				holder.item_image_layout.removeAllViews();
				holder.item_image_layout.setVisibility(View.GONE);
			}
			
			return convertView;
		}

		/**
		 * Called by the list's scroll listener with true while the list is being dragged or flung
		 * and false when it stops.
		 */
		public void setFlagBusy(boolean busy) {
			mBusy = busy;
		}

	}

}
