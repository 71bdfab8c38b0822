/*
 * Checks that the app's DAO classes read and write the databases it ships in res/raw, using the
 * Robolectric application as their context. The first test saves a sleep record and then closes it
 * with a wake state. The second walks the address lookup from province to city to district. The
 * third checks that the audio list carries English names, and the fourth round-trips a family
 * member.
 */
package cn.com.beltaren.guolongsleep.util.dbhelp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.com.beltaren.guolongsleep.login.dao.FamilyIfcImpl;
import cn.com.beltaren.guolongsleep.main.model2.AudioItem;
import cn.com.beltaren.guolongsleep.util.dao.ifcImpl.BinauralBeatsIfcImpl;
import cn.com.beltaren.guolongsleep.util.dao.ifcImpl.MendaleSleepAllIfcImpl;
import cn.com.beltaren.guolongsleep.util.dao.ifcImpl.ProvinceCityIfcImpl;
import cn.com.beltaren.guolongsleep.util.dao.ifcImpl.ProvinceDistrictIfcImpl;
import cn.com.beltaren.guolongsleep.util.dao.ifcImpl.ProvincesIfcImpl;
import cn.com.beltaren.guolongsleep.util.model.FamilyMember;
import cn.com.beltaren.guolongsleep.util.model.SleepRecord;
import cn.com.beltaren.guolongsleep.vip.mall.model.ResultInfo;

/**
 * The databases the app copies from res/raw open through its own helpers, and the DAOs read and
 * write them.
 */
@RunWith(RobolectricTestRunner.class)
public class PrebuiltDatabasesTest {

	@Test
	public void sleepRecordSavedAtMonitorStartIsListedAndClosedWithItsWakeState() {
		Context context = RuntimeEnvironment.getApplication();
		MendaleSleepAllIfcImpl dao = new MendaleSleepAllIfcImpl(context);
		SleepRecord record = new SleepRecord();
		// The sleep id is the key for the later update and for findRecordByName, and both also
		// take member id 7, so all three calls must agree on the pair.
		record.setSleepId("20240101230000");
		record.setMemberId(7);
		record.setRemark("");
		record.setStartDate("2024-01-01 23:00:00");
		// At save time the end date equals the start date, so the later assertion on getEndDate
		// can only pass if saveSleepRecord replaced it.
		record.setEndDate("2024-01-01 23:00:00");
		dao.saveRecord(record);

		// The wake state 2 and the new end date are written to the row selected by this sleep id
		// and member id; they are read back below.
		dao.saveSleepRecord(2, "20240101230000", "2024-01-02 07:00:00", 7);

		List<SleepRecord> listed = dao.listRecords(7);
		// Exactly one row shows that saveSleepRecord updated the saved record instead of inserting
		// a second one.
		assertEquals(1, listed.size());
		SleepRecord stored = dao.findRecordByName("20240101230000", 7);
		assertEquals(2, stored.getWakeupState());
		assertEquals("2024-01-02 07:00:00", stored.getEndDate());
	}

	@Test
	public void addressPickerWalksProvinceCityAndDistrict() {
		Context context = RuntimeEnvironment.getApplication();
		List<String> provinces = new ProvincesIfcImpl(context).listMallNames();
		assertTrue(provinces.contains("广东省"));
		// The province's id is what links it to its cities in listCategoryNames.
		int provinceId = new ProvincesIfcImpl(context).getMall("广东省").getId();
		ProvinceCityIfcImpl cities = new ProvinceCityIfcImpl(context);
		assertTrue(cities.listCategoryNames(provinceId).contains("广州市"));
		ResultInfo city = cities.getCategory("广州市");
		// Districts are found by the city's code and count fields from its ResultInfo, not by the
		// city name.
		List<String> districts = new ProvinceDistrictIfcImpl(context).listMallItemNames(city.getCode(), city.getCount());
		assertTrue(districts.contains("天河区"));
	}

	@Test
	public void sleepAidListGetsTheEnglishNamesAddedOnUpgrade() {
		Context context = RuntimeEnvironment.getApplication();
		List<AudioItem> entries = new BinauralBeatsIfcImpl(context).listEntries();
		List<String> english = new ArrayList<String>();
		for (AudioItem item : entries) {
			english.add(item.getNameEn());
		}
		assertEquals(3, entries.size());
		// The expected English name is looked up at runtime by resource name, so the test follows
		// whatever string resource the app ships rather than a literal.
		assertTrue(english.contains(context.getString(context.getResources()
				.getIdentifier("db_4_audio_name_35", "string", context.getPackageName()))));
	}

	@Test
	public void familyMemberAddedAtLoginIsReadBack() {
		Context context = RuntimeEnvironment.getApplication();
		FamilyIfcImpl dao = new FamilyIfcImpl(context);
		FamilyMember member = new FamilyMember();
		member.setFamilyId(11);
		member.setMemberId(7);
		member.setName("小明");
		member.setRealName("王小明");
		member.setWaistline(80);
		member.setHipline(90);
		dao.addFamily(member);

		// Family id 11 is the key the member was added under. The real name, waistline and hipline
		// are read back to show those columns survive the round trip.
		FamilyMember stored = dao.getFamily(11);
		assertEquals("王小明", stored.getRealName());
		assertEquals(80, stored.getWaistline());
		assertEquals(90, stored.getHipline());
	}
}
