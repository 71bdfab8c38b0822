/*
 * Keeps the app's settings, login state, alarm, sleep, download and advertising values in one
 * private Android SharedPreferences file, using static getter and setter pairs keyed by string
 * constants. Every accessor goes through getPreferences, which builds a single instance on its
 * first call and then hands back the same SharedPreferences object. Most setters open an editor,
 * write one key and commit synchronously; saveSnoreCache, setSleepRemarks and a few others write
 * several keys in one commit. Getters supply a per-key default when the key is absent, and
 * resetAllSettings writes fixed values back to a chosen subset of keys. Lists are stored in two
 * ways: sleep remarks as indexed keys plus a size counter, and the navigation bar and music list
 * as JSON text.
 */
package cn.com.beltaren.guolongsleep.util.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import cn.com.beltaren.guolongsleep.community.entity.NavigationBar;
import cn.com.beltaren.guolongsleep.util.model.MusicDto;
import cn.com.beltaren.guolongsleep.util.snore.SnoreAlgorithm2;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Holds no per-call state of its own: the constructor is private and is only reached through
 * getPreferences, so every static method reads and writes the one shared preferences file.
 */
public class AppPreferences {

    /**
     * File name passed to getSharedPreferences. Changing it points every accessor at a different,
     * empty file, so each getter would return its default until something is written again.
     */
    public static final String PREFS_NAME = "setting";

    /**
     * Created on the first getPreferences call and kept for the rest of the process; later calls
     * reuse it whatever context they pass.
     */
    private static AppPreferences instance;

    /**
     * Backing store for every key in this class, opened with MODE_PRIVATE so the file is readable
     * only by this app.
     */
    private SharedPreferences preferences;

    private Context context;

    /**
     * On a freshly built instance this field is still null, so the branch runs and opens the file.
     * A null context throws NullPointerException at the getSharedPreferences call.
     */
    private AppPreferences(Context context) {
        if (preferences == null) {
            this.context = context;
            this.preferences = context.getSharedPreferences(PREFS_NAME,
                    Context.MODE_PRIVATE);
        }
    }

    /**
     * All accessors funnel through here, so the file is opened once per process. Only the first
     * caller's context is used to open it; contexts passed on later calls are not used. Callers
     * can also use the returned object directly for keys this class does not wrap.
     */
    public static SharedPreferences getPreferences(Context context) {
        if (instance == null) {
            instance = new AppPreferences(context);
        }
        return instance.getSharedPreferences();
    }

    private SharedPreferences getSharedPreferences() {
        return preferences;
    }

    /**
     * Each setter below commits on its own and its result is discarded, so the method returns true
     * even if some write failed, and a failed write does not stop the later ones. Null string
     * arguments remove their keys, so getters such as getUserName fall back to their own null
     * default. Keys that are not listed keep their values, among them isfirstrun, userId, sp_key,
     * compare_select_index, the weekEnd day values and the device test-finish flags.
     */
    public static boolean resetAllSettings(Context context) {
        setUserName(context, null);
        setNickName(context, null);
        setMemberId(context, -1);
        setClientKey(context, null);
        setPassWord(context, null);
        setFamilyId(context, -1);
        // Same string as getLocalTime's default, so after a reset the stored value reads the same
        // as an unset one.
        setLocalTime(context, "1980-01-01 00:00:00");
        // "0" is also getTime's default.
        setTime(context, "0");
        setServiceTypeId(context, -1);
        setActivateBoneConduction(context, false);
        setActivateUploadAudio(context, false);
        setActivateHeadPad(context, false);
        setActivatePillow(context, false);
        setActivateMattess(context, false);
        setActivateHeadBand(context, false);
        setActivateSnoreMonitor(context, false);
        setSelectIndex(context, -1);
        setQqExpires(context, null);
        setQqOpenId(context, null);
        setQqToken(context, null);
        setQqLogin(context, false);

        // Matches the default that getSignInToday returns when the key is absent.
        setSignInToday(context, "1980-01-01");
        setDownName(context, "");
        setExp(context, 0);
        setUpExp(context, 0);
        setNextExp(context, 0);
        setLevel(context, 0);
        setGold(context, 0);
        setShopWrapTitle(context, null);
        setShopWrapMessage(context, null);
        setShopWrapImg(context, null);
        setTaskWrapTitle(context, null);
        setTaskWrapImg(context, null);
        setOrderChangeCount(context, 0);
        setUserImg(context, null);
        setFullName(context, null);
        setAddressPhone(context, null);
        setPostcode(context, -1);
        setAddress(context, null);
        setAddressString(context, null);
        // -10 for both id and type equals the defaults of getMixAudioSelectId and
        // getMixAudioSelectType.
        setMixAudioSelect(context, -10, -10);
        setQqHealth(context, false);
        setQqHealthOpenId(context, null);
        setQqHealthToken(context, null);
        setWxLogin(context, false);
        setChargeTipsVisible(context, true);
        setSleepMonitorType(context, 3);
        // Writes 3. getSleepVibrate falls back to 1 only when the key is absent, so after a reset
        // it returns 3.
        setSleepVibrate(context, 3);
        // Clears the indexed remark keys and writes the six default remarks as indices 0 to 5 with
        // size 6.
        resetSleepRemarkDefaults(context);
        setSleepId(context, null);
        setWakeup(context, true);
        setRemark(context, true);
        setAlarmClock(context, true);
        setNapMode(context, 2);
        setNapModeOpen(context, false);
        setAlarmOpen(context, true);
        setHour(context, 7);
        setMinute(context, 30);
        setAlarmSoundId(context, -1);
        setAlarmSoundType(context, -1);
        // Zero time and counts, plus SnoreAlgorithm2.randomBreathRate as the frequency, which is
        // also what getCacheSnoreFrequency returns when unset; all five keys go in one commit.
        saveSnoreCache(context, 0, 0, SnoreAlgorithm2.randomBreathRate, 0, 0);
        setDownTime(context, 30);
        setAutoDown(context,true);
        setSelectId(context,-1);
        setPlayPosition(context,-1);
        setSelectBbtId(context,0);
        // Same literal as the default in getSelectBbtName.
        setSelectBbtName(context,"无");

        setActivePhone(context,"");
        setExpirationDate(context,"");
        setEffectiveDate(context,"");
        setIsExpiration(context,false);
        // Stores the current time, so getTestTime afterwards returns this reset moment instead of
        // the time of each read.
        setTestTime(context,System.currentTimeMillis());
        return true;
    }

    public static boolean isFirstRun(Context context) {
        // True until setFirstRun stores false; resetAllSettings never touches this key.
        return getPreferences(context).getBoolean("isfirstrun", true);
    }

    public static boolean setFirstRun(Context context, boolean isRun) {
        SharedPreferences preferences = getPreferences(context);
        // commit writes to disk synchronously and reports whether the write succeeded. Setters
        // that return boolean pass that result on; the void setters drop it.
        return preferences.edit().putBoolean("isfirstrun", isRun).commit();
    }

    public static int getUserId(Context context) {
        // -1 marks an unset id. resetAllSettings does not clear this key, unlike memberId.
        return getPreferences(context).getInt("userId", -1);
    }

    public static boolean setUserId(Context context, int userId) {
        SharedPreferences pre = getPreferences(context);
        return pre.edit().putInt("userId", userId).commit();
    }

    public static String getUserName(Context context) {
        return getPreferences(context).getString("userName", null);
    }

    public static boolean setUserName(Context context, String username) {
        SharedPreferences pre = getPreferences(context);
        // A null username removes the key at commit, so getUserName then returns its null default.
        return pre.edit().putString("userName", username).commit();
    }

    public static String getNickName(Context context) {
        return getPreferences(context).getString("nickName", null);
    }

    public static boolean setNickName(Context context, String nickName) {
        SharedPreferences pre = getPreferences(context);
        return pre.edit().putString("nickName", nickName).commit();
    }

    public static String getPassWord(Context context) {
        return getPreferences(context).getString("passWord", null);
    }

    public static boolean setPassWord(Context context, String passWord) {
        SharedPreferences pre = getPreferences(context);
        return pre.edit().putString("passWord", passWord).commit();
    }

    public static String getSpKey(Context context) {
        return getPreferences(context).getString("sp_key", null);
    }

    /**
     * Takes the value before the context, the reverse of the other setters, and discards the
     * commit result.
     */
    public static void setSpKey(String sp_key, Context context) {
        getPreferences(context).edit().putString("sp_key", sp_key).commit();
    }

    /**
     * 获取上次同步的标识
     *
     * @param context
     * @return
     */
    public static long getSyncLastTime(Context context) {
        // Returns 0 until a sync time has been stored under Sync_Last_Time.
        return getPreferences(context).getLong("Sync_Last_Time", 0);
    }

