package cn.com.beltaren.guolongsleep.main.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.com.beltaren.guolongsleep.R;
import cn.com.beltaren.guolongsleep.main.model2.Family;
import cn.com.beltaren.guolongsleep.main.model2.Segment;

/**
 * The mix detail's notice after a purchase, shown under the title bar: the mix was added to
 * "my audio" (choice 2) or will be downloaded there (1 download, 3 bought with gold). A tap closes
 * it.
 */
public class ActionPopup extends PopupWindow implements View.OnClickListener {

	private final Activity activity;
	private final TextView textView;

	public ActionPopup(Activity activity, Context context) {
		super(context);
		this.activity = activity;
		textView = new TextView(context);
		// 12 dp of padding in pixels; at density 2 that is 24 px on each side.
		int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
		textView.setPadding(pad, pad, pad, pad);
		textView.setGravity(Gravity.CENTER);
		textView.setTextColor(Color.WHITE);
		textView.setOnClickListener(this);
		setContentView(textView);
		setWidth(LayoutParams.MATCH_PARENT);
		setHeight(LayoutParams.WRAP_CONTENT);
		// Touches outside the window close it as well as a tap on the text.
		setOutsideTouchable(true);
		// Black at alpha 0xB0 (176 of 255), about 69% opaque.
		setBackgroundDrawable(new ColorDrawable(0xB0000000));
	}

	public void show(View anchor, Segment track, int downloadState, Handler handler, Family mixInfo) {
		// Only state 2 gives the "added" text; every other value gives the download text. Both
		// take the mix name.
		textView.setText(activity.getString(downloadState == 2 ? R.string.music_bought_added
				: R.string.music_bought_download, mixInfo.getName()));
		showAsDropDown(anchor);
	}

	@Override
	public void onClick(View v) {
		dismiss();
	}
}
