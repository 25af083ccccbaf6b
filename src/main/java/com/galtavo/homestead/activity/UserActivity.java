/*
 * Shows the signed-in user's profile and lets the user change the avatar, sex and summary. The
 * avatar chain runs through activity results: the camera (code 1) or gallery (code 2) puts a file
 * in filePath, crop writes a 250 by 250 copy to path (code 3), uploadFile sends that copy, and
 * updateHead records the returned URL; a preset avatar (code 8) goes straight to updateHead.
 * filePath and path are kept in the saved instance state so the chain survives recreation of the
 * activity between results. Sex is picked in a dialog into mSelectSexId, and save sends summary
 * and sex together only when one differs from what was loaded.
 */
package com.galtavo.homestead.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.json.util.JsonUtil;
import com.crypto.digest.Md5Util;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.galtavo.homestead.R;
import com.galtavo.homestead.app.HomesteadApplication;
import com.galtavo.homestead.beans.JsonMSG;
import com.galtavo.homestead.beans.UserInfo;
import com.galtavo.homestead.callback.ResultCallback;
import com.galtavo.homestead.camera.CameraHelper;
import com.galtavo.homestead.request.ApiClient;
import com.galtavo.homestead.request.HomesteadRequest;
import com.galtavo.homestead.util.ActivityNavigator;
import com.galtavo.homestead.util.DataEncryptor;
import com.galtavo.homestead.util.DeviceUtils;
import com.galtavo.homestead.util.HomesteadPaths;
import com.galtavo.homestead.util.KeyValueStore;
import com.galtavo.homestead.util.LoadingDialog;
import com.galtavo.homestead.util.RequestParamBuilder;
import com.galtavo.homestead.view.ToastUtils;

import java.io.File;

