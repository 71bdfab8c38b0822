/*
 * Holds the shared headset proxy: when the Bluetooth service connects, the HEADSET proxy is stored
 * in the static HeadsetState.headset field, and it is set back to null when that service
 * disconnects, so other code reads the current proxy there.
 */
package cn.com.beltaren.guolongsleep.util.receiver;

import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;

import cn.com.beltaren.guolongsleep.util.HeadsetState;

final class BluetoothHeadsetListener implements BluetoothProfile.ServiceListener {
	
	
	 /**
     * 回调函数，当服务连接时调用
     * @param profile 协议
     * @param proxy BluetoothHeadset的实例
     */
	@Override
    public void onServiceConnected(int profile, BluetoothProfile proxy) {
        // Other profiles are ignored, so the cast below only runs on proxies delivered for
        // HEADSET.
        if (profile == BluetoothProfile.HEADSET) {
            HeadsetState.headset = (BluetoothHeadset) proxy;
        }
    }
	
	/**
     * 回调函数，当服务停止时调用
     * @param profile 协议
     */
	@Override
    public void onServiceDisconnected(int profile) {
        if (profile == BluetoothProfile.HEADSET) {
        	HeadsetState.headset = null;
        }
    }
}
