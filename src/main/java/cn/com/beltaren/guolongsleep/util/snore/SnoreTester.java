/*
 * Runs a live sensitivity test. A microphone loop converts each buffer to decibels, learns a
 * background level for the first four seconds, and then treats readings that differ from that
 * level by more than a monitor-type margin as activity. Each activity is recorded in a
 * SnoreAlgorithm2 counter, and its running two-minute count is sent to the Handler as a message
 * with what 1, so setHandler must be called before start. It is a lazily created singleton whose
 * release clears the instance and frees the shared recorder.
 */
package cn.com.beltaren.guolongsleep.util.snore;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import cn.com.beltaren.guolongsleep.util.data.AppPreferences;
import cn.com.beltaren.guolongsleep.util.data.DataUtils;

public class SnoreTester extends Thread {

    private SnoreRecorder recorder;
    private SnoreAlgorithm2 counter;
    private Context context;
    private Handler handler;
    private String tag = "SnoreTest";

    /**
     * Background level in decibels, starting at 40 and updated as a moving average.
     */
    private double threshold = 40;
    private int sleepMillis = 100;
    /**
     * Calibration window in milliseconds. lastTime is set only when run starts, so isFirst flips
     * to false once.
     */
    private long waitTime = 4000;
    private long lastTime = System.currentTimeMillis();

    private boolean running =  false;
    private boolean isFirst = true;

    private int bufferSize;
    private short[] buffer;

    private static SnoreTester instance;
    private String deviceKey;
    private final int level1 = 1;
    private final int level2 = 2;
    private final int level3 = 3;
    private final int level4 = 4;


    public static SnoreTester getInstance(Context context){
        if(instance==null){
            // Shares its lock with SnoreMonitor.getInstance.
            synchronized (SnoreMonitor.class){
                if(instance == null){
                    instance = new SnoreTester(context);
                }
            }
        }
        return instance;
    }

    private SnoreTester(){

    }

    private SnoreTester(Context context){
        this.context = context;

        bufferSize = SnoreRecorder.getBufferSize();
        buffer = new short[bufferSize];
        counter = new SnoreAlgorithm2();

        deviceKey = DataUtils.getDeviceId();
    }

    public boolean isRunning(){
        return running;
    }

    /**
     * Stops the loop, then frees the shared recorder and clears the singleton.
     */
    public void release(){
        stopRecording();
        if(recorder!=null){
            recorder.release();
            recorder = null;
        }
        if(buffer!=null){
            buffer = null;
        }
        instance = null;
    }

    /**
     * Only clears the flag; run finishes its current iteration and then releases the recorder.
     */
    public void stopRecording(){
        if(running){
            running = false;
        }
    }

    @Override
    public void run() {
        lastTime = System.currentTimeMillis();
        running = true;
        recorder = SnoreRecorder.getInstance();
        recorder.start();

        double factor = getSensitivityFactor();

        while (running) {
            try {
                if(recorder!=null) {
                    if(System.currentTimeMillis()-lastTime>=waitTime){
                        isFirst = false;
                    }
                    Log.d(tag,"isFirst::"+isFirst);
                    Log.d(tag,"waitTime::"+lastTime);
                    Log.d(tag,"WAIT_INSERT::"+waitTime);
                    long ddd = System.currentTimeMillis()-lastTime;
                    Log.d(tag,"ddd::"+ddd);
                    int len = recorder.read(buffer,0,bufferSize);
                    double newPower = DecibelUtil.getPowerDecibel(buffer, len);
                    // Readings outside the open range 0 to 200 are skipped without changing the
                    // background level.
                    if(newPower>0&&newPower<200) {
                        if (isFirst) {
                            // Calibration averaging: with a background of 40 and a reading of 50,
                            // the background becomes 41.
                            threshold = 0.1 * newPower + threshold * 0.9;
                        } else {
                            // Deviations no larger than the margin count as zero, meaning no
                            // activity.
                            double compareTmp = Math.abs(newPower - threshold);
                            Log.d("db","compareTmp::"+compareTmp);
                            if (compareTmp > factor) {
                            } else {
                                compareTmp = 0;
                            }
                            if (compareTmp > 0) {
                                counter.recordActivity(System.currentTimeMillis());
                                // During activity the background moves only 1%, so with 40 and a
                                // reading of 60 it becomes 40.2, and loud events barely raise it.
                                threshold = 0.01 * newPower + threshold * 0.99;
                                Message msg = Message.obtain();
                                msg.what = 1;
                                msg.arg1 = counter.getActCountFor2min();
                                handler.sendMessage(msg);
                            } else {
                                threshold = 0.1 * newPower + threshold * 0.9;
                            }
                        }
                    }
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
        if(recorder!=null) {
            recorder.release();
            recorder = null;
        }
        Log.e(tag,"Thread End");
    }

    public void setHandler(Handler handler){
        this.handler = handler;
    }

    /**
     * Decibel margin by monitor type: 2 for types 1 and 2, 5 for type 3, 4 for type 4, and 1.5 for
     * any other type.
     */
    public float getSensitivityFactor(){
        int type = AppPreferences.getSleepMonitorType(context);
        if(type==level1 || type ==level2){
            return 2;
        }else if(type == level3){
            return 5;
        }else if(type == level4){
            return 4;
        }else{
            return 1.5F;
        }
    }
}
