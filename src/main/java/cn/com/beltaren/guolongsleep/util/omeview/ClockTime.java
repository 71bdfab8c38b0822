/*
 * A DigitalClock that keeps a fixed "k:mm" format, with hours and two-digit minutes. The
 * constructor registers a ContentObserver on system settings; detaching unregisters it and
 * notifies the DestroyListener, and a later re-attach registers it again. Each attach creates a
 * new Handler and a ClockTimeTicker and runs the ticker once immediately.
 */
package cn.com.beltaren.guolongsleep.util.omeview;

import android.content.Context;
import android.database.ContentObserver;
import android.os.Handler;
import android.provider.Settings;
import android.util.AttributeSet;
import android.widget.DigitalClock;

import java.util.Calendar;

/**
 * Digital clock using a fixed 24-hour time format.
 * 
 */
public class ClockTime extends DigitalClock {

    Calendar mCalendar;
    String mFormat;

    private TimeSettingObserver settingsObserver;
    Handler handler;
    Runnable tickRunnable;

    /**
     * Registration happens in initClock and again only on an attach that follows a detach, so
     * there is one registration per attach cycle.
     */
    boolean detached = false;
    private DestroyListener destroyListener;

    // simpler 24-hr format, no am/pm
    private static final String TIME_FORMAT = "k:mm"; 
    /**
     * Listener notified when the clock is detached from its window.
     */
    public interface DestroyListener{
        public void onDetached();
    }
    
    /**
     * Setup destroy listener.
     * @param destroyListener
     */
    public void setOnMyDestoryListener(DestroyListener destroyListener){
        this.destroyListener=destroyListener;
    }

    public ClockTime(Context context) {
        super(context);
        initClock(context);
    }

    public ClockTime(Context context, AttributeSet attrs) {
        super(context, attrs);
        initClock(context);
    }

    @Override
    protected void onAttachedToWindow() {
        // Any exception during attach is printed and swallowed.
        try {
            if (detached) {
                getContext().getContentResolver().registerContentObserver(
                        Settings.System.CONTENT_URI, true, settingsObserver);
            }
            detached = false;
            super.onAttachedToWindow();
            // Replaced on every attach; the new ticker runs once on the calling thread right away.
            handler = new Handler();
            tickRunnable = new ClockTimeTicker(this);
            tickRunnable.run();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Matches the registration in initClock or onAttachedToWindow.
        getContext().getContentResolver().unregisterContentObserver(settingsObserver);
        detached = true;
        if (destroyListener!= null){
            destroyListener.onDetached();
        }
    }

    private void initClock(Context context) {
        if (mCalendar == null) {
            mCalendar = Calendar.getInstance();
        }

        settingsObserver = new TimeSettingObserver();
        getContext().getContentResolver().registerContentObserver(
                Settings.System.CONTENT_URI, true, settingsObserver);

        updateFormat();
    }

    /**
     * Update time format.
     */
    private void updateFormat() {
        // Always the same constant, so a settings change leaves the format unchanged.
        mFormat = TIME_FORMAT;
    }

    /**
     * Observes system settings changes and refreshes the time format.
     */
    private class TimeSettingObserver extends ContentObserver {
        public TimeSettingObserver() {
            // onChange is delivered through a Handler built on the thread that constructs the
            // view.
            super(new Handler());
        }

        @Override
        public void onChange(boolean selfChange) {
            updateFormat();
        }
    }
}
