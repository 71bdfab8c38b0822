/*
 * Declares a single source of AudioItem entries, returned as a list.
 */
package cn.com.beltaren.guolongsleep.util.dao.ifc;

import cn.com.beltaren.guolongsleep.main.model2.AudioItem;

import java.util.List;

public interface EntryProvider {
    List<AudioItem> listEntries();
}
