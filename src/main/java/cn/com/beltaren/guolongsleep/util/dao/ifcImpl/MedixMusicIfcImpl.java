/*
 * Supplies the music list as featured items built from the project info in AppPreferences,
 * followed by the rows of the "audio_featured" table. The remaining methods each create a DBHelper
 * and hand one operation to it: storing the list, swapping entries, reading an entry's status, and
 * clearing "audio_featured". Name lookups go instead to the "mix_audio_sync" table. The two
 * reading methods map the same columns onto AudioItem and close their cursor and helper in
 * finally.
 */
package cn.com.beltaren.guolongsleep.util.dao.ifcImpl;

import android.content.Context;
import android.database.Cursor;

import cn.com.beltaren.guolongsleep.util.dao.ifc.ItemStore;
import cn.com.beltaren.guolongsleep.util.data.AppPreferences;
import cn.com.beltaren.guolongsleep.util.dbhelp.DBHelper;
import cn.com.beltaren.guolongsleep.main.model2.AudioItem;
import cn.com.beltaren.guolongsleep.util.model.MusicDto;

import java.util.ArrayList;
import java.util.List;

public class MedixMusicIfcImpl implements ItemStore {

	private Context context;
	public MedixMusicIfcImpl(Context context) {
		this.context = context;
	}
	
	/**
	 * Each MusicDto becomes an AudioItem with fixed values: status 3, origin 12 and an empty
	 * localId. Both name and nameEn come from the title, both path and url come from the url, and
	 * mixId equals audioId.
	 */
	private List<AudioItem> buildFeaturedList(){
		List<AudioItem> featuredList = new ArrayList<AudioItem>();
		//构造MEDIX的推荐音乐动态配置
		List<MusicDto> medixList = AppPreferences.getProjectInfo(context);
		for(MusicDto d : medixList){
			AudioItem item = new AudioItem();
			item.setId(d.getId());
			item.setAudioId(d.getAudioId());
			item.setAuthor(d.getAuthor());
			item.setIcon(d.getBgIm());
			item.setLocalId("");
			// Appending "" turns the numeric member id into the String that setMemberId takes.
			item.setMemberId(AppPreferences.getMemberId(context) + "");
			item.setName(d.getTitle());
			item.setNameEn(d.getTitle());
			item.setPath(d.getUrl());
			item.setStatus(3);
			item.setType(d.getType());
			item.setUrl(d.getUrl());
			item.setMixId(d.getAudioId());
			// Origin 12 sets these preference-built items apart from database rows, which get
			// origin 0 below.
			item.setOrigin(12);
			featuredList.add(item);
		}
		return featuredList;
	}
	
