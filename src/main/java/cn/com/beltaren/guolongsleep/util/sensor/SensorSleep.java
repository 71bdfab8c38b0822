/*
 * onSensorChanged passes each accelerometer sample to processEvent, which smooths the vector
 * magnitude and keeps windowed means of that magnitude and of its absolute deviation. computeLevel
 * then grades the latest deviation against multiples of the mean deviation into levels 0 or 2 to 8
 * and counts hits per level. The sensitivity threshold is loaded from and saved to AppPreferences,
 * and getSensitivity lowers it hourly when nothing has been counted at its level. The time fields
 * and the running statistics are shared with the VolumeSensorSleep subclass.
 */
package cn.com.beltaren.guolongsleep.util.sensor;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.telephony.PhoneStateListener;
import android.util.Log;

import cn.com.beltaren.guolongsleep.util.data.AppPreferences;

/**
 * Computes a movement level from the accelerometer by comparing the
 * deviation of each smoothed sample with the running mean deviation.
 */
public class SensorSleep implements SensorEventListener
{
	////////////////////////////////////////////////////////////////////////////
	
	protected final String tag = "SensorSleep";
	protected Context context;
	
	protected SensorManager sensorManager;
	protected Sensor sensor;
	
	/**
	 * All timestamps start at construction; the subclass measures movement gaps from lastMoveTime
	 * and its two-second warm-up from windowStart.
	 */
	protected long windowStart = System.currentTimeMillis();
	protected long lastEventTime = System.currentTimeMillis();
	protected long lastMoveTime = System.currentTimeMillis();
	protected long lastAdjustTime = System.currentTimeMillis();
	
	protected int accuracy;
	
	protected PhoneStateListener phoneListener = new PhoneCallListener(this);
	

	public SensorSleep(Context context) 
	{
		this.context = context;
		// Field initializers, including sensitivity = 3, run before this body, so the stored value
		// replaces that default here.
		this.sensitivity = loadSensitivity();
	}

	///////////////
	// inside the event-generation listener
	//////
	
	protected void processEvent(SensorEvent event)
    {
    	// magnitude of the acceleration vector
    	float[] values = event.values;
    	// Example: values (0, 0, 9.8) give a magnitude of 9.8; starting from 0, smoothing yields
    	// 0.15*0 + 0.85*9.8 = 8.33.
    	smoothedMagnitude = smooth( smoothedMagnitude,
    			(float)Math.sqrt( values[0]*values[0] + values[1]*values[1] + values[2]*values[2] ) );
		
    	// mean over the given window
    	
    	magnitudeSum += smoothedMagnitude;
    	sampleCount++;
    	// The window doesn't slide: after 70 samples the sum restarts from the current sample, so
    	// the 71st sample sets the sum to itself with a count of 1.
    	if (sampleCount > windowSize)
    	{
    		magnitudeSum = smoothedMagnitude;
    		sampleCount = 1;
    	}
		meanMagnitude = smooth(meanMagnitude, magnitudeSum / (float)sampleCount);
		
		// deviation from that
		
		deviation = Math.abs(smoothedMagnitude - meanMagnitude);
		deviationSum += deviation;
    	deviationCount++;
    	if (deviationCount > windowSize)
    	{
    		deviationSum = deviation;
    		deviationCount = 1;
    	}
    	
    	// meanDeviation is the baseline that computeLevel scales; a quiet phone keeps it small, so
    	// smaller shakes reach higher levels.
    	meanDeviation = smooth(meanDeviation, deviationSum / (float)deviationCount);
    }

	
	/**
	 * The level is truncated; 7 and 8 share level7Count because computeLevel counts both there,
	 * and anything outside 2 to 8 gives 0.
	 */
	public int countForLevel( float level )
	{
		switch ((int)level)
		{
		default: return 0;
		case 7: return level7Count;
		case 8: return level7Count;
		case 6: return level6Count;
		case 5: return level5Count;
		case 4: return level4Count;
		case 3: return level3Count;
		case 2: return level2Count;
		}
	}
	
	int level1Count = 0;
	int level2Count = 0;
	int level3Count = 0;
	int level4Count = 0;
	int level5Count = 0;
	int level6Count = 0;
	int level7Count = 0;
	long intervalMs = 0 ;
    float smoothedMagnitude = 0;
    float magnitudeSum = 0;
    int sampleCount = 0;
    float meanMagnitude = 0;

