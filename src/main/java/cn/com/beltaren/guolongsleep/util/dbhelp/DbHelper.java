/*
 * Opens one SQLite database bundled with the app and runs the app's SQL against it through a
 * single shared static connection, s_db. The first getInstance call builds the helper: the
 * constructor points s_dbDir at the platform database folder, then initDatabase probes the file,
 * copies the raw resource in when it cannot be opened, and sets s_db to the helper's own
 * getReadableDatabase connection. Every query and update method reads s_db, so it must run after
 * getInstance or setDatabase. Queries return open Cursors for the caller to close, and the schema
 * callbacks do nothing, so tables come only from the bundled file.
 */
package cn.com.beltaren.guolongsleep.util.dbhelp;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import cn.com.beltaren.guolongsleep.R;
import cn.com.beltaren.guolongsleep.util.data.DataUtils;
import cn.com.beltaren.guolongsleep.util.data.DateUtil;
import cn.com.beltaren.guolongsleep.util.model.FamilyMember;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

@SuppressLint("NewApi")
public class DbHelper extends SQLiteOpenHelper {

	/**
	 * Set once by getInstance and then reused; the name and version passed on later calls are
	 * ignored.
	 */
	private static DbHelper s_databaseHelper;
	private static String s_dbDir = DbConstants.DATABASE_DIR;
	/**
	 * The connection every query method uses; after initDatabase it is the connection the helper
	 * opened, not the probe from checkDatabaseExists.
	 */
	private static SQLiteDatabase s_db;

	/**
	 * 构造函数
	 * 
	 * @param context
	 *            上下文
	 * @param version
	 *            当前数据库版本
	 * @param dbName
	 *            数据库名称
	 */
	private DbHelper(Context context, int version, String dbName) {
		// The version is the app's version code, so any app update raises it; with onUpgrade
		// empty, the copied file's tables are kept as they are.
		super(context, dbName, null, version);
		s_dbDir = context.getDatabasePath(dbName).getParent() + "/"; // copy to where getReadableDatabase() opens it
		// Must follow the s_dbDir assignment above, since both the probe and the copy build their
		// paths from it.
		this.initDatabase(this, context, dbName);
	}

	/**
	 * 单例模式
	 * 
	 * @param context
	 *            ApplicationContext
	 * @param DB_NAME
	 *            数据库名称
	 * @return 数据库帮助类实例对象
	 */
	public static DbHelper getInstance(Context context, String DB_NAME) {

		// Double-checked: the outer test skips locking once the helper exists, and the inner test
		// stops a thread that waited on the lock from building a second one.
		if (s_databaseHelper == null) {

			synchronized (SleepDatabaseHelper.class) {

				if (s_databaseHelper == null) {
					int version = AppVersionUtil.getVersionCode(context);
					s_databaseHelper = new DbHelper(context, version, DB_NAME);
				}
			}
		}
		return s_databaseHelper;
	}

	/**
	 * 复制数据库文件
	 * 
	 * @param context
	 *            上下文
	 * @param dbName
	 *            数据库名称
	 */
	private static void copyRawDatabase(Context context, String dbName) {
		try {
			InputStream is = context.getResources().openRawResource(// 找到raw下的db
					R.raw.mxfamily);
			// The resource is always the same raw file; dbName only decides the target file name
			// under s_dbDir.
			String myPath = s_dbDir + dbName;
			FileOutputStream fos = new FileOutputStream(myPath);

			// Copies in 2048-byte chunks; read returns -1 at end of stream, which ends the loop.
			// An IOException is not passed on, so initDatabase goes on to open whatever is at the
			// path.
			byte[] buffer = new byte[2048];
			int count = 0;
			while ((count = is.read(buffer)) > 0) {
				fos.write(buffer, 0, count);
			}
			fos.flush();
			fos.close();
			is.close();
		} catch (IOException e) {

		}

	}

