/*
 * Builds the community home screen: a thread list under a header that holds an ad carousel, the
 * user's forums, the recommended forums and two linked tab strips. onCreate wires the views, then
 * loadThreads fills the list from a cached ThreadList and refreshes it through ThreadPageLoader,
 * while loadHomeData starts the navigation and home-info tasks. onResume re-reads the tab titles
 * and the ad and forum JSON from AppPreferences, and redraws only the sections whose JSON changed.
 * HomeInfoLoadTask redraws all three sections when its request returns. Every section is drawn by
 * refreshSections from the shared ads, myForums and recommendForums lists, so those lists must be
 * assigned before it is called.
 */
package cn.com.beltaren.guolongsleep.community;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.beltaren.guolongsleep.R;
import cn.com.beltaren.guolongsleep.community.adapter.TopicListAdapter;
import cn.com.beltaren.guolongsleep.community.adapter.PostListAdapter;
import cn.com.beltaren.guolongsleep.community.adapter.ViewFlowAdImageAdapter;
import cn.com.beltaren.guolongsleep.community.entity.Ad;
import cn.com.beltaren.guolongsleep.community.entity.BbsThread;
import cn.com.beltaren.guolongsleep.community.entity.DataJson;
import cn.com.beltaren.guolongsleep.community.entity.ForumInfo;
import cn.com.beltaren.guolongsleep.community.entity.HomeData;
import cn.com.beltaren.guolongsleep.community.entity.NavigationBar;
import cn.com.beltaren.guolongsleep.community.entity.ThreadList;
import cn.com.beltaren.guolongsleep.community.request.HomeDataRequest;
import cn.com.beltaren.guolongsleep.community.request.base.BaseLoader;
import cn.com.beltaren.guolongsleep.community.task.CheckNewMessageTask;
import cn.com.beltaren.guolongsleep.community.task.LoadNavigationTask;
import cn.com.beltaren.guolongsleep.util.common.DisplayUtils;
import cn.com.beltaren.guolongsleep.util.data.AppPreferences;
import cn.com.beltaren.guolongsleep.util.myactivity.JsonBaseActivity;
import cn.com.beltaren.guolongsleep.util.net.AsyncTaskBase;
import cn.com.beltaren.guolongsleep.util.net.CallbackTask;
import cn.com.beltaren.guolongsleep.util.omeview.ListViewForScrollView;
import cn.com.beltaren.guolongsleep.util.omeview.SimpleViewPagerIndicator;
import cn.com.beltaren.guolongsleep.util.omeview.viewflow.ViewFlow;
import cn.com.beltaren.guolongsleep.util.omeview.xlist.BaseListView;
import cn.com.beltaren.guolongsleep.util.TitleBarHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 社区
 */

public class CommunityActivity extends JsonBaseActivity<BbsThread> {

	private ViewFlow adFlow;
	private SimpleViewPagerIndicator forumTabs;
	private SimpleViewPagerIndicator forumTabsSticky;

	/**
	 * Section data shared by onResume, HomeInfoLoadTask and refreshSections. Each list is replaced
	 * as a whole, except that refreshSections removes joined forums from recommendForums in place.
	 */
	private List<Ad> ads = new ArrayList<Ad>();
	private List<ForumInfo> recommendForums = new ArrayList<ForumInfo>();
	private List<ForumInfo> myForums = new ArrayList<ForumInfo>();

	TopicListAdapter myForumsAdapter;
	TopicListAdapter recommendForumsAdapter;

	ImageButton messageButton;

	private LinearLayout noCircleLayout;
	private LinearLayout invisLayout;
	private LinearLayout emptyErrorLayout2;
	private TextView loadAllMyForumsText;
	private TextView clickToLoginText;
	private TextView clickDescriptionText;
	private TextView recommendForumsText;
	private TextView errorDescribeText;
	ProgressBar loadingProgress;

	private ViewFlowAdImageAdapter adFlowAdapter;
	/**
	 * The last JSON strings parsed in onResume. A section is parsed and redrawn again only when
	 * its stored preference differs from these.
	 */
	private String adsJson;
	private String recommendJson;
	private String myForumsJson;

	/**
	 * Parallel arrays rebuilt in onResume: the tab title at index i matches the navigation bar id
	 * at index i.
	 */
	private String[] conditionNames;
	int[] conditionIds;

	private ListViewForScrollView myForumsList;
	private ListViewForScrollView recommendForumsList;

	private RelativeLayout topStickyView;
	
