/*
 * Shows each Task as a list row with its name, gold and experience values and two rows of icons,
 * up to 10 gold and 20 experience. getView inflates or recycles a row and caches its views in a
 * MissionViewHolder. It then calls refreshIcons, which runs three passes in a fixed order: hide
 * and clear every icon, make the first goldTimes and expTimes icons visible, then paint the first
 * count of them with the gold or diamond drawable. The order matters because a recycled row still
 * carries the icons and backgrounds of the task it showed before. The missions list is read on
 * every getCount and getView, so a list swapped in through setMissions shows up from the next
 * redraw.
 */
package cn.com.beltaren.guolongsleep.vip.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.beltaren.guolongsleep.R;
import cn.com.beltaren.guolongsleep.util.model.Task;

import java.util.List;

public class MissionAdapter extends BaseAdapter {

	// Context & Inflater
	private LayoutInflater inflater;
	/**
	 * Needed later by markGoldDone and markExpDone to load the icon drawables from resources.
	 */
	private Context context;
	/**
	 * Backs every row; getCount returns its size and getView reads element position, so the list
	 * must be non-null from construction on, since the constructor already calls size on it.
	 */
	private List<Task> missions;

	public MissionAdapter(Context context, List<Task> tasks) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.missions = tasks;
		Log.e("aTest", "activeGolds.size::" + missions.size());
		Log.e("aTest", "activeGolds::" + missions.toString());
	}

	@Override
	public int getCount() {
		return missions.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	/**
	 * Caches one row's views so a recycled row skips findViewById; the icon arrays hold 10 and 20
	 * slots, matching goldIconIds and exIconIds, whose lengths bound the lookup loops in getView.
	 */
	class MissionViewHolder {
		TextView nameText;// 任务名称
		TextView subtitleText;
		TextView unitText;
		TextView goldText;// 金币次数
		TextView extraText;
		TextView exText;// 经验次数
		ImageView[] goldIcons = new ImageView[10];
		ImageView[] exIcons = new ImageView[20];
		LinearLayout exIconContainer;// 经验图标底层容器
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MissionViewHolder holder;
		// A new row is inflated with the parent for layout params but not attached, and its holder
		// is kept as the view's tag so later recycles can fetch the same views.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.elistview_mymission_child_layout, parent, false);
			holder = new MissionViewHolder();
			holder.nameText = (TextView) convertView.findViewById(R.id.tv_daily_mission_name);// 任务名称
			holder.goldText = (TextView) convertView.findViewById(R.id.tv_daily_mission_gold);// 金币次数
			holder.exText = (TextView) convertView.findViewById(R.id.tv_daily_mission_ex);// 经验次数
			holder.exIconContainer = (LinearLayout) convertView.findViewById(R.id.ll_my_mission_ex_icon_bot);
			for (int i = 0; i < goldIconIds.length; i++) {
				holder.goldIcons[i] = (ImageView) convertView.findViewById(goldIconIds[i]);
			}
			for (int i = 0; i < exIconIds.length; i++) {
				holder.exIcons[i] = (ImageView) convertView.findViewById(exIconIds[i]);
			}

			convertView.setTag(holder);
		} else {
			holder = (MissionViewHolder) convertView.getTag();
		}

		Task curMission = missions.get(position);
		holder.nameText.setText("" + curMission.getName());
		holder.goldText.setText("" + curMission.getGold());
		holder.exText.setText( "" + curMission.getExp());
		if (!("" + curMission.getExpTimes()).equals("")) {
			// The lower experience icon container is shown only when more than ten experience
			// icons are wanted, e.g. expTimes 15 shows it and expTimes 10 hides it.
			if (curMission.getExpTimes() > 10) {
				holder.exIconContainer.setVisibility(View.VISIBLE);
			} else {
				holder.exIconContainer.setVisibility(View.GONE);
			}
		}

		// One completion count drives both icon rows, while each row gets its own maximum.
		refreshIcons(holder.goldIcons, curMission.getGoldTimes(), holder.exIcons, curMission.getExpTimes(), curMission.getCount(), position);
		return convertView;
	}

	/**
	 * Sets every cached icon to GONE and removes its background, so no icon or fill from a
	 * previously shown task survives; slots whose id was not found in the layout are null and are
	 * only logged.
	 */
	private void hideAllIcons(ImageView[] goldIcons, ImageView[] exIcons, int position) {// 初始化隐藏所有图标
		for (int i = 0; i < goldIcons.length; i++) {
			if(goldIcons[i]!=null)
			{
			goldIcons[i].setVisibility(View.GONE);
			goldIcons[i].setBackgroundDrawable(null);
			}
			else
			{
				Log.e("aTest::Task::adapter", "getView::" + "position" + position + " 隐藏的金币图标为空");
			}
		}
		for (int i = 0; i < exIcons.length; i++) {
			if(exIcons[i]!=null)
			{
			exIcons[i].setVisibility(View.GONE);
			exIcons[i].setBackgroundDrawable(null);
			}
			else
			{
				Log.e("aTest::Task::adapter", "getView::" + "position" + position + " 隐藏的经验图标为空");
			}
		}
	}

	/**
	 * Makes icons 0 to goldTimes-1 visible, e.g. goldTimes 3 shows the first three; values of 0,
	 * below 0 or above 10 only log, leaving the whole gold row hidden after hideAllIcons.
	 */
	private void showGoldIcons(ImageView[] icons, int goldTimes,int position) {
		if (!(goldTimes+"").equals("")) {
			if (goldTimes > 0 && goldTimes <= 10) {
				for (int i = 0; i < goldTimes; i++) {
					if(icons[i]!=null)
					{
					icons[i].setVisibility(View.VISIBLE);
					}
					else
					{
						Log.e("aTest::Task::adapter", "getView::" + "position" + position + " 金币的最大次数图标为空");
					}
				}
			} else {
				Log.e("aTest::Task::adapter", "getView::" + "position" + position + " 金币的最大次数超出范围" + goldTimes);
			}
		} else {
			Log.e("aTest::Task::adapter", "getView::" + "position" + position + " 金币的最大次数为空" + goldTimes);
		}
	}

	/**
	 * Visibility pass only; it decides how many icons appear, not which are filled.
	 */
	private void updateIcons(ImageView[] goldIcons, int goldTimes, ImageView[] exIcons, int expTimes,  int position) {
			showGoldIcons(goldIcons, goldTimes,position);
			showExpIcons(exIcons, expTimes, position);
	}

	/**
	 * Paints the first min(count, goldTimes) icons with icon_gold, also capped at the array
	 * length, e.g. count 7 with goldTimes 5 fills 5 icons and count 2 fills 2; a negative count is
	 * logged and nothing is painted.
	 */
	private void markGoldDone(ImageView[] icons, int count, int goldTimes, int position) {
		if (!(count+"").equals("")) {
			if(count>=0)
			{
				if (count > goldTimes) {
					for (int i = 0; i < goldTimes && i < icons.length; i++) {
						icons[i].setBackgroundDrawable(null);
						icons[i].setBackgroundDrawable(context.getResources().getDrawable(R.drawable.icon_gold));
					}
				} else {
					for (int i = 0; i < count && i < icons.length; i++) {
						icons[i].setBackgroundDrawable(null);
						icons[i].setBackgroundDrawable(context.getResources().getDrawable(R.drawable.icon_gold));
					}
				}
			}
			else
			{
				Log.e("aTest::Task::adapter", "getView::" + "position" + position + "金币已完成的次数异常 count" + count);
			}
			
		} else {
			Log.e("aTest::Task::adapter", "getView::" + "position" + position + "金币已完成的次数为空");
		}
	}

	/**
	 * Fill pass; it must run after hideAllIcons, which clears backgrounds, or the fills would be
	 * wiped.
	 */
	private void applyIconStates(ImageView[] goldIcons, int goldTimes, ImageView[] exIcons, int expTimes, int count, int position) {
		markGoldDone(goldIcons, count, goldTimes,position);
		markExpDone(exIcons, count, expTimes,position);
	}

	/**
	 * Runs hide, show, then fill in that order; since the fill count is capped at each maximum,
	 * filled icons stay among the visible ones whenever the maximum passed the range check in the
	 * show step.
	 */
	private void refreshIcons(ImageView[] goldIcons, int goldTimes, ImageView[] exIcons, int expTimes, int count, int position) {
		hideAllIcons(goldIcons, exIcons,position);
		updateIcons(goldIcons, goldTimes, exIcons, expTimes, position);
		applyIconStates(goldIcons, goldTimes, exIcons, expTimes, count, position);
	}

	/**
	 * Same as showGoldIcons but for experience icons, accepting 1 to 20, e.g. expTimes 12 shows
	 * icons 0 to 11.
	 */
	private void showExpIcons(ImageView[] icons, int expTimes,int position) {
		if (!(expTimes+"").equals("")) {
			if (expTimes > 0 && expTimes <= 20) {
				for (int i = 0; i < expTimes; i++) {
					if(icons[i] != null)
					{
					icons[i].setVisibility(View.VISIBLE);
					}
					else
					{
						Log.e("aTest::Task::adapter", "getView::" + "position" + position + "经验的最大次数图标为空");
					}
				}
			} else {
				Log.e("aTest::Task::adapter", "getView::" + "position" + position + " 经验的最大次数超出范围" + expTimes);
			}
		} else {
			Log.e("aTest::Task::adapter", "getView::" + "position" + position + " 经验的最大次数为空" + expTimes);
		}
		
	}

	/**
	 * Paints the first min(count, exTimes) experience icons with icon_diamond, e.g. count 3 with
	 * exTimes 2 fills 2 icons; a negative count is only logged.
	 */
	private void markExpDone(ImageView[] icons, int count, int exTimes, int position) {
		if (!(count+"").equals("")) {
			if(count>=0)
			{
				if (count > exTimes) {
					for (int i = 0; i < exTimes && i < icons.length; i++) {
						icons[i].setBackgroundDrawable(null);
						icons[i].setBackgroundDrawable(context.getResources().getDrawable(R.drawable.icon_diamond));
					}
				} else {
					for (int i = 0; i < count && i < icons.length; i++) {
						icons[i].setBackgroundDrawable(null);
						icons[i].setBackgroundDrawable(context.getResources().getDrawable(R.drawable.icon_diamond));
					}
				}
			}
			else
			{
				Log.e("aTest::Task::adapter", "getView::" + "position" + position + "经验已完成的次数异常 count" + count);
			}
			
		} else {
			Log.e("aTest::Task::adapter", "getView::" + "position" + position + "经验已完成的次数为空");
		}
	}
	
	/**
	 * Only swaps the list reference and does not call notifyDataSetChanged, so the view refreshes
	 * only when the caller triggers it.
	 */
	public void setMissions(List<Task> mMissions)
	{
		this.missions = mMissions;
	}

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
	
}
