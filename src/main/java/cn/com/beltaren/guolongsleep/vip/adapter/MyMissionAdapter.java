/*
 * Feeds a two-group expandable list of missions from fixed sample arrays rather than live data.
 * The constructor calls loadData, which reads mission titles from the mission_list string array
 * and copies six sets of default values into per-item arrays, but only when their lengths agree.
 * Group 0 has six children, each inflated fresh with its name, gold and experience text and a set
 * of visible icons looked up by child index. Group 1 has seven children that all use a second
 * layout with no data bound. Group headers likewise pick one of two layouts by group index.
 */
package cn.com.beltaren.guolongsleep.vip.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.beltaren.guolongsleep.R;

public class MyMissionAdapter extends BaseExpandableListAdapter {
	private int groupCount = 2;// 两组
	/**
	 * Filled by loadData: index 0 gets itemCount (6) and index 1 gets secondGroupSize (7);
	 * getChildrenCount reads it directly.
	 */
	private int childCounts[] = new int[groupCount];// 每个Group下的子项的数量
	private int itemCount = 6;// 每个会话下的子项的数量
	private int secondGroupSize = 7;
	/**
	 * These per-item arrays are indexed by childPosition in group 0, so that group must not report
	 * more than itemCount children.
	 */
	private String[] missionNames = new String[itemCount];// 任务名称数组
	private int[] goldTimes = new int[itemCount];// 金币最大次数
	private int[] exTimes = new int[itemCount];// 经验最大次数
	private int[] goldIconCounts = new int[itemCount];// 金币图标最大数量
	private int[] exIconCounts = new int[itemCount];// 经验图标最大数量

	private String[] extraTitles = new String[10];
	private int[] extraCounts = new int[10];

	// 模拟数值
	private int[] goldTimeDefaults = new int[] { 5, 2, 2, 10, 0, 0 };
	/**
	 * Element i of each default array belongs to mission i, e.g. mission 0 gets 5 gold times, 2
	 * experience times, 4 gold icons and 10 experience icons.
	 */
	private int[] exTimeDefaults = new int[] { 2, 2, 1, 10, 1, 2 };
	private int[] goldIconDefaults = new int[] { 4, 5, 5, 1, 0, 0 };
	private int[] exIconDefaults = new int[] { 10, 5, 10, 1, 20, 10 };

	// Context & Inflater
	private LayoutInflater inflater;
	private Context context;
	/**
	 * Loaded from resources in loadData; its length must equal itemCount for any values to be
	 * copied.
	 */
	private String[] missionTitles;

	// 经验图标id
	private int[] exIconIds = new int[] { R.id.iv_daily_mission_icon_ex_01, R.id.iv_daily_mission_icon_ex_02, R.id.iv_daily_mission_icon_ex_03,
			R.id.iv_daily_mission_icon_ex_04, R.id.iv_daily_mission_icon_ex_05, R.id.iv_daily_mission_icon_ex_06, R.id.iv_daily_mission_icon_ex_07,
			R.id.iv_daily_mission_icon_ex_08, R.id.iv_daily_mission_icon_ex_09, R.id.iv_daily_mission_icon_ex_10, R.id.iv_daily_mission_icon_ex_11,
			R.id.iv_daily_mission_icon_ex_12, R.id.iv_daily_mission_icon_ex_13, R.id.iv_daily_mission_icon_ex_14, R.id.iv_daily_mission_icon_ex_15,
			R.id.iv_daily_mission_icon_ex_16, R.id.iv_daily_mission_icon_ex_17, R.id.iv_daily_mission_icon_ex_18, R.id.iv_daily_mission_icon_ex_19,
			R.id.iv_daily_mission_icon_ex_20 };
	// 金币图标id
	private int[] goldIconIds = new int[] { R.id.iv_daily_mission_icon_gold_01, R.id.iv_daily_mission_icon_gold_02, R.id.iv_daily_mission_icon_gold_03,
			R.id.iv_daily_mission_icon_gold_04, R.id.iv_daily_mission_icon_gold_05, R.id.iv_daily_mission_icon_gold_06, R.id.iv_daily_mission_icon_gold_07,
			R.id.iv_daily_mission_icon_gold_08, R.id.iv_daily_mission_icon_gold_09, R.id.iv_daily_mission_icon_gold_10 };

	public MyMissionAdapter(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		loadData();
	}

	/**
	 * Sets the child counts first, so they hold even when the copy below is skipped; any exception
	 * inside the try leaves the arrays at their initial nulls and zeros.
	 */
	private void loadData() {
		// 任务名称从资源数组中加载
		missionTitles = context.getResources().getStringArray(R.array.mission_list);

		childCounts[0] = itemCount;
		childCounts[1] = secondGroupSize;

		// 模拟数据
		try {
			// The check compares titles, gold times and experience times with itemCount, but not
			// the two icon arrays, which are also six long; e.g. a mission_list with five entries
			// only logs, leaving names null and every count 0.
			if ((missionTitles.length == goldTimeDefaults.length) && (goldTimeDefaults.length == exTimeDefaults.length) && (exTimeDefaults.length == itemCount)) {
				for (int i = 0; i < itemCount; i++) {
					missionNames[i] = missionTitles[i];
					goldTimes[i] = goldTimeDefaults[i];
					exTimes[i] = exTimeDefaults[i];
					goldIconCounts[i] = goldIconDefaults[i];
					exIconCounts[i] = exIconDefaults[i];
				}
			} else {
				Log.e("aTest::init", "长度不相等，无法模拟数据");
			}
		} catch (Exception e) {
		}
	}

