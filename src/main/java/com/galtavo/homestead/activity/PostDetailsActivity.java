/*
 * Shows one forum post as a web page inside a PullWebView, with a native reply bar, an emoji and
 * photo panel, and popups for post and floor actions. onCreate reads the post id and floor from
 * the intent and calls getPostInfo; only when that succeeds does loadData configure the web view
 * and load the encrypted page URL built by geturl. The page calls back through
 * DemoJavaScriptInterface to hand over post data, pick a reply target or signal that loading
 * finished, and the activity runs page functions through javascript: URLs to load more floors or
 * mark reports. Each server action puts the account id, an MD5 client token and a timestamp into a
 * key-value store, encrypts it into one data parameter and updates local state on success. Fields
 * such as cardPost, selected, replyId and type carry state between page callbacks, popups and
 * these requests.
 */
package com.galtavo.homestead.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.webkit.GeolocationPermissions;
import android.webkit.JavascriptInterface;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.crypto.digest.Md5Util;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lidroid.xutils.view.annotation.event.OnRadioGroupCheckedChange;
import com.photoselector.model.PhotoModel;
import com.photoselector.ui.PhotoSelectorActivity;
import com.galtavo.homestead.R;
import com.galtavo.homestead.adapter.ActionPagerAdapter;
import com.galtavo.homestead.adapter.FacePagerAdapter;
import com.galtavo.homestead.adapter.PhotoPagerAdapter;
import com.galtavo.homestead.app.HomesteadApplication;
import com.galtavo.homestead.beans.CardPost;
import com.galtavo.homestead.beans.ShareContent;
import com.galtavo.homestead.beans.UserInfo;
import com.galtavo.homestead.beans.VCommon;
import com.galtavo.homestead.beans.VPostCommon;
import com.galtavo.homestead.beans.VPostDetails;
import com.galtavo.homestead.camera.CameraHelper;
import com.galtavo.homestead.listener.ActionListener;
import com.galtavo.homestead.listener.EventCode;
import com.galtavo.homestead.request.ApiClient;
import com.galtavo.homestead.request.JsonHttpResponseHandler;
import com.galtavo.homestead.util.ActionConfig;
import com.galtavo.homestead.util.ActivityNavigator;
import com.galtavo.homestead.util.ApiConfig;
import com.galtavo.homestead.util.BitmapUtil;
import com.galtavo.homestead.util.DataEncryptor;
import com.galtavo.homestead.util.DeviceUtils;
import com.galtavo.homestead.util.FileUtil;
import com.galtavo.homestead.util.HomesteadPaths;
import com.galtavo.homestead.util.KeyValueStore;
import com.galtavo.homestead.util.LoadingDialog;
import com.galtavo.homestead.util.Logger;
import com.galtavo.homestead.util.RequestParamBuilder;
import com.galtavo.homestead.util.ScreenUtils;
import com.galtavo.homestead.util.ShareHelper;
import com.galtavo.homestead.util.ViewFinder;
import com.galtavo.homestead.view.ActionPopup;
import com.galtavo.homestead.view.ConfirmDialogBuilder;
import com.galtavo.homestead.view.MaskPopupWindow;
import com.galtavo.homestead.view.OnScrollChangedListener;
import com.galtavo.homestead.view.OptionPopupWindow;
import com.galtavo.homestead.view.PullWebView;
import com.galtavo.homestead.view.ToastUtils;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.sso.UMSsoHandler;
import com.viewpagerindicator.IconPageIndicator;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Activity that hosts the post page and the native actions around it. Besides its own clicks, it
 * receives photo-menu events through onTriggerEvent and scroll events from the PullWebView through
 * onSChanged. ViewUtils.inject in onCreate binds the methods marked with the click annotations, so
 * their views must exist in the inflated layout.
 */
public class PostDetailsActivity extends BaseActivity implements View.OnClickListener, ActionListener, OnScrollChangedListener {
    private static final String TAG = "PostDetailsActivity";

    @ViewInject(R.id.layout_emotion)
    LinearLayout layout_emotion;
    @ViewInject(R.id.et_message)
    EditText etReplyMessage;
    @ViewInject(R.id.vp_ex_menu)
    private ViewPager vpExMenu;
    @ViewInject(R.id.ipi_ex_menu)
    private IconPageIndicator ipiExMenu;
    @ViewInject(R.id.ll_ex_menu)
    LinearLayout llExMenu;
    @ViewInject(R.id.layout_share_praise)
    LinearLayout layout_share_praise;
    @ViewInject(R.id.daoxu)
    private TextView daoxu;//倒序/正序
    @ViewInject(R.id.lobby_root)
    private LinearLayout rootLayout;
    @ViewInject(R.id.btpraise)
    Button btpraise;
    @ViewInject(R.id.delete)
    private TextView delete;//删除
    @ViewInject(R.id.jiajing)
    TextView jiajing;//加精
    @ViewInject(R.id.zhiding)
    TextView zhiding;//置顶
    @ViewInject(R.id.jubao)
    private TextView jubao;//举报
    @ViewInject(R.id.shouChang)
    TextView shouChang;

    /**
     * Looked up in initView rather than injected. Every later method assumes it is set, and
     * onDestroy detaches and destroys it.
     */
    PullWebView mWebView;
    /**
     * Created by loadData. MyWebViewClient shows it again whenever a page load starts and
     * dismisses it when the load finishes, so reloads after a delete or an order switch show it
     * too.
     */
    ProgressDialog waitdialog = null;
    /**
     * animateHide and animateBack each cancel the other's set if it is running before they start
     * their own, so the two do not slide the bars against each other.
     */
    AnimatorSet hideAnimatorSet;
    AnimatorSet backAnimatorSet;
    MaskPopupWindow reportPopupWindows;

    Handler mHandler = new Handler();

    private PostDetailsActivity.MyWebChromeClient xwebchromeclient;
    private InputMethodManager imm;
    private FacePagerAdapter emotionAdapter;
    private ActionPopup morePopWindows;
    /**
     * Built anew by onSettingReply each time the page reports a tapped floor. The floor handlers
     * for delete, disable and report dismiss it when it exists.
     */
    private OptionPopupWindow popWindows;//底部弹出显示(楼主当前回复条)

    private UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.share");
    private float density;
    int postId;//帖子ID
    /**
     * Account id of the floor author last tapped in the page. disable uses it as the ban target,
     * and getOtherTouserID compares it with the own account.
     */
    int userId;//回复人ID
    /**
     * Reply id last tapped in the page. The delete requests send it as replyid or nextreplyid, and
     * a type 2 report sends it as the floor target.
     */
    int replyId;//回复ID
    /**
     * Floor number of the tapped reply. delete sends deletePostbarReply when it is -1 and
     * deleteFloorReply when it is 0 or more. Until the page reports a floor, it keeps the default
     * 0.
     */
    private int index;
    /**
     * Comes from the intent extra POSTFLOOR and is 0 when that extra is absent. It is sent as
     * LastFloor in every page URL and copied into the CardPost the page returns.
     */
    private int lastfloor;//当前最后一条楼层号码
    /**
     * Read by submitReport when the report form is sent. jubao sets it to 1 and report sets it to
     * 2 right before each opens the report popup.
     */
    int type = 1; //辨别是举报楼主还是楼层1,2
    /**
     * Upper limit on photos in one reply. selected also holds a trailing placeholder, so size
     * checks against it count one extra entry.
     */
    private final int MAX_PHOTOS = 9;// 最多选择图片的个数
    /**
     * Photo list shared by menuAdapter and imageAdapter, which both receive this same instance.
     * Every method here that rebuilds it ends it with a PhotoModel whose original path is
     * "default", and that entry is not a photo. A size of 1 therefore means no real photo is
     * chosen, and sendReply skips that entry when uploading.
     */
    public List<PhotoModel> selected;
    ActionPagerAdapter menuAdapter;
    private PhotoPagerAdapter imageAdapter;
    RelativeLayout toolbar;
    CardPost cardPost;
    UserInfo userInfo;

    private String str_choosed_img = "";  //选中的图片路径
    /**
     * Server-assigned name returned by the image upload and sent with the reply. Empty means
     * nothing has been uploaded yet; the reply's success, server-error and network-failure paths
     * all reset it to empty.
     */
    String imageName = "";//上传图片名称
    /**
     * onSChanged only starts loading more floors while this is true. A successful reply sets it
     * back to true.
     */
    boolean isPull = true;//是否可以继续加载更多
    private String content;//回复内容
    /**
     * Either 1 or 2, flipped by daoXuSelect and sent as OrderByType in the page URL. onClick also
     * picks the order label from it.
     */
    private int orderbytype = 1;
    /**
     * Reason chosen in the report radio group, from 1 to 5. It keeps its last value when the form
     * is opened again.
     */
    private int reportType = 1;

    LinearLayout layout_chat_bottom;
    LinearLayout pull_to_load_layout;
    private View mDecorView;
    private ProgressBar mFooterProgressBar;
    /**
     * Whether the tapped floor was already reported, as passed by the page. When it is true,
     * report refuses to open the form.
     */
    private boolean isReport;
    /**
     * Becomes true once the reply box gains focus and false again after hideInput.
     */
    boolean isCheck;
    /**
     * Display name of the reply target, taken from the page. It is used for the reply hint and
     * passed to the disable screen.
     */
    String userName;

