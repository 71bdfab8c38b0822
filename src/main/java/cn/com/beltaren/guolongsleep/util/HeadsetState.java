/*
 * Static holder for app-wide settings: a version code, a timeout value, service endpoints, and
 * SOAP header field names and values. It also holds the Bluetooth headset proxy and device that
 * HeadsetServiceListener fills in.
 */
package cn.com.beltaren.guolongsleep.util;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;

public class HeadsetState {
    public static int versionCode = 1143;

    public static int timeoutMinutes = 15;

    public static String baseUrl = "http://service-host.example/";
    public static String webServiceUrl = "http://webservice-host.example" +
            "/WebService.asmx";

    public static String soapHeaderName = "MXSoapHeader";
    public static String usernameKey = "Username";
    public static String passwordKey = "Password";

    public static String soapUser = "YOUR_SOAP_USER";
    public static String soapPassword = "YOUR_SOAP_PASSWORD";

    public static BluetoothDevice connectedDevice;
    public static BluetoothHeadset headset;

    /**
     * One shared listener instance whose callbacks set headset and connectedDevice.
     */
    public static BluetoothProfile.ServiceListener headsetListener = new HeadsetServiceListener();

    /**
     * Does nothing until a proxy is stored. After that it passes connectedDevice as stored, which
     * is null if no device was ever found connected.
     */
    public static void stopVoiceRecognition() {
        if (headset != null) {
            headset.stopVoiceRecognition(connectedDevice);
        }
    }
}