	/**
	 * 检查数据库是否能被打开，来检测数据库文件是否存在
	 * 
	 * @param dbName
	 *            数据库名称
	 * @return true:存在 false:不存在
	 */
	private static boolean checkDatabaseExists(String dbName) {
		File dir = new File(s_dbDir);
		// A missing directory is created and nothing is opened, so on first use the method reports
		// false and initDatabase copies the file in.
		if (dir.exists() == false) {
			dir.mkdirs();
		} else {
			try {
				String myPath = s_dbDir + dbName;
				Log.v("DBHelper::checkDataBase", "myPath=" + myPath);
				// OPEN_READWRITE without the create flag throws SQLiteException when the file is
				// absent or cannot be opened, leaving s_db as it was, null on first use.
				s_db = SQLiteDatabase.openDatabase(myPath, null,
						SQLiteDatabase.OPEN_READWRITE);
			} catch (SQLiteException e) {
				dir.mkdirs();
			}

		}
		// The result rests on s_db rather than on the file: a connection set earlier also counts
		// as existing.
		if (s_db == null) {
			return false;
		}

		return true;
	}

	/**
	 * 数据库初始化方法
	 * 
	 * @param dbHelper
	 *            数据库帮助类实例对象
	 * @param context
	 *            ApplicationContext
	 * @param dbName
	 *            数据库名称
	 */
	private static void initDatabase(DbHelper dbHelper, Context context,
			String dbName) {

		if (!checkDatabaseExists(dbName)) {
			// 数据库文件不存在，复制raw下的数据库文件至数据库目录里
			copyRawDatabase(context, dbName);

			// 初始化数据库引用
			s_db = dbHelper.getReadableDatabase();
		} else {
			if (s_db != null) {
				
				// The probe connection is closed before the helper opens its own, so only one
				// handle stays open and the helper's version handling and close() apply to s_db.
				s_db.close();
				
				// 初始化数据库引用
				s_db = dbHelper.getReadableDatabase();
			}
		}
	}

