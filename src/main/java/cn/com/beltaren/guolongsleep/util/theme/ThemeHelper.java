/*
 * Sets the activity theme from a stored value: 1 gives DayTheme, 2 gives NightTheme, and anything
 * else gives DayTheme. It must run before the activity creates its views, as BaseActivity.onCreate
 * does.
 */
package cn.com.beltaren.guolongsleep.util.theme;

import android.app.Activity;

import cn.com.beltaren.guolongsleep.R;
import cn.com.beltaren.guolongsleep.util.data.AppPreferences;

public class ThemeHelper {
    public static final String THEME_KEY = "MY_THENE";

    public static void applyTheme(Activity activity) {
        // 主题值先被固定写为1（日间主题）
        AppPreferences.putIntByKey(activity,THEME_KEY, 1);
        if(AppPreferences.getIntByKey(activity,THEME_KEY) == 1){
            activity.setTheme(R.style.DayTheme);
        }else if(AppPreferences.getIntByKey(activity,THEME_KEY) == 2){
            activity.setTheme(R.style.NightTheme);
        }else{
            activity.setTheme(R.style.DayTheme);
        }
    }

}
