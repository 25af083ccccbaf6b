/*
 * Draws the image through ImageView first, then a half-transparent black circle with a white
 * right-pointing triangle on top, both centred on the view.
 */
package com.galtavo.homestead.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * A video preview: the image with a round play mark drawn over its centre.
 */
public class VideoImageView extends ImageView {
	private Paint paint;
	private Path triangle;

	public VideoImageView(Context context) {
		super(context);
		initView();
	}

	public VideoImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	private void initView() {
		// The paint and path are created once here, so onDraw creates no objects.
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setStyle(Paint.Style.FILL);
		triangle = new Path();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float cx = getWidth() / 2f;
		float cy = getHeight() / 2f;
		// Example: a 200x120 view gives a radius of 30 around (100,60). The triangle then spans y
		// 45 to 75 and x 91 to 115.
		float radius = Math.min(getWidth(), getHeight()) / 4f;
		// A view with no size draws only the image.
		if (radius <= 0) {
			return;
		}
		paint.setColor(Color.argb(0x80, 0, 0, 0));
		canvas.drawCircle(cx, cy, radius, paint);
		float side = radius * 0.5f;
		// The path is reused between draws, so it is cleared before it is rebuilt.
		triangle.reset();
		triangle.moveTo(cx - side * 0.6f, cy - side);
		triangle.lineTo(cx - side * 0.6f, cy + side);
		triangle.lineTo(cx + side, cy);
		triangle.close();
		paint.setColor(Color.WHITE);
		canvas.drawPath(triangle, paint);
	}
}
