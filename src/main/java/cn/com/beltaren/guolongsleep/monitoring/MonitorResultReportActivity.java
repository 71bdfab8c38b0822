/*
 * Shows one night's sleep report for the current member. It first resolves a record id from the
 * intent, or else from the member's latest stored record. It then loads that record's summary, its
 * detail rows and its decibel rows from local DAOs and works out deep, light, wake and in-bed
 * minutes plus a quality score. Opened with the wakeup flag, calculateSleepData recomputes these
 * values through the two analyzers, may switch to the snore-based result and writes the values
 * back; otherwise it reads them from the stored summary. showReport then fills the ring chart,
 * text and icons, while the loading, failed and no-data methods switch the same set of layouts.
 * Date arrows, the calendar screen and a chart toggle act by sending numbered messages to the
 * handler.
 */
package cn.com.beltaren.guolongsleep.monitoring;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.format.Time;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.beltaren.guolongsleep.R;
import cn.com.beltaren.guolongsleep.main.NewMainActivity;
import cn.com.beltaren.guolongsleep.monitoring.fragment.CalendarSelectFragment;
import cn.com.beltaren.guolongsleep.util.LanguageUtil;
import cn.com.beltaren.guolongsleep.util.TitleBarHelper;
import cn.com.beltaren.guolongsleep.util.dao.ifc.PlanDao;
import cn.com.beltaren.guolongsleep.util.dao.ifcImpl.MendaleSleepAllIfcImpl;
import cn.com.beltaren.guolongsleep.util.dao.ifcImpl.MendaleSleepIfcImpl;
import cn.com.beltaren.guolongsleep.util.dao.ifcImpl.SnoreIfcImpl;
import cn.com.beltaren.guolongsleep.util.data.AppPreferences;
import cn.com.beltaren.guolongsleep.util.common.DisplayUtils;
import cn.com.beltaren.guolongsleep.util.data.PercentFormatUtil;
import cn.com.beltaren.guolongsleep.util.data.TimeUtil;
import cn.com.beltaren.guolongsleep.util.dialog.MyDialog;
import cn.com.beltaren.guolongsleep.util.model.SleepDetail;
import cn.com.beltaren.guolongsleep.util.model.SleepRecord;
import cn.com.beltaren.guolongsleep.util.model.SnoreRecord;
import cn.com.beltaren.guolongsleep.util.myactivity.ActivityStack;
import cn.com.beltaren.guolongsleep.util.myactivity.BaseActivity;
import cn.com.beltaren.guolongsleep.util.net.NetworkUtil;
import cn.com.beltaren.guolongsleep.util.omeview.DayReportRingView;
import cn.com.beltaren.guolongsleep.util.omeview.SharePopup;
import cn.com.beltaren.guolongsleep.util.omeview.barcharview.BarToastView;
import cn.com.beltaren.guolongsleep.util.sensor.SleepCycleAnalyzer;
import cn.com.beltaren.guolongsleep.util.server.SyncUtil;
import cn.com.beltaren.guolongsleep.util.server.WebServiceUtil;
import cn.com.beltaren.guolongsleep.util.snore.SnoreAlgorithm2;

import java.io.File;
import java.io.FileInputStream;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

import pl.droidsonroids.gif.GifImageView;

/**
 * Also acts as the click listener for the two date arrows, the calendar icon, the chart toggle and
 * the retry layout; onClick routes each of them by view id.
 */
public class MonitorResultReportActivity extends BaseActivity implements View.OnClickListener {
    private final String TAG = "MonitorResultReport";
    private TextView dateText, sleepQualityText, evaluateText, beatPercentText, sleepHourText, sleepMinuteText, deepTimeText, shallowTimeText, wakeupTimeText, turnaroundCountText,
            snoreCountText, breathRateText, snoreCountValueText, turnaroundContentText, snoreCountContentText, snoreCountUnitText, breathRateContentText, remarkText, wakeupText, loadingFailTipsText,
            loadingFailActionText, beatContent1Text,beatContent2Text;
    private ImageView dateLeftImage, calendarImage, dateRightImage, changeImage, wakeupImage, beatEquipmentImage, bottomImage, loadingFailImage;
    private DayReportRingView ringView;
    private LinearLayout iconLayout, beatLayout, countLayout, snoreCountLayout,remarkLayout,wakeupLayout, barChartLayout, histogramLayout;
    private TextView startTimeText, endTimeText;
    private View startView, endView;
    private ProgressBar sleepProgressBar;
    private GifImageView loadingGifImage;
    private RelativeLayout ringLayout,sleepDataLayout, ringRelativeLayout, loadingFailLayout;

    /**
     * Source codes compared with sleepDayDto.getSourceType() in three switches. Code 0x01 (phone)
     * gets no turnaround, snore or breath values, and codes 0x02 to 0x05 are handled alike by
     * every switch shown.
     */
    private final int phoneSourceType = 0x01;   //手机监测记录
    private final int headpadSourceType = 0x02; // 头带
    private final int pillowSourceType = 0x03; // 枕头
    private final int mattressSourceType = 0x04; // 床垫
    private final int headbandSourceType = 0x05; // 头带

    /**
     * Id of the record on screen. It stays null until the intent, the latest record or the
     * calendar result supplies one, and while it is null showReport shows the no-data state.
     */
    String sleepId = null;
    /**
     * One entry per stored record, in the order listRecords returns them; datePosition indexes
     * into this list.
     */
    List<SleepDateItem> dateItems;
    /**
     * datePosition must stay within 0..dateTotalSize-1. onClick moves it by one with no bounds
     * check and relies on updateDateView having made the arrow at each end unclickable.
     */
    int datePosition = 0, dateTotalSize = 0;
    private Typeface typeface;

    private MendaleSleepIfcImpl sleepDao;
    MendaleSleepAllIfcImpl sleepAllDao;
    private SnoreAlgorithm2 snoreAnalyzer;
    private SleepCycleAnalyzer sensorAnalyzer;
    private PlanDao snoreDao;
    private SleepRecord sleepDayDto;
    private List<SnoreRecord> snoreRecords;
    private List<SleepDetail> sleepRecords;

    /**
     * All times are in minutes. A turnaroundCount of -1 marks a phone record, where turning is
     * unsupported; updateSnoreInfo shows "0" for any value at or below zero.
     */
    private int deepTime = 0, shallowTime = 0, wakeTime = 0, inBedTime = 0, turnaroundCount = -1; // 深睡浅睡清醒在床时间
    private float sleepQuality = 0; //睡眠质量
    /**
     * Set only when the start-to-end span is zero minutes; showHistogram then uses it for the
     * end-time label.
     */
    private String lastRecordTime = null;   //最后一个记录时间
    /**
     * Read by toggleChartMode to choose which chart view to show.
     */
    boolean showHistogram = true;
    /**
     * noData gates showContentViews: the content layouts only reappear once noData has been set to
     * false.
     */
    boolean hasRetried = false, noData = true;
    /**
     * fromWakeUp comes from the intent's "wakeup" extra and picks the recompute path in
     * calculateSleepData. useSnoreData picks which analyzer feeds both the ring and the bar chart.
     */
    private boolean fromWakeUp = false, useSnoreData = false;


