/*
 * Builds JSON request bodies from app objects: payment details, user profile fields, and a full
 * sync of the member's stored sleep data. Each method fills a HashMap and serializes it with
 * org.json's JSONObject. toAllSleepInfoJson reads four local stores keyed by the member id and the
 * stored local time, turns each row into a JSON object, and wraps the four arrays with a timestamp
 * taken from AppPreferences.
 */
package cn.com.beltaren.guolongsleep.util.server;

import android.content.Context;
import android.util.Log;

import cn.com.beltaren.guolongsleep.util.HeadsetState;
import cn.com.beltaren.guolongsleep.util.dao.ifcImpl.MendaleSleepAllIfcImpl;
import cn.com.beltaren.guolongsleep.util.dao.ifcImpl.MendaleSleepIfcImpl;
import cn.com.beltaren.guolongsleep.util.dao.ifcImpl.MixAudioSyncIfcImpl;
import cn.com.beltaren.guolongsleep.util.dao.ifcImpl.SnoreIfcImpl;
import cn.com.beltaren.guolongsleep.util.data.AppPreferences;
import cn.com.beltaren.guolongsleep.util.model.FamilyMember;
import cn.com.beltaren.guolongsleep.util.model.MixAudio;
import cn.com.beltaren.guolongsleep.util.model.MixAudioItem;
import cn.com.beltaren.guolongsleep.util.model.SleepDetail;
import cn.com.beltaren.guolongsleep.util.model.SleepRecord;
import cn.com.beltaren.guolongsleep.util.model.SnoreRecord;
import cn.com.beltaren.guolongsleep.util.dao.ifc.NoteDao;
import cn.com.beltaren.guolongsleep.util.dao.ifc.PlanDao;
import cn.com.beltaren.guolongsleep.util.dao.ifc.RecordDao;
import cn.com.beltaren.guolongsleep.util.dao.ifc.ReminderDao;
import cn.com.beltaren.guolongsleep.vip.mall.model.PayInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonUtil {
	/**
	 * Returns an empty string for a null dto. Gateway id 3 adds appid, filled with the app's
	 * version code, and openid; every other gateway sends only the seven fields set above.
	 */
	public static String toPayJson(Context ctx, PayInfo dto) {
		Log.d("test", "ToJsonUtil::pay::");
		Map<String, Object> map = new HashMap<String, Object>();

		if (dto == null) {
			return "";
		}

		map.put("order_id", dto.getOrderId());
		map.put("payment_gateway_id", dto.getPaymentGatewayId());
		map.put("mm_app_id", dto.getMmAppId());
		map.put("mm_pay_code", dto.getMmPayCode());
		map.put("mm_order_id", dto.getMmOrderId());
		map.put("mm_order_type", dto.getMmOrderType());
		map.put("mm_trade_id", dto.getMmTradeId());

		if (dto.getPaymentGatewayId() == 3) {
			map.put("appid", HeadsetState.versionCode);
			map.put("openid", dto.getOpenId());
		}

		JSONObject jsonObject = new JSONObject(map);
		return jsonObject.toString();
	}

	/**
	 * Serializes the profile fields, avatar included, as one flat object; dto must not be null
	 * since its getters are called without a check.
	 */
	public static String toUserInfoJson(Context ctx, FamilyMember dto) {
		Map<String, Object> map = new HashMap<String, Object>();

		map.put("name", dto.getName());
		map.put("avatar", dto.getAvatar());

		map.put("height", dto.getHeight());
		map.put("gender", dto.getGender());
		map.put("birthday", dto.getBirthday());
		map.put("weight", dto.getWeight());
		map.put("waistline", dto.getWaistline());
		map.put("hipline", dto.getHipline());
		map.put("phone", dto.getPhone());
		JSONObject jsonObject = new JSONObject(map);
		String strName3 = jsonObject.toString();
		Log.v("user2String", "infoJson=" + strName3);
		return strName3;
	}

	/**
	 * The returned JSON carries the same keys as toUserInfoJson, with name and avatar taken
	 * directly from the dto.
	 */
	public static String toUserAvatarJson(Context ctx, FamilyMember dto) {
		Map<String, Object> map = new HashMap<String, Object>();

		map.put("name", dto.getName());
		map.put("avatar", dto.getAvatar());
		String strName=dto.getAvatar();
		Log.v("user2String", "filename::" + strName);
		String fileName = null;
		if (strName != null && !strName.equals("") && !strName.equals("null")) {
			String qq_header1 = strName.substring(7);
			String[] qq_header2 = qq_header1.split("/");
			if (qq_header2.length != 1) {
				if (qq_header2[0].equals("files.example")) {
					fileName = qq_header2[qq_header2.length - 1];
				} else {
					fileName = qq_header2[qq_header2.length - 2];
					fileName += ".jpg";
				}
			}
		}

		map.put("height", dto.getHeight());
		map.put("gender", dto.getGender());
		map.put("birthday", dto.getBirthday());
		map.put("weight", dto.getWeight());
		map.put("waistline", dto.getWaistline());
		map.put("hipline", dto.getHipline());
		map.put("phone", dto.getPhone());
		JSONObject jsonObject = new JSONObject(map);
		String strName3 = jsonObject.toString();
		Log.v("user2String", "infoJson=" + strName3);
		return strName3;
	}

	public static String toAllSleepInfoJson(Context context) {

		// The four stores read below: the record store gives sleep rows, the note store sleep
		// details, the reminder store mix audios and the plan store snore rows.
		RecordDao recordDao = new MendaleSleepAllIfcImpl(context);
		NoteDao noteDao = new MendaleSleepIfcImpl(context);
		ReminderDao reminderDao = new MixAudioSyncIfcImpl(context);
		PlanDao planDao = new SnoreIfcImpl(context);


		List<SleepRecord> sleepRecordList1 = null;
		List<SleepDetail> sleepDetailList = null;
		List<MixAudio> MixAudioList = null;
		List<SnoreRecord> SnoreRecordList = null;
		// All four reads share one try, so if any of them throws, every list is replaced with an
		// empty one and the payload carries only the timestamp and four empty arrays.
		try {
			sleepRecordList1 = recordDao.listRecordsByKey(
					AppPreferences.getMemberId(context),
					AppPreferences.getLocalTime(context));
			sleepDetailList = noteDao.listNotesByKey(
					AppPreferences.getMemberId(context),
					AppPreferences.getLocalTime(context));
			MixAudioList = reminderDao.listReminders(
					AppPreferences.getMemberId(context),
					AppPreferences.getLocalTime(context));
			SnoreRecordList = planDao.listPlans(
					AppPreferences.getMemberId(context),
					AppPreferences.getLocalTime(context));
		} catch (Exception e) {
			e.printStackTrace();
			sleepRecordList1 = new ArrayList<SleepRecord>();
			sleepDetailList = new ArrayList<SleepDetail>();
			MixAudioList = new ArrayList<MixAudio>();
			SnoreRecordList = new ArrayList<SnoreRecord>();
		}
		JSONArray arySleep = new JSONArray();
		JSONArray aryMemberss = new JSONArray();
		JSONArray aryMendaleSleepHistory = new JSONArray();
		JSONArray arySnoreRecord = new JSONArray();
		// Each map is reused across rows; every key is rewritten on each pass and the JSONObject
		// constructor copies the entries, so each row's object holds only its own values.
		Map<String, Object> mapSleep = new HashMap<String, Object>();
		Map<String, Object> mapMember = new HashMap<String, Object>();
		Map<String, Object> mapMendaleSleepHistory = new HashMap<String, Object>();
		Map<String, Object> mapSnoreRecord = new HashMap<String, Object>();

		for (SleepRecord data : sleepRecordList1) {
			mapSleep.put("sleep_id", data.getSleepId());
			mapSleep.put("in_bed_time", data.getInBedTime());
			mapSleep.put("sleep_time", data.getSleepTime());
			mapSleep.put("deep_sleep_time", data.getDeepSleepTime());
			mapSleep.put("snroe_duration", data.getSnoreDuration());
			mapSleep.put("turn_count", data.getTurnCount());
			mapSleep.put("sleep_score", data.getSleepScore());
			mapSleep.put("remark", data.getRemark());
			mapSleep.put("wakeup_state", data.getWakeupState());
			mapSleep.put("start_date", data.getStartDate());
			mapSleep.put("end_date", data.getEndDate());
			// Stored ints become booleans: 1 gives true and any other value gives false; the same
			// rule applies to qq_health and to every is_deleted below.
			mapSleep.put("is_deleted", data.getIsDeleted() == 1);
			mapSleep.put("qq_health", data.getQqHealth()==1);
			mapSleep.put("device_name", data.getDeviceName());

			// A source type of 0 is sent as 1 and any other value unchanged, so 0 becomes 1 while
			// 2 stays 2.
			mapSleep.put("source_type",data.getSourceType()==0?1:data.getSourceType());
			mapSleep.put("snore_count",data.getSnoreCount());
			mapSleep.put("breath_rate",data.getBreathRate());

			JSONObject jsonObject = new JSONObject(mapSleep);
			arySleep.put(jsonObject);
		}

		for (SleepDetail data : sleepDetailList) {
			mapMember.put("sleep_id", data.getSleepId());
			mapMember.put("sleep_detail_id", data.getSleepDetailId());
			mapMember.put("sleep_quality", data.getSleepQuality());
			mapMember.put("sample_count", data.getSampleCount());
			mapMember.put("act_count", data.getActCount());
			mapMember.put("turn_count", data.getTurnCount());
			mapMember.put("record_date", data.getRecordDate());
			mapMember.put("is_deleted", data.getIsDeleted() == 1);

			JSONObject jsonObject = new JSONObject(mapMember);
			aryMemberss.put(jsonObject);
		}

		for (MixAudio data : MixAudioList) {
			mapMendaleSleepHistory.put("mix_audio_id", data.getMixAudioId());
			mapMendaleSleepHistory.put("title", data.getTitle());
			mapMendaleSleepHistory.put("icon", data.getIcon());
			mapMendaleSleepHistory.put("author", data.getAuthor());
			mapMendaleSleepHistory.put("record_date", data.getRecordDate());
			mapMendaleSleepHistory.put("is_deleted", data.getIsDeleted() == 1);
			Log.v("allSleepInfo2String", mapMendaleSleepHistory.toString());

			Map<String, Object> mapAudio = new HashMap<String, Object>();
			JSONArray aryAudio = new JSONArray();
			// mapAudio is reused the same way within one mix audio; each item yields its own
			// object in aryAudio, which is then nested under that mix audio's audios key.
			for (MixAudioItem info : data.getAudios()) {
				mapAudio.put("type", info.getType());
				mapAudio.put("audio_id", info.getAudioId());
				mapAudio.put("volume", info.getVolume());
				JSONObject jsonObject = new JSONObject(mapAudio);
				aryAudio.put(jsonObject);
			}
			mapMendaleSleepHistory.put("audios", aryAudio);
			JSONObject jsonObject = new JSONObject(mapMendaleSleepHistory);
			aryMendaleSleepHistory.put(jsonObject);
		}

		for (SnoreRecord data : SnoreRecordList) {
			mapSnoreRecord.put("sleep_id", data.getSleepId());
			mapSnoreRecord.put("snore_id", data.getSnoreId());
			mapSnoreRecord.put("decibels", data.getDecibels());
			mapSnoreRecord.put("sample_count", data.getSampleCount());
			mapSnoreRecord.put("snore_count", data.getSnoreCount());
			mapSnoreRecord.put("record_date", data.getRecordDate());
			// Snore rows expose their flag through getDeleted, but the value is mapped to
			// is_deleted with the same 1-means-true rule.
			mapSnoreRecord.put("is_deleted", data.getDeleted() == 1);

			JSONObject jsonObject = new JSONObject(mapSnoreRecord);
			arySnoreRecord.put(jsonObject);
		}

		// sleep_detail carries the SleepDetail rows and mix_audio the MixAudio rows; timestamp
		// comes from AppPreferences.getTime, separate from the local time used to select the rows.
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("timestamp",AppPreferences.getTime(context));
		map.put("sleep", arySleep);
		map.put("sleep_detail", aryMemberss);
		map.put("mix_audio", aryMendaleSleepHistory);
		map.put("sleep_snore", arySnoreRecord);

		JSONObject jsonObject = new JSONObject(map);

		String strName3 = jsonObject.toString();
		return strName3;
	}

}
