/*
 * Shows the user profile page, sends its entries to other screens, runs the daily sign-in and
 * changes the avatar. The avatar flow starts in showAvatarDialog with a choice of camera, gallery
 * or built-in icons, and the choice comes back through onActivityResult. Camera and gallery images
 * are cropped, uploaded through uploadAvatarFile and UploadCallback, and finally passed to
 * updateAvatar, while a chosen icon goes to updateAvatar directly. currentUser is reloaded on
 * every onResume and is the shared record that SignInCallback updates. A broadcast receiver is
 * registered in onCreate and unregistered in onDestroy.
 */
package com.galtavo.homestead.d;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.galtavo.receiver.AppBroadcastReceiver;
import com.galtavo.homestead.R;
import com.galtavo.homestead.activity.BrowseHistoryActivity;
import com.galtavo.homestead.activity.LoginActivity;
import com.galtavo.homestead.activity.MainActivity;
import com.galtavo.homestead.activity.MyCollectionActivity;
import com.galtavo.homestead.activity.MyPostActivity;
import com.galtavo.homestead.activity.PciActivity;
import com.galtavo.homestead.activity.SelectAvatarActivity;
import com.galtavo.homestead.activity.SessionActivity;
import com.galtavo.homestead.activity.SettingActivity;
import com.galtavo.homestead.activity.UserActivity;
import com.galtavo.homestead.app.HomesteadApplication;
import com.galtavo.homestead.base.BaseFragment;
import com.galtavo.homestead.beans.UserInfo;
import com.galtavo.homestead.camera.CameraHelper;
import com.galtavo.homestead.util.ActivityNavigator;
import com.galtavo.homestead.util.DataEncryptor;
import com.galtavo.homestead.util.DateUtils;
import com.galtavo.homestead.util.DeviceUtils;
import com.galtavo.homestead.util.HomesteadPaths;
import com.galtavo.homestead.util.KeyValueStore;
import com.galtavo.homestead.util.Logger;
import com.galtavo.homestead.util.RequestParamBuilder;
import com.galtavo.homestead.view.CircularImageView;
import com.galtavo.homestead.view.ToastUtils;

import java.io.File;

/**
 * 用户信息页
 */
public class UserFragment extends BaseFragment {

	@ViewInject(R.id.ivHead)
	CircularImageView avatarView;
	@ViewInject(R.id.myhomeUserNameTextView)
	private TextView nicknameView;
	/**
	 * Package-private so SignInCallback can change its background and whether it accepts taps.
	 */
	@ViewInject(R.id.user_signIn)
	TextView signInView;
	@ViewInject(R.id.user_new_msg)
	private ImageView badgeView;
	/**
	 * Created anew by each showAvatarDialog. The camera, gallery, icon and cancel actions dismiss
	 * it, so they rely on the dialog having been shown first.
	 */
	private Dialog avatarDialog;
	/**
	 * Set in onResume only once a user is found, and used by showAvatarDialog, which handleClick
	 * reaches only for a logged-in user.
	 */
	private LayoutInflater inflater;

	/**
	 * The image file to crop. takePhoto sets it before the camera starts; for a gallery pick,
	 * onActivityResult resolves it from the result.
	 */
	private String photoPath;
	/**
	 * Destination of the cropped image: chosen in cropImage, then read back when the crop returns
	 * and again when uploading.
	 */
	private String cropPath;

	/**
	 * Null for a guest. Package-private so SignInCallback can update points and sign date on this
	 * same object.
	 */
	UserInfo currentUser;

	@Override
	protected View createView(LayoutInflater inflater) {
		View view = inflater.inflate(R.layout.fragment_user_new, null);
		ViewUtils.inject(this, view);
		view.findViewById(R.id.user_flower).setOnClickListener(this);
		view.findViewById(R.id.user_collect).setOnClickListener(this);
		view.findViewById(R.id.ivHead).setOnClickListener(this);
		view.findViewById(R.id.user_setting).setOnClickListener(this);
		view.findViewById(R.id.user_data).setOnClickListener(this);
		view.findViewById(R.id.user_history).setOnClickListener(this);
		view.findViewById(R.id.user_buy).setOnClickListener(this);
		view.findViewById(R.id.user_msg).setOnClickListener(this);
		view.findViewById(R.id.user_wallet).setOnClickListener(this);
		signInView.setOnClickListener(this);
		return view;
	}

	/**
	 * The page fills itself in onResume instead.
	 */
	@Override
	protected void loadData() {

	}

