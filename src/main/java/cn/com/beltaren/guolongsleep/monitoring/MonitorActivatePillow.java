/*
 * Collects an activation card number and password and submits them for one of five products,
 * chosen by the integer "type" extra (0 to 4, see the field comment). onCreate must run
 * initVariables first, because initStatusBar, initData and activate all switch on type. The
 * activate button starts disabled, and updateActivateButton enables it only when both cardFilled
 * and pswFilled are true; the two text watchers are given this activity. A tap on the button trims
 * both fields and sends them through WebServiceUtil with the product matching type, passing along
 * messageHandler from initHandler.
 */
package cn.com.beltaren.guolongsleep.monitoring;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.com.beltaren.guolongsleep.R;
import cn.com.beltaren.guolongsleep.login.utils.PushSet;
import cn.com.beltaren.guolongsleep.monitoring.headbandtest.HeadBandTestStepOneActivity;
import cn.com.beltaren.guolongsleep.monitoring.headpadtest.HeadPadTestStepOneActivity;
import cn.com.beltaren.guolongsleep.monitoring.mattesstest.MattessTestStepOneActivity;
import cn.com.beltaren.guolongsleep.monitoring.pillowtest.PillowTestStepOneActivity;
import cn.com.beltaren.guolongsleep.util.TitleBarHelper;
import cn.com.beltaren.guolongsleep.util.constant.ProductType;
import cn.com.beltaren.guolongsleep.util.dialog.ProgressDialogHelper;
import cn.com.beltaren.guolongsleep.util.music.MusicManager;
import cn.com.beltaren.guolongsleep.util.myactivity.BaseActivity;
import cn.com.beltaren.guolongsleep.util.net.NetworkUtil;
import cn.com.beltaren.guolongsleep.util.server.WebServiceUtil;
import cn.com.beltaren.guolongsleep.vip.GoldMallActivity;

import java.util.HashMap;

/**
 * 激活枕头的界面
 *
 */
public class MonitorActivatePillow extends BaseActivity implements View.OnClickListener {

    /**
     * Built from context in initVariables; nothing else in this class reads it.
     */
    protected PushSet pushSet;

    private TextView hintText;
    private EditText cardEdit;
    private EditText pswEdit;
    private Button activateButton;
    /**
     * Package-visible and never set to true in this class, so they change only through code in the
     * same package; updateActivateButton is what reads them.
     */
    boolean cardFilled = false;
    boolean pswFilled = false;
    int type = 0;//0枕头，1头垫，2床垫，3头带，4会员服务

    /**
     * Disables the activate button and dims its text.
     */
    private void disableActivateButton() {
        activateButton.setClickable(false);
        activateButton.setTextColor(getResources().getColor(R.color.white30));
    }

    /**
     * Opens the first headband test step with a right-to-left slide; the three methods below do
     * the same for the head pad, mattress and pillow tests. None of them finishes this screen, so
     * pressing back returns here.
     */
    final void openHeadbandTestStep() {
        Intent intent = new Intent(context, HeadBandTestStepOneActivity.class);
        startActivity(intent);
        //加入滑动动画
        overridePendingTransition(R.anim.in_righttoleft, R.anim.out_righttoleft);
    }

    final void openHeadpadTestStep() {
        Intent intent = new Intent(context, HeadPadTestStepOneActivity.class);
        startActivity(intent);
        //加入滑动动画
        overridePendingTransition(R.anim.in_righttoleft, R.anim.out_righttoleft);
    }

    final void openMattressTestStep() {
        Intent intent = new Intent(context, MattessTestStepOneActivity.class);
        startActivity(intent);
        //加入滑动动画
        overridePendingTransition(R.anim.in_righttoleft, R.anim.out_righttoleft);
    }

    final void openPillowTestStep() {
        Intent intent = new Intent(context, PillowTestStepOneActivity.class);
        startActivity(intent);
        //加入滑动动画
        overridePendingTransition(R.anim.in_righttoleft, R.anim.out_righttoleft);
    }

    /**
     * Reached by tapping the hint text; opens the gold mall with the same slide animation as the
     * test steps.
     */
    private void openGoldMall() {
        Intent intent = new Intent(context, GoldMallActivity.class);
        startActivity(intent);
        //加入滑动动画
        overridePendingTransition(R.anim.in_righttoleft, R.anim.out_righttoleft);
    }