	/**
	 * Left empty because the tables come from the copied file; if no file is there, the helper
	 * creates an empty database and nothing fills it.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		// do nothing
	}

	public Cursor queryRecentRecords(String tableName,int familyID) {

		String sql ;
		Cursor cs ;
		
		// Returns the newest 13 rows by RecordDate for one family, skipping rows flagged
		// IsDeleted; familyID is written into the text as a quoted literal.
		sql = "SELECT * FROM " + tableName + " where FamilyID = '" + familyID + "' and IsDeleted = '0' order by RecordDate DESC limit 13";
		cs = s_db.rawQuery(sql, null);
		return cs;
	}

	
	public Cursor queryCreatedAfter(String tableName,String time) {
		// datetime() on both sides brings the stored value and the argument to one text form, so >
		// compares moments rather than raw strings; time is bound as a parameter.
		String sql = "select * from " + tableName + " where  datetime(CreatedDate ) >   datetime ( ? ) ";
		return s_db.rawQuery(sql, new String[] { time });
	}


	public Cursor queryMonthlyAverages(String tableName,int familyID) {

		// Yields one row per calendar month of the past twelve: a month is kept when its first
		// day, as text, sorts after the date twelve months before today's start. _id and
		// RecordDate come from one row of each group, as SQLite allows for bare columns in
		// aggregates.
		String sql = "select _id,avg(SBP) as SBP,avg(DBP) as DBP,avg(HR) as HR,RecordDate,strftime('%Y-%m-%d',RecordDate) as cd from "
				+ tableName
				+ " where strftime('%Y-%m-01',RecordDate)  > date('now','start of day','-12 month') and FamilyID = '"
				+ familyID
				+ "' and IsDeleted = '0' Group by strftime('%Y-%m',RecordDate) order by RecordDate DESC ";

		Cursor cs = s_db.rawQuery(sql, null);
		return cs;
	}

	public Cursor queryDailyAverages84(String tableName,int familyID) {
		// Gives the same averages per day over the 84 days before today's start; cd is the day,
		// used both as group key and label.
		String sql = "select _id,avg(SBP) as SBP,avg(DBP) as DBP,avg(HR) as HR,RecordDate,strftime('%Y-%m-%d',RecordDate) as cd from "
				+ tableName
				+ " where datetime(RecordDate) > date('now','start of day','-84 day') and FamilyID = '"
				+ familyID
				+ "' and IsDeleted = '0' Group by cd order by RecordDate DESC";

		Cursor cs = s_db.rawQuery(sql, null);
		return cs;
	}


	public Cursor queryAverageLast12Days(String tableName,int familyID) {

		// Works like the 84-day query but over 12 days, and also returns BPID, taken from one row
		// of each day's group.
		String sql = "select _id,BPID,avg(SBP) as SBP,avg(DBP) as DBP,avg(HR) as HR,RecordDate, strftime('%Y-%m-%d',RecordDate) as cd from "
				+ tableName
				+ " where datetime(RecordDate) > date('now','start of day','-12 day') and FamilyID = '"
				+ familyID
				+ "' and IsDeleted = '0'   Group by cd order by RecordDate DESC";

		Cursor cs = s_db.rawQuery(sql, null);
		return cs;
	}

	public Cursor queryBloodGlucose(String tableName,int familyID,String begin , String end) {
		

		// begin is inclusive and end exclusive at day level: date(?, '-0 day') keeps only the
		// date, and a datetime text such as 'D 08:00:00' sorts after the bare 'D', so rows on the
		// begin day are kept while rows on the end day fall outside.
		String sql = "select _id,BGID,avg(BG*1.0) as BG,RecordDate, strftime('%Y-%m-%d',RecordDate) as cd from "
				+ tableName
				+ " where datetime(RecordDate) >= date(?"
				+ ",'-0 day') and  datetime(RecordDate) < date(?"
				+ ",'-0 day') and FamilyID = '" + familyID
				+ "' and IsDeleted = '0'   Group by cd order by RecordDate DESC";

		Cursor cs = s_db.rawQuery(sql, new String[] { begin, end });
		
		System.out.println("sql::"+sql);
		System.out.println("num = " + cs.getCount());
		return cs;
	}
	

	// 同步家庭成员
	public void syncFamilyMembers(List<FamilyMember> apiList,
			List<FamilyMember> localList) {
		
		// One timestamp is used for every row written in this sync.
		String currentDate = DateUtil.getDateTime(null);
		
		// Everything runs in one transaction: if any statement throws, setTransactionSuccessful is
		// skipped and endTransaction rolls all deletes and inserts back.
		s_db.beginTransaction();

		try {

			for (FamilyMember local : localList) {

				Boolean flag = false;

				for (FamilyMember api : apiList) {

					// A match copies the local archive and cloud ids onto the API object, so the
					// objects in the caller's apiList are changed.
					if (local.getFamilyId() == api.getFamilyId()) {

						api.setArchiveId(local.getArchiveId());
						api.setCloudId(local.getCloudId());
						
						flag = true;
					}

				}

				// Local members whose FamilyID appears nowhere in apiList are deleted; a duplicate
				// match in apiList only sets the flag again.
				if (!flag) {

					// 本地有而同步列表中没有的成员从本地删除
					String sql = "delete from " + DbConstants.FAMILY_TABLE
							+ " where FamilyID=" + local.getFamilyId();

					s_db.execSQL(sql);

				}

			}

			for (FamilyMember api : apiList) {

				// _id is null so SQLite assigns a new row id; replace acts only if a unique
				// constraint in the table conflicts. CreatedDate and UpdatedDate both get
				// currentDate.
				String sql = "insert or replace into Family(_id,FamilyID,MemberID,Name,Gender,Birthday,Weight,Height,Avatar,Waistline,Hipline,CreatedDate,UpdatedDate,Phone) "
						+ "values( null,?,?,?,?,?,?,?,?,?,?,?,?,?)";
				
				s_db.execSQL(sql, new Object[] { api.getFamilyId(),
						api.getMemberId(), api.getName(), api.getGender(),
						api.getBirthday(), api.getWeight(),
						api.getHeight(), api.getAvatar(), api.getWaistline(),
						api.getHipline(), currentDate, currentDate,
						api.getPhone() });

			}

			s_db.setTransactionSuccessful();

		} catch (Exception e) {

		}

		finally {

			s_db.endTransaction();

		}

	}

	public void insertFamily(FamilyMember member) {

		String currentDate = DateUtil.getDateTime(null);
		
		// With no column list, the values must follow the table's declared column order: _id (null
		// for a new row id), then the 14 bound values in the order of the array below.
		String sql = "insert into Family values( null,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
		System.out.println("sql=" + sql);
		s_db.execSQL(sql, new Object[] { member.getFamilyId(),
				member.getMemberId(), member.getName(), member.getGender(),
				member.getHeight(), member.getWeight(), member.getBirthday(),
				member.getRealName(), member.getWaistline(),
				member.getHipline(), member.getAvatar(), currentDate,
				currentDate, member.getPhone() });

	}
	
	 /**
	  * 删除所有数据
	  * @param tableName 表名
	  */
	public void deleteAll(String tableName) {
		String sql = "delete from " + tableName;
		s_db.execSQL(sql);
	}
	
