package cn.com.beltaren.guolongsleep.util.dbhelp;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import cn.com.beltaren.guolongsleep.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 地址数据库Dbhelper，没有数据更新等操作，只做查询
 * 
 * @ClassName: AddressDbHelper
 */
public class AddressDbHelper extends SQLiteOpenHelper {

	String tag = "DBHelper4Address";

	/**
	 * Static, so the connection is shared by the class. It is also set as a side effect of
	 * checkDataBase.
	 */
	private static SQLiteDatabase database;
	private static String dirPath = DbConstants.DATABASE_DIR;
	private static AddressDbHelper instance;

	/**
	 * 单例模式，不用担心多次打开连接的问题
	 * 
	 * @param context
	 *            上下文
	 * @param dbName
	 *            数据库名
	 * @return 数据库实例
	 */
	public static AddressDbHelper getInstance(Context context, String dbName) {
		// Not synchronized. The first caller's dbName and version fix the singleton, and later
		// dbName arguments are ignored.
		if (instance == null) {
			// The database version follows the app version code, so each app update raises it.
			// onUpgrade is empty, so nothing runs on upgrade.
			int version = AppVersionUtil.getVersionCode(context);
			instance = new AddressDbHelper(context, version, dbName);
			return instance;
		}
		return instance;
	}

	/**
	 * 单例模式，所以构造函数私有化
	 * 
	 * @param context
	 *            上下文
	 * @param newVer
	 *            数据库版本
	 * @param dbName
	 *            数据库名
	 */
	private AddressDbHelper(Context context, int newVer, String dbName) {
		super(context, dbName, null, newVer);
		dirPath = context.getDatabasePath(dbName).getParent() + "/"; // copy to where getReadableDatabase() opens it
		initDatabase(this, context, dbName);
	}

	/**
	 * 实例化数据库
	 */
	private static void initDatabase(AddressDbHelper dbhelp, Context context,
			String dbName) {
		// When the file cannot be opened it is copied, then reopened through the helper.
		if (!checkDataBase(dbName)) {// 检测库是否存在
			// 复制数据库至资料目录
			copyDatabase(context, dbName);
			database = dbhelp.getReadableDatabase();// 获取本地数据库
		} else {
			// 判断：避免数据库被重复打开
			if (database != null) {
				database.close();
				database = dbhelp.getReadableDatabase();
			}
		}

	}

	/**
	 * 将数据库复制到本地
	 */
	private static void copyDatabase(Context context, String dbName) {
		try {

			// The provinces resource is copied whatever dbName is given. An IOException removes the
			// partial copy and is rethrown unchecked.
			InputStream myInput = context.getResources().openRawResource(
					R.raw.provinces);
			// Path of the database copy
			String outFileName = dirPath + dbName;

			// Open the output stream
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
			Log.e("DBHelper4Address", "copyDatabase failed", e);
			new File(dirPath + dbName).delete();
			throw new RuntimeException("Failed to copy database " + dbName, e);
		}
	}

