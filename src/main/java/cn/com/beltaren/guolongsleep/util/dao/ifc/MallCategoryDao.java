/*
 * Declares category lookups keyed by a mall tag or by proId, returning ResultInfo objects or
 * names; getCategoryName also takes an index.
 */
package cn.com.beltaren.guolongsleep.util.dao.ifc;

import cn.com.beltaren.guolongsleep.vip.mall.model.ResultInfo;

import java.util.List;

public interface MallCategoryDao {
    ResultInfo getCategory(String mallTag);

    String getCategoryName(int id, int index);

    List<ResultInfo> listCategories(int proId);

    List<String> listCategoryNames(int proId);
}
