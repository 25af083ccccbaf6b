package com.galtavo.homestead.util;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Screen size and unit conversion from the context's display metrics.
 */
public class ScreenUtils {

	public static DisplayMetrics initScreen(Context context) {
		return context.getResources().getDisplayMetrics();
	}

	public static float getDensity(Context context) {
		return initScreen(context).density;
	}

	public static int getScreenWidth(Context context) {
		return initScreen(context).widthPixels;
	}

	/**
	 * Rounded to the nearest pixel.
	 */
	public static int dip2px(Context context, float dpValue) {
		return (int) (dpValue * getDensity(context) + 0.5f);
	}

	public static int sp2px(Context context, float spValue) {
		return (int) (spValue * initScreen(context).scaledDensity + 0.5f);
	}
}
