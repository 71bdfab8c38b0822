/*
 * Looks up cities in the Medix_Common_Provinces_City table of Provinces.db through
 * AddressDbHelper, and serves them through the mall category interface. In that interface, mallId
 * is used as a province id and a category is one city. The list methods filter on ProvinceID,
 * getCategory matches Name, and getCategoryName looks a city up by province and city id. Each
 * method opens, walks and closes its own cursor.
 */
package cn.com.beltaren.guolongsleep.util.dao.ifcImpl;

import android.content.Context;
import android.database.Cursor;

import cn.com.beltaren.guolongsleep.util.dao.ifc.MallCategoryDao;
import cn.com.beltaren.guolongsleep.util.dbhelp.AddressDbHelper;
import cn.com.beltaren.guolongsleep.vip.mall.model.ResultInfo;

import java.util.ArrayList;
import java.util.List;

public class ProvinceCityIfcImpl implements MallCategoryDao {

	AddressDbHelper provincesDb = null;
	String cityTable = "Medix_Common_Provinces_City";// City表
	Context context;

	public ProvinceCityIfcImpl(Context context) {
		provincesDb = AddressDbHelper.getInstance(context, "Provinces.db");
		this.context = context;
	}

	@Override
	public List<ResultInfo> listCategories(int mallId) {

		// Each row maps into ResultInfo as code = city ID, message = Name and count = ProvinceID.
		Cursor cursor = provincesDb.queryByInt(cityTable, "ProvinceID", mallId);
		List<ResultInfo> items = new ArrayList<ResultInfo>();

		while (cursor.moveToNext()) {

			ResultInfo result = new ResultInfo();
			result.setCode(cursor.getInt(cursor.getColumnIndexOrThrow("ID")));
			result.setMessage(cursor.getString(cursor.getColumnIndexOrThrow("Name")));
			result.setCount(cursor.getInt(cursor.getColumnIndexOrThrow("ProvinceID")));

			items.add(result);
		}
		if (cursor != null) {
			cursor.close();
		}
		return items;

	}

	@Override
	public List<String> listCategoryNames(int mallId) {
		// Same ProvinceID filter as listCategories, but only the Name column is kept, in cursor
		// order.
		Cursor cursor = provincesDb.queryByInt(cityTable, "ProvinceID", mallId);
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
	public ResultInfo getCategory(String categoryName) {
		Cursor cursor = provincesDb.queryByString(cityTable, "Name", categoryName);
		ResultInfo info = new ResultInfo();

		// Each matching row overwrites the same object, so the last match wins. With no match, the
		// returned ResultInfo has had no setter called.
		while (cursor.moveToNext()) {
			info.setCode(cursor.getInt(cursor.getColumnIndexOrThrow("ID")));
			info.setMessage(cursor.getString(cursor.getColumnIndexOrThrow("Name")));
			info.setCount(cursor.getInt(cursor.getColumnIndexOrThrow("ProvinceID")));
		}
		if (cursor != null) {
			cursor.close();
		}
		return info;
	}

	@Override
	public String getCategoryName(int mallId, int categoryId) {
		Cursor cursor = provincesDb.findCityById(cityTable, mallId, categoryId);
		String cityName = null;
		// The last matching row wins, and null is returned when no row matches.
		while (cursor.moveToNext()) {
			cityName = cursor.getString(cursor.getColumnIndexOrThrow("Name"));
		}
		if (cursor != null) {
			cursor.close();
		}
		return cityName;
	}
}
