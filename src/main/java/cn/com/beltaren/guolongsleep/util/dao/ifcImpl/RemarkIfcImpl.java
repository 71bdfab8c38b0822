/*
 * Keeps remark tags in the Medix_Remark table of MendaleSleep.db through the shared
 * SleepDatabaseHelper. Tags can be added one at a time or replaced as a list, deleted by name,
 * listed as id and name pairs, or checked by exact name. countTags returns the id found in the row
 * given by queryLatest, not a count of rows.
 */
package cn.com.beltaren.guolongsleep.util.dao.ifcImpl;

import android.content.Context;
import android.database.Cursor;

import cn.com.beltaren.guolongsleep.util.dao.ifc.TagDao;
import cn.com.beltaren.guolongsleep.util.dbhelp.SleepDatabaseHelper;
import cn.com.beltaren.guolongsleep.util.model.Remark;

import java.util.ArrayList;
import java.util.List;

/**
 * sqlite存储备注实现类
 */
public class RemarkIfcImpl implements TagDao {

    SleepDatabaseHelper dbHelper = null;

    String remarkTable = "Medix_Remark"; // Remark表
    Context context;


    public RemarkIfcImpl(Context context) {
        dbHelper = SleepDatabaseHelper.getInstance(context, "MendaleSleep.db");
        this.context = context;
    }

    /**
     * The given key and name are passed unchanged to insertRow for the remark table.
     */
    @Override
    public void addTag(int key, String remarkName) {
        dbHelper.insertRow(remarkTable, key, remarkName);
    }


    /**
     * Reads the id column of the first row from queryLatest, or 0 when no row comes back. For
     * example, if that row has id 7 the result is 7, however many rows the table holds.
     */
    @Override
    public int countTags() {
        Cursor cursor = dbHelper.queryLatest(remarkTable);
        int remarkId;
        if (cursor.moveToNext()) {
            remarkId = cursor.getInt(cursor.getColumnIndexOrThrow("id"));
        } else
            remarkId = 0;
        return remarkId;
    }

    @Override
    public void delete(String tag) {
        dbHelper.deleteByName(remarkTable, tag);

    }

    /**
     * The whole list goes to replaceList in one call.
     */
    @Override
    public void addTags(ArrayList<String> list) {
        dbHelper.replaceList(remarkTable, list);

    }

    @Override
    public List<Remark> listTags() {
        List<Remark> items = new ArrayList<Remark>();

        // Each row becomes a Remark with the id and Name columns, in cursor order.
        Cursor cursor = dbHelper.queryAll(remarkTable);
        Remark item = null;
        while (cursor.moveToNext()) {
            item = new Remark();
            item.setRemarkId(cursor.getInt(cursor.getColumnIndexOrThrow("id")));
            item.setRemarkName(cursor.getString(cursor.getColumnIndexOrThrow("Name")));
            items.add(item);
        }
        if (cursor != null) {
            cursor.close();
        }
        return items;
    }

    /**
     * True as soon as one row matches the exact name.
     */
    @Override
    public boolean hasTag(String tag) {
        Cursor cursor = dbHelper.queryByNameExact(remarkTable, tag);
        if (cursor.moveToNext())
            return true;
        else
            return false;
    }

}
