/*
 * Screen for one message category: notifications, comments or likes, chosen by the "code" intent
 * extra. onCreate sets up state, handler, views, title and data in a fixed order. initData then
 * binds a loader and adapter for the category to the shared listView and triggers the first
 * refresh. A reply bar with an expression panel sends replies to replyTarget through
 * AddSubReviewTask. onClick switches between that panel and the keyboard through delayed tasks on
 * messageHandler.
 */
package cn.com.beltaren.guolongsleep.message;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import cn.com.beltaren.guolongsleep.R;
import cn.com.beltaren.guolongsleep.community.entity.Review;
import cn.com.beltaren.guolongsleep.community.entity.Subreview;
import cn.com.beltaren.guolongsleep.community.task.AddSubReviewTask;
import cn.com.beltaren.guolongsleep.message.adapter.CommentListAdapter;
import cn.com.beltaren.guolongsleep.message.adapter.LikeListAdapter;
import cn.com.beltaren.guolongsleep.message.adapter.NoteMessageListAdapter;
import cn.com.beltaren.guolongsleep.message.entity.LikeMessage;
import cn.com.beltaren.guolongsleep.message.task.IgnoreMessageTask;
import cn.com.beltaren.guolongsleep.util.TitleBarHelper;
import cn.com.beltaren.guolongsleep.util.net.AsyncTaskBase;
import cn.com.beltaren.guolongsleep.util.data.AppPreferences;
import cn.com.beltaren.guolongsleep.util.data.DateUtil;
import cn.com.beltaren.guolongsleep.util.common.DisplayUtils;
import cn.com.beltaren.guolongsleep.util.myactivity.JsonBaseActivity;
import cn.com.beltaren.guolongsleep.util.myactivity.KeyboardAdjuster;
import cn.com.beltaren.guolongsleep.util.omeview.ResizeLayout;
import cn.com.beltaren.guolongsleep.util.omeview.viewflow.CircleFlowIndicator;
import cn.com.beltaren.guolongsleep.util.omeview.viewflow.ViewFlow;
import cn.com.beltaren.guolongsleep.util.omeview.xlist.BaseListView;
import cn.com.beltaren.guolongsleep.util.toast.ToastUtil;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.omesoft.util.emojicon.EmojiconEditText;
import com.omesoft.util.emojicon.emotionicon.EmotionAdapter;

public class SystemActivity extends JsonBaseActivity {
	
	/**
	 * Titles indexed by messageType in initStatusBar; every code passed in must have an entry or
	 * the lookup throws.
	 */
	private String[] messageNames;
	/**
	 * Set again from the intent in initVariables before any view or data setup reads it, so the
	 * initial 1 is never used.
	 */
	private int messageType = 1;
	
	int scrollPosition = 0;
	int scrollOffset = 0;
	
	
	EmojiconEditText commentEdit;
	private ResizeLayout resizeLayout;
	private ImageButton addExpressionButton;

	RelativeLayout commentLayout;
	private Button sendButton;
	
	private RelativeLayout expressionPanel;
	private ViewFlow expressionPager;
	private CircleFlowIndicator expressionIndicator;
	private EmotionAdapter expressionAdapter;
	private TypedValue typedValue;
	private InputMethodManager inputMethodManager;
	/**
	 * The message being replied to. sendComment and showReplyPanel read it, so it must be set
	 * before either runs.
	 */
	LikeMessage replyTarget;
	
	@Override
	public void onBackPressed() {
		
		// When the expression panel is open, Back closes the panel and the input bar instead of
		// leaving the screen.
		if(expressionPanel.getVisibility() == View.VISIBLE) {
			expressionPanel.setVisibility(View.GONE);
			commentLayout.setVisibility(View.GONE);
		} else {
			super.onBackPressed();
		}
		
	}

	@Override
	public void onClick(View v) {
		
		switch(v.getId()) {
		
		case R.id.add_expression:
			
			// Opening the panel first hides the reply bar and keyboard, then posts
			// SystemShowProgressTask 100 ms later. Closing it hides the panel and posts
			// SystemRefreshListTask after the same delay.
			if (expressionPanel.getVisibility() == View.GONE) {
				hideReplyPanel();
				messageHandler.postDelayed(new SystemShowProgressTask(this), 100);
			} else {
				setExpressionVisible(false);
				messageHandler.postDelayed(new SystemRefreshListTask(this), 100);
			}
			
			break;
		
		case R.id.empty_json_error:
			
			// Retry from the error view: the loading bar shows, the error texts and image are
			// hidden, and initData reloads the current category.
			emptyErrorLayout.setVisibility(View.VISIBLE);
			loadingBar.setVisibility(View.VISIBLE);
			errorDescribe.setVisibility(View.GONE);
			errorDescribe2.setVisibility(View.GONE);
			owlsCryView.setVisibility(View.GONE);
			
			initData();
			break;
			
		case R.id.thread_btn_sendComment:
			
		// The trim check rejects whitespace-only input. sendComment then applies its own minimum
		// of 5 to the untrimmed text, so "  ab  " (6 characters) passes both checks.
		if (!commentEdit.getText().toString().trim().equals("")) {
			sendComment();
		} else {
			ToastUtil.show(context, "请您输入的内容");
		}
			
			
			break;
		
		}
		
	}