    /**
     * 点击事件监听器
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.monitor_activate_pillow_button:
                // Both fields are trimmed, so input made only of spaces is sent as an empty
                // string.
                activate(cardEdit.getText().toString().trim(), pswEdit.getText().toString().trim());
                break;
            case R.id.monitor_activate_pillow_text:
                openGoldMall();
                break;
            default:
                break;
        }

    }

    /**
     * 初始化set函数
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_monitor_activate_pillow);
        // initHandler must run before the button can trigger activate, so messageHandler is set,
        // and initViews must come before initData, which uses the views it finds.
        initVariables();
        initStatusBar();
        initHandler();
        initViews();
        initData();
    }

    /**
     * 根据输入状态设置激活按钮是否可点击
     */
    final void updateActivateButton() {
        //判断激活卡和密码是否都已填写
        if (cardFilled && pswFilled) {
            // Example: card "123" typed and password still empty gives cardFilled true and
            // pswFilled false, so the else branch keeps the button disabled.
            activateButton.setClickable(true);
            activateButton.setTextColor(getResources().getColor(R.color.white));
        } else {
            disableActivateButton();
        }
    }

    /**
     * set函数
     */
    @Override
    protected void initVariables() {
        super.initVariables();
        pushSet = new PushSet(context);
        try {
            if (getIntent() != null) {
                // A missing extra leaves type at 0, so the pillow version of the screen is the
                // default.
                type = getIntent().getIntExtra("type", 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initHandler() {
        super.initHandler();
        // messageHandler is not declared in this class, so it comes from the BaseActivity chain;
        // activate passes it with every request, so it has to exist before any tap.
        messageHandler = new ActivateResultCallback(
                MonitorActivatePillow.this);
    }

    @Override
    protected void initStatusBar() {
        super.initStatusBar();
        TitleBarHelper.initTitleBar(MonitorActivatePillow.this);
        // The order in onCreate matters: type must already be read in initVariables, or every
        // screen shows the pillow title.
        switch (type) {
            // There is no default branch, so a type outside 0 to 4 gets no title from this method.
            case 0:
                TitleBarHelper.setTitle(MonitorActivatePillow.this, R.string.monitor_activate_pillow_title);
                break;
            case 1:
                TitleBarHelper.setTitle(MonitorActivatePillow.this, R.string.monitor_activate_headpad_title);
                break;
            case 2:
                TitleBarHelper.setTitle(MonitorActivatePillow.this, R.string.monitor_activate_mattess_title);
                break;
            case 3:
                TitleBarHelper.setTitle(MonitorActivatePillow.this, R.string.monitor_activate_headband_title);
                break;
            case 4:
                TitleBarHelper.setTitle(MonitorActivatePillow.this, R.string.main_doctor_vip_9);
                break;
        }

        // The back button gets a listener built with this activity.
        TitleBarHelper.setLeftButton(MonitorActivatePillow.this, R.drawable.title_back).setOnClickListener(new ActivateTitleBackListener(MonitorActivatePillow.this));
    }

    @Override
    protected void initViews() {
        super.initViews();
        cardEdit = (EditText) findViewById(R.id.monitor_activate_pillow_edittext_card);
        pswEdit = (EditText) findViewById(R.id.monitor_activate_pillow_edittext_psw);
        activateButton = (Button) findViewById(R.id.monitor_activate_pillow_button);
        hintText = (TextView) findViewById(R.id.monitor_activate_pillow_text);
        // The default typeface is set before masking, so the password field keeps the normal font
        // while PasswordTransformationMethod shows dots.
        pswEdit.setTypeface(Typeface.DEFAULT);
        pswEdit.setTransformationMethod(new PasswordTransformationMethod());
    }

    @Override
    protected void initData() {
        super.initData();
        // Type 4 has no case here, so for the membership service the hint keeps the text from the
        // layout.
        switch (type) {
            case 0:
                hintText.setText(R.string.monitor_activate_pillow_text1);
                break;
            case 1:
                hintText.setText(R.string.monitor_activate_headpad_text1);
                break;
            case 2:
                hintText.setText(R.string.monitor_activate_mattess_text1);
                break;
            case 3:
                hintText.setText(R.string.monitor_activate_headband_text1);
                break;
        }
        activateButton.setOnClickListener(MonitorActivatePillow.this);
        hintText.setOnClickListener(MonitorActivatePillow.this);
        // setOnClickListener makes a view clickable again, so disabling must come after it;
        // otherwise the empty form would accept taps.
        disableActivateButton();
        // Watchers are attached last, once the button has been disabled and every view found.
        cardEdit.addTextChangedListener(new ActivateCardWatcher(MonitorActivatePillow.this));
        pswEdit.addTextChangedListener(new ActivatePswWatcher(MonitorActivatePillow.this));
    }

    /**
     * Sends an Umeng analytics event whose id and map key are the same per-product name, with
     * result as its string value. The type parameter shadows the field, so the caller chooses the
     * product. Example: trackActivation(2, 1) sends ACTIVATE_MATTESS with {ACTIVATE_MATTESS: "1"}.
     * A type outside 0 to 4 sends nothing.
     */
    final void trackActivation(int type, int result) {
        HashMap<String, String> map = new HashMap<>();
        switch (type) {
            case 0:
                map.put("ACTIVATE_PILLOW", String.valueOf(result));
                com.umeng.analytics.MobclickAgent.onEvent(context, "ACTIVATE_PILLOW", map);
                break;
            case 1:
                map.put("ACTIVATE_HEADPAD", String.valueOf(result));
                com.umeng.analytics.MobclickAgent.onEvent(context, "ACTIVATE_HEADPAD", map);
                break;
            case 2:
                map.put("ACTIVATE_MATTESS", String.valueOf(result));
                com.umeng.analytics.MobclickAgent.onEvent(context, "ACTIVATE_MATTESS", map);
                break;
            case 3:
                map.put("ACTIVATE_HEADBAND", String.valueOf(result));
                com.umeng.analytics.MobclickAgent.onEvent(context, "ACTIVATE_HEADBAND", map);
                break;
            case 4:
                map.put("ACTIVATE_SERVICEVIP", String.valueOf(result));
                com.umeng.analytics.MobclickAgent.onEvent(context, "ACTIVATE_SERVICEVIP", map);
                break;
        }
    }

    /**
     * Sends the card and password only when NetworkUtil reports the network both available and
     * connected. When it is available but not connected, a toast asks the user to check the
     * network; when it is not available, the method returns with no message. The progress dialog
     * is shown before the request, and this method does not close it.
     */
    private void activate(String cardID, String psw) {
        if (NetworkUtil.isNetworkAvailable(context)) {
            if (NetworkUtil.isNetworkConnected(context)) {

                ProgressDialogHelper.showProgress(context,
                        R.string.processing);
                // The cases differ only in the ProductType sent: 0 PILLOW, 1 HEADREST, 2 MATTRESS,
                // 3 HEADBAND, 4 HAOSHUIMIAN_VIP.
                switch (type) {
                    case 0:
                        WebServiceUtil.requestWithTwoStringsAndCallback(
                                context,
                                messageHandler,
                                cardID,
                                psw,
                                ProductType.PILLOW);
                        break;
                    case 1:
                        WebServiceUtil.requestWithTwoStringsAndCallback(
                                context,
                                messageHandler,
                                cardID,
                                psw,
                                ProductType.HEADREST);
                        break;
                    case 2:
                        WebServiceUtil.requestWithTwoStringsAndCallback(
                                context,
                                messageHandler,
                                cardID,
                                psw,
                                ProductType.MATTRESS);
                        break;
                    case 3:
                        WebServiceUtil.requestWithTwoStringsAndCallback(
                                context,
                                messageHandler,
                                cardID,
                                psw,
                                ProductType.HEADBAND);
                        break;
                    case 4:
                        WebServiceUtil.requestWithTwoStringsAndCallback(
                                context,
                                messageHandler,
                                cardID,
                                psw,
                                ProductType.HAOSHUIMIAN_VIP);
                        break;
                }

            } else {
                MusicManager.showToast(context,
                        R.string.checknet_login);
            }
        }
    }
}
