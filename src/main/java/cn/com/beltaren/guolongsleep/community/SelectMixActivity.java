/*
 * Lists the user's custom sound mixes that can be picked, read from the local database.
 * initVariables runs before initViews, so selectItems is filled before the adapter is built.
 * loadMixItems walks mix_custom and drops mixes whose sync row is deleted or belongs to another
 * member. For the rest it fills name, icons and sync type, looks up the mix's first audio and that
 * audio's type and status in audio_new, and keeps the mix when those values pass the checks. Kept
 * maps become MyMixSound items for SelectSoundAdapter, and MixItemClickListener handles taps.
 */
package cn.com.beltaren.guolongsleep.community;

import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ListView;

import cn.com.beltaren.guolongsleep.R;
import cn.com.beltaren.guolongsleep.community.adapter.SelectSoundAdapter;
import cn.com.beltaren.guolongsleep.community.entity.MyMixSound;
import cn.com.beltaren.guolongsleep.util.TitleBarHelper;
import cn.com.beltaren.guolongsleep.util.data.AppPreferences;
import cn.com.beltaren.guolongsleep.util.dbhelp.DBHelper;
import cn.com.beltaren.guolongsleep.util.myactivity.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

 public class SelectMixActivity extends BaseActivity{
	private ListView soundListView;
	private SelectSoundAdapter soundAdapter;
	private String TAG="aTest::SelectSoundActivity";	
	private ArrayList<HashMap<String, String>> mixItems=new ArrayList<HashMap<String,String>>();
	List<MyMixSound> selectItems=new ArrayList<MyMixSound>();
	/**
	 * Returns the "type" of the last row that audio_new returns for id, or 10 when no row comes
	 * back. loadMixItems treats 10 as "no audio found".
	 */
	private int getAudioType(String id,DBHelper dbHelper){
		int type=10;
		dbHelper=new DBHelper(context);
		Cursor cursor =dbHelper.queryByColumnOrColumn("audio_new", "audioId", "localId",id);
		while (cursor.moveToNext()) {
			type=cursor.getInt(cursor.getColumnIndexOrThrow("type"));
		}
		if (cursor!=null) {
			cursor.close();
		}
		return type;
		
	}

	/**
	 * Reads audio_id from the first mix_audio_custom row for this mix. If a mix has no rows,
	 * getString throws, and loadMixItems's inner catch skips that mix.
	 */
	private String getAudioId(int Mixid,DBHelper  dbHelper){
		dbHelper=new DBHelper(context);
		Cursor c= dbHelper.queryByColumnValue("mix_audio_custom", 
				new String[] { "audio_id,volume" }, "mix_id",
				Integer.valueOf(Mixid));
		c.moveToNext();
		String str=c.getString(c.getColumnIndexOrThrow("audio_id"));
		if (c!=null) {
			c.close();
			
		}
		return str;
	}
	/**
	 * Same lookup as getAudioType but reads "status". It also returns 10 when no row comes back.
	 */
	private int getAudioStatus(String id,DBHelper  dbHelper){
		int status=10;
		dbHelper=new DBHelper(context);
		Cursor cursor =dbHelper.queryByColumnOrColumn("audio_new", "audioId","localId", id);
		while (cursor.moveToNext()) {
			status=cursor.getInt(cursor.getColumnIndexOrThrow("status"));
		}
		if (cursor!=null) {
			cursor.close();
		}
		return status;
	}
	private void loadMixItems(){
		DBHelper dbHelper=new DBHelper(context);
		Cursor cursor=dbHelper.queryTable("mix_custom", new String[]{"id","name","icon"});
		try {
			while(cursor.moveToNext()){
				try {
				
				HashMap<String, String> hashMap=new HashMap<String,String>();
				// Only the type-0 sync row for this mix id is checked. A mix with no sync row is
				// not filtered out here.
				Cursor c = dbHelper.queryByTypeAndMixId("mix_audio_sync", 0,cursor.getInt(cursor.getColumnIndexOrThrow("id")));
		    	if(c.getCount()>0){
		    		c.moveToFirst();
					int isDeleted = c.getInt(c.getColumnIndexOrThrow("is_deleted"));
					int memberId = c.getInt(c.getColumnIndexOrThrow("memberId"));
					if(isDeleted==1
							||memberId!=AppPreferences.getMemberId(context)){
						// The cursor is closed before continue, because the close below would be
						// skipped.
						c.close();
						continue;
					
					}else{
						Log.v("MixFragment:loadData", "iconUrl::"+c.getString(c.getColumnIndexOrThrow("icon_url")));
						
						//iconUrl 放入map中
						hashMap.put("iconUrl",c.getString(c.getColumnIndexOrThrow("icon_url")));
						
					}
					
		    	}
		    		c.close();
					hashMap.put("id",cursor.getString(cursor.getColumnIndexOrThrow("id")));
					hashMap.put("name", cursor.getString(cursor.getColumnIndexOrThrow("name")));
					String icon=cursor.getString(cursor.getColumnIndexOrThrow("icon"));
					
					// An empty, null or literal "null" icon falls back to an icon taken from the
					// mix's audio.
					if(icon==null||icon.equals("")||icon.equals("null")){
						icon=dbHelper.getMixIconByAudio("mix_audio_custom", hashMap.get("id"));
					}
					hashMap.put("icon", icon);
					String typeVar = dbHelper.getMixTypeByMixId("mix_audio_sync",  hashMap.get("id"));
					// Sync type "0" becomes -1 and "1" becomes 4; other values are kept. A
					// non-numeric value throws in Integer.valueOf and that mix is skipped through
					// the catch.
					if (typeVar.equals("0")) {
						typeVar =""+(-1);
						
					}else if (typeVar.equals("1")) {
						typeVar =""+(4);
						
					}
					int mtype=Integer.valueOf(typeVar);
					hashMap.put("type", typeVar);
					int audioId=0;
					audioId= Integer.valueOf(hashMap.get("id"));
					String getAudio = getAudioId(audioId, dbHelper);		
					// The id read from the mix's first audio is passed to both lookups below.
					int type=getAudioType(getAudio,dbHelper);
					int status=getAudioStatus(getAudio, dbHelper);
					// Type-0 audio is kept only with status 3, 4, 5 or 11 and sync type "0" (mtype
					// -1). Any other audio type is kept unless it is 10 (no audio row) or the sync
					// type was "1" (mtype 4). For example, type 2 with sync "2" is kept, and with
					// sync "1" it is dropped.
					if (type==0) {
						
							if(status==3||status==4||status==5||status==11){
								
								if (mtype==-1) {//仅可以发送-1的
									mixItems.add(hashMap);
									
								}
							
							}
						
					}else{
						
						Log.e(TAG, "4name"+hashMap.get("name"));
						Log.e(TAG, "type"+type);
						Log.e(TAG, "status"+status);
						Log.e(TAG, "mtype = "+mtype);
						Log.e(TAG, "hashMap"+hashMap.toString());
						if (type!=10&&(mtype!=4)) {
							mixItems.add(hashMap);
							
						}
						
					
					}
				
				
				} catch (Exception e) {
					// A failure here drops only the current mix; the walk goes on with the next
					// row.
					e.printStackTrace();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			// The outer cursor and the helper are closed even when the walk fails partway.
			if (cursor!=null) {
				cursor.close();
			}
			dbHelper.close();
		}
		try {
			// The try wraps the whole loop, so a non-numeric id stops the conversion, and later
			// mixes are not added.
			for (int j = 0; j < mixItems.size(); j++) {
				MyMixSound itemSound=new MyMixSound();
				HashMap<String, String> map = mixItems.get(j);
				itemSound.setName(map.get("name"));
				itemSound.setId(Integer.valueOf(map.get("id")));
				itemSound.setIcon(map.get("icon"));
				itemSound.setUrlIcon(map.get("iconUrl"));
				selectItems.add(itemSound);
			
			}
		} catch (Exception e) {
		}
		
		if (selectItems!=null) {
			selectItems.size();
	}
		
	}
	@Override
	protected void initVariables() {
		super.initVariables();
		loadMixItems();
		
	}
	@Override
	protected void initStatusBar() {
		super.initStatusBar();
		TitleBarHelper.setTitle(activity, R.string.title_select_sound);
		findViewById(R.id.title_line).setVisibility(View.VISIBLE);
		TitleBarHelper.initTitleBar(activity);
	}
	@Override
	protected void initViews() {
		super.initViews();
		soundListView=(ListView) findViewById(R.id.lv_select_sound);
		soundListView.setDivider(null);
		soundAdapter=new SelectSoundAdapter(this, selectItems);
		soundListView.setAdapter(soundAdapter);
		soundListView.setOnItemClickListener(new MixItemClickListener(this));
		
		
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_sound_layout);
		// Runs the loading before initViews so the adapter is created with the filled selectItems.
		initVariables();
		initStatusBar();
		initViews();
	}
	
    

}
