/*
 * Reads and writes sleep-detail rows of the Medix_Pub_Sync_SleepDetail table in MendaleSleep.db,
 * using the helper returned by SleepDatabaseHelper.getInstance. Write methods hand a SleepDetail
 * or a list straight to the helper. The list methods each walk a helper cursor, copy named columns
 * into a new SleepDetail per row, and close the cursor before returning. listNoteTexts also reads
 * Medix_Pub_Sync_Sleep to find sleep ids that have no detail rows.
 */
package cn.com.beltaren.guolongsleep.util.dao.ifcImpl;

import android.content.Context;
import android.database.Cursor;

import cn.com.beltaren.guolongsleep.util.dao.ifc.NoteDao;
import cn.com.beltaren.guolongsleep.util.dbhelp.SleepDatabaseHelper;
import cn.com.beltaren.guolongsleep.util.model.SleepDetail;

import java.util.ArrayList;
import java.util.List;

public  class  MendaleSleepIfcImpl implements NoteDao{
	
	SleepDatabaseHelper database = null;
	/**
	 * Default table for every query here. Methods that take a parameter also called tableName
	 * still query this field by writing this.tableName, so the parameter never replaces it.
	 */
	String tableName ="Medix_Pub_Sync_SleepDetail";
	Context context;
	public MendaleSleepIfcImpl(Context c){
		database = SleepDatabaseHelper.getInstance(c,"MendaleSleep.db");
		context = c;
	}
	@Override
	public void saveNote(SleepDetail note) {
		// Differs from insertNote only in calling insertDetailNoTx instead of insertDetail.
		database.insertDetailNoTx(note, tableName);
	}
	
	@Override
	public List<SleepDetail> listNotes(int memberId) {
		

		List<SleepDetail> result = new ArrayList<SleepDetail>();
		// Columns are located with getColumnIndexOrThrow, so a column missing from the cursor
		// throws IllegalArgumentException instead of yielding index -1.
		Cursor mCursor  = database.queryByMember(tableName,memberId);

		while (mCursor.moveToNext()) {
			SleepDetail sd = new SleepDetail();
			
			sd.setSleepId(mCursor.getString(mCursor.getColumnIndexOrThrow("SleepID")));
			sd.setSleepDetailId(mCursor.getString(mCursor.getColumnIndexOrThrow("SleepDetailID")));
			sd.setSleepQuality(mCursor.getFloat(mCursor.getColumnIndexOrThrow("SleepQuality")));
			sd.setSampleCount(mCursor.getInt(mCursor.getColumnIndexOrThrow("SampleCount")));
			sd.setActCount(mCursor.getInt(mCursor.getColumnIndexOrThrow("ActCount")));
			sd.setTurnCount(mCursor.getInt(mCursor.getColumnIndexOrThrow("TurnCount")));
			sd.setCreatedDate(mCursor.getString(mCursor.getColumnIndexOrThrow("CreatedDate")));
			sd.setUpdatedDate(mCursor.getString(mCursor.getColumnIndexOrThrow("UpdatedDate")));
			sd.setIsDeleted(mCursor.getInt(mCursor.getColumnIndexOrThrow("IsDeleted")));
			result.add(sd);

		}
		
		if(mCursor!=null){
			mCursor.close();
		}
		return result;
	}

	@Override
	public List<SleepDetail> listNotesByName(String tableName, int memberId) {
		List<SleepDetail> result = new ArrayList<SleepDetail>();
		// The query always runs on this.tableName; the parameter named tableName is passed on as
		// the third argument of queryBySleepId.
		Cursor mCursor  = database.queryBySleepId(this.tableName,memberId,tableName);
		while (mCursor.moveToNext()) {
			SleepDetail sd = new SleepDetail();
			sd.setSampleCount(mCursor.getInt(mCursor.getColumnIndexOrThrow("SampleCount")));
			sd.setActCount(mCursor.getInt(mCursor.getColumnIndexOrThrow("ActCount")));
			sd.setSleepQuality(mCursor.getFloat(mCursor.getColumnIndexOrThrow("SleepQuality")));
			sd.setCreatedDate(mCursor.getString(mCursor.getColumnIndexOrThrow("CreatedDate")));
			// RecordDate is filled from the CreatedDate column as well, so both fields hold the
			// same string.
			sd.setRecordDate(mCursor.getString(mCursor.getColumnIndexOrThrow("CreatedDate")));
			sd.setSleepId(mCursor.getString(mCursor.getColumnIndexOrThrow("SleepID")));
			result.add(sd);

		}
		
		if(mCursor!=null){
			mCursor.close();
		}
		return result;
	}

