/*
 * Shows one forum: a header with its title, subtitle, icon, join/exit button and sticky posts,
 * above a paged thread list for the selected tab. Forum info comes from the launching intent,
 * either as a cached copy by id or as a serialized "dto". If that yields null, a GetForumInfoTask
 * fetches it and reports to messageHandler. loadForumInfo sets loadState to 1 only once forumInfo
 * exists, and tab clicks do nothing before that. loadPosts shows cached rows from prefs first,
 * then binds a loader and refreshes. Results from other screens update, remove or prepend rows,
 * and finish hands the forum back under "dto".
 */
package cn.com.beltaren.guolongsleep.community;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.com.beltaren.guolongsleep.R;
import cn.com.beltaren.guolongsleep.community.adapter.PostListAdapter;
import cn.com.beltaren.guolongsleep.community.adapter.TopPostAdapter;
import cn.com.beltaren.guolongsleep.community.entity.BbsThread;
import cn.com.beltaren.guolongsleep.community.entity.ForumInfo;
import cn.com.beltaren.guolongsleep.community.entity.ThreadList;
import cn.com.beltaren.guolongsleep.community.request.ThreadListLoader;
import cn.com.beltaren.guolongsleep.community.task.ExitForumTask;
import cn.com.beltaren.guolongsleep.community.task.GetForumInfoTask;
import cn.com.beltaren.guolongsleep.community.task.JoinForumTask;
import cn.com.beltaren.guolongsleep.util.TitleBarHelper;
import cn.com.beltaren.guolongsleep.util.common.DisplayUtils;
import cn.com.beltaren.guolongsleep.util.myactivity.JsonBaseActivity;
import cn.com.beltaren.guolongsleep.util.net.AsyncTaskBase;
import cn.com.beltaren.guolongsleep.util.omeview.ListViewForScrollView;
import cn.com.beltaren.guolongsleep.util.omeview.OvalHollowImageView;
import cn.com.beltaren.guolongsleep.util.omeview.xlist.BaseListView;

