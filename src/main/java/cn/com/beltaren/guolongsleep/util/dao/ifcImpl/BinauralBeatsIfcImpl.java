/*
 * Builds the list of audio entries for a picker, starting with a placeholder item named "无" and
 * followed by one item per row from the "audio_new" table that queryMixType1 returns. Each call
 * opens its own DBHelper, turns every row that has an English name into an AudioItem, and closes
 * the cursor and the helper in the finally block.
 */
package cn.com.beltaren.guolongsleep.util.dao.ifcImpl;

import android.content.Context;
import android.database.Cursor;

import cn.com.beltaren.guolongsleep.main.model2.AudioItem;
import cn.com.beltaren.guolongsleep.util.dao.ifc.EntryProvider;
import cn.com.beltaren.guolongsleep.util.dbhelp.DBHelper;

import java.util.ArrayList;
import java.util.List;

public class BinauralBeatsIfcImpl implements EntryProvider{

	private Context context;
	public BinauralBeatsIfcImpl(Context context) {
		this.context = context;
	}

	@Override
	public List<AudioItem> listEntries() {
		List<AudioItem> itemList = new ArrayList<AudioItem>();
		DBHelper dbHelper = new DBHelper(context);
		Cursor cursor = dbHelper.queryMixType1("audio_new");
		//列表第一项为"无"
		AudioItem wu = new AudioItem();
		// The placeholder is given only a name, so its id, path and volume keep AudioItem's
		// defaults, and it stays at index 0 even when the table has no usable rows.
		wu.setName("无");
		itemList.add(wu);
		try {
			while (cursor.moveToNext()) {
				// Rows whose name_en is null are skipped, so the list can be shorter than the
				// cursor.
				if(cursor.getString(cursor.getColumnIndexOrThrow("name_en")) != null){
					AudioItem item = new AudioItem();
					item.setAudioId(cursor.getInt(cursor.getColumnIndexOrThrow("audioId")));
					item.setName(cursor.getString(cursor.getColumnIndexOrThrow("name")));
					// The stored path has no extension; for example, a path of "rain" becomes
					// "rain.ogg".
					item.setPath(cursor.getString(cursor.getColumnIndexOrThrow("path"))+".ogg");
					item.setVolume(0.5f);
					item.setNameEn(cursor.getString(cursor.getColumnIndexOrThrow("name_en")));
					itemList.add(item);
				}
			}
		} catch (Exception e) {
			// Any failure while reading, including a null cursor, is only logged, and the items
			// gathered so far are returned.
			e.printStackTrace();
		}finally{
			if(cursor != null){
				cursor.close();
			}
			dbHelper.close();
		}
		return itemList;
	}

}
