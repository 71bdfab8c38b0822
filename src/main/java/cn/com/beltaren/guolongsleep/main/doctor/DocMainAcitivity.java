/*
 * Entry screen of the VIP doctor service. It shows the user's avatar and name, a state label, and
 * entries to bind, activate, read about the service, consult, view history or call. Each time the
 * screen resumes, onResume recomputes vipState from stored preferences. onClick and the dialogs
 * route by that value, so a change made on another screen shows up when the user returns. States 0
 * and 1 block consulting and calling with a prompt that leads to binding or activation.
 */
package cn.com.beltaren.guolongsleep.main.doctor;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.beltaren.guolongsleep.R;
import cn.com.beltaren.guolongsleep.main.common.AudioState;
import cn.com.beltaren.guolongsleep.util.LanguageUtil;
import cn.com.beltaren.guolongsleep.util.TitleBarHelper;
import cn.com.beltaren.guolongsleep.util.data.AppPreferences;
import cn.com.beltaren.guolongsleep.util.dialog.MyDialog;
import cn.com.beltaren.guolongsleep.util.myactivity.BaseActivity;
import cn.com.beltaren.guolongsleep.util.omeview.AlwaysMarqueeTextView;
import cn.com.beltaren.guolongsleep.util.omeview.OvalHollowImageView;

/**
 * VIP医生服务入口界面
 */
public class DocMainAcitivity extends BaseActivity implements View.OnClickListener{

	private String TAG = "DocMainAcitivity";
	private RelativeLayout phoneLayout;
	private AlwaysMarqueeTextView nameText;
	private OvalHollowImageView avatarImage;
	private RelativeLayout vipLayout,consultLayout,historyLayout;
	private View crownView;
	private TextView timeText;
	private TextView typeText;
	private TextView activateText;
	
