/*
 * Holds integer codes that are used as Message.what values, mutable static state shared by
 * playback and download code, and helpers that map the device country to a region code. Apart from
 * the final fields, every static here can be changed by any code, and the change is seen app-wide.
 */
package cn.com.beltaren.guolongsleep.util.constant;

import android.content.Context;
import android.os.Environment;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Locale;

public class AppConstants 
{
	public static final int CODE_ZERO_B = 0;
	public static final int CODE_ONE_B = 1;
	public static final int CODE_TWO_B = 2;
	public static final int CODE_THREE_B = 3;
	public static final int CODE_FOUR_B = 4;
	public static final int CODE_FIVE_B = 5;
	public static final int CODE_SIX_B = 6;
	public static final int CODE_SEVEN_B = 7;
	public static final int CODE_EIGHT_B = 8;
	public static final int CODE_NINE_B = 9;
	
	/**
	 * Network status codes from 9000 to 9003.
	 */
	public static final int MSG_NET_ERROR=9000;
	public static final int MSG_NET_TIMEOUT=9001;
	public static final int MSG_NET_CANCEL=9002;
	public static final int MSG_NET_RETRY=9003;
	
	/**
	 * Several of these constants have equal values, for example CODE_ONE_C, CODE_ONE_D and
	 * CODE_ONE_E are all 1. Two equal constants cannot both be case labels in one switch.
	 */
	public static final int CODE_ZERO_C = 0;
	public static final int CODE_ONE_C = 1;
	public static final int CODE_ONE_D = 1;
	public static final int CODE_TWO_C = 2;
	public static final int CODE_TWO_D = 2;
	public static final int CODE_THREE_C = 3;
	public static final int CODE_THREE_D = 3;
	public static final int CODE_FOUR_C = 4;
	public static final int CODE_FIVE_C = 5;
	
	public static final int CODE_ONE_E = 1;
	public static final int CODE_TWO_E = 2;
	public static final int CODE_THREE_E = 3;
	
	public static final int CODE_1012 = 1012;
	public static final int CODE_1011= 1011;
	public static final int CODE_1010 = 1010;
	public static final int CODE_1000 = 1000;
	
	public static final int CODE_MINUS_ONE = -1;
	public static final int CODE_ZERO = 0;
	public static final int CODE_ONE = 1;
	public static final int CODE_TWO = 2;
	public static final int CODE_360 = 360;
	
	public static final int CODE_FOUR_D = 4;
	
	public static final int CODE_2010 = 2010;
	public static final int CODE_2011 = 2011;
	public static final int CODE_2012 = 2012;
	public static final int CODE_2013 = 2013;
	public static final int CODE_2014 = 2014;
	public static final int CODE_2015 = 2015;
	public static final int CODE_2016 = 2016;
	public static final int CODE_2017 = 2017;
	public static final int CODE_2018 = 2018;
	public static final int CODE_2019 = 2019;
	public static final int CODE_2020=2020;
	public static final int CODE_2021=2021;
	public static final int CODE_2022=2022;
	public static final int CODE_2023=2023;
	public static final int CODE_2024=2024;
	public static final int CODE_2025=2025;
	public static final int CODE_2026=2026;
	public static final int CODE_2027=2027;
	public static final int CODE_2028=2028;
	public static final int CODE_2029=2029;
	public static final int CODE_2030=2030;
	public static final int CODE_2031=2031;
	public static final int CODE_2032=2032;
	public static final int CODE_2033=2033;
	public static final int CODE_2034=2034;
	public static final int CODE_2035=2035;

	public static final int CODE_10102=10102;
	
    public static final int CODE_33303=33303;
	public static final float SPEED_STEP = 0.25f;
	
    public static final String REQUEST_NET_ERROR = (String) "YOUR_WX_APP_ID";
	
	/**
	 * Four parallel six-slot arrays. Their initial values are -2, -1, an empty string and -1. They
	 * are not final, so they can be replaced or changed in place.
	 */
	public static int[] stateArray = {-2, -2, -2, -2, -2, -2};
	
