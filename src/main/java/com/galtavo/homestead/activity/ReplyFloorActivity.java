/*
 * Shows one reply floor of a post-bar thread, with its comments below it, and lets the user
 * comment on it, delete it or ban its authors. onCreate reads the intent extras and calls init,
 * which fetches the floor. On success initView builds the header and the adapter and then calls
 * initData for the first page of comments. Several fields are shared state: index is the comment
 * being replied to, with -1 meaning the floor author; position and indexs are the popup's target;
 * lastcreatetime is the paging cursor. imm, mAdapter, userInfo and emotionAdapter are only
 * assigned in initView, so handlers that use them rely on the floor having loaded first.
 */
package com.galtavo.homestead.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.crypto.digest.Md5Util;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;
import com.lidroid.xutils.bitmap.callback.DefaultBitmapLoadCallBack;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.galtavo.homestead.R;
import com.galtavo.homestead.adapter.CommentAdapter;
import com.galtavo.homestead.adapter.FacePagerAdapter;
import com.galtavo.homestead.app.HomesteadApplication;
import com.galtavo.homestead.beans.CommentFloor;
import com.galtavo.homestead.beans.ReplyFloor;
import com.galtavo.homestead.beans.UserInfo;
import com.galtavo.homestead.listener.ButtonCheckListener;
import com.galtavo.homestead.listener.ReplyActionListener;
import com.galtavo.homestead.callback.ResultCallback;
import com.galtavo.homestead.request.ApiClient;
import com.galtavo.homestead.util.ActivityNavigator;
import com.galtavo.homestead.util.DataEncryptor;
import com.galtavo.homestead.util.DateUtils;
import com.galtavo.homestead.util.DeviceUtils;
import com.galtavo.homestead.util.FaceSpanUtils;
import com.galtavo.homestead.util.HtmlUtil;
import com.galtavo.homestead.util.KeyValueStore;
import com.galtavo.homestead.util.LoadingDialog;
import com.galtavo.homestead.util.RequestParamBuilder;
import com.galtavo.homestead.util.ScreenUtils;
import com.galtavo.homestead.view.OnXListViewListener;
import com.galtavo.homestead.view.OptionPopupWindow;
import com.galtavo.homestead.view.ToastUtils;
import com.galtavo.homestead.view.XListView;
import com.viewpagerindicator.IconPageIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as its own listener three ways: the adapter calls onSettingReply and onDeleteReply,
 * button checks choose a reply target, and the XListView calls onRefresh and onLoadMore.
 */
