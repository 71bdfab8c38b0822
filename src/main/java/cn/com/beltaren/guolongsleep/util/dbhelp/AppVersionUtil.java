/*
 * Reads this app's own package record from the PackageManager to report its version code and name,
 * and reads one entry from its manifest meta-data. getVersionString and both version getters go
 * through getPackageInfo, which looks up the caller's own package name with no extra flags.
 */
package cn.com.beltaren.guolongsleep.util.dbhelp;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

public class AppVersionUtil {
	public static String getVersionString(Context context){
		Log.d("test", "版本号====" + getVersionCode(context)+"_"+getVersionName(context));
		// The result is code, underscore, name: code 12 and name "1.2.0" give "12_1.2.0". The
		// package record is looked up once per getter call, so the log line above adds two more
		// lookups.
		return getVersionCode(context)+"_"+getVersionName(context);
	}
    public static int getVersionCode(Context context){
    	int versionCode = getPackageInfo(context).versionCode; 
    	System.out.println("versionCode ="+versionCode);
    	return versionCode;
    }
     
    public static String getVersionName(Context context){
    	return getPackageInfo(context).versionName;
    }
     
    private static PackageInfo getPackageInfo(Context context) {
        PackageManager pm = context.getPackageManager();
        PackageInfo pi = null;
         
        try {
            pi = pm.getPackageInfo(context.getPackageName(),
                    0);
             
        } catch (Exception e) {
        }
         
        return pi;
    }

    public static String getMetaData(Context context, String key) {
        try {
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);

            // String.valueOf turns any meta-data type into text, so an integer entry 5 comes back
            // as "5" and an absent key as "null".
            return String.valueOf(appInfo.metaData.get(key));
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
