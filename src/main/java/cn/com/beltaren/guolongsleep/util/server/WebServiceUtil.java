/*
 * Static helpers for this app's web-service layer. Most public methods wrap one task object around
 * the caller's Handler and queue it on TaskExecutor. The other helpers build JSON request strings,
 * parse JSON responses into model objects and post them to a Handler, or write results to
 * preferences and the database. Results go through sendMessage, where the message's what field is
 * the outcome: 0 or a server code on success paths, 102 and 11900 for parsed lists and details,
 * and 2000 (995 in one case) when a request fails. Most builders read the member id and client key
 * from AppPreferences at the moment they are called.
 */
package cn.com.beltaren.guolongsleep.util.server;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import cn.com.beltaren.guolongsleep.R;
import cn.com.beltaren.guolongsleep.community.entity.Pic;
import cn.com.beltaren.guolongsleep.login.utils.PushSet;
import cn.com.beltaren.guolongsleep.main.model2.AudioTrack;
import cn.com.beltaren.guolongsleep.main.model2.DoctorAnswer;
import cn.com.beltaren.guolongsleep.main.model2.Family;
import cn.com.beltaren.guolongsleep.main.model2.LikeCountComparator;
import cn.com.beltaren.guolongsleep.main.model2.Question;
import cn.com.beltaren.guolongsleep.main.model2.Segment;
import cn.com.beltaren.guolongsleep.main.common.AudioState;
import cn.com.beltaren.guolongsleep.util.HeadsetState;
import cn.com.beltaren.guolongsleep.util.dao.ifcImpl.AudioDao;
import cn.com.beltaren.guolongsleep.util.dao.ifcImpl.MonitorReportSyncIfcImpl;
import cn.com.beltaren.guolongsleep.util.data.AppPreferences;
import cn.com.beltaren.guolongsleep.util.dbhelp.DBHelper;
import cn.com.beltaren.guolongsleep.util.dialog.ProgressDialogHelper;
import cn.com.beltaren.guolongsleep.util.dao.ifc.SettingDao;
import cn.com.beltaren.guolongsleep.util.model.Song;
import cn.com.beltaren.guolongsleep.util.model.SleepLink;
import cn.com.beltaren.guolongsleep.util.model.SleepRecord2;
import cn.com.beltaren.guolongsleep.util.model.SleepTip;
import cn.com.beltaren.guolongsleep.util.model.SleepType;
import cn.com.beltaren.guolongsleep.util.net.WebServiceClient;
import cn.com.beltaren.guolongsleep.util.constant.ProductType;
import cn.com.beltaren.guolongsleep.util.task.TaskExecutor;
import cn.com.beltaren.guolongsleep.vip.mall.model.OrderInfo;
import cn.com.beltaren.guolongsleep.vip.mall.model.ProductDetail;
import cn.com.beltaren.guolongsleep.vip.mall.model.ProductSummary;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WebServiceUtil {

	/**
	 * Unlike most siblings, this has no try block, so an exception from constructing or queuing
	 * the task reaches the caller instead of being logged.
	 */
	public static void requestHomeData(Context context, Handler handler) {
		TaskExecutor.execute(new MemberAudiosTask(context, handler));
	}


	/**
	 * If queuing fails the exception is only printed, and the handler gets no message, so a screen
	 * waiting on it hears nothing.
	 */
	public static void requestLikeThread(Context context, Handler h, int a) {
			try {
				TaskExecutor.execute(new LikeThreadTask(context, a, h));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		/**
		 * Same failure behaviour as requestLikeThread: a queuing error is printed and no message
		 * reaches the handler.
		 */
		public static void requestReviewThread(Context context, Handler h, int a) {
				try {
					TaskExecutor.execute(new ReviewThreadTask(context, a, h));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			/**
			 * Builds a flat JSON string from app_id and the given type, for example type 3 gives
			 * an object with app_id set to HeadsetState.versionCode and type 3; key order follows
			 * the HashMap, not insertion.
			 */
			static String buildTypeParams(Context context, int type) {
				String requestData = null;
				Map<String, Object> param = new HashMap<String, Object>();
				param.put("app_id", HeadsetState.versionCode);
				param.put("type", type);
				JSONObject jsonObj = new JSONObject(param);
				requestData = jsonObj.toString();
				return requestData;
			}
			
			
	/**
	 * Adds the stored member id and client key to the app id and the given id, so the payload
	 * identifies both the caller and the target record.
	 */
	static String buildMemberIdParams(Context context, int audioId) {
		String requestData = null;
		Map<String, Object> param = new HashMap<String, Object>();
		param.put("member_id", AppPreferences.getMemberId(context));
		param.put("client_key", AppPreferences.getClientKey(context));
		param.put("app_id", HeadsetState.versionCode);
		param.put("id", audioId);
		JSONObject jsonObj = new JSONObject(param);
		requestData = jsonObj.toString();
		return requestData;
	}
			
	/**
	 * A queuing failure is reported as what 2000 with a null obj, the generic failure code used
	 * across this class.
	 */
	public static void requestDetail(Context context, Handler h) {
		try {
			TaskExecutor.execute(new ActivateBoneConductionTask(context, h));
		} catch (Exception e) {
			sendMessage(2000, h, null);
			e.printStackTrace();
		}
	}

	/**
	 * A queuing failure is printed and logged under its own tag, but the handler gets no message.
	 */
	public static void requestTaskList(Context context, Handler h) {
		try {
			TaskExecutor.execute(new ShareMixAudioTask(context, h));
		} catch (Exception e) {
			e.printStackTrace();
			Log.v("AccsessMXTaskWSUtil", "error");

		}

	}

	/**
	 * As above, failure is logged only; callers must not rely on a 2000 message from this method.
	 */
	public static void requestHypnotistList(Context context, Handler h) {
		try {
			TaskExecutor.execute(new SignInTask(context, h));
		} catch (Exception e) {
			e.printStackTrace();
			Log.v("HypnotistWSUtil", "error");
		}

	}
	/**
	 * Calls GetMyActivate directly instead of through TaskExecutor, so it blocks the calling
	 * thread until callWebService returns. On success it writes seven activation flags into
	 * AppPreferences before notifying the handler.
	 */
	public static void fetchActivation(Context context, Handler handler, int sleepId){
		  String requestData = null;
	        int memberId = AppPreferences.getMemberId(context);
	        String clientKey = AppPreferences.getClientKey(context);
	  		Map<String, Object> param = new HashMap<String, Object>();
	  		param.put("app_id", HeadsetState.versionCode);
	  		param.put("member_id",memberId);
	  		param.put("client_key",clientKey);
	  		JSONObject jsonObj = new JSONObject(param);
	  		requestData = jsonObj.toString();
	  		// The JSON payload travels as a string under the single key dataJson rather than as
	  		// separate request fields.
	  		Map<String, Object> requestMap = new HashMap<String, Object>();
	  		requestMap.put("dataJson", requestData);
	          String  resultStr = WebServiceClient.callWebService("GetMyActivate", requestMap);
	          Log.v("GetMyActivate", "resultStr::"+resultStr);
	          // A null result is treated as a failed call and reported as what 2000.
	          if(resultStr != null){
	              JSONObject rootObject;
	              try {
	                  rootObject = new JSONObject(resultStr);
	                  // Both err_code and msg are read with the strict getters, so a response
	                  // lacking either throws before the code is checked and ends in the 2000
	                  // branch, even if the call succeeded.
	                  int code = rootObject.getInt("err_code");
	                  String msg = rootObject.getString("msg");
	                  // Only err_code 0 touches preferences. optBoolean defaults to false, so a
	                  // flag absent from data resets the stored value. For example, a data object
	                  // holding only is_activate_pillow true leaves pillow true and the other six
	                  // false.
	                  if(code == 0){
	                      JSONObject dataObject = rootObject.getJSONObject("data");
	                      boolean is_activate_upload_audio = dataObject.optBoolean("is_activate_upload_audio",false);
	                      AppPreferences.setActivateUploadAudio(context,is_activate_upload_audio);
	                      boolean is_activate_bone_conduction = dataObject.optBoolean("is_activate_bone_conduction",false);
	                      AppPreferences.setActivateBoneConduction(context,is_activate_bone_conduction);
	                      boolean is_activate_pillow = dataObject.optBoolean("is_activate_pillow",false);
	                      AppPreferences.setActivatePillow(context,is_activate_pillow);
	                      // The server keys do not match the setter names here and below:
	                      // is_activate_headrest feeds setActivateHeadPad, is_activate_snoring
	                      // feeds setActivateSnoreMonitor and is_activate_mattress feeds
	                      // setActivateMattess.
	                      boolean is_activate_headpad = dataObject.optBoolean("is_activate_headrest",false);
	                      AppPreferences.setActivateHeadPad(context,is_activate_headpad);
	                      boolean is_activate_snore_monitor = dataObject.optBoolean("is_activate_snoring",false);
	                      AppPreferences.setActivateSnoreMonitor(context,is_activate_snore_monitor);
	                      boolean is_activate_mattess = dataObject.optBoolean("is_activate_mattress",false);
	                      AppPreferences.setActivateMattess(context,is_activate_mattess);
	                      boolean is_activate_headband = dataObject.optBoolean("is_activate_headband",false);
	                      AppPreferences.setActivateHeadBand(context,is_activate_headband);
	                      sendMessage(0, handler, msg);
	                  }else{
	                	  // A nonzero server code is forwarded unchanged as what, with the
	                	  // server's msg as obj. A server code of 2000 therefore looks the same to
	                	  // the handler as a local failure.
	                	  sendMessage(code, handler, msg);
	                  }
	              } catch (Exception e) {
	            	  	// Any parse or preference error after the response arrives is also
	            	  	// reported as 2000, with no message text.
	            	  	sendMessage(2000, handler, null);
	                  e.printStackTrace();
	              }
	          }else{
	        	  	sendMessage(2000, handler, null);
	          }
	}	
	/**
	 * No try block, so a queuing error reaches the caller.
	 */
	public static void requestWithStringR(Context context, Handler h, String sleepId) {
		TaskExecutor.execute(new GetHypnotistSleepResultTask(context, sleepId, h));
	}
	public static void requestWithString(Context context, Handler h, String a) {
		try {
			TaskExecutor.execute(new GetSleepDetailTask(context, a, h));
		} catch (Exception e) {
			e.printStackTrace();
			Log.v("HypnotistWSUtil", "error");
		}
	}
	/**
	 * Same fields as buildMemberIdParams, with the integer placed under id.
	 */
	static String buildIdParams(Context context, int sleepId) {
		String requestData = null;
		Map<String, Object> param = new HashMap<String, Object>();
		param.put("app_id", HeadsetState.versionCode);
		param.put("id", sleepId);
		param.put("member_id", AppPreferences.getMemberId(context));
		param.put("client_key", AppPreferences.getClientKey(context));
		JSONObject jsonObj = new JSONObject(param);
		requestData = jsonObj.toString();
		return requestData;
	}
	
	/**
	 * Carries only app_id and class_id, with no member credentials.
	 */
	static String buildClassParams(Context context, int classId) {
		String requestData = null;
		Map<String, Object> param = new HashMap<String, Object>();
		param.put("app_id", HeadsetState.versionCode);
		param.put("class_id", classId);
		JSONObject jsonObj = new JSONObject(param);
		requestData = jsonObj.toString();
		return requestData;
	}

	/**
	 * The context is not handed to the task. Unlike submitQuestion, which queues the same task
	 * type, a queuing failure here sends nothing to the handler.
	 */
	public static void postData(Context context, Handler handler, String data) {
		try {
			TaskExecutor.execute(new SubmitQuestionTask(data, handler));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 发送webservice请求
	public static OrderInfo submitCancel(Context context,Handler h,OrderInfo order) {
		// The progress dialog is shown before the task is queued. The method then returns the
		// passed-in order object immediately, so the return value never reflects the outcome of
		// the cancellation.
		ProgressDialogHelper.showProgress(context, R.string.cancle_sumbit_ing);
		TaskExecutor.execute(new SubmitMallOrderTask(
				context, order,h));
		return order;

	}

	/**
	 * Note the argument order: the task receives user before productDetail, the reverse of this
	 * method's parameters.
	 */
	public static void submitMallOrder(Context context,Handler h,ProductDetail productDetail,ProductSummary user) {

		
		TaskExecutor.execute(new SubmitSaleOrderTask(
				context, user,productDetail,h));
	
	

	}

	
	
	/**
	 * shareDimension 6 selects the copying text for the progress dialog, and any other value
	 * selects the generic sharing text. The dialog step has its own try, so a dialog failure still
	 * lets the share task be queued.
	 */
	public static void sendContent(Context context, Handler handler,
			String sleepId, int shareDimension) {
		try {
			if (shareDimension == 6){
				ProgressDialogHelper.showProgress(context, R.string.share_copying);
			}
			else {
				ProgressDialogHelper.showProgress(context, R.string.sharing);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			
			TaskExecutor.execute(new SleepReportShareTask(context, sleepId, handler,shareDimension));

		} catch (Exception e) {
			e.printStackTrace();
			Log.v("HypnotistWSUtil", "error");
		}

	}

	
	/**
	 * On a queuing failure this sends an empty message with what 995 instead of the 2000 used
	 * elsewhere, so handlers for this request must check 995.
	 */
	public static void requestByString(Context context, String adIds, Handler handler) {
		try {
			TaskExecutor.execute(new AdTask(adIds, context,
					handler));

		} catch (Exception e) {
			handler.sendEmptyMessage(995);
			e.printStackTrace();
		}
	}

	/**
	 * No try block; any exception from queuing propagates to the caller.
	 */
	public static void requestByCode(int audioId, Context context, Handler handler) {

		TaskExecutor.execute(new DeleteAudioTask(context,audioId,handler));
		

	}

	public static void requestWithText(String text, Context context, Handler handler) {
		TaskExecutor.execute(new WxPayInfoTask(context, text, handler));
	}

	/**
	 * Only app_id and weekly_id, with no member credentials.
	 */
	static String buildWeeklyParams(Context context, int weekId) {
		String requestData = null;
		Map<String, Object> param = new HashMap<String, Object>();
		param.put("app_id", HeadsetState.versionCode);
		param.put("weekly_id", weekId);
		JSONObject jsonObj = new JSONObject(param);
		requestData = jsonObj.toString();
		return requestData;
	}

	/**
	 * A queuing failure is reported as 2000 with a null obj.
	 */
	public static void requestMyActivate(Context context, Handler mHandler) {
		try {
			TaskExecutor.execute(new GetMyActivateTask(context, mHandler));
		} catch (Exception e) {
			sendMessage(2000, mHandler, null);
			e.printStackTrace();
		}
	}
	/**
	 * Type 1001 sets the push alias and 1002 sets the push tags, both from the same value string.
	 * Any other type is silently ignored.
	 */
	private static void applyPushSetting(int type, String value, PushSet pushSet, Context context) {
		if (type == 1001) {
			pushSet.setAlias(context, value);
		} else if (type == 1002) {
			pushSet.setTags(context, value);
		}
	}


	/**
	 * The ProductType is passed through to the task along with the two strings; a queuing failure
	 * gives what 2000.
	 */
	public static void requestWithTwoStringsAndCallback(Context context,
			Handler mHandler, String string1, String string2, ProductType type) {
		try {
			TaskExecutor.execute(new ActivateTask(context, string1,
					string2, type, mHandler));
		} catch (Exception e) {
			sendMessage(2000, mHandler, null);
			e.printStackTrace();
		}
	}

	/**
	 * Same shape as the method above but without a ProductType; a queuing failure gives what 2000.
	 */
	public static void requestWithTwoStrings(Context context, Handler mHandler,
			String string1, String string2) {
		try {
			TaskExecutor.execute(new GoldRechargeTask(context, string1,
					string2, mHandler));
		} catch (Exception e) {
			sendMessage(2000, mHandler, null);
			e.printStackTrace();
		}
	}

	/**
	 * This method and the featured-content requests below share one pattern: queue one task and
	 * report a queuing exception as 2000.
	 */
	public static void requestSimple(Context context, Handler handler) {
		try {
			TaskExecutor.execute(new GetFeaturedClassTask(context, handler));
		} catch (Exception e) {
			sendMessage(2000, handler, null);
			e.printStackTrace();
		}
	}

	public static void requestFeaturedClassAudios(Context context, Handler handler, int a) {
		try {
			TaskExecutor.execute(new GetFeaturedClassAudiosTask(context, a, handler));
		} catch (Exception e) {
			sendMessage(2000, handler, null);
			e.printStackTrace();
		}
	}

	
	public static void requestFeaturedAudioForShare(Context context, Handler handler, int a) {
		try {
			TaskExecutor.execute(new GetFeaturedAudioForShareTask(context, a, handler));
		} catch (Exception e) {
			sendMessage(2000, handler, null);
			e.printStackTrace();
		}
	}
	public static void requestFeaturedAudioRanking(Context context, Handler handler, int a) {
		try {
			TaskExecutor.execute(new GetFeaturedAudioRankingTask(context, a, handler));
		} catch (Exception e) {
			sendMessage(2000, handler, null);
			e.printStackTrace();
		}
	}
	

	

	public static void requestFeaturedMixAudioInfo(Context context, Handler handler, int id) {
		try {
			TaskExecutor.execute(new GetFeaturedMixAudioInfoTask(context, id, handler));
		} catch (Exception e) {
			sendMessage(2000, handler, null);
			e.printStackTrace();
		}
	}

	/**
	 * The weekly id is passed straight to the task; buildWeeklyParams shows the matching weekly_id
	 * request field.
	 */
	public static void requestFeaturedWeekly(Context context, Handler handler,
			int weeklyId) {
		try {
			TaskExecutor.execute(new GetFeaturedWeeklyTask(context, weeklyId, handler));
		} catch (Exception e) {
			sendMessage(2000, handler, null);
			e.printStackTrace();
		}
	}
	/**
	 * Unlike postData, this reports a queuing failure to the handler as 2000.
	 */
	public static void submitQuestion(Context context, Handler handler, String dataJson) {
		try {
			TaskExecutor.execute(new SubmitQuestionTask(dataJson, handler));
		} catch (Exception e) {
			sendMessage(2000, handler, null);
			e.printStackTrace();
		}
	}

	/**
	 * The task receives page then count, while buildPagedParams takes count then page; swapping
	 * them when wiring requests changes which records come back.
	 */
	public static void requestWithTwoInts(Context context, Handler handler,
			int page, int count) {
		try {
			TaskExecutor.execute(new GetQuestionsTask(context, page, count, handler));
		} catch (Exception e) {
			sendMessage(2000, handler, null);
			e.printStackTrace();
		}
	}
	/**
	 * Every result and error in this class funnels through here. The handler must be non-null, or
	 * h.sendMessage throws a NullPointerException.
	 */
	static void sendMessage(int what, Handler h, Object obj) {
		Message msg = new Message();
		msg.what = what;
		msg.obj = obj;
		h.sendMessage(msg);
	}

	/**
	 * The minimal payload, holding app_id alone.
	 */
	static String buildAppParams(Context context) {
		String requestData = null;
		Map<String, Object> param = new HashMap<String, Object>();
		param.put("app_id",HeadsetState.versionCode);
		JSONObject jsonObj = new JSONObject(param);
		requestData = jsonObj.toString();
		return requestData;
	}

	/**
	 * Each array element is read as a string and used for both the full URL and the preview. An
	 * empty array yields an empty list.
	 */
	private static List<Pic> parsePictures(JSONArray json) throws JSONException{
		Pic pic=null;
		List<Pic> list = new ArrayList<Pic>();
		Log.e("HypnotistWSUtil", "图片picsLis.length()    "+json.length());
		if (json.length() > 0) {
			String[] temp = json.toString().split(",");
			for (int j = 0; j < json.length(); j++) {
				String content = json.getString(j);
				pic = new Pic();
				pic.setUrl(content);
				pic.setIconPreview(content);
				list.add(pic);
			}
		}
		return list;
	}
	/**
	 * Every field is read with a strict getter, so one answer missing any key, or a non-boolean
	 * is_read, throws and aborts the whole question list.
	 */
	private static List<DoctorAnswer> parseAnswers(JSONArray json) throws JSONException{
		DoctorAnswer da=null;
		List<DoctorAnswer> list = new ArrayList<DoctorAnswer>();
		for (int j = 0; j < json.length(); j++) {
			JSONObject obj = json.getJSONObject(j);
			da = new DoctorAnswer();
			da.setAnswerDate(obj.getString("answer_date"));
			da.setContent(obj.getString("content"));
			da.setCreatedDate(obj.getString("created_date"));
			da.setCustomerId(obj.getString("customer_id_in_provider"));
			da.setDoctorDepartment(obj.getString("doctor_department"));
			da.setDoctorHospital(obj.getString("doctor_hospital"));
			da.setDoctorIntroduction(obj.getString("doctor_introduction"));
			da.setDoctorName(obj.getString("doctor_name"));
			da.setDoctorPicUrl(obj.getString("doctor_pic_url"));
			da.setDoctorTitle(obj.getString("doctor_title"));
			da.setRead(obj.getBoolean("is_read"));
			
			list.add(da);
		}
		
		return list;
	}
	/**
	 * attachments and answers are required arrays on every question; if one is missing, the
	 * JSONException reaches the caller and no partial list is returned.
	 */
	static List<Question> parseQuestionList(JSONArray json) throws JSONException{
		Question q =null;
		List<Question> list = new ArrayList<Question>();
		for (int i = 0; i < json.length(); i++) {
			JSONObject obj = json.getJSONObject(i);
			q = new Question();
			q.setId(obj.getInt("id"));
			q.setCreatedDate(obj.getString("created_date"));
			q.setDescription(obj.getString("description"));
			q.setFamilyId(obj.getInt("family_id"));
			q.setTitle(obj.getString("title"));
			q.setPics(parsePictures(obj.getJSONArray("attachments")));
			q.setAnswers(parseAnswers(obj.getJSONArray("answers")));
			list.add(q);
		}
		return list;
	}
	/**
	 * 分页获取数据请求参数
	 * @param context
	 * @param count 每页记录数
	 * @param page 页号
	 */
	private static String buildPagedParams(Context context, int count, int page) {
		String requestData = null;
		Map<String, Object> param = new HashMap<String, Object>();
		// Unlike the other builders, this payload has no app_id; it holds the member credentials
		// plus the paging fields.
		param.put("member_id", AppPreferences.getMemberId(context));
		param.put("client_key",AppPreferences.getClientKey(context));
		param.put("count",count);
		param.put("page",page);
		JSONObject jsonObj = new JSONObject(param);
		requestData = jsonObj.toString();
		return requestData;
	}
	/**
	 * A queuing failure is logged under the shared tag, and the handler gets no message.
	 */
	public static void fetchByString(Context context, Handler h, String value) {
		try {
			TaskExecutor.execute(new MixAudioTask(context, value, h));
		} catch (Exception e) {
			e.printStackTrace();
			Log.v("HypnotistWSUtil", "error");
		}
	}
	// 解析音频列表，排序后发送给 handler
	static void parseAudioList(JSONObject json, Handler h)
			throws JSONException {
		// AudioState.pageIndex is left unchanged when the response has no "next" key.
		if(json.has("next")){
			// AudioState.pageIndex is static shared state, so the last response parsed decides the
			// page index for every later reader.
			AudioState.pageIndex=json.getInt("next");
		}
		// audios is required, and so is every key read with getInt or getString below; one bad
		// track throws and no message is sent.
		JSONArray audiosArray = json.getJSONArray("audios");
		List<AudioTrack> trackList = new ArrayList<AudioTrack>();
		for (int i = 0; i < audiosArray.length(); i++) {
			JSONObject t = audiosArray.getJSONObject(i);
			AudioTrack track = new AudioTrack();
			// The setter names do not follow the JSON keys, for example like_count goes to
			// setSpeed and price to setLikeCount. Keep both sides in view when changing this
			// mapping.
			track.setTrackId(t.getInt("id")); // 音频id
			track.setRanking(t.getInt("sequence")); // 排序
			track.setVolumeLevel(t.getInt("type"));
			track.setTitle(t.getString("title"));
			track.setDuration(t.getInt("thread_id"));
			track.setPriority(t.getInt("buy_count"));
			track.setSpeed(t.getInt("like_count"));
			track.setStatus(t.getInt("class_id"));
			track.setCoverUrl(t.getString("class_name"));
			track.setPath(t.getString("author"));
			track.setArtist(t.getString("time_duration"));
			track.setAlbum(t.getString("bg_img"));
			track.setLyrics(t.getString("small_map"));
			track.setPlayCount(t.getInt("pay_type"));
			track.setLikeCount(t.getInt("price"));
			// quantity is optional per track and defaults the comment count to 0.
			if(t.has("quantity")){
				track.setCommentCount(t.getInt("quantity"));
			}else{
				track.setCommentCount(0);
			}
			trackList.add(track);
		}
		// The list is sorted in place by LikeCountComparator before delivery. The handler receives
		// it as what 102.
		Collections.sort(trackList , new LikeCountComparator());
		sendMessage(102, h, trackList);
	}

	/**
	 * Parses one sleep report into a record, its report items, its types and its links, tags each
	 * with sleepId, and stores them. Only JSONException is caught here. All parsing finishes
	 * before any database write, so a missing key stores nothing.
	 */
	static void parseMonitorReport(Context context, JSONObject json, String sleepId) {
		try {
			List<SleepRecord2> groupIfcs = new ArrayList<SleepRecord2>();
			List<SleepTip> itemIfcs = new ArrayList<SleepTip>();
			List<SleepType> valueIfcs = new ArrayList<SleepType>();
			List<SleepLink> linkIfcs = new ArrayList<SleepLink>();

			JSONObject dataJson = json.getJSONObject("data");
			SleepRecord2 groupIfc = new SleepRecord2();
			groupIfc.setSleepId(sleepId);
			groupIfc.setUserName(dataJson.getString("user_name"));
			groupIfc.setUserLevel(dataJson.getInt("user_level"));
			groupIfc.setUserAvatar(dataJson.getString("user_avatar"));
			boolean isOfficial = dataJson.getBoolean("is_official");
			// The boolean is stored as an int, 1 for official and 0 otherwise.
			groupIfc.setIsOfficial(isOfficial ? 1 : 0);
			groupIfc.setInbedTime(dataJson.getInt("inbed_time"));
			groupIfc.setSleepTime(dataJson.getInt("sleep_time"));
			groupIfc.setDeepSleepTime(dataJson.getInt("deep_sleeptime"));
			groupIfc.setSleepScore(dataJson.getInt("sleep_score"));
			groupIfc.setRemark(dataJson.getString("remark"));
			groupIfc.setWakeupState(dataJson.getInt("wakeup_state"));
			groupIfc.setStime(dataJson.getString("stime"));
			groupIfc.setEtime(dataJson.getString("etime"));
			groupIfc.setDate(dataJson.getString("date"));
			groupIfc.setDayOfWeek(dataJson.getString("day_of_week"));
			groupIfc.setSourceType(dataJson.getInt("source_type"));
			groupIfc.setTurnCount(dataJson.getInt("turn_count"));
			// The key is read exactly as spelled, snroe_duration; renaming it here would stop the
			// value being found.
			groupIfc.setSnoreDuration(dataJson.getInt("snroe_duration"));
			groupIfc.setSnoreCount(dataJson.getInt("snore_count"));
			groupIfc.setBreathRate(dataJson.getInt("breath_rate"));
			groupIfc.setCode(dataJson.getInt("code"));
			groupIfc.setScoreEvaluate(dataJson.getString("score_evaluate"));
			groupIfc.setRanking(dataJson.getInt("ranking"));
			// assess_result is read from the top-level object, not from data, while sleep_report
			// comes from data.
			JSONObject assessJson = json.getJSONObject("assess_result");
			// Line feeds become a literal backslash followed by n, and carriage returns become two
			// spaces. For example, reason a CR LF b is stored as a, two spaces, backslash, n, b.
			// The program text below uses only one space for a carriage return.
			groupIfc.setTips(assessJson.getString("reason").replace("\n","\\n").replace("\r","  "));
			groupIfc.setSleepDescription(assessJson.getString("program").replace("\n","\\n").replace("\r"," "));
			groupIfcs.add(groupIfc);
			JSONArray itemArray = dataJson.getJSONArray("sleep_report");
			for (int i =0; i < itemArray.length(); i++) {
				JSONObject itemObj = itemArray.getJSONObject(i);
				SleepTip itemIfc = new SleepTip();
				itemIfc.setPosition(itemObj.getInt("state"));
				itemIfc.setContent(itemObj.getString("str"));
				itemIfc.setOrder(itemObj.getInt("value"));
				itemIfc.setImage(itemObj.getString("start_time"));
				itemIfc.setIcon(itemObj.getString("end_time"));
				// The sleep id is written into the label field, which is what links each item row
				// to its report.
				itemIfc.setLabel(sleepId);
				itemIfcs.add(itemIfc);
			}
			JSONArray valuesArray = assessJson.getJSONArray("types");
			for (int k = 0; k < valuesArray.length(); k++) {
				JSONObject valueObj = valuesArray.getJSONObject(k);
				SleepType valueIfc = new SleepType();
				valueIfc.setTypeName(valueObj.getString("type_name"));
				valueIfc.setTypeId(sleepId);
				valueIfcs.add(valueIfc);
			}
			JSONArray linksArray = assessJson.getJSONArray("more");
			for (int k = 0; k < linksArray.length(); k++) {
				JSONObject linkObj = linksArray.getJSONObject(k);
				SleepLink linkIfc = new SleepLink();
				linkIfc.setTitle(linkObj.getString("title"));
				linkIfc.setUrl(linkObj.getString("url"));
				linkIfc.setSleepId(sleepId);
				linkIfcs.add(linkIfc);
			}

			// 保存睡眠报告信息到数据库（已存在的表不再写入）
			SettingDao settingDao = new MonitorReportSyncIfcImpl(context);
			// Each table is checked separately, so a report that was only partly saved earlier has
			// its missing parts filled in, and existing parts are not written twice.
			boolean savedGroups = settingDao.hasSetting("Monitor_result", sleepId);
			boolean savedItems = settingDao.hasSetting("Monitor_report", sleepId);
			boolean savedValues = settingDao.hasSetting("Monitor_type", sleepId);
			boolean savedLinks = settingDao.hasSetting("Monitor_url", sleepId);
			// groupIfcs always holds exactly one record at this point, so only the saved flag
			// decides this write.
			if (groupIfcs.size() > 0 && !savedGroups) {
				settingDao.saveGroups(groupIfcs);
			}
			if (itemIfcs.size() > 0 && !savedItems) {
				settingDao.saveItems(itemIfcs);
			}
			if (valueIfcs.size() > 0 && !savedValues) {
				settingDao.saveValues(valueIfcs);
			}
			if (linkIfcs.size() > 0 && !savedLinks) {
				settingDao.saveLinks(linkIfcs);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Only the first element of audios becomes a Segment; an empty array makes getJSONObject(0)
	 * throw, and that reaches the caller. As in parseAudioList, the setter names do not follow the
	 * keys. The result is sent as what 11900.
	 */
	static void parseDetail(JSONObject json, Handler h)
			throws JSONException {
		Family family = new Family();
		family.setFamilyId(json.getInt("id"));
		family.setMemberId(json.getInt("thread_id"));
		family.setRelation(json.getInt("type"));
		family.setName(json.getString("title"));
		family.setPhone(json.getString("author"));
		family.setAvatar(json.getString("time_duration"));
		family.setSex(json.getString("bg_img"));
		family.setBirthday(json.getString("small_map"));
		family.setSelected(json.getBoolean("is_buy"));
		family.setAge(json.getInt("pay_type"));
		family.setLevel(json.getInt("price"));
		family.setAddress(json.getString("updated_date"));
		family.setIdCard(json.getString("created_date"));
		JSONArray audios = json.getJSONArray("audios");
		JSONObject audio = audios.getJSONObject(0);
		List<Segment> records = new ArrayList<Segment>();
		Segment record = new Segment();
		record.setOffset(audio.getInt("type"));
		record.setText(audio.getString("url"));
		record.setStatus(audio.getInt("volume"));
		record.setLength(audio.getInt("audio_id"));
		records.add(record);
		family.setRecords(records);
		sendMessage(11900, h, family);
	}

	/**
	 * 保存音乐列表信息到数据库中
	 */
	static void saveMemberAudios(Context context, JSONArray array) {
		// Logs the whole response array before processing.
		Log.v("setMemberAudios", "array::" + array.toString());
		Log.v("setMemberAudios", "array.size::" + array.length());
		// The helper is closed in finally, so it is released even when processing fails.
		DBHelper dbHelper = new DBHelper(context);
		try {
			// Entries 0 to 40 are skipped. With 45 entries, indices 41 to 44 are processed, which
			// is four records; 41 or fewer entries process nothing.
			if (array.length() > 41) {// 前 41 条不处理
				for (int i = 41; i < array.length(); i++) {
					try {
						// A non-object element fails the cast, and like any other error in this
						// block it ends the loop.
						JSONObject object = (JSONObject) array.get(i);
						Log.v("setMemberAudios", object.toString());
						String audioid = object.getString("audio_id");
						String audioType = object.getString("type");
						String name = object.getString("name");
						String local_path = object.getString("url");
						// An empty name falls back to the audio id.
						if (name.equals("") || name == null) {
							name = audioid;
						}
						AudioDao audioDao = new AudioDao(context,
								"audio_new");
						Song song = audioDao.getAudio(audioid);
						// A record is written only when the stored song has no path, a status
						// other than 3 and below 5, and an audio id different from the incoming
						// one. A non-numeric audio_id makes Integer.valueOf throw and ends the
						// loop.
						if (song.getPath() == null && song.getStatus() != 3
								&& song.getStatus() < 5
								&& song.getAudioId() != Integer.valueOf(audioid)) {
								// Writes to the audio_new table, tagged with the current member id
								// and a fixed status of 4.
								dbHelper.replaceAudioRecord(
										"audio_new",
										String.valueOf(audioid), AppPreferences
												.getMemberId(context), audioType,
										name, local_path, 4);
							Log.v("setMemberAudios", "insert");
						} else {
							Log.v("setMemberAudios", "song::" + song.toString());
						}
					} catch (Exception e) {
						e.printStackTrace();
						// The first failure stops the rest of the array, and rows written before
						// it are kept.
						break; // 有异常 , 就结束
					}
				}
			} else {
				Log.v("setMemberAudios", "ok");
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			dbHelper.close();
		}

	}

}
