/*
 * Lets the user enter a phone number and a verification code, request a code, and submit the pair
 * to join the VIP doctor service. Helper listeners and watchers in this package read and write
 * this activity's package-private fields. The next button is enabled only while phoneValid and
 * codeValid are both true. Network work runs on TaskExecutor behind a progress dialog, and
 * outcomes come back as what codes through sendMessage to BindPhoneHandler. Once started,
 * VerifyCountdown locks the get-code button for 60 seconds and then re-enables it with a retry
 * label.
 */
package cn.com.beltaren.guolongsleep.main.doctor;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import cn.com.beltaren.guolongsleep.R;
import cn.com.beltaren.guolongsleep.login.dao.FamilyDao;
import cn.com.beltaren.guolongsleep.login.dao.FamilyIfcImpl;
import cn.com.beltaren.guolongsleep.login.utils.PushSet;
import cn.com.beltaren.guolongsleep.util.TitleBarHelper;
import cn.com.beltaren.guolongsleep.util.constant.AppConstants;
import cn.com.beltaren.guolongsleep.util.dialog.MyDialog;
import cn.com.beltaren.guolongsleep.util.dialog.ProgressDialogHelper;
import cn.com.beltaren.guolongsleep.util.model.FamilyMember;
import cn.com.beltaren.guolongsleep.util.myactivity.ActivityStack;
import cn.com.beltaren.guolongsleep.util.myactivity.BaseActivity;
import cn.com.beltaren.guolongsleep.util.net.NetworkUtil;
import cn.com.beltaren.guolongsleep.util.task.TaskExecutor;

/**
 * VIP医生提交服务加入界面类
 */
public class DocBindPhoneAcitivity extends BaseActivity {

	String TAG = "DocBindPhoneAcitivity";
	
	/**
	 * These views are package-private so the helper classes can reach them; for example,
	 * BindFocusListener recolors phoneLine.
	 */
	EditText phoneEdit,codeEdit;
	Button getCodeButton;//验证码
	View phoneLine,codeLine;
	int retryCount;//重试次数
	/**
	 * Both flags must be true before enableNextButton turns submission on; initVariables resets
	 * both to false.
	 */
	boolean phoneValid,codeValid;//按钮响应标识
	private Button nextButton;
	/**
	 * Created once in initVariables with a 60-second span and a one-second tick.
	 */
	VerifyCountdown verifyTimer;
	String phoneNumber,pendingCode;//号码
	/**
	 * These label pieces are loaded once in initVariables; onTick joins them around the remaining
	 * seconds.
	 */
	private String reverifyUnitText,reverifyText;
	
	protected PushSet pushSet;
	