import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PostListActivity extends JsonBaseActivity<BbsThread> {

	/**
	 * Title-bar tabs from TitleBarHelper. The array index is the position passed to selectTab.
	 */
	private TextView[] tabViews;
	ForumInfo forumInfo;
	ThreadListLoader postListAdapter;
	TopPostAdapter topPostAdapter;
	private TextView joinExitButton;
	private OvalHollowImageView iconView;
    private TextView titleView;
    private  TextView describeView;
	private ListViewForScrollView topPostsList;
	private View headerView;
	/**
	 * Sticky posts shown by topPostsList. loadPosts replaces this list from the
	 * "bbs_sticks_<forumId>" cache when that cache is non-empty.
	 */
	List<BbsThread> sticksList = new ArrayList<BbsThread>();
	private int callerMode = 1;
	/**
	 * Applied as the role of a newly posted thread in onActivityResult. It stays empty here.
	 */
	String commentText = "";
	/**
	 * Only mode 0 inserts a newly posted thread into the list on result code 3.
	 */
	private int sendMode = 0;
	// view
	protected TextView errorDescribeView;
	protected TextView errorDescribeView2;
	protected LinearLayout emptyErrorLayout3;
	protected View owlsCryView2;
	protected ProgressBar loadingBar2;
	private TypedValue loadingPhotoValue;

	/**
	 * Set from the "id" extra in initVariables; -1 means the forum was passed whole under "dto".
	 */
	private int forumId = 0;
	/**
	 * 0 until loadForumInfo has shown a forum, then 1. It gates selectTab and the retry click.
	 */
	private int loadState=0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// initVariables must run before initViews: initViews reaches loadForumInfo, which needs
		// forumInfo, forumId and displayOptions already set.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_postlist);
		initVariables();
		initHandler();
		initStatusBar();
		initViews();
		
		
	}
	@Override
	protected void initStatusBar() {
		 super.initStatusBar();
		 tabViews=TitleBarHelper.getTabViews(activity);
		 for (TextView tv : tabViews) {
				// Tab clicks arrive in onClick as R.id.all, R.id.hot and R.id.essence.
				tv.setOnClickListener(this);
			}  
		 TypedValue typedValue = new TypedValue();
		 // The right-button icon is resolved from the theme attribute post_comm, so it follows the
		 // active theme.
		 activity.getTheme().resolveAttribute(R.attr.post_comm, typedValue, true);
		TitleBarHelper.setRightButton(activity, typedValue.resourceId)
				.setOnClickListener(this);
		TitleBarHelper.initTitleBar(activity);
	}
	@Override
	protected void initViews() {
		listView = (BaseListView) findViewById(R.id.listview);
		// emptyErrorLayout3 keeps this same view so showLoadState can show it again while forum
		// info loads.
		findViewById(R.id.empty_json_error).setVisibility(View.GONE);
		emptyErrorLayout3= (LinearLayout) this
				.findViewById(R.id.empty_json_error);
		initHeaderView();
	}
	/**
	 * Tab 0 loads list type 0, tab 1 type 3, tab 2 type 2.
	 */
	private void selectTab(int position){
		// Until forum info is loaded there is no forum id to build the list for, so the switch is
		// ignored.
		if (loadState != 1) {
			return;
		}
		for (TextView tv : tabViews) {
			tv.setSelected(false);
		}
		tabViews[position].setSelected(true);
		if (position == 0) {
			loadPosts(0);
		}
		if (position == 1) {
			loadPosts(3);
		}
		if (position == 2) {
			loadPosts(2);
		}
	}
	/***
	 * 初始化ListView的头部
	 */
	private void initHeaderView() {
		// The header holds the error views the base class uses through showErrorState, as well as
		// the forum summary views.
		headerView = this.getLayoutInflater().inflate(
				R.layout.post_list_header, null);
		errorDescribe = (TextView) headerView
				.findViewById(R.id.error_describe);
		errorDescribe2 = (TextView) headerView
				.findViewById(R.id.error_describe2);
		emptyErrorLayout= (LinearLayout) headerView
				.findViewById(R.id.empty_json_error);
		owlsCryView= headerView
				.findViewById(R.id.owls_cry);
		loadingBar= (ProgressBar) headerView
				.findViewById(R.id.loading);
		  LinearLayout.LayoutParams mParams = (LinearLayout.LayoutParams) emptyErrorLayout.getLayoutParams();
	       // The empty/error block is sized to the screen height minus 160dp. For example, on a
	       // 1920px screen where dpToPx gives 480 for 160dp, it becomes 1440px tall.
	       mParams.height = (int) DisplayUtils.getScreenHeight(this)-DisplayUtils.dpToPx(context, 160.0F);
	       emptyErrorLayout.setLayoutParams(mParams);
		iconView = (OvalHollowImageView) headerView.findViewById(R.id.icon);
		 titleView = (TextView) headerView.findViewById(R.id.title);
	     describeView = (TextView) headerView.findViewById(R.id.describe);
	     joinExitButton = (TextView) headerView.findViewById(R.id.jion_exit);
		topPostsList = (ListViewForScrollView) headerView
				.findViewById(R.id.top_posts);
		// The handler has to exist before loadForumInfo, because the fetch task built there
		// receives it.
		messageHandler = new PostListHandler(this);
		loadForumInfo();

	}

	/**
	 * With forumInfo present, fills the header, attaches it to the list and loads tab 0. Otherwise
	 * it starts a background fetch and shows the loading state in the activity-level views.
	 */
	final void loadForumInfo() {
		if (forumInfo != null) {
			loadState = 1;
			titleView.setText(forumInfo.getTitle());
			describeView.setText(forumInfo.getSubtitle());
			imageLoader.displayImage(forumInfo.getImgUrl(), new ImageViewAware(iconView, false),
					 displayOptions);
			joinExitButton.setOnClickListener(this);
			updateJoinButton(forumInfo.isJoin());
			topPostAdapter = new TopPostAdapter(context);
			topPostAdapter.setItems(sticksList);
			topPostsList.setAdapter(topPostAdapter);
			topPostsList.setOnItemClickListener(new PostListItemClickListener(
					this));
			// The header is attached only in this branch. Before forum info arrives, the list has
			// no header.
			listView.addHeaderView(headerView, null, false);
			showErrorState(1,null,null);
			loadPosts(0);// 初始化加载帖子
		} else {
			GetForumInfoTask getForumInfoTask = new GetForumInfoTask(context,
					forumId, messageHandler);
			// This is the only path that sets up errorDescribeView and the other activity-level
			// views that showLoadState needs.
			getForumInfoTask.executeOnExecutor(AsyncTaskBase.executor, new Void[] {});
			//始化其他组件
			errorDescribeView = (TextView) findViewById(R.id.error_describe);
			errorDescribeView2 = (TextView) findViewById(R.id.error_describe2);
			owlsCryView2= findViewById(R.id.owls_cry);
			loadingBar2= (ProgressBar) findViewById(R.id.loading);
			showLoadState(1, null, null);
		}

	}

	/**
	 * A joined forum shows the exit text unselected. A forum not yet joined shows the join text
	 * selected.
	 */
	private void updateJoinButton(boolean isjoined) {
		if (isjoined) {
			joinExitButton.setText(R.string.topic_exit);
			joinExitButton.setSelected(false);
		} else {
			joinExitButton.setText(R.string.topic_join);
			joinExitButton.setSelected(true);
		}
	}
	/**
	 * Does nothing unless all five activity-level views are non-null, which holds only after
	 * loadForumInfo's fetch branch has looked them up. State 0 hides the block, 1 shows a spinner,
	 * and 2 shows the error with optional texts and makes the block clickable. Other values are
	 * ignored.
	 */
	protected void  showLoadState(int stateIndex, String describe,String describe2) {
      
		Log.e("onReceive", "position::"+stateIndex);
		if (emptyErrorLayout3 != null)
			if (loadingBar2 != null)
				if (errorDescribeView != null)
					if (errorDescribeView2 != null)
						if (owlsCryView2 != null)
							switch (stateIndex) {
							case 0: {
								emptyErrorLayout3.setVisibility(View.GONE);
								break;
							}
							case 1: {
								emptyErrorLayout3.setVisibility(View.VISIBLE);
								loadingBar2.setVisibility(View.VISIBLE);
								errorDescribeView.setVisibility(View.GONE);
								errorDescribeView2.setVisibility(View.GONE);
								owlsCryView2.setVisibility(View.GONE);
								break;
							}
							case 2: {
								// A click on this layout reaches onClick as R.id.empty_json_error,
								// which retries loadForumInfo.
								emptyErrorLayout3.setOnClickListener(this);
								emptyErrorLayout3.setVisibility(View.VISIBLE);
								owlsCryView2.setVisibility(View.VISIBLE);
								loadingBar2.setVisibility(View.GONE);
								if (describe != null) {
									errorDescribeView.setText(describe);
									errorDescribeView.setVisibility(View.VISIBLE);
								} else {
									errorDescribeView.setVisibility(View.GONE);
								}
								if (describe2 != null) {
									errorDescribeView2
											.setText(describe2);
									errorDescribeView2.setVisibility(View.VISIBLE);
								} else {
									errorDescribeView2.setVisibility(View.GONE);
								}
								break;
							}
							}
	
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.empty_json_error:
			// The header's error layout has the same id. The reload runs only while loadState is
			// 0, so once the forum is shown, such clicks do nothing.
			if(loadState==0)
			loadForumInfo();// 初始化加载帖子
			break;
		case R.id.jion_exit:
			if (checkLogin()) {
				// The only listener on joinExitButton is set in loadForumInfo's non-null branch,
				// so forumInfo is set whenever this runs.
				if (forumInfo.isJoin()) {// 退出话题
					new ExitForumTask(context, forumInfo, joinExitButton,
							handler).execute2(new Void[] {});
				} else {// 加入话题
					new JoinForumTask(context, forumInfo, joinExitButton,
							handler).execute2(new Void[] {});
				}
			}
			break;
		case R.id.all:
			showErrorState(1,null,null);
			selectTab(0);
			break;
		case R.id.hot:
			showErrorState(1,null,null);
			selectTab(1);
			break;
			
		case R.id.essence:
			showErrorState(1,null,null);
			selectTab(2);
			break;
		case R.id.title_ib_right:
			if (checkLogin()) {
				// The fetch may not have finished yet. A stub holding only forumId is enough to
				// pick the compose screen.
				if (forumInfo == null) {
					forumInfo = new ForumInfo();
					forumInfo.setId(forumId);
				}
				// Forums 1 and 2 open SendPostMainActivity with the id as "type". Every other
				// forum opens SendPostActivity with the whole forum. Both use request code 2, and
				// a new thread comes back as result code 3.
				if (forumInfo.getId() == 2 || forumInfo.getId() == 1) {
					Intent intent = new Intent(context,
							SendPostMainActivity.class);
					intent.putExtra("type", forumInfo.getId());
					startActivityForResult(intent, 2);
				} else {
					Intent intent = new Intent(context,
							SendPostActivity.class);
					Bundle bundle = new Bundle();
					bundle.putSerializable("dto", forumInfo);
					intent.putExtras(bundle);
					startActivityForResult(intent, 2);
				}
			}
			break;
		}
	}
	/**
	 * gravity is the list type: 0, 3 or 2 from the tabs. Cache keys join the forum id and type
	 * with no separator, so forum 12 with type 3 reads "post_list_123". Because each type is a
	 * single digit, each key maps to one forum and type.
	 */
	protected void loadPosts(int gravity) {
		super.initData();
		if (JsonBaseActivity.prefs.getObject("bbs_sticks_" + forumInfo.getId(), ThreadList.class) != null) {
			sticksList = JsonBaseActivity.prefs.getObject("bbs_sticks_" + forumInfo.getId(),ThreadList.class).getThreads();
			if (sticksList != null && sticksList.size() > 0) {
				topPostAdapter.resetItems(sticksList);
			}
		}
		// Becomes 0 only when a non-empty cached list for this forum and type was shown.
		int isshow = -1;
		List<BbsThread> wordsList = null;
		if (JsonBaseActivity.prefs.getObject("post_list_"
				+ forumInfo.getId() + gravity, ThreadList.class) != null) {
			wordsList = JsonBaseActivity.prefs.getObject("post_list_" + forumInfo.getId()
					+ gravity, ThreadList.class).getThreads();
			if (wordsList != null && wordsList.size() > 0) {// 读完缓存
				isshow = 0;
				Log.e("onReceive", "取出mSaveBBSThread::" + wordsList.size());
				// A new adapter holds the cached rows, and showErrorState(0) hides the header's
				// loading or error block.
				adapter = new PostListAdapter(this,false,displayOptions,imageLoader);
				adapter.setItems(wordsList);
				listView.setAdapter(adapter);
				showErrorState(0,null,null);
			}
		}
		PostListLoader pageLoader = new PostListLoader(this, gravity);
		if (isshow == 0) {// 读完缓存
			// Cached rows are already visible, so the activity-level loading block is hidden.
			showLoadState(0,null,null);
		} else {
			// 初始化一个空序列
			if (adapter != null) adapter.clear();
			
		}
		if (adapter == null)
			adapter = new PostListAdapter(this,false,displayOptions,imageLoader);
		
		// The loader is bound for this gravity. onRefresh fetches the fresh first page over any
		// cached rows, with pull-to-load-more off and no toast on an empty result.
		listView.bindWithAdapter(pageLoader, adapter);
		PostItemClickListener listener = new PostItemClickListener(this);
		listView.setItemListener(listener);
		listView.setToastIfEmpty(false);
		listView.setPullLoadEnable(false);
		listView.onRefresh();
	
		
	}
	
	@Override
	protected void initVariables() {
		//设置默认图片
		loadingPhotoValue= new TypedValue();  
		// The loading placeholder comes from the theme attribute loading_photo_ome. Images are
		// cached in memory and on disk.
		this.context.getTheme().resolveAttribute(R.attr.loading_photo_ome, loadingPhotoValue, true);  
        displayOptions = new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder()  
                .showImageOnLoading(loadingPhotoValue.resourceId)  
                .cacheInMemory(true)  
                .cacheOnDisk(true)  
                .build();
		Bundle b = getIntent().getExtras();
		// The intent must carry extras. A missing "id" yields -1, which selects the "dto" path.
		forumId = b.getInt("id", -1);
		if (forumId >= 0) {
			// This may return null when nothing is cached for this id. loadForumInfo then fetches
			// the forum over the network.
			forumInfo = JsonBaseActivity.prefs.getObject("bbs_foruminfo_" + forumId,ForumInfo.class);
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("FOURM_ENTER", String.valueOf(forumId));
			MobclickAgent.onEvent(context, "FOURM_ENTER", map);
		} else {
			forumInfo = (ForumInfo) b.getSerializable("dto");
			// The passed forum is cached under its id so a later launch by id finds it. Both paths
			// log a FOURM_ENTER analytics event with the forum id.
			JsonBaseActivity.prefs.saveObject("bbs_foruminfo_"+forumInfo.getId(),forumInfo);
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("FOURM_ENTER", String.valueOf(forumInfo.getId()));
			MobclickAgent.onEvent(context, "FOURM_ENTER", map);
		}
		
	}
	@Override
	public void finish() {
		// callerMode is 1 and is not changed here, so the caller always gets the current forumInfo
		// back with result code 1.
		if (callerMode == 1) {
			Intent data = new Intent();
			Bundle bundle = new Bundle();
			bundle.putSerializable("dto", forumInfo);
			data.putExtras(bundle);
			setResult(1, data);
		}
		super.finish();

	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Result 1 replaces a listed thread and result 2 removes it. Both need data carrying the
		// thread under "dto".
		boolean isSet = resultCode == 1 | resultCode == 2;
		if (isSet) {
			BbsThread thread = (BbsThread) data.getExtras().getSerializable(
					"dto");
			if (thread != null) {
				// This is a linear search by thread id. Only the first match changes, and an id
				// not in the list leaves the list as it is.
				int len = adapter.getItems().size();
				for (int i = 0; i < len; i++) {
					if (thread.getId() == ((BbsThread) adapter.getItems().get(
							i)).getId()) {
						if (resultCode == 1) {// 更新数据
							adapter.setItem(thread, i);
							return;
						} else if (resultCode == 2) {// 删除
							adapter.removeAt(i);
							return;
						}
						return;
					}
				}
				return;
			}
		} else if (resultCode == 3) {// 发表主题
			// The new thread goes to the top of the list. An anonymous one is shown with the
			// anonymous display name.
			if (sendMode == 0) {
				BbsThread thread = (BbsThread) data.getExtras()
						.getSerializable("dto");
				if (thread != null) {
					thread.setRole(commentText);
					if(thread.isAnonymity())
					thread.setUserName("匿名");
					if (adapter != null)
					adapter.insertAtFront(thread);
				}
			} 
		}
	}
	

}
