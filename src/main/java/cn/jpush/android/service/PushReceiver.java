/*
 * Receives broadcasts for a push service and handles each by its action string, read from a static
 * table of strings decoded once when the class loads. Depending on the action it restarts the
 * background service, reports and opens a stored message, sends a cancel request, opens a
 * downloaded file, builds and shows an in-app message, shows a styled toast, relays a message
 * broadcast to the app under a permission, or tracks connectivity. Connectivity changes update
 * NetworkStatus.connected, resume pending downloads and show pendingMessage when it is set. The
 * availability check runs before any action is compared, so a disabled push service handles none
 * of them.
 */
package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;
import android.net.Uri;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.PushAvailability;
import cn.jpush.android.api.PushApi;
import cn.jpush.android.data.FileMessage;
import cn.jpush.android.data.InAppMessage;
import cn.jpush.android.data.MessageBuilder;
import cn.jpush.android.data.MessageStore;
import cn.jpush.android.data.NotificationMessage;
import cn.jpush.android.util.AndroidUtil;
import cn.jpush.android.util.AppUtils;
import cn.jpush.android.util.StringUtil;
import cn.jpush.android.util.Logger;

import java.io.File;

public class PushReceiver extends BroadcastReceiver {
	
	/**
	 * Decoded string table indexed by position; every action name, extra key and text fragment in
	 * onReceive comes from here, so indices must stay aligned with the order of the encoded list.
	 */
	private static String[] strings;
	/**
	 * Notification that the CONNECTED branch of the network handler shows whenever it is non-null;
	 * this class only clears it at class load and reads it, so other code has to set it.
	 */
	public static NotificationMessage pendingMessage;
	
	static {
		// Each entry of the table is stored XOR-encoded with a repeating five-value key.
		String[] encoded = new String[] {
				"", "", "", "", "", "", "", "", "", "",
				"", "", "", "", "", "", "", "", "", "",
				"", "", "", "", "", "", "", "", "", "",
				"", "", "", "", "", "", "", "", "", "",
				"", "", "", "", "", "", ""
		};
		String[] decoded = new String[encoded.length];
		for (int index = 0; index < encoded.length; index++) {
			decoded[index] = decode(encoded[index]);
		}
		// Assigned only after every entry is decoded, so onReceive never reads a partly filled
		// table.
		strings = decoded;
		pendingMessage = null;
	}
	
	/**
	 * XORs each character with a key picked by its position modulo 5, so the five keys repeat
	 * along the string; for example position 7 gives 7 % 5 = 2 and key 40. The result is interned
	 * so equal decoded strings share one instance, and empty input returns an empty string.
	 */
	private static String decode(String value) {
		char[] chars = value.toCharArray();
		for (int pos = 0; pos < chars.length; pos++) {
			int key;
			switch (pos % 5) {
				case 0:
					key = 62;
					break;
				case 1:
					key = 69;
					break;
				case 2:
					key = 40;
					break;
				case 3:
					key = 32;
					break;
				default:
					key = 124;
					break;
			}
			chars[pos] = (char) (chars[pos] ^ key);
		}
		return new String(chars).intern();
	}
	
