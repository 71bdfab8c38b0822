/*
 * Runs a background microphone loop that turns each read buffer into a decibel value, feeds it to
 * SnoreAlgorithm2, and every two minutes writes a SleepDetail note under the current userId. The
 * first two-minute tick also creates the session's SleepRecord. stopMonitoring flushes pending
 * samples and, when uploading applies, rolls the night's counters into that record through
 * reportResult and resets the snore cache. One shared instance comes from getInstance, and
 * setUserId must be called before start. release clears the instance, so the next getInstance
 * builds a fresh thread, because a Thread cannot be started twice.
 */
package cn.com.beltaren.guolongsleep.util.snore;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Environment;
import android.util.Log;

import cn.com.beltaren.guolongsleep.R;
import cn.com.beltaren.guolongsleep.util.alarm.AlarmSoundConfig;
import cn.com.beltaren.guolongsleep.util.config.Config;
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

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class SnoreMonitor extends Thread {

    private SnoreRecorder recorder;
    private SnoreAlgorithm2 snoreCounter;
    private Context context;
    private Config config;
    private String tag = "SnoreMonitor";

    /**
     * Pause in milliseconds between microphone reads; it is also passed to calcDbSumFor2min when a
     * note is written.
     */
    private int sleepMillis = 100;
    /**
     * Two minutes, which is 120000 ms, between SleepDetail inserts.
     */
    private long insertInterval = 2*60*1000;
    /**
     * Reset when run starts and after each insert, so each interval is measured from the previous
     * note.
     */
    private long lastTime = System.currentTimeMillis();

    private String userId;
    private boolean running =  false;
    /**
     * Stays true until the first interval elapses, so insertSleepRecord runs once per instance,
     * just before the first note.
     */
    private boolean isFirst = true;
    /**
     * Set once the wake-up broadcast is sent, so checkAlarm fires it at most once per instance.
     */
    private boolean alarmSent = false;

    private FileOutputStream outputStream;
    private int bufferSize;
    private short[] buffer;
    private List<Double> amplitudes;

    private PlanDao snoreIfc;
    private MendaleSleepIfcImpl sleepIfc;

    private static SnoreMonitor instance;
    private String deviceKey;

    private boolean settingOpen = false;
    private int alarmHour = 0;//闹钟小时
    private int alarmMinute = 0;//闹钟分钟
    private Calendar alarmTime = null;

    private boolean isFirstRun = true;
    /**
     * Absolute time of the next alarm occurrence, computed when run starts.
     */
    private long alarmTargetMillis = 0;

    /**
     * The context is only used when the instance is first created; later calls ignore their
     * argument.
     */
    public static SnoreMonitor getInstance(Context context){
        if(instance==null){
            synchronized (SnoreMonitor.class){
                if(instance == null){
                    instance = new SnoreMonitor(context);
                }
            }
        }
        return instance;
    }

    private SnoreMonitor(){

    }

    private SnoreMonitor(Context context){
        this.context = context;
        // The application object must be a Config, or this cast throws ClassCastException.
        this.config = (Config)context.getApplicationContext();

        snoreIfc = new SnoreIfcImpl(context);
        sleepIfc = new MendaleSleepIfcImpl(context);

        bufferSize = SnoreRecorder.getBufferSize();
        buffer = new short[bufferSize];
        amplitudes = new ArrayList<>();
        snoreCounter = new SnoreAlgorithm2();

        deviceKey = DataUtils.getDeviceId();

        loadAlarmSettings();
    }

    /**
     * settingOpen ends up true only when isAlarmClock and isAlarmOpen are both true. A nonzero
     * saved sound choice moves the alarm that many minutes earlier; for example, 07:00 with choice
     * 30 gives 06:30. With choice 0, alarmTime stays null, and checkAlarm does nothing while it is
     * null.
     */
    private void loadAlarmSettings(){
        settingOpen = AppPreferences.isAlarmClock(context);
        if(!AppPreferences.isAlarmOpen(context)){
            settingOpen = false;
        }

        alarmHour = AppPreferences.getHour(context);
        alarmMinute = AppPreferences.getMinute(context);

        int choice=new AlarmSoundConfig().getSavedChoice(context);
        if(choice!=0) {
            Calendar c = Calendar.getInstance();
            // The date part is irrelevant because only hour and minute are read back, and
            // subtracting wraps across midnight: 00:10 minus 20 minutes reads back as 23:50.
            c.set(0, 0, 0, alarmHour, alarmMinute);
            c.add(Calendar.MINUTE, -choice);
            alarmTime = c;

            alarmHour = alarmTime.get(Calendar.HOUR_OF_DAY);
            alarmMinute = alarmTime.get(Calendar.MINUTE);
        }
    }

    /**
     * Resets the persisted snore cache to zero counts, keeping the current randomBreathRate.
     */
    private void insertSleepStart(){
        AppPreferences.saveSnoreCache(context,0,0, SnoreAlgorithm2.randomBreathRate,0,0);
    }

    /**
     * Uses a local MendaleSleepAllIfcImpl, not the field's MendaleSleepIfcImpl. The remark joins
     * playlist entries with single spaces, so ["a","b"] gives "a b"; with no playlist or remarks
     * off it is the remark_none string. Duration 0 and sync state -1 mark a record that
     * reportResult later fills through updateRecordFull.
     */
    private void insertSleepRecord(){
        MendaleSleepAllIfcImpl sleepIfc = new MendaleSleepAllIfcImpl(context);

        String remark = context.getResources().getString(R.string.remark_none);

        if(AppPreferences.isRemark(context) && AppConstants.playlist!=null){
            for (int i = 0; i < AppConstants.playlist.size(); i++) {
                if (i == 0) {
                    remark = AppConstants.playlist.get(i);
                } else {
                    remark = remark + " " + AppConstants.playlist.get(i);
                }
            }
        }

        Log.e(tag,"notifyInsertBy2minData::remark::"+remark);
        Log.e("insertToSleepinFirst","Medix_Pub_Sync_Sleep::start");

        SleepRecord record = new SleepRecord();
        record.setMemberId(config.getMemberId());
        record.setSleepId(userId);
        record.setNoiseLevel(0);
        record.setStatus(0);
        record.setRemark(remark);
        record.setSyncState(-1);
        record.setDeviceId(deviceKey);
        record.setDeviceId(deviceKey);
        record.setDuration(0);
        record.setDeviceName(Build.MODEL);
        record.setSourceType(AppPreferences.getSleepMonitorType(context));
        sleepIfc.saveRecord(record);

        AppConstants.currentTrack = userId;
        Log.v("insertToSleepinFirst","Medix_Pub_Sync_Sleep::end");
    }

    /**
     * Summarises the interval with calcDbSumFor2min and stores the interval's activity count and
     * wake-up count (as turn count) in one note. It then clears the samples and counters so the
     * next note covers only the next interval.
     */
    private void insertSnoreRecord(){
       DateUtil.getDateTime(null);

        snoreCounter.calcDbSumFor2min(amplitudes,sleepMillis);
        SleepDetail detail = new SleepDetail();
        detail.setMemberId(config.getMemberId());
        detail.setSleepId(userId);
        detail.setActCount(snoreCounter.getActCountFor2min());
        detail.setTurnCount(snoreCounter.getWakeUpCount());
        detail.setCreatedDate(DateUtil.getDateTime(null));
        detail.setSampleCount(0);
        detail.setSleepQuality(0);
        sleepIfc.insertNote(detail);
        Log.d("test","每2分钟时插入snore表的动作次数"+snoreCounter.getActCountFor2min());
        if (amplitudes != null) {
            amplitudes.clear();
        }
        snoreCounter.resetCounters();

    }

    /**
     * True when the monitor type is not 1 and snore monitoring is activated.
     */
    private boolean needsUpload(){
        return AppPreferences.getSleepMonitorType(context)!=1 && AppPreferences.isActivateSnoreMonitor(context);
    }

    /**
     * Stops first so pending data is written, then frees the recorder and clears the singleton.
     */
    public void release(){
        stopMonitoring();
        if(recorder!=null){
            recorder.release();
            recorder = null;
        }
        if(buffer!=null){
            buffer = null;
        }
        if(amplitudes!=null){
            amplitudes.clear();
            amplitudes = null;
        }
        instance = null;
    }

    /**
     * Runs on the caller's thread. Clearing running only ends the loop after its current
     * iteration, including a sleep of up to sleepMillis, and run then releases the recorder.
     */
    public void stopMonitoring(){
        if(running){
            running = false;
            if(amplitudes != null && amplitudes.size() != 0) {
                insertSnoreRecord();
            }
            if(needsUpload()) {
                reportResult();
                insertSleepStart();
            }
        }
    }

    @Override
    public void run() {

        // Recorded only on the first run of this instance.
        if (isFirstRun) {
            //记录进入睡眠监测的时间
            AppPreferences.setTestTime(context, System.currentTimeMillis());
            isFirstRun = false;
        }

        lastTime = System.currentTimeMillis();
        // Next occurrence of the alarm hour and minute. If it is not after now, it moves to
        // tomorrow: starting at 23:00 with 06:30 targets tomorrow 06:30, while starting at 05:00
        // targets today 06:30.
        Calendar target = Calendar.getInstance();
        target.set(Calendar.HOUR_OF_DAY, alarmHour);
        target.set(Calendar.MINUTE, alarmMinute);
        target.set(Calendar.SECOND, 0);
        target.set(Calendar.MILLISECOND, 0);
        if(target.getTimeInMillis() <= lastTime){
            target.add(Calendar.DAY_OF_MONTH, 1);
        }
        alarmTargetMillis = target.getTimeInMillis();
        running = true;
        recorder = SnoreRecorder.getInstance();
        recorder.start();
        // Counters are cleared, then loadState restores whatever saveState stored after an earlier
        // note when uploading applied.
        snoreCounter.reset();
        snoreCounter.resetCounters();
        snoreCounter.setSleepLevel(AppPreferences.getSleepMonitorType(context));
        snoreCounter.loadState(context);

        while (running) {
            try {
                if(recorder!=null) {
                    // Every two minutes, write a note, then check the alarm.
                    if(System.currentTimeMillis()-lastTime>=insertInterval){
                        if(isFirst){
                            insertSleepRecord();
                        }
                        isFirst = false;
                        insertSnoreRecord();
                        lastTime = System.currentTimeMillis();
                        checkAlarm();
                        if(needsUpload()) {
                            snoreCounter.saveState(context);
                        }
                    }
                    // Blocking read that returns the number of shorts read, passed on as the
                    // length to measure.
                    int len = recorder.read(buffer,0,bufferSize);
                    double compareTmp = DecibelUtil.getPowerDecibel(buffer, len);
                    snoreCounter.calculateSnore(compareTmp,System.currentTimeMillis());
                    Thread.sleep(sleepMillis);
                }else{
                    recorder = SnoreRecorder.getInstance();
                    recorder.start();
                    buffer = new short[bufferSize];
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Frees the microphone once the loop exits.
        if(recorder!=null) {
            recorder.release();
            recorder = null;
        }
        try {
            if(outputStream!=null){
                outputStream.close();
                outputStream = null;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        Log.e(tag,"Thread End");
    }

    private void createOutputFile(){
        try {
            SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
            String fileName = formatter.format(new Date(System.currentTimeMillis()));

            File destFile = new File(Environment.getExternalStorageDirectory()+"/ome/snore"+fileName+".txt");
            if(!destFile.exists()){
                File parent = new File(destFile.getParent());
                parent.mkdirs();
                try {
                    destFile.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            outputStream= new FileOutputStream(destFile);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Implicit broadcast with a custom action; whichever receiver listens for it performs the
     * wake-up.
     */
    private void sendAlarmBroadcast() {
        Log.d(tag, "sendAlarm");
        Intent i = new Intent();
        i.setAction("cn.com.beltaren.guolongsleep.callAlarmReceiver");
        context.sendBroadcast(i);
    }

    /**
     * Only runs at two-minute ticks, so the alarm can fire up to one interval after the target. If
     * soundEnabled is off or canWakeUp rejects the notes so far, nothing is sent and the next tick
     * tries again.
     */
    private void checkAlarm() {
        if(settingOpen && !alarmSent && alarmTime!=null){
            alarmTime = Calendar.getInstance();
            // Compared against the next occurrence of the target after monitoring started, so an
            // evening start waits for the following morning.
            if(System.currentTimeMillis() >= alarmTargetMillis){
                if(AppConstants.soundEnabled){
                    List<SleepDetail> details = sleepIfc.listNotesByName(userId,config.getMemberId());
                    boolean flag = snoreCounter.canWakeUp(details);
                    if(flag){
                        sendAlarmBroadcast();
                        alarmSent = true;
                    }
                }
            }
        }
    }

    private void writeValue(double value){
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd-HHmmss");
        String dateTxt = formatter.format(new Date(System.currentTimeMillis()));
        String json = "{\"d\":\""+dateTxt+"\",\"v\":"+ Double.toString(value) +"},";
        try {
            outputStream.write(json.getBytes());
            outputStream.write(' ');
            outputStream.write('\n');
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * In-bed minutes are the difference between the first and last notes' created dates. hour =
     * minutes/60 + 1 bounds the turn count to between hour*2 and hour*12. A count below the
     * minimum is replaced by the summed note activity counts. A count above the maximum is cut to
     * 80% repeatedly: with 130 minutes, hour is 3 and the maximum is 36, so 50 becomes 40, then
     * 32.
     */
    private void reportResult(){
        MendaleSleepAllIfcImpl sleepIfc = new MendaleSleepAllIfcImpl(context);
        MendaleSleepIfcImpl sleepIfc2 = new MendaleSleepIfcImpl(context);
        int snoreDuration = snoreCounter.getSnoreDurationMinutes();
        int snoreCount = snoreCounter.getSnoreCountAtNight();
        int snoreFrequency = snoreCounter.getSnoreFrequency();
        int turnCount;
        int turnCountMin = 0;
        Log.e(tag,"结果报告修改鼾声 ----");
        List<SleepDetail> detailList =sleepIfc2.listNotesByName(userId,config.getMemberId());
        int listSize = detailList.size();
        int actCount = 0;
        int timeGap = 0;
        if(listSize!=0) {
            timeGap = TimeUtil.diffMinutes(detailList.get(0).getCreatedDate(),detailList.get(listSize-1).getCreatedDate());
            Log.e(tag,"开始时间  ----"+ detailList.get(0).getCreatedDate());
            Log.e(tag,"结束时间  ----"+ detailList.get(listSize-1).getCreatedDate());
            for (int i = 0;i < listSize; i++){
                actCount += detailList.get(i).getActCount();
            }
        }
        Log.e(tag,"在床时间  ----"+ timeGap);
        //为避免在床时间过长，翻身次数过多的现象，特此加入最大次数限定以及最小次数限定时间部分按照小时整划分
        int hour = (timeGap / 60) + 1;
        int turnCountMax = hour * 12;
        turnCount = snoreCounter.getTurnCountAtNight();

        turnCountMin = hour * 2;
        if(turnCount<turnCountMin){
            Log.e(tag,"trunCount < turnCountMin " + actCount);
            turnCount = actCount;

        }
        // Terminates because the maximum is at least 12 and each pass lowers a positive count.
        while(turnCount>turnCountMax){
            turnCount = (int) (turnCount*0.8);
        }

        // Writes the night totals into the record created by insertSleepRecord.
        sleepIfc.updateRecordFull(userId,config.getMemberId(),snoreDuration,snoreCount,snoreFrequency,snoreCounter.getSnoreActCountAtNight(),turnCount);
    }

    /**
     * Used as the sleep id for the record and every note, so it must be set before run reaches its
     * first insert.
     */
    public void setUserId(String userId){
        this.userId = userId;
    }

    public boolean isRunning(){
        return running;
    }
}
