/*
 * Shows one comment of a forum thread with its sub-replies, and lets the user like it, reply to it
 * or to one of its replies, insert emoticons, and delete or report it. onCreate builds handler2
 * before initVariables, so the add-reply, like, unlike and fetch-review tasks can post their
 * results to it. initVariables gets the comment from intent extras, or fetches it when the screen
 * is opened from a like message, and then sets up the title bar, the views and the data in that
 * order. The replyTo methods set replyToId and replyToName, and sendComment reads them. finish
 * returns the updated comment to the caller with a preview of its first two replies.
 */
package cn.com.beltaren.guolongsleep.community;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.ScaleAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.beltaren.guolongsleep.R;
import cn.com.beltaren.guolongsleep.community.adapter.SubReviewAdapter;
import cn.com.beltaren.guolongsleep.community.dialog.ReportPopup;
import cn.com.beltaren.guolongsleep.community.entity.BbsThread;
import cn.com.beltaren.guolongsleep.community.entity.Review;
import cn.com.beltaren.guolongsleep.community.entity.Subreview;
import cn.com.beltaren.guolongsleep.community.task.AddSubReviewTask;
import cn.com.beltaren.guolongsleep.community.task.GetThreadReviewTask;
import cn.com.beltaren.guolongsleep.community.task.LikeReviewTask;
import cn.com.beltaren.guolongsleep.community.task.UnlikeReviewTask;
import cn.com.beltaren.guolongsleep.login.LoginActivity;
import cn.com.beltaren.guolongsleep.message.entity.LikeMessage;
import cn.com.beltaren.guolongsleep.util.TitleBarHelper;
import cn.com.beltaren.guolongsleep.util.common.DisplayUtils;
import cn.com.beltaren.guolongsleep.util.data.AppPreferences;
import cn.com.beltaren.guolongsleep.util.data.DataCheckUtil;
import cn.com.beltaren.guolongsleep.util.data.DataUtils;
import cn.com.beltaren.guolongsleep.util.data.DateUtil;
import cn.com.beltaren.guolongsleep.util.dialog.MyDialog;
import cn.com.beltaren.guolongsleep.util.myactivity.JsonBaseActivity;
import cn.com.beltaren.guolongsleep.util.myactivity.KeyboardAdjuster;
import cn.com.beltaren.guolongsleep.util.net.AsyncTaskBase;
import cn.com.beltaren.guolongsleep.util.omeview.ResizeLayout;
import cn.com.beltaren.guolongsleep.util.omeview.viewflow.CircleFlowIndicator;
import cn.com.beltaren.guolongsleep.util.omeview.viewflow.ViewFlow;
import cn.com.beltaren.guolongsleep.util.omeview.xlist.BaseListAdapter;
import cn.com.beltaren.guolongsleep.util.omeview.xlist.BaseListView;
import cn.com.beltaren.guolongsleep.util.toast.ToastUtil;

import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.omesoft.util.emojicon.EmojiconEditText;
import com.omesoft.util.emojicon.EmojiconTextView;
import com.omesoft.util.emojicon.emotionicon.EmotionAdapter;

import java.util.ArrayList;
import java.util.List;

public class CommentsReplyActivity extends JsonBaseActivity<Subreview> {
	private BbsThread forumPost;
	Review comment;
	List<Subreview> subComments;
	private ImageView avatarView;
	private EmojiconTextView usernameView;
	TextView praiseView;
	private TextView timeView;
	private EmojiconTextView contentView;
	private LinearLayout headerLayout;

	EmojiconEditText commentInput;
	LinearLayout commentInputLayout;
	private TextView sendButton;

	private ResizeLayout resizeLayout;

	/**
	 * Receives results from every background task started here; it is created in initHandler
	 * before any task exists.
	 */
	Handler handler2;

	/**
	 * Target member and name of the next reply, set by replyToMainComment or replyToSubComment and
	 * read by sendComment.
	 */
	private int replyToId;
	private String replyToName;
	private int memberId;
	Subreview replyCandidate, newReply;
	Button deleteOrReportButton;

	private EmotionAdapter emotionAdapter;
	private RelativeLayout expressionPanel;
	private ViewFlow expressionViewFlow;
	private CircleFlowIndicator expressionIndicator;
	private ImageButton expressionToggleButton;
	private InputMethodManager inputMethodManager;

