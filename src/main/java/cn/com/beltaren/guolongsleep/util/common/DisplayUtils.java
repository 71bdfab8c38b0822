/*
 * Holds display helpers: dp, px and sp conversions, screen size queries, a coarse screen-size
 * level, and LinearLayout parameter factories. The conversion methods read the metrics of the
 * context's resources. The screen queries fill one shared static DisplayMetrics from the
 * activity's default display. getScreenLevel also records the pixel size in screenWidth and
 * screenHeight, which getLevelDimension and getTwoThirdsHeight rely on by calling it first.
 * Results are plain ints, and fractional pixels are cut off or rounded as each method notes.
 */
package cn.com.beltaren.guolongsleep.util.common;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.widget.LinearLayout;

import java.lang.reflect.Field;

public class DisplayUtils {

	/**
	 * Shared buffer that each screen query refills in place before reading widthPixels or
	 * heightPixels, so its values reflect whichever query ran last.
	 */
	private static DisplayMetrics metrics = new DisplayMetrics();
	/**
	 * Written only by getScreenLevel, and only when it gets a non-null activity; it stays 0 until
	 * then.
	 */
	public  static int screenWidth = 0;//实际的像素值
	public  static int screenHeight = 0;
	/**
	 * Remembers the last result of scaleBySreenLevel so that a null activity can fall back to it.
	 */
	private static int convertedSize = 0;
	public static final int SIZE_LEVEL_0 = 0;
	public static final int SIZE_LEVEL_1 = 1;
	public static final int SIZE_LEVEL_2 = 2;
	public static final int SIZE_LEVEL_3 = 3;
	/**
	 * Last level found by getScreenLevel; a screen that fits none of its size bands leaves the
	 * earlier value here.
	 */
	public static int screenLevel = 0;

	/**
	 * Multiplies by density and truncates without rounding, e.g. 10 dp at density 1.5 gives 15 px,
	 * and 7 dp at 1.5 gives 10 (10.5 cut down).
	 */
	public static int dpToPx(Context context, float dpValue) {
		Resources r = context.getResources();
		DisplayMetrics metrics = r.getDisplayMetrics();
		int px = (int) (dpValue * metrics.density);
		return px;
	}

	/**
	 * convert pixel to relative dp
	 * 
	 * @param context
	 * @param pixel
	 * @return int
	 */
	public static int pxToDp(Context context, float pixel) {
		Resources r = context.getResources();
		DisplayMetrics metrics = r.getDisplayMetrics();
		int dp = (int) (pixel / metrics.density);
		return dp;
	}

	/**
	 * Divides by scaledDensity and rounds half up through the +0.5, e.g. 25 px at scale 2 gives
	 * 12.5 + 0.5 = 13 sp.
	 */
	public static int pxToSp(Context context, float pxValue) {
		final float scale = context.getResources().getDisplayMetrics().scaledDensity;
		return (int) (pxValue / scale + 0.5f);
	}

	public static int spToPx(Context context, float spValue) {
		final float scale = context.getResources().getDisplayMetrics().scaledDensity;
		return (int) (spValue * scale + 0.5f);
	}

	public static int getScreenWidth(Activity mActivity) {
		mActivity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		return metrics.widthPixels;
	}

	/**
	 * Checks bands from largest to smallest, e.g. 720x1280 gives level 3. A 600x800 screen matches
	 * no band (height not above 800 for level 3, width above 480 for level 2), so the earlier
	 * screenLevel is returned.
	 */
	public static int getScreenLevel (Activity mActivity) {
		if (mActivity != null) {
			mActivity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
			int width = metrics.widthPixels;
			int height = metrics.heightPixels;
			screenWidth = width;
			screenHeight = height;
			if (width >= 480 && height > 800 ){
				screenLevel = SIZE_LEVEL_3;
			}else{
				if (width > 320 && width <= 480 && height > 480 && height <= 800 ){
					screenLevel = SIZE_LEVEL_2;
				}else{
					if (width > 240 && width <= 320 && height > 320 && height <= 480 ){
						screenLevel = SIZE_LEVEL_1;
					}else{
						if (width <= 240 && height <= 320 ){
							screenLevel = SIZE_LEVEL_0;
						}
					}
				}
			}
		}
		return screenLevel;

	}

