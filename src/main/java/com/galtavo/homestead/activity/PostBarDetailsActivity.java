/*
 * Shows one forum post with its reply floors and lets the reader reply with text, emotions and
 * photos, like, collect, share, report, ban and moderate. onCreate reads the post id and starting
 * floor from the intent, binds views and calls initView, which sets up the reply box and pagers
 * and requests the post details; only when they arrive does init fill the header from cardPost.
 * initData separately loads reply floors into reFloors, the list that ReplyListAdapter renders.
 * Most requests put account id, device IMEI, a service code and a timestamp into a key/value map,
 * encrypt it into one "data" body field and update views in a ResultCallback. The fields position,
 * index and type record which floor, sub-reply or post a popup acts on, so the popup openers must
 * run before the handlers that read them.
 */
package com.galtavo.homestead.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.Base64;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.crypto.cipher.util.CipherUtil;
import com.crypto.digest.Md5Util;
import com.json.data.SignedPayload;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;
import com.lidroid.xutils.bitmap.callback.DefaultBitmapLoadCallBack;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lidroid.xutils.view.annotation.event.OnRadioGroupCheckedChange;
import com.photoselector.model.PhotoModel;
import com.photoselector.ui.PhotoSelectorActivity;
import com.galtavo.homestead.R;
import com.galtavo.homestead.adapter.ActionPagerAdapter;
import com.galtavo.homestead.adapter.FacePagerAdapter;
import com.galtavo.homestead.adapter.PhotoPagerAdapter;
import com.galtavo.homestead.adapter.ReplyListAdapter;
import com.galtavo.homestead.app.HomesteadApplication;
import com.galtavo.homestead.beans.CardPost;
import com.galtavo.homestead.beans.CommentFloor;
import com.galtavo.homestead.beans.ReplyFloor;
import com.galtavo.homestead.beans.ShareContent;
import com.galtavo.homestead.beans.UserInfo;
import com.galtavo.homestead.listener.ActionListener;
import com.galtavo.homestead.listener.EventCode;
import com.galtavo.homestead.listener.ReplyActionListener;
import com.galtavo.homestead.callback.ResultCallback;
import com.galtavo.homestead.request.ApiClient;
import com.galtavo.homestead.util.ActivityNavigator;
import com.galtavo.homestead.util.ApiConfig;
import com.galtavo.homestead.util.BitmapUtil;
import com.galtavo.homestead.util.CollectionUtil;
import com.galtavo.homestead.util.DataEncryptor;
import com.galtavo.homestead.util.DateUtils;
import com.galtavo.homestead.util.DeviceUtils;
import com.galtavo.homestead.util.FaceSpanUtils;
import com.galtavo.homestead.util.FileUtil;
import com.galtavo.homestead.util.HomesteadPaths;
import com.galtavo.homestead.util.HtmlUtil;
import com.galtavo.homestead.util.KeyValueStore;
import com.galtavo.homestead.util.LoadingDialog;
import com.galtavo.homestead.util.Logger;
import com.galtavo.homestead.util.RequestParamBuilder;
import com.galtavo.homestead.util.ScreenUtils;
import com.galtavo.homestead.util.ShareHelper;
import com.galtavo.homestead.view.ActionPopup;
import com.galtavo.homestead.view.ConfirmDialogBuilder;
import com.galtavo.homestead.view.ConfirmDialogListener;
import com.galtavo.homestead.view.MaskPopupWindow;
import com.galtavo.homestead.view.OnXListViewListener;
import com.galtavo.homestead.view.OptionPopupWindow;
import com.galtavo.homestead.view.ScaleImageView;
import com.galtavo.homestead.view.ToastUtils;
import com.galtavo.homestead.view.XListView;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.sso.UMSsoHandler;
import com.viewpagerindicator.IconPageIndicator;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

/**
 * 帖子详情
 * 
 */
