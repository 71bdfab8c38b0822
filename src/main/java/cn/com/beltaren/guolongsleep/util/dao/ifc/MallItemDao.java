/*
 * Declares a RangeInfo lookup by name, and item or item-name lists narrowed by proId and category;
 * getMallItemName also takes an index.
 */
package cn.com.beltaren.guolongsleep.util.dao.ifc;

import cn.com.beltaren.guolongsleep.vip.mall.model.RangeInfo;

import java.util.List;

public interface MallItemDao {
    RangeInfo getMallItem(String name);

    String getMallItemName(int proId, int category, int index);

    List<String> listMallItemNames(int proId, int category);

    List<RangeInfo> listMallItems(int proId, int category);

}
