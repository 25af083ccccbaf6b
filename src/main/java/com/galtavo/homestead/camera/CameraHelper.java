package com.galtavo.homestead.camera;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import com.galtavo.homestead.util.HomesteadPaths;
import com.galtavo.homestead.util.ScreenUtils;

import java.io.File;

/**
 * Camera and gallery: a capture is written to a new file under HomesteadPaths' head folder and
 * answered with request code 10002; a gallery pick is answered with request code 2.
 */
public class CameraHelper {
	private static final int REQUEST_CAMERA = 10002;
	private static final int REQUEST_GALLERY = 2;

	/**
	 * The file of the last capture started by openCamera or takePhoto.
	 */
	public static File photoFile;
	/**
	 * The file of the last capture started by startCamera.
	 */
	public static File tempFile;

	public static void openCamera(Activity activity) {
		photoFile = capture(activity);
	}

	public static void takePhoto(Activity activity) {
		openCamera(activity);
	}

	public static void startCamera(Activity activity) {
		tempFile = capture(activity);
	}

	private static File capture(Activity activity) {
		File file = new File(HomesteadPaths.newTempImagePath());
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
		activity.startActivityForResult(intent, REQUEST_CAMERA);
		return file;
	}

	/**
	 * Opens the gallery to pick one picture.
	 */
	public static void takePicture(Activity activity) {
		Intent intent = new Intent(Intent.ACTION_PICK,
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		activity.startActivityForResult(intent, REQUEST_GALLERY);
	}

	/**
	 * The content Uri of the picture a gallery pick returned.
	 */
	public static Uri getPathFromUri(Activity activity, Intent data) {
		return data.getData();
	}

	public static Uri getImageUri(Activity activity, Intent data) {
		return getPathFromUri(activity, data);
	}

	/**
	 * Makes the view a square of the given side in pixels.
	 */
	public static void setViewSize(View view, int size) {
		ViewGroup.LayoutParams params = view.getLayoutParams();
		if (params == null) {
			params = new ViewGroup.LayoutParams(size, size);
		} else {
			params.width = size;
			params.height = size;
		}
		view.setLayoutParams(params);
	}

	/**
	 * { height, width } of the screen in pixels.
	 */
	public static int[] getScreenSize(Context context) {
		DisplayMetrics metrics = ScreenUtils.initScreen(context);
		return new int[] { metrics.heightPixels, metrics.widthPixels };
	}

	public static int dip2px(Context context, float dpValue) {
		return ScreenUtils.dip2px(context, dpValue);
	}
}
