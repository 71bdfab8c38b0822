/*
 * Turns JSON arrays from the sync server into sleep, snore and mix-audio model objects and hands
 * them to DAO implementations for local storage, and starts background sync and upload tasks
 * through TaskExecutor. Each save method parses its array entry by entry and stores the result in
 * one batch DAO call. Static state is shared across calls: config is set from the application
 * context by saveSleepDetails and saveSleepAllRecords and read by saveSleepData, and pendingQueue
 * is filled by enqueue and checked by runQueuedTask. Mix-audio handling also works on DBHelper
 * directly, pruning featured audio, clearing custom mix tables and updating icon paths with
 * hand-built SQL.
 */
package cn.com.beltaren.guolongsleep.util.server;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;

import cn.com.beltaren.guolongsleep.main.common.AudioState;
import cn.com.beltaren.guolongsleep.util.HeadsetState;
import cn.com.beltaren.guolongsleep.util.config.Config;
import cn.com.beltaren.guolongsleep.util.dao.ifc.NoteDao;
import cn.com.beltaren.guolongsleep.util.dao.ifc.PlanDao;
import cn.com.beltaren.guolongsleep.util.dao.ifc.RecordDao;
import cn.com.beltaren.guolongsleep.util.dao.ifc.ReminderDao;
import cn.com.beltaren.guolongsleep.util.dao.ifcImpl.MendaleSleepAllIfcImpl;
import cn.com.beltaren.guolongsleep.util.dao.ifcImpl.MendaleSleepIfcImpl;
import cn.com.beltaren.guolongsleep.util.dao.ifcImpl.MixAudioSyncIfcImpl;
import cn.com.beltaren.guolongsleep.util.dao.ifcImpl.SnoreIfcImpl;
import cn.com.beltaren.guolongsleep.util.data.AppPreferences;
import cn.com.beltaren.guolongsleep.util.data.DateUtil;
import cn.com.beltaren.guolongsleep.util.dbhelp.DBHelper;
import cn.com.beltaren.guolongsleep.util.model.MixAudio;
import cn.com.beltaren.guolongsleep.util.model.MixAudioItem;
import cn.com.beltaren.guolongsleep.util.model.SleepData;
import cn.com.beltaren.guolongsleep.util.model.SleepDetail;
import cn.com.beltaren.guolongsleep.util.model.SleepRecord;
import cn.com.beltaren.guolongsleep.util.model.SnoreRecord;
import cn.com.beltaren.guolongsleep.util.net.WebServiceClient;
import cn.com.beltaren.guolongsleep.util.task.TaskExecutor;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * All members are static, so every caller in the process shares config and pendingQueue.
 */
public class SyncUtil {
	/**
	 * Application object cast to Config, used for the member id stamped onto each parsed sleep
	 * row; only saveSleepDetails and saveSleepAllRecords assign it, so saveSleepData depends on
	 * one of them having run first in the process.
	 */
	static Config config;
	/**
	 * Numbers added by enqueue; stays null until the first enqueue, and runQueuedTask treats null
	 * the same as empty.
	 */
	static 	Queue<Integer> pendingQueue;	//等待队列
	static int syncCount;

	static String mixPicPath;
	static String TAG = "SyncUtil";