    /**
     * 设置上次同步的时间标识
     *
     * @param context
     * @param time
     * @return
     */
    public static boolean setSyncLastTime(Context context, long time) {
        SharedPreferences pre = getPreferences(context);
        return pre.edit().putLong("Sync_Last_Time", time).commit();
    }

    public static int getMemberId(Context context) {
        // -1 is the logged-out marker that isLoggedIn tests for, and resetAllSettings writes -1
        // back.
        return getPreferences(context).getInt("memberId", -1);
    }

    public static boolean setMemberId(Context context, int memberId) {
        return getPreferences(context).edit().putInt("memberId", memberId)
                .commit();
    }

    public static int getFamilyId(Context context) {
        // -1 when unset; resetAllSettings also writes -1.
        return getPreferences(context).getInt("FamilyID", -1);
    }

    public static boolean setFamilyId(Context context, int familyId) {
        return getPreferences(context).edit().putInt("FamilyID", familyId)
                .commit();
    }

    /**
     * 判断用户是否已登录
     *
     * @param context
     * @return
     */
    public static boolean isLoggedIn(Context context) {

        // Login needs both values: a non-null client key and a member id other than -1. For
        // example, after resetAllSettings the key is removed and the id is -1, so the result is
        // false. An empty-string key still counts as present.
        String key = getClientKey(context);
        int id = getMemberId(context);

        if (key != null) {
            // Only whether the key exists goes to the log; its value is replaced by a fixed
            // placeholder.
            Log.d("test", "clientKey::***");
        } else {
            Log.d("test", "clientKey::null");
        }

        if (id != -1) {
            Log.d("test", "memberId::" + id);
        } else {
            Log.d("test", "memberId::null");
        }

        if (key != null && id != -1) {
            Log.d("test", "isLoginIn::true");
            return true;
        }

        Log.d("test", "isLoginIn::false");
        return false;
    }

    /**
     * 获取客户端key
     *
     * @param context 上下文
     * @return
     */
    public static String getClientKey(Context context) {
        // Null when never set or after setClientKey(null), which removes the key; isLoggedIn
        // treats null as logged out.
        return getPreferences(context).getString("clientKey", null);
    }

    /**
     * 设置客户端key
     *
     * @param context   上下文
     * @param clientKey 客户端key
     * @return 是否设置成功
     */
    public static boolean setClientKey(Context context, String clientKey) {
        return getPreferences(context).edit().putString("clientKey", clientKey)
                .commit();
    }

    public static int getServiceTypeId(Context context) {
        // -1 when unset, the same value resetAllSettings writes.
        return getPreferences(context).getInt("ServiceTypeId", -1);
    }

    public static boolean setServiceTypeId(Context context, int serviceTypeId) {
        return getPreferences(context).edit()
                .putInt("ServiceTypeId", serviceTypeId).commit();

    }

    public static boolean isActivateBoneConduction(Context context) {
        // All seven activation flags default to false, and resetAllSettings writes false to each
        // of them, so reset and never-set read the same.
        return getPreferences(context).getBoolean("isActivateBoneConduction",
                false);
    }

    public static boolean setActivateBoneConduction(Context context,
                                                    boolean isActivate) {
        return getPreferences(context).edit()
                .putBoolean("isActivateBoneConduction", isActivate).commit();

    }

    public static boolean isActivateUploadAudio(Context context) {
        return getPreferences(context).getBoolean("isActivateUploadAudio", false);
    }

    public static boolean setActivateUploadAudio(Context context,
                                                 boolean isActivate) {
        return getPreferences(context).edit()
                .putBoolean("isActivateUploadAudio", isActivate).commit();

    }

    public static boolean isActivateHeadPad(Context context) {
        return getPreferences(context).getBoolean("ActivateHeadPad", false);
    }

    public static void setActivateHeadPad(Context context,
                                          boolean isActivate) {
        // This setter and the activation setters after it return nothing, so a failed commit is
        // not reported to the caller.
        getPreferences(context).edit()
                .putBoolean("ActivateHeadPad", isActivate).commit();

    }

    public static boolean isActivatePillow(Context context) {
        return getPreferences(context).getBoolean("ActivatePillow", false);
    }

    public static void setActivatePillow(Context context,
                                         boolean isActivate) {
        getPreferences(context).edit().putBoolean("ActivatePillow", isActivate)
                .commit();

    }

    public static boolean isActivateMattess(Context context) {
        return getPreferences(context).getBoolean("ActivateMattess", false);
    }

    public static void setActivateMattess(Context context,
                                          boolean isActivate) {
        getPreferences(context).edit().putBoolean("ActivateMattess", isActivate)
                .commit();

    }

    public static boolean isActivateHeadBand(Context context) {
        return getPreferences(context).getBoolean("ActivateHeadBand", false);
    }


    public static void setActivateHeadBand(Context context,
                                           boolean isActivateHeadBand) {
        getPreferences(context).edit()
                .putBoolean("ActivateHeadBand", isActivateHeadBand).commit();

    }

    public static boolean isActivateSnoreMonitor(Context context) {
        return getPreferences(context).getBoolean("ActivateSnoreMonitor", false);
    }

    public static void setActivateSnoreMonitor(Context context,
                                               boolean isActivateSnoreMonitor) {
        getPreferences(context).edit()
                .putBoolean("ActivateSnoreMonitor", isActivateSnoreMonitor)
                .commit();

    }

    public static int getSelectIndex(Context context) {
        // -1 means nothing selected; resetAllSettings writes -1.
        return getPreferences(context).getInt("select_index", -1);
    }

    public static boolean setSelectIndex(Context context, int selectIndex) {
        return getPreferences(context).edit()
                .putInt("select_index", selectIndex).commit();
    }

    public static int getCompareSelectIndex(Context context) {
        // Separate from select_index; resetAllSettings leaves this key alone.
        return getPreferences(context).getInt("compare_select_index", -1);
    }

    public static boolean setCompareSelectIndex(Context context,
                                                int compareselectIndex) {
        return getPreferences(context).edit()
                .putInt("compare_select_index", compareselectIndex).commit();
    }

    /**
     * 获取QQ有效期
     *
     * @param context
     * @return
     */
    public static String getQqExpires(Context context) {
        // Stored as a string, not a number; null when unset or after a reset.
        return getPreferences(context).getString("QQExpires", null);
    }

    public static boolean setQqExpires(Context context, String expires) {
        return getPreferences(context).edit()
                .putString("QQExpires", expires).commit();
    }

    public static String getQqOpenId(Context context) {
        return getPreferences(context).getString("QQOpenId", null);
    }

    public static boolean setQqOpenId(Context context, String openId) {
        return getPreferences(context).edit()
                .putString("QQOpenId", openId).commit();
    }

    /**
     * 获取QQToken
     *
     * @param context
     * @return
     */
    public static String getQqToken(Context context) {
        return getPreferences(context).getString("QQToken", null);
    }

    public static boolean setQqToken(Context context, String qqToken) {
        return getPreferences(context).edit()
                .putString("QQToken", qqToken).commit();
    }

    public static boolean isQqLogin(Context context) {
        // False when unset; resetAllSettings writes false.
        return getPreferences(context).getBoolean("QQLogin", false);
    }

    public static boolean setQqLogin(Context context, boolean isqqlogin) {
        return getPreferences(context).edit()
                .putBoolean("QQLogin", isqqlogin).commit();
    }

    public static boolean isFristClickLogo(Context context) {
        // Defaults to true, so the first read before any write reports a first click.
        return getPreferences(context).getBoolean("FristClickLogo", true);
    }

    public static boolean setFristClickLogo(Context context, boolean isFristClick) {
        return getPreferences(context).edit()
                .putBoolean("FristClickLogo", isFristClick).commit();
    }

    public static boolean isFristClickToLogin(final Context context) {
        // Defaults to false and is only ever set to true by markFristClickToLogin. No method here
        // writes false, and resetAllSettings leaves it alone.
        return getPreferences(context).getBoolean("FristClickToLogin", false);
    }

    public static boolean markFristClickToLogin(final Context context) {
        return getPreferences(context).edit()
                .putBoolean("FristClickToLogin", true).commit();
    }

    public static String getSignInToday(Context context) {
        // Returns the fixed default date string until a sign-in date is stored.
        return getPreferences(context).getString("SignInToday", "1980-01-01");
    }

    public static void setSignInToday(Context context, String date) {
        getPreferences(context).edit()
                .putString("SignInToday", date).commit();
    }

    public static String getDownName(Context context) {
        // Empty string when unset; resetAllSettings writes the same empty string.
        return getPreferences(context).getString("DownName",
                "");
    }

