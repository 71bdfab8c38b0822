/*
 * Base for loaders that each make one API call and parse its JSON reply. Every constructor stores
 * its inputs and at once runs load(), or loadSecure() when salt is true, so the network call and
 * the subclass's parseResponse both finish before the constructor returns. Afterwards callers read
 * params through getData, along with list, result and errorMessage. The optional Handler gets a
 * Message whose what is the code a subclass posts on success, the server err_code on a server
 * error, or 3000 when there is no reply or no network.
 */
package cn.com.beltaren.guolongsleep.community.request.base;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import cn.com.beltaren.guolongsleep.util.net.NetworkUtil;
import cn.com.beltaren.guolongsleep.util.net.ServiceRequest;
import cn.com.beltaren.guolongsleep.util.net.WebServiceClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *  获取服务器的数据
 *  使用封装的JSON解析
 */
public abstract class BaseLoader<T> {
	
	protected boolean finished = false;
	
	/**
	 * The result map is rebuilt by every load; it always holds list and total, even when the
	 * request fails.
	 */
	protected HashMap<String, Object> params;
	
	protected String apiName;
	protected HashMap<String,Object> requestParams;
	private int memberId;
	/**
	 * Selects the request body: 0 sends requestParams as one dataJson string, 1 sends only
	 * memberId, and 2 sends a post body built by buildPostParams.
	 */
	private int mode=0;
	protected int errorCode;
	protected String errorMessage;
	
	protected List<T> list;
	protected T result;
	protected Context context;
	protected String hint;
	protected Handler handler;
	
	/**
	 * requestParams stays null here; with mode 1 the body is just memberId.
	 */
	protected BaseLoader(Context context, String apiName, int memberId, Handler handler,int mode) {
		super();
		this.context = context;
		this.apiName = apiName;
		this.memberId = memberId;
		this.mode = mode;
		this.handler = handler;
		this.load();
	}
	protected BaseLoader(Context context, String apiName,
			HashMap<String, Object> requestParams, Handler handler) {
		super();
		this.context = context;
		this.apiName = apiName;
		this.requestParams = requestParams;
		this.handler = handler;
		this.load();
	}
	
	/**
	 * salt picks the transport. true goes through ServiceRequest.callSoap via loadSecure(), and
	 * false goes through WebServiceClient.callWebService via load(); both parse the reply the same
	 * way.
	 */
	protected BaseLoader(Context context, String apiName,
			HashMap<String, Object> requestParams, Handler handler,boolean salt) {
		super();
		this.context = context;
		this.apiName = apiName;
		this.requestParams = requestParams;
		this.handler = handler;
		if(salt){
			this.loadSecure();
		}else{
			this.load();
		}
	}
	
	//第五个参数:mode,在不同的地方有不同的取值
	protected BaseLoader(Context context, String apiName,
			HashMap<String, Object> requestParams, Handler handler,int mode) {
		super();
		this.context = context;
		this.apiName = apiName;
		this.requestParams = requestParams;
		this.handler = handler;
		this.mode = mode;
		this.load();
	}
	
	protected BaseLoader(Context context, String apiName,
			HashMap<String, Object> requestParams, Handler handler,int mode,boolean salt) {
		super();
		this.context = context;
		this.apiName = apiName;
		this.requestParams = requestParams;
		this.handler = handler;
		this.mode = mode;
		if(salt){
			this.loadSecure();
		}else{
			this.load();
		}
	}
	
	/**
	 * This only replaces the parameters. The constructor has already sent its request, so the new
	 * map is used on the next load() or loadSecure(). requestParams must not be null, because the
	 * log line reads from it.
	 */
	public void setParam(HashMap<String,Object> requestParams){
		this.requestParams = requestParams;
		Log.v("test", "setParam::"+requestParams.get("search_type"));
	}
	
