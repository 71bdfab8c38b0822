/*
 * Declares index-based access to an ordered AudioItem collection: lookup of an item, its name or
 * its type by position, swapping two positions, replacing everything, or clearing.
 */
package cn.com.beltaren.guolongsleep.util.dao.ifc;

import cn.com.beltaren.guolongsleep.main.model2.AudioItem;

import java.util.List;

public interface ItemStore {
    AudioItem getItem(int index);

    List<AudioItem> getAllItems();

    void swapItems(int from, int to);

    void setAllItems(List<AudioItem> items);

    String getItemName(int index);

    void clearItems();

    int getItemType(int index);
}
