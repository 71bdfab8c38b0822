/*
 * Backs an expandable list of sleep records in which each group is a year-month heading and each
 * child shows sleep efficiency, time in bed, and day and time. The child data lives in four
 * parallel arrays indexed [group][child], and the dates array sets how many groups there are. The
 * rows for one group must stay the same length across all four arrays, because getChildrenCount
 * reads only childNames. updateGroup replaces one group's rows, and removeChild compacts them and
 * drops a group once it is empty; both call notifyDataSetChanged so the list redraws. Row views
 * are recycled, with their holder objects kept in each view's default tag.
 */
package cn.com.beltaren.guolongsleep.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import cn.com.beltaren.guolongsleep.R;
import cn.com.beltaren.guolongsleep.util.config.Config;
import cn.com.beltaren.guolongsleep.util.SpanFormatter;

/**
 * 记录查询页面的历史记录适配器
 */
public class SleepHistoryAdapter extends BaseExpandableListAdapter {
    private final String tag = "MyExpandableListAdapter";
    private String[][] childNames;
    private int[][] efficiencies;
    private int[][] durations;
    private String[][] extras;
    private String[] dates;
    private LayoutInflater inflater;
    private Context context;
    private int groupIndex;

    public SleepHistoryAdapter(Context context, String[] childNames,
                               int[] efficiencies, int[] durations, String[] dates,
                               String[] extras, int groupIndex) {
        this.context = context;
        // Every group starts as a one-element placeholder row (null or 0), and only the row at
        // groupIndex gets real data; the other groups report one child until updateGroup fills
        // them.
        this.childNames = new String[dates.length][1];
        this.inflater = LayoutInflater.from(context);
        this.efficiencies = new int[dates.length][1];
        this.durations = new int[dates.length][1];
        this.extras = new String[dates.length][1];
        this.childNames[groupIndex] = childNames;
        this.efficiencies[groupIndex] = efficiencies;
        this.durations[groupIndex] = durations;
        this.extras[groupIndex] = extras;
        this.groupIndex = groupIndex;
        this.dates = dates;
    }

    private String getGroupDate(int groupPosition) {
        return dates[groupPosition];
    }

    private int getEfficiency(int groupPosition, int childPosition) {
        return efficiencies[groupPosition][childPosition];
    }

    public int getDuration(int groupPosition, int childPosition) {
        return durations[groupPosition][childPosition];
    }

    public String getChildLabel(int groupPosition, int childPosition) {
        return childNames[groupPosition][childPosition];
    }

