package com.galtavo.homestead.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.galtavo.homestead.R;

/**
 * Water filled to progress percent of the height, drawn as two moving sine waves (the front one
 * in above_wave_color, the back one in blow_wave_color). WaveAnimationRunnable moves them every
 * 16 ms while the view is attached.
 */
public class WaveView extends View {
	// Sorted ascending, as obtainStyledAttributes needs.
	private static final int[] ATTRS = { R.attr.above_wave_color, R.attr.blow_wave_color,
			R.attr.progress };

	/**
	 * The water line in pixels from the top.
	 */
	int waveOffset;
	/**
	 * Fill level from 0 to 100.
	 */
	int progress;
	private Paint abovePaint;
	private Paint blowPaint;
	private Path abovePath = new Path();
	private Path blowPath = new Path();
	private float phase;
	private WaveAnimationRunnable animationRunnable;

	public WaveView(Context context) {
		this(context, null);
	}

	public WaveView(Context context, AttributeSet attrs) {
		this(context, attrs, R.attr.waveViewStyle);
	}

	public WaveView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		int waveColor = context.getResources().getColor(R.color.loading_wave);
		TypedArray a = context.obtainStyledAttributes(attrs, ATTRS, defStyle, 0);
		int aboveColor = a.getColor(0, waveColor);
		int blowColor = a.getColor(1, Color.argb(0x80, Color.red(waveColor),
				Color.green(waveColor), Color.blue(waveColor)));
		progress = a.getInt(2, 50);
		a.recycle();
		abovePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		abovePaint.setStyle(Paint.Style.FILL);
		abovePaint.setColor(aboveColor);
		blowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		blowPaint.setStyle(Paint.Style.FILL);
		blowPaint.setColor(blowColor);
	}

	/**
	 * Advances the waves and rebuilds their outlines at waveOffset.
	 */
	void updateWave() {
		int width = getWidth();
		int height = getHeight();
		float amplitude = height / 20f;
		phase += 0.15f;
		abovePath.reset();
		blowPath.reset();
		abovePath.moveTo(0, height);
		blowPath.moveTo(0, height);
		for (int x = 0; x <= width; x += 4) {
			double angle = 2 * Math.PI * x / Math.max(width, 1);
			abovePath.lineTo(x, waveOffset + amplitude * (float) Math.sin(angle + phase));
			blowPath.lineTo(x, waveOffset + amplitude * (float) Math.sin(angle + phase + Math.PI / 2));
		}
		abovePath.lineTo(width, height);
		blowPath.lineTo(width, height);
		abovePath.close();
		blowPath.close();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		synchronized (this) {
			canvas.drawPath(blowPath, blowPaint);
			canvas.drawPath(abovePath, abovePaint);
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		animationRunnable = new WaveAnimationRunnable(this);
		post(animationRunnable);
	}

	@Override
	protected void onDetachedFromWindow() {
		removeCallbacks(animationRunnable);
		super.onDetachedFromWindow();
	}
}
