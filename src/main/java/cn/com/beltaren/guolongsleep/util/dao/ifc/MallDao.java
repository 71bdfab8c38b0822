/*
 * Declares a Province lookup by mall name, plus a list of mall names, one of which getMallName
 * returns by index.
 */
package cn.com.beltaren.guolongsleep.util.dao.ifc;

import cn.com.beltaren.guolongsleep.vip.mall.model.Province;

import java.util.List;

public interface MallDao {
    Province getMall(String mallName);

    String getMallName(int index);

    List<String> listMallNames();
}