    public static void setDownName(Context context, String url) {
        getPreferences(context).edit().putString("DownName", url)
                .commit();
    }

    public static int getExp(Context context) {
        // Exp, UpExp, NextExp, Level and Gold all default to 0, and resetAllSettings zeroes each
        // of them.
        return getPreferences(context).getInt("Exp", 0);
    }

    public static void setExp(Context context, int exp) {
        getPreferences(context).edit().putInt("Exp", exp)
                .commit();
    }

    public static int getUpExp(Context context) {
        return getPreferences(context).getInt("UpExp", 0);
    }

    public static void setUpExp(Context context, int upExp) {
        getPreferences(context).edit().putInt("UpExp", upExp)
                .commit();
    }

    public static int getNextExp(Context context) {
        return getPreferences(context).getInt("NextExp", 0);
    }

    public static void setNextExp(Context context, int nextExp) {
        getPreferences(context).edit().putInt("NextExp", nextExp)
                .commit();
    }

    public static int getLevel(Context context) {
        return getPreferences(context).getInt("Level", 0);
    }

    public static void setLevel(Context context, int Level) {
        getPreferences(context).edit().putInt("Level", Level)
                .commit();
    }

    public static int getGold(Context context) {
        return getPreferences(context).getInt("Gold", 0);
    }

    public static void setGold(Context context, int gold) {
        getPreferences(context).edit().putInt("Gold", gold)
                .commit();
    }

    public static String getShopWrapTitle(Context context) {
        // resetAllSettings clears ShopWrapTitle, ShopWrapMessage and ShopWrapImg but not
        // ShopWrapURL.
        return getPreferences(context).getString("ShopWrapTitle",
                null);
    }

    public static void setShopWrapTitle(Context context, String title) {
        getPreferences(context).edit().putString("ShopWrapTitle", title)
                .commit();
    }

    public static String getShopWrapMessage(Context context) {
        return getPreferences(context).getString("ShopWrapMessage",
                null);
    }

    public static void setShopWrapMessage(Context context, String message) {
        getPreferences(context).edit().putString("ShopWrapMessage", message)
                .commit();
    }

    public static String getShopWrapImg(Context context) {
        return getPreferences(context).getString("ShopWrapImg",
                null);
    }

    public static void setShopWrapImg(Context context, String img) {
        getPreferences(context).edit().putString("ShopWrapImg", img)
                .commit();
    }

    public static String getShopWrapUrl(Context context) {
        return getPreferences(context).getString("ShopWrapURL",
                null);
    }

    public static void setShopWrapUrl(Context context, String url) {
        getPreferences(context).edit().putString("ShopWrapURL", url)
                .commit();
    }

    public static String getTaskWrapTitle(Context context) {
        // resetAllSettings clears TaskWrapTitle and TaskWrapImg but leaves TaskWrapMessage in
        // place.
        return getPreferences(context).getString("TaskWrapTitle",
                null);
    }

    public static void setTaskWrapTitle(Context context, String title) {
        getPreferences(context).edit().putString("TaskWrapTitle", title)
                .commit();
    }

    public static String getTaskWrapMessage(Context context) {
        return getPreferences(context).getString("TaskWrapMessage",
                null);
    }

    public static void setTaskWrapMessage(Context context, String message) {
        getPreferences(context).edit().putString("TaskWrapMessage", message)
                .commit();
    }

    public static String getTaskWrapImg(Context context) {
        return getPreferences(context).getString("TaskWrapImg",
                null);
    }

    public static void setTaskWrapImg(Context context, String img) {
        getPreferences(context).edit().putString("TaskWrapImg", img)
                .commit();
    }

    public static int getOrderChangeCount(Context context) {
        // 0 when unset; resetAllSettings also writes 0.
        return getPreferences(context).getInt("OrderChangeCount", 0);
    }

    public static void setOrderChangeCount(Context context, int count) {
        getPreferences(context).edit().putInt("OrderChangeCount", count)
                .commit();
    }

    public static void setEffectiveDate(Context context, String effectiveDate) {
        getPreferences(context).edit()
                .putString("effective_Date", effectiveDate).commit();

    }

    public static String getEffectiveDate(Context context) {
        // Empty string when unset; resetAllSettings writes empty strings to both the effective and
        // expiration dates.
        return getPreferences(context).getString("effective_Date", "");
    }

    public static void setExpirationDate(Context context, String expirationDate) {
        getPreferences(context).edit()
                .putString("expiration_Date", expirationDate).commit();

    }


    public static String getExpirationDate(Context context) {
        return getPreferences(context).getString("expiration_Date", "");
    }

    public static void setIsExpiration(Context context, boolean isExpiration) {
        getPreferences(context).edit()
                .putBoolean("Is_Expiration", isExpiration).commit();
    }

    public static boolean isExpiration(Context context) {
        // False when unset, and resetAllSettings writes false.
        return getPreferences(context).getBoolean("Is_Expiration", false);
    }

    public static String getActivePhone(Context context) {
        // Empty string when unset; resetAllSettings writes an empty string.
        return getPreferences(context).getString("Active_Phone", "");
    }

    public static void setActivePhone(Context context, String phone) {
        getPreferences(context).edit()
                .putString("Active_Phone", phone).commit();
    }

    public static void setTestTime(Context context,long time){
        getPreferences(context).edit()
                .putLong("TestTime", time).commit();
    }
    public static long getTestTime(Context context){
        // With no stored value the default is computed on each call, so two reads before any write
        // return two different current times.
        return getPreferences(context).getLong("TestTime", System.currentTimeMillis());
    }


    public static String getFullName(Context context) {
        // Null when unset; resetAllSettings removes this key by passing null.
        return getPreferences(context).getString("fullName",
                null);
    }

    public static void setFullName(Context context, String fullName) {
        getPreferences(context).edit().putString("fullName", fullName)
                .commit();
    }

    public static String getUserImg(final Context context) {
        return getPreferences(context).getString("UserImg",
                null);
    }

    public static void setUserImg(Context context, String userImg) {
        getPreferences(context).edit().putString("UserImg", userImg)
                .commit();
    }

    public static String getAddressPhone(final Context context) {
        return getPreferences(context).getString("addressPhone",
                null);
    }

    public static void setAddressPhone(final Context context,
                                       final String phone) {
        getPreferences(context).edit().putString("addressPhone", phone)
                .commit();
    }

    public static long getPostcode(final Context context) {
        // Stored as a long. resetAllSettings passes the int -1, which is widened, so reset and
        // unset both read -1.
        return getPreferences(context).getLong("postcode", -1);
    }

    public static void setPostcode(final Context context, final long postcode) {
        getPreferences(context).edit().putLong("postcode", postcode).commit();
    }

    public static String getAddress(final Context context) {
        return getPreferences(context).getString("address",
                null);
    }

    public static void setAddress(Context context, String address) {
        getPreferences(context).edit().putString("address", address)
                .commit();
    }

    public static String getAddressString(Context context) {
        return getPreferences(context).getString("AddressString",
                null);
    }

    public static void setAddressString(Context context,
                                        String addressString) {
        getPreferences(context).edit()
                .putString("AddressString", addressString).commit();
    }

    public static int getMixAudioSelectId(Context context) {
        // -10 when unset, the same value resetAllSettings writes for both id and type.
        return getPreferences(context).getInt("MixAudioSelectId", -10);
    }

    public static void setMixAudioSelect(Context context,
                                         int audioSelectId,
                                         int audioSelectType) {
        // The id and the type are committed one after the other, not in a single commit.
        SharedPreferences.Editor editor = getPreferences(context).edit();
        editor.putInt("MixAudioSelectId", audioSelectId).commit();
        editor.putInt("MixAudioSelectType", audioSelectType).commit();

    }

    public static int getMixAudioSelectType(Context context) {
        return getPreferences(context).getInt("MixAudioSelectType", -10);
    }

    public static boolean isQqHealth(Context context) {
        // The QQHealth flag, open id and token default to false, null and null, and
        // resetAllSettings writes those same values.
        return getPreferences(context).getBoolean("QQHealth", false);
    }

    public static void setQqHealth(Context context, boolean isQqHealth) {
        getPreferences(context).edit().putBoolean("QQHealth", isQqHealth)
                .commit();
    }

    public static String getQqHealthOpenId(Context context) {
        return getPreferences(context).getString("QQHealthOpenID",
                null);
    }

    public static void setQqHealthOpenId(Context context,
                                         String qqHealthOpenId) {
        getPreferences(context).edit()
                .putString("QQHealthOpenID", qqHealthOpenId).commit();
    }

    public static String getQqHealthToken(Context context) {
        return getPreferences(context).getString("QQHealthToken",
                null);
    }

