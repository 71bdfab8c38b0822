/*
 * Gives access to a bundled SQLite database. The constructor points dirPath at the app's database
 * directory and tries to open an existing copy. If none opens, it copies the superhypnotist raw
 * resource there and opens it through getWritableDatabase(). Every query, save and delete method
 * then works on the single database field and catches every exception, returning null, the lists
 * built so far, or false. onCreate and onUpgrade are empty, so all tables come from the copied
 * file.
 */
package cn.com.beltaren.guolongsleep.util.dbhelp;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import cn.com.beltaren.guolongsleep.R;
import cn.com.beltaren.guolongsleep.util.model.KnowledgeEntity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * 特攻睡眠Dbhelper
 * 
 * @ClassName: DBHelper4SuperHypnotist
 * @Description: 特攻睡眠也是DBhelper，查询操作，创建操作等
 * 
 */
public class DBHelper4SuperHypnotist extends SQLiteOpenHelper {
	// The application context.
	private Context context;
	// The offline database.
	private SQLiteDatabase database;
	// The database dir path.
	private static String dirPath = DbConstants.DATABASE_DIR;
	// Database name.
	private static String dbName = "SuperHypnotist.db";

	public DBHelper4SuperHypnotist(Context context) {
		super(context, dbName, null, 1);
		this.context = context;
		dirPath = context.getDatabasePath(dbName).getParent() + "/"; // copy to where getWritableDatabase() opens it
		// prepareDatabase has to run after context and dirPath are set, because the copy reads the
		// resource through context and writes under dirPath. dirPath is static, so every instance
		// shares it.
		prepareDatabase();
	}

