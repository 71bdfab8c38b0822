/*
 * Declares MixAudio reminder storage. Insert, update and single delete take the DBHelper to use
 * from the caller, while listReminders and the batch delete do not.
 */
package cn.com.beltaren.guolongsleep.util.dao.ifc;

import cn.com.beltaren.guolongsleep.util.dbhelp.DBHelper;
import cn.com.beltaren.guolongsleep.util.model.MixAudio;

import java.util.List;

public interface ReminderDao {
    List<MixAudio> listReminders(int id, String key);

    void insertReminder(DBHelper dbHelper, MixAudio mixAudio);

    void updateReminder(DBHelper dbHelper, MixAudio mixAudio);

    void deleteReminders(List<MixAudio> mixAudios);

    void deleteReminder(DBHelper dbHelper, MixAudio mixAudio);
}
