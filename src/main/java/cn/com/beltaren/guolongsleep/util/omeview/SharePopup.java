/*
 * Shows a bottom share sheet that sends content to five social platforms, copies a link, opens the
 * post editor or hands edit, delete, copy and download taps to a listener. Callers get the popup
 * from getInstance, set content with setShareContent, shareWithParams, shareMedia, setDataId or
 * attachMixSound, then call show2 with a source type. show2 first restores every view to its
 * default and then greys, disables, relabels or hides controls for that type. onClick reads the
 * same sourceType to choose a route: a direct ShareUtil share, a WebServiceUtil request for
 * dataId, or a login-checked MixAudioShareTask. The static context, sourceType, dataId, shareLink
 * and the reused sendIntent are shared by all of these calls.
 */
package cn.com.beltaren.guolongsleep.util.omeview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.os.Handler;
import android.text.ClipboardManager;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.beltaren.guolongsleep.R;
import cn.com.beltaren.guolongsleep.community.SendPostMainActivity;
import cn.com.beltaren.guolongsleep.community.entity.MyMixSound;
import cn.com.beltaren.guolongsleep.login.LoginActivity;
import cn.com.beltaren.guolongsleep.util.data.AppPreferences;
import cn.com.beltaren.guolongsleep.util.dao.ifcImpl.MendaleSleepAllIfcImpl;
import cn.com.beltaren.guolongsleep.util.dbhelp.DBHelper;
import cn.com.beltaren.guolongsleep.util.dialog.ProgressDialogHelper;
import cn.com.beltaren.guolongsleep.util.model.SleepRecord;
import cn.com.beltaren.guolongsleep.util.task.TaskExecutor;
import cn.com.beltaren.guolongsleep.util.server.WebServiceUtil;
import cn.com.beltaren.guolongsleep.util.share.ShareUtil;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The popup is its own click listener, so every button in the layout reaches the single onClick
 * switch below.
 */
public class SharePopup extends PopupWindow implements OnClickListener{

	/**
	 * Inflated popup_more layout; the constructor sets it as the content view and every lookup in
	 * bindViews runs against it.
	 */
	View popupView;
	private ImageView wxButton, wxCircleButton, qqButton, qzoneButton, sinaButton; // 五个分享图标的按钮

	private ImageView localButton;
	private ImageView editButton;
	private ImageView deleteButton;
	private ImageView copyButton;
	private ImageView downloadButton;

	private TextView titleText;
	private TextView wxText, wxCircleText, qqText, qzoneText, sinaText;
	private TextView localText;
	private TextView editText;
	private TextView deleteText;
	private TextView copyText;
	private TextView downloadText;

	private LinearLayout cancelLayout;
	private LinearLayout upLayout;
	private RelativeLayout controlLayout;
	private View controlLine;
	private LinearLayout editLayout;
	private LinearLayout downloadLayout;

	/**
	 * Mode chosen by the last show2 call. It decides which controls are enabled there and which
	 * route onClick takes here.
	 */
	int sourceType;
	/** 普通型分享 */
	public static final int STYLE_COMPACT = 4;
	/** 拓展型分享 */
	public static final int STYLE_EXPANDED = 8;
	
	private static final int TYPE_MAX = 11;
	/** 微信好友分享 */
	private static final int TYPE_WECHAT = 1;
	/** 微信朋友圈 分享 */
	private static final int TYPE_WECHAT_CIRCLE = 2;
	/** qq 分享 */
	private static final int TYPE_QQ = 3;
	/** qq空间 分享 */
	private static final int TYPE_QZONE = 4;
	/** 新浪分享 */
	private static final int TYPE_SINA = 5;
	/** 分享其它 */
	private static final int TYPE_OTHER = 6;
	/**
	 * Built in setUpWindow with the five platforms and filled by setShareContent, shareWithParams
	 * and shareMedia before a direct share.
	 */
	ShareUtil shareUtil;
	
	/**
	 * Static and replaced on each getInstance call. setUpWindow, resetViewState and every click
	 * handler read it, not a per-instance copy.
	 */
	static Context context;

