/*
 * Declares row access that returns Android Cursor results, plus insert, update, delete and
 * existence checks keyed by an Integer row id. Each returned Cursor holds database resources until
 * the caller closes it.
 */
package cn.com.beltaren.guolongsleep.util.dao.ifc;

import android.database.Cursor;

public interface CursorDao {
    long insertRow(Integer key, String path, String remark);

    Cursor queryAll(String[] columns);

    Cursor queryByInt(String[] columns, String selection, int value);

    Cursor queryByObject(String[] columns, String selection, Object value);

    boolean hasRow(Integer rowId);

    boolean updateRow(Integer rowId, int key, String values, float progress);

    Cursor queryRows(String[] columns);

    Cursor queryRowsByObject(String[] columns, String selection, Object value);

    boolean deleteRow(Integer rowId);

    Cursor queryCursor(String[] columns);

    Cursor queryCursorByObject(String[] columns, String selection, Object value);
}
