/*
 * Shows the user's past consultations in a pull-to-refresh ZZZListView. onCreate builds the image
 * display options and the image loader configuration. initViews then attaches a green header and
 * the refresh listener and starts a refresh at once. loadDelayed posts LoadConsultHisRunnable on
 * messageHandler one second later. showConsults creates the ConsultationHistoryAdapter on its
 * first call and after that only replaces its items.
 */
package cn.com.beltaren.guolongsleep.main.doctor;

import android.os.Bundle;

import cn.com.beltaren.guolongsleep.R;
import cn.com.beltaren.guolongsleep.main.adapter.ConsultationHistoryAdapter;
import cn.com.beltaren.guolongsleep.main.model2.Question;
import cn.com.beltaren.guolongsleep.main.util.widget.SimpleHeader;
import cn.com.beltaren.guolongsleep.main.util.widget.ZZZListView;
import cn.com.beltaren.guolongsleep.util.TitleBarHelper;
import cn.com.beltaren.guolongsleep.util.myactivity.BaseActivity;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;

import java.io.File;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class DoConsultHisAcitivity extends BaseActivity {
	String TAG = "DoConsultHisAcitivity";
	ZZZListView listView;
	List<Question> consultList;
	int pageSize = 10;
	int pageIndex = 0;
	protected DisplayImageOptions displayOptions;
	protected ImageLoader imageLoader3 = ImageLoader.getInstance();
	private ConsultationHistoryAdapter adapter;
	public final Comparator<Question> timeComparator = new DoConsultHisComparator(this);;
	/**
	 * Posts LoadConsultHisRunnable to run after 1000 ms, so messageHandler must already be set by
	 * initHandler.
	 */
	final void loadDelayed() {
		messageHandler.postDelayed(new LoadConsultHisRunnable(this), 1000L);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_doctor_consultation_his);
        initVariables();
        initViews();
        initHandler();
        initStatusBar();
        initData();
	}
	@Override
	protected void initVariables() {
		consultList = new ArrayList<Question>();
		// Every image shown with these options is cached both in memory and on disk.
		displayOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).build();
		File cacheDir = com.nostra13.universalimageloader.utils.StorageUtils.getOwnCacheDirectory(context, "examplevendor/cn.com.beltaren.guolongsleep/rangkCache");
		// Memory cache limited to 2097152 bytes (2 MB) with decoded images capped at 480x800 and
		// one size per image; disk cache of 52428800 bytes (50 MB) in cacheDir with MD5 file
		// names; three loader threads; newest request first (LIFO); 5 s connect and 30 s read
		// timeouts.
		ImageLoaderConfiguration imageConfig = new ImageLoaderConfiguration.Builder(context)
        .memoryCacheExtraOptions(480, 800).threadPoolSize(3).threadPriority(3).denyCacheImageMultipleSizesInMemory().diskCacheFileNameGenerator(new com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator()).memoryCache(new com.nostra13.universalimageloader.cache.memory.impl.UsingFreqLimitedMemoryCache(2097152)).memoryCacheSize(2097152).diskCacheSize(52428800).tasksProcessingOrder(QueueProcessingType.LIFO).diskCache(new com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache(cacheDir)).imageDownloader(new BaseImageDownloader(context, 5 * 1000, 30 * 1000)).writeDebugLogs().build();
		imageLoader3.init(imageConfig);
	}
	@Override
	protected void initHandler() {
		messageHandler = new DoConsultHisHandler(this);
	}
	@Override
	protected void initStatusBar() {
		TitleBarHelper.setTitle(this, R.string.main_doctor_vip_8);
		TitleBarHelper.setLeftButton(this,R.drawable.title_back).setOnClickListener(new DoConsultHisCloseListener(this));
	}
	@Override
	protected void initViews() {
		listView = (ZZZListView) findViewById(R.id.consult_question_listview);
		
		SimpleHeader header = new SimpleHeader(this);
		header.setTextColor(context.getResources().getColor(R.color.text_main_green));
		header.setCircleColor(context.getResources().getColor(R.color.text_main_green));
		listView.setHeadable(header);
		
		listView.setOnRefreshStartListener(new DoConsultHisRefreshListener(this));

		// Triggers the first refresh right away, so the history loads without the user pulling the
		// list.
		listView.startRefresh();
	}
	@Override
	protected void initData() {
	}
	/**
	 * The adapter is built only once, from the first list passed in; later calls hand the new list
	 * to setItems instead of replacing the adapter.
	 */
	void showConsults(List<Question> consults) {
		if(adapter ==null){
			adapter = new ConsultationHistoryAdapter(context, consults,
			        displayOptions,imageLoader3,activity);
			listView.setAdapter(adapter);
			listView.setSelection(listView.getBottom());
		}else{
			adapter.setItems(consults);
		}
		
		
	}
}
