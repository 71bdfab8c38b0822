/*
 * Builds a month grid for one year and month, marks which days have stored records, and lets the
 * user pick one of those days. The constructor takes year and month from a "-" separated string.
 * onCreateView then runs initViews, which loads the per-day record flags and fills dayList through
 * fillDays; then initTitle, which finds the grid; then initHandler, which attaches DayAdapter,
 * sizes the grid and sets the click listener. initHandler needs gridView, so it must run after
 * initTitle. onResume compares the static currentDate with this month to decide which day is drawn
 * as selected. Tapping a day that has a record posts message 3 carrying a "yyyy-MM-dd" string to
 * the handler passed in.
 */
package cn.com.beltaren.guolongsleep.monitoring.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.beltaren.guolongsleep.R;
import cn.com.beltaren.guolongsleep.fragment.BaseFragment;
import cn.com.beltaren.guolongsleep.util.LanguageUtil;
import cn.com.beltaren.guolongsleep.util.dao.ifcImpl.MendaleSleepAllIfcImpl;
import cn.com.beltaren.guolongsleep.util.common.DisplayUtils;
import cn.com.beltaren.guolongsleep.util.omeview.MyGirdView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class CalendarSelectFragment extends BaseFragment {
    private View rootView;
    private GridView gridView;
    DayAdapter adapter;
    List<CalendarDayBean> dayList;
    private int selectedYear;
    private int selectedMonth;
    int selectedDay;
    private int gridHeight;
    /**
     * Cell kinds: TYPE_INVALID is a blank cell, TYPE_WEEK is a weekday header, TYPE_SELECTED is a
     * day with a record (the only kind that reacts to a tap) and TYPE_NORMAL is a day without one.
     * A CalendarDayBean starts at type 0, which fillDays treats as "real day, not yet classified".
     */
    private final int TYPE_INVALID=-1;
    private final int TYPE_WEEK=1;
    private final int TYPE_SELECTED=2;
    private final int TYPE_NORMAL=3;
    private String TAG="CalendarSelectFragment";
    private MendaleSleepAllIfcImpl dataImpl;
    private String yearMonth=null;
    int year;
    int month;
    /**
     * Static, so it is shared by every instance. onResume splits it on "-" and reads year, month
     * and day from the first three parts, so it needs at least three numeric parts.
     */
    public static String currentDate ;
    private int itemHeight;
    private Handler handler5;
    private boolean isCurrentMonth=false;

    /**
     * The whole date string is kept in yearMonth for the record query, and only its first two "-"
     * parts are parsed. If parsing fails, the exception is caught and printed, and year and month
     * stay 0.
     */
    public CalendarSelectFragment(String date, Handler fragmentHandler) {
        super();
        try {
            handler5=fragmentHandler;
            yearMonth=date;
            String[] dates=date.split("-");
            year=Integer.parseInt(dates[0]);
            month=Integer.parseInt(dates[1]);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * The cast requires the grid's parent to be a LinearLayout. gridHeight must already have been
     * computed by fillDays, which runs in initViews before this is called from initHandler.
     */
    private void updateGridHeight(){
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)gridView.getLayoutParams();
        params.height = gridHeight;
        gridView.setLayoutParams(params);
    }

    public int getGridHeight(){
        return gridHeight;
    }
    class CalendarDayBean{
        int type=0;
        String text=null;

        private CalendarDayBean() {}

        @Override
        public String toString() {
            return "DataBean [type=" + type + ", str=" + text + "]";
        }
    }
    /**
     * Months below 10 get a leading zero, so month 3 gives "03" and month 11 stays "11". Chinese
     * locales use year/month suffix characters, and others use "year-MM".
     */
    public String getDateText(){
        String date;
        if (LanguageUtil.isChinese(context)){
            date=year+"年"+(month>=10?month:"0"+month)+"月";
        }else {
            date=year+"-"+(month>=10?month:"0"+month);
        }
        return date;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_calendar_select,container,false);
        initViews();
        initListeners();
        initTitle();
        initHandler();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // isCurrentMonth becomes true only when currentDate falls in this fragment's year and
        // month. notifyDataSetChanged then redraws the cells so the highlight follows the new
        // selectedDay.
        if (currentDate != null) {
            String[] ymdStrings = currentDate.split("-");//0:year 1:month 2:day
            selectedYear=Integer.parseInt(ymdStrings[0]);
            selectedMonth=Integer.parseInt(ymdStrings[1]);
            selectedDay=Integer.parseInt(ymdStrings[2]);
            if (selectedYear==year&&selectedMonth==month){
                isCurrentMonth=true;
            }else {
                isCurrentMonth=false;
            }
        }else {
            isCurrentMonth=false;
        }
        adapter.notifyDataSetChanged();
    }

    private class DayViewHolder{
        public ImageView imageView;
        public TextView dayText;
        public TextView weekText;

        public void showSelectable(){
            imageView.setImageResource(R.drawable.image_monitor_calendar_select_unclickable);
            dayText.setTextColor(getResources().getColor(R.color.white));
            imageView.setVisibility(View.VISIBLE);
            dayText.setVisibility(TextView.VISIBLE);
            weekText.setVisibility(View.GONE);
        }

        public void showSelected(){
            imageView.setImageResource(R.drawable.image_monitor_calendar_select_selected);
            dayText.setTextColor(getResources().getColor(R.color.white));
            imageView.setVisibility(View.VISIBLE);
            dayText.setVisibility(TextView.VISIBLE);
            weekText.setVisibility(View.GONE);
        }


        public void showDisabled(){
            imageView.setImageResource(R.drawable.image_monitor_calendar_select_unclickable);
            dayText.setTextColor(getResources().getColor(R.color.white30));
            imageView.setVisibility(View.GONE);
            dayText.setVisibility(TextView.VISIBLE);
            weekText.setVisibility(View.GONE);
        }

        public void hideAll(){
            imageView.setVisibility(View.GONE);
            dayText.setVisibility(View.GONE);
            weekText.setVisibility(View.GONE);
        }

        public void showWeekLabel(){
            imageView.setVisibility(View.GONE);
            dayText.setVisibility(TextView.GONE);
            weekText.setVisibility(TextView.VISIBLE);
        }
    }

    /**
     * Serves dayList in grid order: seven header cells first, then the day rows. getItemId returns
     * 0 for every position.
     */
    class DayAdapter extends BaseAdapter {

        private DayAdapter() {}

        @Override
        public int getCount() {
            return dayList.size();
        }

        @Override
        public Object getItem(int position) {
            return dayList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Row views are recycled through a DayViewHolder stored in the view's tag. Every
            // branch below therefore sets visibility explicitly, because a recycled view keeps
            // whatever state its previous cell left.
            DayViewHolder holder = null;
            if (convertView == null){
                holder = new DayViewHolder();
                convertView = LayoutInflater.from(getActivity())
                        .inflate(R.layout.item_calendar_select,parent,false);
                holder.imageView = (ImageView)convertView
                        .findViewById(R.id.item_calendar_select_image);
                holder.dayText = (TextView)convertView
                        .findViewById(R.id.item_calendar_select_text);
                holder.weekText =
                        (TextView)convertView.findViewById(R.id.item_calendar_select_weektext);
                convertView.setTag(holder);
            }else{
                holder = (DayViewHolder)convertView.getTag();
            }
            CalendarDayBean temp = dayList.get(position);
            holder.dayText.setText(temp.text);
            if (isCurrentMonth){
                // The type checks come first because header and blank cells cannot be parsed as
                // day numbers, and blank cells have null text. In the selected month, the day
                // equal to selectedDay is drawn as selected whether or not it has a record.
                if (temp.type != TYPE_INVALID && temp.type != TYPE_WEEK
                        && Integer.parseInt(temp.text) == selectedDay) {
                    holder.showSelected();

                }else {
                    switch (temp.type){
                        case TYPE_WEEK:
                            holder.showWeekLabel();
                            holder.weekText.setText(temp.text);
                            break;
                        case TYPE_SELECTED:
                            holder.showSelectable();
                            holder.dayText.setText(temp.text);
                            break;
                        case  TYPE_NORMAL:
                            holder.showDisabled();
                            holder.dayText.setText(temp.text);
                            break;
                        case TYPE_INVALID:
                            holder.hideAll();
                            break;
                        default:
                            holder.hideAll();
                    }
                }
            }else {
                switch (temp.type){
                    case TYPE_WEEK:
                        holder.showWeekLabel();
                        holder.weekText.setText(temp.text);
                        break;
                    case TYPE_SELECTED:
                        holder.showSelectable();
                        holder.dayText.setText(temp.text);
                        break;
                    case  TYPE_NORMAL:
                        holder.showDisabled();
                        holder.dayText.setText(temp.text);
                        break;
                    case TYPE_INVALID:
                        holder.hideAll();
                        break;
                    default:
                        holder.hideAll();
                }
            }
            return convertView;
        }

    }

    @Override
    protected void initViews(){
        super.initViews();
        // Each grid row is 52dp tall. fillDays uses this value to compute gridHeight, so it must
        // be set before fillDays runs.
        itemHeight=DisplayUtils.dpToPx(getActivity(), 52.0F);
        dayList=new ArrayList<>();
        dataImpl=new MendaleSleepAllIfcImpl(context);
        // The sparse array is keyed by day of month. fillDays reads a missing key as false,
        // meaning the day has no record. The array is cleared once fillDays has copied what it
        // needs into dayList.
        SparseArray<Boolean> array=dataImpl.getRecordSparse(config.getMemberId(),yearMonth);
        Log.v(TAG,"array::"+array.toString());
        fillDays(array);
        array.clear();
    }

    @Override
    protected void initListeners(){
            super.initListeners();
    }

    @Override
    protected void initTitle(){
        super.initTitle();
        // The grid is found here rather than in initViews. initHandler relies on it being set, so
        // this call must come first.
        gridView=(MyGirdView)rootView.findViewById(R.id.fragment_calendar_select_girdview);

    }

    @Override
    protected void initHandler() {
        super.initHandler();
        adapter=new DayAdapter();
        gridView.setAdapter(adapter);
        // This runs after the adapter is set, and it uses the gridHeight that fillDays computed
        // for this month's row count.
        updateGridHeight();
        gridView.setOnItemClickListener(new OnItemClickListener(){

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                CalendarDayBean bean = (CalendarDayBean)adapter.getItem(position);
                switch (bean.type){
                    // Only days with a record respond to a tap. Month and day are zero-padded, so
                    // day 5 of month 3 produces year + "-03-05". Header and blank cells fall to
                    // the empty default branch, which also keeps parseInt away from their text.
                    case TYPE_SELECTED:

                        String date=year+"-"+""+(month>9?month:("0"+month));
                        date=date+"-"+(Integer.parseInt(bean.text)>9?bean.text:("0"+bean.text));
                        sendMessage(3, date);
                        break;
                    default:

                }
            }

        });
    }

    /**
     * Message.obtain takes a message from the shared pool. It is delivered to the handler given in
     * the constructor, and day picks use what = 3.
     */
    void sendMessage(int what, Object object){
        Message msg = Message.obtain();
        msg.what = what;
        msg.obj = object;
        handler5.sendMessage(msg);
    }

    /**
     * Lays out one header row plus weekTotal rows of seven cells, with Monday as the first column.
     * DAY_OF_WEEK minus 1 turns Sunday's 1 into 0, which is then remapped to 7, so Monday through
     * Sunday become 1 through 7. For example, a month starting on Wednesday has DAY_OF_WEEK 4 and
     * firstDay 3, so day 1 lands at i = 7 + 2 = 9. Cells 7 and 8 stay blank.
     */
    private void fillDays(SparseArray<Boolean> mcDay) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month-1);
        calendar.set(Calendar.DATE, 1);
        // The first day of the week is set before the week count is read, so
        // getActualMaximum(WEEK_OF_MONTH) counts Monday-based weeks.
        calendar.setFirstDayOfWeek(Calendar.MONDAY);
        Log.v(TAG, "月::" + String.valueOf(calendar.get(Calendar.MONTH) + 1));
        Log.v(TAG, "日::" + calendar.get(Calendar.DATE));
        Log.v(TAG, "星期总数::" + calendar.getActualMaximum(Calendar.WEEK_OF_MONTH));
        Log.v(TAG, "天数::" + calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        Log.v(TAG, "星期::" + String.valueOf(calendar.get(Calendar.DAY_OF_WEEK) - 1));
        int weekTotal = calendar.getActualMaximum(Calendar.WEEK_OF_MONTH);
        int days = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        int firstDay = calendar.get(Calendar.DAY_OF_WEEK)-1;
        if (firstDay<=0) {
            firstDay=7;
        }
        int length = 7*(weekTotal+1);
        int day = 1;
        boolean flag = false;
        // Labels are taken by index 0 to 6 for the header row, so the resource array needs at
        // least seven entries.
        String[] week = getResources().getStringArray(R.array.weekend);
        Log.v(TAG, "length::" + length);
        for (int i = 0; i < length; i++) {
            CalendarDayBean temp = new CalendarDayBean();
            if (i >= 0 && i <= 6) {
                temp.type = TYPE_WEEK;
                temp.text = week[i];
            } else if (i - 7 == firstDay - 1) {
                temp.text = String.valueOf(day);
                day++;
                flag = true;
            } else if (flag) {
                if (day <= days) {
                    temp.text = String.valueOf(day);
                    day++;
                } else {
                    temp.text = null;
                    temp.type = TYPE_INVALID;
                }
            } else {
                temp.text = null;
                temp.type = TYPE_INVALID;
            }
            // Type is still 0 only for real day cells. Each one becomes TYPE_SELECTED or
            // TYPE_NORMAL according to the record flag for its day number.
            if (temp.type==0){
                boolean valuable=mcDay.get(Integer.parseInt(temp.text),false);
                if (valuable){
                    temp.type=TYPE_SELECTED;//有测量值
                }else {
                    temp.type=TYPE_NORMAL;//无测量值
                }
            }
            dayList.add(temp);
            Log.v(TAG, "bean::" + temp.toString());
        }
       // The height includes the header row, so a month spanning 5 weeks gets 6 × 52dp.
       gridHeight=(weekTotal+1)*itemHeight;
    }


}
