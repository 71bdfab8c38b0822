/*
 * Wraps one SQLite database for a sleep-monitoring app. On first use, getInstance builds a single
 * helper that copies a prepackaged database out of a raw resource if needed, opens it, and keeps
 * the open handle in the static database field. Every other method reads that field, so
 * getInstance must run before any of them. onUpgrade adds the Monitor_* and SleepSnore tables and
 * extra Medix_Pub_Sync_Sleep columns for stored versions below 19. The remaining methods build SQL
 * text or compiled statements for inserts, replacements, updates and queries; query methods hand
 * back open Cursors for the caller to read and close. Batch writers wrap their loops in a
 * transaction, so a thrown exception rolls back every row of that call.
 */
package cn.com.beltaren.guolongsleep.util.dbhelp;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;
import android.os.Build;
import android.util.Log;

import cn.com.beltaren.guolongsleep.R;
import cn.com.beltaren.guolongsleep.util.data.DateUtil;
import cn.com.beltaren.guolongsleep.util.model.FamilyMember;
import cn.com.beltaren.guolongsleep.util.model.SensorReading;
import cn.com.beltaren.guolongsleep.util.model.SleepDetail;
import cn.com.beltaren.guolongsleep.util.model.SleepRecord;
import cn.com.beltaren.guolongsleep.util.model.SleepRecord2;
import cn.com.beltaren.guolongsleep.util.model.SleepLink;
import cn.com.beltaren.guolongsleep.util.model.SleepTip;
import cn.com.beltaren.guolongsleep.util.model.SleepType;
import cn.com.beltaren.guolongsleep.util.model.SnoreRecord;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * SQLiteOpenHelper subclass used as a process-wide singleton; its version is the app's version
 * code, so upgrading the app triggers onUpgrade on the next open.
 */
public class SleepDatabaseHelper extends SQLiteOpenHelper {
	/**
	 * The single helper, created once under the class lock in getInstance and never cleared.
	 */
	private static SleepDatabaseHelper instance;
	/**
	 * Starts as DbConstants.DATABASE_DIR, but the constructor overwrites it before any copy or
	 * open, so the later steps always use the app's own database directory.
	 */
	private static String dbDir = DbConstants.DATABASE_DIR;
	/**
	 * Shared handle used by every query and update below; it stays null until initDatabase or
	 * openExistingDatabase succeeds.
	 */
	private static SQLiteDatabase database;
	private static final String TAG = "DBHelper4Sleep";
	
	 /**
	  * Scratch builder reassigned by many methods; each method that uses it starts with a new
	  * builder, so nothing carries over from one call to the next.
	  */
	 private StringBuilder builder;

	/**
	 * Returns the shared handle, which is null if getInstance has not yet completed.
	 */
	public static SQLiteDatabase getDatabase() {
		return database;
	}

	/**
	 * Replaces the handle that every method of this class writes to and reads from.
	 */
	public static void setDatabase(SQLiteDatabase database) {
		SleepDatabaseHelper.database = database;
	}

	/**
	 * The version passed to super is what SQLiteOpenHelper compares with the file's stored version
	 * to decide between onCreate and onUpgrade.
	 */
	private SleepDatabaseHelper(Context context, int version, String dbName) {
		super(context, dbName, null, version);
		// getParent returns the directory without a trailing separator, hence the appended slash
		// before dbName is concatenated.
		dbDir = context.getDatabasePath(dbName).getParent() + "/"; // copy to where getWritableDatabase() opens it
		initDatabase(this,context,dbName);
	}

	/**
	 * Opens the file in place if possible; otherwise copies the bundled file and opens it through
	 * the helper. When that open yields a handle, the recursive call sees database as non-null, so
	 * openExistingDatabase returns true and the second pass stops in the else branch.
	 */
	private static void initDatabase(SleepDatabaseHelper instance,Context context,String dbName){
		// False means no file could be opened and nothing was opened earlier.
		if (!openExistingDatabase(dbName))// 数据库不存在
		{
			copyDatabaseFromRaw(context,dbName);
			// The helper opens the copied file and, by comparing stored and requested versions,
			// runs onCreate or onUpgrade before returning.
			database = instance.getWritableDatabase();
			
			if (database != null) {
				initDatabase(instance,context,dbName);
			}
		} else {// 如果存在则跳过
			// Even when the direct open succeeded, the helper's own handle replaces it, so version
			// checks and onUpgrade still run.
			database = instance.getWritableDatabase();
		}
	}
	
	/**
	 * Double-checked locking builds the helper only on the first call; later calls return the same
	 * object and ignore their context and dbName arguments.
	 */
	public static SleepDatabaseHelper getInstance(Context context,String dbName) {
		if (instance == null) {
			synchronized (SleepDatabaseHelper.class) {
				if (instance == null) {
					// The app's version code becomes the schema version, so every new version code
					// reaches onUpgrade with the previously stored value as oldVersion.
					int version = AppVersionUtil.getVersionCode(context);
					Log.e(TAG, "版本code " + version);
					
					instance = new SleepDatabaseHelper(context, version , dbName);
				}
			}
		}

		// 返回DBHelper对象
		return instance;
	}

	// 从raw里复制预保存的数据库
	private static void copyDatabaseFromRaw(Context context,String dbName) {
		// Streams the raw resource into dbDir + dbName in 2048-byte chunks until read reports no
		// more bytes. An IOException is swallowed, so initDatabase goes on to getWritableDatabase
		// whether or not the copy completed.
		try {
			// 获得封装好的数据库文件的输入流对象
			InputStream is = context.getResources().openRawResource(
					R.raw.mendalesleep);
			// Opening the output stream truncates any file already at that path.
			FileOutputStream fos = new FileOutputStream(dbDir + dbName);
			byte[] buffer = new byte[2048];
			int count = 0;
			// 开始复制该数据库文件
			while ((count = is.read(buffer)) > 0) {
				fos.write(buffer, 0, count);
			}
			// 清空缓存关闭流
			fos.flush();
			fos.close();
			is.close();
		} catch (IOException e) {
		}
	}

