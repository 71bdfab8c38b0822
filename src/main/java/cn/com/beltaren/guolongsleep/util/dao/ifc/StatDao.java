/*
 * Declares MixEntity statistics storage: saveStat returns an int, hasStat checks a date string,
 * and listings come back either as entities or as String-keyed maps.
 */
package cn.com.beltaren.guolongsleep.util.dao.ifc;

import cn.com.beltaren.guolongsleep.util.model.MixEntity;

import java.util.ArrayList;
import java.util.HashMap;

public interface StatDao {
    int saveStat(MixEntity mixEntity);

    ArrayList<MixEntity> listStats();

    boolean hasStat(String date);

    ArrayList<HashMap<String, Object>> listStatMaps(String source);

    ArrayList<HashMap<String, Object>> listStatMapsByDate(String date);
}