    /**
     * The order matters. The handler must exist before any server request. initData2 creates the
     * DAOs and reads the intent id before initVariables uses them. loadDateList runs after the
     * id is resolved so datePosition matches it. initData calls showReport last, once the values
     * are computed.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_monitor_resultreport);
        initHandler();
        initViews();
        initData2();
        initVariables();
        loadDateList();
        initStatusBar();
        initData();
    }

    @Override
    protected void initVariables() {
        // Totals are reset here because this method runs again on retry and after a record switch,
        // and stale minutes would otherwise carry over.
        super.initVariables();
        // The typeface must be loaded before initData applies it to the numeric views, which is
        // one reason initVariables runs first in onCreate.
        typeface = Typeface.createFromAsset(getAssets(), "fonts/roboto_thin.ttf");

        deepTime = 0;
        shallowTime = 0;
        wakeTime = 0;
        inBedTime = 0;
        sleepQuality = 0;

        Log.v(TAG, "ID=" + sleepId);
        // With no id passed in, fall back to the member's latest record label. If there is none,
        // show no-data and return before any lookup by id.
        if (sleepId == null) {
            // 没有传递过来ID，则获取最后一个ID，没有的话，则显示无数据
            sleepId = sleepAllDao.getRecordLabel(config.getMemberId());
            if (sleepId == null) {
                showNoData();
                return;
            }

        }
        // The loading animation stays up until showReport's showContentViews hides it, or until a
        // failure or no-data state replaces it.
        showLoading();

        sleepDayDto = sleepAllDao.findRecordByName(sleepId, config.getMemberId());
        Log.v(TAG, "dto=" + sleepDayDto.toString());



        // Decibel rows are analyzed first so that snoreAnalyzer already holds the bar data and
        // stage times that calculateSleepData and showReport read later.
        snoreRecords = snoreDao.listPlansByName(sleepId);
        Log.v(TAG, "snoreData.size::" + snoreRecords.size());
        if ((snoreRecords != null) && (snoreRecords.size() > 0)) {
            snoreAnalyzer.analyzeDecibelRecords(snoreRecords);
        }
        Log.v(TAG, "snoreData::" + snoreRecords.toString());

        // If neither detail rows nor decibel rows exist locally, the record is requested from the
        // server through messageHandler and noData stays true. With no network, message 2031 goes
        // to the handler instead. If either kind of local row exists, noData becomes false.
        sleepRecords = sleepDao.listNotesByName(sleepId, config.getMemberId());
        if (sleepRecords.size() == 0) {
            // 数据记录为空的话，先判断有没有鼾声数据，如果有鼾声数据，那么就用鼾声的
            if (snoreRecords == null || snoreRecords.size() == 0) {
                showLoading();
                if (NetworkUtil.isNetworkAvailable(context)) {
                    //从服务器请求数据，并解析
                    if(!hasRetried){
                        hasRetried = false;
                        noData = true;
                        WebServiceUtil.requestWithString(context, messageHandler, sleepId);
                    }else{
                        noData =false;
                    }
                } else {
                    messageHandler.sendEmptyMessage(2031);
                }
            } else {
                noData = false;
            }
        }else{
            noData = false;
        }
        // Runs on every path that passes the id check, using whatever rows were loaded, even while
        // a server request is pending.
        calculateSleepData();
    }

    @Override
    protected void initHandler() {
        // Created first in onCreate because initVariables and startReportSync pass messageHandler
        // to network calls, and because the delayed message 5 in calculateSleepData is posted to
        // it.
        messageHandler = new ResultReportHandler2(this);
    }

    @Override
    protected void initStatusBar() {
        super.initStatusBar();
        // The title bar's back and delete buttons get listeners that hold a reference to this
        // activity.
        TitleBarHelper.initTitleBar(this);
        TitleBarHelper.setTitle(this, R.string.monitor_result_report);
        TitleBarHelper.setLeftButton(this, R.drawable.title_back)
                .setOnClickListener(new ResultReportCloseListener(this));
        TitleBarHelper.setRightButton(this, R.drawable.image_monitor_result_report_delete)
                .setOnClickListener(new ResultReportClickListener(this));
    }

    @Override
    protected void initViews() {
        super.initViews();
        ringRelativeLayout = (RelativeLayout) findViewById(R.id.activity_monitor_result_report_relative_ring);
        histogramLayout = (LinearLayout) findViewById(R.id.activity_monitor_result_report_relative_histogram);

        dateText = (TextView) findViewById(R.id.activity_monitor_result_report_date_text);
        sleepQualityText = (TextView) findViewById(R.id.activity_monitor_result_report_ring_sleepquility);
        evaluateText = (TextView) findViewById(R.id.activity_monitor_result_report_ring_evaluate);
        beatPercentText = (TextView) findViewById(R.id.activity_monitor_result_report_beat_percent);
        beatContent1Text = (TextView) findViewById(R.id.activity_monitor_result_report_beat_percent_content1);
        beatContent2Text = (TextView) findViewById(R.id.activity_monitor_result_report_beat_percent_content2);
        sleepHourText = (TextView) findViewById(R.id.activity_monitor_result_report_sleep_hour);
        sleepMinuteText = (TextView) findViewById(R.id.activity_monitor_result_report_sleep_minute);
        deepTimeText = (TextView) findViewById(R.id.activity_monitor_result_report_sleep_deep_time);
        shallowTimeText = (TextView) findViewById(R.id.activity_monitor_result_report_sleep_shallow_time);
        wakeupTimeText = (TextView) findViewById(R.id.activity_monitor_result_report_sleep_wakeup_time);
        turnaroundCountText = (TextView) findViewById(R.id.activity_monitor_result_report_turnaround_count);
        turnaroundContentText = (TextView) findViewById(R.id.activity_monitor_result_report_turnaround_count_content);
        snoreCountText = (TextView) findViewById(R.id.activity_monitor_result_report_snore_count);
        snoreCountContentText = (TextView) findViewById(R.id.activity_monitor_result_report_snore_count_content);
        snoreCountValueText = (TextView) findViewById(R.id.activity_monitor_result_report_snorecount_count);
        snoreCountUnitText = (TextView) findViewById(R.id.activity_monitor_result_report_snorecount_count_content);
        breathRateText = (TextView) findViewById(R.id.activity_monitor_result_report_breathrate_count);
        breathRateContentText = (TextView) findViewById(R.id.activity_monitor_result_report_breathrate_count_content);
        remarkText = (TextView) findViewById(R.id.activity_monitor_result_report_remark_text);
        wakeupText = (TextView) findViewById(R.id.activity_monitor_result_report_wakeup_text);

        dateLeftImage = (ImageView) findViewById(R.id.activity_monitor_result_report_date_left);
        calendarImage = (ImageView) findViewById(R.id.activity_monitor_result_report_calendar);
        dateRightImage = (ImageView) findViewById(R.id.activity_monitor_result_report_date_right);
        changeImage = (ImageView) findViewById(R.id.activity_monitor_result_report_change);
        wakeupImage = (ImageView) findViewById(R.id.activity_monitor_result_report_wakeup_image);
        beatEquipmentImage = (ImageView) findViewById(R.id.activity_monitor_result_report_beat_equitment_iamge);
        sleepProgressBar = (ProgressBar) findViewById(R.id.activity_monitor_result_report_sleep_progressbar);

        ringView = (DayReportRingView) findViewById(R.id.activity_monitor_result_report_ring);
        iconLayout = (LinearLayout) findViewById(R.id.activity_monitor_result_report_icon_lin);
        barChartLayout = (LinearLayout) findViewById(R.id.activity_monitor_result_report_bar_chart);
        startView = findViewById(R.id.activity_monitor_result_report_start_view);
        endView = findViewById(R.id.activity_monitor_result_report_end_view);
        startTimeText = (TextView) findViewById(R.id.activity_monitor_result_report_start_time);
        endTimeText = (TextView) findViewById(R.id.activity_monitor_result_report_end_time);

        ringLayout = (RelativeLayout) findViewById(R.id.activity_monitor_result_report_ring_layout);
        beatLayout = (LinearLayout) findViewById(R.id.activity_monitor_result_report_beat_layout);
        sleepDataLayout = (RelativeLayout) findViewById(R.id.activity_monitor_result_report_sleepdata_layout);
        countLayout = (LinearLayout) findViewById(R.id.activity_monitor_result_report_count_layout);
        snoreCountLayout = (LinearLayout) findViewById(R.id.activity_monitor_result_report_count_snore_layout);
        remarkLayout = (LinearLayout) findViewById(R.id.activity_monitor_result_report_remark_layout);
        wakeupLayout = (LinearLayout) findViewById(R.id.activity_monitor_result_report_wakeup_layout);
        bottomImage = (ImageView) findViewById(R.id.activity_monitor_result_report_bottom_image);
        loadingGifImage = (GifImageView) findViewById(R.id.activity_monitor_result_report_loading_image);
        loadingFailLayout = (RelativeLayout) findViewById(R.id.activity_monitor_result_report_loading_fail_layout);
        loadingFailImage = (ImageView) findViewById(R.id.activity_monitor_result_report_loading_fail_image);
        loadingFailTipsText = (TextView) findViewById(R.id.activity_monitor_result_report_loading_fail_tips1);
        loadingFailActionText = (TextView) findViewById(R.id.activity_monitor_result_report_loading_fail_tips2);
    }

    @Override
    protected void initData() {
        super.initData();
        // Applies the thin font loaded in initVariables to the numeric and date views only.
        dateText.setTypeface(typeface);
        sleepQualityText.setTypeface(typeface);
        beatPercentText.setTypeface(typeface);
        sleepHourText.setTypeface(typeface);
        sleepMinuteText.setTypeface(typeface);
        deepTimeText.setTypeface(typeface);
        shallowTimeText.setTypeface(typeface);
        wakeupTimeText.setTypeface(typeface);
        turnaroundCountText.setTypeface(typeface);
        snoreCountText.setTypeface(typeface);
        breathRateText.setTypeface(typeface);
        snoreCountValueText.setTypeface(typeface);

        // The retry layout is registered here as well; onClick reloads from it only when an id is
        // set.
        dateLeftImage.setOnClickListener(this);
        calendarImage.setOnClickListener(this);
        dateRightImage.setOnClickListener(this);
        changeImage.setOnClickListener(this);
        loadingFailLayout.setOnClickListener(this);
        // Called last so that every value computed in initVariables is ready before the views are
        // filled.
        showReport();
    }

    /**
     * 显示报告
     */
    final void showReport() {
        Log.v(TAG, "loadData2View");
        // The date header is updated before the id check, so even the no-data state shows a date.
        updateDateView();
        if (sleepId != null) {

            // useSnoreData, set in calculateSleepData, picks the data source for the ring. Both
            // branches pass the record's start and end dates so the ring spans that window.
            if (useSnoreData) {
                // 这四个参数是计算或获取的结果
                ringView.setSleepData(snoreAnalyzer.getSnoreBarChart(), snoreAnalyzer.getMergedRecordDates(), snoreAnalyzer.getMergedCount(), snoreAnalyzer.getMergedSurplus(), sleepDayDto.getStartDate(),
                        sleepDayDto.getEndDate());
            } else {
                ringView.setSleepData(sensorAnalyzer.getStates(), sensorAnalyzer.getGroupTimes(), sensorAnalyzer.getGroupSize(), sensorAnalyzer.getRemainder(), sleepDayDto.getStartDate(),
                        sleepDayDto.getEndDate());
            }

            // Segments are built only after setSleepData has supplied the states and the time
            // window.
            ringView.buildSegments();
            // The score is cast to int both for display and for the beat-percent lookup, so 72.8
            // shows as 72.
            sleepQualityText.setText(String.valueOf((int)sleepQuality));
            beatPercentText.setText(PercentFormatUtil.getBeatPercent((int)sleepQuality)+"%");
            updateEquipmentImage();
            updateEvaluation();
            updateSleepTime();
            updateSleepProgress();
            updateSleepTypeTime();
            updateSnoreInfo();
            // A stored remark of exactly "无" or "None" is replaced with the localized remark_none
            // string; any other remark is shown as stored.
            String remark = sleepDayDto.getRemark();
            Log.e("xx","remark  "+remark);
            if(sleepDayDto.getRemark().equals("无") || sleepDayDto.getRemark().equals("None")){
                Log.e("xx","remark2  "+remark);
                remark = context.getResources().getString(R.string.remark_none);
            }
            Log.e("xx","remark3  "+remark);
            remarkText.setText(remark);
            updateWakeupImage();
            // showContentViews runs before updateBeatLayout, so a zero score can hide the ring
            // layout again after showContentViews has made it visible.
            showContentViews();
            updateBeatLayout();
        } else {
            // With no id, show no-data and start a background sync, which only runs if auto-sync
            // is on and the network is up.
            showNoData();
            startReportSync();
        }
    }