    float deviation = 0;
    float deviationSum = 0;
    int deviationCount = 0;
    float meanDeviation = 0;
    
    // number of samples over which the means are accumulated
    int windowSize = 70; 

    float totalShake = 0 ;
	int shakeCount = 0 ;
	float averageShake = 0 ;
    ////////////////
    // interface to the outside
    /////////
    int currentLevel = 0;
    float sensitivity = 3;
    
	public void setSensitivity( float newSensitivity )
	{
		AppPreferences.setDeviceSensorLv(context, newSensitivity) ;
		sensitivity = newSensitivity;
	}
	// 获取当前灵敏度，改版后将自适应灵敏度
	public float getSensitivity() {
		// Runs at most once an hour, and the step is taken only when events are still arriving,
		// nothing has been counted since construction at the current level, and the sensitivity is
		// above 2; for example, 3 becomes 2 and then stays there.
		if(System.currentTimeMillis()-lastAdjustTime>3600000){
			if(lastEventTime-lastAdjustTime>3600000&&this.countForLevel(sensitivity)<=0&&sensitivity>2){
				setSensitivity(sensitivity-1);
			}
			lastAdjustTime=System.currentTimeMillis();
		}
		return sensitivity;
	}
	
	public void stopSensing() 
	{
		// don't crash if not currently listening
		if (sensorManager == null) return;
		sensorManager.unregisterListener(this);
		sensorManager = null;
	}
	
	public void startSensing()
	{
		// stopSensing nulls this manager while pauseSensing keeps it, so resumeSensing can
		// register again after a pause but needs startSensing first.
		sensorManager = (SensorManager)context.getSystemService(Context.SENSOR_SERVICE);
		sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		if (sensorManager == null) Log.v(tag,"sensor not supported");
		
		
		//SENSOR_DELAY_NORMAL 200ms  
		//SENSOR_DELAY_UI 60ms, 
		//SENSOR_DELAY_GAME, //20ms
		//SENSOR_DELAY_FASTEST //0ms
		sensorManager.registerListener(this, sensor, 
				SensorManager.SENSOR_DELAY_NORMAL );
	}

	public float loadSensitivity() {
		sensitivity=AppPreferences.getDevieSensorLv(context);
		return sensitivity;
	}
	public void resumeSensing()
	{
		if (sensorManager == null) Log.v(tag,"获取mSensorManager服务失败");
		Sensor accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		if (accelerometer == null) Log.v(tag,"获取sensor服务失败");
		if (!sensorManager.registerListener(this, accelerometer,
				SensorManager.SENSOR_DELAY_NORMAL)) Log.v(tag,"设置sensor频率失败");
	}
	
	public void pauseSensing() 
	{
		// don't crash if not currently listening
		if (sensorManager == null) return;
		
		sensorManager.unregisterListener(this);
	}

	protected float smooth( float from, float to )
	{
		// New values dominate: the old value keeps a 15% weight and the new one 85%.
		final float weight = 0.15f;
		return (from*weight + to*(1-weight));
	}
    
	@Override
	public void onAccuracyChanged( Sensor sensor, int accuracy )
	{
	}

	@Override
	public void onSensorChanged( SensorEvent event )
	{
		// The time is taken before the null-sensor check, so even skipped events count as activity
		// for getSensitivity.
		this.lastEventTime=System.currentTimeMillis();
		// guard against events that carry no sensor
		if (event.sensor == null) {
			return;
		}
	
		processEvent( event );
		currentLevel = computeLevel();
	}

	protected int computeLevel()
	{
		// Checked from the highest multiple down, so the first match wins: with meanDeviation 0.1,
		// a deviation of 0.45 passes 4*0.1 and gives level 4; with meanDeviation 0, any positive
		// deviation gives 8.
		if (deviation > 8*meanDeviation) {
			level7Count++;
			return 8;
		} else if (deviation > 7*meanDeviation) {
			level7Count++;
			return 7;
		} else if (deviation > 6*meanDeviation) {
			level6Count++;
			return 6;
		} else if (deviation > 5*meanDeviation) {
			level5Count++;
			return 5 ;
		} else if (deviation > 4*meanDeviation) {
			level4Count++;
			return 4 ;
		} else if (deviation > 3*meanDeviation) {
			level3Count++;
			return 3 ;
		} else if (deviation > 2*meanDeviation) {
			level2Count++;
			return 2 ;
		}
		
		else return 0 ;
	}

}
