/*
 * Lets the user pick which sleep monitor source is used: the phone, or one of four devices
 * (headpad, pillow, mattess, headband). The saved choice is read from AppPreferences into
 * monitorType at creation and redrawn on every resume through showSelection. That method marks one
 * row selected and shows each other device as unselected or locked by its activation flag. Tapping
 * a device row opens that device's guide page if it is not activated, or its first test step if it
 * is activated but the test is unfinished. Otherwise the tap saves the new type and closes the
 * screen.
 */
package cn.com.beltaren.guolongsleep.monitoring;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.beltaren.guolongsleep.R;
import cn.com.beltaren.guolongsleep.login.LoginActivity;
import cn.com.beltaren.guolongsleep.monitoring.headbandtest.HeadBandTestStepOneActivity;
import cn.com.beltaren.guolongsleep.monitoring.headpadtest.HeadPadTestStepOneActivity;
import cn.com.beltaren.guolongsleep.monitoring.mattesstest.MattessTestStepOneActivity;
import cn.com.beltaren.guolongsleep.monitoring.phonetest.PhoneTestStepOne;
import cn.com.beltaren.guolongsleep.monitoring.pillowtest.PillowTestStepOneActivity;
import cn.com.beltaren.guolongsleep.util.TitleBarHelper;
import cn.com.beltaren.guolongsleep.util.data.AppPreferences;
import cn.com.beltaren.guolongsleep.util.dialog.MyDialog;
import cn.com.beltaren.guolongsleep.util.myactivity.ActivityStack;
import cn.com.beltaren.guolongsleep.util.myactivity.BaseActivity;
import cn.com.beltaren.guolongsleep.vip.GoldMallActivity;