	/**
	 * One cached popup, rebuilt only when the caller's context differs from the one its views were
	 * inflated with.
	 */
	private static SharePopup instance;

	
	/**
	 * Routes each tap by view id. The five platform buttons use sourceType to choose a path: types
	 * 3 and 7 share straight through ShareUtil, type 5 asks the server to share record dataId with
	 * mainHandler receiving the reply, and every other type goes through shareAfterLogin. A
	 * disabled button never reaches here, so show2's setEnabled calls gate these routes.
	 */
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.share_cancle:
			dismiss();
			break;
		case R.id.share_wx:
			// Only types 3 and 7 rely on content already set in ShareUtil; for these no login
			// check is made.
			if (sourceType==3||sourceType==7) {
				shareUtil.shareTo(SHARE_MEDIA.WEIXIN);
			}else if (sourceType==5) {
				WebServiceUtil.sendContent(context, mainHandler, dataId, TYPE_WECHAT);
			}else {
				shareAfterLogin(TYPE_WECHAT);
			}
			break;
		case R.id.share_wxcircle:
			if (sourceType==3||sourceType==7) {
				shareUtil.shareTo(SHARE_MEDIA.WEIXIN_CIRCLE);
			}else if (sourceType==5) {//记录分享
				WebServiceUtil.sendContent(context, mainHandler, dataId, TYPE_WECHAT_CIRCLE);
			}else {
				shareAfterLogin(TYPE_WECHAT_CIRCLE);
			}
			break;
		case R.id.share_qq:
			if (sourceType==3||sourceType==7) {
				shareUtil.shareTo(SHARE_MEDIA.QQ);
			}else if (sourceType==5) {
				WebServiceUtil.sendContent(context, mainHandler, dataId, TYPE_QQ);
			}else {
				shareAfterLogin(TYPE_QQ);
			}
			break;
		case R.id.share_qzone:
			if (sourceType==3||sourceType==7) {
				shareUtil.shareTo(SHARE_MEDIA.QZONE);
			}else if (sourceType==5) {
				WebServiceUtil.sendContent(context, mainHandler, dataId, TYPE_QZONE);

			}else {
				shareAfterLogin(TYPE_QZONE);
			}
			break;
		case R.id.share_sina:
			if (sourceType==3||sourceType==7) {
				shareUtil.shareTo(SHARE_MEDIA.SINA);
			}else if (sourceType==5) {
				WebServiceUtil.sendContent(context,mainHandler,  dataId, TYPE_SINA);

			}else {
				shareAfterLogin(TYPE_SINA);
			}
			break;
		case R.id.share_local:
			// In type 7 the "local" slot acts as copy link and puts the shareLink from
			// setShareContent on the clipboard. In type 5 it shares dataId as TYPE_OTHER, and in
			// other types it opens the post editor.
			if (sourceType==7) {
				ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE); 
				  cmb.setText(shareLink);
				Toast.makeText(context, "成功复制到粘贴板", Toast.LENGTH_SHORT).show();
			}else if (sourceType==5) {
				WebServiceUtil.sendContent(context, mainHandler, dataId, TYPE_OTHER);
			}else {
				openSendPost();
			}
			break;
		case R.id.share_edit:
			// Edit, delete, copy and download do nothing when show2 received a null listener.
			if (listener != null)
				listener.onEdit();
			break;
		case R.id.share_delete:
			if (listener != null)
				listener.onDelete();
			break;
		case R.id.share_copy:
			if (listener != null)
				listener.onCopy();
			break;
		case R.id.share_download:
			if (listener != null)
				listener.onDownload();
			break;
		}
	}

	/**
	 * sendIntent is created once in setUpWindow and reused. Extras put on it here or in
	 * attachMixSound stay on it until the post editor is next launched. A user who is not logged in
	 * goes to LoginActivity instead, and no post is opened.
	 */
	public void openSendPost() {
		if (AppPreferences.isLoggedIn(context)) { //判断是否登陆
			// For a sleep record share, the record is looked up by dataId for the logged-in user
			// and sent as "MNT" with type 2.
			if (sourceType==5) {
				MendaleSleepAllIfcImpl mendaleSleepAllIfcImpl = new MendaleSleepAllIfcImpl(context);
				SleepRecord sleepRecord = mendaleSleepAllIfcImpl.findRecordByName(dataId, AppPreferences.getUserId(context));
				sendIntent.putExtra("MNT", sleepRecord);
				sendIntent.putExtra("type", 2);
			}
			// startActivity takes the extras as they are now, so removing them afterwards does not
			// affect the launched editor. It also stops a later launch from carrying a stale mix
			// sound or record, so attachMixSound must run again before each post that needs one.
			context.startActivity(sendIntent);
			sendIntent.removeExtra("abc");
			sendIntent.removeExtra("MNT");
			sendIntent.removeExtra("type");
			((Activity) context).overridePendingTransition(R.anim.in_righttoleft, R.anim.out_righttoleft);
		}else {
			Intent mainActivity = new Intent(context, LoginActivity.class);
			context.startActivity(mainActivity);
			((Activity) context).overridePendingTransition(R.anim.in_righttoleft, R.anim.out_righttoleft);
		}
	}
	
	/**
	 * Private, so instances come only from getInstance. That method sets the static context before
	 * this runs, and setUpWindow relies on it.
	 */
	private SharePopup(Context context) {
		super(context);
		
		// A new instance always has a null popupView, so the layout is inflated for each
		// construction.
		if (popupView==null) {
			LayoutInflater inflaterDl = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			popupView = inflaterDl.inflate(R.layout.popup_more, null);
		}
		setContentView(popupView);
		// Order matters: the window and ShareUtil come first, bindViews needs popupView set, and
		// bindListeners needs the views that bindViews found.
		setUpWindow();
		bindViews();
		bindListeners();
	}

	private void setUpWindow() {
		shareUtil = new ShareUtil(context);
		// Created once per instance and reused by openSendPost, which adds and removes extras
		// around each launch.
		sendIntent =new Intent(context, SendPostMainActivity.class);
		shareUtil.setPlatforms(SHARE_MEDIA.WEIXIN,SHARE_MEDIA.WEIXIN_CIRCLE,SHARE_MEDIA.QQ,SHARE_MEDIA.QZONE,SHARE_MEDIA.SINA);
		this.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
		this.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
		this.setFocusable(true);
		// The background is black with alpha 0xB0, about 69% opaque (176 of 255).
		setBackgroundDrawable(new ColorDrawable(0xb0000000));
	}

	private void bindViews() {
		wxButton = (ImageView) popupView.findViewById(R.id.share_wx);
		wxCircleButton = (ImageView) popupView.findViewById(R.id.share_wxcircle);
		qqButton = (ImageView) popupView.findViewById(R.id.share_qq);
		qzoneButton = (ImageView) popupView.findViewById(R.id.share_qzone);
		sinaButton = (ImageView) popupView.findViewById(R.id.share_sina);

		localButton = (ImageView) popupView.findViewById(R.id.share_local);
		editButton = (ImageView) popupView.findViewById(R.id.share_edit);
		deleteButton = (ImageView) popupView.findViewById(R.id.share_delete);
		copyButton = (ImageView) popupView.findViewById(R.id.share_copy);
		cancelLayout = (LinearLayout) popupView.findViewById(R.id.share_cancle);
		downloadButton = (ImageView) popupView.findViewById(R.id.share_download);
		titleText = (TextView) popupView.findViewById(R.id.share_title);

		wxText = (TextView) popupView.findViewById(R.id.share_wx_text);
		wxCircleText = (TextView) popupView.findViewById(R.id.share_wxcircle_text);
		qqText = (TextView) popupView.findViewById(R.id.share_qq_text);
		qzoneText = (TextView) popupView.findViewById(R.id.share_qzone_text);
		sinaText = (TextView) popupView.findViewById(R.id.share_sina_text);
		localText = (TextView) popupView.findViewById(R.id.share_local_text);
		editText = (TextView) popupView.findViewById(R.id.share_edit_text);
		deleteText = (TextView) popupView.findViewById(R.id.share_delete_text);
		copyText = (TextView) popupView.findViewById(R.id.share_copy_text);
		downloadText = (TextView) popupView.findViewById(R.id.share_download_text);

		controlLayout = (RelativeLayout) popupView.findViewById(R.id.share_control);
		controlLine = popupView.findViewById(R.id.share_control_line);
		upLayout = (LinearLayout) popupView.findViewById(R.id.share_up_view);
		// Hidden only at build time; resetViewState makes it visible again on every show2.
		upLayout.setVisibility(View.GONE);
		editLayout = (LinearLayout) popupView.findViewById(R.id.share_edit_layout);
		downloadLayout = (LinearLayout) popupView.findViewById(R.id.share_download_layout);
	}

	private void bindListeners() {
		wxButton.setOnClickListener(this);
		wxCircleButton.setOnClickListener(this);
		qqButton.setOnClickListener(this);
		qzoneButton.setOnClickListener(this);
		sinaButton.setOnClickListener(this);

		localButton.setOnClickListener(this);
		editButton.setOnClickListener(this);
		deleteButton.setOnClickListener(this);
		copyButton.setOnClickListener(this);
		cancelLayout.setOnClickListener(this);
		downloadButton.setOnClickListener(this);

		// Touches on the content view go to a TouchDismissListener that holds this popup.
		popupView.setOnTouchListener(new TouchDismissListener(this));
	}

	/**
	 * Every call replaces the static context. The popup is rebuilt whenever the context differs
	 * from the one its views were built with, so its views, ShareUtil and sendIntent follow the
	 * current caller. The context passed in
	 * must be an Activity, because login and post navigation cast it to one.
	 */
	public static SharePopup getInstance(Context context) {
		// The static field is set before construction, because setUpWindow builds ShareUtil and
		// sendIntent from SharePopup.context rather than from the constructor argument.
		SharePopup.context = context;
		if (instance == null || instance.popupView.getContext() != context) {
			instance = new SharePopup(context);
		}
		return instance;
	}

	private ShareActionListener listener;

	/**
	 * Because the popup is reused, show2 calls this first so greyed icons, disabled buttons and
	 * hidden rows left by an earlier source type do not carry over. Its end state is: default
	 * title and icons, all labels black37, all listed buttons enabled, control, divider, up and
	 * edit rows visible, and the download row hidden.
	 */
	private void resetViewState() {
		titleText.setText(R.string.share_title);

		wxButton.setImageResource(R.drawable.image_share_wx);
		wxCircleButton.setImageResource(R.drawable.image_share_wxcircle);
		qqButton.setImageResource(R.drawable.image_share_qq);
		qzoneButton.setImageResource(R.drawable.image_share_qzone);
		sinaButton.setImageResource(R.drawable.image_share_sina);

		editButton.setImageResource(R.drawable.image_share_edit);
		deleteButton.setImageResource(R.drawable.image_share_delete);
		copyButton.setImageResource(R.drawable.image_share_copy);
		downloadButton.setImageResource(R.drawable.image_share_down);

		wxText.setTextColor(context.getResources().getColor(R.color.black37));
		wxCircleText.setTextColor(context.getResources().getColor(R.color.black37));
		qqText.setTextColor(context.getResources().getColor(R.color.black37));
		qzoneText.setTextColor(context.getResources().getColor(R.color.black37));
		sinaText.setTextColor(context.getResources().getColor(R.color.black37));

		localText.setTextColor(context.getResources().getColor(R.color.black37));
		editText.setTextColor(context.getResources().getColor(R.color.black37));
		deleteText.setTextColor(context.getResources().getColor(R.color.black37));
		copyText.setTextColor(context.getResources().getColor(R.color.black37));
		downloadText.setTextColor(context.getResources().getColor(R.color.black37));

		wxButton.setEnabled(true);
		wxCircleButton.setEnabled(true);
		qqButton.setEnabled(true);
		qzoneButton.setEnabled(true);
		sinaButton.setEnabled(true);

		localButton.setEnabled(true);
		editButton.setEnabled(true);
		deleteButton.setEnabled(true);
		copyButton.setEnabled(true);
		downloadButton.setEnabled(true);

		controlLayout.setVisibility(View.VISIBLE);
		controlLine.setVisibility(View.VISIBLE);
		upLayout.setVisibility(View.VISIBLE);
		editLayout.setVisibility(View.VISIBLE);
		downloadLayout.setVisibility(View.GONE);
	}

	/**
	 * 微信分享带参数
	 * @param content 分享的内容
	 * @param title  标题
	 * @param drawable  图片
	 * @param shareTartgetUrl 分享的网页地址
	 */
	public void shareWithParams(String content, String title, int drawable,String shareTartgetUrl){
		// Fills ShareUtil's WeChat content. It takes effect only on the ShareUtil shares used by
		// source types 3 and 7.
		shareUtil.configureWeixin(content, title, drawable, shareTartgetUrl);
	}	
	

	/**
	 * Callbacks for the four control-row actions; onClick calls them only when a listener was
	 * passed to show2.
	 */
	public interface ShareActionListener {
		/**
		 * 下载
		 */
		public void onDownload();

		public void onCopy(); // Copy

		public void onDelete(); // Delete

		public void onEdit(); // Edit
	}

	/**
	 * Stores the listener and source type, resets all views, applies the per-type changes and
	 * shows the popup. For example, type 1 greys and disables the five platforms, local and copy
	 * but leaves edit and delete usable. Type 8 disables the same buttons plus edit, hides the
	 * edit row and shows the download row. A type not listed here only disables copy.
	 */
	public void show2(View view, int sourceType, ShareActionListener listener) {
		this.listener = listener;
		resetViewState();
		// Set after the reset and before any click can happen, so onClick always routes by the
		// type of the sheet on screen.
		this.sourceType = sourceType;

		// Type 0 keeps the five platform shares but disables local, edit, delete and copy.
		if (sourceType == 0) {
			localText.setTextColor(context.getResources().getColor(R.color.bgGray1));
			localButton.setEnabled(false);
			editButton.setEnabled(false);
			editButton.setImageResource(R.drawable.btn_edit_pressed);
			editText.setTextColor(context.getResources().getColor(R.color.bgGray1));

			deleteButton.setEnabled(false);
			deleteButton.setImageResource(R.drawable.btn_edit_pressed);
			deleteText.setTextColor(context.getResources().getColor(R.color.bgGray1));
			copyButton.setImageResource(R.drawable.btn_copylink_pressed);
			copyText.setTextColor(context.getResources().getColor(R.color.bgGray1));
			copyButton.setEnabled(false);

		} else if (sourceType == 1) {
			titleText.setText(R.string.share_title1);
			wxButton.setImageResource(R.drawable.btn_wechat_pressed);
			wxCircleButton.setImageResource(R.drawable.btn_moments_pressed);
			qqButton.setImageResource(R.drawable.btn_qq_pressed);
			qzoneButton.setImageResource(R.drawable.btn_qzone_pressed);
			sinaButton.setImageResource(R.drawable.btn_weibo_pressed);
			copyButton.setImageResource(R.drawable.btn_copylink_pressed);

			wxText.setTextColor(context.getResources().getColor(R.color.bgGray1));
			wxCircleText.setTextColor(context.getResources().getColor(R.color.bgGray1));
			qqText.setTextColor(context.getResources().getColor(R.color.bgGray1));
			qzoneText.setTextColor(context.getResources().getColor(R.color.bgGray1));
			sinaText.setTextColor(context.getResources().getColor(R.color.bgGray1));
			localText.setTextColor(context.getResources().getColor(R.color.bgGray1));
			copyText.setTextColor(context.getResources().getColor(R.color.bgGray1));

			wxButton.setEnabled(false);
			wxCircleButton.setEnabled(false);
			qqButton.setEnabled(false);
			qzoneButton.setEnabled(false);
			sinaButton.setEnabled(false);
			localButton.setEnabled(false);
			copyButton.setEnabled(false);

		} else if (sourceType == 2) {

			titleText.setText(R.string.share_title3);
			wxButton.setImageResource(R.drawable.btn_wechat_pressed);
			wxCircleButton.setImageResource(R.drawable.btn_moments_pressed);
			qqButton.setImageResource(R.drawable.btn_qq_pressed);
			qzoneButton.setImageResource(R.drawable.btn_qzone_pressed);
			sinaButton.setImageResource(R.drawable.btn_weibo_pressed);
			copyButton.setImageResource(R.drawable.btn_copylink_pressed);

			wxText.setTextColor(context.getResources().getColor(R.color.bgGray1));
			wxCircleText.setTextColor(context.getResources().getColor(R.color.bgGray1));
			qqText.setTextColor(context.getResources().getColor(R.color.bgGray1));
			qzoneText.setTextColor(context.getResources().getColor(R.color.bgGray1));
			sinaText.setTextColor(context.getResources().getColor(R.color.bgGray1));
			localText.setTextColor(context.getResources().getColor(R.color.bgGray1));
			copyText.setTextColor(context.getResources().getColor(R.color.bgGray1));
			localText.setTextColor(context.getResources().getColor(R.color.bgGray1));

			localButton.setEnabled(false);
			editButton.setEnabled(false);
			editButton.setImageResource(R.drawable.btn_edit_pressed);
			editText.setTextColor(context.getResources().getColor(R.color.bgGray1));

			copyButton.setImageResource(R.drawable.btn_copylink_pressed);
			copyText.setTextColor(context.getResources().getColor(R.color.bgGray1));
			copyButton.setEnabled(false);

			deleteButton.setEnabled(false);
			deleteButton.setImageResource(R.drawable.btn_edit_pressed);
			deleteText.setTextColor(context.getResources().getColor(R.color.bgGray1));

		} else if (sourceType == 3) {
			// Type 3 hides the control row and its divider, so only the platform row and the
			// greyed local slot remain.
			upLayout.setVisibility(View.VISIBLE);
			titleText.setText(R.string.share_title2);
			controlLayout.setVisibility(View.GONE);
			controlLine.setVisibility(View.GONE);
			
			localText.setTextColor(context.getResources().getColor(R.color.bgGray1));
			localButton.setEnabled(false);

		} else if (sourceType == 4) {
			titleText.setText(R.string.share_title6);
			wxButton.setImageResource(R.drawable.btn_wechat_pressed);
			wxCircleButton.setImageResource(R.drawable.btn_moments_pressed);
			qqButton.setImageResource(R.drawable.btn_qq_pressed);
			qzoneButton.setImageResource(R.drawable.btn_qzone_pressed);
			sinaButton.setImageResource(R.drawable.btn_weibo_pressed);

			wxText.setTextColor(context.getResources().getColor(R.color.bgGray1));
			wxCircleText.setTextColor(context.getResources().getColor(R.color.bgGray1));
			qqText.setTextColor(context.getResources().getColor(R.color.bgGray1));
			qzoneText.setTextColor(context.getResources().getColor(R.color.bgGray1));
			sinaText.setTextColor(context.getResources().getColor(R.color.bgGray1));
			localText.setTextColor(context.getResources().getColor(R.color.bgGray1));

			copyButton.setImageResource(R.drawable.btn_copylink_pressed);
			copyText.setTextColor(context.getResources().getColor(R.color.bgGray1));
			copyButton.setEnabled(false);

			editButton.setEnabled(false);
			editButton.setImageResource(R.drawable.btn_edit_pressed);
			editText.setTextColor(context.getResources().getColor(R.color.bgGray1));

			wxButton.setEnabled(false);
			wxCircleButton.setEnabled(false);
			qqButton.setEnabled(false);
			qzoneButton.setEnabled(false);
			sinaButton.setEnabled(false);
			localButton.setEnabled(false);

		} else if (sourceType == 5) {
			// Type 5 is a record share: the control row is hidden and the local slot is relabelled
			// and re-iconed as copy link. The second setText overrides the first.
			titleText.setText(R.string.share_title4);
			controlLayout.setVisibility(View.GONE);
			controlLine.setVisibility(View.GONE);
			localText.setText(R.string.share_local);
			localButton.setImageResource(R.drawable.image_share_copy);// 重新修改图片和文字

			localText.setText(R.string.share_copy);// 复制分享链接

		} else if (sourceType == 6) {

			copyButton.setImageResource(R.drawable.btn_copylink_pressed);
			copyText.setTextColor(context.getResources().getColor(R.color.bgGray1));
			copyButton.setEnabled(false);
		} else if(sourceType == 7){
			// Type 7 matches type 5's layout, but onClick sends its local tap to the clipboard
			// rather than to the server.
			titleText.setText(R.string.share_title5);
			controlLayout.setVisibility(View.GONE);
			controlLine.setVisibility(View.GONE);
			localButton.setImageResource(R.drawable.image_share_copy);
			localText.setText(R.string.share_copy);
		}else if (sourceType == 8) {
			// Restores the local label, because types 5 and 7 change it and resetViewState does
			// not.
			localText.setText(R.string.share_local);
			titleText.setText(R.string.share_title6);
			wxButton.setImageResource(R.drawable.btn_wechat_pressed);
			wxCircleButton.setImageResource(R.drawable.btn_moments_pressed);
			qqButton.setImageResource(R.drawable.btn_qq_pressed);
			qzoneButton.setImageResource(R.drawable.btn_qzone_pressed);
			sinaButton.setImageResource(R.drawable.btn_weibo_pressed);

			wxText.setTextColor(context.getResources().getColor(R.color.bgGray1));
			wxCircleText.setTextColor(context.getResources().getColor(R.color.bgGray1));
			qqText.setTextColor(context.getResources().getColor(R.color.bgGray1));
			qzoneText.setTextColor(context.getResources().getColor(R.color.bgGray1));
			sinaText.setTextColor(context.getResources().getColor(R.color.bgGray1));
			localText.setTextColor(context.getResources().getColor(R.color.bgGray1));

			copyButton.setImageResource(R.drawable.btn_copylink_pressed);
			copyText.setTextColor(context.getResources().getColor(R.color.bgGray1));
			copyButton.setEnabled(false);

			editButton.setEnabled(false);
			editButton.setImageResource(R.drawable.btn_edit_pressed);
			editText.setTextColor(context.getResources().getColor(R.color.bgGray1));

			editLayout.setVisibility(View.GONE);
			downloadLayout.setVisibility(View.VISIBLE);

			wxButton.setEnabled(false);
			wxCircleButton.setEnabled(false);
			qqButton.setEnabled(false);
			qzoneButton.setEnabled(false);
			sinaButton.setEnabled(false);
			localButton.setEnabled(false);
			copyButton.setEnabled(false);

		} else {
			copyButton.setImageResource(R.drawable.btn_copylink_pressed);
			copyText.setTextColor(context.getResources().getColor(R.color.bgGray1));
			copyButton.setEnabled(false);
		}
		// Shown at the bottom centre of the window that holds the given view, with no offset.
		showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		
	}

	private String shareLink;
	/**
	 * Configures ShareUtil's Moments content and keeps shareLink for the type 7 copy-link action.
	 */
	public void setShareContent(String sharetContent, String imageLink, int drawableId,String shareLink){
		shareUtil.configureWeixinCircle(sharetContent, imageLink, drawableId, shareLink);
		this.shareLink=shareLink;
	}
	
	
	/**
	 * Replaced whole by setShareItems together with tag.
	 */
	ArrayList<HashMap<String, Object>> shareItems=new ArrayList<HashMap<String,Object>>();
	String tag;
	/** 0: the mix is shared as the app's; otherwise as the user's own (MixAudioShareTask). Nothing sets it. */
	int state;
	/**
	 * 设置分享子项
	 * @param shareItems
	 * @param tag
	 */
	public void setShareItems(ArrayList<HashMap<String, Object>> shareItems, String tag) {
		this.shareItems=shareItems;
		this.tag=tag;
	}
	
	/**
	 * Server-side id of the shared item; type 5 uses it both for sendContent and for the sleep
	 * record lookup in openSendPost.
	 */
	private String dataId;
	/**
	 * 设置ID
	 * @param dataId
	 */
	public void setDataId(String dataId) {
		this.dataId = dataId;
	}
	
	/**
	 * 分享声音
	 * @param customid 混搭声音ID
	 */
	public void attachMixSound(String content,String mLabel,int customid){
		try {
			Log.v("setShareDataToForum", "customID::"+customid);
			DBHelper dbHelper=new DBHelper(context);
			// 获取自定义音频
			String name = null;
			String icon = null;
			String urlIcon = null;
			Cursor musicCursor = dbHelper.queryByColumnValue("mix_custom", null,
					"id", customid);
			// When no row matches, name, icon and urlIcon stay null, but a MyMixSound with only
			// the id and type 0 is still attached.
			if (musicCursor.getCount() > 0) {
				musicCursor.moveToFirst();
				name = musicCursor
						.getString(musicCursor
								.getColumnIndexOrThrow("name"));

				icon = musicCursor
						.getString(musicCursor
								.getColumnIndexOrThrow("icon"));
				// An empty value or the literal text "null" both count as no stored icon, so the
				// icon is taken from the mix's audio entries instead; in that branch urlIcon stays
				// null.
				if (icon == null || icon.equals("")
						|| icon.equals("null")) {
					icon = dbHelper.getMixIconByAudio(
							"mix_audio_custom",
							String.valueOf(customid));
				} else {
					// A stored icon is only a file name. It is resolved under the external storage
					// directory, for example "a.png" becomes
					// <storage>/beltaren/guolongsleep/user/mixpic/a.png.
					icon = Environment
							.getExternalStorageDirectory()
							.getPath()
							+ "/beltaren/guolongsleep/user/mixpic/"
							+ icon;
					// 获取子自定义音频对应的原生态音频
					Cursor yuanshengCursor = dbHelper
							.queryByTypeAndMixId("mix_audio_sync", 0,
									customid);
					if (yuanshengCursor.getCount() > 0) {
						yuanshengCursor.moveToFirst();
						urlIcon = yuanshengCursor
								.getString(yuanshengCursor
										.getColumnIndexOrThrow("icon_url"));
					}
					yuanshengCursor.close();
				}
			}
			musicCursor.close();
			// Both the cursor and the helper are closed before the intent is filled, so the sound
			// object keeps only the copied strings.
			dbHelper.close();
			MyMixSound sound=new MyMixSound();
			sound.setIcon(icon);
			sound.setId(customid);
			sound.setName(name);
			// Type 0 is fixed here for every sound attached through this method.
			sound.setType(0);
			sound.setUrlIcon(urlIcon);
			sendIntent.putExtra("abc", sound);
			Log.v("setShareDataToForum", "mixSound::"+sound.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	// 是否登陆
	private void shareAfterLogin(int type) {
		if (AppPreferences.isLoggedIn(context)) {
			try {
				ProgressDialogHelper.showProgress(context, R.string.sharing);
				// The task gets this popup so it can read the popup's fields; an exception while
				// starting it is only printed.
				TaskExecutor.execute(new MixAudioShareTask(this, type));

			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			Intent intent = new Intent(context, LoginActivity.class);
			context.startActivity(intent);
			((Activity) context).overridePendingTransition(R.anim.in_righttoleft,
					R.anim.out_righttoleft);
		}
	}
	
	/**
	 * Fills ShareUtil's Weibo content in the same way that shareWithParams fills WeChat.
	 */
	public void shareMedia(String shareTitle, String shareContext, int drawableId, String shareContextLink){
		shareUtil.configureSina(shareTitle, shareContext, drawableId, shareContextLink);
	}
	
	/**
	 * Forwards the hosting activity's result so ShareUtil can finish a platform share that
	 * returned through an activity result.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data){
		shareUtil.handleActivityResult(requestCode, resultCode, data);
	}
	/**
	 * Assigned in setUpWindow, not here. Field initializers run before the constructor body, so
	 * the two handlers below already exist when setUpWindow runs.
	 */
	private Intent sendIntent;
	Handler uiHandler=new ShareHandler(this);
	/**
	 * Passed to WebServiceUtil.sendContent for type 5 shares; the server reply is delivered to it.
	 */
	private Handler mainHandler = new ShareResultHandler(this);
	
}
