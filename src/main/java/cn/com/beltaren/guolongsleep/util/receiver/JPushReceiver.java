/*
 * Turns push broadcasts into a custom notification. onReceive clears existing push notifications,
 * then passes message-received and notification-received actions to showNotification. That method
 * reads the JSON extras to pick an integer type and sends the type, message id, threadId and url
 * to JPushClickReceiver through a PendingIntent. A request-code counter and a notification id are
 * kept in AppPreferences across receiver instances, so each new notification gets its own
 * PendingIntent and its own id. A first-load flag makes the first notification use request code 0
 * and the field's current id.
 */
package cn.com.beltaren.guolongsleep.util.receiver;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import android.widget.RemoteViews;

import cn.com.beltaren.guolongsleep.R;
import cn.com.beltaren.guolongsleep.util.data.DataCheckUtil;
import cn.com.beltaren.guolongsleep.util.data.AppPreferences;
import cn.jpush.android.api.JPushInterface;

import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义极光推送接收器，收到消息或通知时显示自定义通知栏
 */
public class JPushReceiver extends BroadcastReceiver {
	private static final String TAG = "JPushReceiver";
	/**
	 * Fetched lazily on the first onReceive and reused by showNotification, which needs it set
	 * before calling notify.
	 */
	private NotificationManager nm;
   
    /**
     * Id passed to notify; outside the first-load path it is replaced by the stored id plus one.
     */
    int notializonId = 0;
    /**
     * Request code for the PendingIntent, loaded from AppPreferences on each notification.
     */
    int mycount = 0 ;  

