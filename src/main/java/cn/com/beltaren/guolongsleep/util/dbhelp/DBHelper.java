/*
 * Wraps one SQLite database for the app's audio, mix, favourite and sleep tables, behind a single
 * handle kept in db. Construction opens the database file if it exists; otherwise it copies a
 * prebuilt file from a raw resource into the app's database directory, then takes the handle from
 * getWritableDatabase so that onUpgrade runs when the stored version is below DB_VERSION. Every
 * other method reads or writes through that shared handle. Most take the table name from the
 * caller and build SQL by string concatenation, though some bind values. Query methods hand back
 * Cursors for the caller to close, and many delete methods run VACUUM afterwards.
 */
package cn.com.beltaren.guolongsleep.util.dbhelp;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;
import android.util.Log;

import cn.com.beltaren.guolongsleep.R;
import cn.com.beltaren.guolongsleep.util.data.AppPreferences;
import cn.com.beltaren.guolongsleep.util.constant.AppConstants;
import cn.com.beltaren.guolongsleep.main.model2.AudioItem;
import cn.com.beltaren.guolongsleep.util.model.KnowledgeEntity;
import cn.com.beltaren.guolongsleep.util.model.MixAudio;
import cn.com.beltaren.guolongsleep.util.model.Song;
import cn.com.beltaren.guolongsleep.util.music.MusicManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Uses SQLiteOpenHelper for versioning, upgrade and the final writable handle, while initDatabase
 * opens and fills the file itself before asking the helper for it.
 */
public class DBHelper extends SQLiteOpenHelper {
    /**
     * When getWritableDatabase finds a stored version lower than this value, it calls onUpgrade
     * with newVersion set to 4; onUpgrade's switch is written for that value.
     */
    private static final int DB_VERSION = 4;
    /**
     * Static, so every DBHelper shares it and each constructor overwrites it; openExistingDatabase
     * and copyDatabaseFromRaw both build the file path as DB_DIR + DB_FILE_NAME.
     */
    private static String DB_DIR = DbConstants.DATABASE_DIR;
    private static String DB_FILE_NAME = "Audio4.db";
    /**
     * Shared handle used by every query and write below; assigned by openExistingDatabase and
     * initDatabase, and closed by close().
     */
    private SQLiteDatabase db;
    private Context context;


    /**
     * Passes DB_FILE_NAME and DB_VERSION to the helper so getWritableDatabase opens the same file
     * that initDatabase copies, then prepares the handle at once, so a new instance is ready to
     * query.
     */
    public DBHelper(Context context) {
        super(context, DB_FILE_NAME, null,  DB_VERSION);
        this.context = context;
        // Must run before initDatabase, because the open and the copy both read DB_DIR.
        DB_DIR = context.getDatabasePath(DB_FILE_NAME).getParent() + "/"; // copy to where getWritableDatabase() opens it
        initDatabase();
    }

    /**
     * 目录不存在时创建目录，否则尝试打开已有的数据库文件
     */
    private boolean openExistingDatabase() {
        // When the directory is missing it is created and nothing is opened, so the result is just
        // whether db was already set; on a first construction db is still null and the method
        // returns false.
        File dir = new File(DB_DIR);
        if (!dir.exists()) {
            dir.mkdirs();
        } else {
            // An open failure is swallowed, and db then keeps whatever value it had before, so the
            // return value reflects that earlier handle.
            try {
                db = SQLiteDatabase.openDatabase(DB_DIR + DB_FILE_NAME, null,
                        SQLiteDatabase.OPEN_READWRITE);
            } catch (Exception e) {
            }
        }
        return db != null;
    }

    /**
     * 从res.raw中复制db到指定路径下
     */
    public void copyDatabaseFromRaw() {
        // Streams the resource into DB_DIR + DB_FILE_NAME in 2048-byte chunks, replacing any file
        // already at that path; read returns -1 at the end of the stream, which stops the loop.
        try {
            InputStream resStream = context.getResources().openRawResource(
                    R.raw.audio4);
            String filePathName = DB_DIR + DB_FILE_NAME;

            FileOutputStream fos = new FileOutputStream(filePathName);
            byte[] buffer = new byte[2048];
            int count;
            while ((count = resStream.read(buffer)) > 0) {
                fos.write(buffer, 0, count);
            }
            fos.flush();
            fos.close();
            resStream.close();
        } catch (Exception e) {
            // Copy errors are only logged, so initDatabase goes on to getWritableDatabase even
            // when no file was written.
            Log.e("test", e.getMessage());
        }
    }

    /**
     * 初始化数据库
     */
    public void initDatabase() {
        // Trace for a first run where the directory is missing: openExistingDatabase creates it
        // and returns false, the raw file is copied, and getWritableDatabase opens it and may run
        // onUpgrade. The recursive call then finds the file and opens it, and both levels end at
        // the final getWritableDatabase.
        if (!openExistingDatabase()) {
            copyDatabaseFromRaw();

            // If the copy failed, the helper creates a database at this path anyway; onCreate is
            // empty, so that database starts with no tables.
            db = getWritableDatabase();
            if (db != null) {
                // The recursion stops because the file now exists and openExistingDatabase
                // succeeds, or db is already non-null from this assignment.
                initDatabase();
            }
        }
        // Replaces any handle from openExistingDatabase with the helper's own handle, so that
        // super.close() in close() manages the one the methods use.
        db = getWritableDatabase();
    }

    /**
     * 查询指定pid的表项
     *
     * @param table   表
     * @param columns 要查询的列
     * @param pid     指定的pid
     */
    public Cursor queryByPid(String table, String[] columns, Integer pid) {
        // The pid is concatenated into the WHERE clause; a null pid becomes pid=null, which SQL
        // never evaluates as true, so it yields an empty cursor. Query errors return null instead
        // of throwing, so callers must check for null.
        Cursor TestCursor;

        try {
            TestCursor = db.query(table, columns, "pid=" + pid, null, null,
                    null, null);
        } catch (Exception ee) {
            TestCursor = null;
        }
        return TestCursor;

    }

    /**
     * 关闭db
     */
    @Override
    public synchronized void close() {
        // Lets the helper close its database first, then closes the field's handle if it is still
        // open, so a second close of the same object is skipped.
        super.close();
        if (db.isOpen()) {

            db.close();
        }
    }

    /**
     * Inserts a row with name and icon and returns its id by reading it back, because
     * compileStatement's execute returns nothing.
     */
    public int insertAudioAndGetId(String mixTableName, String audioName,
                                   String icon) {
        // Normalises the icon: null or text without a dot, such as "abc", becomes ""; "a.png" is
        // kept. The same value must be used in the lookup below for the row to be found.
        if(icon==null||!icon.contains("."))
            icon="";
        // The insert runs in its own transaction, which is committed before the read-back query.
        db.beginTransaction();
        SQLiteStatement stat = db.compileStatement("INSERT INTO "
                + mixTableName + "(name,icon) VALUES(?,?)");

        stat.bindString(1, audioName);
        stat.bindString(2, icon);
        stat.execute();
        db.setTransactionSuccessful();
        db.endTransaction();

        // Looks up the row by name and icon with the highest id first, so duplicates resolve to
        // the newest row. For example, inserting ("Rain", "") when a row with id 5 already
        // matches, with the new row getting id 9, returns 9.
        String sql = "select id from " + mixTableName +
                " WHERE name =? AND icon = ? ORDER BY id DESC";
        Cursor c = db.rawQuery(sql, new String[] { audioName, icon });
        // The moveToFirst result is not checked; the row inserted just above is what makes a first
        // row exist here.
        c.moveToFirst();
        int nAudioId = c.getInt(0);

        c.close();
        return nAudioId;
    }

