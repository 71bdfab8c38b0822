/*
 * Extends SensorSleep so that each sample at or above sensitivity adds to a running shake average.
 * The time since the last recorded movement becomes a triangular volume that lights five
 * signal-bar views and, from two seconds after construction onward, sets the Player's volume.
 */
package cn.com.beltaren.guolongsleep.util.sensor;

import android.content.Context;
import android.hardware.SensorEvent;
import android.util.Log;
import android.view.View;

import cn.com.beltaren.guolongsleep.R;

public class VolumeSensorSleep extends SensorSleep {
	private final String logTag = "SensorListenerTest";
	private float currentPeak = 0;
	private float triangularWeight = 0;
	private float maxPeak = 0;
	private float volume = 0;// 记录音量

	private long minIntervalMs = 2000;// 摇晃间隔

	private View[] signalBars;


	private Player player ;



	/**
	 * signalBar must hold at least five views, since showSignal indexes 0 to 4.
	 */
	public VolumeSensorSleep(Context context,Player player,View[] signalBar) {
		super(context);
		
		this.context = context;
		this.signalBars = signalBar ;
		this.player = player ;
	}


	/**
	 * Volume maps to lit bars in steps of 0.2; for example, 0.5 lights two bars.
	 */
	private void updateVolume(float volumValue) {
		if (volumValue <= 0.2f) {
			showSignal(0);
		} else if (volumValue > 0.2f && volumValue <= 0.4f) {
			showSignal(1);
		} else if (volumValue > 0.4f && volumValue <= 0.6f) {
			showSignal(2);
		} else if (volumValue > 0.6f && volumValue <= 0.8f) {
			showSignal(3);
		} else if (volumValue > 0.8f && volumValue <= 1.0f) {
			showSignal(4);
		} else if (volumValue > 1.0f) {
			// 最大声音
			showSignal(5);
		}
	}

	 public void accumulateShake( int  level )
	 {
		 // Weights the latest deviation by its level, so a level-4 sample counts four times its
		 // raw deviation.
		 totalShake +=  deviation * level ;
		 ++shakeCount;
		 averageShake = totalShake / Float.valueOf(shakeCount) ;
		 Log.d("test","累计::次数::"+shakeCount+"::累计::"+totalShake+"::平均值::"+averageShake) ;
	 }
	 
	public void handleLevel(int level) {
		if (level >= sensitivity) {
			currentPeak = deviation ;
			
			Log.d("tests","有动作::"+level7Count+"波动值：："+currentPeak+"\t平均值：："+meanDeviation);
			maxPeak = currentPeak > maxPeak ? currentPeak : maxPeak;
			// 当前时间减去记录时间
			intervalMs = System.currentTimeMillis() - lastMoveTime;

			// Only a gap over 2000 ms records a new movement, so continuous shaking doesn't keep
			// restarting the volume curve.
			if (intervalMs > minIntervalMs) {
				Log.d("test","新动作间隔超过额定时间间隔才开始新的音量提示");
				lastMoveTime = System.currentTimeMillis();
			}

		} else {
			// 音量为无
			currentPeak = 0;
			maxPeak = 0;
		}

		lastEventTime = System.currentTimeMillis();
		// The gap since the last recorded movement drives the volume; it is 0 right after a new
		// movement, which gives a volume of 0.
		long interval = lastEventTime - lastMoveTime;
		Log.v("testSound", "interval：：" + interval + "::perTime::"
				+ minIntervalMs + "::比值::" + interval / minIntervalMs);
		// 计算音量
		volume = calculateVolume(maxPeak, interval);
		// 更新音量图标
		updateVolume(volume);
		if (lastEventTime - windowStart > 2 * 1000) {
			Log.v("testSound", "改变声音：：" + Math.abs(interval - minIntervalMs / 2.0f)
					+ "::当前声音是::" + volume);
			// 改变音量
			player.setVolume(volume, volume);
		}
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		// The superclass runs first so that currentLevel and deviation reflect this sample before
		// they are used.
		super.onSensorChanged(event);
		if (currentLevel >= sensitivity) {
			accumulateShake( currentLevel ) ;
		}
	
		handleLevel( currentLevel );
	}

	// 以minIntervalMs为底边按三角形计算音量：间隔为minIntervalMs的一半时音量为1，
	// 间隔为0或minIntervalMs时为0，超过minIntervalMs时也为0
	private float calculateVolume(float maxPeak, long currentInterval) {
		// Example: gaps of 500, 1000 and 2000 ms give 1 - 500/1000 = 0.5, then 1 and 0; any gap
		// over 2000 ms leaves 0.
		triangularWeight = 0;
		if (currentInterval <= minIntervalMs) {
			triangularWeight = 1 - Math.abs(currentInterval
					- minIntervalMs / 2.0f) / (minIntervalMs / 2.0f);
		}

		return triangularWeight;
	}

	// 显示器声音为信号图标
	private void showSignal(int volume) {
		for (int i = 0; i < 5; i++) {
			if (volume > i) {
				this.signalBars[i]
						.setBackgroundResource(R.drawable.image_sleep_explain_test_signal);
			} else {
				this.signalBars[i]
						.setBackgroundResource(R.drawable.image_sleep_explain_test_nosignal);
			}
		}
	}
}