	/**
	 * Order matters. initVariables reads messageType and builds displayOptions, and initHandler
	 * must create messageHandler before the keyboard adjuster attaches to it. initViews sets
	 * listView before initData uses it, and initStatusBar indexes messageNames, which
	 * initVariables filled.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_system);
		
		initVariables();
		initHandler();
		KeyboardAdjuster.attachWithHandler(this, messageHandler);
		initViews();
		initStatusBar();
		initData();
		
	}
	
	
	
	private void sendComment() {
		
		commentEdit.getText().toString();
		
		String commentText = commentEdit.getText().toString();
		if (commentText.length() < 5) {
			ToastUtil.show(context, R.string.comment_reply_no5);
		} else {
			// The Subreview describes the reply from the logged-in member to replyTarget's user.
			// The Review names the review and thread it belongs under.
			Subreview subreview = new Subreview();
			subreview.setMemberId(AppPreferences.getMemberId(context));
			// The member name is set separately from the member id on the line above.
			subreview.setName(AppPreferences.getUserName(context));
			subreview.setTargetName(replyTarget.getUserName());
			subreview.setTargetMemberId(replyTarget.getMemberId());
			subreview.setContent(commentText);
			subreview.setDate(DateUtil.getDateTime(null));
			Review review = new Review();
			review.setId(replyTarget.getReviewId());
			review.setThreadId(replyTarget.getThreadId());
			review.setUserName(replyTarget.getUserName());
			
			// The serial executor queues this task behind other serial tasks, and its result is
			// reported to messageHandler.
			new AddSubReviewTask(context, review, subreview, messageHandler).executeOnExecutor(
					AsyncTaskBase.SERIAL_EXECUTOR);
		}
							
	}
	
	final void hideReplyPanel() {
		commentLayout.setVisibility(View.GONE);
		commentEdit.clearFocus();
		// The keyboard is hidden through the edit field's window token, after focus is cleared.
		inputMethodManager.hideSoftInputFromWindow(commentEdit.getWindowToken(), 0);
	}
	
	final void showReplyPanel() {
		commentLayout.setVisibility(View.VISIBLE);
		commentEdit.requestFocus();
		// The hint names the user being answered, in the form 回复@name:.
		commentEdit.setHint("回复@" + replyTarget.getUserName() + ":");
		// SHOW_IMPLICIT asks for the keyboard without forcing it, so the system may decline.
		inputMethodManager.showSoftInput(commentEdit, InputMethodManager.SHOW_IMPLICIT);
	}
	
	@Override
	protected void initVariables() {
		
		super.initVariables();
		typedValue = new TypedValue();
		inputMethodManager = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
		
		// A missing extra gives 0 (notifications). IgnoreMessageTask receives messageType + 1,
		// i.e. 1 to 3 for codes 0 to 2.
		messageType = getIntent().getIntExtra("code", 0);
		new IgnoreMessageTask(context, messageType + 1, null).executeOnExecutor(
				AsyncTaskBase.SERIAL_EXECUTOR);
		messageNames = getResources().getStringArray(R.array.message_name);
		
		refreshHint = "请轻触屏幕重新加载";
		
		// The head_portrait theme attribute resolves to the drawable shown while an avatar loads;
		// images are cached in memory and on disk.
		TypedValue resId = new TypedValue();
		activity.getTheme().resolveAttribute(R.attr.head_portrait, resId, true);
		
		displayOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(resId.resourceId)
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.build();
		
	}
	
	@Override
	protected void initHandler() {
		
		super.initHandler();
		messageHandler = new SystemActivityHandler(this);
		
	}
	
	@Override
	protected void initStatusBar() {
		
		super.initStatusBar();
		
		TitleBarHelper.setTitle(activity, messageNames[messageType]);
		
		TitleBarHelper.initTitleBar(activity);
	
	}
	
	@Override
	protected void initViews() {
		
		commentEdit = (EmojiconEditText) findViewById(R.id.thread_detail_comment); 
		
		addExpressionButton = (ImageButton) findViewById(R.id.add_expression);
		addExpressionButton.setOnClickListener(this);
		
		expressionPanel = (RelativeLayout) findViewById(R.id.expression_re);
		expressionPanel.setVisibility(View.GONE);
		expressionPager = (ViewFlow) findViewById(R.id.expression_viewflow);
		expressionIndicator = (CircleFlowIndicator) findViewById(R.id.expression_circleflowindicator);
		expressionAdapter = new EmotionAdapter(context, DisplayUtils.getGridColumns(this), 3, commentEdit);
		expressionPager.setAdapter(expressionAdapter);
		expressionPager.setmSideBuffer(expressionAdapter.getCount()); // 实际图片张数
		expressionPager.setFlowIndicator(expressionIndicator);
		
		
		// Each of the three codes binds the same R.id.listview.
		switch (messageType) {
			
		case 0:
			listView = (BaseListView) findViewById(R.id.listview);
			break;
			
		case 1:
		case 2:
			listView = (BaseListView) findViewById(R.id.listview);
			break;
		
		}
		
		/**
		 * 此次叫initViews必须在listView赋值结束之后
		 */
		super.initViews();
		
