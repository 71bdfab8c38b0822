/*
 * Text span that applies a text appearance, sets a fixed colour, and moves the baseline by a
 * fraction of the font ascent. It does this both when measuring and when drawing.
 */
package cn.com.beltaren.guolongsleep.community.adapter;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.TextAppearanceSpan;
import android.util.Log;

/**
 * 文字图片对齐工具 继承TextAppearanceSpan间接使用CharacterDtyle实现可以改变对齐方式 修改baselineshift。
 * 
 * 
 */
public class MyTextAppearanceSpan extends TextAppearanceSpan {
	private int color;
	private float ratio;

	public MyTextAppearanceSpan(Context context, int appearance, int color,
			float ratio) {
		super(context, appearance);
		this.color = color;
		this.ratio = ratio;

	}

	@Override
	public void updateDrawState(TextPaint tp) {
		Log.e("newtkz", "tp.getFontMetrics().top::" + tp.getFontMetrics().top);
		Log.e("newtkz",
				"tp.getFontMetrics().bottom::" + tp.getFontMetrics().bottom);
		Log.e("newtkz", "tp.baselineShift::" + tp.baselineShift);
		Log.e("newtkz", "tp.ascent::" + tp.ascent());
		Log.e("newtkz", "tp.descent::" + tp.descent());
		// Ascent is negative, so a positive ratio moves the text up; e.g. ascent -30 with ratio 3
		// adds -10 to baselineShift. The shift is added to any shift already set, and the cast
		// truncates toward zero.
		tp.baselineShift += (int) (tp.ascent() / ratio);
		tp.setColor(color);

	}

	@Override
	public void updateMeasureState(TextPaint tp) {
		// This must match updateDrawState so that the measured size agrees with what is drawn.
		tp.baselineShift += (int) (tp.ascent() / ratio);
		tp.setColor(color);
	}

}
