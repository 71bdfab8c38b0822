/*
 * Displays one night's sleep report for the logged-in member and lets the user step between
 * recorded nights. The record to show comes from the launching intent, from the member's record
 * label in the DAO, or from a date picked in the calendar screen. Its report is read from the
 * local cache through syncIfc. When none is cached, it is fetched by a web request or a sync, and
 * their replies arrive on messageHandler. A cached report is split into minute fields, then bound
 * to the ring or bar chart, the score, the durations and the turn, snore and breath figures.
 * Several show* methods each set the visibility of the same group of layouts, so the one called
 * last decides which screen state is on screen.
 */
package cn.com.beltaren.guolongsleep.monitoring;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.format.Time;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.com.beltaren.guolongsleep.R;
import cn.com.beltaren.guolongsleep.monitoring.adapter.BulletTextAdapter;
import cn.com.beltaren.guolongsleep.monitoring.adapter.ReportItemAdapter;
import cn.com.beltaren.guolongsleep.monitoring.adapter.ReportLinesAdapter;
import cn.com.beltaren.guolongsleep.monitoring.adapter.SimpleTextAdapter;
import cn.com.beltaren.guolongsleep.monitoring.fragment.CalendarSelectFragment;
import cn.com.beltaren.guolongsleep.util.CjkTextUtils;
import cn.com.beltaren.guolongsleep.util.LanguageUtil;
import cn.com.beltaren.guolongsleep.util.constant.AppConstants;
import cn.com.beltaren.guolongsleep.util.dao.ifcImpl.MendaleSleepAllIfcImpl;
import cn.com.beltaren.guolongsleep.util.dao.ifcImpl.MonitorReportSyncIfcImpl;
import cn.com.beltaren.guolongsleep.util.data.AppPreferences;
import cn.com.beltaren.guolongsleep.util.data.PercentFormatUtil;
import cn.com.beltaren.guolongsleep.util.dao.ifc.SettingDao;
import cn.com.beltaren.guolongsleep.util.dialog.MyDialog;
import cn.com.beltaren.guolongsleep.util.model.SleepRecord;
import cn.com.beltaren.guolongsleep.util.model.SleepRecord2;
import cn.com.beltaren.guolongsleep.util.net.NetworkUtil;
import cn.com.beltaren.guolongsleep.util.server.SyncUtil;
import cn.com.beltaren.guolongsleep.util.server.WebServiceUtil;
import cn.com.beltaren.guolongsleep.util.myactivity.BaseActivity;
import cn.com.beltaren.guolongsleep.util.omeview.DayReportRingView;
import cn.com.beltaren.guolongsleep.util.omeview.FlowTvLayout;
import cn.com.beltaren.guolongsleep.util.omeview.SharePopup;
import cn.com.beltaren.guolongsleep.util.omeview.barcharview.BarToastView;
import cn.com.beltaren.guolongsleep.util.snore.SnoreInfoAdapter;
import cn.com.beltaren.guolongsleep.util.TitleBarHelper;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import pl.droidsonroids.gif.GifImageView;

/**
 * 睡眠报告结果页面
 */
