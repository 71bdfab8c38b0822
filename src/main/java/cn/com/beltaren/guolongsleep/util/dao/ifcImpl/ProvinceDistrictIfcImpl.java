/*
 * Reads districts from Medix_Common_Provinces_District in Provinces.db through AddressDbHelper,
 * exposed as mall items. Both list methods filter on province and city columns together.
 * getMallItem looks a district up by name, and getMallItemName looks it up by three ids. Each
 * method opens, walks and closes its own cursor.
 */
package cn.com.beltaren.guolongsleep.util.dao.ifcImpl;

import android.content.Context;
import android.database.Cursor;

import cn.com.beltaren.guolongsleep.util.dao.ifc.MallItemDao;
import cn.com.beltaren.guolongsleep.util.dbhelp.AddressDbHelper;
import cn.com.beltaren.guolongsleep.vip.mall.model.RangeInfo;

import java.util.ArrayList;
import java.util.List;

public class ProvinceDistrictIfcImpl implements MallItemDao {

	AddressDbHelper provincesDb = null;

	String districtTable = "Medix_Common_Provinces_District";// District表
	
	Context context;

	public ProvinceDistrictIfcImpl(Context context) {
		provincesDb = AddressDbHelper.getInstance(context, "Provinces.db");
		this.context = context;
	}

	@Override
	public List<String> listMallItemNames(int mallId, int categoryId) {
		// The two arrays are built in parallel. Index 0 pairs ProvinceID with categoryId and index
		// 1 pairs CityID with mallId, so mallId here stands for a city id. For example, arguments
		// (5, 2) give ProvinceID 2 and CityID 5.
		String[] f = { "ProvinceID", "CityID" };
		int[] v = { categoryId, mallId };
		Cursor cursor = provincesDb.queryByFields(districtTable, f, v);
		List<String> items = new ArrayList<String>();

		while (cursor.moveToNext()) {
			items.add(cursor.getString(cursor.getColumnIndexOrThrow("Name")));
		}
		if (cursor != null) {
			cursor.close();
		}
		return items;

	}

	@Override
	public List<RangeInfo> listMallItems(int mallId, int categoryId) {
		// Same parallel field and value arrays as listMallItemNames, so the same argument order
		// applies.
		String[] f = { "ProvinceID", "CityID" };
		int[] v = { categoryId, mallId };
		Cursor cursor = provincesDb.queryByFields(districtTable, f, v);
		List<RangeInfo> items = new ArrayList<RangeInfo>();

		while (cursor.moveToNext()) {

			// Each row maps into RangeInfo as maxCount = district ID, minCount = CityID, value =
			// ProvinceID and text = Name.
			RangeInfo item = new RangeInfo();
			item.setMaxCount(cursor.getInt(cursor.getColumnIndexOrThrow("ID")));
			item.setMinCount(cursor.getInt(cursor.getColumnIndexOrThrow("CityID")));
			item.setValue(cursor.getInt(cursor.getColumnIndexOrThrow("ProvinceID")));
			item.setText(cursor.getString(cursor.getColumnIndexOrThrow("Name")));
			items.add(item);
		}
		if (cursor != null) {
			cursor.close();
		}
		return items;
	}

	@Override
	public RangeInfo getMallItem(String mallItemName) {
		Cursor cursor = provincesDb.queryByString(districtTable, "Name", mallItemName);
		RangeInfo info = new RangeInfo();

		// The last matching row overwrites earlier ones. With no match, the RangeInfo has had no
		// setter called.
		while (cursor.moveToNext()) {
			info.setMaxCount(cursor.getInt(cursor.getColumnIndexOrThrow("ID")));
			info.setText(cursor.getString(cursor.getColumnIndexOrThrow("Name")));
			info.setMinCount(cursor.getInt(cursor.getColumnIndexOrThrow("CityID")));
			info.setValue(cursor.getInt(cursor.getColumnIndexOrThrow("ProvinceID")));
		}
		if (cursor != null) {
			cursor.close();
		}
		return info;
	}

	@Override
	public String getMallItemName(int mallId, int categoryId, int mallItemId) {
		// Ids are passed in the order received. The last matching row's Name wins, and null is
		// returned when none matches.
		Cursor cursor = provincesDb.findDistrictById(districtTable, mallId, categoryId, mallItemId);

		String districtName = null;
		while (cursor.moveToNext()) {
			districtName = cursor.getString(cursor.getColumnIndexOrThrow("Name"));
		}
		if (cursor != null) {
			cursor.close();
		}
		return districtName;
	}

}
