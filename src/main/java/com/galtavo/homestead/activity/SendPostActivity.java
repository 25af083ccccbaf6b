/*
 * Screen for composing a post in one board: a title, body text and up to nine photos shown in a
 * grid whose last cell is an add placeholder with the path "default". Tapping the placeholder
 * opens a popup offering camera or gallery, and onActivityResult rebuilds the photo list so the
 * placeholder stays last. Sending checks the input, re-encodes each photo as JPEG into the post
 * directory, uploads them all in one multipart request, then submits the encrypted post. The
 * server's image name is kept in imageName between the two requests, and an empty imageName means
 * no upload has happened yet.
 */
package com.galtavo.homestead.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.photoselector.model.PhotoModel;
import com.photoselector.ui.PhotoPreviewActivity;
import com.photoselector.ui.PhotoSelectorActivity;
import com.photoselector.util.CommonUtils;
import com.galtavo.homestead.R;
import com.galtavo.homestead.adapter.PhotoGridAdapter2;
import com.galtavo.homestead.app.HomesteadApplication;
import com.galtavo.homestead.camera.CameraHelper;
import com.galtavo.homestead.callback.ResultCallback;
import com.galtavo.homestead.request.ApiClient;
import com.galtavo.homestead.util.DataEncryptor;
import com.galtavo.homestead.util.DeviceUtils;
import com.galtavo.homestead.util.BitmapUtil;
import com.galtavo.homestead.util.FileUtil;
import com.galtavo.homestead.util.HomesteadPaths;
import com.galtavo.homestead.util.LoadingDialog;
import com.galtavo.homestead.util.RequestParamBuilder;
import com.galtavo.homestead.view.ToastUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 *    发布帖子
 * */
public class SendPostActivity extends BaseActivity implements AdapterView.OnItemClickListener{
	
