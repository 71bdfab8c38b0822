/*
 * Stores sleep monitoring reports in MendaleSleep.db through the shared SleepDatabaseHelper,
 * spread over four tables keyed by sleepId: results, report entries, types and links. Each save
 * method hands a whole list to one helper insert method. getSleepReport rebuilds a SleepRecord2
 * from the first result row, then fills its three child lists with one query per child table for
 * the same key. The child lists are loaded only when a result row is found, so an unknown key
 * gives a SleepRecord2 whose setters were never called. deleteSetting, hasSetting and putSetting
 * pass their arguments unchanged to helper calls.
 */
package cn.com.beltaren.guolongsleep.util.dao.ifcImpl;

import android.content.Context;
import android.database.Cursor;

import cn.com.beltaren.guolongsleep.util.dao.ifc.SettingDao;
import cn.com.beltaren.guolongsleep.util.dbhelp.SleepDatabaseHelper;
import cn.com.beltaren.guolongsleep.util.model.SleepLink;
import cn.com.beltaren.guolongsleep.util.model.SleepRecord2;
import cn.com.beltaren.guolongsleep.util.model.SleepTip;
import cn.com.beltaren.guolongsleep.util.model.SleepType;

import java.util.ArrayList;
import java.util.List;

public class MonitorReportSyncIfcImpl implements SettingDao {
	/**
	 * Set once in the constructor from SleepDatabaseHelper.getInstance for MendaleSleep.db, and
	 * used by every query and insert in this class.
	 */
	SleepDatabaseHelper dbHelper = null;

	/**
	 * Table read by getSleepReport for the main row; the other three names feed the private
	 * loaders.
	 */
	String resultTable = "Monitor_result"; // result表
	String reportTable = "Monitor_report";// , 报告表
	String typeTable = "Monitor_type"; // , 类型表
	String urlTable = "Monitor_url"; // url表
	private Context context;

	public MonitorReportSyncIfcImpl(Context context) {
		dbHelper = SleepDatabaseHelper.getInstance(context,
				"MendaleSleep.db");
		this.context = context;
	}

	/**
	 * Reads every Monitor_report row for the sleepId into SleepTip, reusing tip fields for report
	 * columns: state goes to position, value to order, start_time to image and end_time to icon.
	 * The cursor is closed once the rows are read.
	 */
	private List<SleepTip> loadResults(String sleepId) {

		List<SleepTip> items = new ArrayList<SleepTip>();
		Cursor cursor = dbHelper.querySleepIdEquals(reportTable, sleepId);
		SleepTip item = null;
		while (cursor.moveToNext()) {
			item = new SleepTip();
			item.setPosition(cursor.getInt(cursor.getColumnIndexOrThrow("state")));
			item.setContent(cursor.getString(cursor.getColumnIndexOrThrow("str")));
			item.setOrder(cursor.getInt(cursor.getColumnIndexOrThrow("value")));
			item.setLabel(cursor.getString(cursor.getColumnIndexOrThrow("sleepId")));
			item.setImage(cursor.getString(cursor.getColumnIndexOrThrow("start_time")));
			item.setIcon(cursor.getString(cursor.getColumnIndexOrThrow("end_time")));
			items.add(item);
		}
		cursor.close();
		return items;

	}

	/**
	 * Reads every Monitor_type row for the sleepId. typeId is filled from the sleepId column, so
	 * every type of one report carries the same id. The cursor is closed after the loop.
	 */
	private List<SleepType> loadTypes(String sleepId) {

		List<SleepType> items = new ArrayList<SleepType>();
		Cursor cursor = dbHelper.querySleepIdEquals(typeTable, sleepId);
		SleepType item = null;
		while (cursor.moveToNext()) {
			item = new SleepType();
			item.setTypeName(cursor.getString(cursor.getColumnIndexOrThrow("type_name")));
			item.setTypeId(cursor.getString(cursor.getColumnIndexOrThrow("sleepId")));
			items.add(item);
		}
		cursor.close();
		return items;

	}

	/**
	 * Reads every Monitor_url row for the sleepId into SleepLink as title, url and sleepId, and
	 * closes the cursor once the rows are read.
	 */
	private List<SleepLink> loadUrls(String sleepId) {

		List<SleepLink> items = new ArrayList<SleepLink>();
		Cursor cursor = dbHelper.querySleepIdEquals(urlTable, sleepId);
		SleepLink item = null;
		while (cursor.moveToNext()) {
			item = new SleepLink();
			item.setTitle(cursor.getString(cursor.getColumnIndexOrThrow("title")));
			item.setUrl(cursor.getString(cursor.getColumnIndexOrThrow("url")));
			item.setSleepId(cursor.getString(cursor.getColumnIndexOrThrow("sleepId")));
			items.add(item);
		}
		cursor.close();
		return items;

	}

