/*
 * Builds remarkItems from the saved remarks with the "no remark" label at index 0. It resets the
 * shared AppConstants.checkStates so that row 0 starts checked and the rest unchecked, then sends
 * message 1010 to the handler. The two lists share indices: checkStates.get(i) marks
 * remarkItems[i]. Each pause copies the checked rows from index 1 on into AppConstants.playlist,
 * so row 0 never enters it.
 */
package cn.com.beltaren.guolongsleep.monitoring;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.beltaren.guolongsleep.R;
import cn.com.beltaren.guolongsleep.util.TitleBarHelper;
import cn.com.beltaren.guolongsleep.util.constant.AppConstants;
import cn.com.beltaren.guolongsleep.util.data.AppPreferences;
import cn.com.beltaren.guolongsleep.util.myactivity.BaseActivity;

import java.util.ArrayList;

/**
 * The older pre-sleep remark page: row 0 is "no remark", the others the saved remarks; the
 * checked ones become the night's remarks (AppConstants.playlist) and the lock button starts the
 * lock screen.
 */
public class SleepRemarkActivity extends BaseActivity {

	/**
	 * Row labels; index i matches AppConstants.checkStates.get(i).
	 */
	static String[] remarkItems = new String[0];
	ListView remarkListView;
	RemarkAdapter remarkAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sleep_remark);
		initHandler();
		initStatusBar();
		initViews();
		initData();
	}

	@Override
	protected void initHandler() {
		super.initHandler();
		messageHandler = new RemarkAdapterHandler(this);
	}

	@Override
	protected void initStatusBar() {
		super.initStatusBar();
		TitleBarHelper.initTitleBar(this);
		TitleBarHelper.setTitle(this, R.string.sleep_remark_title);
		TitleBarHelper.setLeftButton(this, R.drawable.title_back)
				.setOnClickListener(new SleepRemarkCloseListener(this));
	}

	@Override
	protected void initViews() {
		super.initViews();
		remarkListView = (ListView) findViewById(R.id.sleep_remark_list);
		findViewById(R.id.sleep_remark_lock).setOnClickListener(new RemarkLockClickListener(this));
		remarkListView.setOnItemClickListener(new RemarkItemClickListener(this));
	}

	@Override
	protected void initData() {
		super.initData();
		ArrayList<String> saved = AppPreferences.getSleepRemarks(context);
		// One slot more than the saved remarks, for the "no remark" row: 3 saved remarks give 4
		// rows and 4 check states.
		remarkItems = new String[saved.size() + 1];
		remarkItems[0] = getString(R.string.remark_none);
		// Clearing before adding keeps checkStates the same length as remarkItems.
		AppConstants.checkStates.clear();
		AppConstants.checkStates.add(true);
		for (int i = 0; i < saved.size(); i++) {
			remarkItems[i + 1] = saved.get(i);
			AppConstants.checkStates.add(false);
		}
		// Sent only after both arrays are filled, so the handler works on complete data.
		messageHandler.sendEmptyMessage(1010);
	}

	/** The checked remarks (row 0 means none) are the night's remarks when the page is left. */
	@Override
	protected void onPause() {
		super.onPause();
		ArrayList<String> chosen = new ArrayList<String>();
		// Starts at 1 to skip "no remark", and stops at the shorter of the two lists. With rows
		// [none, A, B] and states [true, false, true], the playlist becomes [B].
		for (int i = 1; i < remarkItems.length && i < AppConstants.checkStates.size(); i++) {
			if (AppConstants.checkStates.get(i)) {
				chosen.add(remarkItems[i]);
			}
		}
		// The list is replaced on every pause, so clearing all checks leaves an empty playlist.
		AppConstants.playlist = chosen;
	}

	/** One row per remark with its check mark from AppConstants.checkStates. */
	class RemarkAdapter extends BaseAdapter {
		/**
		 * The adapter inflates its rows with the context it was given.
		 */
		private final Context context;
		private final String[] items;

		RemarkAdapter(Context context, String[] items) {
			this.context = context;
			this.items = items;
		}

		@Override
		public int getCount() {
			return items.length;
		}

		@Override
		public Object getItem(int position) {
			return items[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(R.layout.item_sleep_mode, parent, false);
			}
			((TextView) convertView.findViewById(R.id.item_sleep_mode_text)).setText(items[position]);
			// Rows past the end of checkStates show as unchecked.
			boolean checked = position < AppConstants.checkStates.size() && AppConstants.checkStates.get(position);
			// INVISIBLE rather than GONE keeps the check mark's space, so checked and unchecked
			// rows line up.
			convertView.findViewById(R.id.item_sleep_mode_check).setVisibility(checked ? View.VISIBLE : View.INVISIBLE);
			return convertView;
		}
	}
}
