/*
 * Supplies alarm sound choices from two sources: the device's shared audio through MediaStore, and
 * tables in the app database reached through DBHelper. Unlike the other data classes here, it
 * builds a new DBHelper in its constructor. listAlarmsByName reads any table the caller names, as
 * long as it has id and name columns.
 */
package cn.com.beltaren.guolongsleep.util.dao.ifcImpl;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import cn.com.beltaren.guolongsleep.util.alarm.AlarmItem;
import cn.com.beltaren.guolongsleep.util.dao.ifc.AlarmDao;
import cn.com.beltaren.guolongsleep.util.dbhelp.DBHelper;
import cn.com.beltaren.guolongsleep.util.model.IdName;
import cn.com.beltaren.guolongsleep.util.model.TextInfo;

import java.util.ArrayList;
import java.util.List;

public class SleepAlarmAudioIfcImpl implements AlarmDao {

	DBHelper dbHelper = null;
	String mixTable = "mix";
	String mixCustomTable = "mix_custom"; // , 自定义混音表
	/**
	 * Table read by listAlarmClients.
	 */
	String audioTable = "audio_new"; // , 闹钟播放表

	Context context;

	public SleepAlarmAudioIfcImpl(Context context) {
		dbHelper = new DBHelper(context);
		this.context = context;

	}

	/**
	 * 本地音乐
	 */
	@Override
	public List<TextInfo> listAlarms() {

		List<TextInfo> items = new ArrayList<TextInfo>();
		// Queries external audio with all columns and no filter, sorted by title ascending. Rows
		// map as code = _id, title = title and summary = the _data path column.
		Cursor cursor = context.getContentResolver()
				.query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null, null, null, "title asc");
		TextInfo audio = null;
		// An exception while reading ends the loop, and the rows gathered so far are returned. A
		// null cursor also lands in the catch, because moveToNext throws inside the try; the null
		// check below then skips close, so the result is an empty list.
		try {
			while (cursor.moveToNext()) {
				audio = new TextInfo();
				audio.setCode(cursor.getString(cursor.getColumnIndexOrThrow("_id")));
				audio.setTitle(cursor.getString(cursor.getColumnIndexOrThrow("title")));
				audio.setSummary(cursor.getString(cursor.getColumnIndexOrThrow("_data")));
				items.add(audio);
			}
		} catch (Exception e) {
		}

		// 游标的关闭
		if (cursor != null)
			cursor.close();
		return items;
	}

	@Override
	public List<AlarmItem> listAlarmClients() {
		List<AlarmItem> items = new ArrayList<AlarmItem>();

		Cursor cursor = dbHelper.queryAllFromTable(audioTable);
		AlarmItem item = null;
		while (cursor.moveToNext()) {
			// Columns cross over here: path comes from introduce, title from file, and description
			// from name.
			item = new AlarmItem();
			item.setPath(cursor.getString(cursor.getColumnIndexOrThrow("introduce")));
			item.setTitle(cursor.getString(cursor.getColumnIndexOrThrow("file")));
			item.setDescription(cursor.getString(cursor.getColumnIndexOrThrow("name")));
			item.setType(cursor.getInt(cursor.getColumnIndexOrThrow("type")));
			item.setId(cursor.getInt(cursor.getColumnIndexOrThrow("id")));
			items.add(item);
		}
		if (cursor != null) {
			cursor.close();
		}
		return items;
	}

	@Override
	public List<IdName> listAlarmsByName(String tablename) {
		List<IdName> items = new ArrayList<IdName>();

		Cursor cursor = dbHelper.queryAllFromTable(tablename);
		IdName item = null;
		while (cursor.moveToNext()) {
			item = new IdName();
			item.setId(cursor.getInt(cursor.getColumnIndexOrThrow("id")));
			item.setName(cursor.getString(cursor.getColumnIndexOrThrow("name")));
			items.add(item);
		}
		if (cursor != null) {
			cursor.close();
		}
		return items;
	}

	@Override
	public List<IdName> listAllAlarms() {
		return null;

	}

}