	/**
	 * Passes the tips to insertReports. loadResults is the read side for these entries.
	 */
	@Override
	public void saveItems(List<SleepTip> items) {
		dbHelper.insertReports(items);

	}

	/**
	 * Only the first matching result row is read; any further rows with the same key are ignored.
	 */
	@Override
	public SleepRecord2 getSleepReport(String key) {
		Cursor cursor = dbHelper.querySleepIdEquals(resultTable, key);
		SleepRecord2 result = new SleepRecord2();
		if (cursor.moveToNext()) {
			result.setSleepId(cursor.getString(cursor.getColumnIndexOrThrow("sleepId")));
			result.setUserName(cursor.getString(cursor.getColumnIndexOrThrow("user_name")));
			result.setUserLevel(cursor.getInt(cursor.getColumnIndexOrThrow("user_level")));
			result.setUserAvatar(cursor.getString(cursor.getColumnIndexOrThrow("user_avatar")));
			result.setIsOfficial(cursor.getInt(cursor.getColumnIndexOrThrow("is_official")));
			result.setInbedTime(cursor.getInt(cursor.getColumnIndexOrThrow("inbed_time")));
			result.setSleepTime(cursor.getInt(cursor.getColumnIndexOrThrow("sleep_time")));
			result.setDeepSleepTime(cursor.getInt(cursor.getColumnIndexOrThrow("deep_sleeptime")));
			result.setSleepScore(cursor.getInt(cursor.getColumnIndexOrThrow("sleep_score")));
			result.setRemark(cursor.getString(cursor.getColumnIndexOrThrow("remark")));
			result.setWakeupState(cursor.getInt(cursor.getColumnIndexOrThrow("wakeup_state")));
			result.setStime(cursor.getString(cursor.getColumnIndexOrThrow("stime")));
			result.setEtime(cursor.getString(cursor.getColumnIndexOrThrow("etime")));
			result.setDate(cursor.getString(cursor.getColumnIndexOrThrow("date")));
			result.setDayOfWeek(cursor.getString(cursor.getColumnIndexOrThrow("day_of_week")));
			result.setSourceType(cursor.getInt(cursor.getColumnIndexOrThrow("source_type")));
			result.setTurnCount(cursor.getInt(cursor.getColumnIndexOrThrow("turn_count")));
			result.setSnoreDuration(cursor.getInt(cursor.getColumnIndexOrThrow("snroe_duration")));
			result.setSnoreCount(cursor.getInt(cursor.getColumnIndexOrThrow("snore_count")));
			result.setBreathRate(cursor.getInt(cursor.getColumnIndexOrThrow("breath_rate")));
			// The reason column goes into tips and the program column into sleepDescription.
			result.setTips(cursor.getString(cursor.getColumnIndexOrThrow("reason")));
			result.setSleepDescription(cursor.getString(cursor.getColumnIndexOrThrow("program")));
			result.setCode(cursor.getInt(cursor.getColumnIndexOrThrow("code")));
			result.setScoreEvaluate(cursor.getString(cursor.getColumnIndexOrThrow("score_evaluate")));
			result.setRanking(cursor.getInt(cursor.getColumnIndexOrThrow("ranking")));
			// Each loader opens and closes its own cursor while this cursor is still open, and
			// each queries by the same key.
			result.setSleepTips(loadResults(key));
			result.setSleepTypes(loadTypes(key));
			result.setLinks(loadUrls(key));
		}
		// Closed whether or not a row was found, so an unknown key still releases the cursor.
		cursor.close();
		return result;
	}

	/**
	 * The key is handed unchanged to clearTable.
	 */
	@Override
	public void deleteSetting(String key) {
		dbHelper.clearTable(key);

	}

	/**
	 * True when at least one row matches. For example, a count of 0 gives false and a count of 3
	 * gives true. The cursor is closed before the count is tested.
	 */
	@Override
	public boolean hasSetting(String key, String field) {
		Cursor cursor = dbHelper.querySleepId(key,field);
		int count = cursor.getCount();
		cursor.close();
		if (count > 0)
			return true;
		else
			return false;
	}

	@Override
	public void saveLinks(List<SleepLink> items) {
		dbHelper.insertUrls(items);
		
	}

	@Override
	public void saveGroups(List<SleepRecord2> items) {
		dbHelper.insertResults(items);
		
	}

	@Override
	public void saveValues(List<SleepType> items) {
		dbHelper.insertTypes(items);
		
	}

	/**
	 * Forwards key and value to deleteBySleepId; nothing is inserted by this method.
	 */
	@Override
	public void putSetting(String key, String value) {
		dbHelper.deleteBySleepId(key, value);
	}
}
