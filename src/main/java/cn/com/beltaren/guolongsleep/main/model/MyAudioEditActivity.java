/*
 * Edit screen for the shared audio list held in AudioState, shown with checkboxes through
 * SleepRemarkAdapter, whose static checked-state map is rebuilt as all false on create. Select-all
 * checks every item whose origin is not 12 and counts them in AudioState.selectedCount, and delete
 * asks for confirmation only when that count is positive. Leaving by back or the close view
 * rewrites the whole stored list through MedixMusicIfcImpl when AudioState.dirty is set.
 * onCreate's order matters: initData resets the count and sets up the image loader before
 * initViewData hands its options and loader to the adapter.
 */
package cn.com.beltaren.guolongsleep.main.model;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.beltaren.guolongsleep.R;
import cn.com.beltaren.guolongsleep.main.adapter.SleepRemarkAdapter;
import cn.com.beltaren.guolongsleep.main.common.AudioState;
import cn.com.beltaren.guolongsleep.main.view.MyListView;
import cn.com.beltaren.guolongsleep.util.TitleBarHelper;
import cn.com.beltaren.guolongsleep.util.dao.ifc.ItemStore;
import cn.com.beltaren.guolongsleep.util.dao.ifcImpl.MedixMusicIfcImpl;
import cn.com.beltaren.guolongsleep.util.dialog.ToastHelper;
import cn.com.beltaren.guolongsleep.util.myactivity.BaseActivity;
import cn.com.beltaren.guolongsleep.util.dialog.MyDialog;

import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;

import java.io.File;
import java.util.HashMap;

/**
 * 我的音频列表编辑界面
 * 
 * 
 */

public class MyAudioEditActivity extends BaseActivity implements View.OnClickListener {
    private TextView closeView;
    private TextView selectAllView;
    private LinearLayout deleteLayout;
    private MyListView listView;
    String logTag = "MyAudioEditActivity";
    SleepRemarkAdapter adapter;

    //退出本页面
    @Override
    public void onBackPressed() {
	super.onBackPressed();
	if (AudioState.dirty) {// 如果列表有改动，则重新写入数据库
	    ItemStore itemStore = new MedixMusicIfcImpl(context);
	    // The stored items are cleared and then rewritten from AudioState.audioList in full, so
	    // the store is rebuilt from the in-memory list rather than patched item by item.
	    itemStore.clearItems();
	    itemStore.setAllItems(AudioState.audioList);
	}
	animType = 2;
	finish();
    }