    public static void setQqHealthToken(Context context,
                                        String qqHealthToken) {
        getPreferences(context).edit().putString("QQHealthToken", qqHealthToken)
                .commit();
    }

    public static boolean isWxLogin(Context context) {
        // False when unset; resetAllSettings writes false.
        return getPreferences(context).getBoolean("WXLogin", false);
    }

    public static boolean setWxLogin(Context context, boolean isWxLogin) {
        return getPreferences(context).edit()
                .putBoolean("WXLogin", isWxLogin).commit();
    }

    public static boolean isChargeTipsVisible(Context context) {
        // Defaults to true; resetAllSettings also writes true.
        return getPreferences(context).getBoolean("ChargeTipsVisible", true);
    }

    public static void setChargeTipsVisible(Context context,
                                            boolean isChargeTipsVisible) {
        getPreferences(context).edit()
                .putBoolean("ChargeTipsVisible", isChargeTipsVisible).commit();
    }

    public static int getSleepMonitorType(Context context) {
        // Defaults to 3, which is also the value resetAllSettings writes.
        return getPreferences(context).getInt("SleepMonitorType", 3);
    }

    public static void setSleepMonitorType(Context context, int sleepMonitorType) {
        getPreferences(context).edit()
                .putInt("SleepMonitorType", sleepMonitorType).commit();
    }

    public static int getSleepVibrate(Context context) {
        return getPreferences(context).getInt("SleepVibrate", 1);
    }

    public static void setSleepVibrate(Context context, int sleepVibrate) {
        getPreferences(context).edit()
                .putInt("SleepVibrate", sleepVibrate).commit();
    }

    public static int getSleepRemarkSize(Context context) {
        // Reads only the counter; the indexed strings themselves are not checked.
        return getPreferences(context).getInt("SleepRemark_size", 0);
    }

    /**
     * Rebuilds the list from SleepRemark_0 up to SleepRemark_(size-1). A missing index adds a null
     * element rather than being skipped, so the list length equals the stored size. A size of 0 or
     * no size gives an empty list, never null.
     */
    public static ArrayList<String> getSleepRemarks(Context context) {
        ArrayList<String> array = new ArrayList<String>();
        SharedPreferences p = getPreferences(context);
        int size = p.getInt("SleepRemark_size", 0);
        for (int i = 0; i < size; i++) {
            array.add(p.getString("SleepRemark_" + i, null));
        }
        return array;
    }

    public static void setSleepRemarks(Context context,
                                       ArrayList<String> array) {
        SharedPreferences prefs = getPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        // Old entries are marked for removal first, so a shorter list leaves no stale indices. For
        // example, with an old size of 6 and a new list of 2, indices 0 to 5 are removed, 0 and 1
        // are rewritten and the size becomes 2. At commit the editor applies removals before puts,
        // so the rewritten indices keep their new values.
        int oldSize = prefs.getInt("SleepRemark_size", 0);
        for (int i = 0; i < oldSize; i++) {
            editor.remove("SleepRemark_" + i);
        }
        // A null list throws NullPointerException here, before the commit, so nothing stored
        // changes.
        int size = array.size();
        editor.putInt("SleepRemark_size", size);
        for (int i = 0; i < size; i++) {

            editor.putString("SleepRemark_" + i, array.get(i));
        }
        // One commit makes the size and the entries change together.
        editor.commit();
    }

    public static void clearSleepRemarks(Context context) {
        SharedPreferences prefs = getPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        int size = prefs.getInt("SleepRemark_size", 0);
        for (int i = 0; i < size; i++) {
            editor.remove("SleepRemark_" + i);
        }
        // Writes the counter as 0 in the same commit that removes the entries, so getSleepRemarks
        // then returns an empty list.
        editor.putInt("SleepRemark_size", 0);
        editor.commit();
    }

    /** 清空睡眠备注并写入默认备注列表 */
    public static void resetSleepRemarkDefaults(Context context) {
        // The clear commits size 0 first, so setSleepRemarks sees no old entries and only writes
        // indices 0 to 5 with size 6.
        clearSleepRemarks(context);
        ArrayList<String> remarks = new ArrayList<String>();
        remarks.add("压力大");
        remarks.add("身体不舒服");
        remarks.add("喝咖啡了");
        remarks.add("喝酒了");
        remarks.add("吃得太饱");
        remarks.add("周围很吵");
        setSleepRemarks(context, remarks);
        // Emptying the local list afterwards does not affect the stored values, which were already
        // committed as strings.
        remarks.clear();
    }

    /**
     * Overwrites one slot without changing the size. An index at or beyond the stored size is
     * written, but getSleepRemarks never reads it; the same holds for a negative index, which
     * makes a key ending in -1.
     */
    public static void setSleepRemark(Context context, String sleepRemark,
                                      int index) {
        SharedPreferences.Editor editor = getPreferences(context).edit();
        // At commit the removal runs before the put, so the slot ends up holding the new string; a
        // null sleepRemark leaves the slot removed.
        editor.remove("SleepRemark_" + index);
        editor.putString("SleepRemark_" + index, sleepRemark);
        editor.commit();
    }

    public static void addSleepRemark(Context context, String sleepRemark) {
        SharedPreferences p = getPreferences(context);
        SharedPreferences.Editor editor = p.edit();
        // Appends at the index equal to the current size. For example, with size 6 the remark goes
        // to SleepRemark_6 and the size becomes 7, all in one commit.
        int size = p.getInt("SleepRemark_size", 0);
        editor.putString("SleepRemark_" + size, sleepRemark);
        editor.putInt("SleepRemark_size", size + 1);
        editor.commit();
    }

    public static String getSleepId(Context context) {
        // Null when unset; resetAllSettings removes it by passing null.
        return getPreferences(context).getString("sleep_id", null);
    }

    public static void setSleepId(Context context, String sleepId) {
        getPreferences(context).edit()
                .putString("sleep_id", sleepId).commit();
    }

    public static int getSleepTimeSelectId(Context context) {
        // Defaults to 1. The key is spelled SleepTiemSelectID, and the setter uses the same
        // spelling.
        return getPreferences(context).getInt("SleepTiemSelectID", 1);
    }

    public static void setSleepTimeSelectId(Context context,
                                            int sleepTimeSelectId) {
        getPreferences(context).edit()
                .putInt("SleepTiemSelectID", sleepTimeSelectId).commit();
    }

    public static int getWakeSelectId(Context context) {
        // The wake and snooze selections both default to 4, and resetAllSettings resets neither.
        return getPreferences(context).getInt("wakeSelectID", 4);
    }

    public static void setWakeSelectId(Context context, int wakeSelectId) {
        getPreferences(context).edit()
                .putInt("wakeSelectID", wakeSelectId).commit();
    }

    public static int getSnoozeSelectId(Context context) {
        return getPreferences(context).getInt("snoozeSelectID", 4);
    }

    public static void setSnoozeSelectId(Context context, int snoozeSelectId) {
        getPreferences(context).edit()
                .putInt("snoozeSelectID", snoozeSelectId).commit();
    }

    public static String getWakeName(Context context) {
        return getPreferences(context).getString("wakeName", "");
    }

    public static void setWakeName(Context context, String wakeName) {
        getPreferences(context).edit()
                .putString("wakeName", wakeName).commit();
    }

    public static String getSnoozeName(Context context) {
        return getPreferences(context).getString("snoozeName", "");
    }

    public static void setSnoozeName(Context context, String snoozeName) {
        getPreferences(context).edit()
                .putString("snoozeName", snoozeName).commit();
    }

    public static boolean isWakeup(Context context) {
        // Defaults to true. resetAllSettings writes true to wakeup, remark and alarm_clock,
        // matching their defaults.
        return getPreferences(context).getBoolean("wakeup", true);
    }

    public static boolean setWakeup(Context context, boolean wakeup) {
        return getPreferences(context).edit()
                .putBoolean("wakeup", wakeup).commit();
    }

    public static boolean isRemark(Context context) {
        return getPreferences(context).getBoolean("remark", true);
    }

    public static boolean setRemark(Context context, boolean remark) {
        return getPreferences(context).edit()
                .putBoolean("remark", remark).commit();
    }

    public static boolean isAlarmClock(Context context) {
        return getPreferences(context).getBoolean("alarm_clock", true);
    }

    public static boolean setAlarmClock(Context context, boolean is_alarm_clock) {
        return getPreferences(context).edit()
                .putBoolean("alarm_clock", is_alarm_clock).commit();
    }

    public static int getNapMode(Context context) {
        // Defaults to 2, which resetAllSettings also writes.
        return getPreferences(context).getInt("NapMode", 2);
    }