public class ReplyFloorActivity extends BaseTitleActivity implements ReplyActionListener,ButtonCheckListener,OnXListViewListener{
	@ViewInject(R.id.chat_text) EditText chat_text;//输入框
	@ViewInject(R.id.ll_exmenu) LinearLayout llExMenu;
	@ViewInject(R.id.vp_exmenu) private ViewPager vpExMenu;
	@ViewInject(R.id.ipi_exmenu) private IconPageIndicator ipiExMenu;
	@ViewInject(R.id.send_bt) private TextView send_bt;//发送
	private FacePagerAdapter emotionAdapter;//表情adapter
	/**
	 * Set in initView; used to size the emotion pager to 150 dp, so a density of 2.0 gives
	 * (int)(300 + 0.5) = 300 px.
	 */
	private float     density;
	private OptionPopupWindow popWindows;
	@ViewInject(R.id.content_listview)XListView mListView;
	@ViewInject(R.id.floor) private TextView floor;//楼层
	@ViewInject(R.id.level) private TextView level;//等级
	@ViewInject(R.id.head)  private ImageView head;
	@ViewInject(R.id.foolrs_name)   private TextView foolrs_name;//楼名
	@ViewInject(R.id.userName) private TextView userName;//用户名
	@ViewInject(R.id.send_time)  private TextView send_time;//发表时间
	@ViewInject(R.id.content)    private TextView content;//内容
	@ViewInject(R.id.sex_image)  private ImageView sex_image;
	@ViewInject(R.id.ll_image)   private  LinearLayout ll_image;
	@ViewInject(R.id.click_post) private TextView click_post;//帖子
	@ViewInject(R.id.gengduo)   private LinearLayout gengduo;
	/**
	 * Null until initView runs, which is why onDestroy checks it before use.
	 */
	InputMethodManager imm;
	CommentAdapter mAdapter;
	/**
	 * Paging cursor sent as lastcreatetime: 0 asks for the first page, and onLoadMore sets it to
	 * the createTime of the last loaded comment.
	 */
	long lastcreatetime=0;
	/**
	 * The same list object is handed to CommentAdapter, so it is cleared and refilled in place
	 * rather than replaced.
	 */
	List<CommentFloor> mList=new ArrayList<CommentFloor>();
	ReplyFloor replyFloor;
	private int replyFloorId;
	/**
	 * Tracks soft-input toggles: onButtonCheck sets it true, while onSettingReply and gengduo set
	 * it false, each calling toggleSoftInput only when the flag changes.
	 */
	boolean isCheck=true;
	private UserInfo userInfo;
	/**
	 * Position in mList of the comment being replied to; -1, or any value at or past mList.size(),
	 * makes the floor author the target.
	 */
	int index;
	/**
	 * 0 shows the link to the whole post; the default of -1, or any other value, hides it.
	 */
	private int clickPost;
	private int position;
	/**
	 * Row index from onSettingReply, or -1 from gengduo meaning the popup acts on the floor
	 * itself; delete and disable branch on it.
	 */
	private int indexs;
	private BitmapUtils bitmapUtils;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_floor_reply);
		ViewUtils.inject(this);
		// A missing extra gives 0, which is treated as a deleted reply: toast, finish and return,
		// so init never runs.
		replyFloorId=this.getIntent().getIntExtra("REPLYFLOORID", 0);
		lastcreatetime=this.getIntent().getLongExtra("REPLYTIME", 0);
		index=this.getIntent().getIntExtra("FLOOR_INDEX", -1);
		clickPost=this.getIntent().getIntExtra("CLICK_POST", -1);
		if(replyFloorId==0){
			ToastUtils.show("回复贴已被删除");
			finish();
			return;
		}
		init();
	}
	/**
	 * Ignored until the floor has loaded, because emotionAdapter and imm are created in initView.
	 * When opening, it resizes the pager, reattaches the adapter and resets the indicator to page
	 * 0.
	 */
	@OnClick(R.id.iv_emotion_menu) public void ivEmotionMenuClick(View v) {//点击表情
		if(replyFloor==null) return;
		hideInput(chat_text);
		if(!llExMenu.isShown()){
		   llExMenu.setVisibility(View.VISIBLE);
		   vpExMenu.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, (int)(150 * density + 0.5f)));
		   vpExMenu.setAdapter(emotionAdapter);
		   ipiExMenu.notifyDataSetChanged();
		   ipiExMenu.setCurrentItem(0);
		}else{
			   llExMenu.setVisibility(View.GONE); 
		}
	}
	/**
	 * Puts the request fields into a KeyValueStore, encrypts its values into the single "data"
	 * body parameter and fetches the floor. On success it stores replyFloor and builds the screen.
	 * On failure it shows the returned object's text and closes.
	 */
	private void init(){
		RequestParams params=new RequestParams();
		KeyValueStore map=new RequestParamBuilder();
		map.putInt("replyid",replyFloorId);
		map.putString("imeistr",DeviceUtils.getImei(this));
		map.putInt("servicecode", 10102031);
		map.putLong("timestamp", System.currentTimeMillis());
		params.addBodyParameter("data", DataEncryptor.encrypt(map.getValues()));
		ApiClient.getReplyFloor(params, new ResultCallback() {
			@Override
			public void onReqResult(boolean result, Object obj) {
				if(result){
					replyFloor=(ReplyFloor)obj;
					initView();
				}else{
					ToastUtils.show(obj.toString());
					finish();
				}
			}
		});
	}
	/**
	 * Uses imm, so it only works after initView.
	 */
	public void hideInput(View view) {//输入法隐藏
		imm.hideSoftInputFromWindow(view.getWindowToken(),0);
	}
	/**
	 * Fetches the comment page after the given cursor and replaces mList with it instead of
	 * appending. That is why it is used to reload from the top after a send or delete.
	 */
	final void initData(long lastcreatetime){
		final RequestParams p=new RequestParams();
		KeyValueStore map=new RequestParamBuilder();
		map.putInt("replyid",replyFloorId);
		map.putLong("lastcreatetime", lastcreatetime);
		map.putString("imeistr",DeviceUtils.getImei(this));
		map.putInt("servicecode", 10102023);
		map.putLong("timestamp", System.currentTimeMillis());
		p.addBodyParameter("data", DataEncryptor.encrypt(map.getValues()));
		ApiClient.getFloorComments(p, new ResultCallback() {
			@SuppressWarnings("unchecked")
			@Override
			public void onReqResult(boolean result, Object obj) {
				if(result){
					List<CommentFloor> list=(List<CommentFloor>)obj;
					mList.clear();
					// An empty page leaves the list emptied, shows the footer text and turns off
					// load-more.
					if(list==null||list.size()==0){
						mListView.setfootText("没有更多了");
						mListView.setPullLoadEnable(false);
						mAdapter.notifyDataSetChanged();
					}else{
						mList.addAll(list);mListView.setPullLoadEnable(true);mAdapter.notifyDataSetChanged();
						// Out-of-range indices fall back to the floor author: with FLOOR_INDEX 5
						// and 3 comments, index becomes -1 and the hint names the floor author.
						if(index==-1||index>=mList.size()){
							index=-1;
							chat_text.setHint("回复"+ replyFloor.getReplyName()+":");
						}else{
						  chat_text.setHint("回复"+ mList.get(index).getFromName()+":");
						}
						// Puts the cursor at the end of any existing text and focuses the input.
						chat_text.setSelection(chat_text.getText().length());
						chat_text.setFocusable(true);
						chat_text.setFocusableInTouchMode(true);
						chat_text.requestFocus();
					}
				}
			}
		});
	}
	 /**
	  * Builds the whole screen from replyFloor, then creates the adapter and starts the comment
	  * load.
	  */
	 final void initView(){
		 imm=(InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		 userInfo = HomesteadApplication.getUserInfo();
		  bitmapUtils=new BitmapUtils(this);
			bitmapUtils.configDefaultLoadFailedImage(R.drawable.icon_add_pic_unpressed);
			bitmapUtils.configDefaultLoadingImage(R.drawable.icon_add_pic_unpressed);
			setTitleName(String.valueOf(replyFloor.getPostFloor())+"楼");
			// The header fields are injected from this inflated layout, so they can only be used
			// after this second inject. The header is added before setAdapter.
			View v=View.inflate(this, R.layout.layout_replyfloor_header, null);
			ViewUtils.inject(this, v);
			mListView.addHeaderView(v);
			
			// The avatar is only requested for a non-null, non-empty icon name; otherwise head
			// keeps its layout image.
			if(replyFloor.getReplyIcon()!=null&&!"".equals(replyFloor.getReplyIcon())){
				String url=DeviceUtils.getIconUrl(replyFloor.getReplyIcon());
				bitmapUtils.display(head, url);
			}
			if(clickPost==0){
				click_post.setVisibility(View.VISIBLE);//帖子可点击
			}else{
				click_post.setVisibility(View.GONE);//帖子不可点击
			}
			//表情adapter
			emotionAdapter=new FacePagerAdapter(ReplyFloorActivity.this,chat_text);
			//设置表情adapter
			vpExMenu.setAdapter(emotionAdapter);
			//点点
			ipiExMenu.setViewPager(vpExMenu, 0);
			density = ScreenUtils.getDensity(this);//获取手机密度
			userName.setText(replyFloor.getReplyName());
			floor.setText("第"+replyFloor.getPostFloor()+"楼");
			userName.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
					llExMenu.setVisibility(View.GONE);
						if(isCheck){
							isCheck=false;
						}else{
				   			isCheck=true;
				   			index=-1;
				  			chat_text.setHint("回复"+ replyFloor.getReplyName()+":");  
				   		}
				}
			});
			chat_text.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (llExMenu.isShown()) {
						llExMenu.setVisibility(View.GONE); 
					}  
				}
			});
			String str = replyFloor.getContent();
			// Line breaks become <br> so Html.fromHtml keeps them. \r is only replaced when a \n
			// is present, so "a\r\nb" becomes "a<br><br>b".
			if(str.contains("\n")){
				   str = str.replaceAll("\\\n","<br>").replaceAll("\r","<br>");
			 }
			 str = HtmlUtil.formatContent(str);
			 Spanned spanned =Html.fromHtml(str);
			 SpannableString spannable = new SpannableString(spanned);
			 // Face spans are matched against the plain text of the parsed HTML and applied onto
			 // the spannable copy.
			 SpannableString spannedSelect =FaceSpanUtils.applyFaces(ReplyFloorActivity.this, spanned.toString(), spannable);
			 content.setText(spannedSelect);//回复内容
			 HtmlUtil.formatTextView(content);
			level.setText("LV."+replyFloor.getReplyMemberLevel());
			// Sex values 0 and 1 both show the male icon; every other value shows the female icon.
			if(replyFloor.getReplySex()==0||replyFloor.getReplySex()==1){
				sex_image.setBackgroundResource(R.drawable.male);
			}else{
				sex_image.setBackgroundResource(R.drawable.female);
			}
			if(replyFloor.getReplyAccountId()==replyFloor.getReplyAccountId()){
				foolrs_name.setVisibility(View.VISIBLE);
			}else{
				foolrs_name.setVisibility(View.INVISIBLE);
			}
			  // replyTime is scaled from seconds to milliseconds before formatting.
			  String format = DateUtils.formatRelativeTime(replyFloor.getReplyTime()  * 1000L);
			  send_time.setText(format);
			  if(replyFloor.getImgCount()>0){
				  ll_image.removeAllViews();
				  final String urls=replyFloor.getImgName();
				  // Image names are pipe-separated; the pipe is escaped because split takes a
				  // regex in which | means alternation.
				  final String[] ss = urls.split("\\|");
				  LinearLayout.LayoutParams p=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
				  for(int i=0;i<ss.length;i++){
						final View v1=View.inflate(ReplyFloorActivity.this, R.layout.list_image_item, null);
						final ImageView id_item_imageView=(ImageView) v1.findViewById(R.id.content_image);
						final ProgressBar id_item_progress=(ProgressBar)v1.findViewById(R.id.progressBar);
						final TextView tv=(TextView)v1.findViewById(R.id.precent);
						// The tag holds the image's position so a tap opens the pager at that
						// image.
						id_item_imageView.setTag(i);
						String url=DeviceUtils.getImageUrl(ss[i]);
							bitmapUtils.display(id_item_imageView, url, new DefaultBitmapLoadCallBack<ImageView>(){
							@Override
							public void onLoadCompleted(
									ImageView container, String uri,
									Bitmap bitmap,
									BitmapDisplayConfig config,
									BitmapLoadFrom from) {
								super.onLoadCompleted(container, uri, bitmap, config,
										from);
								 id_item_progress.setVisibility(View.GONE);
								 tv.setVisibility(View.GONE);	
							}
							@Override
							public void onLoadFailed(ImageView container,
									String uri, Drawable drawable) {
								super.onLoadFailed(container, uri, drawable);
								id_item_progress.setVisibility(View.GONE);
								tv.setVisibility(View.GONE);
							}
							@Override
							public void onLoadStarted(ImageView container,
									String uri, BitmapDisplayConfig config) {
								   id_item_progress.setVisibility(View.VISIBLE);
								   tv.setVisibility(View.VISIBLE);
							}
							@Override
							public void onLoading(ImageView container,
									String uri,
									BitmapDisplayConfig config, long total,
									long current) {
								// Integer percentage, for example 512 of 2048 bytes gives 25 and
								// shows "25%"; at 100 the progress views are hidden.
								int per=(int) ((current*100)/total);
								if(per==100){
									id_item_progress.setVisibility(View.GONE);
									tv.setVisibility(View.GONE);	
								}else{
									id_item_progress.setVisibility(View.VISIBLE);
									tv.setVisibility(View.VISIBLE);
									tv.setText(per+"%");
								}
							}
						});
						id_item_imageView.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								// This local index shadows the reply-target field.
								int index=(Integer) v.getTag();
								Intent intent = new Intent(ReplyFloorActivity.this, ImagePagerActivity.class);
								intent.putExtra("image_urls", ss);
								intent.putExtra("image_index", index);
				            startActivity(intent);
							}
						});
						ll_image.addView(v1, p);
				  }
			  }
		// The activity is passed as both context and listener, together with the floor author's
		// account id. Pull-to-refresh and load-more stay off until initData gets a non-empty page.
		mAdapter=new CommentAdapter(this, mList, this,replyFloor.getReplyAccountId());
		mAdapter.setReplyListener(this);
		 mListView.setPullRefreshEnable(false);
		 mListView.setPullEx(false);
	     mListView.setPullLoadEnable(false);
		 mListView.setXListViewListener(this);
		 mListView.setAdapter(mAdapter);
		 initData(lastcreatetime);
	}
	 @Override
		public void onSettingReply(int position,int index) {//点击回复listview哪一个
			if(isCheck){
		  		   imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
		  		   isCheck=false;
			    }
			  popWindows=new OptionPopupWindow(ReplyFloorActivity.this, mListView);
			  this.position=position;
			  this.indexs=index;
		}
	 @Override
		public void onDeleteReply(int postion, int id) {
		    deleteFloorReply(postion);//删除楼层
		}
	   @OnClick(R.id.cancelPop) public void cancelPop(View v){
			popWindows.dismiss();
	   }
	   /**
	    * Refused when the bar manager level is 0 and the GM level is not 100. Otherwise indexs -1
	    * deletes the whole reply floor and indexs >= 0 deletes the comment at position; other
	    * negative values only dismiss the popup.
	    */
	   @OnClick(R.id.delete) public void delete(View v){
		   if(HomesteadApplication.getPostBarStickData().getManagerLevel()==0&&userInfo.getGMLevel()!=100){
			   ToastUtils.show("管理员才可以删除回复");
			   if(popWindows!=null) popWindows.dismiss();
		   }else{
			   if(indexs==-1){
				   deletePostbarReply();
			   }else if(indexs>=0){
				   deleteFloorReply(position);
			   }
			   if(popWindows!=null) popWindows.dismiss();
		   }
	   }
	   @OnClick(R.id.disable) public void disable(View v){
		   // Banning needs a nonzero bar manager level or GM level 100, as delete does.
		   if(HomesteadApplication.getPostBarStickData().getManagerLevel()!=0||userInfo.getGMLevel()==100){
			   Bundle bundle=new Bundle();
			   bundle.putInt("postbarid",HomesteadApplication.getPostBarStickData().getPostBarID());
			   if(indexs==-1){
				   // The ban-yourself check only covers the floor author; a row target uses
				   // position and has no such check.
				   if(userInfo.getAccountId()==replyFloor.getReplyAccountId()){
					   ToastUtils.show("不能封禁自己");
					   if(popWindows!=null){popWindows.dismiss();}
					   return;
				   }
				   bundle.putInt("taccountid", replyFloor.getReplyAccountId());
				   bundle.putString("toname", replyFloor.getReplyName());
			   }else{
				   bundle.putInt("taccountid", mList.get(position).getFromAccountId());
				   bundle.putString("toname", mList.get(position).getFromName());
			   }
			   ActivityNavigator.start(this,PostBarDisableActivity.class,bundle); 
			   if(popWindows!=null){popWindows.dismiss();}
		   }else{
			   ToastUtils.show("管理员才可以封禁用户");
			   if(popWindows!=null) popWindows.dismiss();
		   }
	   }
	   /**
	    * The "more" button targets the floor itself, so indexs is reset to -1 before the popup
	    * opens.
	    */
	   @OnClick(R.id.gengduo) public void gengduo(View v){
		   indexs=-1;
		   if(isCheck){
    		   imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    		   isCheck=false;
    	    }
			 popWindows=new OptionPopupWindow(ReplyFloorActivity.this, mListView);
	   }
	   /**
	    * The client token is the MD5 of the client key followed by the timestamp string, and that
	    * same string is sent as timestamp. The selected comment's nextreplyid identifies it. On
	    * success the list reloads from the first page.
	    */
	   private void deleteFloorReply(int position){
		   String timestamp = String.valueOf(System.currentTimeMillis());
		   RequestParams p=new RequestParams();
			KeyValueStore kvs = new RequestParamBuilder();
			kvs.putInt("accountid", userInfo.getAccountId());
			kvs.putString("clienttoken", Md5Util.md5(userInfo.getClientKey() + timestamp));
			kvs.putString("imeistr", DeviceUtils.getImei(this));
			kvs.putInt("nextreplyid", mList.get(position).getNextReplyId());
			kvs.putInt("servicecode", 10102019);
			kvs.putString("timestamp", timestamp);
			p.addBodyParameter("data", DataEncryptor.encrypt(kvs.getValues()));
			ApiClient.deleteFloorReply(p, new ResultCallback() {
				@Override
				public void onReqResult(boolean result,Object obj) {
					if(result){
						lastcreatetime=0;
						initData(lastcreatetime);
					}else{
						ToastUtils.show(obj.toString());
					}
				}
			});
	   }
	   /**
	    * Deletes the whole reply floor. On success it returns the floor under CARDPOST with
	    * RESULT_OK and closes this screen.
	    */
	   private void deletePostbarReply(){//删除回复贴
		   String timestamp = String.valueOf(System.currentTimeMillis());
		   RequestParams p=new RequestParams();
			KeyValueStore kvs = new RequestParamBuilder();
			kvs.putInt("accountid", userInfo.getAccountId());
			kvs.putString("clienttoken", Md5Util.md5(userInfo.getClientKey() + timestamp));
			kvs.putString("imeistr", DeviceUtils.getImei(this));
			kvs.putInt("replyid", replyFloorId);
			kvs.putInt("servicecode", 10102017);
			kvs.putString("timestamp", timestamp);
			p.addBodyParameter("data", DataEncryptor.encrypt(kvs.getValues()));
			ApiClient.deletePostbarReply(p, new ResultCallback() {
				@Override
				public void onReqResult(boolean result,Object obj) {
					if(result){
					    Intent intent = new Intent();
					    intent.putExtra("CARDPOST", replyFloor);
					    setResult(RESULT_OK, intent);
					    finish();
					}else{
						ToastUtils.show(obj.toString());
					}
				}
			});
	   }
	@Override
	public void onButtonCheck(Object obj,int index) {
		llExMenu.setVisibility(View.GONE);
		if(!isCheck){
  		   imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
  		   isCheck=true;
	    }
		   CommentFloor floor=(CommentFloor)obj;
		   this.index=index;
		   chat_text.setHint("回复" + floor.getFromName() + ":");
		   chat_text.setSelection(chat_text.getText().length());
		   chat_text.setFocusable(true);
		   chat_text.setFocusableInTouchMode(true);
		   chat_text.requestFocus();
	}
	 @Override
	    protected void onDestroy() {
	        super.onDestroy();
	        // Guarded because imm and chat_text may be unset if the floor never loaded.
	        if(imm!=null&&chat_text!=null){
	        	imm.hideSoftInputFromWindow(chat_text.getWindowToken(),0);
	        }
	    }
	/**
	 * Opens the post details at floor 0 and closes this screen.
	 */
	@OnClick(R.id.click_post) public void jumpw_PostInfo(View view){
			Bundle bundle=new Bundle();
			bundle.putSerializable("POSTID", this.replyFloor.getPostId());
			bundle.putInt("POSTFLOOR", 0);
			Intent intent = new Intent(ReplyFloorActivity.this,PostBarDetailsActivity.class);	
		    intent.putExtras(bundle);
		    startActivity(intent);	
		    finish();
	}
	@OnClick(R.id.head) public void jumpwChatMsg(View v){
		  // Does nothing before the floor loads or when the floor is the user's own.
		  if(replyFloor==null||replyFloor.getReplyAccountId()==userInfo.getAccountId()) return;
		  Intent intent=new Intent(ReplyFloorActivity.this,FriendsInfoActivity.class);
		  Bundle bundle=new Bundle();
		  bundle.putInt("accountid", replyFloor.getReplyAccountId());
			bundle.putString("nickname", replyFloor.getReplyName());
			String img_url=DeviceUtils.getIconUrl(replyFloor.getReplyIcon());
			bundle.putString("iconurl", img_url);
		  intent.putExtras(bundle);
		  startActivity(intent);
	}
	   /**
	    * Does nothing before the floor loads. The loading dialog is shown first and dismissed at
	    * once for empty input.
	    */
	   @OnClick(R.id.send_bt) public void sendComment(View view){
		   if(replyFloor==null) return;
		   String comment=chat_text.getText().toString();
		   LoadingDialog.show();
		   if(TextUtils.isEmpty(comment)){
			   LoadingDialog.dismiss();
			   ToastUtils.show("内容不能为空");
		   }else{
			   String timestamp = String.valueOf(System.currentTimeMillis());
			   RequestParams p=new RequestParams();
				KeyValueStore kvs = new RequestParamBuilder();
				kvs.putInt("accountid", userInfo.getAccountId());
				kvs.putString("clienttoken", Md5Util.md5(userInfo.getClientKey() + timestamp));
				kvs.putString("imeistr", DeviceUtils.getImei(this));
				// The recipient follows the same range rule as the hint: an in-range index targets
				// that comment's author, and anything else targets the floor author.
				if(index==-1||index>=mList.size()){
					kvs.putInt("toaccountid", replyFloor.getReplyAccountId());
				}else{
					kvs.putInt("toaccountid",  mList.get(index).getFromAccountId());
				}
				kvs.putInt("replyid", replyFloor.getReplyId());
				kvs.putString("content", comment);
				kvs.putString("addposition", "上海");
				kvs.putInt("servicecode", 10102018);
				kvs.putString("timestamp", timestamp);
				p.addBodyParameter("data", DataEncryptor.encrypt(kvs.getValues()));
				ApiClient.sendFloorComment(p, new ResultCallback() {
					@Override
					public void onReqResult(boolean result,Object obj) {
						// The server's message is shown on success and failure alike; only success
						// clears the input and reloads from the first page.
						LoadingDialog.dismiss();
						ToastUtils.show(obj.toString());
						if(result){
							chat_text.setText("");
							lastcreatetime=0;
							initData(lastcreatetime);
						}
					}
				});
		   }
	 }
	@Override
	public void onRefresh() {
		this.lastcreatetime=0;
		RequestParams p=new RequestParams();
		KeyValueStore map=new RequestParamBuilder();
		map.putInt("replyid",replyFloorId);
		map.putLong("lastcreatetime", lastcreatetime);
		map.putString("imeistr",DeviceUtils.getImei(this));
		map.putInt("servicecode", 10102023);
		map.putLong("timestamp", System.currentTimeMillis());
		p.addBodyParameter("data", DataEncryptor.encrypt(map.getValues()));
		ApiClient.getFloorComments(p, new ResultCallback() {
			@SuppressWarnings("unchecked")
			@Override
			public void onReqResult(boolean result, Object obj) {
				mListView.stopRefresh();
				if(result){
				List<CommentFloor> list=(List<CommentFloor>)obj;
				mList.clear();
				if(list==null||list.size()==0){
					mListView.setfootText("没有更多了");
					mListView.setPullLoadEnable(false);
					mAdapter.notifyDataSetChanged();
				}else{
					mList.addAll(list);
					mAdapter.notifyDataSetChanged();
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							ToastUtils.show("刷新完成");
							mListView.setRefreshTime(""+DateFormat.format("HH:mm", System.currentTimeMillis()));
						}
					});
				}}
			}
		});
	}
	@Override
	public void onLoadMore() {
		// Load-more is switched off while the request runs so that it cannot fire twice, and it is
		// switched back on when the response arrives.
		mListView.setPullLoadEnable(false);
		// Needs a non-empty list. Load-more is only enabled after a non-empty page, and every
		// empty first page turns it off.
		lastcreatetime=mList.get(mList.size()-1).getCreateTime();
		RequestParams p=new RequestParams();
		KeyValueStore map=new RequestParamBuilder();
		map.putInt("replyid",replyFloorId);
		map.putLong("lastcreatetime", lastcreatetime);
		map.putString("imeistr",DeviceUtils.getImei(this));
		map.putInt("servicecode", 10102023);
		map.putLong("timestamp", System.currentTimeMillis());
		p.addBodyParameter("data", DataEncryptor.encrypt(map.getValues()));
		ApiClient.getFloorComments(p, new ResultCallback() {
			@SuppressWarnings("unchecked")
			@Override
			public void onReqResult(boolean result, Object obj) {
				mListView.setPullLoadEnable(true);
				mListView.stopLoadMore();
				if(result){
					ToastUtils.show("成功");
					List<CommentFloor> list=(List<CommentFloor>)obj;
					// An empty result keeps the loaded comments and only marks the end of the
					// list.
					if(list==null||list.size()==0){
						mListView.setfootText("没有更多了");
						mListView.setPullLoadEnable(false);
					}else{
						mList.addAll(list);
						mAdapter.notifyDataSetChanged();
				}}
			}
		});
	}
}
