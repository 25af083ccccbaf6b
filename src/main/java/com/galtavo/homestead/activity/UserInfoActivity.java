/*
 * Lets the user view their profile and change their avatar. Tapping the avatar opens a dialog with
 * camera, gallery, preset-avatar and cancel choices. A camera or gallery image is announced to the
 * media scanner and sent to the system crop activity. Its 250x250 JPEG output is uploaded by
 * uploadFile, and the file name the server returns is then posted by updateHead as the new icon,
 * while a preset avatar goes straight to updateHead. The fields filePath and path carry the crop
 * source and crop target between these asynchronous steps and are kept across recreation.
 */
package com.galtavo.homestead.activity;

import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.crypto.digest.Md5Util;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.galtavo.homestead.R;
import com.galtavo.homestead.app.HomesteadApplication;
import com.galtavo.homestead.beans.UserInfo;
import com.galtavo.homestead.callback.ResultCallback;
import com.galtavo.homestead.request.ApiClient;
import com.galtavo.homestead.util.ActivityNavigator;
import com.galtavo.homestead.util.DataEncryptor;
import com.galtavo.homestead.util.DeviceUtils;
import com.galtavo.homestead.util.HomesteadPaths;
import com.galtavo.homestead.util.KeyValueStore;
import com.galtavo.homestead.util.RequestParamBuilder;
import com.galtavo.homestead.view.CircularImageView;
import com.galtavo.homestead.view.ToastUtils;

import java.io.File;

public class UserInfoActivity extends BaseActivity {
	private Dialog dialog;
	@ViewInject(R.id.head)
	CircularImageView head;
	/**
	 * Crop source: either the camera output file set in photo or the path looked up for a gallery
	 * pick.
	 */
	private String filePath;
	/**
	 * Crop target, set anew by each crop call and later uploaded by uploadFile.
	 */
	private String path;
	@ViewInject(R.id.textView)
	private TextView nicheng;
	/**
	 * Request code of the crop activity; onActivityResult matches it as the literal 3, next to 1
	 * for the camera, 2 for the gallery and 8 for the preset-avatar screen.
	 */
	private static final int PHOTO_REQUEST_CUT = 3;
	@ViewInject(R.id.userName)
	private TextView userName;
	@ViewInject(R.id.nicheng)
	private TextView summary;
	@ViewInject(R.id.nickname)
	private TextView nickname;
	@ViewInject(R.id.layoutNickName)
	private TextView update;
	/**
	 * Taken from HomesteadApplication in onResume, and in onCreate after recreation; both request
	 * methods read the account id and client key from it.
	 */
	private UserInfo userInfo;

	/**
	 * Starts the system crop action on uri with a square 1:1 box scaled to 250x250, asking it to
	 * write a JPEG to a fresh temp path and also return the bitmap; the result arrives with
	 * request code 3.
	 */
	private void crop(Uri uri) {
		path = HomesteadPaths.newTempImagePath();
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		// aspectX aspectY 是宽高的比例
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		// outputX outputY 是裁剪图片宽高
		intent.putExtra("outputX", 250);
		intent.putExtra("outputY", 250);
		intent.putExtra("output", Uri.fromFile(new File(path)));
		intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
		intent.putExtra("noFaceDetection", true); // no face detection
		// 设置为true直接返回bitmap格式
		intent.putExtra("scale", true);
		intent.putExtra("return-data", true);
		startActivityForResult(intent, PHOTO_REQUEST_CUT);
	}

	private LayoutInflater mInflater;

