package cn.com.beltaren.guolongsleep.main.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row's download bar: given a number it draws that percentage filled with "N%" on it, given
 * other text (waiting, paused) it shows the text alone.
 */
public class PrintBarView extends View {

	private String text = "";
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public PrintBarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setTextSize(12 * context.getResources().getDisplayMetrics().scaledDensity);
	}

	public void setText(String text) {
		// Null becomes empty, so onDraw never matches against null.
		this.text = text == null ? "" : text;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		String shown = text;
		// Only all-digit text is a percentage. "", "12.5" and "-5" are drawn as plain text.
		if (text.matches("\\d+")) {
			// Capped at 100: "150" fills the bar and reads "100%".
			int percent = Math.min(100, Integer.parseInt(text));
			paint.setColor(Color.argb(80, 255, 255, 255));
			canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
			paint.setColor(Color.argb(160, 255, 255, 255));
			// A 200 px bar at 35 fills 70 px.
			canvas.drawRect(0, 0, getWidth() * percent / 100f, getHeight(), paint);
			shown = percent + "%";
		}
		paint.setColor(Color.WHITE);
		// Ascent is negative, so this baseline puts the middle of the glyphs at half the height.
		canvas.drawText(shown, getWidth() / 2f, (getHeight() - paint.ascent() - paint.descent()) / 2f, paint);
	}
}
