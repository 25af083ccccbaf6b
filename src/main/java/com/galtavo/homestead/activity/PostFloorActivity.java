/*
 * Shows one floor of a post and its replies in a WebView, and lets the user reply, delete, ban or
 * report through native popups. onCreate reads the ids from the intent, builds an encrypted page
 * URL and loads it. The page then calls back into DemoJavaScriptInterface, whose UI work is posted
 * to mHandler because those calls arrive on a WebView thread. Menu callbacks store the chosen
 * reply in userId, replyId, index and isReport through onSettingReply, and the later delete, ban,
 * report and send clicks read those fields. Requests carry a timestamp-salted MD5 token in an
 * encrypted body, and results go back to the page as javascript: URLs.
 */
package com.galtavo.homestead.activity;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.ConsoleMessage;
import android.webkit.JavascriptInterface;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import com.crypto.digest.Md5Util;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lidroid.xutils.view.annotation.event.OnRadioGroupCheckedChange;
import com.galtavo.homestead.R;
import com.galtavo.homestead.adapter.FacePagerAdapter;
import com.galtavo.homestead.app.HomesteadApplication;
import com.galtavo.homestead.beans.UserInfo;
import com.galtavo.homestead.callback.ResultCallback;
import com.galtavo.homestead.request.ApiClient;
import com.galtavo.homestead.util.ActivityNavigator;
import com.galtavo.homestead.util.DataEncryptor;
import com.galtavo.homestead.util.DeviceUtils;
import com.galtavo.homestead.util.KeyValueStore;
import com.galtavo.homestead.util.LoadingDialog;
import com.galtavo.homestead.util.Logger;
import com.galtavo.homestead.util.RequestParamBuilder;
import com.galtavo.homestead.util.ScreenUtils;
import com.galtavo.homestead.util.ViewFinder;
import com.galtavo.homestead.view.MaskPopupWindow;
import com.galtavo.homestead.view.OptionPopupWindow;
import com.galtavo.homestead.view.ToastUtils;
import com.viewpagerindicator.IconPageIndicator;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class PostFloorActivity extends BaseTitleActivity {

	/**
	 * Account of the reply chosen in a menu; it starts as the intent's accountid and is
	 * overwritten by onSettingReply.
	 */
	int userId;
	private int floor;
	/**
	 * Starts as the reply the page was opened at and is replaced by the reply picked in a menu;
	 * delete, report and send use whichever value is current.
	 */
	int replyId;
	/**
	 * Shown in the input hint and passed to the ban screen; both menu runnables overwrite it with
	 * the reply author's name.
	 */
	String userName;
	int postId;
	private boolean isOpenBefortPost;
	private View mDecorView;
	WebView mWebView;
	UserInfo userInfo;
	ProgressDialog waitdialog = null;
	Handler mHandler = new Handler();
	@ViewInject(R.id.rl_Container)
	private LinearLayout rootLayout;
	private MyWebChromeClient xwebchromeclient;
	private OptionPopupWindow popWindows;
	/**
	 * -1 means the menu came from a post reply, so delete removes the whole reply; 0 or more means
	 * a floor reply, so delete removes only that entry. It is 0 before any menu opens.
	 */
	private int index;
	/**
	 * True when the chosen reply was already reported, which makes the report button refuse.
	 */
	private boolean isReport;
	/**
	 * Report category 1 to 5 from the radio group, defaulting to 1.
	 */
	private int reportType = 1;
	MaskPopupWindow reportPopupWindows;
	@ViewInject(R.id.chat_text)
	EditText chat_text;
	InputMethodManager imm;
	@ViewInject(R.id.ll_ex_menu)
	LinearLayout llExMenu;
	@ViewInject(R.id.vp_ex_menu)
	private ViewPager vpExMenu;
	@ViewInject(R.id.ex_menu_indicator)
	private IconPageIndicator ipiExMenu;
	private FacePagerAdapter emotionAdapter;
	private float density;

	private static final String TAG = "PostFloorActivity";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_post_floor);
		// Missing extras default to -1; replyId goes into the page URL, so a missing replyid sends
		// -1.
		userId = getIntent().getIntExtra("accountid", -1);
		floor = getIntent().getIntExtra("floor", -1);
		replyId = getIntent().getIntExtra("replyid", -1);
		userName = getIntent().getStringExtra("nickname");
		postId = getIntent().getIntExtra("postid", -1);
		isOpenBefortPost = getIntent().getBooleanExtra("ISOPENBEFORTPOST",
				false);
		// Floor 3 shows "3楼" until andriodFloorShow replaces the title with the host name.
		setTitleName(floor + "楼");
		// Injection has to precede initView, which uses chat_text, vpExMenu and ipiExMenu.
		ViewUtils.inject(this);

		userInfo = HomesteadApplication.getUserInfo();

		mDecorView = getWindow().getDecorView();

		density = ScreenUtils.getDensity(this);
		initView();
		loadData();
	}

	private void initView() {
		imm = (InputMethodManager) this
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Found through the decor view rather than injected, so mDecorView must be set before
		// initView runs.
		mWebView = (WebView) ViewFinder.find(mDecorView, R.id.floor_webview);
		// The emoji adapter writes chosen faces into chat_text.
		emotionAdapter = new FacePagerAdapter(PostFloorActivity.this, chat_text);
		vpExMenu.setAdapter(emotionAdapter);
		ipiExMenu.setViewPager(vpExMenu, 0);
		chat_text.setHint("回复" + userName + ":");
		chat_text.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// Losing focus hides the emoji panel; sendComment relies on this when it clears
				// focus.
				if (!hasFocus) {
					llExMenu.setVisibility(View.GONE);
				}
			}
		});

		chat_text.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Tapping the text field hides the emoji panel so the keyboard and the panel do
				// not show together.
				if (llExMenu.isShown()) {
					llExMenu.setVisibility(View.GONE);
				}
			}
		});
	}

	private void loadData() {
		WebSettings mSettings = mWebView.getSettings();
		// Below KitKat images are not fetched automatically with the page.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			mSettings.setLoadsImagesAutomatically(true);
		} else {
			mSettings.setLoadsImagesAutomatically(false);
		}
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			mWebView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		}
		// The dialog is dismissed from andriodFloorShow, onPageFinished and at progress 100,
		// whichever comes first, so dismiss can run more than once.
		waitdialog = new ProgressDialog(this);
		waitdialog.setTitle("提示");
		waitdialog.setMessage("数据加载中...");
		waitdialog.setIndeterminate(true);
		waitdialog.setCancelable(true);
		waitdialog.show();
		String webCache = "/data/data/com.galtavo.homestead/databases/";
		mSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
		mSettings.setUseWideViewPort(true);
		mSettings.setLoadWithOverviewMode(true);
		mSettings.setSavePassword(true);
		mSettings.setSaveFormData(true);// 保存表单数据
		mSettings.setJavaScriptEnabled(true);
		mSettings.setGeolocationEnabled(true);// 启用地理定位
		mSettings.setGeolocationDatabasePath(webCache);// 设置定位的数据库路径
		mSettings.setDomStorageEnabled(true);
		mSettings.setSupportMultipleWindows(true); // 设置支持多窗口

		// 注入js接口
		mWebView.addJavascriptInterface(new DemoJavaScriptInterface(),
				"JavaScriptInterface");
		// The interface above is registered as window.JavaScriptInterface, the name onPageFinished
		// uses to call setJavascriptEnabled.
		xwebchromeclient = new MyWebChromeClient();
		mWebView.setWebChromeClient(xwebchromeclient);
		mWebView.setWebViewClient(new MyWebViewClient());

		// geturl returns null only when UTF-8 encoding is unavailable.
		String url = geturl();
		mWebView.loadUrl(url);
	}

	public class DemoJavaScriptInterface {

		// 供外部的 Runnable 访问所属的 Activity
		final PostFloorActivity activity = PostFloorActivity.this;

		/**
		 * Set to true from onPageFinished through setJavascriptEnabled.
		 */
		boolean mIsEnabled = false;

		/**
		 * Not annotated, so the page cannot call it on API 17 and later.
		 */
		public boolean isJavascriptEnabeld() {
			return this.mIsEnabled;
		}

		@JavascriptInterface
		public void setJavascriptEnabled(boolean enable) {
			this.mIsEnabled = enable;
		}

		@JavascriptInterface
		public boolean getIsEnabled() {
			return mIsEnabled;
		}

		@JavascriptInterface
		public void floor(String floorid) {
			return;
		}

		/**
		 * 显示楼层页，显示回复者名称
		 */
		@JavascriptInterface
		public void andriodFloorShow(final String hostName) {
			// Posted because dismissing the dialog and setting the title must happen on the main
			// thread.
			mHandler.post(new Runnable() {
				public void run() {
					waitdialog.dismiss();
					setTitleName(hostName);
				}
			});
			return;
		}

		/**
		 * 加载更多
		 */
		@JavascriptInterface
		public void andriodShowFloorLoadMore(final String isSuccess) {
			mHandler.post(new Runnable() {
				public void run() {
					// Codes 6, 5 and 1 are echoed back to showMoreFloor; any other integer does
					// nothing, and non-numeric text makes parseInt throw inside the posted
					// runnable.
					if (Integer.parseInt(isSuccess) == 6) {
						mWebView.loadUrl("javascript:showMoreFloor('" + 6 + "')");
					} else if (Integer.parseInt(isSuccess) == 5) {
						mWebView.loadUrl("javascript:showMoreFloor('" + 5 + "')");
					}else if (Integer.parseInt(isSuccess) == 1) {
						mWebView.loadUrl("javascript:showMoreFloor('" + 1 + "')");
					}
				}
			});
		}

		/**
		 * 跳转到下一页楼层回复
		 * 
		 * @param nextReplyId 本页最后一个回复的replyid
		 */
		@JavascriptInterface
		public void andriodFloorNextPage(String nextReplyId, String postId) {
			// The page reports no next page as empty or the text "nan"; otherwise this activity is
			// replaced by one opened at the next replyid with a floor number 6 higher, for example
			// floor 3 becomes floor 9.
			if (!TextUtils.isEmpty(nextReplyId) && !"nan".equals(nextReplyId)) {
				Intent intent = new Intent(PostFloorActivity.this,
						PostFloorActivity.class);
				// The postId parameter shadows the field; the new instance gets no accountid or
				// nickname, so those start as -1 and null.
				intent.putExtra("postid", Integer.parseInt(postId));
				intent.putExtra("replyid", Integer.parseInt(nextReplyId));
				intent.putExtra(
						"floor",
						floor + 6);
				startActivity(intent);
				finish();
			}
		}

		/**
		 * Accepted from the page and ignored, like the other methods that only return.
		 */
		@JavascriptInterface
		public void andriodCursorNextLine(String accountId, String posBase,
				String type) {
			return;
		}

		@JavascriptInterface
		public void andriodFloorTaogeMenu(String accountId, String isManager,
				String nExtraRole, String bIsVip) {
			return;
		}

		/**
		 * 打开图片,以Imagepagerview形式
		 * 
		 * @param imageIndex 第几张图片
		 * @param imageNames 本页所有的图片的地址以|分割
		 */
		@JavascriptInterface
		public void andriodPostOpenImage(final String imageIndex,
				final String imageNames) {
			// The index and the names arrive in the opposite order from the OpenImageRunnable
			// constructor, which takes names first.
			mHandler.post(new OpenImageRunnable(this, imageNames, imageIndex));
		}

		@JavascriptInterface
		public void andriodToPostMain(String fromAccountId,
				String hostAccountId, String isHide) {

		}

		@JavascriptInterface
		public void andriodFloorFunc(String accountId, String isManage) {
		}

		@JavascriptInterface
		public void andriodPostShow(String accountId, String type,
				String posBase, String nPostFloor, String isManager,
				String nExtraRole, String bIsVip) {
			return;
		}

		@JavascriptInterface
		public void andriodCursorFromName(String accountId, String bReplyCursor,
				String nFromNameID, String posBase, String bExName) {
			return;
		}

		@JavascriptInterface
		public void andriodFloorClubMenu(String accountId, String bReplyCursor,
				String nFromNameID, String posBase, String bExName,
				String isHide) {
			return;
		}

		@JavascriptInterface
		public void andriodFloorManagement(String replyId, String accountId,
				String floorNumber, String bReplyWord) {
			return;
		}

		/**
		 * 删除楼层回复
		 */
		@JavascriptInterface
		public void andriodFloorDelete(String nextReplyId) {
			mHandler.post(new DeleteFloorRunnable(this, nextReplyId));
		}

		/**
		 * 显示楼层回复的菜单
		 */
		@JavascriptInterface
		public void andriodFloorFromFloor(String accountId,
				String fromPostName, String fromAccountID, String nextReplyId) {
			// Leads to a menu with index 0, so a later delete removes only this floor reply.
			mHandler.post(new ShowFromReplyRunnable(this, fromPostName,
					fromAccountID, nextReplyId));
		}

		/**
		 * 回复楼层
		 * 
		 * @param fromPostName 回复的人名
		 * @param fromAccountID 回复的人的ID
		 * @param nextReplyId 回复的人的ReplyID
		 * @param bReported 是否举报
		 */
		@JavascriptInterface
		public void andriodFloorReply(String fromPostName,
				String fromAccountID, String nextReplyId, String nFromPostFloor,
				String bReported) {
			// bReported is parsed here on the WebView thread, so non-numeric text throws before
			// anything is posted.
			mHandler.post(new ShowReplyRunnable(this, fromPostName,
					fromAccountID, nextReplyId, isFloorIsReport(bReported)));
		}

		@JavascriptInterface
		public void andriodFloorGiftGotList(String nextReplyId) {
			return;

		}

		@JavascriptInterface
		public void andriodPostTextLook(String szUIMText) {
			return;
		}

		@JavascriptInterface
		public void andriodSocialCommonCall(String szFuncParam) {
			return;
		}

	}

	/**
	 * Only exactly 1 counts as reported; 0 or 2 do not, and non-numeric text throws.
	 */
	private boolean isFloorIsReport(String bReported) {
		return Integer.parseInt(bReported) == 1;
	}

	/**
	 * 显示回复的popwindows
	 */
	final void onSettingReply(int userId, int replyId, int index,
			boolean isReport) {
		// Stores the chosen reply for the later clicks, then builds a new OptionPopupWindow from
		// the WebView, report flag and index, replacing any earlier one in popWindows.
		this.userId = userId;
		this.replyId = replyId;
		this.index = index;
		this.isReport = isReport;
		popWindows = new OptionPopupWindow(this, mWebView, isReport, index);
	}

	/**
	 * 删除楼层回复内容
	 */
	final void deleteFloorReply() {
		// Without a logged-in user nothing is sent.
		if(userInfo != null){
			try {
				// This one timestamp is hashed together with the client key for the token and also
				// sent in the body, so both carry the same value.
				long timestamp = System.currentTimeMillis();
				RequestParams params = new RequestParams();
				KeyValueStore content = new RequestParamBuilder()
				.putInt("accountid", userInfo.getAccountId())
				.putString(
						"clienttoken",
						Md5Util.md5(userInfo.getClientKey() + Long.toString(timestamp)))
				.putString("imeistr",DeviceUtils.getImei(this))
				.putInt("nextreplyid", replyId)
				.putInt("servicecode", 10102019)
				.putLong("timestamp", timestamp);
				// The whole parameter map is encrypted into a single "data" body field.
				params.addBodyParameter("data", DataEncryptor.encrypt(content.getValues()));
				ApiClient.deleteFloorReply(params, new ResultCallback() {
					@Override
					public void onReqResult(boolean isSuccess, Object data) {
						if(isSuccess){
							// replyId is read when the callback runs, so the page removes
							// whichever reply is current at that moment.
							mWebView.loadUrl("javascript:deleteNextFloorCallback('"+replyId+"')");
							ToastUtils.show("删除成功");
						}else{
							ToastUtils.show(data.toString());
						}
					}
				});
			} catch (Exception e) {
				Logger.logError(TAG, "deleteFloorReply"+e.toString());
			}
		}

	}

	private void deletePostbarReply() {
		// Unlike deleteFloorReply there is no userInfo check; a null user throws inside the try
		// and is only logged.
		try {
			long timestamp = System.currentTimeMillis();
			RequestParams params = new RequestParams();
			KeyValueStore content = new RequestParamBuilder()
			.putInt("accountid", userInfo.getAccountId())
			.putString(
					"clienttoken",
					Md5Util.md5(userInfo.getClientKey() + Long.toString(timestamp)))
			.putString("imeistr",DeviceUtils.getImei(this))
			.putInt("replyid", replyId)
			.putInt("servicecode", 10102017)
			.putLong("timestamp", timestamp);
			params.addBodyParameter("data", DataEncryptor.encrypt(content.getValues()));
			ApiClient.deletePostbarReply(params, new ResultCallback() {
				@Override
				public void onReqResult(boolean isSuccess, Object data) {
					// On success the caller receives REPLYID with RESULT_OK and this activity
					// closes, since the whole reply is gone.
					if (isSuccess) {
						Intent ii = new Intent();
						ii.putExtra("REPLYID", replyId);
						setResult(RESULT_OK, ii);
						finish();
					}else{
						ToastUtils.show(data.toString());
					}
				}
			});
		} catch (Exception e) {
			Logger.logError(TAG, "--------deletePostbarReply:"+e.toString());
		}

	}

	/**
	 * 举报
	 * 
	 * @param postId
	 * @param replyId
	 * @param typeId
	 * @param reportType
	 */
	private void postReport(int postId, int replyId, int typeId, int reportType) {
		try {
			if(userInfo != null){
				long timestamp = System.currentTimeMillis();
				RequestParams params = new RequestParams();
				KeyValueStore content = new RequestParamBuilder()
						.putInt("accountid",
								userInfo.getAccountId())
						.putString(
								"clienttoken",
								Md5Util.md5(userInfo.getClientKey()
										+ Long.toString(timestamp)))
						.putString("imeistr",DeviceUtils.getImei(this)).putInt("typeid", typeId)
						.putInt("reporttype", reportType)
						.putInt("postid", postId)
						.putInt("replyid", replyId)
						.putInt("servicecode", 10102076)
						.putLong("timestamp", timestamp);
				params.addBodyParameter("data",
						DataEncryptor.encrypt(content.getValues()));
				ApiClient.sendReport(params, new ResultCallback() {
					@Override
					public void onReqResult(boolean isSuccess, Object data) {
						if (isSuccess) {
							// The server's message is shown whether or not the report succeeded.
							ToastUtils.show(data.toString());
							mHandler.post(new Runnable() {
								@Override
								public void run() {
									// The page is told the chosen account id, not the reply id.
									mWebView.loadUrl("javascript:skipFloorIsReport('"
											+ userId + "')");
								}
							});
							// Null when no report popup was ever opened.
							if (reportPopupWindows != null) {
								reportPopupWindows.dismiss();
							}
						} else {
							ToastUtils.show(data.toString());
						}
					}
				});
			}
		} catch (Exception e) {
			Logger.logError(TAG, "----------------postReport:"+e.toString());
		}
	}

	class MyWebViewClient extends WebViewClient {

		public MyWebViewClient() {
			super();
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Links on the base URL's scheme, host and port stay in the WebView; any other link
			// goes to an external viewer and true is returned so the WebView does not load it.
			if (isAppPage(url)) {
				return super.shouldOverrideUrlLoading(view, url);
			}
			try {
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
			} catch (ActivityNotFoundException e) {
				// With no app for the link it is only logged and the WebView still stays on the
				// current page.
				Logger.logError(TAG, "shouldOverrideUrlLoading" + e.toString());
			}
			return true;
		}

		private boolean isAppPage(String url) {
			if (url == null) {
				return false;
			}
			Uri base = Uri.parse(HomesteadApplication.getAppConfig().getBaseUrl());
			Uri target = Uri.parse(url);
			return base.getScheme() != null
					&& base.getScheme().equalsIgnoreCase(target.getScheme())
					&& base.getHost() != null
					&& base.getHost().equalsIgnoreCase(target.getHost())
					&& base.getPort() == target.getPort();
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			// Turns on the script flag, then asks the page's floorForBase object to initialize;
			// both depend on the interface name registered in loadData.
			view.loadUrl("javascript:window.JavaScriptInterface.setJavascriptEnabled(true)");
			view.loadUrl("javascript:floorForBase.floorInit()");
			waitdialog.dismiss();
		}
	}

	class MyWebChromeClient extends WebChromeClient {

		public MyWebChromeClient() {
			super();
		}

		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			super.onProgressChanged(view, newProgress);
			// Dismisses the wait dialog once loading reaches 100 percent.
			if (newProgress == 100) {
				waitdialog.dismiss();
			}
		}

		@Override
		public void onConsoleMessage(String message, int lineNumber,
				String sourceID) {
		}

		@Override
		public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
			// Returning true marks console messages as handled, so they are not logged.
			return true;
		}

		@Override
		public boolean onJsAlert(WebView view, String url, String message,
				final JsResult result) {
			// Alerts, confirms and prompts are confirmed at once with no dialog, so a page confirm
			// always gets true and a prompt gets no typed value.
			result.confirm();
			return true;
		}

		@Override
		public boolean onJsConfirm(WebView view, String url, String message,
				final JsResult result) {
			result.confirm();
			return true;
		}

		@Override
		public boolean onJsPrompt(WebView view, String url, String message,
				String defaultValue, final JsPromptResult result) {
			result.confirm();
			return true;
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (imm != null && chat_text != null) {
			// Hides the keyboard that may still be open from the reply field.
			imm.hideSoftInputFromWindow(chat_text.getWindowToken(), 0);
		}
		// Clears the cache, blanks the page and drops both clients so no callback reaches this
		// activity, then detaches the view from the layout before destroying it.
		mWebView.clearCache(true);
		mWebView.loadUrl("about:blank");
		mWebView.setWebChromeClient(null);
		mWebView.setWebViewClient(null);
		rootLayout.removeView(mWebView);
		mWebView.destroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mWebView.onPause();
		// pauseTimers pauses JavaScript timers for every WebView in the process, so onResume must
		// resume them.
		mWebView.pauseTimers();
	}

	@Override
	protected void onResume() {
		super.onResume();
		mWebView.onResume();
		mWebView.resumeTimers();
	}

	private String geturl() {
		KeyValueStore content = new RequestParamBuilder();
		// Guests are sent AccountId 0 and IsAdministrator 0.
		if (userInfo == null) {
			content.putInt("AccountId", 0);
		} else {
			content.putInt("AccountId",userInfo.getAccountId());
		}
		content.putInt("IsAdministrator",userInfo == null ? 0 : userInfo.getGMLevel());
		content.putInt("CurtilageMaster",HomesteadApplication.getPostBarStickData().getManagerLevel());
		content.putInt("ReplyId", replyId);
		content.putBoolean("IsOpenBefortPost", isOpenBefortPost);
		content.putInt("MOD", 2);
		String url = null;
		try {
			// The encrypted blob is URL-encoded as UTF-8 before being appended as the data query
			// parameter; on UnsupportedEncodingException url stays null.
			String urlEncode = URLEncoder.encode(DataEncryptor.encrypt(content.getValues()),
					"utf-8");
			url = HomesteadApplication.getAppConfig().getBaseUrl()
					+ "mobile/client-side/nextPostReply.jsp?data=" + urlEncode;
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return url;
	}

	@OnClick(R.id.cancel_pop)
	public void cancelPop(View v) {
		popWindows.dismiss();
	}

	@OnClick(R.id.del_pop)
	public void delete(View v) {
		// Allowed for any nonzero manager level or for GM level 100; anyone else gets a toast and
		// the menu closes.
		if (HomesteadApplication.getPostBarStickData().getManagerLevel() == 0
				&& (userInfo == null || userInfo.getGMLevel() != 100)) {
			ToastUtils.show("管理员才可以删除回复");
			if (popWindows != null) {
				popWindows.dismiss();
			}
		} else {
			// Index -1 removes the whole reply and 0 or more removes one floor reply; other
			// negative values send nothing.
			if (index == -1) {
				deletePostbarReply();
			} else if (index >= 0) {
				deleteFloorReply();
			}
			if (popWindows != null) {
				popWindows.dismiss();
			}
		}
	}

	@OnClick(R.id.disable_pop)
	public void disable(View v) {
		if (HomesteadApplication.getPostBarStickData().getManagerLevel() == 0
				&& (userInfo == null || userInfo.getGMLevel() != 100)) {
			ToastUtils.show("管理员才可以封禁用户");
			if (popWindows != null) {
				popWindows.dismiss();
			}
		} else {
			Bundle bundle = new Bundle();
			bundle.putInt("postbarid",HomesteadApplication.getPostBarStickData().getPostBarID());
			// The menu's chosen user, userId and userName, goes to PostBarDisableActivity with the
			// current post bar id; choosing one's own account is refused.
			if (userInfo.getAccountId() == userId) {
				ToastUtils.show("不能封禁自己");
				if (popWindows != null) {
					popWindows.dismiss();
				}
			} else {
				bundle.putInt("taccountid", userId);
				bundle.putString("toname", userName);
				ActivityNavigator.start(PostFloorActivity.this,
						PostBarDisableActivity.class, bundle);
				if (popWindows != null) {
					popWindows.dismiss();
				}
			}
		}
	}

	@OnClick(R.id.report_pop)
	public void report(View v) {
		if (popWindows != null) {
			popWindows.dismiss();
		}
		// isReport comes from the last opened menu; otherwise the mask popup opens and
		// submitReport sends the report later.
		if (isReport) {
			ToastUtils.show("您已举报过该楼层");
		} else {
			reportPopupWindows = new MaskPopupWindow(this, v);
		}
	}

	@OnClick(R.id.send_comment)
	public void sendComment(View v) {
		try {
			String content = chat_text.getText().toString();
			// The loading dialog is shown before validation and dismissed on each exit: empty
			// text, the request callback, or an exception.
			LoadingDialog.show();
			if (TextUtils.isEmpty(content)) {
				LoadingDialog.dismiss();
				ToastUtils.show("内容不能为空");
			} else {
				// The timestamp here is a String sent with putString, while the other requests
				// send a long.
				String timestamp = System.currentTimeMillis() + "";
				RequestParams params = new RequestParams();
				// toaccountid and replyid come from the last menu, or from the intent if none
				// opened; a null user throws and ends in the "发送失败" toast.
				KeyValueStore contents = new RequestParamBuilder()
						.putInt("accountid",
								userInfo.getAccountId())
						.putString(
								"clienttoken",
								Md5Util.md5(userInfo.getClientKey()
										+ timestamp)).putString("imeistr",DeviceUtils.getImei(this))
						.putInt("toaccountid", userId)
						.putInt("replyid", replyId)
						.putString("content", content)
						.putString("addposition", "上海")
						.putInt("servicecode", 10102018)
						.putString("timestamp", timestamp);
				params.addBodyParameter("data", DataEncryptor.encrypt(contents.getValues()));
				ApiClient.sendFloorComment(params, new ResultCallback() {
					@Override
					public void onReqResult(boolean isSuccess, Object data) {
						LoadingDialog.dismiss();
						// The server's message is shown on success and failure alike.
						ToastUtils.show(data.toString());
						if(isSuccess){
							chat_text.setText("");
							// Clearing focus triggers the focus listener, which also hides the
							// emoji panel.
							chat_text.clearFocus();
							mHandler.post(new Runnable() {
								@Override
								public void run() {
									mWebView.loadUrl("javascript:refreshFloor()");
								}
							});
						}
					}
				});
			}
		} catch (Exception e) {
			Logger.logError(TAG, "-----------------------sendComment"+e.toString());
			LoadingDialog.dismiss();
			ToastUtils.show("发送失败");
		}
	}

	@OnRadioGroupCheckedChange(R.id.radioGroup)
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// radioA through radioe map to 1 through 5; any other id leaves reportType unchanged.
		switch (checkedId) {
		case R.id.radioA:
			reportType = 1;
			break;

		case R.id.radioB:
			reportType = 2;
			break;

		case R.id.radioC:
			reportType = 3;
			break;
		case R.id.radioD:
			reportType = 4;
			break;
		case R.id.radioe:
			reportType = 5;
			break;
		default:
			break;
		}

	}

	@OnClick(R.id.report)
	public void submitReport(View v) {
		// Sends a literal postId 0 and typeId 2 with the current replyId and reportType.
		postReport(0, replyId, 2, reportType);
	}
	
	/**
	 * Relies on imm being set in initView.
	 */
	public void hideInput(View input) {
		// 隐藏输入法
		imm.hideSoftInputFromWindow(input.getWindowToken(), 0);
	}
	
	// 点击表情菜单
	@OnClick(R.id.iv_face_menu)
	public void ivEmotionMenuClick(View v) {
		// The keyboard is hidden first so it does not cover the emoji panel.
		hideInput(chat_text);
		if (!llExMenu.isShown()) {
			llExMenu.setVisibility(View.VISIBLE);
			// 150 dp becomes pixels rounded half up: density 1.5 gives 225.5, stored as 225, and
			// density 2.0 gives 300.
			vpExMenu.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					(int) (150.0f * density + 0.5f)));
			// The adapter is set again on each opening, then the indicator is refreshed and
			// returned to the first page.
			vpExMenu.setAdapter(emotionAdapter);
			ipiExMenu.notifyDataSetChanged();
			ipiExMenu.setCurrentItem(0);
		} else {
			llExMenu.setVisibility(View.GONE);
		}
	}
	
}
