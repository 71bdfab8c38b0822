/*
 * Sums deviation-weighted movement levels from the sensor superclass between saves, passes each
 * level to registered listeners, and stores the sums as sleep detail rows, writing one summary
 * record on the first save. onSensorChanged feeds accumulate and the listeners. saveSleepData
 * writes the sums and then resets totalShake and shakeCount, so each row covers only the samples
 * since the previous save. A smart alarm is read from preferences at construction; once its
 * lead-adjusted time has passed, saveSleepData asks SleepCycleAnalyzer, over all stored rows,
 * whether to wake, and broadcasts at most once. disableInsert lets saveUnfinishedData write one
 * partial row until the next saveSleepData.
 */
package cn.com.beltaren.guolongsleep.util.sensor;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;
import android.os.Build;
import android.util.Log;

import cn.com.beltaren.guolongsleep.R;
import cn.com.beltaren.guolongsleep.util.alarm.AlarmSoundConfig;
import cn.com.beltaren.guolongsleep.util.config.Config;
import cn.com.beltaren.guolongsleep.util.dao.ifcImpl.MendaleSleepAllIfcImpl;
import cn.com.beltaren.guolongsleep.util.dao.ifcImpl.MendaleSleepIfcImpl;
import cn.com.beltaren.guolongsleep.util.dao.ifcImpl.TemSleepIfcImpl;
import cn.com.beltaren.guolongsleep.util.data.AppPreferences;
import cn.com.beltaren.guolongsleep.util.data.DataUtils;
import cn.com.beltaren.guolongsleep.util.constant.AppConstants;
import cn.com.beltaren.guolongsleep.util.model.SensorReading;
import cn.com.beltaren.guolongsleep.util.model.SleepDetail;
import cn.com.beltaren.guolongsleep.util.model.SleepRecord;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class ShakeSleepDetector extends SensorSleep {
	private static final String logTag = "ShakeDetector";

	private List<SensorReading> records = new ArrayList<SensorReading>();
	private double threshold;
	private String sleepId = null;
	/**
	 * True until saveSleepData has written the summary SleepRecord once.
	 */
	private boolean firstSubmit = true;
	/**
	 * Shake count of the last saved row, which saveUnfinishedData uses to scale its partial sum.
	 */
	private int savedCount = 0;
	/**
	 * Cleared by disableInsert and set again by saveSleepData; saveUnfinishedData writes only
	 * while it is false.
	 */
	private boolean insertEnabled = true;
	public int index = 0;

	private boolean smartAlarmOn;
	private Context appContext;

	private Date lastDate;
	private TemSleepIfcImpl temDao;
	private MendaleSleepIfcImpl sleepDao;
	private MendaleSleepAllIfcImpl sleepAllDao;
	private ArrayList<ShakeListener> listeners;
	/**
	 * Non-null only when a lead time is set, and saveSleepData considers an early wake-up only
	 * then.
	 */
	private Calendar alarmCalendar = null;
	private int alarmHour, alarmMinute, alarmLeadMinutes;
	private boolean alarmArmed = true;
	/**
	 * Set once the wake broadcast is sent, so it fires at most once per detector instance.
	 */
	private boolean alarmFired = false;
	/**
	 * Wall-clock time of the next occurrence of the alarm's hour and minute, minus the lead
	 * minutes.
	 */
	private long alarmTimeMillis;

	private String sessionId;

	private Config config;

	public interface ShakeListener {
		/**
		 * Callback method called when the shake level changes.
		 *
		 * @param shakeLevel The shake level.
		 */
		void onShakeLevel(float shakeLevel);
	}

	/**
	 * Alarm settings are read only here, so later preference changes are not seen by this
	 * instance.
	 */
	public ShakeSleepDetector(Context context, Config _config) {
		super(context);
		appContext = context;
		sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
		listeners = new ArrayList<ShakeListener>();
		temDao = new TemSleepIfcImpl(appContext);
		sleepDao = new MendaleSleepIfcImpl(appContext);
		sleepAllDao = new MendaleSleepAllIfcImpl(appContext);
		sessionId = DataUtils.newId();
		config = _config;
		loadAlarmSettings();
	}

	private void notifyListeners(float shakeLevel) {
		for (ShakeListener listener : listeners) {
			listener.onShakeLevel(shakeLevel);
		}
	}

	/**
	 * smartAlarmOn needs both the alarm-clock and the alarm-open preference.
	 */
	private void loadAlarmSettings() {
		sleepId = AppPreferences.getSleepId(appContext);
		smartAlarmOn = AppPreferences.isAlarmClock(appContext);
		boolean alarmOn = AppPreferences.isAlarmOpen(appContext);
		if (!alarmOn) {
			smartAlarmOn = false;
		}
		alarmHour = AppPreferences.getHour(context);
		alarmMinute = AppPreferences.getMinute(context);
		alarmLeadMinutes = new AlarmSoundConfig().getSavedChoice(context);
		Calendar target = Calendar.getInstance();
		target.set(Calendar.HOUR_OF_DAY, alarmHour);
		target.set(Calendar.MINUTE, alarmMinute);
		target.set(Calendar.SECOND, 0);
		target.set(Calendar.MILLISECOND, 0);
		// An alarm time already past today rolls to tomorrow before the lead is subtracted, e.g.
		// 07:00 read at 22:00 targets 07:00 the next day.
		if (target.before(Calendar.getInstance())) {
			target.add(Calendar.DAY_OF_MONTH, 1);
		}
		target.add(Calendar.MINUTE, -alarmLeadMinutes);
		alarmTimeMillis = target.getTimeInMillis();
		// alarmHour and alarmMinute are shifted by the lead for logging; Calendar borrows across
		// midnight, so 00:10 with a 30-minute lead becomes 23:40.
		if (alarmLeadMinutes != 0) {
			alarmCalendar = Calendar.getInstance();
			alarmCalendar.set(0, 0, 0, alarmHour, alarmMinute);
			alarmCalendar.add(Calendar.MINUTE, -alarmLeadMinutes);
			alarmHour = alarmCalendar.get(Calendar.HOUR_OF_DAY);
			alarmMinute = alarmCalendar.get(Calendar.MINUTE);
		}

		Log.v(logTag, "alarmhour::" + alarmHour);
		Log.v(logTag, "alarmminute::" + alarmMinute);
	}

	/**
	 * Broadcast carries only the action string and no extras.
	 */
	private void sendAlarmBroadcast() {
		Log.d(logTag, "sendAlarm");
		Intent intent = new Intent();
		intent.setAction("cn.com.beltaren.guolongsleep.callAlarmReceiver");
		context.sendBroadcast(intent);
	}

	/**
	 * Adds a {@link ShakeListener} that will receive callbacks when the detected
	 * shake level changes.
	 *
	 * @param listener The listener to be added.
	 */
	public void addListener(ShakeListener listener) {
		// Duplicates are ignored, so each listener is called once per reading.
		if (listeners.contains(listener)) {
			return;
		}
		listeners.add(listener);
	}

	/**
	 * Removes the given {@link ShakeListener} if it has been registered
	 * previously.
	 *
	 * @param listener The listener to be removed.
	 */
	public void removeListener(ShakeListener listener) {
		listeners.remove(listener);
	}

	/**
	 * Marks the current data as not yet saved.
	 */
	public void disableInsert() {
		insertEnabled = false;
	}

	public String getSleepId() {
		return sleepId;
	}

	public void saveSleepData() {
		// The remark is the playlist entries joined by single spaces when remarks are enabled and
		// the list is non-null, otherwise the default string.
		if (firstSubmit) {
			String remark = context.getResources().getString(R.string.remark_none);
			if (AppPreferences.isRemark(appContext)) {

				if (null != AppConstants.playlist) {
					for (int i = 0; i < AppConstants.playlist.size(); i++) {
						if (i == 0) {
							remark = AppConstants.playlist.get(i);
						} else {
							remark = remark + " "
									+ AppConstants.playlist.get(i);
						}
					}
				}
			}
			Log.v(logTag, "notifyInsertBy2minData::remark::" + remark);
			Log.v("notifyInsertBy2minData", "Medix_Pub_Sync_Sleep::start");
			SleepRecord sleep = new SleepRecord();
			sleep.setMemberId(config.getMemberId());
			sleep.setSleepId(sleepId);
			sleep.setSourceType(0);
			sleep.setSourceType(0);
			sleep.setRemark(remark);
			sleep.setSleepScore(-1);
			sleep.setSessionId(sessionId);
			sleep.setDeviceId(sessionId);
			sleep.setStatus(0);
			sleep.setDeviceName(Build.MODEL);
			sleep.setSourceType(1);
			sleepAllDao.saveRecord(sleep);
			firstSubmit = false;
			AppConstants.currentTrack = this.sleepId;
			Log.v("notifyInsertBy2minData", "Medix_Pub_Sync_Sleep::end");
		}

		// Each row stores the deviation-weighted sum since the last save as its sleep quality.
		SleepDetail data = new SleepDetail();
		data.setMemberId(config.getMemberId());
		data.setSleepId(sleepId);
		// The sample count set here is overwritten further down by DataUtils.getSampleCount().
		data.setSampleCount(shakeCount);
		data.setActCount(0);
		data.setTurnCount(0);
		data.setSleepQuality(totalShake);
		data.setSampleCount(DataUtils.getSampleCount());
		// Remembered for saveUnfinishedData, which scales its partial sum by this count.
		savedCount = shakeCount;
		Log.v("insert", "采样时间：：" + DataUtils.newId() + "::睡眠质量::"
				+ totalShake + "::采样频率::" + shakeCount);
		sleepDao.insertNote(data);
		insertEnabled = true;
		// 开始计时叫醒,条件：是否是闹钟，是否已经叫完，是否到时间了
		if (smartAlarmOn && !alarmFired) {
			// cal 有值说明允许提前叫醒啊
			if (alarmCalendar != null) {
				// The calendar is replaced by the current time and stays non-null, so later saves
				// still reach this check.
				alarmCalendar = Calendar.getInstance();
				// Compared as points in time, so 06:40 is met at 07:30 as well as at
				// 07:45, but not on the evening before.
				if (alarmTimeMillis <= alarmCalendar.getTimeInMillis()) {
					// 时间够了判断是否需要被唤醒
					if (AppConstants.soundEnabled) {
						List<SleepDetail> list = sleepDao.listNotesByName(
								sleepId, config.getMemberId());
						SleepCycleAnalyzer analyzer = new SleepCycleAnalyzer();
						Log.v("aaaa", "阀值是：：" + threshold + "::sSum::"
								+ totalShake);
						// The analyzer decides from all stored rows for this sleep id and member;
						// on a true result alarmFired blocks any further analysis.
						boolean isWakeUp = analyzer.shouldWakeUp(list);
						if (isWakeUp) {
							sendAlarmBroadcast();
							alarmFired = true;
						}
					}

				}
			}
		}

		getSensitivity();
		// Reset to the original state
		totalShake = 0;
		shakeCount = 0;
	}

	public void saveUnfinishedData() {
		// Runs only after disableInsert and before the next saveSleepData, writing member id 0 and
		// the level-5 count as act count. Quality is the running sum scaled by
		// savedCount/shakeCount, e.g. sum 300, saved 10, current 15 gives 200.
		if (!insertEnabled) {
			SleepDetail data = new SleepDetail();
			data.setMemberId(0);
			data.setSleepId(sleepId);
			data.setSampleCount(savedCount);
			data.setActCount(level5Count);
			data.setTurnCount(0);
			data.setSleepQuality((totalShake * savedCount) / shakeCount);
			data.setSampleCount(DataUtils.getSampleCount());
			Log.v("insert", "采样时间：：" + DataUtils.newId() + "::睡眠质量::"
					+ totalShake + "::采样频率::" + shakeCount);
			sleepDao.insertNote(data);
		}
		getSensitivity();

	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {

		Log.v("jiaozun", "accuracy::准确度::" + accuracy);
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		super.onSensorChanged(event);
		// Every level goes to the listeners, including those below the sensitivity that accumulate
		// ignores.
		accumulate(currentLevel);
		notifyListeners(currentLevel);
	}

	// Accumulates the level weighted by the deviation when it reaches the sensitivity.
	public void accumulate(int lv) {
		if (lv >= sensitivity) {
			// Example: level 6 with deviation 0.5 adds 3, and after two such readings the average
			// is 3.
			totalShake += lv * deviation;
			shakeCount++;
			averageShake = totalShake / Float.valueOf(shakeCount);
			Log.d("test", "累计::次数::" + shakeCount + "::累计::" + totalShake
					+ "::平均值::" + averageShake);
		}
	}

	/**
	 * True only when date1 is strictly later; equal times or a parse failure give false.
	 */
	public boolean isAfter(String date1, String date2) {
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd hh:mm");
		try {
			Date dt1 = df.parse(date1);
			Date dt2 = df.parse(date2);
			if (dt1.getTime() > dt2.getTime()) {
				return true;
			}
		} catch (Exception exception) {
			exception.printStackTrace();
		}
		return false;
	}

}