	public void deleteByStringField(String tableName,String field,String value) {
		// value is pasted in unquoted, so a text value must carry its own quotes, such as 'abc',
		// while a number can be passed as digits.
		String sql = "delete from " + tableName + " where " + field + "="
				+ value;
		s_db.execSQL(sql);
	}

	public void deleteByIntField(String tableName,String field,int value) {

		String sql = "delete from " + tableName + " where " + field + "=" + value;
		s_db.execSQL(sql);

	}
	
	public Cursor queryAll(String tableName) {
		String sql = "select * from " + tableName;
		return s_db.rawQuery(sql, null);
	}

	public Cursor queryByField(String tableName,String field,int value) {
		String sql = "select * from " + tableName + " where " + field + "=" + value;
		Cursor c = s_db.rawQuery(sql, null);
		if (c == null) {
			return null;
		}
		return c;
	}

	public Cursor queryLatestRecord(String tableName,String field,int value) {

		// limit 0,1 means offset 0 and one row: the non-deleted row with the highest _id, or an
		// empty cursor.
		String sql = "select * from " + tableName + " where" + " " + field
				+ " = " + value
				+ " and IsDeleted = 0 order by _id desc  limit 0,1 ";
		return s_db.rawQuery(sql, null);
	}

	public Cursor queryTopRecord(String tableName,String field,int value) {

		// Unlike queryLatestRecord, rows flagged IsDeleted are not filtered out.
		String sql = "select * from " + tableName + " where " + field + "="
				+ value + " order by _id desc limit 1";
		return s_db.rawQuery(sql, null);
	}

	public Cursor queryNotDeleted(String tableName,String field, int value) {

		// Returns rows whose field equals value and whose IsDeleted is '0', newest RecordDate
		// first.
		String sql = "select * from " + tableName + " where " + field + "="
				+ value + " and IsDeleted = '0' order by RecordDate desc ";
		Cursor c = s_db.rawQuery(sql, null);
		if (c == null) {
			return null;
		}
		return c;

	}

	public Cursor queryByIdDesc(String tableName,String field, String value) {
		// value is concatenated as-is, so text must arrive already quoted, as in
		// deleteByStringField.
		String sql = "select * from " + tableName + " where " + field + "="
				+ value + " order by _id desc ";
		System.out.println(sql);
		Cursor c = s_db.rawQuery(sql, null);
		return c;

	}

	public Cursor queryOrderedLogged(String tableName,String field, String value) {

		// Follows the same quoting rule as queryByIdDesc, ordered by RecordDate instead of _id.
		String sql = "select * from " + tableName + " where " + field + "="
				+ value + " order by RecordDate desc ";
		System.out.println(sql);
		Cursor c = s_db.rawQuery(sql, null);
		return c;

	}