	protected void load() {
		// 加载数据 不需要缓存大型数据,直接就放在对应的成员变量里
		this.params = new HashMap<String, Object>();		
		list = new ArrayList<T>();
		this.params.put("list", list);
		this.params.put("total", Integer.valueOf(0));
		// 从服务器加载数据
		if (NetworkUtil.isNetworkAvailable(context)) {
			String jsonArray = null;
			// A mode other than 0, 1 or 2 leaves jsonArray null, so the call ends in the no-reply
			// branch with code 3000.
			if(mode==1){
				jsonArray = WebServiceClient.callWebService(apiName, buildMemberParams(memberId));
			}else if(mode==0){
				jsonArray = WebServiceClient.callWebService(apiName,
						buildDataParams(requestParams));
			}else if(mode==2){
				jsonArray = WebServiceClient.callWebService(apiName, buildPostParams(requestParams));
			}
			JSONObject jsonObject = null;
			Log.v("BaseLoadBBSServiceJson", apiName+"::"+jsonArray);
			if (jsonArray != null) {
				try {
					jsonObject = new JSONObject(jsonArray);
					// A reply missing err_code or msg throws JSONException, which is only logged:
					// no handler message is sent and errorMessage keeps its earlier value.
					int code = jsonObject.getInt("err_code");
					String message = jsonObject.getString("msg");
					// On success the subclass decides what to post; the base class sends nothing.
					if (code == 0) {
						// 解析返回的json并装配相对应的数据对象
						parseResponse(jsonObject);
					} else {// 请求返回的错误
						if (handler != null) {
							postMessage(handler, code, message);
						}
						this.errorMessage = message;
					}
				} catch(OutOfMemoryError e){
					e.printStackTrace();
					System.gc();
				}catch (JSONException e) {
					e.printStackTrace();
					Log.e("LoadBBSServiceJsonUtil",apiName+"-发现异常");
				}
			} else {// 服务器没有响应
				if (handler != null) {
					Log.e("tkz","服务器没有响应：：："+apiName);
					postMessage(handler, 3000, "服务器没有响应");
				}
				this.errorMessage = "服务器没有响应";
			}
		} else {// 没有连接网络
			if (handler != null) {
				Log.e("tkz","没有链接网络：：："+apiName);
				// Unlike the no-reply case, obj is null here, so a handler can tell the two 3000
				// cases apart by obj.
				postMessage(handler, 3000, null);
			}
			this.errorMessage = "没有连接网络";
		}

	}

	/**
	 * This runs the same steps as load() and differs only in calling ServiceRequest.callSoap, so a
	 * change to reply handling must be made in both methods.
	 */
	protected void loadSecure() {
		// 加载数据 不需要缓存大型数据,直接就放在对应的成员变量里
		this.params = new HashMap<String, Object>();		
		list = new ArrayList<T>();
		this.params.put("list", list);
		this.params.put("total", Integer.valueOf(0));
		// 从服务器加载数据
		if (NetworkUtil.isNetworkAvailable(context)) {
			String jsonArray = null;
			if(mode==1){
				jsonArray = ServiceRequest.callSoap(apiName, buildMemberParams(memberId));
			}else if(mode==0){
				jsonArray = ServiceRequest.callSoap(apiName,buildDataParams(requestParams));
			}else if(mode==2){
				jsonArray = ServiceRequest.callSoap(apiName, buildPostParams(requestParams));
			}
			JSONObject jsonObject = null;
			Log.v("BaseLoadBBSServiceJson", apiName+"::"+jsonArray);
			if (jsonArray != null) {
				try {
					jsonObject = new JSONObject(jsonArray);
					int code = jsonObject.getInt("err_code");
					String message = jsonObject.getString("msg");
					if (code == 0) {
						// 解析返回的json并装配相对应的数据对象
						parseResponse(jsonObject);
					} else {// 请求返回的错误
						if (handler != null) {
							postMessage(handler, code, message);
						}
						this.errorMessage = message;
					}
				} catch(OutOfMemoryError e){
					e.printStackTrace();
					System.gc();
				}catch (JSONException e) {
					e.printStackTrace();
					Log.e("LoadBBSServiceJsonUtil",apiName+"-发现异常");
				}
			} else {// 服务器没有响应
				if (handler != null) {
					Log.e("tkz","服务器没有响应：：："+apiName);
					postMessage(handler, 3000, "服务器没有响应");
				}
				this.errorMessage = "服务器没有响应";
			}
		} else {// 没有连接网络
			if (handler != null) {
				Log.e("tkz","没有链接网络：：："+apiName);
				postMessage(handler, 3000, null);
			}
			this.errorMessage = "没有连接网络";
		}

	}

	
	protected abstract void parseResponse(JSONObject jsonObject);
	
