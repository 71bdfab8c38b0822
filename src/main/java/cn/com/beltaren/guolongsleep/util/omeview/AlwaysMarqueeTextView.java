package cn.com.beltaren.guolongsleep.util.omeview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * TextView whose marquee (ellipsize="marquee" in the layout) keeps running without focus: it
 * always reports itself focused.
 */
public class AlwaysMarqueeTextView extends TextView {

	public AlwaysMarqueeTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean isFocused() {
		// The marquee scrolls only while the view counts as focused. Answering true keeps it
		// running while another view holds focus.
		return true;
	}
}
