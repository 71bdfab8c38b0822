/*
 * Background job that sends one QQ Health bind or unbind request to the BindingOrCancelQQHealth
 * web service and reports the outcome through the activity's sendMessageWithObj. The six request
 * fields are gathered into one JSON object, which is sent as the single dataJson parameter. A
 * parsed reply passes on its err_code and msg. A null reply or any exception becomes code 2000
 * with no text.
 */
package cn.com.beltaren.guolongsleep.vip;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import cn.com.beltaren.guolongsleep.util.HeadsetState;
import cn.com.beltaren.guolongsleep.util.net.WebServiceClient;

class BindQQHealthRequestTask implements Runnable
{
	final BindQQHealthActivity activity;
	/**
	 * Sent as is_qq_health_accredit; this flag is what chooses between the bind and the unbind.
	 */
	final boolean isAccredited;
	/**
	 * The open ID and token are fixed when the task is built, so later changes on the activity do
	 * not affect this request.
	 */
	final String openId;
	final String accessToken;
	
	BindQQHealthRequestTask(BindQQHealthActivity activity, boolean isAccredited, String openId, String accessToken)
	{
		this.activity = activity;
		this.isAccredited = isAccredited;
		this.openId = openId;
		this.accessToken = accessToken;
		
	}
	
    @Override
    public void run()
    {
        try{
        	Map<String, Object> map = new HashMap<String, Object>();
        	
        	map.put("app_id", HeadsetState.versionCode); 
        	map.put("member_id", activity.config.getMemberId()); 
        	map.put("client_key", activity.config.getClientKey()); 
        	map.put("is_qq_health_accredit", isAccredited); 
        	map.put("open_id", openId); 
        	map.put("access_token", accessToken); 
        	// The map becomes nested JSON: the service receives one string parameter holding all
        	// six fields.
        	JSONObject jsonObject = new JSONObject(map);
        	String dataJson = jsonObject.toString();
        	
        	Map<String, Object> props = new HashMap<String, Object>();
            props.put("dataJson", dataJson);
            
            Log.v("BindingOrCancelQQHealth", "PARAMS::" + props);
            String resultStr = WebServiceClient.callWebService("BindingOrCancelQQHealth", props);
            
            Log.v("BindingOrCancelQQHealth", "resultStr::" + resultStr);
        		
            if (resultStr != null)
            {
                JSONObject result = new JSONObject(resultStr);
                // getInt and getString throw JSONException when err_code or msg is missing, and
                // the outer catch turns that into code 2000.
                int errorCode = result.getInt("err_code");
                String msg = result.getString("msg");

                // Success and server-side errors are both passed on with the server's own code and
                // text.
                activity.sendMessageWithObj(errorCode, msg);
            }
            else
            {
            	activity.sendMessageWithObj(2000, null);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            activity.sendMessageWithObj(2000, null);
        }
    }
}
