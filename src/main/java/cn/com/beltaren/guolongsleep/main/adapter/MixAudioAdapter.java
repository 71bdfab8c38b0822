/*
 * Backs a ListView of audio rows: getView inflates or reuses a row, then fills title and author,
 * loads the cover through the shared ImageLoader, shows download progress from the static maps in
 * AudioState, attaches a click listener to the edit button and marks the row whose audio id
 * matches the selected id in AppPreferences. A DownloadReceiver registered in the constructor
 * listens for AudioState.DOWNLOAD_ACTION and either redraws the list or swaps in
 * AudioState.audioList, and release() unregisters it. showCustomMix reads the tracks and volumes
 * of a custom mix from the database and hands them to the SharePopupWindow singleton before
 * showing it.
 */
package cn.com.beltaren.guolongsleep.main.adapter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import cn.com.beltaren.guolongsleep.R;
import cn.com.beltaren.guolongsleep.main.common.AudioState;
import cn.com.beltaren.guolongsleep.main.util.playMusic.MusicUtils;
import cn.com.beltaren.guolongsleep.main.view.PrintBarView;
import cn.com.beltaren.guolongsleep.main.view.SharePopupWindow;
import cn.com.beltaren.guolongsleep.util.dao.ifc.ItemStore;
import cn.com.beltaren.guolongsleep.util.dao.ifcImpl.MedixMusicIfcImpl;
import cn.com.beltaren.guolongsleep.util.data.AppPreferences;
import cn.com.beltaren.guolongsleep.util.dbhelp.DBHelper;
import cn.com.beltaren.guolongsleep.util.dialog.ToastHelper;
import cn.com.beltaren.guolongsleep.main.model2.AudioItem;
import cn.com.beltaren.guolongsleep.util.omeview.AlwaysMarqueeTextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MixAudioAdapter extends BaseAdapter {
	
	Context context;
	protected ImageLoader imageLoader; // 图片异步加载类

	private DisplayImageOptions displayOptions; // 图片加载选项
	/**
	 * Read directly by getCount, getItem and every binder; setItems swaps the reference without
	 * copying, so caller changes show only after notifyDataSetChanged.
	 */
	List<AudioItem> items;
	ItemStore musicDao;

	private Handler handler = new UiHandler(this);

	/**
	 * Drawable id of the default cover, looked up again by name on each loadCover call;
	 * getIdentifier gives 0 if no such drawable exists.
	 */
	int imageResId = 0;
	private DownloadReceiver receiver;
	private LayoutInflater inflater;
	private LinearLayout listContainer; //分享弹出框的父布局


	/**
	 * Registers the download receiver as a side effect, so each adapter built stays registered
	 * until release() is called.
	 */
	public MixAudioAdapter(Context context, List<AudioItem> favorItems,
			DisplayImageOptions displayOptions,
			ImageLoader imageLoader,LinearLayout listContainer) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		items = favorItems;
		this.displayOptions = displayOptions;
		this.imageLoader = imageLoader;
		this.listContainer = listContainer;


		musicDao = new MedixMusicIfcImpl(context);
		registerReceiver(); // 注册监听下载状态的广播接受者
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	/**
	 * Every row reports id 0, which only works while hasStableIds keeps its BaseAdapter default of
	 * false.
	 */
	@Override
	public long getItemId(int position) {
		return 0;
	}

	/**
	 * Sets both indicators on every path, because a recycled row may still show the previous row's
	 * indicator. On the selected row, MusicUtils.isPausedByFocus true shows the ProgressBar and
	 * hides the pause icon, and false does the reverse; all other rows hide both.
	 */
	private void updatePlayingState(ViewHolder holder, int position) {

			if (AppPreferences.getSelectId(context) == items.get(position).getAudioId()) {
				if (MusicUtils.isPausedByFocus) {
					holder.playingIndicator.setVisibility(View.VISIBLE);
					holder.pauseIcon.setVisibility(View.GONE);
				}else {
					holder.playingIndicator.setVisibility(View.GONE);
					holder.pauseIcon.setVisibility(View.VISIBLE);
				}
				//当前选中的条目使用播放中的文字颜色
				holder.titleView.setTextColor(context.getResources().getColor(R.color.main_paly_text));
			} else {

				// Rows that are not selected get bgWhite text when status is 3 and main_notselect
				// otherwise; the selected row's color ignores status.
				if(items.get(position).getStatus() == 3) {
					holder.titleView.setTextColor(context.getResources().getColor(R.color.bgWhite));

				}else {
					holder.titleView.setTextColor(context.getResources().getColor(R.color.main_notselect));
				}
				holder.playingIndicator.setVisibility(View.GONE);
				holder.pauseIcon.setVisibility(View.GONE);
			}
		}



	/**
	 * Binders run in a fixed order once the holder is found; each must set every view it touches
	 * on all branches, since convertView may carry another row's state.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;

		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(
					R.layout.activity_myaudio_1_item, null);
			holder.titleView = (AlwaysMarqueeTextView) convertView
					.findViewById(R.id.myold_audio_title);
			holder.authorView = (AlwaysMarqueeTextView) convertView
					.findViewById(R.id.myold_audio_autor);
			holder.editButton = (ImageView) convertView
					.findViewById(R.id.my_audio_iv_edit);
			holder.coverView = (ImageView) convertView
					.findViewById(R.id.myold_audio_iv);

			holder.downloadBar = (PrintBarView) convertView.findViewById(R.id.myold_audio_down_state);
			holder.loadingView = (ImageView) convertView.findViewById(R.id.myold_audio_loading);
			holder.playingIndicator = (ProgressBar) convertView.findViewById(R.id.iv_playing);
			holder.pauseIcon = (ImageView) convertView.findViewById(R.id.iv_pause);

			// The holder rides on the view's tag so reuse skips findViewById; the else branch
			// below relies on every inflated row having one.
			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// 绑定数据
		bindTexts(holder, position); // 标题、作者
		loadCover(holder, position);// 封面图片加载
		updateDownloadState(holder,position); //判断下载状态，并显示相应的状态
		bindDeleteClick(holder, position);
		updatePlayingState(holder, position);
		
		Log.e("xx", "lis "+items.get(position).toString());

		return convertView;
	}

	class ViewHolder {
		AlwaysMarqueeTextView titleView;
		AlwaysMarqueeTextView authorView;
		ImageView editButton;
		ImageView coverView;
		PrintBarView downloadBar;
		ImageView loadingView; //正在加载资源时的图标
		ProgressBar playingIndicator;
		ImageView pauseIcon;
	}

	/**
	 * The bar is hidden when downloadWaiting has no entry for this audio id, so a recycled row
	 * with no entry does not keep the previous row's bar.
	 */
	private void updateDownloadState(ViewHolder holder,  int position) {
		// downloadWaiting maps audio id to Boolean: true shows the waiting text, false falls
		// through to the progress and pause checks.
		if (AudioState.downloadWaiting.get(items.get(position).getAudioId()) != null) {//已有下载记录时才去判断状态
			if(AudioState.downloadWaiting.get(items.get(position).getAudioId())) { //等待下载
				holder.downloadBar.setVisibility(View.VISIBLE);
				holder.downloadBar.setText(""+context.getResources().getString(R.string.main_audio_down_waitting));  //显示“下载等待中。。。”
			} else {
				// Progress is read through the downloadingItems entry, whose getId() must equal
				// this row's audio id before the progress map is consulted.
				if(AudioState.downloadingItems.get(items.get(position).getAudioId())!=null) { //下载队列中是否已存在该audio_id
					if(items.get(position).getAudioId() == AudioState.downloadingItems.get(items.get(position).getAudioId()).getId() ) {
						if(AudioState.downloadProgress.get(AudioState.downloadingItems.get(items.get(position).getAudioId()).getId())!=null) { // 下载进度
							int current = AudioState.downloadProgress.get(AudioState.downloadingItems.get(items.get(position).getAudioId()).getId());
							holder.downloadBar.setVisibility(View.VISIBLE);
							holder.downloadBar.setText(""+current);
							// 当进度完成后，设置不可见
							if(AudioState.downloadFinished.get(AudioState.downloadingItems.get(items.get(position).getAudioId()).getId())){  //该audio_id是否已下载完成
								
								AudioState.downloadFinished.remove(items.get(position).getAudioId());
								holder.downloadBar.setText("");
								holder.downloadBar.setVisibility(View.GONE);
								AudioState.downloadingItems.remove(items.get(position).getAudioId());
								AudioState.downloadProgress.remove(items.get(position).getAudioId());
								notifyDataSetChanged();
								
							}else {
								holder.downloadBar.setText(""+current);
							}
						}
					}
					// Checked after the progress block, so a paused download shows the pausing
					// text in place of the percentage.
					if(AudioState.downloadPausing.get(items.get(position).getAudioId())) {//是否已暂停下载
						holder.downloadBar.setVisibility(View.VISIBLE);
						holder.downloadBar.setText(""+context.getResources().getString(R.string.main_audio_down_pausing));  //显示“下载暂停中。。。”
					}

				}else {
					holder.downloadBar.setVisibility(View.GONE);

				}
			}
		} else {
			holder.downloadBar.setVisibility(View.GONE);
		}
	}

	/**
	 * Falls back to the default drawable when the icon is null or empty or when loadImage throws;
	 * otherwise the bitmap reaches the row only through ItemCoverLoadListener, which is given this
	 * adapter and the holder.
	 */
	private void loadCover(ViewHolder holder, int position) {
		
		imageResId = context.getResources().getIdentifier("audio_notloaded",
				"drawable", context.getPackageName());
		
		if (((items.get(position).getIcon() == null))) {// 没有封面地址时显示默认图片

			holder.coverView.setImageResource(imageResId);

		} else {
			if (((items.get(position).getIcon() == "") || ((items.get(position))
					.getIcon().equals("")))
					|| (((items.get(position)).getIcon().equals(null)))
					|| (((items.get(position)).getIcon().length() <= 0))) {
				holder.coverView.setImageResource(imageResId);
			}

			else {
				try {
					imageLoader.loadImage(
							(items.get(position)).getIcon(),
							displayOptions,
							new ItemCoverLoadListener(this, holder));
				} catch (Exception e) {
					holder.coverView.setImageResource(imageResId);
				}
			}
		}

	}
	

	private void bindTexts(ViewHolder holder, int position) {
		
			holder.titleView.setText(items.get(position).getName());
			holder.authorView.setText(items.get(position).getAuthor());

	}

	/**
	 * Replaces the backing list by reference, rebuilds musicDao and redraws; the receiver calls it
	 * to swap in AudioState.audioList.
	 */
	public void setItems(List<AudioItem> items) {
		musicDao = new MedixMusicIfcImpl(context);
		this.items = items;
		notifyDataSetChanged();
		
	}

	/**
	 * A new listener is attached on every bind and replaces the old one, so a recycled edit button
	 * acts on its current position.
	 */
	private void bindDeleteClick(ViewHolder holder, final int postion) {

		holder.editButton
				.setOnClickListener(new DownloadClickListener(this, postion));

	}
	//customMix的分享
		final void showCustomMix(int position,String content,String title){
			DBHelper dbHelper = new DBHelper(context);
			String[] args = { "audio_id,volume" };
			// 用于管理各个子音轨信息和音量的容器
			ArrayList<HashMap<String, Object>> listAudioSetInfo = new ArrayList<>();
			Cursor cursor
					= dbHelper.queryByColumnValue("mix_audio_custom", args, "mix_id", items.get(position).getMixId());
			while (cursor.moveToNext()) {
				HashMap<String, Object> map = new HashMap<>(); //创建hashMap对象用来往listAudioSetInfo添加audio_id对应的volume
				String id = cursor.getString(cursor.getColumnIndexOrThrow("audio_id"));
				// The stored volume is a decimal string scaled to a whole percentage and
				// truncated: "0.5" gives 50, "0.257" gives 25.
				int volume = (int)(Float.parseFloat(cursor.getString(cursor.getColumnIndexOrThrow("volume")))*100);
				map.put("id",id); //id在map中对应键为"id"
				map.put("volume",volume); //volume对应键为“volume”
				// Every track of the mix is tagged with the parent item's type, not its own.
				map.put("type", items.get(position).getType()); //type对应键为“type”
				listAudioSetInfo.add(map);  //map中三条数据整个存入listAudioSetInfo
			}
			if (cursor != null)
				cursor.close();
			dbHelper.close();

			//数据准备
			SharePopupWindow.getInstance(context)
					.setShareData(listAudioSetInfo,title,content,items.get(position).getAuthor());  //setShareData中有四个参数

			// show comes after setShareData so the popup already holds the data it displays.
			SharePopupWindow.getInstance(context)
					.show(listContainer,
							new DownloadDoneCallback(this,content,position));

		}

	// 注册广播接收事件
	public void registerReceiver() {
		receiver = new DownloadReceiver(context);
		receiver.registerAction(AudioState.DOWNLOAD_ACTION, context); // 下载广播
	}

	public void release() {
		if (receiver != null)
			context.unregisterReceiver(receiver);
	}

	class DownloadReceiver extends BroadcastReceiver {
		private Context context;

		public DownloadReceiver(Context context) {
			this.context = context;
		}

		public void registerAction(String action, Context context) {
			IntentFilter filter = new IntentFilter();
			filter.addAction(action);
			context.registerReceiver(this, filter);
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			// The int extra "what" picks the reaction and defaults to 0 when absent, which just
			// redraws; cases 2, 3 and 4 also show a toast, and case 2 swaps in
			// AudioState.audioList.
			int what = intent.getIntExtra("what", 0);
			switch (what) {
			case 0:
				notifyDataSetChanged();
				break;
			case 1:
				notifyDataSetChanged();
				break;
			case 2:// 下载完成
				
				ToastHelper.showShortToast(context,
						context.getResources().getString(R.string.main_audio_down_finish));
				setItems(AudioState.audioList);

				break;
			case 3:// 排队等待
				ToastHelper.showShortToast(context,
						context.getResources().getString(R.string.main_audio_down_waite));
				notifyDataSetChanged();
				break;
			case 4:// 错误
				ToastHelper.showShortToast(context,
						context.getResources().getString(R.string.main_audio_down_error));
				notifyDataSetChanged();
				break;
			case 5:
				notifyDataSetChanged();
				break;
			default:
				break;
			}
		}
	}

}