	@Override
	protected void handleClick(View v) {
		// The avatar dialog buttons share this switch, since showAvatarDialog registers this
		// fragment on them.
		// Every entry but the wallet needs an account, so a guest is sent to login (as
		// SearchClickListener does).
		if (currentUser == null && v.getId() != R.id.user_wallet) {
			ActivityNavigator.start(getActivity(), LoginActivity.class);
			return;
		}
		switch (v.getId()) {
		case R.id.ivHead:
			showAvatarDialog();
			break;
		case R.id.user_signIn:
			signIn();
			break;
		case R.id.user_buy:
			ActivityNavigator.start(getActivity(), UserActivity.class);
			break;
		case R.id.user_collect:
			ActivityNavigator.start(getActivity(), MyCollectionActivity.class);
			break;
		case R.id.user_data:
			ActivityNavigator.start(getActivity(), MyPostActivity.class);
			break;
		case R.id.user_flower:
			ActivityNavigator.start(getActivity(), BrowseHistoryActivity.class);
			break;
		case R.id.user_history:
			ActivityNavigator.start(getActivity(), SessionActivity.class);
			break;
		case R.id.user_msg:
			ActivityNavigator.start(getActivity(), PciActivity.class);
			break;
		case R.id.user_setting:
			ActivityNavigator.start(getActivity(), SettingActivity.class);
			break;
		case R.id.user_wallet:
			ToastUtils.show("此功能暂未开放");
			break;
		case R.id.avatar_cancel:
			dismissDialog();
			break;
		case R.id.avatar_camera:
			takePhoto();
			break;
		case R.id.avatar_gallery:
			pickFromGallery();
			break;
		case R.id.avatar_select:
			chooseFromIcons();
			break;
		default:
			break;
		}
	}

	public void setBadgeVisible(boolean visible) {
		if (badgeView != null) {
			if (visible) {
				badgeView.setVisibility(View.VISIBLE);
			} else {
				badgeView.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Request code 2 brings the picked image back to onActivityResult; the dialog is dismissed
	 * after the picker has been launched.
	 */
	public void pickFromGallery() {
		Intent intent = new Intent(Intent.ACTION_PICK, null);
		intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				"image/*");
		startActivityForResult(intent, 2);
		avatarDialog.dismiss();
	}

	/**
	 * The camera writes into photoPath, so onActivityResult case 1 reads the file at the path
	 * saved here rather than anything from the result intent.
	 */
	public void takePhoto() {
		photoPath = HomesteadPaths.newTempImagePath();
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT,
				Uri.fromFile(new File(photoPath)));
		startActivityForResult(intent, 1);
		avatarDialog.dismiss();
	}

	/**
	 * Request code 8; onActivityResult reads the chosen icon name from the ICONNAME extra.
	 */
	public void chooseFromIcons() {
		Intent intent = new Intent(getActivity(), SelectAvatarActivity.class);
		startActivityForResult(intent, 8);
		avatarDialog.dismiss();
	}

	public void dismissDialog() {
		avatarDialog.dismiss();
	}

	/**
	 * Asks the system crop activity for a square 250 by 250 JPEG written to a fresh cropPath; the
	 * result returns under request code 3.
	 */
	private void cropImage(Uri uri) {

		cropPath = HomesteadPaths.newTempImagePath();

		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 250);
		intent.putExtra("outputY", 250);
		intent.putExtra("output", Uri.fromFile(new File(cropPath)));
		intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
		intent.putExtra("noFaceDetection", true); // no face detection
		intent.putExtra("scale", true);
		intent.putExtra("return-data", true);
		startActivityForResult(intent, 3);
	}

	/**
	 * 上传用户头像 1、从相册中选择 2、从相机中选择 3、从已知头像中选择
	 * */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		// These codes match the ones passed to startActivityForResult: 1 camera, 2 gallery, 3
		// crop, 8 built-in icons.
		int PICK_AVATAR_FROM_GALLERY = 2;
		int CROP_AVATAR = 3;
		/** 3、从已知头像中选择 */
		int PICK_AVATAR_FROM_ICONS = 8;

		// Cancelled or failed results are ignored entirely, including the super call at the end.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {

			// Camera results fall through into case 2. The gallery lookup is skipped because
			// requestCode is 1, and photoPath still holds the file that takePhoto chose.
			case 1:

