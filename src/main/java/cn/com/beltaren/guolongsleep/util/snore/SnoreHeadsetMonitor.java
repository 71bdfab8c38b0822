/*
 * Runs one night of snore and sleep monitoring through a Bluetooth headset, kept as a single
 * instance. run() records the start time, asks the headset for voice recognition and registers a
 * receiver. When that receiver sees headset audio connect, it starts recording with a
 * BleAudioCallback, and that callback then drives insert2MinData, checkAlarm and the algorithm
 * from each buffer. finishRecording writes any last partial interval, the night summary and a
 * cleared status cache. release also stops recording and drops the instance, so the next
 * getInstance builds a fresh one; the package-private fields are shared with the callback.
 */
package cn.com.beltaren.guolongsleep.util.snore;

import android.bluetooth.BluetoothHeadset;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Build;
import android.os.Environment;
import android.util.Log;

import cn.com.beltaren.guolongsleep.R;
import cn.com.beltaren.guolongsleep.util.HeadsetState;
import cn.com.beltaren.guolongsleep.util.LanguageUtil;
import cn.com.beltaren.guolongsleep.util.alarm.AlarmSoundConfig;
import cn.com.beltaren.guolongsleep.util.audio.AudioRecordManager;
import cn.com.beltaren.guolongsleep.util.dao.ifc.PlanDao;
import cn.com.beltaren.guolongsleep.util.dao.ifcImpl.MendaleSleepAllIfcImpl;
import cn.com.beltaren.guolongsleep.util.dao.ifcImpl.MendaleSleepIfcImpl;
import cn.com.beltaren.guolongsleep.util.dao.ifcImpl.SnoreIfcImpl;
import cn.com.beltaren.guolongsleep.util.data.AppPreferences;
import cn.com.beltaren.guolongsleep.util.data.DataUtils;
import cn.com.beltaren.guolongsleep.util.data.DateUtil;
import cn.com.beltaren.guolongsleep.util.data.TimeUtil;
import cn.com.beltaren.guolongsleep.util.constant.AppConstants;
import cn.com.beltaren.guolongsleep.util.model.SleepDetail;
import cn.com.beltaren.guolongsleep.util.model.SleepRecord;
import cn.com.beltaren.guolongsleep.util.app.startup.AppInitializer;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class SnoreHeadsetMonitor extends Thread {
	private String tag = "SnoreHeadsetMonitor";
	
	/**
	 * Cleared by release(); a Thread object can be started only once, so a new session needs the
	 * fresh instance that getInstance creates after this is nulled.
	 */
	private static SnoreHeadsetMonitor instance;
	private Context context;

	/**
	 * Non-null only when loadSettings found a nonzero smart-alarm choice; checkAlarm does nothing
	 * while it is null and overwrites it with the current time on each check.
	 */
	private Calendar alarmCalendar;
	private int alarmHour;
	private int alarmMinute;
	private PlanDao snoreDao;
	private MendaleSleepIfcImpl sleepDao;
	
	private BleBroadcastReceiver headsetReceiver;

    private FileOutputStream outputStream;
    
	/**
	 * Set in run() and cleared by finishRecording, which checks it so the final writes happen once
	 * even if it is called repeatedly.
	 */
	private boolean running = false; // 录音是否正在进行
	/**
	 * Read and cleared by BleAudioCallback so that insertFirstSleepRecord runs only on the first
	 * interval write.
	 */
	boolean firstRecord = true;
	private boolean firstRun = true;
	private boolean alarmTriggered = false;
	private boolean alarmEnabled = false;
	/**
	 * Minute of day in 0..1439, e.g. 23:30 gives 1410; checkAlarm measures elapsed time from it.
	 */
	private int startMinutes; // 开始监测时的分钟数(当天)
	private String userId;
	private String deviceId;
	
	private int bufferSize;
	
	private short[] audioBuffer;
	
    /**
     * Milliseconds the callback sleeps after each buffer; also passed to sumDbFor2min.
     */
    int sampleDelay = 20;// 每次采样延时
    long insertIntervalMillis = 2 * 60 * 1000;
	long lastInsertTime = System.currentTimeMillis();
    
	SnoreAlgorithmBle snoreAlgorithm;

	private SnoreHeadsetMonitor() {
	}

	private SnoreHeadsetMonitor(Context context) {
		this.context = context;
		snoreDao = new SnoreIfcImpl(context);
		sleepDao = new MendaleSleepIfcImpl(context);
		
		bufferSize = SnoreRecorder.getBufferSize();
		audioBuffer = new short[bufferSize];
		decibelList = new ArrayList<Double>();
		
		snoreAlgorithm = new SnoreAlgorithmBle();
		deviceId = DataUtils.getDeviceId();
		LanguageUtil.currentDeviceId=deviceId;
		// loadSettings is called only here, so alarm preferences changed later are not picked up
		// by this instance.
		loadSettings();
	}

	public String getDeviceId() {
		return deviceId;
	}

	public boolean isRunning() {
		return running;
	}

	public void release() {
		// finishRecording runs first because it may still read decibelList, which is nulled below.
		finishRecording();
		stopRecording(); // 停止录制音频文件
		audioBuffer = null;
		if (decibelList != null) {
			decibelList.clear();
			decibelList = null;
		}
		instance = null;
	}

	public void finishRecording() {
		if (running) {
			running = false;
			if (decibelList != null && decibelList.size() != 0) {
				insert2MinData(); // 录制小于2分钟时退出后,能最后插入数据
			}
			saveSleepResult();
			saveSleepStatus();
		}
	}

	@Override
	public void run() {
		// The test time preference is written only on the first run of this instance.
		if (firstRun) {
			AppPreferences.setTestTime(context, System.currentTimeMillis());
			firstRun = false;
		}
		
		// Restarts the interval clock so the first insert comes a full interval after monitoring
		// starts.
		lastInsertTime = System.currentTimeMillis();
		Calendar startCalendar = Calendar.getInstance();
		startMinutes = startCalendar.get(Calendar.HOUR_OF_DAY) * 60 + startCalendar.get(Calendar.MINUTE);
		
		running = true;
		
		audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		// Only sets up the headset and receiver; audio arrives later through the receiver's
		// callback, so run() returns while monitoring goes on.
		startBluetoothRecording();
		snoreAlgorithm.resetSession();
		snoreAlgorithm.setSensitivity(AppPreferences.getSleepMonitorType(context));
		snoreAlgorithm.loadFromStore(context);
		
		try {
			// Closes any decibel log file left open; after this outputStream is null, and
			// writeDecibel depends on it.
			if (outputStream != null) {
				outputStream.close();
				outputStream = null;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		Log.e(tag, "Thread End");
	}

	public void unregisterHeadsetReceiver() {
		try {
			// Errors are swallowed because the receiver unregisters itself once audio connects,
			// and Android throws when a receiver that is not registered is unregistered again.
			if(headsetReceiver != null)
				context.unregisterReceiver(headsetReceiver);
		} catch (Exception ignored) { }
	}

	public static SnoreHeadsetMonitor getInstance(Context context) {
		// Double-checked creation; the context given on the first call is kept for the instance's
		// lifetime and later contexts are ignored.
		if (instance == null) {
			synchronized (SnoreHeadsetMonitor.class) {
				if (instance == null) 
					instance = new SnoreHeadsetMonitor(context);
			}
		}
		
		return instance;
	}
	
	public void setUserId(String userId) {
		this.userId = userId;
	}
	
	// 记录声音 decibel
	private void writeDecibel(double decibel) {
		// Appends one JSON-like object per call, holding the time as yyyyMMdd-HHmmss and the
		// value, then a comma, space and newline; outputStream must already be open through
		// createOutputFile.
		SimpleDateFormat ft = new SimpleDateFormat ("yyyyMMdd-HHmmss");
		Date reportDate = new Date();
		String reportTime = ft.format(reportDate);
		String json = "{" +
				"\"d\":\""+ reportTime +"\"," +
				"\"v\":" + Double.toString(decibel) + 
				"}" +
				",";
		
		try {
			outputStream.write(json.getBytes());
			outputStream.write(' ');
			outputStream.write('\n');
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	private AudioManager audioManager = null;
	
	private void startBluetoothRecording() {
		// Either failed check below returns after a toast with no receiver registered, so no audio
		// is recorded for this run.
		final boolean canRecordWithFreeCall = audioManager.isBluetoothScoAvailableOffCall();
      
		if ( !canRecordWithFreeCall ) {
			AppInitializer.show("系统不支持蓝牙录音");
			return;
		}
      
		if ( HeadsetState.headset == null ) {
			AppInitializer.show("蓝牙耳机对象null");
			
			return;
		}
		
		// Voice recognition is requested only when a connected device is known, but the receiver
		// is registered either way.
		if ( HeadsetState.connectedDevice != null) {
			HeadsetState.headset.startVoiceRecognition(HeadsetState.connectedDevice);
		}

    	IntentFilter intentFilter = new IntentFilter();
    	intentFilter.addAction(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED);
    	intentFilter.addAction(BluetoothHeadset.ACTION_AUDIO_STATE_CHANGED);
    	
    	headsetReceiver = new BleBroadcastReceiver();
        context.registerReceiver(headsetReceiver, intentFilter);
	}
	
    private void stopRecording() { // 停止录音
    	Log.e(tag, "停止录音");
    	
    	// Ends headset voice recognition before the recorder is stopped.
    	HeadsetState.stopVoiceRecognition();
    	
    	AudioRecordManager.getInstance().stopRecording();
    }
    
    private List<Double> decibelList;
    final void insert2MinData() { // 2分插入一次数据库
		DateUtil.getDateTime(null);
		
		// The algorithm processes the interval's decibel list and sample delay before its counts
		// are copied into the detail row.
		snoreAlgorithm.sumDbFor2min(decibelList, sampleDelay);
		
		SleepDetail sn2 = new SleepDetail();//创建睡眠详情实体
		sn2.setMemberId(AppPreferences.getMemberId(context));
		sn2.setSleepId(userId);
		sn2.setActCount(snoreAlgorithm.getActCount());
		sn2.setTurnCount(snoreAlgorithm.getTurnCountAtNight());
		sn2.setSampleCount(DataUtils.getSampleCount());
		sn2.setSampleCount(0);
		sn2.setSleepQuality(0.0F);
		sleepDao.insertNote(sn2);
		
		Log.d("test", userId + "每2分钟时插入snore表的动作次数" + snoreAlgorithm.getActCount());
		
		// Clearing the list and resetting the counts makes the next interval start from zero.
		if (decibelList != null) {
			decibelList.clear();
		}
		snoreAlgorithm.resetCounts();
	}
    
	final void checkAlarm() {	// 检查闹钟
        // Runs only while the alarm is enabled, has not fired yet and a smart-alarm window was set
        // up (alarmCalendar non-null).
        if ( alarmEnabled && !alarmTriggered ) {
			if (alarmCalendar != null) {
				alarmCalendar = Calendar.getInstance();
				// 闹钟时间是否已经到了
				int nowMinutes = alarmCalendar.get(Calendar.HOUR_OF_DAY) * 60 + alarmCalendar.get(Calendar.MINUTE);
				int alarmMinutes = alarmHour * 60 + alarmMinute;
				// Both times are measured from the start minute modulo 1440, so the comparison
				// works across midnight. Example: start 23:00 (1380), alarm 07:00 (420) gives an
				// alarm offset of 480; at 06:59 the offset is 479 and nothing happens, and at
				// 07:00 it reaches 480. Waking also needs sound enabled and canWakeUp on the
				// night's detail rows.
				if (((nowMinutes - startMinutes + 1440) % 1440 >= (alarmMinutes - startMinutes + 1440) % 1440) && AppConstants.soundEnabled) {
					List<SleepDetail> observationList = sleepDao.listNotesByName(userId, AppPreferences.getMemberId(context));
					if (snoreAlgorithm.canWakeUp(observationList)) {
						sendAlarmBroadcast();
						
						// Set only after a broadcast is sent, so the alarm fires at most once per
						// instance.
						alarmTriggered = true;
					}
				}
			}
		}
	}

	final void insertFirstSleepRecord() {
		MendaleSleepAllIfcImpl dao = new MendaleSleepAllIfcImpl(context);
		// The remark defaults to the none string; with remarks on and a playlist present, the
		// entries are joined by single spaces, e.g. A and B give "A B", and an empty playlist
		// keeps the default.
		String log = context.getResources().getString(R.string.remark_none);
		
		// 记录环境音乐
		if (AppPreferences.isRemark(context) && AppConstants.playlist != null) {
			for (int i = 0; i < AppConstants.playlist.size(); i++) {
				if (i == 0)
					log = AppConstants.playlist.get(i);
				else 
					log += " " + AppConstants.playlist.get(i);
			}
		}
		
		Log.e(tag, "notifyInsertBy2minData::remark::" + log);
		
		Log.e("insertToSleepinFirst", "Medix_Pub_Sync_Sleep::start");
		SleepRecord sn = new SleepRecord();
		sn.setMemberId(AppPreferences.getMemberId(context));
		sn.setSleepId(userId);
		sn.setStatus(0);
		sn.setSleepScore(0);
		sn.setRemark(log);
		sn.setSyncState(-1);
		sn.setDeviceId(deviceId);
		sn.setDeviceId(deviceId);
		sn.setQqHealth(0);
		sn.setDeviceName(Build.MODEL);
		sn.setSourceType(AppPreferences.getSleepMonitorType(context));
		dao.saveRecord(sn);
		AppConstants.currentTrack = userId;
		Log.v("insertToSleepinFirst", "Medix_Pub_Sync_Sleep::end");
	}
	
	private void createOutputFile() {
		try {
			String timeStamp = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
			// The file goes in an "ome" folder under external storage, named snore plus a
			// yyyyMMddHHmmss stamp; missing parent folders are created first.
			File outputFile = new File(Environment.getExternalStorageDirectory() + "/ome/snore" + timeStamp + ".txt");
			if (!outputFile.exists()) {
				new File(outputFile.getParent()).mkdirs();
				try {
					outputFile.createNewFile();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			outputStream = new FileOutputStream(outputFile);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
	}
	
	private void sendAlarmBroadcast() {
		Log.d(tag, "sendAlarm");
		Intent sendBandIntent = new Intent();
        // Sends this custom action as a broadcast with no extras.
        sendBandIntent.setAction("cn.com.beltaren.guolongsleep.callAlarmReceiver");
        context.sendBroadcast(sendBandIntent);
	}
	
	private void saveSleepResult() {
		MendaleSleepAllIfcImpl sleepAllDao = new MendaleSleepAllIfcImpl(context); // 睡眠结果
		MendaleSleepIfcImpl sleepDao = new MendaleSleepIfcImpl(context);
		
		// The night totals come from the algorithm; only the turn count is adjusted below from the
		// stored detail rows.
		int snoreAccountTime = snoreAlgorithm.getSnoreAccountTime();
		int snoreCount = snoreAlgorithm.getSnoreCountAtNight();
		int frequency = snoreAlgorithm.getSnoreFrequency();
        int actCount = snoreAlgorithm.getSnore2ActCountAtNight();
        
    	// 结果报告修改鼾声总分钟、鼾声总次数、打鼾频率、体动总次数
    	Log.e(tag, "结果报告修改鼾声 ----");
    	
    	List<SleepDetail> detailList = sleepDao.listNotesByName(userId, AppPreferences.getMemberId(context)); 
    	
    	// Time in bed is the minutes between the creation dates of the first and last detail rows,
    	// and count sums their act counts; with no rows both stay 0.
    	int size = detailList.size();
    	int sleepTime = 0;
    	
    	int count = 0;
    	if (size != 0) {
    		String startTime = detailList.get(0).getCreatedDate();
    		String endTime = detailList.get(size - 1).getCreatedDate();
    		// 计算在睡时间
        	sleepTime = TimeUtil.diffMinutes(startTime, endTime);
    		Log.e(tag, "开始时间  ----" + detailList.get(0).getCreatedDate());
    		Log.e(tag, "结束时间  ----" + detailList.get(size - 1).getCreatedDate());
    		
    		// 计算软件检测的动作数。夜晚总翻身。
    		for (int i = 0; i < size; i++) {
    			count += detailList.get(i).getActCount();
    		}
    	}
    	Log.e(tag, "在床时间  ----" + sleepTime);
    	
    	// 根据在睡时间算出一整晚正常平均翻身次数上限
    	int turnCountMin = (sleepTime / 60 + 1) * 12;
    	// The upper bound is 12 turns per started hour: 450 minutes gives (7 + 1) * 12 = 96, and
    	// the lower threshold below is (7 + 1) * 2 = 16.
    	int turnCount = snoreAlgorithm.getSnore2TurnCountAtNight();
    	
    	// A turn count under the lower threshold is replaced by the summed act counts of the
    	// detail rows.
    	if (turnCount < (sleepTime / 60 + 1) * 2) {
			turnCount = count;
			Log.e(tag, "trunCount < turnCountMin " + turnCount);
		}
		// 超过上限时逐次按 0.8 递减
		while (turnCount > turnCountMin) {
			// Scaling truncates each time: 150 becomes 120, then 96, and stops because 96 is not
			// above 96.
			turnCount = (int) (turnCount * 0.8);
		}
		
        sleepAllDao.updateRecordFull(userId, AppPreferences.getMemberId(context), snoreAccountTime, snoreCount, frequency, actCount, turnCount);
	}
	
	private void loadSettings() {
		alarmEnabled = AppPreferences.isAlarmClock(context);
		// The alarm counts as enabled only when both preferences are on.
		if (!AppPreferences.isAlarmOpen(context)) {// 是否打开闹钟
			alarmEnabled = false;
		}
		alarmHour = AppPreferences.getHour(context);
		alarmMinute = AppPreferences.getMinute(context);
		
		// 智能闹钟
		AlarmSoundConfig sc = new AlarmSoundConfig();
		// A nonzero choice is a number of minutes by which the alarm moves earlier: 07:00 with 30
		// becomes 06:30, and 00:10 with 30 wraps to 23:40.
		int alarmSound = sc.getSavedChoice(context); // 0关闭
		if (alarmSound != 0) {
			alarmCalendar = Calendar.getInstance();
			// The date set here does not matter, since only the hour and minute are read back
			// after the subtraction.
			alarmCalendar.set(0, 0, 0, alarmHour, alarmMinute);
			alarmCalendar.add(Calendar.MINUTE, -alarmSound);
			alarmHour = alarmCalendar.get(Calendar.HOUR_OF_DAY);
			alarmMinute = alarmCalendar.get(Calendar.MINUTE);
		}
	}
	
	/**
	 * Clears the saved snore cache, storing zero values and the algorithm's random breath rate.
	 */
	private void saveSleepStatus() {
		//睡眠状态，清空数据
		AppPreferences.saveSnoreCache(context, 0L, 0, SnoreAlgorithm2.randomBreathRate, 0, 0);
	}
	
	// 蓝牙声音录入接收
	public class BleBroadcastReceiver extends BroadcastReceiver {
		// 供 BleAudioCallback 访问外部实例
		final SnoreHeadsetMonitor outer = SnoreHeadsetMonitor.this;

		/**
		 * Registered in startBluetoothRecording; it reacts only to headset audio-state changes.
		 */
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			
            if(!action.equals(BluetoothHeadset.ACTION_AUDIO_STATE_CHANGED)) {
                return;
            }
            
            // On the first audio-connected state it starts recording with a new callback and
            // unregisters itself, so a later reconnect in the same run does not start a second
            // recording.
            if(intent.getIntExtra(BluetoothHeadset.EXTRA_STATE, -1) == 12/*BluetoothHeadset.STATE_AUDIO_CONNECTED*/) {
            	Log.e("==============", "开始蓝牙语音识别");
            	
            	AudioRecordManager.getInstance().startRecording(new BleAudioCallback(this, context));
                context.unregisterReceiver(this);
            }
        }
    }
	
	/**
	 * Cleared by the first audio buffer that BleAudioCallback receives.
	 */
	boolean firstAudio = true;
}