	@Override
	public List<AudioItem> getAllItems() {
		List<AudioItem> itemList = new ArrayList<AudioItem>();
		//数据库中的条目追加在推荐音乐之后
		itemList = buildFeaturedList();
		
		DBHelper dbHelper = new DBHelper(context);
		Cursor cursor = dbHelper.queryAllRows("audio_featured");
		try {
			while (cursor.moveToNext()) {
				AudioItem item = new AudioItem();
				item.setId(cursor.getInt(cursor.getColumnIndexOrThrow("audioId"))); // the app keys a listed row by its audioId (status, delete, downloads)
				item.setAudioId(cursor.getInt(cursor.getColumnIndexOrThrow("audioId")));
				item.setAuthor(cursor.getString(cursor.getColumnIndexOrThrow("autor")));
				item.setIcon(cursor.getString(cursor.getColumnIndexOrThrow("icon")));
				item.setLocalId(cursor.getString(cursor.getColumnIndexOrThrow("localId")));
				item.setMemberId(cursor.getString(cursor.getColumnIndexOrThrow("memberId")));
				item.setName(cursor.getString(cursor.getColumnIndexOrThrow("name")));
				item.setNameEn(cursor.getString(cursor.getColumnIndexOrThrow("name_en")));
				item.setPath(cursor.getString(cursor.getColumnIndexOrThrow("path")));
				item.setStatus(cursor.getInt(cursor.getColumnIndexOrThrow("status")));
				item.setType(cursor.getInt(cursor.getColumnIndexOrThrow("type")));
				item.setUrl(cursor.getString(cursor.getColumnIndexOrThrow("url")));
				item.setMixId(cursor.getInt(cursor.getColumnIndexOrThrow("mix_id")));
				if (item.getPath() == null || item.getPath().isEmpty()) {
					item.setPath(item.getUrl()); // a bought audio is played from its downloaded file, named as in its URL
				}
				item.setOrigin(0);
				itemList.add(item);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			if(cursor != null){
				cursor.close();
			}
			dbHelper.close();
		}
		return itemList;
	}

	@Override
	public void setAllItems(List<AudioItem> items) {
		DBHelper dbHelper = new DBHelper(context);
		// Writes the given items into "audio_featured"; what happens to rows already in the table
		// is up to DBHelper.insertAudioList.
		dbHelper.insertAudioList("audio_featured",items);
	}

	@Override
	public void swapItems(int from, int to) {
		DBHelper dbHelper = new DBHelper(context);
		// Both positions go to updateAudioStatus on "audio_featured" unchanged.
		dbHelper.updateAudioStatus("audio_featured", from, to);
	}

	@Override
	public AudioItem getItem(int id) {
		AudioItem item = new AudioItem();
		DBHelper dbHelper = new DBHelper(context);
		// The lookup matches the "id" column, whereas getAllItems fills an item's id from audioId,
		// so an id taken from that list may not match a row here.
		Cursor cursor = dbHelper.queryByColumnValue("audio_featured", null, "id", id);
		try {
			// Each matching row overwrites the same item, so the last row wins; with no match, a
			// blank AudioItem is returned.
			while (cursor.moveToNext()) {
				item.setId(cursor.getInt(cursor.getColumnIndexOrThrow("id")));
				item.setAudioId(cursor.getInt(cursor.getColumnIndexOrThrow("audioId")));
				item.setAuthor(cursor.getString(cursor.getColumnIndexOrThrow("autor")));
				item.setIcon(cursor.getString(cursor.getColumnIndexOrThrow("icon")));
				item.setLocalId(cursor.getString(cursor.getColumnIndexOrThrow("localId")));
				item.setMemberId(cursor.getString(cursor.getColumnIndexOrThrow("memberId")));
				item.setName(cursor.getString(cursor.getColumnIndexOrThrow("name")));
				item.setNameEn(cursor.getString(cursor.getColumnIndexOrThrow("name_en")));
				item.setPath(cursor.getString(cursor.getColumnIndexOrThrow("path")));
				item.setStatus(cursor.getInt(cursor.getColumnIndexOrThrow("status")));
				item.setType(cursor.getInt(cursor.getColumnIndexOrThrow("type")));
				item.setUrl(cursor.getString(cursor.getColumnIndexOrThrow("url")));
				item.setMixId(cursor.getInt(cursor.getColumnIndexOrThrow("mix_id")));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			if(cursor != null){
				cursor.close();
			}
			dbHelper.close();
		}
		return item;
	}

	@Override
	public int getItemType(int id) {
		DBHelper dbHelper = new DBHelper(context);
		// The returned "type" is the status that getAudioStatus reads from "audio_featured".
		return dbHelper.getAudioStatus("audio_featured",id);
	}

	@Override
	public String getItemName(int id) {
		DBHelper dbHelper = new DBHelper(context);
		// The id is looked up as a mix id in "mix_audio_sync", not in "audio_featured".
		return dbHelper.getMixAudioIdByMixId("mix_audio_sync",id);
	}

	@Override
	public void clearItems() {
		DBHelper dbHelper = new DBHelper(context);
		// Only the table is emptied, so getAllItems still returns the featured items built from
		// preferences.
		dbHelper.clearTable("audio_featured");
	}

}
