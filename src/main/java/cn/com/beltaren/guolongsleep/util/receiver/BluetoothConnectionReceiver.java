/*
 * Tracks Bluetooth headset connection changes while sleep monitor type 6 is selected. Each change
 * is copied into static flags in LanguageUtil and AppConstants and reported to the source callback
 * held by CallbackHub. On connection the receiver also requests a headset profile proxy through
 * the shared static listener. Broadcasts about adapter connection state, adapter power state and
 * A2DP playing state are only logged.
 */
package cn.com.beltaren.guolongsleep.util.receiver;

import android.bluetooth.BluetoothA2dp;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;

import common.util.log.DebugLog;
import cn.com.beltaren.guolongsleep.util.LanguageUtil;
import cn.com.beltaren.guolongsleep.util.callback.CallbackHub;
import cn.com.beltaren.guolongsleep.util.data.AppPreferences;
import cn.com.beltaren.guolongsleep.util.constant.AppConstants;

public class BluetoothConnectionReceiver extends BroadcastReceiver {

	/**
	 * Static, so every receiver instance hands the same listener to getProfileProxy.
	 */
	public static BluetoothProfile.ServiceListener profileListener = new BluetoothHeadsetListener();
	private AudioManager audioManager;

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		DebugLog.debug("onReceive",AppPreferences.getSleepMonitorType(context)+" bro action " + action);

		audioManager = (AudioManager) context
				.getSystemService(Context.AUDIO_SERVICE);
		// only handled while sleep monitor type 6 is selected
		if (AppPreferences.getSleepMonitorType(context) != 6)
			return;
		// The action checks below are separate ifs, so a headset intent also passes through them
		// but matches none of their actions.
		if (BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED
				.equals(action)) {
			// bluetooth state: 0 = none, 3 = connecting, 4 = connected
			if (intent
					.getExtras()
					.getInt(BluetoothHeadset.EXTRA_STATE) == BluetoothHeadset.STATE_DISCONNECTED)
			{
				// On disconnect, headsetDisconnected is set true and isLoaded false before
				// onDisconnected runs. bluetoothState is cleared only after that call, so the
				// callback still sees the previous state value.
				LanguageUtil.headsetDisconnected=true;
				AppConstants.isLoaded = false;
				DebugLog.debug("onReceive","bro 未连接");
				CallbackHub.getInstance().getSourceCallback().onDisconnected();
				LanguageUtil.bluetoothState = 0;
			} else if (intent.getExtras().getInt(BluetoothHeadset.EXTRA_STATE) == BluetoothHeadset.STATE_CONNECTED) {
				LanguageUtil.headsetDisconnected=false;
				AppConstants.isLoaded = true;
				LanguageUtil.bluetoothState = 4;
				BluetoothDevice temdevice = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
				// getProfileProxy connects asynchronously; the proxy is delivered to
				// profileListener rather than returned here.
				BluetoothAdapter.getDefaultAdapter().getProfileProxy(context,
						profileListener, BluetoothProfile.HEADSET);
				// The connected device's name, read from the broadcast, is what onConnectSuccess
				// receives.
				CallbackHub.getInstance().getSourceCallback().onConnectSuccess(temdevice.getName());
				DebugLog.debug("onReceive","bro 已连接 " +temdevice.getName());
			} else if (intent
					.getExtras()
					.getInt(BluetoothHeadset.EXTRA_STATE) == BluetoothHeadset.STATE_DISCONNECTING) {
				LanguageUtil.headsetDisconnected=true;
				DebugLog.debug("onReceive","bro 正在取消连接");
				LanguageUtil.bluetoothState = 0;
				AppConstants.isLoaded = false;
				CallbackHub.getInstance().getSourceCallback().onDisconnected();
			} else if (intent.getExtras().getInt(BluetoothHeadset.EXTRA_STATE) == BluetoothHeadset.STATE_CONNECTING) {
				// For these flags, connecting counts the same as disconnected; only bluetoothState
				// 3 tells it apart from a plain disconnect.
				LanguageUtil.headsetDisconnected=true;
				AppConstants.isLoaded = false;
				DebugLog.debug("onReceive","bro 正在连接");
				LanguageUtil.bluetoothState = 3;
				CallbackHub.getInstance().getSourceCallback().onStartConnect();
			}
		}

		if (BluetoothAdapter.ACTION_CONNECTION_STATE_CHANGED.equals(intent
				.getAction())) {
			// -1 is the fallback when the extra is absent, and it matches no state, so such
			// intents log nothing.
			int connectionState = intent.getIntExtra(
					BluetoothAdapter.EXTRA_CONNECTION_STATE, -1);
			if (connectionState == BluetoothAdapter.STATE_CONNECTED
					|| connectionState == BluetoothAdapter.STATE_DISCONNECTED) {
				DebugLog.debug("onReceive","bro 切换音频输出（到蓝牙、或者强制仍然扬声器外放）");
			}
		} else if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(intent
				.getAction())) {
			int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, -1);
			switch (state) {
			case BluetoothAdapter.STATE_OFF:
				DebugLog.info("TAG", "BluetoothAdapter is off.");
				break;
			case BluetoothAdapter.STATE_TURNING_OFF:
				DebugLog.info("TAG", "BluetoothAdapter is turning off.");
				break;
			case BluetoothAdapter.STATE_ON:
				DebugLog.info("TAG", "BluetoothAdapter is on.");
				break;
			case BluetoothAdapter.STATE_TURNING_ON:
				DebugLog.info("TAG","BluetoothAdapter is turning on.");
				break;
			}

			// The switch above only logs each state; this separate check groups off and turning
			// off into one case, which also only logs.
			if (state == BluetoothAdapter.STATE_OFF
					|| state == BluetoothAdapter.STATE_TURNING_OFF) {
				DebugLog.debug("onReceive","bro 断开，切换音频输出");
			}
		} else if (BluetoothA2dp.ACTION_PLAYING_STATE_CHANGED.equals(intent
				.getAction())) {
			int state = intent.getIntExtra(
					BluetoothA2dp.EXTRA_STATE, -1);
			// Any value other than playing or not playing, including the -1 fallback, falls to the
			// default branch.
			switch (state) {
			case BluetoothA2dp.STATE_PLAYING:
				DebugLog.info("TAG", "state: playing.");
				break;
			case BluetoothA2dp.STATE_NOT_PLAYING:
				DebugLog.info("TAG", "state: not playing");
				break;
			default:
				DebugLog.info("TAG", "state: unkown");
				break;
			}
		}
	}
	
}
