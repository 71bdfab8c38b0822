/*
 * Drives the my-audio screen: two tabs swap between an audio panel and a music panel, and the
 * screen manages a local audio list held in the shared AudioState plus an online post list with a
 * horizontal category bar filled from web requests. onCreate builds variables, views, the message
 * handler and the first requests in that order, and the handler's replies come back through
 * onCategoriesLoaded and onPostsLoaded. onResume reloads or rebinds the local list according to
 * flags in AudioState. When Wi-Fi auto-download is on, a layout listener on the local list waits
 * for the next layout after a refresh and posts an AutoDownloadRunnable two seconds later;
 * startAutoDownload runs the background scan that queues downloads.
 */
package cn.com.beltaren.guolongsleep.main.model;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.com.beltaren.guolongsleep.R;
import cn.com.beltaren.guolongsleep.main.adapter.AudioCategoryAdapter;
import cn.com.beltaren.guolongsleep.main.adapter.BbsAdapter;
import cn.com.beltaren.guolongsleep.main.adapter.MixAudioAdapter;
import cn.com.beltaren.guolongsleep.main.model2.AudioTrack;
import cn.com.beltaren.guolongsleep.main.model2.MixEntry;
import cn.com.beltaren.guolongsleep.main.common.AudioState;
import cn.com.beltaren.guolongsleep.main.common.AudioStateManager;
import cn.com.beltaren.guolongsleep.main.util.downMusic.DownLoadHelper;
import cn.com.beltaren.guolongsleep.main.util.widget.SimpleFooter;
import cn.com.beltaren.guolongsleep.main.util.widget.SimpleHeader;
import cn.com.beltaren.guolongsleep.main.util.widget.ZZZListView;
import cn.com.beltaren.guolongsleep.main.view.HorizontalListView;
import cn.com.beltaren.guolongsleep.util.TitleBarHelper;
import cn.com.beltaren.guolongsleep.util.dao.ifcImpl.MedixMusicIfcImpl;
import cn.com.beltaren.guolongsleep.util.data.AppPreferences;
import cn.com.beltaren.guolongsleep.util.myactivity.BaseActivity;
import cn.com.beltaren.guolongsleep.util.net.NetworkUtil;
import cn.com.beltaren.guolongsleep.util.server.WebServiceUtil;
import cn.com.beltaren.guolongsleep.util.dao.ifc.ItemStore;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MyAudioMainActivity extends BaseActivity implements
		View.OnClickListener {
	/**
	 * 成员变量
	 */
	String logTag = "MyAudioMainActivity";
	// 头部视图

	private TextView wifiDownloadText;

	private ImageButton editButton;
	/**
	 * 左侧视图
	 */
	// 播放列表
	private ListView leftListView;
	/**
	 * Created on the first non-empty local refresh and then reused through setItems; released in
	 * onDestroy.
	 */
	MixAudioAdapter audioAdapter;
	// 空视图
	private LinearLayout emptyLayout;
	/**
	 * 右侧视图
	 */
	// 品类
	HorizontalListView horizontalList;
	/**
	 * Always begins with the two synthetic entries that onCategoriesLoaded adds before the server
	 * entries.
	 */
	List<MixEntry> categories;
	AudioCategoryAdapter categoryAdapter;
	// 帖子列表
	ZZZListView listView;
	/**
	 * Replaced on a fresh load and appended to in appendMode; left null after a failed load, which
	 * sends onPostsLoaded to its error branch.
	 */
	List<AudioTrack> posts;
	TextView errorText;
	// 自动下载监听
	private AudioLayoutListener layoutListener;
	// 初始化类
	protected DisplayImageOptions displayOptions;
	/**
	 * Shared singleton configured in initVariables; every adapter created here receives it.
	 */
	protected ImageLoader imageLoader5 = ImageLoader.getInstance();
	// 列表初始化
	private BbsAdapter postAdapter;
	// 自动下载
	private DownLoadHelper downloadHelper;
	// 本地库接口
	ItemStore musicIfc;
	// 加载优化
	long lastLoadTime;
	/**
	 * 指示类
	 */
	// 选中栏目，-3 为“全部”
	int selectedCategoryId = -3;
	// 加载栏目
	int loadingCategoryId = -1;
	// 指示刷新
	boolean appendMode = false;
	// 帖子偏移
	private int appendOffset = 0;
	// 列表加载完成
	boolean listReady = true;
	// 刷新后回到顶部
	boolean scrollToTop = false;
	// 自动下载通知类
	private AutoDownloadTask autoDownloadTask;

	private ImageButton backButton;
	private TextView audioTab;
	private TextView musicTab;
	private LinearLayout audioPanel;
	private LinearLayout musicPanel;
	private ProgressBar loadingBar;
	private LinearLayout loadingLayout;
	LinearLayout errorPanel;
	private LinearLayout listPanel;

	/**
	 * Dispatches taps from the five views registered in initViews; the two tab cases are mirror
	 * images that swap panel visibility and text colours.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;
		case R.id.main_audio_music:
			audioPanel.setVisibility(View.GONE);
			musicPanel.setVisibility(View.VISIBLE);
			audioTab.setTextColor(getResources().getColor( R.color.main_notselect ));
			musicTab.setTextColor(getResources().getColor( R.color.bgWhite ));
			break;
		case R.id.main_audio:
			audioPanel.setVisibility(View.VISIBLE);
			musicPanel.setVisibility(View.GONE);
			musicTab.setTextColor(getResources().getColor( R.color.main_notselect ));
			audioTab.setTextColor(getResources().getColor( R.color.bgWhite ));
			break;
		case R.id.main_audio_edit:
			startActivity(new Intent(context, MyAudioEditActivity.class));
			 
			break;
		// Flips the stored auto-download preference and updates the icon to match; this neither
		// adds nor removes the layout listener, which initData attaches only when the preference
		// was on at creation.
		case R.id.main_auto_down:
			String resName;
			boolean autoDown = AppPreferences.isAutoDown(context);
			if (autoDown) {
				resName = "myaudio_wifidownload_off";
				autoDown = false;
			} else {
				resName = "myaudio_wifidownload_on";
				autoDown = true;
			}
			AppPreferences.setAutoDown(context, autoDown);
			setWifiDownloadIcon(resName);
			 
			break;
		}
	}

	/**
	 * 自动下载事务线程
	 * 
	 * 
	 */
	private class AutoDownloadTask extends AsyncTask<String, Void, String> {

		/**
		 * Scans the shared local list off the UI thread and queues each item that still needs
		 * fetching, but only with a network, download mode 1 and a download service present;
		 * otherwise it returns at once.
		 */
		@Override
		protected String doInBackground(String... params) {
			// 确保下载器存在
			if (NetworkUtil.isNetworkAvailable((Context) context)
					&& AudioState.getDownloadMode(context) == 1) {
				if (AudioState.downService != null) {
					// 调用下载器进行下载
					int type = 0;
					// Each queued item is followed by a 300 ms sleep, so queueing 10 items takes
					// at least 3 seconds; an interrupt only cuts that one sleep short and the loop
					// goes on.
					for (int i = 0; i < AudioState.audioList.size(); i++) {
						type = musicIfc
								.getItemType(AudioState.audioList.get(i)
										.getAudioId());
						// Items of origin 12 are checked by URL against saved files; every other
						// item is checked by the type the item store reports, and type 3 is
						// skipped.
						if (AudioState.audioList.get(i).getOrigin() == 12) {
							if (!AudioState.isAudioSaved(AudioState.audioList
									.get(i).getUrl())) {
								try {
									Log.e("xx","自动下载    "+AudioState.audioList
											.get(i).getUrl());
									AudioState.downService.queueDownload(
											AudioState.audioList.get(i),
											1);
									Thread.sleep(300);
								} catch (InterruptedException e) {
									e.printStackTrace();
								}
							}
						} else {
							if (type != 3) {
								try {
									Log.e("xx","自动下载    "+AudioState.audioList
											.get(i).getUrl());
									AudioState.downService.queueDownload(
											AudioState.audioList.get(i),
											1);
									Thread.sleep(300);
								} catch (InterruptedException e) {
									e.printStackTrace();
								}
							}
						}
					}
				}
			}
			return null;
		}

		/**
		 * Removing the listener once the scan ends stops later layouts of the list from posting
		 * more auto-download work.
		 */
		@Override
		protected void onPostExecute(String result) {
			leftListView.removeOnLayoutChangeListener(layoutListener);
			super.onPostExecute(result);
		}
	}

	/**
	 * Order matters: initViews must run before initHandler, whose hideLoading touches the loading
	 * views, and initHandler must create messageHandler before initData sends requests that reply
	 * to it.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myaudiomain);
		initVariables();
		initViews();
		initHandler();
		initData();
		refreshAudioList();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (audioAdapter != null) {
			audioAdapter.release();
		}
	}
 

	/**
	 * Each flag is cleared before it is acted on so a reload or rebind request is served once;
	 * needReload wins over needAdapterRefresh when both are set.
	 */
	@Override
	protected void onResume() {
		super.onResume();

		refreshWifiDownloadState();
		// A null shared list is first filled from the item store; if needReload is also set, the
		// list is loaded a second time right after.
		if (AudioState.audioList == null) {
			AudioState.audioList = musicIfc.getAllItems();
			refreshAudioList();
		}
		if (AudioState.needReload) {
			AudioState.needReload = false;
			AudioState.audioList = musicIfc.getAllItems();
			Log.e(logTag, "列表信息"+AudioState.audioList.toString());
			refreshAudioList();
		} else if (AudioState.needAdapterRefresh) {
			AudioState.needAdapterRefresh = false;
			if (audioAdapter != null) {
				audioAdapter.setItems(AudioState.audioList);
				// Attaching the adapter again after setItems makes the list view rebuild its rows
				// from the new items.
				leftListView.setAdapter(audioAdapter);
			}
		}
	}

	/**
	 * Maps a position in the local list to the matching index in availableAudio by file path and
	 * stores that index and path as the play position; the first match wins and no match leaves
	 * the preferences untouched. Example: if audioList[2] has the path found at availableAudio[5],
	 * the stored position is 5.
	 */
	final void selectAudio(int position) {
		for (int i = 0; i < AudioState.availableAudio.size(); i++) {
			if (AudioState.availableAudio.get(i).getPath().equals(AudioState.audioList
					.get(position).getPath())) {
				Log.e(logTag, "循环找到对象了----" + i + "-"
						+ AudioState.availableAudio.get(i).getPath());
				AppPreferences.setPlayPosition(context, i);
				AppPreferences.setMusicName(context, AudioState.availableAudio.get(i)
						.getPath());
				break;
			}
		}
	}

	/**
	 * The task is created only while the field is null and the field is never cleared here, so the
	 * scan runs at most once per activity instance.
	 */
	final void startAutoDownload() {
		if (autoDownloadTask == null) {
			autoDownloadTask = new AutoDownloadTask();
			autoDownloadTask.execute();
		}
	}

	/**
	 * Reverse of selectAudio: finds the stored music name among availableAudio paths and saves its
	 * index in the current list.
	 */
	final void restorePlayPosition() {
		for (int i = 0; i < AudioState.availableAudio.size(); i++) {
			if (AppPreferences.getMusicName(context).equals(AudioState.availableAudio.get(i)
					.getPath())) {
				Log.e(logTag, "循环找到对象了-----" + i);
				AppPreferences.setPlayPosition(context, i);
				break;
			}
		}
	}

	/**
	 * Syncs the icon with the stored preference each time the screen resumes, so a change made
	 * elsewhere shows on return.
	 */
	private void refreshWifiDownloadState() {
		String resName;
		if (AppPreferences.isAutoDown(context)) {
			resName = "myaudio_wifidownload_on";
		} else {
			resName = "myaudio_wifidownload_off";
		}
		setWifiDownloadIcon(resName);
	}

	/**
	 * The adapter is built lazily on the first result and afterwards only handed the new list;
	 * scrollToTop is a one-shot request consumed here.
	 */
	private void refreshPostList() {
		if (postAdapter == null) {
			postAdapter = new BbsAdapter(context, posts,
					displayOptions, imageLoader5);
			listView.setAdapter(postAdapter);
		} else {
			postAdapter.setItems(posts);
		}
		if (scrollToTop) {
			scrollToTop = false;
			listView.setSelection(0);
		}
	}

	// 本地音频列表
	final void refreshAudioList() {
		// A non-empty list shows the list, edit button and auto-download toggle and hides the
		// empty layout; an empty one does the reverse.
		if (AudioState.audioList.size() > 0) {
			leftListView.setVisibility(View.VISIBLE);
			emptyLayout.setVisibility(View.GONE);
			editButton.setVisibility(View.VISIBLE);
			wifiDownloadText.setVisibility(View.VISIBLE);
			editButton.setVisibility(View.VISIBLE);
			if (audioAdapter == null) {
				audioAdapter = new MixAudioAdapter(context,
						AudioState.audioList, displayOptions,
						imageLoader5, audioPanel);
				leftListView.setAdapter(audioAdapter);
			} else {
				audioAdapter.setItems(AudioState.audioList);
			}
			Log.e("xx", "加载数据------------------------------  ");
			AudioState.pendingLayoutRefresh = true; // the next layout of the list runs the Wi-Fi auto-download
		} else {
			editButton.setVisibility(View.GONE);
			emptyLayout.setVisibility(View.VISIBLE);
			leftListView.setVisibility(View.GONE);
			wifiDownloadText.setVisibility(View.GONE);
			editButton.setVisibility(View.GONE);
		}
	}

	/**
	 * The delay is in milliseconds, so the runnable fires about one second after this call;
	 * messageHandler must already exist, which initHandler guarantees.
	 */
	final void scheduleAudioRefresh() {
		messageHandler.postDelayed(new LoadMoreRunnable(this), 1000);
	}

	/**
	 * Hides the post list and error panel while loading; hideLoading does not bring them back, so
	 * the result handler sets their visibility itself.
	 */
	final void showLoading() {
		loadingLayout.setVisibility(View.VISIBLE);
		loadingBar.setVisibility(View.VISIBLE);
		listView.setVisibility(View.GONE);
		errorPanel.setVisibility(View.GONE); 
	}

	final void hideLoading() {
		loadingLayout.setVisibility(View.GONE);
		loadingBar.setVisibility(View.GONE);
	}

	/**
	 * Used when no network is available at start: hides the whole post area and shows the no-data
	 * message in the error panel.
	 */
	private void showEmptyState() {
		listPanel.setVisibility(View.GONE); 
		listView.setVisibility(View.GONE);
		errorPanel.setVisibility(View.VISIBLE);
		errorText.setText(getResources().getString(
				R.string.main_audio_tip_nodata_2_4));
	}

	final void schedulePostRefresh() {
		messageHandler.postDelayed(new RefreshRunnable(this), 1000);
	}

	// 初始化操作
	@Override
	protected void initVariables() {
		super.initVariables();
		downloadHelper = new DownLoadHelper(context);
		// Loading, empty-URI and failure states all show the same placeholder, and images are
		// cached both in memory and on disk.
		displayOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.audio_notloaded)
				.showImageForEmptyUri(R.drawable.audio_notloaded)
				.showImageOnFail(R.drawable.audio_notloaded).cacheInMemory(true)
				.cacheOnDisk(true).build();

		File cache = com.nostra13.universalimageloader.utils.StorageUtils.getOwnCacheDirectory(context,
				"samplevendor/cn.com.beltaren.guolongsleep/rangkCache");



		// 2 * 1024 * 1024 = 2,097,152 bytes of frequency-limited memory cache, 50 MiB disk size,
		// three worker threads, newest requests first (LIFO), a 5 s connect and 30 s read timeout,
		// and images kept in memory at no more than 480 x 800.
		ImageLoaderConfiguration configuration = new ImageLoaderConfiguration.Builder(
				context).memoryCacheExtraOptions(480, 800)
				.threadPoolSize(3).threadPriority(3).denyCacheImageMultipleSizesInMemory().diskCacheFileNameGenerator(new com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator())
				.memoryCache(new com.nostra13.universalimageloader.cache.memory.impl.UsingFreqLimitedMemoryCache(2 * 1024 * 1024)).memoryCacheSize(2 * 1024 * 1024)
				.diskCacheSize(50 * 1024 * 1024).tasksProcessingOrder(QueueProcessingType.LIFO)
				.diskCache(new com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache(cache))
				.imageDownloader(new BaseImageDownloader(context, 5 * 1000, 30 * 1000))
				.writeDebugLogs().build();
		imageLoader5.init(configuration);

		AudioState.playIndex = -1;
 
		// The item store backs both the reloads in onResume and the type checks in the
		// auto-download scan.
		musicIfc = new MedixMusicIfcImpl(context);
		
		TitleBarHelper.setStatusBarView(
				activity,
				findViewById(R.id.fragment_main_state_bar_view));

	}

	/**
	 * Creates the handler that receives the web replies and registers it with AudioStateManager so
	 * audio-state messages reach this screen too; code that posts to messageHandler must run after
	 * this.
	 */
	@Override
	protected void initHandler() {
		super.initHandler();
		hideLoading();
		messageHandler = new MainHandler(this);
		AudioStateManager.getInstance(context).setAudioHandler(messageHandler);
	}

	@Override
	protected void initViews() {
		super.initViews();
		backButton = (ImageButton) findViewById(R.id.iv_back);
		audioTab = (TextView) findViewById(R.id.main_audio);
		musicTab = (TextView) findViewById(R.id.main_audio_music);
		audioPanel = (LinearLayout) findViewById(R.id.left_myaudio);
		musicPanel = (LinearLayout) findViewById(R.id.right_myaudio);
		errorPanel = (LinearLayout) findViewById(R.id.my_audio_error);
		listPanel = (LinearLayout) findViewById(R.id.main_myaudio_list_ll);
		// 头部初始化
		wifiDownloadText = (TextView) findViewById(R.id.main_auto_down);
		editButton = (ImageButton) findViewById(R.id.main_audio_edit);
		// 本地音频列表
		leftListView = (ListView) findViewById(R.id.left_listview);
		emptyLayout = (LinearLayout) findViewById(R.id.center_nodata);
		// 右侧数据初始化
		horizontalList = (HorizontalListView) findViewById(R.id.main_myaudio_lis);
		// 帖子列表
		listView = (ZZZListView) findViewById(R.id.main_myaudio_listview);
		// 错误处理
		errorText = (TextView) findViewById(R.id.tv_error_text);

		// 等待加载动画
		loadingLayout = (LinearLayout) findViewById(R.id.my_audio_loading);
		loadingBar = (ProgressBar) findViewById(R.id.audio_loading_progressbar);

		// 列表头部显示设置
		SimpleHeader header = new SimpleHeader(this);
		header.setTextColor(context.getResources().getColor(
				R.color.text_main_green));
		header.setArrowColor(context.getResources().getColor(
				R.color.text_main_green));
		// 列表显示设置
		listView.setHeadable(header);
		SimpleFooter footer = new SimpleFooter(this);
		footer.setArrowColor(context.getResources().getColor(
				R.color.text_main_green));
		listView.setFootable(footer);
		// 列表操作设置
		listView.setOnRefreshStartListener(new MainListRefreshListener(this));
		listView.setOnLoadMoreStartListener(new MainListLoadMoreListener(this));
		// 重置列表状态
		listView.resetPullState();

		wifiDownloadText.setOnClickListener(this);
		backButton.setOnClickListener(this);
		audioTab.setOnClickListener(this);
		musicTab.setOnClickListener(this);
		editButton.setOnClickListener(this);

	}

	// 数据初始化

	@Override
	protected void initData() {
		super.initData();
		// Without a network the screen shows the no-data state and sends no requests; with one,
		// categories and the weekly featured list are requested together, and loadingCategoryId 0
		// marks the pending post load.
		if (NetworkUtil.isNetworkAvailable((Context) activity)) {
			listPanel.setVisibility(View.VISIBLE);
			listView.setVisibility(View.VISIBLE);
			errorPanel.setVisibility(View.GONE);
			// 品类请求
			WebServiceUtil.requestSimple(context, messageHandler);
			// 音频列表请求
			loadingCategoryId = 0;
			showLoading();
			WebServiceUtil.requestFeaturedWeekly(context,
					messageHandler, -1);
		} else {
			showEmptyState();
		}

		// The auto-download listener is attached only if the preference is on now;
		// AutoDownloadTask.onPostExecute removes it again.
		if (AppPreferences.isAutoDown(context)) {
			layoutListener = new AudioLayoutListener();
			leftListView.addOnLayoutChangeListener(layoutListener);
		}

		horizontalList.setOnItemClickListener(new CategoryItemClickListener(
				this));
		listView.setOnItemClickListener(new MyAudioItemClickListener(this));
		leftListView.setOnItemClickListener(new MyAudioItemPlayListener(this));
	}

	/**
	 * Turns the one-shot pendingLayoutRefresh flag set by refreshAudioList into a delayed
	 * auto-download: the flag is cleared first, so the many layout passes of one refresh post only
	 * one runnable, 2000 ms later.
	 */
	class AudioLayoutListener implements View.OnLayoutChangeListener {
		/**
		 * Exposes the outer activity to the runnable that receives this listener.
		 */
		final MyAudioMainActivity mainActivity = MyAudioMainActivity.this;

		@Override
		public void onLayoutChange(View v, int left, int top, int right,
				int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
			Log.e("xx","监听   啦啦啦 "+AudioState.pendingLayoutRefresh);
			if (AudioState.pendingLayoutRefresh) {
				AudioState.pendingLayoutRefresh = false;
				messageHandler
						.postDelayed(new AutoDownloadRunnable(this), 2000);
			}
		}

	}

	/**
	 * Looks the drawable up by resource name at runtime; setCompoundDrawables draws with the
	 * drawable's own bounds, so they are set first to its minimum size. A name with no drawable
	 * gives id 0, which getDrawable rejects with Resources.NotFoundException.
	 */
	private void setWifiDownloadIcon(String resName) {
		int imageId = context.getResources().getIdentifier(resName,
				"drawable", context.getPackageName());
		Drawable img = getResources().getDrawable(imageId);
		img.setBounds(0, 0, img.getMinimumWidth(), img.getMinimumHeight());
		wifiDownloadText.setCompoundDrawables(null, null, img, null);
	}

	// 处理帖子列表内容
	void onPostsLoaded(List<AudioTrack> wcr) {
		// Only the all-categories view (-3) drives the list's pull-refresh header.
		if (selectedCategoryId == -3) {
			listView.startRefresh();
		}
		if (wcr != null) {
			if (wcr.size() > 0) {
				// New posts go after the old ones and appendOffset records where they start: 20
				// existing posts plus 10 new ones give appendOffset 20 and 30 posts.
				if (appendMode) {
					appendOffset = posts.size();

					for (int i = 0; i < wcr.size(); i++) {
						posts.add(wcr.get(i));

					}

				} else {
					if (posts != null) {
						posts.clear();
					}
					posts = wcr;

				}

			} else {
				// An empty result empties the list; the display step below then changes nothing,
				// as it acts only on a non-empty or a null list.
				if (posts != null) {
					posts.clear();
				}
				posts = wcr;
			}
		} else {
			// A null result, a failed load, leaves posts null, which selects the error branch
			// below.
			if (posts != null) {
				posts.clear();
			}
			posts = wcr;
		}

		Log.e("xx","获取帖子 成功 "+appendMode);
		// Both branches end with listReady set back to true, whatever the result.
		if (posts != null) {
			if (posts.size() > 0) {
				refreshPostList();
				if (!appendMode) {
					listView.stopRefresh();
				}
				errorPanel.setVisibility(View.GONE);
				listView.setVisibility(View.VISIBLE);
				horizontalList.setVisibility(View.VISIBLE);
			}
		} else {
			if (selectedCategoryId == -3) {
				listView.showRefreshError();
			}

			if (!appendMode) {
				listView.stopLoadMore();
			}
			errorPanel.setVisibility(View.VISIBLE);
			horizontalList.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
		}
		// 完成异步事务

		listReady = true;

	}

	/**
	 * Rebuilds the category list from scratch on each reply: id -3 for all comes first, then id -2
	 * labelled from main_audio_tip_rangk, then the server entries in order, so 5 server entries
	 * give 7 items with the server ones at positions 2 to 6. The adapter is reused when it exists
	 * but is always attached to the bar again.
	 */
	void onCategoriesLoaded(List<MixEntry> wcr) {
		categories = new ArrayList<MixEntry>();
		MixEntry all = new MixEntry();
		all.setTitle(getResources().getString(R.string.main_audio_tip_all));
		all.setId(-3);
		categories.add(all);
		MixEntry self = new MixEntry();
		self.setId(-2);
		self.setTitle(getResources()
				.getString(R.string.main_audio_tip_rangk));
		categories.add(self);
		for (int i = 0; i < wcr.size(); i++) {
			Log.e("xx", "名称  " + wcr.get(i).getTitle() + "  序号  "
					+ wcr.get(i).getType()+"  id  "+wcr.get(i).getId());
			categories.add(wcr.get(i));
		}
		if (categoryAdapter == null) {
			categoryAdapter = new AudioCategoryAdapter(context, categories,
					displayOptions, imageLoader5);
		} else {
			categoryAdapter.setItems(categories);
		}
		horizontalList.setAdapter(categoryAdapter);
	}
}
