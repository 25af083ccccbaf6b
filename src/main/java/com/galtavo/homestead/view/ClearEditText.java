/*
 * EditText that shows a clear icon as its right compound drawable only while it has focus and
 * holds text. Releasing a touch over that icon empties the field. The focus listener and the text
 * watcher, both installed on the field itself, switch the icon on and off, and the optional
 * listener hears about each focus change.
 */
package com.galtavo.homestead.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.galtavo.homestead.R;

/**
 * 输入框右侧有'×'按钮
 */
public class ClearEditText extends EditText implements View.OnFocusChangeListener, TextWatcher {

	private Drawable clearDrawable;
	private ClearEditTextListener listener;
	private boolean hasFocus;

	public ClearEditText(Context context) {
		this(context, null);
	}

	public ClearEditText(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.editTextStyle);
	}

	public ClearEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}

	private void initView() {
		// A right drawable set in XML is used as the icon; if there is none, the default icon is
		// loaded.
		clearDrawable = getCompoundDrawables()[2];
		if (clearDrawable == null) {
			clearDrawable = getResources().getDrawable(R.drawable.clear_edit_icon);
		}
		
		// Bounds must be set because setCompoundDrawables draws the drawable at its existing
		// bounds.
		clearDrawable.setBounds(0, 0, clearDrawable.getIntrinsicWidth(), clearDrawable.getIntrinsicHeight());
		// Hidden until the field gains focus with text in it.
		setClearIconVisible(false);
		setOnFocusChangeListener(this);
		addTextChangedListener(this);
	}

	@Override
	public void afterTextChanged(Editable s) {
		
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		this.hasFocus = hasFocus;
		
		if (hasFocus) {
			setClearIconVisible(getText().length() > 0);
		} else {
			setClearIconVisible(false);
		}
		
		if (listener!=null) {
			listener.onFocusChanged(this);
		}
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Only updates while focused, so text set on an unfocused field shows no icon.
		if (hasFocus) {
			setClearIconVisible(s.length() > 0);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction()==MotionEvent.ACTION_UP) {
			// The right drawable is non-null only while the icon is shown.
			if (getCompoundDrawables()[2]!=null) {
				// Example: width 300, total right padding 50 and plain right padding 10 accept a
				// release with x between 250 and 290, which is the icon's span.
				boolean touchable = event.getX() > (getWidth()-getTotalPaddingRight())
						&& (event.getX() < getWidth() - getPaddingRight());
				
				if (touchable) {
					this.setText("");
				}
			}
		}
		
		return super.onTouchEvent(event);
	}

	protected void setClearIconVisible(boolean visible) {
		Drawable right = visible ? clearDrawable : null;
		// Keeps the left, top and bottom drawables and replaces only the right one.
		setCompoundDrawables(getCompoundDrawables()[0], getCompoundDrawables()[1], right,
				getCompoundDrawables()[3]);
	}
}
