/*
 * Declares storage of Song objects as diaries: lookups by name, id or day index, single, ranged
 * and batch saves, existence checks, and several forms of delete.
 */
package cn.com.beltaren.guolongsleep.util.dao.ifc;

import cn.com.beltaren.guolongsleep.util.model.Song;

import java.io.IOException;
import java.util.List;

public interface DiaryDao {

    Song getDiary(String name);

    List<Song> listDiaries();

    /**
     * Returns void, as does listDiariesByKey, so whatever either one finds is not handed back to
     * the caller.
     */
    void getDiaryById(int id);

    void listDiariesByKey(int id, String value);

    /**
     * The only method here that declares a checked IOException.
     */
    void saveDiary(Song song) throws IOException;

    void saveDiaryWithRange(Song song, int range, int range2);

    void saveDiaries(List<Song> items);

    boolean hasDiary(Song song, String key);

    Song getDiaryByName(String name);

    void clearDiaries();

    void deleteDiary(int id);

    void deleteDiaryEntry(Song item);

    void deleteDiaries(List<Song> songs);

    List<Song> listAllDiaries();

    List<Song> listDiariesOfDay(int index);

    void deleteDiaryByName(String name);
}
