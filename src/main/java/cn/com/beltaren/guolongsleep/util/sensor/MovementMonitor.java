package cn.com.beltaren.guolongsleep.util.sensor;

import android.content.Context;
import android.util.Log;

import cn.com.beltaren.guolongsleep.util.config.Config;

/**
 * Starts and stops a shake detector and forwards save and report requests to it.
 */
public class MovementMonitor implements ShakeSleepDetector.ShakeListener
{
	private static final String tag = "MovementMonitor";
	
	private ShakeSleepDetector detector = null;
	
	private int peakCount  = 0 ;

	private Context context;
	private Config config;

	
	public MovementMonitor() {}
	
	/**
	 * Each call builds a new detector; stop must run first, or the old detector keeps sensing.
	 */
	public  void start(Context context, Config config) 
	{
		Log.v(tag,"Start：：");
		this.context = context;
		this.config = config;
		detector = new ShakeSleepDetector(context, config);
		detector.addListener(this);
		detector.resumeSensing();
	}

	/**
	 * Starts again with the context and config of the last start(Context, Config).
	 */
	public  void start()
	{
		start(context, config);
	}

	public  void stop() 
	{
		Log.v(tag,"Stop：：");
		if (detector != null)
		{
			detector.pauseSensing();
			detector = null;
		}
		
	}
	
	// 当睡眠监测停止时触发
	public void pauseDetection()
	{
		// pauseDetection, resumeDetection, getReport and calibrate require start to have run since
		// the last stop.
		detector.saveSleepData();
	}
	
	// 当睡眠监测暂停启动时触发：
	public void resumeDetection()
	{
		if (detector != null)
			detector.saveUnfinishedData();
	}
	
	public String getReport()
	{
		return detector.getSleepId();
	}

	@Override
	public void onShakeLevel(float level) {
		++peakCount ;
		Log.v(MovementMonitor.tag,"第"+peakCount+"摇晃：：摇晃的峰值是：："+level);
	}

	public  void calibrate() 
	{
		detector.disableInsert();
	}
	
}