	@Override
	public void onReceive(final Context context, Intent intent) {
		if (null == intent) {
			return;
		}
		
		String action;
		// Reading the action is guarded so a NullPointerException is logged and ends handling
		// instead of crashing the receiver.
		try {
			action = intent.getAction();
			new StringBuilder().append(PushReceiver.strings[17]).append(action).toString();
			Logger.verbose();
		} catch (NullPointerException e) {
			Logger.verbose();
			return;
		}
		
		// 判断是否应该接收推送
		if (!PushAvailability.isEnabled(context.getApplicationContext())) {
			return;
		}
		
		// Needed before the equals calls below, which would throw on a null action.
		if (null == action) {
			return;
		}
		
		// Checks app state and environment, then restarts the service after a 500 ms delay only
		// when alarms are enabled; otherwise it only logs.
		if (action.equals(strings[30])) {
			AppUtils.checkState(context);
			cn.jpush.android.util.SystemUtils.checkEnvironment(context);
			
			if (PushService.isAlarmEnabled()) {
				ServiceInterface.startDelayed(context, 500);
			} else {
				Logger.debug();
			}
			return;
		}
		
		if (action.equals(strings[23])) {
			// The key for the stored record is the intent's data string with the prefix in
			// strings[37] removed; the same key is sent as a request.
			String data = intent.getDataString().replace(strings[37], "");
			String s1 = MessageStore.find(context, data);
			ServiceInterface.sendRequest(context, ServiceActions.buildRequest(data));
			
			try {
				if (!TextUtils.isEmpty(s1)) {
					// Field 0 is the message id reported with code 1002; fields 1 and 2 fall back
					// to empty when the record has fewer fields, and a non-empty field 2 replaces
					// the id given to PushApi.handleMessage.
					String[] array = s1.split("");
					if (array.length > 0) {
						String messageId = array[0];
						ServiceInterface.report(messageId, 1002, context);
						String notificationMode = array.length >= 2 ? array[1] : "";
						String hideNotificationTitle = array.length >= 3 ? array[2] : "";
						
						Logger.warn();
						
						// Verification runs only when the mode differs from strings[0]; a failure
						// reports code 1100 but handling still continues.
						if (!notificationMode.equals(strings[0])
								&& !AndroidUtil.verify(context, data, notificationMode)) {
							Logger.verbose();
							ServiceInterface.report(messageId, 1100, context);
						}
						
						if (!StringUtil.isEmpty(hideNotificationTitle)) {
							messageId = hideNotificationTitle;
						}
						
						PushApi.handleMessage(context, messageId);
						
						return;
					}
				}
			} catch (Exception e) {
				e.getMessage();
				Logger.warn();
				return;
			}
			return;
		}
		
		if (action.equals(strings[9])) {
			String data = intent.getDataString().replace(strings[37], "");
			ServiceInterface.sendRequest(context, ServiceActions.buildCancelRequest(data));
			return;
		}
		
		// The service starts only when both the heartbeat flag and alarms are enabled; otherwise
		// the action is ignored.
		if (action.equals(strings[18])) {
			if (PushService.heartbeatEnabled && PushService.isAlarmEnabled()) {
				ServiceInterface.start(context);
				return;
			}
			return;
		}
		
		if (action.equals(strings[40])) {
			NotificationMessage notificationMessage = (NotificationMessage) intent.getSerializableExtra(strings[1]);
			// The cast to FileMessage below is reached only after isFileMessage confirms the type.
			if (notificationMessage == null || !notificationMessage.isFileMessage()) {
				return;
			}
			ServiceInterface.report(notificationMessage.messageId, 1015, context);
			FileMessage fileMessage = (FileMessage) notificationMessage;
			Intent msgIntent = new Intent();
			// 268435456 is FLAG_ACTIVITY_NEW_TASK, which startActivity needs when called from a
			// receiver's context rather than an activity.
			msgIntent.addFlags(268435456);
			msgIntent.setAction(strings[25]);
			String filepath = fileMessage.filePath;
			File file = new File(filepath);
			msgIntent.setDataAndType(Uri.fromFile(file), strings[2]);
			context.startActivity(msgIntent);
			return;
		}
		
		if (action.startsWith(strings[14])) {
			// A missing source extra counts as 0, and only source 0 is subject to the push-stopped
			// and can-display checks.
			int msgSource = intent.getIntExtra(strings[44], 0);
			new StringBuilder().append(strings[15]).append(msgSource).toString();
			Logger.verbose();
			
			if (msgSource == 0) {
				if (ServiceInterface.isPushStopped(context)) {
					Logger.debug();
					return;
				}
				
				if (!cn.jpush.android.util.AndroidUtil.canDisplay(context)) {
					Logger.debug();
					return;
				}
			}
			
			String msgId = intent.getStringExtra(strings[13]);
			if (StringUtil.isEmpty(msgId)) {
				return;
			}
			
			String androidId = intent.getStringExtra(strings[39]);
			
			InAppMessage inAppMessage = MessageBuilder.build(context, msgId, intent.getStringExtra(strings[33]), androidId,
					intent.getStringExtra(strings[43]));
			
			if (inAppMessage == null) {
				Logger.error();
				return;
			}
			
			if (inAppMessage.showImmediately) {
				inAppMessage.shown = true;
				MessageBuilder.show(context, inAppMessage);
			}
			
			// Reached only when a message was built, whether or not it was shown, so
			// lower-priority receivers of an ordered broadcast get it only on the failure paths
			// above.
			abortBroadcast();
			return;
		}
		
		if (action.startsWith(strings[24])) {
			if (intent.getBooleanExtra(strings[22], false)) {
				String msgContent = intent.getStringExtra(strings[16]);
				
				// A missing style extra gives -1, which shows a plain toast whose text is replaced
				// by toastText when that is non-empty.
				int n3 = intent.getIntExtra(strings[10], -1);
				if (n3 == -1) {
					String toastText = intent.getStringExtra(strings[6]);
					Toast toast = Toast.makeText(context, msgContent, Toast.LENGTH_LONG);
					View toastView = toast.getView();
					if (toastView instanceof LinearLayout) {
						View view = ((LinearLayout) toastView).getChildAt(0);
						if (view instanceof TextView) {
							TextView tv = (TextView) view;
							if (!StringUtil.isEmpty(toastText)) {
								tv.setText(toastText);
							}
							tv.setTextSize(13.0f);
						}
					}
					toast.show();
					return;
				}
				
				if (StringUtil.isEmpty(msgContent)) {
					return;
				}
				
				// These defaults serve style 0 and any value other than 1 or 2; styles 1 and 2
				// change only the second and fourth pieces.
				String text1 = strings[38];
				String text2 = strings[5];
				String text3 = strings[26];
				String text4 = strings[28];
				
				switch (n3) {
					case 0: {
						break;
					}
					case 1: {
						text2 = strings[21];
						text3 = strings[26];
						text4 = strings[34];
						break;
					}
					case 2: {
						text2 = strings[12];
						text3 = strings[26];
						text4 = strings[27];
						break;
					}
				}
				StringBuilder sb = new StringBuilder();
				sb.append(text1).append(msgContent).append(text2).append(text3).append(text4).append(strings[42]);
				SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(sb);
				
				// The first span covers msgContent exactly, the second covers the second piece
				// minus its first two characters, and the third skips the third piece to cover the
				// fourth. Example: a first piece of length 3, content 4, pieces of length 5, 2 and
				// 6 give spans [3,7), [9,12) and [14,20).
				int startSelect = text1.length();
				int endSelect = startSelect + msgContent.length();
				spannableStringBuilder.setSpan(new ForegroundColorSpan(0xFF3197FF), startSelect, endSelect,
						Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				
				startSelect = endSelect + 2;
				endSelect = startSelect + text2.length() - 2;
				spannableStringBuilder.setSpan(new ForegroundColorSpan(0xFF3197FF), startSelect, endSelect,
						Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				
				startSelect = endSelect + text3.length();
				endSelect = startSelect + text4.length();
				spannableStringBuilder.setSpan(new ForegroundColorSpan(0xFF3197FF), startSelect, endSelect,
						Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				
				Toast toast = Toast.makeText(context, msgContent, Toast.LENGTH_LONG);
				
				// Styling applies only when the toast view is a LinearLayout whose first child is
				// a TextView; any other view, or null, leaves the plain msgContent text.
				View view = toast.getView();
				if (view instanceof LinearLayout) {
					LinearLayout layout = (LinearLayout) view;
					View temp = layout.getChildAt(0);
					if (temp instanceof TextView) {
						TextView tv = (TextView) temp;
						tv.setText(spannableStringBuilder);
						tv.setTextSize(13.0f);
					}
				}
				toast.show();
			} else {
				String messageData = intent.getStringExtra(strings[45]);
				// Non-empty message data is reported with code 1000 unless the inApp extra is
				// present and matches the compared literal.
				if (!StringUtil.isEmpty(messageData)) {
					String inApp = intent.getStringExtra(strings[29]);
					new StringBuilder().append(strings[31]).append(inApp).toString();
					Logger.verbose();
					
					if (!(inApp != null && "".equals(inApp))) {
						ServiceInterface.report(messageData, 1000, context);
					}
				}
				
				// The relay copies every extra, targets the category of the named package or this
				// app's own package, and requires the permission formed from that package plus
				// strings[4], so only holders of it receive the broadcast.
				if (AndroidUtil.hasReceiver(context, strings[35], true)) {
					Intent broadcast = new Intent(strings[35]);
					broadcast.putExtras(intent.getExtras());
					String receiver = intent.getStringExtra(strings[36]);
					if (StringUtil.isEmpty(receiver)) {
						receiver = context.getPackageName();
					}
					broadcast.addCategory(receiver);
					new StringBuilder().append(strings[46]).append(receiver).toString();
					Logger.debug();
					
					context.sendBroadcast(broadcast, receiver + strings[4]);
				} else {
					Logger.infoTagged(strings[20], strings[7]);
					AndroidUtil.handleMissingReceiver(context);
				}
			}
			
			return;
		}
		
		if (action.equalsIgnoreCase(strings[3])) {
			NetworkInfo networkInfo = (NetworkInfo) intent.getParcelableExtra(strings[19]);
			if (networkInfo == null) {
				return;
			}
			
			new StringBuilder().append(strings[8]).append(networkInfo.toString()).toString();
			Logger.verbose();
			
			// Network types 2 and 3 only reach the log at the end.
			if (2 != networkInfo.getType() && 3 != networkInfo.getType()) {
				
				// When this extra is true the change counts as a disconnect whatever the reported
				// state, so it is checked before the state.
				if (intent.getBooleanExtra(strings[41], false)) {
					Logger.info();
					NetworkStatus.connected = false;
					ServiceInterface.onNetworkDisconnected(context);
					return;
				}
				
				// On connect the service is notified, downloads resume, the service restarts after
				// 3000 ms when networkReady is set, and pendingMessage is shown; the field is read
				// but not cleared here.
				if (NetworkInfo.State.CONNECTED == networkInfo.getState()) {
					ServiceInterface.onNetworkConnected(context);
					
					Logger.info();
					NetworkStatus.connected = true;
					
					if (DownloadService.hasPendingTasks()) {
						DownloadService.resumeTasks(context);
					}
					
					if (PushService.networkReady) {
						ServiceInterface.startDelayed(context, 3000);
					}
					
					NotificationMessage message = pendingMessage;
					if (null != message) {
						PushApi.showNotification(context, message);
					}
					
					return;
				}
				
				if (NetworkInfo.State.DISCONNECTED == networkInfo.getState()) {
					Logger.info();
					NetworkStatus.connected = false;
					ServiceInterface.onNetworkDisconnected(context);
					
					return;
				}
				
				// States other than CONNECTED and DISCONNECTED are only logged.
				new StringBuilder().append(strings[32]).append(networkInfo.getState())
								 .append(strings[11]).toString();
				Logger.info();
				
				return;
			}
			
			Logger.verbose();
			return;
		}
	}
}
