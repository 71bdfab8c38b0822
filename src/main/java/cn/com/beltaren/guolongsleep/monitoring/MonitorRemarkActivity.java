/*
 * Shows the sleep remark popup as a two-page vertical pager, with the remark list on page 0 and
 * the score/edit page on page 1. An integer state records which page is shown: 1 is the main list,
 * 2 and 4 are the edit page and 3 is the done view. The buttons and the back key are dispatched on
 * that state, and message codes are sent to the edit fragment's handler. The activity's own
 * handler is passed to the RemarkFragment and RemarkEditFragment instances obtained through
 * getInstance. A 60-second AutoFinishTimer closes the popup while it sits in state 1. Entering the
 * edit or done view cancels the timer, and resetToMain restarts it.
 */
package cn.com.beltaren.guolongsleep.monitoring;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.ImageView;
import android.widget.Scroller;
import android.widget.TextView;

import cn.com.beltaren.guolongsleep.R;
import cn.com.beltaren.guolongsleep.monitoring.fragment.RemarkEditFragment;
import cn.com.beltaren.guolongsleep.monitoring.fragment.RemarkFragment;
import cn.com.beltaren.guolongsleep.util.data.AppPreferences;
import cn.com.beltaren.guolongsleep.util.constant.AppConstants;
import cn.com.beltaren.guolongsleep.util.omeview.UnTouchableViewPager2;
import cn.com.beltaren.guolongsleep.util.toast.ToastUtil;

import fr.castorflex.android.verticalviewpager.VerticalViewPager;

import java.lang.reflect.Field;
import java.util.ArrayList;

/**
 * The remark popup
 */
public class MonitorRemarkActivity extends FragmentActivity implements View.OnClickListener {
	
	/**
	 * Message codes. In this class only CODE_1 is sent, when the edit page is shown, and CODE_3,
	 * through notifyEditor, both to the edit fragment's handler.
	 */
	public static final int CODE_1 = 1;
	public static final int CODE_2 = 2;
	public static final int CODE_3 = 3;
	public static final int CODE_4 = 4;
	public static final int CODE_5 = 5;
	public static final int CODE_6 = 6;
	public static final int CODE_7 = 7;
	public static final int CODE_8 = 8;

	/** state **/
	private int state = 1;
	//current score
	private int score = 0;

	/** data **/
	private Context context;
	/**
	 * Index 0 is the RemarkFragment and index 1 the RemarkEditFragment. The setCurrentItem(0) and
	 * setCurrentItem(1) calls in the view-switching methods depend on this order.
	 */
	private ArrayList<Fragment> fragments;

	/** handler **/
	Handler handler;
	private Handler remarkHandler;
	/**
	 * Handler of the RemarkEditFragment, used as the target of CODE_1 and CODE_3.
	 */
	Handler editHandler;

	/** views **/
	private TextView editText;
	private TextView titleText;
	private TextView numberText;
	private ImageView closeImage;
	private ImageView finishImage;
	private UnTouchableViewPager2 pager;
	private RemarkPagerAdapter pagerAdapter;