	/**
	 * Login state captured in initVariables. onResume compares the current member id against it to
	 * detect a login or a logout.
	 */
	private boolean loggedIn = false;
	
	View loadingLayout;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.find_more:
			startActivityForResult(new Intent(context, FindMoreActivity.class),
					0);
			break;
		case R.id.load_all_myforums:
			// Lifts the row limit that refreshSections set on the adapter, and hides the link
			// because every forum is now shown.
			myForumsAdapter.setShowAll(true);
			loadAllMyForumsText.setVisibility(View.GONE);
			break;
		case R.id.no_circle_lin:
			// An empty my-forums block leads to forum discovery only after checkLogin passes.
			if (checkLogin()) {
				startActivityForResult(new Intent(context,
						FindMoreActivity.class), 0);
			}
			break;
		}
	}

	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_community);
		// initHandler must run before initViews, which hands messageHandler to the tab strips.
		// loadThreads must follow initViews because it uses the listView and loading views created
		// there.
		initVariables();
		initHandler();
		initStatusBar();
		initViews();
		loadThreads(1);
		loadHomeData();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Login state has changed since creation. The stored circle JSON is cleared so the checks
		// below do not redraw it, and the home data is fetched again.
		if(loggedIn !=(AppPreferences.getMemberId(context) > 0)){
			AppPreferences.setRecommendedCircle(context, null);
			AppPreferences.setMyCircle(context, null);
			loadHomeData();
		}
		// Tab titles and ids come from the saved navigation bar items when they exist. Otherwise
		// they come from the condition_name array, with ids numbered from 1, so three names give
		// ids 1, 2 and 3.
		if (AppPreferences.getBbsNavigationBarItems(context) != null) {
			List<NavigationBar> naveList = AppPreferences
					.getBbsNavigationBarItems(context);
			conditionNames = new String[naveList.size()];
			conditionIds = new int[naveList.size()];
			for (int i = 0; i < naveList.size(); i++) {
				conditionNames[i] = naveList.get(i).getTitle();
				conditionIds[i] = naveList.get(i).getId();
			}
		} else {
			conditionNames = getResources().getStringArray(R.array.condition_name);
			conditionIds = new int[conditionNames.length];
			for (int i = 0; i < conditionNames.length; i++) {
				conditionIds[i] = i + 1;
			}
		}
		// The two strips are retitled and linked to each other only when the titles changed, so a
		// resume with unchanged titles leaves them as they are.
		if (!Arrays.equals(forumTabs.getTitles(), conditionNames)){
			forumTabs.setTitles(conditionNames);
			forumTabsSticky.setTitles(conditionNames);
			forumTabs.setSimpleViewPagerIndicator(forumTabsSticky);
			forumTabsSticky.setSimpleViewPagerIndicator(forumTabs);
		}
		try {
			// An empty ad array leaves the previous ads list in place, but the section is still
			// refreshed. An unchanged string skips parsing entirely.
			if (AppPreferences.getForumAdvertising(context) != null
					&& !AppPreferences.getForumAdvertising(context).equals(
							adsJson)) {
				adsJson = AppPreferences.getForumAdvertising(context);
				JSONArray adsArray = new JSONArray(adsJson);
				if (adsArray.length() > 0) {
					ads = new ArrayList<Ad>();
					for (int i = 0; i < adsArray.length(); i++) {
						ads.add(Ad.fromJson(adsArray.getJSONObject(i)));
					}
				}
				refreshSections(true, false, false);
			}
			// Unlike the ads, the recommended list is replaced even when the array is empty, and
			// refreshSections then hides the section.
			if (AppPreferences.getRecommendedCircle(context) != null
					&& !AppPreferences.getRecommendedCircle(context).equals(
							recommendJson)) {
				recommendJson = AppPreferences.getRecommendedCircle(context);
				JSONArray recommendArray = new JSONArray(recommendJson);
				recommendForums = new ArrayList<ForumInfo>();
				if (recommendArray.length() > 0) {
					for (int i = 0; i < recommendArray.length(); i++) {
						recommendForums.add(ForumInfo.fromJson(recommendArray
								.getJSONObject(i)));
					}
				}
				refreshSections(false, false, true);
			}
			// An empty array here gives an empty list, which refreshSections turns into the login
			// prompt or the discovery prompt.
			if (AppPreferences.getMyCircle(context) != null
					&& !AppPreferences.getMyCircle(context).equals(myForumsJson)) {
				myForumsJson = AppPreferences.getMyCircle(context);
				JSONArray myForumsArray = new JSONArray(myForumsJson);
				myForums = new ArrayList<ForumInfo>();
				if (myForumsArray.length() > 0) {
					for (int i = 0; i < myForumsArray.length(); i++) {
						myForums.add(ForumInfo.fromJson(myForumsArray
								.getJSONObject(i)));
					}
				}
				refreshSections(false, true, false);
			}

		} catch (JSONException e) {
			// A malformed string stops this pass at that section, and the sections after it are
			// skipped. Its JSON field was already updated, so the same string is not parsed again
			// on the next resume.
			e.printStackTrace();
		}
		// The unread-message check runs only for a logged-in member, and it updates messageButton.
		if (AppPreferences.getMemberId(context) > 0) {
			new CheckNewMessageTask(context, messageButton, handler).executeOnExecutor(
					AsyncTaskBase.executor, new Void[0]);
		}

	}

	/**
	 * Inflates two list headers, both added as unselectable. The first holds the carousel and both
	 * forum lists. The second holds the sticky tab strip and a loading area, and because it is
	 * added second it sits below the first.
	 */
	private void initHeaderViews() {
		View header = getLayoutInflater().inflate(R.layout.community_header,
				null);
		recommendForumsText = (TextView) header
				.findViewById(R.id.recommend_forums_tv);
		noCircleLayout = (LinearLayout) header.findViewById(R.id.no_circle_lin);
		noCircleLayout.setOnClickListener(this);
		clickToLoginText = (TextView) header.findViewById(R.id.click_to_login);
		clickDescriptionText = (TextView) header
				.findViewById(R.id.click_description);
		loadAllMyForumsText = (TextView) header
				.findViewById(R.id.load_all_myforums);

		myForumsList = (ListViewForScrollView) header
				.findViewById(R.id.my_forums);
		recommendForumsList = (ListViewForScrollView) header
				.findViewById(R.id.recommend_forums);

		loadAllMyForumsText.setOnClickListener(this);

		adFlow = (ViewFlow) header.findViewById(R.id.counter_attack_viewflow);
		topStickyView = (RelativeLayout) header
				.findViewById(R.id.id_stickynavlayout_topview);
		header.findViewById(R.id.find_more).setOnClickListener(this);

		listView.addHeaderView(header, null, false);

		View invis = getLayoutInflater().inflate(R.layout.community_invis, null);
		loadingProgress = (ProgressBar) invis
				.findViewById(R.id.loading_progressbar);
		loadingLayout= invis.findViewById(R.id.all_show);
		loadingProgress.setVisibility(View.VISIBLE);
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) loadingLayout
				.getLayoutParams();
		// The loading area fills the screen below the header: screen height minus 283 dp minus the
		// title bar. For example, a 1920 px screen at density 3 with a 144 px title bar gives 1920
		// − 849 − 144 = 927 px.
		lp.height = (int) (DisplayUtils.getScreenHeight(this) - DisplayUtils
				.dpToPx(context, 283.0F)
				- TitleBarHelper.getTitleBarHeight(this));
		loadingLayout.setLayoutParams(lp);
		forumTabsSticky = (SimpleViewPagerIndicator) invis
				.findViewById(R.id.id_stickynavlayout_indicator);
		// Both tab strips post to messageHandler, so a tap on either strip reaches
		// CommunityHandler.
		forumTabsSticky.setHandler(messageHandler);
		listView.addHeaderView(invis, null, false);

		myForumsList.setOnItemClickListener(new PostItemClickListener2(this));

		recommendForumsList
				.setOnItemClickListener(new PostResultItemClickListener(this));
	}

	/**
	 * When the cache holds at least one thread for this navigation bar id, those threads are shown
	 * at once. Otherwise the loading area is shown and the list is emptied. In both cases the list
	 * is then refreshed through a new ThreadPageLoader.
	 */
	protected void loadThreads(int navigationBarId) {
		super.initData();
		boolean isCacheData = false;
		List cachedThreads;
		// The cache key is the request name plus the navigation bar id, for example
		// GetBBSThreadByNavigationBarId_1 for id 1.
		if (prefs.getObject("GetBBSThreadByNavigationBarId_" + navigationBarId, ThreadList.class) != null
				&& (cachedThreads = prefs.getObject("GetBBSThreadByNavigationBarId_" + navigationBarId,
						ThreadList.class).getThreads()) != null
				&& cachedThreads.size() > 0) {
			isCacheData = true;
			if (adapter != null) {
				adapter.resetItems(cachedThreads);
			} else {
				adapter = new PostListAdapter(this, true, displayOptions,
						imageLoader);
				adapter.setItems(cachedThreads);
				listView.setAdapter(adapter);
			}

		}
		ThreadPageLoader pageLoader = new ThreadPageLoader(this, navigationBarId);
		if (isCacheData) {
			loadingProgress.setVisibility(View.GONE);
			loadingLayout.setVisibility(View.GONE);
		} else {
			loadingProgress.setVisibility(View.VISIBLE);
			loadingLayout.setVisibility(View.VISIBLE);
			if (adapter != null) {
				adapter.clear();
			} 
		}
		// The adapter must exist before binding, even when there was no cache.
		if(adapter == null){
			adapter = new PostListAdapter(this, true, displayOptions,
					imageLoader);
		}

		// When getDataFactory is true, only the loader is rebound and the current adapter is kept.
		// Otherwise the loader and the adapter are bound together.
		if (listView.getDataFactory()) {
			listView.bindDataProvider(pageLoader);
		} else {
			listView.bindWithAdapter(pageLoader, adapter);
		}
		listView.setHandler(messageHandler);
		listView.setItemListener(new ThreadItemClickListener(this));
		listView.setToastIfEmpty(false);
		// Pull-up loading is turned off, and onRefresh starts the fetch through pageLoader.
		listView.setPullLoadEnable(false);
		listView.onRefresh();
	}

	@Override
	protected void initVariables() {
		super.initVariables();
		loggedIn = AppPreferences.getMemberId(context) > 0;
	}

	@Override
	protected void initHandler() {
		super.initHandler();
		// messageHandler receives the list and tab events, while handler from the base class is
		// the one passed to tasks and requests.
		messageHandler = new CommunityHandler(this);
	}

	@Override
	protected void initStatusBar() {
		super.initStatusBar();

		TitleBarHelper.setTitle(activity, R.string.community);
		TypedValue typedValue = new TypedValue();
		// The message icon comes from the theme attribute sl_message_note, so it follows the
		// active theme.
		activity.getTheme().resolveAttribute(R.attr.sl_message_note,
				typedValue, true);
		messageButton = TitleBarHelper.setRightButton(activity, typedValue.resourceId);
		messageButton.setOnClickListener(new MessageClickListener(this));
		TitleBarHelper.initBackButton(activity);
	}

	@Override
	protected void initViews() {
		// forumTabs is the strip in the activity layout. Its twin, forumTabsSticky, lives in the
		// list header built by initHeaderViews.
		forumTabs = (SimpleViewPagerIndicator) findViewById(R.id.id_stickynavlayout_indicator);
		forumTabs.setHandler(messageHandler);
		invisLayout = (LinearLayout) findViewById(R.id.invis);
		emptyErrorLayout2 = (LinearLayout) findViewById(R.id.empty_json_error);
		listView = (BaseListView) findViewById(R.id.communtiy_listview);
		errorDescribeText = (TextView) findViewById(R.id.error_describe);
		super.initViews();
		showErrorState(1, null, null);
		initHeaderViews();
		// invisLayout is given to the list as its indicator after the headers have been added.
		listView.setIndicator(invisLayout);
	}

	/**
	 * Fetches GetBBSHomeInfo in the background and then redraws all three sections. With a null
	 * result the lists keep their previous contents.
	 */
	class HomeInfoLoadTask extends CallbackTask {

		protected HomeInfoLoadTask(Context context) {
			super(context, false);
		}

		@Override
		protected void doWork() throws Exception {
			BaseLoader<HomeData> request = new HomeDataRequest(CommunityActivity.this.context,
					"GetBBSHomeInfo", new DataJson(CommunityActivity.this.context).toMap(),
					CommunityActivity.this.handler);
			if (request.getResult() != null) {
				ads = request.getResult().getBanners();
				recommendForums = request.getResult().getForums();
				// myForums takes the result's recommended list, and recommendForums takes its
				// forums list.
				myForums = request.getResult().getRecommended();
			}

		}

		@Override
		protected void onSuccess() {
			refreshSections(true, true, true);
		}
	}

	/**
	 * The navigation task runs on AsyncTaskBase.executor and the home-info task runs on
	 * SERIAL_EXECUTOR.
	 */
	public void loadHomeData() {
		new LoadNavigationTask(context, handler, conditionNames, forumTabs,
				forumTabsSticky).executeOnExecutor(AsyncTaskBase.executor, new Void[0]);
		new HomeInfoLoadTask(context).executeOnExecutor(AsyncTaskBase.SERIAL_EXECUTOR,
				new Void[0]);
	}

	/**
	 * Returns a new list without the ads whose title contains the title_audio string. An
	 * exception, such as one from a null title, ends the scan and returns the ads kept so far.
	 */
	private List<Ad> filterAudioPosts(List<Ad> list) {
		List<Ad> filterList = new ArrayList<Ad>();
		try {
			for (int i = 0; i < list.size(); i++) {
				if (list
						.get(i)
						.getTitle()
						.indexOf(
								context.getResources().getString(
										R.string.title_audio)) == -1) {
					filterList.add(list.get(i));
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return filterList;
	}

	/**
	 * Redraws each section whose flag is true, using the current lists. Callers pass one flag when
	 * one JSON string changed, and all three after a home-info load.
	 */
	private void refreshSections(boolean isAds, boolean isMyForums,
			boolean isRecommendForums) {
		// 广告
		if (ads.size() > 0 && isAds) {
			ads = filterAudioPosts(ads);
			if (ads.size() > 0) {
				// The side buffer is set to the ad count before the adapter is attached. The flow
				// position is reset, and auto-scroll is restarted only if it was paused.
				adFlow.setmSideBuffer(ads.size());
				adFlowAdapter = new ViewFlowAdImageAdapter(context, ads,
						displayOptions, imageLoader);
				adFlow.setAdapter(adFlowAdapter);
				adFlow.resetPosition();
				if (adFlow.isAutoFlowPaused()) {
					adFlow.startAutoFlow();
				}
			} else {
				topStickyView.setVisibility(View.GONE);
			}
			
		}
		// 我的圈子
		if (isMyForums) {
			if (myForums.size() > 0) {
				// 填充数据
				myForumsAdapter = new TopicListAdapter(context, displayOptions,
						imageLoader, handler, false, true);
				myForumsAdapter.setItems(myForums);
				myForumsAdapter.setShowAll(false);
				myForumsList.setAdapter(myForumsAdapter);
				noCircleLayout.setVisibility(View.GONE);
				myForumsList.setVisibility(View.VISIBLE);
				if (myForums.size() > 3) {
					loadAllMyForumsText.setVisibility(View.VISIBLE);
				} else {
					loadAllMyForumsText.setVisibility(View.GONE);
				}
			} else {
				// With an empty list, a guest (member id below 1) gets the login prompt and a
				// member gets the discovery prompt. Both cases hide the list and the link.
				if (AppPreferences.getMemberId(context) < 1) {
					noCircleLayout.setVisibility(View.VISIBLE);
					clickToLoginText.setText(R.string.click_here_to_login);
					clickDescriptionText.setText(R.string.check_my_circle);
					myForumsList.setVisibility(View.GONE);
					loadAllMyForumsText.setVisibility(View.GONE);
				} else {
					noCircleLayout.setVisibility(View.VISIBLE);
					clickToLoginText.setText(R.string.click_here_to_check);
					clickDescriptionText.setText(R.string.circles_of_interest);
					myForumsList.setVisibility(View.GONE);
					loadAllMyForumsText.setVisibility(View.GONE);
				}
			}
		}
		// 推荐圈子
		if (isRecommendForums) {
			// Drops the forums the user has joined. After a removal both the index and the count
			// step back, so the item that shifted into slot i is checked next. For example, [A
			// joined, B] removes A and then tests B at index 0.
			int recommendCount = recommendForums.size();
			for (int i = 0; i < recommendCount; i++) {
				if (recommendForums.get(i).isJoin()) {
					recommendForums.remove(i);
					recommendCount--;
					i--;
				}
			}
			if (recommendForums.size() > 0) {
				recommendForumsText.setVisibility(View.VISIBLE);
				recommendForumsList.setVisibility(View.VISIBLE);
				// The adapter is created once and refilled on later calls, but it is set on the
				// list every time.
				if (recommendForumsAdapter == null) {
					recommendForumsAdapter = new TopicListAdapter(context,
							displayOptions, imageLoader, handler);
					recommendForumsAdapter.setItems(recommendForums);
				} else {
					recommendForumsAdapter.resetItems(recommendForums);
				}
				recommendForumsList.setAdapter(recommendForumsAdapter);
			} else {
				recommendForumsText.setVisibility(View.GONE);
				recommendForumsList.setVisibility(View.GONE);
			}
		}

	}

}