	@Override
	public void insertNote(SleepDetail note) {
		database.insertDetail(note, tableName);
	}

	@Override
	public void replaceNotes(List<SleepDetail> notes) {
		database.replaceDetails(notes, tableName);
	}

	@Override
	public String getNote(int memberId,String tableName) {

		String ids = null;

		
		Cursor cursor = database.queryLatestBySleep(this.tableName,memberId,tableName);

		// Each row overwrites ids, so the method returns the CreatedDate of the last row the
		// cursor yields, or null when it yields no rows.
		while (cursor.moveToNext()) {
			ids = cursor.getString(cursor.getColumnIndexOrThrow("CreatedDate"));
		}
		

		if(cursor!=null){
			cursor.close();
		}

		return ids;
	}

	@Override
	public ArrayList<String> listNoteTexts(int memberId) {
		// Returns the SleepID of each Medix_Pub_Sync_Sleep row whose detail lookup gives a null or
		// empty cursor. For example, sleeps A and B where only B has detail rows give [A]. One
		// detail query runs per sleep row.
		ArrayList<String> list = new ArrayList<String>();
		String table = "Medix_Pub_Sync_Sleep";
		Cursor cursor = database.querySleepIds(table,memberId);

		while (cursor.moveToNext()) {
			Cursor tempCursor  = database.queryBySleepId("Medix_Pub_Sync_SleepDetail",memberId, cursor.getString(cursor.getColumnIndexOrThrow("SleepID")));
			if (tempCursor == null || tempCursor.getCount() <= 0) {
				list.add(cursor.getString(cursor.getColumnIndexOrThrow("SleepID")));
			}
			
			if(tempCursor!=null){
				tempCursor.close();
			}

		}
		
		if(cursor!=null){
			cursor.close();
		}

		return list;
	}

	@Override
	public void saveNoteText(String sid,String text) {
		// Forwards sid and text unchanged to updateStartDate.
		database.updateStartDate(sid, text);
	}

	@Override
	public List<SleepDetail> listNotesByKey(int memberId, String update_date) {
		
		List<SleepDetail> result = new ArrayList<SleepDetail>();
		// Same column mapping as listNotes, plus RecordDate copied from CreatedDate, over the rows
		// that queryUpdatedAfter selects for memberId and update_date.
		Cursor mCursor  = database.queryUpdatedAfter(tableName,memberId,update_date);
		while (mCursor.moveToNext()) {
			SleepDetail sd = new SleepDetail();
			sd.setSleepId(mCursor.getString(mCursor.getColumnIndexOrThrow("SleepID")));
			sd.setSleepDetailId(mCursor.getString(mCursor.getColumnIndexOrThrow("SleepDetailID")));
			sd.setSleepQuality(mCursor.getFloat(mCursor.getColumnIndexOrThrow("SleepQuality")));
			sd.setSampleCount(mCursor.getInt(mCursor.getColumnIndexOrThrow("SampleCount")));
			sd.setActCount(mCursor.getInt(mCursor.getColumnIndexOrThrow("ActCount")));
			sd.setTurnCount(mCursor.getInt(mCursor.getColumnIndexOrThrow("TurnCount")));
			sd.setCreatedDate(mCursor.getString(mCursor.getColumnIndexOrThrow("CreatedDate")));
			sd.setRecordDate(mCursor.getString(mCursor.getColumnIndexOrThrow("CreatedDate")));
			sd.setUpdatedDate(mCursor.getString(mCursor.getColumnIndexOrThrow("UpdatedDate")));
			sd.setIsDeleted(mCursor.getInt(mCursor.getColumnIndexOrThrow("IsDeleted")));
			result.add(sd);

		}
		
		if(mCursor!=null){
			mCursor.close();
		}
		return result;
}
	
}