    public String getMixTypeByMixId(String mixTableName, String mixId) {
        // mixId is concatenated as text into the SQL, and "0" is returned when no row matches.
        String sql = "select type from " + mixTableName
                + " where mix_id = " + mixId;
        Cursor c = db.rawQuery(sql, null);
        String type = "0";
        if (c.getCount() > 0) {
            c.moveToFirst();
            type = c.getString(c.getColumnIndexOrThrow("type"));
        }
        c.close();
        return type;
    }

    /**
     * Runs any SELECT text unchanged; the caller owns and must close the returned cursor.
     */
    public Cursor runRawQuery(String sql) {
        return db.rawQuery(sql, null);
    }

    public Cursor queryLatestMixName(String mixTableName) {
        // Returns the text from the fourth character of the newest mix name that starts with the
        // given prefix. abs() turns that suffix into a number, so with names such as "混音_9" and
        // "混音_10" the suffixes 9 and 10 sort numerically and "10" comes first, which a text sort
        // would not do.
        return db.rawQuery("select substr(name,4) from " + mixTableName +
                " where name like '混音%'" +
                " ORDER BY abs(substr(name,4)) DESC LIMIT 1", null);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Called from getWritableDatabase inside the helper's upgrade transaction and with its own
        // handle, which is why it uses the db parameter and not the field.
        Log.e("test", "onUpgrade is running ");
        Log.e("test", "oldVersion=" + oldVersion);
        Log.e("test", "newVersion=" + newVersion);
        // Case 4 has no break, so control falls into case 3. Going from version 2 to 4 therefore
        // runs both blocks, while going from 3 to 4 runs only the column additions.
        switch (newVersion) {
            case 4:
                // Adds the name_en column before filling it, since the UPDATE statements below
                // need the column to exist.
                if (oldVersion < 4) {
                    // audio_new 和 mix 表新增英文名称列
                    StringBuilder sqlSb = new StringBuilder();
                    sqlSb.append("ALTER TABLE audio_new ADD COLUMN name_en TEXT");
                    db.execSQL(sqlSb.toString());

                    int audioId;
                    int strId;
                    String strName;
                    // Fills name_en for audioId 1 to 45, skipping 33 and 34, so 43 rows get
                    // updated.
                    for (audioId = 1; audioId <= 45; ++audioId) {
                        if (audioId == 33 || audioId == 34) {
                            continue;
                        }
                        sqlSb.setLength(0);//清空StringBuilder
                        // Builds the resource name from the id; audioId 12, for example, looks up
                        // the string db_4_audio_name_12. getIdentifier returns 0 for a missing
                        // name, and getString(0) then throws, which aborts the upgrade.
                        strId = context.getResources().getIdentifier("db_4_audio_name_" + audioId, "string",
                                context.getPackageName());
                        strName = context.getString(strId);

                        sqlSb.append("UPDATE audio_new SET name_en = ?");
                        sqlSb.append(" WHERE audioId = ");
                        sqlSb.append(audioId);
                        // The English name is bound as an argument, so quotes inside it cannot
                        // break the statement.
                        db.execSQL(sqlSb.toString(), new Object[] { strName });
                    }

                    sqlSb.setLength(0);//清空StringBuilder
                    sqlSb.append("ALTER TABLE mix ADD COLUMN name_en TEXT");
                    db.execSQL(sqlSb.toString());

                    int mixId;
                    // Mix names come from db_4_mix_name_1 to db_4_mix_name_7 and are matched on
                    // mix.id, not on audioId.
                    for (mixId = 1; mixId <= 7; ++mixId) {
                        sqlSb.setLength(0);//清空StringBuilder
                        strId = context.getResources().getIdentifier("db_4_mix_name_" + mixId, "string",
                                context.getPackageName());
                        strName = context.getString(strId);

                        sqlSb.append("UPDATE mix SET name_en = ?");
                        sqlSb.append(" WHERE id = ");
                        sqlSb.append(mixId);
                        db.execSQL(sqlSb.toString(), new Object[] { strName });
                    }
                }
            // Reached either directly or by falling through from case 4.
            case 3:
                // Only an upgrade that starts from version 2 adds the pair (mix 5, audio 7).
                if (oldVersion == 2) {
                    StringBuilder sb = new StringBuilder();
                    sb.append("SELECT * FROM mix_audio")
                            .append(" WHERE mix_id = 5 and audio_id = 7");
                    Cursor c = db.rawQuery(sb.toString(), null);
                    // Checks for the pair first so that an existing row is not duplicated; a new
                    // row gets volume 0.5.
                    if(c.getCount()<=0){
                        sb.setLength(0);//清空StringBuilder
                        sb.append("INSERT INTO mix_audio (mix_id , audio_id , volume) VALUES(5,7,0.5)");
                        db.execSQL(sb.toString());
                    }
                    c.close();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Creates no tables; the schema comes from the copied file plus onUpgrade.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    /**
     * mixId is concatenated as an int, so the clause can only be a number.
     */
    public Cursor queryByMixId(String mixAudioTableName, int mixId) {
        return db.rawQuery("select * from " + mixAudioTableName
                + " where mix_id=" + mixId, null);
    }

    /**
     * Returns the status of the first row matched by audioId, or -1 when there is none.
     */
    public int getAudioStatus(String audioTableName, int audioId) {
        String sql = "select status from " + audioTableName + " where audioId = ";
        Cursor cursor = db.rawQuery(sql + audioId, null);
        int status = -1;
        if (cursor.moveToFirst()) {
            status = cursor.getInt(0);
        }
        if (cursor != null) {
            cursor.close();
        }
        return status;
    }

    /**
     * Stores volumn as a fraction: 75 becomes "0.75". The float cast matters, because 75 / 100 in
     * int arithmetic would give 0.
     */
    public void replaceMixAudio(String tableName, int mixId, String audioId,
                                int volumn) {


        // With REPLACE, a row that conflicts on a unique key is deleted and a new row is inserted,
        // so other columns of that row return to their defaults.
        db.execSQL("Replace INTO " + tableName
                + "(mix_id,audio_id,volume) VALUES(?,?,?)",
                new Object[] { String.valueOf(mixId), String.valueOf(audioId),
                        String.valueOf((float) volumn / 100) });


    }

    /**
     * Returns true only when at least one row was deleted; SQL errors are swallowed and give
     * false.
     */
    public boolean deleteByMixIdValue(String mixTableName, Integer mixId) {
        boolean result = false;
        try {
            int count = db.delete(mixTableName, "mix_id=" + mixId, null);
            if (count > 0) {
                result = true;
            }
        } catch (Exception ex) {

        }
        return result;
    }

    /**
     * idSb is compared against both audioId and localId. It is concatenated unquoted, so a text
     * value has to include its own quotes.
     */
    public Cursor queryByAudioOrLocalIdAndType(String audioTableName,
                                               String idSb, String typeSb) {
        String sql = "select * from " + audioTableName
                + " where ( audioId = " + idSb + " or localId = " + idSb
                + " ) and type = " + typeSb;

        Cursor c = db.rawQuery(sql, null);
        if (c == null)
            return null;
        return c;
    }

    /**
     * 根据mixId来查询或全查
     *
     * @param tbname       表名
     * @param columns      要查询的列
     * @param mixId        mixId
     */
    public Cursor queryByMixIdOrAll(String tbname, String[] columns,
                                    Integer mixId) {
        Cursor TestCursor;
        try {
            if (mixId != null) {
                TestCursor = db.query(tbname, columns, "mix_id=" + mixId, null,
                        null, null, null);
            } else {
                TestCursor = db
                        .query(tbname, columns, null, null, null, null, null);
            }
        } catch (Exception ee) {
            TestCursor = null;
        }
        return TestCursor;
    }

    // 查询所有
    // 返回游标
    public Cursor queryAllRows(String audioTableName) {
        // Returns every row; the caller closes the cursor.
        String sql = "select * from " + audioTableName;
        Cursor c = db.rawQuery(sql, null);
        return c;
    }

    public Cursor queryByAudioIdValue(String table, String pktMsgId, String audioStatus) {

        // The WHERE clause compares audioId with the third argument, audioStatus.
        String sql = "select * from " + table
                + " where audioId = " + audioStatus;

        Cursor c = db.rawQuery(sql, null);

        return c;
    }

    /**
     * Inserts only when no row has this audioId, so a repeated call does nothing and leaves an
     * existing row untouched.
     */
    public void insertAudioIfAbsent(String audioTableName, int memberId,
                                    String audioId, int type) {
        String sqlforqueryByAudioIdValue = "select id from " + audioTableName
                + " where audioId = " + audioId;
        Cursor c = db.rawQuery(sqlforqueryByAudioIdValue, null);
        int count = c.getCount();
        if (count <= 0) {

            db.beginTransaction();
            SQLiteStatement statK = db.compileStatement("Replace INTO "
                    + audioTableName
                    + "(audioId,memberId,type,status) VALUES(?,?, ?,?)");

            statK.bindString(1, audioId);
            statK.bindLong(2, memberId);
            statK.bindLong(3, type);
            // New rows always start with status 4.
            statK.bindLong(4, 4L);
            statK.execute();

            db.setTransactionSuccessful();
            db.endTransaction();
        }
        c.close();
    }

    /**
     * 查询指定mix的配音
     *
     * @param tableName 表名
     * @param mixId     指定mix的mix_id
     */
    public Cursor queryMixAudioRows(String tableName, int mixId) {

        // mixId is an int, so the concatenated clause is a plain number.
        String sql = "select * from " + tableName + " where mix_id=" + mixId;
        Cursor c = db.rawQuery(sql, null);

        return c;
    }

    /**
     * 根据编号创建对应的表
     */
    public void createTablesForVersion(SQLiteDatabase db, int formatVersion) {
        // Works on the db passed in rather than the field, so it can be called with the database
        // that a helper callback provides. formatVersion 0, 1 and 2 each select one CREATE TABLE
        // statement, and a table that already exists makes execSQL throw.
        String sqlforCreateTable = "";
        switch (formatVersion) {
            case 0: {
                sqlforCreateTable = "create table download_info"
                        + "(_id integer PRIMARY KEY AUTOINCREMENT,"
                        + " thread_id integer, start_pos integer, "
                        + "end_pos integer, compelete_size integer,url char)";

            }
            break;
            case 1:
                sqlforCreateTable = "CREATE TABLE Medix_Pub_Sync_Sleep("
                        + "ID integer NOT NULL PRIMARY KEY AUTOINCREMENT , SleepID varchar(50) NOT NULL, MemberID integer NOT NULL, "
                        + "InBedTime integer NOT NULL, SleepTime integer NOT NULL, "
                        + "DeepSleepTime integer NOT NULL, SleepScore integer NOT NULL, "
                        + "Remark varchar(50) NOT NULL, WakeupState integer NOT NULL,"
                        + "StartDate date NOT NULL,EndDate date NOT NULL,"
                        + "CreatedDate date NOT NULL,UpdatedDate date NOT NULL,"
                        + "IsDeleted integer NOT NULL)";
                break;
            case 2:
                sqlforCreateTable = "CREATE TABLE Medix_Pub_Sync_SleepDetail("
                        + "ID integer NOT NULL PRIMARY KEY AUTOINCREMENT ,"
                        + "MemberID integer NOT NULL,SleepID varchar(50) NOT NULL, SleepDetailID varchar(50) NOT NULL, "
                        + "SleepQuality float NOT NULL, SampleCount integer NOT NULL, "
                        + "ActCount integer NOT NULL, TurnCount integer NOT NULL,"
                        + "CreatedDate date NOT NULL,UpdatedDate date NOT NULL,"
                        + "IsDeleted integer NOT NULL)";
                break;
        }
        db.execSQL(sqlforCreateTable);

    }

    /**
     * Returns all rows; the caller closes the cursor.
     */
    public Cursor queryAllFromTable(String tbname) {
        return db.rawQuery("select * from " + tbname, null);
    }

    /**
     * 根据id来查询或全查
     *
     * @param tbname       表名
     * @param columns      要查询的列
     * @param id           id
     */
    public Cursor queryById(String tbname, String[] columns, Integer id) {
        // Filters on the _id column, whereas several other methods here use id; a null id returns
        // the whole table.
        Cursor TestCursor;
        try {
            if (id != null) {
                TestCursor = db.query(tbname, columns, "_id=" + id, null,
                        null, null, null);
            } else {
                TestCursor = db
                        .query(tbname, columns, null, null, null, null, null);
            }
        } catch (Exception ee) {
            TestCursor = null;
        }
        return TestCursor;
    }

    /**
     * Runs one non-query statement; errors propagate to the caller.
     */
    public void execSql(String sql) {
        db.execSQL(sql);
    }

    public void deleteByLocalId(String tb_name_audio, String LocalId) {
        // localId is bound, but String.valueOf turns a null LocalId into the text "null", which is
        // then matched literally.
        db.execSQL("delete from " + tb_name_audio + " where localID=?",
                new Object[] { String.valueOf(LocalId) });
        // VACUUM rebuilds the whole file and cannot run inside an open transaction, so this and
        // the other vacuuming deletes must not be called between beginTransaction and
        // endTransaction.
        vacuum();
    }

    public Cursor queryTable(String tbname, String[] columns) {
        Cursor TestCursor;
        try {
            // Returns the chosen columns of every row, or null on an SQL error.
            TestCursor = db.query(tbname, columns, null, null, null, null, null);
        } catch (Exception ee) {
            TestCursor = null;
        }
        return TestCursor;
    }

    public void deleteMixRows(String mixTableName, String mix_id) {
        // mix_id is concatenated as given, so a non-numeric string has to include its own quotes.
        db.execSQL("delete from " + mixTableName + " where mix_id="
                + mix_id);
        vacuum();
    }

    /**
     * 根据code来查询或全查
     *
     * @param tbname       表名
     * @param columns      要查询的列
     * @param code        code
     */
    public Cursor queryByCode(String tbname, String[] columns,
                              String code) {
        // code is bound to a LIKE pattern, so the caller supplies any % or _ wildcards. Without
        // them, the value matches equal text, and SQLite's LIKE ignores ASCII case by default.
        Cursor TestCursor;
        try {
            if (code != null) {
                TestCursor = db.query(tbname, columns, "code like ?",
                        new String[] { code }, null, null, null);
            } else {
                TestCursor = db.query(tbname, columns, null, null, null, null, null);
            }
        } catch (Exception ee) {
            TestCursor = null;
        }
        return TestCursor;
    }

    /**
     * Rebuilds the database file to reclaim space after deletes; the cost grows with database
     * size.
     */
    private void vacuum() {
        db.execSQL("VACUUM");
    }

    /**
     * 根据表的特定列来查询
     *
     * @param tbname
     * @param columns
     * @param seleColumn   特定列
     * @param column_value columns列的值
     */
    public Cursor queryByColumnValue(String tbname, String[] columns,
                                     String seleColumn, Object column_value) {
        // column_value.toString() is bound as text; a null value throws, and the exception is
        // caught and null is returned.
        Cursor TestCursor;
        try {
            TestCursor = db.query(tbname, columns, seleColumn + "=?",
                    new String[] { column_value.toString() }, null, null, null);
        } catch (Exception ee) {
            TestCursor = null;
        }
        return TestCursor;
    }


    /**
     * The same filter as queryByMixId and queryMixRowsById, built with spaces around the equals
     * sign.
     */
    public Cursor queryMixRowsById(String mixTableName, int mixId) {
        return db.rawQuery("select * from " + mixTableName + " where mix_id = " + mixId, null);
    }

    /**
     * 按两个列值分别查询标题列表
     *
     * @param tbname
     * @param columns
     * @param sel
     * @param columnValue
     */
    public ArrayList<ArrayList<KnowledgeEntity>> queryTwoTitleLists(
            String tbname, String[] columns, String sel, String[] columnValue) {
        // Runs the same query twice, once with columnValue[0] and once with columnValue[1], and
        // returns the two result lists in that order inside one outer list.
        KnowledgeEntity ms;
        ArrayList<ArrayList<KnowledgeEntity>> mList_ = new ArrayList<ArrayList<KnowledgeEntity>>();
        ArrayList<KnowledgeEntity> mList1 = new ArrayList<KnowledgeEntity>();
        ArrayList<KnowledgeEntity> mList2 = new ArrayList<KnowledgeEntity>();

        try {
            // Needs at least two values; with one, the second lookup throws, the exception is
            // caught, and the result holds only the first list.
            Cursor c1 = db.query(tbname, columns, sel + "=?",
                    new String[] { String.valueOf(columnValue[0]) }, null, null, null);

            while (c1.moveToNext()) {
                ms = new KnowledgeEntity();
                // Expects _id, title and content in the selected columns; a missing _id or content
                // column throws and stops the method with a partial result.
                ms.setId(c1.getInt(c1.getColumnIndexOrThrow("_id")));
                ms.setTitle(c1.getString(c1.getColumnIndex("title")));
                ms.setContent(c1.getString(c1.getColumnIndexOrThrow("content")));
                mList1.add(ms);
            }
            if (c1 != null) {
                c1.close();
                mList_.add(mList1);
            }
            Cursor c2 = db.query(tbname, columns, sel + "=?",
                    new String[] { String.valueOf(columnValue[1]) }, null, null, null);

            while (c2.moveToNext()) {
                ms = new KnowledgeEntity();
                ms.setId(c2.getInt(c2.getColumnIndexOrThrow("_id")));
                ms.setTitle(c2.getString(c2.getColumnIndex("title")));
                ms.setContent(c2.getString(c2.getColumnIndexOrThrow("content")));
                mList2.add(ms);
            }
            if (c2 != null) {
                mList_.add(mList2);
                c2.close();
            }
        } catch (Exception ee) {
            ee.printStackTrace();
        }
        return mList_;
    }

    /**
     * Sets status for the audioId row through rawQuery rather than execSQL.
     */
    public void updateAudioStatus(String table, int audioId, int status) {

        String sql = "update " + table + " set status=" + status + " where audioId=" + audioId;
        Log.e("DBHelper", "修改状态 1  -----" + sql);
        Cursor c = db.rawQuery(sql, null);
        // getCount makes the cursor step the statement, so the UPDATE takes effect here; it must
        // stay before close.
        Log.e("DBHelper", "修改状态  2 -----" + c.getCount());
        c.close();
    }

    public String getMixAudioIdByMixId(String mixAudioTableName, int mixId) {
        // Returns mix_audio_id of the first row for the mix, or null when the mix has no rows.
        String sql = "select mix_audio_id from " + mixAudioTableName + " where mix_id = ";
        Cursor c = db.rawQuery(sql + mixId, null);
        String mixAudioId = null;
        if (c.moveToFirst()) {
            mixAudioId = c.getString(c.getColumnIndex("mix_audio_id"));
        }
        c.close();
        return mixAudioId;
    }

    /**
     * 获取混音中的第一个配音Icon地址
     */
    public String getMixIconByAudio(String mixAudioTableName, String mixId) {
        // Joins the mix rows with audio_new and first prefers an audio of type 1, returning the
        // icon of the first match.
        StringBuilder sb = new StringBuilder();
        sb.append("SELECT audio_new.icon FROM audio_new, ")
                .append(mixAudioTableName).append(" WHERE ")
                .append("audio_new.type = 1 AND ").append(mixAudioTableName)
                .append(".mix_id = ").append(mixId)
                .append(" AND audio_new.audioId = ")
                .append(mixAudioTableName).append(".audio_id");
        Cursor cursor = db.rawQuery(sb.toString(), null);
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            String str = cursor.getString(cursor.getColumnIndexOrThrow("icon"));
            cursor.close();
            return str;
        }
        cursor.close();

        // Falls back to the first joined audio of any type; null is returned only when the mix has
        // no audio that joins.
        sb.setLength(0);
        sb.append("SELECT audio_new.icon FROM audio_new, ")
                .append(mixAudioTableName).append(" WHERE ")
                .append(mixAudioTableName).append(".mix_id = ").append(mixId)
                .append(" AND audio_new.audioId = ")
                .append(mixAudioTableName).append(".audio_id");
        cursor = db.rawQuery(sb.toString(), null);
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            String str = cursor.getString(cursor.getColumnIndexOrThrow("icon"));
            cursor.close();
            return str;
        }

        cursor.close();
        return null;
    }

    /**
     * 按mix_id删除混音表中的行
     */
    public void deleteMixRowsByMixId(String mixAudioTableName, String mixId,
                                     String memberId) {
        // Deletes every row of the mix by a concatenated mix_id, then vacuums; memberId plays no
        // part in the statement.
        db.execSQL("delete from " + mixAudioTableName + " where mix_id = "
                + mixId);
        vacuum();
    }

    /**
     * 修改audioId
     */
    public void updateAudioIdByLocalId(String table, int audioId, String localId) {
        // audioId goes through ContentValues, but localId is concatenated into the WHERE clause
        // unquoted.
        ContentValues cv = new ContentValues();
        cv.put("audioId", audioId);
        db.update(table, cv, "localId=" + localId, null);
    }

    public void deleteByAudioId(String tablename, int audioId) {
        // Removes rows by audioId and then vacuums the file.
        db.execSQL("delete from " + tablename + " where audioId=" + audioId);
        vacuum();
    }

    public void updateIsDeletedByMixId(String mixTableName, int mixId,
                                       int isDeleteFlag) {
        // Sets is_deleted for the mix rows rather than deleting them; the flag value comes from
        // the caller.
        String sql = "update " + mixTableName + " set is_deleted="
                + isDeleteFlag + " where mix_id=" + mixId;
        Log.e("updateIsDeleted", "sql=" + sql);
        db.execSQL(sql);
    }

    public Cursor queryMixType1(String mixTableName) {
        // Returns every row with type 1; the caller closes the cursor.
        String sql = "select * from " + mixTableName + " where type=1";
        return db.rawQuery(sql, null);
    }

    // 根据表的特定列来查询并排序
    public Cursor queryOrderedByColumn(String tbname, String[] columns,
                                       String seleColumn, Object column_value, String groupBy,
                                       String having, String orderBy) {
        // orderBy is an ORDER BY clause without the keyword, for example "_id DESC"; a null
        // column_value throws inside the try and yields null.
        Cursor TestCursor;
        try {
            TestCursor = db.query(tbname, columns, seleColumn + "=?",
                    new String[] { column_value.toString() }, null, null, orderBy
            );
        } catch (Exception ee) {
            TestCursor = null;
        }
        return TestCursor;
    }

    public boolean saveTitleContentCode(String tbname, Integer id, String title,
                                        String content, String code) {
        // Updates the row with this _id when id is given, otherwise inserts. It returns false when
        // no row matched, when the insert returned -1, or on an exception.
        boolean result = true;
        ContentValues cv = new ContentValues();
        cv.put("content", content);
        cv.put("code", code);
        cv.put("title", title);
        try {
            if (id != null) {
                int count = db.update(tbname, cv, "_id=" + id, null);
                if (count <= 0) {
                    result = false;
                }
            } else {
                long count = db.insert(tbname, null, cv);
                if (count <= 0) {
                    result = false;
                }
            }
        } catch (Exception ex) {
            result = false;
        }
        return result;
    }

    /**
     * 根据audioId来删除混音表中的某一项
     *
     * @param tbname
     * @param audio_id
     */
    public void deleteByAudioIdColumn(String tbname, String audio_id) {
        // Matches the audio_id column; deleteByAudioIdValue matches audioId instead.
        StringBuilder sb = new StringBuilder();
        sb.append("delete from ");
        sb.append(tbname);
        sb.append(" where audio_id=");
        sb.append(audio_id);
        Log.v("deleteByAudioID", "sql=" + sb.toString());
        db.execSQL(sb.toString());
        vacuum();
    }

    /**
     * 保存自定义混音
     */
    public boolean saveCustomMix(String tableName, Integer mixId, String name,
                                 String choose_audios, String seekbar_filed, Integer choose) {
        // Maps name, choose_audios, seekbar_filed and choose to the columns name, music, volume
        // and choose. The update goes by _id and the insert runs when mixId is null; a zero count
        // or an error gives false.
        boolean result = true;
        ContentValues cv = new ContentValues();
        cv.put("name", name);
        cv.put("music", choose_audios);
        cv.put("volume", seekbar_filed);
        cv.put("choose", choose);
        try {
            if (mixId != null) {
                int count = db.update(tableName, cv, "_id=" + mixId, null);
                if (count <= 0) {
                    result = false;
                }
            } else {
                long count = db.insert(tableName, null, cv);
                if (count <= 0) {
                    result = false;
                }
            }
        } catch (Exception ex) {
            result = false;
        }
        return result;
    }

    /**
     * The SQL string is only logged. db.delete with a null WHERE removes every row, without the
     * VACUUM that deleteAllRows runs.
     */
    public void clearTable(String audioTableName) {

        String sql = "delete from " + audioTableName;
        Log.e("xx", "删除数据库   数据库      sql   " + sql);
        db.delete(audioTableName, null, null);
    }

    /**
     * 添加进收藏列表
     */
    public boolean saveFavorite(String tbname, Integer id,
                                Integer superhypnotistId, Integer favorite_id, String title,
                                String content) {
        // favorite_id is stored in the share column and content in sharename. The update goes by
        // _id and the insert runs when id is null.
        boolean result = true;
        ContentValues cv = new ContentValues();
        cv.put("superhypnotistId", superhypnotistId);
        cv.put("share", favorite_id);
        cv.put("title", title);
        cv.put("sharename", content);

        try {
            if (id != null) {
                int count = db.update(tbname, cv, "_id=" + id, null);
                if (count <= 0) {
                    result = false;
                }
            } else {
                long count = db.insert(tbname, null, cv);
                if (count <= 0) {
                    result = false;
                }
            }
        } catch (Exception ex) {
            result = false;
        }
        return result;
    }


    /**
     * 根据mixId更新删除标记和记录日期
     *
     * @param mixTableName 表名
     * @param mixId       mixId
     */
    public void updateDeletedRecordDate(String mixTableName, String mixId,
                                        int isDeleteFlag, String record_date) {
        // Sets the flag and record_date together. A null record_date is stored as the text "null"
        // because of String.valueOf.
        db.execSQL("UPDATE " + mixTableName + " set is_deleted = "
                + isDeleteFlag + ", record_date = ?"
                + " where mix_id = " + mixId, new Object[] { String.valueOf(record_date) });
    }

    /**
     * 根据id删除收藏列表的某一项
     *
     * @param tbname
     * @param id
     */
    public boolean deleteById(String tbname, Integer id) {
        // Rows in SuperHypnotist_favorites are deleted by superhypnotistId; every other table is
        // deleted by id. The result is true only when a row was removed.
        boolean result = false;
        try {
            int count = 0;
            if (tbname.equals("SuperHypnotist_favorites")) {
                count = db.delete(tbname, "superhypnotistId=" + id, null);
            } else {
                count = db.delete(tbname, "id=" + id, null);
            }
            result = count > 0 ? true : false;
        } catch (Exception ee) {
            Log.e("删除出错", ee.toString());
            result = false;
        }
        return result;
    }

    /**
     * 按条件删除表中的行
     */
    public boolean deleteWhere(String tbname, String where, String[] whereArgs) {
        // Passes the WHERE clause and its arguments through unchanged; a null where deletes all
        // rows, and errors give false.
        boolean result = false;
        try {
            int count = db.delete(tbname, where, whereArgs);
            if (count > 0) {
                result = true;
            }
        } catch (Exception ex) {

        }
        return result;
    }

    /**
     * 保存姓名和icon
     *
     * @param tbname 表名
     * @param id     id(可为空)
     * @param name   姓名
     * @param icon   icon
     */
    public long saveNameIcon(String tbname, Integer id, String name, String icon) {
        // Returns the number of rows updated when id is given, the new row id when inserting, or
        // -1 on an exception. The starting value of 1 is always overwritten.
        long result = 1;
        ContentValues cv = new ContentValues();
        cv.put("name", name);
        cv.put("icon", icon);
        try {
            if (id != null) {
                result = (long) db.update(tbname, cv, "id=" + id, null);
            } else {
                result = db.insert(tbname, null, cv);
            }
        } catch (Exception ee) {
            Log.e("插入或更新出错", ee.toString());
            result = -1;
        }
        return result;
    }

    /**
     * 保存新建自定义或编辑自定义List中的文件
     *
     * @param tbname     表名
     * @param id         id(可为空)
     * @param audio_id   audio_id
     * @param mix_id     mix_id
     * @param volume_var volume_var
     */

    public boolean saveMixVolume(String tbname, Integer id, int mix_id,
                                 String audio_id, float volume_var) {
        // mix_id and volume go in as numbers and audio_id as text. The update matches on id; a
        // zero count, an insert failure or an exception gives false.
        boolean result = true;
        ContentValues cv = new ContentValues();
        cv.put("mix_id", mix_id);
        cv.put("audio_id", audio_id);
        cv.put("volume", volume_var);
        try {
            if (id != null) {
                int count = db.update(tbname, cv, "id=" + id, null);
                if (count <= 0) {
                    result = false;
                }
            } else {

                long count = db.insert(tbname, null, cv);
                if (count <= 0) {
                    result = false;
                }
            }
        } catch (Exception ee) {
            Log.e("插入或更新出错", ee.toString());
            result = false;
        }
        return result;
    }

    public void insertAudioFromInfo(Song song, Context mContext)
            throws IOException {

        // Inserts by column position into audio_new's eleven columns, filling positions 1, 2, 7, 8
        // and 11 with null. It therefore depends on the table's exact column order.
        String sql = "insert or replace into audio_new values( null,null,?,?,?,?,null,null,?,?,null)";

        System.out.println("sql=" + sql);
        db.execSQL(sql, new Object[] { String.valueOf(song.getLocalId()),
                AppPreferences.getMemberId(mContext), String.valueOf(song.getName()),
                song.getType(), String.valueOf(song.getPath()), song.getStatus() });

    }

    /**
     * @param name
     * @param type
     * @param mContext
     * @return 查询当前用户下是否存在名字为此的音频
     */
    public boolean audioExists(String name, String type, Context mContext) {
        // The quote check only prints; name is bound below, so quotes are handled by the binding.
        if (name.contains("'")) {
            System.out.println(name + "::存在单引号");
        }
        // Matches name, type and the current member from AppPreferences; a row with the same name
        // under another member does not count.
        String sql = "select * from audio_new where name=?"
                + " and type=? and memberId=?";

        System.out.println("sql=" + sql);
        Cursor c = db.rawQuery(sql, new String[] { name, String.valueOf(type),
                String.valueOf(AppPreferences.getMemberId(mContext)) });

        if (c != null && c.getCount() > 0) {
            System.out.println("存在音频::true");
            c.close();
            return true;
        }
        if (c != null) {
            c.close();
        }
        System.out.println("不存在音频::false");
        return false;
    }

    /**
     * 根据type与memberId来查询
     *
     * @param tbname       表名
     * @param columns      要查询的列
     * @param type        type
     * @param account        memberId
     */
    public Cursor queryByTypeAndMember(String tbname, String columns,
                                       String type, int account) {
        // type and account are concatenated, so type must be a number or a quoted literal.
        String sql = "select * from " + tbname + " where type = " + type + " and memberId = " + account;
        Cursor c = db.rawQuery(sql, null);
        if (c == null)
            return null;
        return c;
    }

    /**
     * Keeps one row per audioId by replacing it in place. The id is reused when a row exists, and
     * a new row is added otherwise.
     */
    public void replaceAudioRecord(String tableName, String audioId,
                                   int memberId, String type, String name, String url, int status) {

        String sqlForquery = "select id from " + tableName
                + " where audioId = ?";
        Cursor c = db.rawQuery(sqlForquery, new String[] { String.valueOf(audioId) });
        int count = c.getCount();
        // Binding the existing id makes REPLACE overwrite that row instead of adding a second one.
        // Columns outside the list, such as path, return to their defaults.
        if (count > 0) {

            c.moveToFirst();
            int tempId = c.getInt(c.getColumnIndexOrThrow("id"));
            db.beginTransaction();
            SQLiteStatement statK = db
                    .compileStatement("Replace INTO "
                            + tableName
                            + "(id,audioId,memberId,name,type,url,status)"
                            + " VALUES( ?,?,?,?, ?, ?, ?)");

            statK.bindLong(1, tempId);
            statK.bindString(2, audioId);
            statK.bindLong(3, memberId);
            statK.bindString(4, name);
            statK.bindString(5, type);
            statK.bindString(6, url);
            statK.bindLong(7, status);
            statK.execute();

            db.setTransactionSuccessful();
            db.endTransaction();
        } else {

            // Without an id the new row gets a fresh one. bindString throws on a null name, type
            // or url.
            db.beginTransaction();
            SQLiteStatement statK = db
                    .compileStatement("Replace INTO "
                            + tableName
                            + "(audioId,memberId,name,type,url,status) VALUES( ?,?,?, ?, ?, ?)");

            statK.bindString(1, audioId);
            statK.bindLong(2, memberId);
            statK.bindString(3, name);
            statK.bindString(4, type);
            statK.bindString(5, url);
            statK.bindLong(6, status);
            statK.execute();

            db.setTransactionSuccessful();
            db.endTransaction();
        }
        c.close();
    }

    /**
     * 根据localId替换本地音频或授权文件
     */
    public void replaceAudioByLocalId(String audioTableName, int memberId,
                                      String localId, int type) {

        // Does nothing when a row already has audioId equal to localId. Otherwise it replaces the
        // row found by localId in place, or inserts a new row.
        StringBuilder sb = new StringBuilder();
        sb.append("select id from ").append(audioTableName)
                .append(" where audioId = ").append(localId);


        Cursor c = db.rawQuery(sb.toString(), null);
        int count = c.getCount();
        // The second lookup runs only when the audioId lookup found no row.
        if (count <= 0) {
            sb.setLength(0);
            sb.append("select id from ").append(audioTableName)
                    .append(" where localId = ").append(localId);
            Cursor c1 = db.rawQuery(sb.toString(), null);

            count = c1.getCount();
            if (count > 0) {

                c1.moveToFirst();
                int tempId = c1.getInt(c1.getColumnIndexOrThrow("id"));
                db.beginTransaction();
                SQLiteStatement statK = db
                        .compileStatement("Replace INTO "
                                + audioTableName
                                + "(id,memberId,localId,type) VALUES( ?, ?,?, ?)");

                // Reusing the found id keeps the row's identity, while the REPLACE resets columns
                // outside the list.
                statK.bindLong(1, tempId);
                statK.bindLong(2, memberId);
                statK.bindString(3, localId);
                statK.bindLong(4, type);
                statK.execute();

                db.setTransactionSuccessful();
                db.endTransaction();
            } else {

                db.beginTransaction();
                SQLiteStatement statK = db
                        .compileStatement("Replace INTO "
                                + audioTableName
                                + "(localId,memberId,type) VALUES(?, ?,?)");

                statK.bindString(1, localId);
                statK.bindLong(2, memberId);
                statK.bindLong(3, type);
                statK.execute();

                db.setTransactionSuccessful();
                db.endTransaction();
            }
            c1.close();
        }
        c.close();
    }

    /**
     * 将memberId为-1的记录归到指定用户下，并查询其记录日期之后的数据
     */
    public Cursor updateMemberByMember(String audioTableName, int memberId, String lasRecordDate) {
        // First assigns rows saved with memberId -1 to this member, then returns that member's
        // rows whose record_date is greater than lasRecordDate.
        StringBuilder sb = new StringBuilder();
        sb.append("UPDATE ").append(audioTableName)
                .append(" SET memberId = ").append(memberId)
                .append(" WHERE memberId = -1");

        db.execSQL(sb.toString());

        sb.setLength(0);
        sb.append("select * from ").append(audioTableName)
                .append(" where memberId =").append(memberId).append(" and record_date>?");
        // The date is bound as text, so the comparison follows SQLite's rules for the stored
        // values; the caller closes the cursor.
        Cursor c = db.rawQuery(sb.toString(), new String[] { String.valueOf(lasRecordDate) });
        return c;
    }

    /**
     * 插入混音表
     */
    public void replaceMixRecord(String audioTableName, int memberId,
                                 MixAudio entity, int audioId) {

        // Finds an existing row by mix_audio_id and replaces it with the same id, or adds a new
        // row.
        String sqlForQueryMixById = "select id from " + audioTableName
                + " where mix_audio_id = ?";
        Cursor c = db.rawQuery(sqlForQueryMixById,
                new String[] { String.valueOf(entity.getMixAudioId()) });
        int count = c.getCount();
        if (count > 0) {
            c.moveToFirst();
            int tempId = c.getInt(c.getColumnIndexOrThrow("id"));

            db.beginTransaction();
            SQLiteStatement statK = db
                    .compileStatement("Replace INTO "
                            + audioTableName
                            + "(id,memberId,mix_id,mix_audio_id,icon_url,record_date,is_deleted,"
                            + "type,autor)"
                            + " VALUES( ?,?, ?, ?, ?,?, ?,?,?)");

            statK.bindLong(1, tempId);
            statK.bindLong(2, memberId);
            // The mix_id column receives the audioId argument.
            statK.bindLong(3, audioId);
            statK.bindString(4, entity.getMixAudioId());
            // A null icon URL is stored as the literal text "null".
            statK.bindString(5,
                    entity.getIconUrl() != null ? entity.getIconUrl() : "null");
            // bindString throws on null, so getRecordDate, getAuthor and getMixAudioId must return
            // non-null values.
            statK.bindString(6, entity.getRecordDate());
            statK.bindLong(7, entity.getIsDeleted());
            statK.bindLong(8, entity.getType());
            statK.bindString(9, entity.getAuthor());

            statK.execute();

            db.setTransactionSuccessful();
            db.endTransaction();
        } else {

            db.beginTransaction();
            SQLiteStatement statK = db
                    .compileStatement("Replace INTO "
                            + audioTableName
                            + "(memberId,mix_id,mix_audio_id,icon_url,record_date,is_deleted,"
                            + "type,autor)"
                            + " VALUES( ?,?, ?, ?, ?,?, ?,?)");

            statK.bindLong(1, memberId);
            statK.bindLong(2, audioId);
            statK.bindString(3, entity.getMixAudioId());
            statK.bindString(4,
                    entity.getIconUrl() != null ? entity.getIconUrl() : "null");
            statK.bindString(5, entity.getRecordDate());
            statK.bindLong(6, entity.getIsDeleted());
            statK.bindLong(7, entity.getType());
            statK.bindString(8, entity.getAuthor());

            statK.execute();

            db.setTransactionSuccessful();
            db.endTransaction();
        }
        c.close();
    }

    /**
     * 根据混音名称和类型查出一条信息
     */
    public String getMixAudioIdByNameAndType(String audioTableName,
                                             int memberId, Object mix_id, Object type) {

        // Both arguments are turned into strings; mix_id is then compared with mix_custom.name,
        // not with an id.
        String mixId = String.valueOf(mix_id);
        String typeId = String.valueOf(type);
        // The ON and WHERE clauses name mix_audio_sync directly, so the query resolves only when
        // audioTableName is that table. When nothing matches, "-1" is returned.
        String sql = "select mix_audio_id from " + audioTableName
                + " join mix_custom ON mix_audio_sync.mix_id = mix_custom.id "
                + "WHERE mix_custom.name = ?"
                + " AND mix_audio_sync.type = ?";
        Cursor c = db.rawQuery(sql, new String[] { mixId, typeId });

        String audioId = "-1";

        if (c.getCount() > 0) {
            c.moveToFirst();
            audioId = c.getString(c
                    .getColumnIndexOrThrow("mix_audio_id"));
        }

        return audioId;

    }

    /**
     * 根据type与mix_id来查询
     *
     * @param tbname       表名
     * @param type        type
     * @param mix_id        mix_id
     */
    public Cursor queryByTypeAndMixId(String tbname, int type,
                                      int mix_id) {
        // mix_id and type are ints, so the concatenated clause stays numeric.
        String sql = "select * from " + tbname + " where mix_id = "
                + mix_id + " and type = " + type;
        Cursor c = db.rawQuery(sql, null);

        return c;


    }

    /**
     * Always writes to audio_new, whatever tableName is. Rows are matched by either localId or
     * audioId.
     */
    public void updateAudioStatusAndPath(String tableName, Song entity,
                                         int status, int action) {
        String sql = "";
        Object[] bindArgs = new Object[0];
        // Derives the stored file name from the song name with MusicManager.toMp3Name, and places
        // it under AppConstants.AUDIO_DIR_ALT.
        String pathName = MusicManager.toMp3Name(entity.getName());

        switch (action) {
            // Action 0 sets both status and path, and action 1 sets only status.
            case 0:
                sql = "update audio_new set status=" + status + ",path=?"
                        + " where localId=?"

                        + " or audioId=?";
                bindArgs = new Object[] { AppConstants.AUDIO_DIR_ALT + pathName,
                        String.valueOf(entity.getLocalId()), String.valueOf(entity.getAudioId()) };
                break;
            case 1:
                sql = "update audio_new set status=" + status + " where localId=?"
                        + " or audioId=?";
                bindArgs = new Object[] { String.valueOf(entity.getLocalId()),
                        String.valueOf(entity.getAudioId()) };
                break;


        }
        db.execSQL(sql, bindArgs);
    }

    /**
     * 根据audioId来删除表中的某一项
     *
     * @param tbname
     * @param audio_id
     */
    public void deleteByAudioIdValue(String tbname, String audio_id) {
        // Matches audioId, unlike deleteByAudioIdColumn, which matches audio_id; the file is
        // vacuumed afterwards.
        StringBuilder sb = new StringBuilder();
        sb.append("delete from ");
        sb.append(tbname);
        sb.append(" where audioId=");
        sb.append(audio_id);
        Log.v("deleteByAudioID", "sql=" + sb.toString());
        db.execSQL(sb.toString());
        vacuum();
    }

    /**
     * 根据表的特定列来查询
     *
     * @param tbname
     * @param columns    特定列
     * @param seleColumn 列的值
     */
    public Cursor queryByColumnInt(String tbname, String columns, int seleColumn) {
        Cursor TestCursor;
        // columns is a single column name and is compared with the int value.
        String sql = "select * from " + tbname + " where " + columns + "=" + seleColumn;
        TestCursor = db.rawQuery(sql, null);
        if (TestCursor == null)
            return null;
        return TestCursor;

    }

    /**
     * 根据表的两个列之一来查询
     *
     * @param tbname
     * @param columns1
     * @param columns2
     * @param column_value2 columns值
     */
    public Cursor queryByColumnOrColumn(String tbname, String columns1,
                                        String columns2, String column_value2) {
        Cursor TestCursor;
        // The same value is compared against both columns, so a row matching either one is
        // returned.
        String sql = "select * from " + tbname + " where " + columns1 + "="
                + column_value2 + " or +" + columns2 + " = " + column_value2;
        TestCursor = db.rawQuery(sql, null);

        if (TestCursor == null)
            return null;

        return TestCursor;

    }

    public void updateUrlByAudioId(String table, String audioId, String url) {
        // url is bound, and a null url is stored as "null"; audioId is concatenated.
        db.execSQL("UPDATE " + table + " SET url = ? WHERE audioId = " + audioId,
                new Object[] { String.valueOf(url) });
    }

    /**
     * Empties the table and vacuums; errors are printed and do not reach the caller.
     */
    public void deleteAllRows(String tbname) {
        try {
            db.execSQL("DELETE FROM " + tbname);
            vacuum();
        } catch (Exception ee) {
            ee.printStackTrace();
        }
    }

    public void deleteByMemberId(String tbname, int account) {
        // Removes every row for the member, then vacuums.
        db.execSQL("delete from " + tbname + " where memberId=" + account);
        vacuum();
    }

    /**
     * 从audio_new表中查询音频状态码
     */
    public int getAudioStatus(int audioId) {
        // The same lookup as getAudioStatus(String, int) with the table fixed to audio_new; -1
        // means no row.
        Cursor c = db.rawQuery("select status from audio_new where audioId = " + audioId, null);
        int i = -1;
        if (c.moveToFirst()) {
            i = c.getInt(0);
        }
        if (c != null) {
            c.close();
        }
        return i;
    }

    /**
     * Upserts one featured audio keyed by audioId, keeping the row id and current status when it
     * already exists.
     */
    public void insertOrUpdateFeaturedAudio(String audio_feature_name,
                                            String audio_id, int memberId, int type, String name, String icon,
                                            int status, String autor, int Mix_id) {
        StringBuilder sb2 = new StringBuilder();
        sb2.append("select id from ").append(audio_feature_name).append(" where audioId = ?");
        Log.e("DBHelper", "xxx  sb2.toString()  " + sb2.toString());
        Log.e("DBHelper", "xxx  audio_id  " + audio_id + "  memberId  " + memberId + "  type  " + type + "  name  " + name + "  icon  " + icon + "  status  " + status + "  autor  " + autor + "  Mix_id  " + Mix_id);
        Cursor c = db.rawQuery(sb2.toString(), new String[] { String.valueOf(audio_id) });
        int count = c.getCount();

        if (count > 0) {
            c.moveToFirst();

            // The kept status is read from audio_featured whatever audio_feature_name is.
            // Integer.parseInt throws for a non-numeric audio_id.
            int state = getAudioStatus("audio_featured", Integer.parseInt(audio_id));
            Log.e("xx", name + "歌曲已存在   状态 staus   " + state);


            int tempId = c.getInt(c.getColumnIndexOrThrow("id"));

            StringBuilder sb = new StringBuilder();


            sb.append("Replace INTO ")
                    .append(audio_feature_name)
                    .append("(id,audioId,memberId,name,type,icon,status,autor,mix_id)")
                    .append(" VALUES( ?,?,?,?, ?, ?, ?,?,?)");
            Log.v("DBHelper", "InsertOrUpdateAudio_Featured:1:" + sb.toString());

            db.beginTransaction();

            SQLiteStatement statK = db.compileStatement(sb.toString());

            statK.bindLong(1, tempId);
            statK.bindString(2, audio_id);
            statK.bindLong(3, memberId);
            statK.bindString(4, name);
            statK.bindLong(5, type);
            statK.bindString(6, icon);
            // Writes the stored state rather than the status argument, so a status saved earlier
            // survives this refresh.
            statK.bindLong(7, state);
            statK.bindString(8, autor);
            statK.bindLong(9, Mix_id);
            // The replace writes no url or path: the row keeps its own (a downloaded audio is played from its path).
            Cursor kept = db.rawQuery("select url, path from " + audio_feature_name + " where id = ?", new String[] { String.valueOf(tempId) });
            // The query's cursor only fetches its row when it is moved, so moveToFirst must stay
            // before execute, or the cursor would read the row after the REPLACE has cleared those
            // values.
            kept.moveToFirst();
            statK.execute();
            // Writes the saved url and path back onto the same id within the same transaction as
            // the replace.
            db.execSQL("update " + audio_feature_name + " set url = ?, path = ? where id = ?", new Object[] { kept.getString(0), kept.getString(1), tempId });
            kept.close();
            db.setTransactionSuccessful();
            db.endTransaction();
        } else {

            // A new row takes the status argument as given.
            StringBuilder sb = new StringBuilder();
            sb.append("Replace INTO ")
                    .append(audio_feature_name)
                    .append("(audioId,memberId,name,type,icon,status,autor,mix_id)")
                    .append(" VALUES( ?,?,?, ?, ?, ?,?,?)");
            Log.v("DBHelper", "InsertOrUpdateAudio_Featured:2:" + sb.toString());

            db.beginTransaction();
            SQLiteStatement statK = db
                    .compileStatement(sb.toString());

            statK.bindString(1, audio_id);
            statK.bindLong(2, memberId);
            statK.bindString(3, name);
            statK.bindLong(4, type);
            statK.bindString(5, icon);
            statK.bindLong(6, status);
            statK.bindString(7, autor);
            statK.bindLong(8, Mix_id);

            statK.execute();

            db.setTransactionSuccessful();
            db.endTransaction();
        }

        c.close();


    }


    /**
     * Upserts each item by audioId, one transaction per item. Existing rows are updated in place
     * and new ones are inserted with path and status.
     */
    public void insertAudioList(String tableName, List<AudioItem> list) {
        Log.e("DBHelper", "插入数据库     " + list.toString());
        for (int i = 0; i < list.size(); i++) {
            // Items whose origin is 12 are skipped entirely.
            if (list.get(i).getOrigin() != 12) {

                StringBuilder sb2 = new StringBuilder();
                sb2.append("select id from ").append(tableName).append(" where audioId =?");
                Log.e("DBHelper", "xxx  sb2.toString()  " + sb2.toString());
                Cursor c = db.rawQuery(sb2.toString(),
                        new String[] { String.valueOf(list.get(i).getAudioId()) });


                // bindString rejects null, so a null localId or path is replaced with "". This
                // also changes the caller's objects.
                if (list.get(i).getLocalId() == null)
                    list.get(i).setLocalId("");
                if (list.get(i).getPath() == null)
                    list.get(i).setPath("");
                // 已存在时不覆盖path和status
                if (c.getCount() > 0) {
                    Log.e("DBHelper", "插入---------------------------  精选   11");


                    db.beginTransaction();
                    SQLiteStatement statK = db
                            .compileStatement("UPDATE "
                                    + tableName
                                    + " SET localId=?,memberId=?,name=?,type=?,icon=?,url=?,autor=?,mix_id=?"
                                    + " WHERE audioId=?");
                    // memberId, name, icon, url and author are bound as strings, so a null in any
                    // of them throws.
                    statK.bindString(1, list.get(i).getLocalId());
                    statK.bindString(2, list.get(i).getMemberId());
                    statK.bindString(3, list.get(i).getName());
                    statK.bindLong(4, list.get(i).getType());
                    statK.bindString(5, list.get(i).getIcon());
                    statK.bindString(6, list.get(i).getUrl());
                    statK.bindString(7, list.get(i).getAuthor());
                    statK.bindLong(8, list.get(i).getMixId());
                    // audioId is bound as a number in the WHERE clause, matching the existence
                    // check above.
                    statK.bindLong(9, list.get(i).getAudioId());

                    statK.execute();
                    db.setTransactionSuccessful();
                    db.endTransaction();
                } else {
                    Log.e("DBHelper", "插入---------------------------  精选   22");
                    Log.e("DBHelper", i + " " + list.get(i).getAudioId());
                    // No id is bound, so the row is matched or created through audioId and
                    // whatever unique keys the table has.
                    db.beginTransaction();
                    SQLiteStatement statK = db
                            .compileStatement("Replace INTO "
                                    + tableName
                                    + "(audioId,localId,memberId,name,type,icon,"
                                    + "url,path,status,autor,mix_id)"
                                    + " VALUES( ?,?,?,?,?,?,?,?,?,?,?)");

                    statK.bindLong(1, list.get(i).getAudioId());
                    statK.bindString(2, list.get(i).getLocalId());
                    statK.bindString(3, list.get(i).getMemberId());
                    statK.bindString(4, list.get(i).getName());
                    statK.bindLong(5, list.get(i).getType());
                    statK.bindString(6, list.get(i).getIcon());
                    statK.bindString(7, list.get(i).getUrl());
                    statK.bindString(8, list.get(i).getPath());

                    statK.bindLong(9, list.get(i).getStatus());
                    statK.bindString(10, list.get(i).getAuthor());
                    statK.bindLong(11, list.get(i).getMixId());

                    statK.execute();
                    db.setTransactionSuccessful();
                    db.endTransaction();
                }
                c.close();
            }
        }


    }
}
