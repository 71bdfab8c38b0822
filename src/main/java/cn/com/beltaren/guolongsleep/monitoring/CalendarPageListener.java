/*
 * Reacts only to page selection. It stores the position in the static currentIndex of
 * MonitorCalendarSelectActivity, then sends the selected fragment's date text and grid height to
 * activity.handler. The scroll callbacks are empty.
 */
package cn.com.beltaren.guolongsleep.monitoring;

import android.os.Message;
import android.support.v4.view.ViewPager;

import cn.com.beltaren.guolongsleep.monitoring.fragment.CalendarSelectFragment;

/**
 * A newly shown month page becomes the current index; its title (message 2) and grid height
 * (message 1) go to the screen's handler.
 */
class CalendarPageListener implements ViewPager.OnPageChangeListener {
    final MonitorCalendarSelectActivity activity;

    CalendarPageListener(MonitorCalendarSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        MonitorCalendarSelectActivity.currentIndex = position;
        // Assumes fragments holds a CalendarSelectFragment at every pager position.
        CalendarSelectFragment fragment = (CalendarSelectFragment) activity.fragments.get(position);
        // The title is sent before the height, so the handler receives them in that order.
        activity.handler.sendMessage(Message.obtain(activity.handler, 2, fragment.getDateText()));
        activity.handler.sendMessage(Message.obtain(activity.handler, 1, fragment.getGridHeight()));
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
