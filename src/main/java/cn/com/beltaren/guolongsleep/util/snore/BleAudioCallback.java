/*
 * Takes each audio buffer from the Bluetooth recording and feeds it to the owning monitor, reached
 * through the receiver's outer field, which holds all the state. Each buffer becomes a decibel
 * sample for the snore algorithm. Once the insert interval has passed, the callback first writes
 * the first sleep record (first pass only), then a two-minute detail row, then checks the alarm
 * and saves the algorithm state.
 */
package cn.com.beltaren.guolongsleep.util.snore;

import android.content.Context;

import common.util.log.DebugLog;
import cn.com.beltaren.guolongsleep.util.audio.AudioDataListener;

// 蓝牙录音处理
class BleAudioCallback implements AudioDataListener {
    final SnoreHeadsetMonitor.BleBroadcastReceiver receiver;
    final Context context;

    BleAudioCallback(SnoreHeadsetMonitor.BleBroadcastReceiver archChatActivity, Context ctx) {
        receiver = archChatActivity;
        context = ctx;
    }

    @Override
    public void onAudioData(byte[] data, int length) {
        try {
            String log = "";

            for (int i = 0; i < data.length ; i++) {
                log += data[i] + ",";
            }

            DebugLog.debug("BleBroadcastReceiver", "长度 "+data.length+" data " + log);

            if (receiver.outer.firstAudio) {
                receiver.outer.firstAudio = false;
            }

            // With the default interval of 120000 ms, measured from the lastInsertTime that run()
            // sets, the first write happens on the first buffer that arrives two minutes or more
            // after monitoring began.
            if ( System.currentTimeMillis() - receiver.outer.lastInsertTime >= receiver.outer.insertIntervalMillis) {
                if (receiver.outer.firstRecord) { // 第一次插入状态
                    receiver.outer.insertFirstSleepRecord();
                }
                receiver.outer.firstRecord = false;

                receiver.outer.insert2MinData();  // 每2分钟插入一次
                receiver.outer.lastInsertTime = System.currentTimeMillis();
                receiver.outer.checkAlarm(); // 检查闹钟
                receiver.outer.snoreAlgorithm.saveToStore(context);
            }

            double db = DecibelUtil.getBytePowerDecibel(data, length);

            receiver.outer.snoreAlgorithm.onDecibelSample(db, System.currentTimeMillis());

            // Blocks the callback thread for sampleDelay ms (20 by default) after each buffer; an
            // interrupt ends only this call.
            Thread.sleep(receiver.outer.sampleDelay);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
