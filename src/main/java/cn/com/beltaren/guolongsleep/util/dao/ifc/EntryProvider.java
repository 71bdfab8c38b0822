package cn.com.beltaren.guolongsleep.util.dao.ifc;

import cn.com.beltaren.guolongsleep.main.model2.MainEntry;

import java.util.List;

/**
 * Supplies the list of main entries.
 */
public interface EntryProvider {
    List<MainEntry> listEntries();
}
