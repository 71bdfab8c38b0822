/*
 * Reads and writes members' sleep records through one SleepDatabaseHelper opened on
 * "MendaleSleep.db", mostly on the summary table Medix_Pub_Sync_Sleep. Write methods pass their
 * arguments straight to a helper update or insert. Read methods run a helper query, copy named
 * columns of each row onto a SleepRecord, and close the cursor. List methods return a new list,
 * empty when there are no rows. Single-record methods return the last row, or a blank record when
 * none match. Counts return the last row's value or 0, and sleep-id lookups return the first
 * column of the first row or null.
 */
package cn.com.beltaren.guolongsleep.util.dao.ifcImpl;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;
import android.util.SparseArray;

import cn.com.beltaren.guolongsleep.util.dao.ifc.RecordDao;
import cn.com.beltaren.guolongsleep.util.dbhelp.SleepDatabaseHelper;
import cn.com.beltaren.guolongsleep.util.model.SleepRecord;

import java.util.ArrayList;
import java.util.List;

public  class MendaleSleepAllIfcImpl  implements RecordDao {
	
	/**
	 * The helper is set in the constructor from SleepDatabaseHelper.getInstance, and every method
	 * works through it.
	 */
	SleepDatabaseHelper sleepDbHelper = null;
	String sleepTable = "Medix_Pub_Sync_Sleep";
	/**
	 * The detail table is used only by deleteRecord.
	 */
	String sleepDetailTable = "Medix_Pub_Sync_SleepDetail";
	Context context ;
	
	
	public MendaleSleepAllIfcImpl (Context context)
	{
		sleepDbHelper = SleepDatabaseHelper.getInstance(context, "MendaleSleep.db");
		this.context = context;
	}

	@Override
	public void saveRecord(SleepRecord  dto) {
		
		sleepDbHelper.replaceRecord(sleepTable , dto ) ; 
	}
	@Override
	public void deleteRecord(String startData , int id){
		// Both table names go to markDeleted together with the start date and id, so the helper
		// works on the summary and detail tables in one call.
		sleepDbHelper.markDeleted(sleepTable,sleepDetailTable,startData , id ) ; 
	}
	
	
	@Override
	public ArrayList<SleepRecord> listRecordsInRange(int memberId) {
		ArrayList<SleepRecord> list =null ;
		// The query is filtered only by memberId, and of each row only StartDate is read, which is
		// stored in createdDate.
		Cursor cursor = sleepDbHelper.queryMonthsGrouped(sleepTable  , memberId );
		
		list = new ArrayList<SleepRecord>();
		while (cursor.moveToNext()) {
			//StartDate 存入 CreatedDate 字段
			SleepRecord  reocrd = new SleepRecord();
			reocrd.setCreatedDate(cursor.getString(cursor.getColumnIndexOrThrow("StartDate")));
			list.add(reocrd);
		}
		if (cursor != null) {
			cursor.close();
		}
		return list;
	}
	
	@Override
	public int countRecords(String beginTime, int memberId)
	{
		Cursor cursor = sleepDbHelper.countStartAfter(sleepTable  , beginTime,memberId );
		new SleepRecord();
		int total = 0;
		// The "count" column (lower case) is read on every row, so the last row's value is kept; a
		// cursor with no rows yields 0.
		while (cursor.moveToNext()) {
			total = cursor.getInt(cursor
					.getColumnIndexOrThrow("count"));
		}
		if (cursor != null) {
			cursor.close();
		}
		return total;
	}
	
	@Override
	public ArrayList<SleepRecord> listRecordsOfWeek(int memberId) {
		
		ArrayList<SleepRecord> list ;
		// Maps rows the same way as listRecordsInRange, but takes its rows from queryMonthsDesc.
		Cursor cursor = sleepDbHelper.queryMonthsDesc(sleepTable   , memberId );
		list = new ArrayList<SleepRecord>();
		while (cursor.moveToNext()) {
			//StartDate 存入 CreatedDate 字段
			SleepRecord  reocrd = new SleepRecord();
			reocrd.setCreatedDate(cursor.getString(cursor.getColumnIndexOrThrow("StartDate")));

			list.add(reocrd);
		}
		if (cursor != null) {
			cursor.close();
		}
		return list;
	}

