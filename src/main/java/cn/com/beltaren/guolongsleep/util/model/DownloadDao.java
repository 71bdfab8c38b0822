/*
 * Stores per-thread progress of ranged downloads in download_info, keyed by url and thread id. One
 * shared instance, built from the application context, opens the database for each call. Every
 * public method is synchronized on that instance, so calls from several download threads run one
 * at a time. isFirstDownload tells whether blocks are saved for a url, saveInfos and getInfos
 * write and read them, updateInfo moves one block's progress, and delete clears the url.
 */
package cn.com.beltaren.guolongsleep.util.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.com.beltaren.guolongsleep.util.bone.entity.DownloadInfo;
import cn.com.beltaren.guolongsleep.util.dbhelp.SleepDatabaseHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The saved blocks of the ranged downloads (table download_info of MendaleSleep.db): one row per
 * thread with its byte range and how much of it is done, so a download can go on later.
 */
public class DownloadDao {

	/**
	 * Created on the first getInstance call; later calls get this same object whatever context
	 * they pass.
	 */
	private static DownloadDao instance;
	private Context context;

	private DownloadDao(Context context) {
		// Keeps the application context rather than the caller's, since this instance outlives any
		// one screen.
		this.context = context.getApplicationContext();
	}

	public static synchronized DownloadDao getInstance(Context context) {
		if (instance == null) {
			instance = new DownloadDao(context);
		}
		return instance;
	}

	private SQLiteDatabase getDatabase() {
		return SleepDatabaseHelper.getInstance(context, "MendaleSleep.db").getWritableDatabase();
	}

	/** True when the url has no saved blocks yet, i.e. its download starts from the beginning. */
	public synchronized boolean isFirstDownload(String url) {
		// count(*) yields exactly one row even when nothing matches, so moveToFirst always lands
		// on a row.
		Cursor cursor = getDatabase().rawQuery("select count(*) from download_info where url=?",
				new String[] { url });
		try {
			cursor.moveToFirst();
			return cursor.getInt(0) == 0;
		} finally {
			cursor.close();
		}
	}

	/**
	 * Inserts one row per block without removing rows already saved for the url; an empty list
	 * inserts nothing.
	 */
	public synchronized void saveInfos(List<DownloadInfo> infos) {
		SQLiteDatabase db = getDatabase();
		for (DownloadInfo info : infos) {
			ContentValues values = new ContentValues();
			values.put("thread_id", info.getThreadId());
			values.put("start_pos", info.getStartPos());
			values.put("end_pos", info.getEndPos());
			values.put("compelete_size", info.getCompleteSize());
			values.put("url", info.getUrl());
			db.insert("download_info", null, values);
		}
	}

	public synchronized List<DownloadInfo> getInfos(String url) {
		List<DownloadInfo> infos = new ArrayList<DownloadInfo>();
		Cursor cursor = getDatabase().rawQuery(
				"select thread_id, start_pos, end_pos, compelete_size, url from download_info where url=?",
				new String[] { url });
		try {
			while (cursor.moveToNext()) {
				infos.add(new DownloadInfo(cursor.getInt(0), cursor.getInt(1), cursor.getInt(2),
						cursor.getInt(3), cursor.getString(4)));
			}
		} finally {
			cursor.close();
		}
		return infos;
	}

	/**
	 * Changes only compelete_size of the row matching both thread id and url; when no row matches,
	 * nothing is written.
	 */
	public synchronized void updateInfo(int threadId, int completeSize, String url) {
		ContentValues values = new ContentValues();
		values.put("compelete_size", completeSize);
		getDatabase().update("download_info", values, "thread_id=? and url=?",
				new String[] { String.valueOf(threadId), url });
	}

	/**
	 * Removes every block of the url, after which isFirstDownload returns true for it.
	 */
	public synchronized void delete(String url) {
		getDatabase().delete("download_info", "url=?", new String[] { url });
	}
}
