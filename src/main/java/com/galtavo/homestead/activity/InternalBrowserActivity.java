/*
 * Displays a web page inside the app with back, forward and refresh/stop controls. onCreate reads
 * the start address from the launching Intent's data URI in extractUidFromUri, then initView binds
 * the buttons, configures the WebView and loads that address. The WebViewClient sets isLoading at
 * page start and clears it at page finish, calling checkButton each time. checkButton enables
 * back/forward from the page history and swaps the centre icon between stop and refresh. The click
 * listener reads the same flag to choose between stopping and reloading. onDestroy detaches and
 * destroys the WebView.
 */
package com.galtavo.homestead.activity;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings.ZoomDensity;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.galtavo.homestead.R;

@SuppressWarnings("deprecation")
public class InternalBrowserActivity extends BaseActivity {
	private static final Uri PROFILE_URI = Uri
			.parse("com.wjwl.zjd://message_private_url");
	private ImageView button_back, button_next;
	ImageView button_refresh;
	private ImageView title_back;
	private String uid;
	/** 左侧标题 */
	TextView title;
	/** 进度条 */
	ProgressBar progressbar;
	/** webview控件对象 */
	WebView wv;
	/** true是正在加载内容 false是加载完成 */
	boolean isLoading = false;
	private Handler handler = new Handler();

	/** 点击事件监听 */
	OnClickListener clicklistener = new OnClickListener() {
		public void onClick(View v) {
			switch (v.getId()) {
			/** 返回键 */
			case R.id.btn_1:
				// The title back button and the hardware back key (onBackPressed) behave alike:
				// step back through page history, and close the screen only when no history is
				// left.
				if (wv.canGoBack()) {
					wv.goBack();
				} else {
					finish();
				}
				break;
			/** 左图标 */
			case R.id.button_1:
				wv.goBack();
				break;
			/** 右图标 */
			case R.id.button_2:
				wv.goForward();
				break;
			/** 中间图标 */
			case R.id.button_4:
				// isLoading decides the centre button's role: stop while a page is loading, reload
				// once it has finished.
				if (isLoading) {
					wv.stopLoading();

				} else {
					wv.reload();
				}
				break;
			}
		}
	};

	/** 设置左右中图标 */
	final void checkButton() {
		button_back.setEnabled(wv.canGoBack());
		button_next.setEnabled(wv.canGoForward());
		if (isLoading) {
			button_refresh.setImageResource(R.drawable.ic_wb_close_n);
		} else {
			button_refresh.setImageResource(R.drawable.ic_wb_refresh_n);
		}
	}

	private void extractUidFromUri() {
		Uri uri = getIntent().getData();
		if (uri != null && PROFILE_URI.getScheme().equals(uri.getScheme())
				&& uri.getQuery() != null) {
			uid = uri.getQuery().substring(4, uri.getQuery().length());
		}
		if (uid != null && uid.indexOf("www") == 0) {
			uid = "http://" + uid;
		}
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void initView() {
		title = (TextView) findViewById(R.id.title);
		progressbar = (ProgressBar) findViewById(R.id.progressbar);

		button_back = (ImageView) findViewById(R.id.button_1);
		button_next = (ImageView) findViewById(R.id.button_2);
		button_refresh = (ImageView) findViewById(R.id.button_4);
		title_back = (ImageView) findViewById(R.id.btn_1);

		/** 设置左右中图标的监听 */
		button_back.setOnClickListener(clicklistener);
		button_next.setOnClickListener(clicklistener);
		button_refresh.setOnClickListener(clicklistener);
		title_back.setOnClickListener(clicklistener);

		/** 查找控件对象 */
		wv = (WebView) findViewById(R.id.wv);
		/** 设置webview的配置信息 */
		wv.getSettings().setJavaScriptEnabled(true);
		wv.getSettings().setDefaultZoom(ZoomDensity.MEDIUM);
		wv.getSettings().setSupportZoom(true);
		// 设置可以支持缩放
		wv.getSettings().setBuiltInZoomControls(true);
		wv.setVerticalScrollBarEnabled(false);
		wv.setHorizontalScrollBarEnabled(false);
		wv.clearCache(true);

		/** 设置客户端监听 */
		wv.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				/** 加载结束 */
				isLoading = false;
				/** 设置中图标 */
				checkButton();
				/** 动态设置标题名 */
				if (TextUtils.isEmpty(wv.getTitle())) {
					// Fallback title, used when the page supplies none.
					title.setText("宅基地");

				} else {
					title.setText(wv.getTitle());
				}
				progressbar.setVisibility(View.GONE);
				button_refresh.setImageResource(R.drawable.ic_wb_refresh_n);
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				isLoading = true;
				checkButton();
				progressbar.setVisibility(View.VISIBLE);
				button_refresh.setImageResource(R.drawable.ic_wb_close_n);
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Returning true keeps every navigation inside this WebView. Links beginning with
				// http (which also covers https) or www are loaded here, and links with other
				// schemes are not loaded at all.
				if (url.indexOf("http") == 0 || url.indexOf("https") == 0
						|| url.indexOf("www") == 0) {
					view.loadUrl(url);

				}
				return true;
			}
		});

		wv.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
			}

		});
		// Sets the initial button state before any page starts. With no uid nothing is loaded and
		// the view stays blank.
		checkButton();
		if (uid != null) {
			wv.loadUrl(uid);
		}
		/** 焦点转移 */
		wv.requestFocus();

	}

	@Override
	public void onBackPressed() {
		if (wv.canGoBack()) {
			wv.goBack();
		} else {
			finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_internal_browser);

		extractUidFromUri();
		initView();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (wv != null) {
			// The WebView is removed from its parent before destroy, so the layout no longer
			// references a destroyed view.
			ViewGroup parent = (ViewGroup) wv.getParent();
			if (parent != null) {
				parent.removeView(wv);
			}
			wv.destroy();
		}

	}

}