	@Override
	public int countRecordsOfType( int memberId) {
	
		Cursor cursor = sleepDbHelper.countSleepIds(sleepTable , memberId );
		

		int total = 0;
		while (cursor.moveToNext()) {
		
			// The column alias here is "Count" with a capital C, unlike countRecords.
			total  = cursor.getInt(cursor.getColumnIndexOrThrow("Count"));
		}
		if (cursor != null)
			cursor.close();
		
	    Log.v("MendaleSleepAllIfcImpl", "findTotal::"+"total=" + total);
		return total;
	}

	@Override
	public int getRecordCount( int memberId) {
	
		// The result is the Count column of sumInBedTime's single result, or 0 when the cursor has
		// no rows.
		Cursor cursor = sleepDbHelper.sumInBedTime(sleepTable , memberId ) ; 
		int total = 0;
		while (cursor.moveToNext()) {
			total = cursor.getInt(cursor.getColumnIndexOrThrow("Count"));
		}
		if (cursor != null)
			cursor.close();
		return total;
	}
	
	
	@Override
	public ArrayList<SleepRecord> listRecordsOfMonth( int memberId) {
		ArrayList<SleepRecord> list = new ArrayList<SleepRecord>();
		// Rows come from queryQqHealthPending, and all summary fields are copied except qqHealth
		// and the activity or snore counts.
		Cursor cursor = sleepDbHelper.queryQqHealthPending( sleepTable , memberId );
		while (cursor.moveToNext()) {
			SleepRecord rtnVal = new SleepRecord();
			rtnVal.setId(cursor.getString(cursor.getColumnIndexOrThrow("ID")));
			rtnVal.setSleepId(cursor.getString(cursor.getColumnIndexOrThrow("SleepID")));
			rtnVal.setInBedTime(cursor.getInt(cursor.getColumnIndexOrThrow("InBedTime")));
			rtnVal.setSleepTime(cursor.getInt(cursor.getColumnIndexOrThrow("SleepTime")));
			rtnVal.setDeepSleepTime(cursor.getInt(cursor.getColumnIndexOrThrow("DeepSleepTime")));
			rtnVal.setSleepScore(cursor.getInt(cursor.getColumnIndexOrThrow("SleepScore")));
			rtnVal.setRemark(cursor.getString(cursor.getColumnIndexOrThrow("Remark")));
			rtnVal.setWakeupState(cursor.getInt(cursor.getColumnIndexOrThrow("WakeupState")));
			rtnVal.setStartDate(cursor.getString(cursor.getColumnIndexOrThrow("StartDate")));
			rtnVal.setEndDate(cursor.getString(cursor.getColumnIndexOrThrow("EndDate")));
			rtnVal.setCreatedDate(cursor.getString(cursor.getColumnIndexOrThrow("CreatedDate")));
			rtnVal.setUpdatedDate(cursor.getString(cursor.getColumnIndexOrThrow("UpdatedDate")));
			rtnVal.setIsDeleted(cursor.getInt(cursor.getColumnIndexOrThrow("IsDeleted")));
			rtnVal.setDeviceName(cursor.getString(cursor.getColumnIndexOrThrow("DeviceName")));
			rtnVal.setSourceType(cursor.getInt(cursor.getColumnIndexOrThrow("SourceType")));
			list.add(rtnVal);
		
		}
		if (cursor != null) {
			cursor.close();
		}
		return list;
	}

	
	/**
     * 批量插入 sleepDto
     */
	@Override
	public void saveRecords(List<SleepRecord> dtos) {
		// The whole list goes to the helper in one call.
		sleepDbHelper.insertRecords(sleepTable  , dtos  ) ; 
	}