    /**
     * The steps must run in this order. Injection comes before initView, which uses the injected
     * views. initView comes before getPostInfo, whose success path calls loadData on the web view
     * that initView found.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.activity_post_details);
        // A missing extra gives -1, and that value is still sent to the server as the post id.
        this.postId = this.getIntent().getIntExtra("POSTID", -1);
        this.lastfloor = this.getIntent().getIntExtra("POSTFLOOR", 0);
        ViewUtils.inject(this);// 注入view和事件
        userInfo = HomesteadApplication.getUserInfo();
        this.mDecorView = this.getWindow().getDecorView();
        density = ScreenUtils.getDensity((Context) PostDetailsActivity.this);
        this.initView();//初始化页面
        this.getPostInfo();
    }

    /**
     * Slides the toolbar and bottom bar back to translationY 0 over 300 ms. Both are made visible
     * first because animateHide leaves them GONE. The start value is the current translation, so a
     * half-finished hide reverses from where it stopped. A back animation that is already running
     * is left alone rather than restarted.
     */
    private void animateBack() {
        if (hideAnimatorSet != null && hideAnimatorSet.isRunning()) {
            hideAnimatorSet.cancel();
        }
        if (backAnimatorSet == null || !backAnimatorSet.isRunning()) {
            toolbar.setVisibility(View.VISIBLE);
            layout_chat_bottom.setVisibility(View.VISIBLE);
            backAnimatorSet = new AnimatorSet();
            ObjectAnimator toolbarAnimator = ObjectAnimator.ofFloat(toolbar, "translationY",
                    toolbar.getTranslationY(), 0.0f);
            ObjectAnimator bottomAnimator = ObjectAnimator.ofFloat(layout_chat_bottom, "translationY",
                    layout_chat_bottom.getTranslationY(), 0.0f);
            ArrayList<Animator> animators = new ArrayList<>();
            animators.add(toolbarAnimator);
            animators.add(bottomAnimator);
            backAnimatorSet.setDuration(300);
            backAnimatorSet.playTogether(animators);
            backAnimatorSet.start();
        }
    }

