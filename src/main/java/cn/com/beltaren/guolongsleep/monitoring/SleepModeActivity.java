package cn.com.beltaren.guolongsleep.monitoring;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.beltaren.guolongsleep.R;
import cn.com.beltaren.guolongsleep.util.TitleBarHelper;
import cn.com.beltaren.guolongsleep.util.alarm.AudioAlarmPlayer;
import cn.com.beltaren.guolongsleep.util.data.AppPreferences;
import cn.com.beltaren.guolongsleep.util.myactivity.BaseActivity;

/**
 * The two alarm pages of the monitor settings, chosen by the "mode" extra: 1 the smart alarm (a
 * switch and the wake-up window in minutes, 10 to 60), 2 the alarm ring (the built-in rings of
 * R.array.alarm_music, stored as sound type 5 with a 1-based id; a tap plays the ring).
 */
public class SleepModeActivity extends BaseActivity {

	/** The wake-up windows in minutes, in the order of the labels alarm_wakeup_a..g. */
	private static final int[] ALARM_SCORES = {10, 15, 20, 30, 45, 60};

	int mode = 1;
	boolean toggleOn;
	SleepModeAdapter adapter;

	private ImageView toggleImage;
	private View toggleRow;
	private ExpandableListView listView;
	private AudioAlarmPlayer ringPlayer;