    // 点击
    @Override
    public void onClick(View v) {
	switch (v.getId()) {
	case R.id.tv_close:
	    // These are the same save-then-finish steps as onBackPressed; a change to one path should
	    // be mirrored in the other.
	    if (AudioState.dirty) {// 如果列表有改动，则重新写入数据库
		ItemStore itemStore = new MedixMusicIfcImpl(context);
		itemStore.clearItems();
		itemStore.setAllItems(AudioState.audioList);
	    }
	    animType = 2;
	    finish();
	    break;
	case R.id.ll_delete:
	    // selectedCount is reset to 0 in initData and recounted by select-all; at 0 the user gets
	    // a toast instead of the confirmation dialog.
	    if (AudioState.selectedCount > 0) {
		showDeleteDialog();
	    } else {
		ToastHelper.showToastNow(context, "没有选择要删的歌曲");
	    }
	    break;
	case R.id.tv_select_all://全选时，获取到具体的序号
	    // The count restarts at 0 so a second select-all does not double it. For example, with 5
	    // items where item 2 has origin 12, entries 0, 1, 3 and 4 become true, selectedCount ends
	    // at 4, and entry 2 keeps its old value.
	    AudioState.selectedCount = 0;
	    for (int i = 0; i < AudioState.audioList.size(); i++) {
		if (AudioState.audioList.get(i).getOrigin() != 12) {// 跳过值为12的项
		    SleepRemarkAdapter.getCheckedStates().put(i,
			    true);
		    AudioState.selectedCount++;
		}
	    }
	    // The adapter redraws so the new checked states appear.
	    adapter.notifyDataSetChanged();
	    break;
	}
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.activity_myaudiolis_edit);
	initStatusBar();
	initData();
	initControls();
	initViews();
	initViewData();
    }

    // 弹出对话框
    private void showDeleteDialog() {
	// The negative button only closes the dialog through DismissDialogListener; the positive
	// button passes control to AudioEditDeleteListener with this activity.
	MyDialog.Builder builder = new MyDialog.Builder(context);
	builder.setMessage(R.string.dialog_msg_sure_delete);
	builder.setNegativeButton(R.string.btn_cancel, new DismissDialogListener(
		MyAudioEditActivity.this));
	builder.setPositiveButton(R.string.btn_ok, new AudioEditDeleteListener(this));
	MyDialog dialog = builder.create();
	dialog.show();
    }

    /*
     * 加载数据
     */
    protected com.nostra13.universalimageloader.core.DisplayImageOptions displayOptions;
    protected com.nostra13.universalimageloader.core.ImageLoader imageLoader4 = com.nostra13.universalimageloader.core.ImageLoader.getInstance();

    @Override
    protected void initData() {
	super.initData();
	// List images are cached both in memory and on disk with these options, which initViewData
	// later passes to the adapter.
	displayOptions = new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder()
		.cacheInMemory(true).cacheOnDisk(true).build();
	File cacheDir = com.nostra13.universalimageloader.utils.StorageUtils.getOwnCacheDirectory(context, "examplesoft/cn.com.beltaren.guolongsleep/rangkCache");
	// Up to 3 loader threads handle the newest requests first (LIFO), the memory cache is a
	// usage-frequency-limited cache of 2 * 1024 * 1024 = 2 MB, and downloads use a 5 s connect and
	// a 30 s read timeout.
	ImageLoaderConfiguration configuration = new ImageLoaderConfiguration.Builder(context)
		.memoryCacheExtraOptions(480, 800)
		.threadPoolSize(3)
		.threadPriority(3)
		.denyCacheImageMultipleSizesInMemory()
		.diskCacheFileNameGenerator(new com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator())
		.memoryCache(new com.nostra13.universalimageloader.cache.memory.impl.UsingFreqLimitedMemoryCache(2 * 1024 * 1024))
		.memoryCacheSize(2 * 1024 * 1024)
		.diskCacheSize(50 * 1024 * 1024)
		.tasksProcessingOrder(com.nostra13.universalimageloader.core.assist.QueueProcessingType.LIFO)
		.diskCache(new com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache(cacheDir)).imageDownloader(new BaseImageDownloader(context, 5 * 1000, 30 * 1000))
		.writeDebugLogs()
		.build();
	// ImageLoader is a process-wide singleton, so this configuration is shared by every user of
	// it; once it has been initialised, later init calls do not replace the configuration.
	imageLoader4.init(configuration);
	// The count starts at 0 on every visit, matching the all-false map built in initViewData.
	AudioState.selectedCount = 0;
    }

    protected void initControls() {
    }

    @Override
    protected void initStatusBar() {
	super.initStatusBar();
	TitleBarHelper.setStatusBarView(activity, findViewById(R.id.fragment_main_state_bar_view));
    }

    @Override
    protected void initViews() {
	super.initViews();
	selectAllView = (TextView) findViewById(R.id.tv_select_all);
	closeView = (TextView) findViewById(R.id.tv_close);
	deleteLayout = (LinearLayout) findViewById(R.id.ll_delete);
	listView = (MyListView) findViewById(R.id.myaudio_edit_lisview);
	// All three views route to this activity's onClick, which switches on the view id.
	selectAllView.setOnClickListener(this);
	closeView.setOnClickListener(this);
	deleteLayout.setOnClickListener(this);
    }

    protected void initViewData() {
	// 初始化数据
	HashMap<Integer, Boolean> map = new HashMap<Integer, Boolean>();
	for (int i = 0; i < AudioState.audioList.size(); i++) {
	    //默认false 未被选中状态
	    map.put(i, false);
	}
	SleepRemarkAdapter.setCheckedStates(map);
	// The adapter is built on AudioState.audioList together with the display options and loader
	// prepared in initData.
	adapter = new SleepRemarkAdapter(this.context, AudioState.audioList, this.displayOptions,
		this.imageLoader4);
	listView.setAdapter(adapter);
    }
}