    /**
     * 针对不同的经验获取指定的相应图片以及文字
     */
    private void updateWakeupImage(){
        // Wakeup states 0 through 4 map to images and texts from very good down to very poor.
        switch (sleepDayDto.getWakeupState()) {
            case 0:{
                wakeupImage.setImageDrawable(getResources().getDrawable(R.drawable.image_monitor_result_report_wakeup_verygood));
                wakeupText.setText(R.string.very_good_wake_up);
                break;
            }
            case 1:{
                wakeupImage.setImageDrawable(getResources().getDrawable(R.drawable.image_monitor_result_report_wakeup_good));
                wakeupText.setText(R.string.better_wake_up);
                break;
            }
            case 2:{
                wakeupImage.setImageDrawable(getResources().getDrawable(R.drawable.image_monitor_result_report_wakeup_soso));
                wakeupText.setText(R.string.the_general_wake_up);
                break;
            }
            case 3:{
                wakeupImage.setImageDrawable(getResources().getDrawable(R.drawable.image_monitor_result_report_wakeup_bad));
                wakeupText.setText(R.string.poor_wake_up);
                break;
            }
            case 4:{
                wakeupImage.setImageDrawable(getResources().getDrawable(R.drawable.image_monitor_result_report_wakeup_verybad));
                wakeupText.setText(R.string.very_poor_wake_up);
                break;
            }
            default:{
                wakeupImage.setImageDrawable(getResources().getDrawable(R.drawable.image_monitor_result_report_wakeup_verygood));
                wakeupText.setText(R.string.better_wake_up);
                break;
            }
        }
    }

    /**
     * A zero score hides the ring, the percent and the device icon, shows the error text and sets
     * a 10dp top margin. Any other score restores those views and sets a -10dp margin so the
     * layout moves up. The return value is true only in the zero case.
     */
    private boolean updateBeatLayout(){
        RelativeLayout.LayoutParams params = (android.widget.RelativeLayout.LayoutParams) beatLayout.getLayoutParams();
        boolean show = false;
        if(sleepQuality ==  0){
            ringLayout.setVisibility(View.GONE);
            beatPercentText.setVisibility(View.GONE);
            beatEquipmentImage.setVisibility(View.GONE);
            beatContent1Text.setText(R.string.monitor_result_report_error);
            beatContent2Text.setVisibility(View.GONE);
            params.setMargins(0, DisplayUtils.dpToPx(context, 10.0F), 0, 0);
            show = true;
        }else{
            beatPercentText.setVisibility(View.VISIBLE);
            beatEquipmentImage.setVisibility(View.VISIBLE);
            beatContent2Text.setVisibility(View.VISIBLE);
            beatContent1Text.setText(R.string.monitor_result_report_beat1);
            beatContent2Text.setText(R.string.monitor_result_report_beat2);
            params.setMargins(0, DisplayUtils.dpToPx(context, -10.0F), 0, 0);
        }
        beatLayout.setLayoutParams(params);
        return show;
    }

    /**
     * 加载不同的评价等级
     */
    private void updateEvaluation(){
        // Score bands: 0–59 bad, 60–69 so-so, 70–79 good, 80–100 best. Values below 0 or above 100
        // get the error text.
        if (sleepQuality >= 0 && sleepQuality <= 59) { // 差
            evaluateText.setText(R.string.monitor_result_report_evaluate_bad);
        } else if (sleepQuality >= 60 && sleepQuality <= 69) { // 一般
            evaluateText.setText(R.string.monitor_result_report_evaluate_soso);
        } else if (sleepQuality >= 70 && sleepQuality <= 79) { // 良
            evaluateText.setText(R.string.monitor_result_report_evaluate_good);
        } else if (sleepQuality >= 80 && sleepQuality <= 100) { // 优
            evaluateText.setText(R.string.monitor_result_report_evaluate_best);
        } else {
            evaluateText.setText(R.string.monitor_result_report_evaluate_error);
        }
    }

    private void updateSleepTime(){
        int sleepHour = 0, sleepMinute = 0;
        // Splits in-bed minutes into hours and minutes, e.g. 437 becomes 7 h 17 min; zero shows 0
        // and 0.
        if (inBedTime != 0) {
            sleepHour = inBedTime / 60;
            sleepMinute = inBedTime % 60;
        }
        sleepHourText.setText(String.valueOf(sleepHour));
        sleepMinuteText.setText(String.valueOf(sleepMinute));
    }