	public static int[] progressArray = {-1, -1, -1, -1, -1, -1};
	
	public static String[] labelArray = {"", "", "", "", "", ""};
	
	public static float[] weightArray = {-1, -1, -1, -1, -1, -1};
	
	public static String BASE_DOWNLOAD_URL = "http://download.sleepapp.example/hypnotist/";
	
	public static String MUSIC_FILE_1 = "a7d574c0d49ce7af39bebf162b00f289.mp3";
	public static String MUSIC_FILE_2 = "05109151c1af3c649449b127d808f1e6.mp3";
	
	public static String MUSIC_MD5_1 = "acecc5ac565beb79bf31f1709f643a95";
	public static String MUSIC_MD5_2 = "f34f8d6bede7143eeb3eb6b7ae1c6ff1";
	
	/**
	 * Both directories resolve to the same path, built once when the class loads.
	 */
	public static final String AUDIO_DIR = Environment.getExternalStorageDirectory()+ "/sleepapp/hypnotherapist/Audio/";
	public static final String AUDIO_DIR_ALT = Environment.getExternalStorageDirectory()+ "/sleepapp/hypnotherapist/Audio/";
	
	public static String[] TRACK_TITLES = {"梦幻之旅", "宁静港湾"};
	/**
	 * checkStates starts empty. playlist, currentTrack and indicatorViews stay null until
	 * assigned.
	 */
	public static ArrayList<Boolean> checkStates = new ArrayList<Boolean>();
    public static ArrayList<String> playlist = null;
	public static String currentTrack = null;
	public static boolean isPlaying = false;
	public static TextView[] indicatorViews = null;
	public static boolean isPaused = false;
	public static boolean isLoaded = false;
	
	public static float playbackSpeed = 1.00f;
	public static boolean soundEnabled = true;
	public static int selectedItem = 0;
	public static int volumeLevel = 0;
	public static int repeatMode = 0;
	public static boolean isDownloading = false;
	public static final String SECONDARY_ID = "YOUR_PARTNER_ID";
	public static boolean isEnabled = true;
    public static int fadeSeconds = 0;
    public static int selectedTrack = 0;
    /**
     * These arrays stay null until assigned, so read them only after they are set.
     */
    public static float[] trackVolumes;
    public static String[] trackNames;
    public static int sleepMinutes = 0;
    public static int playbackIndex = 0;
	/**
	 * Reads the country of the current configuration locale, not its language. "CN" gives 1, and
	 * any other country, including an empty one, gives 2. For example, a locale with country "TW"
	 * returns 2.
	 */
	public static int getRegionCodeCnOrOther(Context ct) {
		int rs = 1;
		Locale locale = ct.getResources().getConfiguration().locale;
		String language = locale.getCountry();
		if(language.equals("CN")){
			rs = 1;
		}
		else{
			rs = 2;
		}
		return rs;
	}
	
	/**
	 * "TW" or "HK" gives 3, and everything else gives 4. For example, "CN" returns 4.
	 */
	public static int getRegionCodeHkTwOrOther(Context ct) {
		int rs = 4;
		Locale locale = ct.getResources().getConfiguration().locale;
		String language = locale.getCountry();
		if(language.equals("TW")||language.equals("HK")){
			rs = 3;
		}
		else{
			rs = 4;
		}
		return rs;
	}
	
	/**
	 * Combines the two checks above: "CN" gives 1, "TW" or "HK" gives 3, and anything else gives
	 * 2. This method never returns 4.
	 */
	public static int getRegionCodeThreeWay(Context ct) {
		int rs = 1;
		Locale locale = ct.getResources().getConfiguration().locale;
		String language = locale.getCountry();
		if(language.equals("CN")){
			rs = 1;
		}
		else if(language.equals("TW")||language.equals("HK")){
			rs = 3;
		}
		else{
			rs = 2;
		}
		return rs;
	}
}