public class UserActivity extends BaseActivity implements OnClickListener,
		RadioGroup.OnCheckedChangeListener {
	@ViewInject(R.id.nickname)
	private TextView nickname;
	@ViewInject(R.id.summary)
	private TextView summary;
	@ViewInject(R.id.tv_sex)
	private TextView tv_sex;
	@ViewInject(R.id.head)
	ImageView head;
	/**
	 * Holds whichever dialog was shown last; every injected click handler dismisses this one, so a
	 * dialog must already have been shown when they run.
	 */
	private Dialog dialog;
	private LayoutInflater mInflater;
	final String[] mItems = { "宅男", "腐女" };// 无用
	/**
	 * Sex code loaded from the profile and kept fixed, so save can tell whether mSelectSexId
	 * changed; stays -1 when the stored sex is not 0, 1 or 2.
	 */
	private int mSingleChoiceID = -1;
	/**
	 * Sex code currently chosen and sent by save; it stays 0 until the user picks one when the
	 * stored sex is outside 0 to 2.
	 */
	int mSelectSexId;

	@ViewInject(R.id.title_name)
	private TextView title_name;
	@ViewInject(R.id.titleText_right)
	private TextView titleText_right;
	UserInfo userInfo;

	private void initView() {
		mInflater = LayoutInflater.from(this);

		userInfo = HomesteadApplication.getUserInfo();
		findViewById(R.id.back).setOnClickListener(this);
		findViewById(R.id.head_lay).setOnClickListener(this);
		findViewById(R.id.btn_nickname_lay).setOnClickListener(this);
		findViewById(R.id.btn_sex_lay).setOnClickListener(this);
		findViewById(R.id.btn_summary_lay).setOnClickListener(this);
		findViewById(R.id.titleText_right).setOnClickListener(this);
		String iconUrl = userInfo.getIconUrl();
		if (iconUrl != null && !"".equals(iconUrl)) {
			String fullImageUrl = DeviceUtils.getImageUrl(iconUrl);
			HomesteadApplication.bitmapUtils.display(head, fullImageUrl);
		}
		// Stored 0 and 1 both map to code 1, and a stored 2 maps to 2. For example, a stored 0
		// gives mSelectSexId = mSingleChoiceID = 1, so saving without touching sex counts as no
		// sex change.
		if (userInfo.getSex() == 1 || userInfo.getSex() == 0) {
			mSelectSexId = 1;
			mSingleChoiceID = 1;
			tv_sex.setText("宅男");
		} else if (userInfo.getSex() == 2) {
			mSelectSexId = 2;
			mSingleChoiceID = 2;
			tv_sex.setText("腐女");
		}

		title_name.setText("我的资料");
		titleText_right.setText("保存");

		nickname.setText(userInfo.getNickName());
		summary.setText(userInfo.getSummary());
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Restores both image paths so that a camera or crop result arriving after recreation
		// still finds its file.
		if (savedInstanceState != null) {
			filePath = savedInstanceState.getString("filePath");
			path = savedInstanceState.getString("path");
		}
		setContentView(R.layout.activity_user);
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
		// Reloads the cached profile to pick up changes, such as a nickname saved by another
		// screen; the text views are not refreshed here.
		userInfo = HomesteadApplication.getUserInfo();
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.head_lay:
			showDialog();
			break;
		case R.id.btn_nickname_lay:
			// The nickname editor opens only when getUpdateNameCount reports at least one rename.
			if (userInfo.getUpdateNameCount() >= 1) {
				ActivityNavigator.open(this, UpdateNickNameActivity.class);
			} else {
				// 点击修改昵称按钮后显示
				ToastUtils.show("尚未拥有改名卡");
			}
			break;
		case R.id.btn_sex_lay:
			selectDialog();
			break;
		case R.id.btn_summary_lay:
			// The edited summary comes back through onActivityResult under UPDATE_SUMMARY_CODE.
			startActivityForResult(new Intent(UserActivity.this,
					UpdateUserActivity.class), UPDATE_SUMMARY_CODE);
			break;
		case R.id.titleText_right:
			save();
			break;
		}
	}

	/**
	 * Preset avatar choice. Its result, request code 8, carries the icon name to updateHead with
	 * no crop or upload.
	 */
	@OnClick(R.id.select_avatar)
	public void selectAvatar(View v) {
		startActivityForResult(
				new Intent(this, SelectAvatarActivity.class), 8);
		dialog.dismiss();
	}

	@OnClick(R.id.galleryChoice)
	public void galleryChoice(View v) {
		// Gallery pick, request code 2. onActivityResult resolves the chosen image to a file path
		// and then crops it.
		Intent intent = new Intent(Intent.ACTION_PICK, null);
		intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				"image/*");
		startActivityForResult(intent, 2);

		dialog.dismiss();
	}

	@OnClick(R.id.radioConfirm)
	public void radioConfirm(View view) {
		dialog.dismiss();
		// Confirm only copies mSelectSexId, which onCheckedChanged has already set, into the
		// label.
		if (mSelectSexId == 1) {
			tv_sex.setText("宅男");
		} else if (mSelectSexId == 2) {
			tv_sex.setText("腐女");
		}

	}

	@OnClick(R.id.radioCancel)
	public void radioCancel(View view) {
		dialog.dismiss();
		// Cancel rolls mSelectSexId back to whatever the label shows, undoing radio changes made
		// in the dialog, and an unrecognised label gives 0. Closing the dialog by touching outside
		// does not run this.
		String shown = tv_sex.getText().toString();
		if ("宅男".equals(shown)) {
			mSelectSexId = 1;
		} else if ("腐女".equals(shown)) {
			mSelectSexId = 2;
		} else {
			mSelectSexId = 0;
		}
	}

	@OnClick(R.id.cancel)
	public void cancel(View view) {
		dialog.dismiss();

	}

	@OnClick(R.id.photo)
	public void photo(View v) {
		// A fresh temp path goes into filePath before the camera starts, because case 1 in
		// onActivityResult reads the photo from that field.
		filePath = HomesteadPaths.newTempImagePath();
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// 指定调用相机拍照后照片的储存路径
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(
				filePath)));
		startActivityForResult(intent, 1);
		dialog.dismiss();
	}

	private void selectDialog() {

		View inflate = mInflater.inflate(R.layout.popupwindow_sex_radiobox,
				null);
		// Injects this activity against the inflated view, so @OnClick methods whose ids exist in
		// this layout are attached to it.
		ViewUtils.inject(UserActivity.this, inflate);
		dialog = new Dialog(this, R.style.CalendarDialog);
		dialog.setContentView(inflate, new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT));
		Window window = dialog.getWindow();
		window.setWindowAnimations(R.style.pop_animation);

		window = dialog.getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		
		window.setGravity(Gravity.CENTER_VERTICAL);
		RadioGroup radioGroup = (RadioGroup) inflate
				.findViewById(R.id.radioGroup);

		RadioButton radio1 = (RadioButton) inflate
				.findViewById(R.id.male_select);
		RadioButton radio2 = (RadioButton) inflate
				.findViewById(R.id.female_selelct);

		// Pre-checks the button for the current choice; with mSelectSexId 0 neither button is
		// checked.
		if (mSelectSexId == 1) {
			radio1.setChecked(true);
		} else if (mSelectSexId == 2) {
			radio2.setChecked(true);
		}
		// The listener is attached after the pre-check, so that setChecked call does not reach
		// onCheckedChanged.
		radioGroup.setOnCheckedChangeListener(this);

		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		dialog.onWindowAttributesChanged(lp);
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
	}

	private void showDialog() {

		View inflate = mInflater.inflate(R.layout.popupwindow_photo, null);
		ViewUtils.inject(UserActivity.this, inflate);
		dialog = new Dialog(this, R.style.CalendarDialog);
		dialog.setContentView(inflate, new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT));
		Window window = dialog.getWindow();
		window.setWindowAnimations(R.style.pop_animation);
		window = dialog.getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.x = 0;
		// A y offset equal to the display height moves the photo-source dialog downward, and the
		// width is set to fill the screen.
		lp.y = getWindowManager().getDefaultDisplay().getHeight();
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		dialog.onWindowAttributesChanged(lp);
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
	}

	public static final int UPDATE_SUMMARY_CODE = 5;

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only successful results are handled, and super.onActivityResult is reached only for
		// them.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case 2:
				ContentResolver resolver = getContentResolver();
				Uri originalUri = CameraHelper.getPathFromUri(this, data);
				String[] proj = { MediaStore.Images.Media.DATA };
				// Reads the DATA column for the picked image to get a file path; an empty or
				// unreadable row ends handling without a crop.
				Cursor cursor = resolver.query(originalUri, proj, null, null,
						null);
				// If the gallery row cannot be read, nothing is cropped.
				if (cursor != null && cursor.getCount() > 0
						&& cursor.moveToFirst()) {
					filePath = cursor
							.getString(cursor
									.getColumnIndex(MediaStore.Images.Media.DATA));
					cursor.close();
				} else {
					if (cursor != null) {
						cursor.close();
					}
					break;
				}
				// A null path column also stops here. Otherwise control falls through into case 1,
				// so the gallery file is cropped the same way as a camera photo.
				if (filePath == null) {
					break;
				}
				// 不 break：选好的图片与拍照结果一样交给裁剪
			case 1:
				// filePath comes from photo() for camera results or from the gallery branch above.
				File file = new File(filePath);
				// 通知系统更新图库
				Intent intent = new Intent(
						Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
				intent.setData(Uri.fromFile(new File(filePath)));
				sendBroadcast(intent);

				crop(Uri.fromFile(file));
				break;
			case PHOTO_REQUEST_CUT:

				Bitmap photo = data.getParcelableExtra("data");
				// Both the scan broadcast and the upload use the crop output file named by path.
				Intent intent2 = new Intent(
						Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
				intent2.setData(Uri.fromFile(new File(path)));
				sendBroadcast(intent2);

				uploadFile();
				break;

			case UPDATE_SUMMARY_CODE:
				// Shows the summary returned by the editor; save later compares this text with the
				// stored summary.
				String msummary = data.getStringExtra("MSUMMARY");
				summary.setText(msummary);
				break;
			case 8:
				// Preset avatars arrive as the ICONNAME extra and are saved without an upload.
				String str = data.getStringExtra("ICONNAME");
				updateHead(str);
				break;
			}
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	private String filePath;

	// 图片剪裁
	private static final int PHOTO_REQUEST_CUT = 3;
	private String path;

	private void crop(Uri uri) {
		// Each crop gets a new output file in path, which the crop result handler and uploadFile
		// then read.
		path = HomesteadPaths.newTempImagePath();
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		// 设置裁剪
		intent.putExtra("crop", "true");

		// aspectX aspectY 是宽高的比例
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);

		// outputX outputY 是裁剪图片宽高
		intent.putExtra("outputX", 250);
		intent.putExtra("outputY", 250);
		intent.putExtra("output", Uri.fromFile(new File(path)));

		intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
		intent.putExtra("noFaceDetection", true);
		intent.putExtra("scale", true);// 设置缩放
		intent.putExtra("return-data", true);// 是否将数据保留在Bitmap中返回
		// The result returns as PHOTO_REQUEST_CUT (3), which triggers the scan broadcast and the
		// upload.
		startActivityForResult(intent, PHOTO_REQUEST_CUT);
	}

	final void updateHead(final String url) {
		// Sends the icon URL, either a preset name or the value returned by uploadFile, as an
		// encrypted request. The local path below is the request URL and hides the path field.
		HomesteadRequest instance = HomesteadRequest.getInstance(this);

		RequestParams params = new RequestParams();
		long timestamp = System.currentTimeMillis();
		KeyValueStore keyValueStore = new RequestParamBuilder();
		keyValueStore.putString("accountid", userInfo.getAccountId());
		keyValueStore.putString("clienttoken",
				Md5Util.md5(userInfo.getClientKey() + timestamp));
		keyValueStore.putString("iconurl", url);
		keyValueStore.putString("imeistr", DeviceUtils.getImei(this));
		keyValueStore.putInt("servicecode", 10101009);
		keyValueStore.putLong("timestamp", timestamp);
		params.addBodyParameter("data",
				DataEncryptor.encrypt(keyValueStore.getValues()));

		String path = "account.do?";
		path = instance.appendHostUrl(path);
		instance.post(path, params, new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				ToastUtils.show("网络请求超时");
			}

			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				JsonMSG jsonMSG = JsonUtil.fromJson(arg0.result, JsonMSG.class);
				// RES 0 means success; any other value shows ERRORMSG and leaves the avatar
				// unchanged.
				if (jsonMSG.getRES() != 0) {
					ToastUtils.show(jsonMSG.getERRORMSG());
				} else {
					String path = DeviceUtils.getImageUrl(url);
					HomesteadApplication.bitmapUtils.display(head, path);
					ToastUtils.show("修改成功");
					// Sets the icon URL on the application's cached UserInfo, so later calls to
					// getUserInfo return the new URL.
					HomesteadApplication.getUserInfo().setIconUrl(url);

				}
			}
		});
	}

	/**
	 * Uploads the cropped file as plain multipart fields without DataEncryptor. On success it
	 * hands the returned value to updateHead, so an avatar change takes two requests in that
	 * order.
	 */
	private void uploadFile() {
		HomesteadRequest instance = HomesteadRequest.getInstance(this);

		RequestParams params = new RequestParams();
		String timestamp = System.currentTimeMillis() + "";

		params.addBodyParameter("accountid", userInfo.getAccountId() + "");
		params.addBodyParameter("clienttoken",
				Md5Util.md5(userInfo.getClientKey() + timestamp));

		// Here path still means the field holding the crop output. The local path holding the
		// upload URL is declared only below, so this line has to stay above that declaration.
		params.addBodyParameter("iconurl", new File(path));

		params.addBodyParameter("imeistr", DeviceUtils.getImei(this));
		params.addBodyParameter("imagetype", "1");
		params.addBodyParameter("timestamp", timestamp);

		String path = "upload.do?";
		path = instance.appendImageUrl(path);
		instance.post(path, params, new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				ToastUtils.show("网络请求超时");
			}

			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				JsonMSG jsonMSG = JsonUtil.fromJson(arg0.result, JsonMSG.class);
				if (jsonMSG.getRES() != 0) {
					ToastUtils.show(jsonMSG.getERRORMSG());
				} else {

					// The value from getOutValue becomes the icon URL that updateHead stores.
					updateHead(jsonMSG.getOutValue());

				}
			}
		});

	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {

		// Checking a button sets mSelectSexId at once; the label changes only in radioConfirm.
		switch (checkedId) {
		case R.id.male_select:
			mSelectSexId = 1;
			break;
		case R.id.female_selelct:
			mSelectSexId = 2;
			break;
		}
	}

	public void save() {
		LoadingDialog.show();
		final String mSummary = summary.getText().toString();
		// The loading dialog is shown before validation, so each early return dismisses it.
		if (TextUtils.isEmpty(mSummary)) {
			ToastUtils.show("个性简介不能为空");
			LoadingDialog.dismiss();
			return;
		}
		// Skips the request when both fields match what was loaded, for example the same summary
		// with mSelectSexId 1 and mSingleChoiceID 1. A null stored summary never equals the text,
		// so it always counts as a change.
		if (mSummary.equals(userInfo.getSummary())
				&& (mSelectSexId == mSingleChoiceID)) {
			ToastUtils.show("未修改用户信息");
			LoadingDialog.dismiss();
			return;
		}
		RequestParams requestParams = new RequestParams();
		long timestamp = System.currentTimeMillis();
		KeyValueStore keyValueStore = new RequestParamBuilder();
		keyValueStore.putString("accountid",
				HomesteadApplication.getUserInfo().getAccountId());
		keyValueStore
				.putString(
						"clienttoken",
						Md5Util.md5(HomesteadApplication.getUserInfo()
								.getClientKey() + timestamp));
		keyValueStore.putString("summary", mSummary);
		// Sends the dialog's current choice, which can be 0 when the stored sex was outside 0 to 2
		// and nothing was picked.
		keyValueStore.putInt("sex", mSelectSexId);
		keyValueStore.putString("imeistr", DeviceUtils.getImei(this));
		keyValueStore.putInt("servicecode", 10101010);
		keyValueStore.putLong("timestamp", timestamp);
		requestParams.addBodyParameter("data",
				DataEncryptor.encrypt(keyValueStore.getValues()));

		ApiClient.updateUserInfo(requestParams, new ResultCallback() {

			@Override
			public void onReqResult(boolean success, Object result) {
				// On success the shared UserInfo takes the new summary and sex before the screen
				// finishes; on failure the result text is shown and the screen stays open.
				LoadingDialog.dismiss();
				if (success) {
					ToastUtils.show("修改成功");
					userInfo.setSummary(mSummary);
					userInfo.setSex(mSelectSexId);
					HomesteadApplication.setUserInfo(userInfo);
					finish();
				} else {
					ToastUtils.show(result.toString());
				}
			}

		});
	}
}
