/*
 * Extends BaseActivity for screens built around a reusable list and a shared empty/error panel.
 * initViews finds the panel views and starts in the loading state, and showErrorState later
 * switches the panel between hidden, loading and error. On resume the list gets an image-loader
 * scroll listener whose pause flags survive recreation through the saved instance state. The class
 * also provides a static preferences helper created on the first onCreate, image display options,
 * a reflective status bar height lookup and two-stage bounce animations for text and image views.
 */
package cn.com.beltaren.guolongsleep.util.myactivity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.com.beltaren.guolongsleep.R;
import cn.com.beltaren.guolongsleep.util.data.SharedPreferencesUtilDOJO;
import cn.com.beltaren.guolongsleep.util.omeview.xlist.BaseListAdapter;
import cn.com.beltaren.guolongsleep.util.omeview.xlist.BaseListView;
import cn.com.beltaren.guolongsleep.util.server.AudioPurchaseService;

import com.gyf.immersionbar.ImmersionBar;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

import java.lang.reflect.Field;

public class JsonBaseActivity<T> extends BaseActivity implements View.OnClickListener {
    protected static final String KEY_PAUSE_ON_SCROLL = "STATE_PAUSE_ON_SCROLL";
    protected static final String KEY_PAUSE_ON_FLING = "STATE_PAUSE_ON_FLING";
    /**
     * Static, so the first onCreate creates one instance that every instance of every subclass
     * then shares.
     */
    public static SharedPreferencesUtilDOJO prefs;
    protected TextView errorDescribe;
    protected TextView errorDescribe2;
    protected LinearLayout emptyErrorLayout;

    /**
     * 属性说明：可重用ListView
     */
    public BaseListView<T> listView;

    /**
     * 属性说明：可重用适配器
     */
    public BaseListAdapter<T> adapter;
    public Handler handler;
    /**
     * 属性说明：下拉刷新时的提示信息
     */
    protected String refreshHint = "请下拉重新加载";
    protected View owlsCryView;
    protected ProgressBar loadingBar;
    /**
     * Read when applyScrollListener runs, so a change takes effect on the next onResume;
     * onRestoreInstanceState restores it.
     */
    protected boolean pauseOnScroll = false;
    protected boolean pauseOnFling = true;
    protected AudioPurchaseService scrollState = new AudioPurchaseService();
    public int scrollPosition = 0;
    public int scrollFlag = 0;
    /**
     * 属性说明：Listview初始化时数据为空的提示信息
     */
    protected String emptyTitle = null;
    /**
     * 属性说明：Listview初始化时数据为空的提示信息
     */
    protected String emptyMessage = null;
    /**
     * 属性说明：网络图片载入选项
     */
    public DisplayImageOptions displayOptions;


    private void applyScrollListener() {
        if (listView != null) {
            // Each resume sets a new PauseOnScrollListener, replacing any earlier scroll listener
            // on the list. The subclass must assign listView before onResume, or nothing is set.
            listView.setOnScrollListener(new PauseOnScrollListener(imageLoader, pauseOnScroll, pauseOnFling));
        }
    }

