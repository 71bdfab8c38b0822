package cn.com.beltaren.guolongsleep.util.callback;

/**
 * Told how a monitoring device (headset or Bluetooth pillow) connects and what it measures.
 */
public interface DataSource {

    void onStartScan();

    void onStopScan();

    void onScanTimeout();

    void onStartConnect();

    void onConnectSuccess(String deviceName);

    void onConnectFail();

    void onConnectTimeout();

    void onDisconnected();

    void onServicesDiscovered();

    /**
     * This pairs a boolean state with a value, while onValueReceived carries the value alone.
     */
    void onStateReceived(boolean state, float value);

    void onValueReceived(float value);
}