	// For retrieving theme attributes
	private TypedValue themeValue;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_comments_reply);
		this.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		KeyboardAdjuster.attach(this);
		initHandler();
		initVariables();

	}

	/**
	 * Walks the view tree recursively and gives every view except an EditText a
	 * TouchDismissListener, so touching outside the input field reaches that listener while the
	 * field keeps its own touch handling.
	 */
	public void setupUI(View view) {

		if (!(view instanceof EditText)) {

			view.setOnTouchListener(new TouchDismissListener(this));
		}

		// If a layout container, iterate over children and seed recursion.
		if (view instanceof ViewGroup) {

			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {

				View innerView = ((ViewGroup) view).getChildAt(i);

				setupUI(innerView);
			}
		}
	}

	final void sendComment(){
		String comment = commentInput.getText().toString();
		String comment_trim = commentInput.getText().toString();
		// Rejects text shorter than five characters; for example "abcd" has length 4, shows a
		// toast and sends nothing.
		if (comment_trim.length()<5) {
			ToastUtil.show(context, R.string.comment_reply_no5);
			return;
		}else {
			// The new reply is built locally from the stored login data and the current reply
			// target; AddSubReviewTask sends it and reports to handler2.
			newReply = new Subreview();
			newReply.setMemberId(AppPreferences.getMemberId(context));
			newReply.setName(AppPreferences.getUserName(context));
			newReply.setTargetMemberId(replyToId);
			newReply.setContent(comment);
			newReply.setDate(DateUtil.getCurrentDate());
			newReply.setTargetName(replyToName);
			AddSubReviewTask addSubreview = new AddSubReviewTask(context,
					this.comment, newReply, handler2);
			addSubreview.executeOnExecutor(AsyncTaskBase.ACTION_EXECUTOR, new Void[0]);
			// The input is cleared as soon as the task is queued, without waiting for its result.
			commentInput.setText("");
		}
	}

	final void hideKeyboard() {
		// Hiding the whole input row, not just the soft keyboard, removes the input bar from the
		// screen.
		commentInputLayout.setVisibility(View.GONE);
		commentInput.clearFocus();
		inputMethodManager.hideSoftInputFromWindow(commentInput.getWindowToken(), 0);
	}

	private void initCommentList() {
		ReplyPageLoader loader = new ReplyPageLoader(this);
		// The adapter gets the member id from the intent and the comment author's id, so it can
		// tell these users' rows apart.
		adapter = new SubReviewAdapter(this, memberId, comment.getMemberId(),
				true);
		listView.bindWithAdapter(loader, adapter);
		listView.setItemListener(new ReplyItemClickListener(this));
		listView.setToastIfEmpty(false);
		// All replies come from one refresh, so loading more by pulling up is turned off;
		// onRefresh starts that first load.
		listView.setPullLoadEnable(false);
		listView.onRefresh();
	}
	final void showKeyboard() {
		commentInputLayout.setVisibility(View.VISIBLE);
		commentInput.requestFocus();
		inputMethodManager.showSoftInput(commentInput, android.view.inputmethod.InputMethodManager.SHOW_IMPLICIT);
	}
	final void showKeyboardDelayed() {
		Handler handler = new Handler();
		// Runs ReplyStateRunnable one second later on the looper of the calling thread.
		handler.postDelayed(new ReplyStateRunnable(this), 1000);
	}

	private void showActionDialog() {
		MyDialog.Builder normalDialog = new MyDialog.Builder(
				context);
		// The same dialog serves delete and report; only the message changes with canDelete, and
		// the positive button goes to ReplyDialogClickListener.
		if (canDelete) {
			normalDialog.setMessage(R.string.delete_comments);
		} else {
			normalDialog.setMessage(R.string.preport_comments);
		}
		normalDialog.setNegativeButton(R.string.user_register_dialog_btn_cancel,
				new DismissDialogListener(this));
		normalDialog.setPositiveButton(R.string.user_register_dialog_btn_sure,
				new ReplyDialogClickListener(this));
		Dialog dialog = normalDialog.create();
		dialog.show();
	}
	boolean canDelete = false;
	@Override
	public void finish() {
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		BaseListAdapter<Subreview> adapter2 = adapter;
		// Result code 2 skips this update and returns the comment as it is. Otherwise the comment
		// keeps at most two replies as a preview, with the full count; for example 5 loaded
		// replies give a preview of items 0 and 1 and a review count of 5.
		if (adapter2!=null && resultCode != 2) {
			List<Subreview> list = adapter2.getItems();
			if (list.size() > 2) {
				List<Subreview> list2 = new ArrayList<Subreview>();
				list2.add(list.get(0));
				list2.add(list.get(1));
				comment.setSubreviews(list2);
			} else {
				comment.setSubreviews(list);
			}
			comment.setReviewCount(list.size());
		}
		bundle.putSerializable("comment", comment);
		intent.putExtras(bundle);
		setResult(resultCode, intent);
		super.finish();

	}
	/**
	 * Read from the "flag" extra.
	 */
	int flag = 0;
	boolean autoShowKeyboard = true;
	/**
	 * The first reply attempt by a user who is not logged in is ignored; later attempts open
	 * LoginActivity.
	 */
	boolean firstReplyPrompt = true;
	boolean allowReply = true;

	@Override
	public void onBackPressed() {
		// While the emoticon panel is open, Back only closes the panel and stays on the screen.
		if (expressionPanel.getVisibility() == View.VISIBLE) {
			expressionPanel.setVisibility(View.GONE);
			return;
		}

		super.onBackPressed();
	}

	/**
	 * Sent back to the caller by finish; it starts at 0.
	 */
	int resultCode = 0;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

			case R.id.add_expression:
				// Opening the panel first hides the keyboard and posts DelayedMessageRunnable2 100
				// ms later; closing it posts SendEmptyMessageRunnable 100 ms later.
				if (expressionPanel.getVisibility() == View.GONE) {
					hideKeyboard();
					handler2.postDelayed(new DelayedMessageRunnable2(this),100);
				} else {
					toggleExpressionPanel(false);
					handler2.postDelayed(new SendEmptyMessageRunnable(this),100);
				}
				break;
			case R.id.praise: {
				if (checkLogin()) {
					ScaleAnimation scaleAnimation = createBounceAnimation(praiseView);
					praiseView.startAnimation(scaleAnimation);

					// Whether this is a like or an unlike depends on the comment's current like
					// state; either task reports to handler2.
					if (comment.isLike()) {
						UnlikeReviewTask unLiketask = new UnlikeReviewTask(context,
								comment.getThreadId(), comment.getId(), this.handler2);
						unLiketask.executeOnExecutor(AsyncTaskBase.ACTION_EXECUTOR, new Void[0]);
					} else {
						LikeReviewTask like = new LikeReviewTask(context,
								comment.getThreadId(), comment.getId(), this.handler2);
						like.executeOnExecutor(AsyncTaskBase.ACTION_EXECUTOR, new Void[0]);
					}
				}

			}
			break;
			case R.id.title_btn_right2:
				if (checkLogin()) {
					// Only the "admin" role gets the report popup in reply mode, anchored at the
					// bottom centre; a null or any other role gets the confirm dialog.
					if (role != null) {
						if (role.equals("admin")) {
							ReportPopup popup = ReportPopup.createForReplyMode(
									context, forumPost, comment, handler2, 1);
							popup.showAtLocation(((Activity) context)
									.getWindow().getDecorView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
						}else {
							showActionDialog();
						}
					} else {
						showActionDialog();
					}
				}
				break;



		}
	}


	/**
	 * Starts empty but may become null when the "role" extra is missing, which is why its users
	 * check for null.
	 */
	private String role = "";

	private final int buildDate = 20160107;

	private int fromType = 0;

	@Override
	protected void initVariables() {
		super.initVariables();
		themeValue = new TypedValue();
		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		Intent intent = getIntent();
		fromType = intent.getIntExtra("from", 0);
		// A value of 1 means the screen was opened from a like message: the comment is fetched by
		// thread and review id, deletion is allowed, and initData is not called here.
		if (fromType == 1) {
			canDelete = true;
			LikeMessage message = (LikeMessage) getIntent().getSerializableExtra("mMessageForLike");
			GetThreadReviewTask task = new GetThreadReviewTask(context,message.getThreadId(),message.getReviewId(), this.handler2);
			task.executeOnExecutor(AsyncTaskBase.LOAD_EXECUTOR, new Void[0]);
			initStatusBar();
			initViews();
		}else {
			memberId = getIntent().getIntExtra("forumPost_memberId", -1);
			flag = getIntent().getIntExtra("flag", 0);
			// The intent is read in this branch only; subComments falls back to an empty list when
			// the comment carries none.
			System.out.println("flag" + flag);
			role = getIntent().getStringExtra("role");

			forumPost = (BbsThread) getIntent().getSerializableExtra("dto");
			comment = (Review) getIntent().getSerializableExtra("comment");
			subComments = comment.getSubreviews();
			if (subComments == null) {
				subComments = new ArrayList<Subreview>();
			}

			// Authors may delete their own comment; this must be set before initStatusBar, which
			// labels the title button from it.
			if (comment.getMemberId() == AppPreferences.getMemberId(context)) {
				canDelete = true;
			}
			initStatusBar();
			initViews();
			initData();
		}
	}

	@Override
	protected void initHandler() {
		handler2 = new ReplyHandler(this);
	}

	@Override
	protected void initStatusBar() {
		super.initStatusBar();
		TitleBarHelper.setTitle(activity, R.string.your_comments2);
		if (canDelete) {
			// The right title button reads delete or report; the admin role forces delete. It
			// starts hidden, so something else has to make it visible.
			deleteOrReportButton = TitleBarHelper.addRightTextButton(activity,
					R.string.to_delete);
		} else {
			deleteOrReportButton = TitleBarHelper.addRightTextButton(activity,
					R.string.to_report);

		}
		if (role != null) {
			if (role.equals("admin")) {
				deleteOrReportButton.setText(R.string.to_delete);
			}
		}

		deleteOrReportButton.setOnClickListener(this);
		deleteOrReportButton.setVisibility(View.GONE);

		TitleBarHelper.initTitleBar(activity);
	}

	@Override
	protected void initViews() {
		// listView must be set before super.initViews, and initHeaderView adds the header to it
		// below.
		listView = (BaseListView) findViewById(R.id.list_reply_view);
		super.initViews();
		commentInput = (EmojiconEditText)
				findViewById(R.id.forum_thread_detail_et_comment);
		commentInputLayout = (LinearLayout)
				findViewById(R.id.forum_thread_detail_ll_comment_layout);

		sendButton = (TextView)
				findViewById(R.id.forum_thread_detail_btn_sendComment);
		resizeLayout = (ResizeLayout) findViewById(R.id.comment_reply_rl_parent);
		// Installs the touch listeners over the whole layout before the header is inflated, so the
		// header views do not get them.
		setupUI(resizeLayout);
		initHeaderView();

		expressionToggleButton = (ImageButton) findViewById(R.id.add_expression);
		expressionToggleButton.setOnClickListener(this);

		expressionPanel = (RelativeLayout) findViewById(R.id.expression_re);
		expressionPanel.setVisibility(View.GONE);

		//表情部分
		expressionViewFlow = (ViewFlow) findViewById(R.id.expression_viewflow);
		expressionIndicator = (CircleFlowIndicator) findViewById(R.id.expression_circleflowindicator);
		// Binds the emoticon pages to commentInput, with columns sized to the display; the side
		// buffer covers every page.
		emotionAdapter = new EmotionAdapter(context, DisplayUtils.getGridColumns(this), 3, commentInput);
		expressionViewFlow.setAdapter(emotionAdapter);
		expressionViewFlow.setmSideBuffer(emotionAdapter.getCount());
		expressionViewFlow.setFlowIndicator(expressionIndicator);
	}

	@Override
	protected void initData() {

		praiseView.setSelected(comment.isLike());

		resizeLayout.setOnResizeListener(new KeyboardResizeListener(this));
		// Only the original poster gets the owner badge, scaled to the text height by
		// getScaledDrawable.
		if (!comment.isOriginalPoster()){
			//不显示楼主标识
			usernameView.setCompoundDrawables(null, null, null, null);
		}else{
			usernameView.setCompoundDrawables(null, null,
					getScaledDrawable(context, R.drawable.is_owner), null);
		}
			usernameView.setText(comment.getUserName());

		// A name that needs masking is shown in full only to its owner; other users see the masked
		// form.
		if(DataCheckUtil.needsMask(comment.getUserName())) {
			if(comment.getMemberId() != AppPreferences.getMemberId(context)) {
				usernameView.setText(DataUtils.maskName(comment.getUserName()));
			} else{
				usernameView.setText(comment.getUserName());	}
		}else{
				usernameView.setText(comment.getUserName());
		}

		praiseView.setText("" + comment.getLikeCount());

		timeView.setText(comment.getCreatedDate());
		
		contentView.setText(comment.getContent());
		 // The avatar loads only when a URL is set; otherwise the view keeps its layout image.
		 if(comment.getUserAvatar() != null) {
			 if (comment.getUserAvatar()!=""){
				 imageLoader.displayImage(comment.getUserAvatar(), new ImageViewAware(
						 avatarView, false), displayOptions);
			 }
		}
		// Must run after the header is filled, since it binds the adapter and triggers the first
		// load.
		initCommentList();
		sendButton.setOnClickListener(new SendCommentClickListener(this));

		headerLayout.setOnClickListener(new ActivityActionClickListener(this));
	}


	/**
	 * Inflates the comment header and adds it to the list as a non-selectable header.
	 */
	protected void initHeaderView() {
		View headerView = (View) this.getLayoutInflater().inflate(
				R.layout.subreview_header, null);

		headerLayout = (LinearLayout) headerView
				.findViewById(R.id.subcomment_linearlayout_head_id);
		avatarView = (ImageView) headerView
				.findViewById(R.id.comment_list_item_iv_avatar);
		usernameView = (EmojiconTextView) headerView
				.findViewById(R.id.comment_list_item_tv_username);
		praiseView = (TextView) headerView.findViewById(R.id.praise);
		praiseView.setOnClickListener(this);
		timeView = (TextView) headerView
				.findViewById(R.id.comment_list_item_tv_time);
		contentView = (EmojiconTextView) headerView
				.findViewById(R.id.comment_list_item_tv_content);
		listView.addHeaderView(headerView, null, false);
	}
	public void replyToMainComment() {
		// A stored member id above zero counts as logged in. Users cannot reply to their own
		// comment, so the call does nothing for the author.
		if (AppPreferences.getMemberId(context) > 0)// 已登录
		{

			if (comment.getMemberId() != AppPreferences
					.getMemberId(context)) {
				showKeyboardIfAllowed();
				// The hint shows the target name, and the text is cleared so that a draft for
				// another target is not sent to this one.
				commentInput.setHint("回复@" + comment.getUserName() + ":");
				commentInput.setText("");
				replyToId = comment.getMemberId();
				replyToName = comment.getUserName();
			}
		} else {
			if (!firstReplyPrompt) {
				startActivity(new Intent(this, LoginActivity.class));
			} else {
				firstReplyPrompt = false;
			}
		}
	}

	/**
	 * Scales a drawable to the medium text size height, keeping its aspect ratio.
	 */
	public static Drawable getScaledDrawable(Context context, int resId) {
		// This dimension is used as the target height, not a width. For example, 30 px and a 60x40
		// source give rate 0.75 and bounds 45x30.
		int width = (int)context.getResources().getDimension(R.dimen.textSizeMedium_lou);

		Drawable drawable = context.getResources().getDrawable(resId);
		// 获得原图的宽高
		int intrinsicWidth = drawable.getIntrinsicWidth();
		int intrinsicHeight = drawable.getIntrinsicHeight();
		// 高度比例
		float rate = (float) width / (float) intrinsicHeight;
		// 计算缩放后的宽高
		int newWidth = (int) ((float) intrinsicWidth * rate);
		// If rounding makes the width 0, the intrinsic width is used, so the drawable never has
		// zero width.
		if (newWidth == 0) {
			newWidth = drawable.getIntrinsicWidth();
		}
		// 通知Drawable 设置缩放后的宽高
		drawable.setBounds(0, 0, newWidth, width);
		return drawable;
	}
	/**
	 * Same flow as replyToMainComment, with the target taken from the chosen sub-reply.
	 */
	public void replyToSubComment(Subreview reply) {
		if (AppPreferences.getMemberId(context) > 0)// 已登录
		{

			if (reply.getMemberId() != AppPreferences
					.getMemberId(context)) {
				showKeyboardIfAllowed();
				commentInput.setHint("回复@" + reply.getName() + ":");
				commentInput.setText("");
				replyToId = reply.getMemberId();
				replyToName = reply.getName();
			}
		} else {
			if (!firstReplyPrompt) {
				startActivity(new Intent(this, LoginActivity.class));
			} else {
				firstReplyPrompt = false;
			}
		}
	}

	private void showKeyboardIfAllowed() {
		if (autoShowKeyboard) {
			showKeyboard();
		}
	}
	/**
	 * Hides or shows the expression panel and updates the expression toggle button as well.
	 */
	void toggleExpressionPanel(boolean show) {
		if (show) {
			expressionPanel.setVisibility(View.VISIBLE);
			// The icon is resolved from the current theme into the shared themeValue, so the
			// button shows the keyboard icon while the panel is open and the expression icon when
			// it is closed.
			getTheme().resolveAttribute(R.attr.chat_keyboard, themeValue, true);
			expressionToggleButton.setImageResource(themeValue.resourceId);
			// The input row is shown as well, so the panel never appears without the field it
			// writes into.
			commentInputLayout.setVisibility(View.VISIBLE);
		} else {
			expressionPanel.setVisibility(View.GONE);
			getTheme().resolveAttribute(R.attr.chat_expression, themeValue, true);
			expressionToggleButton.setImageResource(themeValue.resourceId);
		}
	}
}