    /**
     * 更新进度条
     */
    private void updateSleepProgress() {
        int p1 = 0, p2 = 0;
        // The bar stays empty unless in-bed, deep and light times are all positive. Example: inBed
        // 480, deep 120, shallow 240 gives p1 = 25 and p2 = 50, so primary progress is 75 (all
        // sleep) and secondary is 25 (deep). Integer division truncates each part.
        if ((inBedTime > 0) && (deepTime > 0) && (shallowTime > 0)) {
            p1 = deepTime * 100 / inBedTime;
            p2 = shallowTime * 100 / inBedTime;
        }
        sleepProgressBar.setProgress(p1 + p2);
        sleepProgressBar.setSecondaryProgress(p1);
    }

    private void updateSleepTypeTime(){
        // Minutes become hours rounded to one decimal: 95 min gives 1.5833, round(15.833) = 16,
        // and 16 / 10 = 1.6.
        float deepH = deepTime / 60f;
        float shallowH = shallowTime / 60f;
        float wakeH = wakeTime / 60f;
        Log.v(TAG, "setTextTypeTime::deep::" + deepH);
        Log.v(TAG, "setTextTypeTime::shallow::" + shallowH);
        Log.v(TAG, "setTextTypeTime::wakeup::" + wakeH);
        deepH = Math.round(deepH * 10f) / 10f;
        shallowH = Math.round(shallowH * 10f) / 10f;
        wakeH = Math.round(wakeH * 10f) / 10f;
        deepTimeText.setText(String.valueOf(deepH));
        shallowTimeText.setText(String.valueOf(shallowH));
        wakeupTimeText.setText(String.valueOf(wakeH));
    }