	/** timer **/
	private AutoFinishTimer countDownTimer;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTheme(R.style.activity_theme_translucent);
		setContentView(R.layout.popup_remark);
		context = this;
		// The order matters: initFragments passes handler to both fragments' getInstance, so
		// initHandler runs first, and setupListeners builds the adapter from the list that
		// initFragments fills.
		initHandler();
		initFragments();
		initViews();
		setupListeners();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the getInstance calls in initFragments: both fragment instances are released
		// when the popup is destroyed.
		RemarkFragment.release();
		RemarkEditFragment.release();
	}

	/** examine the physical key back **/
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back never reaches the default handling here. State 1 closes the popup, states 2 and 3
		// return to the main list, state 4 goes to the done view, and any other state is consumed
		// with no action.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			switch(state){
			case 1:
				finish();
				break;
			case 2:
				resetToMain();
				break;
			case 3:
				resetToMain();
				break;
			case 4:
				showDoneView();
				break;
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);		
	}

	@Override
	public void onClick(View buttonView) {
		switch (buttonView.getId()) {
		case R.id.popup_remark_text_edit:
			handleEditClick();
			break;
		case R.id.popup_remark_image_close:
			handleCloseClick();
			break;
		case R.id.popup_remark_image_finish:
			handleFinishClick();
			break;
		}
	}

	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(R.anim.popup_remark_in, R.anim.popup_remark_out);
		// The timer is cancelled and cleared on every finish, so a pending countdown cannot call
		// finish again after the popup was closed some other way.
		try{
			if(countDownTimer != null){
				countDownTimer.cancel();
				countDownTimer = null;
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	final void resetToMain(){
		if(state == 3) editText.setVisibility(View.GONE);
		state = 1;
		editText.setText(R.string.share_edit);
		editText.setVisibility(View.VISIBLE);
		titleText.setVisibility(View.VISIBLE);
		closeImage.setVisibility(View.GONE);
		numberText.setVisibility(View.GONE);
		finishImage.setVisibility(View.VISIBLE);
		//显示备注页
		pager.setCurrentItem(0);
		RemarkFragment.getInstance(handler).switchMode();
		if(countDownTimer != null){
			countDownTimer.cancel();
			countDownTimer = null;
		}
		// Starts a fresh countdown of 60 * 1000 ms that ticks every 1000 ms. Any earlier timer is
		// cancelled just above, so only one timer can close the activity.
		countDownTimer = new AutoFinishTimer(60 * 1000, 1000);
		countDownTimer.start();
	}
	
	/**
	 * State 2 shows page 1 with the close button and the score counter, clears the editor text and
	 * sends CODE_1. It stops the auto-close timer so the popup stays open while the user scores.
	 */
	final void showEditView(){
		state = 2;
		editText.setVisibility(View.GONE);	
		titleText.setVisibility(View.GONE);
		closeImage.setVisibility(View.VISIBLE);
		numberText.setVisibility(View.VISIBLE);
		finishImage.setVisibility(View.VISIBLE);	
		//显示评分页
		pager.setCurrentItem(1);
		RemarkEditFragment.getInstance(handler).clearText();
		editHandler.sendEmptyMessage(MonitorRemarkActivity.CODE_1);
		if(countDownTimer != null){
			countDownTimer.cancel();
			countDownTimer = null;
		}
	}
	
	/**
	 * State 4 differs from showEditView only in keeping the editor text. Back from state 4 goes to
	 * the done view rather than the main list.
	 */
	final void showAlternateEditView(){
		state = 4;
		editText.setVisibility(View.GONE);	
		titleText.setVisibility(View.GONE);
		closeImage.setVisibility(View.VISIBLE);
		numberText.setVisibility(View.VISIBLE);
		finishImage.setVisibility(View.VISIBLE);	
		//显示评分页
		pager.setCurrentItem(1);
		editHandler.sendEmptyMessage(MonitorRemarkActivity.CODE_1);
		if(countDownTimer != null){
			countDownTimer.cancel();
			countDownTimer = null;
		}
	}
	
	/**
	 * State 3 shows page 0 with the RemarkFragment refreshed. editText is relabelled with
	 * btn_finish, so a click on it returns to the main list through handleEditClick. The timer is
	 * stopped.
	 */
	final void showDoneView(){
		state = 3;
		editText.setVisibility(View.GONE);
		titleText.setVisibility(View.VISIBLE);
		closeImage.setVisibility(View.GONE);
		numberText.setVisibility(View.GONE);
		finishImage.setVisibility(View.GONE);
		editText.setText(R.string.btn_finish);
		editText.setVisibility(View.VISIBLE);
		pager.setCurrentItem(0);
		RemarkFragment.getInstance(handler).refresh();
		if(countDownTimer != null){
			countDownTimer.cancel();
			countDownTimer = null;
		}
		
	}

	/**
	 * Stores the score that handleFinishClick requires to be above 0 in states 2 and 4, and
	 * displays it, for example 7 as "7/10".
	 */
	final void setScore(int score){
		this.score = score;
		numberText.setText(score + "/10");
	}

	/**
	 * Serves the fragments list as it stands, so the page count always equals the list size, which
	 * is 2.
	 */
	private class RemarkPagerAdapter extends FragmentPagerAdapter {

		public RemarkPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public int getCount() {
			return fragments.size();
		}

		@Override
		public Fragment getItem(int position) {
			return fragments.get(position);
		}
	}

	private void handleEditClick() {
		// In state 1 the done view opens only if AppPreferences holds at least one stored remark;
		// otherwise a toast is shown. In state 3 the same button returns to the main list. In
		// states 2, 4 and any other state it does nothing.
		switch(state){
		case 1:
			if(AppPreferences.getSleepRemarkSize(context) > 0){
				showDoneView();
			}else{
				ToastUtil.show(context, R.string.monitor_remark_noremark);
			}
			break;
		case 2:
		default:
			break;
		case 3:
			resetToMain();
			break;
		}
	}
	
	private void handleCloseClick() {
		// In states 2 and 4 the editor is sent CODE_3 first, then a follow-up runnable is posted
		// on handler 200 ms later. States 1 and 3 ignore the close button.
		switch(state){
		case 1:
			break;
		case 2:
			notifyEditor();
			//延时归位，不影响动作表现
			handler.postDelayed(new RemarkRefreshRunnable(this), 200);
			break;
		case 3:
		default:
			break;
		case 4:
			notifyEditor();
			handler.postDelayed(new RemarkResetRunnable(this), 200);
			break;
		}
	}

	private void handleFinishClick() {
		switch(state){
		case 1:
			// With remarks selected, AppConstants.playlist is replaced by a new list copied from
			// them. With none selected, the playlist is cleared and set to null. The popup closes
			// in both cases.
			if(RemarkFragment.getInstance(handler).getRemarkCount() > 0){
				ArrayList<String> remarks = RemarkFragment.getInstance(handler).getRemarks();
				//设置选中的备注
				String selected = "";
				for(String remark : remarks){
					// Builds a slash-prefixed string used only for the log, for example ["a", "b"]
					// gives "/a/b".
					selected = selected + "/" + remark;
				}
				Log.v("MonitorRemark", "selected::" + selected);
				//清空选中备注
				if(AppConstants.playlist != null){
					// The old list is emptied before it is dropped, so any other holder of the
					// same reference sees it emptied too.
					AppConstants.playlist.clear();
					AppConstants.playlist = null;
				}
				AppConstants.playlist = new ArrayList<String>(remarks);
				finish();
			}else{
				if(AppConstants.playlist != null){
					AppConstants.playlist.clear();
					AppConstants.playlist = null;
				}
				finish();
			}
			break;
		case 2:
			// A score of 0 means nothing was chosen, so the editor is not notified and a tip toast
			// is shown instead. State 4 below follows the same rule.
			if(score > 0){
				notifyEditor();
				handler.postDelayed(new RemarkSendMessage2Runnable(this), 200);
			}else{
				ToastUtil.show(context, R.string.monitor_remark_edit_tips);
			}
			break;
		case 3:
		default:
			break;
		case 4:
			//在编辑页时
			if(score > 0){
				notifyEditor();
				handler.postDelayed(new RemarkSendMessage4Runnable(this), 200);
			}else{
				ToastUtil.show(context, R.string.monitor_remark_edit_tips);
			}
			break;
		}
	}
	
	private void notifyEditor(){
		// CODE_3 is always sent before the delayed runnables in handleCloseClick and
		// handleFinishClick are posted.
		editHandler.sendEmptyMessage(MonitorRemarkActivity.CODE_3);
	}
	
	private void initFragments(){
		fragments = new ArrayList<Fragment>();
		remarkHandler = RemarkFragment.getInstance(handler).getHandler();
		editHandler = RemarkEditFragment.getInstance(handler).getHandler();
		fragments.add(RemarkFragment.getInstance(handler));
		fragments.add(RemarkEditFragment.getInstance(handler));
		// First start of the 60-second auto-close timer, while the popup is in state 1.
		countDownTimer = new AutoFinishTimer(60 * 1000, 1000);
		countDownTimer.start();
	}
	
	private void initHandler() {
		handler = new RemarkHandler(this);
	}
	
	private void initViews() {
		editText = (TextView)findViewById(R.id.popup_remark_text_edit);
		titleText = (TextView)findViewById(R.id.popup_remark_text_title);
		numberText = (TextView)findViewById(R.id.popup_remark_text_number);
		closeImage = (ImageView)findViewById(R.id.popup_remark_image_close);
		finishImage = (ImageView)findViewById(R.id.popup_remark_image_finish);
		pager = (UnTouchableViewPager2)findViewById(R.id.popup_remark_viewpager);
		//调整滚动动画
		setupScroller();
	}
	
	/**
	 * Sets the pager's private scroller field "mScroller" by reflection; on failure the default scroll
	 * speed stays.
	 */
	private void setupScroller(){
		try{
			// The set call succeeds only if pager is a VerticalViewPager instance. Any reflection
			// failure is caught and printed, and the default scroller stays.
			Field scroller = VerticalViewPager.class.getDeclaredField("mScroller");
			scroller.setAccessible(true);
			FixedDurationScroller durationScroller = new FixedDurationScroller(context, new AccelerateDecelerateInterpolator());
			scroller.set(pager, durationScroller);
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * A Scroller that ignores any requested duration and runs every startScroll call over 500 ms.
	 * This gives the pager a fixed page-change speed.
	 */
	public class FixedDurationScroller extends Scroller {  
		private int duration = 500;
		public FixedDurationScroller(Context context) {  
			super(context);  
		}  
		public FixedDurationScroller(Context context, Interpolator interpolator, boolean flywheel) {  
			super(context, interpolator, flywheel);  
		}  
		public FixedDurationScroller(Context context, Interpolator interpolator) {  
			super(context, interpolator);  
		}  
		@Override  
		public void startScroll(int startX, int startY, int dx, int dy,  
				int duration) {  
			super.startScroll(startX, startY, dx, dy, this.duration);  
		}  
		@Override  
		public void startScroll(int startX, int startY, int dx, int dy) {  
			super.startScroll(startX, startY, dx, dy, this.duration);  
		}  
	}  

	/** setup listeners and the pager adapter **/
	private void setupListeners() {
		editText.setOnClickListener(this);
		closeImage.setOnClickListener(this);
		finishImage.setOnClickListener(this);
		pagerAdapter = new RemarkPagerAdapter(getSupportFragmentManager());
		pager.setAdapter(pagerAdapter);
	}
	
	/**
	 * Does nothing on each tick and closes the popup when the countdown completes. finish then
	 * cancels countDownTimer and clears it.
	 */
	private class AutoFinishTimer extends CountDownTimer {  
		
		public AutoFinishTimer(long millisInFuture, long countDownInterval) {  
			super(millisInFuture, countDownInterval);  
		}  

		@Override  
		public void onFinish() {
			finish();
		}
		@Override  
		public void onTick(long millisUntilFinished) {
		}  
	}  

}
