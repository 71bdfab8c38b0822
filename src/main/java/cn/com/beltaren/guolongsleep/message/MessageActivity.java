/*
 * Lists message entries in a refreshable list, loaded through MessageCenterLoader into
 * MessageListAdapter. onCreate runs the init steps in a fixed order, so the image options and the
 * title-bar ignore button exist before initData hands them to the adapter. When a chat screen
 * finishes with result code 2, the message it returns updates the matching entry's content and
 * date and places that entry at adapter position 3. The ignore button starts a background
 * IgnoreMessageTask and clears unread state in the adapter without waiting for the task's result.
 */
package cn.com.beltaren.guolongsleep.message;

import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;

import cn.com.beltaren.guolongsleep.R;
import cn.com.beltaren.guolongsleep.community.adapter.MessageListAdapter;
import cn.com.beltaren.guolongsleep.message.entity.ChatMessage;
import cn.com.beltaren.guolongsleep.message.entity.MessageEntry;
import cn.com.beltaren.guolongsleep.message.task.IgnoreMessageTask;
import cn.com.beltaren.guolongsleep.util.TitleBarHelper;
import cn.com.beltaren.guolongsleep.util.myactivity.JsonBaseActivity;
import cn.com.beltaren.guolongsleep.util.net.AsyncTaskBase;
import cn.com.beltaren.guolongsleep.util.omeview.xlist.BaseListView;

import java.util.List;

public class MessageActivity extends JsonBaseActivity<MessageEntry>{

	boolean isLoading = false;
	String draftText = "";
	/**
	 * Compared with getMemberId() of each entry in onActivityResult; starts at 0.
	 */
	int messageId = 0;
	Button ignoreButton;
	MessageListAdapter listAdapter;

	// 初始化数据
	@Override
	protected void initData() {
		super.initData();
		
		MessageCenterLoader loader = new MessageCenterLoader(this);
		
		// The adapter is given the ignore button, which already exists here because onCreate calls
		// initStatusBar before initData.
		listAdapter = new MessageListAdapter(this, displayOptions, imageLoader, this.ignoreButton);
		
		listView.bindWithAdapter(loader,listAdapter);
		listView.setItemListener(new MessageItemClickListener(this));
		listView.setToastIfEmpty(false);
		listView.setPullLoadEnable(false);
		// Load-more paging is turned off, so this refresh fills the list in one load.
		listView.onRefresh();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Result code 2 is what PrivateLetterActivity.finish sets when its chat list holds at
		// least one message; other codes change nothing.
		switch(resultCode){
		case 2:
			Bundle bundle = data.getExtras();
			// Same bundle key that PrivateLetterActivity.finish writes the last chat message
			// under.
			ChatMessage mc = (ChatMessage) bundle.getSerializable("");
			MessageEntry me = null;
			List<MessageEntry> threads = listAdapter.getItems();
			int posInAdapter = 0;
			int threadCount = threads.size();
			// Linear search for the first entry whose member id equals messageId; if none matches,
			// me stays null and no entry is touched.
			for(posInAdapter = 0; posInAdapter < threadCount; posInAdapter++){
				if(threads.get(posInAdapter).getMemberId() == this.messageId){
					me = threads.get(posInAdapter);
					break;
				}
			}
			if(me == null) posInAdapter = 0;
			if(me != null){
				me.setContent(mc.getContent());
				me.setCreatedDate(mc.getCreatedDate());
				me.setNumber(0);
				// An entry already at position 3 is replaced in place; a match anywhere else is
				// moved from its index to 3, e.g. one found at 7 ends up at 3. Both branches hide
				// the ignore button.
				if(posInAdapter == 3) {
					listAdapter.setItem(me, posInAdapter);
					this.ignoreButton.setVisibility(View.GONE);
				} else {
					this.ignoreButton.setVisibility(View.GONE);
					listAdapter.moveItem(me, posInAdapter, 3);
				}
			}
			break;
		default:
			break;
		}
	}
	
	// 按钮点击事件
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 点击错误提示栏（重新载入）
		case R.id.empty_json_error:
			// Retry shows the loading bar, hides the error texts and owl image, then reruns
			// initData, which builds a fresh loader and adapter and refreshes.
			emptyErrorLayout.setVisibility(View.VISIBLE);
			loadingBar.setVisibility(View.VISIBLE);
			errorDescribe.setVisibility(View.GONE);
			errorDescribe2.setVisibility(View.GONE);
			owlsCryView.setVisibility(View.GONE);
			initData();
			break;
			
		case R.id.title_btn_right2:
			// The task gets no handler, and the button and unread state below are cleared at once,
			// whatever the request's outcome.
			new IgnoreMessageTask(context, 0, null).executeOnExecutor(AsyncTaskBase.BACKGROUND_EXECUTOR, new Void[0]);
			if (this.listAdapter != null){
				this.ignoreButton.setVisibility(View.GONE);
				this.listAdapter.clearUnread(-1);
			}
			break;
		}
	}


	// 初始化ImageLoader
	@Override
	protected void initVariables() {
		// Records an analytics event through Umeng before the image options are built.
		com.umeng.analytics.MobclickAgent.onEvent(context, "FOURM_MSG");
		TypedValue typedValue = new TypedValue();
		// Resolves the theme's head_portrait attribute to a drawable id, shown as a placeholder
		// while avatars load; loaded images are cached in memory and on disk.
		this.activity.getTheme().resolveAttribute(R.attr.head_portrait, typedValue, true);
		displayOptions = new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder()
		.showImageOnLoading(typedValue.resourceId)
		.cacheInMemory(true)
		.cacheOnDisk(true)
		.build();
	}

	// 初始化显示在状态栏中的控件
	@Override
	protected void initStatusBar() {
		super.initStatusBar();
		TitleBarHelper.setTitle(activity, R.string.message_list);
		TitleBarHelper.initBackButton(activity);
		this.ignoreButton = TitleBarHelper.addRightTextButton(activity, R.string.ignore_message);
		// Starts hidden; the adapter keeps a reference to it and onActivityResult hides it again.
		this.ignoreButton.setVisibility(View.GONE);
		this.ignoreButton.setOnClickListener(this);
	}

	// 初始化Views
	@Override
	protected void initViews() {
		listView = (BaseListView)
				findViewById(R.id.listview);
		super.initViews();
		// 下拉刷新的提示
		refreshHint = "";
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_postlist);
		initVariables();
		initHandler();
		initViews();
		initStatusBar();
		initData();
	}

}