	@Override
	public void onReceive(Context context, Intent intent) {
		//清空通知栏信息
		JPushInterface.clearAllNotifications(context) ;
		if (null == nm) {
            nm = (NotificationManager) context.getSystemService(context.NOTIFICATION_SERVICE);
        }

		Bundle bundle = intent.getExtras();
		Log.v(TAG,"onReceive - " + intent.getAction());

		if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {

		} else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
			showNotification(context,bundle) ;
		}else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
			showNotification(context,bundle) ;
		} else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent.getAction())) {

		} else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {

		} else {
			Log.v(TAG, "Unhandled intent - " + intent.getAction());
		}
		
		
	}
	
	//此处通知按extras分类型，0情况下为默认类型
	private void showNotification(Context context, Bundle bundle){
		// Type stays 0 when the extras are missing, cannot be parsed or carry none of the keys
		// checked below.
		int type = 0 ;
		String title = "小夜灯" ;
		String url = "";
		
		// A custom message carries EXTRA_MESSAGE and a notification carries EXTRA_ALERT, so the
		// alert is the fallback text.
		String message = bundle.getString(JPushInterface.EXTRA_MESSAGE) ;
		if(message == null){
			message = bundle.getString(JPushInterface.EXTRA_ALERT) ;
		}
		String extras = bundle.getString(JPushInterface.EXTRA_EXTRA);
		int threadId = 0 ;
		Log.v(TAG," message : " + message);
		Log.v(TAG," extras : " + extras);
		if(!DataCheckUtil.isEmpty(extras)){
			JSONObject extraJson;
			try {
				extraJson = new JSONObject(extras);
				Log.v(TAG,"extraJson::" + extraJson.toString());
	            if (extraJson.length() > 0) {  
	            	System.out.println("JPushReceiver extras : " + extras) ;
	            	// Keys are checked in order, so later matches win: threadId plus url gives
	            	// type 2, beRecommend plus url gives 2, and smg_type overrides all of them.
	            	if(extraJson.has("title")){
	            		title = extraJson.optString("title") ;
	            		System.out.println("JPushReceiver title : " + title);
	            	}
	            	if(extraJson.has("threadId")){
	            		threadId = extraJson.optInt("threadId") ;
	            		System.out.println("JPushReceiver threadId : " + threadId);
	                    type = 1 ;
	            	}
					if (extraJson.has("beRecommend")) {
						type = 3;
					}
	            	if(extraJson.has("url")){
	            		url = extraJson.optString("url") ;
	            		System.out.println("JPushReceiver url : " + url);
	                    type = 2 ;
	            	}
	            	if(extraJson.has("smg_type")){
	            		//判断是否开启消息通知，如果消息通知没开启则不显示
						if (!AppPreferences.isMessageNotificationOn(context)) {
							return;
						}
	            		// optInt gives 0 for a missing or non-numeric value, so 2, 3 and 4 map to
	            		// types 5, 6 and 7, and every other value leaves type 4.
	            		int smg_type = extraJson.optInt("smg_type") ;
	                    type = 4 ;
	                    switch (smg_type) {
						case 2:
							type = 5 ;
							break;
						case 3:
							type = 6 ;
							break ;
						case 4:
							type = 7 ;
							break ;
						default:
							break;
						}
	                    System.out.println("JPushReceiver type : " + type);
	            	}
	            }  
			} catch (JSONException e) {
			}
		}
		
		Intent intent = new Intent(context, JPushClickReceiver.class);
		//传递类型type、threadId和消息id
		intent.putExtra("extrasID", bundle.getString(JPushInterface.EXTRA_MSG_ID)) ; 
		intent.putExtra("type", type) ;
		intent.putExtra("threadId", threadId) ;
		intent.putExtra("url", url) ;
		// Example: with a stored count of 4 and the first-load flag cleared, request code 5 is
		// used and saved. Distinct codes keep earlier PendingIntents from being overwritten by
		// FLAG_UPDATE_CURRENT, because extras don't make intents differ.
		mycount = AppPreferences.getNotificationCount(context) ;
		// The first-load flag is cleared only further down, so this check and the one before
		// notify see the same value.
		if(AppPreferences.isFirstLoadNotification(context)){
			mycount = 0 ;
		}else{
			++mycount ;
		}
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, mycount, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        AppPreferences.setNotificationCount(context, mycount) ;
        
        //创建自定义的通知栏
        RemoteViews mRemoteViews = new RemoteViews(context.getPackageName(),R.layout.activity_customer_notitfication_layout) ; 
	        
        mRemoteViews.setTextViewText(R.id.title, title) ; 
        mRemoteViews.setTextViewText(R.id.text, message);          
        mRemoteViews.setTextViewText(R.id.time, currentTimeText()) ; 
        
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context) ;
        builder.setSmallIcon(R.drawable.ic_launcher);
        builder.setContentIntent(pendingIntent);
        builder.setAutoCancel(true) ;
        builder.setContent(mRemoteViews) ;
        builder.setDefaults(Notification.DEFAULT_ALL) ;
        
        // Example: with a stored id of 7, the notification goes out as id 8 and 8 is saved, so it
        // stacks beside earlier ones instead of replacing them.
        if(AppPreferences.isFirstLoadNotification(context)){
        	AppPreferences.setFirstLoadNotification(context, false) ;
        	nm.notify(notializonId,builder.build()); // 通过通知管理器发送通知
        }else{
        	notializonId = AppPreferences.getNotificationId(context) ;
    		++notializonId ;
    		AppPreferences.setNotificationId(context, notializonId) ;
    		nm.notify(notializonId,builder.build()); // 通过通知管理器发送通知
        }
	}
	/**
	 * Builds a zero-padded 24-hour HH:mm string for the layout's time view; for example, 9:05
	 * gives "09:05".
	 */
	private String currentTimeText() {
        StringBuilder textBuilder = new StringBuilder();
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        
        if (hour < 10){
           textBuilder.append("0");
        }else{
           textBuilder.append("");
        }
        textBuilder.append(hour);
        textBuilder.append(":");
        if (minute < 10){
	    	textBuilder.append("0"+minute);
	    }else{
	    	textBuilder.append(""+minute);
	    }
        return textBuilder.toString();
	}
}