	/**
	 * Maps levels 0 to 3 onto 21, 28, 35 and 40; any other value of screenLevel yields 0.
	 */
	public static int getLevelDimension(Activity mActivity) {
		int level = getScreenLevel(mActivity);
		int dimen = 0;
		if (level ==  SIZE_LEVEL_0){
			dimen = 21;
		}else {
			if (level ==  SIZE_LEVEL_1){
				dimen = 28;
			}else {
				if (level ==  SIZE_LEVEL_2){
					dimen = 35;
				}else {
					if (level ==  SIZE_LEVEL_3){
						dimen = 40;
					}
				}
			}
		}
		return dimen;
	}


	/**
	 * Converts realSize from dp to px for any screen size. A null activity returns the previous
	 * call's result, which is 0 before the first call.
	 */
	public static int scaleBySreenLevel(Activity mActivity, int realSize) {
		if (mActivity != null){
			mActivity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
			int width = metrics.widthPixels;
			int height = metrics.heightPixels;
			if (width == 480 && height > 800){
				convertedSize = dpToPx(mActivity, realSize);
			}else{
				if (width == 480 && height > 480 && height <= 800 ){
					convertedSize = dpToPx(mActivity, realSize);
				}else{
					if (width == 320 && height > 320 && height <= 480 ){
						convertedSize = dpToPx(mActivity, realSize);
					}else{
						if (width == 240 && height <= 320 ){
							convertedSize = dpToPx(mActivity, realSize);
						}else{
							convertedSize = dpToPx(mActivity, realSize);
						}
					}
				}
			}
		}
		return convertedSize;
	}

	/**
	 * Reserves 30 dp of margin and fits 43 dp cells with integer division, e.g. 1080 px at density
	 * 2: (1080 - 60) / 86 = 11 columns.
	 */
	public static int getGridColumns(Activity mActivity) {
		int screenWidth = getScreenWidth(mActivity);
		int dp10 = DisplayUtils.dpToPx(mActivity, 30);
		int dp50 = DisplayUtils.dpToPx(mActivity, 43);
		int columns = (screenWidth - dp10)/dp50;
		return columns;
	}

	/**
	 * Integer math drops the remainder, e.g. a height of 1280 gives 853. With a null activity it
	 * uses the stored screenHeight, which is 0 before any successful getScreenLevel.
	 */
	public static int getTwoThirdsHeight(Activity mActivity) {
		// refreshes screenHeight
		getScreenLevel(mActivity);
		int heightTwoThirds = screenHeight * 2 /3;
		return heightTwoThirds;
	}

	public static float getScreenHeight(Activity mActivity) {
		mActivity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		return metrics.heightPixels;
	}

	/**
	 * 按钮类的宽高默认属性
	 */
	public static LinearLayout.LayoutParams createWrapContentParams() {
		return new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
	}

	/**
	 * 全屏按钮的宽高属性
	 */
	public static LinearLayout.LayoutParams createMatchParentParams() {
		return new LinearLayout.LayoutParams( LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
	}

	public static LinearLayout.LayoutParams createWrapMatchParams(){
		return new LinearLayout.LayoutParams( LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.MATCH_PARENT);

	}

	/**
	 * Looks up the platform's internal status_bar_height resource id by reflection and resolves it
	 * to pixels; any exception on the way is printed and the method returns 0.
	 */
	public static int getStatusBarHeight(Activity mActivity) {
		Class<?> c = null;
		Object obj = null;
		Field field = null;
		int x = 0, sbar = 0;
		try {
			c = Class.forName("com.android.internal.R$dimen");
			obj = c.newInstance();
			field = c.getField("status_bar_height");
			x = Integer.parseInt(field.get(obj).toString());
			sbar = mActivity.getResources().getDimensionPixelSize(x);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		return sbar;
	}

	/**
	 * The width argument is in dp and becomes pixels through dpToPx; the height always fills the
	 * parent.
	 */
	public static LinearLayout.LayoutParams createFixedWidthParams(Context context, int width) {
		return new LinearLayout.LayoutParams(DisplayUtils.dpToPx(context, width),
		LinearLayout.LayoutParams.MATCH_PARENT);
	}

}
