/*
 * Moves mix data between the local DBHelper database and the audio lists fetched through SyncUtil.
 * listReminders rebuilds MixAudio objects from sync rows, joining mix_custom for the title and
 * icon, mix_audio_custom for track volumes and audio_featured for track types. deleteReminders
 * stores each given MixAudio through insertReminder, refreshes its track URLs through
 * updateReminder, then notifies the application's play handler. insertReminder writes the mix into
 * mix_custom, replaces its mix_audio_custom rows, upserts each track into audio_featured and
 * records the mix_audio_sync row.
 */
package cn.com.beltaren.guolongsleep.util.dao.ifcImpl;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import cn.com.beltaren.guolongsleep.util.config.Config;
import cn.com.beltaren.guolongsleep.util.dao.ifc.ReminderDao;
import cn.com.beltaren.guolongsleep.util.data.AppPreferences;
import cn.com.beltaren.guolongsleep.util.dbhelp.DBHelper;
import cn.com.beltaren.guolongsleep.util.model.MixAudio;
import cn.com.beltaren.guolongsleep.util.model.MixAudioItem;
import cn.com.beltaren.guolongsleep.util.server.SyncUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MixAudioSyncIfcImpl implements ReminderDao{
    
    private Context context;
    
    public MixAudioSyncIfcImpl(Context context){
        this.context = context;
    }

    @Override
    public List<MixAudio> listReminders(int memberId,String mixId) {
        
        List<MixAudio> result = new ArrayList<MixAudio>();
        
        // This method opens its own DBHelper and closes it in the finally block, so no cursor from
        // it may be used after the method returns.
        DBHelper dbHelper = new DBHelper(context);

        // Cursor over the mix rows for this member and mixId; the columns read below are
        // mix_audio_id, record_date, is_deleted, autor, mix_id and type.
        Cursor cursor =dbHelper.updateMemberByMember("mix_audio_sync",memberId,mixId);
        // Any exception inside the loop is printed and swallowed, so the caller gets the mixes
        // completed before the failure.
        try{
            while(cursor.moveToNext()){
                MixAudio audio = new MixAudio();
                audio.setMixAudioId(cursor.getString(cursor.getColumnIndexOrThrow("mix_audio_id")));
                audio.setRecordDate(cursor.getString(cursor.getColumnIndexOrThrow("record_date")));
                audio.setIsDeleted(cursor.getInt(cursor.getColumnIndexOrThrow("is_deleted")));
                audio.setAuthor(cursor.getString(cursor.getColumnIndexOrThrow("autor")));
               int mix_id =  cursor.getInt(cursor.getColumnIndexOrThrow("mix_id"));
 
                cursor.getInt(cursor.getColumnIndexOrThrow("type"));
                Log.e("sync","mix_id : "+mix_id);
                List<MixAudioItem> items = new ArrayList<MixAudioItem>();
                Cursor c = dbHelper.queryByColumnValue("mix_custom", new String[]{"name","icon"}, "id",mix_id);
                // When mix_custom has no row for mix_id, the mix is still added, with no title, no
                // icon and an empty track list.
                if(c.getCount()>0){
                    c.moveToFirst();
                    audio.setTitle(c.getString(c.getColumnIndexOrThrow("name")));
                    Log.e("sync","title : "+audio.getTitle());
                    String icon =
                            resolveIcon(dbHelper,c.getString(c.getColumnIndexOrThrow("icon")), mix_id);
                    audio.setIconUrl(icon);
                    Cursor cc = dbHelper.queryByColumnValue("mix_audio_custom",
                            new String[]{"audio_id","volume"},"mix_id",mix_id);
                    while (cc.moveToNext()) {
                        MixAudioItem item = new MixAudioItem();
                        
                        String audioId= cc.getString(cc.getColumnIndexOrThrow("audio_id"));
                        // Volume is read as a string and scaled by 100 with truncation, so "0.75"
                        // gives 75 and "0.333" gives 33. A non-numeric string throws, and the
                        // outer catch stops the whole listing.
                        float volume = Float.valueOf(cc.getString(cc.getColumnIndexOrThrow("volume")));
                        item.setAudioId(audioId);
                        item.setVolume((int)(volume * 100));
                        // The type is copied only when audio_featured has a row for this audio id;
                        // otherwise the item keeps the default type of a new MixAudioItem.
                        Cursor cf = dbHelper.queryByAudioIdValue("audio_featured", "type", item.getAudioId());
                        if(cf.getCount()>0){
                            cf.moveToFirst();
                            int t = cf.getInt(cf.getColumnIndexOrThrow("type"));
                            item.setType(t);
                        }
                        if(cf!=null){
                            cf.close();
                        }
                        items.add(item);
                    }
                    if(cc!=null){
                        cc.close();
                    }
                }
                if (c!=null) {
                    c.close();
                }
                audio.setAudios(items);
                result.add(audio);
            }

        }catch(Exception e){
            e.printStackTrace();
        }finally{
            if(cursor!=null){
                cursor.close();
            }
            dbHelper.close();
        }
        return result;
    }

    @Override
    public void deleteReminders(List<MixAudio> list) {
        
        DBHelper dbHelper = new DBHelper(context);
        // Each mix is stored first and its URLs refreshed after, because updateReminder rewrites
        // audio_featured rows that insertReminder has just upserted.
        for (MixAudio mixAudio : list) {
            // 保存到音频库
            insertReminder(dbHelper, mixAudio);
            //更新音频文件
            updateReminder(dbHelper,mixAudio);
        }
        dbHelper.close();
        
        //通知主界面更新
        Config config = (Config) this.context.getApplicationContext();
        if(config.getPlayHandler()!=null){
         // Message 2025 is sent only when a play handler is registered; otherwise no notification
         // happens.
         config.getPlayHandler().sendEmptyMessage(2025);
        }

    }

    @Override
    public void deleteReminder(DBHelper dbHelper, MixAudio mixAudio) {
        // Delegates directly to insertReminder with the caller's DBHelper.
        insertReminder(dbHelper, mixAudio);
    }

    @Override
    public void updateReminder(DBHelper dbHelper, MixAudio mixAudio) {
        JSONArray array =
                SyncUtil.fetchMixAudioAudios(mixAudio.getMixAudioId(), context);

        // A null array leaves audio_featured untouched. An element that fails JSON access is
        // printed and skipped, so later elements are still updated.
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                try {
                    JSONObject object = array.getJSONObject(i);
                    dbHelper.updateUrlByAudioId("audio_featured", object.getString("audio_id"), object.getString("url"));
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
        }
    }
    /**
     * 保存到音频库
     */
    @Override
    public  void insertReminder(DBHelper dbHelper,MixAudio mix) {

        
        // The id returned for the mix_custom row keys every write that follows, so this mix's
        // track rows, featured rows and sync row all point at it.
        int mixId = dbHelper.insertAudioAndGetId("mix_custom",mix.getTitle(),mix.getAuthor());

        // Existing track rows for mixId are deleted first, so the loop below leaves exactly this
        // mix's current tracks rather than a merge with older ones.
        dbHelper.deleteByMixIdValue("mix_audio_custom", mixId);
        String title = mix.getTitle();
        String icon = mix.getIconUrl();
        List<MixAudioItem> items = mix.getAudios();
        for (MixAudioItem i : items) {
            dbHelper.replaceMixAudio("mix_audio_custom", mixId, i.getAudioId(), i.getVolume());
            // Each track is also upserted into audio_featured with the mix title, icon, author and
            // mixId, the literal 4, the track type and the current member id from AppPreferences.
            dbHelper.insertOrUpdateFeaturedAudio("audio_featured",
                    i.getAudioId(), AppPreferences.getMemberId(context), i.getType(), title, icon, 4, mix.getAuthor(), mixId);
        }

        dbHelper.replaceMixRecord("mix_audio_sync",
                AppPreferences.getMemberId(context), mix, mixId);
    }

    /**
     * Returns the icon only when it is set and the first mix_audio_sync row for mixId has an
     * icon_url. An absent icon (null, "" or "null") or a missing sync row gives "". An empty
     * icon_url also enqueues mixId with SyncUtil before returning "".
     */
    private String resolveIcon(DBHelper dbHelper,String icon, int mixId) {
        Log.e("sync", "icon : "+icon +", mix_id : "+mixId);
        Log.v("isIconEmpty",
              "icon::" + icon);
        if (icon == null || icon.equals("") || icon.equals("null")) {
            return "";
        }
        Cursor cursor = dbHelper.queryMixRowsById("mix_audio_sync",mixId);

        if (cursor.getCount() > 0) {

            cursor.moveToFirst();

            String iconUrl =
                    cursor.getString(cursor.getColumnIndexOrThrow("icon_url"));
            cursor.close();
            if (iconUrl == null || iconUrl.equals("null") || iconUrl.equals("")) {
                SyncUtil.enqueue(mixId);
                return "";
            }
            return icon;
        }
        cursor.close();
        return "";

    }
}
