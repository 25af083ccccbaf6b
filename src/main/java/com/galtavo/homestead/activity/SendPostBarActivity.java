/*
 * Lets the user write a post for the post bar passed in the intent, attach images, and submit it.
 * Selected images live in the shared static list BitmapUtil.selectedImages, which the grid
 * adapter, the camera result, the upload loop and the success handler all read or change. Tapping
 * the add cell opens a bottom popup whose buttons start the camera or the ImageFileActivity
 * picker. Submitting checks the title and content first. If images are selected and not yet
 * uploaded, it re-encodes each one as JPEG into HomesteadPaths.postDir and uploads them, then
 * sendPost sends the encrypted post with the returned image name.
 */
package com.galtavo.homestead.activity;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.crypto.digest.Md5Util;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.galtavo.homestead.R;
import com.galtavo.homestead.adapter.PhotoSelectAdapter;
import com.galtavo.homestead.app.HomesteadApplication;
import com.galtavo.homestead.beans.ImageItem;
import com.galtavo.homestead.beans.RecommendPostBar;
import com.galtavo.homestead.callback.ResultCallback;
import com.galtavo.homestead.request.ApiClient;
import com.galtavo.homestead.util.BitmapUtil;
import com.galtavo.homestead.util.DataEncryptor;
import com.galtavo.homestead.util.DeviceUtils;
import com.galtavo.homestead.util.FileUtil;
import com.galtavo.homestead.util.HomesteadPaths;
import com.galtavo.homestead.util.KeyValueStore;
import com.galtavo.homestead.util.LoadingDialog;
import com.galtavo.homestead.util.Logger;
import com.galtavo.homestead.util.RequestParamBuilder;
import com.galtavo.homestead.view.ToastUtils;

import java.io.File;
import java.io.FileOutputStream;

public class SendPostBarActivity extends BaseActivity implements OnItemClickListener  {
	
	@ViewInject(R.id.post_title)
	private EditText post_title;//贴吧标题
	@ViewInject(R.id.post_content)
	private EditText post_content;//贴吧内容
	@ViewInject(R.id.noScrollgridview)
	private GridView noScrollgridview;
	@ViewInject(R.id.back)
	LinearLayout back;
	private InputMethodManager imm;// 管理器
	private PopupWindows popWindows;
	private PhotoSelectAdapter adapter;
	@ViewInject(R.id.right_bt)
	RelativeLayout	right_bt;
	//添加论坛必需的服务器反馈保存的对象
	private RecommendPostBar hasPostBar;
	private ClipboardManager mClipboard;   
	
