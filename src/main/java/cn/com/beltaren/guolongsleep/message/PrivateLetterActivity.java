/*
 * Runs a one-to-one chat with the User passed in the "dto" extra: a list loaded by
 * PrivateLetterLoader into ChatListAdapter, a text box with an emoji panel, and a send button.
 * Sending appends the message to the list at once and posts it through SendMessageTask, which is
 * given messageHandler. On finish the last message in the list goes back with result code 2, which
 * MessageActivity uses to update the matching entry. Switching between the emoji panel and the
 * soft keyboard hides one and posts the next step 100 ms later on messageHandler, and the title
 * bar's shield button asks for confirmation first.
 */
package cn.com.beltaren.guolongsleep.message;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import cn.com.beltaren.guolongsleep.R;
import cn.com.beltaren.guolongsleep.message.adapter.ChatListAdapter;
import cn.com.beltaren.guolongsleep.message.entity.ChatMessage;
import cn.com.beltaren.guolongsleep.message.task.SendMessageTask;
import cn.com.beltaren.guolongsleep.util.TitleBarHelper;
import cn.com.beltaren.guolongsleep.util.common.DisplayUtils;
import cn.com.beltaren.guolongsleep.util.data.AppPreferences;
import cn.com.beltaren.guolongsleep.util.data.DateUtil;
import cn.com.beltaren.guolongsleep.util.dialog.MyDialog;
import cn.com.beltaren.guolongsleep.util.model.User;
import cn.com.beltaren.guolongsleep.util.myactivity.JsonBaseActivity;
import cn.com.beltaren.guolongsleep.util.myactivity.KeyboardAdjuster;
import cn.com.beltaren.guolongsleep.util.net.AsyncTaskBase;
import cn.com.beltaren.guolongsleep.util.omeview.ResizeLayout;
import cn.com.beltaren.guolongsleep.util.omeview.viewflow.CircleFlowIndicator;
import cn.com.beltaren.guolongsleep.util.omeview.viewflow.ViewFlow;
import cn.com.beltaren.guolongsleep.util.omeview.xlist.BaseListAdapter;
import cn.com.beltaren.guolongsleep.util.omeview.xlist.BaseListViewLetter;
import cn.com.beltaren.guolongsleep.util.toast.ToastUtil;

import com.omesoft.util.emojicon.EmojiconEditText;
import com.omesoft.util.emojicon.emotionicon.EmotionAdapter;

public class PrivateLetterActivity extends JsonBaseActivity<ChatMessage>{

	EmojiconEditText commentEdit;
	private RelativeLayout expressionLayout;
	private ViewFlow expressionPager;
	private CircleFlowIndicator expressionIndicator;
	private ImageButton expressionButton;
	private InputMethodManager inputMethodManager;
	private EmotionAdapter expressionAdapter;
	private TypedValue typedValue;
	Button sendButton;
	/**
	 * Chat partner; its user id is the target of every message sent from here.
	 */
	User thread;
	BaseListViewLetter<ChatMessage> letterListView;
	int threadId;
	boolean isReady = false;
	String draftText = "";
	private ResizeLayout resizeLayout;

	@Override
	public void finish() {
		// A result is set only when the list holds at least one item; the last adapter item goes
		// back under the bundle key MessageActivity reads.
		if (adapter != null) {
			if (adapter.getCount() > 0) {
				ChatMessage chatMessage = (ChatMessage) adapter.getItem(adapter.getCount() - 1);
				Intent to = new Intent();
				Bundle bundle = new Bundle();
				bundle.putSerializable("", chatMessage);
				to.putExtras(bundle);
				setResult(2, to);
			}
		}
		super.finish();
	}

	@Override
	public void onBackPressed() {
		// Back first closes an open emoji panel; only a later press leaves the screen.
		if (expressionLayout.getVisibility() == View.VISIBLE){
			expressionLayout.setVisibility(View.GONE);
		} else{
			super.onBackPressed();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.chat_send:
			// Empty text shows a toast and sends nothing.
			if(commentEdit.getText().toString().length() > 0){
				new SendMessageTask(context, commentEdit.getText().toString(), thread.getUserId(), messageHandler).executeOnExecutor(AsyncTaskBase.SEND_EXECUTOR, new Void[0]);
				// The message is added to the list locally with the current time, the stored
				// member id and the partner's id, without waiting for the send result; the input
				// is cleared afterwards.
				ChatMessage chatMessage = new ChatMessage();
				chatMessage.setContent(commentEdit.getText().toString());
				chatMessage.setCreatedDate(DateUtil.getDateTime(null));
				chatMessage.setMemberId(AppPreferences.getMemberId(context));
				chatMessage.setTargetMemberId(thread.getUserId());
				adapter.addItem(chatMessage);
				commentEdit.setText("");
			}else{
				ToastUtil.show(context, "");
			}
			break;
		case R.id.add_expression:
			// Opening the panel hides the keyboard, then PrivateLetterShowProgressTask runs 100 ms
			// later; closing hides the panel, then PrivateLetterRefreshListTask runs 100 ms later.
			if (expressionLayout.getVisibility() == View.GONE) {
				hideKeyboard();
				messageHandler.postDelayed(new PrivateLetterShowProgressTask(this), 100);
			} else {
				setExpressionVisible(false);
				messageHandler.postDelayed(new PrivateLetterRefreshListTask(this), 100);
			}
			break;
		case R.id.title_btn_right2:
			showConfirmDialog(context, context.getString(R.string.shield_title));
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_private_letter);
		KeyboardAdjuster.attach(this);
		// thread must be read in initVariables before initStatusBar uses its name, and initHandler
		// runs before initData so the list gets a non-null messageHandler.
		initVariables();
		initHandler();
		initViews();
		initStatusBar();
		initData();
	}