    public static void setNapMode(Context context, int napMode) {
        getPreferences(context).edit().putInt("NapMode", napMode)
                .commit();
    }

    public static boolean isNapModeOpen(Context context) {
        // False when unset; resetAllSettings writes false.
        return getPreferences(context).getBoolean("NapModeOpen", false);
    }

    public static void setNapModeOpen(Context context, boolean IsNapModeOpen) {
        getPreferences(context).edit().putBoolean("NapModeOpen", IsNapModeOpen).commit();
    }

    public static boolean isAlarmOpen(Context context) {
        // Defaults to true; resetAllSettings also writes true.
        return getPreferences(context).getBoolean("AlarmOpen", true);
    }

    public static boolean setAlarmOpen(Context context, boolean isset) {
        return getPreferences(context).edit()
                .putBoolean("AlarmOpen", isset).commit();

    }

    public static int getHour(Context context) {
        // The hour and minute default to 7 and 30, and resetAllSettings writes those same values,
        // so a reset alarm and a never-set alarm read 7:30.
        return getPreferences(context).getInt("hour", 7);
    }

    public static boolean setHour(Context context, int hour) {
        return getPreferences(context).edit().putInt("hour", hour)
                .commit();
    }

    public static int getMinute(Context context) {
        return getPreferences(context).getInt("minute", 30);
    }

    public static boolean setMinute(Context context, int minute) {
        return getPreferences(context).edit().putInt("minute", minute)
                .commit();
    }

    public static int getTimingChoice(Context context) {
        // -1 when unset; resetAllSettings does not touch this key.
        return getPreferences(context).getInt("TimingChoice", -1);
    }

    public static boolean setTimingChoice(Context context, int timingChoice) {
        return getPreferences(context).edit()
                .putInt("TimingChoice", timingChoice).commit();
    }

    public static String getAlarmTime(Context context) {
        // Kept as a separate string key; nothing in this class derives it from the hour and minute
        // values or keeps it in step with them.
        return getPreferences(context).getString("AlarmTime", null);
    }

    public static boolean setAlarmTime(Context context, String time) {
        return getPreferences(context).edit()
                .putString("AlarmTime", time).commit();
    }

    public static int getAlarmSoundId(Context context) {
        // Sound id and type both default to -1, and resetAllSettings writes -1 to each.
        return getPreferences(context).getInt("AlarmSoundID", -1);
    }

    public static boolean setAlarmSoundId(Context context, int id) {
        return getPreferences(context).edit()
                .putInt("AlarmSoundID", id).commit();
    }

    public static int getAlarmSoundType(Context context) {
        return getPreferences(context).getInt("AlarmSoundType", -1);
    }

    public static boolean setAlarmSoundType(Context context, int type) {
        return getPreferences(context).edit()
                .putInt("AlarmSoundType", type).commit();
    }

    public static int getAlarmScore(Context context) {
        // Defaults to 30 and is not reset by resetAllSettings.
        return getPreferences(context).getInt("AlarmScore", 30);
    }

    public static void setAlarmScore(Context context, int score) {
        getPreferences(context).edit().putInt("AlarmScore", score)
                .commit();
    }

    public static int getAlarmVolume(Context context) {
        // Defaults to 7 and is not reset by resetAllSettings.
        return getPreferences(context).getInt("alarmVolume", 7);
    }

    public static void setAlarmVolume(Context context, int volume) {
        getPreferences(context).edit().putInt("alarmVolume", volume)
                .commit();
    }

    public static String getLocalTime(Context context) {
        // Returns the fixed timestamp string when unset, the same string that resetAllSettings
        // writes.
        return getPreferences(context).getString("local_time", "1980-01-01 00:00:00");
    }

    public static boolean setLocalTime(Context context, String time) {
        return getPreferences(context).edit()
                .putString("local_time", time).commit();
    }

    public static String getTime(Context context) {
        // A string key holding "0" by default, not a number.
        return getPreferences(context).getString("time", "0");
    }

    public static boolean setTime(Context context, String time) {
        return getPreferences(context).edit().putString("time", time)
                .commit();
    }

    public static int getAppVersionCode(Context context) {
        // -1 when no version code has been stored.
        return getPreferences(context).getInt("AppVersionCode", -1);
    }

    public static void setAppVersionCode(Context context, int versionCode) {
        getPreferences(context).edit().putInt("AppVersionCode", versionCode)
                .commit();
    }

    public static boolean isSleepMonitoring(Context context) {
        // The key is literally setSleep_monitoring; it defaults to true.
        return getPreferences(context).getBoolean("setSleep_monitoring", true);
    }

    public static boolean setSleepMonitoring(Context context, boolean isset) {
        return getPreferences(context).edit()
                .putBoolean("setSleep_monitoring", isset).commit();
    }

    public static boolean isSleepAid(Context context) {
        return getPreferences(context).getBoolean("sleep_aid", true);
    }

    public static boolean setSleepAid(Context context, boolean isset) {
        return getPreferences(context).edit()
                .putBoolean("sleep_aid", isset).commit();

    }

    public static boolean isMixOpen(Context context) {
        // Defaults to true and is not touched by resetAllSettings.
        return getPreferences(context).getBoolean("IsMixOpen", true);
    }

    public static boolean setMixOpen(Context context, boolean isset) {
        return getPreferences(context).edit()
                .putBoolean("IsMixOpen", isset).commit();

    }

    public static int getMixSoundType(Context context) {
        // MixSoundType and MixSoundID default to -1, while the MixAudioSelect keys default to -10;
        // they are separate keys.
        return getPreferences(context).getInt("MixSoundType", -1);
    }

    public static boolean setMixSoundType(Context context, int mixSoundType) {
        return getPreferences(context).edit()
                .putInt("MixSoundType", mixSoundType).commit();
    }

    public static int getMixSoundId(Context context) {
        return getPreferences(context).getInt("MixSoundID", -1);
    }

    public static boolean setMixSoundId(Context context, int mixSoundId) {
        return getPreferences(context).edit()
                .putInt("MixSoundID", mixSoundId).commit();
    }

    public static int getPrecent1(Context context) {
        // Precent1 and Precent2 both default to 0.
        return getPreferences(context).getInt("Precent1", 0);
    }

    public static boolean setPrecent1(Context context, int precent1) {
        return getPreferences(context).edit()
                .putInt("Precent1", precent1).commit();
    }

    public static int getPrecent2(Context context) {
        return getPreferences(context).getInt("Precent2", 0);
    }

    public static boolean setPrecent2(Context context, int precent2) {
        return getPreferences(context).edit()
                .putInt("Precent2", precent2).commit();
    }

    public static boolean isNewAd2Banner(Context context) {
        // The getter name uses Ad2 and the setter name uses AD2, but both use the NewAD2Banner
        // key.
        return getPreferences(context).getBoolean("NewAD2Banner", false);
    }

    public static void setNewAD2Banner(Context context, boolean isNewAD2Banner) {
        getPreferences(context).edit()
                .putBoolean("NewAD2Banner", isNewAD2Banner).commit();
    }

    public static boolean isNewAd2LoadPage(Context context) {
        return getPreferences(context).getBoolean("NewAD2LoadPage", false);
    }

    public static void setNewAD2LoadPage(Context context,
                                         boolean isNewAD2LoadPage) {
        getPreferences(context).edit()
                .putBoolean("NewAD2LoadPage", isNewAD2LoadPage).commit();
    }

    public static int getWeekEndFriday(Context context) {
        // Each weekday has its own int key defaulting to -1; none of them is reset by
        // resetAllSettings.
        return getPreferences(context).getInt("weekEndFriday", -1);
    }

    public static void setWeekEndFriday(Context context, int weekEndFriday) {
        getPreferences(context).edit()
                .putInt("weekEndFriday", weekEndFriday).commit();
    }

    public static int getWeekEndMonday(Context context) {
        return getPreferences(context).getInt("weekEndMonday", -1);
    }

    public static void setWeekEndMonday(Context context, int weekEndMonday) {
        getPreferences(context).edit()
                .putInt("weekEndMonday", weekEndMonday).commit();
    }

    public static String getWeekEndName(Context context) {
        return getPreferences(context).getString("weekEndName", "");
    }

    public static void setWeekEndName(Context context, String weekEndName) {
        getPreferences(context).edit()
                .putString("weekEndName", weekEndName).commit();
    }

    public static int getWeekEndSaturday(Context context) {
        return getPreferences(context).getInt("weekEndSaturday", -1);
    }

    public static void setWeekEndSaturday(Context context, int weekEndSaturday) {
        getPreferences(context).edit()
                .putInt("weekEndSaturday", weekEndSaturday).commit();
    }