public class ChooseMonitorActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Clickable rows, one per monitor source; each is wired to this activity's onClick in
     * initData.
     */
    private RelativeLayout phoneLayout;
    private RelativeLayout headpadLayout;
    private RelativeLayout mattessLayout;
    private RelativeLayout pillowLayout;
    private RelativeLayout headbandLayout;

    /**
     * Status icons beside the rows, each set to selected, unselected or lock; bleSelectImage is
     * only ever set to selected by this class.
     */
    private ImageView phoneSelectImage;
    private ImageView headpadSelectImage;
    private ImageView mattessSelectImage;
    private ImageView pillowSelectImage;
    private ImageView headbandSelectImage;
    private ImageView bleSelectImage;

    /**
     * testButton opens MonitorTestEquiement and aboutText opens GoldMallActivity, both through
     * onClick.
     */
    private Button testButton;
    private TextView aboutText;

    /**
     * This default is replaced from preferences in initVariables during onCreate.
     */
    private int monitorType = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choosemonitor);
        ActivityStack.getInstance().pushActivity(this);
        // This order matters: initViews must fill the view fields before initData attaches
        // listeners to them, and monitorType is read here before onResume first draws the
        // selection.
        initVariables();
        initStatusBar();
        initViews();
        initData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    protected void onResume() {
        // Headpad and pillow icons are reset first so activation changes made on other screens
        // show on return; showSelection then draws the selected row over them.
        super.onResume();
        refreshHeadpadIcon();
        refreshPillowIcon();
        showSelection(monitorType);
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    protected void initHandler() {
        super.initHandler();
    }

    @Override
    protected void initVariables() {
        super.initVariables();
        // Returns the last type saved by onClick, using the same codes as showSelection (1 phone
        // to 5 headband).
        monitorType = AppPreferences.getSleepMonitorType(context);
    }

    @Override
    protected void initStatusBar() {
        super.initStatusBar();
        TitleBarHelper.initTitleBar(this);
        TitleBarHelper.setTitle(this, R.string.sleep_explain_choose_title);
        // The back button uses TitleBackClickListener, not onClick, so it is not part of the
        // switch there.
        TitleBarHelper.setLeftButton(this, R.drawable.title_back).setOnClickListener(new TitleBackClickListener(this));
    }

    @Override
    protected void initViews() {
        super.initViews();
        phoneLayout = (RelativeLayout) findViewById(R.id.choose_monitor_relative_phone);
        headpadLayout = (RelativeLayout) findViewById(R.id.choose_monitor_relative_headpad);
        pillowLayout = (RelativeLayout) findViewById(R.id.choose_monitor_relative_pillow);
        mattessLayout = (RelativeLayout) findViewById(R.id.choose_monitor_relative_mattess);
        headbandLayout = (RelativeLayout) findViewById(R.id.choose_monitor_relative_headband);

        phoneSelectImage = (ImageView) findViewById(R.id.choose_monitor_image_phone_select);
        headpadSelectImage = (ImageView) findViewById(R.id.choose_monitor_image_headpad_select);
        pillowSelectImage = (ImageView) findViewById(R.id.choose_monitor_image_pillow_select);

        mattessSelectImage = (ImageView) findViewById(R.id.choose_monitor_image_mattess_select);
        headbandSelectImage = (ImageView) findViewById(R.id.choose_monitor_image_headband_select);
        testButton = (Button) findViewById(R.id.choose_monitor_button_test);

        aboutText = (TextView) findViewById(R.id.choose_monitor_text_about);
        bleSelectImage = (ImageView) findViewById(R.id.choose_monitor_image_ble_select);
    }

    @Override
    protected void initData() {
        super.initData();
        phoneLayout.setOnClickListener(this);
        headpadLayout.setOnClickListener(this);
        pillowLayout.setOnClickListener(this);
        mattessLayout.setOnClickListener(this);
        headbandLayout.setOnClickListener(this);
        testButton.setOnClickListener(this);
        aboutText.setOnClickListener(this);
        // The BLE row gets its own BleClickListener, so its taps never reach onClick; only its
        // select image is kept in a field.
        findViewById(R.id.choose_monitor_relative_ble).setOnClickListener(new BleClickListener(
                this));
    }

    /**
     * Never shows selected: activated gives unselected, otherwise lock, so a caller that wants the
     * pillow marked must set that after this call.
     */
    private void refreshPillowIcon() {
        if (AppPreferences.isActivatePillow(context))
            pillowSelectImage.setImageResource(R.drawable.image_choose_monitor_unselected);
        else
            pillowSelectImage.setImageResource(R.drawable.image_choose_monitor_lock);
    }

    /**
     * Same rule as refreshPillowIcon for the mattess row: unselected when activated, lock
     * otherwise.
     */
    private void refreshMattessIcon() {
        if (AppPreferences.isActivateMattess(context))
            mattessSelectImage.setImageResource(R.drawable.image_choose_monitor_unselected);
        else
            mattessSelectImage.setImageResource(R.drawable.image_choose_monitor_lock);
    }

    /**
     * Sets the headpad icon from its activation state.
     */
    private void refreshHeadpadIcon() {
        if (AppPreferences.isActivateHeadPad(context))
            headpadSelectImage.setImageResource(R.drawable.image_choose_monitor_unselected);
        else
            headpadSelectImage.setImageResource(R.drawable.image_choose_monitor_lock);
    }

    /**
     * Builds a MyDialog with the headpad error title and message; the OK button is handled by
     * ErrorDialogOkListener.
     */
    private void showErrorDialog() {
        MyDialog.Builder builder = new MyDialog.Builder(context);
        builder.setTitle(R.string.choose_monitor_error_title);
        builder.setMessage(R.string.choose_monitor_error_content_headpad);
        builder.setPositiveButton(R.string.btn_ok, new ErrorDialogOkListener(this));
        builder.create().show();
    }

    /**
     * Sets the headband icon from its activation state.
     */
    private void refreshHeadbandIcon() {
        if(AppPreferences.isActivateHeadBand(context)){
            headbandSelectImage.setImageResource(R.drawable.image_choose_monitor_unselected);
        }else{
            headbandSelectImage.setImageResource(R.drawable.image_choose_monitor_lock);
        }
    }

    /**
     * The parameter is the guide page's "type" extra, numbered differently from the stored monitor
     * type: onClick passes 0 for pillow, 1 for headpad, 2 for mattess and 3 for headband.
     */
    private void startGuidePage(int monitorType) {
        Intent intent = new Intent(context, MonitorGuidePillow.class);
        intent.putExtra("type", monitorType);
        startActivity(intent);
        overridePendingTransition(R.anim.in_righttoleft, R.anim.out_righttoleft);
    }



    private void startLoginForResult() {
        // Started with request code 1, so the login result comes back through onActivityResult.
        Intent loginIntent = new Intent(context, LoginActivity.class);
        startActivityForResult(loginIntent, 1);
        overridePendingTransition(R.anim.in_righttoleft, R.anim.out_righttoleft);
    }

    private void startGoldMall() {
        startActivity(new Intent(context, GoldMallActivity.class));
        overridePendingTransition(R.anim.in_righttoleft, R.anim.out_righttoleft);
    }

    /**
     * Each start helper calls overridePendingTransition right after startActivity, so the new
     * screen slides in right-to-left; the transition applies only when called straight after the
     * start.
     */
    private void startPhoneTest() {
        startActivity(new Intent(context, PhoneTestStepOne.class));
        overridePendingTransition(R.anim.in_righttoleft, R.anim.out_righttoleft);
    }

    private void startEquipmentTest(){
        startActivity(new Intent(context, MonitorTestEquiement.class));
        overridePendingTransition(R.anim.in_righttoleft, R.anim.out_righttoleft);
    }

    private void startPillowTest() {
        startActivity(new Intent(context, PillowTestStepOneActivity.class));
        overridePendingTransition(R.anim.in_righttoleft, R.anim.out_righttoleft);
    }

    private void startMattessTest() {
        startActivity(new Intent(context, MattessTestStepOneActivity.class));
        overridePendingTransition(R.anim.in_righttoleft, R.anim.out_righttoleft);
    }

    private void startHeadpadTest() {
        startActivity(new Intent(context, HeadPadTestStepOneActivity.class));
        overridePendingTransition(R.anim.in_righttoleft, R.anim.out_righttoleft);
    }

    private void startHeadbandTest() {
        startActivity(new Intent(context, HeadBandTestStepOneActivity.class));
        overridePendingTransition(R.anim.in_righttoleft, R.anim.out_righttoleft);
    }

    /**
     * Codes: 1 phone, 2 headpad, 3 pillow, 4 mattess, 5 headband, 6 BLE. For 1 the phone icon is
     * selected and the four devices are refreshed. For 2 to 5 the chosen device is selected only
     * if still activated, the phone is unselected and the other three are refreshed. 6 only marks
     * the BLE icon, and any other code changes nothing.
     */
    private void showSelection(int type) {
        switch(type) {
            case 1:
                phoneSelectImage.setImageResource(R.drawable.image_choose_monitor_selected);
                refreshHeadpadIcon();
                refreshPillowIcon();
                refreshMattessIcon();
                refreshHeadbandIcon();
                break;
            case 2:
                // Activation is rechecked even though this type was saved, so an inactive device
                // shows lock and no row is selected; e.g. type 2 with the headpad inactive gives
                // headpad lock and phone unselected.
                if (AppPreferences.isActivateHeadPad(context))
                    headpadSelectImage.setImageResource(R.drawable.image_choose_monitor_selected);
                else
                    headpadSelectImage.setImageResource(R.drawable.image_choose_monitor_lock);
                phoneSelectImage.setImageResource(R.drawable.image_choose_monitor_unselected);
                refreshPillowIcon();
                refreshMattessIcon();
                refreshHeadbandIcon();
                break;
            case 3:
                if (AppPreferences.isActivatePillow(context))
                    pillowSelectImage.setImageResource(R.drawable.image_choose_monitor_selected);
                else
                    pillowSelectImage.setImageResource(R.drawable.image_choose_monitor_lock);
                phoneSelectImage.setImageResource(R.drawable.image_choose_monitor_unselected);
                refreshHeadpadIcon();
                refreshMattessIcon();
                refreshHeadbandIcon();
                break;
            case 4:
                if (AppPreferences.isActivateMattess(context))
                    mattessSelectImage.setImageResource(R.drawable.image_choose_monitor_selected);
                else
                    mattessSelectImage.setImageResource(R.drawable.image_choose_monitor_lock);
                phoneSelectImage.setImageResource(R.drawable.image_choose_monitor_unselected);
                refreshPillowIcon();
                refreshHeadpadIcon();
                refreshHeadbandIcon();
                break;
            case 5:
                if (AppPreferences.isActivateHeadBand(context))
                    headbandSelectImage.setImageResource(R.drawable.image_choose_monitor_selected);
                else
                    headbandSelectImage.setImageResource(R.drawable.image_choose_monitor_lock);
                phoneSelectImage.setImageResource(R.drawable.image_choose_monitor_unselected);
                refreshPillowIcon();
                refreshHeadpadIcon();
                refreshMattessIcon();
                break;
            case 6:
                bleSelectImage.setImageResource(R.drawable.image_choose_monitor_selected);
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Each device row follows the same three-way rule: not activated opens the guide page,
        // activated with the test unfinished opens that device's test step one, and activated with
        // the test finished saves the type, redraws and closes. The phone row skips both checks.
        switch(v.getId()) {
            case R.id.choose_monitor_relative_phone:
                // The preference is written before finish because monitorType lives only in this
                // instance; initVariables reads the saved value the next time the screen opens.
                AppPreferences.setSleepMonitorType(
                        context, 1);
                monitorType = 1;
                showSelection(monitorType);
                finish();
                break;
            case R.id.choose_monitor_relative_headpad:
                // Example: headpad activated and isHeadPadTestFinish false goes to
                // HeadPadTestStepOneActivity and leaves the stored type unchanged; with the test
                // finished the stored type becomes 2.
                if (AppPreferences.isActivateHeadPad(context)) {
                    if (!AppPreferences.isHeadPadTestFinish(context))
                        startHeadpadTest();
                    else {
                        AppPreferences.setSleepMonitorType(context,
                                2);
                        monitorType = 2;
                        showSelection(monitorType);
                        finish();
                    }
                } else
                    startGuidePage(1);
                break;
            case R.id.choose_monitor_relative_pillow:
                if (AppPreferences.isActivatePillow(context)) {
                    if (!AppPreferences.isPillowTestFinish(context))
                        startPillowTest();
                    else {
                        AppPreferences.setSleepMonitorType(context,
                                3);
                        monitorType = 3;
                        showSelection(monitorType);
                        finish();
                    }
                } else
                    startGuidePage(0);
                break;
            case R.id.choose_monitor_relative_mattess:
                if (AppPreferences.isActivateMattess(context)) {
                    if (!AppPreferences.isMattessTestFinish(context))
                        startMattessTest();
                    else {
                        AppPreferences.setSleepMonitorType(context,
                                4);
                        monitorType = 4;
                        showSelection(monitorType);
                        finish();
                    }
                } else
                    startGuidePage(2);
                break;
            case R.id.choose_monitor_relative_headband:
                if (AppPreferences.isActivateHeadBand(context)) {
                    if (!AppPreferences.isHeadBandTestFinish(context)) {
                        startHeadbandTest();
                    } else {
                        AppPreferences.setSleepMonitorType(context, 5);
                        monitorType = 5;
                        showSelection(monitorType);

                        finish();
                    }
                } else {
                    startGuidePage(3);
                }
                break;
            // Footer text opens GoldMallActivity; this screen stays open underneath.
            case R.id.choose_monitor_text_about:
                startGoldMall();
                break;
            // Test button opens MonitorTestEquiement without changing the stored type.
            case R.id.choose_monitor_button_test:
                startEquipmentTest();
                break;
        }
    }
}
