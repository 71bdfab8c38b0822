package cn.com.beltaren.guolongsleep.main.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * A ListView that keeps its refresh and load-more states; ListViewHandler applies them from
 * messages 4097 (refresh done, arg1 new refresh state) and 4098 (arg1 load state).
 */
public class MyListView extends ListView {

	/** The list is idle (not refreshing, not loading). */
	public static final int STATE_DONE = 0;

	/**
	 * Stored as given; only STATE_DONE has a meaning here.
	 */
	private int refreshState = STATE_DONE;
	private int loadState = STATE_DONE;

	public MyListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** Ends a refresh: the list shows its (new) rows again from the top. */
	public void onRefreshComplete() {
		refreshState = STATE_DONE;
		// Jumps back to the first row.
		setSelection(0);
	}

	public void setRefreshState(int state) {
		refreshState = state;
	}

	public void setLoadState(int state) {
		loadState = state;
	}
}
