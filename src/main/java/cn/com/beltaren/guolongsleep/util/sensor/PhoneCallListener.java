/*
 * Receives telephony call-state changes for the SensorSleep that creates it and reads the owner's
 * accuracy field whenever the state is not idle.
 */
package cn.com.beltaren.guolongsleep.util.sensor;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

class PhoneCallListener extends PhoneStateListener
{
	final SensorSleep owner;

	PhoneCallListener( SensorSleep owner )
	{
		this.owner = owner;
	}
	
	@Override
	public void onCallStateChanged( int state, String number )
	{
		if (state != TelephonyManager.CALL_STATE_IDLE)
		{
			// reads the owner's accuracy without acting on it
			int currentAccuracy = owner.accuracy;
		}
	}
};