	private FamilyDao familyDao;
	FamilyMember familyMember;
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_doctor_bind_phone);
		
		// initVariables runs first because it creates verifyTimer and the label strings. initViews
		// must run before initData, which attaches listeners to the views found there.
		// messageHandler is assigned only in initHandler, which runs last, so no message may be
		// sent during the earlier steps.
		initVariables();
		
		lookUpIp();
		
		initStatusBar();
		initViews();
		initData();
		initHandler();
	}
	
	@Override
	protected void onResume(){
		super.onResume(); 
		
	} 
	
	/**
	 * Starts LocalIpRunnable on the task executor only when NetworkUtil reports a connection; with
	 * no connection nothing is started.
	 */
	private void lookUpIp(){
		if(NetworkUtil.isNetworkAvailable((Context) this)){
			TaskExecutor.execute(new LocalIpRunnable(this));
		}
	}
	
	/**
	 * Each toggle checks both flags itself, so a call that does not match the current state does
	 * nothing. For example, enableNextButton with phoneValid true and codeValid false leaves the
	 * button disabled and grey.
	 */
	final void disableNextButton(){
		if(!(phoneValid&&codeValid)){
			nextButton.setTextColor(getResources().getColor(R.color.hint_foreground_dark));
			nextButton.setEnabled(false);
		}
	}
	
	final void enableNextButton(){
		if(phoneValid&&codeValid){
			nextButton.setTextColor(getResources().getColor(R.color.white));
			nextButton.setEnabled(true);
		}
	}
	
	@Override
	protected void initViews() {
		super.initViews();
		
		//提交按钮
		nextButton = (Button) findViewById(R.id.doctor_bindphone_next);
		// The button starts disabled; only enableNextButton turns it on, once both flags are true.
		nextButton.setOnClickListener(new SubmitClickListener(this));
		nextButton.setEnabled(false);
		
		getCodeButton = (Button) findViewById(R.id.bindphone_get_indentify);
		// For any region code other than 1 the get-code label shrinks to size 12, in the sp units
		// used by TextView.setTextSize(float).
		if (AppConstants.getRegionCodeCnOrOther(context)!=1) {
			getCodeButton.setTextSize(12);
		}
		
		phoneEdit = (EditText) findViewById(R.id.bindphone_phone);
		phoneLine = findViewById(R.id.bindphone_phone_line);
		codeEdit = (EditText) findViewById(R.id.bindphone_identify);
		codeLine = findViewById(R.id.bindphone_identify_line);
		
		//获取验证码按钮默认不可用
		getCodeButton.setEnabled(false);
	}
	
	/**
	 * 	监听
	 */
	@SuppressLint("NewApi")
	@Override
	protected void initData() {
		super.initData();
	// Listeners are attached here rather than in initViews, so the fields must already hold the
	// views found there. The phone field and the code field use different focus listener classes.
	phoneEdit.setOnFocusChangeListener(new BindFocusListener(this));
	codeEdit.setOnFocusChangeListener(new BindPhoneFocusListener(this));
	getCodeButton.setOnClickListener(new BindPhoneClickListener(this));
	phoneEdit.addTextChangedListener(new BindPhoneTextWatcher(this));
	codeEdit.addTextChangedListener(new CodeTextWatcher(this));
	}
	

	void submitBindPhone(String phone,String number) {
		// Shows the processing dialog, then runs VerifyCodeRequestTask for the phone on the
		// executor. If scheduling throws, message 2000 goes to messageHandler instead.
		try {
			ProgressDialogHelper.showProgress(this, R.string.processing);
		    TaskExecutor.execute(new VerifyCodeRequestTask(this,phone));
		} catch (Exception e) {
			e.printStackTrace();
			sendMessage(2000);
		}
	}
	
	public void startSaveFamily() {
		// Runs SetFamilyTask with no progress dialog; if scheduling fails, the error is only
		// printed and no message is sent.
		try {
		    TaskExecutor.execute(new SetFamilyTask(this));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	protected void initVariables() {
		super.initVariables();
		
		familyDao = new FamilyIfcImpl(context);
		// Uses the first stored family, so at least one must exist; otherwise get(0) throws while
		// the screen is being created.
		familyMember = (FamilyMember) familyDao.getAllFamilies().get(0);
		
		pushSet = new PushSet(context);
		ActivityStack.getInstance().pushActivity(this);//activity栈管理
		
		phoneValid = false;
		codeValid = false;
		
		reverifyUnitText = getResources().getString(R.string.user_verify_btn_reverify_unit);
		reverifyText = getResources().getString(R.string.user_verify_btn_reverify);
		
		// 60000 ms in total with a tick every 1000 ms, so the label counts down from about 60 to
		// 1.
		verifyTimer = new VerifyCountdown(60*1000,1000);
	}
	
	@Override
	protected void initHandler() {
		super.initHandler();
		// Created after every other init step in onCreate; sendMessage depends on this assignment.
		messageHandler = new BindPhoneHandler(this);
	}


	@SuppressLint("NewApi")
	@Override
	protected void initStatusBar() {
		super.initStatusBar();
		TitleBarHelper.setTitle(this, R.string.main_doctor_bind_phone);
		TitleBarHelper.setLeftButton(this, R.drawable.title_back).setOnClickListener(new CancelClickListener(this));
	}

	/**
	 * 获取验证码
	 * @param phone
	 * @param retry
	 */
	public void requestVerifyCode(String phone,int retry) {
		// Works like submitBindPhone, but runs CheckVerifyCodeTask with the phone and the retry
		// count passed in by the caller. A scheduling failure likewise sends message 2000.
		try {
			ProgressDialogHelper.showProgress(this, R.string.processing);
		    TaskExecutor.execute(new CheckVerifyCodeTask(this, phone, retry));
		} catch (Exception e) {
			e.printStackTrace();
			sendMessage(2000);
		}
	}
	
	
	/**
	 * 电话
	 */
	Boolean hasText(EditText phone) {
		// Checks only the length, so any non-empty text counts, even spaces: " " gives true and ""
		// gives false. The result is a boxed Boolean.
		String phomeNumber = phone.getText().toString();
		if (1 <= phomeNumber.length()) {
			return true;
		} else {
			return false;
		}
	}
	
	
	/**
	 * 显示绑定确认对话框
	 */
	public void showBindConfirmDialog(Context context,String code,String phone,String number){
		MyDialog.Builder builder = new MyDialog.Builder(context);
		builder.create();
		builder.setTitle(R.string.user_register_dialog_tv_title);
		// With code 86 and phone 5550100, the message is the content string followed by a new line
		// reading "+86  5550100", with two spaces before the phone.
		String codeAndPhone = context.getResources().getString(R.string.user_register_dialog_tv_content)+"\n+"+code+"  "+phone;
		builder.setMessage(codeAndPhone);
		// Confirming passes both phone and number to BindPhoneConfirmListener; cancelling goes to
		// BindPhoneDismissListener.
		builder.setPositiveButton(R.string.user_register_dialog_btn_sure, new BindPhoneConfirmListener(this,phone,number));
		builder.setNegativeButton(R.string.user_register_dialog_btn_cancel, new BindPhoneDismissListener(this));
		builder.show();
	}
	
	/**
	 * 显示绑定确认对话框
	 */
	public void showConfirmDialog(Context context,int id){
		MyDialog.Builder builder = new MyDialog.Builder(context);
		builder.create();
		// This dialog has only a title, taken from the given string id. Confirm runs
		// BindPhoneCancelListener and cancel runs BindPhoneErrorDismissListener.
		builder.setTitle(id);
		builder.setPositiveButton(R.string.user_register_dialog_btn_sure, new BindPhoneCancelListener(this));
		builder.setNegativeButton(R.string.user_register_dialog_btn_cancel, new BindPhoneErrorDismissListener(this));
		builder.show();
	}
	
	/**
	 * 设置背景
	 */
	void setBackground(View view,int back) {
		// View.setBackground exists from API 16 (JELLY_BEAN); older devices get the same drawable
		// through setBackgroundDrawable.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			view.setBackground(getResources().getDrawable(back));
		} else {
			view.setBackgroundDrawable(getResources().getDrawable(back));
		}
	}
	
	/**
	 * 显示周期
	 *
	 */
	class VerifyCountdown extends CountDownTimer{
		public VerifyCountdown(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}
		@Override
		public void onFinish() {
			// When the span ends, the button is re-enabled with the retry label, and its normal
			// background and text color list are restored.
			getCodeButton.setEnabled(true);
			getCodeButton.setText(R.string.user_verify_btn_reverify);
			getCodeButton.setBackgroundResource(R.drawable.btn_findpsw_style);
			getCodeButton.setTextColor(getResources().getColorStateList(R.drawable.btn_text_drawable));
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// Each tick keeps the button disabled and shows the whole seconds left. For example,
			// 45500 ms gives reverifyText + "45" + reverifyUnitText, because integer division
			// drops the fraction.
			getCodeButton.setEnabled(false);
			getCodeButton.setText(reverifyText+millisUntilFinished / 1000+reverifyUnitText);
			getCodeButton.setBackgroundResource(R.drawable.btn_findpsw_disable);
			getCodeButton.setTextColor(getResources().getColor(R.color.hint_foreground_holo_light));
		}
	}
	
	@Override
	public void sendMessage(int id) {
		// Message.obtain reuses a pooled message. Only what is set, so the handler branches on the
		// id alone.
		Message message = Message.obtain();
		message.what = id;
		messageHandler.sendMessage(message);
	}
}