    /**
     * Returns the efficiency as a boxed Integer, and getChildView parses it back from its string
     * form.
     */
    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return efficiencies[groupPosition][childPosition];
    }

    /**
     * Ids are plain positions, and hasStableIds reports true for them.
     */
    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
        ChildHolder holder;
        // A new view is inflated only when there is none to recycle; its holder caches the
        // lookups, so reused views skip findViewById.
        if (convertView == null) {
            holder = new ChildHolder();
            convertView = inflater.inflate(R.layout.history_child, null);

            holder.efficiencyText = (TextView) convertView
                    .findViewById(R.id.sleepefficiency);
            holder.hoursText = (TextView) convertView.findViewById(R.id.inbedtime_num_h);
            holder.hoursUnitText = (TextView) convertView.findViewById(R.id.inbedtime_unit_h);
            holder.minutesText = (TextView) convertView.findViewById(R.id.inbedtime_num_min);
            holder.minutesUnitText = (TextView) convertView.findViewById(R.id.inbedtime_unit_min);
            holder.percentText = (TextView) convertView.findViewById(R.id.sleepefficiency_unit_precent);
            holder.divider = convertView.findViewById(R.id.line2);
            holder.timeText = (TextView) convertView.findViewById(R.id.time);
            convertView.setTag(holder);
        } else {
            holder = (ChildHolder) convertView.getTag();
        }
        //睡眠效率
        int efficiencyint = Integer.parseInt(getChild(groupPosition, childPosition).toString());
        // Efficiencies above 100 are shown as 0; anything from 0 to 100 is shown as stored.
        String[] result2;
        if (efficiencyint >100) {
            //大于100
            String[] efficiency = {"", "0", "", "", ""};
            result2 = efficiency;
        } else {
            String[] efficiency = {"", getChild(groupPosition, childPosition).toString(), "", "", ""};
            result2 = efficiency;
        }
        holder.efficiencyText.setText(SpanFormatter.createStyledText(result2));
        // Each field passes SpanFormatter a five-slot array with a single non-empty slot: slot 1
        // holds the numbers, slot 2 "%" or "h", slot 3 the minutes, and slot 4 "min".
        String[] percent = {"", "", "%", "", ""};
        holder.percentText.setText(SpanFormatter.createStyledText(percent));
        // Below 60 the number and the "%" take the wake_up_sleep_state colour; at 60 or more the
        // number is textWhite and the unit uses its normal unit colour.
        if(Integer.parseInt(getChild(groupPosition, childPosition).toString())<60) {
            //小于60
            holder.efficiencyText.setTextColor(context.getResources().getColor(R.color.wake_up_sleep_state));
            holder.percentText.setTextColor(context.getResources().getColor(R.color.wake_up_sleep_state));
        } else {
            //不小于60，返回正常颜色
            holder.efficiencyText.setTextColor(context.getResources().getColor(R.color.textWhite));
            holder.percentText.setTextColor(context.getResources().getColor(R.color.wake_up_sleep_state_unit));
        }
        //睡眠时间
        String[] h = {"", formatHours(getDuration(groupPosition, childPosition)), "", "", ""};
        // The duration is split into whole hours and a two-digit minute part, so 425 minutes shows
        // as 7 h 05 min.
        holder.hoursText.setText(SpanFormatter.createStyledText(h));
        String[] h_unit = {"", "", "h", "", ""};
        holder.hoursUnitText.setText(SpanFormatter.createStyledText(h_unit));
        String[] min = {"", "", "", formatMinutes(getDuration(groupPosition, childPosition)), ""};
        holder.minutesText.setText(SpanFormatter.createStyledText(min));
        String[] min_unit = {"", "", "", "", "min"};
        holder.minutesUnitText.setText(SpanFormatter.createStyledText(min_unit));


        // The label is read as a timestamp string: its day digits and its HH:mm part become the
        // row's time text.
        holder.timeText.setText(formatDayTime(getChildLabel(groupPosition, childPosition)));



		
		/* 判断是否显示尾部分割线，最后一个子项不显示 */
        if (isLastChild) {
            // Only the last child in a group hides its bottom divider line.
            holder.divider.setVisibility(View.GONE);
        } else {
            holder.divider.setVisibility(View.VISIBLE);
        }
		
		/* 设置对应的Tag，便于单击或者长按时可以匹配到正确的子条目 */
        convertView.setTag(R.id.my_group, groupPosition);
        // Keyed tags store the group and child positions so that click handlers can find the
        // entry; they do not overwrite the holder kept in the default tag.
        convertView.setTag(R.id.line2, childPosition);
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // The child count comes from childNames alone, so the other arrays for this group must
        // have the same length.
        int count = childNames[groupPosition].length;
        return count;
    }

    @Override
    public Object getGroup(int groupPosition) {
        // The group object is that group's array of child labels.
        return childNames[groupPosition];
    }

    @Override
    public int getGroupCount() {
        int count = dates.length;
        return count;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        GroupHolder holder;
        if (convertView == null) {
            holder = new GroupHolder();
            // The header text is rebuilt from the date string every time, whether the view is new
            // or recycled.
            convertView = inflater.inflate(R.layout.history_group, null);
            holder.dateText = (TextView) convertView.findViewById(R.id.my_group_tv_date);
            convertView.setTag(holder);
        } else {
            holder = (GroupHolder) convertView.getTag();
        }

        String date = getGroupDate(groupPosition);
        String yearMonthForTitle = formatYearMonth(date);
        holder.dateText.setText(yearMonthForTitle);

		/*
		 * 设置对应的Tag，便于单击或者长按时可以匹配到正确的子条目。
		 *  不同于子View的一点：
		 * 为了避免和子View的Tag混乱（都是整型），所以父项的Tag设置的比较大
		 */
        convertView.setTag(R.id.my_group, -10000);
        // A header gets -10000 under my_group, so it is never mistaken for a child, whose tag
        // there is a group index of 0 or more.
        return convertView;
    }

	/* 根据分钟数转为“小时h分钟min”格式 */

    private String formatDuration(int timeInMinute) {
        // For example, 135 minutes becomes "2h15min".
        int hour = timeInMinute / 60;
        int minute = timeInMinute % 60;
        String timeInHour = hour + "h" + minute + "min";
        return timeInHour;
    }

    private String formatHours(int timeInMinute) {
        int hour = timeInMinute / 60;
        return hour + "";
    }
    /**
     * The minute part is padded to two digits, so 65 minutes gives "05".
     */
    private String formatMinutes(int timeInMinute) {
        int minute = timeInMinute % 60;
        String mi=String.valueOf(minute);
        if (mi.length() == 1) {
            mi = "0" + mi;
        }
        return mi;
    }


    /**
     * 根据日期字符串返回需要显示的年份月份
     */
    private String formatYearMonth(String date) {
        // Expects a string laid out like yyyy-MM-dd: characters 0–3 and 5–6 give the year and the
        // month, joined by the localized year and month words.
        String yearMonth = null;

        // A date that is too short or null throws, and the catch turns that into a null title.
        try {
            yearMonth = date.substring(0, 4)
                    + context.getString(R.string.nounce_year)
                    + date.substring(5, 7)
                    + context.getString(R.string.nounce_month);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return yearMonth;
    }

    private String formatDayTime(String date) {
        String dayTime = null;
        // Characters 8–9 give the day, followed by the day word, and characters 11–15 give HH:mm;
        // on a short or null string the method returns null.
        try {
            dayTime = date.substring(8, 10) + context.getString(R.string.nounce_day) + date.substring(11, 16);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return dayTime;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }


    /**
     * 更新某个分组的数据
     */
    public void updateGroup(Context context, String[] names, int[] eff,
                            int[] timeInMinute, String[] extra, int group) {
        // Replaces the whole rows, so the four arrays passed in must have equal lengths; the
        // context argument is not used.
        this.childNames[group] = names;
        this.efficiencies[group] = eff;
        this.durations[group] = timeInMinute;
        this.extras[group] = extra;
        notifyDataSetChanged();
    }

    /**
     * 移除某个子条目
     */
    public void removeChild(Config configBean, int group, int child) {
        // The new arrays are one shorter; children before the removed index keep their places and
        // those after it move down by one.
        int childLength = this.extras[group].length - 1;
        String[] newExtra = new String[childLength];
        String[] newChildNames = new String[childLength];
        int[] newEfficiencys = new int[childLength];
        int[] newTimeInminutes = new int[childLength];
        // For example, removing child 1 from three children keeps old indices 0 and 2, with old 2
        // landing at new index 1.
        for (int i = 0, ii = 0; i < childLength + 1; i++, ii++) {
            if (i < child) {
                newExtra[ii] = this.extras[group][i];
                newChildNames[ii] = childNames[group][i];
                newEfficiencys[ii] = efficiencies[group][i];
                newTimeInminutes[ii] = durations[group][i];
            } else if (i > child) {
                newExtra[ii - 1] = this.extras[group][i];
                newChildNames[ii - 1] = childNames[group][i];
                newEfficiencys[ii - 1] = efficiencies[group][i];
                newTimeInminutes[ii - 1] = durations[group][i];
            }
        }

        // The compacted rows replace the old ones before the empty-group check, which then reads
        // the new length.
        this.extras[group] = newExtra;
        this.childNames[group] = newChildNames;
        this.efficiencies[group] = newEfficiencys;
        this.durations[group] = newTimeInminutes;

        String[] newDates;
        int[][] newEfficiencies;
        int[][] newDurations;
        String[][] newExtras;
        String[][] newChildNames2;
        // Once a group has no children left, the whole group row is removed from all five arrays,
        // using the same shift-down copy.
        if (newExtra.length == 0) {
            /* 该父条目下的子条目数目已经为 0，删除该父条目 */
            newDates = new String[dates.length - 1];
            // The [1] sizes are replaced right away by the copied row references.
            newDurations = new int[dates.length - 1][1];
            newEfficiencies = new int[dates.length - 1][1];
            newExtras = new String[dates.length - 1][1];
            newChildNames2 = new String[dates.length - 1][1];

            for (int i = 0, ii = 0; i < newDates.length + 1; i++, ii++) {
                if (i < group) {
                    newDates[ii] = dates[i];
                    newChildNames2[ii] = childNames[i];
                    newEfficiencies[ii] = efficiencies[i];
                    newDurations[ii] = durations[i];
                    newExtras[ii] = extras[i];
                } else if (i > group) {
                    newDates[ii - 1] = dates[i];
                    newChildNames2[ii - 1] = childNames[i];
                    newEfficiencies[ii - 1] = efficiencies[i];
                    newDurations[ii - 1] = durations[i];
                    newExtras[ii - 1] = extras[i];
                }
            }

            this.dates = newDates;
            this.childNames = newChildNames2;
            this.efficiencies = newEfficiencies;
            this.durations = newDurations;
            this.extras = newExtras;

        }

        // When the last group is gone, sendPaymentResult is called on the given config before the
        // list redraws.
        if (dates.length == 0) {
            configBean.sendPaymentResult();
        }

        notifyDataSetChanged();
    }

    /**
     * The extras are never drawn; they are stored only so that callers can read them back per
     * child.
     */
    public String getExtra(int groupPosition, int childPosition) {
        return extras[groupPosition][childPosition];
    }

    /**
     * Caches a child row's views; extraText and extraView are never assigned in getChildView.
     */
    private class ChildHolder {
        private TextView efficiencyText;
        private TextView extraText;
        private TextView timeText;
        private TextView hoursText;
        private TextView hoursUnitText;
        private TextView minutesText;
        private TextView minutesUnitText;
        private TextView percentText;
        View extraView;
        View divider;
    }

    /**
     * 分组Holder
     */
    private class GroupHolder {
        /**
         * Holds the header's year-month text view.
         */
        private TextView dateText;
    }

}