    /**
     * 获得数据日期
     */
    final void loadDateList() {

        // The count query guards against building an empty list. In the loop, datePosition is set
        // to the entry whose id matches sleepId; if none matches, it keeps its earlier value.
        int totalSize = sleepAllDao.getRecordCount(config.getMemberId());
        if (totalSize > 0) {
            if (dateItems != null) {
                dateItems.clear();
                dateItems = null;
            }
            dateItems = new LinkedList<SleepDateItem>();
            ArrayList<SleepRecord> list = sleepAllDao.listRecords(config.getMemberId());
            dateTotalSize = list.size();
            for (int i = 0; i < dateTotalSize; i++) {
                SleepRecord dto = list.get(i);
                SleepDateItem bean = new SleepDateItem();
                bean.sleepId = dto.getSleepId();
                bean.date = dto.getStartDate();
                Log.e(TAG, "bean.Date  " + bean.date);
                dateItems.add(bean);
                if (bean.sleepId.equals(sleepId)) {
                    datePosition = i;
                }
            }
            if (dateTotalSize > 0) {
                try {
                    // Only the id and start-date strings were copied into dateItems, so the DAO
                    // list is cleared once the loop ends.
                    list.clear();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        } else {
            // With no records, updateDateView falls back to today's date and disables both arrows.
            dateTotalSize = 0;
            datePosition = 0;
        }

    }

    /**
     * Confirms deletion. Both buttons' listeners hold this activity, and the positive one carries
     * the follow-up action.
     */
    final void showDeleteDialog() {
        MyDialog.Builder builder = new MyDialog.Builder(context);
        builder.setTitle(R.string.sure_to_delete);
        builder.setNegativeButton(R.string.btn_cancel, new DismissDialogListener2(this));
        builder.setPositiveButton(R.string.btn_ok, new DismissDialogSendListener(this));
        builder.create().show();
    }

    private void updateSnoreInfo(){
        // A phone record's -1 and a zero count both show as "0".
        if (turnaroundCount <= 0) {
            turnaroundCountText.setText("0");
        } else {
            turnaroundCountText.setText(String.valueOf(turnaroundCount));
        }

        float snoreTime =  sleepDayDto.getSnoreTime();
        // Snore figures are shown only when the count is above 20 and the time above 2. Up to 60,
        // the time is shown as a float string, e.g. 45 shows "45.0". Above 60, it is divided by 60
        // to one decimal, e.g. 150 becomes "2.5", and the other unit text is used.
        if ((sleepDayDto.getSnoreCount() > 20)&&(sleepDayDto.getSnoreTime() > 2)) {
            snoreCountValueText.setText(String.valueOf(sleepDayDto.getSnoreCount()));

            if (snoreTime <= 60) {
                snoreCountText.setText(snoreTime + "");
                snoreCountContentText.setText(R.string.monitor_main_text_4);
            } else {
                DecimalFormat df = new DecimalFormat("0.0");
                snoreCountText.setText(df.format(snoreTime / 60));
                snoreCountContentText.setText(R.string.monitor_main_text_2);
            }
        } else {
            snoreCountValueText.setText("0");
            snoreCountText.setText("0");
            snoreCountContentText.setText(R.string.monitor_main_text_4);
        }
        breathRateText.setText(String.valueOf(sleepDayDto.getBreathRate()));

        // Phone records hide all numeric values and label each one unsupported. Device records
        // show turning and breath values, and show snore values only when snore monitoring is
        // activated; otherwise the snore values are hidden and labeled unactivated.
        switch (sleepDayDto.getSourceType()) {
            case phoneSourceType:
                turnaroundCountText.setVisibility(View.GONE);
                snoreCountValueText.setVisibility(View.GONE);
                snoreCountText.setVisibility(View.GONE);
                breathRateText.setVisibility(View.GONE);
                turnaroundContentText.setText(R.string.monitor_result_report_unsupport);
                snoreCountUnitText.setText(R.string.monitor_result_report_unsupport);
                snoreCountContentText.setText(R.string.monitor_result_report_unsupport);
                breathRateContentText.setText(R.string.monitor_result_report_unsupport);
                break;

            case headpadSourceType:
            case pillowSourceType:
            case mattressSourceType:
            case headbandSourceType:
                if (AppPreferences.isActivateSnoreMonitor(context)) {

                    turnaroundCountText.setVisibility(View.VISIBLE);
                    snoreCountValueText.setVisibility(View.VISIBLE);
                    snoreCountText.setVisibility(View.VISIBLE);
                    breathRateText.setVisibility(View.VISIBLE);
                    turnaroundContentText.setText(R.string.monitor_result_report_times);
                    snoreCountUnitText.setText(R.string.monitor_result_report_times);
                    breathRateContentText.setText(R.string.monitor_result_report_timesofminute);
                } else {
                    turnaroundCountText.setVisibility(View.VISIBLE);
                    snoreCountValueText.setVisibility(View.GONE);
                    snoreCountText.setVisibility(View.GONE);
                    breathRateText.setVisibility(View.VISIBLE);
                    turnaroundContentText.setText(R.string.monitor_result_report_times);
                    snoreCountUnitText.setText(R.string.monitor_result_report_unactivate);
                    snoreCountContentText.setText(R.string.monitor_result_report_unactivate);
                    breathRateContentText.setText(R.string.monitor_result_report_timesofminute);
                }

                break;
            default:
                break;
        }
    }

    /**
     * 非nodata的情况做这些view的显示
     */
    private void showContentViews(){
        // When noData is true, the loading or no-data views are left as they are.
        if(!noData){
            loadingGifImage.setVisibility(View.GONE);
            loadingFailLayout.setVisibility(View.GONE);
            ringLayout.setVisibility(View.VISIBLE);
            beatLayout.setVisibility(View.VISIBLE);
            sleepDataLayout.setVisibility(View.VISIBLE);
            countLayout.setVisibility(View.VISIBLE);
            snoreCountLayout.setVisibility(View.VISIBLE);
            remarkLayout.setVisibility(View.VISIBLE);
            wakeupLayout.setVisibility(View.VISIBLE);
            bottomImage.setVisibility(View.VISIBLE);
        }
    }

    private void openCalendar() {
        // dateText's tag holds the yyyy-MM-dd form set by updateDateView; its first 7 characters
        // give the yyyy-MM month for the calendar. Request code 1 is matched in onActivityResult.
        CalendarSelectFragment.currentDate = dateText.getTag().toString().trim();
        Intent intent = new Intent(this, MonitorCalendarSelectActivity.class);
        intent.putExtra("month", dateText.getTag().toString().trim().substring(0, 7));
        startActivityForResult(intent, 1);
        overridePendingTransition(R.anim.calendarselect_enter, R.anim.calendarselect_exit);
    }

    private void testUser() {
        String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/151218113812500814.txt";
        File file = new File(path);
        if (!file.exists()) {
            Log.v(TAG, "testUser::no file,return");
            return;
        }
        Long length = file.length();
        Log.v(TAG, "testUser::file.length()::" + length);
        byte[] buffer = new byte[length.intValue()];
        try {
            FileInputStream stream = new FileInputStream(file);
            stream.read(buffer);
            stream.close();
            JSONArray array = new JSONArray(new String(buffer));
            Log.v(TAG, "testUser::array.length()::" + array.length());
            int actAllCount = 0;
            for (int i = 0; i < array.length(); i++) {
                JSONObject jsonObject = array.getJSONObject(i);
                SleepDetail dto = new SleepDetail();
                dto.setSleepId(jsonObject.getString("sleep_id"));
                dto.setTurnCount(jsonObject.getInt("turn_count"));
                dto.setIsDeleted(0);
                dto.setSleepQuality((float) jsonObject.getDouble("sleep_quality"));
                dto.setSampleCount(jsonObject.getInt("sample_count"));
                dto.setRecordDate(jsonObject.getString("record_date"));
                dto.setCreatedDate(jsonObject.getString("record_date"));
                dto.setActCount(jsonObject.getInt("act_count"));
                actAllCount += dto.getActCount();
            }
            Log.v(TAG, "testUser::actAllCount::" + actAllCount);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Arrow states: with one record both arrows are disabled; at position 0 only the left one is;
     * at the last position only the right one is. This keeps onClick's increments in range.
     */
    final void updateDateView() {
        Log.v(TAG, "setDate2View::totalSize::" + dateTotalSize);
        Log.v(TAG, "setDate2View::position::" + datePosition);
        if (dateTotalSize >= 1) {
            if (dateTotalSize == 1) {
                dateLeftImage.setImageResource(R.drawable.image_monitor_result_report_date_left_disable);
                dateRightImage.setImageResource(R.drawable.image_monitor_result_report_date_right_disable);
                dateLeftImage.setClickable(false);
                dateRightImage.setClickable(false);
            } else {
                if (datePosition == 0) {
                    dateLeftImage.setImageResource(R.drawable.image_monitor_result_report_date_left_disable);
                    dateLeftImage.setClickable(false);
                    dateRightImage.setImageResource(R.drawable.image_monitor_result_report_date_right_normal);
                    dateRightImage.setClickable(true);
                } else if (datePosition == dateTotalSize - 1) {
                    dateLeftImage.setImageResource(R.drawable.image_monitor_result_report_date_left_normal);
                    dateLeftImage.setClickable(true);
                    dateRightImage.setImageResource(R.drawable.image_monitor_result_report_date_right_disable);
                    dateRightImage.setClickable(false);
                } else {
                    dateLeftImage.setImageResource(R.drawable.image_monitor_result_report_date_left_normal);
                    dateLeftImage.setClickable(true);
                    dateRightImage.setImageResource(R.drawable.image_monitor_result_report_date_right_normal);
                    dateRightImage.setClickable(true);
                }
            }
            try {
                // Takes the first 10 characters of the start date and splits them on '-', so a
                // yyyy-MM-dd hh:mm value gives year, month and day. When LanguageUtil.isChinese is
                // true, 年月日 suffixes are used; otherwise dashes. The tag is always the dashed
                // form.
                String[] dateTexts= dateItems.get(datePosition).date.substring(0, 10).split("-");
                if(LanguageUtil.isChinese(context)){
                dateText.setText(dateTexts[0]+"年"+dateTexts[1]+"月"+dateTexts[2]+"日");
                }else{
                dateText.setText(dateTexts[0]+"-"+dateTexts[1]+"-"+dateTexts[2]);
                }
                dateText.setTag(dateItems.get(datePosition).date.substring(0, 10));
            } catch (Exception e) {
                // A missing or short date string falls back to the no-data view instead of
                // crashing.
                e.printStackTrace();
                showNoData();
            }
        } else {
            // With no records, both arrows are disabled and today's date is shown and stored as
            // the tag for the calendar.
            dateLeftImage.setImageResource(R.drawable.image_monitor_result_report_date_left_disable);
            dateRightImage.setImageResource(R.drawable.image_monitor_result_report_date_right_disable);
            dateLeftImage.setClickable(false);
            dateRightImage.setClickable(false);
            Time t = new Time();
            t.setToNow();
            if(LanguageUtil.isChinese(context)){
                dateText.setText(t.format("%Y年%m月%d日"));
            }else{
                dateText.setText(t.format("%Y-%m-%d"));
            }

            dateText.setTag(t.format("%Y-%m-%d"));
        }
    }

    /**
     * 根据来源类型加载图标
     */
    private void updateEquipmentImage(){
        // One device icon per source code; an unknown code leaves whatever image the view already
        // had.
        switch (sleepDayDto.getSourceType()) {
            case phoneSourceType:
                beatEquipmentImage.setImageResource(R.drawable.image_monitor_result_report_equitment_phone);
                break;

            case headpadSourceType:
                beatEquipmentImage.setImageResource(R.drawable.image_monitor_result_report_equitment_headpad);
                break;

            case pillowSourceType:
                beatEquipmentImage.setImageResource(R.drawable.image_monitor_result_report_equitment_pillow);
                break;

            case mattressSourceType:
                beatEquipmentImage.setImageResource(R.drawable.image_monitor_result_report_equitment_mattess);
                break;

            case headbandSourceType:
                beatEquipmentImage.setImageResource(R.drawable.image_monitor_result_report_equitment_headband);

                break;
            default:
                break;
        }
    }

    /**
     * Failed state: every content layout is hidden and the fail layout shows the reload action,
     * which onClick handles through loadingFailLayout.
     */
    final void showLoadFailed() {
        ringLayout.setVisibility(View.GONE);
        beatLayout.setVisibility(View.GONE);
        sleepDataLayout.setVisibility(View.GONE);
        countLayout.setVisibility(View.GONE);
        snoreCountLayout.setVisibility(View.GONE);
        remarkLayout.setVisibility(View.GONE);
        wakeupLayout.setVisibility(View.GONE);
        bottomImage.setVisibility(View.GONE);
        loadingGifImage.setVisibility(View.GONE);
        loadingFailImage.setImageResource(R.drawable.image_monitor_result_report_fail_tips);
        loadingFailTipsText.setText(R.string.monitor_result_report_loading_failed);
        loadingFailActionText.setText(R.string.monitor_result_report_reload);
        loadingFailActionText.setVisibility(View.VISIBLE);
        loadingFailLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Loading state: the same layouts as the other two states are hidden and only the animation is
     * shown.
     */
    final void showLoading() {
        ringLayout.setVisibility(View.GONE);
        beatLayout.setVisibility(View.GONE);
        sleepDataLayout.setVisibility(View.GONE);
        countLayout.setVisibility(View.GONE);
        snoreCountLayout.setVisibility(View.GONE);
        remarkLayout.setVisibility(View.GONE);
        wakeupLayout.setVisibility(View.GONE);
        bottomImage.setVisibility(View.GONE);
        loadingFailLayout.setVisibility(View.GONE);
        loadingGifImage.setVisibility(View.VISIBLE);
    }

    /**
     * No-data state reuses the fail layout with different image and text, and hides the action
     * text.
     */
    final void showNoData() {
        ringLayout.setVisibility(View.GONE);
        beatLayout.setVisibility(View.GONE);
        sleepDataLayout.setVisibility(View.GONE);
        countLayout.setVisibility(View.GONE);
        snoreCountLayout.setVisibility(View.GONE);
        remarkLayout.setVisibility(View.GONE);
        wakeupLayout.setVisibility(View.GONE);
        bottomImage.setVisibility(View.GONE);
        loadingGifImage.setVisibility(View.GONE);
        loadingFailImage.setImageResource(R.drawable.image_monitor_result_report_nodata_tips);
        loadingFailTipsText.setText(R.string.monitor_result_report_nodata);
        loadingFailActionText.setText(R.string.monitor_result_report_start);
        loadingFailActionText.setVisibility(View.GONE);
        loadingFailLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void finish() {
        // After finishing, every activity except NewMainActivity is popped from the app's stack.
        super.finish();
        ActivityStack.getInstance().popAllExcept(NewMainActivity.class);
        // Drops the record lists and releases the ring view; exceptions are caught so finish still
        // completes.
        try {
            if (snoreRecords != null) {
                snoreRecords.clear();
                snoreRecords = null;
            }
            if (sleepRecords != null) {
                sleepRecords.clear();
                sleepRecords = null;
            }
            if (dateItems != null) {
                dateItems.clear();
                dateItems = null;
            }
            ringView.release();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A calendar result maps the picked date to a record id for this member. If no date came
        // back, the current id is kept. Message 3 is then sent either way.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            Log.v(TAG, "onActivityResult::1");
            String date = data.getStringExtra("CalendarResult");
            if (date != null) {
                sleepId = sleepAllDao.getRecordText(config.getMemberId(), date);
                Log.v(TAG, "onActivityResult::sleepID::" + sleepId);
            }

            sendMessage(3);

        }
        // Every result, whatever its request code, is also forwarded to the share popup.
        SharePopup.getInstance(context).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * When showHistogram is true the ring is shown and the histogram hidden; otherwise the
     * histogram is built and shown. The toggle icon is switched to match.
     */
    final void toggleChartMode() {
        if (showHistogram) {
            changeImage.setImageResource(R.drawable.image_monitor_result_report_change_histogram);
            hideHistogram();
        } else {
            changeImage.setImageResource(R.drawable.image_monitor_result_report_change_ring);
            showHistogram();
        }
    }

    private void showHistogram() {//隐藏环形，显示柱状图
        ringRelativeLayout.setVisibility(View.INVISIBLE);
        histogramLayout.setVisibility(View.VISIBLE);

        // The bar chart is rebuilt only when detail or decibel rows exist; the old chart view is
        // removed first so that only one remains. It uses the same analyzer source that the ring
        // uses.
        if ((sleepRecords != null && sleepRecords.size() != 0)||(snoreRecords != null && snoreRecords.size() != 0)) {
            BarToastView dataWaveView = null;
            Log.e(TAG, "change2Histogram    " + useSnoreData);
            if (useSnoreData) {
                dataWaveView = new BarToastView(context, snoreAnalyzer.getSnoreBarChart(), snoreAnalyzer.getMergedRecordDates(),
                        snoreAnalyzer.getMergedCount(), snoreAnalyzer.getMergedSurplus(), sleepDayDto.getStartDate(), sleepDayDto.getEndDate(),
                        iconLayout, startView, endView, false, null);
            } else {
                dataWaveView = new BarToastView(context, sensorAnalyzer.getStates(), sensorAnalyzer.getGroupTimes(),
                        sensorAnalyzer.getGroupSize(), sensorAnalyzer.getRemainder(), sleepDayDto.getStartDate(), sleepDayDto.getEndDate(),
                        iconLayout, startView, endView, false, null);

            }

            barChartLayout.removeAllViews();
            barChartLayout.addView(dataWaveView);
        }
        // Time labels are characters 11–16 (HH:mm) of the date strings. When start and end are
        // zero minutes apart, lastRecordTime gives the end label if it was set.
        int labelMinutes = TimeUtil.diffMinutes(sleepDayDto.getStartDate(), sleepDayDto.getEndDate());
        if (labelMinutes == 0) {
            if(lastRecordTime != null){
                endTimeText.setText(lastRecordTime.substring(11, 16));
            }
        } else {
            endTimeText.setText(sleepDayDto.getEndDate().substring(11, 16));
        }
        startTimeText.setText(sleepDayDto.getStartDate().substring(11, 16));
    }

    private void hideHistogram() {//隐藏柱状图，显示环形

        histogramLayout.setVisibility(View.INVISIBLE);
        ringRelativeLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        // Arrow clicks move datePosition by one and send message 1. Bounds are kept only by
        // updateDateView making the arrow at each end unclickable.
        switch (v.getId()) {
            case R.id.activity_monitor_result_report_date_left:
                datePosition--;
                sendMessage(1);
                break;

            case R.id.activity_monitor_result_report_calendar:
                openCalendar();
                break;

            case R.id.activity_monitor_result_report_date_right:
                datePosition++;
                sendMessage(1);
                break;

            case R.id.activity_monitor_result_report_change:
                sendMessage(2);
                break;

            case R.id.activity_monitor_result_report_loading_fail_layout:
                // Retry reloads through initVariables only when an id is known; otherwise the
                // click does nothing.
                if(sleepId != null){
                    showLoading();
                    initVariables();
                }
                break;
            default:
                break;
        }

    }

    /**
     * Creates the DAOs and analyzers before initVariables uses them.
     */
    private void initData2() {
        sleepDao = new MendaleSleepIfcImpl(context);
        sleepAllDao = new MendaleSleepAllIfcImpl(context);
        snoreAnalyzer = new SnoreAlgorithm2();
        snoreDao = new SnoreIfcImpl(context);
        sensorAnalyzer = new SleepCycleAnalyzer();
        // Reads the "result" id and the "wakeup" flag. Missing extras throw inside the try, which
        // leaves the defaults of a null id and false.
        try {
            if (getIntent() != null) {
                sleepId = getIntent().getExtras().getString("result");
                fromWakeUp = getIntent().getExtras().getBoolean("wakeup");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Starts with an empty list so that finish and loadDateList can work on it before any
        // records load.
        dateItems = new LinkedList<SleepDateItem>();
    }

    /**
     * 计算睡眠数据；从唤醒进入时重新计算并写回数据库
     */
    private void calculateSleepData() {
        Log.v(TAG, "calculateSleepData::isInWakeUp::" + fromWakeUp);
        // Recompute path. The flag is cleared at once, so a later retry through initVariables
        // takes the stored-summary path.
        if (fromWakeUp) {
            fromWakeUp = false; // 如果有，则优先以异常唤醒来判断
            // When TimeUtil.isLarger holds for the record start against the first detail row's
            // created date, that date becomes the end date, both in memory and through
            // saveNoteText.
            if (sleepRecords != null && sleepRecords.size() > 0) {
                String dataEndTime = sleepRecords.get(0).getCreatedDate();
                if (TimeUtil.isLarger(sleepDayDto.getStartDate(), dataEndTime)) {
                    Log.v(TAG, "IsLarger");
                    sleepDayDto.setEndDate(dataEndTime);
                    sleepDao.saveNoteText(sleepDayDto.getSleepId(), dataEndTime);
                    Log.v(TAG, "startTime::" + sleepDayDto.getStartDate());
                }
            }

            // 在床时间
            inBedTime = sleepDayDto.getInBedTime();
            Log.v(TAG, "在床时间InBed::" + inBedTime);
            // In-bed fallback chain: the stored value, then start-to-end minutes, then
            // start-to-last-record minutes from getNote. The last step also moves the end date to
            // that record time.
            if (inBedTime == 0) { // 如果有开始记录，那么取末尾记录时间，如果没有末尾记录时间，那么我们就找最后一个睡眠数据的时间
                inBedTime = TimeUtil.diffMinutes(sleepDayDto.getStartDate(), sleepDayDto.getEndDate());
                Log.v(TAG, "InBed：：" + inBedTime);
                if (inBedTime == 0) { // 开始结束记录都不存在
                    lastRecordTime = sleepDao.getNote(config.getMemberId(), sleepId);
                    Log.v(TAG, "最后一个记录时间是多少：：" + lastRecordTime);
                    if (lastRecordTime != null) {
                        inBedTime = TimeUtil.diffMinutes(sleepDayDto.getStartDate(), lastRecordTime);
                        sleepDayDto.setEndDate(lastRecordTime);
                    }

                }
            } else { // 存在开始记录
                // With a stored value, keep the larger of it and the measured span, e.g. stored
                // 400 and span 430 gives 430. The last-record span is used only when start and end
                // coincide.
                int inBedTemp1 = TimeUtil.diffMinutes(sleepDayDto.getStartDate(), sleepDayDto.getEndDate());
                if (inBedTemp1 != 0) { // 存在末尾记录
                    // 那么我们就在此基础上取最大的
                    Log.v(TAG, "比较inbed大小1");
                    Log.v(TAG, "inBedTemp1::" + inBedTemp1);
                    inBedTime = Math.max(inBedTemp1, inBedTime);
                } else {
                    lastRecordTime = sleepDao.getNote(config.getMemberId(), sleepId);
                    Log.v(TAG, "最后一个记录时间是多少：：" + lastRecordTime);
                    if (lastRecordTime != null) {
                        int inBedTemp2 = TimeUtil.diffMinutes(sleepDayDto.getStartDate(), lastRecordTime);
                        Log.v(TAG, "比较inbed大小2");
                        Log.v(TAG, "inBedTemp2::" + inBedTemp2);
                        if (inBedTemp2 != 0) {
                            inBedTime = Math.max(inBedTemp2, inBedTime);
                        }
                    }

                }
            }

            Log.v(TAG, "dto.getSourceType()::" + sleepDayDto.getSourceType());
            // Phone and unknown sources use the sensor analyzer: each stage count times 2 times
            // the group size. For example, 30 deep groups with group size 3 gives 180 deep
            // minutes.
            switch (sleepDayDto.getSourceType()) {
                case phoneSourceType:
                default:
                    try {
                        sensorAnalyzer.analyzeSamples(sleepRecords);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    deepTime = sensorAnalyzer.getDeepCount() * 2 * sensorAnalyzer.getGroupSize();
                    shallowTime = sensorAnalyzer.getSleepCount() * 2 * sensorAnalyzer.getGroupSize();
                    wakeTime = sensorAnalyzer.getWakeCount() * 2 * sensorAnalyzer.getGroupSize();
                    useSnoreData = false;
                    break;

                case headpadSourceType:
                    // 头带目前无体动，故直接用鼾声计算
                case pillowSourceType:
                    // 枕头和床垫和头带，一样计算
                case mattressSourceType:
                case headbandSourceType:
                    // Device sources take stage minutes straight from the snore analyzer.
                    try {
                        snoreAnalyzer.analyzeSnoreRecords(sleepRecords);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    deepTime = snoreAnalyzer.getDeepTime();
                    wakeTime = snoreAnalyzer.getWakeUpTime();
                    shallowTime = snoreAnalyzer.getShallowTime();
                    Log.v(TAG, "2:DeepTime::" + deepTime);
                    Log.v(TAG, "2:WakeTime::" + wakeTime);
                    Log.v(TAG, "2:ShallowTime::" + shallowTime);
                    useSnoreData = true;
                    break;
            }

            // 这里需要对睡眠数据，在床时间，进行修复
            if ((deepTime + shallowTime + wakeTime) != inBedTime) {
                Log.v(TAG, "重置在床时间");
                if (wakeTime - (deepTime + shallowTime + wakeTime - inBedTime) > 0) {
                    wakeTime = wakeTime - (deepTime + shallowTime + wakeTime - inBedTime);
                } else if (shallowTime - (deepTime + shallowTime + wakeTime - inBedTime) > 0) {
                    shallowTime = shallowTime - (deepTime + shallowTime + wakeTime - inBedTime);
                } else if (deepTime - (deepTime + shallowTime + wakeTime - inBedTime) > 0) {
                    deepTime = deepTime - (deepTime + shallowTime + wakeTime - inBedTime);
                }

                Log.v(TAG, "重置:DeepTime::" + deepTime);
                Log.v(TAG, "重置:WakeTime::" + wakeTime);
                Log.v(TAG, "重置:ShallowTime::" + shallowTime);
            }

            // The stored score wins; only a zero score is recomputed from the minutes.
            sleepQuality = sleepDayDto.getSleepScore();
            if (sleepQuality == 0) {
                sleepQuality = computeQuality(deepTime, wakeTime, shallowTime, inBedTime);
            }

            Log.v(TAG, "getDeepSleepTime=" + sleepDayDto.getDeepSleepTime());
            // With decibel rows present, a snore-based candidate is reconciled the same way and
            // scored. If it scores higher, it replaces the stage minutes and the score, switches
            // the charts to snore data and is written to the record, with sleep time taken as deep
            // plus shallow.
            if ((snoreRecords != null) && (snoreRecords.size() != 0)) {
                int deepTime4snore = snoreAnalyzer.getDeepTime();

                int wakeTime4snore = snoreAnalyzer.getWakeUpTime();
                int shallowTime4snore = snoreAnalyzer.getShallowTime();
                // 重新调整清醒时间，深浅睡不变
                if (deepTime4snore + wakeTime4snore + shallowTime4snore != inBedTime) {
                    if (wakeTime4snore - (deepTime4snore + wakeTime4snore + shallowTime4snore - inBedTime) > 0) {
                        wakeTime4snore = wakeTime4snore
                                - (deepTime4snore + wakeTime4snore + shallowTime4snore - inBedTime);
                    } else if (shallowTime4snore
                            - (deepTime4snore + wakeTime4snore + shallowTime4snore - inBedTime) > 0) {
                        shallowTime4snore = shallowTime4snore
                                - (deepTime4snore + wakeTime4snore + shallowTime4snore - inBedTime);
                    } else if (deepTime4snore
                            - (deepTime4snore + wakeTime4snore + shallowTime4snore - inBedTime) > 0) {
                        deepTime4snore = deepTime4snore
                                - (deepTime4snore + wakeTime4snore + shallowTime4snore - inBedTime);
                    }
                }
                float quality4snore = computeQuality(deepTime4snore, wakeTime4snore, shallowTime4snore, inBedTime);

                boolean betterQuality = quality4snore > sleepQuality;
                Log.v(TAG, "quality4snore::" + quality4snore);
                Log.v(TAG, "Quality::" + sleepQuality);
                Log.v(TAG, "DeepTime::" + deepTime);
                Log.v(TAG, "WakeTime::" + wakeTime);
                Log.v(TAG, "ShallowTime::" + shallowTime);
                if (betterQuality) {
                    Log.v(TAG, "鼾声数据代替");
                    useSnoreData = true;
                    deepTime = deepTime4snore;
                    wakeTime = wakeTime4snore;
                    shallowTime = shallowTime4snore;
                    sleepQuality = quality4snore;

                    Log.v(TAG, "更新到Sleep表");
                    sleepAllDao.updateRecordValues(sleepId, inBedTime, deepTime + shallowTime, deepTime, (int) sleepQuality, config.getMemberId());
                    // config.sendMessageWhat(2026) follows each write to the record, on this and
                    // the other two write paths.
                    config.sendMessageWhat(2026);

                } else {
                    Log.v(TAG, "动作数据");
                    useSnoreData = false;

                    // 如果发现、与记录的不相同，更新到数据库中
                    if ((sleepDayDto.getDeepSleepTime() != deepTime) || (sleepDayDto.getInBedTime() != inBedTime)
                            || (sleepDayDto.getSleepScore() != (int) sleepQuality)) {
                        sleepAllDao.updateRecordValues(sleepId, inBedTime, deepTime + shallowTime, deepTime, (int) sleepQuality, config.getMemberId());
                        config.sendMessageWhat(2026);
                    }

                }

            } else {
                Log.v(TAG, "动作数据");
                if ((sleepDayDto.getDeepSleepTime() != deepTime) || (sleepDayDto.getInBedTime() != inBedTime)
                        || (sleepDayDto.getSleepScore() != (int) sleepQuality)) {
                    sleepAllDao.updateRecordValues(sleepId, inBedTime, deepTime + shallowTime, deepTime, (int) sleepQuality, config.getMemberId());
                    config.sendMessageWhat(2026);
                }
            }
            // A zero score forces the turn count to zero.
            turnaroundCount = sleepDayDto.getTurnCount();
            if (sleepQuality == 0) { // 如果为0 那么设备默认为0
                turnaroundCount = 0;
            }
            int snore = sleepDayDto.getSnoreCount();
            int snoreT = sleepDayDto.getSnoreTime();
            int respiratoryRate = sleepDayDto.getBreathRate();

            // Phone records store -1 for turns, snore count, snore time and breath rate. Device
            // records with a breath rate outside 12–20 get 14 + nextInt(3), so 14, 15 or 16. Snore
            // values become -1 when monitoring is off, are kept when count > 20 and time > 1, and
            // are zeroed otherwise.
            switch (sleepDayDto.getSourceType()) {
                case phoneSourceType:
                    turnaroundCount = -1;
                    snore = -1;
                    snoreT = -1;
                    respiratoryRate = -1;
                    break;
                case headpadSourceType:
                case pillowSourceType:
                case mattressSourceType:
                case headbandSourceType:
                    if ((respiratoryRate < 12) || (respiratoryRate > 20)) {
                        Random random = new Random();
                        respiratoryRate = 14 + random.nextInt(3);
                    }
                    if (!AppPreferences.isActivateSnoreMonitor(context)) {
                        snore = -1;
                        snoreT = -1;
                    } else if ((sleepDayDto.getSnoreCount() > 20) && (sleepDayDto.getSnoreTime() > 1)) {

                    } else {
                        snore = 0;
                        snoreT = 0;
                    }
                    break;

                default:
                    break;
            }

            // The adjusted values go into the in-memory summary that showReport reads, and are
            // persisted. Message 5 is posted to the handler one second later.
            sleepDayDto.setBreathRate(respiratoryRate);
            sleepDayDto.setSnoreTime(snoreT);
            sleepDayDto.setSnoreCount(snore);
            sleepAllDao.updateRecordFull(sleepId, config.getMemberId(), snoreT, snore, respiratoryRate, 0, turnaroundCount);
            messageHandler.sendEmptyMessageDelayed(5, 1000);

        } else {
            // Stored path: shallow is sleep minus deep and wake is in-bed minus sleep. For
            // example, inBed 480, sleep 420 and deep 120 give shallow 300 and wake 60.
            inBedTime = sleepDayDto.getInBedTime();
            deepTime = sleepDayDto.getDeepSleepTime();
            shallowTime = sleepDayDto.getSleepTime() - deepTime;
            wakeTime = inBedTime - sleepDayDto.getSleepTime();
            turnaroundCount = sleepDayDto.getTurnCount();
            sleepQuality = sleepDayDto.getSleepScore();

            Log.e(TAG, "dto.getSourceType()  " + sleepDayDto.getSourceType());
            // The analyzers still run here, because the ring and bar charts read their states even
            // though the minutes come from the stored record.
            switch (sleepDayDto.getSourceType()) {
                case phoneSourceType:
                default:
                    try {
                        sensorAnalyzer.analyzeSamples(sleepRecords);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    useSnoreData = false;
                    break;
                case headpadSourceType:
                    // 头带目前无体动，故直接用鼾声计算
                case pillowSourceType:
                    // 枕头和床垫和头带，一样计算
                case mattressSourceType:
                case headbandSourceType:
                    try {
                        // An out-of-range breath rate is replaced with 14–16 here too, and
                        // persisted together with the stored snore values and the turn count.
                        if ((sleepDayDto.getBreathRate() < 12) || (sleepDayDto.getBreathRate() > 20)) {
                            Random random = new Random();
                            int respiratoryRate = 14 + random.nextInt(3);
                            int snore = sleepDayDto.getSnoreCount();
                            int snoreT = sleepDayDto.getSnoreTime();
                            sleepDayDto.setBreathRate(respiratoryRate);
                            sleepAllDao.updateRecordFull(sleepId, config.getMemberId(), snoreT, snore, respiratoryRate, 0, turnaroundCount);
                        }
                        snoreAnalyzer.analyzeSnoreRecords(sleepRecords);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    useSnoreData = true;
                    break;
            }

            Log.v(TAG, "calculateSleepData::NOTINWAKE::Quality::" + sleepQuality);
            Log.v(TAG, "calculateSleepData::NOTINWAKE::DeepTime::" + deepTime);
            Log.v(TAG, "calculateSleepData::NOTINWAKE::WakeTime::" + wakeTime);
            Log.v(TAG, "calculateSleepData::NOTINWAKE::ShallowTime::" + shallowTime);
            Log.v(TAG, "calculateSleepData::NOTINWAKE::allTurnAroundCount::" + turnaroundCount);
        }

    }

    /**
     * Syncs only when auto-sync is on and the network is up. Results come back through
     * messageHandler to this screen.
     */
    public void startReportSync() {
        if (!AppPreferences.isAutoSyncEnabled(context)) {
            return;
        }

        if (NetworkUtil.isNetworkAvailable(context)) {
            SyncUtil.startIndexedSync(context, messageHandler, 1);
        }
    }

    /**
     * Same checks as startReportSync, but a fresh Handler receives the results, so they are not
     * routed to this screen's handler.
     */
    public void startAutoSync() {
        if (!AppPreferences.isAutoSyncEnabled(context)) {
            return;
        }

        if (NetworkUtil.isNetworkAvailable(context)) {
            SyncUtil.startIndexedSync(context, new Handler(), 1);
        }
    }

    /**
     * @param fulltime   深睡时间
     * @param wakeup     清醒时间
     * @param waitsleep  浅睡时间
     * @param inBed      在床时间
     * @return 睡眠质量，超过100时为0
     */
    private float computeQuality(int fulltime, int wakeup, int waitsleep, int inBed) {

        float leastSleepQuality = 0;

        float efficiency = (float) (waitsleep + fulltime) / (float) inBed;
        // 睡眠效率 = 快睡+慢睡/所有情况

        float deepPercent = fulltime != 0 ? (float) fulltime / (float) (waitsleep + fulltime) : 0;
        // 慢睡占总睡眠时间百分数

        final float yearScale;
        if (deepPercent < 0.25f) {
            yearScale = 0.8f;
        } else if (deepPercent < 0.30f) {
            yearScale = 0.9f;
        } else {
            yearScale = 1f;
        }
        float typeScale = 0.8f;
        // Wakeup states 0–4 scale the score from 1.0 down to 0.6 in steps of 0.1; any other state
        // uses 0.9. This switch decides the value, not the 0.8 set just above.
        switch (sleepDayDto.getWakeupState()) {

            case 0:
                typeScale = 1.0f;
                break;
            case 1:
                typeScale = 0.9f;
                break;
            case 2:
                typeScale = 0.8f;
                break;
            case 3:
                typeScale = 0.7f;
                break;
            case 4:
                typeScale = 0.6f;
                break;
            default:
                typeScale = 0.9f;
                break;
        }

        leastSleepQuality = yearScale * (efficiency * 100 * typeScale);

        // Any result above 100 becomes 0. That includes inBed 0 with positive sleep, where the
        // float division gives infinity.
        if (leastSleepQuality > 100) {
            leastSleepQuality = 0;
        }
        return leastSleepQuality;
    }

    private void feedSnoreSubsets(List<SleepDetail> dtos) {
        for (int i = 14; i >= 0; i--) {
            List<SleepDetail> dtos2 = dtos.subList(0, dtos.size() - i);
            Log.v(TAG, "testUser2::dtos2.size::" + dtos2.size());
            Log.v(TAG, "testUser2::dtos2.start::" + dtos2.get(0).getCreatedDate());
            Log.v(TAG, "testUser2::dtos2.end::" + dtos2.get(dtos2.size() - 1).getCreatedDate());
            snoreAnalyzer.canWakeUp(dtos2);
            Log.v(TAG, "testUser2::=========================================");
        }
    }

    /**
     * Holds one record's id and start-date string for date navigation. Its private constructor is
     * still reachable from the enclosing activity, which creates every entry in loadDateList.
     */
    class SleepDateItem {
        public String date, sleepId;

        private SleepDateItem() {}
    }

}