		commentLayout = (RelativeLayout) findViewById(R.id.thread_comment_layout);
		sendButton = (Button) findViewById(R.id.thread_btn_sendComment);
		sendButton.setOnClickListener(this);
		
		resizeLayout = (ResizeLayout) findViewById(R.id.forum_thread_parent);
		// Layout size changes are reported to SystemResizeListener.
		resizeLayout.setOnResizeListener(new SystemResizeListener(this));
		
	}
	
	@Override
	protected void initData() {
		
		super.initData();
		// Each code sets its empty-state texts before starting its load; any code outside 0 to 2
		// starts no load.
		switch (messageType) {
		
		case 0:
			emptyTitle = "您还没有收到通知哦";
			emptyMessage = "先去圈子里互动下吧";
			loadNotificationList();
			break;
			
		case 1:
			emptyTitle = "您还没有收到评论哦";
			emptyMessage = "先去圈子里互动下吧";
			loadCommentList();
			break;
			
		case 2:
			emptyTitle = "您还没有收到赞哦";
			emptyMessage = "先去圈子里互动下吧";
			loadLikeList();
			break;
		
		}
		
	}
	
	protected void loadNotificationList() {
		
		// The notification list is the one list here with an item click listener. All three lists
		// turn off pull-to-load and the empty toast, then onRefresh starts the first load.
		SystemNotificationLoader loader = new SystemNotificationLoader(this);
		adapter = new NoteMessageListAdapter(this, displayOptions, imageLoader);
		
		listView.bindWithAdapter(loader, adapter);
		listView.setItemListener(new SystemItemClickListener(this));
		listView.setToastIfEmpty(false);
		listView.setPullLoadEnable(false);
		listView.onRefresh();
		
	}
	
	protected void loadCommentList() {
		
		SystemReviewMessageLoader loader = new SystemReviewMessageLoader(this);
		// The comment adapter also receives messageHandler, so its rows can post messages back to
		// this screen.
		adapter = new CommentListAdapter(this, displayOptions, imageLoader, messageHandler);
		listView.bindWithAdapter(loader, adapter);
		listView.setToastIfEmpty(false);
		listView.setPullLoadEnable(false);
		listView.onRefresh();
		
	}
	
	protected void loadLikeList() {
		
		SystemLikeMessageLoader loader = new SystemLikeMessageLoader(this);
		adapter = new LikeListAdapter(this, displayOptions, imageLoader);
		listView.bindWithAdapter(loader, adapter);
		listView.setToastIfEmpty(false);
		listView.setPullLoadEnable(false);
		listView.onRefresh();
		
	}
	
	/**
	 * true shows the panel and the input bar and switches the button to the theme's keyboard icon.
	 * false hides only the panel, leaving the input bar visible, and restores the expression icon.
	 */
	void setExpressionVisible(boolean value) {
		if (value) {
			
			Log.e("tkz"," expression_re.setVisibility(View.VISIBLE);");
			
			expressionPanel.setVisibility(View.VISIBLE);
			commentLayout.setVisibility(View.VISIBLE);
			getTheme().resolveAttribute(R.attr.chat_keyboard, typedValue, true);
			addExpressionButton.setImageResource(typedValue.resourceId);
			
		} else {
			
			Log.e("tkz"," expression_re.setVisibility(View.GONE);");
			
			expressionPanel.setVisibility(View.GONE);
			getTheme().resolveAttribute(R.attr.chat_expression, typedValue, true);
			addExpressionButton.setImageResource(typedValue.resourceId);
		}
		
	}
	
}