public class NewMonitorResultReportActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Log tag for the Log calls in this activity.
	 */
	private final String TAG = "MonitorResultReport";
	private final int valueOne = 1;
	private final int valueTwo = 2;
	private final int valueThree = 3;
	private final int valueFour = 4;
	private final int valueFive = 5;
	private final int valueSix = 6;
	private final int valueSeven = 7;
	private final int valueEight = 8;

	// UI component
	private RelativeLayout ringLayout;
	private LinearLayout histogramLayout;
	private TextView dateText;
	private TextView ringSleepQualityText;
	private TextView ringEvaluateText;
	private TextView beatPercentText;
	private TextView beatPercentContent1Text;
	private TextView beatPercentContent2Text;
	private TextView sleepHourText;
	private TextView sleepMinuteText;
	private TextView deepTimeText;
	private TextView shallowTimeText;
	private TextView wakeupTimeText;
	private TextView turnaroundCountText;
	private TextView turnaroundContentText;
	private TextView snoreCountText;
	private TextView breathRateValueText;
	private TextView breathRateContentText;
	private TextView errorTip1Text;
	private TextView errorTip2Text;

	private TextView snoreCountContentText;
	// 打鼾次数
	private TextView snoreCountValueText;
	// 打鼾时间
	private TextView snoreContentText;

	private TextView remarkText;
	private TextView wakeupText;
	private ImageView dateLeftImage;
	private ImageView calendarImage;
	private ImageView dateRightImage;
	private ImageView changeImage;
	private ImageView wakeupImage;
	private ImageView equipmentImage;
	private View lineView;
	private View startView;
	private View endView;
	private TextView startTimeText;
	private TextView endTimeText;
	private ProgressBar sleepProgressBar;

	private DayReportRingView ringView;
	// 柱状图
	private LinearLayout barChartLayout;
	private LinearLayout iconLayout;
	private RelativeLayout ringContainer;
	private LinearLayout beatLayout;
	private LinearLayout countLayout;
	private LinearLayout countSnoreLayout;
	private LinearLayout remarkLayout;
	private LinearLayout wakeupLayout;
	private LinearLayout diagnosisLayout;
	private LinearLayout planLayout;
	private LinearLayout answerLayout;
	private LinearLayout noNetLayout;
	private LinearLayout errorTipLayout;
	private LinearLayout errorLayout;
	LinearLayout dreamReportLayout;
	private ListView errorResultList;

	private RelativeLayout loadingFailLayout;

	private RelativeLayout sleepDataLayout;
	private GifImageView loadingImage;
	private ImageView loadingFailImage;
	private TextView loadingFailTips1;
	private TextView loadingFailTips2;

	private ScrollView scrollView;
	private RelativeLayout allDataLayout;
	private ImageView loadingFailImage1;
	private TextView ringQualityLabel;
	TextView dreamYearText;
	TextView dreamTalkText;
	private ListView errorReasonList;
	private ListView errorTipsList;
	private View reportLine1;
	private View reportLine2;

	private FlowTvLayout tagLayout;
	// 诊断
	private ListView diagnosisList;
	// 方案
	private ListView planList;
	// 详情
	private ListView answerList;

	/**
	 * Local stores: sleepAllDao answers record and id lookups for a member, and syncIfc holds
	 * cached reports and settings. Both are created in initData3 before any other method reads
	 * them.
	 */
	MendaleSleepAllIfcImpl sleepAllDao;
	SettingDao syncIfc;

	// variables
	private Typeface typeface;
	// 原始睡眠数据in分钟
	// 深睡时间
	private int deepSleepMinutes = 0;
	// 浅睡时间
	private int shallowSleepMinutes = 0;
	// 醒时间
	private int wakeupMinutes = 0;
	private int totalSleepMinutes = 0;
	private float sleepQualityScore = 0f;
	/**
	 * Starts at -1 until loadSleepInfo copies the report's turn count; setSnoreInfo prints any
	 * value of zero or below as "0".
	 */
	private int turnaroundCount = -1;
	private String selectedRemark = null;

	private List<SleepRecord2> sleepReportList;
	/**
	 * Report for sleepId as read from syncIfc; a report whose getSleepId() is null counts as not
	 * cached. Most binding methods dereference it, so it must be set before bindDataToView,
	 * refreshView or showDetailLists run.
	 */
	SleepRecord2 sleepReport;
	/**
	 * One entry per stored record, in the order listRecords returns them; currentDatePosition
	 * indexes into it and updateDateNav reads the date of the entry at that index.
	 */
	List<SleepListItem> sleepListItems;

	/**
	 * Stored record for sleepId. Its start and end dates feed the ring view in every state,
	 * including the loading and network-error states, so it must be loaded before those are shown.
	 */
	private SleepRecord sleepRecord;
	private SnoreInfoAdapter snoreInfoAdapter;

	/**
	 * Taken from the intent's wakeup extra. While true, loadSleepData starts a sync instead of
	 * reading the cache; startReportSync clears it so later loads use the cache.
	 */
	boolean isInWakeUp = false;
	boolean isRequesting = false;
	private boolean hasLoaded = false;
	/**
	 * Id of the record on screen; null routes initVariables and bindDataToView to the no-data
	 * state.
	 */
	String sleepId = null;
	// 当前日期在列表中的位置
	int currentDatePosition = 0;
	// 日期总数
	int totalDateCount = 0;

	/**
	 * True means the ring is on screen. updateChartMode reads it, and showHistogram sets it back
	 * to true when the report has no tips to draw as bars.
	 */
	boolean isHistogramMode = true;
	boolean isChangeMode = false;
	/**
	 * Set true by showNoNetwork and false once bindDataToView has filled the views; while true,
	 * the date arrows in onClick ignore taps.
	 */
	boolean isLoading = true;
	/**
	 * Report text split into lines; setupAdviceLists, showDetailLists and showLoadFailed each
	 * overwrite it with their own content.
	 */
	private String[] reasonItems;
	private String[] tipItems;
	LinearLayout dreamRootLayout;
	private SimpleTextAdapter reasonAdapter;
	private BulletTextAdapter errorReasonAdapter;
	/**
	 * Adapters are created anew each time the report is bound, replacing the ones the lists held
	 * before.
	 */
	private ReportLinesAdapter tipAdapter;
	private BulletTextAdapter diagnosisAdapter;
	private BulletTextAdapter planAdapter;
	private ReportItemAdapter answerAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The order of these calls matters: initHandler must run first because later steps pass
		// messageHandler to sync and web requests; initData3 creates sleepAllDao and syncIfc,
		// which initVariables and loadSleepList both read; initVariables loads the typeface
		// that initData then applies to the text views.
		setContentView(R.layout.activity_monitor_newresultreport);
		initHandler();
		initViews();
		initData3();
		initVariables();
		loadSleepList();
		initStatusBar();
		initData();
	}

	/**
	 * Runs super.finish first, then drops the date list and releases the ring view. The try block
	 * keeps a failure in that cleanup from propagating out of finish.
	 */
	@Override
	public void finish() {
		super.finish();

		try {
			if (sleepListItems != null) {
				sleepListItems.clear();
				sleepListItems = null;
			}
			ringView.release();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Creates the handler that is passed to SyncUtil.startSync and
	 * WebServiceUtil.requestWithStringR, so replies to those requests come back through it;
	 * sendMessage also posts this activity's numbered messages to it.
	 */
	@Override
	protected void initHandler() {
		messageHandler = new ResultReportHandler(this);
	}

	/**
	 * Builds the title bar. Back goes to ResultCloseClickListener, the delete icon to
	 * ResultActionClickListener and the share icon to ShareClickListener, each constructed with
	 * this activity.
	 */
	@Override
	protected void initStatusBar() {
		super.initStatusBar();
		TitleBarHelper.initTitleBar(this);
		TitleBarHelper.setTitle(this, R.string.monitor_result_report);
		TitleBarHelper.setLeftButton(this, R.drawable.title_back)
				.setOnClickListener(new ResultCloseClickListener(this));
		TitleBarHelper.setRightButton(this, R.drawable.image_monitor_result_report_delete)
				.setOnClickListener(new ResultActionClickListener(this));
		TitleBarHelper.setRightButton4(this, R.drawable.image_monitor_share)
				.setOnClickListener(new ShareClickListener(this));
	}

	/**
	 * Binds every view field once. Later methods use these fields without null checks, so any view
	 * they touch must be looked up here, with a cast that matches its layout type.
	 */
	@Override
	protected void initViews() {
		super.initViews();

		ringLayout = (RelativeLayout) findViewById(R.id.activity_monitor_result_report_relative_ring);
		histogramLayout = (LinearLayout) findViewById(R.id.activity_monitor_result_report_relative_histogram);
		dateText = (TextView) findViewById(R.id.activity_monitor_result_report_date_text);
		ringSleepQualityText = (TextView) findViewById(R.id.activity_monitor_result_report_ring_sleepquility);
		ringEvaluateText = (TextView) findViewById(R.id.activity_monitor_result_report_ring_evaluate);
		beatPercentText = (TextView) findViewById(R.id.activity_monitor_result_report_beat_percent);
		beatPercentContent1Text = (TextView) findViewById(R.id.activity_monitor_result_report_beat_percent_content1);
		beatPercentContent2Text = (TextView) findViewById(R.id.activity_monitor_result_report_beat_percent_content2);
		sleepHourText = (TextView) findViewById(R.id.activity_monitor_result_report_sleep_hour);
		sleepMinuteText = (TextView) findViewById(R.id.activity_monitor_result_report_sleep_minute);
		deepTimeText = (TextView) findViewById(R.id.activity_monitor_result_report_sleep_deep_time);
		shallowTimeText = (TextView) findViewById(R.id.activity_monitor_result_report_sleep_shallow_time);
		wakeupTimeText = (TextView) findViewById(R.id.activity_monitor_result_report_sleep_wakeup_time);
		turnaroundCountText = (TextView) findViewById(R.id.activity_monitor_result_report_turnaround_count);
		turnaroundContentText = (TextView) findViewById(R.id.activity_monitor_result_report_turnaround_count_content);
		snoreCountText = (TextView) findViewById(R.id.activity_monitor_result_report_snore_count);
		snoreContentText = (TextView) findViewById(R.id.activity_monitor_result_report_snore_count_content);
		snoreCountValueText = (TextView) findViewById(R.id.activity_monitor_result_report_snorecount_count);
		snoreCountContentText = (TextView) findViewById(R.id.activity_monitor_result_report_snorecount_count_content);
		// 呼吸率
		breathRateValueText = (TextView) findViewById(R.id.activity_monitor_result_report_breathrate_count);
		breathRateContentText = (TextView) findViewById(R.id.activity_monitor_result_report_breathrate_count_content);

		remarkText = (TextView) findViewById(R.id.activity_monitor_result_report_remark_text);
		wakeupText = (TextView) findViewById(R.id.activity_monitor_result_report_wakeup_text);
		dateLeftImage = (ImageView) findViewById(R.id.activity_monitor_result_report_date_left);
		calendarImage = (ImageView) findViewById(R.id.activity_monitor_result_report_calendar);
		dateRightImage = (ImageView) findViewById(R.id.activity_monitor_result_report_date_right);
		changeImage = (ImageView) findViewById(R.id.activity_monitor_result_report_change);
		wakeupImage = (ImageView) findViewById(R.id.activity_monitor_result_report_wakeup_image);
		equipmentImage = (ImageView) findViewById(R.id.activity_monitor_result_report_beat_equitment_iamge);
		sleepProgressBar = (ProgressBar) findViewById(R.id.activity_monitor_result_report_sleep_progressbar);
		ringView = (DayReportRingView) findViewById(R.id.activity_monitor_result_report_ring);
		iconLayout = (LinearLayout)findViewById(R.id.activity_monitor_result_report_icon_lin);
		barChartLayout = (LinearLayout)findViewById(R.id.activity_monitor_result_report_bar_chart);
		startView = findViewById(R.id.activity_monitor_result_report_start_view);
		endView = findViewById(R.id.activity_monitor_result_report_end_view);
		startTimeText = (TextView)findViewById(R.id.activity_monitor_result_report_start_time);
		endTimeText = (TextView)findViewById(R.id.activity_monitor_result_report_end_time);
		ringContainer = (RelativeLayout)findViewById(R.id.activity_monitor_result_report_ring_layout);
		beatLayout = (LinearLayout)findViewById(R.id.activity_monitor_result_report_beat_layout);
		sleepDataLayout = (RelativeLayout)findViewById(R.id.activity_monitor_result_report_sleepdata_layout);
		countLayout = (LinearLayout)findViewById(R.id.activity_monitor_result_report_count_layout);
		countSnoreLayout = (LinearLayout)findViewById(R.id.activity_monitor_result_report_count_snore_layout);
		remarkLayout = (LinearLayout)findViewById(R.id.activity_monitor_result_report_remark_layout);
		wakeupLayout = (LinearLayout)findViewById(R.id.activity_monitor_result_report_wakeup_layout);
		loadingImage = (GifImageView)findViewById(R.id.activity_monitor_result_report_loading_image);
		loadingFailLayout = (RelativeLayout)findViewById(R.id.activity_monitor_result_report_loading_fail_layout);
		loadingFailImage = (ImageView)findViewById(R.id.activity_monitor_result_report_loading_fail_image);
		loadingFailTips1 = (TextView)findViewById(R.id.activity_monitor_result_report_loading_fail_tips1);
		loadingFailTips2 = (TextView)findViewById(R.id.activity_monitor_result_report_loading_fail_tips2);

		diagnosisLayout = (LinearLayout)findViewById(R.id.activity_monitor_result_report_diagnosis_layout);
		planLayout = (LinearLayout)findViewById(R.id.activity_monitor_result_report_plan_layout);
		answerLayout = (LinearLayout)findViewById(R.id.activity_monitor_result_report_answer_layout);

		tagLayout = (FlowTvLayout) findViewById(R.id.result_type);
		diagnosisList = (ListView) findViewById(R.id.result_diagbosis_lis);
		planList = (ListView) findViewById(R.id.result_plan_lis);
		answerList = (ListView) findViewById(R.id.result_answer_lis);
		
		noNetLayout = (LinearLayout)findViewById(R.id.activity_monitor_error_nonet);
		errorTipLayout = (LinearLayout) findViewById(R.id.activity_monitor_error_tip);
		errorLayout = (LinearLayout) findViewById(R.id.activity_error_ll);
		errorResultList = (ListView) findViewById(R.id.result_error_lis);
		ringQualityLabel = (TextView)findViewById(R.id.activity_monitor_result_report_ring_quality);
		loadingFailImage1 = (ImageView)findViewById(R.id.activity_monitor_result_report_loading_fail_image_1);
		allDataLayout = (RelativeLayout)findViewById(R.id.activity_monitor_alldata_rl);
		errorReasonList = (ListView) findViewById(R.id.result_error_reson_lis);
		errorTipsList = (ListView) findViewById(R.id.result_error_tips_lis);
		scrollView = (ScrollView) findViewById(R.id.sc_result);
		lineView = findViewById(R.id.activity_monitor_result_report_line_view);
		
		reportLine1 = findViewById(R.id.result_reportlines_1);
		reportLine2 = findViewById(R.id.result_reportlines_2);
		errorTip1Text = (TextView) findViewById(R.id.activity_error_text_tip1);
		errorTip2Text = (TextView) findViewById(R.id.activity_error_text_tip2);
		
		dreamYearText = (TextView) findViewById(R.id.dream_year_tv);
		dreamTalkText = (TextView) findViewById(R.id.dream_talk_tv);
		dreamRootLayout = (LinearLayout) findViewById(R.id.dream_root_ll);
		dreamReportLayout = (LinearLayout) findViewById(R.id.report_dream_ll);
		
	}

	/**
	 * Resets the minute fields and resolves sleepId. When a record exists, it shows the loading
	 * state and starts loading that record's report. This needs sleepAllDao and syncIfc from
	 * initData3.
	 */
	@Override
	protected void initVariables() {
		super.initVariables();

		// Thin Roboto face that initData later applies to the numeric and date text views.
		typeface = Typeface.createFromAsset(getAssets(), "fonts/roboto_thin.ttf");

		deepSleepMinutes = 0;
		shallowSleepMinutes = 0;
		wakeupMinutes = 0;
		totalSleepMinutes = 0;
		sleepQualityScore = 0f;

		Log.v(TAG, "ID=" + sleepId);
		// No id came with the intent, so fall back to the record label the DAO returns for this
		// member.
		if (sleepId == null) {
			sleepId = sleepAllDao.getRecordLabel(config.getMemberId());

			// Nothing is stored for this member: show the no-data state dated today and return
			// before any report lookup.
			if (sleepId == null) {
				showNoData();
				Time now = new Time();
				now.setToNow();
				if (LanguageUtil.isChinese(context)) {
					dateText.setText(now.format("%Y年%m月%d日"));
				} else {
					dateText.setText(now.format("%Y-%m-%d"));
				}
				// The tag holds the four-digit-year, two-digit-month and two-digit-day form in
				// every language, because openCalendarSelect reads it back.
				dateText.setTag(now.format("%Y-%m-%d"));
				return;
			}

		}

		// Loaded before showNoNetwork, because that method passes this record's start and end
		// dates to the ring view.
		sleepRecord = sleepAllDao.findRecordByName(sleepId, config.getMemberId());

		showNoNetwork();
		loadSleepData();
	}

	/**
	 * Pairs a record's id with its start date string; updateDateNav reads the first ten characters
	 * of date as year, month and day.
	 */
	class SleepListItem {
		public String date;
		public String sleepId;

		private SleepListItem() {
		}
	}

	/**
	 * Rebuilds sleepListItems from the member's records, sets totalDateCount, and moves
	 * currentDatePosition to the entry whose id equals sleepId.
	 */
	final void loadSleepList() {
		Log.e(TAG, "loadDate2List  1 ");
		// 获取睡眠数据条数
		int sleepSize = sleepAllDao.countRecordsOfType(config.getMemberId());
		if (sleepSize > 0) {
			Log.e(TAG, "loadDate2List  2 ");
			// 当前睡眠数据索引
			int position = 0;
			// Drop the previous list before building the new one; entries are appended in
			// listRecords order.
			if (sleepListItems != null) {
				sleepListItems.clear();
				sleepListItems = null;
			}
			sleepListItems = new LinkedList<SleepListItem>();

			ArrayList<SleepRecord> sleepRecordList = sleepAllDao.listRecords(config.getMemberId());

			int totalSize = sleepRecordList.size();
			totalDateCount = totalSize;
			Log.e(TAG, "loadDate2List  totalSize " + totalDateCount);
			for (int i = 0; i < totalSize; i++) {
				SleepRecord sleep = sleepRecordList.get(i);

				SleepListItem item = new SleepListItem();
				item.sleepId = sleep.getSleepId();
				item.date = sleep.getStartDate();
				sleepListItems.add(item);

				// If several entries share the id, the last one wins. If none matches,
				// currentDatePosition keeps its previous value.
				if (item.sleepId.equals(sleepId)) {
					position = i;
					currentDatePosition = position;
				}
			}
			// The source records are needed only for this copy, so the list is emptied afterwards.
			if (totalSize > 0)
				try {
					sleepRecordList.clear();
				} catch (Exception e) {
					e.printStackTrace();
				}
		} else {
			totalDateCount = 0;
			currentDatePosition = 0;
		}
	}

	/**
	 * Redraws the ring with the report's tips, refreshes the date bar, then switches to the
	 * detail-lists state. This requires sleepReport and sleepRecord to be set and the report to
	 * have at least one sleep type, because showDetailLists reads the first.
	 */
	final void refreshView() {
		ringView.setSleepRecords(sleepReport.getSleepTips(), sleepRecord.getStartDate(), sleepRecord.getEndDate());
		ringView.buildFromRecords(true);

		updateDateNav();
		showDetailLists();
	}

	/**
	 * 初始化数据
	 */
	private void initData3() {
		// Creates the two stores before anything reads them, then takes sleepId and the wakeup
		// flag from the intent. A failing read is logged and leaves sleepId null; initVariables
		// then falls back to the member's record label.
		sleepAllDao = new MendaleSleepAllIfcImpl(context);
		syncIfc = new MonitorReportSyncIfcImpl(context);

		try {
			if (getIntent().hasExtra("result")) {
				sleepId = getIntent().getExtras().getString("result");
			}
			// The wakeup flag is read only when the intent also carries the result extra;
			// otherwise isInWakeUp stays false.
			if (getIntent().hasExtra("result")) {
				isInWakeUp = getIntent().getExtras().getBoolean("wakeup");
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		common.util.log.DebugLog
				.log("xx", " 刚开始打开页面的时候初始化 sleepID " + sleepId + " isInWakeUp " + isInWakeUp);
		// Starts with an empty list, so updateDateNav and finish have a list to use before
		// loadSleepList fills it.
		sleepListItems = new LinkedList<SleepListItem>();

		// 语言环境改变时删除以前缓存
		if (LanguageUtil.languageType != AppConstants.getRegionCodeThreeWay(context)) {

			// Deletes the four cached monitor settings stored under these keys whenever
			// LanguageUtil.languageType differs from the current region code.
			syncIfc.deleteSetting("Monitor_result");
			syncIfc.deleteSetting("Monitor_report");
			syncIfc.deleteSetting("Monitor_type");
			syncIfc.deleteSetting("Monitor_url");
		}
	}

	/**
	 * Request code 1 is the calendar screen started by openCalendarSelect; its CalendarResult date
	 * is mapped to a record id for the member. If no date comes back, sleepId keeps its value, and
	 * message 3 is posted in either case.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 1 && resultCode == RESULT_OK) {
			Log.v(TAG, "onActivityResult::1");
			String selectedDate = data.getStringExtra("CalendarResult");
			if (selectedDate != null) {
				sleepId = sleepAllDao.getRecordText(config.getMemberId(), selectedDate);
				Log.v(TAG, "onActivityResult::sleepID::" + sleepId);
			}

			sendMessage(3);
		}
		// Every result, including the calendar's, is also passed to the share popup, so a flow
		// that popup started can complete.
		SharePopup.getInstance(context).onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Handles the retry area, both date arrows and the chart toggle; any other registered view
	 * falls to the default branch and does nothing here.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Retry area: it acts only once a record id exists. With a network it shows the loading
		// state and starts a sync; without one it shows the network-error state.
		case R.id.activity_monitor_alldata_rl:
			if (sleepId == null) {
				return;
			}
			if (NetworkUtil.isNetworkAvailable(context)) {
				showNoNetwork();
				startReportSync();
			} else {
				showNetworkError();
			}
			break;
		case R.id.activity_monitor_result_report_date_left:
			// Steps back only when not loading and not already at the first entry, then posts
			// message 1 to the handler.
			if (!isLoading && currentDatePosition > 0) {
				currentDatePosition--;
				sendMessage(1);
			}

			break;
		case R.id.activity_monitor_result_report_calendar:
			openCalendarSelect();
			break;
		case R.id.activity_monitor_result_report_date_right:
			// Steps forward only below the last index. With totalDateCount 3, position 2 is the
			// last entry, so a tap on the right arrow is ignored.
			if (!isLoading && currentDatePosition < totalDateCount - 1) {
				currentDatePosition++;
				sendMessage(1);
			}

			break;
		case R.id.activity_monitor_result_report_change:
			// Posts message 2 to the handler without changing any field here.
			sendMessage(2);
			break;
		default:
			break;
		}
	}

	/**
	 * Runs after initVariables, which loads the typeface applied here. It also wires the click
	 * listeners; item taps on the two lists go to their own listener classes.
	 */
	@Override
	protected void initData() {
		super.initData();
		dateText.setTypeface(typeface);
		ringSleepQualityText.setTypeface(typeface);
		beatPercentText.setTypeface(typeface);
		sleepHourText.setTypeface(typeface);
		sleepMinuteText.setTypeface(typeface);
		deepTimeText.setTypeface(typeface);
		shallowTimeText.setTypeface(typeface);
		wakeupTimeText.setTypeface(typeface);
		turnaroundCountText.setTypeface(typeface);
		snoreCountText.setTypeface(typeface);
		breathRateValueText.setTypeface(typeface);
		snoreCountValueText.setTypeface(typeface);

		dateLeftImage.setOnClickListener(this);
		calendarImage.setOnClickListener(this);
		dateRightImage.setOnClickListener(this);
		changeImage.setOnClickListener(this);
		loadingFailLayout.setOnClickListener(this);
		allDataLayout.setOnClickListener(this);
		dreamRootLayout.setOnClickListener(this);
		errorTipsList.setOnItemClickListener(new RecommendItemClickListener(this));
		answerList.setOnItemClickListener(new ArticleItemClickListener(this));
	}

	/**
	 * Converts the report into minute fields and binds them. Example: 480 minutes in bed, 420
	 * asleep and 150 deep give 420 − 150 = 270 shallow and 480 − 420 = 60 awake.
	 */
	final void loadSleepInfo() {
		totalSleepMinutes = sleepReport.getInbedTime();
		deepSleepMinutes = sleepReport.getDeepSleepTime();
		// 睡眠时间，浅睡是睡眠时间减去深睡的时间
		shallowSleepMinutes = sleepReport.getSleepTime() - deepSleepMinutes;
		// 醒的时间是在床上时间减去睡眠时间
		wakeupMinutes = totalSleepMinutes - sleepReport.getSleepTime();
		turnaroundCount = sleepReport.getTurnCount();
		sleepQualityScore = sleepReport.getSleepScore();

		// bindDataToView fills the views first; updateChartMode then shows the ring or the bars
		// according to isHistogramMode.
		bindDataToView();
		updateChartMode();
	}

	/**
	 * Chooses how to obtain the report: a fresh sync after waking, the cached copy, or a web
	 * request when the cache has none.
	 */
	private void loadSleepData() {

		if (isInWakeUp) {
			startReportSync();
		} else {

			sleepReport = syncIfc.getSleepReport(sleepId);

			Log.e(TAG, "当前语言   " + LanguageUtil.languageType);
			// A cached report with no id means nothing is stored for sleepId; the web reply
			// arrives on messageHandler.
			if (sleepReport.getSleepId() == null) {
				if (NetworkUtil.isNetworkAvailable(context)) {
					WebServiceUtil.requestWithStringR(context, messageHandler, sleepId);
				} else {
					showNetworkError();
				}
			} else {
				Log.e(TAG, "loadSleepData  loadDate2List ");
				// The list is rebuilt first, so currentDatePosition points at sleepId before
				// bindDataToView draws the date bar.
				loadSleepList();
				loadSleepInfo();
			}

		}
	}
	
	/**
	 * Fills the full-report sections: one tag view per sleep type, diagnosis bullets from the
	 * tips, plan bullets from the description, and the article list from the links.
	 */
	private void setupAdviceLists() {
		LayoutInflater inflater = LayoutInflater.from(this);
		// Clears old tags so that moving between nights does not stack them.
		tagLayout.removeAllViews();
		if (sleepReport.getSleepTypes() != null) {
			for (int i = 0; i < sleepReport.getSleepTypes().size(); i++) {
				TextView tv = (TextView) inflater.inflate(R.layout.tv_tag, tagLayout, false);
				// For region code 3, each type name goes through CjkTextUtils.encodeUrl before
				// display.
				if (AppConstants.getRegionCodeHkTwOrOther(context) == 3) {
					tv.setText(CjkTextUtils.encodeUrl(sleepReport.getSleepTypes().get(i).getTypeName()));
				} else {
					tv.setText(sleepReport.getSleepTypes().get(i).getTypeName());
				}
				tagLayout.addView(tv);
			}
		}

		if (sleepReport.getTips() != null) {
			// The regex matches a backslash followed by the letter n, written as two characters,
			// not a newline character; text of a, backslash, n, b yields the two items a and b.
			reasonItems = sleepReport.getTips().split("\\\\n");
			diagnosisAdapter = new BulletTextAdapter(context, reasonItems);
			diagnosisList.setAdapter(diagnosisAdapter);
		}
		
		if (sleepReport.getSleepDescription() != null) {
			tipItems = sleepReport.getSleepDescription().split("\\\\n");
			planAdapter = new BulletTextAdapter(context, tipItems);
			planList.setAdapter(planAdapter);
		}
		
		// Answers appear only for a non-empty link list; otherwise the answer block is hidden and
		// the separator line is shown instead.
		if (sleepReport.getLinks() != null) {
			if (sleepReport.getLinks().size() > 0) {
				lineView.setVisibility(View.GONE);
				answerLayout.setVisibility(View.VISIBLE);
				answerAdapter = new ReportItemAdapter(context, sleepReport.getLinks());
				answerList.setAdapter(answerAdapter);
			}else {
				lineView.setVisibility(View.VISIBLE);
				answerLayout.setVisibility(View.GONE);
			}
		}else {
			lineView.setVisibility(View.VISIBLE);
			answerLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Binds the loaded report to every section. When no record id is known, it falls back to the
	 * no-data state and a sync instead.
	 */
	private void bindDataToView() {
		Log.v(TAG, "loadData2View");

		updateDateNav();

		// 设置圆环图
		if (sleepId != null) {
			boolean isHasData = true;
				// A code of 0 hands the report's tips to the ring and builds it with false; any
				// other code gives it no records and builds with true. The same code later picks
				// the full report (0) or the detail lists (any other value).
				if (sleepReport.getCode() == 0) {
					isHasData = false;
				} else {
					isHasData = true;
				}
			Log.e(TAG, "isHasData " + isHasData);
			if (isHasData) {
				ringView.setSleepRecords(null, sleepRecord.getStartDate(), sleepRecord.getEndDate());
			} else {
				ringView.setSleepRecords(sleepReport.getSleepTips(), sleepRecord.getStartDate(), sleepRecord.getEndDate());
			}
			ringView.buildFromRecords(isHasData);

			// The score is truncated, not rounded: 86.7 shows as 86, and that integer is also the
			// input to the beat percentage.
			ringSleepQualityText.setText(String.valueOf((int) sleepQualityScore));
			beatPercentText.setText(PercentFormatUtil.getBeatPercent((int) sleepQualityScore) + "%");

			setEquipmentIcon();
			setSleepDuration();
			updateSleepProgress();
			setSleepTypeTimes();
			setSnoreInfo();

			// Null and the literal values 无 and None are all shown as the localized no-remark
			// string.
			String remark = sleepReport.getRemark();
			if (remark == null) {
				remark = context.getResources().getString(R.string.remark_none);
			} else if (sleepReport.getRemark().equals("无") || sleepReport.getRemark().equals("None")) {
				remark = context.getResources().getString(R.string.remark_none);
			}

			remarkText.setText(remark);

			setWakeupImage();
			// Re-enables the date arrows in onClick now that the views hold this night's data.
			isLoading = false;
			if (sleepReport.getCode() != 0) {
				showDetailLists();
			} else {
				showReportContent();
				setupAdviceLists();
			}
		} else {
			showNoData();
			startReportSync();
		}
	}

	/**
	 * Maps wakeup states 0 to 4 to an image and a text, from the very-good to the very-poor
	 * resources. Any other value shows the very-good image with the better-wake-up text.
	 */
	private void setWakeupImage() {
		switch (sleepReport.getWakeupState()) {
		case 4:
			wakeupImage.setImageDrawable(getResources().getDrawable(R.drawable.image_monitor_result_report_wakeup_verybad));
			wakeupText.setText(R.string.very_poor_wake_up);
			break;
		case 3:
			wakeupImage.setImageDrawable(getResources().getDrawable(R.drawable.image_monitor_result_report_wakeup_bad));
			wakeupText.setText(R.string.poor_wake_up);
			break;
		case 2:
			wakeupImage.setImageDrawable(getResources().getDrawable(R.drawable.image_monitor_result_report_wakeup_soso));
			wakeupText.setText(R.string.the_general_wake_up);
			break;
		case 1:
			wakeupImage.setImageDrawable(getResources().getDrawable(R.drawable.image_monitor_result_report_wakeup_good));
			wakeupText.setText(R.string.better_wake_up);
			break;
		case 0:
			wakeupImage.setImageDrawable(getResources().getDrawable(
					R.drawable.image_monitor_result_report_wakeup_verygood));
			wakeupText.setText(R.string.very_good_wake_up);
			break;
		default:
			wakeupImage.setImageDrawable(getResources().getDrawable(
					R.drawable.image_monitor_result_report_wakeup_verygood));
			wakeupText.setText(R.string.better_wake_up);
			break;
		}

	}

	/**
	 * Shows the device icon for source types 1 to 5; any other type leaves the previous icon in
	 * place.
	 */
	private void setEquipmentIcon() {
		switch (sleepReport.getSourceType()) {
		case 5:
			equipmentImage.setImageResource(R.drawable.image_monitor_result_report_equitment_headband);
			break;
		case 3:
			equipmentImage.setImageResource(R.drawable.image_monitor_result_report_equitment_pillow);
			break;
		case 4:
			equipmentImage.setImageResource(R.drawable.image_monitor_result_report_equitment_mattess);
			break;
		case 2:
			equipmentImage.setImageResource(R.drawable.image_monitor_result_report_equitment_headpad);
			break;
		case 1:
			equipmentImage.setImageResource(R.drawable.image_monitor_result_report_equitment_phone);
			break;
		}
	}

	/**
	 * Shows each phase in hours to one decimal. 150 minutes gives 2.5; 100 minutes gives 1.667,
	 * which becomes 16.67, rounds to 17 and divides to 1.7.
	 */
	private void setSleepTypeTimes() {
		float deepPoints = deepSleepMinutes / 60f;
		float shallowPoints = shallowSleepMinutes / 60f;
		float wakeupPoints = wakeupMinutes / 60f;

		Log.v(TAG, "setTextTypeTime::deep::" + (deepPoints));
		Log.v(TAG, "setTextTypeTime::shallow::" + (shallowPoints));
		Log.v(TAG, "setTextTypeTime::wakeup::" + (wakeupPoints));

		deepTimeText.setText(String.valueOf(Math.round(deepPoints * 10) / 10f));
		shallowTimeText.setText(String.valueOf(Math.round(shallowPoints * 10) / 10f));
		wakeupTimeText.setText(String.valueOf(Math.round(wakeupPoints * 10) / 10f));
	}

	/**
	 * Switches to the bar chart. With no tips there is nothing to draw, so isHistogramMode is set
	 * to true and updateChartMode shows the ring again. Otherwise a new BarToastView replaces any
	 * previous chart.
	 */
	private void showHistogram() {
		ringLayout.setVisibility(View.INVISIBLE);
		histogramLayout.setVisibility(View.VISIBLE);

		if(sleepReport != null) {
			if(sleepReport.getSleepTips() == null) {
				isHistogramMode = true;
				updateChartMode();
			}else if(sleepReport.getSleepTips().size() == 0) {
				isHistogramMode = true;
				updateChartMode();
			}else {
				BarToastView toastView = new BarToastView(context, sleepReport.getSleepTips(), sleepReport.getStime(), sleepReport.getEtime(),
						iconLayout, startView, endView, false, null);
				barChartLayout.removeAllViews();
				barChartLayout.addView(toastView);
			}
		}
		
		// The time labels are filled whether or not bars were drawn.
		endTimeText.setText(sleepReport.getEtime());
		startTimeText.setText(sleepReport.getStime());
	}

	private void showRingView() {
		histogramLayout.setVisibility(View.INVISIBLE);
		ringLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * Progress holds the deep plus shallow share of in-bed time, and secondary progress holds the
	 * deep share, both in whole percent. Example: 150 deep and 270 shallow out of 480 in bed give
	 * 31 and 56, so progress is 87 and secondary is 31. If either phase or the in-bed time is
	 * zero, both stay 0, which also avoids dividing by zero.
	 */
	private void updateSleepProgress() {
		int maxAll = totalSleepMinutes;

		int deepSleep = 0;
		int shallowSleep = 0;

		if (maxAll > 0 && deepSleepMinutes > 0 && shallowSleepMinutes > 0) {
			deepSleep = (deepSleepMinutes * 100) / maxAll;
			shallowSleep = (shallowSleepMinutes * 100) / maxAll;
		}

		int progress2 = shallowSleep + deepSleep;

		sleepProgressBar.setProgress(progress2);
		sleepProgressBar.setSecondaryProgress(deepSleep);
	}

	/**
	 * Splits in-bed minutes into hours and a remainder: 125 gives 2 and 5, and zero shows 0 and 0.
	 */
	private void setSleepDuration() {
		int hours = 0;
		int mins = 0;
		int total = totalSleepMinutes;
		if (total != 0) {
			hours = total / 60;
			mins = total % 60;
		}

		sleepHourText.setText(String.valueOf(hours));
		sleepMinuteText.setText(String.valueOf(mins));
	}

	/**
	 * A true flag shows the ring with the histogram icon on the toggle; false shows the bars with
	 * the ring icon, so the icon names the other view.
	 */
	final void updateChartMode() {
		if (isHistogramMode) {
			changeImage.setImageResource(R.drawable.image_monitor_result_report_change_histogram);
			showRingView();
		} else {
			changeImage.setImageResource(R.drawable.image_monitor_result_report_change_ring);
			showHistogram();
		}
	}

	/**
	 * Sets both arrow icons and their clickability from the position and the total, then shows the
	 * date of the entry at that position.
	 */
	private void updateDateNav() {
		Log.v(TAG, "setDate2View::totalSize::" + totalDateCount);
		Log.v(TAG, "setDate2View::position::" + currentDatePosition);
		if (totalDateCount >= 1) {
			// 更新日历图标
			if (totalDateCount == 1) {
				dateLeftImage.setImageResource(R.drawable.image_monitor_result_report_date_left_disable);
				dateRightImage.setImageResource(R.drawable.image_monitor_result_report_date_right_disable);
				dateLeftImage.setClickable(false);
				dateRightImage.setClickable(false);
			} else if (currentDatePosition == 0) {
				dateLeftImage.setImageResource(R.drawable.image_monitor_result_report_date_left_disable);
				dateLeftImage.setClickable(false);
				dateRightImage.setImageResource(R.drawable.image_monitor_result_report_date_right_normal);
				dateRightImage.setClickable(true);
			} else if (currentDatePosition == totalDateCount - 1) {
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

			try {
				// Takes year, month and day from the first ten characters of the start date. A
				// shorter date makes substring or the array index throw, which is caught and shows
				// the no-data state.
				String date = sleepListItems.get(currentDatePosition).date.substring(0, 10);
				String[] dateArr = date.split("-");

				if (LanguageUtil.isChinese(context)) {
					dateText.setText(dateArr[0] + "年" + dateArr[1] + "月" + dateArr[2] + "日");
				} else {
					dateText.setText(dateArr[0] + "-" + dateArr[1] + "-" + dateArr[2]);
				}
				// The tag keeps the dash-separated form for openCalendarSelect, whatever the
				// display language.
				dateText.setTag(date);
			} catch (Exception e) {
				e.printStackTrace();
				showNoData();
			}

		} else {

			// No records: both arrows are disabled and today's date is shown.
			dateLeftImage.setImageResource(R.drawable.image_monitor_result_report_date_left_disable);
			dateRightImage.setImageResource(R.drawable.image_monitor_result_report_date_right_disable);
			dateLeftImage.setClickable(false);
			dateRightImage.setClickable(false);

			Time now = new Time();
			now.setToNow();
			if (LanguageUtil.isChinese(context)) {
				dateText.setText(now.format("%Y年%m月%d日"));
			} else {
				dateText.setText(now.format("%Y-%m-%d"));
			}
			dateText.setTag(now.format("%Y-%m-%d"));
		}

	}

	/**
	 * Hides every report section and the failure panel, shows the loading animation, and disables
	 * the retry area.
	 */
	final void showLoading() {
		sleepDataLayout.setVisibility(View.GONE);
		beatLayout.setVisibility(View.GONE);
		ringContainer.setVisibility(View.GONE);
		countLayout.setVisibility(View.GONE);
		countSnoreLayout.setVisibility(View.GONE);
		remarkLayout.setVisibility(View.GONE);
		wakeupLayout.setVisibility(View.GONE);
		loadingFailLayout.setVisibility(View.GONE);
		loadingImage.setVisibility(View.VISIBLE);
		noNetLayout.setVisibility(View.GONE);
		errorTipLayout.setVisibility(View.GONE);
		diagnosisLayout.setVisibility(View.GONE);
		answerLayout.setVisibility(View.GONE);
		planLayout.setVisibility(View.GONE);
		allDataLayout.setClickable(false);
		allDataLayout.setEnabled(false);
	}

	/**
	 * No-record state: hides the report sections and shows the failure panel with the no-data
	 * image and text. The second tip text is set but kept hidden.
	 */
	final void showNoData() {
		ringContainer.setVisibility(View.GONE);
		beatLayout.setVisibility(View.GONE);
		sleepDataLayout.setVisibility(View.GONE);
		countLayout.setVisibility(View.GONE);
		countSnoreLayout.setVisibility(View.GONE);
		remarkLayout.setVisibility(View.GONE);
		wakeupLayout.setVisibility(View.GONE);
		loadingImage.setVisibility(View.GONE);
		
		loadingFailImage.setImageResource(R.drawable.image_monitor_result_report_nodata_tips);
		loadingFailTips1.setText(R.string.monitor_result_report_nodata);
		loadingFailTips2.setText(R.string.monitor_result_report_start);

		loadingFailTips2.setVisibility(View.GONE);
		loadingFailLayout.setVisibility(View.VISIBLE);
		noNetLayout.setVisibility(View.GONE);
		errorTipLayout.setVisibility(View.GONE);
		diagnosisLayout.setVisibility(View.GONE);
		answerLayout.setVisibility(View.GONE);
		planLayout.setVisibility(View.GONE);
		allDataLayout.setClickable(false);
		allDataLayout.setEnabled(false);
	}
	
	/**
	 * Full-report state: shows all report sections and the score, hides the loading, failure and
	 * error panels, and puts the report's score evaluation under the ring.
	 */
	private void showReportContent() {
		loadingImage.setVisibility(View.GONE);
		loadingFailLayout.setVisibility(View.GONE);
		
		ringContainer.setVisibility(View.VISIBLE);
		beatLayout.setVisibility(View.VISIBLE);
		sleepDataLayout.setVisibility(View.VISIBLE);
		countLayout.setVisibility(View.VISIBLE);
		countSnoreLayout.setVisibility(View.VISIBLE);
		remarkLayout.setVisibility(View.VISIBLE);
		wakeupLayout.setVisibility(View.VISIBLE);
		diagnosisLayout.setVisibility(View.VISIBLE);
		planLayout.setVisibility(View.VISIBLE);
		answerLayout.setVisibility(View.VISIBLE);
		
		noNetLayout.setVisibility(View.GONE);
		errorTipLayout.setVisibility(View.GONE);
		ringSleepQualityText.setVisibility(View.VISIBLE);
		ringQualityLabel.setVisibility(View.VISIBLE);
		loadingFailImage1.setVisibility(View.GONE);
		changeImage.setVisibility(View.VISIBLE);
		
		allDataLayout.setClickable(false);
		allDataLayout.setEnabled(false);
		ringEvaluateText.setVisibility(View.VISIBLE);
		ringEvaluateText.setText(sleepReport.getScoreEvaluate());
	}

	/**
	 * Asks for confirmation; cancel and confirm each go to their own listener, constructed with
	 * this activity.
	 */
	final void showDeleteDialog() {
		MyDialog.Builder builder = new MyDialog.Builder(context);
		builder.setMessage(R.string.sure_to_delete);
		builder.setNegativeButton(R.string.btn_cancel, new DismissDialogListener(this));
		builder.setPositiveButton(R.string.btn_ok, new ConfirmDeleteListener(this));
		builder.create().show();
	}

	/**
	 * Syncs only for a logged-in user; otherwise it does nothing and the current state stays on
	 * screen. Clearing isInWakeUp makes later loads read the cache instead of syncing again.
	 */
	public void startReportSync() {
		if (AppPreferences.isLoggedIn(context)) {
			if (NetworkUtil.isNetworkAvailable(context)) {
				isInWakeUp = false;
				SyncUtil.startSync(context, messageHandler);
			} else {
				showNetworkError();
			}
		}
	}

	/**
	 * Network-error state: an empty ring with the no-network message, and the other sections
	 * hidden. The retry area becomes clickable so onClick can start a sync. The method reads
	 * sleepRecord, so that must be non-null.
	 */
	private void showNetworkError() {
		noNetLayout.setVisibility(View.VISIBLE);
		errorTipLayout.setVisibility(View.GONE);
		ringContainer.setVisibility(View.VISIBLE);
		beatLayout.setVisibility(View.GONE);
		sleepDataLayout.setVisibility(View.GONE);
		countLayout.setVisibility(View.GONE);
		countSnoreLayout.setVisibility(View.GONE);
		remarkLayout.setVisibility(View.GONE);
		wakeupLayout.setVisibility(View.GONE);
		loadingImage.setVisibility(View.GONE);
		diagnosisLayout.setVisibility(View.GONE);
		planLayout.setVisibility(View.GONE);
		answerLayout.setVisibility(View.GONE);
		changeImage.setVisibility(View.GONE);
		histogramLayout.setVisibility(View.INVISIBLE);
		ringSleepQualityText.setVisibility(View.GONE);
		ringQualityLabel.setVisibility(View.GONE);
		loadingFailImage1.setVisibility(View.VISIBLE);
		ringEvaluateText.setVisibility(View.VISIBLE);
		ringEvaluateText.setText(getResources().getString(R.string.sleep_nonet_tip10));
		ringView.setSleepRecords(null, sleepRecord.getStartDate(), sleepRecord.getEndDate());
		ringView.buildFromRecords(false);
		
		allDataLayout.setClickable(true);
		allDataLayout.setEnabled(true);
	}
	
	/**
	 * Loading state shown while a report is fetched. It sets isLoading to block date navigation,
	 * shows the loading animation and the two waiting tips, and draws an empty ring from
	 * sleepRecord's dates.
	 */
	final void showNoNetwork() {
		isLoading = true;
		loadingFailLayout.setVisibility(View.GONE);
		loadingImage.setVisibility(View.VISIBLE);
		ringContainer.setVisibility(View.VISIBLE);
		ringSleepQualityText.setVisibility(View.GONE);
		ringQualityLabel.setVisibility(View.GONE);
		loadingFailImage1.setVisibility(View.GONE);
		changeImage.setVisibility(View.GONE);
		
		beatLayout.setVisibility(View.GONE);
		sleepDataLayout.setVisibility(View.GONE);
		countLayout.setVisibility(View.GONE);
		countSnoreLayout.setVisibility(View.GONE);
		remarkLayout.setVisibility(View.GONE);
		wakeupLayout.setVisibility(View.GONE);
		diagnosisLayout.setVisibility(View.GONE);
		planLayout.setVisibility(View.GONE);
		answerLayout.setVisibility(View.GONE);
		ringEvaluateText.setVisibility(View.GONE);

		noNetLayout.setVisibility(View.GONE);
		errorTipLayout.setVisibility(View.VISIBLE);
		errorLayout.setVisibility(View.GONE);
		errorTip1Text.setText(getResources().getString(R.string.sleep_nonet_tip8));
		errorTip2Text.setText(getResources().getString(R.string.sleep_nonet_tip9));
		allDataLayout.setClickable(false);
		allDataLayout.setEnabled(false);
		ringView.setSleepRecords(null, sleepRecord.getStartDate(), sleepRecord.getEndDate());
		ringView.buildFromRecords(true);
		reportLine1.setVisibility(View.GONE);
		reportLine2.setVisibility(View.GONE);
		errorReasonList.setVisibility(View.VISIBLE);
		
		errorReasonList.setVisibility(View.GONE);
		errorTip1Text.setVisibility(View.VISIBLE);
		errorTip2Text.setVisibility(View.VISIBLE);
	}

	/**
	 * Fills the turn, snore and breath figures, then shows or hides them by source type.
	 */
	private void setSnoreInfo() {
		if (turnaroundCount <= 0) {
			turnaroundCountText.setText("0");
		} else {
			turnaroundCountText.setText(String.valueOf(turnaroundCount));
		}
		//打鼾判断
		float snoreDuration = sleepReport.getSnoreDuration();
		// Snore figures are shown only when more than 20 snores were recorded and the sleep time
		// exceeds 2; otherwise both show 0.
		if (sleepReport.getSnoreCount() > 20 && sleepReport.getSleepTime() > 2) {
			snoreCountValueText.setText(String.valueOf(sleepReport.getSnoreCount()));

			// Durations over 60 are divided by 60 and shown with one decimal, paired with
			// monitor_main_text_2, so 95 gives 1.6. Up to 60, the integer part is shown with
			// monitor_main_text_4, so 45.8 gives 45.
			if (snoreDuration > 60) {
				
				DecimalFormat df = new DecimalFormat("0.0");
				snoreCountText.setText(df.format(snoreDuration / 60));
				snoreContentText.setText(R.string.monitor_main_text_2);
			} else {
				snoreCountText.setText((int) snoreDuration + "");
				snoreContentText.setText(R.string.monitor_main_text_4);
			}

		} else {
			snoreCountValueText.setText("0");
			snoreCountText.setText("0");

			snoreContentText.setText(R.string.monitor_main_text_4);
		}

		breathRateValueText.setText(String.valueOf(sleepReport.getBreathRate()));

		// Source types 5 and 2 show only turns; 3 and 4 show snore values only when snore
		// monitoring is activated; 1 shows none of the figures. Any other type keeps the current
		// visibility and labels.
		switch (sleepReport.getSourceType()) {
		case 5:
			turnaroundCountText.setVisibility(View.VISIBLE);
			snoreCountValueText.setVisibility(View.GONE);
			snoreCountText.setVisibility(View.GONE);
			breathRateValueText.setVisibility(View.GONE);

			turnaroundContentText.setText(R.string.monitor_result_report_times);
			snoreCountContentText.setText(R.string.monitor_result_report_unsupport);
			snoreContentText.setText(R.string.monitor_result_report_unsupport);
			breathRateContentText.setText(R.string.monitor_result_report_unsupport);
			break;
		case 3:
			

			// When monitoring is activated, snoreContentText keeps the label chosen by the
			// duration branch above.
			if (AppPreferences.isActivateSnoreMonitor(context)) {

				turnaroundCountText.setVisibility(View.VISIBLE);
				snoreCountValueText.setVisibility(View.VISIBLE);
				snoreCountText.setVisibility(View.VISIBLE);
				breathRateValueText.setVisibility(View.VISIBLE);

				turnaroundContentText.setText(R.string.monitor_result_report_times);
				snoreCountContentText.setText(R.string.monitor_result_report_times);
				breathRateContentText.setText(R.string.monitor_result_report_timesofminute);
			} else {

				turnaroundCountText.setVisibility(View.VISIBLE);
				snoreCountValueText.setVisibility(View.GONE);
				snoreCountText.setVisibility(View.GONE);
				breathRateValueText.setVisibility(View.VISIBLE);

				turnaroundContentText.setText(R.string.monitor_result_report_times);
				snoreCountContentText.setText(R.string.monitor_result_report_unactivate);
				snoreContentText.setText(R.string.monitor_result_report_unactivate);
				breathRateContentText.setText(R.string.monitor_result_report_timesofminute);
			}
			break;
		case 4:
			if (AppPreferences.isActivateSnoreMonitor(context)) {
				turnaroundCountText.setVisibility(View.VISIBLE);
				snoreCountValueText.setVisibility(View.VISIBLE);
				snoreCountText.setVisibility(View.VISIBLE);
				breathRateValueText.setVisibility(View.VISIBLE);

				turnaroundContentText.setText(R.string.monitor_result_report_times);
				snoreCountContentText.setText(R.string.monitor_result_report_times);
				breathRateContentText.setText(R.string.monitor_result_report_timesofminute);
			} else {
				turnaroundCountText.setVisibility(View.VISIBLE);
				snoreCountValueText.setVisibility(View.GONE);
				snoreCountText.setVisibility(View.GONE);
				breathRateValueText.setVisibility(View.VISIBLE);

				turnaroundContentText.setText(R.string.monitor_result_report_times);
				snoreCountContentText.setText(R.string.monitor_result_report_unactivate);
				snoreContentText.setText(R.string.monitor_result_report_unactivate);
				breathRateContentText.setText(R.string.monitor_result_report_timesofminute);
			}
			break;
		case 2:
			turnaroundCountText.setVisibility(View.VISIBLE);
			snoreCountValueText.setVisibility(View.GONE);
			snoreCountText.setVisibility(View.GONE);
			breathRateValueText.setVisibility(View.GONE);

			turnaroundContentText.setText(R.string.monitor_result_report_times);
			snoreCountContentText.setText(R.string.monitor_result_report_unsupport);
			snoreContentText.setText(R.string.monitor_result_report_unsupport);
			breathRateContentText.setText(R.string.monitor_result_report_unsupport);
			break;
		case 1:
			turnaroundCountText.setVisibility(View.GONE);
			snoreCountValueText.setVisibility(View.GONE);
			snoreCountText.setVisibility(View.GONE);
			breathRateValueText.setVisibility(View.GONE);

			turnaroundContentText.setText(R.string.monitor_result_report_unsupport);
			snoreCountContentText.setText(R.string.monitor_result_report_unsupport);
			snoreContentText.setText(R.string.monitor_result_report_unsupport);
			breathRateContentText.setText(R.string.monitor_result_report_unsupport);
			break;
		}
	}
	
	/**
	 * Detail-lists state for a report with a non-zero code. The headline is the first sleep type's
	 * name, so the report must have at least one type. The tips feed the reason list, the
	 * description feeds the bullet list, and the links feed the recommendation list.
	 */
	private void showDetailLists() {
		noNetLayout.setVisibility(View.GONE);
		errorTipLayout.setVisibility(View.VISIBLE);
		ringContainer.setVisibility(View.VISIBLE);
		loadingFailLayout.setVisibility(View.GONE);
		beatLayout.setVisibility(View.GONE);
		sleepDataLayout.setVisibility(View.GONE);
		countLayout.setVisibility(View.GONE);
		countSnoreLayout.setVisibility(View.GONE);
		remarkLayout.setVisibility(View.GONE);
		wakeupLayout.setVisibility(View.GONE);
		loadingImage.setVisibility(View.GONE);
		diagnosisLayout.setVisibility(View.GONE);
		planLayout.setVisibility(View.GONE);
		answerLayout.setVisibility(View.GONE);
		changeImage.setVisibility(View.GONE);
		histogramLayout.setVisibility(View.INVISIBLE);
		ringSleepQualityText.setVisibility(View.GONE);
		ringQualityLabel.setVisibility(View.GONE);
		loadingFailImage1.setVisibility(View.VISIBLE);
		
		ringEvaluateText.setVisibility(View.VISIBLE);
		
		ringEvaluateText.setText(sleepReport.getSleepTypes().get(0).getTypeName());
		errorLayout.setVisibility(View.VISIBLE);

		allDataLayout.setClickable(false);
		allDataLayout.setEnabled(false);
		reportLine1.setVisibility(View.VISIBLE);
		reportLine2.setVisibility(View.VISIBLE);
			if (sleepReport.getTips() != null) {
				// Splits on the two-character backslash-n sequence, the same as setupAdviceLists.
				reasonItems = sleepReport.getTips().split("\\\\n");
				reasonAdapter = new SimpleTextAdapter(context, reasonItems);
				errorReasonList.setAdapter(reasonAdapter);
			}

			if (sleepReport.getSleepDescription() != null) {
				tipItems = sleepReport.getSleepDescription().split("\\\\n");
				errorReasonAdapter = new BulletTextAdapter(context, tipItems);
				errorResultList.setAdapter(errorReasonAdapter);
			}
			if (sleepReport.getLinks() != null) {
				if (sleepReport.getLinks().size() > 0) {
					errorTipsList.setVisibility(View.VISIBLE);
					tipAdapter = new ReportLinesAdapter(context, sleepReport.getLinks());
					errorTipsList.setAdapter(tipAdapter);
				} else {
					errorTipsList.setVisibility(View.GONE);
				}
			} else {
				errorTipsList.setVisibility(View.GONE);
			}
	
		errorTip1Text.setVisibility(View.GONE);
		errorTip2Text.setVisibility(View.GONE);
		errorReasonList.setVisibility(View.VISIBLE);

	}

	/** The report request failed (2031): the failed state offers a retry. */
	final void onRequestFinished() {
		showLoadFailed();
	}

	/**
	 * Failed-request state: shows the loading-failed text under the ring and a one-line reason
	 * list. It enables the retry area so onClick can start a sync again.
	 */
	final void showLoadFailed() {
		noNetLayout.setVisibility(View.GONE);
		errorTipLayout.setVisibility(View.VISIBLE);
		ringContainer.setVisibility(View.VISIBLE);
		loadingFailLayout.setVisibility(View.GONE);
		beatLayout.setVisibility(View.GONE);
		sleepDataLayout.setVisibility(View.GONE);
		countLayout.setVisibility(View.GONE);
		countSnoreLayout.setVisibility(View.GONE);
		remarkLayout.setVisibility(View.GONE);
		wakeupLayout.setVisibility(View.GONE);
		loadingImage.setVisibility(View.GONE);
		diagnosisLayout.setVisibility(View.GONE);
		planLayout.setVisibility(View.GONE);
		answerLayout.setVisibility(View.GONE);
		changeImage.setVisibility(View.GONE);
		histogramLayout.setVisibility(View.INVISIBLE);
		ringSleepQualityText.setVisibility(View.GONE);
		ringQualityLabel.setVisibility(View.GONE);
		loadingFailImage1.setVisibility(View.VISIBLE);
		
		ringEvaluateText.setVisibility(View.VISIBLE);
		
		ringEvaluateText.setText(getResources().getString(R.string.monitor_result_report_loading_failed));
		errorLayout.setVisibility(View.GONE);

		allDataLayout.setClickable(true);
		allDataLayout.setEnabled(true);
		reasonItems = new String[1];
		reasonItems[0] = getResources().getString(R.string.sleep_nonet_tip7);
		reasonAdapter = new SimpleTextAdapter(context, reasonItems);
		errorReasonList.setAdapter(reasonAdapter);

		reportLine1.setVisibility(View.GONE);
		reportLine2.setVisibility(View.GONE);
		errorTip1Text.setVisibility(View.GONE);
		errorTip2Text.setVisibility(View.GONE);
		errorReasonList.setVisibility(View.VISIBLE);

	}

	/**
	 * Opens the calendar at the month of the night shown. CalendarSelectFragment.currentDate is a
	 * static field read by the calendar screen. It takes the date tag, or today if no tag is set
	 * or reading the tag throws.
	 */
	private void openCalendarSelect() {
		Time now = new Time();
		now.setToNow();

		try {
			if (dateText.getTag() == null) {
				CalendarSelectFragment.currentDate = now.format("%Y-%m-%d");
			} else {
				CalendarSelectFragment.currentDate = dateText.getTag().toString().trim();
			}
		} catch (Exception e) {
			CalendarSelectFragment.currentDate = now.format("%Y-%m-%d");
		}

		Intent intent = new Intent(this, MonitorCalendarSelectActivity.class);
		// The first seven characters of the dash-separated date are the year and month passed as
		// month. Request code 1 is what onActivityResult checks.
		intent.putExtra("month", CalendarSelectFragment.currentDate.trim().substring(0, 7));
		startActivityForResult(intent, 1);
		overridePendingTransition(R.anim.calendarselect_enter, R.anim.calendarselect_exit);
	}

}
