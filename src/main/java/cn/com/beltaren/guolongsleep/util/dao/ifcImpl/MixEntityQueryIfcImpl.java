/*
 * Builds the list of mixes to display and expands one mix into per-track maps, reading the local
 * DBHelper database. listStats opens one DBHelper, appends custom mixes from mix_custom and then
 * system mixes from mix, and closes it afterwards. The private helpers get that same open helper,
 * so they must run before the close. listStatMaps and listStatMapsByDate turn the mix_audio or
 * mix_audio_custom rows of one mix into id, volume and type maps. hasStat is the shared check for
 * an absent value, and saveStat reduces a MixEntity's type, checked flag and status to one code.
 */
package cn.com.beltaren.guolongsleep.util.dao.ifcImpl;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import cn.com.beltaren.guolongsleep.util.dao.ifc.StatDao;
import cn.com.beltaren.guolongsleep.util.data.AppPreferences;
import cn.com.beltaren.guolongsleep.util.dbhelp.DBHelper;
import cn.com.beltaren.guolongsleep.util.model.MixEntity;

import java.util.ArrayList;
import java.util.HashMap;

public class MixEntityQueryIfcImpl implements StatDao {

    private Context context;

    public MixEntityQueryIfcImpl(Context context) {
        this.context = context;
    }

    // 返回同步音频的type：云端混音为4，否则为-1
    private int getSyncStatus(DBHelper dbHelper, int mixId) {
        // Only the string "1" gives 4. A null or non-numeric result from getMixTypeByMixId makes
        // parseInt throw NumberFormatException, which loadCustomMixes catches, ending the
        // custom-mix listing there.
        return Integer.parseInt(dbHelper.getMixTypeByMixId("mix_audio_sync",
                String.valueOf(mixId))) == 1 ? 4 : -1;
    }
    private boolean isHiddenMix(DBHelper dbHelper, int mixId) {
        // Only the first sync row counts. The mix is hidden when that row has is_deleted 1 or a
        // memberId other than the current member's. A mix with no sync row is never hidden.
        Cursor cs = dbHelper.queryMixRowsById("mix_audio_sync", mixId);

        if (cs.getCount() > 0) {
            cs.moveToFirst();
            int is_hide = cs.getInt(cs.getColumnIndexOrThrow("is_deleted"));
            int mm = cs.getInt(cs.getColumnIndexOrThrow("memberId"));
            cs.close();
            return is_hide == 1 || mm != AppPreferences.getMemberId(context);
        }
        if (cs != null) {
            cs.close();
        }
        return false;
    }

    @Override
    public ArrayList<MixEntity> listStats() {

        ArrayList<MixEntity> result = new ArrayList<MixEntity>();

        DBHelper dbHelper = new DBHelper(context);
        // Custom mixes are appended before system mixes, so the result lists every custom mix
        // first.
        loadCustomMixes(dbHelper, result);
        loadSystemMixes(dbHelper, result);
        dbHelper.close();
        return result;
    }
    
    @Override
    public ArrayList<HashMap<String, Object>> listStatMaps(String mixId) {

        ArrayList<HashMap<String, Object>> mixMap = new ArrayList<HashMap<String, Object>>();

        DBHelper dbHelper = new DBHelper(context);
        Cursor cursor =dbHelper.queryByColumnValue("mix_audio", null, "mix_id", mixId);
        while (cursor.moveToNext()) {
            HashMap<String,Object> map = new HashMap<String, Object>();
            String audio_id= cursor.getString(cursor.getColumnIndexOrThrow("audio_id"));
            float volume = Float.parseFloat(cursor.getString(cursor.getColumnIndexOrThrow("volume")));
            // Scaling by 100 and truncating with the int cast turns "0.5" into 50 and "0.257" into
            // 25.
            volume *= 100;
            
            map.put("id", audio_id);
            map.put("volume", (int)volume);
            
            Cursor c = dbHelper.queryByColumnValue("audio_new", new String[]{"type"}, "audioId",
                    audio_id);
            // A track with no audio_new row is dropped from the result instead of being given a
            // default type.
            if (!c.moveToFirst()) {
                c.close();
                continue;
            }
            int type = c.getInt(c.getColumnIndexOrThrow("type"));
            c.close();
            map.put("type", type);
            mixMap.add(map);
        }
        cursor.close();
        dbHelper.close();
        return mixMap;
    }
    
