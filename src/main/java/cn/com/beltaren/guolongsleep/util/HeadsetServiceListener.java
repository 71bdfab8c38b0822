/*
 * Handles Bluetooth profile proxy callbacks, but only for the headset profile. On connect it
 * stores the proxy and the first connected device in HeadsetState. It then maps that device's
 * connection state onto LanguageUtil flags and the CallbackHub source callback. When the headset
 * service disconnects, the stored proxy is cleared.
 */
package cn.com.beltaren.guolongsleep.util;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;

import cn.com.beltaren.guolongsleep.util.callback.CallbackHub;

import java.util.List;

final class HeadsetServiceListener implements BluetoothProfile.ServiceListener
{
    @Override
    public void onServiceConnected(int profileType, BluetoothProfile proxy) {

        if(profileType == BluetoothProfile.HEADSET)
        {
            HeadsetState.headset = (BluetoothHeadset) proxy;

            List<BluetoothDevice> devices = HeadsetState.headset.getConnectedDevices();
            // With no connected device, connectedDevice keeps its earlier value and no callback
            // fires.
            if(devices.size() > 0)
            {
                // When several devices are connected, only the first in the list is used.
                HeadsetState.connectedDevice = devices.get(0);
                int connectedState = HeadsetState.headset.getConnectionState(HeadsetState.connectedDevice);

                android.util.Log.d("==============", "headset state:" + connectedState );

                // Connected clears headsetDisconnected and reports the device name. Connecting
                // reports the start and sets bluetoothState to 3. Any other state sets
                // headsetDisconnected.
                if(connectedState == BluetoothProfile.STATE_CONNECTED)
                {
                    android.util.Log.d("=================", "bluetooth headset connected  "
                            + HeadsetState.connectedDevice.getName());
                    LanguageUtil.headsetDisconnected = false;
                    CallbackHub.getInstance().getSourceCallback().onConnectSuccess(HeadsetState.connectedDevice.getName());
                }
                else if(connectedState == BluetoothProfile.STATE_CONNECTING )
                {
                    CallbackHub.getInstance().getSourceCallback().onStartConnect();
                    LanguageUtil.bluetoothState = 3;
                }
                else
                    LanguageUtil.headsetDisconnected = true;
            }
        }
    }

    @Override
    public void onServiceDisconnected(int profile) {
        if(profile == BluetoothProfile.HEADSET)
        {
            // Only the proxy is cleared; connectedDevice keeps its last value.
            HeadsetState.headset = null;
        }
    }
}