	public Cursor queryByRecordDate(String tableName,String field, int value) {

		String sql = "select * from " + tableName +" where " +  field + "="
				+ value + " order by RecordDate desc ";
		Cursor c = s_db.rawQuery(sql, null);
		if (c == null) {
			return null;
		}
		return c;

	}

	public Cursor queryLike(String tableName,String field, String value) {

		String sql = "select * from " + tableName + " where " + field
				+ " like ? limit 0,1000";
		// The % wrappers make a substring match with the value bound as a parameter; a % or _
		// inside value still acts as a wildcard, and at most 1000 rows come back.
		return s_db.rawQuery(sql, new String[] { "%" + value + "%" });

	}

	/**
	 * 查询指定日期之后且未删除的记录
	 * 
	 * @param tableName  表名
	 * @param field      当前用户id字段名
	 * @param id         用户id
	 * @param currentDate 日期 yyyy-MM-dd
	 * @return           
	 */
	public Cursor queryWithinDays(String tableName,String field, int id,
			String currentDate) {

		// date(?, '-0 day') reduces currentDate to its date; a RecordDate with a time on that same
		// day sorts after the bare date and is included, while a date-only value equal to it is
		// not.
		String sql = "select * from " + tableName + " where " + field + "=" + id
				+ " and RecordDate > date(?"
				+ ",'-0 day')  and IsDeleted = 0 order by RecordDate desc ";

		Cursor c = s_db.rawQuery(sql, new String[] { currentDate });
		if (c == null) {
			return null;
		}
		return c;

	}

	public Cursor queryMaxValues(String tableName,String[] fields, String currentDate, int userId) {

		StringBuilder sql = new StringBuilder();
		sql.append("select ");

		for (int i = 0; i < fields.length; i++) {

			// Each column keeps its own name as alias: fields {"HR","SBP"} give "select max(HR) As
			// HR,max(SBP) As SBP from ...", one row. An empty fields array leaves no select list
			// and the SQL fails.
			sql.append("max(" + fields[i] + ") As " + fields[i]);

			if (i != fields.length - 1) {
				sql.append(",");
			}
		}

		sql.append(" from " + tableName + " where RecordDate > date('"
				+ currentDate + "','-0 day') and UserId = " + userId);

		return s_db.rawQuery(sql.toString(), null);

	}

	public Cursor queryMinValues(String tableName,String[] fields, String curDate, int userId) {

		StringBuilder sql = new StringBuilder();
		sql.append("select ");

		for (int i = 0; i < fields.length; i++) {

			// Has the same shape as queryMaxValues with min(); the date and the user id are pasted
			// into the text.
			sql.append("min(" + fields[i] + ") As " + fields[i]);

			if (i != fields.length - 1) {
				sql.append(",");
			}
		}

		sql.append(" from " + tableName + " where RecordDate > date('" + curDate
				+ "','-0 day') and UserId = " + userId);

		return s_db.rawQuery(sql.toString(), null);

	}

	public Cursor queryWithinDaysAverages(String tableName,String[] fields, String currentDate, int userId) {

		StringBuilder sql = new StringBuilder();
		sql.append("select ");

		for (int i = 0; i < fields.length; i++) {

			// Has the same shape again with avg(), over rows after currentDate for the given
			// UserId.
			sql.append("avg(" + fields[i] + ") As " + fields[i]);

			if (i != fields.length - 1) {
				sql.append(",");
			}
		}

		sql.append(" from " + tableName + " where RecordDate > date('"
				+ currentDate + "','-0 day') and UserId = " + userId);

		return s_db.rawQuery(sql.toString(), null);

	}