public class PostBarDetailsActivity extends BaseActivity implements
		AdapterView.OnItemClickListener, RadioGroup.OnCheckedChangeListener,
		ReplyActionListener, ActionListener, OnXListViewListener {
	public static final String PARAM_UID = "uid";
	public static final String SCHEMA = "com.youku.paike://message_private_url";
	private static final String TAG = "PostBarDetailsActivity";
	public static final String TRENDS_SCHEMA = "devdiv://sina_profile1";
	@ViewInject(R.id.tv_post_title)
	private TextView post_title;// 主题
	@ViewInject(R.id.tv_del)
	private TextView delete;// 删除
	@ViewInject(R.id.tv_sex_image)
	private ImageView sex_image;// 头像左下角性别标志
	@ViewInject(R.id.tv_post_content)
	private TextView post_content;// 内容
	@ViewInject(R.id.tv_send_time)
	private TextView send_time;// 发帖时间
	@ViewInject(R.id.ll_manage)
	private LinearLayout ll_manage;
	@ViewInject(R.id.active_bt)
	private Button active_bt;
	/**
	 * Configured in onCreate with default_head as both the loading and the failed image, then used
	 * for the author avatar and for non-GIF post pictures.
	 */
	private BitmapUtils bitmapUtils;
	@ViewInject(R.id.tv_post_user)
	private TextView userName;// 昵称
	@ViewInject(R.id.tv_tag9)
	private TextView level; // 等级
	/**
	 * Rebuilt on every tap of the action bar's right button; the order, ban and report handlers
	 * dismiss it when it exists.
	 */
	ActionPopup morePopWindows;
	/**
	 * Option popup for one reply, created in onSettingReply, which also records position and index
	 * for the delete, disable and report actions shown in it.
	 */
	private OptionPopupWindow popWindows;
	@ViewInject(R.id.iv_headicon)
	private ImageView head;// 头像
	@ViewInject(R.id.ll_post_image)
	private LinearLayout ll_Image;// 图片区
	@ViewInject(R.id.btnPraise)
	Button btpraise;
	@ViewInject(R.id.tv_daoxu)
	private TextView daoxu;
	@ViewInject(R.id.ll_share_praise)
	LinearLayout layout_share_praise;
	/**
	 * Screen density, used to turn dp heights into pixels with rounding: 180dp at density 2.0
	 * gives (int)(360 + 0.5) = 360 px.
	 */
	private float density;
	/**
	 * True while the reply box has focus; onItemClick reads it to close the keyboard instead of
	 * opening a floor.
	 */
	boolean isCheck;
	@ViewInject(R.id.ll_emotion_menu)
	LinearLayout layout_emotion;
	@ViewInject(R.id.reply_list)
	XListView mListView;
	ReplyListAdapter mAdapter;
	@ViewInject(R.id.ivEmotionMenu)
	private ImageView ivEmotionMenu;// 表情
	private InputMethodManager imm;
	@ViewInject(R.id.llExMenu)
	LinearLayout llExMenu;
	@ViewInject(R.id.vpExMenu)
	private ViewPager vpExMenu;
	@ViewInject(R.id.ipiExMenu)
	private IconPageIndicator ipiExMenu;
	/**
	 * Photos picked for the next reply. initView and onActivityResult append a placeholder whose
	 * original path is "default", so a size above 1 means at least one real photo.
	 */
	public List<PhotoModel> selected;
	@ViewInject(R.id.etReplyMessage)
	EditText etReplyMessage;
	/**
	 * Taken from the POSTID extra; -1 means the extra was missing and onCreate finishes at once.
	 */
	int postId;
	private FacePagerAdapter emotionAdapter;
	private PhotoPagerAdapter imageAdapter;
	ActionPagerAdapter menuAdapter;
	@ViewInject(R.id.tv_xiajia)
	TextView jubao;// 举报
	@ViewInject(R.id.tv_shoucang)
	TextView shouChang;
	@ViewInject(R.id.tv_jiajing)
	TextView jiajing;// 加精
	@ViewInject(R.id.tv_zhiding)
	TextView zhiding;// 置顶
	@ViewInject(R.id.iv_zhiding)
	TextView iv_zhiding;// 置顶
	@ViewInject(R.id.iv_jiajing)
	TextView iv_jiajing; // 加精
	/**
	 * Logged-in user read once in onCreate; many actions do nothing while it is null.
	 */
	UserInfo userInfo;
	private boolean isPraise;
	// 评论和回复理由
	MaskPopupWindow reportPopupWindows;
	/**
	 * Index into reFloors of the floor last chosen through onSettingReply; read by delete,
	 * disable, report, submitReport and postReport.
	 */
	int position;
	/**
	 * -1 means the action targets the floor itself; 0 or more is the index into that floor's
	 * getNextList of sub-replies.
	 */
	private int index;
	/**
	 * Share service; onActivityResult also asks its config for a single-sign-on handler matching
	 * the request code.
	 */
	private UMSocialService mController = UMServiceFactory
			.getUMSocialService("com.umeng.share");
	/**
	 * Null until getPostDetails succeeds; init and almost every handler read it, so they assume
	 * the details have loaded.
	 */
	CardPost cardPost;
	/**
	 * Shared with mAdapter, so every change to it must be followed by notifyDataSetChanged.
	 */
	List<ReplyFloor> reFloors = new ArrayList<ReplyFloor>();
	// 最大楼层
	int lastfloor ;
	/**
	 * Server names of the uploaded reply pictures, filled from uploadImage and sent as imgname;
	 * reset to empty after a reply succeeds or fails.
	 */
	String imageName = "";
	private String content;
	/**
	 * Used only to download GIF pictures into the local image directory.
	 */
	HttpUtils http = new HttpUtils();
	/**
	 * 1 when the open report popup targets the post, 2 when it targets the floor at position; set
	 * by jubao and report, read by submitReport.
	 */
	int type = 1;
	/**
	 * Reply order sent as ordertype; daoXuSelect flips it between 1 and 2.
	 */
	private int orderbytype=1;
	/**
	 * Report reason 1 to 5 chosen in the radio group; keeps the last choice, or 1, until changed.
	 */
	private int reportType=1;

	/**
	 * Deletes sub-reply position2 of floor position. The token is the MD5 of the client key joined
	 * with the same curTime sent as timestamp, so both values come from one clock reading. On
	 * success the list is reloaded from floor 0 rather than edited locally; on failure the server
	 * message is shown.
	 */
	private void deleteFloorReply(int position, int position2) {
		if (userInfo != null && reFloors != null) {
			long curTime = System.currentTimeMillis();
			RequestParams params = new RequestParams();
			KeyValueStore map = new RequestParamBuilder();
			map.putInt("accountid",
					userInfo.getAccountId());
			map.putString(
					"clienttoken",
					Md5Util.md5(userInfo.getClientKey() + curTime));
			map.putString("imeistr",
					DeviceUtils.getImei(this));
			map.putInt("nextreplyid",
					reFloors.get(position).getNextList().get(position2)
							.getNextReplyId());
			map.putInt("servicecode",
					10102019);
			map.putLong("timestamp", curTime);
			params.addBodyParameter("data",
					DataEncryptor.encrypt(map.getValues()));
			ApiClient.deleteFloorReply(params, new ResultCallback() {

				@Override
				public void onReqResult(boolean result, Object data) {
					if (result) {
						getPostReplyList(0);
					} else {
						ToastUtils.show(data.toString());
					}

				}
			});
		}

	}

	/**
	 * Deletes the whole floor at position with service code 10102017, building the same token and
	 * timestamp pair as deleteFloorReply and reloading from floor 0 on success.
	 */
	private void deletePostbarReply(int position) {
		if (userInfo != null && reFloors != null) {
			long curTime = System.currentTimeMillis();
			RequestParams params = new RequestParams();
			KeyValueStore map = new RequestParamBuilder();
			map.putInt("accountid",
					userInfo.getAccountId());
			map.putString(
					"clienttoken",
					Md5Util.md5(userInfo.getClientKey() + curTime));
			map.putString("imeistr",
					DeviceUtils.getImei(this));
			map.putInt("replyid", reFloors
					.get(position).getReplyId());
			map.putInt("servicecode",
					10102017);
			map.putLong("timestamp", curTime);
			params.addBodyParameter("data",
					DataEncryptor.encrypt(map.getValues()));
			ApiClient.deletePostbarReply(params, new ResultCallback() {

				@Override
				public void onReqResult(boolean result, Object data) {
					if (result) {
						getPostReplyList(0);
					} else {
						ToastUtils.show(data.toString());
					}

				}
			});
		}

	}

	/**
	 * Replaces the reply list with one page starting at firstfloor in the current order. A failed
	 * request leaves the list untouched.
	 */
	final void getPostReplyList(int firstfloor) {
		if (userInfo != null) {
			RequestParams params = new RequestParams();
			KeyValueStore map = new RequestParamBuilder();
			map.putInt("accountid",
					userInfo.getAccountId());
			map.putInt("postid", postId);
			map.putInt("lastfloor", firstfloor);
			map.putInt("ordertype", orderbytype);
			map.putString("imeistr",
					DeviceUtils.getImei(this));
			map.putInt("servicecode",
					10102078);
			map.putLong("timestamp",
					System.currentTimeMillis());
			params.addBodyParameter("data",
					DataEncryptor.encrypt(map.getValues()));
			ApiClient.getPostReplyList(params, new ResultCallback() {

				@SuppressWarnings("unchecked")
				@Override
				public void onReqResult(boolean result, Object data) {
					if (result) {
						// The list is cleared before the emptiness check, so an empty page also
						// empties the list; the footer then reads no more and pull-to-load is
						// turned off.
						reFloors.clear();
						List<ReplyFloor> apps = (List<ReplyFloor>) data;
						if (apps != null && apps.size() != 0) {
							reFloors.addAll(apps);
							mAdapter.notifyDataSetChanged();
						} else {
							mListView.setfootText("没有更多了");
							mListView.setPullLoadEnable(false);
							mAdapter.notifyDataSetChanged();
						}
					}

				}
			});
		}

	}

	/**
	 * Fills the list header from cardPost and sets the role-dependent manage buttons; getPostInfo
	 * calls it after the details arrive, so every read of cardPost here sees loaded data.
	 */
	final void init() {
		findViewById(R.id.tvActionBarRight).setOnClickListener(
				new View.OnClickListener() {

					@SuppressWarnings("deprecation")
					@Override
					public void onClick(View v) {
						// The collect and report labels are recomputed on every tap, so they
						// follow changes made by shouChang and postReport since the last opening.
						morePopWindows = new ActionPopup(
								PostBarDetailsActivity.this, v);
						if (HomesteadApplication.getSecondIdList() != null && HomesteadApplication.getSecondIdList().contains(postId)) {
							shouChang.setText("取消收藏");
						} else {
							shouChang.setText("收藏");
						}
						if (cardPost.getIsReport()) {
							jubao.setText("已举报");
						} else {
							jubao.setText("举报");
						}
					}
				});
		post_title.setText(cardPost.getPostTitle());
		if (cardPost.getPostContent() != null) {
			String html = cardPost.getPostContent();
			// Html.fromHtml treats raw line breaks as spaces, so they become <br>. The pattern is
			// a backslash before a newline, which matches a newline. For "a\r\nb" the first pass
			// gives "a\r<br>b" and the second "a<br><br>b". Text holding only \r is not converted.
			if (html.contains("\n")) {
				html = html.replaceAll("\\\n", "<br>").replaceAll("\r", "<br>");
			}
			html = HtmlUtil.formatContent(html);
			// Parses the HTML first, then face codes are turned into image spans over the plain
			// text of the result.
			Spanned text = Html.fromHtml(html);
			SpannableString spannable = new SpannableString(text);
			SpannableString newsad = FaceSpanUtils.applyFaces(PostBarDetailsActivity.this,
					text.toString(), spannable);
			post_content.setText(newsad);
			HtmlUtil.formatTextView(post_content);
		}
		level.setText("LV." + cardPost.getMemberLevel());
		if (cardPost.getAccountIcon() != null
				&& !"".equals(cardPost.getAccountIcon())) {
			String url = DeviceUtils.getIconUrl(cardPost.getAccountIcon());
			bitmapUtils.display(head, url);
		}
		// Sex values 0 and 1 show fj_wom; any other value shows fj_ma.
		if (cardPost.getAccountSex() == 1 || cardPost.getAccountSex() == 0) {
			sex_image.setBackgroundResource(R.drawable.fj_wom);
		} else {
			sex_image.setBackgroundResource(R.drawable.fj_ma);
		}
		if (cardPost.getIsTop()) {
			zhiding.setText("取消置顶");
			iv_zhiding.setVisibility(View.VISIBLE);
		} else {
			zhiding.setText("置顶");
			iv_zhiding.setVisibility(View.GONE);
		}
		if (cardPost.getIsGifts()) {
			jiajing.setText("取消加精");
			iv_jiajing.setVisibility(View.VISIBLE);
		} else {
			jiajing.setText("加精");
			iv_jiajing.setVisibility(View.GONE);
		}
		// GM level 100 is checked before the manager levels and shows the panel with order and top
		// buttons, leaving delete as the layout sets it. At manager level 0 only the post author
		// sees the panel, with delete only. Level 1 shows all, level 2 shows delete only, and
		// other levels leave the layout's visibility.
		if (userInfo != null && userInfo.getGMLevel() == 100) { // 站长
			ll_manage.setVisibility(View.VISIBLE);
			jiajing.setVisibility(View.VISIBLE);
			zhiding.setVisibility(View.VISIBLE);
			
		} else if (HomesteadApplication.getInstance().getManagerLevel() == 0) { // 普通用户
			if (userInfo != null && cardPost.getAccountId() == userInfo.getAccountId()) { // 用户登陆
																	// 是发帖人
				ll_manage.setVisibility(View.VISIBLE);
				delete.setVisibility(View.VISIBLE);
				jiajing.setVisibility(View.GONE);
				zhiding.setVisibility(View.GONE);
			} else {
				ll_manage.setVisibility(View.GONE);
			}
		} else if (HomesteadApplication.getInstance().getManagerLevel() == 1) { // 总管理
			ll_manage.setVisibility(View.VISIBLE);
			jiajing.setVisibility(View.VISIBLE);
			zhiding.setVisibility(View.VISIBLE);
			delete.setVisibility(View.VISIBLE);
		} else if (HomesteadApplication.getInstance().getManagerLevel() == 2) { // 单个帖吧 管理

			ll_manage.setVisibility(View.VISIBLE);
			delete.setVisibility(View.VISIBLE);
			jiajing.setVisibility(View.GONE);
			zhiding.setVisibility(View.GONE);
		}

		// Like state comes from the app-wide list of liked post ids; when that list is null the
		// button keeps the layout's background.
		if (HomesteadApplication.getFirstIdList() != null) {
			if (HomesteadApplication.getFirstIdList().contains(postId)) {
				btpraise.setBackgroundResource(R.drawable.praise_bt_second);
			} else {
				btpraise.setBackgroundResource(R.drawable.praise_bt);
			}
		}
		userName.setText(cardPost.getNickName());
		// Multiplying by 1000L makes the product a long, so seconds such as 1500000000 turn into
		// milliseconds without int overflow.
		String time = DateUtils.formatRelativeTime(cardPost.getCreateTime() * 1000L);
		send_time.setText(time);
		// removeAllViews keeps pictures from being added twice if init runs again.
		if (cardPost.getImgCount() > 0) {
			ll_Image.removeAllViews();
			ll_Image.setVisibility(View.VISIBLE);
			initPostContent();
		} else {
			ll_Image.setVisibility(View.GONE);
		}
		// The activity button is shown only for post id 186; activeMethod handles its tap.
		if(postId==186){
			active_bt.setVisibility(View.VISIBLE);
		}else{
			active_bt.setVisibility(View.GONE);
		}
		

	}

	/**
	 * Starts from lastfloor, which at first is the POSTFLOOR extra, so a post opened at a given
	 * floor loads replies from there.
	 */
	final void initData() {
		getPostReplyList(lastfloor);

	}

	/**
	 * Builds one picture cell per name in imgName. The bar is escaped because split takes a regex
	 * in which a bare | is alternation; "a.jpg|b.gif" yields two cells. GIFs are cached as files
	 * in getImageDir and shown with a GifImageView; other pictures go through bitmapUtils. Each
	 * cell's visible view is tagged with its index so a tap opens ImagePagerActivity at that
	 * picture.
	 */
	private void initPostContent() {
		final String[] imageNames = cardPost.getImgName().split("\\|");
		LinearLayout.LayoutParams layPa = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		for (int i = 0; i < imageNames.length; i++) {
			View view = View.inflate(PostBarDetailsActivity.this,
					R.layout.inclu_new_mygv_layout, null);
			final ScaleImageView imageView = (ScaleImageView) view
					.findViewById(R.id.iv_postbar_image);
			final GifImageView gifView = (GifImageView) view
					.findViewById(R.id.iv_gif_represent);
			final ProgressBar progressBar = (ProgressBar) view
					.findViewById(R.id.pb_list_image);
			final TextView progressText = (TextView) view
					.findViewById(R.id.tv_show_progress);

			String imageUrl = DeviceUtils.getImageUrl(imageNames[i]);
			// Chooses the GIF path whenever ".gif" appears anywhere in the URL.
			if (imageUrl.contains(".gif")) {
				gifView.setTag(i);
				imageView.setVisibility(View.GONE);
				gifView.setVisibility(View.VISIBLE);
				File imagePath = getImageDir(this);

				// 从URL中截取出GIF的名字
				String id = imageUrl.substring(
						imageUrl.lastIndexOf("/") + 1, imageUrl.lastIndexOf("."));

				// 将URL里面的GIF名称和本地化之后的名称统一
				File file = new File(imagePath, id + ".gif");
				// A cached file that cannot be decoded is deleted, so the next display downloads
				// it again.
				if (file.exists()) {// 本地图片如果存在，则直接显示图片，否则去下载
					try {
						GifDrawable gifDrawable = new GifDrawable(file);
						gifView.setImageDrawable(gifDrawable);
					} catch (IOException e) {
						e.printStackTrace();
						file.delete();
					}

				} else {
					http.download(imageUrl, file.getAbsolutePath(), true, // 如果目标文件存在，接着未完成的部分继续下载。服务器不支持RANGE时将从新下载。
							false, // 如果从请求返回信息中获取到文件名，下载完成后自动重命名。
							new RequestCallBack<File>() {

								@Override
								public void onFailure(HttpException arg0,
										String arg1) {
									progressBar.setVisibility(View.GONE);
									progressText.setVisibility(View.GONE);

								}

								@Override
								public void onLoading(long total, long current,
										boolean isUploading) {
									super.onLoading(total, current, isUploading);
									// Progress as a whole percent: 512 of 2048 bytes gives 25 and
									// shows "25%"; at 100 the indicators are hidden.
									int process = (int) ((current * 100) / total);
									if (process == 100) {
										progressBar.setVisibility(View.GONE);
										progressText.setVisibility(View.GONE);
									} else {
										progressBar.setVisibility(View.VISIBLE);
										progressText.setVisibility(View.VISIBLE);
										progressText.setText(process + "%");
									}
								}

								@Override
								public void onSuccess(ResponseInfo<File> result) {
									// Decodes from the downloaded file's path; a decode failure is
									// only logged and the GIF view stays empty.
									try {
										GifDrawable gifDrawable = new GifDrawable(
												result.result.getAbsolutePath());
										gifView.setImageDrawable(gifDrawable);
									} catch (Exception e) {
										Logger.logError(
												TAG,
												"-----------------图片加载"
														+ e.toString());
									}

								}
							});
				}

			} else {
				// Only the view that is made visible gets the index tag, so the click listeners
				// below can read it only from the one the user can tap.
				imageView.setTag(i);
				bitmapUtils.display(imageView, imageUrl,
						new DefaultBitmapLoadCallBack<ImageView>() {

							@Override
							public void onLoadCompleted(ImageView container,
									String uri, Bitmap bitmap,
									BitmapDisplayConfig config,
									BitmapLoadFrom from) {
								super.onLoadCompleted(container, uri, bitmap,
										config, from);
								progressBar.setVisibility(View.GONE);
								progressText.setVisibility(View.GONE);
							}

							@Override
							public void onLoadFailed(ImageView container,
									String uri, Drawable drawable) {
								super.onLoadFailed(container, uri, drawable);
								progressBar.setVisibility(View.GONE);
								progressText.setVisibility(View.GONE);

							}

							@Override
							public void onLoadStarted(ImageView container,
									String uri, BitmapDisplayConfig config) {
								progressBar.setVisibility(View.VISIBLE);
								progressText.setVisibility(View.VISIBLE);

							}

							@Override
							public void onLoading(ImageView container,
									String uri, BitmapDisplayConfig config,
									long total, long current) {
								int process = (int) ((current * 100) / total);
								if (process == 100) {
									progressBar.setVisibility(View.GONE);
									progressText.setVisibility(View.GONE);
								} else {
									progressBar.setVisibility(View.VISIBLE);
									progressText.setVisibility(View.VISIBLE);
									progressText.setText(process + "%");
								}
							}
						});

			}
			imageView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					int position = (Integer) v.getTag();
					Intent intent = new Intent(PostBarDetailsActivity.this,
							ImagePagerActivity.class);
					// Passes the raw picture names, not the full URLs, with the tapped index.
					intent.putExtra("image_urls", imageNames);
					intent.putExtra("image_index", position);
					startActivity(intent);
				}
			});
			gifView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					int position = (Integer) v.getTag();
					Intent intent = new Intent(PostBarDetailsActivity.this,
							ImagePagerActivity.class);
					intent.putExtra("image_urls", imageNames);
					intent.putExtra("image_index", position);
					startActivity(intent);
				}
			});
			ll_Image.addView(view, layPa);
		}
	}

	/**
	 * Wires the back button, the reply box and the extension pager, adds the header to the reply
	 * list and starts the post-detail request.
	 */
	private void initView() {
		findViewById(R.id.ivActionBarBack).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						finish();
					}
				});

		imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// The selection starts with only the placeholder entry, so sendReply sees no real photos.
		selected = new ArrayList<PhotoModel>();
		PhotoModel photo = new PhotoModel();
		photo.setOriginalPath("default");
		selected.add(photo);

		menuAdapter = new ActionPagerAdapter(this, selected);
		menuAdapter.setListener(this);
		imageAdapter = new PhotoPagerAdapter(this, selected);
		emotionAdapter = new FacePagerAdapter(this,
				etReplyMessage);

		// The extension pager starts on the emotion pages; addMenu and onTriggerEvent swap in the
		// other adapters.
		vpExMenu.setAdapter(emotionAdapter);
		ipiExMenu.setViewPager(vpExMenu, 0);
		View view = View.inflate(PostBarDetailsActivity.this,
				R.layout.sy_listview_head_image_layout, null);
		// Header views live in the inflated layout, not the content view, so a second injection
		// against it binds fields such as post_title before init writes to them.
		ViewUtils.inject(this, view);
		// The header is added before setAdapter because older ListView versions reject headers
		// added after an adapter is set.
		mListView.addHeaderView(view);
		mAdapter = new ReplyListAdapter(PostBarDetailsActivity.this,
				reFloors);
		mAdapter.setListener(this);
		mListView.setOnItemClickListener(this);
		mListView.setAdapter(mAdapter);
		mListView.setPullLoadEnable(true); // XListView
											// 上拉仅能加载，
		mListView.setPullRefreshEnable(false);// 下拉刷新
		mListView.setXListViewListener(this);
		// While the reply box has focus the share and like bar gives way to the emotion bar, and
		// isCheck tracks focus for onItemClick.
		etReplyMessage
				.setOnFocusChangeListener(new View.OnFocusChangeListener() {

					@Override
					public void onFocusChange(View v, boolean hasFocus) {
						if (hasFocus) {
							isCheck = true;
							layout_share_praise.setVisibility(View.GONE);
							layout_emotion.setVisibility(View.VISIBLE);
						} else {
							isCheck = false;
							layout_share_praise.setVisibility(View.VISIBLE);
							layout_emotion.setVisibility(View.GONE);
						}
					}
				});
		etReplyMessage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (llExMenu.isShown()) {
					llExMenu.setVisibility(View.GONE);
				}
			}

		});
		getPostInfo();

	}

	/**
	 * Reports the post (typeId 1, replyId 0) or a floor (typeId 2, postId 0) with the chosen
	 * reason, and on success marks the reported item and closes the report popup.
	 */
	private void postReport(int postId, int replyId, int typeId,
			int reporttype) {
		if (userInfo != null) {
			long curTime = System.currentTimeMillis();
			RequestParams params = new RequestParams();
			KeyValueStore map = new RequestParamBuilder();
			map.putInt("accountid",
					userInfo.getAccountId());
			map.putString(
					"clienttoken",
					Md5Util.md5(userInfo.getClientKey() + curTime));
			map.putString("imeistr",
					DeviceUtils.getImei(this));

			map.putInt("typeid", typeId);
			map.putInt("reporttype", reporttype);
			map.putInt("postid", postId);
			map.putInt("replyid", replyId);
			map.putInt("servicecode",
					10102076);
			map.putLong("timestamp", curTime);
			params.addBodyParameter("data",
					DataEncryptor.encrypt(map.getValues()));
			final int sentType = typeId;
			// The floor is read from position only for a floor report, since a post report does
			// not use position.
			final ReplyFloor sentFloor = typeId == 2 ? reFloors.get(position) : null;
			ApiClient.sendReport(params, new ResultCallback() {

				@Override
				public void onReqResult(boolean result, Object data) {
					if (result) {
						ToastUtils.show(data.toString());
						// The target is captured before sending, so the flag goes to what was
						// reported even if another item is selected meanwhile.
						if (sentType == 1) {
							cardPost.setIsReport(true);
						} else if (sentType == 2) {
							sentFloor.setIsReport(true);
						}
						if (reportPopupWindows != null) {
							reportPopupWindows.dismiss();
						}
					} else {
						ToastUtils.show(data.toString());
					}

				}
			});
		}

	}

	/**
	 * Sends the reply text in content, set by sendReply, together with imageName, empty when there
	 * are no pictures. It always closes the loading dialog that sendReply opened.
	 */
	final void sendReplys() {
		if (userInfo != null) {
			long curTime = System.currentTimeMillis();
			RequestParams params = new RequestParams();
			KeyValueStore map = new RequestParamBuilder();
			map.putInt("accountid",
					userInfo.getAccountId());
			map.putString(
					"clienttoken",
					Md5Util.md5(userInfo.getClientKey() + curTime));
			map.putString("imeistr",
					DeviceUtils.getImei(this));
			map.putInt("postid", postId);
			map.putString("content", content);
			map.putString("imgname", imageName);
			map.putString("addposition", "上海");
			map.putInt("servicecode",
					10102016);
			map.putLong("timestamp", curTime);
			params.addBodyParameter("data",
					DataEncryptor.encrypt(map.getValues()));
			ApiClient.sendReply(params, new ResultCallback() {

				@Override
				public void onReqResult(boolean result, Object data) {
					LoadingDialog.dismiss();
					if (result) {
						ToastUtils.show("回复成功");
						// Empties the photo selection and resets lastfloor to 0 so the reload
						// shows the list from its start with the new reply.
						selected.clear();
						menuAdapter.setPhotos(selected);
						imageName = "";
						lastfloor=0;
						initData();
						etReplyMessage.clearFocus();
					} else {
						// Clearing imageName on failure makes the next try upload the pictures
						// again.
						imageName = "";
						ToastUtils.show(data.toString());
					}

				}
			});
		}
	}

	@OnClick(R.id.active_bt)
	public void activeMethod(View view){
		String user_name =userInfo.getAccountName();
		CipherUtil cu  = new CipherUtil();
		user_name = CipherUtil.encrypt(user_name, ApiConfig.apiPackage);
		KeyValueStore map = new RequestParamBuilder();
		//封装用户信息
		map.putString("mn", user_name);
		
		SignedPayload signedPayload = new SignedPayload(map.getValues());
		String payload = "";
		try {
			payload = URLEncoder.encode(Base64.encodeToString(signedPayload.encode().getBytes("utf-8"), Base64.NO_WRAP), "utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		
		//拼接活动页面url
		final String str = "http://activity.example/app/index.jsp?p=";
		
		Uri uri = Uri.parse(str + payload);
		startActivity(new Intent(Intent.ACTION_VIEW, uri));
		
	}
	@OnClick(R.id.ivAddMenu)
	public void addMenu(View view) {
		hideInput(etReplyMessage);
		if (llExMenu.isShown()) {
			if (menuAdapter.getMultiSelect()) {
				vpExMenu.setLayoutParams(new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						(int) (180 * density + 0.5f)));
				vpExMenu.setAdapter(menuAdapter);
				menuAdapter.setMultiSelect(false);
				ipiExMenu.notifyDataSetChanged();
				ipiExMenu.setCurrentItem(0);
			} else {
				llExMenu.setVisibility(View.GONE);
			}
		} else {
			llExMenu.setVisibility(View.VISIBLE);
			vpExMenu.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					(int) (180 * density + 0.5f)));
			vpExMenu.setAdapter(menuAdapter);
			menuAdapter.setMultiSelect(false);
			ipiExMenu.notifyDataSetChanged();
			ipiExMenu.setCurrentItem(0);
		}
	}

	@OnClick(R.id.search_share_bt)
	public void beShare(View view) {
		getWindow().getDecorView().setDrawingCacheEnabled(true);
		Bitmap bmp = getWindow().getDecorView().getDrawingCache();
		
		ShareHelper mShareHelper = new ShareHelper(this, mController, bmp);
		mShareHelper.initPlatforms();
		
		KeyValueStore map = new RequestParamBuilder();
		if (userInfo == null) {
			map.putInt("accountid",  0);
		} else {
			map.putInt("accountid", userInfo.getAccountId());
		}
		
		map.putInt("postid", postId);
		map.putInt("channeltype", 1);
		
		try {
			String param = URLEncoder.encode(DataEncryptor.encrypt(map.getValues()), "utf-8");
			String shareUrl = HomesteadApplication.getAppConfig().getShareUrl() + "?data=" + param;
			ShareContent share = new ShareContent(cardPost.getPostTitle(), cardPost.getPostTitle(), null, shareUrl);
			mShareHelper.setShareContent(share);
			mShareHelper.openShare();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();	
		}
	}

	@OnClick(R.id.cancelPop)
	public void cancelPop(View view) {
		popWindows.dismiss();
	}

	@OnClick(R.id.btnPraise)
	public void clickPraise(View view) {
		if (userInfo != null) {
			// Creates the app-wide liked list on first use so the contains checks below have a
			// list to read.
			if (HomesteadApplication.getFirstIdList() == null) HomesteadApplication.setFirstIdList(new ArrayList<Integer>());
			long curTime = System.currentTimeMillis();
			RequestParams params = new RequestParams();
			KeyValueStore map = new RequestParamBuilder();
			map.putInt("accountid",
					userInfo.getAccountId());
			map.putString(
					"clienttoken",
					Md5Util.md5(userInfo.getClientKey() + curTime));
			map.putInt("postid", postId);
			if (HomesteadApplication.getFirstIdList().contains(postId)) {
			map.putInt("reqtype", 2);
			} else {
			map.putInt("reqtype", 1); // 1===点赞
			}
			map.putString("imeistr",
					DeviceUtils.getImei(this));
			map.putInt("servicecode",
					10102020);
			map.putLong("timestamp", curTime);
			params.addBodyParameter("data",
					DataEncryptor.encrypt(map.getValues()));
			ApiClient.sendPraise(params, new ResultCallback() {

				@Override
				public void onReqResult(boolean result, Object data) {
					if (result) {
						if (HomesteadApplication.getFirstIdList().contains(postId)) {
							CollectionUtil.removeValue(HomesteadApplication
									.getFirstIdList(), postId);
							btpraise.setBackgroundResource(R.drawable.praise_bt);
						} else {
							HomesteadApplication.getFirstIdList().add(postId);
							btpraise.setBackgroundResource(R.drawable.praise_bt_second);
						}
					} else {
						ToastUtils.show(data.toString());
					}
				}
			});
		}
	}
	
	@OnClick(R.id.tv_daoxu)
	public void daoXuSelect(View view){
		if(orderbytype==1){
			orderbytype=2;
			daoxu.setText("正序查看");
		}else if(orderbytype==2){
			orderbytype=1;
			daoxu.setText("倒序查看");
		}
		getPostReplyList(0);
		if(morePopWindows != null){
			morePopWindows.dismiss();	
		}
		
	}

	@OnClick(R.id.tv_pop_delete)
	public void delete(View v) {
		if (HomesteadApplication.getInstance().getManagerLevel() == 0
				&& userInfo.getGMLevel() != 100) {
			ToastUtils.show("管理员才可以删除回复");
			if (popWindows != null) {
				popWindows.dismiss();
			}
		} else {
			if (index == -1) {
				deletePostbarReply(position);
			} else if (index >= 0) {
				deleteFloorReply(position, index);
			}
			if (popWindows != null) {
				popWindows.dismiss();
			}
		}

	}

	@OnClick(R.id.tv_del)
	public void deletePost(View view) {
		if (cardPost.getIsGifts()) {
			ToastUtils.show("精品贴不可删除");
		} else if (cardPost.getIsTop()) {
			ToastUtils.show("置顶贴不可删除");
		} else {
			new ConfirmDialogBuilder(this).setTitle("宅基地")
					.setMessage("帖子删除不可恢复,是否确定删除!").setConfirmText("确定").setCancelText("取消").setDialogId(2)
					.setListener(new ConfirmDialogListener() {
						@Override
						public void onConfirmeButtonClicked(int via) {
							if (userInfo != null) {
								long curTime = System.currentTimeMillis();
								RequestParams params = new RequestParams();
								KeyValueStore map = new RequestParamBuilder();
								map.putInt(
										"accountid",
										userInfo.getAccountId());
								map.putString(
										"clienttoken",
										Md5Util.md5(userInfo.getClientKey()
												+ curTime));
								map.putInt("postid",
										postId);
								map.putString(
										"imeistr",
										DeviceUtils.getImei(PostBarDetailsActivity.this));
								map.putInt(
										"servicecode",
										10102015);
								map.putLong("timestamp",
										curTime);
								params.addBodyParameter(
										"data",
										DataEncryptor.encrypt(map.getValues()));
								ApiClient.deletePost(params,
										new ResultCallback() {
											@Override
											public void onReqResult(
													boolean result, Object data) {
												if (result) {
													Intent intent = new Intent(); 
													intent.putExtra("CARDPOST", cardPost);
													setResult(-1, intent);
													finish();
												} else {
													ToastUtils
															.show(data.toString());
												}
											}
										});
							}
						}

						@Override
						public void onCancelButtonClicked(int via) {

						}
					}).show();
		}
	}

	@OnClick(R.id.tv_disable)
	public void disable(View view) {
		if (HomesteadApplication.getInstance().getManagerLevel() == 0
				&& userInfo.getGMLevel() != 100) {
			ToastUtils.show("管理员才可以封禁用户");
			if (popWindows != null) {
				popWindows.dismiss();
			}
		} else {
			Bundle bundle = new Bundle();
			bundle.putInt("postbarid",cardPost.getPostBarId());
			if (index == -1) {
				if (userInfo.getAccountId() == reFloors.get(position)
						.getReplyAccountId()) {
					ToastUtils.show("不能封禁自己");
					if (popWindows != null) {
						popWindows.dismiss();
					}
					return;
				}
				bundle.putInt("taccountid", reFloors.get(position)
						.getReplyAccountId());
				bundle.putString("toname", reFloors.get(position)
						.getReplyName());
			} else {
				if (userInfo.getAccountId() == reFloors.get(position)
						.getNextList().get(index).getFromAccountId()) {
					ToastUtils.show("不能封禁自己");
					if (popWindows != null) {
						popWindows.dismiss();
					}
					return;
				}
				bundle.putInt("taccountid", reFloors.get(position)
						.getNextList().get(index).getFromAccountId());
				bundle.putString("toname", reFloors.get(position).getNextList()
						.get(index).getFromName());
			}
			ActivityNavigator.start(this, PostBarDisableActivity.class, bundle);
			if (popWindows != null) {
				popWindows.dismiss();
			}
		}
	}

	public void displayImage(String url, final File f,
			final GifImageView imageView) {

	}

	/**
	 * Uses the app's external files subdirectory when storage is mounted; otherwise it uses the
	 * internal files directory itself, with no subdirectory.
	 */
	public File getFilesDir(Context context, String dirName) {
		return isSdCardExist() ? context.getExternalFilesDir(dirName) : context
				.getFilesDir();
	}

	public File getImageDir(Context context) {
		return getFilesDir(context, "images");
	}

	public void getPostInfo() {
		// Loads the post details; a logged-out user is sent as account 0. On success init fills
		// the header; on failure the message is shown and the activity finishes, since nothing can
		// be shown without the post.
		RequestParams params = new RequestParams();
		KeyValueStore map = new RequestParamBuilder();
		map.putInt("accountid", userInfo == null ? 0 : userInfo.getAccountId());
		map.putInt("postid", postId);
		map.putString("imeistr",
				DeviceUtils.getImei(getApplicationContext()));
		map.putInt("servicecode",
				10102077);
		map.putInt("channeltype", 1);
		map.putLong("timestamp", System.currentTimeMillis());
		params.addBodyParameter("data",
				DataEncryptor.encrypt(map.getValues()));
		ApiClient.getPostDetails(params, new ResultCallback() {

			@Override
			public void onReqResult(boolean result, Object data) {
				if (result) {
					cardPost = (CardPost) data;
					init();

				} else {
					ToastUtils.show(data.toString());
					finish();
				}

			}
		});
	}

	public void hideInput(View v) {
		// Clearing isCheck keeps onItemClick from toggling the keyboard again after it is hidden
		// here.
		isCheck = false;
		imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
	}

	public boolean isSdCardExist() {
		return Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
	}

	@OnClick(R.id.ivEmotionMenu)
	public void ivEmotionMenuClick(View view) {
		hideInput(etReplyMessage);
		if (!llExMenu.isShown()) {
			llExMenu.setVisibility(View.VISIBLE);
			vpExMenu.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, (int) (150 * density + 0.5f)));
			vpExMenu.setAdapter(emotionAdapter);
			ipiExMenu.notifyDataSetChanged();
			ipiExMenu.setCurrentItem(0);
		} else {
			llExMenu.setVisibility(View.GONE);
		}
	}

	@OnClick(R.id.tv_jinyan)
	public void jinyan(View v) {
		if (HomesteadApplication.getInstance().getManagerLevel() == 0
				&& userInfo.getGMLevel() != 100) {
			ToastUtils.show("管理员才可以封禁用户");
		} else {
			Bundle bundle = new Bundle();
			bundle.putInt("postbarid",cardPost.getPostBarId());
			bundle.putInt("taccountid", cardPost.getAccountId());
			bundle.putString("toname", cardPost.getNickName());
			ActivityNavigator.start(this, PostBarDisableActivity.class, bundle);
			if (morePopWindows != null) {
				morePopWindows.dismiss();
			}
			

		}
	}
	
	@OnClick(R.id.tv_xiajia)
	public void jubao(View v){
		if(cardPost.getIsReport()){
		ToastUtils.show("您已举报过该帖子");
		}else{
			if(morePopWindows != null){
				morePopWindows.dismiss();
			}
			if(reportPopupWindows != null){
				reportPopupWindows.dismiss();
			}
			type = 1;
			reportPopupWindows = new MaskPopupWindow(this, v); 
		}
		
	}
	

	@OnClick(R.id.iv_headicon)
	public void jumpwChatMsg(final View view) {
		if (cardPost != null&&cardPost.getAccountId()!= userInfo.getAccountId()) {
			Intent intent = new Intent(PostBarDetailsActivity.this,
					FriendsInfoActivity.class);
			Bundle bundle = new Bundle();
			bundle.putInt("accountid", cardPost.getAccountId());
			bundle.putString("nickname", cardPost.getNickName());
			bundle.putString("iconurl",
					DeviceUtils.getIconUrl(cardPost.getAccountIcon()));
			intent.putExtras(bundle);
			PostBarDetailsActivity.this.startActivity(intent);
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		UMSsoHandler ssoHandler = mController.getConfig().getSsoHandler(
				requestCode);
		if (ssoHandler != null) {
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
		switch (requestCode) {
		case 2:
			if (data != null) {
				List<PhotoModel> photos = (List<PhotoModel>) data.getExtras()
						.getSerializable("photos");
				// 删除已经选择的图片
				selected.clear();
				imageAdapter.notifyDataSetChanged();
				// 重新填入新图片
				selected.addAll(photos);

				PhotoModel photo = new PhotoModel();
				photo.setOriginalPath("default");
				selected.add(photo);
				imageAdapter.notifyDataSetChanged();
				menuAdapter.setPhotos(selected);

				vpExMenu.setLayoutParams(new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						(int) (180 * density + 0.5f)));
				vpExMenu.setAdapter(imageAdapter);
				imageAdapter.setEnabled(false);
				ipiExMenu.notifyDataSetChanged();
				ipiExMenu.setCurrentItem(0);
			}
			break;
		case 4:
			if (data instanceof Intent) {
				ReplyFloor replyFloor = (ReplyFloor) data
						.getSerializableExtra("CARDPOST");
				for (int i = 0; i < reFloors.size(); i++) {
					if (reFloors.get(i).getReplyId() == replyFloor.getReplyId()) {
						reFloors.remove(i);
					}
				}
				mAdapter.notifyDataSetChanged();

			}
			break;
		}

	}

	@Override
	@OnRadioGroupCheckedChange(R.id.rg_report)
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
		case R.id.rb_zhaoqian:
			reportType = 1;
			break;
		case R.id.rb_fanguo:
			reportType = 2;
			break;
		case R.id.rb_huangse:
			reportType = 3;

			break;

		case R.id.rb_qingsong:
			reportType = 4;
			break;
		case R.id.rb_kjsf:
			reportType = 5;
			break;
		}

	}

	@Override
	protected void onCreate(Bundle saved) {
		super.onCreate(saved);
		setContentView(R.layout.sy_listview_scroll_weight_layout);
		postId = getIntent().getIntExtra("POSTID", -1);
		lastfloor = getIntent().getIntExtra("POSTFLOOR", 0);
		if (postId == -1) {
			ToastUtils.show("帖子不存在");
			finish();
			return;
		}
		bitmapUtils = new BitmapUtils(this);
		bitmapUtils.configDefaultLoadingImage(R.drawable.default_head); // 正在加载时图片
		bitmapUtils.configDefaultLoadFailedImage(R.drawable.default_head); // 加载失败时图片
		ViewUtils.inject(this);
		density = ScreenUtils.getDensity(this);
		userInfo = HomesteadApplication.getUserInfo();
		BitmapUtil.init();
		initView();
		initData();
	}

	@Override
	public void onDeleteReply(int position, int index) {
		if (reFloors.get(position).getNextList().get(index).getFromAccountId() == userInfo
				.getAccountId()) {
			deleteFloorReply(position, index);
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		hideInput(etReplyMessage);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (isCheck) {
			imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
			etReplyMessage.clearFocus();
		} else {
			if (llExMenu.isShown())
				llExMenu.setVisibility(View.GONE);
			else
			if (position >= 2) {
				Intent intent = new Intent(this, ReplyFloorActivity.class);
				intent.putExtra("REPLYFLOORID", reFloors.get(position - 2)
						.getReplyId());
				intent.putExtra("FLOOR_INDEX", -1);
				intent.putExtra("REPLYTIME", 0);
				startActivity(intent);
			}
		}

	}

	@Override
	public void onLoadMore() {
		if(reFloors != null && userInfo != null){
		if (reFloors.size() > 0) {
			lastfloor = reFloors.get(reFloors.size() - 1).getPostFloor();
		}
		mListView.setPullLoadEnable(false);
		RequestParams params = new RequestParams();
		KeyValueStore map = new RequestParamBuilder();
		map.putInt("accountid",
				userInfo.getAccountId());
		map.putInt("postid", postId);
		map.putInt("lastfloor", lastfloor);
		map.putInt("ordertype", orderbytype);
		map.putString("imeistr",
				DeviceUtils.getImei(this));
		map.putInt("servicecode",
				10102078);
		map.putLong("timestamp",
				System.currentTimeMillis());
		params.addBodyParameter("data",
				DataEncryptor.encrypt(map.getValues()));
		ApiClient.getPostReplyList(params, new ResultCallback() {

			@SuppressWarnings("unchecked")
			@Override
			public void onReqResult(boolean result, Object data) {
				mListView.stopLoadMore();
				mListView.setPullLoadEnable(true);
				if (result) {
					List<ReplyFloor> apps = (List<ReplyFloor>) data;
					if (apps != null && apps.size() != 0) {
						reFloors.addAll(apps);
						mAdapter.notifyDataSetChanged();
					} else {
						ToastUtils.show("没有更多了");
						mListView.setfootText("没有更多了");
						mListView.setLoadFinished();
					}
				} else {
					ToastUtils.show("数据加载失败");
				}

			}
		});
		}else{
			mListView.stopLoadMore();
		}
	}

	@Override
	public void onRefresh() {
		try {
			if (reFloors != null) {
				RequestParams params = new RequestParams();
				KeyValueStore map = new RequestParamBuilder();
				map.putInt("accountid",
						userInfo.getAccountId());
				map.putInt("postid", postId);
				map.putInt("lastfloor", 0);
				map.putInt("ordertype", orderbytype);
				map.putString("imeistr",
						DeviceUtils.getImei(this));
				map.putInt("servicecode",
						10102078);
				map.putLong("timestamp",
						System.currentTimeMillis());
				params.addBodyParameter("data",
						DataEncryptor.encrypt(map.getValues()));
				ApiClient.getPostReplyList(params, new ResultCallback() {

					@SuppressWarnings("unchecked")
					@Override
					public void onReqResult(boolean result, Object data) {
						mListView.stopRefresh();
						if (result) {
							reFloors.clear();
							List<ReplyFloor> apps = (List<ReplyFloor>) data;
							if (apps != null && apps.size() != 0) {
								mListView.setPullLoadEnable(true);
								reFloors.addAll(apps);
								mAdapter.notifyDataSetChanged();
								runOnUiThread(new Runnable() {

									@Override
									public void run() {
										ToastUtils.show("刷新完成");
										mListView.setRefreshTime(""
												+ DateFormat.format("HH:mm",
														System.currentTimeMillis()));
									}
								});

							} else {
								mListView.setfootText("没有更多了");
								mListView.setPullLoadEnable(false);
								mAdapter.notifyDataSetChanged();
							}
						}

					}
				});
			}
		} catch (Exception e) {
			Logger.logError(TAG, "--------------------onRefresh---------------"
					+ e.toString());
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onSettingReply(int position, int index) {
		popWindows = new OptionPopupWindow(this, mListView, reFloors
				.get(position).getIsReport(), index);
		this.position = position;
		this.index = index;

	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	@Override
	public void onTriggerEvent(View eventTarget, EventCode e) {
		switch (e) {
		case IC_GRIDVIEW:
			// photo view
			vpExMenu.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					(int) (180 * density + 0.5f)));
			vpExMenu.setAdapter(imageAdapter);
			imageAdapter.setEnabled(false);
			ipiExMenu.notifyDataSetChanged();
			ipiExMenu.setCurrentItem(0);
			break;
		case EC_TAKEPIC:
			ArrayList<PhotoModel> images = new ArrayList<PhotoModel>();
			if (selected.size() > 0) {
				images.addAll(selected);
				images.remove(images.size() - 1);
			}

			Intent intent = new Intent(this, PhotoSelectorActivity.class);
			intent.putExtra("key_max", 8);
			Bundle bundle = new Bundle();
			bundle.putParcelableArrayList(
					"selected", (ArrayList) images);
			intent.putExtras(bundle);
			intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			startActivityForResult(intent, 2);
			break;

		default:
			break;
		}
	}

	@OnClick(R.id.tv_jiajing)
	public void postJiaJing(View v) {
		if (userInfo != null) {
			long curTime = System.currentTimeMillis();
			RequestParams params = new RequestParams();
			KeyValueStore map = new RequestParamBuilder();
			map.putInt("accountid",
					userInfo.getAccountId());
			map.putString(
					"clienttoken",
					Md5Util.md5(userInfo.getClientKey() + curTime));
			map.putInt("postid", postId);
			if (cardPost.getIsGifts()) {
				map.putInt("typeid", 4);
			} else {
				map.putInt("typeid", 3);
			}
			map.putString("imeistr",
					DeviceUtils.getImei(this));
			map.putInt("servicecode",
					10102032);
			map.putLong("timestamp", curTime);
			params.addBodyParameter("data",
					DataEncryptor.encrypt(map.getValues()));
			ApiClient.setPostStatus(params, new ResultCallback() {

				@Override
				public void onReqResult(boolean result, Object data) {
					if (result) {
						if (cardPost.getIsGifts()) {
							cardPost.setIsGifts(false);
							iv_jiajing.setVisibility(View.GONE);
							jiajing.setText("加精");
						} else {
							cardPost.setIsGifts(true);
							iv_jiajing.setVisibility(View.VISIBLE);
							jiajing.setText("取消加精");
						}
					} else {
						ToastUtils.show(data.toString());
					}
				}
			});
		}
	}

	@OnClick(R.id.tv_zhiding)
	public void postZhiDing(View v) {
		if (userInfo != null) {
			long curTime = System.currentTimeMillis();
			RequestParams params = new RequestParams();
			KeyValueStore map = new RequestParamBuilder();
			map.putInt("accountid",
					userInfo.getAccountId());
			map.putString(
					"clienttoken",
					Md5Util.md5(userInfo.getClientKey() + curTime));
			map.putInt("postid", postId);
			if (cardPost.getIsTop()) {
				map.putInt("typeid", 2);
			} else {
				map.putInt("typeid", 1);
			}
			map.putString("imeistr",
					DeviceUtils.getImei(this));
			map.putInt("servicecode",
					10102032);
			map.putLong("timestamp", curTime);
			params.addBodyParameter("data",
					DataEncryptor.encrypt(map.getValues()));
			ApiClient.setPostStatus(params, new ResultCallback() {

				@Override
				public void onReqResult(boolean result, Object data) {
					if (result) {
						if (cardPost.getIsTop()) {
							cardPost.setIsTop(false);
							iv_zhiding.setVisibility(View.GONE);
							zhiding.setText("置顶");
						} else {
							cardPost.setIsTop(true);
							iv_zhiding.setVisibility(View.VISIBLE);
							zhiding.setText("取消置顶");
						}
					} else {
						ToastUtils.show(data.toString());
					}
				}
			});
		}

	}

	@OnClick(R.id.tv_report)
	public void report(View view) {
		if(popWindows != null){
			popWindows.dismiss();	
		}

		if(reFloors.get(position).getIsReport()){
			ToastUtils.show("您已举报过该楼层");
		}else{
			if(reportPopupWindows != null){
				reportPopupWindows.dismiss();
			}
			type = 2;
			reportPopupWindows=new MaskPopupWindow(this,view);
		}
	}

	@OnClick(R.id.btnSend)
	public void sendReply(View view) {
		if (userInfo != null) {

			content = etReplyMessage.getText().toString();
			LoadingDialog.show();
			// Empty text with only the placeholder (size 1) is refused; text alone or at least one
			// real photo passes.
			if (!TextUtils.isEmpty(content) || selected.size() > 1) {
				if (llExMenu.isShown()) {
					llExMenu.setVisibility(View.GONE);
				}
				((InputMethodManager) this
						.getSystemService(Context.INPUT_METHOD_SERVICE))
						.hideSoftInputFromWindow(
								etReplyMessage.getWindowToken(), 0);
				// The box is emptied before the request is sent.
				etReplyMessage.setText("");
				String accessToken = String.valueOf(System
						.currentTimeMillis());
				String paths = HomesteadPaths.postDir;
				File file = new File(paths);
				// The post folder is emptied or created so it holds only this reply's pictures.
				if (file.exists() && file.isDirectory()) {
					FileUtil.clearDirectory(file);
				} else {
					file.mkdirs();
				}

				// An empty imageName means the pictures are not uploaded yet. A failed reply
				// clears imageName, so a retry uploads the current pictures again.
				if (selected.size() > 1 && "".equals(imageName)) {
					RequestParams params = new RequestParams();
					// Field names use the index in selected, so [a, b, default] uploads file0 and
					// file1, and the placeholder is skipped.
					for (int i = 0; i < selected.size(); i++) {
						String path = selected.get(i).getOriginalPath();
						if (!path.equals("default")) {
							// The output name is the original base name: "/x/IMG_1.png" becomes
							// "IMG_1.JPEG" in the post folder.
							String name = path.substring(
									path.lastIndexOf("/") + 1,
									path.lastIndexOf("."));
							try {
								Bitmap bitmap = BitmapUtil.decodeFile(path);
								FileOutputStream fileOut = new FileOutputStream(
										paths + name + ".JPEG");
								try {
									bitmap.compress(Bitmap.CompressFormat.JPEG,
											100, fileOut);
								} finally {
									fileOut.close();
								}
							} catch (Exception e) {
								e.printStackTrace();
								LoadingDialog.dismiss();
								ToastUtils.show("图片上传失败,请重试");
								// One picture that cannot be read or written stops the whole
								// reply.
								return;
							}
							params.addBodyParameter("file" + i, new File(paths
									+ name + ".JPEG"));
						}
					}
					// The upload request sends plain body fields instead of an encrypted data
					// field, with the same timestamp string used for the token.
					params.addBodyParameter(
							"accountid",
							userInfo.getAccountId() + "");
					params.addBodyParameter(
							"clienttoken",
							Md5Util.md5(userInfo.getClientKey() + accessToken));
					params.addBodyParameter(
							"imeistr",
							DeviceUtils.getImei(PostBarDetailsActivity.this));
					params.addBodyParameter("imagetype",
							"0");
					params.addBodyParameter(
							"servicecode", "10101009");
					params.addBodyParameter(
							"timestamp", accessToken);
					// 在这里一把抓取服务器返回的所有图片名字
					ApiClient.uploadImage(
							params, new ResultCallback() {

								@Override
								public void onReqResult(boolean result,
										Object data) {
									if (result) {
										// 赋值
										imageName = data.toString();
										sendReplys();
										File file = new File(
												HomesteadPaths.postDir);
										// Clears the compressed copies once their names have been
										// passed on to sendReplys.
										FileUtil.clearDirectory(file);
									} else {
										ToastUtils.show("回复失败:"
												+ data.toString());
										LoadingDialog.dismiss();
									}

								}
							});
				} else {
					sendReplys();
				}
			} else {
				ToastUtils.show("内容或图片不能为空");
				LoadingDialog.dismiss();
			}
		}
	}

	@OnClick(R.id.tv_shoucang)
	public void shouChang(View v) {
		if (userInfo != null) {
			if (HomesteadApplication.getSecondIdList() == null) HomesteadApplication.setSecondIdList(new ArrayList<Integer>());
			long curTime = System.currentTimeMillis();
			RequestParams params = new RequestParams();
			KeyValueStore map = new RequestParamBuilder();
			map.putInt("accountid",
					userInfo.getAccountId());
			map.putString(
					"clienttoken",
					Md5Util.md5(userInfo.getClientKey() + curTime));
			map.putInt("postsid", postId);
			if (HomesteadApplication.getSecondIdList().contains(postId)) {
			map.putInt("reqtype" , 2);//1===收藏 2===取消收藏
			} else {
			map.putInt("reqtype", 1);//1===收藏 2===取消收藏
			}
			map.putString("imeistr",
					DeviceUtils.getImei(this));
			map.putInt("servicecode",
					10102041);
			map.putLong("timestamp", curTime);
			map.putInt("cpostfloor", 0);
			params.addBodyParameter("data",
					DataEncryptor.encrypt(map.getValues()));
			ApiClient.sendPostBarCollect(params, new ResultCallback() {

				@Override
				public void onReqResult(boolean result, Object data) {
					if (result) {
						if (HomesteadApplication.getSecondIdList().contains(postId)) {
							CollectionUtil.removeValue(HomesteadApplication
									.getSecondIdList(), postId);
							shouChang.setText("收藏");
						} else {
							HomesteadApplication.getSecondIdList().add(postId);
							shouChang.setText("取消收藏");
						}
					}
				}
			});
		}
	}
	
	@OnClick(R.id.submit_report)
	public void submitReport(View view){
		if (type == 1) {
			postReport(postId, 0, 1, reportType);
		} else if (type == 2) {
			postReport(0, reFloors.get(position).getReplyId(), 2,reportType);
		}
	}

}
