package cn.com.beltaren.guolongsleep.main.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * The home screen's two panes on top of each other: the first child (the player menu) shows
 * while closed, the last child (monitoring) while open.
 */
public class DragLayout extends FrameLayout {

	public DragLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Starts closed once the children exist.
		show(false);
	}

	/** Shows the last pane. */
	public void open() {
		show(true);
	}

	/** Goes back to the first pane. */
	public void close() {
		show(false);
	}

	private void show(boolean open) {
		int count = getChildCount();
		for (int i = 0; i < count; i++) {
			// Exactly one child is visible. A single child is both first and last, so it shows
			// either way; with no children nothing happens.
			boolean visible = open ? i == count - 1 : i == 0;
			getChildAt(i).setVisibility(visible ? View.VISIBLE : View.GONE);
		}
	}
}
