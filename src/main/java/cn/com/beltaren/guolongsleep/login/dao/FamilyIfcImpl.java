/*
 * Implements family member storage on the Family table, using a DbHelper tied to one database
 * file. Each read asks the helper for a Cursor, steps through it, maps each row to a FamilyMember
 * and then closes the cursor. Each write is handed straight to a helper method. The replace
 * operation first reads the stored rows so the helper gets both the incoming list and the current
 * contents.
 */
package cn.com.beltaren.guolongsleep.login.dao;

import android.content.Context;
import android.database.Cursor;

import cn.com.beltaren.guolongsleep.util.data.DataUtils;
import cn.com.beltaren.guolongsleep.util.dbhelp.DbHelper;
import cn.com.beltaren.guolongsleep.util.model.FamilyMember;

import java.util.ArrayList;
import java.util.List;

public class FamilyIfcImpl implements FamilyDao {

    DbHelper dbHelper = null;
    String tableName = "Family";
    Context context;


    /**
     * 1.构造 获取DbHelper
     *
     * @param context Context
     */
    public FamilyIfcImpl(Context context) {
        // Every instance of this class reaches the MX_Family.db database through the helper
        // returned here, and the context is kept alongside it.
        dbHelper = DbHelper.getInstance(context, "MX_Family.db");
        this.context = context;
    }


    @Override
    public List<FamilyMember> getAllFamilies() {
        List<FamilyMember> ps = new ArrayList<FamilyMember>();
        // Each row becomes a fully populated FamilyMember through cursorToFamily, in the order the
        // query returns them; an empty table gives an empty list.
        Cursor c = dbHelper.queryAll(tableName);
        while (c.moveToNext()) {
            FamilyMember p = cursorToFamily(c);
            ps.add(p);
        }
        if (c != null) {
            c.close();
        }
        return ps;
    }

    @Override
    public FamilyMember getFamily(int memberID) {
        FamilyMember p = null;

        // Matches on the FamilyID column rather than the row _id, uses only the first matching
        // row, and returns null when no row matches.
        Cursor c = dbHelper.queryByField(tableName, "FamilyID", memberID);

        if (c.moveToNext()) {
            p = cursorToFamily(c);
        }
        if (c != null) {
            c.close();
        }
        return p;
    }

    @Override
    public List<FamilyMember> getFamilyNames() {
        List<FamilyMember> ps = new ArrayList<FamilyMember>();
        // Only Name and FamilyID are fetched, so each returned member has just those two fields
        // set and every other field as a new FamilyMember has it.
        Cursor c = dbHelper.queryColumns(tableName, new String[]{"Name", "FamilyID"});
        while (c.moveToNext()) {
            FamilyMember family = new FamilyMember();
            family.setFamilyId(c.getInt(c.getColumnIndexOrThrow("FamilyID")));
            family.setName(c.getString(c.getColumnIndexOrThrow("Name")));
            ps.add(family);
        }
        if (c!=null)
        {
        	c.close();
        }
        

        return ps;
    }

    @Override
    public void addFamilies(List<FamilyMember> items) {
        // Inserts one member at a time in list order, so an empty list inserts nothing.
        for (FamilyMember familyMember : items) {
            dbHelper.insertFamily(familyMember);
        }
    }

    @Override
    public void addFamily(FamilyMember item) {
        dbHelper.insertFamily(item);
    }

    @Override
    public void clearFamilies() {
        dbHelper.deleteAll(tableName);
    }

    @Override
    public void deleteFamily(int memberID) {
        // Deletes by the row _id column, whereas getFamily looks up by FamilyID.
        dbHelper.deleteByIntField(tableName, "_id", memberID);
    }

    @Override
    public void replaceFamilies(List<FamilyMember> items) {
        // The stored rows are loaded first so the helper can reconcile them against the new list.
        List<FamilyMember> ps = getAllFamilies();

        dbHelper.syncFamilyMembers(items, ps);
    }

    @Override
    public void updateFamily(FamilyMember aFamilyMember) {

        String name;
        // A name that passes DataUtils.isValid is stored unchanged; any other name is passed
        // through DataUtils.convert before it is written.
        if (DataUtils.isValid(aFamilyMember.getName())) {
            name = aFamilyMember.getName();
        } else {
            name = DataUtils.convert(aFamilyMember.getName());
        }

        // Read in order, these ten columns match the value arrays below: five strings (Birthday to
        // Phone), one int (Gender), then four floats (Height to Weight).
        String[] colnames = new String[]{
                "Birthday", "Name",
                "RealName", "Avatar",
                "Phone", "Gender",
                "Height", "Hipline",
                "Waistline", "Weight"
        };

        String[] valStr = new String[]{
                aFamilyMember.getBirthday(), name, aFamilyMember.getRealName(), aFamilyMember.getAvatar(), aFamilyMember.getPhone()
        };

        int[] valInt = new int[]{
                aFamilyMember.getGender(),
        };
        float[] valFlt = new float[]{
                aFamilyMember.getHeight(), aFamilyMember.getHipline(), aFamilyMember.getWaistline(), aFamilyMember.getWeight()
        };

        // Rows are chosen by _id, so the member must carry its stored id. FamilyID, MemberID and
        // the date columns are not written here.
        dbHelper.updateRecordsTyped(tableName, colnames, valStr, valInt, valFlt,
                "_id", aFamilyMember.getId());
    }

    /**
     * 1.转换游标为 FamilyMember
     *
     * @param c Cursor
     * @return p FamilyMember
     */
    private FamilyMember cursorToFamily(Cursor c) {
        FamilyMember p = new FamilyMember();

        p.setFamilyId(c.getInt(c.getColumnIndexOrThrow("FamilyID")));
        p.setBirthday(c.getString(c.getColumnIndexOrThrow("Birthday")));
        p.setCreatedDate(c.getString(c.getColumnIndexOrThrow("CreatedDate")));
        p.setGender(c.getInt(c.getColumnIndexOrThrow("Gender")));
        // getColumnIndexOrThrow makes this mapping throw if any listed column is missing, so it
        // fits only full-row queries such as queryAll and queryByField.
        p.setHeight(c.getInt(c.getColumnIndexOrThrow("Height")));
        p.setHipline(c.getInt(c.getColumnIndexOrThrow("Hipline")));
        p.setId(c.getInt(c.getColumnIndexOrThrow("_id")));
        p.setMemberId(c.getInt(c.getColumnIndexOrThrow("MemberID")));
        p.setName(c.getString(c.getColumnIndexOrThrow("Name")));
        p.setRealName(c.getString(c.getColumnIndexOrThrow("RealName")));
        p.setUpdatedDate(c.getString(c.getColumnIndexOrThrow("UpdatedDate")));
        p.setWaistline(c.getInt(c.getColumnIndexOrThrow("Waistline")));
        p.setWeight(c.getFloat(c.getColumnIndexOrThrow("Weight")));
        p.setAvatar(c.getString(c.getColumnIndexOrThrow("Avatar")));
        p.setPhone(c.getString(c.getColumnIndexOrThrow("Phone")));


        return p;
    }
}
