/*
 * Draws a random four-character captcha picture and keeps its code for the caller to check against
 * what the user typed. One shared instance holds the last code, and each getBitmap call replaces
 * it, so a check only matches the picture drawn most recently.
 */
package com.galtavo.homestead.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.Random;

/**
 * A captcha made on the device: getBitmap draws a new random code, getCode returns the code of
 * the last picture drawn.
 */
public class CaptchaUtil {
	private static final String CHARS = "23456789ABCDEFGHJKLMNPQRSTUVWXYZabcdefghjkmnpqrstuvwxyz";
	private static final int CODE_LENGTH = 4;
	private static final int WIDTH = 120;
	private static final int HEIGHT = 48;
	private static final int LINE_COUNT = 4;

	private static CaptchaUtil instance;
	private final Random random = new Random();
	private String code = "";

	public static synchronized CaptchaUtil getInstance() {
		if (instance == null) {
			instance = new CaptchaUtil();
		}
		return instance;
	}

	public Bitmap getBitmap() {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < CODE_LENGTH; i++) {
			sb.append(CHARS.charAt(random.nextInt(CHARS.length())));
		}
		code = sb.toString();

		Bitmap bitmap = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		canvas.drawColor(Color.rgb(0xEE, 0xEE, 0xEE));
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setTextSize(HEIGHT * 0.6f);
		paint.setFakeBoldText(true);
		// step is 120 / 5 = 24, so character i starts at 12 + 24i plus up to 7 pixels of jitter.
		int step = WIDTH / (CODE_LENGTH + 1);
		for (int i = 0; i < CODE_LENGTH; i++) {
			paint.setColor(randomColor());
			// Baseline falls between 24.8 and 32.8, around 28.8.
			float y = HEIGHT * 0.65f + random.nextInt(HEIGHT / 5) - HEIGHT / 10;
			canvas.drawText(String.valueOf(code.charAt(i)), step / 2 + i * step + random.nextInt(step / 3), y, paint);
		}
		paint.setStrokeWidth(2);
		for (int i = 0; i < LINE_COUNT; i++) {
			paint.setColor(randomColor());
			canvas.drawLine(random.nextInt(WIDTH), random.nextInt(HEIGHT),
					random.nextInt(WIDTH), random.nextInt(HEIGHT), paint);
		}
		return bitmap;
	}

	public String getCode() {
		return code;
	}

	private int randomColor() {
		// Channels stay below 160, darker than the 0xEE background.
		return Color.rgb(random.nextInt(160), random.nextInt(160), random.nextInt(160));
	}
}
