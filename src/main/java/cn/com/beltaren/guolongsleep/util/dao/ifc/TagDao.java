/*
 * Declares tag storage built on Remark: listing, counting, name checks, adding one tag with an id
 * or many by name, and deleting by name.
 */
package cn.com.beltaren.guolongsleep.util.dao.ifc;

import cn.com.beltaren.guolongsleep.util.model.Remark;

import java.util.ArrayList;
import java.util.List;

public interface TagDao {
    List<Remark> listTags();

    void addTag(int tagId, String name);

    void addTags(ArrayList<String> names);

    boolean hasTag(String name);

    int countTags();

    void delete(String name);
}
