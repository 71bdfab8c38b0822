/*
 * Recharges gold by sending an activation id and password to the server. The recharge button
 * starts disabled, and updateRechargeButton recomputes its state from both fields, which get text
 * watchers. Tapping the button runs l(), which checks the network, shows a progress dialog and
 * calls WebServiceUtil with messageHandler, so replies arrive on RechargeHandler. A second button
 * opens MyNewMissionInfoActivity.
 */
package cn.com.beltaren.guolongsleep.vip;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.com.beltaren.guolongsleep.R;
import cn.com.beltaren.guolongsleep.util.TitleBarHelper;
import cn.com.beltaren.guolongsleep.util.data.AppPreferences;
import cn.com.beltaren.guolongsleep.util.dialog.ProgressDialogHelper;
import cn.com.beltaren.guolongsleep.util.music.MusicManager;
import cn.com.beltaren.guolongsleep.util.myactivity.BaseActivity;
import cn.com.beltaren.guolongsleep.util.net.NetworkUtil;
import cn.com.beltaren.guolongsleep.util.server.WebServiceUtil;

/**
 * 金币充值Activity
 */
public class GoldRechargeActivity extends BaseActivity implements View.OnClickListener {

    EditText activateIdEdit;
    EditText passwordEdit;
    private TextView rechargeButton;
    private TextView goldChargeButton;

    /**
     * 更新充值按钮（只要激活id和激活密码其中一个有变化就执行此方法）
     * 设置充值按钮背景色等
     *
     * @param activateIdEdit 激活id编辑框控件
     * @param passwordEdit   激活密码编辑框控件
     * @return 两个编辑框均不为空时返回true
     */
    Boolean updateRechargeButton(EditText activateIdEdit,
                                         EditText passwordEdit) {
        // Enabled only when both fields are non-empty. For example, id "A1" with password ""
        // returns false and leaves the button disabled and selected, while "A1" with "p" returns
        // true. The selected flag is always the inverse of enabled.
        String activateIdEditString = activateIdEdit.getText().toString();
        String passwordEditString = passwordEdit.getText().toString();
        if (activateIdEditString.length() > 0) {
            if (passwordEditString.length() > 0) {
                rechargeButton.setEnabled(true);
                rechargeButton.setSelected(false);
                return true;
            } else {
                rechargeButton.setEnabled(false);
                rechargeButton.setSelected(true);
            }
        } else {
            rechargeButton.setEnabled(false);
            rechargeButton.setSelected(true);
        }
        return false;
    }

    /**
     * 判断网路是否可用，并执行充值，向服务器发送请求
     */
    private void l() {
        // When no network is connected, nothing happens and no message is shown. When connected
        // but not available, a toast is shown. Only otherwise is the progress dialog opened and
        // the raw text of both fields sent.
        if (NetworkUtil.isNetworkConnected(context)) { // 是否连接网络
            if (NetworkUtil.isNetworkAvailable(context)) {
                // 转加载对话框 请求充值
                ProgressDialogHelper.showProgress(context, R.string.gold_rechargeing);
                WebServiceUtil.requestWithTwoStrings(context, messageHandler,
                        activateIdEdit.getText().toString(), passwordEdit
                                .getText().toString());
            } else {
                MusicManager.showToast(context, R.string.checknet_login);
            }
        }
    }

    @Override
    protected void initVariables() {
        super.initVariables();
        // Entering this screen clears the red-dot flag for gold recharge.
        AppPreferences.setRedDot4GoldCharge(context, false); // 设置消除红点
    }

    @Override
    protected void initHandler() {
        super.initHandler();
        // Must be set before any request, since l() hands messageHandler to WebServiceUtil.
        messageHandler = new RechargeHandler(this);//子线程消息处理
    }

    @Override
    protected void initStatusBar() {
        // 设置标题栏
        TitleBarHelper.setTitle(this, R.string.gold_recharge);
        TitleBarHelper.setLeftButton(this, R.drawable.title_back).setOnClickListener(
                new BackClickListener(this));
        findViewById(R.id.titlebar)
                .setBackgroundColor(
                        getResources().getColor(R.color.bg_title_blue));
    }

    @Override
    protected void initViews() {
        activateIdEdit = (EditText) findViewById(R.id.et_activateid);
        passwordEdit = (EditText) findViewById(R.id.et_password);
        rechargeButton = (TextView) findViewById(R.id.recharge);
        rechargeButton.setOnClickListener(this);
        // Selected together with disabled is the inactive state that updateRechargeButton also
        // uses for incomplete input.
        rechargeButton.setSelected(true);
        rechargeButton.setEnabled(false);
        // 添加监听器，判断只有两个编辑框均不为空时，更改充值按钮可用
        activateIdEdit.addTextChangedListener(
                new ActivateIdTextWatcher(this));
        passwordEdit.addTextChangedListener(
                new PasswordTextWatcher(this));
        goldChargeButton = (TextView) findViewById(R.id.gold_charge_qfa);
        goldChargeButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Both buttons share this listener, so the view id chooses the action.
        switch (v.getId()) {
            case R.id.recharge:// 响应充值按钮
                // 向服务器发送充值请求
                l();// 充值

                break;
            case R.id.gold_charge_qfa:// 跳转到新任务信息页面
                Intent intent = new Intent(context, MyNewMissionInfoActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.in_righttoleft, R.anim.out_righttoleft);
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gold_recharge);
        // 初始化
        initVariables();//数据处理
        // The handler is created before the views, so messageHandler is already set when the
        // recharge button is first pressed.
        initHandler();//消息处理
        initStatusBar();//标题栏初始化
        initViews();//界面初始化
        initData();//数据加载
    }

}