    @Override
    public ArrayList<HashMap<String, Object>> listStatMapsByDate(String mixId) {
        ArrayList<HashMap<String, Object>> mixMap = new ArrayList<HashMap<String, Object>>();

        DBHelper dbHelper = new DBHelper(context);
        Cursor cursor = dbHelper.queryByColumnValue("mix_audio_custom",
                new String[] {
                        "audio_id,volume"
                }, "mix_id", mixId);

        while (cursor.moveToNext()) {
            HashMap<String, Object> hashMap = new HashMap<String, Object>();
            String audio_id =
                    cursor.getString(cursor.getColumnIndexOrThrow("audio_id"));
            float volume =
                    Float.parseFloat(cursor.getString(cursor.getColumnIndexOrThrow("volume")));
            volume *= 100;

            // Unlike listStatMaps, this method reads tracks from mix_audio_custom and looks types
            // up through queryByAudioIdValue; tracks without an audio_new row are skipped in the
            // same way.
            Cursor c = dbHelper.queryByAudioIdValue("audio_new", "type , status", audio_id);
            if (!c.moveToFirst()) {
                c.close();
                continue;
            }
            int type = c.getInt(c.getColumnIndexOrThrow("type"));
            c.close();
            hashMap.put("id", audio_id);
            hashMap.put("volume", (int)volume);
            hashMap.put("type", type);
            Log.v("MixEntityQueryIfcImpl",
                  "findMixCustomAudio::hashMap::" + hashMap);
            mixMap.add(hashMap);
        }
        cursor.close();
        dbHelper.close();
        return mixMap;

    }



    @Override
    public boolean hasStat(String mixId) {
        // Returns true when the value is absent: null, the empty string, or the text "null". The
        // status and icon checks in this class use it that way.
        return mixId == null||mixId.equals("")||mixId.equals("null");
    }


    @Override
    public int saveStat(MixEntity mix) {
        // Type -1 gives 1 when checked with status 0, 6 when checked with another status, and -1
        // when unchecked. Type 4 gives 8 when checked and 4 when not. Any other type is returned
        // unchanged. For example, type -1, checked, status 2 yields 6; type 0 yields 0.
        if (mix.getType() == -1) {
            if (mix.isChecked()) {
                if (mix.getStatus() == 0) {
                    return 1;
                } else {
                    return 6;
                }
            } else {
                return -1;
            }
        } else if (mix.getType() == 4) {
            if (mix.isChecked()) {
                return 8;
            } else {
                return 4;
            }
        } else {
            return mix.getType();
        }

    }

