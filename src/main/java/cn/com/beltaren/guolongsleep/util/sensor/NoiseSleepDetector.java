package cn.com.beltaren.guolongsleep.util.sensor;

import android.content.Context;
import android.hardware.SensorEvent;
import android.os.Handler;
import android.util.Log;

/**
 * Notifies a handler when a new movement is detected.
 */
public class NoiseSleepDetector extends SensorSleep {
	private Handler handler;
	private final String logTag="SensorListenerTest";
	private float currentWave=0;
	private float maxWave=0;
	private float lastLevel=0;
	private long moveIntervalMs=2000;
	private float weight=0.0f;
	/**
	 * Sets this.context after super(context) has been given the same context.
	 */
	public NoiseSleepDetector(Context context,Handler inHandler) {
		super(context);
		this.context=context;
		setHandler(inHandler);
	}
	private void changeBy2selected(float selectedWeight){
		Log.d(logTag, "setSeclect:;v::"+selectedWeight);
		// Sends message 1 only for a weight in (0.6, 0.8]; other values just log.
		if(selectedWeight>0.6f&&selectedWeight<=0.8f){
			handler.sendEmptyMessage(1);
		}
	}
	public void setHandler(Handler inHandler){
		this.handler=inHandler;
	}
	public void processLevel(int lv) {
		Log.d(logTag, "lv::" + lv + "  deflv::" + sensitivity);
		// A movement starts when the level reaches the sensitivity
		if (lv >= sensitivity) {
			currentWave=deviation;
			Log.d("tests","有动作::"+level7Count+"波动值：："+deviation+"\t平均值：："+meanDeviation);
			// Keep the largest wave value of this movement
			maxWave = currentWave > maxWave ? currentWave : maxWave;
			// Time since the last notified movement
			intervalMs = (System.currentTimeMillis() - lastMoveTime);
			// Only a movement after the minimum interval counts as a new one
			if(intervalMs>moveIntervalMs){
				Log.d("test", "新动作间隔超过额定时间间隔才开始新的音量提示"
				);
				lastMoveTime=System.currentTimeMillis();
				handler.sendEmptyMessage(1);
			}
		} else {
			// No movement: reset the wave values
			currentWave = 0;
			maxWave = 0;
		}
		// Updated on every level, whether or not a movement was detected.
		lastEventTime = System.currentTimeMillis();
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
			// super.onSensorChanged sets currentLevel, so it must run before the check and
			// processLevel.
			super.onSensorChanged(event);
			if(currentLevel>=sensitivity){
				accumulate(currentLevel);
			}
			processLevel(currentLevel);
		
	}
	// Accumulates the level weighted by the deviation and updates the average.
	public void accumulate(int lv){
		totalShake += lv*deviation;
		shakeCount++;
		averageShake= totalShake / Float.valueOf(shakeCount);
		Log.d("test", "累计::次数::"+shakeCount+"::累计::"+totalShake+"::平均值::"+averageShake);
	}
	private float weightFor(float deviation, long frequency) {
		weight=0.0f;
		// Only a frequency close to the movement interval gets a weight
				if (Math.abs(frequency - moveIntervalMs) < 100) {
					weight =  1- Math.abs(frequency - moveIntervalMs/2.0f) / (moveIntervalMs/2.0f);
					
				}

				return weight;
		
	}
	
}