	/***
	 * Open the database if it exists.
	 * 
	 * @return true if exits, false not exist.
	 */
	private boolean openDatabaseIfExists() {
		boolean flag = false;

		File dir = new File(dirPath);
		// A missing directory is created, but the method still returns false because database is
		// still null, so the caller copies the file into the new directory.
		if (!dir.exists()) {
			// 目录并不存在，返回false
			dir.mkdir();
		} else {// 目录存在，并且打开数据库没有返回null，表明数据库存在
			try {
				// Opening read-write throws if the file is absent. The exception is only printed,
				// database stays null and the result is false.
				database = SQLiteDatabase.openDatabase(dirPath + dbName, null,
						SQLiteDatabase.OPEN_READWRITE);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if (database != null) {// 判断open的数据库是否为空
			flag = true;
		}

		return flag;
	}

	// 拷贝数据库
	public void copyDatabaseFromRaw() {
		try {
			// The resource bytes are written over any file already at dirPath + dbName, 2048 bytes
			// per read. An IOException is only logged.
			InputStream myInput = context.getResources().openRawResource(
					R.raw.superhypnotist);
			// Path of the database copy
			String outFileName = dirPath + dbName;
			FileOutputStream myOutput = new FileOutputStream(outFileName);
			// transfer bytes from the inputfile to the outputfile
			byte[] buffer = new byte[2048];
			int length;
			// copy 2K at once
			while ((length = myInput.read(buffer)) > 0) {
				myOutput.write(buffer, 0, length);
			}
			// Close the streams
			myOutput.flush();
			myOutput.close();
			myInput.close();
		} catch (IOException e) {
			Log.e("test", e.getMessage());
		}
	}

	/**
	 * Prepare the database: if it can't be opened, copy it from the raw
	 * resource and open it.
	 */
	public void prepareDatabase() {
		// The file is copied only when opening fails. getWritableDatabase() then opens it through
		// the helper at version 1, and the empty onCreate and onUpgrade hooks leave its tables as
		// copied.
		if (openDatabaseIfExists() == false) {
			copyDatabaseFromRaw();
			database = getWritableDatabase();
		}
	}

	/**
	 * Close the database.
	 */
	@Override
	public synchronized void close() {
		// super.close() closes the connection the helper manages. The field may instead hold the
		// connection opened directly in openDatabaseIfExists, so that one is closed here as well.
		super.close();
		if (database.isOpen()) {
			database.close();
		}
	}

	/**
	 * Query the rows whose pid equals the given id.
	 */
	public Cursor queryByPid(String tableName, String[] columns, Integer id) {
		try {
			// The id is joined into the where text, so a null id gives pid=null, which matches no
			// rows in SQLite.
			return database.query(tableName, columns, "pid=" + id, null, null,
					null, null);
		} catch (Exception e) {
			return null;
		}

	}

	/**
	 * Runs the same query twice, first with items[0] and then with items[1], and returns a list of
	 * two lists in that order, so items needs at least two entries. For example, items {"3","5"}
	 * gives the rows with pid 3, then the rows with pid 5. If a query throws, only the lists
	 * already added are returned.
	 */
	public ArrayList<ArrayList<KnowledgeEntity>> queryByColumnPair(
			String tableName, String[] columns, String pidname, String[] items) {
		ArrayList<ArrayList<KnowledgeEntity>> data = new ArrayList<ArrayList<KnowledgeEntity>>();
		ArrayList<KnowledgeEntity> datas0 = new ArrayList<KnowledgeEntity>();
		ArrayList<KnowledgeEntity> datas1 = new ArrayList<KnowledgeEntity>();
		try {
			Cursor cursor0 = database.query(tableName, columns, pidname + "=?",
					new String[] { String.valueOf(items[0]) }, null, null, null);
			while (cursor0.moveToNext()) {
				KnowledgeEntity know = new KnowledgeEntity();
				know.setId(cursor0.getInt(cursor0
						.getColumnIndexOrThrow("_id")));
				know.setTitle(cursor0.getString(cursor0
						.getColumnIndex("title")));
				know.setContent(cursor0.getString(cursor0
						.getColumnIndexOrThrow("content")));
				datas0.add(know);
			}
			if (cursor0 != null) {
				cursor0.close();
				data.add(datas0);
			}
			Cursor cursor1 = database.query(tableName, columns, pidname + "=?",
					new String[] { String.valueOf(items[1]) }, null, null, null);
			while (cursor1.moveToNext()) {
				KnowledgeEntity know = new KnowledgeEntity();
				know.setId(cursor1.getInt(cursor1
						.getColumnIndexOrThrow("_id")));
				know.setTitle(cursor1.getString(cursor1
						.getColumnIndex("title")));
				know.setContent(cursor1.getString(cursor1
						.getColumnIndexOrThrow("content")));
				datas1.add(know);
			}
			if (cursor1 != null) {
				data.add(datas1);
				cursor1.close();
			}

		} catch (Exception e) {

		}
		return data;

	}

	public Cursor queryById(String tableName, String[] columns, Integer id) {
		try {
			// A null id drops the where clause and returns every row of the table.
			if (id != null) {
				return database.query(tableName, columns, "_id=" + id, null,
						null, null, null);
			}
			return database.query(tableName, columns, null, null, null, null,
					null);
		} catch (Exception e) {
			return null;
		}

	}

	public Cursor queryAll(String tableName, String[] columns) {
		try {
			return database.query(tableName, columns, null, null, null, null,
					null);
		} catch (Exception e) {
			return null;
		}
	}

	public Cursor queryByCode(String tableName, String[] columns, String code) {
		try {
			// code is bound as a LIKE pattern, so % and _ in it act as wildcards. A null code
			// returns all rows.
			if (code != null) {
				return database.query(tableName, columns, "code" + " like ?",
						new String[] { code }, null, null, null);
			}
			return database.query(tableName, columns, null, null, null, null,
					null);
		} catch (Exception e) {
			return null;
		}
	}

	public Cursor queryByColumn(String tableName, String[] columns,
			String columnName, Object value) {
		try {

			// value.toString() is bound as a string argument. A null value throws inside the try,
			// so the method returns null.
			return database.query(tableName, columns, columnName + "=?",
					new String[] { value.toString() }, null, null, null);
		} catch (Exception e) {
			return null;
		}
	}

	public Cursor queryByColumnOrdered(String tableName, String[] columns,
			String columnName, Object value, String groupBy, String having,
			String orderBy) {

		try {

			// orderBy is passed as raw ORDER BY text, such as "_id desc".
			return database.query(tableName, columns, columnName + "=?",
					new String[] { value.toString() }, null, null, orderBy);
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * With an id, this updates that row and returns true only if at least one row changed. Without
	 * an id, it inserts a row and returns true when the new row id is above zero, since insert
	 * returns -1 on failure.
	 */
	public boolean saveNote(String tableName, Integer id, String title,
			String content, String code) {
		boolean result = false;
		ContentValues cv = new ContentValues();
		cv.put("content", content);
		cv.put("code", code);
		cv.put("title", title);
		try {
			if (id != null) {
				long rows = database.update(tableName, cv, "_id" + "="
						+ id, null);
				result = (rows > 0) ? true : false;
			} else {
				long r = database.insert(tableName, null, cv);
				result = (r > 0) ? true : false;
			}
		} catch (Exception e) {
		}
		return result;
	}

	/**
	 * Uses the same update-or-insert rule as saveNote, writing the name, music, volume and choose
	 * columns.
	 */
	public boolean saveMusic(String tableName, Integer id, String title,
			String musicpath, String volumepath, Integer isChoosed) {
		boolean result = false;
		ContentValues cv = new ContentValues();
		cv.put("name", title);
		cv.put("music", musicpath);
		cv.put("volume", volumepath);
		cv.put("choose", isChoosed);
		try {
			if (id != null) {
				long rows = database.update(tableName, cv, "_id" + "="
						+ id, null);
				result = (rows > 0) ? true : false;
			} else {
				long r = database.insert(tableName, null, cv);
				result = (r > 0) ? true : false;
			}
		} catch (Exception e) {
		}
		return result;

	}

	/**
	 * The md5 argument is stored in the superhypnotistId column. The update-or-insert rule is the
	 * same as in saveNote.
	 */
	public boolean saveShare(String tableName, Integer id, Integer md5,
			Integer share, String title, String sharename) {
		boolean result = false;
		ContentValues cv = new ContentValues();
		cv.put("superhypnotistId", md5);
		cv.put("share", share);
		cv.put("title", title);
		cv.put("sharename", sharename);
		try {
			if (id != null) {
				long rows = database.update(tableName, cv, "_id" + "="
						+ id, null);
				result = (rows > 0) ? true : false;
			} else {
				long r = database.insert(tableName, null, cv);
				result = (r > 0) ? true : false;
			}
		} catch (Exception e) {
		}
		return result;

	}

	/**
	 * Returns true when at least one row with that _id was deleted. No matching row, or any
	 * exception, gives false.
	 */
	public boolean deleteById(String tableName, Integer id) {
		boolean result = false;
		try {

			result = database.delete(tableName, "_id" + "=" + id, null) > 0 ? true
					: false;
		} catch (Exception e) {
		}
		return result;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}

}