	/**
	 * These views are bound by ViewUtils.inject in onCreate, so they are null until that call has
	 * run.
	 */
	@ViewInject(R.id.back)
	LinearLayout back;//返回
    @ViewInject(R.id.post_content)
    private EditText post_content;			//帖子内容
    @ViewInject(R.id.sendPost)
    RelativeLayout right_bt;//发布
    private InputMethodManager imm;
    /**
     * Board id read from the "POSTBARID" intent extra; -1 marks a missing extra and closes the
     * screen.
     */
    private int postBarID;
    private String postTitle;
    private String postContent;
	private GridView gridview;									// 图片列表
	private PopupWindows popWindows;							// 相机选择窗口
	/**
	 * Passed to the gallery selector as "key_max".
	 */
	private final int MAX_PHOTOS = 9;							// 最多可选照片数
	private final int SELECT_IMAGE_CODE = 1001;					// 主窗口传递到选择照片子窗口的请求码
	/**
	 * Real photos followed by one placeholder entry, so the photo count is size() - 1.
	 */
	List<PhotoModel> selected;
	private PhotoGridAdapter2 adapter;
	private String str_choosed_img = "";
	@ViewInject(R.id.post_title)
	private EditText post_title;			//帖子标题
	/**
	 * Empty until an upload succeeds; while it is non-empty, sendPostbar skips the upload and
	 * posts straight away.
	 */
	String imageName = ""; //服务器返回的图片名
	private List<File> FileNameList;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sendpost);
        ViewUtils.inject(this);
        postBarID = getIntent().getIntExtra("POSTBARID", -1);
        if(postBarID == -1){finish();}
        initView();
    }
    
    
    
 
    
    /**
     * 进入相册选择照片（去掉末尾的添加按钮项后传入已选照片）
     */
	private void enterChoosePhoto() {
		// The placeholder is dropped so the selector gets only real photos: three photos make size
		// 4, and temp holds 3.
		List<PhotoModel> temp = new ArrayList<>();
		if(selected.size() > 0){
			temp.addAll(selected);
			temp.remove(temp.size() - 1);
		}
        Intent it = new Intent(SendPostActivity.this, PhotoSelectorActivity.class);
        it.putExtra("key_max", MAX_PHOTOS);
        Bundle bd = new Bundle();
        bd.putParcelableArrayList("selected", (ArrayList<? extends Parcelable>) temp);
        it.putExtras(bd);
        it.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        startActivityForResult(it, SELECT_IMAGE_CODE);

    }


    private void initView() {
    	// Used by back and hideInput to close the soft keyboard.
    	imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
    	gridview = (GridView) findViewById(R.id.noScrollgridview);
		selected = new ArrayList<>();
		// Seeding the list with the placeholder makes the grid show the add cell even when no
		// photo is chosen.
		PhotoModel model = new PhotoModel();
		model.setOriginalPath("default");
		selected.add(model);
		adapter = new PhotoGridAdapter2(SendPostActivity.this, selected);
		gridview.setAdapter(adapter);
		gridview.setOnItemClickListener(this);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				back(v);
			}
		});
    }
    
    //返回键
    public void back(View v){
    	imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    	this.finish();
    }
    
    
    
	//拍照
	@OnClick(R.id.item_popupwindows_camera)
	public void camera(View v) {
		// popWindows is created in onItemClick, and these buttons exist only inside that popup.
		popWindows.dismiss();
		// size() counts the placeholder, so nine photos give size 10 and are refused, while eight
		// photos give size 9 and the camera opens.
		if(selected.size() > 9){
			Toast.makeText(SendPostActivity.this,"最多上传9张", Toast.LENGTH_SHORT).show();
			return;
		}
		CameraHelper.startCamera(this);
	}



	@OnClick(R.id.item_popupwindows_cancel)
	public void cancel(View v) {
		popWindows.dismiss();
	}

	//从相册中选择图片
	@OnClick(R.id.item_popupwindows_Photo)
	public void photo(View v) {
		popWindows.dismiss();
		enterChoosePhoto();
	}
    
    
    /**
     * 获取选择的照片并绑定到list中
     * */
	@SuppressWarnings("unchecked")
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			// Camera result: the picture is read from CameraHelper.tempFile, not from data.
			case 10002:
				if (CameraHelper.tempFile != null && CameraHelper.tempFile.exists()) {
					str_choosed_img = CameraHelper.tempFile.getAbsolutePath();
					PhotoModel plus = new PhotoModel();				// 把拍摄的照片添加到集合中
					plus.setChecked(true);
					plus.setOriginalPath(str_choosed_img); 
					// The placeholder is removed, the new photo appended, and a fresh placeholder
					// appended after it.
					if(selected.size()>0)
					selected.remove(selected.size()-1);
					selected.add(plus);		
					
					PhotoModel plus2 = new PhotoModel();																		// 把添加按钮项放到最后
					plus2.setChecked(false);
					plus2.setOriginalPath("default");
					selected.add(plus2);			
					adapter.notifyDataSetChanged();
					// The media scan makes the new picture visible to other gallery apps.
					MediaScannerConnection.scanFile(SendPostActivity.this,new String[] { str_choosed_img }, null, null);
				} else {
					ToastUtils.show("获取照片失败，请重试");
				}
				break;

			case SELECT_IMAGE_CODE:
				if (data != null) {
					// The selector returns the whole selection, which replaces the old list
					// instead of adding to it.
					List<PhotoModel> photos = (List<PhotoModel>) data.getExtras().getSerializable("photos");
					selected.clear();						//清空
					adapter.notifyDataSetChanged();
					selected.addAll(photos);
					PhotoModel plus2 = new PhotoModel();								// 把添加按钮项放到最后
					plus2.setOriginalPath("default");
					selected.add(plus2);			
					adapter.notifyDataSetChanged();	
				}
				break;
			}
		}
	}
	
	/**
	 * 每个item点击事件
	 * 如果是最后一条则弹出添加照片窗口，否则预览照片
	 * */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The last position is always the placeholder cell. Any other cell opens a preview of
		// every real photo.
		if (position == selected.size() - 1) {        //最后一条
			popWindows = new PopupWindows(SendPostActivity.this, gridview);
		} else {
			List<PhotoModel> temp = new ArrayList<>();
			temp.addAll(selected);
			temp.remove(temp.size() - 1);
			Bundle bundle = new Bundle();
			bundle.putSerializable("photos", (Serializable) temp);
			CommonUtils.launchActivity(this, PhotoPreviewActivity.class, bundle);
		}
	}
	
    /**
     *      选择拍照或相册的弹出窗口
     * */
	public class PopupWindows extends PopupWindow {
		@SuppressWarnings("deprecation")
		public PopupWindows(Context mContext, View parent) {
			// ViewUtils.inject(mContext, view) binds the activity's @OnClick methods (camera,
			// photo, cancel) to the buttons inside this popup view.
			super();
			View view = View.inflate(mContext, R.layout.item_popupwindows, null);
			ViewUtils.inject(mContext, view);
			view.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.fade_ins));
			LinearLayout ll_popup = (LinearLayout) view.findViewById(R.id.ll_popup);
			ll_popup.startAnimation(AnimationUtils.loadAnimation(mContext,R.anim.push_bottom_in_1));
			setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
			setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
			// A background drawable together with focusable and outside-touchable lets a tap
			// outside the content or the back key dismiss the popup.
			setBackgroundDrawable(new BitmapDrawable());
			setFocusable(true);
			setOutsideTouchable(true);
			setContentView(view);
			// The popup fills the screen, anchored at the bottom of the grid's window.
			showAtLocation(parent, Gravity.BOTTOM, 0, 0);
			update();
		}
	}


	  /**
     * 发布帖子：有图片时先上传图片，再提交帖子
     * */
    @OnClick(R.id.sendPost)
    public void sendPostbar(View view){
		// Sending is disabled to block double taps, and each early return below turns it back on.
		right_bt.setClickable(false);
    	postTitle  = post_title.getText().toString();
    	postContent = post_content.getText().toString();
    	// The dialog is shown before validation, so each failing check has to dismiss it again.
    	LoadingDialog.show();
    	if(TextUtils.isEmpty(postTitle)){
    		right_bt.setClickable(true);
			ToastUtils.show("标题不可为空");
    		LoadingDialog.dismiss();
    		return ;
    	}
    	// size() <= 1 means only the placeholder is left, so a post needs text or at least one
    	// photo.
    	if(TextUtils.isEmpty(postContent)&&selected.size()<=1){
			right_bt.setClickable(true);
			ToastUtils.show("内容或图片不能为空");
    		LoadingDialog.dismiss();
    		return ;
    	}
		// The client token is the MD5 of the client key plus this timestamp, and the timestamp is
		// sent alongside it.
		String st = System.currentTimeMillis() + "";
		String PostUrl = HomesteadPaths.postDir;
		File files = new File(PostUrl);
		// An existing post directory is passed to FileUtil.deleteFile, and a missing one is
		// created.
		if (files.exists() && files.isDirectory()){
			FileUtil.deleteFile(files);
		}else{
			files.mkdirs();
		}
		// Upload only when nothing has been uploaded yet. imageName is cleared after a post,
		// failed or not, so a retry uploads the current photos again.
		if(selected.size() > 1&&"".equals(imageName)){			//上传图片
			 
			RequestParams params = new RequestParams();		
			for(int j = 0; j < selected.size(); j++){
				String imgaeUrl = selected.get(j).getOriginalPath();
				if(!imgaeUrl.equals("default")){
					// This local shadows the field. It takes the text between the last "/" and the
					// last ".", so "/x/DCIM/a.jpg" becomes "a" and is written as PostUrl +
					// "a.JPEG".
					String imageName = imgaeUrl.substring(imgaeUrl.lastIndexOf("/") + 1,imgaeUrl.lastIndexOf("."));		
					File file = null;
					FileOutputStream fos = null;
					try {
						// Each photo is decoded and recompressed as JPEG at quality 100. Any
						// failure stops the send and restores the button.
						Bitmap b = BitmapUtil.decodeFile(imgaeUrl);
						fos = new FileOutputStream(PostUrl+ imageName +".JPEG");
						b.compress(Bitmap.CompressFormat.JPEG, 100, fos);
						fos.close();
					} catch (Exception e) {
						e.printStackTrace();
						ToastUtils.show("图片处理失败，请重试");
						LoadingDialog.dismiss();
						right_bt.setClickable(true);
						return;
					} finally {
						if (fos != null) {
							try {
								fos.close();
							} catch (Exception ignored) {
							}
						}
					}
					file = new File(PostUrl + imageName +".JPEG");
					// Parameter names follow the list index: file0, file1 and so on. The
					// placeholder is last, so the names stay contiguous.
					params.addBodyParameter("file"+j, file);
				}
			}
			
			params.addBodyParameter("clienttoken", com.crypto.digest.Md5Util.md5(HomesteadApplication.getUserInfo().getClientKey() + st));	
			params.addBodyParameter("imeistr", DeviceUtils.getImei(this));
			params.addBodyParameter("imagetype", "0");
			params.addBodyParameter("servicecode", "10101009");
			params.addBodyParameter("timestamp", st);
			params.addBodyParameter("accountid", HomesteadApplication.getUserInfo().getAccountId() + "");

			// After a successful upload, sendPost queues the post request, then the post directory
			// holding the recompressed copies is deleted.
			ApiClient.uploadImage(params, new ResultCallback() {
				@Override
				public void onReqResult(boolean success, Object result) {
					if(success){
						imageName = result.toString(); 
						sendPost();	
						FileUtil.deleteFile(new File(HomesteadPaths.postDir));			//删除帖子文件夹
					}else{
						ToastUtils.show("发帖失败:" + result.toString());
						LoadingDialog.dismiss();
						right_bt.setClickable(true);
					}
				}
			});
		}else{
			sendPost();	
		}
	}
	/**
	 * 发帖
	 * */
	public void sendPost(){
    	// A fresh timestamp and token are made here. Every field is packed by RequestParamBuilder
    	// and sent encrypted as a single "data" parameter.
    	String st = System.currentTimeMillis() + "";
		RequestParams params = new RequestParams();
		RequestParamBuilder builder = new RequestParamBuilder();
		builder.putString("accountid", HomesteadApplication.getUserInfo().getAccountId());	
		builder.putString("clienttoken", com.crypto.digest.Md5Util.md5(HomesteadApplication.getUserInfo().getClientKey() + st));	
		builder.putString("imeistr", DeviceUtils.getImei(this));
		builder.putInt("postbarid",this.postBarID);
		builder.putString("posttitle", postTitle);
		builder.putString("postcontent",postContent);
		// This is empty when the post has no photos, because the upload branch is skipped.
		builder.putString("imgname", imageName);//图片名称
		builder.putString("addposition", "");
		builder.putInt("servicecode", 10102014);
		builder.putString("timestamp", st);
		params.addBodyParameter("data", DataEncryptor.encrypt(builder.getValues()));
		ApiClient.sendPost(params, new ResultCallback() {
			@Override
			public void onReqResult(boolean success, Object result) {
				// The button is re-enabled as soon as any response arrives.
				right_bt.setClickable(true);
				if(success){
					// The success steps wait 3000 ms, so the loading dialog stays up until they
					// run. The caller then gets RESULT_OK.
					new Handler().postDelayed(new Runnable(){
						@Override
						public void run() {
							LoadingDialog.dismiss();
							ToastUtils.show("发帖成功");
							selected.clear();
							imageName = "";
							setResult(RESULT_OK, new Intent());
							hideInput(back);
							finish();
						}
					}, 3000);
				}else{  
					// On failure the loading dialog is dismissed here, and the screen stays open
					// with its photos intact.
					imageName = "";
					LoadingDialog.dismiss();
					ToastUtils.show("发帖失败:" + result.toString());
				}
			}
		});
	}
    
	
	/**
	 *  隐藏输入法键盘
	 * */
	public void hideInput(View v){
		imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
	}

    @Override
    protected void onDestroy() {
    	super.onDestroy();
    	// Decoded images held in ImageLoader's memory cache are released when this screen is
    	// destroyed.
    	ImageLoader.getInstance().clearMemoryCache();
    }
    
    
}
