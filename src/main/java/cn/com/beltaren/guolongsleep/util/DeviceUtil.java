/*
 * Static helpers that read device facts from Android system services for a given Context: the
 * app's version name, ANDROID_ID, the active network kind and the network operator name. Each call
 * reads these afresh, and nothing is cached.
 */
package cn.com.beltaren.guolongsleep.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.telephony.TelephonyManager;

/**
 * What the ad request tells the server about this phone.
 */
public class DeviceUtil {

	public static String getAppVersion(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			// The version is empty when the package manager cannot find this app's own package.
			return "";
		}
	}

	public static String getDeviceId(Context context) {
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	/** "wifi", "mobile", or "none". */
	public static String getNetworkType(Context context) {
		NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
				.getActiveNetworkInfo();
		if (info == null) {
			return "none";
		}
		// Any active network that isn't Wi-Fi, such as Ethernet or Bluetooth tethering, is
		// reported as mobile.
		return info.getType() == ConnectivityManager.TYPE_WIFI ? "wifi" : "mobile";
	}

	public static String getCarrier(Context context) {
		return ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getNetworkOperatorName();
	}
}
