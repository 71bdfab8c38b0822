/*
 * Saves and lists sensor readings for members in the Medix_Tem_Sleep table of MendaleSleep.db,
 * through the shared SleepDatabaseHelper. saveExtras hands the whole list and the table name to
 * insertMonitorRecords, and listExtras reads one member's rows back.
 */
package cn.com.beltaren.guolongsleep.util.dao.ifcImpl;

import android.content.Context;
import android.database.Cursor;

import cn.com.beltaren.guolongsleep.util.dao.ifc.ExtraDao;
import cn.com.beltaren.guolongsleep.util.dbhelp.SleepDatabaseHelper;
import cn.com.beltaren.guolongsleep.util.model.SensorReading;

import java.util.ArrayList;
import java.util.List;

public class TemSleepIfcImpl implements ExtraDao {

	SleepDatabaseHelper dbHelper = null;

	String temSleepTable = "Medix_Tem_Sleep";
	Context context;

	public TemSleepIfcImpl(Context context) {
		dbHelper = SleepDatabaseHelper.getInstance(context, "MendaleSleep.db");
		this.context = context;
	}

	@Override
	public List<SensorReading> listExtras(int memberId) {
		List<SensorReading> items = new ArrayList<SensorReading>();

		// Each row maps Medix_X, Medix_Y and Medix_Z as floats, and RecordDate text into detail.
		Cursor cursor = dbHelper.queryAllByMember(temSleepTable, memberId);
		SensorReading item;
		while (cursor.moveToNext()) {
			item = new SensorReading();
			item.setX(cursor.getFloat(cursor.getColumnIndexOrThrow("Medix_X")));
			item.setY(cursor.getFloat(cursor.getColumnIndexOrThrow("Medix_Y")));
			item.setZ(cursor.getFloat(cursor.getColumnIndexOrThrow("Medix_Z")));
			// Medix_O is read with getFloat and then widened to double, so weight keeps only float
			// precision.
			item.setWeight((double) cursor.getFloat(cursor.getColumnIndexOrThrow("Medix_O")));
			item.setDetail(cursor.getString(cursor.getColumnIndexOrThrow("RecordDate")));
			items.add(item);
		}
		if (cursor != null) {
			cursor.close();
		}
		return items;
	}

	@Override
	public void saveExtras(List<SensorReading> items) {
		// The table name is passed along with the list, so the helper writes to the same table
		// listExtras reads.
		dbHelper.insertMonitorRecords(items, temSleepTable);

	}
}
