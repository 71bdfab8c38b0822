/*
 * Holds shared database settings: a default directory, the file names of the bundled SQLite
 * databases, the table and common column names used in SQL, and a locale-based choice of database
 * name. All members are static, so callers use them without an instance.
 */
package cn.com.beltaren.guolongsleep.util.dbhelp;

import android.os.Environment;

import java.util.Locale;

public class DbConstants {
	/**
	 * Environment.getDataDirectory() is usually /data, giving the app's private databases folder
	 * under /data/data; DbHelper replaces this default with the folder Context.getDatabasePath
	 * reports once it is constructed.
	 */
	public static final String DATABASE_DIR = Environment.getDataDirectory()
			.getAbsolutePath()
			+ "/data/cn.com.beltaren.guolongsleep/databases/";

	// 数据库名称
	public static final String SUPER_HYPNOTIST_DB = "SuperHypnotist.db";
	public static final String AUDIO_DB = "Audio4.db";
	public static final String MX_FAMILY_DB = "MX_Family.db";
	public static final String MENDALE_SLEEP_DB = "MendaleSleep.db";
	public static final String PROVINCES_DB = "Provinces.db";
	public static final String MX_SNORE_DB = "MX_Snore.db";


	// 通用数据表字段
	public static final String ID_COLUMN = "_id";
	public static final String TITLE_COLUMN = "title";
	public static final String CONTENT_COLUMN = "content";

	// 数据表
	public static final String MIX_TABLE = "mix";
	public static final String MIX_SHARE_TABLE = "mix_share";
	public static final String MIX_AUDIO_SHARE_TABLE = "mix_audio_share";
	public static final String MIX_CUSTOM_TABLE = "mix_custom";
	public static final String RECOMMEND_TABLE = "recommend";
	public static final String MIX_AUDIO_CUSTOM_TABLE = "mix_audio_custom";
	public static final String MIX_AUDIO_TABLE = "mix_audio";
	public static final String SUPER_HYPNOTIST_FAVORITES_TABLE = "SuperHypnotist_favorites";
	public static final String BONE_TABLE = "bone";
	public static final String MIX_AUDIO_BONE_TABLE = "mix_audio_bone";
	public static final String AUDIO_NEW_TABLE = "audio_new";
	public static final String FAMILY_TABLE = "Family";
	public static final String MIX_AUDIO_SYNC_TABLE = "mix_audio_sync";
	public static final String AUDIO_FEATURED_TABLE = "audio_featured";

	public static final String MEDIX_COMMON_PROVINCES_TABLE = "Medix_Common_Provinces";
	public static final String MEDIX_COMMON_PROVINCES_CITY_TABLE = "Medix_Common_Provinces_City";
	public static final String MEDIX_COMMON_PROVINCES_DISTRICT_TABLE = "Medix_Common_Provinces_District";

	public static final String MEDIX_REMARK_TABLE = "Medix_Remark";
	public static final String MEDIX_TEM_SLEEP_TABLE = "Medix_Tem_Sleep";
	public static final String MEDIX_PUB_SYNC_SLEEP_TABLE = "Medix_Pub_Sync_Sleep";
	public static final String MEDIX_PUB_SYNC_SLEEP_DETAIL_TABLE = "Medix_Pub_Sync_SleepDetail";
	
 	public static final String MONITOR_URL_TABLE = "Monitor_url";
	public static final String MONITOR_RESULT_TABLE = "Monitor_result";
	public static final String MONITOR_TYPE_TABLE = "Monitor_type";
	public static final String MONITOR_REPORT_TABLE = "Monitor_report";


	/**
	 * 获取语言的数据库名称
	 * 
	 * @return 数据库名称
	 */
	public static String getLocalDbName() {
		// Language is tested before country, so en_TW yields the English name, while zh_TW and any
		// other language or region, such as fr_FR, fall to the SuperHypnotist_zh_CN default.
		String localeLanguage = Locale.getDefault().getLanguage();
		String localeCountry = Locale.getDefault().getCountry();
		System.out.println("-----localeLanguage---" + localeLanguage);
		System.out.println("-----localeCountry---" + localeCountry);	

		// The returned name has no .db suffix, unlike the file name constants above.
		String MX_DB = "SuperHypnotist_zh_CN";

		// 英文单独处理
		if (localeLanguage.equals("en")) {
			MX_DB = "SuperHypnotist_en";
		} else if (localeCountry.equals("TW")) {

			// 台湾地区同样使用简体中文数据库
			MX_DB = "SuperHypnotist_zh_CN";
		}
		return MX_DB;
	}

}