			case 2:
				// 1、从相册中选择（使用系统剪裁）
				if (requestCode == PICK_AVATAR_FROM_GALLERY) {
					// Resolves the picked image to a file path through the DATA column. If no row
					// comes back, nothing is cropped.
					photoPath = null;
					Cursor cursor = getActivity().getContentResolver().query(
							CameraHelper.getImageUri(getActivity(), data),
							new String[] { MediaStore.Audio.Media.DATA },
							null, null, null);
					if (cursor != null) {
						if (cursor.getCount() > 0 && cursor.moveToFirst()) {
							photoPath = cursor.getString(cursor
									.getColumnIndex(MediaStore.Audio.Media.DATA));
						}
						cursor.close();
					}
					if (photoPath == null) {
						break;
					}
				}
				// 2、从相机中选择
				File file = new File(photoPath);
				// Before cropping, the media scanner is told about the file so that it shows up in
				// the device's media library.
				Intent intent = new Intent(
						Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
				intent.setData(Uri.fromFile(new File(photoPath)));
				getActivity().sendBroadcast(intent);
				this.cropImage(Uri.fromFile(file));
				break;

			case 3:
				// The crop wrote its image to cropPath, and it is that file, not the bitmap in the
				// result, that uploadAvatarFile sends.
				if (requestCode == CROP_AVATAR) {
					// 取得容器返回的剪裁结果
					Bitmap bitmap = data.getParcelableExtra("data");
					Intent intent1 = new Intent(
							Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
					intent1.setData(Uri.fromFile(new File(cropPath)));
					getActivity().sendBroadcast(intent1);

					this.uploadAvatarFile();
				}
				break;
			// 3、从已知头像中选择
			case 8:
				if (requestCode == PICK_AVATAR_FROM_ICONS) {
					// A built-in icon needs no upload, so its name goes straight into the avatar
					// update request.
					updateAvatar(data.getStringExtra("ICONNAME"));
				}
				break;
			default:
				break;
			}
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	/**
	 * 上传头像文件到服务器
	 */
	private void uploadAvatarFile() {
		// Unlike the other requests, these fields are sent as plain multipart parameters together
		// with the image file, not as one encrypted data field. Any exception is only logged.
		try {
			RequestParams params = new RequestParams();
			String tm = System.currentTimeMillis() + "";

			params.addBodyParameter("accountid", currentUser.getAccountId()
					+ "");
			params.addBodyParameter("clienttoken",
					com.crypto.digest.Md5Util.md5(currentUser.getClientKey() + tm));
			File file = new File(cropPath);
			params.addBodyParameter("iconurl", file);
			params.addBodyParameter("imeistr", DeviceUtils.getImei(getActivity()));
			params.addBodyParameter("imagetype", "1");
			params.addBodyParameter("timestamp", tm);

			session.post(session.appendImageUrl("upload.do?"),
					params, new UploadCallback(this));

		} catch (Exception e) {
			Logger.logError("UserFragment", "----------------uploadFile-------------" + e.toString());
		}
	}

	/**
	 * 修改用户头像
	 * 
	 * @param iconurl
	 */
	void updateAvatar(final String iconurl) {

		// Called with the server's value after an upload, or with an icon name from
		// onActivityResult; the same iconurl is also handed to AvatarUploadCallback.
		try {
			RequestParams params = new RequestParams();
			long tm = System.currentTimeMillis();
			KeyValueStore store = new RequestParamBuilder();
			store.putString("accountid", currentUser.getAccountId());
			store.putString("clienttoken",
					com.crypto.digest.Md5Util.md5(currentUser.getClientKey() + tm + ""));
			store.putString("iconurl", iconurl);
			store.putString("imeistr", DeviceUtils.getImei(getActivity()));
			store.putInt("servicecode", 10101009);
			store.putLong("timestamp", tm);

			String data = DataEncryptor.encrypt(store.getValues());
			params.addBodyParameter("data", data);
			/** 发送头像修改请求 **/
			session.post(session.appendHostUrl("account.do?"), params,new AvatarUploadCallback(
					this,iconurl));

		} catch (Exception e) {
			Logger.logError("UserFragment", "----------------updateHead-------------"+ e.toString());
		}
	}

	/**
	 * Registered in onCreate and unregistered in onDestroy, so it receives the app's broadcast
	 * action for the fragment's whole lifetime.
	 */
	AppBroadcastReceiver userReceiver = new UserReceiver(this);

	private void registerReceiver() {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.galtavo.homestead.BROADCAST_ACTION");
		context.registerReceiver(userReceiver, intentFilter);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		registerReceiver();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		context.unregisterReceiver(userReceiver);
	}

	@Override
	public void onResume() {
		super.onResume();

		// The new-message badge follows MainActivity.flag on every resume.
		setBadgeVisible(MainActivity.flag);
		// Reloaded on every resume, so user changes saved elsewhere show when the page returns.
		currentUser = HomesteadApplication.getUserInfo();
		// A guest's page keeps the layout's defaults.
		if (currentUser == null)
			return;

		String avatarUrl = currentUser.getIconUrl();
		// A missing or empty icon URL leaves the current avatar image in place.
		if (avatarUrl != null
				&& !"".equals(avatarUrl)) {
			String url = DeviceUtils.getImageUrl(avatarUrl);
			HomesteadApplication.bitmapUtils.display(avatarView, url);
		}

		inflater = LayoutInflater.from(getActivity());

		nicknameView.setText(currentUser.getNickName());

		Drawable drawable = null;
		// Sex 0 or 1 gets the male icon and 2 the female icon; any other value gets none, and the
		// null drawable then clears the icon.
		if (currentUser.getSex() == 1
				|| currentUser.getSex() == 0) {
			drawable = getResources().getDrawable(
					R.drawable.ic_sex_male);
		} else if (currentUser.getSex() == 2) {
			drawable = getResources().getDrawable(
					R.drawable.ic_sex_female);
		}

		// setCompoundDrawables draws with the drawable's own bounds, so they are set to its
		// natural size first.
		if (drawable != null) {
			drawable.setBounds(0, 0, drawable.getMinimumWidth(),
					drawable.getMinimumHeight()); // 设置边界
		}
		nicknameView.setCompoundDrawables(null, null, drawable, null);

		String date = DateUtils.formatDate("yyyy-MM-dd",
				System.currentTimeMillis());
		// signDate is stored in seconds, so it is scaled to milliseconds first; for example, 12345
		// becomes 12345000. A match with today's yyyy-MM-dd means the user has already signed in,
		// so the button shows the signed state and ignores taps.
		if (DateUtils.formatDate("yyyy-MM-dd", currentUser.getSignDate() * 1000L)
				.equals(date)) {
			signInView.setBackgroundResource(R.drawable.user_signin_s);
			signInView.setClickable(false);
		} else {
			signInView.setBackgroundResource(R.drawable.user_signin_n);
			signInView.setClickable(true);
		}
	}

	/**
	 * 用户每日签到
	 * 
	 * @return void
	 */
	private void signIn() {
		try {
			// Taps are blocked while the request is pending; SignInCallback, or the catch below,
			// re-enables the button on failure.
			signInView.setClickable(false);
			long tm = System.currentTimeMillis();
			RequestParams params = new RequestParams();
			KeyValueStore store = new RequestParamBuilder();
			store.putString("accountid", currentUser.getAccountId());
			store.putString("clienttoken",
					com.crypto.digest.Md5Util.md5(currentUser.getClientKey() + tm + ""));
			store.putString("imeistr", DeviceUtils.getImei(getActivity()));
			store.putInt("servicecode", 10101013);
			store.putLong("timestamp", tm);

			String data = DataEncryptor.encrypt(store.getValues());
			params.addBodyParameter("data", data);
			// tm is handed to the callback so that the stored sign date is the same instant as the
			// request timestamp.
			session.post(session.appendHostUrl("account.do?"), params, new SignInCallback(this, tm));
		} catch (Exception e) {
			Logger.logError("UserFragment", "----------------appSign--------------:" + e.toString());
			signInView.setClickable(true);
		}
	}

	/**
	 * Builds a new dialog each time, and its four buttons send their clicks to handleClick.
	 */
	private void showAvatarDialog() {

		View dialog = inflater.inflate(R.layout.dialog_select_avatar, null);
		ViewUtils.inject(getActivity(), dialog);
		int theme = R.style.avatarDialogStyle;

		avatarDialog = new Dialog(getActivity(), theme);

		ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);

		avatarDialog.setContentView(dialog, lp);

		dialog.findViewById(R.id.avatar_camera).setOnClickListener(this);
		dialog.findViewById(R.id.avatar_gallery).setOnClickListener(this);
		dialog.findViewById(R.id.avatar_select).setOnClickListener(this);
		dialog.findViewById(R.id.avatar_cancel).setOnClickListener(this);

		Window window = avatarDialog.getWindow();
		window.setWindowAnimations(R.style.dialogWindowAnim);
		WindowManager.LayoutParams layoutParams = window.getAttributes();
		layoutParams.x = 0;

		int screenHeight = getActivity().getWindowManager().getDefaultDisplay()
				.getHeight();
		layoutParams.y = screenHeight;
		layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
		layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
		avatarDialog.onWindowAttributesChanged(layoutParams);
		avatarDialog.setCanceledOnTouchOutside(true);
		avatarDialog.show();
	}
}
