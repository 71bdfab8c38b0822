package cn.com.beltaren.guolongsleep.util.dao.ifc;

import cn.com.beltaren.guolongsleep.util.model.SleepDetail;

import java.util.ArrayList;
import java.util.List;

/**
 * Persistence operations for sleep detail notes and their text.
 */
public interface NoteDao {
    String getNote(int id, String key);

    List<SleepDetail> listNotes(int id);

    List<SleepDetail> listNotesByName(String name, int id);

    void saveNote(SleepDetail detail);

    void saveNoteText(String key, String text);

    ArrayList<String> listNoteTexts(int type);

    List<SleepDetail> listNotesByKey(int type, String key);

    void insertNote(SleepDetail sleepNote);

    /**
     * Writes a batch of notes in a single call, replacing rows of the same notes.
     */
    void replaceNotes(List<SleepDetail> details);
}
