/*
 * Replaces every face code found in a string with an inline image of the matching drawable, scaled
 * to 0.67 of its size. Both public methods first call loadFaceResources, which rebuilds the shared
 * static tables from the face_list string array and from drawables named by index, so faceCodes[j]
 * and faceResIds[j] pair by position. buildFaceText puts spans on a new SpannableString of its
 * input. applyFaces searches one string but puts the spans on a copy of a given SpannableString.
 */
package com.galtavo.homestead.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;

import com.galtavo.homestead.R;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 此方法将会返回一个解析完表情符号后的SpannableString
 * 
 */
public class FaceSpanUtils {
	public static int[] faceResIds;
	public static String[] faceCodes;
	public static List<Map<String, Integer>> faceMaps;

	public static SpannableString buildFaceText(Context context, String str) {
		if (str != null) {
			int i = str.length();

			loadFaceResources(context);
			SpannableString sb = new SpannableString(str);
			for (int j = 0; j < faceCodes.length; j++) {
				int start = 0;
				// Each search resumes at the end of the previous match, so matches of one code
				// never overlap; a null input string makes the method return null.
				while ((start = str.indexOf(faceCodes[j], start)) != -1) {
					int end = start + faceCodes[j].length();

					Bitmap mBitmap = BitmapFactory.decodeResource(
							context.getResources(), faceResIds[j]);
					Matrix matrix = new Matrix();
					matrix.postScale((float) 0.67, (float) 0.67);
					mBitmap = Bitmap.createBitmap(mBitmap, 0, 0,
							mBitmap.getWidth(), mBitmap.getHeight(), matrix,
							true);
					ImageSpan span = new ImageSpan(context, mBitmap);
					sb.setSpan(span, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

					start = end;
				}
			}
			return sb;
		}
		return null;
	}

	public static SpannableString applyFaces(Context context, String content, SpannableString sp) {
		if (content != null) {

			loadFaceResources(context);
			// The indices come from content but are applied to the copy of sp, so the two texts
			// must line up character for character.
			SpannableString sb = new SpannableString(sp);
			for (int j = 0; j < faceCodes.length; j++) {
				int start = 0;
				while ((start = content.indexOf(faceCodes[j], start)) != -1) {
					int end = start + faceCodes[j].length();

					Bitmap mBitmap = BitmapFactory.decodeResource(
							context.getResources(), faceResIds[j]);
					Matrix matrix = new Matrix();
					matrix.postScale((float) 0.67, (float) 0.67);
					mBitmap = Bitmap.createBitmap(mBitmap, 0, 0,
							mBitmap.getWidth(), mBitmap.getHeight(), matrix,
							true);
					ImageSpan span = new ImageSpan(context, mBitmap);
					sb.setSpan(span, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

					start = end;
				}
			}
			return sb;
		}
		return null;
	}

	private static void loadFaceResources(Context context) {
		faceMaps = new ArrayList<Map<String, Integer>>();
		faceResIds = new int[86];
		faceCodes = context.getResources().getStringArray(R.array.face_list);

		// Drawable names are zero-padded to three digits, e.g. i=7 reads face007 and i=42 reads
		// face042; a failed lookup is printed and leaves the id at 0. face_list must hold at least
		// 86 strings, since faceCodes[i] is read for each i.
		for (int i = 0; i < 86; i++) {
			try {
				if (i < 10) {
					Field resId = R.drawable.class.getDeclaredField("face00"
							+ i);
					faceResIds[i] = Integer.parseInt(resId.get(null).toString());
				} else if (i < 100) {
					Field resId = R.drawable.class.getDeclaredField("face0" + i);
					faceResIds[i] = Integer.parseInt(resId.get(null).toString());
				} else {
					Field resId = R.drawable.class.getDeclaredField("face" + i);
					faceResIds[i] = Integer.parseInt(resId.get(null).toString());
				}
			} catch (NumberFormatException e) {
				e.printStackTrace();
			} catch (SecurityException e) {
				e.printStackTrace();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (NoSuchFieldException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
			Map<String, Integer> map = new HashMap<String, Integer>();
			map.put(faceCodes[i], faceResIds[i]);
			faceMaps.add(map);
		}
	}
}