    public void showErrorState(int showWhat, String errorTitle, String errorDescribe) {
        // Returns without change until initViews has found all five views, or if the layout lacks
        // any of them.
        if (emptyErrorLayout == null || loadingBar == null || this.errorDescribe == null || this.errorDescribe2 == null || owlsCryView == null)
            return;
        // 0 hides the panel, 1 shows only the progress bar, and 2 shows the error image and makes
        // the panel clickable; other values change nothing.
        switch (showWhat) {
            case 0:
                emptyErrorLayout.setVisibility(View.GONE);
                break;
            case 1:
                emptyErrorLayout.setVisibility(View.VISIBLE);
                loadingBar.setVisibility(View.VISIBLE);
                this.errorDescribe.setVisibility(View.GONE);
                this.errorDescribe2.setVisibility(View.GONE);
                owlsCryView.setVisibility(View.GONE);
                break;
            case 2:
                emptyErrorLayout.setOnClickListener(this);
                emptyErrorLayout.setVisibility(View.VISIBLE);
                owlsCryView.setVisibility(View.VISIBLE);
                loadingBar.setVisibility(View.GONE);
                // Each text line shows only when given: for example, (2, "Network error", null)
                // shows the title and hides the second line. The parameter errorDescribe shadows
                // the field, hence this.errorDescribe for the view.
                if (errorTitle != null) {
                    this.errorDescribe.setText(errorTitle);
                    this.errorDescribe.setVisibility(View.VISIBLE);
                } else this.errorDescribe.setVisibility(View.GONE);
                if (errorDescribe != null) {
                    this.errorDescribe2.setText(errorDescribe);
                    this.errorDescribe2.setVisibility(View.VISIBLE);
                } else this.errorDescribe2.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Clicks on the error panel land here after state 2; the base does nothing, so subclasses
     * override this to react.
     */
    @Override
    public void onClick(View v) {

    }


    @Override
    protected void initVariables() {
        // Images are cached both in memory and on disk; displayOptions stays null until
        // initVariables runs.
        displayOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).build();
    }

    @Override
    protected void initHandler() {
        // Does not call super, so the base expressionHandler is never created for these screens.
        handler = new JsonMessageHandler(this);
    }

    @Override
    protected void initStatusBar() {
        super.initStatusBar();
        // Makes the status bar text and icons dark, for light backgrounds.
        ImmersionBar
                .with(this)
                .statusBarDarkFont(true)
                .init();
    }

    @Override
    protected void initViews() {
        super.initViews();

        errorDescribe = (TextView) findViewById(R.id.error_describe);
        errorDescribe2 = (TextView) findViewById(R.id.error_describe2);
        emptyErrorLayout = (LinearLayout) findViewById(R.id.empty_json_error);
        owlsCryView = findViewById(R.id.owls_cry);
        loadingBar = (ProgressBar) findViewById(R.id.loading);
        // New screens start in the loading state until a subclass calls showErrorState with 0 or
        // 2.
        showErrorState(1, null, null);
    }

    protected int getStatusBarHeight() {
        int statusBarHeight = 0;
        // Reads the platform's internal dimension id by reflection. Any failure, such as the class
        // or field being absent, is caught and 0 is returned.
        try {
            // 通过反射读取系统状态栏高度资源
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object obj = c.newInstance();
            Field field = c.getField("status_bar_height");
            int x = Integer.parseInt(field.get(obj).toString());
            // The field holds a resource id, which is converted to pixels for this device's
            // density.
            statusBarHeight = getResources().getDimensionPixelSize(x);
            return statusBarHeight;
        } catch (Exception e) {
            e.printStackTrace();
            return statusBarHeight;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Created once with this activity as its context, then reused by later screens.
        if (prefs == null) {
            prefs = new SharedPreferencesUtilDOJO(this);
        }
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // The defaults match the field initializers, false and true.
        pauseOnScroll = savedInstanceState.getBoolean(KEY_PAUSE_ON_SCROLL, false);
        pauseOnFling = savedInstanceState.getBoolean(KEY_PAUSE_ON_FLING, true);
    }

    @Override
    public void onResume() {
        super.onResume();
        applyScrollListener();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(KEY_PAUSE_ON_SCROLL, pauseOnScroll);
        outState.putBoolean(KEY_PAUSE_ON_FLING, pauseOnFling);
    }

    protected ScaleAnimation createBounceAnimation(final TextView target) {
        // Stage one scales from 80% to 90% around the center over 300 ms after a 100 ms delay,
        // with a strong overshoot; fillAfter holds the last frame.
        ScaleAnimation scale1 = new ScaleAnimation(0.8f, 0.9f, 0.8f, 0.9f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f,
                ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
        scale1.setDuration(300);
        scale1.setStartOffset(100);
        scale1.setFillAfter(true);
        scale1.setInterpolator(new OvershootInterpolator(20));

        // Stage two, 90% to 100% over 200 ms with a milder overshoot, is handed to the listener on
        // stage one. The caller starts the returned first stage.
        final ScaleAnimation scale2 = new ScaleAnimation(0.9f, 1.0f, 0.9f, 1.0f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f,
                ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
        scale2.setDuration(200);
        scale2.setStartOffset(100);
        scale2.setFillAfter(true);
        scale2.setInterpolator(new OvershootInterpolator(4));
        scale1.setAnimationListener(new BounceTextListener(this, target, scale2));

        return scale1;
    }

    protected ScaleAnimation createBounceAnimation(final ImageView target) {
        // Same two stages as the TextView version, but with BounceImageListener for an ImageView
        // target.
        ScaleAnimation scale1 = new ScaleAnimation(0.8f, 0.9f, 0.8f, 0.9f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f,
                ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
        scale1.setDuration(300);
        scale1.setStartOffset(100);
        scale1.setFillAfter(true);
        scale1.setInterpolator(new OvershootInterpolator(20));

        final ScaleAnimation scale2 = new ScaleAnimation(0.9f, 1.0f, 0.9f, 1.0f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f,
                ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
        scale2.setDuration(200);
        scale2.setStartOffset(100);
        scale2.setFillAfter(true);
        scale2.setInterpolator(new OvershootInterpolator(4));
        scale1.setAnimationListener(new BounceImageListener(this, target, scale2));

        return scale1;
    }

}
