/*
 * A popup with one row per entry in CHOICES, each row tagged with its minutes. A tap stores the
 * minutes, sends the message when AudioStateManager has a handler, and closes the popup.
 * getInstance keeps a single popup and builds a new one whenever another Context asks.
 */
package cn.com.beltaren.guolongsleep.main.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.com.beltaren.guolongsleep.R;
import cn.com.beltaren.guolongsleep.main.common.AudioStateManager;
import cn.com.beltaren.guolongsleep.util.data.AppPreferences;

/**
 * The home player's sleep timer choice: a few durations in minutes and "unlimited" (9999). The
 * choice is saved as the timing choice and sent to the home menu's handler as message 11100 with
 * the minutes in arg1.
 */
public class SleepTimeDialog extends PopupWindow implements View.OnClickListener {

	/** Minutes offered; 9999 is no limit. */
	static final int[] CHOICES = { 15, 30, 45, 60, 90, 9999 };

	/**
	 * Cached popup, tied to the Context it was built with.
	 */
	private static SleepTimeDialog instance;
	private Context context;

	private SleepTimeDialog(Context context) {
		super(context);
		this.context = context;
		LinearLayout list = new LinearLayout(context);
		list.setOrientation(LinearLayout.VERTICAL);
		list.setBackgroundColor(Color.WHITE);
		int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
		// Each row's tag carries its minutes, so one onClick serves every row.
		for (int minutes : CHOICES) {
			TextView item = new TextView(context);
			item.setText(minutes == 9999 ? context.getString(R.string.mixtime_unlimit)
					: context.getString(R.string.music_timer_minutes, minutes));
			item.setGravity(Gravity.CENTER);
			item.setPadding(pad, pad, pad, pad);
			item.setTag(minutes);
			item.setOnClickListener(this);
			list.addView(item);
		}
		setContentView(list);
		setWidth(LayoutParams.MATCH_PARENT);
		setHeight(LayoutParams.WRAP_CONTENT);
		// Focusable, so the popup receives key events while it shows.
		setFocusable(true);
		setBackgroundDrawable(new ColorDrawable(0xB0000000));
	}

	public static SleepTimeDialog getInstance(Context context) {
		// Rebuilt for a new Context, so the rows and the stored context belong to the screen in
		// use.
		if (instance == null || instance.context != context) {
			instance = new SleepTimeDialog(context);
		}
		return instance;
	}

	public void show(View parent) {
		showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}

	@Override
	public void onClick(View v) {
		// Reads the tag set in the constructor; the "unlimited" row stores and sends 9999.
		int minutes = (Integer) v.getTag();
		AppPreferences.setTimingChoice(context, minutes);
		Handler handler = AudioStateManager.getInstance(context).getHandler();
		// Without a handler the choice is only saved.
		if (handler != null) {
			Message msg = Message.obtain();
			msg.what = 11100;
			msg.arg1 = minutes;
			handler.sendMessage(msg);
		}
		// Closes after the choice is stored, whether or not a message was sent.
		dismiss();
	}
}
