/*
 * ImageView that draws its drawable cropped to a circle inside an optional border ring. Each
 * onDraw turns the drawable into a bitmap, center-crops it to a square of the canvas's smaller
 * side, and fills a circle through a BitmapShader drawn over a larger border circle. initView
 * reads the border width, border colour and shadow flag from style attributes. onDraw records
 * viewSize, which measuring uses for unspecified specs, so viewSize is 0 until the first draw.
 */
package com.galtavo.homestead.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.ThumbnailUtils;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.galtavo.homestead.R;

/**
 * 圆形头像
 */
public class CircularImageView extends ImageView {

	/**
	 * Border width in dp, converted to pixels in initView.
	 */
	private static final int DEFAULT_BORDER_WIDTH = 4;
	private final Paint imagePaint;
	private final Paint borderPaint;
	private int borderWidth;
	private Bitmap bitmap;
	private int viewSize;

	public CircularImageView(final Context context) {
		this(context, null);
	}

	public CircularImageView(final Context context, final AttributeSet attrs) {
		this(context, attrs, R.attr.circularImageViewStyle);
	}

	public CircularImageView(final Context context, final AttributeSet attrs,
			final int defStyle) {
		super(context, attrs, defStyle);
		imagePaint = new Paint();
		imagePaint.setAntiAlias(true);
		borderPaint = new Paint();
		borderPaint.setAntiAlias(true);
		initView(context, attrs, defStyle);
	}

	public CircularImageView(Context context, AttributeSet attrs,
			int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr);
		imagePaint = new Paint();
		imagePaint.setAntiAlias(true);
		borderPaint = new Paint();
		borderPaint.setAntiAlias(true);
		initView(context, attrs, defStyleAttr);
	}

	/**
	 * EXACTLY and AT_MOST both take the offered size; only UNSPECIFIED falls back to viewSize.
	 */
	private int measureWidth(int measureSpec) {
		int mode = MeasureSpec.getMode(measureSpec);
		int size = MeasureSpec.getSize(measureSpec);
		if (mode == MeasureSpec.EXACTLY || mode == MeasureSpec.AT_MOST) {
			return size;
		}
		return viewSize;
	}

	private int measureHeight(int measureSpec) {
		int mode = MeasureSpec.getMode(measureSpec);
		int size = MeasureSpec.getSize(measureSpec);
		if (mode != MeasureSpec.EXACTLY && mode != MeasureSpec.AT_MOST) {
			size = viewSize;
		}
		// Height gets 2 extra pixels: an EXACTLY spec of 100 measures as 100 wide by 102 high.
		return size + 2 * 1;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = measureWidth(widthMeasureSpec);
		int height = measureHeight(heightMeasureSpec);

		setMeasuredDimension(width, height);
	}

	/**
	 * A BitmapDrawable supplies its bitmap directly; any other drawable is rendered at its
	 * intrinsic size onto a new ARGB_8888 bitmap. A drawable without a positive intrinsic width
	 * and height yields null, and nothing is drawn.
	 */
	private Bitmap drawableToBitmap(Drawable drawable) {
		Bitmap bitmap = null;
		if (drawable != null) {
			if (drawable instanceof BitmapDrawable) {
				BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
				bitmap = bitmapDrawable.getBitmap();
			} else {
				int intrinsicWidth = drawable.getIntrinsicWidth();
				int intrinsicHeight = drawable.getIntrinsicHeight();
				if (intrinsicWidth > 0 && intrinsicHeight > 0) {
					try {
						Bitmap created = Bitmap.createBitmap(intrinsicWidth,
								intrinsicHeight, Bitmap.Config.ARGB_8888);
						Canvas canvas = new Canvas(created);
						drawable.setBounds(0, 0, canvas.getWidth(),
								canvas.getHeight());
						drawable.draw(canvas);
						bitmap = created;
					} catch (OutOfMemoryError e) {
						Log.e(getClass().toString(),
								"Encountered OutOfMemoryError while generating bitmap!");
					}
				}
			}
		}
		return bitmap;
	}

	@Override
	public void onDraw(Canvas canvas) {
		bitmap = drawableToBitmap(getDrawable());
		if (bitmap == null) {
			return;
		}

		// The smaller canvas side sets the square the image is fitted into.
		viewSize = canvas.getWidth();
		if (viewSize > canvas.getHeight()) {
			viewSize = canvas.getHeight();
		}
		// extractThumbnail center-crops the bitmap to a viewSize square, and the outer call scales
		// the result to that same size.
		Bitmap scaledBitmap = Bitmap.createScaledBitmap(
				ThumbnailUtils.extractThumbnail(bitmap, viewSize, viewSize),
				viewSize, viewSize, false);
		BitmapShader bitmapShader = new BitmapShader(scaledBitmap,
				Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
		imagePaint.setShader(bitmapShader);

		// Example: viewSize 100 and borderWidth 8 give circleCenter 42 and a center at (50, 50),
		// with a border radius of 46 and an image radius of 38.
		int circleCenter = (viewSize - (borderWidth * 2)) / 2;

		canvas.drawCircle(circleCenter + borderWidth, circleCenter
				+ borderWidth, ((circleCenter + borderWidth) - 4.0f),
				borderPaint);
		canvas.drawCircle(circleCenter + borderWidth, circleCenter
				+ borderWidth, circleCenter - 4.0f, imagePaint);
	}

	/**
	 * The width of the colored border.
	 * 
	 * @param borderWidth
	 *            the width in pixels.
	 */
	public void setBorderWidth(int borderWidth) {
		this.borderWidth = borderWidth;
		// requestLayout is called because the border width can change the layout, and invalidate
		// redraws the view.
		this.requestLayout();
		this.invalidate();
	}

	/**
	 * Set the Border Color.
	 * 
	 * @param borderColor
	 *            the color
	 */
	public void setBorderColor(int borderColor) {

		if (borderPaint != null) {
			borderPaint.setColor(borderColor);
		}

		this.invalidate();
	}

	/**
	 * Add a shadow.
	 */
	public void enableShadow() {
		// Uses a software layer so the shadow set on borderPaint is drawn.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			this.setLayerType(View.LAYER_TYPE_SOFTWARE, borderPaint);
		}
		borderPaint.setShadowLayer(4.0f, 0.0f, 2.0f, Color.BLACK);
	}

	/**
	 * Shared among the constructors.
	 */
	private void initView(final Context context, final AttributeSet attrs,
			final int defStyle) {
		// Load attributes
		final TypedArray a = context.obtainStyledAttributes(attrs,
				R.styleable.CircularImageView, defStyle, 0);

		// Attribute indices 0 to 3 follow the order of the CircularImageView styleable; index 0
		// turns the border on and defaults to true.
		final boolean addBorder = a.getBoolean(0, true);

		if (addBorder) {
			// Rounded to the nearest pixel: at density 2.0, 4 * 2.0 + 0.5 = 8.5, which truncates
			// to 8.
			final int defaultBorderSize = (int) (DEFAULT_BORDER_WIDTH
					* getContext().getResources().getDisplayMetrics().density + 0.5f);
			setBorderWidth(a.getDimensionPixelOffset(1,
					defaultBorderSize));
			setBorderColor(a.getColor(2, Color.WHITE));
		}

		if (a.getBoolean(3, false)) {
			enableShadow();
		}

		// Returns the TypedArray once all four attributes are read.
		a.recycle();
	}

}