	// 检查是否存在数据库
	private static boolean openExistingDatabase(String dbName) {
		// Returns whether the shared handle is non-null after the attempt. That includes a handle
		// opened by an earlier call, so once database is set this always reports true.
		File directory = new File(dbDir);
		// 如果文件夹不存在的时候创建文件夹
		if (!directory.exists()) {
			// A freshly created directory cannot hold the file yet, so no open is attempted and
			// the result depends on any handle already held.
			directory.mkdirs();
		} else { // 当前文件夹存在
			try {
				// A failed open only prints the stack trace and leaves database unchanged.
				database = SQLiteDatabase.openDatabase(dbDir + dbName, null,
						SQLiteDatabase.OPEN_READWRITE);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return database != null ? true : false;
	}

	// 创建表，version为0时创建下载信息表
	public void createTables(SQLiteDatabase db, int version) {
		// Only version 0 yields the download_info statement; any other version passes an empty
		// string to execSQL.
		String sql = version == 0 ? "create table "
				+ "download_info(_id integer PRIMARY KEY AUTOINCREMENT, "
				+ "thread_id integer, start_pos integer, end_pos integer, "
				+ "compelete_size integer,url char)" : "";
		db.execSQL(sql);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Runs when the opened file carries stored version 0, for example when getWritableDatabase
		// creates a new empty file; only download_info is created here.
		createTables(db, 0);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

		// Five blocks, each guarded by oldVersion < 19 and each in its own try, so a failure in
		// one block (a table that already exists, a missing Medix_Pub_Sync_Sleep) does not stop
		// the others. Stored versions of 19 or higher skip every block. One builder is reused, and
		// each block clears it with setLength(0).
		Log.e("DBHelper4Sleep", "onUpgrade::oldVersion::" + oldVersion);
		Log.e("DBHelper4Sleep", "onUpgrade::newVersion::" + newVersion);
		// 更新数据库
		StringBuilder b = new StringBuilder();
		// 从19版以下更新
		if (oldVersion < 19) {
			try {
				Log.e("DBHelper4Sleep", "更新数据库");

				b.setLength(0);
				// Monitor_result is keyed by sleepId, which is what lets REPLACE INTO in
				// insertResults overwrite an existing result for the same sleep.
				b.append("CREATE TABLE Monitor_result (");
				b.append("_id INTEGER,");
				b.append("sleepId TEXT,");
				b.append("user_name TEXT,");
				b.append("user_avatar TEXT,");
				b.append("user_level INTEGER,");
				b.append("is_official INTEGER,");
				b.append("inbed_time INTEGER,");
				b.append("sleep_time INTEGER,");
				b.append("deep_sleeptime INTEGER,");
				b.append("sleep_score INTEGER,");
				b.append("remark TEXT,");
				b.append("wakeup_state INTEGER,");
				b.append("stime TEXT,");
				b.append("etime TEXT,");
				b.append("date TEXT,");
				b.append("day_of_week TEXT,");
				b.append("source_type INTEGER,");
				b.append("turn_count INTEGER,");
				b.append("snroe_duration INTEGER,");
				b.append("snore_count INTEGER,");
				b.append("breath_rate INTEGER,");
				b.append("reason TEXT,");
				b.append("program TEXT,");
				b.append("code INTEGER,");
				b.append("score_evaluate TEXT,");
				b.append("ranking INTEGER,");
				b.append("PRIMARY KEY (sleepId))");
				db.execSQL(b.toString());

				b.setLength(0);
				// A single INTEGER column named in PRIMARY KEY becomes SQLite's rowid alias, so
				// insertReports can omit _id and still get increasing ids; the same holds for
				// Monitor_type and Monitor_url.
				b.append("CREATE TABLE Monitor_report (");
				b.append("_id INTEGER,");
				b.append("sleepId TEXT,");
				b.append("state INTEGER,");
				b.append("str TEXT,");
				b.append("value INTEGER,");
				b.append("start_time TEXT,");
				b.append("end_time TEXT,");
				b.append("PRIMARY KEY (_id))");
				db.execSQL(b.toString());

				b.setLength(0);
				b.append("CREATE TABLE Monitor_type (");
				b.append("_id INTEGER,");
				b.append("sleepId TEXT,");
				b.append("type_name TEXT,");
				b.append("PRIMARY KEY (_id))");
				db.execSQL(b.toString());

				b.setLength(0);
				b.append("CREATE TABLE Monitor_url (");
				b.append("_id INTEGER,");
				b.append("sleepId TEXT,");
				b.append("title TEXT,");
				b.append("url TEXT,");
				b.append("PRIMARY KEY (_id))");
				db.execSQL(b.toString());

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		if(oldVersion <19) {
			
			try{
				
				b.setLength(0);
				// The new column is then set to 0 on every existing row, so queryQqHealthPending
				// reports all pre-upgrade records as not yet synced.
				b.append("ALTER TABLE Medix_Pub_Sync_Sleep ADD COLUMN qqHealth INT");
				db.execSQL(b.toString());
				
				b.setLength(0);
				b.append("UPDATE Medix_Pub_Sync_Sleep SET qqHealth = 0");
				db.execSQL(b.toString());
				
			}catch(Exception e){
				e.printStackTrace();
			}
			
		}

		if (oldVersion < 19) {
			Log.e("DBHelper4Sleep","3");
			try {
				Log.e("DBHelper4Sleep", "SleepSnore not exist");

				b.setLength(0);
				// Keyed by SnoreID, so REPLACE INTO in replaceSnores overwrites by snore id; ID is
				// a plain INTEGER, so the NULL written by insertSnore stays NULL.
				b.append("CREATE TABLE SleepSnore (");
				b.append("ID INTEGER,");
				b.append("SleepID TEXT,");
				b.append("SnoreID TEXT,");
				b.append("MemberID INTEGER,");
				b.append("Decibels TEXT,");
				b.append("SampleCount INTEGER,");
				b.append("SnoreCount INTEGER,");
				b.append("RecordDate TEXT,");
				b.append("CreatedDate TEXT,");
				b.append("UpdatedDate TEXT,");
				b.append("isDeleted INTEGER,");
				b.append("PRIMARY KEY (SnoreID))");
				db.execSQL(b.toString());
				Log.e("DBHelper4Sleep", "SleepSnore is create");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		if(oldVersion <19) {
			try{
				
				b.setLength(0);
				// Both ALTERs share one try, so if DeviceName already exists the SourceType ALTER
				// is skipped too.
				b.append("ALTER TABLE Medix_Pub_Sync_Sleep ADD COLUMN DeviceName TEXT");
				db.execSQL(b.toString());
				
				b.setLength(0);
				b.append("ALTER TABLE Medix_Pub_Sync_Sleep ADD COLUMN SourceType INTEGER");
				db.execSQL(b.toString());
				
			}catch(Exception e){
				e.printStackTrace();
			}
		}
		
		//新增字段,记录打鼾数据
		if(oldVersion < 19) {
			try{
				
				b.setLength(0);
				// Same ordering rule: a failure adding SnoreTime skips SnoreCount and BreathRate.
				b.append("ALTER TABLE Medix_Pub_Sync_Sleep ADD COLUMN SnoreTime INT");
				db.execSQL(b.toString());
				
				b.setLength(0);
				b.append("ALTER TABLE Medix_Pub_Sync_Sleep ADD COLUMN SnoreCount INT");
				db.execSQL(b.toString());
				
				b.setLength(0);
				b.append("ALTER TABLE Medix_Pub_Sync_Sleep ADD COLUMN BreathRate INT");
				db.execSQL(b.toString());
				
			}catch(Exception e){
				e.printStackTrace();
			}
		}

	}

	/**
	 * Builds the UPDATE with values inlined. It also stamps UpdatedDate with the current time and
	 * resets qqHealth to 0, so the row reappears in queryQqHealthPending. Only undeleted rows
	 * matching both SleepID and MemberID change. Example: updateTimes("T","abc",480,420,90,85,3)
	 * yields "UPDATE T set InBedTime = 480,SleepTime = 420,DeepSleepTime = 90,SleepScore =
	 * 85,UpdatedDate = '<time>', qqHealth = 0 where SleepID = 'abc' and MemberID = 3 and IsDeleted
	 * = 0 ".
	 */
	public void updateTimes(String table,String sleepId,int inbedTime,int sleepTime,int deepSleepTime,int sleepScore,int memberID) {  
		
		Log.v(TAG, "updateTime::1");
		  
		String updateTime =DateUtil.getDateTime(null); 
		
		builder = new StringBuilder();
		builder.append("UPDATE ").append(table).append(" set ")
		.append("InBedTime").append(" = ").append(inbedTime).append(",")
		.append("SleepTime").append(" = ").append(sleepTime).append(",")
		.append("DeepSleepTime").append(" = ").append(deepSleepTime).append(",")
		.append("SleepScore").append(" = ").append(sleepScore).append(",")
		.append("UpdatedDate").append(" = '").append(updateTime)
		.append("', qqHealth = 0 where ")
		.append("SleepID").append(" = '").append(sleepId).append("' and ")
		.append("MemberID").append(" = ").append(memberID).append(" and ")
		.append("IsDeleted").append(" = 0 ");
		
		Log.v(TAG, "updateTime::" + builder.toString());
		
		// If no row matches, the statement succeeds and changes nothing.
		database.execSQL(builder.toString()); 
	}

	/**
	 * 批量插入监测结果数据
	 * 
	 * @param details
	 */
	public void insertResults(List<SleepRecord2> details) {

		// Placeholders follow the column list here, not the table's declared order: user_level is
		// bound third and user_avatar fourth, reason receives getTips and program receives
		// getSleepDescription. Because sleepId is the key, a repeated sleepId replaces the earlier
		// row.
		StringBuilder sql = new StringBuilder();
		sql.append("REPLACE INTO Monitor_result(sleepId,user_name,user_level,user_avatar,is_official,inbed_time,sleep_time,deep_sleeptime,sleep_score,remark,wakeup_state,stime,etime,date,day_of_week,source_type,turn_count,snroe_duration,snore_count,breath_rate,reason,program,code,score_evaluate,ranking) ");
		sql.append("VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");
		// 打开锁
		database.beginTransaction();
		try {
			// 批量插入
			for (SleepRecord2 entity : details) {
				// A statement is compiled for each entity inside the one transaction.
				SQLiteStatement s = database.compileStatement(sql.toString());
				// bindString rejects null with an IllegalArgumentException, so any null text field
				// aborts the loop and the whole batch rolls back.
				s.bindString(1, entity.getSleepId());
				s.bindString(2, entity.getUserName());
				s.bindLong(3, entity.getUserLevel());
				s.bindString(4, entity.getUserAvatar());
				s.bindLong(5,entity.getOfficialFlag());
				s.bindLong(6, entity.getInbedTime());
				s.bindLong(7,entity.getSleepTime());
				s.bindLong(8, entity.getDeepSleepTime());
				s.bindLong(9, entity.getSleepScore());
				s.bindString(10,entity.getRemark());
				s.bindLong(11, entity.getWakeupState());
				s.bindString(12, entity.getStime());
				s.bindString(13, entity.getEtime());
				s.bindString(14, entity.getDate());
				s.bindString(15, entity.getDayOfWeek());
				s.bindLong(16, entity.getSourceType());
				s.bindLong(17, entity.getTurnCount());
				s.bindLong(18, entity.getSnoreDuration());
				s.bindLong(19, entity.getSnoreCount());
				s.bindLong(20, entity.getBreathRate());
				s.bindString(21, entity.getTips());
				s.bindString(22, entity.getSleepDescription());
				s.bindLong(23, entity.getCode());
				s.bindString(24, entity.getScoreEvaluate());
				s.bindLong(25, entity.getRanking());
				s.execute();
			}
			// Reached only if every row executed; otherwise endTransaction rolls back all rows of
			// this call.
			database.setTransactionSuccessful();
		} catch (Exception e) {
		e.printStackTrace();
		} finally {
			// 关锁
			database.endTransaction();
		}
	}

	/**
	 * 批量插入记录数据
	 * 
	 * @param list
	 * @param tabName
	 */
	public void insertMonitorRecords(List<SensorReading> list, String tabName) {

		// Inserts one row per reading with nine quoted positional values, so the target table must
		// have exactly nine columns; SQLite's column affinity converts the quoted numbers.
		// Exceptions are swallowed without logging and the batch rolls back; an empty list commits
		// an empty transaction.
		database.beginTransaction();
		try {

			builder = new StringBuilder(); 
			for(SensorReading r : list){
				// The builder created before the loop is replaced at the start of every iteration.
				builder = new StringBuilder(); 
				builder.append("INSERT INTO ").append(tabName)
				.append(" VALUES('")
				.append(r.getTitle()).append("','")
				.append(r.getIndex()).append("','")
				.append(r.getLabel()).append("','")
				.append(r.getX()).append("','")
				.append(r.getY()).append("','")
				.append(r.getZ()).append("','")
				.append(r.getWeight()).append("','")
				.append(r.getNote()).append("','")
				.append(r.getDetail()).append("')");
				
				database.execSQL(builder.toString());
			} 

			database.setTransactionSuccessful();
		} catch (Exception e) {
		} finally {
			database.endTransaction();
		}
	}

	/**
	 * 批量插入分类数据
	 * 
	 * @param details
	 */
	public void insertTypes(List<SleepType> details) {

		// The sleepId column receives the type's getTypeId value, and _id is left for SQLite to
		// assign.
		StringBuilder sql = new StringBuilder();
		sql.append("insert INTO Monitor_type(sleepId,type_name) ");
		sql.append("VALUES(?,?)");
		// 打开锁
		database.beginTransaction();
		try {
			// 批量插入
			for (SleepType entity : details) {
				SQLiteStatement s = database.compileStatement(sql.toString());
				s.bindString(1, entity.getTypeId());
				s.bindString(2, entity.getTypeName());
				s.execute();
			}
			database.setTransactionSuccessful();
		} catch (Exception e) {
		   e.printStackTrace();
		} finally {
			// 关锁
			database.endTransaction();
		}
	}

	/**
	 * 批量插入报告数据
	 * 
	 * @param details
	 */
	public void insertReports(List<SleepTip> details) {

		// Getters map to columns by placeholder position: label to sleepId, position to state,
		// content to str, order to value, image to start_time and icon to end_time.
		StringBuilder sql = new StringBuilder();
		sql.append("insert INTO Monitor_report(sleepId,state,str,value,start_time,end_time) ");
		sql.append("VALUES(?,?,?,?,?,?)");
		// details.size() is evaluated before the transaction starts, so a null list throws here
		// with no transaction open.
		Log.e("cha","list.size()-----" + details.size());
		// 打开锁
		database.beginTransaction();
		try {
			// 批量插入
			for (SleepTip entity : details) {
				SQLiteStatement s = database.compileStatement(sql.toString());

				Log.v(TAG, "insertReport::" + sql.toString());

				s.bindString(1, entity.getLabel());
				s.bindLong(2, entity.getPosition());
				s.bindString(3, entity.getContent());
				s.bindLong(4, entity.getOrder());
				s.bindString(5, entity.getImage());
				s.bindString(6, entity.getIcon());
				s.execute();
			}
			database.setTransactionSuccessful();
		} catch (Exception e) {
		   e.printStackTrace();
		} finally {
			// 关锁
			database.endTransaction();
		}
	}

	/**
	 * 批量插入Url数据
	 * 
	 * @param details
	 */
	public void insertUrls(List<SleepLink> details) {

		// Each link writes sleepId, title and url; _id is assigned by SQLite.
		StringBuilder sql = new StringBuilder();
		sql.append("insert INTO Monitor_url(sleepId,title,url) ");
		sql.append("VALUES(?,?,?)");
		// 打开锁
		database.beginTransaction();
		try {
			// 批量插入
			for (SleepLink entity : details) {
				SQLiteStatement s = database.compileStatement(sql.toString());
				s.bindString(1, entity.getSleepId());
				s.bindString(2, entity.getTitle());
				s.bindString(3, entity.getUrl());
				s.execute();
			}
			database.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// 关锁
			database.endTransaction();
		}
	}

	/**
	 * 根据id插入或更新名称
	 * 
	 * @param tab
	 *            :表名
	 * @param id
	 *            :主键ID，为空时插入
	 * @param name
	 *            :名称
	 * @param remark
	 *            :未使用
	 */

	public long upsertName(String tab,  Integer id ,  
    		String name,String remark) {
    	// With an id, this updates rows whose id matches and returns the number of rows changed (0
    	// when none match); without one, it inserts and returns the new rowid, or -1 on failure.
    	// The icon column always receives a single space, and remark is not written.
    	ContentValues values = new ContentValues();
		values.put("name", name);
		values.put("icon", " ");
		 
        try { 
        	long result = -1;
        	if(id!=null){ 
        		result = database.update(tab, values,   "id=" + id,null); 
        	} else { 
        		result = database.insert(tab, null, values);
        	}  
			return result; 
        } catch (Exception e) {
        	Log.e("插入或更新出错",e.toString());
            // Any exception, such as a constraint failure, is reported as -1, the same value
            // insert uses for failure.
            return -1; // 冲突导致插入失败 
        } 
	}
	
    /**
     * 删除指定数据行
     * @param table
     * @param mix_id
     * @return
     */
    public boolean deleteByMixId(String table,Integer mix_id){
		// Returns true only when at least one row was removed. A null mix_id becomes
		// "mix_id=null", which SQL never treats as true, so nothing is deleted and false is
		// returned.
		boolean res = false;
       
		try {
			if (database.delete(table, "mix_id="+mix_id, null) > 0) {
				res = true;
			}
		} catch (Exception e){
			res = false;
		}  
		return res;
		
	}

    /**
     * 根据id删除数据行
     * @param table
     * @param id
     * @return
     */
    public boolean deleteById(String table, Integer id) {
		boolean res = false;
		try {
			// Same pattern as deleteByMixId: a positive delete count gives true, otherwise the
			// initial false.
			return database.delete(table, "id=" + id, null) > 0 ? true : res;
		} catch (Exception e) {
			Log.e("删除出错", e.toString());
			return false;
		}
	}
	
	/** 查询某个表的数据的条数 */
	public Cursor countStartAfter(String table, String startDate,int memberId){
		// Returns one row with a single column named count. StartDate is compared as text, so the
		// order is only chronological when startDate and the stored dates share one fixed-width
		// format.
		return database.rawQuery(
				"select count(SleepID) as count from  "+table
				+"  where  StartDate >'"+startDate+"'"
				+" and MemberID = "+memberId
				+" and IsDeleted = 0" ,null);
	}
	
	//关闭数据库
	@Override
	public synchronized void close() {
	         // Closes the database the helper opened; the static handle and the singleton are left
	         // as they are.
	         super.close();
	 }
	
	/**
     * 通过parentId获取表格中的数据
     * @param tab   表名
     * @return
     */
	public Cursor queryByParentId(String tab,int id) {  
 		// The id is quoted, and SQLite's column affinity lets it still match an integer parentId.
 		return database.rawQuery("SELECT * from  "+ tab+" where parentId='"+id+"'", null);
    }
 
    public Cursor queryByRowId(String tab,int id) {  
 		// Same shape as queryByParentId but filters on _id.
 		return database.rawQuery("SELECT * from  "+ tab+" where _id='"+id+"'", null);
    }

    public Cursor queryById(String tab, int id) {
		// Filters on the ID column with an unquoted integer.
		return database.rawQuery(" SELECT * from " + tab + " where ID = " + id, null);
	}
    
    /**
	 * 通过name的值查询数据
	 * @param tab
	 * @param name
	 * @return
	 */
	public Cursor queryByName(String tab, String name) {
        // Matches Name exactly; queryByNameExact builds the same query through the shared builder.
        return database.rawQuery("SELECT * from  " + tab + " where Name='" + name + "'", null);
    }
	
	 public Cursor queryByNameExact(String table, String name){
	        
	        builder = new StringBuilder();  
	        builder.append("select * from ")
	               .append(table)
	               .append(" WHERE Name = '")
	               .append(name)
	               .append("'") ; 
	        Cursor cursor = database.rawQuery(builder.toString(), null);  
	        return cursor;
	}  
	/** 删除本地数据 */
	public  void deleteByName(String table,String name) {
		 
	  	// Removes every row whose Name matches exactly, then compacts the file.
	  	builder = new StringBuilder();
	  	builder.append("DELETE  from ")
	        .append(table)
	        .append(" WHERE Name = '")
	        .append(name)
	        .append("'");
	  	database.execSQL(builder.toString());
	  	// VACUUM cannot run inside a transaction, so this method must not be called while one is
	  	// open.
	  	vacuum();
	}

    /**
	 * 查询所有数据
	 * @param table 表名
	 * @return
	 */
	 
	public Cursor queryAll(String table) {
        
        // Returns every row and column of the table, in no guaranteed order.
        builder = new StringBuilder();  
        builder.append("select * from ")
               .append(table);  
        Cursor cursor = database.rawQuery(builder.toString(), null);  
        return cursor;
    } 
    
    /**
	 * 根据条件外键插入数据
	 * @param table 表名
	 * @param mixId 外键
	 * @param string_values 值
	 */
    public void insertRow(String table,int mixId,String string_values){ 
    	
    	// Writes a two-value positional row: mixId as a number, then string_values quoted as text.
    	// The table must have exactly two columns.
    	builder = new StringBuilder(); 
    	builder.append("INSERT INTO ").append(table)
		.append(" VALUES(").append(mixId).append(",'")
		.append(string_values).append("')"); 
		database.execSQL(builder.toString());
	}
    
    /**
	 * 插入或更新本地数据，具体根据ID
	 * @param table 表名
	 * @param id 主键ID
	 * @param mixId 音频混合组的ID
	 * @param audioId 音频编号
	 * @param volume 音量大小
	 * @return
	 */ 
	public  boolean upsertAudio(String table,  Integer id ,  
    		int mixId, String audioId, float volume	) {
    	// Returns true when the update changed at least one row or the insert returned a positive
    	// rowid, and false for zero matches, a failed insert or any exception.
    	ContentValues values = new ContentValues();
 		 
		values.put("mix_id", mixId);
		values.put("audio_id", audioId); 
		values.put("volume", volume);
		 
        try { 
        	long result = -1;
        	if(id!=null){ 
        		result = database.update(table, values,   "id=" + id,null); 
        	} else { 
        		result = database.insert(table, null, values);
        	} 
        	if (result <= 0) {
				return false;
			}
			return true;
			 
        } catch (Exception e) {
        	Log.e("插入或更新出错",e.toString());
            return false; // 冲突导致插入失败 
        } 
    }

	/**
	 * 按sleepId精确查询某个表的数据
	 * @param table
	 * @param sleepID
	 * @return
	 */
	public Cursor querySleepIdEquals(String table, String sleepID) {
		
		// SQLite column names are case-insensitive, so sleepId here also matches tables that
		// declare SleepID.
		builder= new StringBuilder();
		builder.append("select * from ")
		.append(table)
		.append(" where sleepId='")
		.append(sleepID)
		.append("'"); 
		Cursor cursor = database.rawQuery(builder.toString(), null);
		return cursor;
	}
	
	
	public Cursor queryByMixId(String table, int mixId) {
		// mix_id is compared as an unquoted integer.
		builder = new StringBuilder(); 
		builder.append("select * from ")
					   .append(table)
					   .append(" where mix_id=")
					   .append(mixId); 
		Cursor cursor = database.rawQuery(builder.toString(), null); 
		return cursor;
	}
 
    /**
     * 清空表格中的数据
     * @param table
     */
	public void clearTable(String table) { 
		
		// Deletes all rows, then VACUUM shrinks the file; like the other vacuuming methods, this
		// must run outside a transaction.
		String sql = "delete from " + table;  
		database.execSQL(sql);
		vacuum();
	}

    /**
     * 根据某列的值删除表格中对应的数据
     * @param table
     * @param fieldName
     * @param pid
     */
	public void deleteWhere(String table, String fieldName, int pid) {
		// fieldName is inserted as a column name and pid as an unquoted number.
		String sql = "delete from " + table + " where " + fieldName + "=" + pid;
		database.execSQL(sql);
		vacuum();
	}

    /**
     * 根据 table[fieldName] = fieldValues 删除表格中对应的数据
     * @param table
     * @param fieldName
     * @param fieldValues
     */
	public void deleteWhereString(String table, String fieldName, String fieldValues) {
		// fieldValues is inserted unquoted, so a text match needs the caller to include the
		// quotes, for example "'abc'"; a bare word would be read as a column name.
		String sql = "delete from " + table + " where " + fieldName + "=" + fieldValues;
		database.execSQL(sql);
		vacuum();
	}
     
	/**
	 * 查询某列等于指定值的最新一条数据
	 * @param table
	 * @param fieldName
	 * @param fieldValues
	 * @return
	 */
	public Cursor queryOrderedByIdTop(String table, String fieldName, int fieldValues){
        // Returns at most one row: the matching row with the highest _id.
        String sql = "select * from " + table + " where " +  fieldName  + "=" + fieldValues + " order by _id desc limit 1";

        Cursor cursor = database.rawQuery(sql, null);
 
        return cursor;
    } 
	
	/**
	 * 查询表中某列包含关键字的数据
	 * @param tab
	 * @param  keywords 列名
	 * @param  fields 关键字
	 * @return
	 */
	public Cursor queryLike(String tab,  String keywords, String fields) {
        // keywords names the column and fields is the substring. SQLite's LIKE ignores ASCII case,
        // and % or _ inside fields act as wildcards. At most 1000 rows are returned.
        String sql = "select * from " + tab + " where " +  keywords  + " like '%" + fields + "%' limit 0,1000";

        Cursor cursor = database.rawQuery(sql, null);
 
        return cursor;
    }
	
	/**
	 * 通过where语句按照_id降序查询最新一条数据
	 * @param tab 表名
	 * @param fieldName 需要查询的那一列
	 * @param isDeleted 需要查询的那一列的值
	 * @return
	 */
	public Cursor queryLimitOne(String tab, String fieldName,int isDeleted )
	  {
	 	   // Returns at most the one undeleted matching row with the highest _id.
	 	   String sql = "select * from "
		      + tab + " where " + fieldName
		      + " = " + isDeleted
		      + " and IsDeleted = 0 order by _id desc "
		      + " limit 0,1 ";
	    Cursor cursor = database.rawQuery(sql, null);
	    return cursor;
	  }
	
	/**
	 * 查询表中指定列的所有数据
	 * @param table
	 * @param fields 列名
	 * @return
	 */
	public Cursor querySelectColumns(String table, String[] fields) { 
		// Joins the column names with commas, so {"A","B"} gives "select A,B from table". An empty
		// array leaves no column list, which SQLite rejects.
		StringBuilder sb = new StringBuilder("select ");
		for(int i = 0; i < fields.length; i++){  
			sb.append(fields[i]); 
			if(i != fields.length-1) {
				sb.append(",");
			} 
		}
		sb.append(" from "+table);
		Cursor cursor = database.rawQuery(sb.toString(), null);
        return cursor;
    }
	
	/**
	 * 查询某个表中某几个条件的精准数据
	 * @param table
	 * @param fields
	 * @param keywords
	 * @return
	 */
	public Cursor queryWithConditions(String table, String[] fields, int[] keywords) {
		// Pairs fields[i] with keywords[i] joined by " and ". For example {"MemberID","Type"} with
		// {3,1} gives "where MemberID=3 and Type=1". keywords must be at least as long as fields,
		// and an empty fields array leaves a bare "where" that SQLite rejects.
		StringBuilder sb = new StringBuilder();
		sb.append("select * from " + table + " where ");
		
		for(int i = 0; i < fields.length; i++){
			sb.append(fields[i] + "=" + keywords[i]);
			if(i < fields.length-1) {
				sb.append(" and ");
			}
		} 
		Cursor cursor = database.rawQuery(sb.toString(), null);
 
        return cursor;
    }
	
	/**
	 * 查询某个表中某列等于指定值的数据，按_id降序
	 * @param table
	 * @param fieldName
	 * @param fieldId
	 * @return
	 */
	public Cursor queryOrderedById(String table, String fieldName, String fieldId){
        // fieldId is inserted unquoted, and the statement is also printed to standard output.
        String sql = "select * from " + table + " where " +  fieldName  + "=" + fieldId + " order by _id desc ";
        System.out.println(sql);
        Cursor cursor = database.rawQuery(sql, null);
        return cursor;
    }
	 
	 /**
	 * 查询某个表中某个条件未删除的数据，按记录时间降序
	 * @param table
	 * @param fieldName
	 * @param fieldValues
	 * @return
	 */
	public Cursor queryOrderedByRecordDate(String table, String fieldName, int fieldValues){
		// The quoted '0' still matches an integer IsDeleted column through SQLite affinity; newest
		// RecordDate comes first.
		String sql = "select * from " + table + " where " +  fieldName  + "=" + fieldValues + " and IsDeleted = '0' order by RecordDate desc ";  
 
        Cursor cursor = database.rawQuery(sql, null);
        
        if(cursor == null){
        	return null;
        }
        return cursor;
    }
	
	/**
	 * 查询某个表中某个条件的数据，按记录时间降序
	 * @param table
	 * @param fieldName
	 * @param fieldValues
	 * @return
	 */
	public Cursor queryOrderedByRecordDateAsc(String table, String fieldName, int fieldValues){
		// Also sorts RecordDate descending, but without the IsDeleted filter, so soft-deleted rows
		// are included.
		String sql = "select * from " + table + " where " +  fieldName  + "=" + fieldValues + " order by RecordDate desc ";  
 
        Cursor cursor = database.rawQuery(sql, null);
        
        if(cursor == null){
        	return null;
        }
        return cursor;
    }

	/**
	 * 查询某个表中某列等于指定数值的数据
	 * @param table
	 * @param fieldName
	 * @param fieldValue
	 * @return
	 */
	public Cursor queryByField(String table, String fieldName, int fieldValue) {
		// Exact match on an integer column with no ordering or deletion filter.
		String sql = "select * from " + table + " where " + fieldName + "=" + fieldValue;
		Cursor cursor = database.rawQuery(sql, null);
		
		if (cursor == null) {
			return null;
		}
		return cursor;
	}

	/**
	 * 查询某个表中某个SleepID的数据
	 * @param table
	 * @param sleepId
	 * @return
	 */
	public Cursor querySleepId(String table, String sleepId) {
 
		// Matches SleepID across all members and includes soft-deleted rows.
		builder = new StringBuilder();
		builder.append("select * from ")
		       .append(table)
		       .append(" where  SleepID = '")
		       .append(sleepId)
		       .append("'");

		Cursor cursor = database.rawQuery(builder.toString(), null);
		return cursor;
		
	}

	/**
	 * 查询某个用户某个SleepID未删除的数据，按创建时间排序
	 * @param table
	 * @param sleepId
	 * @param memberId
	 * @return
	 */
	public Cursor queryBySleepOrdered(String table, String sleepId, int memberId) {
		// Undeleted rows for one member and sleep, oldest CreatedDate first.
		builder = new StringBuilder();
		builder.append("select * from ").append(table)
		.append(" where IsDeleted = 0 and memberID =").append(memberId)
		.append(" and SleepID = '").append(sleepId).append("' ORDER BY CreatedDate");
		return database.rawQuery(builder.toString(), null);
	}

	/**
	 * 查询某个用户某个SleepID未删除的数据
	 * @param table
	 * @param sleepId
	 * @param memberId
	 * @return
	 */
	public Cursor queryActiveBySleepId(String table, String sleepId, int memberId) {
		// Same filter as queryBySleepOrdered without the ORDER BY, so row order is unspecified.
		builder = new StringBuilder();
		builder.append("SELECT * from  ").append(table)
		.append(" where IsDeleted = 0 and MemberID = ").append(memberId)
		.append(" and SleepID =  '").append(sleepId).append("'");
		return database.rawQuery(builder.toString(), null);
	}
	
	/**
	 * 查询某个用户的所有SleepID
	 * @param table
	 * @param member_id
	 * @return
	 */
	public Cursor querySleepIds(String table,int member_id) {
		
		// Includes soft-deleted rows, and a SleepID appears once for each row that carries it.
		return database.rawQuery("select SleepID from " + table 
				+ " where MemberID = " +member_id,null);
		
    }
	
	/**
	 * 统计某个用户未删除的睡眠记录数
	 * @param table
	 * @param member_id
	 * @return
	 */
	public Cursor countSleepIds(String table,int member_id) {
		// The inner GROUP BY collapses rows sharing a SleepID, so Count is the number of distinct
		// undeleted sleeps. For example, three rows for sleep A and two for sleep B give Count 2.
		return database.rawQuery("select count(SleepID) as Count from("
				+"  select *  from  "+ table
				+" where  MemberID = "+ member_id
				+" and IsDeleted = 0 GROUP BY SleepID )",null);
	}

	/**
	 * 统计某个用户未删除记录的总在床时间
	 * @param table
	 * @param memberId
	 * @return
	 */
	public Cursor sumInBedTime(String table, int memberId) {
		// The result column is named Count even though it holds the InBedTime sum; with no
		// matching rows SQL's sum returns NULL rather than 0.
		return database.rawQuery("select sum(InBedTime) as Count  from  " + table
				+ " where MemberID = " + memberId
				+ "  and IsDeleted = 0", null);
	}
	
	/**
	 * The inner query turns each StartDate into its year-month text, and the outer GROUP BY leaves
	 * one row per month, oldest first. StartDate values strftime cannot parse become NULL and form
	 * one group of their own.
	 */
	public Cursor queryMonthsGrouped(String table,int member_id) {
		//需要给检索结果起一个名字
		return database.rawQuery("SELECT * from ("
				+" select strftime('%Y-%m', StartDate)"
				+" as  StartDate  from "+ table 
				+ " where  IsDeleted = 0 and MemberID = " + member_id 
				+" ) GROUP BY StartDate ORDER BY StartDate ASC ",null);
	}
	
	
	/**
	 * Same month list as queryMonthsGrouped, newest month first.
	 */
	public Cursor queryMonthsDesc(String table,int member_id) {
		//需要给检索结果起一个名字
		return database.rawQuery("SELECT * from ("
				+" select strftime('%Y-%m', StartDate)"
				+" as  StartDate  from "+ table 
				+ " where  IsDeleted = 0 and MemberID = " + member_id 
				+" ) GROUP BY StartDate ORDER BY StartDate Desc ",null);
	}
	
	/**
	 * Prefix match with LIKE, so a year-month prefix selects that month's undeleted records,
	 * newest StartDate first.
	 */
	public Cursor queryByStartDatePrefix(String table,String prefix, int memberID) {
        return database.rawQuery("select * from " + table + " where IsDeleted = 0" + " and MemberID = " + memberID
        	   +   " and StartDate LIKE '" + prefix + "%' ORDER BY StartDate Desc",null);
    }

	/**
	 * 查询某个用户尚未同步到qqHealth的数据
	 * @param table
	 * @param memberId
	 * @return
	 */
	public Cursor queryQqHealthPending(String table, int memberId) {
		// Rows still marked 0 in qqHealth; soft-deleted rows are included.
		return database.rawQuery("select * from " + table + " where MemberID = " + memberId + " and qqHealth = 0", null);
	}

	/**
	 * 获得某条已修改的数据
	 * @param table
	 * @param memberID
	 * @param updatedDate
	 * @return
	 */
	public Cursor queryUpdatedAfter(String table,int memberID,String updatedDate) {
		// UpdatedDate is compared as text, so rows whose UpdatedDate is the empty string written
		// by insertRecords are never returned.
		builder= new StringBuilder();
		builder.append("select * from ").append(table).append(" where memberID =").append(memberID)
		.append(" and UpdatedDate>'").append(updatedDate).append("'");
		Cursor cursor = database.rawQuery(builder.toString(), null);
		return cursor;
	}
	
	/**
	 * 获得某条已修改的数据
	 * @param table
	 * @param memberID
	 * @param updatedDate
	 * @return
	 */
	public Cursor queryMemberUpdatedAfter(String table,int memberID,String updatedDate) {
		
		// Builds the same query as queryUpdatedAfter; setLength(0) on the new builder has no
		// effect.
		builder= new StringBuilder();
		builder.setLength(0);
		builder.append("SELECT * from ").append(table)
		.append(" where MemberID = ").append(memberID)
		.append(" and UpdatedDate>'").append(updatedDate).append("'");
		
		return database.rawQuery(builder.toString(),null);
	}
	
	/**
	 * 获得某条已修改的数据
	 * @param table
	 * @param familyID
	 * @param updatedDate
	 * @return
	 */
	public Cursor queryFamilyUpdatedAfter(String table,int familyID,String updatedDate) {
		
		// Same text comparison on UpdatedDate, filtered by family instead of member.
		return database.rawQuery("SELECT * from  "+ table
				+" where FamilyID="+familyID
				+" and UpdatedDate >'"+updatedDate+"'",null);
	}
	
	/**
	 * 查询某个条件最新一条数据
	 * @param table
	 * @param memberId
	 * @param mSleepID
	 * @return
	 */
	public Cursor queryLatestBySleep(String table, int memberId,String mSleepID)
	  {
	  	   // Returns at most the most recently created undeleted row for this member and sleep.
	  	   String sql = "select * from  "
	  			 + table
	  			 + " where MemberID = "
	          	 + memberId
	    	     + " and IsDeleted =0 and SleepID ='"
	    	     + mSleepID + "' "
	  	         + "ORDER BY CreatedDate DESC LIMIT 1";

	    return database.rawQuery(sql, null);
	  }
	
	/**
	 * 查询某个表最新的一条数据
	 * @param table
	 * @return
	 */
	public Cursor queryLatest(String table) {
 
		// Orders by a column named id, so the table must have one; returns at most one row.
		builder = new StringBuilder();
		builder.append("select * from ")
		       .append(table)
		       .append(" ORDER BY id DESC LIMIT 1");  
 
		Cursor cursor = database.rawQuery(builder.toString(), null);
		
		return cursor;	
	}
	
	/**
	 * 查询某个表中某个用户的数据
	 * @param table
	 * @param memberID
	 * @return
	 */
	public Cursor queryByMember(String table,int memberID) {
	 
		// All rows for the member, deleted ones included.
		builder= new StringBuilder();
		builder.append("select * from ")
		  .append(table)
		  .append(" where memberID =")
		  .append(memberID);
	 
		Cursor cursor = database.rawQuery(builder.toString(), null);
		return cursor;
	}

	/**
	 * 查询某个表中某个用户的所有数据
	 * @param table
	 * @param memberId
	 * @return
	 */
	public Cursor queryAllByMember(String table, int memberId) {
		// Same result as queryByMember, built with MemberID spelled differently, which SQLite
		// treats the same.
		builder = new StringBuilder();
		builder.setLength(0);
		builder.append("SELECT * from  ").append(table).append(" where MemberID = ").append(memberId);
		return database.rawQuery(builder.toString(), null);
	}
	
	/**
	 * 根据SleepID删除数据
	 * @param table
	 * @param sleepId
	 */
	public void deleteBySleepId(String table, String sleepId) {
		// A hard delete across all members with no VACUUM; markDeleted is the soft-delete
		// counterpart.
		String sql = "delete  from " + table + " where sleepId='" + sleepId + "'";
		database.execSQL(sql);

	}
	
	/**
	 * 保存家庭成员信息
	 * @param familyMember
	 */
	public void insertFamily(FamilyMember familyMember) {
		
		// Both timestamps take the same current time.
		String created =DateUtil.getDateTime(null); 
		String updated = created;
		
		// Positional insert: null for the first column, then fourteen values bound in order, so
		// the bound order must match Family's declared column order. syncFamily names its columns
		// instead.
		String sql = "insert into Family values("
				+ " null,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";

		System.out.println("sql="+sql);
		database.execSQL(sql, new Object[] {
				familyMember.getFamilyId(),
				familyMember.getMemberId(),
				familyMember.getName(),
				familyMember.getGender(),
				familyMember.getAvatar(),
				familyMember.getHeight(),
				familyMember.getWeight(),
				familyMember.getBirthday(),
				familyMember.getHipline(),
				familyMember.getStatus(),
				familyMember.getWaistline(),
				created,
				updated,
				familyMember.getPhone() }); 
	}

    /**
     * 清空表格后批量写入
     * @param table
     * @param items
     */
	public void replaceList(String table, ArrayList<String> items) {
		// 打开锁
		database.beginTransaction();
		// Deletes all rows and inserts one (index, item) row per item, so the first column holds 0
		// to size-1. Any exception is swallowed and rolls back the delete too, leaving the old
		// rows in place.
		try {
			builder = new StringBuilder();
			builder.append("DELETE from ").append(table);
			database.execSQL(builder.toString());

			// 批量插入
			int count = items.size();
			for (int i = 0; i < count; i++) {
				builder = new StringBuilder();
				builder.append("INSERT INTO ").append(table)
						.append(" VALUES(").append(i).append(",'")
						.append(items.get(i)).append("')");
				database.execSQL(builder.toString());
			}

			database.setTransactionSuccessful();
		} catch (Exception e) {
		} finally {
			// 关锁
			database.endTransaction();
		}
		// Runs after endTransaction because VACUUM is refused inside a transaction.
		vacuum();
	}
	
	/**
	 * 查询家庭列表
	 * @param familyID
	 * @return
	 */
	public Cursor queryByFamilyRecent(String table, int familyID) {
		// 需要给检索结果起一个名字
		String sql = "SELECT * FROM " + table
				+ " where FamilyID = '"
				+ familyID +"'"
				+ " and IsDeleted = '0' order by RecordDate DESC limit 13";
		

		// Up to 13 undeleted rows for the family, newest RecordDate first.
		Cursor cursor = database.rawQuery(sql, null);

		return cursor;
	}
	
	
	/**
	 * 查找某个表格某个列的数值
	 * @param table
	 * @param fieldName
	 * @param fieldValues
	 * @return
	 */
	public Cursor queryWhereEquals(String table, String fieldName, String fieldValues) {
	    // The value is quoted, so it matches text columns directly; results are ordered by ID
	    // ascending.
	    String sql = "select * from " + table + " where " + fieldName + "=" + "'" + fieldValues + "'" + "  order by ID asc ";
	  
	    Cursor cursor = database.rawQuery(sql, null);
	    return cursor;
	    
	}
	  
		/**
	 * 查找某个表格某个列的数值
	 * @param tab
	 * @param fieldName
	 * @param id
	 * @return
	 */
	public Cursor queryWhereEqualsRaw(String tab, String fieldName, String id) {
        // The value is inserted unquoted, unlike queryWhereEquals, and the SQL is printed to
        // standard output.
        String sql = "select * from " + tab + " where " + fieldName + "=" + id + " order by RecordDate desc ";
        System.out.println(sql);
        Cursor cursor = database.rawQuery(sql, null);
        return cursor;
    }
	
	/**
	 * 查询某个家庭在固定时刻之后的数据
	 * @param tab
	 * @param familyId
	 * @return
	 */
	public Cursor queryFamilyFromDate(String tab,int familyId) {
		
		builder = new StringBuilder();
		builder.append("select * from ")
		.append(tab)
		.append(" where FamilyID = ")
		.append(familyId)
		.append(" and RecordDate >'2014-11-25 07:30:00' ORDER BY RecordDate");
		
	    // Returns the family's rows whose RecordDate is later, as text, than the fixed cutoff in
	    // the query, oldest first.
	    Cursor cursor = database.rawQuery(builder.toString(), null);
	    return cursor;
	    
	    
	}
	
	public Cursor querySnores(String sleepId) {
		
		try{
		// Snores for one sleep across all members, oldest RecordDate first; a failure is printed
		// and null is returned, so callers must check for null.
		return database.rawQuery("SELECT * FROM SleepSnore WHERE SleepID = '"+ sleepId+"' ORDER BY RecordDate", null);
		
		}catch(Exception e){
			e.printStackTrace();
			return null;
		}

	}
	
	/**
	 * 保存某场睡眠的打鼾记录集
	 * @param snoreList
	 */
	public void replaceSnores(List<SnoreRecord> snoreList){
		
		// Taken once, so every null date in this batch gets the same timestamp.
		String updateTime =DateUtil.getDateTime(null); 
		
		StringBuilder sql = new StringBuilder();
		sql.append("REPLACE INTO SleepSnore").append("(")
		.append("SleepID").append(",")
		.append("SnoreID").append(",")
		.append("MemberID").append(",")
		.append("Decibels").append(",")
		.append("SampleCount").append(",")
		.append("SnoreCount").append(",")
		.append("RecordDate").append(",")
		.append("CreatedDate").append(",")
		.append("UpdatedDate").append(",")
		.append("isDeleted").append(") ")
		.append("VALUES(?,?,?,?,?,?,?,?,?,?)");
		
		// 打开锁
		database.beginTransaction();
		try {
			// 批量插入
			for (SnoreRecord snore : snoreList) {
				// REPLACE keyed on SnoreID overwrites an existing snore with the same id; a null
				// SleepID, SnoreID or Decibels throws in bindString and rolls back the whole list.
				SQLiteStatement s = database.compileStatement(sql.toString());
				s.bindString(1, snore.getSleepId());
				s.bindString(2, snore.getSnoreId()); 
				s.bindLong(3, snore.getMemberId());
				s.bindString(4, snore.getDecibels());
				s.bindLong(5, snore.getSampleCount()); 
				s.bindLong(6, snore.getSnoreCount()); 
				s.bindString(7, snore.getRecordDate()==null?updateTime:snore.getRecordDate());
				s.bindString(8, snore.getCreatedDate()==null?updateTime:snore.getCreatedDate());
				s.bindString(9, snore.getUpdateDate()==null?updateTime:snore.getUpdateDate());
				s.bindLong(10, snore.getDeleted()); 
				s.execute();
			}
			database.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// 关锁
			database.endTransaction();
		}
	}
	
	public void insertSnore(int memberId, SnoreRecord snoreRecord){
		
		// Positional insert of eleven values matching SleepSnore's declared columns, with NULL for
		// ID. A repeated SnoreID violates the primary key; the exception is printed and nothing is
		// written.
		try {
			String updateTime =DateUtil.getDateTime(null); 
			
			StringBuilder sql = new StringBuilder(); 
			sql.append("INSERT INTO SleepSnore VALUES(").append("NULL")
			.append(",").append("'").append(snoreRecord.getSleepId()).append("'")
			.append(",").append("'").append(snoreRecord.getSnoreId()).append("'")
			.append(",").append(snoreRecord.getMemberId()).append(",") 
			.append("'").append(snoreRecord.getDecibels()).append("'").append(",")
			.append(snoreRecord.getSampleCount()).append(",") 
			.append(snoreRecord.getSnoreCount()).append(",")
			.append("'").append(snoreRecord.getRecordDate()==null?updateTime:snoreRecord.getRecordDate()).append("'").append(",")
			.append("'").append(snoreRecord.getCreatedDate()==null?updateTime:snoreRecord.getCreatedDate()).append("'").append(",")
			.append("'").append(snoreRecord.getUpdateDate()==null?updateTime:snoreRecord.getUpdateDate()).append("'").append(",") 
			.append(snoreRecord.getDeleted()).append(")");
		 
			database.execSQL(sql.toString()); 
			
		} catch (Exception e) { 
			e.printStackTrace();
		}
	}

	/**
	 * 保存记录，或重新写入记录
	 * @param table
	 * @param records
	 */
	public void replaceRecords(String table, List<SleepRecord> records){
		
		// Every row of this call gets the same UpdatedDate.
		String updateTime =DateUtil.getDateTime(null); 
		
		new StringBuilder(); 
		
		// Each record becomes its own inlined REPLACE statement inside one transaction. REPLACE
		// deletes a row that conflicts on a uniqueness constraint before inserting, so columns not
		// listed here (qqHealth, SnoreTime, SnoreCount, BreathRate) fall back to their defaults on
		// the new row.
		database.beginTransaction();
		
		try{
			for (SleepRecord rec : records) {
			 
			// This local builder hides the field of the same name.
			StringBuilder builder = new StringBuilder().append("Replace INTO ").append(table)
					.append("(SleepID,MemberID,InBedTime,SleepTime,DeepSleepTime,ActCount,TurnCount,SleepScore,Remark,WakeupState,StartDate,EndDate,CreatedDate,UpdatedDate,IsDeleted,DeviceName,SourceType) VALUES('")
					.append(rec.getSleepId()).append("',")
			  		.append(rec.getMemberId()).append(",")
					.append(rec.getInBedTime()).append(",")
					.append(rec.getSleepTime()).append(",")
					.append(rec.getDeepSleepTime()).append(",") 
					.append(rec.getActCount()).append(",")
					.append(rec.getTurnCount()).append(",")
					.append(rec.getSleepScore()).append(",'")
					.append(rec.getRemark()).append("',")
					.append(rec.getWakeupState()).append(",'")
					.append(rec.getStartDate()).append("','")
					.append(rec.getEndDate()).append("','") 
					.append(rec.getCreatedDate()).append("','")
					.append(updateTime).append("',") 
					.append(rec.getIsDeleted()).append(",'") 
					.append(rec.getDeviceName()==null?Build.MODEL:rec.getDeviceName()).append("',") 
					.append(rec.getSourceType()==0?1:rec.getSourceType()).append(")");
				
			// A null DeviceName becomes Build.MODEL, and a SourceType of 0 is stored as 1.
			database.execSQL(builder.toString()); 
		}
			
			database.setTransactionSuccessful();
		} catch(Exception e){
			e.printStackTrace();
		} finally {
			database.endTransaction();
		}
		
	}

	/**
	 * 保存单条记录，或重新写入记录
	 * @param table
	 * @param record
	 */
	public void replaceRecord(String table, SleepRecord record) {
		// Writes all 21 columns through bound parameters, so values need no quoting; null start,
		// end or created dates fall back to the current time.
		String updateTime = DateUtil.getDateTime(null);
		StringBuilder sql = new StringBuilder().append("Replace INTO ").append(table)
				.append("(SleepID,MemberID,InBedTime,SleepTime,DeepSleepTime,ActCount,TurnCount,SleepScore,Remark,WakeupState,StartDate,EndDate,CreatedDate,UpdatedDate,IsDeleted,qqHealth,DeviceName,SourceType,SnoreTime,SnoreCount,BreathRate)")
				.append(" VALUES(?,?, ?, ?, ?,?, ?, ?, ?, ?, ?, ?,?, ?, ?,?,?,?,?,?,?)");
		try {
			// The transaction wraps a single statement, so on failure the row is either fully
			// written or not at all.
			database.beginTransaction();
			SQLiteStatement s = database.compileStatement(sql.toString());
			s.bindString(1, record.getSleepId());
			s.bindLong(2, record.getMemberId());
			s.bindLong(3, record.getInBedTime());
			s.bindLong(4, record.getSleepTime());
			s.bindLong(5, record.getDeepSleepTime());
			s.bindLong(6, record.getActCount());
			s.bindLong(7, record.getTurnCount());
			s.bindLong(8, record.getSleepScore());
			s.bindString(9, record.getRemark());
			s.bindLong(10, record.getWakeupState());
			s.bindString(11, record.getStartDate() == null ? updateTime : record.getStartDate()); // a night the monitors open starts now
			s.bindString(12, record.getEndDate() == null ? updateTime : record.getEndDate());
			s.bindString(13, record.getCreatedDate() == null ? updateTime : record.getCreatedDate());
			s.bindString(14, updateTime);
			s.bindLong(15, record.getIsDeleted());
			s.bindLong(16, record.getQqHealth());
			s.bindString(17, record.getDeviceName() == null ? Build.MODEL : record.getDeviceName());
			s.bindLong(18, record.getSourceType() == 0 ? 1L : record.getSourceType());
			s.bindLong(19, record.getSnoreTime());
			s.bindLong(20, record.getSnoreCount());
			s.bindLong(21, record.getBreathRate());
			s.execute();
			database.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			database.endTransaction();
		}
	}

	/**
	 * 批量写入记录，创建时间为当前时间，更新时间为空
	 * @param table
	 * @param records
	 */
	public void insertRecords(String table, List<SleepRecord> records) {
		// CreatedDate is set to the current time and UpdatedDate to an empty string, which
		// compares lower than any timestamp, so queryUpdatedAfter does not return these rows.
		String createdTime = DateUtil.getDateTime(null);
		StringBuilder sql = new StringBuilder();
		sql.append("Replace INTO ");
		sql.append(table);
		sql.append("(SleepID,MemberID,InBedTime,SleepTime,DeepSleepTime,ActCount,TurnCount,SleepScore,Remark,WakeupState,StartDate,EndDate,CreatedDate,UpdatedDate,IsDeleted,qqHealth,DeviceName,SourceType,SnoreTime,SnoreCount,BreathRate)");
		sql.append(" VALUES(?,?, ?, ?, ?,?, ?, ?, ?, ?, ?, ?,?, ?, ?,?,?,?,?,?,?)");
		database.beginTransaction();
		try {
			for (SleepRecord record : records) {
				SQLiteStatement s = database.compileStatement(sql.toString());
				s.bindString(1, record.getSleepId());
				s.bindLong(2, record.getMemberId());
				s.bindLong(3, record.getInBedTime());
				s.bindLong(4, record.getSleepTime());
				s.bindLong(5, record.getDeepSleepTime());
				s.bindLong(6, record.getActCount());
				s.bindLong(7, record.getTurnCount());
				s.bindLong(8, record.getSleepScore());
				s.bindString(9, record.getRemark());
				s.bindLong(10, record.getWakeupState());
				// StartDate and EndDate are bound without defaults, so a null in either throws and
				// rolls back every record of this call.
				s.bindString(11, record.getStartDate());
				s.bindString(12, record.getEndDate());
				s.bindString(13, createdTime);
				s.bindString(14, "");
				s.bindLong(15, record.getIsDeleted());
				s.bindLong(16, record.getQqHealth());
				// Same defaults as replaceRecord: Build.MODEL for a missing device name, and 1 for
				// SourceType 0.
				s.bindString(17, record.getDeviceName() == null ? Build.MODEL : record.getDeviceName());
				s.bindLong(18, record.getSourceType() == 0 ? 1L : record.getSourceType());
				s.bindLong(19, record.getSnoreTime());
				s.bindLong(20, record.getSnoreCount());
				s.bindLong(21, record.getBreathRate());
				s.execute();
			}
			database.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			database.endTransaction();
		}
	}

	/**
	 * 更新某条记录的时间、评分及打鼾数据
	 * @param table
	 * @param record
	 * @param memberId
	 */
	public void updateRecordStats(String table, SleepRecord record, int memberId) {
		// Updates only the listed statistics for one member's sleep; UpdatedDate, qqHealth and
		// soft-deleted rows are not treated differently.
		StringBuilder sql = new StringBuilder().append("update ").append(table)
				.append(" set InBedTime=?,SleepTime=?,DeepSleepTime=?,TurnCount=?,SleepScore=?,SnoreTime=?,SnoreCount=?,BreathRate=?")
				.append(" where MemberID=? and SleepID=?");
		try {
			database.beginTransaction();
			SQLiteStatement s = database.compileStatement(sql.toString());
			s.bindLong(1, record.getInBedTime());
			s.bindLong(2, record.getSleepTime());
			s.bindLong(3, record.getDeepSleepTime());
			s.bindLong(4, record.getTurnCount());
			s.bindLong(5, record.getSleepScore());
			s.bindLong(6, record.getSnoreTime());
			s.bindLong(7, record.getSnoreCount());
			s.bindLong(8, record.getBreathRate());
			s.bindLong(9, memberId);
			s.bindString(10, record.getSleepId());
			s.execute();
			database.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			database.endTransaction();
		}
	}
	
	public Cursor queryColumnEquals(String table, String[] fields, String fieldName, Object fieldValue) {
		try {

			// A null fieldValue throws in toString and, like any failure here, returns null; a
			// null fields array selects all columns.
			Cursor cursor = database.query(table, fields, fieldName + "='" + fieldValue.toString() + "'", null, null,
					null, null);

			return cursor;

		} catch (Exception e) {
			return null;
		}
	}
	
	/**
	  *查找某个表格的某个列
	 * @param table 表名
	 * @param fields  列名
	 * @return
	 */    
	public Cursor queryColumns(String table, String[] fields) {
		try {
			// Selects the given columns from every row, or all columns when fields is null;
			// failures return null rather than throwing.
			Cursor cursor = database.query(table, fields, null, null, null, null, null); 
			return cursor;
		
		} catch (Exception e) {
			return null;
		}
	}

	 /**
     * 查询创建时间晚于指定时间的数据
     * @param table      数据库表名
     * @param fieldValue 指定时间
     * @return
     */
	 public Cursor queryCreatedAfter(String table, String fieldValue) { 
	  
         // datetime() normalizes both sides, so values in any format SQLite accepts compare by
         // time; rows whose CreatedDate cannot be parsed yield NULL and are excluded.
         String sql = "select * from " + table + " where  datetime("
                    + "CreatedDate"  
                    + " ) >   datetime ( '" + fieldValue
                    +"') ";
         
         return database.rawQuery(sql, null);
	 }

	/**
	 * 通过省份或者城市查询数据
	 * @param table
	 * @param provinceID
	 * @param cityID
	 * @return
	 */
    public Cursor queryByProvince(String table, int provinceID,int cityID) {
        
        // cityID is matched against the table's ID column, so each row is itself a city under the
        // province.
        String sql = "SELECT * from " + table + " where ProvinceID = "+provinceID+" and ID = "+cityID;
        
        return database.rawQuery(sql,null);
    }
    
    public Cursor queryByProvinceCity(String table, int provinceID,int cityID,int districtID) {
        
        // Same pattern one level down: districtID is matched against ID.
        String sql = "SELECT * from " + table + " where ProvinceID = "+provinceID+" and CityID = "+cityID+" and ID ="+districtID;
        
        return database.rawQuery(sql,null);
    }
    
    private void vacuum() {
             // Rebuilds the file to reclaim space freed by deletes; every caller in this class
             // runs it outside any transaction this class opens.
             database.execSQL("VACUUM");
    }
    
    /**
     * 插入单条Details数据
     * 
     * @param detail
     * @param tableName
     */
public void insertDetail(SleepDetail detail,String tableName) {
		
		
		  // Created and updated times are identical for this single row.
		  String created =DateUtil.getDateTime(null);
		  String updated =created;
		  
		  builder = new StringBuilder();
		  // Positional insert: null first column, quality written quoted, and IsDeleted always 0.
		  builder.append("INSERT INTO ").append(tableName)
		  .append(" VALUES(")
		  .append("null").append(",")
		  .append(detail.getMemberId()).append(",'")
		  .append(detail.getSleepId()).append("','") 
		  .append(detail.getSleepDetailId()).append("','")	
		  .append(detail.getSleepQuality()).append("' ,")
		  .append(detail.getSampleCount()).append(",") 
		  .append(detail.getActCount()).append(",")
		  .append(detail.getTurnCount()).append(",'") 
		  .append(created).append("','")
		  .append(updated).append("',")
		  .append(0).append(")"); 
		  
		  database.execSQL(builder.toString());
		  // After the insert, releaseMemory asks SQLite to free the memory it no longer needs.
		  database.releaseMemory();
		  
	  }
	
	/**
	 * 批量插入Details数据
	 * 
	 * @param details
	 * @param tabName
	 */
	public void insertDetails(List<SleepDetail> details, String tabName) {

		// Named-column REPLACE; every row of the batch shares one UpdatedDate, and CreatedDate
		// comes from each entity, so a null there throws in bindString and rolls back all rows.
		String updated = DateUtil.getDateTime(null);
		StringBuilder sql = new StringBuilder();
		sql.append("Replace INTO ");
		sql.append(tabName);
		sql.append("(MemberID,SleepID,SleepDetailID,SleepQuality,SampleCount,ActCount,TurnCount,CreatedDate,UpdatedDate,IsDeleted)");
		sql.append(" VALUES( ?,?, ?, ?, ?,?, ?, ?, ?,?)");

		database.beginTransaction();
		try {
			// 批量插入
			for (SleepDetail entity : details) {

				SQLiteStatement s = database.compileStatement(sql.toString());
				s.bindLong(1, entity.getMemberId());
				s.bindString(2, entity.getSleepId());
				s.bindString(3, entity.getSleepDetailId());
				// SleepQuality is bound as a double from the float getter.
				s.bindDouble(4, entity.getSleepQuality());
				s.bindLong(5, entity.getSampleCount());
				s.bindLong(6, entity.getActCount());
				s.bindLong(7, entity.getTurnCount());
				s.bindString(8, entity.getCreatedDate());
				s.bindString(9, updated);
				s.bindLong(10, entity.getIsDeleted());
				s.execute();
			}

			database.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// 关锁
			database.endTransaction();
		}
	}
	
	/***
	 * 
	 * @param details
	 * @param tabName
	 */
	public void replaceDetails(List<SleepDetail> details, String tabName) {
	  
		  // Positional REPLACE with null in the first column, so a row is replaced only when
		  // another uniqueness constraint on the table matches; otherwise each call adds rows. All
		  // rows share one UpdatedDate, and the created variable is not used.
		  String created =DateUtil.getDateTime(null);
		  String updated =created;
		  
		  StringBuilder builder = new StringBuilder();
		  
		  database.beginTransaction();
		  try{
		  
			  //批量插入
			  for(SleepDetail detail:details){
		  
				  int memberId = detail.getMemberId();
				  String sleepId = detail.getSleepId();
				  String sleepDetailId = detail.getSleepDetailId(); 
				  float sleepQuality = detail.getSleepQuality();
				  int sampleCount =detail.getSampleCount();
				  int actCount =detail.getActCount(); 
				  int turnCount =detail.getTurnCount();
				  String createdDate = detail.getCreatedDate();
				  int isDeleted = detail.getIsDeleted();
		  
				  // One local builder is cleared and refilled for each detail instead of being
				  // recreated.
				  builder.setLength(0);
				  builder.append("Replace INTO ").append(tabName)
		  		  .append(" VALUES(") 
		  		  .append("null").append(",") 
		  		  .append(memberId).append(",'") 
		  		  .append(sleepId).append("','")
		  		  .append(sleepDetailId).append("','")
		  		  .append(sleepQuality).append("' ,") 
		  		  .append(sampleCount).append(",") 
		  		  .append(actCount).append(",")
		  		  .append(turnCount).append(",'") 
		  		  .append(createdDate).append("','")
		  		  .append(updated).append("',")
		  		  .append(isDeleted).append(")");  
		  
		  
				  database.execSQL(builder.toString());
		  
			  }
		  
			  database.setTransactionSuccessful();
		  }catch(Exception e){
			  e.printStackTrace();
		  }finally{
			  database.endTransaction();
		  }
	  }
	
	/**
	 * 写入单条Details数据，不使用Transaction
	 * 
	 * @param detail
	 * @param tabName
	 */
	public void insertDetailNoTx(SleepDetail detail,String tabName) {
		
		  // Same positional REPLACE as replaceDetails for a single detail; with no explicit
		  // transaction, SQLite commits the statement on its own.
		  String updated =DateUtil.getDateTime(null);
		  
		  int memberId = detail.getMemberId();
		  String sleepId = detail.getSleepId();
		  String sleepDetailId = detail.getSleepDetailId(); 
		  float sleepQuality = detail.getSleepQuality();
		  int sampleCount =detail.getSampleCount();
		  int actCount =detail.getActCount(); 
		  int turnCount =detail.getTurnCount();
		  String createdDate = detail.getCreatedDate();
		  int isDeleted = detail.getIsDeleted();
	  
		  database.execSQL("Replace INTO " + tabName
	  		  + " VALUES(" 
	  		  + "null" + "," 
	  		  + memberId + ",'" 
	  		  + sleepId + "','"
	  		  + sleepDetailId + "','"
	  		  + sleepQuality + "' ," 
	  		  + sampleCount + "," 
	  		  + actCount + ","
	  		  + turnCount + ",'" 
	  		  + createdDate + "','"
	  		  + updated + "',"
	  		  + isDeleted + ")");  
	
	}
	
	/**
	 * 获取某个用户指定表格中的指定sleep_id的数据
	 * @param table 表名
	 * @param member_id 会员编号
	 * @param sleep_id 记录编号
	 * @return
	 */
	public Cursor queryBySleepId(String table, int member_id,String sleep_id) {
		
		
		// Includes soft-deleted rows, unlike queryActiveBySleepId.
		return database.rawQuery("select * from " + table 
				+ " where MemberID = " +member_id 
		        + " and SleepID = '"+sleep_id+"'",null);
		
    }
	
	/**
	 * 按开始侦听日期，返回SleepID和StartDate
	 * @param memberId
	 * @return
	 */
	public Cursor queryStartDates(int memberId){
		// Two columns per undeleted sleep for the member, oldest StartDate first.
		return database.rawQuery("SELECT SleepID,StartDate"
				+ " FROM Medix_Pub_Sync_Sleep"
				+ " WHERE MemberID = " + memberId 
				+ " AND IsDeleted = 0"
				+ " ORDER BY StartDate", null);
		
	}

	/**
	 * 获取某个用户最新一场睡眠的SleepID
	 * @param memberId
	 * @return
	 */
	public Cursor queryNewestSleepId(int memberId) {
		// At most one row: the undeleted sleep with the latest StartDate.
		StringBuilder sql = new StringBuilder();
		sql.append("SELECT SleepID FROM Medix_Pub_Sync_Sleep WHERE MemberID = ");
		sql.append(memberId);
		sql.append(" AND IsDeleted = 0 ORDER BY StartDate DESC LIMIT 1");
		Log.v(TAG, "findNewestSleepID::" + sql.toString());
		return database.rawQuery(sql.toString(), null);
	}

	/**
	 * 获取某个用户在指定日期内最新一场睡眠的SleepID
	 * @param memberId
	 * @param datePrefix
	 * @return
	 */
	public Cursor queryNewestSleepIdByDate(int memberId, String datePrefix) {
		// Same as queryNewestSleepId but limited to StartDate values beginning with datePrefix.
		StringBuilder sql = new StringBuilder();
		sql.append("SELECT SleepID FROM Medix_Pub_Sync_Sleep WHERE MemberID = ");
		sql.append(memberId);
		sql.append(" AND IsDeleted = 0 AND StartDate LIKE '");
		sql.append(datePrefix);
		sql.append("%' ORDER BY StartDate DESC LIMIT 1");
		Log.v(TAG, "findNewestSleepIDByDate::" + sql.toString());
		return database.rawQuery(sql.toString(), null);
	}
	
	/**
     * 根据多个条件查询某个表的数据，按_id降序
     * @param table
     * @param fields
     * @param keywords
     * @return
     */
    public Cursor queryAndConditions(String table, String[] fields, int[] keywords) {
        
        // Builds the same AND chain as queryWithConditions, then orders by _id descending; the
        // same length rules apply to fields and keywords.
        StringBuilder sb = new StringBuilder();
        
        sb.append("select * from " + table + " where ");
        
        int len = fields.length;
        
        for(int i = 0; i < len; i++){
            
            sb.append(fields[i]+"="+keywords[i]);
            
            if(i<len-1) {
                sb.append(" and ");
            }
        } 
        
        sb.append(" order by _id desc");
        
        Cursor cursor = database.rawQuery(sb.toString(), null);
        if (cursor == null) {
            return null;
        }
        return cursor;
    }

	

	/**
	 * 获取某个用户近期指定表格中的数据
	 * @param table 表名
	 * @param top	行数
	 * @param memberId 会员编号
	 * @return
	 */
	public Cursor queryLimitByMember(String table,int top, int memberId) {

		// Returns up to top undeleted rows for the member, newest CreatedDate first.
		builder = new StringBuilder();

		builder.append("SELECT * from  ")
		       .append(table)
		       .append("  where  MemberID = ")
		       .append(memberId)
		       .append(" and IsDeleted = 0 ORDER BY CreatedDate desc LIMIT ")
		       .append(top);

		return database.rawQuery(builder.toString(), null);

	}
	
	

	/**
	 * 获得指定月份中有睡眠记录的日期列表
	 * @param memberId
	 * @param monthPrefix
	 * @return
	 */
	public Cursor queryDaysInMonth(int memberId, String monthPrefix){
		// strftime('%d') gives a two-digit day, and DISTINCT leaves one row per day. Because the
		// alias reuses StartDate, ORDER BY sorts those day strings. Sleeps started on the 3rd and
		// twice on the 15th yield the rows "03" and "15".
		StringBuilder sql = new StringBuilder();
		sql.append("SELECT DISTINCT strftime('%d', StartDate) AS StartDate FROM Medix_Pub_Sync_Sleep WHERE MemberID = ");
		sql.append(memberId);
		sql.append(" AND IsDeleted = 0 AND StartDate LIKE '");
		sql.append(monthPrefix);
		sql.append("%' ORDER BY StartDate ASC");
		Log.v(TAG, "findDay4month::" + sql.toString());

		Cursor cursor = database.rawQuery(sql.toString(), null);
		return cursor;
	}

	public Cursor querySnoresUpdatedAfter(int memberID,String updatedDate) {
		try{
			
			// Snores of one member updated after the given time, compared as text; a failure
			// returns null.
			return database.rawQuery("SELECT * from SleepSnore where MemberID = "+memberID
					+" and UpdatedDate>'"+updatedDate+"'",null);
			
		}catch(Exception e){
			e.printStackTrace();
		}
		
		return null;
	}
	
	
	 /**
  	 * 以条件更新表格中的某些个列
  	 * @param table
  	 * @param fields
  	 * @param textValues
  	 * @param integerValues
  	 * @param floatValues
  	 * @param field2
  	 * @param id
  	 */
  	public void updateFields(String table, String[] fields,
    		String[] textValues, int[] integerValues, float[] floatValues,
    		String field2, int id) {
	
	    // Values are taken by position: the first textValues.length fields get quoted text, the
	    // next integerValues.length get integers, and the rest get floats. Example: fields
	    // {"Name","Age","Score"} with {"x"}, {5}, {1.5f} gives "set Name = 'x' , Age = 5 , Score =
	    // 1.5, Timestamp = '<time>' where ...". The table needs a Timestamp column, and fields
	    // must not outnumber the three arrays combined.
	    String updatedDate =DateUtil.getDateTime(null);
	    
	    StringBuilder sb = new StringBuilder();
	    
	    sb.append(" update " + table + " set ");
		
	    for (int i = 0; i < fields.length; i++) { 
			
	    	sb.append(fields[i]);
	    	
	    	if(i < textValues.length){
	    		sb.append(" = '"+textValues[i]+"'");
	    	} else if(i >= textValues.length && i < (textValues.length+integerValues.length)) {
	    		sb.append(" = "+integerValues[i-textValues.length]);
	    	} else { 
	    		sb.append(" = "+floatValues[i-textValues.length-integerValues.length]);
	    	}
			
	    	if(i != fields.length-1) {
				sb.append(" , ");
			}
		}
		
	   sb.append(", Timestamp = '"+updatedDate+"' where "+field2+" = "+id);
	   
	   database.execSQL(sb.toString()); 
	}

	  /**
	   * 以条件更新表格中的某些个列
	   * @param table
	   * @param fields
	   * @param textValues
	   * @param integerValues
	   * @param floatValues
	   * @param field2
	   * @param id
	   */
	  public void updateFieldsNoTimestamp(String table, String[] fields,
	   		String[] textValues, int[] integerValues, float[] floatValues,
	   		String field2, int id) {

		  // Same positional rules as updateFields, but no Timestamp column is written; the time
		  // read here is not used.
		  DateUtil.getDateTime(null);
		    
		    StringBuilder sb = new StringBuilder();
		    
		    sb.append(" update " + table + " set ");
			
		    for (int i = 0; i < fields.length; i++) { 
				
		    	sb.append(fields[i]);
		    	
		    	if(i < textValues.length){
		    		sb.append(" = '"+textValues[i]+"'");
		    	} else if(i >= textValues.length && i < (textValues.length+integerValues.length)) {
		    		sb.append(" = "+integerValues[i-textValues.length]);
		    	} else { 
		    		sb.append(" = "+floatValues[i-textValues.length-integerValues.length]);
		    	}
				
		    	if(i != fields.length-1) {
					sb.append(" , ");
				}
			}
			
		   sb.append(" where "+field2+" = "+id);
		   
		   database.execSQL(sb.toString()); 
		}
 
	   public Cursor queryNotType(String table, String columnName, int reportState) {

	        // Returns rows whose type column differs from reportState.
	        return database.rawQuery("SELECT * from  " + table + " where type!=" + reportState, null);
	    }

	/**
	 * For each entry of newFamilyList, copies hipline and status into the memberList entries with
	 * the same family id; if none has that id, Family rows with that FamilyID are deleted. Every
	 * memberList entry is then written with insert or replace. Both steps share one transaction,
	 * so any exception, which is swallowed, rolls back all of them.
	 */
	public void syncFamily(List<FamilyMember> memberList, List<FamilyMember> newFamilyList) {
		
		String recordDate, updated; 
		
		recordDate = updated = DateUtil.getDateTime(null);
		
		database.beginTransaction();
		try{
			
		
		for(FamilyMember newFamilyMember : newFamilyList){
			boolean isExist = false;
			for(FamilyMember familyMember : memberList){
				if(newFamilyMember.getFamilyId() == familyMember.getFamilyId()){
					familyMember.setHipline(newFamilyMember.getHipline());
					familyMember.setStatus(newFamilyMember.getStatus());
					isExist = true;
				}
			}
			
			if(!isExist){
				String sql = "delete from Family where FamilyID="+newFamilyMember.getFamilyId();
				database.execSQL(sql);
			}
		}
		//添加不存在的行或替换已存在的行
		for(FamilyMember familyMember : memberList){
			// _id is given null, so replacement happens only when another uniqueness constraint on
			// Family matches. CreatedDate and UpdatedDate both receive the current time.
			String sql = "insert or replace into Family(_id," 
		    		+"FamilyID,"
		    		+"MemberID,"
		    		+"Name,"
		    		+"Gender,"
		    		+"Birthday,"
		    		+"Weight,"
		    		+"Height,"
		    		+"Avatar,"
		    		+"Waistline,"
		    		+"Hipline,"
		    		+"CreatedDate,"
		    		+"UpdatedDate,"
		    		+"Phone) "
		    		+"values( null,?,?,?,?,?,?,?,?,?,?,?,?,?)"; 
			 
			database.execSQL(sql, new Object[] {
					familyMember.getFamilyId(),
					familyMember.getMemberId(),
					familyMember.getName(),
					familyMember.getGender(),
					familyMember.getBirthday(),
					familyMember.getWeight(),
					familyMember.getHeight(),
					familyMember.getAvatar(),
					familyMember.getWaistline(),
					familyMember.getHipline(),
					recordDate,
					updated,
					familyMember.getPhone() });
		}
		
		database.setTransactionSuccessful();
	}catch (Exception e) {
	} finally {
		// 关锁
		database.endTransaction();
	}
		// VACUUM runs after the transaction has ended, since it is refused inside one.
		vacuum();
	}
	
	public void updateQqHealthBySleep(String table, int memberId,String sleepId,int qqHealth) {

		
		// Marks one member's sleep with the given sync flag; the same SleepID under other members
		// is untouched.
		database.execSQL("UPDATE " +table
				+" SET qqHealth = "+qqHealth
				+" WHERE SleepID = '"+sleepId+"' and MemberID = "+memberId);
		
	}

	public void updateQqHealthByMember(String table, int memberId, int qqHealth) {
		// Sets the flag on every row of the member, deleted ones included.
		database.execSQL("UPDATE " + table + " SET qqHealth = " + qqHealth + " WHERE MemberID = " + memberId);
	}

	public void updateStartDate(String sleepId, String startDate) {
		// Changes StartDate for every member's row with that SleepID and leaves UpdatedDate as it
		// was.
		database.execSQL("UPDATE Medix_Pub_Sync_Sleep SET StartDate = '" + startDate + "' WHERE SleepID = '" + sleepId + "'");
	}

	public void updateTurnCount(String sleepId, int memberId, int turnCount) {
		// Also stamps UpdatedDate, so the change is picked up by queryUpdatedAfter.
		String updateTime = DateUtil.getDateTime(null);
		StringBuilder sql = new StringBuilder();
		sql.append("UPDATE Medix_Pub_Sync_Sleep SET TurnCount = ");
		sql.append(turnCount);
		sql.append(", UpdatedDate = '");
		sql.append(updateTime);
		sql.append("' WHERE SleepID = '");
		sql.append(sleepId);
		sql.append("' AND MemberID = ");
		sql.append(memberId);
		Log.v(TAG, "updateTurnCount::" + sql.toString());
		database.execSQL(sql.toString());
	}

	public void updateSnore(String sleepId, int memberId, int snoreTime, int snoreCount, int breathRate,
			int actCount, int turnCount) {
		// Overwrites five counters and stamps UpdatedDate for one member's sleep, whether or not
		// the row is soft-deleted.
		String updateTime = DateUtil.getDateTime(null);
		StringBuilder sql = new StringBuilder();
		sql.append("UPDATE Medix_Pub_Sync_Sleep SET ActCount = ");
		sql.append(actCount);
		sql.append(" , SnoreCount = ");
		sql.append(snoreCount);
		sql.append(" , BreathRate = ");
		sql.append(breathRate);
		sql.append(" , TurnCount = ");
		sql.append(turnCount);
		sql.append(" , SnoreTime = ");
		sql.append(snoreTime);
		sql.append(", UpdatedDate = '");
		sql.append(updateTime);
		sql.append("' WHERE SleepID = '");
		sql.append(sleepId);
		sql.append("' AND MemberID = ");
		sql.append(memberId);
		Log.v(TAG, "updateSnore::" + sql.toString());
		database.execSQL(sql.toString());
	}

	public void updateWakeupState(String table, int wakeupState, String sleepId, int memberId) {
		// The state is written quoted, and SQLite stores it as an integer if the column has
		// integer affinity; UpdatedDate is not changed.
		builder = new StringBuilder();
		builder.append("UPDATE ").append(table).append(" SET WakeupState = '").append(wakeupState)
		.append("' where MemberID = ").append(memberId)
		.append(" and SleepID = '").append(sleepId).append("'");
		database.execSQL(builder.toString());
	}

	public void updateWakeupStateAndEnd(String table, int wakeupState, String sleepId, String endDate, int memberId) {
		// Sets WakeupState and EndDate together in one statement.
		builder = new StringBuilder();
		builder.append("UPDATE ").append(table).append(" SET WakeupState = '").append(wakeupState)
		.append("',EndDate='").append(endDate)
		.append("' where MemberID = ").append(memberId)
		.append(" and SleepID = '").append(sleepId).append("'");
		database.execSQL(builder.toString());
	}

	public void updateRemark(String table, String remark, String sleepId, int memberId) {
		builder = new StringBuilder();
		// Values are passed as bind arguments, so quotes inside remark are stored as typed.
		builder.append("UPDATE ").append(table).append(" SET Remark = ? where MemberID = ? and SleepID = ?");
		database.execSQL(builder.toString(), new Object[] { remark, memberId, sleepId });
	}

	/**
	 * 在两个表中把某场睡眠标记为已删除
	 * @param table
	 * @param detailTable
	 * @param sleepId
	 * @param memberId
	 */
	public void markDeleted(String table, String detailTable, String sleepId, int memberId) {
		// Soft-deletes the sleep in both tables with one shared UpdatedDate inside a single
		// transaction; if either update throws, the exception is swallowed and neither table
		// changes.
		String updateTime = DateUtil.getDateTime(null);
		database.beginTransaction();
		try {
			builder = new StringBuilder();
			builder.append("UPDATE ").append(table).append("  set  IsDeleted = 1 ,UpdatedDate = '").append(updateTime)
			.append("' where  MemberID = ").append(memberId).append(" and SleepID = '").append(sleepId).append("'");
			database.execSQL(builder.toString());
			builder = new StringBuilder();
			builder.append("UPDATE ").append(detailTable).append("  set  IsDeleted = 1 ,UpdatedDate = '").append(updateTime)
			.append("' where MemberID = ").append(memberId).append(" and SleepID = '").append(sleepId).append("'");
			database.execSQL(builder.toString());
			database.setTransactionSuccessful();
		} catch (Exception e) {
		} finally {
			database.endTransaction();
		}
	}
}
