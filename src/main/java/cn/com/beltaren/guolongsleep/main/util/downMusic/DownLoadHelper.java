/*
 * Keeps per-thread download progress in the download_info table of a SQLite file. On construction
 * it opens the file directly if it exists, or else copies a prepackaged file from raw resources,
 * and then reopens it through SQLiteOpenHelper. onCreate and onUpgrade are empty, so the table
 * layout comes only from the copied file. The query and delete methods key rows by url, the update
 * method keys them by thread_id and url, and all of them share one database object until
 * closeDatabase.
 */
package cn.com.beltaren.guolongsleep.main.util.downMusic;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import cn.com.beltaren.guolongsleep.R;
import cn.com.beltaren.guolongsleep.util.dbhelp.DbConstants;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 操作下载音乐数据库的帮助类
 */
public class DownLoadHelper extends SQLiteOpenHelper {
	private static final String DB_NAME = "Musicdownload.db"; // 保存的数据库文件名
	private SQLiteDatabase database; // 用于操作库的对象
	private Context context; // 应用程序上下文
	private static final int DB_VERSION = 5; // 数据库版本
	/**
	 * This field is static, so each construction overwrites it with the path from its context.
	 */
	private static String dbDirPath = DbConstants.DATABASE_DIR;

	public DownLoadHelper(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
		this.context = context;
		// Points the copy at the directory that getWritableDatabase() opens later, so the copied
		// file is the one used.
		dbDirPath = context.getDatabasePath(DB_NAME).getParent() + "/"; // copy to where getWritableDatabase() opens it
		initDatabase();
	}

	/**
	 * 判断是否存在数据库文件
	 */
	private boolean openDatabaseFile() {
		boolean boo = false;
		File dir = new File(dbDirPath);
		// A missing directory is created and false is returned without opening anything, which
		// leads to a copy.
		if (!dir.exists()) {
			dir.mkdirs();
		} else {
			// Open failures are swallowed: database stays null and false is returned.
			try {
				String path = dbDirPath + DB_NAME;
				Log.e("xx", " myPath  " + path);
				database = SQLiteDatabase.openDatabase(path, null,
						SQLiteDatabase.OPEN_READWRITE);

			} catch (Exception e) {
			}
		}
		if (database != null) {
			boo = true;
		}
		return boo;
	}

	/**
	 * Streams the raw resource in 2048-byte chunks, truncating any existing file. Errors are only
	 * printed, so a failed copy leaves whatever was written before the failure.
	 */
	public void copyDatabaseFromRaw() {
		try {
			InputStream myInput = context.getResources().openRawResource(
					R.raw.musicdownload);
			String outFileName = dbDirPath + DB_NAME;
			Log.e("xx", " outFileName  " + outFileName);
			FileOutputStream myOutput = new FileOutputStream(outFileName);
			byte[] buffer = new byte[2048];
			int length;
			while ((length = myInput.read(buffer)) > 0) {
				Log.e("xx", " length  " + length);
				myOutput.write(buffer, 0, length);
			}
			myOutput.flush();
			myOutput.close();
			myInput.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void initDatabase() {
		boolean dbExist = openDatabaseFile();
		Log.e("xx", " dbExist  " + dbExist);
		if (!dbExist) {
			copyDatabaseFromRaw();
		}
		// Replaces the directly opened handle with the helper's own. A version mismatch in the
		// copied file reaches the empty onCreate or onUpgrade, so the tables stay as copied.
		database = getWritableDatabase();
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/**
	 * 查询特定URL地址的所有下载信息
	 * 
	 * @param path
	 *            下载路径
	 */
	public List<DownloadInfo2> queryDownloadInfos(String path) {
		List<DownloadInfo2> list = new ArrayList<DownloadInfo2>();

		try {
			// Columns are read by index in select order. A failure returns the rows read so far,
			// possibly none.
			Cursor cursor = database
					.rawQuery(
							"select thread_id, start_pos, end_pos,compelete_size,url,mix_id from download_info where url=?",
							new String[] { path });
			while (cursor.moveToNext()) {
				DownloadInfo2 info = new DownloadInfo2(cursor.getInt(0),
						cursor.getInt(1), cursor.getInt(2), cursor.getInt(3),
						cursor.getString(4), cursor.getInt(5));
				list.add(info);
			}
			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * 插入下载信息对象集合
	 */
	public void insertDownloadInfos(List<DownloadInfo2> downloadInfos) {
		for (DownloadInfo2 info : downloadInfos) {
			// The sixth value, written to mix_id, comes from getBlockSize().
			Object[] args = { info.getThreadId(), info.getStartPos(),
					info.getEndPos(), info.getCompleteSize(), info.getUrl(),
					info.getBlockSize() };
			database.execSQL(
					"insert into download_info(thread_id,start_pos, end_pos,compelete_size,url,mix_id) values (?,?,?,?,?,?)",
					args);
		}
	}

	/**
	 * 更新下载信息
	 * 
	 * @param threadId
	 *            线程ID
	 * @param pos
	 *            当前完成的下载进度
	 * @param path
	 *            下载路径
	 */
	public void updateCompleteSize(int threadId, int pos, String path) {
		// The argument order matches the placeholders: the new size, then the thread id and the
		// url.
		Object[] args = { pos, threadId, path };
		database.execSQL(
				"update download_info set compelete_size=? where thread_id=? and url=?",
				args);
	}

	/**
	 * 关闭数据库
	 */
	public void closeDatabase() {
		database.close();
	}

	/**
	 * 删除下载信息
	 * 
	 * @param path
	 *            下载文件的路径
	 */
	public void deleteDownloadInfo(String path) {
		// Removes every row for the url, across all threads.
		database.delete("download_info", "url=?", new String[] { path });
	}
}
