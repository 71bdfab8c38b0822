/*
 * Lets the user edit the nickname of a family member received as the serializable "Family" intent
 * extra, and submit it to the server. The title bar save button stays disabled until the text
 * differs from the original name and is non-empty, and updateSaveButton recomputes that state.
 * Saving validates the name, writes it into the FamilyMember object and runs SubmitFamilyTask on
 * TaskExecutor. Outcomes reach the UI as Message codes posted through sendMessageWithObj to
 * NicknameMessageHandler.
 */
package cn.com.beltaren.guolongsleep.vip;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Button;

import cn.com.beltaren.guolongsleep.R;
import cn.com.beltaren.guolongsleep.util.TitleBarHelper;
import cn.com.beltaren.guolongsleep.util.data.DataCheckUtil;
import cn.com.beltaren.guolongsleep.util.dialog.ProgressDialogHelper;
import cn.com.beltaren.guolongsleep.util.model.FamilyMember;
import cn.com.beltaren.guolongsleep.util.myactivity.BaseActivity;
import cn.com.beltaren.guolongsleep.util.net.NetworkUtil;
import cn.com.beltaren.guolongsleep.util.task.TaskExecutor;
import cn.com.beltaren.guolongsleep.util.omeview.ClearEditText;
import cn.com.beltaren.guolongsleep.util.toast.ToastUtil;

/**
 * 修改昵称
 *
 */
public class ChangeNicknameActivity extends BaseActivity {
    /*昵称编辑框*/
    private ClearEditText nicknameEditText;
    /*家庭成员对象*/
    FamilyMember family;
    /*原来的昵称*/
    private String originalNickname = "";
    /*保存按钮*/
    private Button saveButton;

    /**
     * Set only in initHandler; a message sent before then is dropped by the null check in
     * sendMessageWithObj.
     */
    private Handler mHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chang_nickname);
        // initVariables must run before initViews, which reads the family member's name, and
        // initStatusBar must create saveButton before initViews attaches the text watcher.
        initVariables();
        initStatusBar();
        initViews();
        initHandler();
    }

    /**
     * 根据昵称是否有变化更新保存按钮状态
     */
    protected void updateSaveButton() {
        // Disabled for an unchanged or empty name: with original "Tom", typing "Tom" or clearing
        // the box disables it, while "Tom2" enables it. The text colour always changes together
        // with the enabled state.
        if(nicknameEditText.getText().toString().equals(originalNickname)||nicknameEditText.getText().toString().length()==0) {
            saveButton.setEnabled(false);
            saveButton.setTextColor(getResources().getColor(R.color.hint_foreground_holo_light));
        }else{
            saveButton.setEnabled(true);
            saveButton.setTextColor(getResources().getColor(R.color.bgWhite));
        }
    }

    /**
     * 请求提交
     */
    public void sendSaveRequest() {
        // The progress dialog is shown before the network check, so the 3001 and 2000 messages are
        // posted while it is still visible.
        ProgressDialogHelper.showProgress(context, R.string.setting_user_management_add_saving);
        if (NetworkUtil.isNetworkAvailable((Context) activity)) {
            try {
                // Only an exception thrown while scheduling the task is caught here, and it is
                // reported as message code 2000.
                TaskExecutor.execute(new SubmitFamilyTask(this));
            } catch (Exception e) {
                Log.e("SetMember", "e.getMessagexx():" + e.getMessage());
                sendMessageWithObj(2000, null);
                e.printStackTrace();
            }
        } else
            sendMessageWithObj(3001, null);
    }

    @Override
    public void sendMessageWithObj(int what, Object obj) {
        // Message.obtain takes a message from the shared pool; what carries the result code and
        // obj an optional payload.
        Message msg = Message.obtain();
        msg.what = what;
        msg.obj = obj;
        Log.v("sendMsg", "msg.what=" + msg.what);
        if (mHandler != null)
            mHandler.sendMessage(msg);
    }

    @Override
    protected void initVariables() {
        super.initVariables();
        //实例化家庭成员对象
        if (getIntent() != null)
            family = (FamilyMember) getIntent().getSerializableExtra("Family");
    }

    @Override
    protected void initHandler() {
        super.initHandler();
        // 子线程消息处理
        mHandler = new NicknameMessageHandler(this);
    }

    @Override
    protected void initStatusBar() {
        super.initStatusBar();
        TitleBarHelper.setTitle(ChangeNicknameActivity.this, R.string.useredit_nickname_hint); //标题栏
        TitleBarHelper.setLeftButton(this, R.drawable.title_back).setOnClickListener( //后退
                new ChangeNicknameCloseListener(this));
        //保存按钮
        saveButton = TitleBarHelper.addRightTextButton(activity, R.string.btn_save);
        // Starts disabled with the hint colour, matching the unchanged-name state that
        // updateSaveButton produces.
        saveButton.setEnabled(false); //默认不可用
        saveButton.setTextColor(getResources().getColor(R.color.hint_foreground_holo_light));
        saveButton.setOnClickListener(new NicknameClickListener(this));
    }

    @Override
    protected void initViews() {
        super.initViews();
        nicknameEditText = (ClearEditText) findViewById(R.id.changeNickname_et_nickname);
        //赋值原始昵称，为空用""赋值，非空用原始昵称
        if(family.getName() != null){
            originalNickname = family.getName();
            nicknameEditText.setText(originalNickname);
            nicknameEditText.setSelection(originalNickname.length());
        }
        nicknameEditText.addTextChangedListener(new NicknameTextWatcher(this));
    }

    /**
     * 校验昵称并保存
     */
    protected void saveNickname() {
        // An invalid name shows userNameError. A valid but empty name is ignored without a
        // message, and family is changed only just before the request is sent.
        if (!DataCheckUtil.isInvalidName(nicknameEditText.getText().toString())) {
            if (nicknameEditText.getText().toString() != null
                    && !nicknameEditText.getText().toString().equals("")) {
                family.setName(nicknameEditText.getText().toString());
                sendSaveRequest();
            }
        } else {
            ToastUtil.show(context, R.string.userNameError);
        }
    }

}