	/** Tag of a child row in mode 2: the ring's stored id. */
	static class SleepModeItemTag {
		int childId;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sleep_mode);
		// Without the extra the page is the smart alarm; every value but 2 behaves as mode 1.
		mode = getIntent().getIntExtra("mode", 1);
		initHandler();
		initStatusBar();
		// initData uses the views found here, so the order matters.
		initViews();
		initData();
	}

	@Override
	protected void initHandler() {
		super.initHandler();
		messageHandler = new SleepModeHandler(this);
	}

	@Override
	protected void initStatusBar() {
		super.initStatusBar();
		TitleBarHelper.initTitleBar(this);
		TitleBarHelper.setTitle(this, mode == 2 ? R.string.sleep_mode_alarm_ring : R.string.sleep_mode_smart_alarm);
		TitleBarHelper.setLeftButton(this, R.drawable.title_back)
				.setOnClickListener(new SleepModeCloseListener(this));
	}

	@Override
	protected void initViews() {
		super.initViews();
		toggleRow = findViewById(R.id.sleep_mode_toggle_row);
		toggleImage = (ImageView) findViewById(R.id.sleep_mode_toggle);
		listView = (ExpandableListView) findViewById(R.id.sleep_mode_list);
	}

	@Override
	protected void initData() {
		super.initData();
		ringPlayer = new AudioAlarmPlayer();
		if (mode == 2) {
			adapter = new SleepModeAdapter(getString(R.string.sleep_mode_alarm_ring),
					getResources().getStringArray(R.array.alarm_music));
			toggleRow.setVisibility(View.GONE);
			// The toggle row is hidden; the ring page has no switch.
			refreshSelection();
		} else {
			// Label i pairs with ALARM_SCORES[i]; row 3 stores 30 minutes.
			String[] labels = {getString(R.string.alarm_wakeup_a), getString(R.string.alarm_wakeup_b),
					getString(R.string.alarm_wakeup_c), getString(R.string.alarm_wakeup_d),
					getString(R.string.alarm_wakeup_f), getString(R.string.alarm_wakeup_g)};
			adapter = new SleepModeAdapter(getString(R.string.sleep_mode_smart_alarm), labels);
			int score = AppPreferences.getAlarmScore(context);
			// A stored score not in the table leaves no row checked.
			for (int i = 0; i < ALARM_SCORES.length; i++) {
				if (ALARM_SCORES[i] == score) {
					adapter.setChecked(0, i);
				}
			}
			toggleOn = AppPreferences.isAlarmClock(context);
			toggleImage.setOnClickListener(new SleepModeToggleListener(this));
		}
		listView.setAdapter(adapter);
		// The only group starts expanded.
		listView.expandGroup(0);
		listView.setOnChildClickListener(new SleepModeChildClickListener(this));
		if (mode != 2) {
			// Applied after the adapter is set; this also writes the stored switch back unchanged.
			applySleepModeToggle(toggleOn);
		}
	}

	/** Stores the smart alarm switch; the windows show only while it is on. */
	final void applySleepModeToggle(boolean on) {
		AppPreferences.setAlarmClock(context, on);
		toggleImage.setImageResource(on ? R.drawable.toggle_sleepmode_on : R.drawable.toggle_sleepmode_off);
		listView.setVisibility(on ? View.VISIBLE : View.GONE);
	}

	/** Mode 1: stores the wake-up window of the tapped row. */
	final void selectSleepModeChild(int childPosition) {
		// childPosition must be 0 to 5; with one group of six rows it always is.
		AppPreferences.setAlarmScore(context, ALARM_SCORES[childPosition]);
	}

	/** Mode 2: stores the tapped built-in ring (sound type 5, its 1-based id). */
	final void updateChildSelection(int groupPosition, int childId) {
		AppPreferences.setAlarmSoundType(context, 5);
		AppPreferences.setAlarmSoundId(context, childId);
	}

	/** Mode 2: marks the stored ring; -1 (nothing stored) is the first ring, as the service plays it. */
	final void refreshSelection() {
		int soundId = AppPreferences.getAlarmSoundId(context);
		// Types 5 and -1 only; any other sound source leaves no row checked. A stored id of 3
		// checks row 2; an id of 0 or less checks row 0.
		if (AppPreferences.getAlarmSoundType(context) == 5 || AppPreferences.getAlarmSoundType(context) == -1) {
			adapter.setChecked(0, soundId > 0 ? soundId - 1 : 0);
		}
	}

	/** Mode 2: plays the chosen ring until another one is tapped or the page closes. */
	final void notifyChildSelected(int childId) {
		// Stop first so only one ring sounds at a time.
		ringPlayer.stopPlayback(context);
		// Ids are 1-based and the player takes a 0-based index; id 1 plays item 0.
		ringPlayer.playSoundItem(context, childId - 1);
	}

	@Override
	public void finish() {
		// ringPlayer is null if the page closes before initData; mode 1 never plays anything.
		if (ringPlayer != null && mode == 2) {
			ringPlayer.stopPlayback(context);
		}
		super.finish();
	}

	/** One group (the page's subject) with one checkable row per choice. */
	class SleepModeAdapter extends BaseExpandableListAdapter {
		private final String group;
		private final String[] children;
		/**
		 * -1 means no row is checked.
		 */
		private int checkedGroup = -1;
		private int checkedChild = -1;

		SleepModeAdapter(String group, String[] children) {
			this.group = group;
			this.children = children;
		}

		void setChecked(int groupPosition, int childPosition) {
			checkedGroup = groupPosition;
			checkedChild = childPosition;
		}

		@Override
		public int getGroupCount() {
			return 1;
		}

		@Override
		public int getChildrenCount(int groupPosition) {
			return children.length;
		}

		@Override
		public Object getGroup(int groupPosition) {
			return group;
		}

		@Override
		public Object getChild(int groupPosition, int childPosition) {
			return children[childPosition];
		}

		@Override
		public long getGroupId(int groupPosition) {
			return groupPosition;
		}

		@Override
		public long getChildId(int groupPosition, int childPosition) {
			return childPosition;
		}

		@Override
		public boolean hasStableIds() {
			return true;
		}

		@Override
		public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(R.layout.item_sleep_mode, parent, false);
				convertView.findViewById(R.id.item_sleep_mode_check).setVisibility(View.GONE);
			}
			((TextView) convertView.findViewById(R.id.item_sleep_mode_text)).setText(group);
			return convertView;
		}

		@Override
		public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
				ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(R.layout.item_sleep_mode, parent, false);
			}
			((TextView) convertView.findViewById(R.id.item_sleep_mode_text)).setText(children[childPosition]);
			boolean checked = groupPosition == checkedGroup && childPosition == checkedChild;
			// INVISIBLE, not GONE, so rows keep the same layout checked or not.
			convertView.findViewById(R.id.item_sleep_mode_check).setVisibility(checked ? View.VISIBLE : View.INVISIBLE);
			// A fresh tag on every bind because recycled rows change position; the stored id is
			// position + 1.
			SleepModeItemTag tag = new SleepModeItemTag();
			tag.childId = childPosition + 1;
			convertView.setTag(tag);
			return convertView;
		}

		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			return true;
		}
	}
}