	/**
	 * 判断库是否存在
	 * 
	 * @param dbName
	 *            数据库名
	 * @return true：存在，false：不存在
	 */
	private static boolean checkDataBase(String dbName) {
		boolean flag = false;

		File dir = new File(dirPath);// 数据库目录
		if (!dir.exists()) {// 目录并不存在
			// 重新生成目录
			dir.mkdirs();
		} else {// 目录存在，并且打开数据库没有返回null，表明数据库存在
			try {
				String myPath = dirPath + dbName;
				Log.v("DBHelper::checkDataBase", "myPath=" + myPath);
				// On success the opened connection stays in the static field, and initDatabase
				// relies on it being non-null.
				database = SQLiteDatabase.openDatabase(myPath, null,
						SQLiteDatabase.OPEN_READWRITE);
			} catch (Exception e) {
				e.printStackTrace();
				dir.mkdirs();
			}
		}
		if (database != null) {// 判断open的数据库是否为空
			flag = true;
		}

		return flag;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/**
	 * 查找表内所有数据
	 */
	public Cursor queryTable(String name) {
		String sql = "select * from " + name;
		Cursor cursor = database.rawQuery(sql, null);
		return cursor;
	}

	/**
	 * 按字符串查询
	 */
	public Cursor queryByString(String name, String type, String data) {
		// The table and column names are concatenated, while data is bound. Rows come back sorted
		// by ID ascending.
		String sql = "select * from " + name + " where " + type
				+ "=?  order by ID asc ";
		Cursor cursor = database.rawQuery(sql,
				new String[] { String.valueOf(data) });
		return cursor;
	}

	/**
	 * 按整型查询
	 */
	public Cursor queryByInt(String name, String type, int data) {
		String sql = "select * from " + name + " where " + type + "=" + data;
		Cursor cursor = database.rawQuery(sql, null);
		if (cursor == null) {
			return null;
		}

		return cursor;
	}

	/**
	 * 多字段查询
	 */
	public Cursor queryByFields(String name, String columns[], int fields[]) {
		StringBuilder sql = new StringBuilder();
		sql.append("select * from " + name + " where ");
		// columns and fields are paired by index, and fields must be at least as long as columns.
		// Example: {"ProvinceID","ID"} with {3,7} gives "where ProvinceID=3 and ID=7". An empty
		// columns array leaves a bare "where ".
		for (int i = 0; i < columns.length; i++) {
			sql.append(columns[i] + "=" + fields[i]);
			if (i < columns.length - 1) {
				sql.append(" and ");
			}
		}

		Cursor cursor = database.rawQuery(sql.toString(), null);
		if (cursor == null) {
			return null;
		}

		return cursor;
	}

	/**
	 * 按ID查找省份信息
	 * 
	 * @param tableName
	 *            表名
	 * @param id
	 *            省份ID
	 * @return 查询结果
	 */
	public Cursor findById(String tableName, int id) {
		// 构建SQL语句
		StringBuilder sql = new StringBuilder();
		sql.append(" SELECT * from ");
		sql.append(tableName);
		// The leading space is harmless. The table must have an ID column.
		sql.append(" where ID = ");
		sql.append(id);
		// 执行SQL语句
		Cursor cursor = database.rawQuery(sql.toString(), null);
		Log.v(tag, "findProvinceNameById::" + sql.toString());
		return cursor;
	}

	/**
	 * 查找城市信息，传入的参数为所在省的ID和城市ID
	 * 
	 * @param provinceId
	 *            省ID
	 * @param id
	 *            城市ID
	 * @return 查询结果
	 */
	public Cursor findCityById(String tableName, int provinceId, int id) {
		// 构建SQL语句
		StringBuilder sql = new StringBuilder();
		sql.append("SELECT * from ");
		sql.append(tableName);
		sql.append(" where ProvinceID = ");
		sql.append(provinceId);
		sql.append(" and ID = ");
		sql.append(id);
		// 执行SQL语句
		Cursor cursor = database.rawQuery(sql.toString(), null);
		Log.v(tag, "findProvinceNameCityByID::" + sql.toString());
		return cursor;
	}

	/**
	 * 查找区县信息，传入的参数为省的ID、市的ID和区县ID
	 * 
	 * @param provinceId
	 *            省ID
	 * @param cityId
	 *            城市ID
	 * @param id
	 *            区县ID
	 * @return 查询结果
	 */
	public Cursor findDistrictById(String tableName, int provinceId,
			int cityId, int id) {
		// 构建SQL语句
		StringBuilder sql = new StringBuilder();
		sql.append("SELECT * from ");
		sql.append(tableName);
		// A city is matched by both province and city ID, and a district also by city ID. Each
		// call logs the SQL built.
		sql.append(" where ProvinceID = ");
		sql.append(provinceId);
		sql.append(" and CityID = ");
		sql.append(cityId);
		sql.append(" and ID =");
		sql.append(id);
		// 执行SQL语句
		Cursor cursor = database.rawQuery(sql.toString(), null);
		Log.v(tag, "findDistrictByID::" + sql.toString());
		return cursor;
	}
}