	private void hideKeyboard() {
		commentEdit.clearFocus(); 
		// 关闭键盘
		inputMethodManager.hideSoftInputFromWindow(commentEdit.getWindowToken(), 0);
	}
	
	final void showKeyboard() {
		commentEdit.requestFocus();
		inputMethodManager.showSoftInput(commentEdit, InputMethodManager.SHOW_IMPLICIT);
	}

	@Override
	protected void initVariables() {
		super.initVariables();
		typedValue = new TypedValue();
		// This field is reused by setExpressionVisible; the local typedValue below only resolves
		// the avatar placeholder.
		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		if (getIntent() != null) {
			thread = (User) getIntent().getExtras().getSerializable("dto");
			threadId = thread.getUserId();
		}
		TypedValue typedValue = new TypedValue();
		this.activity.getTheme().resolveAttribute(R.attr.head_portrait, typedValue, true);
		displayOptions = new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder()
		.showImageOnLoading(typedValue.resourceId)
		.cacheInMemory(true)
		.cacheOnDisk(true)
		.build();
	}

	@Override
	protected void initHandler() {
		messageHandler = new PrivateLetterHandler(this);
	}

	@Override
	protected void initStatusBar() {
		super.initStatusBar();
		TitleBarHelper.setTitle(activity, thread.getUserName());
		TitleBarHelper.initBackButton(activity);
		TitleBarHelper.addRightTextButton(this, R.string.shield).setOnClickListener(this);
	}

	@Override
	protected void initViews() {
		commentEdit = (EmojiconEditText) findViewById(R.id.comment);
		expressionButton = (ImageButton) findViewById(R.id.add_expression);
		expressionButton.setOnClickListener(this);
		expressionLayout = (RelativeLayout) findViewById(R.id.expression_re);
		expressionLayout.setVisibility(View.GONE);
		expressionPager = (ViewFlow) findViewById(R.id.expression_viewflow);
		expressionIndicator = (CircleFlowIndicator) findViewById(R.id.expression_circleflowindicator);
		// The emoji pages use getGridColumns columns and write into commentEdit; the pager's side
		// buffer is set to the adapter's item count.
		expressionAdapter = new EmotionAdapter(context, DisplayUtils.getGridColumns(this), 3, commentEdit);
		expressionPager.setAdapter(expressionAdapter);
		expressionPager.setmSideBuffer(expressionAdapter.getCount());
		expressionPager.setFlowIndicator(expressionIndicator);
		sendButton = (Button) findViewById(R.id.chat_send);
		
		//订阅文本框内容改变监听器
		commentEdit.addTextChangedListener(new SendButtonTextWatcher(this));
		sendButton.setOnClickListener(this);
		// listView and letterListView refer to the same view, set before super.initViews(); the
		// empty/error layout is hidden after that call.
		listView = letterListView = (BaseListViewLetter<ChatMessage>) findViewById(R.id.listview);
		super.initViews();
		emptyErrorLayout.setVisibility(View.GONE);
		resizeLayout = (ResizeLayout) findViewById(R.id.resizelayout_parent);
		// ResizeListener is called when the root layout's size changes.
		resizeLayout.setOnResizeListener(new ResizeListener(this));
	}

	@Override
	protected void initData() {
		super.initData();
		PrivateLetterLoader loader = new PrivateLetterLoader(this);
		// The base class's adapter field holds the ChatListAdapter; it is cast to BaseListAdapter
		// for binding, and finish reads the last message back from it.
		adapter = new ChatListAdapter(this, thread, displayOptions, imageLoader);
		letterListView.bindWithAdapter(loader, (BaseListAdapter<ChatMessage>) adapter);
		letterListView.setItemListener(new PrivateLetterItemListener(this));
		letterListView.setHandler(this.messageHandler);
		letterListView.setToastIfEmpty(false);
		letterListView.setPullLoadEnable(false);
		letterListView.onRefresh();
		letterListView.setSelection(letterListView.getBottom());
		// ScrollToBottomRunnable is queued on the list, so it runs on the UI thread after the work
		// already pending there.
		letterListView.post(new ScrollToBottomRunnable(this));
	}

	void setExpressionVisible(boolean b) {
		// true shows the panel and sets the button to the chat_keyboard theme icon; false hides it
		// and restores the chat_expression icon. The shared typedValue is overwritten on each
		// call.
		if (b){
			expressionLayout.setVisibility(View.VISIBLE);
			getTheme().resolveAttribute(R.attr.chat_keyboard, typedValue, true);
			expressionButton.setImageResource(typedValue.resourceId);
		}else{
			expressionLayout.setVisibility(View.GONE);
			getTheme().resolveAttribute(R.attr.chat_expression, typedValue, true);
			expressionButton.setImageResource(typedValue.resourceId);
		}
	}

	private void showConfirmDialog(final Context c, String title) {
		final MyDialog.Builder builder = new MyDialog.Builder(c);
		builder.setTitle(title);
		// Confirm goes to PrivateLetterConfirmListener with the given context; cancel goes to
		// DismissDialogListener.
		builder.setPositiveButton(c.getString(R.string.btn_ok), new PrivateLetterConfirmListener(this, c));
		builder.setNegativeButton(c.getString(R.string.btn_cancel), new DismissDialogListener(this));
		builder.create().show();
	}

}
