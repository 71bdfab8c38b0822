/*
 * Shows a product guide page whose title and body text depend on the integer "type" extra, then
 * passes that type on to MonitorActivatePillow when the next button is tapped. onCreate registers
 * the activity with ActivityStack and must call initVariables before initData, which picks the
 * strings by type. Types 0 to 3 have their own text; any other value leaves the layout's text.
 */
package cn.com.beltaren.guolongsleep.monitoring;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.com.beltaren.guolongsleep.R;
import cn.com.beltaren.guolongsleep.util.TitleBarHelper;
import cn.com.beltaren.guolongsleep.util.myactivity.ActivityStack;
import cn.com.beltaren.guolongsleep.util.myactivity.BaseActivity;

/**
 * 寻找智能枕头的类
 *
 */
public class MonitorGuidePillow extends BaseActivity implements View.OnClickListener {

    private TextView titleText;
    private TextView contentText;
    private Button nextButton;

    /**
     * Stays 0, the pillow, when the extra is missing.
     */
    private int type = 0;//0枕头，1头垫，2床垫，3头带

    /**
     * set函数
     */
    @Override
    protected void initVariables() {
        super.initVariables();
        try {
            if (this.getIntent() != null) {
                type = this.getIntent().getIntExtra(
                        "type", 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initHandler() {
        super.initHandler();
    }

    @Override
    protected void initStatusBar() {
        super.initStatusBar();
        TitleBarHelper.initTitleBar(MonitorGuidePillow.this);
        // The title is an empty string, so the bar shows no title text.
        TitleBarHelper.setTitle(MonitorGuidePillow.this, "");
        // The back button gets a listener built with this activity.
        TitleBarHelper.setLeftButton(MonitorGuidePillow.this, R.drawable.title_back).setOnClickListener(new GuidePillowCloseListener(MonitorGuidePillow.this));
    }

    @Override
    protected void initViews() {
        super.initViews();
        titleText = (TextView) findViewById(R.id.activity_monitor_guide_pillow_title);
        contentText = (TextView) findViewById(R.id.activity_monitor_guide_pillow_content2);
        nextButton = (Button) findViewById(R.id.monitor_guide_pillow_button);
    }


    @Override
    protected void initData() {
        super.initData();
        nextButton.setOnClickListener(MonitorGuidePillow.this);
        switch (type) {
            case 0:
                titleText.setText(R.string.monitor_guide_pillow_title);
                contentText.setText(R.string.monitor_guide_pillow_content2);
                break;
            case 1:
                titleText.setText(R.string.monitor_guide_headpad_title);
                contentText.setText(R.string.monitor_guide_headpad_content2);
                break;
            case 2:
                titleText.setText(R.string.monitor_guide_mattess_title);
                contentText.setText(R.string.monitor_guide_mattess_content2);
                break;
            case 3:
                titleText.setText(R.string.monitor_guide_headband_title);
                contentText.setText(R.string.monitor_guide_headband_content2);
                break;
        }
    }

    /**
     *  点击事件监听
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.monitor_guide_pillow_button:
                // Forwards type so the activation screen shows the same product and sends the
                // matching product type. This screen is not finished, so back from activation
                // returns here.
                Intent intent = new Intent(
                        context,
                        MonitorActivatePillow.class);
                intent.putExtra(
                        "type", type);
                startActivity(intent);
                //加入滑动动画
                overridePendingTransition(R.anim.in_righttoleft,
                        R.anim.out_righttoleft);
                break;

        }
    }

    /**
     * 初始化
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_monitor_guide_pillow);
        // Registers this screen with the singleton ActivityStack before any setup runs.
        ActivityStack.getInstance().pushActivity(this);
        initVariables();
        initStatusBar();
        initHandler();
        initViews();
        initData();
    }

}