	/**
	 * 获得有记录的day数组
	 */
	@Override
	public SparseArray<Boolean> getRecordSparse(int memberId, String beginTime) {
		SparseArray<Boolean> sleepDaySparse = new SparseArray<Boolean>();
		// The query takes no table name, and each row's StartDate must hold a bare day number; for
		// example, "07" parses to 7 and marks day 7 as true. A value that is not an integer throws
		// NumberFormatException out of the method.
		Cursor cursor = sleepDbHelper.queryDaysInMonth(memberId , beginTime);
		while (cursor.moveToNext()) {
			int day = Integer.parseInt(cursor.getString(
					cursor.getColumnIndexOrThrow("StartDate")));
			sleepDaySparse.put(day, true);
		}
		if (cursor != null) {
			cursor.close();
		}

		return sleepDaySparse;

	}
	
	@Override
	public void insertDetailedRecord(int memberId ,String sleepytable , String startDate  , int state ) {
		// The arguments are passed to updateWakeupStateAndEnd in a different order: state comes
		// before the sleepytable string and the start date.
		sleepDbHelper.updateWakeupStateAndEnd( sleepTable  , state , sleepytable   , startDate    , memberId   ) ;
	}


	/**
	 * sleepId is passed as insertDetailedRecord's sleepytable argument and endDate as its
	 * startDate argument, so the helper receives state, sleepId, endDate and memberId in that
	 * order.
	 */
	public void saveSleepRecord(int state, String sleepId, String endDate, int memberId) { insertDetailedRecord(memberId, sleepId, endDate, state); }

	@Override
	public SleepRecord findRecord( int memberId, int actDate) {
		// Only SleepID, Remark, WakeupState, StartDate and EndDate are filled, and they come from
		// the last row that queryLimitByMember returns for this member and actDate.
		Cursor cursor = sleepDbHelper.queryLimitByMember(sleepTable  , memberId ,actDate);
		SleepRecord rtnVal = new SleepRecord();

		while (cursor.moveToNext()) {
			rtnVal.setSleepId(cursor.getString(cursor
					.getColumnIndexOrThrow("SleepID")));
			rtnVal.setRemark(cursor.getString(cursor
					.getColumnIndexOrThrow("Remark")));
			rtnVal.setWakeupState(cursor.getInt(cursor
					.getColumnIndexOrThrow("WakeupState")));
			rtnVal.setStartDate(cursor.getString(cursor
					.getColumnIndexOrThrow("StartDate")));
			rtnVal.setEndDate(cursor.getString(cursor
					.getColumnIndexOrThrow("EndDate")));
		}

		if (cursor != null) {
			cursor.close();
		}
		return rtnVal;
	}
	
	
	@Override
	public ArrayList<SleepRecord> listRecordsOfDay(int memberId) {
		
		Cursor cursor = sleepDbHelper.queryByMember(sleepTable ,memberId );
		ArrayList<SleepRecord> list = null;
		

		list = new ArrayList<SleepRecord>();
		while (cursor.moveToNext()) {
			SleepRecord dto = new SleepRecord();	
		    dto.setId(cursor.getString(cursor.getColumnIndexOrThrow("ID")));
			dto.setSleepId(cursor.getString(cursor
					.getColumnIndexOrThrow("SleepID")));
			dto.setInBedTime(cursor.getInt(cursor
					.getColumnIndexOrThrow("InBedTime")));
			dto.setSleepTime(cursor.getInt(cursor.getColumnIndexOrThrow("SleepTime")));
			dto.setDeepSleepTime(cursor.getInt(cursor
					.getColumnIndexOrThrow("DeepSleepTime")));
			dto.setSleepScore(cursor
					.getInt(cursor.getColumnIndexOrThrow("SleepScore")));
			dto.setRemark(cursor.getString(cursor
					.getColumnIndexOrThrow("Remark")));
			dto.setWakeupState(cursor.getInt(cursor
					.getColumnIndexOrThrow("WakeupState")));
			dto.setStartDate(cursor.getString(cursor
					.getColumnIndexOrThrow("StartDate")));
			dto.setEndDate(cursor.getString(cursor
					.getColumnIndexOrThrow("EndDate")));
			dto.setCreatedDate(cursor.getString(cursor
					.getColumnIndexOrThrow("CreatedDate")));
			dto.setUpdatedDate(cursor.getString(cursor
					.getColumnIndexOrThrow("UpdatedDate")));
			dto.setIsDeleted(cursor.getInt(cursor
					.getColumnIndexOrThrow("IsDeleted")));
			dto.setDeviceName(cursor.getString(cursor
					.getColumnIndexOrThrow("DeviceName")));
			dto.setSourceType(cursor.getInt(cursor
					.getColumnIndexOrThrow("SourceType")));
			list.add(dto);
		}
		if (cursor != null) {
			cursor.close();
		}
		return list;
		
	}

