/*
 * Reacts to device connection callbacks for the monitoring fragment. A successful connect sets the
 * shared AppConstants.isLoaded flag and shows the given text as the equipment name. A disconnect
 * or a failed connect clears the flag and puts back the prompt to choose a device. Scan, timeout,
 * service-discovery, state and value callbacks do nothing.
 */
package cn.com.beltaren.guolongsleep.main;

import cn.com.beltaren.guolongsleep.R;
import cn.com.beltaren.guolongsleep.util.constant.AppConstants;
import cn.com.beltaren.guolongsleep.util.callback.DataSource;

class MonitoringConnectionListener implements DataSource
{
    final MonitoringFragment fragment;

    MonitoringConnectionListener(final MonitoringFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStopScan() {
    }

    @Override
    public void onDisconnected() {
        AppConstants.isLoaded = false;
        // Resets the flag and label the same way onConnectFail does, so both leave the fragment
        // showing no connected device.
        this.fragment.equipmentText.setText(fragment.getResources().getString(R.string.sleep_explain_choose_ble_title));
        android.util.Log.d("xx", "  onDisConnected....");
    }

    @Override
    public void onStartConnect() {
        android.util.Log.d("xx", "  onStartConnect....");
    }

    @Override
    public void onConnectFail() {
        android.util.Log.d("xx", "  onConnectFail....");
        AppConstants.isLoaded = false;
        this.fragment.equipmentText.setText(fragment.getResources().getString(R.string.sleep_explain_choose_ble_title));
    }

    @Override
    public void onConnectSuccess(final String text) {
        android.util.Log.d("xx", "  onConnectSuccess....");
        AppConstants.isLoaded = true;
        this.fragment.equipmentText.setText(text);
    }

    @Override
    public void onStateReceived(final boolean b, final float n) {
    }

    @Override
    public void onStartScan() {
    }

    @Override
    public void onConnectTimeout() {
    }

    @Override
    public void onScanTimeout() {
    }

    @Override
    public void onServicesDiscovered() {
    }

    @Override
    public void onValueReceived(final float n) {
    }
}