    /**
     * Slides the toolbar up by its own height and the bottom bar down by its height over 200 ms,
     * then sets both GONE when the set ends. For a 56 px toolbar, translationY goes from its
     * current value to -56. A running back animation is cancelled first, and a running hide is not
     * restarted.
     */
    private void animateHide() {
        if (backAnimatorSet != null && backAnimatorSet.isRunning()) {
            backAnimatorSet.cancel();
        }
        if (hideAnimatorSet == null || !hideAnimatorSet.isRunning()) {
            hideAnimatorSet = new AnimatorSet();
            ObjectAnimator toolbarAnimator = ObjectAnimator.ofFloat(toolbar, "translationY",
                    toolbar.getTranslationY(), -toolbar.getHeight());
            ObjectAnimator bottomAnimator = ObjectAnimator.ofFloat(layout_chat_bottom, "translationY",
                    layout_chat_bottom.getTranslationY(), layout_chat_bottom.getHeight());
            ArrayList<Animator> animators = new ArrayList<>();
            animators.add(toolbarAnimator);
            animators.add(bottomAnimator);
            hideAnimatorSet.setDuration(200);
            hideAnimatorSet.playTogether(animators);
            hideAnimatorSet.start();
            hideAnimatorSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    toolbar.setVisibility(View.GONE);
                    layout_chat_bottom.setVisibility(View.GONE);
                }
            });
        }
    }

    /**
     * Finds the views that injection does not cover through ViewFinder on the decor view. It then
     * seeds the shared photo list, creates the three pager adapters, and wires up the reply box,
     * the praise button state and the title-bar clicks.
     */
    private void initView() {
        this.mWebView = (PullWebView) ViewFinder.findView(this.mDecorView, R.id.wv_content);
        this.mFooterProgressBar = (ProgressBar) ViewFinder.findView(this.mDecorView, R.id.pb_webview_footer);
        this.pull_to_load_layout = (LinearLayout) ViewFinder.findView(this.mDecorView, R.id.ppr_pull_to_load_layout);
        this.layout_chat_bottom = (LinearLayout) ViewFinder.findView(this.mDecorView, R.id.layout_chat_bottom);
        this.toolbar = (RelativeLayout) ViewFinder.findView(this.mDecorView, R.id.toolbar);
        imm = (InputMethodManager) PostDetailsActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
        selected = new ArrayList<>();
        // The list starts with only the placeholder entry, so sendReply sees a size of 1 as no
        // photos.
        PhotoModel model = new PhotoModel();
        model.setOriginalPath("default");
        selected.add(model);
        menuAdapter = new ActionPagerAdapter(this, selected);
        menuAdapter.setListener(this);
        imageAdapter = new PhotoPagerAdapter(this, selected);
        // The emoji adapter writes into the reply box and is the pager's first adapter. The photo
        // and menu adapters are swapped in later by the panel handlers.
        emotionAdapter = new FacePagerAdapter(this, etReplyMessage);
        vpExMenu.setAdapter(emotionAdapter);
        ipiExMenu.setViewPager(vpExMenu, 0);
        etReplyMessage.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    isCheck = true;
                }
            }
        });
        // Tapping the box closes the emoji and photo panel if it is shown, then forces focus onto
        // the box so typing can start.
        etReplyMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (llExMenu.isShown()) {
                    llExMenu.setVisibility(View.GONE);
                }
                etReplyMessage.setFocusable(true);
                etReplyMessage.setFocusableInTouchMode(true);
                etReplyMessage.requestFocus();
            }
        });
        // The praise button shows the pressed background when the post id is in the application's
        // first id list. When the list is null, the layout's default background stays. clickPraise
        // and the page callback apply the same rule.
        if (HomesteadApplication.getFirstIdList() != null) {
            if (HomesteadApplication.getFirstIdList().contains(this.postId)) {
                this.btpraise.setBackgroundResource(R.drawable.homestead_praise_press);
            } else {
                this.btpraise.setBackgroundResource(R.drawable.homestead_praise_normal);
            }
        }
        // onClick handles only these two ids; the other buttons are bound through the click
        // annotations.
        this.findViewById(R.id.iv_right).setOnClickListener(this);//更多
        this.findViewById(R.id.iv_back).setOnClickListener(this);//返回
        this.mWebView.setOnScrollChangeListener(this);
    }

    /**
     * Configures the web view and loads the page. It is called only from getPostInfo after the
     * post details arrive, so cardPost is set before the page opens.
     */
    @SuppressLint("SetJavaScriptEnabled")
    final void loadData() {
        WebSettings settings = this.mWebView.getSettings();
        // Images load automatically only on API 19 and above. onPageFinished and onFooterRefresh
        // repeat the same rule after each load.
        if (Build.VERSION.SDK_INT >= 19) {
            settings.setLoadsImagesAutomatically(true);
        } else {
            settings.setLoadsImagesAutomatically(false);
        }
        // The dialog is cancelable, so the user can dismiss it with back while the page is still
        // loading.
        waitdialog = new ProgressDialog(this);
        waitdialog.setTitle("提示");
        waitdialog.setMessage("数据加载中...");
        waitdialog.setIndeterminate(true);
        waitdialog.setCancelable(true);
        waitdialog.show();
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);// 设置缓存模式
        settings.setUseWideViewPort(true);// 设置此属性，可任意比例缩放。
        settings.setLoadWithOverviewMode(true);
        settings.setSavePassword(true);
        settings.setSaveFormData(true);// 保存表单数据
        settings.setJavaScriptEnabled(true);
        settings.setGeolocationEnabled(true);// 启用地理定位
        settings.setGeolocationDatabasePath("/data/data/com.galtavo.homestead/databases/");// 设置定位的数据库路径
        settings.setDomStorageEnabled(true);
        settings.setSupportMultipleWindows(true);
        // The page reaches the DemoJavaScriptInterface methods under the name JavaScriptInterface,
        // so the page and this call must use the same name.
        mWebView.addJavascriptInterface(new DemoJavaScriptInterface(), "JavaScriptInterface");
        // Kept in a field because shouldOverrideUrlLoading calls its isAppOrigin to decide which
        // links stay inside the view.
        this.xwebchromeclient = new MyWebChromeClient();
        this.mWebView.setWebChromeClient(this.xwebchromeclient);
        this.mWebView.setWebViewClient(new MyWebViewClient());
        String allurl = this.geturl();
        this.mWebView.loadUrl(allurl);
    }

    /**
     * Builds the page URL. The account, admin and manager levels, post id, last floor and sort
     * order go into one store, which DataEncryptor encrypts and which is then URL-encoded as the
     * data query value on the base URL. daoXuSelect calls this again after changing orderbytype so
     * the new order reaches the page.
     */
    private String geturl() {
        KeyValueStore store = new RequestParamBuilder();
        if (userInfo == null) {
            store.putInt("AccountId", 0);
        } else {
            store.putInt("AccountId", userInfo.getAccountId());
        }
        store.putInt("IsAdministrator", userInfo.getGMLevel());
        store.putInt("CurtilageMaster", HomesteadApplication.getPostBarStickData().getManagerLevel());
        store.putInt("PostId", this.postId);
        store.putInt("ChannelType", 1);
        store.putInt("LastFloor", this.lastfloor);
        store.putInt("OrderByType", this.orderbytype);
        store.putInt("MOD", 2);
        String allurl = null;
        try {
            // The encrypted text is URL-encoded because it travels as a query value. Left raw, a +
            // would decode as a space and an & would split the query.
            String data = URLEncoder.encode(DataEncryptor.encrypt(store.getValues()), "utf-8");
            allurl = HomesteadApplication.getAppConfig().getBaseUrl() + "mobile/client-side/postindex.jsp?data=" + data;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return allurl;
    }

    /**
     * 发送回复
     */
    final void sendReplys() {
        // Sends the reply text held in content together with imageName. It is called either
        // directly from sendReply or after a successful upload. Like the other signed requests, it
        // hashes the client key with the same millisecond timestamp that it sends in the body, and
        // it encrypts the whole store into one data parameter. With no logged-in user it returns
        // without sending anything.
        if (this.userInfo == null) {
            return;
        }
        long timestemp = System.currentTimeMillis();
        RequestParams params = new RequestParams();
        KeyValueStore store = new RequestParamBuilder();
        store.putInt("accountid", this.userInfo.getAccountId());
        store.putString("clienttoken", Md5Util.md5(this.userInfo.getClientKey() + timestemp + ""));
        store.putString("imeistr", DeviceUtils.getImei(this));
        store.putInt("postid", this.postId);
        store.putString("content", this.content);
        store.putString("imgname", this.imageName);
        store.putString("addposition", "上海");
        store.putInt("servicecode", 10102016);
        store.putLong("timestamp", timestemp);
        params.addBodyParameter("data", DataEncryptor.encrypt(store.getValues()));
        ApiClient.sendReply(params, new JsonHttpResponseHandler<VCommon>(VCommon.class) {
            @Override
            public void onSuccess(Map<String, VCommon> json) {
                LoadingDialog.dismiss();
                try {
                    // On success, the photo list is reset to the lone placeholder and isPull is
                    // re-enabled. On a server error only imageName is cleared, so the chosen
                    // photos stay and a retry uploads them again.
                    if (ActionConfig.SUCCESS.equals(json.get("result").getResult())) {
                        ToastUtils.show("回复成功！");
                        isPull = true;
                        imageName = "";
                        selected.clear();
                        PhotoModel model = new PhotoModel();
                        model.setOriginalPath("default");
                        selected.add(model);
                    } else {
                        imageName = "";
                        ToastUtils.show(json.get("result").getMessage());
                    }
                } catch (Exception e) {
                    Logger.logError(TAG, "onSuccess   sendReplys" + e.toString());
                }
            }

            @Override
            public void onFailure(HttpException error, String content) {
                imageName = "";
                LoadingDialog.dismiss();
            }
        });
    }

    /**
     * Deletes the tapped reply by replyId. On success it reloads the page. When the application
     * holds no card post details, it also posts a card-list refresh to the application handler.
     */
    private void deletePostbarReply() {
        if (this.userInfo == null) {
            return;
        }
        try {
            long timestemp = System.currentTimeMillis();
            RequestParams params = new RequestParams();
            KeyValueStore store = new RequestParamBuilder();
            store.putInt("accountid", this.userInfo.getAccountId());
            store.putString("clienttoken", Md5Util.md5(this.userInfo.getClientKey() + timestemp + ""));
            store.putString("imeistr", DeviceUtils.getImei(this));
            store.putInt("replyid", replyId);
            store.putInt("servicecode", 10102017);
            store.putLong("timestamp", timestemp);
            params.addBodyParameter("data", DataEncryptor.encrypt(store.getValues()));
            ApiClient.deletePostbarReply(params, new JsonHttpResponseHandler<VCommon>(VCommon.class) {
                @Override
                public void onSuccess(Map<String, VCommon> json) {
                    try {
                        if (ActionConfig.SUCCESS.equals(json.get("result").getResult())) {
                            ToastUtils.show("删除成功！");
                            if (HomesteadApplication.getCardPostDetails() == null && HomesteadApplication.getHandler() != null) {
                                HomesteadApplication.getHandler().post(new Runnable() {
                                    @Override
                                    public void run() {
                                        HomesteadApplication.refreshCardList();
                                    }
                                });
                            }
                            PostDetailsActivity.this.mWebView.reload();
                        } else {
                            Logger.logError(TAG, "deletePostbarReply---error:" + json.get("result").getMessage());
                            ToastUtils.show(json.get("result").getMessage());
                        }
                    } catch (Exception e) {
                        Logger.logError(TAG, "onSuccess"
                                + "deletePostbarReply---error:" + e.toString());
                        ToastUtils.show("删除失败！");
                    }
                }

                @Override
                public void onFailure(HttpException error, String content) {
                    ToastUtils.show("删除失败！");
                }
            });
        } catch (Exception e) {
            Logger.logError(TAG, "deletePostbarReply" + e.toString());
        }
    }

    /**
     * Same flow as deletePostbarReply, but it sends the id under nextreplyid with its own service
     * code. delete picks this method when the tapped floor index is 0 or more.
     */
    final void deleteFloorReply() {
        if (this.userInfo == null) {
            return;
        }
        try {
            long timestemp = System.currentTimeMillis();
            RequestParams params = new RequestParams();
            KeyValueStore store = new RequestParamBuilder();
            store.putInt("accountid", this.userInfo.getAccountId());
            store.putString("clienttoken", Md5Util.md5(this.userInfo.getClientKey() + timestemp + ""));
            store.putString("imeistr", DeviceUtils.getImei(this));
            store.putInt("nextreplyid", replyId);
            store.putInt("servicecode", 10102019);
            store.putLong("timestamp", timestemp);
            params.addBodyParameter("data", DataEncryptor.encrypt(store.getValues()));
            ApiClient.deleteFloorReply(params, new JsonHttpResponseHandler<VCommon>(VCommon.class) {
                @Override
                public void onSuccess(Map<String, VCommon> json) {
                    try {
                        if (ActionConfig.SUCCESS.equals(json.get("result").getResult())) {
                            ToastUtils.show("删除成功！");
                            if (HomesteadApplication.getCardPostDetails() == null && HomesteadApplication.getHandler() != null) {
                                HomesteadApplication.getHandler().post(new Runnable() {
                                    @Override
                                    public void run() {
                                        HomesteadApplication.refreshCardList();
                                    }
                                });
                            }
                            PostDetailsActivity.this.mWebView.reload();
                        } else {
                            ToastUtils.show(json.get("result").getMessage());
                        }
                    } catch (Exception e) {
                        Logger.logError(TAG, "onSuccess"
                                + "deleteFloorReply---error:" + e.toString());
                        ToastUtils.show("删除失败！");
                    }
                }

                @Override
                public void onFailure(HttpException error, String content) {
                    ToastUtils.show("删除失败！");
                }
            });
        } catch (Exception e) {
            Logger.logError(TAG, "deleteFloorReply" + e.toString());
        }
    }

    /**
     * Allowed when the forum manager level is not 0 or the account's GM level is 100. Example:
     * manager level 0 with GM level 100 deletes, while manager level 0 with GM level 10 only shows
     * the refusal toast. An index below -1 sends nothing but still closes the popup.
     */
    @OnClick(R.id.layout_delete)
    public void delete(final View v) {
        if (HomesteadApplication.getPostBarStickData().getManagerLevel() != 0 || this.userInfo.getGMLevel() == 100) {
            if (this.index == -1) {
                this.deletePostbarReply();
            } else if (this.index >= 0) {
                this.deleteFloorReply();
            }
            if (popWindows != null) {
                popWindows.dismiss();
            }
        } else {
            ToastUtils.show("管理员才可以删除回复");
            if (popWindows != null) {
                popWindows.dismiss();
            }
        }
    }

    /**
     * Deletes the whole post after the user confirms. Gift-marked posts are refused first, then
     * top posts. The confirm button hands off to PostConfirmListener with argument 0.
     */
    @OnClick(R.id.delete)
    public void deletePost(final View v) {
        if (morePopWindows != null) {
            morePopWindows.dismiss();
        }
        if (cardPost.getIsGifts()) {
            ToastUtils.show("精品贴不可删除");
        } else if (cardPost.getIsTop()) {
            ToastUtils.show("置顶贴不可删除");
        } else {
            new ConfirmDialogBuilder(this).setTitle("宅基地")
                    .setMessage("帖子删除不可恢复,是否确定删除!")
                    .setPositiveText("确定").setNegativeText("取消").setButtonCount(2)
                    .setListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (morePopWindows != null) {
                                morePopWindows.dismiss();
                            }
                            new PostConfirmListener(PostDetailsActivity.this).onConfirmeButtonClicked(0);
                        }
                    }).show();
        }
    }

    /**
     * Opens the ban screen for the tapped floor's author, using the same permission rule as
     * delete, inverted. The own account cannot be the target. The forum id comes from the
     * application's stick data, and the target comes from userId and userName, which the page set
     * earlier.
     */
    @OnClick(R.id.layout_disable)
    public void disable(final View v) {
        if (HomesteadApplication.getPostBarStickData().getManagerLevel() == 0 && this.userInfo.getGMLevel() != 100) {
            ToastUtils.show("管理员才可以封禁用户");
            if (popWindows != null) {
                popWindows.dismiss();
            }
        } else {
            Bundle bundle = new Bundle();
            bundle.putInt("postbarid", HomesteadApplication.getPostBarStickData().getPostBarID());
            if (this.userInfo.getAccountId() == this.userId) {
                ToastUtils.show("不能封禁自己");
                if (popWindows != null) {
                    popWindows.dismiss();
                }
            } else {
                bundle.putInt("taccountid", this.userId);
                bundle.putString("toname", this.userName);
                ActivityNavigator.start(this, PostBarDisableActivity.class, bundle);
                if (popWindows != null) {
                    popWindows.dismiss();
                }
            }
        }
    }

    /**
     * Works like disable, but the target and the forum id both come from cardPost, meaning the
     * post author, not the tapped floor. There is no self check here.
     */
    @OnClick(R.id.jinyan)
    public void jinyan(final View v) {
        if (HomesteadApplication.getPostBarStickData().getManagerLevel() == 0 && this.userInfo.getGMLevel() != 100) {
            ToastUtils.show("管理员才可以封禁用户");
        } else {
            Bundle bundle = new Bundle();
            bundle.putInt("postbarid", cardPost.getPostBarId());
            bundle.putInt("taccountid", cardPost.getAccountId());
            bundle.putString("toname", cardPost.getNickName());
            ActivityNavigator.start(this, PostBarDisableActivity.class, bundle);
            if (morePopWindows != null) {
                morePopWindows.dismiss();
            }
        }
    }

    /**
     * Opens the report form for the post itself. type is set to 1 before the popup opens so
     * submitReport sends postId. Any earlier report popup is dismissed first so only one is open.
     */
    @OnClick(R.id.jubao)
    public void jubao(final View v) {
        if (cardPost.getIsReport()) {
            ToastUtils.show("您已举报过该帖子");
        } else {
            if (morePopWindows != null) {
                morePopWindows.dismiss();
            }
            if (reportPopupWindows != null) {
                reportPopupWindows.dismiss();
            }
            this.type = 1;
            reportPopupWindows = new MaskPopupWindow(PostDetailsActivity.this, v);
        }
    }

    @OnClick(R.id.btnCancel)
    public void cancelPop(final View v) {
        popWindows.dismiss();
    }

    /**
     * Toggles the gift mark on the post through setPostStatus, sending typeid 4 when cardPost is
     * already marked and 3 otherwise. On success the local flag is flipped and a card-list refresh
     * is posted to the application handler. The more-menu closes on success or server error but
     * stays open on a network failure.
     */
    @OnClick(R.id.jiajing)
    public void postJiaJing(final View v) {
        if (this.userInfo == null) {
            return;
        }
        long timestemp = System.currentTimeMillis();
        RequestParams params = new RequestParams();
        KeyValueStore store = new RequestParamBuilder();
        store.putInt("accountid", this.userInfo.getAccountId());
        store.putString("clienttoken", Md5Util.md5(this.userInfo.getClientKey() + timestemp + ""));
        store.putInt("postid", this.postId);
        if (cardPost.getIsGifts()) {
            store.putInt("typeid", 4);
        } else {
            store.putInt("typeid", 3);
        }
        store.putString("imeistr", DeviceUtils.getImei(this));
        store.putInt("servicecode", 10102032);
        store.putLong("timestamp", timestemp);
        params.addBodyParameter("data", DataEncryptor.encrypt(store.getValues()));
        ApiClient.setPostStatus(params, new JsonHttpResponseHandler<VPostCommon>(VPostCommon.class) {
            @Override
            public void onSuccess(Map<String, VPostCommon> json) {
                try {
                    if (ActionConfig.SUCCESS.equals(json.get("result").getResult())) {
                        cardPost.setIsGifts(!cardPost.getIsGifts());
                        ToastUtils.show(json.get("result").getMessage());
                        if (cardPost != null && HomesteadApplication.getHandler() != null) {
                            HomesteadApplication.getHandler().post(new Runnable() {
                                @Override
                                public void run() {
                                    HomesteadApplication.refreshCardList();
                                }
                            });
                        }
                    } else {
                        ToastUtils.show(json.get("result").getMessage());
                    }
                    if (morePopWindows != null) {
                        morePopWindows.dismiss();
                    }
                } catch (Exception e) {
                    Logger.logError(TAG, "onSuccess" + "加精---" + e.toString());
                }
            }

            @Override
            public void onFailure(HttpException error, String str) {
                ToastUtils.show("加精失败,请重试");
            }
        });
    }

    /**
     * Toggles the top mark the same way as postJiaJing and with the same service code, sending
     * typeid 2 when the post is already on top and 1 otherwise. The two actions differ only by
     * typeid.
     */
    @OnClick(R.id.zhiding)
    public void postZhiDing(final View v) {
        if (this.userInfo == null) {
            return;
        }
        long timestemp = System.currentTimeMillis();
        RequestParams params = new RequestParams();
        KeyValueStore store = new RequestParamBuilder();
        store.putInt("accountid", this.userInfo.getAccountId());
        store.putString("clienttoken", Md5Util.md5(this.userInfo.getClientKey() + timestemp + ""));
        store.putInt("postid", this.postId);
        if (cardPost.getIsTop()) {
            store.putInt("typeid", 2);
        } else {
            store.putInt("typeid", 1);
        }
        store.putString("imeistr", DeviceUtils.getImei(this));
        store.putInt("servicecode", 10102032);
        store.putLong("timestamp", timestemp);
        params.addBodyParameter("data", DataEncryptor.encrypt(store.getValues()));
        ApiClient.setPostStatus(params, new JsonHttpResponseHandler<VPostCommon>(VPostCommon.class) {
            @Override
            public void onSuccess(Map<String, VPostCommon> json) {
                try {
                    if (ActionConfig.SUCCESS.equals(json.get("result").getResult())) {
                        cardPost.setIsTop(!cardPost.getIsTop());
                        ToastUtils.show(json.get("result").getMessage());
                        if (cardPost != null && HomesteadApplication.getHandler() != null) {
                            HomesteadApplication.getHandler().post(new Runnable() {
                                @Override
                                public void run() {
                                    HomesteadApplication.refreshCardList();
                                }
                            });
                        }
                    } else {
                        ToastUtils.show(json.get("result").getMessage());
                    }
                    if (morePopWindows != null) {
                        morePopWindows.dismiss();
                    }
                } catch (Exception e) {
                    Logger.logError(TAG, "onSuccess" + "置顶---" + e.toString());
                }
            }

            @Override
            public void onFailure(HttpException error, String str) {
                ToastUtils.show("置顶失败,请重试");
            }
        });
    }

    /**
     * Flips the sort order and reloads the page with a URL carrying the new OrderByType. The label
     * always names the other order, so after switching to 2 it shows the forward-order text. The
     * reload is posted to mHandler with a fresh MyWebViewClient, so it starts after this click
     * returns.
     */
    @OnClick(R.id.daoxu)
    public void daoXuSelect(final View v) {
        if (this.orderbytype == 1) {
            this.orderbytype = 2;
            this.daoxu.setText("正序查看");
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    PostDetailsActivity.this.mWebView.setWebViewClient(new MyWebViewClient());
                    String allurl = geturl();
                    PostDetailsActivity.this.mWebView.loadUrl(allurl);
                }
            });
        } else if (this.orderbytype == 2) {
            this.orderbytype = 1;
            this.daoxu.setText("倒序查看");
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    PostDetailsActivity.this.mWebView.setWebViewClient(new MyWebViewClient());
                    String allurl = geturl();
                    PostDetailsActivity.this.mWebView.loadUrl(allurl);
                }
            });
        }
        if (morePopWindows != null) {
            morePopWindows.dismiss();
        }
    }

    public void onHide() {
    }

    public void onShow() {
    }

    /**
     * Pauses the view and its timers. pauseTimers is process-wide and affects every WebView, so
     * onResume must call resumeTimers to undo it.
     */
    @Override
    protected void onPause() {
        super.onPause();
        this.mWebView.onPause();
        this.mWebView.pauseTimers();
    }

    @Override
    protected void onResume() {
        super.onResume();
        this.mWebView.onResume();
        this.mWebView.resumeTimers();
    }

    /**
     * Loads more floors when the view is within 3 px of the bottom, where remaining = content
     * height × scale − (view height + scrollY). Example: content height 2000 at scale 1.5 gives
     * 3000, and a view height of 1200 with scrollY 1798 gives 3000 − 2998 = 2, below 3, so the
     * footer shows and onFooterRefresh runs. The visible footer blocks further triggers until
     * loadFinashed hides it.
     */
    @Override
    public void onSChanged(int l, int t, int oldl, int oldt) {
        float temp = this.mWebView.getContentHeight() * this.mWebView.getScale() - (this.mWebView.getHeight() + this.mWebView.getScrollY());
        if ((temp < 3.0f) && !this.pull_to_load_layout.isShown() && this.isPull) {
            this.pull_to_load_layout.setVisibility(View.VISIBLE);
            this.onFooterRefresh();
        }
    }

    /**
     * Calls the page's getMoreFloor function through a javascript: URL, which runs in the current
     * page. The call is posted to mHandler so the web view is touched on the main thread.
     */
    public void onFooterRefresh() {
        this.mHandler.post(new Runnable() {
            @Override
            public void run() {
                mFooterProgressBar.setVisibility(View.VISIBLE);
                try {
                    PostDetailsActivity.this.mWebView.loadUrl("javascript:getMoreFloor()");//加载更多
                    if (Build.VERSION.SDK_INT >= 19) {
                        PostDetailsActivity.this.mWebView.getSettings().setLoadsImagesAutomatically(true);
                    } else {
                        PostDetailsActivity.this.mWebView.getSettings().setLoadsImagesAutomatically(false);
                    }
                } catch (Exception e) {
                    Logger.logError(TAG, "[pulltorefresh]reload error:" + e);
                }
            }
        });
    }

    /**
     * Bridge object the page calls into. The WebView calls these methods on a background thread,
     * which is why most of them post their view work to mHandler.
     */
    class DemoJavaScriptInterface {

        final PostDetailsActivity activity = PostDetailsActivity.this;

        public DemoJavaScriptInterface() {
        }

        /**
         * Receives the post as JSON holding a result object. It rebuilds cardPost from that
         * object, replacing the one from getPostInfo, copies lastfloor into it, publishes it to
         * the application and then updates the praise button. A malformed JSON string closes the
         * activity; any other exception is only printed.
         */
        @JavascriptInterface
        @SuppressWarnings("unused")
        public void getBackPostBarID(String data) {
            try {
                JSONObject result = new JSONObject(data);
                JSONObject item = result.getJSONObject("result");
                PostDetailsActivity.this.cardPost = CardPost.cardPostWebValue(item);
                cardPost.setPostFloor(Integer.valueOf(PostDetailsActivity.this.lastfloor));
                HomesteadApplication.setCardPostDetails(PostDetailsActivity.this.cardPost);
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (HomesteadApplication.getFirstIdList() != null && HomesteadApplication.getFirstIdList().contains(PostDetailsActivity.this.postId)) {
                            PostDetailsActivity.this.btpraise.setBackgroundResource(R.drawable.homestead_praise_press);
                        } else {
                            PostDetailsActivity.this.btpraise.setBackgroundResource(R.drawable.homestead_praise_normal);
                        }
                    }
                });
            } catch (JSONException e) {
                e.printStackTrace();
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mFooterProgressBar.setVisibility(View.GONE);
                        finish();
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @SuppressWarnings("unused")
        @JavascriptInterface
        public void loadFinashed(String data) {
            if ("true".equals(data) && mHandler != null) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mFooterProgressBar.setVisibility(View.GONE);
                        pull_to_load_layout.setVisibility(View.GONE);
                    }
                });
            }
        }

        @JavascriptInterface
        @SuppressWarnings("unused")
        public void getOtherTouserID(final String data) {
            mHandler.post(new Runnable() {
                public void run() {
                    try {
                        if (PostDetailsActivity.this.userInfo == null) {
                            return;
                        }
                        JSONObject result = new JSONObject(data);
                        int accountId = result.getInt("accid");
                        userName = result.getString("toname");
                        if (userInfo.getAccountId() != userId && accountId == userInfo.getAccountId()) {
                            ToastUtils.show("不能给自己回复");
                        } else {
                            etReplyMessage.requestFocus();
                            etReplyMessage.setHint("回复 " + userName);
                            InputMethodManager imm = (InputMethodManager) PostDetailsActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
                            assert imm != null;
                            imm.showSoftInput(etReplyMessage, InputMethodManager.SHOW_FORCED);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }

        @JavascriptInterface
        @SuppressWarnings("unused")
        public void copyText(final String txt) {
            mHandler.post(new Runnable() {
                public void run() {
                    ClipboardManager cmb = (ClipboardManager) PostDetailsActivity.this.getSystemService(Context.CLIPBOARD_SERVICE);
                    assert cmb != null;
                    cmb.setText(txt);
                    ToastUtils.show("复制成功");
                }
            });
        }

        @JavascriptInterface
        @SuppressWarnings("unused")
        public void getOtherTouserID(String data, boolean isreport) {
            try {
                JSONObject result = new JSONObject(data);
                onSettingReply(result.getInt("touserid"), result.getInt("replyid"), result.getInt("currentFloor"), isreport);
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
        }
    }

    /**
     * Shows and dismisses the shared wait dialog around each page load. It keeps navigation inside
     * the view only for the app's own origin.
     */
    class MyWebViewClient extends WebViewClient {

        public MyWebViewClient() {
        }

        /**
         * Image loading follows the same API 19 rule as loadData. Dismissing the dialog is posted
         * to mHandler, and a dialog that is not showing is left alone.
         */
        @Override
        public void onPageFinished(final WebView view, String url) {
            if (Build.VERSION.SDK_INT >= 19) {
                view.getSettings().setLoadsImagesAutomatically(true);
            } else {
                view.getSettings().setLoadsImagesAutomatically(false);
            }
            if (PostDetailsActivity.this.mHandler != null) {
                PostDetailsActivity.this.mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (waitdialog != null && waitdialog.isShowing()) {
                            waitdialog.dismiss();
                            waitdialog.cancel();
                        }
                    }
                });
            }
        }

        /**
         * Shows the dialog again for every load that starts, as long as the dialog exists and is
         * hidden. loadData creates it before the first load, so the first page also gets the
         * dialog.
         */
        @Override
        public void onPageStarted(final WebView view, String url, Bitmap favicon) {
            if (PostDetailsActivity.this.mHandler != null) {
                PostDetailsActivity.this.mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (waitdialog != null && !waitdialog.isShowing()) {
                            waitdialog.show();
                        }
                    }
                });
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Uri uri = Uri.parse(url);
            String host = uri.getHost();
            String scheme = uri.getScheme();
            // Links with this scheme are consumed and never loaded. Host fetchFullContent hides
            // the web view. Any other URL on the app's origin returns false, so the WebView loads
            // it itself; other URLs open in an external viewer.
            if ("JobUrlScheme".equals(scheme)) {
                if ("fetchFullContent".equals(host)) {
                    mHandler.post(new Runnable() {
                        public void run() {
                            PostDetailsActivity.this.mWebView.setVisibility(View.GONE);
                        }
                    });
                }
                return true;
            }
            if (!PostDetailsActivity.this.xwebchromeclient.isAppOrigin(url)) {
                try {
                    PostDetailsActivity.this.startActivity(new Intent(Intent.ACTION_VIEW, uri));
                } catch (ActivityNotFoundException e) {
                    Logger.logError(TAG, "shouldOverrideUrlLoading" + e.toString());
                }
                return true;
            }
            return false;
        }
    }

    /**
     * Chrome client that grants geolocation only to the app's own origin and leaves JavaScript
     * dialogs to the default handling.
     */
    private class MyWebChromeClient extends WebChromeClient {

        @Override
        public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
            // The third argument is false, so the decision is not retained and the page is asked
            // again on each request.
            callback.invoke(origin, isAppOrigin(origin), false);
        }

        /**
         * Returns true when the URL's host and scheme match the configured base URL, ignoring
         * case; port and path are not compared. A null URL, a URL without a host, or a base
         * without a host or scheme gives false.
         */
        private boolean isAppOrigin(String origin) {
            if (origin == null) {
                return false;
            }
            Uri base = Uri.parse(HomesteadApplication.getAppConfig().getBaseUrl());
            Uri target = Uri.parse(origin);
            return base.getHost() != null && base.getHost().equalsIgnoreCase(target.getHost())
                    && base.getScheme() != null && base.getScheme().equalsIgnoreCase(target.getScheme());
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            return super.onJsAlert(view, url, message, result);
        }

        @Override
        public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
            return super.onJsConfirm(view, url, message, result);
        }

        @Override
        public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
            return super.onJsPrompt(view, url, message, defaultValue, result);
        }

    }

    /**
     * Tears the web view down in order. It clears the cache and loads a blank page. It detaches
     * both clients so late callbacks stop reaching this activity. It removes the view from
     * rootLayout and only then destroys it, because a WebView should be out of the view tree
     * before destroy.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        mWebView.clearCache(true);
        mWebView.loadUrl("about:blank");
        mWebView.setWebChromeClient(null);
        mWebView.setWebViewClient(null);
        rootLayout.removeView(mWebView);
        mWebView.destroy();
    }

    /**
     * Back finishes the activity. The more button opens the action popup, then relabels its
     * entries from cardPost, the second id list and orderbytype, and sets each entry's visibility
     * by role. Any exception, such as cardPost still being null, is logged, and the popup stays
     * open without updated labels.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                PostDetailsActivity.this.finish();
                break;
            case R.id.iv_right:
                try {
                    morePopWindows = new ActionPopup(PostDetailsActivity.this, v);
                    if (HomesteadApplication.getSecondIdList() != null && HomesteadApplication.getSecondIdList().contains(this.postId)) {
                        shouChang.setText("取消收藏");
                    } else {
                        shouChang.setText("收藏");
                    }
                    if (cardPost.getIsReport()) {
                        jubao.setText("已举报");
                    } else {
                        jubao.setText("举报");
                    }
                    if (cardPost.getIsTop()) {
                        zhiding.setText("取消置顶");
                    } else {
                        zhiding.setText("置顶");
                    }
                    if (cardPost.getIsGifts()) {
                        jiajing.setText("取消加精");
                    } else {
                        jiajing.setText("加精");
                    }
                    if (this.orderbytype == 1) {
                        daoxu.setText("倒序查看");
                    } else {
                        daoxu.setText("正序查看");
                    }
                    // GM level 100 sees delete, gift and top. Manager level 0 sees delete only on
                    // their own post. Level 1 sees all three entries, and level 2 sees delete
                    // only. Any other manager level keeps whatever visibility the views last had.
                    if (userInfo.getGMLevel() == 100) {//超管
                        delete.setVisibility(View.VISIBLE);
                        jiajing.setVisibility(View.VISIBLE);
                        zhiding.setVisibility(View.VISIBLE);
                    } else {
                        if (HomesteadApplication.getPostBarStickData().getManagerLevel() == 0) {//普通成员
                            if (cardPost.getAccountId() == userInfo.getAccountId()) {
                                zhiding.setVisibility(View.GONE);
                                jiajing.setVisibility(View.GONE);
                                delete.setVisibility(View.VISIBLE);
                            } else {
                                zhiding.setVisibility(View.GONE);
                                jiajing.setVisibility(View.GONE);
                                delete.setVisibility(View.GONE);
                            }
                        } else if (HomesteadApplication.getPostBarStickData().getManagerLevel() == 1) {
                            jiajing.setVisibility(View.VISIBLE);
                            zhiding.setVisibility(View.VISIBLE);
                            delete.setVisibility(View.VISIBLE);
                        } else if (HomesteadApplication.getPostBarStickData().getManagerLevel() == 2) {
                            delete.setVisibility(View.VISIBLE);
                            jiajing.setVisibility(View.GONE);
                            zhiding.setVisibility(View.GONE);
                        }
                    }
                } catch (Exception e) {
                    Logger.logError(TAG, "OnClick   R.id.titleImg_right" + e.toString());
                }
                break;
        }
    }

    /**
     * Handles photo-menu events raised by the action pager adapter, to which initView registered
     * this activity as listener.
     */
    @Override
    public void onTriggerEvent(View view, EventCode eventcod) {
        switch (eventcod) {
            case EC_CAMERA:
                // selected includes the placeholder, so with 8 real photos the size is 9 and a new
                // shot is allowed, while with 9 real photos the size is 10 and the shot is
                // refused.
                if (selected.size() > MAX_PHOTOS) {
                    Toast.makeText(this, "最多上传9张", Toast.LENGTH_SHORT).show();
                    return;
                }
                CameraHelper.takePhoto(PostDetailsActivity.this);
                break;
            case EC_TAKEPIC:
                // The picker receives the chosen photos without the trailing placeholder, a limit
                // of 8 and request code 2, which onActivityResult handles.
                List<PhotoModel> selected = new ArrayList<>();
                if (this.selected.size() > 0) {
                    selected.addAll(this.selected);
                    selected.remove(selected.size() - 1);
                }
                Intent intent = new Intent(PostDetailsActivity.this, PhotoSelectorActivity.class);
                intent.putExtra("key_max", MAX_PHOTOS - 1);
                Bundle bundle = new Bundle();
                bundle.putParcelableArrayList("selected", (ArrayList<PhotoModel>) selected);
                intent.putExtras(bundle);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                startActivityForResult(intent, 2);
                break;
            case IC_GRIDVIEW:
                // Converts 180 dp to pixels with rounding. Example: density 2.75 gives 180 × 2.75
                // + 0.5 = 495.5, which the cast truncates to 495.
                vpExMenu.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, (int) (180 * density + 0.5f)));
                vpExMenu.setAdapter(imageAdapter);
                imageAdapter.setEnabled(false);
                ipiExMenu.notifyDataSetChanged();
                ipiExMenu.setCurrentItem(0);
                break;
            default:
                break;
        }

    }

    /**
     * The social SDK's single sign-on handler sees every result first. The switch then handles
     * photo picking (2), the camera (10002) and a reply result (4).
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        UMSsoHandler ssoHandler = PostDetailsActivity.this.mController.getConfig().getSsoHandler(requestCode);
        if (ssoHandler != null) {
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
        switch (requestCode) {
            case 2:
                // Replaces the list with the photos the picker returned plus a new trailing
                // placeholder, pushes the list to menuAdapter and shows the photo pager at 180 dp.
                // A null intent leaves the selection unchanged.
                if (data != null) {
                    Bundle bundle = data.getExtras();
                    @SuppressWarnings("unchecked")
                    List<PhotoModel> sele = (List<PhotoModel>) bundle.getSerializable("photos");
                    this.selected.clear();
                    imageAdapter.notifyDataSetChanged();
                    this.selected.addAll(sele);
                    PhotoModel model = new PhotoModel();
                    model.setOriginalPath("default");
                    this.selected.add(model);
                    imageAdapter.notifyDataSetChanged();
                    menuAdapter.setPhotos(this.selected);
                    vpExMenu.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, (int) (180 * density + 0.5f)));
                    vpExMenu.setAdapter(imageAdapter);
                    this.imageAdapter.setEnabled(false);
                    ipiExMenu.notifyDataSetChanged();
                    ipiExMenu.setCurrentItem(0);
                }
                break;
            case 10002:
                // Uses the file that CameraHelper.takePhoto prepared. The placeholder is removed,
                // the photo appended and a new placeholder added, so the list keeps its trailing
                // placeholder. scanFile registers the new file with the media store.
                if ((CameraHelper.photoFile != null) && (CameraHelper.photoFile.exists())) {//调用照相机之后拍照成功时文件不存在导致程序错误
                    str_choosed_img = CameraHelper.photoFile.getAbsolutePath();
                    PhotoModel model = new PhotoModel();
                    model.setChecked(true);
                    model.setOriginalPath(str_choosed_img);
                    if (this.selected.size() > 0) {
                        this.selected.remove(this.selected.size() - 1);
                    }
                    this.selected.add(model);
                    model = new PhotoModel();
                    model.setChecked(false);
                    model.setOriginalPath("default");
                    this.selected.add(model);
                    imageAdapter.notifyDataSetChanged();
                    MediaScannerConnection.scanFile(this, new String[]{str_choosed_img}, null, null);
                    menuAdapter.setPhotos(this.selected);
                    vpExMenu.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, (int) (180 * density + 0.5f)));
                    vpExMenu.setAdapter(imageAdapter);
                    this.imageAdapter.setEnabled(false);
                    ipiExMenu.notifyDataSetChanged();
                    ipiExMenu.setCurrentItem(0);
                } else {
                    ToastUtils.show("获取照片失败，请重试");
                }
                break;
            case 4://回复回来刷新
                if (data != null) {
                    // A REPLYID of -1 means the extra is absent. Otherwise the page's
                    // getNewReplyFloor function is called with that id.
                    final int checkId = data.getIntExtra("REPLYID", -1);
                    if (checkId != -1) {
                        this.mHandler.post(new Runnable() {
                            public void run() {
                                PostDetailsActivity.this.mWebView.loadUrl("javascript:getNewReplyFloor(" + checkId + ")");
                            }
                        });
                    }
                }
                break;
        }
    }

    /**
     * Maps the five report radio buttons to reportType 1 to 5. Unknown ids leave the value
     * unchanged.
     */
    @OnRadioGroupCheckedChange(R.id.rg_report)
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.rb_report1:
                reportType = 1;
                break;
            case R.id.rb_report2:
                reportType = 2;
                break;
            case R.id.rb_report3:
                reportType = 3;
                break;
            case R.id.rb_report4:
                reportType = 4;
                break;
            case R.id.rb_report5:
                reportType = 5;
                break;
            default:
                break;
        }
    }

    /**
     * Toggles the photo menu, hiding the keyboard first in every case. If the panel is hidden, it
     * shows the menu pager at 180 dp in single-select mode. If the panel is shown in multi-select
     * mode, it switches back to single-select and stays open. If the panel is shown otherwise, it
     * hides the panel.
     */
    @OnClick(R.id.layout_camera)
    public void addMenu(View v) {
        hideInput(etReplyMessage);
        if (llExMenu.isShown()) {
            if (this.menuAdapter.getMultiSelect()) {
                vpExMenu.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, (int) (180 * density + 0.5f)));
                vpExMenu.setAdapter(this.menuAdapter);
                this.menuAdapter.setMultiSelect(false);
                ipiExMenu.notifyDataSetChanged();
                ipiExMenu.setCurrentItem(0);
            } else {
                llExMenu.setVisibility(View.GONE);
            }
        } else {
            llExMenu.setVisibility(View.VISIBLE);
            vpExMenu.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, (int) (180 * density + 0.5f)));
            vpExMenu.setAdapter(this.menuAdapter);
            this.menuAdapter.setMultiSelect(false);
            ipiExMenu.notifyDataSetChanged();
            ipiExMenu.setCurrentItem(0);
        }
    }

    /**
     * 分享帖子
     */
    @OnClick(R.id.btshare)
    public void beShare(View v) {
        // Captures the decor view's drawing cache as the share bitmap, then shares a link whose
        // data parameter holds only the account and post ids, encrypted and URL-encoded as in
        // geturl. The post title serves as both title and text, so cardPost must already be set.
        getWindow().getDecorView().setDrawingCacheEnabled(true);
        Bitmap drawingCache = getWindow().getDecorView().getDrawingCache();
        ShareHelper shareHelper = new ShareHelper(this, mController, drawingCache);
        shareHelper.setupPlatforms();
        KeyValueStore store = new RequestParamBuilder();
        if (userInfo == null) {
            store.putInt("AccountId", 0);
        } else {
            store.putInt("AccountId", userInfo.getAccountId());
        }
        store.putInt("PostId", this.postId);
        try {
            String data = URLEncoder.encode(DataEncryptor.encrypt(store.getValues()), "utf-8");
            String shareUrl = HomesteadApplication.getAppConfig().getBaseUrl() + "mobile/post/share.jsp?data=" + data;
            shareHelper.setShareContent(new ShareContent(cardPost.getPostTitle(), cardPost.getPostTitle(), null, shareUrl));
            shareHelper.openShare();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * Hides the soft keyboard for the given view's window and clears isCheck.
     */
    public void hideInput(View v) {
        isCheck = false;
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    /**
     * Toggles the emoji panel. It uses a 150 dp pager height while the photo views use 180 dp, so
     * switching panels resizes the pager.
     */
    @OnClick(R.id.iv_emotion)
    public void ivEmotionMenuClick(View v) {
        hideInput(etReplyMessage);
        if (!llExMenu.isShown()) {
            llExMenu.setVisibility(View.VISIBLE);
            vpExMenu.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, (int) (150 * density + 0.5f)));
            vpExMenu.setAdapter(emotionAdapter);
            ipiExMenu.notifyDataSetChanged();
            ipiExMenu.setCurrentItem(0);
        } else {
            llExMenu.setVisibility(View.GONE);
        }
    }

    /**
     * 点赞
     */
    @OnClick(R.id.btpraise)
    public void clickPraise(final View v) {
        // Likes or unlikes the post, sending reqtype 2 when its id is already in the first id list
        // and 1 otherwise. On success the pressed background is set. The like count is incremented
        // and the card list refreshed only when the id was not in the list.
        if (this.userInfo == null) {
            return;
        }
        long timestemp = System.currentTimeMillis();
        RequestParams params = new RequestParams();
        KeyValueStore store = new RequestParamBuilder();
        store.putInt("accountid", this.userInfo.getAccountId());
        store.putString("clienttoken", Md5Util.md5(this.userInfo.getClientKey() + timestemp + ""));
        store.putInt("postid", this.postId);
        if (HomesteadApplication.getFirstIdList() != null && HomesteadApplication.getFirstIdList().contains(this.postId)) {
            store.putInt("reqtype", 2);
        } else {
            store.putInt("reqtype", 1);
        }
        store.putString("imeistr", DeviceUtils.getImei(this));
        store.putInt("servicecode", 10102020);
        store.putLong("timestamp", timestemp);
        params.addBodyParameter("data", DataEncryptor.encrypt(store.getValues()));
        ApiClient.sendPraise(params, new JsonHttpResponseHandler<VCommon>(VCommon.class) {
            @Override
            public void onSuccess(Map<String, VCommon> json) {
                try {
                    VCommon result = json.get("result");
                    if (ActionConfig.SUCCESS.equals(result.getResult())) {
                        ToastUtils.show("点赞成功");
                        PostDetailsActivity.this.btpraise.setBackgroundResource(R.drawable.homestead_praise_press);
                        if (HomesteadApplication.getFirstIdList() != null && HomesteadApplication.getFirstIdList().contains(PostDetailsActivity.this.postId)) {
                            return;
                        }
                        if (PostDetailsActivity.this.cardPost != null) {
                            PostDetailsActivity.this.cardPost.setLoveCount(PostDetailsActivity.this.cardPost.getLoveCount() + 1);
                            if (PostDetailsActivity.this.cardPost != null && HomesteadApplication.getHandler() != null) {
                                HomesteadApplication.getHandler().post(new Runnable() {
                                    @Override
                                    public void run() {
                                        HomesteadApplication.refreshCardList();
                                    }
                                });
                            }
                        }
                    } else {
                        ToastUtils.show(result.getMessage());
                    }
                } catch (Exception e) {
                    Logger.logError(TAG, "clickPraise" + e.toString());
                }
            }

            @Override
            public void onFailure(HttpException error, String str) {
                ToastUtils.show("点赞失败,请重试");
            }
        });
    }

    @OnClick(R.id.shouChang)
    public void shouChang(final View v) {
        // Adds the post to or removes it from the collection, using the same reqtype rule as
        // clickPraise but driven by the second id list. The post id goes under the key postsid,
        // and cpostfloor is always 0.
        if (this.userInfo == null) {
            return;
        }
        long timestemp = System.currentTimeMillis();
        RequestParams params = new RequestParams();
        KeyValueStore store = new RequestParamBuilder();
        store.putInt("accountid", this.userInfo.getAccountId());
        store.putString("clienttoken", Md5Util.md5(this.userInfo.getClientKey() + timestemp + ""));
        store.putInt("postsid", this.postId);
        if (HomesteadApplication.getSecondIdList() != null && HomesteadApplication.getSecondIdList().contains(this.postId)) {
            store.putInt("reqtype", 2);
        } else {
            store.putInt("reqtype", 1);
        }
        store.putString("imeistr", DeviceUtils.getImei(this));
        store.putInt("servicecode", 10102041);
        store.putLong("timestamp", timestemp);
        store.putInt("cpostfloor", 0);
        params.addBodyParameter("data", DataEncryptor.encrypt(store.getValues()));
        ApiClient.sendPostBarCollect(params, new JsonHttpResponseHandler<VCommon>(VCommon.class) {
            @Override
            public void onSuccess(Map<String, VCommon> json) {
                try {
                    VCommon result = json.get("result");
                    if (ActionConfig.SUCCESS.equals(result.getResult())) {
                        ToastUtils.show(result.getMessage());
                        // The local collect flag is toggled only when the post was not already
                        // in the list.
                        if (HomesteadApplication.getSecondIdList() != null && HomesteadApplication.getSecondIdList().contains(PostDetailsActivity.this.postId)) {
                            return;
                        }
                        if (PostDetailsActivity.this.cardPost != null) {
                            PostDetailsActivity.this.cardPost.setIsCollect(!PostDetailsActivity.this.cardPost.getIsCollect());
                            if (PostDetailsActivity.this.cardPost != null && HomesteadApplication.getHandler() != null) {
                                HomesteadApplication.getHandler().post(new Runnable() {
                                    @Override
                                    public void run() {
                                        HomesteadApplication.refreshCardList();
                                    }
                                });
                            }
                        }
                    } else {
                        ToastUtils.show(result.getMessage());
                    }
                } catch (Exception e) {
                    Logger.logError(TAG, "shouChang" + e.toString());
                }
            }

            @Override
            public void onFailure(HttpException error, String str) {
                ToastUtils.show("收藏失败,请重试");
            }
        });
    }

    /**
     * 举报
     */
    @OnClick(R.id.layout_report)
    public void report(final View v) {
        // Opens the report form for the tapped floor; type 2 makes submitReport send the reply id.
        // The floor popup closes in both branches.
        if (this.popWindows != null) {
            this.popWindows.dismiss();
        }
        if (this.isReport) {
            ToastUtils.show("您已举报过该楼层");
        } else {
            if (reportPopupWindows != null) {
                reportPopupWindows.dismiss();
            }
            this.type = 2;
            reportPopupWindows = new MaskPopupWindow(PostDetailsActivity.this, v);
        }
    }

    /**
     * 回复内容(先上传图片再发送回复)
     */
    @OnClick(R.id.bt_send)
    public void sendReply(View v) {
        // Sends the reply typed in the box, uploading the chosen photos first when needed. The
        // loading dialog is shown before validation, so each early return dismisses it. Empty text
        // with only the placeholder in the list is refused.
        if (this.userInfo == null) {
            return;
        }
        content = etReplyMessage.getText().toString();
        LoadingDialog.show();
        if (TextUtils.isEmpty(content) && selected.size() <= 1) {
            ToastUtils.show("内容或图片不能为空");
            LoadingDialog.dismiss();
            return;
        }
        if (llExMenu.isShown()) {
            llExMenu.setVisibility(View.GONE);
        }
        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(etReplyMessage.getWindowToken(), 0);
        // The box is cleared before the request, but the text stays in content for sendReplys.
        etReplyMessage.setText("");
        String timestamp = String.valueOf(System.currentTimeMillis());
        // On each send, the upload directory is emptied if it exists or created if it does not, so
        // it holds only the JPEG copies written by this send.
        String imageDir = HomesteadPaths.postDir;
        File file = new File(imageDir);
        if (file.exists() && file.isDirectory()) {
            FileUtil.clearDirectory(file);
        } else {
            file.mkdirs();
        }
        // Images are uploaded only when none have been uploaded yet. A failed reply clears
        // imageName, so a retry uploads the current photos again.
        if (selected.size() > 1 && "".equals(imageName)) {
            RequestParams params = new RequestParams();
            for (int i = 0; i < selected.size(); i++) {
                String originalPath = selected.get(i).getOriginalPath();
                if (!originalPath.equals("default")) {
                    // The file name is the text between the last slash and the last dot. Example:
                    // a path ending in IMG_01.jpg gives IMG_01, which is re-encoded at quality 100
                    // to imageDir + "IMG_01.JPEG". imageDir is joined without a separator, so it
                    // must end with one.
                    String fileName = originalPath.substring(originalPath.lastIndexOf("/") + 1,
                            originalPath.lastIndexOf("."));
                    try {
                        Bitmap bitmap = BitmapUtil.decodeBitmap(originalPath);
                        FileOutputStream stream = new FileOutputStream(imageDir + fileName + ".JPEG");
                        try {
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                        } finally {
                            stream.close();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        LoadingDialog.dismiss();
                        ToastUtils.show("图片上传失败,请重试");
                        return;
                    }
                    // The part key uses the list index, so the photos become file0, file1 and so
                    // on. The placeholder is last and adds no part.
                    params.addBodyParameter("file" + i, new File(imageDir + fileName + ".JPEG"));
                }
            }
            // Unlike the other requests, these fields go out as plain form parameters instead of
            // one encrypted data value.
            params.addBodyParameter("accountid", String.valueOf(this.userInfo.getAccountId()));
            params.addBodyParameter("clienttoken", Md5Util.md5(this.userInfo.getClientKey() + timestamp));
            params.addBodyParameter("imeistr", DeviceUtils.getImei(this));
            params.addBodyParameter("imagetype", "0");
            params.addBodyParameter("servicecode", "10101009");
            params.addBodyParameter("timestamp", timestamp);
            ApiClient.uploadImage(params, new JsonHttpResponseHandler<VCommon>(VCommon.class) {
                @Override
                public void onSuccess(Map<String, VCommon> json) {
                    try {
                        VCommon result = json.get("result");
                        if (ActionConfig.SUCCESS.equals(result.getResult())) {
                            // The server returns the stored image name in the message field. It
                            // becomes imageName, and sendReplys then sends the reply.
                            imageName = result.getMessage();
                            sendReplys();
                        } else {
                            LoadingDialog.dismiss();
                            ToastUtils.show(result.getMessage());
                        }
                    } catch (Exception e) {
                        LoadingDialog.dismiss();
                        Logger.logError(TAG, "onSuccess   uploadImages" + e.toString());
                    }
                }

                @Override
                public void onFailure(HttpException error, String str) {
                    LoadingDialog.dismiss();
                    ToastUtils.show("图片上传失败,请重试");
                }
            });
            return;
        }
        sendReplys();
    }

    @OnClick(R.id.bt_submit_report)
    public void submitReport(View v) {
        // Type 1 reports the post with replyid 0; type 2 reports the tapped reply with postid 0.
        if (this.type == 1) {
            postReport(this.postId, 0, this.type, this.reportType);
        } else if (this.type == 2) {
            postReport(0, this.replyId, this.type, this.reportType);
        }
    }

    /**
     * Stores the tapped floor's author, reply id, floor index and report flag for the floor
     * actions, then opens the option popup over the web view.
     */
    public void onSettingReply(int touserid, int replyid, int currentFloor, boolean isreport) {
        this.userId = touserid;
        this.replyId = replyid;
        this.index = currentFloor;
        this.isReport = isreport;
        this.popWindows = new OptionPopupWindow(PostDetailsActivity.this, this.mWebView, isreport,
                currentFloor);
    }

    /**
     * Encrypts the account name with CipherUtil keyed by ApiConfig.apiPackage and wraps it as a
     * JSON object under the key mn. It then Base64-encodes the UTF-8 bytes and opens the resulting
     * page in an external viewer. userInfo must be set before this is called.
     */
    public void activeMethod() {
        String userName = this.userInfo.getAccountName();
        new com.crypto.cipher.util.CipherUtil();
        String mn = com.crypto.cipher.util.CipherUtil.encrypt(userName, ApiConfig.apiPackage);
        KeyValueStore timeStamp2 = new RequestParamBuilder();
        timeStamp2.putString("mn", mn);

        com.alibaba.fastjson.JSONObject payload = new com.alibaba.fastjson.JSONObject(timeStamp2.getValues());
        String data = "";
        try {
            data = Base64.encodeToString(payload.toJSONString().getBytes("utf-8"), Base64.DEFAULT);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        String url = "http://activity.example/app/index.jsp?p=" + data;

        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(intent);
    }

    /**
     * 举报楼主和楼层
     */
    private void postReport(int postid, int replyid, int type, int reportType) {
        // Sends a report with the given type, reason and ids; without a logged-in user nothing is
        // sent. On success, a post report sets cardPost's report flag and refreshes the card list,
        // while a floor report calls the page's setReportFlag with the reply id.
        try {
            if (this.userInfo != null) {
                long timestemp = System.currentTimeMillis();
                RequestParams params = new RequestParams();
                KeyValueStore store = new RequestParamBuilder();
                store.putInt("accountid", this.userInfo.getAccountId());
                store.putString("clienttoken", Md5Util.md5(this.userInfo.getClientKey() + timestemp + ""));
                store.putString("imeistr", DeviceUtils.getImei(this));
                store.putInt("typeid", type);
                store.putInt("reporttype", reportType);
                store.putInt("postid", postid);
                store.putInt("replyid", replyid);
                store.putInt("servicecode", 10102076);
                store.putLong("timestamp", timestemp);
                params.addBodyParameter("data", DataEncryptor.encrypt(store.getValues()));
                final int sentType = type;
                final int sentReplyId = replyid;
                ApiClient.sendReport(params, new JsonHttpResponseHandler<VCommon>(VCommon.class) {
                    @Override
                    public void onSuccess(Map<String, VCommon> json) {
                        try {
                            VCommon result = json.get("result");
                            if (ActionConfig.SUCCESS.equals(result.getResult())) {
                                ToastUtils.show("举报成功");
                                // This reads the type passed in, so opening another report popup
                                // before the response arrives does not change which branch runs.
                                if (sentType == 1) {
                                    if (PostDetailsActivity.this.cardPost != null) {
                                        PostDetailsActivity.this.cardPost.setIsReport(true);
                                        if (PostDetailsActivity.this.cardPost != null && HomesteadApplication.getHandler() != null) {
                                            HomesteadApplication.getHandler().post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    HomesteadApplication.refreshCardList();
                                                }
                                            });
                                        }
                                    }
                                } else if (sentType == 2) {
                                    PostDetailsActivity.this.mWebView.loadUrl("javascript:setReportFlag(" + sentReplyId + ")");
                                }
                            } else {
                                ToastUtils.show(result.getMessage());
                            }
                        } catch (Exception e) {
                            Logger.logError(TAG, "onSuccess" + "----------------renzheng:" + e.toString());
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String str) {
                        ToastUtils.show("举报失败,请重试");
                    }
                });
            }
        } catch (Exception e) {
            Logger.logError(TAG, "----------------postReport:" + e.toString());
        }
    }

    /**
     * First request after onCreate. It fetches the post details without a client token and, only
     * when the result parses into a CardPost, stores it and calls loadData. A missing user, a
     * server error, a null parse result, an exception while reading the result or a network
     * failure each close the activity.
     */
    private void getPostInfo() {
        try {
            if (this.userInfo == null) {
                finish();
                return;
            }
            RequestParams params = new RequestParams();
            KeyValueStore store = new RequestParamBuilder();
            store.putInt("accountid", this.userInfo.getAccountId());
            store.putInt("postid", this.postId);
            store.putString("imeistr", DeviceUtils.getImei(this.getApplicationContext()));
            store.putInt("servicecode", 10102077);
            store.putInt("channeltype", 1);
            store.putLong("timestamp", System.currentTimeMillis());
            params.addBodyParameter("data", DataEncryptor.encrypt(store.getValues()));
            ApiClient.getPostDetails(params, new JsonHttpResponseHandler<VPostDetails>(VPostDetails.class) {
                @Override
                public void onSuccess(Map<String, VPostDetails> json) {// 请求成功结果
                    try {
                        VPostDetails verify = json.get("result");
                        if (ActionConfig.SUCCESS.equals(verify.getResult())) {
                            CardPost cardPost = CardPost.frompostdetail(verify.getObj());
                            if (cardPost != null) {
                                PostDetailsActivity.this.cardPost = cardPost;
                                loadData();
                            } else {
                                ToastUtils.show("获取帖子详情失败:" + verify.getMessage());
                                finish();
                            }
                        } else {
                            ToastUtils.show("获取帖子详情失败:" + verify.getMessage());
                            finish();
                        }
                    } catch (Exception e) {
                        ToastUtils.show("获取帖子详情失败!");
                        Logger.logError(TAG, "onSuccess  getpostDetail---" + e.toString());
                        finish();
                    }
                }

                @Override
                public void onFailure(HttpException error, String msg) {//请求失败
                    ToastUtils.show("获取帖子详情失败");
                    finish();
                }
            });
        } catch (Exception e) {
            Logger.logError(TAG, "----------------------getPostInfo" + e.toString());
        }
    }
}