    public static int getWeekEndSunday(Context context) {
        return getPreferences(context).getInt("weekEndSunday", -1);
    }

    public static void setWeekEndSunday(Context context, int weekEndSunday) {
        getPreferences(context).edit()
                .putInt("weekEndSunday", weekEndSunday).commit();
    }

    public static int getWeekEndThursday(Context context) {
        return getPreferences(context).getInt("weekEndThursday", -1);
    }

    public static void setWeekEndThursday(Context context, int weekEndThursday) {
        getPreferences(context).edit()
                .putInt("weekEndThursday", weekEndThursday).commit();
    }

    public static int getWeekEndTuesday(Context context) {
        return getPreferences(context).getInt("weekEndTuesday", -1);
    }

    public static void setWeekEndTuesday(Context context, int weekEndTuesday) {
        getPreferences(context).edit()
                .putInt("weekEndTuesday", weekEndTuesday).commit();
    }

    public static int getWeekEndWednesday(Context context) {
        return getPreferences(context).getInt("weekEndWednesday", -1);
    }

    public static void setWeekEndWednesday(Context context,
                                           int weekEndWednesday) {
        getPreferences(context).edit()
                .putInt("weekEndWednesday", weekEndWednesday).commit();
    }

    public static boolean putIntByKey(Context context, String key, int v) {
        // Writes any key the caller chooses. If that key already held another type, it now holds
        // an int, and a typed getter for the old type throws ClassCastException on it.
        return getPreferences(context).edit().putInt(key, v)
                .commit();
    }

    public static int getIntByKey(Context context, String key) {
        // Returns 0 for a missing key. SharedPreferences throws ClassCastException when the stored
        // value is not an int.
        return getPreferences(context).getInt(key, 0);
    }

    public static boolean isAutoDown(Context context) {
        // Defaults to true; resetAllSettings also writes true.
        return getPreferences(context).getBoolean("autodown", true);
    }

    public static void setAutoDown(Context context, boolean autoDown) {
        getPreferences(context).edit()
                .putBoolean("autodown", autoDown).commit();
    }

    public static int getDownTime(Context context) {
        // Defaults to 30, the same value resetAllSettings writes.
        return getPreferences(context).getInt("downtime", 30);
    }

    public static void setDownTime(Context context, int downTime) {
        getPreferences(context).edit().putInt("downtime", downTime)
                .commit();
    }

    public static String getMusicName(Context context) {
        // Empty string when unset.
        return getPreferences(context).getString("musicName", "");
    }

    public static void setMusicName(Context context, String musicName) {
        getPreferences(context).edit()
                .putString("musicName", musicName).commit();
    }

    public static int getPlayPauseMis(Context context) {
        return getPreferences(context).getInt("Play_PauseMis", 0);
    }

    public static void setPlayPauseMis(Context context, int play_pauseMis) {
        getPreferences(context).edit()
                .putInt("Play_PauseMis", play_pauseMis).commit();
    }

    public static int getPlayPosition(Context context) {
        // -1 means no position; resetAllSettings writes -1.
        return getPreferences(context).getInt("play_position", -1);
    }

    public static void setPlayPosition(Context context, int play_position) {
        getPreferences(context).edit()
                .putInt("play_position", play_position).commit();
    }

    public static boolean setDownState(Context context, boolean downstate) {
        return getPreferences(context).edit()
                .putBoolean("DownState", downstate).commit();
    }

    public static boolean isDownState(Context context) {
        // Defaults to true, unlike most of the download flags here, which default to false.
        return getPreferences(context).getBoolean("DownState", true);
    }

    public static boolean setForumAdvertising(Context context,
                                              String fromAdvertising) {
        return getPreferences(context).edit()
                .putString("ForumAdvertising", fromAdvertising).commit();
    }

    public static String getForumAdvertising(Context context) {
        return getPreferences(context).getString("ForumAdvertising",
                null);
    }

    public static boolean setIsShareAudio(Context context, boolean isshareaudio) {
        return getPreferences(context).edit()
                .putBoolean("IsShareAudio", isshareaudio).commit();
    }

    public static boolean isShareAudio(Context context) {
        return getPreferences(context).getBoolean("IsShareAudio", false);
    }

    public static boolean setRecommendedCircle(Context context,
                                               String recommendedcircle) {
        return getPreferences(context).edit()
                .putString("RecommendedCircle", recommendedcircle).commit();

    }

    public static String getRecommendedCircle(Context context) {
        return getPreferences(context).getString("RecommendedCircle",
                null);
    }

    public static boolean setIsDownLoading(Context context,
                                           boolean isdownloading) {
        return getPreferences(context).edit()
                .putBoolean("IsDownLoading", isdownloading).commit();
    }

    public static boolean isDownLoading(Context context) {
        // IsDownLoading and IsDownLoading1 are independent keys; setting one does not affect the
        // other.
        return getPreferences(context).getBoolean("IsDownLoading", false);
    }

    public static boolean setIsDownLoading1(Context context,
                                            boolean isdownloading) {
        return getPreferences(context).edit()
                .putBoolean("IsDownLoading1", isdownloading).commit();
    }

    public static boolean isDownLoading1(Context context) {
        return getPreferences(context).getBoolean("IsDownLoading1", false);
    }

    public static boolean setMyCircle(Context context, String mycircle) {
        return getPreferences(context).edit()
                .putString("MyCircle", mycircle).commit();
    }

    public static String getMyCircle(Context context) {
        return getPreferences(context).getString("MyCircle", null);
    }

    public static int getSelectId(Context context) {
        // -1 when unset; resetAllSettings writes -1.
        return getPreferences(context).getInt("select_id", -1);
    }

    public static void setSelectId(Context context, int select_id) {
        getPreferences(context).edit()
                .putInt("select_id", select_id).commit();
    }

    public static int getIsSelectVb(Context context) {
        // Stored as an int, not a boolean, and 0 when unset.
        return getPreferences(context).getInt("isSelectVB", 0);
    }

    public static void setIsSelectVb(Context context, int isSelectVb) {
        getPreferences(context).edit()
                .putInt("isSelectVB", isSelectVb).commit();
    }

    public static String getSelectVbName(Context context) {
        return getPreferences(context).getString("selectVBName", "");
    }

    public static void setSelectVbName(Context context, String selectVbName) {
        getPreferences(context).edit()
                .putString("selectVBName", selectVbName).commit();
    }

    public static int getSelectBbtId(Context context) {
        // 0 when unset; resetAllSettings also writes 0.
        return getPreferences(context).getInt("select_BBT_id", 0);
    }

    public static void setSelectBbtId(Context context, int select_BBT_id) {
        getPreferences(context).edit()
                .putInt("select_BBT_id", select_BBT_id).commit();
    }

    public static String getSelectBbtPath(Context context) {
        return getPreferences(context).getString("select_BBT_Path", "");
    }

    public static void setSelectBbtPath(Context context,
                                        String select_BBT_Path) {
        getPreferences(context).edit()
                .putString("select_BBT_Path", select_BBT_Path).commit();
    }

    public static String getSelectBbtName(Context context) {
        // The default literal here equals the one resetAllSettings writes.
        return getPreferences(context).getString("select_BBT_Name", "无");
    }

    public static void setSelectBbtName(Context context,
                                        String select_BBT_Name) {
        getPreferences(context).edit()
                .putString("select_BBT_Name", select_BBT_Name).commit();
    }

    public static float getSelectBbtVoice(Context context) {
        // Defaults to 0.5 and is not reset by resetAllSettings.
        return getPreferences(context).getFloat("select_BBT_Voice", 0.5f);
    }

    public static void setSelectBbtVoice(Context context, float select_BBT_Voice) {
        getPreferences(context).edit()
                .putFloat("select_BBT_Voice", select_BBT_Voice).commit();
    }

    public static String getBinauralBeats(Context context) {
        return getPreferences(context).getString("BinauralBeats", "无");
    }

    public static void setBinauralBeats(Context context, String binauralBeats) {
        getPreferences(context).edit()
                .putString("BinauralBeats", binauralBeats).commit();
    }

    public static long getCacheSnoreTime(Context context) {
        // The defaults of these cache getters equal the values resetAllSettings stores through
        // saveSnoreCache.
        return getPreferences(context).getLong("CacheSnoreTime", 0);
    }

    public static int getCacheSnoreCount(Context context) {
        return getPreferences(context).getInt("CacheSnoreCount", 0);
    }

    public static float getCacheSnoreFrequency(Context context) {
        return getPreferences(context).getFloat("CacheSnoreFrequency", SnoreAlgorithm2.randomBreathRate);
    }

    public static int getCacheSnoreActCount(Context context) {
        return getPreferences(context).getInt("CacheSnoreActCount", 0);
    }

