/*
 * Static shortcuts that resolve color, dimension, drawable and string resources using the Config
 * singleton as the Context, so callers need no Context of their own. Config.getInstance() must
 * return non-null before any of them is called.
 */
package cn.com.beltaren.guolongsleep.util;

import android.graphics.drawable.Drawable;
import android.support.annotation.ColorRes;
import android.support.annotation.DimenRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.support.v4.content.ContextCompat;

import cn.com.beltaren.guolongsleep.util.config.Config;

public class ResourceUtils {
    public static int getColor(@ColorRes int id) {
        return ContextCompat.getColor(Config.getInstance(), id);
    }

    /**
     * The result is in whole pixels, rounded, and at least 1 for a nonzero dimension.
     */
    public static int getDimensionPixelSize2(@DimenRes int id) {

        return Config.getInstance().getResources().getDimensionPixelSize(id);
    }

    public static Drawable getDrawable(@DrawableRes int id) {
        return ContextCompat.getDrawable(Config.getInstance(), id);
    }

    public static String getString2(@StringRes int id) {
        return Config.getInstance().getString(id);
    }

    /**
     * String.format uses the default locale. For example, "%1$d min" with 15 gives "15 min".
     */
    public static String getFormattedString(@StringRes int id, Object... formatArgs) {
        return String.format(Config.getInstance().getString(id), formatArgs);
    }

}
