/*
 * Reads provinces from Medix_Common_Provinces in Provinces.db through AddressDbHelper, served as
 * malls. It can return all province names, one Province by name, or one name by id. Each method
 * closes the cursor it opened.
 */
package cn.com.beltaren.guolongsleep.util.dao.ifcImpl;

import android.content.Context;
import android.database.Cursor;

import cn.com.beltaren.guolongsleep.util.dao.ifc.MallDao;
import cn.com.beltaren.guolongsleep.util.dbhelp.AddressDbHelper;
import cn.com.beltaren.guolongsleep.vip.mall.model.Province;

import java.util.ArrayList;
import java.util.List;

public class ProvincesIfcImpl implements MallDao {

	AddressDbHelper provincesDb = null;

	String provinceTable = "Medix_Common_Provinces";// 省份表
	Context context;

	public ProvincesIfcImpl(Context context) {
		provincesDb = AddressDbHelper.getInstance(context, "Provinces.db");
		this.context = context;
	}

	@Override
	public List<String> listMallNames() {

		// queryTable reads the whole table with no filter, and names are added in cursor order.
		Cursor cursor = provincesDb.queryTable(provinceTable);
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
	public Province getMall(String mallName) {
		Cursor cursor = provincesDb.queryByString(provinceTable, "Name", mallName);
		Province item = new Province();

		// Each matching row overwrites the same Province, so the last one wins. With no match, an
		// unfilled Province is returned.
		while (cursor.moveToNext()) {

			item.setId(cursor.getInt(cursor.getColumnIndexOrThrow("ID")));
			item.setName(cursor.getString(cursor.getColumnIndexOrThrow("Name")));
		}
		if (cursor != null) {
			cursor.close();
		}
		return item;
	}

	@Override
	public String getMallName(int mallId) {
		Cursor cursor = provincesDb.findById(provinceTable, mallId);
		String provinceName = null;
		// The last matching row wins, and null is returned when the id has no row.
		while (cursor.moveToNext()) {
			provinceName = cursor.getString(cursor.getColumnIndexOrThrow("Name"));
		}
		if (cursor != null) {
			cursor.close();
		}
		return provinceName;
	}

}
