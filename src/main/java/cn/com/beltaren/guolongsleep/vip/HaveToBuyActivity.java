/*
 * Shows fetched mixes in two tabbed lists, one with every mix and one with only those flagged as
 * deleted, and lets a deleted mix be restored. loadData checks the network and runs
 * FetchMixAudiosTask on TaskExecutor. Results reach ListHandler as messages carrying a pair of
 * lists like the one parseMixes builds, and that handler updates the lists, adapters and paging
 * fields here directly. Pull-to-refresh and load-more on the all list go through ListListener,
 * which syncs first and then calls loadData. Errors swap the list area for a panel that doubles as
 * a retry button.
 */
package cn.com.beltaren.guolongsleep.vip;

import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.beltaren.guolongsleep.R;
import cn.com.beltaren.guolongsleep.util.TitleBarHelper;
import cn.com.beltaren.guolongsleep.util.common.PhotoDownloader;
import cn.com.beltaren.guolongsleep.util.data.DateUtil;
import cn.com.beltaren.guolongsleep.util.dao.ifc.ReminderDao;
import cn.com.beltaren.guolongsleep.util.dao.ifcImpl.MixAudioSyncIfcImpl;
import cn.com.beltaren.guolongsleep.util.dbhelp.DBHelper;
import cn.com.beltaren.guolongsleep.util.model.MixAudio;
import cn.com.beltaren.guolongsleep.util.model.MixAudioItem;
import cn.com.beltaren.guolongsleep.util.myactivity.BaseActivity;
import cn.com.beltaren.guolongsleep.util.net.NetworkUtil;
import cn.com.beltaren.guolongsleep.util.task.TaskExecutor;
import cn.com.beltaren.guolongsleep.util.omeview.Chat_ListView;
import cn.com.beltaren.guolongsleep.util.server.SyncUtil;
import cn.com.beltaren.guolongsleep.util.toast.ToastUtil;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class HaveToBuyActivity extends BaseActivity implements OnClickListener{
	
	
	private TextView allTab;
	private TextView unexistTab;
	private RelativeLayout listLayout;
	Chat_ListView allListView;
	Chat_ListView unexistListView;
	private LinearLayout errorLayout;
	private TextView errorText;
	
	/**
	 * Stays -1 until a non-empty result arrives; ListHandler compares pageNo * pageSize against it
	 * to decide whether load-more stays enabled.
	 */
	int totalCount = -1;// 返回的总条数
	/**
	 * Raised by LoadMoreHandler before each load-more request, reset to 1 by refresh and retry,
	 * and stepped back by ListHandler when a request fails.
	 */
	int pageNo = 1;// 当前页码
	int pageSize = 10;// 每页数据大小
	
	private ReminderDao audioSync;
	/**
	 * The two lists share MixAudio objects, since parseMixes puts each deleted mix in both;
	 * ListHandler replaces these references on a first-page result and then re-points the adapters
	 * with setItems.
	 */
	ArrayList<MixAudio> allMixes;
	ArrayList<MixAudio> unexistMixes;
	
	MixAdapter allAdapter;
	MixAdapter unexistAdapter;
	
	private DBHelper dbHelper;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Order matters: initVariables creates the lists and DAO that initData wraps in adapters,
		// and initHandler must create the ListHandler before initData starts the first load.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_havetobuy);
		initVariables();
		initStatusBar();
		initViews();
		initHandler();
		initData();
	}

	@Override
	public void finish() {
		super.finish();
		if(dbHelper!=null){
			dbHelper.close();
		}
		// Clears both lists' load-more flags and starts one last indexed sync with a plain
		// Handler, which does nothing with the messages it receives.
		allListView.isLoadingMore = false;
		unexistListView.isLoadingMore = false;
		SyncUtil.startIndexedSync(context, new Handler(), 1);
	}

	@Override
	public void onClick(View v) {
		// The error panel gets this listener only from showError, so a click here is a retry:
		// paging restarts at 1 and the all tab is shown.
		if (v.getId() == R.id.empty_json_error) {
			pageNo = 1;
			setLoadingState(1, null);
			loadData(pageNo, pageSize);
			listLayout.setVisibility(View.VISIBLE);
			unexistListView.setVisibility(View.GONE);
			allListView.setVisibility(View.VISIBLE);
			allTab.setSelected(true);
			unexistTab.setSelected(false);
		} else  {
			onTabClick(v);
		}
	}

	@Override
	protected void initHandler() {
		messageHandler = new ListHandler(this);
	}
	
	/**
	 * If the all list already holds mixes, the error shows only as a toast and the list stays
	 * visible; otherwise the list area is hidden behind the error panel with the given text, and
	 * the panel becomes clickable for a retry.
	 */
	void showError(int stringId){
		Log.v("handleServerErr", "");
		if(allMixes.size() > 0){
			ToastUtil.show(context,R.string.json_error_10041);
			Log.v("handleServerErr", "1");
		}else if(unexistMixes.size() > 0){
			Log.v("handleServerErr", "2");
			errorText.setText(stringId);
			errorText.setVisibility(View.VISIBLE);
			errorLayout.setVisibility(View.VISIBLE);
			listLayout.setVisibility(View.GONE);
			errorLayout.setOnClickListener(this);
		}else{
			Log.v("handleServerErr", "3");
			errorText.setText(stringId);
			errorText.setVisibility(View.VISIBLE);
			errorLayout.setVisibility(View.VISIBLE);
			listLayout.setVisibility(View.GONE);
			errorLayout.setOnClickListener(this);
		}
	}

	@Override
	protected void initStatusBar() {
		TitleBarHelper.setTitle(this, R.string.setting_myhavetobuy);
		View refresh=TitleBarHelper.setLeftButton(this,R.drawable.title_back);
		refresh.setOnClickListener(new BackClickListener2(this));
	}

	@Override
	protected void initViews() {
		allTab = (TextView) findViewById(R.id.havetobuy_all);
		unexistTab = (TextView) findViewById(R.id.havetobuy_unexist);
		listLayout = (RelativeLayout) findViewById(R.id.havetobuy_listview_layout);
		allListView= (Chat_ListView) findViewById(R.id.havetobuy_listview_all);
		unexistListView = (Chat_ListView) findViewById(R.id.havetobuy_listview_unexist);
		
		errorLayout = (LinearLayout) findViewById(R.id.empty_json_error);
		errorText = (TextView) findViewById(R.id.error_describe);
	}

	@Override
	protected void initData() {
		allTab.setSelected(true);
		allTab.setOnClickListener(this);
		unexistTab.setOnClickListener(this);
		initAllList();
		initUnexistList();
		
		setLoadingState(1, null);
		loadData(pageNo, pageSize);
	}
	@Override
	protected void initVariables() {
		allMixes = new ArrayList<MixAudio>();
		unexistMixes = new ArrayList<MixAudio>();
		audioSync = new MixAudioSyncIfcImpl(context);
		dbHelper = new DBHelper(context);
	}
	
	/**
	 * Also counts the text "null" as empty, which is what org.json's getString returns for a JSON
	 * null.
	 */
	public boolean isEmptyString(String data) {
		return (data == null || data.equals("") || data.equals("null")) ? true
				: false;
	}
	
	/**
	 * The parameters shadow the fields of the same names. Without a network, message 3001 makes
	 * ListHandler show the network error; otherwise FetchMixAudiosTask runs on TaskExecutor.
	 */
	final void loadData(int pageNo, int pageSize) {
		// 检查网络连接
		if (!NetworkUtil
				.isNetworkAvailable(context)) {
			sendMessage(3001);
		} else {
			// 真正的处理类
			FetchMixAudiosTask task = new FetchMixAudiosTask(this, pageNo,
					pageSize);
			TaskExecutor.execute(task);
		}
	}
	
	/**
	 * Acts only when the tapped tab isn't already selected, and shows a tab's list only when that
	 * list has items.
	 */
	private void onTabClick(View v) {
		int vId = v.getId();
		switch (vId) {
		case R.id.havetobuy_all:
			if (!allTab.isSelected()) {
				allTab.setSelected(true);
				unexistTab.setSelected(false);
				unexistListView.setVisibility(View.GONE);
				if (allMixes.size() > 0) {
					errorLayout.setVisibility(View.GONE);
					listLayout.setVisibility(View.VISIBLE);
					allListView.setVisibility(View.VISIBLE);
				}
			}
			break;
		case R.id.havetobuy_unexist:
			if (!unexistTab.isSelected()) {
				unexistTab.setSelected(true);
				allTab.setSelected(false);
				allListView.setVisibility(View.GONE);
				if (unexistMixes.size() > 0) {
					listLayout.setVisibility(View.VISIBLE);
					unexistListView.setVisibility(View.VISIBLE);
				}else if(allMixes.size() >0){
					listLayout.setVisibility(View.GONE);
					errorText.setText("");
					errorText.setVisibility(View.VISIBLE);
					errorLayout.setVisibility(View.VISIBLE);
					unexistListView.setVisibility(View.GONE);
					errorLayout.setOnClickListener(null);
				}
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * Returns a two-element list: index 0 holds every mix in array order and index 1 only those
	 * with is_delete true. If any entry throws, the outer list comes back empty, not partial.
	 */
	@SuppressWarnings("unchecked")
	ArrayList<ArrayList<MixAudio>> parseMixes(
			JSONArray sourceArray) {
		ArrayList<ArrayList<MixAudio>> allMixes = new ArrayList<ArrayList<MixAudio>>();
		try {
			Log.v("handleJSONArray",
					"size::" + sourceArray.length());
			ArrayList<MixAudio> all1 = new ArrayList<MixAudio>();
			ArrayList<MixAudio> un1exist1 = new ArrayList<MixAudio>();
			for (int i = 0; i < sourceArray.length(); i++) {
				JSONObject tJson = sourceArray.getJSONObject(i);
				MixAudio mix = new MixAudio();
				mix.setMixAudioId(tJson.getString("mix_audio_id"));
				mix.setTitle(tJson.getString("title"));
				mix.setIsDeleted(tJson.getBoolean("is_delete") ? 1 : 0);
				mix.setAudios(parseAudios(tJson.getJSONArray("audios")));
				// The icon URL and audios must be set before resolveIcon, which reads them back
				// from the mix.
				mix.setIconUrl(nullToEmpty(tJson.getString("icon")));
				mix.setIconPath(resolveIcon(mix.getAudios(), mix.getIconUrl()));
				mix.setStatus(1);
				all1.add(mix);
				if(mix.getIsDeleted() == 1){
					un1exist1.add(mix);
				}
			}
			allMixes.add(all1);
			allMixes.add(un1exist1);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return allMixes;
	}
	
	private String nullToEmpty(String icon) {
		return isEmptyString(icon) ? "" : icon;
	}

	/**
	 * Returns null rather than a partial list when any audio entry fails to parse.
	 */
	@SuppressWarnings("unchecked")
	private ArrayList<MixAudioItem> parseAudios(JSONArray audios) {
		try {
			ArrayList<MixAudioItem> audios1 = new ArrayList<MixAudioItem>();
			for (int i = 0; i < audios.length(); i++) {
				JSONObject audio = audios.getJSONObject(i);
				MixAudioItem audioItem = new MixAudioItem();
				audioItem.setAudioId(audio.getString("audio_id"));
				audioItem.setType(audio.getInt("type"));
				audioItem.setVolume(audio.getInt("volume"));
				audioItem.setUrl(audio.getString("url"));
				audios1.add(audioItem);
			}
			return audios1;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Gives the name setItemIcon looks up: a URL containing a dot yields its last path segment,
	 * e.g. one ending in /pic/m7.png gives m7.png, and a URL without a dot comes back unchanged.
	 * An empty URL falls back to the audio_new icon column of the first type-1 audio.
	 */
	private String resolveIcon(List<MixAudioItem> audios, String iconUrl) {
		if (isEmptyString(iconUrl)) {
			// no icon url: take the local icon of the first audio of type 1
			DBHelper helper = new DBHelper(context);
			Iterator<MixAudioItem> iterator = audios.iterator();
			String icon;
			while (true) {
				if (!iterator.hasNext()) {
					icon = "";
					break;
				}
				MixAudioItem audioItem = iterator.next();
				if (audioItem.getType() != 1) {
					continue;
				}
				Cursor cursor = helper.queryByColumnValue("audio_new", new String[] { "icon" }, "audioId",
						audioItem.getAudioId());
				cursor.moveToFirst();
				icon = cursor.getString(cursor.getColumnIndexOrThrow("icon"));
				cursor.close();
				break;
			}
			helper.close();
			return icon;
		}
		if (iconUrl.contains(".")) {
			String[] parts = iconUrl.split("/");
			return parts[parts.length - 1];
		}
		return iconUrl;
	}

	private void initAllList() {
		allAdapter = new MixAdapter(allMixes);
		allListView.setAdapter(allAdapter);
		allListView.setPullLoadEnable(true);
		allListView.setXListViewListener(new ListListener(this));
	}

	private void initUnexistList() {
		unexistAdapter = new MixAdapter(unexistMixes);
		unexistListView.setAdapter(unexistAdapter);
		unexistListView.setPullLoadEnable(true);
		unexistListView.setXListViewListener(new HaveToBuyLoadListener(this));
		unexistListView.setVisibility(View.GONE);
	}

	/**
	 * Keeps a reference to the list it's given, not a copy, so ListHandler must call setItems
	 * after it swaps the activity's lists.
	 */
	public class MixAdapter extends BaseAdapter {

		private ArrayList<MixAudio> items;

		public MixAdapter(ArrayList<MixAudio> items) {
			this.items = items;
		}

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			final MixAudio item = items.get(position);
			ItemViewHolder holder;
			// Rows are recycled: a new view is inflated only when none is passed in, and its
			// holder is kept in the view's tag.
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(
						R.layout.mymix_listview_item, parent, false);
				holder = new ItemViewHolder(convertView);
				convertView.setTag(holder);
			} else {
				holder = (ItemViewHolder) convertView.getTag();
			}
			holder.nameView.setText(item.getTitle());
			setItemIcon(holder.iconView, item.getIconPath(), item.getIconUrl());
			// The restore button must be hidden again for other mixes because a recycled row may
			// still show it; the listener is replaced on each bind so it holds the current item.
			if (item.getIsDeleted() == 1) {
				holder.recoveryButton.setVisibility(View.VISIBLE);
				holder.recoveryButton.setOnClickListener(new GoodsClickListener(this,item));
			} else {
				holder.recoveryButton.setVisibility(View.GONE);
			}
			return convertView;
		}

		public void setItems(ArrayList<MixAudio> items) {
			this.items = items;
		}

		/**
		 * Removes the mix from the deleted list, clears its flag and stamps the current time, then
		 * deletes and rewrites its record through audioSync. On an exception the flag is set back
		 * and the mix is re-added at the end of the deleted list. It stays in the all list either
		 * way.
		 */
		void recoverMix(MixAudio item) {
			unexistMixes.remove(item);
			item.setIsDeleted(0);
			item.setRecordDate(DateUtil.getDateTime(null));
			try {
				audioSync.deleteReminder(dbHelper, item);
				audioSync.updateReminder(dbHelper, item);
			} catch (Exception e) {
				e.printStackTrace();
				item.setIsDeleted(1);
				unexistMixes.add(item);
				ToastUtil.show(context,
						R.string.mix_recovery_failed);
			}
			allAdapter.notifyDataSetChanged();
			unexistAdapter.notifyDataSetChanged();
		}

		/**
		 * A local name containing a dot is read as a file under beltaren/guolongsleep/user/mixpic
		 * on external storage; if that file is missing, PhotoDownloader fetches iconUrl into it
		 * with messageHandler. A name without a dot is looked up as a drawable of this package.
		 */
		private void setItemIcon(ImageView iconView, String localIcon,
				String iconUrl) {
			Log.v("setItemIcon", "iconPath::"+localIcon);
			Log.v("setItemIcon", "iconUrl::"+iconUrl);
			if (localIcon.contains(".")) {
				File f = new File(Environment.getExternalStorageDirectory()
						.getPath()
						+ "/"
						+ "beltaren/guolongsleep/user/mixpic"
						+ "/"
						+ localIcon);
				if (f.exists()) {
					FileInputStream fis = null;
					try {
						BitmapFactory.Options opts = new BitmapFactory.Options();
						opts.inPreferredConfig = Bitmap.Config.ARGB_8888;
						opts.inPurgeable = true;
						opts.inInputShareable = true;
						fis = new FileInputStream(f);
						Bitmap bl = BitmapFactory.decodeStream(fis, null, opts);
						fis.close();
						iconView.setImageBitmap(bl);
					} catch (Exception e) {
						e.printStackTrace();
					} catch (OutOfMemoryError e) {
						e.printStackTrace();
					}
				} else {
					PhotoDownloader.download(context, iconUrl, f,
							messageHandler);
				}
			} else {
				int id = context.getResources().getIdentifier(
						context.getPackageName() + ":drawable/" + localIcon, null,
						null);
				iconView.setImageResource(id);
			}
		}

		private class ItemViewHolder {
			public ImageView iconView;
			public TextView nameView;
			public Button recoveryButton;

			/**
			 * Reuses the mymix row layout: hides the share icon and the linels text, shows linels2
			 * and sets the name to black.
			 */
			public ItemViewHolder(View v) {
				iconView = (ImageView) v.findViewById(R.id.icon);
				nameView = (TextView) v.findViewById(R.id.name);
				ImageView share=(ImageView)v.findViewById(R.id.share);
				TextView linels=(TextView)v.findViewById(R.id.linels);
				View linels2=v.findViewById(R.id.linels2);
				recoveryButton = (Button) v.findViewById(R.id.recovery);
				linels.setVisibility(View.GONE);
				share.setVisibility(View.GONE);
				linels2.setVisibility(View.VISIBLE);
				nameView.setTextColor(getResources().getColor(R.color.black));
				
			}
		}
	
    }
	
}