	@ViewInject(R.id.camrea)
	private Button camrea;
	@ViewInject(R.id.photo)
	private Button photo;
	@ViewInject(R.id.cancel)
	private Button cancel;
	private static final int TAKE_PICTURE =1;
	/**
	 * Decoded once in initView from the add-picture drawable and kept static, so it can be read
	 * without a reference to this activity.
	 */
	public static Bitmap bimap ;//用于设置Grid里面的条目加号
	private static final String TAG="SendPostBarActivity";
	/**
	 * Full path of the file the camera is told to write. camera() sets it and onActivityResult
	 * reads it back, so it must not change between those two calls.
	 */
	private String path = "";
	/**
	 * Name returned by the image upload. Empty means this attempt has not uploaded yet, so
	 * sendPostbar uploads first. sendPost resets it to empty on either result, so a retry uploads
	 * the images again.
	 */
	String imageName="";
	/**
	 * Captured at click time, because sendPost may run later from the upload callback and must
	 * send what was typed when the button was pressed.
	 */
	private String postTitle;
	private  String postContent;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sendpost);
		CharSequence clipText = ((ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE)).getText();
		if (clipText != null) {
			clipText.toString().trim();
		}
		ViewUtils.inject(this);
		// finish() only schedules the close, so initView below still runs during this call.
		hasPostBar = (RecommendPostBar) getIntent().getSerializableExtra("HASPOSTBAR");		 	
		if(hasPostBar==null){
			finish();
		}
		// Called before initView builds the adapter over BitmapUtil's shared selection.
		BitmapUtil.reset();
		initView();
	}
	
	
	protected void onDestroy() {
		super.onDestroy();
	}
	
	
	public void onRestart() {
		// Runs when returning from the camera, the picker or PhotoActivity, so the grid redraws
		// from the shared list that those screens may have changed.
		adapter.refresh();
		super.onRestart();
	}

	private void initView(){
		imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
		bimap= BitmapFactory.decodeResource(getResources(),R.drawable.icon_addpic_unfocused);
		noScrollgridview.setSelector(new ColorDrawable(Color.TRANSPARENT));
		adapter = new PhotoSelectAdapter( this);
		noScrollgridview.setAdapter(adapter);
		noScrollgridview.setOnItemClickListener(this);
		back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				back(v);
			}
		});
	}
	
	/**
	 * 回退
	 * @param v
	 */
	public void back(View v) {
		// Uses the clicked view's window token to close the keyboard before leaving.
		imm.hideSoftInputFromWindow(v.getWindowToken(), 0); 
		finish();
	}
	
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
	
	/**
	 * 拍照
	 * @param v
	 */
	@OnClick(R.id.camrea)
	public void camera(View v){
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		//创建文件夹保存照片
		path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/myimage/";
		File file = new File(path);
		if(!file.exists()){
			file.mkdirs();
		}
		// Example: the folder path plus "1234567890123.jpg", taken from the current millisecond.
		// The camera writes the full-size image there because of EXTRA_OUTPUT.
		path += String.valueOf(System.currentTimeMillis()) + ".jpg";
		intent.putExtra(MediaStore.EXTRA_OUTPUT,Uri.fromFile(new File(path)));
		//通过onActivityRusult方法可以获得系统相机拍摄的该图图片
		startActivityForResult(intent, TAKE_PICTURE);
		popWindows.dismiss();
	}
	
	@OnClick(R.id.photo)
	public void photo(View v){
		Intent intent = new Intent(this, ImageFileActivity.class);
		// Request code 2 has no case in onActivityResult. The grid is instead refreshed by
		// onRestart when this activity comes back.
		startActivityForResult(intent,2);
		popWindows.dismiss();
	}
	
	@OnClick(R.id.cancel)
	public void cancel(View v){
		popWindows.dismiss();
	}
	
	public void hideInput(View v){
		imm.hideSoftInputFromWindow(v.getWindowToken(), 0); 
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch(requestCode){
			case TAKE_PICTURE:
				// -1 is Activity.RESULT_OK, so a cancelled capture adds nothing. A photo is added
				// only while fewer than nine images are selected; with nine already, the new file
				// is ignored.
				if (BitmapUtil.selectedImages.size() < 9 && resultCode == -1) {
					String name = String.valueOf(System.currentTimeMillis());
					ImageItem imageItem = new ImageItem();
					//拍照后生成的图片地址
					this.sendBroadcast(new Intent(
							Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
							Uri.parse("file://" + path)));					
					// The item points at the file chosen in camera(). The scan broadcast above
					// asks the media scanner to index that file.
					imageItem.url=path;
					BitmapUtil.selectedImages.add(imageItem);
				}
				break;
			}
	}
	public class PopupWindows extends PopupWindow {
		public PopupWindows(Context mContext, View parent) {
			super();
			View view = View.inflate(mContext, R.layout.layout_pop_item, null);
			ViewUtils.inject(mContext,view);
			view.startAnimation(AnimationUtils.loadAnimation(mContext,R.anim.fade_ins));
			LinearLayout ll_popup = (LinearLayout) view.findViewById(R.id.qj_id_ll_popup);			
			ll_popup.startAnimation(AnimationUtils.loadAnimation(mContext,R.anim.push_bottom_in_2));
			setWidth(LayoutParams.FILL_PARENT);
			setHeight(LayoutParams.FILL_PARENT);
			// The empty background, together with focusable and outside-touchable, lets touches
			// outside the popup or the back key dismiss it.
			setBackgroundDrawable(new BitmapDrawable());
			setFocusable(true);
			setOutsideTouchable(true);
			setContentView(view);
			showAtLocation(parent, Gravity.BOTTOM, 0, 0);
			update();
		}
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		// The cell right after the last image is the add cell. With two images, position 2 opens
		// the popup, while 0 or 1 opens PhotoActivity with that index.
		if(position ==BitmapUtil.selectedImages.size()){
			hideInput(v);
			popWindows= new PopupWindows(this, noScrollgridview);
		}else {
			Intent intent = new Intent(this, PhotoActivity.class);
			intent.putExtra("ID", position);
			startActivity(intent);
		}
	}
	
	/**
	 * 发送帖子
	 * @param view
	 */
	@OnClick(R.id.right_bt)
	public void sendPostbar(View view){
		try {
			// Disabled to stop double submits. Every exit path turns it back on: each validation
			// branch, image failure, upload failure, the outer catch and the sendPost callback.
			right_bt.setClickable(false);
			postTitle = post_title.getText().toString();
			postContent = post_content.getText().toString();
			LoadingDialog.show();
			if(TextUtils.isEmpty(postTitle)){
				right_bt.setClickable(true);
				ToastUtils.show("标题不可为空");	
				LoadingDialog.dismiss();
			}else if(TextUtils.isEmpty(postContent)&&(BitmapUtil.selectedImages.size()<=0)){
				right_bt.setClickable(true);
				ToastUtils.show("内容或图片不能为空");	
				LoadingDialog.dismiss();
			}else{
				// The same value is sent as timestamp and used as the salt in clienttoken =
				// md5(clientKey + tag), so both fields must use one reading.
				String tag = System.currentTimeMillis()+"";
				//上传图片获得URL
				if(BitmapUtil.selectedImages.size()>0&&"".equals(imageName)){
					String folder = HomesteadPaths.postDir;
					File f = new File(folder); 
					// Emptied or created, so the folder holds only this post's re-encoded files.
					if (f.exists() && f.isDirectory()){ 
						FileUtil.clearDirectory(f);
					}else{
						f.mkdirs();
					}
					String filePath;
					RequestParams params = new RequestParams();
					for (int i = 0; i < BitmapUtil.selectedImages.size(); i++) {
						filePath=BitmapUtil.selectedImages.get(i).url;
						// Takes the name without its extension: "/a/b/123.jpg" gives "123". A path
						// with no dot makes substring throw, and the outer catch then restores the
						// button.
						String imgName =filePath.substring(filePath.lastIndexOf("/")+1, filePath.lastIndexOf("."));
						FileOutputStream out = null;
						try{
							android.graphics.Bitmap bitmap = BitmapUtil.loadBitmap(filePath);
							out = new FileOutputStream(folder + imgName + ".JPEG");
							// Re-encoded at quality 100. Any failure shows a toast, restores the
							// button and returns before anything is uploaded.
							bitmap.compress(android.graphics.Bitmap.CompressFormat.JPEG, 100, out);
							out.close();
						}catch (Exception e) {
							e.printStackTrace();
							ToastUtils.show("图片处理失败，请重试");
							LoadingDialog.dismiss();
							right_bt.setClickable(true);
							return;
						}finally{
							if(out!=null){
								try{
									out.close();
								}catch (Exception ignored) {
								}
							}
						}
						// Files go up as fields file0, file1, …, in the order of the selection.
						params.addBodyParameter("file"+i,new File(folder +imgName + ".JPEG"));
					}
					params.addBodyParameter("accountid",HomesteadApplication.getUserInfo().getAccountId()+"");	
					params.addBodyParameter("clienttoken",Md5Util.md5(HomesteadApplication.getUserInfo().getClientKey() + tag));
					params.addBodyParameter("imeistr",DeviceUtils.getImei(this));			
					params.addBodyParameter("imagetype","0");
					params.addBodyParameter("servicecode","10101009");
					params.addBodyParameter("timestamp",tag);
					// The loading dialog stays up through the upload and on into sendPost. On
					// success obj is the stored image name, and temp files are cleared after
					// sendPost has started.
					ApiClient.uploadImage(params, new ResultCallback() {
						@Override
						public void onReqResult(boolean result, Object obj) {
							if(result){
								imageName=obj.toString();
								sendPost();
								FileUtil.clearTempFiles();
							}else{
								ToastUtils.show("发帖失败:"+obj.toString());
								LoadingDialog.dismiss();
								right_bt.setClickable(true);
							}
						}
					});
				}else{
					sendPost();
				}
			}
		} catch (Exception e) {
			// Any exception thrown outside the inner image try is only logged; the button and
			// dialog are restored so the user can try again.
			Logger.logError(TAG, "sendPostbar"+e.toString());
			right_bt.setClickable(true);
			LoadingDialog.dismiss();
		}
	}
	/**
	 * 发送帖子
	 */
	public void sendPost(){
		String tag = System.currentTimeMillis()+"";
		RequestParams params = new RequestParams();
		KeyValueStore requestData = new RequestParamBuilder();
		requestData.putString("accountid", HomesteadApplication.getUserInfo().getAccountId());	
		requestData.putString("clienttoken",Md5Util.md5(HomesteadApplication.getUserInfo().getClientKey() + tag));
		requestData.putString("imeistr", DeviceUtils.getImei(this));
		requestData.putString("postbarid", hasPostBar.getPostBarId());//贴吧信息ID
		requestData.putString("posttitle", postTitle);//贴吧标题
		requestData.putString("postcontent", postContent);//贴吧内容
		requestData.putString("imgname", imageName);//贴吧内容图片 
		requestData.putString("addposition","");//贴吧发帖地址
		requestData.putInt("servicecode", 10102014);
		requestData.putString("timestamp", tag);
		params.addBodyParameter("data", DataEncryptor.encrypt(requestData.getValues()));
		ApiClient.sendPost(params, new ResultCallback() {
			@Override
			public void onReqResult(boolean result, Object obj) {
				// Re-enabled as soon as any result arrives, before the delayed close below.
				right_bt.setClickable(true);
				if(result){
					// Waits 3000 ms before closing the dialog, clearing the shared image list and
					// imageName, returning RESULT_OK and finishing.
					new Handler().postDelayed(new Runnable() {				
						@Override
						public void run() {
							LoadingDialog.dismiss();
							ToastUtils.show("发帖成功");
							BitmapUtil.selectedImages.clear();
							imageName="";
							setResult(Activity.RESULT_OK, new Intent());
							hideInput(back);
							finish();
						}
					}, 3000);				
				}else{
					// Clearing the name makes the next tap upload the images again rather than
					// reuse this upload.
					imageName="";
					LoadingDialog.dismiss();
					ToastUtils.show("发帖失败:"+obj.toString());
				}
			}
		});
	}

}
