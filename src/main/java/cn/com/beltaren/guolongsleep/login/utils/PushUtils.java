package cn.com.beltaren.guolongsleep.login.utils;

import android.content.Context;

import cn.com.beltaren.guolongsleep.util.net.NetworkUtil;

import java.util.regex.Pattern;

/**
 * Checks for the push alias and tag requests.
 */
class PushUtils {
    /** Letters, digits, Chinese characters and _!@#$&*+=.| are allowed in an alias or tag. */
    private static final Pattern TAG_ALIAS = Pattern.compile("^[\u4E00-\u9FA50-9a-zA-Z_!@#$&*+=.|]+$");

    /**
     * The pattern needs at least one character, so an empty alias or tag is rejected.
     */
    static boolean isValidTagAndAlias(String s) {
        return TAG_ALIAS.matcher(s).matches();
    }

    /**
     * A null context counts as offline instead of reaching NetworkUtil.
     */
    static boolean isNetworkConnected(Context context) {
        return context != null && NetworkUtil.isNetworkAvailable(context);
    }
}