	class MissionChildHolder {
		TextView nameText;// 任务名称
		TextView goldText;// 金币次数
		TextView goldUnitText;// 金币单位
		TextView exText;// 经验次数
		ImageView[] goldIcons = new ImageView[10];
		ImageView[] exIcons = new ImageView[20];
		LinearLayout exIconContainer;// 经验图标底层容器
	}

	class EmptyHolder {
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return null;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return 0;
	}

	/**
	 * Group 0 builds and binds a complete new row on each call instead of reusing convertView;
	 * every other group returns the plain second child layout.
	 */
	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		View view = null;
		if (groupPosition == 0) {
			MissionChildHolder holder = new MissionChildHolder();

			view = inflater.inflate(R.layout.elistview_mymission_child_layout, null);
			holder.nameText = (TextView) view.findViewById(R.id.tv_daily_mission_name);// 任务名称
			holder.goldText = (TextView) view.findViewById(R.id.tv_daily_mission_gold);// 金币次数
			holder.goldUnitText = (TextView) view.findViewById(R.id.tv_daily_mission_gold_unit);// 金币单位
			holder.exText = (TextView) view.findViewById(R.id.tv_daily_mission_ex);// 经验次数
			holder.exIconContainer = (LinearLayout) view.findViewById(R.id.ll_my_mission_ex_icon_bot);
			for (int i = 0; i < goldIconIds.length; i++) {
				holder.goldIcons[i] = (ImageView) view.findViewById(goldIconIds[i]);
			}
			for (int i = 0; i < exIconIds.length; i++) {
				holder.exIcons[i] = (ImageView) view.findViewById(exIconIds[i]);
			}

			// 界面组件赋值
			MissionChildHolder h = (MissionChildHolder) holder;
			view.setTag(h);

			// A null or empty name leaves whatever text the layout defines.
			if (groupPosition == 0 && !(missionNames[childPosition] == null) && !missionNames[childPosition].equals("")) {
				h.nameText.setText(missionNames[childPosition]);
			} else {
				Log.d("aTest::Daily", "getChildView name is null");
			}



			if (groupPosition == 0 && !("" + goldTimes[childPosition]).equals("")) {
				// Zero gold times, as for missions 4 and 5, shows the my_mission_null string and
				// hides the unit with INVISIBLE, which keeps its space in the row.
				if (groupPosition == 0 && (goldTimes[childPosition] == 0)) {
					h.goldText.setText(context.getResources().getString(R.string.my_mission_null));
					h.goldUnitText.setVisibility(View.INVISIBLE);
				} else {
					h.goldText.setText("" + goldTimes[childPosition]);
				}
			} else {
				Log.d("aTest::Daily", "getChildView gold Times is null");
			}

			if (groupPosition == 0 && !("" + exTimes[childPosition]).equals("")) {
				h.exText.setText("" + exTimes[childPosition]);
			} else {
				Log.d("aTest::Daily", "getChildView ex Times is null");
			}

			// Hides all ten gold icons and then shows the first goldIconCounts[child] of them,
			// e.g. child 1 shows 5; the count must not exceed 10.
			if (groupPosition == 0 && !("" + goldIconCounts[childPosition]).equals("") && h.goldIcons[childPosition] != null) {
				for (int i = 0; i < goldIconIds.length; i++) {
					h.goldIcons[i].setVisibility(View.GONE);
				}
				for (int i = 0; i < goldIconCounts[childPosition]; i++) {
					h.goldIcons[i].setVisibility(View.VISIBLE);
				}
			} else {
				Log.e("aTest::Daily", "金币图标数量无法赋值");
			}
			if (groupPosition == 0 && !("" + exIconCounts[childPosition]).equals("") && h.exIcons[childPosition] != null) {
				for (int i = 0; i < exIconIds.length; i++) {
					h.exIcons[i].setVisibility(View.GONE);
				}
				// Counts above ten also reveal the lower container, e.g. child 4 with 20 icons
				// shows it and all 20 icons, while child 1 with 5 hides it; both branches show the
				// first N icons.
				if (exIconCounts[childPosition] > 10) {
					h.exIconContainer.setVisibility(View.VISIBLE);
					for (int i = 0; i < exIconCounts[childPosition]; i++) {
						h.exIcons[i].setVisibility(View.VISIBLE);
					}
				} else {
					h.exIconContainer.setVisibility(View.GONE);
					for (int i = 0; i < exIconCounts[childPosition]; i++) {
						h.exIcons[i].setVisibility(View.VISIBLE);
					}
				}
			} else {
				Log.e("aTest::Daily", "金币图标数量无法赋值");
			}

		} else {
			view = inflater.inflate(R.layout.elistview_mymission_child_layout2, null);
		}

		return view;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// After loadData this returns 6 for group 0 and 7 for group 1.
		return childCounts[groupPosition];// 第一个会话有N条，第二个会话有M条
	}

	@Override
	public Object getGroup(int groupPosition) {
		return null;
	}

	@Override
	public int getGroupCount() {
		return groupCount;
	}

	@Override
	public long getGroupId(int groupPosition) {
		return 0;
	}

	/**
	 * Inflates a new header on every call, with layout chosen by index: group 0 gets the first
	 * layout, any other group the second.
	 */
	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		View view = null;
		if (groupPosition == 0) {
			view = inflater.inflate(R.layout.elistview_mymission_group_layout, null);
		} else {
			view = inflater.inflate(R.layout.elistview_mymission_group_layout2, null);
		}

		return view;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	private void showToast(String info) {
		Toast.makeText(context, info, Toast.LENGTH_SHORT).show();
	}
}
