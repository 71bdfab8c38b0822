/*
 * Declares key and value settings (put, check against a value, delete) next to batch saves of
 * SleepTip, SleepType, SleepRecord2 and SleepLink lists; getSleepReport returns a SleepRecord2 by
 * key.
 */
package cn.com.beltaren.guolongsleep.util.dao.ifc;

import cn.com.beltaren.guolongsleep.util.model.SleepLink;
import cn.com.beltaren.guolongsleep.util.model.SleepRecord2;
import cn.com.beltaren.guolongsleep.util.model.SleepTip;
import cn.com.beltaren.guolongsleep.util.model.SleepType;

import java.util.List;

public interface SettingDao {
    void deleteSetting(String key);

    void saveItems(List<SleepTip> items);

    boolean hasSetting(String key, String value);

    SleepRecord2 getSleepReport(String key);

    void putSetting(String key, String value);

    void saveValues(List<SleepType> values);

    void saveGroups(List<SleepRecord2> groups);

    void saveLinks(List<SleepLink> links);
}