    public static int getCacheSnoreTurnCount(Context context) {
        return getPreferences(context).getInt("CacheSnoreTurnCount", 0);
    }

    public static void saveSnoreCache(Context context, long time, int count, float frequency,
                                      int actCount, int turnCount) {
        // All five values go through one editor and one commit, so readers never see a
        // half-updated cache.
        SharedPreferences.Editor editor = getPreferences(context).edit();
        editor.putLong("CacheSnoreTime", time);
        editor.putInt("CacheSnoreCount", count);
        editor.putFloat("CacheSnoreFrequency", frequency);
        editor.putInt("CacheSnoreActCount", actCount);
        editor.putInt("CacheSnoreTurnCount", turnCount);
        editor.commit();
    }

    public static int getUploadIndex(Context context) {
        // 0 when unset.
        return getPreferences(context).getInt("UploadIndex", 0);
    }

    public static void setUploadIndex(Context context, int uploadIndex) {
        getPreferences(context).edit()
                .putInt("UploadIndex", uploadIndex).commit();
    }

    public static String getUploadServiceName(Context context) {
        return getPreferences(context).getString("UploadServiceName", "");
    }

    public static void setUploadServiceName(Context context, String id) {
        getPreferences(context).edit().putString("UploadServiceName", id).commit();
    }

    public static float getDevieSensorLv(Context context) {
        // Both the getter and the setter use the key spelled DevieSensorLv; it defaults to 3.0.
        return getPreferences(context).getFloat("DevieSensorLv", 3.0f);
    }

    public static void setDeviceSensorLv(Context context, Float sensorLv) {
        // sensorLv is a boxed Float; passing null throws NullPointerException when it is unboxed
        // for putFloat.
        getPreferences(context).edit()
                .putFloat("DevieSensorLv", sensorLv).commit();

    }

    public static boolean isFirstSelectId(Context context) {
        // Defaults to true until setIsFirstSelectId writes false.
        return getPreferences(context).getBoolean("isfirstselectid", true);
    }

    public static boolean setIsFirstSelectId(Context context, boolean isFirstSelectId) {
        return getPreferences(context).edit()
                .putBoolean("isfirstselectid", isFirstSelectId).commit();
    }

    public static int getDownMusicCount(Context context) {
        // -1 when unset.
        return getPreferences(context).getInt("DownMusicCount", -1);
    }

    public static void setDownMusicCount(Context context, int count) {
        getPreferences(context).edit()
                .putInt("DownMusicCount", count).commit();
    }

    public static int getDownMusicId(Context context) {
        return getPreferences(context).getInt("DownMusicID", -1);
    }

    public static void setDownMusicId(Context context, int count) {
        getPreferences(context).edit()
                .putInt("DownMusicID", count).commit();
    }

    public static int getDownMusicType(Context context) {
        // Defaults to -10, unlike the other DownMusic ints, which default to -1.
        return getPreferences(context).getInt("DownMusictype", -10);
    }

    public static void setDownMusicType(Context context, int type) {
        getPreferences(context).edit()
                .putInt("DownMusictype", type).commit();
    }

    public static int getDownMusicSize(Context context) {
        return getPreferences(context).getInt("DownMusicsize", -1);
    }

    public static void setDownMusicSize(Context context, int type) {
        getPreferences(context).edit()
                .putInt("DownMusicsize", type).commit();
    }

    public static int getDownMusId(Context context) {
        return getPreferences(context).getInt("DownMUSNID", -1);
    }

    public static void setDownMusId(Context context, int count) {
        getPreferences(context).edit()
                .putInt("DownMUSNID", count).commit();
    }

    public static int getDownMixnId(Context context) {
        return getPreferences(context).getInt("DownMIXNID", -1);
    }

    public static void setDownMixnId(Context context, int count) {
        getPreferences(context).edit()
                .putInt("DownMIXNID", count).commit();
    }

    public static String getDownMusUrl(Context context) {
        // Null when unset.
        return getPreferences(context).getString("DownMusUrl",
                null);
    }

    public static void setDownMusUrl(Context context, String url) {
        getPreferences(context).edit().putString("DownMusUrl", url)
                .commit();
    }

    public static boolean setDownLoadComplete(Context context,
                                              boolean isDownLoadComplete) {
        return getPreferences(context).edit()
                .putBoolean("DownLoadComplete", isDownLoadComplete)
                .commit();
    }

    public static boolean isDownLoadComplete(Context context) {
        // DownLoadComplete and DownLoadComplete1 are separate keys, both false when unset.
        return getPreferences(context).getBoolean("DownLoadComplete", false);
    }

    public static boolean setDownLoadComplete1(Context context,
                                               boolean isDownLoadComplete) {
        return getPreferences(context).edit()
                .putBoolean("DownLoadComplete1", isDownLoadComplete)
                .commit();
    }

    public static boolean isDownLoadComplete1(Context context) {
        return getPreferences(context).getBoolean("DownLoadComplete1", false);
    }

    public static void setHoriAdUrl(Context context, String horiadurl) {
        getPreferences(context).edit().putString("HoriADURL", horiadurl)
                .commit();
    }

    public static String getHoriAdUrl(Context context) {
        // When unset, this getter and getMainAdUrl return the same fixed default address.
        return getPreferences(context).getString("HoriADURL", "http://pub.example/ADs.html");
    }

    public static void setMainAdUrl(Context context, String mainadurl) {
        getPreferences(context).edit().putString("MainADURL", mainadurl)
                .commit();
    }

    public static String getMainAdUrl(Context context) {
        return getPreferences(context).getString("MainADURL", "http://pub.example/ADs.html");
    }

    public static int getAdMainOpenType(Context pContext) {
        SharedPreferences settings = getPreferences(pContext);
        // The main open type defaults to 1, while the hori open type defaults to -1.
        return settings.getInt("admainopentype", 1);
    }

    public static int getAdHoriOpenType(Context pContext) {
        SharedPreferences settings = getPreferences(pContext);
        return settings.getInt("adhoriopentype", -1);
    }

    public static void setAdOpenType(Context pContext, int mainhori, int opentype) {
        SharedPreferences settings = getPreferences(pContext);
        SharedPreferences.Editor editor = settings.edit();
        // mainhori 0 writes the main type and 1 writes the hori type. Any other value writes
        // nothing, and the commit then has nothing to change.
        if (mainhori == 0) editor.putInt("admainopentype", opentype);
        else if (mainhori == 1) editor.putInt("adhoriopentype", opentype);
        editor.commit();
    }

    public static void setMainPicFile(Context context, String mainpicfile) {
        getPreferences(context).edit().putString("MainPicFile", mainpicfile)
                .commit();
    }

    public static String getMainPicFile(Context context) {
        // Null when no file is stored; the hori picture file behaves the same.
        return getPreferences(context).getString("MainPicFile", null);
    }

    public static void setHoriPicFile(Context context, String horipicfile) {
        getPreferences(context).edit().putString("HoriPicFile", horipicfile)
                .commit();
    }

    public static String getHoriPicFile(Context context) {
        return getPreferences(context).getString("HoriPicFile", null);
    }

    public static int getLoadPageCount(Context context) {
        // Returns the raw counter that loadPageCount increments.
        return getPreferences(context).getInt("LoadPageCount", 0);
    }

    public static int loadPageCount(Context context) {
        SharedPreferences pre = getPreferences(context);
        // Counts up to 3 and then stops. Stored 0 becomes 1 and returns -1; stored 2 becomes 3 and
        // returns -1; stored 3 gives 4, which is not saved, and returns 3. From then on every call
        // returns 3 until resetLoadPageCount writes 0.
        int count = pre.getInt("LoadPageCount", 0) + 1;
        if (count >= 4) {
            return 3;
        } else {
            pre.edit().putInt("LoadPageCount", count).commit();
            return -1;
        }
    }

    public static boolean isLoadNotification(final Context context) {
        // False when unset.
        return getPreferences(context).getBoolean("LoadNotification",
                false);
    }

    public static void setLoadNotification(Context context,
                                           boolean isLoadNotification) {
        getPreferences(context).edit()
                .putBoolean("LoadNotification", isLoadNotification)
                .commit();
    }

    public static void setNotificationCount(Context context, int count) {
        getPreferences(context).edit()
                .putInt("NotificationCount", count)
                .commit();
    }

    public static int getNotificationCount(Context context) {
        // The notification count and id both default to 0.
        return getPreferences(context).getInt("NotificationCount", 0);
    }

    public static void setNotificationId(Context context, int Id) {
        getPreferences(context).edit().putInt("NotificationId", Id)
                .commit();
    }

    public static int getNotificationId(Context context) {
        return getPreferences(context).getInt("NotificationId", 0);
    }