	@Override
	public String getRecordLabel(int memberId) {
		
		Cursor cursor = sleepDbHelper.queryNewestSleepId(memberId);
		String RecordId = null;
		// moveToFirst is called only after a non-null, non-empty cursor is confirmed, so an empty
		// result returns null instead of failing on getString.
		if (cursor != null && cursor.getCount() > 0) {
			cursor.moveToFirst();
			RecordId = cursor.getString(0);
		}

		if (cursor != null) {
			cursor.close();
		}
		return RecordId;
	}
	
	@Override
	public SleepRecord findRecordByName(String sleepDBName,int memberId) {
		
		// sleepDBName is passed to queryActiveBySleepId as the sleep id, and the record gets the
		// activity, snore and breath fields as well as the summary fields, but not ID, UpdatedDate
		// or IsDeleted.
		Cursor cursor = sleepDbHelper.queryActiveBySleepId(sleepTable   , sleepDBName ,memberId );
		SleepRecord rtnVal = new SleepRecord();

		while (cursor.moveToNext()) {
			rtnVal.setSleepId(cursor.getString(cursor
					.getColumnIndexOrThrow("SleepID")));
			rtnVal.setMemberId(cursor.getInt(cursor
					.getColumnIndexOrThrow("MemberID")));
			rtnVal.setInBedTime(cursor.getInt(cursor
					.getColumnIndexOrThrow("InBedTime")));
			rtnVal.setSleepTime(cursor.getInt(cursor
					.getColumnIndexOrThrow("SleepTime")));
			rtnVal.setDeepSleepTime(cursor.getInt(cursor
					.getColumnIndexOrThrow("DeepSleepTime")));
			rtnVal.setRemark(cursor.getString(cursor
					.getColumnIndexOrThrow("Remark")));
			rtnVal.setWakeupState(cursor.getInt(cursor
					.getColumnIndexOrThrow("WakeupState")));
			rtnVal.setSleepScore(cursor.getInt(cursor
					.getColumnIndexOrThrow("SleepScore")));
			rtnVal.setStartDate(cursor.getString(cursor
					.getColumnIndexOrThrow("StartDate")));
			rtnVal.setCreatedDate(cursor.getString(cursor
					.getColumnIndexOrThrow("CreatedDate")));
			rtnVal.setEndDate(cursor.getString(cursor
					.getColumnIndexOrThrow("EndDate")));
			rtnVal.setDeviceName(cursor.getString(cursor
					.getColumnIndexOrThrow("DeviceName")));
			rtnVal.setSourceType(cursor.getInt(cursor
					.getColumnIndexOrThrow("SourceType")));
			rtnVal.setActCount(cursor.getInt(cursor
					.getColumnIndexOrThrow("ActCount")));
			rtnVal.setTurnCount(cursor.getInt(cursor
					.getColumnIndexOrThrow("TurnCount")));
			rtnVal.setSnoreTime(cursor.getInt(cursor
					.getColumnIndexOrThrow("SnoreTime")));
			rtnVal.setSnoreCount(cursor.getInt(cursor
					.getColumnIndexOrThrow("SnoreCount")));
			rtnVal.setBreathRate(cursor.getInt(cursor
					.getColumnIndexOrThrow("BreathRate")));

		}
		if (cursor != null) {
			cursor.close();
		}
		return rtnVal;
	}

	
	@Override
	public void saveRecordWithFlag(SleepRecord dto, int flag) {	
		// The flag goes to updateRecordStats unchanged, together with the record.
		sleepDbHelper.updateRecordStats( sleepTable  ,dto , flag ) ; 
	}
	
