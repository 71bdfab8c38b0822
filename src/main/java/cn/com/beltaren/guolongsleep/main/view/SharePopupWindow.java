/*
 * Shows a bottom share sheet for a mix and drives the share flow. A tap on a platform or copy icon
 * shows a progress dialog and hands FetchShareLinkRunnable to TaskExecutor. The fetch writes
 * shareLink and reports to shareHandler for platforms or to linkHandler for copy, which then share
 * through shareUtil or copy the link to the clipboard. For example, a QQ tap runs share(3,
 * shareHandler); a reply with err_code 0 becomes what=0, obj=3, and ShareRunnable calls
 * shareTo(QQ). The fetch reads the title, mix id, author and audio list stored by setShareData.
 */
package cn.com.beltaren.guolongsleep.main.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.umeng.socialize.bean.SHARE_MEDIA;

import cn.com.beltaren.guolongsleep.R;
import cn.com.beltaren.guolongsleep.util.dialog.ProgressDialogHelper;
import cn.com.beltaren.guolongsleep.util.task.TaskExecutor;
import cn.com.beltaren.guolongsleep.util.share.ShareUtil;

import java.util.ArrayList;
import java.util.HashMap;

public class SharePopupWindow extends PopupWindow implements OnClickListener {
	/**
	 * Built in initWindow from appContext. The fetch uses it to configure content and
	 * ShareRunnable uses it to share.
	 */
	ShareUtil shareUtil;
	View contentView;
	private TextView titleView;
	private ImageView wxView, wxCircleView, qqView, qzoneView, sinaView,
			copyView;
	/**
	 * These are static, so each new instance rebinds them to its own content view.
	 */
	private static ImageView downloadView;
	private static LinearLayout cancelLayout, containerLayout;
	private OnDownloadClickListener downloadListener;

	// 平台类型
	private static final int TYPE_WEIXIN = 1;
	private static final int TYPE_WEIXIN_CIRCLE = 2;
	private static final int TYPE_QQ = 3;
	private static final int TYPE_QZONE = 4;
	private static final int TYPE_SINA = 5;
	private static final int TYPE_COPY = 6;

	private static final int MSG_ERROR = 11;
	private static SharePopupWindow instance = null;
	String shareTitle, authorName;
	String mixAudioId;
	ArrayList<HashMap<String, Object>> audioList = new ArrayList<HashMap<String, Object>>();
	String shareLink;
	/**
	 * Shared by every class here for toasts, dialogs, the clipboard and DAO access.
	 */
	static Context appContext;