	protected HashMap<String, Object> buildMemberParams(int memberId) {
		HashMap<String, Object> dataMap = new HashMap<String, Object>();
		dataMap.put("memberId", memberId);
		Log.d("test", "dataMap::" + dataMap.toString());
		return dataMap;
	}
	
	/**
	 * 构造提交参数Map
	 */
	protected HashMap<String, Object> buildDataParams(
			HashMap<String, Object> requestParams) {
		// The whole map becomes one JSON string under the key dataJson; for example,
		// {page_index=2} is sent as dataJson={"page_index":2}.
		JSONObject json = new JSONObject(requestParams);
		HashMap<String, Object> dataMap = new HashMap<String, Object>();
		dataMap.put("dataJson", json.toString());
		// 只记录键名,参数中含有client_key
		Log.d("test", "dataMap::" + dataMap.keySet());
		return dataMap;
	}
	
	
	protected HashMap<String, Object> buildPostParams(HashMap<String,Object> requestParams){
		HashMap<String, Object> rs = new HashMap<String, Object>();
		// app_id, member_id, client_key, thread_id and content must all be present and non-null,
		// or toString() throws NullPointerException. Each is sent as a string; for example,
		// member_id 12 becomes "12".
		rs.put("app_id", requestParams.get("app_id").toString());
		rs.put("member_id", requestParams.get("member_id").toString());
		rs.put("client_key", requestParams.get("client_key").toString());
		rs.put("thread_id", requestParams.get("thread_id").toString());
		rs.put("content", requestParams.get("content").toString());
		JSONObject json = new JSONObject(rs);
		JSONArray array = new JSONArray();
		JSONObject obj = new JSONObject();
		// A single pics string is wrapped as a one-element array of objects; for example, "a.jpg"
		// becomes "pics":[{"name":"a.jpg"}].
		if(requestParams.containsKey("pics")){
			if(requestParams.get("pics").toString() != null){
				try {
					obj.put("name", requestParams.get("pics").toString());
					array.put(obj);
					json.put("pics", array);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		HashMap<String, Object> dataMap = new HashMap<String, Object>();
		dataMap.put("dataJson", json.toString());
		return dataMap;
	}
	
	
	
	
	
	/**
	 * 发送消息,用于通知界面传递字符串型的参数
	 * 
	 * @param handler
	 * @param code
	 * @param msg
	 */
	protected void postMessage(Handler handler,int code, String msg) {
		// Message.obtain takes a pooled Message; when handler is null it is never sent and nothing
		// is reported.
		Message m = Message.obtain();
		m.what = code;
		m.obj = msg;
		if(handler != null)
			handler.sendMessage(m);
	}
	
	/**
	 * 发送消息,用于通知界面传递对象型的参数
	 * 
	 * @param handler
	 * @param code
	 * @param msg
	 */
	protected void postObject(Handler handler,int code, Object msg) {
		// Works like postMessage but carries any object as obj, for results that are not strings.
		Message m = Message.obtain();
		m.what = code;
		m.obj = msg;
		if(handler != null)
			handler.sendMessage(m);
	}
	
	public boolean isFinished() {
		return finished;
	}

	public HashMap<String, Object> getData() {
		return params;
	}

	public List<T> getList(){
		return list;
	}
	
	public String getHint(){
		return hint;
	}
	
	public T getResult(){
		return result;
	}
	
	public int getErrorCode() {
		return errorCode;
	}
	
	
	public String getErrorMessage(){
		return errorMessage;
	}
	
	
}