   @Override
	public void updateRecordValues(String sleepId,int allCount,int deepCount,int shallowCount,int alertCount,int sleepScore) {
	   	// The two log lines come just before and after the update.
	   	Log.v("updateTime","1") ; 
		sleepDbHelper.updateTimes( sleepTable  ,  sleepId , allCount , deepCount , shallowCount , alertCount , sleepScore  ) ; 
		Log.v("updateTime","2") ;
	}
	

	@Override
	public ArrayList<SleepRecord> listRecordsByName(String start , int memberId ) {
		
		// start is passed to queryByStartDatePrefix, and only ID, SleepID, SleepScore, StartDate,
		// CreatedDate and InBedTime are read from each row.
		Cursor cursor = sleepDbHelper.queryByStartDatePrefix( sleepTable ,start,memberId );
		
		ArrayList<SleepRecord> list = null;
		list = new ArrayList<SleepRecord>();

		while (cursor.moveToNext()) {
			SleepRecord dto = new SleepRecord();
			dto.setId(cursor.getString(cursor.getColumnIndexOrThrow("ID")));
			dto.setSleepId(cursor.getString(cursor
					.getColumnIndexOrThrow("SleepID")));
			dto.setSleepScore(cursor
					.getInt(cursor.getColumnIndexOrThrow("SleepScore")));
			dto.setStartDate(cursor.getString(cursor
					.getColumnIndexOrThrow("StartDate")));
			dto.setCreatedDate(cursor.getString(cursor
					.getColumnIndexOrThrow("CreatedDate")));
			dto.setInBedTime(cursor.getInt(cursor
					.getColumnIndexOrThrow("InBedTime")));
			list.add(dto);
		}

		if (cursor != null) {
			cursor.close();
		}
		return list;
	}
	
	
	@Override
	public ArrayList<SleepRecord> listRecordsByKey(int memberId,String preSleepId) {
		
		// preSleepId is passed to queryMemberUpdatedAfter, and this is the only mapping that
		// copies qqHealth, alongside the activity, snore and breath fields; each record is also
		// logged.
		Cursor cursor = sleepDbHelper.queryMemberUpdatedAfter(sleepTable ,memberId , preSleepId);
			
		ArrayList<SleepRecord> list = null;
		

		list = new ArrayList<SleepRecord>();
		while (cursor.moveToNext()) {

			SleepRecord dto = new SleepRecord();
			dto.setId(cursor.getString(cursor
					.getColumnIndexOrThrow("ID")));
			dto.setSleepId(cursor.getString(cursor
					.getColumnIndexOrThrow("SleepID")));
			dto.setInBedTime(cursor.getInt(cursor
					.getColumnIndexOrThrow("InBedTime")));
			dto.setSleepTime(cursor.getInt(cursor.getColumnIndexOrThrow("SleepTime")));
			dto.setDeepSleepTime(cursor.getInt(cursor
					.getColumnIndexOrThrow("DeepSleepTime")));
			dto.setActCount(cursor
					.getInt(cursor.getColumnIndexOrThrow("ActCount")));
			dto.setTurnCount(cursor.getInt(cursor.getColumnIndexOrThrow("TurnCount")));
			dto.setSleepScore(cursor
					.getInt(cursor.getColumnIndexOrThrow("SleepScore")));
			dto.setRemark(cursor.getString(cursor
					.getColumnIndexOrThrow("Remark")));
			dto.setWakeupState(cursor.getInt(cursor
					.getColumnIndexOrThrow("WakeupState")));
			dto.setStartDate(cursor.getString(cursor
					.getColumnIndexOrThrow("StartDate")));
			dto.setEndDate(cursor.getString(cursor
					.getColumnIndexOrThrow("EndDate")));
			dto.setCreatedDate(cursor.getString(cursor
					.getColumnIndexOrThrow("CreatedDate")));
			dto.setUpdatedDate(cursor.getString(cursor
					.getColumnIndexOrThrow("UpdatedDate")));
			dto.setIsDeleted(cursor.getInt(cursor
					.getColumnIndexOrThrow("IsDeleted")));
			dto.setQqHealth(cursor.getInt(cursor
					.getColumnIndexOrThrow("qqHealth")));
			dto.setDeviceName(cursor.getString(cursor
					.getColumnIndexOrThrow("DeviceName")));
			dto.setSourceType(cursor.getInt(cursor
					.getColumnIndexOrThrow("SourceType")));
			dto.setSnoreTime(cursor.getInt(cursor
					.getColumnIndexOrThrow("SnoreTime")));
			dto.setSnoreCount(cursor.getInt(cursor
					.getColumnIndexOrThrow("SnoreCount")));
			dto.setBreathRate(cursor.getInt(cursor
					.getColumnIndexOrThrow("BreathRate")));

			Log.v("findSleepByMemberId", "dto:::" + dto.toString());
			list.add(dto);
		}
		if (cursor != null) {
			cursor.close();
		}
		return list;
	}