	public Cursor queryColumnsWithinMonths(String tableName, int months, String[] fields,
			String idField, int userId) {

		StringBuffer sql = new StringBuffer();

		sql.append("select ");

		for (int i = 0; i < fields.length; i++) {

			// Builds a plain comma-joined column list: {"SBP","DBP"} gives "select SBP,DBP from
			// ...".
			if (i != fields.length - 1) {
				sql.append(fields[i] + ",");
			} else {
				sql.append(fields[i]);
			}
		}

		// The cut-off is the text DateUtil.getDateTime(null) returns, moved back by the months
		// argument; months 3 gives date('<that text>','-3 month'). Only non-deleted rows come
		// back, newest _id first.
		sql.append(" from ").append(tableName)
				.append(" where RecordDate > date('" + DateUtil.getDateTime(null) + "','-")
				.append(months + " month') and ").append(idField + "="+ userId)
				.append(" and IsDeleted = 0 order by _id desc");

		return s_db.rawQuery(sql.toString(), null);

	}

	public Cursor queryColumnsWithinMonthsNoTimestamp(String tableName, int months, String[] fields,
			String idField, int userId) {

		StringBuffer sql = new StringBuffer();
		sql.append("select ");

		for (int i = 0; i < fields.length; i++) {

			if (i != fields.length - 1) {
				sql.append(fields[i] + ",");
			} else {
				sql.append(fields[i]);
			}
		}

		// Matches queryColumnsWithinMonths without the IsDeleted filter and ordering, so deleted
		// rows come back too, in table order.
		sql.append(" from ").append(tableName)
				.append(" where RecordDate > date('" + DateUtil.getDateTime(null) + "','-")
				.append(months + " month') and ").append(idField + "="+ userId);

		return s_db.rawQuery(sql.toString(), null);

	}

	public Cursor queryColumns(String tableName,String[] fields) {

		StringBuilder sql = new StringBuilder();
		sql.append("select ");

		for (int i = 0; i < fields.length; i++) {

			sql.append(fields[i]);

			if (i != fields.length - 1) {
				sql.append(",");
			}
		}

		// There is no where clause, so every row of the table comes back.
		sql.append(" from " + tableName);

		return s_db.rawQuery(sql.toString(), null);

	}

	public Cursor queryAverageColumnsForDays(String tableName,String[] fields,
			String[] alias, int days) {
		try {

			StringBuilder sql = new StringBuilder("select ");
			int i = 0;
			// alias must be at least as long as fields; a shorter array throws inside the try and
			// the method returns null, so callers must check for null.
			for (i = 0; i < fields.length; i++) {
				if (i != fields.length - 1) {
					sql.append("avg(" + fields[i] + ") as " + alias[i] + ",");
				} else {
					sql.append("avg(" + fields[i] + ") as " + alias[i] + " ");
				}
			}
			// fields {"HR"}, alias {"avgHR"} and days 7 give "select avg(HR) as avgHR from T where
			// RecordDate > date('<getDateTime text>','-7 day') ".
			sql.append("from ")
					.append(tableName)
					.append(" where ")
					.append("RecordDate > date('" + DateUtil.getDateTime(null) + "','-"
							+ days + " day') ");

			return s_db.rawQuery(sql.toString(), null);

		} catch (Exception e) {

		}

		return null;
	}

	public Cursor sumColumns(String tableName,String[] fields, String[] alias, int days) {
		try {

			StringBuilder sql = new StringBuilder("select ");
			int i = 0;
			// Works like queryAverageColumnsForDays with sum(); the alias rule and the null on
			// failure apply too.
			for (i = 0; i < fields.length; i++) {
				if (i != fields.length - 1) {
					sql.append("sum(" + fields[i] + ") as " + alias[i] + ",");
				} else {
					sql.append("sum(" + fields[i] + ") as " + alias[i] + " ");
				}
			}
			sql.append("from ")
					.append(tableName)
					.append(" where ")
					.append("RecordDate > date('" + DateUtil.getDateTime(null) + "','-"
							+ days + " day') ");

			return s_db.rawQuery(sql.toString(), null);

		} catch (Exception e) {

		}

		return null;
	}