	/**
	 * VIP状态
	 * 0：未绑定
	 * 1：已绑定，服务未开通
	 * 2：已绑定，服务已开通
	 */
	private int vipState = 0;
	
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_doctor_main);
		// initViews runs right after setContentView because it only needs the inflated layout.
		// vipState is not set here; onResume sets it after onCreate.
		initViews();
		initVariables();
		initHandler();
		initStatusBar();
		initData();
	}
	
	@Override
	protected void initVariables() {
		// Only logs to stderr and logcat; no fields are initialized here.
		System.err.println("DocMainAcitivity init");
		Log.e(TAG, " init");
	}
	
	@Override
	protected void initHandler() {
		messageHandler = new DocMainHandler(this);
	}
	
	@Override
	protected void initStatusBar() {
		TitleBarHelper.setTitle(this, R.string.main_doctor_title);
		TitleBarHelper.setLeftButton(this, R.drawable.title_back).setOnClickListener(new DocMainCloseListener(this));;
	}

	@Override
	protected void initViews() {
		avatarImage = (OvalHollowImageView) findViewById(R.id.doc_iv_avatar);
		
		crownView = (View)findViewById(R.id.doc_iv_view);
		nameText = (AlwaysMarqueeTextView) findViewById(R.id.doc_iv_name);
		
		typeText = (TextView)findViewById(R.id.doc_iv_type);
		timeText = (TextView) findViewById(R.id.doc_iv_time);
		activateText = (TextView)findViewById(R.id.doc_iv_activice);
		
		vipLayout = (RelativeLayout) findViewById(R.id.doc_rl_vip);
		consultLayout = (RelativeLayout) findViewById(R.id.doc_rl_consult);
		historyLayout = (RelativeLayout) findViewById(R.id.doc_rl_history);
		phoneLayout  = (RelativeLayout)findViewById(R.id.doc_rl_phone);
		
		// This activity handles every click itself and switches on the view id.
		activateText.setOnClickListener(this);
		
		vipLayout.setOnClickListener(this);
		consultLayout.setOnClickListener(this);
		historyLayout.setOnClickListener(this);
		phoneLayout.setOnClickListener(this);
	}

	@Override
	protected void initData() {
		// The avatar comes from AudioState's static field; when none is cached, the default photo
		// is shown.
		Bitmap avatarBitmap = AudioState.avatarBitmap;
		if(avatarBitmap!=null){
			avatarImage.setImageBitmap(avatarBitmap);
		}else{
			avatarImage.setImageResource(R.drawable.default_photo);
		}
		nameText.setText(AppPreferences.getUserName(context));
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.doc_iv_activice://开通服务
			// State 0 (no bound phone) opens the bind-phone screen; states 1 and 2 open the
			// activation tip screen.
			Intent intent = vipState ==0? new Intent(context,DocBindPhoneAcitivity.class) : new Intent(context,DocActivationTipAcitivity.class);
			startActivity(intent);
			overridePendingTransition(R.anim.in_righttoleft, R.anim.out_righttoleft);
			break;
		case R.id.doc_rl_vip://VIP服务介绍
			Intent intent1 = new Intent(context,DocVipAcitivity.class);
			startActivity(intent1);
			overridePendingTransition(R.anim.in_righttoleft, R.anim.out_righttoleft);
			break;
		case R.id.doc_rl_consult://发起一次咨询
			// Consulting requires state 2; in states 0 and 1 the matching prompt appears instead.
			if(vipState==0){
				showStateDialog(0);
			}else if(vipState==1){
				showStateDialog(1);
			}else{
				Intent intent2 = new Intent(context,DoConsultAcitivity.class);
				startActivity(intent2);
				overridePendingTransition(R.anim.in_righttoleft, R.anim.out_righttoleft);
			}
			break;
		case R.id.doc_rl_history://咨询记录
			Intent intent3 = new Intent(context,DoConsultHisAcitivity.class);
			startActivity(intent3);
			overridePendingTransition(R.anim.in_righttoleft, R.anim.out_righttoleft);
			break;
		case R.id.doc_rl_phone://拨打电话
			// Calling follows the same state rule as consulting; in state 2 a call confirmation
			// dialog appears.
			if(vipState==0){
				showStateDialog(0);
			}else if(vipState==1){
				showStateDialog(1);
			}else{
				showCallDialog();
			}
		default:
			break;
		}
	}
	
	@Override
	protected void onResume(){
		super.onResume();
		Log.i(TAG, " onResume");
		// The stored phone must not be null, because length() is called on it directly.
		String phone = AppPreferences.getActivePhone(context);
		
		// An empty phone means state 0. With a phone, isExpiration true shows the stored date and
		// sets state 2, while false shows the activate prompt and sets state 1. For example, a
		// stored phone with isExpiration false leads to showActivateState, vipState 1 and the dark
		// crown.
		if (phone.length()>0) {
			if(AppPreferences.isExpiration(context)){
				String date = AppPreferences.getExpirationDate(context);
				showVipState(date);
			}else{
				showActivateState();
			}
		} else {
			showBindPhoneState();
		}
	}
	
	/**
	 * 显示VIP过期
	 */
	private void showVipState(String date){
		typeText.setText(context.getResources().getString(R.string.main_doctor_vip_text_3));
		// The time label is the date followed by the main_doctor_vip_11 text. This is the only
		// path that sets state 2, hides the activate button and uses the light crown.
		timeText.setText(date+getResources().getString(R.string.main_doctor_vip_11));
		typeText.setVisibility(View.VISIBLE);
		activateText.setVisibility(View.GONE);
		timeText.setVisibility(View.VISIBLE);
		vipState=2;
		setCrownBackground(0);
	}


	/**
	 * 设置vip状态
	 */
	private void setCrownBackground(int state){
		String background;
		if(state==0){
			background = "doctor_crown_light";
		}else{
			background = "doctor_crown_dark";
		}
		// Resolves the drawable by name at runtime: state 0 gives "doctor_crown_light" and any
		// other value gives "doctor_crown_dark". getIdentifier returns 0 for a name it cannot
		// find.
		int resId = context.getResources().getIdentifier(background, "drawable", context.getPackageName());
		crownView.setBackgroundResource(resId);
	}
	/**
	 * 服务提示
	 */
	private void showStateDialog(int state){
		MyDialog.Builder builder = new MyDialog.Builder(context);
		// State 0 offers binding through DocMainBindPhoneClickListener; any other state offers
		// activation through DocMainActivationClickListener. Both use the same cancel listener.
		if(state==0){
			builder.setTitle(getResources().getString(R.string.main_doctor_state_tip_1));
			builder.setPositiveButton(R.string.main_doctor_vip_10, new DocMainBindPhoneClickListener(this));
		}else{
			builder.setTitle(getResources().getString(R.string.main_doctor_state_tip_2));
			builder.setPositiveButton(R.string.main_doctor_vip_7, new DocMainActivationClickListener(this));
		}
		builder.setNegativeButton(R.string.btn_cancel, new DocMainCancelListener(this));
		builder.create().show();
	}
	
	/**
	 * 显示订购提示
	 */
	private void showActivateState(){
		// State 1: the activate button shows the activation label, the time label is hidden, and
		// the crown is dark.
		typeText.setText(context.getResources().getString(R.string.main_doctor_vip_text_1));
		activateText.setText(context.getResources().getString(R.string.main_doctor_vip_7));
		typeText.setVisibility(View.VISIBLE);
		activateText.setVisibility(View.VISIBLE);
		timeText.setVisibility(View.GONE);
		vipState=1;
		setCrownBackground(1);
	}
	
	/**
	 * 显示手机绑定提示
	 */
	private void showBindPhoneState(){
		// State 0 uses the same layout as state 1, but with the bind label; the crown is also
		// dark.
		typeText.setText(context.getResources().getString(R.string.main_doctor_vip_text_2));
		activateText.setText(context.getResources().getString(R.string.main_doctor_vip_10));
		typeText.setVisibility(View.VISIBLE);
		activateText.setVisibility(View.VISIBLE);
		timeText.setVisibility(View.GONE);
		vipState=0;
		setCrownBackground(1);
	}
	
	
	/**
	 * 显示拨打电话提示
	 */
	private void showCallDialog(){
		MyDialog.Builder builder = new MyDialog.Builder(context);
		// The title language follows LanguageUtil.isChinese; the OK button hands the call to
		// DocMainCallListener.
		if(LanguageUtil.isChinese(context)){
			builder.setTitle("是否拨打电话：400-555-0100");
		}else{
			builder.setTitle("call："+"400-555-0100 ?");
		}
		builder.setNegativeButton(R.string.btn_cancel, new DocMainDialogDismissListener(this));
		builder.setPositiveButton(R.string.btn_ok, new DocMainCallListener(this));
		builder.create().show();
	}
	
}
