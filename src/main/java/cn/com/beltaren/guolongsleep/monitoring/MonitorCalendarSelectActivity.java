/*
 * Lets the user pick a month of sleep records in a paged calendar. loadFragments builds one
 * CalendarSelectFragment per record returned for the current member, or a single page for today
 * when there are none, and picks the starting page in the static currentIndex. onCreate must
 * create the handler first, since each fragment is built with it, and must load the fragments
 * before setupListeners, whose adapter counts them. The previous and next buttons step
 * currentIndex and the pager. When the window gains focus, the pager jumps to currentIndex, the
 * title takes that page's date text, and the page's grid height is posted to the handler.
 */
package cn.com.beltaren.guolongsleep.monitoring;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.text.format.Time;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.beltaren.guolongsleep.R;
import cn.com.beltaren.guolongsleep.monitoring.fragment.CalendarSelectFragment;
import cn.com.beltaren.guolongsleep.util.config.Config;
import cn.com.beltaren.guolongsleep.util.dao.ifcImpl.MendaleSleepAllIfcImpl;
import cn.com.beltaren.guolongsleep.util.model.SleepRecord;
import cn.com.beltaren.guolongsleep.util.omeview.MyViewPager;
import cn.com.beltaren.guolongsleep.util.toast.ToastUtil;

import java.util.ArrayList;