	/**
	 * 按多个字段等值条件查询
	 * 
	 * @param tableName
	 * @param fields
	 * @param values
	 */
	public Cursor queryWithAndConditions(String tableName,String[] fields, int[] values) {

		StringBuilder sql = new StringBuilder("select * from " + tableName
				+ " where ");

		// fields and values pair by index, joined with and: {"UserId","Type"} with {4,2} give
		// "where UserId=4 and Type=2 order by _id desc". A values array shorter than fields
		// throws.
		for (int i = 0; i < fields.length; i++) {

			sql.append(fields[i] + "=" + values[i]);

			if (i < fields.length - 1) {
				sql.append(" and ");
			}
		}
		sql.append(" order by _id desc");

		Cursor c = s_db.rawQuery(sql.toString(), null);
		if (c == null) {
			return null;
		}

		return c;
	}

	public void updateRecordsTyped(String tableName,String[] fields,String[]  Svalues,
			int[] Ivalues, float[] FVlues, String whereField, int validation) {

		String currentDate = DateUtil.getDateTime(null);

		StringBuilder sql = new StringBuilder();

		sql.append(" update " + tableName + " set ");

		// fields map by position: the first Svalues.length take quoted strings, the next
		// Ivalues.length take ints, and the rest take floats. Fields {Name,Age,Weight}, Svalues
		// {"A"}, Ivalues {3}, FVlues {60.5f}, whereField id and validation 7 give "update T set
		// Name = 'A' , Age = 3 , Weight = 60.5 where id = 7".
		for (int i = 0; i < fields.length; i++) {

			sql.append(fields[i]);

			if (i < Svalues.length) {
				sql.append(" = '" + Svalues[i] + "'");
			} else if (i >= Svalues.length && i < Svalues.length + Ivalues.length) {
				sql.append(" = " + Ivalues[i - Svalues.length]);
			} else {
				sql.append(" = " + FVlues[i - Svalues.length - Ivalues.length]);
			}

			if (i != fields.length - 1) {
				sql.append(" , ");
			}
		}

		sql.append(" where " + whereField + " = " + validation);

		s_db.execSQL(sql.toString());
	}

	public void updateRecordsWithTimestamp(String tableName,String[] fields, String[] Svalues, int[] Ivalues,
			float[] FVlues, String whereField, int validation) {

		String currentDate = DateUtil.getDateTime(null);

		StringBuilder sql = new StringBuilder();

		sql.append(" update " + tableName + " set ");

		for (int i = 0; i < fields.length; i++) {

			sql.append(fields[i]);

			if (i < Svalues.length) {
				sql.append(" = '" + Svalues[i] + "'");
			} else if (i >= Svalues.length && i < Svalues.length + Ivalues.length) {
				sql.append(" = " + Ivalues[i - Svalues.length]);
			} else {
				sql.append(" = " + FVlues[i - Svalues.length - Ivalues.length]);
			}

			if (i != fields.length - 1) {
				sql.append(" , ");
			}
		}

		// Uses the same mapping as updateRecordsTyped, plus a Timestamp column set to currentDate;
		// the leading comma needs at least one field before it.
		sql.append(", Timestamp = '" + currentDate + "' where " + whereField
				+ " = " + validation);

		s_db.execSQL(sql.toString());
	}

	
	/**
	 * Replaces the connection every method uses; getInstance does not touch s_db once the helper
	 * exists, so the new connection stays in use.
	 */
	public static void setDatabase(SQLiteDatabase database) {
		s_db = database;
	}

	public static SQLiteDatabase getDatabase() {
		return s_db;
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// do nothing
	}

	/**
	 * SQLiteOpenHelper's default onDowngrade throws; overriding it lets an install with a lower
	 * version code open the existing file unchanged.
	 */
	@Override
	public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// do nothing
	}

	@Override
	public synchronized void close() {

		super.close();

	}
}