    public static boolean isFirstLoadNotification(Context context) {
        // The first-load, first-main-fragment and first-sleep-mode flags default to true until
        // written false.
        return getPreferences(context).getBoolean("FirstLoadNotification",
                true);
    }

    public static void setFirstLoadNotification(Context context,
                                                boolean isFirstLoadNotification) {
        getPreferences(context).edit()
                .putBoolean("FirstLoadNotification", isFirstLoadNotification)
                .commit();
    }

    public static boolean isFirstOpenMainFragment(Context context) {
        return getPreferences(context).getBoolean("FirstOpenMainFragment",
                true);
    }

    public static void setFirstOpenMainFragment(Context context,
                                                boolean isFirstOpenMainFragment) {
        getPreferences(context).edit()
                .putBoolean("FirstOpenMainFragment", isFirstOpenMainFragment)
                .commit();
    }

    public static boolean isFirstOpenSleepMode(Context context) {
        return getPreferences(context).getBoolean("FirstOpenSleepMode",
                true);
    }

    public static void setFirstOpenSleepMode(Context context,
                                             boolean isFirstOpenSleepMode) {
        getPreferences(context).edit()
                .putBoolean("FirstOpenSleepMode", isFirstOpenSleepMode)
                .commit();
    }

    public static List<NavigationBar> getBbsNavigationBarItems(Context context) {

        SharedPreferences pre = getPreferences(context);
        // The stored JSON text is read twice, once for this null check and once for parsing.
        if (pre.getString("BBSHomeNavigationBar", null) != null) {
            try {
                List<NavigationBar> navigationBars = new ArrayList<NavigationBar>();
                JSONArray bbpNavigations = new
                        JSONArray(pre.getString("BBSHomeNavigationBar", null));
                if (bbpNavigations.length() > 0) {
                    String[] Titles = new String[bbpNavigations.length()];
                    for (int i = 0; i < bbpNavigations.length(); i++) {
                        Titles[i] = NavigationBar.fromJson(bbpNavigations.getJSONObject(i)).getTitle();
                        // Each element is converted with NavigationBar.fromJson. An element that
                        // is not a JSON object makes getJSONObject throw JSONException, which
                        // discards the partial list.
                        navigationBars.add(NavigationBar.fromJson(bbpNavigations.getJSONObject(i)));
                    }
                    return navigationBars;
                }
            } catch (JSONException e) {
                // A parse failure is printed and falls through to the null return below.
                e.printStackTrace();
            }
        }
        // Null covers three cases: an absent key, an empty array and malformed JSON. Callers must
        // check for null rather than for an empty list.
        return null;
    }

    public static void resetLoadPageCount(Context context) {
        // Writes 0, so loadPageCount again returns -1 for its next three calls.
        getPreferences(context).edit()
                .putInt("LoadPageCount", 0).commit();
    }

    public static boolean setBbsHomeNavigationBar(Context context, String json) {
        // Stores the JSON text without checking it; it is parsed only when
        // getBbsNavigationBarItems reads it.
        return getPreferences(context).edit()
                .putString("BBSHomeNavigationBar", json).commit();
    }

    public static String getTemp4BbsInfo(Context context) {
        // Null when unset.
        return getPreferences(context).getString("Temp4BBSInfo",
                null);
    }

    public static void setTemp4BbsInfo(Context context, String temp4BbsInfo) {
        getPreferences(context).edit().putString("Temp4BBSInfo", temp4BbsInfo)
                .commit();
    }

    public static List<MusicDto> getProjectInfo(Context context) {
        ArrayList<MusicDto> list = new ArrayList<MusicDto>();
        String json = getPreferences(context).getString("project_info", null);
        // A missing key returns an empty list rather than null.
        if (json == null) {
            return list;
        }
        // The anonymous TypeToken subclass keeps the List<MusicDto> element type, so Gson builds
        // MusicDto objects. Malformed JSON makes Gson throw JsonSyntaxException.
        return (List<MusicDto>) new Gson().fromJson(json, new TypeToken<List<MusicDto>>() {}.getType());
    }

    public static void setProjectInfo(Context context, List<MusicDto> list) {
        SharedPreferences.Editor editor = getPreferences(context).edit();
        // A null or empty list stores null, which removes the key, so getProjectInfo then returns
        // an empty list.
        if (list != null && list.size() > 0) {
            editor.putString("project_info", toJson(list));
        } else {
            editor.putString("project_info", null);
        }
        editor.commit();
    }

    public static String toJson(Object object) {
        // Builds a Gson with default settings on each call; under those defaults, null fields are
        // left out of the output.
        return new GsonBuilder().create().toJson(object);
    }

    public static boolean isRedDot4GoldCharge(Context context) {
        // Defaults to true, so the red dot shows until it is written false.
        return getPreferences(context).getBoolean("RedDot4GoldCharge", true);
    }

    public static void setRedDot4GoldCharge(Context context,
                                            boolean redDot4GoldCharge) {
        getPreferences(context).edit()
                .putBoolean("RedDot4GoldCharge", redDot4GoldCharge).commit();
    }

    public static void setHeadBandTestFinish(Context context,
                                             boolean headBandTestFinish) {
        getPreferences(context).edit()
                .putBoolean("HeadBandTestFinish", headBandTestFinish)
                .commit();
    }

    public static boolean isHeadBandTestFinish(Context context) {
        // Each device test-finish flag defaults to false, and resetAllSettings resets none of
        // them.
        return getPreferences(context).getBoolean("HeadBandTestFinish", false);
    }

    public static void setHeadPadTestFinish(Context context,
                                            boolean headPadTestFinish) {
        getPreferences(context).edit()
                .putBoolean("HeadPadTestFinish", headPadTestFinish).commit();
    }

    public static boolean isHeadPadTestFinish(Context context) {
        return getPreferences(context).getBoolean("HeadPadTestFinish", false);
    }

    public static void setBlePillowTestFinish(Context context,
                                              boolean blePillowTestFinish) {
        getPreferences(context).edit()
                .putBoolean("BlePillowTestFinish", blePillowTestFinish)
                .commit();
    }

    public static boolean isBlePillowTestFinish(Context context) {
        return getPreferences(context).getBoolean("BlePillowTestFinish",
                false);
    }

    public static void setPhoneTestFinish(Context context,
                                          boolean phoneTestFinish) {
        getPreferences(context).edit()
                .putBoolean("PhoneTestFinish", phoneTestFinish).commit();
    }

    public static boolean isPhoneTestFinish(Context context) {
        return getPreferences(context).getBoolean("PhoneTestFinish", false);
    }

    public static void setPillowTestFinish(Context context,
                                           boolean pillowTestFinish) {
        getPreferences(context).edit()
                .putBoolean("PillowTestFinish", pillowTestFinish).commit();
    }

    public static boolean isPillowTestFinish(Context context) {
        return getPreferences(context).getBoolean("PillowTestFinish", false);
    }

    public static void setMattessTestFinish(Context context,
                                            boolean mattessTestFinish) {
        getPreferences(context).edit()
                .putBoolean("MattessTestFinish", mattessTestFinish).commit();
    }

    public static boolean isMattessTestFinish(Context context) {
        return getPreferences(context).getBoolean("MattessTestFinish", false);
    }

    // Members the callers name that have no stored counterpart above.
    public static void setFamilyInfo(Context context, String familyInfo) {
        // FamilyInfo and LoginFamilyInfo are distinct keys. No getter here reads them, so reading
        // needs the SharedPreferences returned by getPreferences.
        getPreferences(context).edit().putString("FamilyInfo", familyInfo).commit();
    }

    public static void setLoginFamilyInfo(Context context, String familyInfo) {
        getPreferences(context).edit().putString("LoginFamilyInfo", familyInfo).commit();
    }

    public static void setVipActivated(Context context, boolean isActivate) {
        // Writes the ActivateVip key, which is separate from the activation flags that
        // resetAllSettings resets.
        getPreferences(context).edit().putBoolean("ActivateVip", isActivate).commit();
    }

    public static boolean isAutoSyncEnabled(Context context) {
        // No setter in this class writes AutoSync, so unless it is written through getPreferences
        // directly this returns true.
        return getPreferences(context).getBoolean("AutoSync", true);
    }

    public static boolean isMessageNotificationOn(Context context) {
        // Like AutoSync, MessageNotification has no setter here and reads true unless written
        // elsewhere.
        return getPreferences(context).getBoolean("MessageNotification", true);
    }

    public static boolean shouldFinish(Context context) {
        // ShouldFinish also has no setter here; it reads false until a value is stored through
        // getPreferences.
        return getPreferences(context).getBoolean("ShouldFinish", false);
    }

}
