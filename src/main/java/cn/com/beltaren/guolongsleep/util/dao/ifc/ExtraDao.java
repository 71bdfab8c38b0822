/*
 * Declares reading SensorReading lists by an int id and saving a batch of them.
 */
package cn.com.beltaren.guolongsleep.util.dao.ifc;

import cn.com.beltaren.guolongsleep.util.model.SensorReading;

import java.util.List;

public interface ExtraDao {
    List<SensorReading> listExtras(int id);

    void saveExtras(List<SensorReading> extras);
}
