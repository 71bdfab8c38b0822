/*
 * Declares four alarm list queries, returning TextInfo, AlarmItem, or IdName pairs, with one of
 * them filtered by a message string; it declares no save methods.
 */
package cn.com.beltaren.guolongsleep.util.dao.ifc;

import cn.com.beltaren.guolongsleep.util.alarm.AlarmItem;
import cn.com.beltaren.guolongsleep.util.model.IdName;
import cn.com.beltaren.guolongsleep.util.model.TextInfo;

import java.util.List;

public interface AlarmDao {
    List<TextInfo> listAlarms();

    List<IdName> listAlarmsByName(String msg);

    List<AlarmItem> listAlarmClients();

    List<IdName> listAllAlarms();
}
