/*
 * Stores and reads snore records in MendaleSleep.db through the shared SleepDatabaseHelper. A
 * single record is inserted under its own member id, and a list is handed to replaceSnores. Two
 * readers pass a string key to querySnores and build different shapes: SleepDetail or SnoreRecord.
 * A third reader asks querySnoresUpdatedAfter for one member's rows after a time. Each reader
 * returns an empty list when its cursor is null or has no rows.
 */
package cn.com.beltaren.guolongsleep.util.dao.ifcImpl;

import android.content.Context;
import android.database.Cursor;

import cn.com.beltaren.guolongsleep.util.dao.ifc.PlanDao;
import cn.com.beltaren.guolongsleep.util.dbhelp.SleepDatabaseHelper;
import cn.com.beltaren.guolongsleep.util.model.SnoreRecord;
import cn.com.beltaren.guolongsleep.util.model.SleepDetail;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description 查询检测打呼记录
 */
public class SnoreIfcImpl implements PlanDao {

	private SleepDatabaseHelper dbHelper;

	public SnoreIfcImpl(Context context) {
		dbHelper = SleepDatabaseHelper.getInstance(context, "MendaleSleep.db");
	}

	/**
	 * The member id is taken from the record itself and passed along with it.
	 */
	@Override
	public void savePlan(SnoreRecord item) {
		dbHelper.insertSnore(item.getMemberId(), item);
	}

	/**
	 * The time string is passed to querySnores. Each row becomes a SleepDetail, with the Decibels
	 * text parsed into sleepQuality and SnoreCount into actCount.
	 */
	@Override
	public List<SleepDetail> listPlanItems(String time) {
		List<SleepDetail> items = new ArrayList<SleepDetail>();

		Cursor cursor = dbHelper.querySnores(time);
		SleepDetail item;
		// A null or empty cursor skips the loop, so the caller gets an empty list rather than
		// null.
		if (cursor != null && cursor.getCount() > 0) {
			while (cursor.moveToNext()) {
				item = new SleepDetail();
				item.setSleepId(cursor.getString(cursor.getColumnIndexOrThrow("SleepID")));
				item.setMemberId(cursor.getInt(cursor.getColumnIndexOrThrow("MemberID")));
				// Decibels is stored as text, so "42.5" becomes 42.5f. A null value makes
				// Float.parseFloat throw NullPointerException, and non-numeric text makes it throw
				// NumberFormatException; neither is caught here.
				item.setSleepQuality(
						Float.parseFloat(cursor.getString(cursor.getColumnIndexOrThrow("Decibels"))));
				item.setSampleCount(cursor.getInt(cursor.getColumnIndexOrThrow("SampleCount")));
				item.setActCount(cursor.getInt(cursor.getColumnIndexOrThrow("SnoreCount")));
			
				item.setCreatedDate(cursor.getString(cursor.getColumnIndexOrThrow("CreatedDate")));
				item.setRecordDate(cursor.getString(cursor.getColumnIndexOrThrow("RecordDate")));
				item.setUpdatedDate(cursor.getString(cursor.getColumnIndexOrThrow("UpdatedDate")));

				items.add(item);
			}
			cursor.close();
		}
		return items;
	}

	@Override
	public void savePlans(List<SnoreRecord> items) {
		dbHelper.replaceSnores(items);

	}

	/**
	 * Uses the same querySnores call as listPlanItems, but keeps Decibels as text and also reads
	 * SnoreID and isDeleted.
	 */
	@Override
	public List<SnoreRecord> listPlansByName(String memberName) {
		List<SnoreRecord> items = new ArrayList<SnoreRecord>();

		Cursor cursor = dbHelper.querySnores(memberName);
		SnoreRecord item = null;
		if (cursor != null && cursor.getCount() > 0) {
			while (cursor.moveToNext()) {
				item = new SnoreRecord();
				// The sleepId is the argument passed in, not a column value, so every record in
				// the list shares it.
				item.setSleepId(memberName);
				item.setSnoreId(cursor.getString(cursor.getColumnIndexOrThrow("SnoreID")));
				item.setMemberId(cursor.getInt(cursor.getColumnIndexOrThrow("MemberID")));
				item.setDecibels(cursor.getString(cursor.getColumnIndexOrThrow("Decibels")));
				item.setSampleCount(cursor.getInt(cursor.getColumnIndexOrThrow("SampleCount")));
				item.setSnoreCount(cursor.getInt(cursor.getColumnIndexOrThrow("SnoreCount")));
				item.setRecordDate(cursor.getString(cursor.getColumnIndexOrThrow("RecordDate")));
				item.setCreatedDate(cursor.getString(cursor.getColumnIndexOrThrow("CreatedDate")));
				item.setUpdateDate(cursor.getString(cursor.getColumnIndexOrThrow("UpdatedDate")));
				item.setDeleted(cursor.getInt(cursor.getColumnIndexOrThrow("isDeleted")));
				items.add(item);
			}
			cursor.close();
		}
		return items;
	}

	/**
	 * Filters by member and time through querySnoresUpdatedAfter. Unlike listPlansByName, sleepId
	 * is read from the SleepID column of each row.
	 */
	@Override
	public List<SnoreRecord> listPlans(int memberId, String time) {

		List<SnoreRecord> items = new ArrayList<SnoreRecord>();

		Cursor cursor = dbHelper.querySnoresUpdatedAfter(memberId, time);
		SnoreRecord item;
		if (cursor != null && cursor.getCount() > 0) {
			while (cursor.moveToNext()) {
				item = new SnoreRecord();
				item.setSleepId(cursor.getString(cursor.getColumnIndexOrThrow("SleepID")));
				item.setSnoreId(cursor.getString(cursor.getColumnIndexOrThrow("SnoreID")));
				item.setMemberId(cursor.getInt(cursor.getColumnIndexOrThrow("MemberID")));
				item.setDecibels(cursor.getString(cursor.getColumnIndexOrThrow("Decibels")));
				item.setSampleCount(cursor.getInt(cursor.getColumnIndexOrThrow("SampleCount")));
				item.setSnoreCount(cursor.getInt(cursor.getColumnIndexOrThrow("SnoreCount")));
				item.setRecordDate(cursor.getString(cursor.getColumnIndexOrThrow("RecordDate")));
				item.setCreatedDate(cursor.getString(cursor.getColumnIndexOrThrow("CreatedDate")));
				item.setUpdateDate(cursor.getString(cursor.getColumnIndexOrThrow("UpdatedDate")));
				item.setDeleted(cursor.getInt(cursor.getColumnIndexOrThrow("isDeleted")));

				items.add(item);
			}
			cursor.close();
		}
		return items;
	}
}
