/*
 * Declares SnoreRecord queries by name or by id and name, single and batch saves, and
 * listPlanItems, which returns SleepDetail objects rather than SnoreRecord objects for a name.
 */
package cn.com.beltaren.guolongsleep.util.dao.ifc;

import cn.com.beltaren.guolongsleep.util.model.SleepDetail;
import cn.com.beltaren.guolongsleep.util.model.SnoreRecord;

import java.util.List;

public interface PlanDao {
    List<SnoreRecord> listPlansByName(String name);

    List<SnoreRecord> listPlans(int id, String name);

    void savePlan(SnoreRecord record);

    void savePlans(List<SnoreRecord> records);

    List<SleepDetail> listPlanItems(String name);
}