public class MonitorCalendarSelectActivity extends FragmentActivity
        implements View.OnClickListener {

    public final static int STATE_LOADING = 1;
    public final static int STATE_EMPTY = 2;
    public final static int STATE_READY = 3;
    public final static int STATE_FAILED = 4;

    private Context context;
    private Config config;
    private MendaleSleepAllIfcImpl sleepDao;

    private CalendarPagerAdapter pagerAdapter;

    ArrayList<Fragment> fragments;

    /**
     * Static, so the value survives between openings of this screen. It is changed when a
     * month matches or when it lies past the last page, so otherwise the previous index stays.
     */
    public static int currentIndex = 0;

    /**
     * Created in createHandler as a CalendarSelectHandler and shared by every fragment and by
     * onWindowFocusChanged.
     */
    Handler handler;

    TextView titleView;
    private ImageView preButton;
    private ImageView nextButton;
    private ImageView closeButton;
    MyViewPager pager;

    /**
     * 读取睡眠记录的月份并创建对应的日历页
     */
    protected void loadFragments() {
        context = MonitorCalendarSelectActivity.this;
        config = (Config) this.getApplicationContext();
        // Stays null when there are no extras: bundle.getString then throws, the catch swallows
        // it, and no page matches.
        String selectedString = null;
        try {
            if (this.getIntent() != null) {
                Bundle bundle = this.getIntent().getExtras();
                selectedString = bundle.getString(
                        "month");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.v("MonitorCalendarSelectActivity", "month::" + selectedString);
        sleepDao = new MendaleSleepAllIfcImpl(context);
        fragments = new ArrayList<Fragment>();
        // Record pages are built only when the member has at least one record; listRecordsInRange
        // is called with the same member id.
        if (sleepDao.countRecordsOfType(config.getMemberId()) > 0) {
            ArrayList<SleepRecord> records = sleepDao
                    .listRecordsInRange(config.getMemberId());

            int length = records.size();
            for (int i = 0; i < length; i++) {
                String month = records.get(i).getCreatedDate();
                // Example: records dated A, B and C with the intent month equal to B give
                // currentIndex 1. If two records share a date, the later index wins, because the
                // loop overwrites.
                if (selectedString != null && selectedString.equals(month)) {
                    currentIndex = i;
                }
                CalendarSelectFragment fragment = new CalendarSelectFragment(records.get(i).getCreatedDate(), handler);
                fragments.add(fragment);
            }

        } else {
            // With no records there is one page, for today's date formatted as year-month-day.
            Time nowTime = new Time();
            nowTime.setToNow();
            String currentDate = nowTime.format("%Y-%m-%d");
            CalendarSelectFragment fragment = new CalendarSelectFragment(currentDate, handler);
            fragments.add(fragment);
        }
        // fragments always holds at least one page, so the clamp never goes below 0. Example: an
        // index of 5 left from an earlier visit, with only 3 pages now, becomes 2.
        if (currentIndex >= fragments.size()) {
            currentIndex = fragments.size() - 1;
        }
    }


    /**
     * 创建handler
     */
    protected void createHandler() {
        handler = new CalendarSelectHandler(this);
    }


    @Override
    public void finish() {
        super.finish();
        // Called after super.finish so the calendar exit animation replaces the default
        // transition.
        overridePendingTransition(R.anim.calendarselect_enter,
                R.anim.calendarselect_exit);
        // Clears the fragment's static date so no selection carries into the next opening of the
        // screen.
        CalendarSelectFragment.currentDate = null;
    }


    /**
     * 活动绑定
     */
    protected void bindViews() {
        titleView = (TextView) findViewById(R.id.activity_monitor_calendar_title);
        pager = (MyViewPager) findViewById(R.id.activity_monitor_calendar_viewpager);
        preButton = (ImageView) findViewById(R.id.activity_monitor_calendar_pre);
        nextButton = (ImageView) findViewById(R.id.activity_monitor_calendar_next);
        closeButton = (ImageView) findViewById(R.id.activity_monitor_calendar_close);
    }


    /**
     * 活动Listener
     */
    protected void setupListeners() {
        preButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        pagerAdapter = new CalendarPagerAdapter(
                getSupportFragmentManager());
        // The adapter reads the fragments list, so loadFragments must already have filled it.
        pager.setAdapter(pagerAdapter);
        // 当viewpager页面被选中时的事件监听
        pager.setOnPageChangeListener(new CalendarPageListener(MonitorCalendarSelectActivity.this));
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_monitor_calendar_close:
                finish();
                break;
            case R.id.activity_monitor_calendar_pre:
                // At the first page here, or the last page for next, a toast is shown and the page
                // stays put. Example: with 3 pages and index 2, next shows the toast.
                if (currentIndex > 0) {
                    currentIndex--;
                    pager.setCurrentItem(currentIndex);
                } else {
                    ToastUtil.show(context,
                            R.string.monitor_calendar_select_nodata);
                }
                break;
            case R.id.activity_monitor_calendar_next:
                if (currentIndex < fragments.size() - 1) {
                    currentIndex++;
                    pager.setCurrentItem(currentIndex);
                } else {
                    ToastUtil.show(context,
                            R.string.monitor_calendar_select_nodata);
                }
                break;
        }
    }

    /**
     * 初始化滑块activity
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_monitor_calendar_select);
        createHandler();
        loadFragments();
        bindViews();
        setupListeners();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Runs every time the window regains focus, not only once, so the pager goes back to
        // currentIndex each time. Unlike onCreate, it comes after the views have been laid out,
        // which is why the grid height and date text are read here.
        if (hasFocus) {
            // 默认显示当前日期对应的Fragment
            pager.setCurrentItem(currentIndex);

            // 发送一个消息到handler，更新gridview的高度
            CalendarSelectFragment fragment = (CalendarSelectFragment) fragments
                    .get(currentIndex);
            // Message.obtain reuses a pooled message instead of allocating a new one.
            Message msg = Message.obtain();
            msg.what = 4;
            msg.obj = fragment.getGridHeight();

            // 设置标题为日期
            titleView.setText(fragment.getDateText());

            handler.sendMessage(msg);
        }

        super.onWindowFocusChanged(hasFocus);
    }

    /**
     * Returns the prebuilt instances from fragments rather than creating pages on demand, so page
     * count and order follow loadFragments.
     */
    private class CalendarPagerAdapter extends FragmentStatePagerAdapter {

        public CalendarPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }
    }
}