	private SharePopupWindow(Context context) {
		super(context);
		if (contentView == null)
			contentView = LayoutInflater.from(context).inflate(
					R.layout.popup_down, null);

		this.setContentView(contentView);
		initWindow();
		bindViews();
		initTouchListener();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.share_wx:
			// Platform icons go to shareHandler and copy goes to linkHandler. The type numbers 1
			// to 6 are what ShareRunnable and the fetch test.
			share(TYPE_WEIXIN, shareHandler);
			break;
		case R.id.share_wxcircle:
			share(TYPE_WEIXIN_CIRCLE, shareHandler);
			break;
		case R.id.share_qq:
			share(TYPE_QQ, shareHandler);
			break;
		case R.id.share_qzone:
			share(TYPE_QZONE, shareHandler);
			break;
		case R.id.share_sina:
			share(TYPE_SINA, shareHandler);
			break;
		case R.id.share_download:
			if (downloadListener != null)
				downloadListener.onDownloadClick();
			break;
		case R.id.share_cancle:
			this.dismiss();
			break;
		case R.id.share_copy:
			share(TYPE_COPY, linkHandler);
			break;
		default:
			break;
		}
	}

	private void initWindow() {
		shareUtil = new ShareUtil(appContext);
		shareUtil.setPlatforms(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE,
				SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.SINA);
		this.setWidth(LayoutParams.MATCH_PARENT);
		this.setHeight(LayoutParams.WRAP_CONTENT);
		this.setFocusable(true);
		// A focusable window takes touches and back presses; 0xb0000000 is black with alpha 0xb0.
		this.setBackgroundDrawable(new ColorDrawable(0xb0000000));
	}

	private void bindViews() {
		titleView = (TextView) contentView.findViewById(R.id.share_title);
		wxView = (ImageView) contentView.findViewById(R.id.share_wx);
		wxCircleView = (ImageView) contentView.findViewById(R.id.share_wxcircle);
		qqView = (ImageView) contentView.findViewById(R.id.share_qq);
		qzoneView = (ImageView) contentView.findViewById(R.id.share_qzone);
		sinaView = (ImageView) contentView.findViewById(R.id.share_sina);
		copyView = (ImageView) contentView.findViewById(R.id.share_copy);
		downloadView = (ImageView) contentView.findViewById(R.id.share_download);
		cancelLayout = (LinearLayout) contentView.findViewById(R.id.share_cancle);
		wxView.setOnClickListener(this);
		wxCircleView.setOnClickListener(this);
		qqView.setOnClickListener(this);
		qzoneView.setOnClickListener(this);
		sinaView.setOnClickListener(this);
		downloadView.setOnClickListener(this);
		cancelLayout.setOnClickListener(this);
		copyView.setOnClickListener(this);
	}

	private void initTouchListener() {
		contentView.setOnTouchListener(new SharePopupTouchListener(this));
	}

	private void resetViews() {
		// Each show starts with an empty link, and a successful fetch sets it again.
		shareLink = "";
		titleView.setText(R.string.share_title7);
		wxView.setImageResource(R.drawable.image_share_wx);
		wxCircleView.setImageResource(R.drawable.image_share_wxcircle);
		qqView.setImageResource(R.drawable.image_share_qq);
		qzoneView.setImageResource(R.drawable.image_share_qzone);
		sinaView.setImageResource(R.drawable.image_share_sina);
		downloadView.setImageResource(R.drawable.image_share_down);
		copyView.setImageResource(R.drawable.image_share_copy);
	}

	/**
	 * Later calls with the same context reuse the instance; a new context gets a new instance, with
	 * its share helper, built with it.
	 */
	public static SharePopupWindow getInstance(Context context) {
		// appContext is set before construction because initWindow builds ShareUtil from it.
		// Contexts are compared by reference.
		if (instance == null || appContext != context) {
			appContext = context;
			instance = new SharePopupWindow(context);
		}
		return instance;
	}

	public void setShareData(ArrayList<HashMap<String, Object>> audioList,
			String shareTitle, String mixAudioId, String authorName) {
		this.audioList = audioList;
		this.shareTitle = shareTitle;
		this.authorName = authorName;
		this.mixAudioId = mixAudioId;
	}

	public void show(View v, OnDownloadClickListener listener) {
		this.downloadListener = listener;
		resetViews();
		// Anchored at the bottom centre of v's window with zero offsets.
		this.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Passes the host's activity result on to shareUtil.
		shareUtil.handleActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Both use the no-argument Handler constructor, so they bind to the looper of the thread that
	 * builds the popup and handle fetch results there.
	 */
	private Handler shareHandler = new ShareHandler(this);
	private Handler linkHandler = new LinkHandler(this);

	/**
	 * 启动分享线程
	 */
	private void share(final int shareType, final Handler handler) {
		try {
			// Whichever handler receives the result dismisses this dialog.
			ProgressDialogHelper.showProgress(appContext, R.string.sharing);
			TaskExecutor.execute(new FetchShareLinkRunnable(this,shareType,handler));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Lets the caller act on the download icon. It is set on each show, and a null listener makes
	 * the tap do nothing.
	 */
	public interface OnDownloadClickListener {
		public void onDownloadClick();
	}
}
