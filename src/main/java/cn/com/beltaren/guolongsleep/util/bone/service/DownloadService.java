package cn.com.beltaren.guolongsleep.util.bone.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import cn.com.beltaren.guolongsleep.util.bone.dao.Dao;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Download service of the bone-conduction audio: it keeps, per URL, the bytes done and the file
 * size (DownloadProgressHandler adds each chunk and broadcasts the progress), the URLs in hand,
 * and the thread records of each download (downloadRecorder), dropped when the file is complete.
 */
public class DownloadService extends Service {

	/**
	 * Both maps are keyed by URL and hold int sizes, so a file is limited to Integer.MAX_VALUE
	 * bytes, about 2 GB.
	 */
	final Map<String, Integer> completeSizeMap = new HashMap<String, Integer>();
	final Map<String, Integer> fileSizeMap = new HashMap<String, Integer>();
	final List<String> downloadList = new ArrayList<String>();
	Dao downloadRecorder;

	@Override
	public void onCreate() {
		super.onCreate();
		downloadRecorder = new Dao(this);
	}

	@Override
	public IBinder onBind(Intent intent) {
		// Binding yields no binder, so the service only runs by being started.
		return null;
	}

	/** A finished URL leaves the lists; the service ends with its last download. */
	void onDownloadComplete(String url) {
		// If the url was added twice, remove(Object) drops only its first copy.
		downloadList.remove(url);
		completeSizeMap.remove(url);
		fileSizeMap.remove(url);
		// The list is checked after the removal, so finishing the last URL ends the service.
		if (downloadList.isEmpty()) {
			stopSelf();
		}
	}
}
