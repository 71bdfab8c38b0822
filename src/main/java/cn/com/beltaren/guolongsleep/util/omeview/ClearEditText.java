/*
 * An EditText that shows a clear icon in its right compound-drawable slot. The icon appears only
 * while the field has focus and holds text, and a tap released over the icon's horizontal band
 * empties the field. The view registers itself as its own focus listener and text watcher, so the
 * icon follows both focus and content changes.
 */
package cn.com.beltaren.guolongsleep.util.omeview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import cn.com.beltaren.guolongsleep.R;

/**
 * 带清空功能的EditText
 * 
 */
public class ClearEditText extends AppCompatEditText implements TextWatcher,
		View.OnFocusChangeListener {

	private Drawable clearDrawable; 
	private Paint paint;
	
	@Override
	protected void onDraw(Canvas canvas) {
		
		super.onDraw(canvas);
	}

	public ClearEditText(Context context) {
		this(context, null);
	}

	public ClearEditText(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.editTextStyle);
	}

	public ClearEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initClearIcon();
	}

	private void initClearIcon() {
		// Uses a right drawable given in XML if there is one, otherwise the default resource.
		// Bounds are set because setCompoundDrawables, unlike the WithIntrinsicBounds variant,
		// needs them.
		clearDrawable = getCompoundDrawables()[2];
		if (clearDrawable == null)
			clearDrawable = getResources().getDrawable(
					R.drawable.user_cet_btn_cancel);
		clearDrawable.setBounds(0, 0, clearDrawable.getIntrinsicWidth(),
				clearDrawable.getIntrinsicHeight());

		setClearIconVisible(false);

		// Taking the focus-listener slot means another listener set later would stop the icon from
		// hiding on blur.
		this.setOnFocusChangeListener(this);

		this.addTextChangedListener(this);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		// The slot is non-null only while the icon is shown, so taps do nothing while it is
		// hidden.
		if (getCompoundDrawables()[2] != null) {
			if (event.getAction() == MotionEvent.ACTION_UP) {

				// Only x is tested. Example: width 300, right padding 10, icon 40 gives a hit for
				// 250 < x < 290 at any height.
				boolean isInnerWidth = (event.getX() > (getWidth()
						- getPaddingRight() - clearDrawable
						.getIntrinsicWidth()))
						&& (event.getX() < (getWidth() - getPaddingRight()));
				if (isInnerWidth) {
					this.setText("");
				}
			}
		}

		// The event is still passed on, so cursor placement and focus work as usual.
		return super.onTouchEvent(event);
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {

		if (hasFocus)
			setClearIconVisible(getText().length() > 0);
		else
			setClearIconVisible(false);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

		// Runs for programmatic setText too, so the icon can appear without focus.
		setClearIconVisible(s.length() > 0);
	}

	@Override
	public void afterTextChanged(Editable s) {

	}

	protected void setClearIconVisible(boolean visible) {
		Drawable right = visible ? clearDrawable : null;
		// Keeps the left, top and bottom drawables as they are.
		setCompoundDrawables(getCompoundDrawables()[0],
				getCompoundDrawables()[1], right, getCompoundDrawables()[3]);
	}

}