    /**
     * 获取自定义按钮列表
     */
    private void loadCustomMixes(DBHelper dbHelper,
            ArrayList<MixEntity> result) {
        Cursor cursor = null;
        try {
            // An exception stops the loop but keeps the mixes already added, and the cursor is
            // closed in finally. Because listStats ignores this, the system mixes are still
            // appended.
            cursor = dbHelper.queryTable("mix_custom",null);
            while (cursor.moveToNext()) {
                int mix_id =
                        cursor.getInt(cursor.getColumnIndexOrThrow("id"));

                if (isHiddenMix(dbHelper, mix_id)) {
                    continue;
                }
                MixEntity mix = new MixEntity();

                String mixAudioId = getMixAudioId(dbHelper, mix_id);

                mix.setMixAudioId(mixAudioId);

                mix.setMixId(String.valueOf(mix_id));

                mix.setName(cursor.getString(cursor.getColumnIndexOrThrow("name")));

                // The same mix_custom icon feeds both lookups. resolveMixIcon falls back to
                // getMixIconByAudio when the icon is absent, while getIconUrl returns null in that
                // case and otherwise the first icon_url from mix_audio_sync.
                String icon = resolveMixIcon(dbHelper,mix_id,cursor.getString(cursor.getColumnIndexOrThrow("icon")));
                mix.setIconPath(icon);

                String iconUrl = getIconUrl(dbHelper, mix_id,
                        cursor.getString(cursor.getColumnIndexOrThrow("icon")));
                mix.setIconUrl(iconUrl);

                mix.setType(getSyncStatus(dbHelper, mix_id));

                // The status comes from the states of the mix's type-0 tracks, and checked is true
                // when any track of the mix has an audio_new row with type 0.
                mix.setStatus(computeMixStatus(dbHelper, mix_id));
                mix.setChecked(hasLocalAudio(dbHelper, mix_id));

                result.add(mix);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * 获取默认按钮列表
     */
    private void loadSystemMixes(DBHelper dbHelper,
            ArrayList<MixEntity> result) {
        Cursor cursor = null;

        try {
            cursor = dbHelper.queryTable("mix",null);

            while (cursor.moveToNext()) {
                MixEntity mix = new MixEntity();
                String id = cursor.getString(cursor.getColumnIndexOrThrow("id"));
                mix.setMixId(id);
                mix.setName(cursor.getString(cursor.getColumnIndexOrThrow("name")));
                mix.setIconPath(cursor.getString(cursor.getColumnIndexOrThrow("icon")));
                mix.setStatus(3);
                // Ids are compared as strings: "6" and "7" get type 2 and every other id gets type
                // 0. Every system mix gets status 3.
                if (id.equals("6") || id.equals("7")) {
                    mix.setType(2);
                } else {
                    mix.setType(0);
                }

                result.add(mix);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * 计算按钮状态
     */
    private int computeMixStatus(DBHelper dbHelper, int mixId) {
        // Only tracks whose audio_new type is 0 raise total. A track with no audio_new row, or
        // whose row fails to parse, raises listener instead. This still counts as pending when
        // total comes from other tracks.
        Cursor cursor =
                dbHelper.queryByColumnValue("mix_audio_custom", new String[]{"audio_id"}, "mix_id", mixId);

        int total = 0;
        int readyCount = 0;
        int errorCount = 0;
        int listener = 0;
        int n = 0;
        while (cursor.moveToNext()) {
            int status;
            String audioId =
                    cursor.getString(cursor.getColumnIndexOrThrow("audio_id"));
            Cursor cc = dbHelper.queryByAudioIdValue("audio_new", "type ,status", audioId);
            if (cc.getCount() > 0) {
                cc.moveToFirst();

                try {
                    String str = cc.getString(cc.getColumnIndexOrThrow("status"));
                    // An absent status (null, "" or "null") becomes 11, which is counted in n
                    // below.
                    if(hasStat(str)){
                        status= 11;
                    }else{
                        status = Integer.parseInt(str);    
                    }
                    int type = cc.getInt(cc.getColumnIndexOrThrow("type"));
                    if (type == 0) {
                        total++;
                        if (status == 0) {
                            listener++;
                        } else if (status == 4) {
                            readyCount++;
                        } else if (status == 5) {
                            errorCount++;
                        } else if (status == 11) {
                            n++;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    listener++;
                }
            } else {
                listener++;
            }
            cc.close();
        }
        cursor.close();

        // Checks run in this order: any pending track gives 0; otherwise any status 5 gives 2;
        // otherwise all statuses 4 give 1; otherwise all statuses absent give 3; anything else
        // gives 0. No type-0 tracks gives 3 even if tracks were pending. For example, statuses 4,
        // 4, 5 give 2, and statuses 4, 4, 4 give 1.
        if (total > 0) {
            if (listener > 0) {
                return 0;
            }
            if (errorCount > 0) {
                return 2;
            }
            if (readyCount == total) {
                return 1;
            }
            
            if(n == total){
                return 3;
            }
            return 0;
        }
        return 3;
    }

    /**
     * 获取图标路径
     */
    private String resolveMixIcon(DBHelper dbHelper,int mixId, String icon) {
        // When the mix_custom icon is absent, the icon is looked up for this mix through its
        // mix_audio_custom tracks.
        if(hasStat(icon)){
            return dbHelper.getMixIconByAudio("mix_audio_custom",String.valueOf(mixId));
        }
        return icon;
    }

    /**
     * 获取混音id
     */
    private String getMixAudioId(DBHelper dbHelper,int mixId) {
        // The SQL is built by concatenating the int mixId and the current member id. The method
        // returns the first matching mix_audio_id, or null when no sync row exists.
        Cursor cursor_ =dbHelper.runRawQuery(
                        "select mix_audio_id from mix_audio_sync where mix_id = "+mixId+
                                " and memberId = "+AppPreferences.getMemberId(context)  );
        String  mixAudioId = null;
        if (cursor_.moveToFirst()) {
            mixAudioId=cursor_.getString(cursor_.getColumnIndexOrThrow("mix_audio_id"));
        }
        cursor_.close();
        return mixAudioId;
    }

    /**
     * 获取网络路径
     */
    private String getIconUrl(DBHelper dbHelper,int  mixId,String icon) {
        if(hasStat(icon)){
            return null;
        }
        
        Cursor cursor_ = dbHelper.queryMixRowsById("mix_audio_sync",mixId);
        String iconUrl = null;
        if (cursor_.moveToFirst()) {
            iconUrl = cursor_.getString(cursor_.getColumnIndexOrThrow("icon_url"));
        }
        cursor_.close();
        
        return iconUrl;
    }

   /**
    * 检测是否有本地音频
    */
    private boolean hasLocalAudio(DBHelper dbHelper, int  mixId) {
        // Joins audio_new to this mix's mix_audio_custom rows, matching audio_id against either
        // audioId or localId. The method returns true at the first joined row whose type is 0 and
        // false when there is none.
        StringBuilder mixCustomSql = new StringBuilder();
        mixCustomSql.append("SELECT "+"audio_new"+".type");
        mixCustomSql.append(" FROM "+"audio_new"+" , "+"mix_audio_custom");
        mixCustomSql.append(" WHERE "+"mix_audio_custom"+".mix_id = "+ mixId);
        mixCustomSql.append(" AND ("+"audio_new"+".audioId = "+"mix_audio_custom"+".audio_id OR ");
        mixCustomSql.append("audio_new"+".localId = "+"mix_audio_custom"+".audio_id)");

        Log.v("getMixCustomIsHaveLocal",
              mixCustomSql.toString());
        Cursor cursor = dbHelper.runRawQuery(mixCustomSql.toString());
        while (cursor.moveToNext()) {
            int type = cursor.getInt(cursor.getColumnIndexOrThrow("type"));
            if (type == 0) {
                cursor.close();
                return true;
            }
        }
        cursor.close();
        return false;
    }


}
