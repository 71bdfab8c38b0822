/*
 * Draws one line of text centred in the view and painted through shader. A repeating ValueAnimator
 * runs from 90 to 1200 over 1800 ms and passes each value to a GradientUpdateListener bound to
 * this view. stopGradient cancels the animation and switches to a solid textColor shader.
 */
package cn.com.beltaren.guolongsleep.util.omeview;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import cn.com.beltaren.guolongsleep.R;

@SuppressLint("NewApi")
public class GradientView extends View
{
	private static final String TAG = "GradientView";
	private static final boolean DEBUG = false;
	private static final int SWEEP_STEP = 15;
	private static final int SWEEP_MAX = 15 * 80;
	private static final int SWEEP_MIN = 15 * 6;
	private Drawable icon;
	private String text;
	private int textSize;
	private int measuredWidth;
	private int measuredHeight;
	private Paint paint;
	private float ascent;
	private static final int COUNT = 2;
	int textColor;
	int defaultColor;
	float gradientOffset = 0.0f;
	Shader shader;
	private int state;
	@SuppressLint("NewApi")
	private ValueAnimator animator;

	public GradientView(Context context)
	{
		this(context, null);
		// Only this constructor turns a null text into an empty string; Canvas.drawText throws on
		// a null string.
		if (text == null) {
			text = "";
		}
	}

	@SuppressLint("NewApi")
	public GradientView(Context context, AttributeSet attrs)
	{
		super(context, attrs);

		TypedArray ta = context.obtainStyledAttributes(attrs,
				R.styleable.GradientView);
		// Styleable indexes 0 to 3 hold the text colour, text, default colour and text size. The
		// size defaults to 40 px and the colours to opaque white and grey.
		text = ta.getString(1);
		textSize = (int) ta.getDimension(3, 40);
		defaultColor = ta.getColor(2, 0xFF888888);
		textColor = ta.getColor(0, 0xFFFFFFFF);
		state = 0;
		ta.recycle();
		// Below API 11 animator stays null, and every method that touches it repeats this check.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			animator = ValueAnimator.ofFloat(SWEEP_MIN, SWEEP_MAX);
			animator.setDuration(1800);
			// 绑定属性改变的监听
			animator.addUpdateListener(new GradientUpdateListener(this));
			animator.setRepeatCount(ValueAnimator.INFINITE);

			animator.start();
		}
		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setColor(textColor);
		paint.setTextSize(textSize);
		paint.setTextAlign(Paint.Align.CENTER);
		ascent = paint.ascent();

		// 获取键盘的焦点
		setFocusable(true);
	}

	public void stopGradient() {
		Log.w(TAG, "stopGradient");

		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			animator.cancel();
		}

		// Both stops are textColor, so the gradient from x 0 to gradientOffset paints the text in
		// one solid colour.
		shader = new LinearGradient(
				0,
				100, //渐变初始坐标
				gradientOffset, 100, //渐变结束坐标
				new int[]
						{ textColor, textColor  }, //渐变颜色数组
				null,
				 Shader.TileMode.CLAMP);
		 invalidate();
	}
	
	@SuppressLint("NewApi")
	@Override
	protected void onDraw(Canvas canvas)
	{
		
		 paint.setShader(shader);
		 // Paint.Align.CENTER makes x the centre of the text, and the baseline drops by half the
		 // negative ascent: with height 100 and ascent -30 it sits at 50 + 15 - 2 = 63.
		 canvas.drawText(text, measuredWidth / 2, measuredHeight / 2 - ascent
		 / 2 - 2, paint);
	}
	

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		// Keeps the sizes carried by the parent's specs as the drawing area used by onDraw.
		measuredWidth = MeasureSpec.getSize(widthMeasureSpec);
		measuredHeight = MeasureSpec.getSize(heightMeasureSpec);
	}

	/**
	 * 开始动画
	 */
	public void startAnimation() {
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			animator.start();
		}
	}

	/**
	 * 重新开始动画并复位位置
	 */
	public void restartAnimation() {
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			animator.start();
			// Moves the view's visual x position back to 0 before redrawing.
			setX(0.0f);
			invalidate();
		}
	}
}
