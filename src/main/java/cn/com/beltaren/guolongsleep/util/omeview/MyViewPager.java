package cn.com.beltaren.guolongsleep.util.omeview;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The calendar's month pager (MonitorCalendarSelectActivity): a plain ViewPager.
 */
public class MyViewPager extends ViewPager {

	/**
	 * There is only the XML constructor, so the view is inflated from layouts rather than built
	 * with new(Context).
	 */
	public MyViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