	@Override
	public String getRecordText( int memberId, String beginTime) {
	
		String SleepId = null;
		// Works like getRecordLabel, except that the newest sleep id is looked up within beginTime
		// through queryNewestSleepIdByDate.
		Cursor cursor = sleepDbHelper.queryNewestSleepIdByDate(memberId , beginTime);
		if (cursor != null && cursor.getCount() > 0) {
			cursor.moveToFirst();
			SleepId = cursor.getString(0);
		}
		if (cursor != null) {
			cursor.close();
		}
		return SleepId;
	}
	
	/**
	   * Update qq health.
	   * 
	   * @param value
	   *            the value
	   * @param sleepId
	   *            the sleep id
	   */
	@Override
	public void insertRecord(int memberId, String sleepId , int value) {
	
		// memberId, sleepId and value are passed to updateQqHealthBySleep on the summary table.
		sleepDbHelper.updateQqHealthBySleep(sleepTable   , memberId , sleepId , value);
	}

	@Override
	public ArrayList<SleepRecord> listRecords(int memberId) {
		ArrayList<SleepRecord> list = new ArrayList<SleepRecord>();
		// queryStartDates takes no table name, and only SleepID and StartDate are copied into each
		// record.
		Cursor cursor = sleepDbHelper.queryStartDates(memberId );
		
		while (cursor.moveToNext()) {
			SleepRecord rtnVal = new SleepRecord();
			rtnVal.setSleepId(cursor.getString(cursor
					.getColumnIndexOrThrow("SleepID")));
			rtnVal.setStartDate(cursor.getString(cursor
					.getColumnIndexOrThrow("StartDate")));
			
			list.add(rtnVal);
		
		}

		if (cursor != null) {
			cursor.close();
		}
		return list;
	}

	@Override
	public void updateRecord(String sleepId, int memberId, int value) {
		// value is written through updateTurnCount, which is given no table name.
		sleepDbHelper.updateTurnCount( sleepId ,memberId ,  value ) ; 
	}

	@Override
	public void updateRecordFull(String sleepId ,   int snoreTime ,int turnCount ,int shallowCount ,int deepCount ,int wakeupCount ,int breathRate ) {
		// All seven values go to updateSnore in the same order, with no table name.
		sleepDbHelper.updateSnore(  sleepId ,   snoreTime , turnCount , shallowCount , deepCount , wakeupCount , breathRate  ) ; 
	}

}