	/*同步恢复*/
	public static synchronized void startSync(final Context context, final Handler handler) {
		// The static lock only serializes the submission on the SyncUtil class; the sync work
		// happens inside SleepSyncQuickTask once TaskExecutor runs it, and a failure to submit is
		// printed and swallowed.
		try {
			//开始同步
			TaskExecutor.execute(new SleepSyncQuickTask(context,handler));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/*
	 * 指定同步恢复
	 */
	public static synchronized void startIndexedSync(final Context context, final Handler handler,final int pos){
		// Same as startSync, but submits SleepSyncTask with pos passed through unchecked.
		try {
			//开始同步
			TaskExecutor.execute(new SleepSyncTask(context,pos, handler));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 保存睡眠详情
	 * @param context
	 * @param jsonSleepDetails
	 */
	public static void saveSleepDetails(Context context,JSONArray jsonSleepDetails) {
		Log.v("setSleepDetail", "data::" + jsonSleepDetails.toString());
		// Each entry is parsed in its own try, so one with a missing or mistyped key is logged and
		// skipped while the rest are still saved; an empty array leads to replaceNotes with an
		// empty list. Unlike saveSleepData, is_deleted is not read here.
		SleepDetail sleepDetail;
		NoteDao sleepDao = new MendaleSleepIfcImpl(context);
		List<SleepDetail> mSleepDetails = new ArrayList<SleepDetail>();
		// Must be assigned before the loop, since each detail takes its member id from config
		// rather than from the JSON.
		config = (Config)context.getApplicationContext();
		for (int i = 0; i < jsonSleepDetails.length(); i++) {
			sleepDetail = new SleepDetail();
			try {
				JSONObject o = jsonSleepDetails.getJSONObject(i);
				sleepDetail.setMemberId(config.getMemberId());
				sleepDetail.setSleepId(o.getString("sleep_id"));
				sleepDetail.setSampleCount(o.getInt("sample_count"));
				sleepDetail.setActCount(o.getInt("act_count"));
				sleepDetail.setTurnCount(o.getInt("turn_count"));
				sleepDetail.setSleepQuality((float) o.getDouble("sleep_quality"));
				sleepDetail.setSleepDetailId(o.getString("sleep_detail_id"));
				sleepDetail.setRecordDate(o.getString("record_date"));
				mSleepDetails.add(sleepDetail);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		// A single batch call after parsing, so the DAO only sees entries that parsed in full.
		sleepDao.replaceNotes(mSleepDetails);
	}

	/*
	 * 保存睡眠详情和睡眠记录
	 * @param context
	 * @param jsonSleepDetails
	 * @param jsonSleeps
	 */
	public static void saveSleepData(Context context,JSONArray jsonSleepDetails,
									 JSONArray jsonSleeps) {
		// This method reads config without setting it, so the static must already hold the
		// application Config from saveSleepDetails or saveSleepAllRecords.
		SleepDetail sleepDetail;
		SleepRecord sleepRecord;
		NoteDao sleepDao = new MendaleSleepIfcImpl(context);
		List<SleepDetail> mSleepDetails = new ArrayList<SleepDetail>();
		RecordDao sleepRecordDao = new MendaleSleepAllIfcImpl(context);
		List<SleepRecord> mSleepRecords = new ArrayList<SleepRecord>();
		
		// sleep_details
		for (int i = 0; i < jsonSleepDetails.length(); i++) {
			sleepDetail = new SleepDetail();
			try {
				JSONObject o = jsonSleepDetails.getJSONObject(i);
				sleepDetail.setMemberId(config.getMemberId());
				sleepDetail.setSleepId(o.getString("sleep_id"));
				sleepDetail.setSampleCount(o.getInt("sample_count"));
				sleepDetail.setActCount(o.getInt("act_count"));
				sleepDetail.setTurnCount(o.getInt("turn_count"));
				sleepDetail.setSleepQuality((float) o.getDouble("sleep_quality"));
				sleepDetail.setSleepDetailId(o.getString("sleep_detail_id"));
				sleepDetail.setRecordDate(o.getString("record_date"));
				// is_deleted arrives as a JSON boolean and is stored as an int: true becomes 1,
				// false becomes 0.
				sleepDetail.setIsDeleted(o.getBoolean("is_deleted") ? 1 : 0);
				mSleepDetails.add(sleepDetail);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
		}
		
		// sleep_records
		for (int i = 0; i < jsonSleeps.length(); i++) {
			sleepRecord = new SleepRecord();
			try {
				JSONObject o = jsonSleeps.getJSONObject(i);
				sleepRecord.setMemberId(config.getMemberId());
				sleepRecord.setSleepId(o.getString("sleep_id"));
				sleepRecord.setInBedTime(o.getInt("in_bed_time"));
				sleepRecord.setDeepSleepTime(o.getInt("deep_sleep_time"));
				sleepRecord.setSleepScore(o.getInt("sleep_score"));
				sleepRecord.setRemark(o.getString("remark"));
				sleepRecord.setWakeupState(o.getInt("wakeup_state"));
				// Both dates go through DateUtil.formatDate before storage; a record with a
				// missing remark or date key is dropped whole.
				sleepRecord.setStartDate(DateUtil.formatDate(o.getString("start_date")));
				sleepRecord.setEndDate(DateUtil.formatDate(o.getString("end_date")));
				sleepRecord.setIsDeleted(o.getBoolean("is_deleted") ? 1 : 0);
				mSleepRecords.add(sleepRecord);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
		}

		// Details are written before records, but the two lists are independent, so a record can
		// be saved even when all of its details failed to parse.
		sleepDao.replaceNotes(mSleepDetails);
		sleepRecordDao.saveRecords(mSleepRecords);
	}

	/**
	 * 保存打呼噜的数据
	 * @param context
	 * @param jsonSnoreData
	 */
	public static void saveSnoreRecords(Context context,JSONArray jsonSnoreData){
		// One try wraps the whole loop, so unlike the sleep savers a single bad entry aborts the
		// batch: savePlans is never reached and nothing from the array is stored.
		try {
			Log.v("setSnoreData", "data::" + jsonSnoreData.toString());
			PlanDao snoreRecordDao = new SnoreIfcImpl(context);
			List<SnoreRecord> mSnoreRecords = new ArrayList<SnoreRecord>();
			SnoreRecord snoreRecord;
			for (int i = 0; i < jsonSnoreData.length(); i++) {
				JSONObject o = jsonSnoreData.getJSONObject(i);
				
				snoreRecord = new SnoreRecord();
				snoreRecord.setSleepId(o.getString("sleep_id"));
				snoreRecord.setSnoreId(o.getString("snore_id"));
				snoreRecord.setDecibels(o.getString("decibels"));
				snoreRecord.setSampleCount(o.getInt("sample_count"));
				snoreRecord.setSnoreCount(o.getInt("snore_count"));
				snoreRecord.setRecordDate(o.getString("record_date"));
				snoreRecord.setDeleted(o.getBoolean("is_deleted") ? 1 : 0);
				// Path and URL are cleared, so a synced snore row carries no local or remote file
				// reference.
				snoreRecord.setFilePath(null);
				snoreRecord.setFileUrl(null);
				mSnoreRecords.add(snoreRecord);
			}
			snoreRecordDao.savePlans(mSnoreRecords);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 保存完整的睡眠记录
	 * @param context
	 * @param jsonSleepAllRecords
	 */
	public static void saveSleepAllRecords(Context context,JSONArray jsonSleepAllRecords){
		// Fills more fields than the record loop in saveSleepData (sleep time, turn count, device,
		// source, snore and breath values) and assigns config itself, so it can run before any
		// other saver.
		SleepRecord sleepRecord;
		
		RecordDao sleepRecordDao = new MendaleSleepAllIfcImpl(context);
		List<SleepRecord> mSleepRecords = new ArrayList<SleepRecord>();
		config = (Config)context.getApplicationContext();
		// sleep_records
		for (int i = 0; i < jsonSleepAllRecords.length(); i++) {
			sleepRecord = new SleepRecord();
			try {
				JSONObject o = jsonSleepAllRecords.getJSONObject(i);
				sleepRecord.setMemberId(config.getMemberId());
				sleepRecord.setSleepId(o.getString("sleep_id"));
				sleepRecord.setInBedTime(o.getInt("in_bed_time"));
				sleepRecord.setSleepTime(o.getInt("sleep_time"));
				sleepRecord.setDeepSleepTime(o.getInt("deep_sleep_time"));
				sleepRecord.setTurnCount(o.getInt("turn_count"));
				sleepRecord.setSleepScore(o.getInt("sleep_score"));
				sleepRecord.setRemark(o.getString("remark"));
				sleepRecord.setWakeupState(o.getInt("wakeup_state"));
				sleepRecord.setStartDate(DateUtil.formatDate(o.getString("start_date")));
				sleepRecord.setEndDate(DateUtil.formatDate(o.getString("end_date")));
				sleepRecord.setIsDeleted(o.getBoolean("is_deleted") ? 1 : 0);
				// qq_health is a JSON boolean stored as 1 or 0, the same way as is_deleted.
				sleepRecord.setQqHealth(o.getBoolean("qq_health") ? 1 : 0);
				sleepRecord.setDeviceName(o.getString("device_name"));
				sleepRecord.setSourceType(o.getInt("source_type"));
				sleepRecord.setSnoreDuration(o.getInt("snroe_duration"));
				sleepRecord.setSnoreCount(o.getInt("snore_count"));
				sleepRecord.setBreathRate(o.getInt("breath_rate"));
				mSleepRecords.add(sleepRecord);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
		}
		sleepRecordDao.saveRecords(mSleepRecords);
	}
	
	/**
	 * 保存同步下来的组合列表
	 *
	 * @param jsonMixAudios
	 */
	public static void saveMixAudios(Context context,JSONArray jsonMixAudios ,int updateIcon) {

		MixAudio mixAudio;
		JSONArray jsonMixAudioAudios;
		//整个同步数组
		List<MixAudio> mixAudios;
		//组子项同步处理
		List<MixAudioItem> mixAudioAudios;
		JSONObject joAudio;
		MixAudioItem mixAudioAudio;

		// updateIcon 0 runs the pruning pass first, while the local rows still hold the old
		// deleted flags it compares against; any other value skips it and leaves the custom mix
		// tables untouched.
		if(updateIcon == 0 ){
			deleteRemovedMixAudios(context,jsonMixAudios);
		}
		ReminderDao mixAudioSyncDao = new MixAudioSyncIfcImpl(context);
		//整个同步数组
		mixAudios = new ArrayList<MixAudio>();
		for (int i = 0; i < jsonMixAudios.length(); i++) {
			mixAudio = new MixAudio();
			try {
				JSONObject jo = jsonMixAudios.getJSONObject(i);
				mixAudio.setAuthor(jo.getString("author"));
				mixAudio.setMixAudioId(jo.getString("mix_audio_id"));
				mixAudio.setTitle(jo.getString("title"));
				mixAudio.setIcon(jo.getString("icon"));
				mixAudio.setType(jo.getInt("type"));
				mixAudio.setIconUrl(jo.getString("icon_url"));
				mixAudio.setRecordDate(jo.getString("record_date"));
				mixAudio.setIsDeleted(jo.getBoolean("is_deleted") ? 1 : 0);
				Log.v("setMixAudios", " title::" + jo.getString("title") + "  url::" + jo.getString("icon_url"));
				Log.v("setMixAudios", "is_deleted::" + jo.getBoolean("is_deleted"));
				Log.v("setMixAudios", "is_deleted::" + mixAudio.getIsDeleted());
				
				// Mixes the server flags as deleted are left out of the list altogether, so their
				// audios array is never read and may be absent.
				if(mixAudio.getIsDeleted()!=1){
					jsonMixAudioAudios = jo.getJSONArray("audios");
					//组子项同步处理
					mixAudioAudios = new ArrayList<MixAudioItem>();
					for(int j = 0; j < jsonMixAudioAudios.length(); j++){
						mixAudioAudio = new MixAudioItem();
						joAudio = jsonMixAudioAudios.getJSONObject(j);
						mixAudioAudio.setType(joAudio.getInt("type"));
						mixAudioAudio.setAudioId(joAudio.getString("audio_id"));
						mixAudioAudio.setVolume(joAudio.getInt("volume"));
						mixAudioAudios.add(mixAudioAudio);
					}
					mixAudio.setAudios(mixAudioAudios);
					//子项处理完成，跟配置一起加入进组进行封装
					mixAudios.add(mixAudio);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		Log.e(TAG, "同步的 lis 1 ---" + mixAudios.toString());
		// The flag reflects only mixes that parsed and are not deleted; e.g. three server entries,
		// two flagged deleted and one missing icon_url, give an empty list and false.
		if (mixAudios.size() > 0) {
			AudioState.hasMixAudios = true;
		} else {
			AudioState.hasMixAudios = false;
		}
		
		// The surviving mixes go to the DAO in one call, after the flag is set.
		mixAudioSyncDao.deleteReminders(mixAudios);
	}
	/**
	 * Posts app id, member id, client key and mix id as one JSON string under dataJson to
	 * GetAudiosURLByMixAudioId and returns data.audios only when ret is 0; a null response, any
	 * other ret, a missing key or any exception give null, so callers must check for it.
	 */
	public static JSONArray fetchMixAudioAudios(String mixAudioId,Context context){

		try {
			HashMap<String, Object> params = new HashMap<String, Object>();
			params.put("app_id", HeadsetState.versionCode);
			params.put("member_id",	AppPreferences.getMemberId(context));
			params.put("client_key", AppPreferences.getClientKey(context));
			params.put("mix_audio_id", mixAudioId);
			
			JSONObject jo = new JSONObject(params);
			
			HashMap paramData = new HashMap();
			paramData.put("dataJson", jo.toString());
			Log.e("getMixAudio", "params::mix_audio_id=" + mixAudioId);
			
			String resultStr = WebServiceClient.callWebService("GetAudiosURLByMixAudioId", paramData);
			if (resultStr != null) {
				Log.e("getMixAudio", "resultStr::" + resultStr);
				JSONObject jsonData = new JSONObject(resultStr); 
				int ret = jsonData.getInt("ret");
				//错误说明
				jsonData.getString("msg");
				if( ret == 0 ){
					JSONObject data = jsonData.getJSONObject("data");
					JSONArray  allx= data.getJSONArray("audios");
					return allx;
				}
			}
		} catch (Exception e) {
		e.printStackTrace();
		}
		return null;
		
	}

	/**
	 * 本地组合与服务器组合删除状态不一致时，删除其精选音频，并清空自定义组合表
	 * @param context
	 * @param jsonMixAudios
     */
	public static void deleteRemovedMixAudios(Context context,JSONArray jsonMixAudios){
		// Compares every local mix listed for the member against every server entry, so the work
		// is local count times server count. When ids match and deleted flags differ, the featured
		// row for the first audio of the local mix is removed; e.g. local A with isDeleted 0 and
		// server A with is_deleted true gives 1 != 0 and a delete.
		String serverMixId = "";
		boolean isDeleted ;
		List<MixAudio> selectMixAudios;
		MixAudioSyncIfcImpl mixAudioSyncDao = new MixAudioSyncIfcImpl(context);
		selectMixAudios= mixAudioSyncDao.listReminders(AppPreferences.getMemberId(context), "0");
		DBHelper db = new DBHelper(context);
		for(int i=0; i< selectMixAudios.size(); i++){
			/* START 删除状态不一致时删除精选中的音频 */
			for(int j = 0; j < jsonMixAudios.length(); j++){
				try {
					JSONObject o = jsonMixAudios.getJSONObject(j);
					serverMixId = o.getString("mix_audio_id");
					isDeleted = o.getBoolean("is_deleted");
					int isDel = isDeleted ? 1 : 0;
					if(serverMixId.equals(selectMixAudios.get(i).getMixAudioId()) && isDel!=selectMixAudios.get(i).getIsDeleted()){
						Log.e(TAG, serverMixId + " -------- " + selectMixAudios.get(i).getMixAudioId());
						Log.e(TAG, isDel + " -------- " + selectMixAudios.get(i).getIsDeleted());
						Log.e(TAG, o.getString("title") + " -------- " + selectMixAudios.get(i).getTitle());
						Log.e(TAG, " -----"+"删除"+"--- ");
						Log.e(TAG, " -----"+"删除"+"--- " + selectMixAudios.get(i).getAudios().toString());
						// Own try so a local mix with an empty audio list, where get(0) throws,
						// only skips that delete and the comparison carries on.
						try {
							db.deleteByAudioIdValue("audio_featured", ((MixAudioItem) selectMixAudios.get(i).getAudios().get(0)).getAudioId());
						}catch (Exception e){
							e.printStackTrace();
						}
					}
					/* END 删除精选中 */
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		//清空自定义组合表
		db.clearTable("mix_audio_custom");
		// Both custom tables are emptied on every run, whether or not any flags differed.
		db.clearTable("mix_custom");
	}


	/**
	 * 上传睡眠数据到QQ
	 * @param context
	 * @param SleepDataList
	 */
	public static void uploadSleepDataToQQ(Context context, final List<SleepData> SleepDataList) {
		try {
			Log.v("SyncUtil", "UploadSleepDataToQQ" );
			// Only submits QqSleepUploadTask with the list as given; the upload itself happens
			// later, off this call.
			TaskExecutor.execute(new QqSleepUploadTask(SleepDataList, context));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	private static void startDefaultTask(Context context) {
		// Submits a SleepDetailSyncTask for the given context.
		TaskExecutor.execute(new SleepDetailSyncTask(context));
	}

	//等待队列
	public static void enqueue(int num) {
		// The queue is created on first use; offer on a LinkedList always accepts, so duplicates
		// are kept in arrival order.
		if (pendingQueue == null)
			pendingQueue = new LinkedList<Integer>();

		pendingQueue.offer(num);
	}

	public static void runQueuedTask(Context context, int syncType) {
		// PhotoUploader is started only when at least one number is queued; the queue is not
		// drained here.
		if (pendingQueue != null && !pendingQueue.isEmpty()) {
			TaskExecutor.execute(new PhotoUploader(context, syncType));
		}
	}
	
	//图片重命名
	public static void renameMixPic(String oldName, String newName){
		// Both names resolve under the same mixpic folder of external storage; a missing source
		// returns quietly, and an existing target is left to File.renameTo.
		File f = new File(Environment.getExternalStorageDirectory().getPath() + "/beltaren/guolongsleep/user/mixpic/" + oldName);
		if (!f.exists()) {
		    return;
		}
		File f1 = new File(Environment.getExternalStorageDirectory().getPath() + "/beltaren/guolongsleep/user/mixpic/" + newName);
		f.renameTo(f1);
	}
	
	//更改图标
	/**
	 *更新组合音频图片
	 * @param mixId
	 * @param icon
	 * @param iconUrl
	 */
	public static void updateMixIcon(DBHelper db,int mixId,final String icon,final String iconUrl){
		// Runs three separate statements on mix_custom and mix_audio_sync; mixId is an int and is
		// appended bare, while the text values pass through escapeSql.
		StringBuilder sb = new StringBuilder();
		/*更新组合表*/
		sb.append("UPDATE mix_custom SET icon = '");
		sb.append(escapeSql(icon));
		sb.append("' WHERE id = ");
		sb.append(mixId);
		db.execSql(sb.toString());
		
		sb.setLength(0);
		/*更新同步组合表ICON path*/
		sb.append("UPDATE mix_audio_sync SET icon_url = '");
		sb.append(escapeSql(iconUrl));
		sb.append("' WHERE mix_id = ");
		sb.append(mixId);
		// type = 0 limits the update to the type 0 sync rows of this mix; the record_date update
		// below uses the same filter.
		sb.append(" and type = 0");
		db.execSql(sb.toString());
		/*更新编辑组合表的时间*/
		sb.setLength(0);
		sb.append("UPDATE mix_audio_sync SET record_date = '");
		// The new record_date comes from DateUtil.getDateTime(null) and is appended without
		// escaping.
		sb.append(DateUtil.getDateTime(null));
		sb.append("' WHERE mix_id = ");
		sb.append(mixId);
		sb.append(" and type = 0");
		db.execSql(sb.toString());
		
	}

	//转义SQL字符串中的单引号
	private static String escapeSql(String value) {
		// Doubles each single quote so the value stays inside the SQL literal, e.g. it's becomes
		// it''s; null comes back as null, which StringBuilder appends as the text null.
		return value == null ? null : value.replace("'", "''");
	}
}
