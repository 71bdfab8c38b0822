/*
 * Declares SleepRecord storage: lookups by type and id or by name, lists by id, key, name, range,
 * day, week or month, several insert and update variants, batch saves, deletion, counting, and
 * text or label reads. Every list query returns ArrayList rather than List.
 */
package cn.com.beltaren.guolongsleep.util.dao.ifc;

import android.util.SparseArray;

import cn.com.beltaren.guolongsleep.util.model.SleepRecord;

import java.util.ArrayList;
import java.util.List;

public interface RecordDao {
    SleepRecord findRecord(int type, int id);

    ArrayList<SleepRecord> listRecords(int id);

    ArrayList<SleepRecord> listRecordsByKey(int type, String key);

    ArrayList<SleepRecord> listRecordsByName(String name, int count);

    void insertRecord(int id, String key, int value);

    void insertDetailedRecord(int id, String key, String value, int count);

    void saveRecord(SleepRecord record);

    void saveRecordWithFlag(SleepRecord record, int flag);

    void updateRecord(String name, int value, int id);

    /**
     * After name, every argument is an int, so a call with two values swapped still compiles;
     * match this order exactly.
     */
    void updateRecordValues(String name, int value, int id, int second, int keep, int third);

    /**
     * Every argument after select is an int, so swapped arguments are not caught by the compiler;
     * the order here must be matched exactly.
     */
    void updateRecordFull(String select, int id, int query, int value, int value2, int value3, int total);

    void saveRecords(List<SleepRecord> records);

    /**
     * Returns an Android SparseArray, which maps int keys to Boolean values without boxing the
     * keys.
     */
    SparseArray<Boolean> getRecordSparse(int type, String key);

    String getRecordLabel(int id);

    void deleteRecord(String sql, int id);

    SleepRecord findRecordByName(String name, int id);

    String getRecordText(int type, String key);

    ArrayList<SleepRecord> listRecordsInRange(int type);

    int countRecords(String name, int id);

    ArrayList<SleepRecord> listRecordsOfDay(int type);

    ArrayList<SleepRecord> listRecordsOfWeek(int type);

    int countRecordsOfType(int type);

    int getRecordCount(int type);

    ArrayList<SleepRecord> listRecordsOfMonth(int type);
}