	/**
	 * Fills the nickname label from the user_info_update format string rendered as HTML. The
	 * current avatar loads only when the stored icon URL is non-null and non-empty. It reads
	 * HomesteadApplication.getUserInfo directly, so that must be set before onCreate.
	 */
	private void initView() {
		String update = getResources().getString(R.string.user_info_update);
		String nichengString = String.format(update, "昵称");
		nicheng.setText(Html.fromHtml(nichengString));
		mInflater = LayoutInflater.from(this);
		// 头像
		String imageUrl2 = HomesteadApplication.getUserInfo().getIconUrl();
		if (imageUrl2 != null && !"".equals(imageUrl2)) {
			String headUrl = DeviceUtils.getImageUrl(imageUrl2);
			HomesteadApplication.bitmapUtils.display(head, headUrl);
		}

		findViewById(R.id.head).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						showDialog();
					}
				});
	}

	final void showDialog() {
		View view = mInflater.inflate(R.layout.select_head, null);
		ViewUtils.inject(this, view);

		dialog = new Dialog(this, R.style.dialog_UserSelectHead);// 创建Dialog并设置样式主题

		dialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		Window window = dialog.getWindow();
		window.setWindowAnimations(R.style.dialog_anim);
		WindowManager.LayoutParams params = window.getAttributes();
		params.x = 0;
		params.y = getWindowManager().getDefaultDisplay().getHeight();
		params.width = ViewGroup.LayoutParams.MATCH_PARENT;
		params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		dialog.onWindowAttributesChanged(params);
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
	}

	/**
	 * Posts fileName as the account's new icon, with every field packed into one encrypted data
	 * parameter. The client token is the MD5 of the client key followed by the same millisecond
	 * timestamp sent in the request: key "k" with timestamp 1000 gives md5("k1000"). On success
	 * the avatar view and the shared user info both switch to the new name; otherwise the result
	 * text is shown.
	 */
	final void updateHead(final String fileName) {
		RequestParams params = new RequestParams();
		long timestamp = System.currentTimeMillis();
		KeyValueStore store = new RequestParamBuilder();
		store.putString("accountid", userInfo.getAccountId());
		store.putString("clienttoken",
				Md5Util.md5(userInfo.getClientKey() + timestamp + ""));
		store.putString("iconurl", fileName);
		store.putString("imeistr", DeviceUtils.getImei(getApplicationContext()));
		store.putInt("servicecode", 10101009);
		store.putLong("timestamp", timestamp);
		params.addBodyParameter("data", DataEncryptor.encrypt(store.getValues()));
		ApiClient.updateHead(params, new ResultCallback() {

			@Override
			public void onReqResult(boolean result, Object resultObject) {
				if (result) {
					String imageUrl = DeviceUtils.getImageUrl(fileName);
					HomesteadApplication.bitmapUtils.display(head, imageUrl);
					ToastUtils.show("修改成功");
					HomesteadApplication.getUserInfo().setIconUrl(fileName);
				} else {
					ToastUtils.show(resultObject.toString());
				}
			}
		});

	}

	/**
	 * Sends the cropped file at path as a multipart upload with plain parameters, not the
	 * encrypted data field, using updateHead's token scheme with the timestamp as a string. A
	 * successful result's text is taken as the stored file name and passed to updateHead, so a new
	 * avatar takes two requests in that order.
	 */
	private void uploadFile() {
		RequestParams params = new RequestParams();
		String timestamp = System.currentTimeMillis() + "";
		params.addBodyParameter("accountid", userInfo.getAccountId() + "");
		params.addBodyParameter("clienttoken", Md5Util.md5(userInfo.getClientKey() + timestamp + ""));
		params.addBodyParameter("iconurl", new File(path));
		params.addBodyParameter("imeistr", DeviceUtils.getImei(this));
		params.addBodyParameter("imagetype", "1");
		params.addBodyParameter("timestamp", timestamp);
		ApiClient.uploadImage(params, new ResultCallback() {

			@Override
			public void onReqResult(boolean result, Object resultObject) {
				if (result) {
					String fileName = resultObject.toString();
					updateHead(fileName);
				} else {
					ToastUtils.show(resultObject.toString());
				}
			}
		});
	}

	@OnClick(R.id.back)
	public void back(View v) {
		this.finish();
	}

	@OnClick(R.id.cancel)
	public void cancel(View v) {
		dialog.dismiss();
	}

	@OnClick(R.id.gallery)
	public void galleryChoice(View v) {
		Intent intent = new Intent(Intent.ACTION_PICK, null);
		intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				"image/*");
		startActivityForResult(intent, 2);
		dialog.dismiss();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			// The preset-avatar screen returns the chosen icon name under ICONNAME, so this path
			// needs no upload.
			case 8:
				updateHead(data.getStringExtra("ICONNAME"));
				break;
			case 3: {
				Bitmap photo = data.getParcelableExtra("data");
				// 通知媒体库并上传
				Intent intent = new Intent(
						Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
				// 源文件
				intent.setData(Uri.fromFile(new File(path)));
				// 发送广播
				sendBroadcast(intent);
				uploadFile();
				break;
			}
			case 2: { // 选择相册操作
				// 取得图片的绝对路径，然后继续按拍照的方式裁剪
				Uri uuri = data.getData();
				String[] projs = { MediaStore.Images.Media.DATA };
				ContentResolver resolver = getContentResolver();
				filePath = null;
				Cursor cursor = resolver.query(uuri, projs, null, null,
						null);
				if (cursor != null) {
					int count = cursor.getCount();
					if (count > 0 && cursor.moveToFirst()) {
						int index = cursor
								.getColumnIndex(MediaStore.Images.Media.DATA);
						// If the query returns no row, filePath stays null and no crop
						// follows.
						filePath = cursor.getString(index);
					}
					cursor.close();
				}
				// The missing break below is what carries a found gallery path into case 1.
				if (filePath == null) {
					break;
				}
			}
			// Here filePath is the camera output or the gallery path from case 2; it is announced
			// to the media scanner and then cropped into a new file at path.
			case 1: { // 拍照的操作
				File img = new File(filePath);
				Intent intent = new Intent(
						Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);

				// 源文件
				intent.setData(Uri.fromFile(new File(filePath)));
				// 发送广播
				sendBroadcast(intent);
				Uri uri = Uri.fromFile(img);
				// 裁剪图片
				crop(uri);
				break;
			}
			default:
				break;
			}
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Restores both paths so a camera or crop result delivered after the activity is recreated
		// still finds its files.
		if (savedInstanceState != null) {
			filePath = savedInstanceState.getString("filePath");
			path = savedInstanceState.getString("path");
			userInfo = HomesteadApplication.getUserInfo();
		}
		setContentView(R.layout.activity_user_info);
		ViewUtils.inject(this);
		initView();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("filePath", filePath);
		outState.putString("path", path);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Re-read on every resume so changes to the shared user info made while this screen was
		// hidden show on return.
		userInfo = HomesteadApplication.getUserInfo();
		userName.setText(userInfo.getAccountName());
		nickname.setText(userInfo.getNickName());
		summary.setText(userInfo.getSummary()+"");
		// The button gets the yellow background only while getUpdateNameCount is at least 1, the
		// same test updateNickName uses; the text color is identical in both branches.
		if (userInfo.getUpdateNameCount() >= 1) {
			update.setTextColor(getResources().getColorStateList(R.drawable.nickname_text_color));
			update.setBackgroundResource(R.drawable.shape_yellow);
		} else {
			update.setTextColor(getResources().getColorStateList(R.drawable.nickname_text_color));
			update.setBackgroundResource(R.drawable.header_bar_btn_normal);
		}
	}

	@OnClick(R.id.photo)
	public void photo(View v) {
		// The camera writes its full image to this new temp file, which onActivityResult case 1
		// then crops.
		filePath = HomesteadPaths.newTempImagePath();
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(filePath)));
		startActivityForResult(intent, 1);
		dialog.dismiss();
	}

	@OnClick(R.id.select)
	public void selectAvatar(View v) {
		Intent intent = new Intent(this, SelectAvatarActivity.class);
		this.startActivityForResult(intent, 8);
		dialog.dismiss();
	}

	@OnClick(R.id.layoutEmail)
	public void startJump(View v) {
		ActivityNavigator.start(UserInfoActivity.this,
				UpdateuserInfoActivity.class);

	}

	@OnClick(R.id.layoutNickName)
	public void updateNickName(View v) {
		// Below a count of 1 the tap does nothing.
		if (userInfo.getUpdateNameCount() >= 1) {
			ActivityNavigator.start(UserInfoActivity.this,
					UpdateNickNameActivity.class);
		}

	}
}
