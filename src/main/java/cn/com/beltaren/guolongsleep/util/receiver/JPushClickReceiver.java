/*
 * Routes a tapped push notification to a screen. The received intent itself is retargeted with
 * setClass to an activity picked by its type extra, given the extra values that type needs, and
 * started, so every original extra travels along. Afterward the click is reported to JPush with
 * the extrasID extra.
 */
package cn.com.beltaren.guolongsleep.util.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import cn.com.beltaren.guolongsleep.community.DetailsActivity;
import cn.com.beltaren.guolongsleep.main.NewMainActivity;
import cn.com.beltaren.guolongsleep.message.MessageActivity;
import cn.com.beltaren.guolongsleep.message.SystemActivity;
import cn.com.beltaren.guolongsleep.util.data.AppPreferences;
import cn.com.beltaren.guolongsleep.vip.ComWebActivity;
import cn.jpush.android.api.JPushInterface;

public class JPushClickReceiver extends BroadcastReceiver {
	private static final String TAG = "JPushClickReceiver";
	public static final int TYPE_FORUM_THREAD = 1;
	// 跳转到web页
	public static final int TYPE_WEB = 2;
	public static final int TYPE_FORUM_REPLY = 3;
	public static final int TYPE_MSG_NOTICE = 4;
	public static final int TYPE_MSG_COMMENT = 5;
	public static final int TYPE_MSG_LIKE = 6;
	public static final int TYPE_MSG_MESSAGE = 7;

	@Override
	public void onReceive(Context context, Intent intent) {
		String id = intent.getStringExtra("extrasID");
		// A missing type defaults to 0, which no case matches, so the default branch opens
		// NewMainActivity.
		int type = intent.getIntExtra("type", 0);// 点击消息的类型
		Log.v("JPushClickReceiver", "type::" + type);
		// Set on every click, whatever the type, before the target activity starts.
		AppPreferences.setLoadNotification(context,true);

		switch (type) {
		case TYPE_FORUM_THREAD:// 跳转到主题详情
			System.out.println("JPushClickReceiver" + "type::" + 1 + "----");
			intent.setClass(context, DetailsActivity.class);
			// A missing threadId becomes 0, which is copied under the key thread_id.
			intent.putExtra("thread_id", intent.getIntExtra(
					"threadId", 0));
			intent.putExtra("isfourm", true);
			break;

		case TYPE_WEB:// 跳转到web页

			System.out.println("JPushClickReceiver" + "type::" + 2 + "------");
			intent.setClass(context, ComWebActivity.class);
			// The payload's lowercase url extra is copied to an uppercase URL extra, and both stay
			// on the intent.
			intent.putExtra("URL", intent.getStringExtra("url"));

			break;

		case TYPE_FORUM_REPLY:
			System.out.println("JPushClickReceiver" + "type::" + 3 + "------");
			intent.setClass(context, DetailsActivity.class);
			intent.putExtra("thread_id", intent.getIntExtra(
					"threadId", 0));
			intent.putExtra("isfourm", true);
			break;
		case TYPE_MSG_NOTICE:// 系统通知
			Log.e("tkz", "TYPE_MSG_NOTICE:::");
			intent.setClass(context, SystemActivity.class);
			// The three system message types all open SystemActivity and differ only by code: 0
			// for notice, 1 for comment, 2 for like.
			intent.putExtra("code", 0);
			break;
		case TYPE_MSG_COMMENT:// 系统评论
			Log.e("tkz", "TYPE_MSG_COMMENT:::");
			intent.setClass(context, SystemActivity.class);
			intent.putExtra("code", 1);
			break;
		case TYPE_MSG_LIKE:
			Log.e("tkz", "TYPE_MSG_LIKE:::");
			intent.setClass(context, SystemActivity.class);
			intent.putExtra("code", 2);
			break;
		case TYPE_MSG_MESSAGE:// 用户私信
			Log.e("tkz", "TYPE_MSG_MESSAGE:::");
			intent.setClass(context, MessageActivity.class);
			break;

		default:// 跳转到主页
			System.out.println("JPushClickReceiver" + "type::" + "跳转到默认界面"
					+ "------");
			intent.setClass(context, NewMainActivity.class);
			break;
		}

		// Needed because a receiver's context is not an Activity, and Android refuses
		// startActivity from such a context without a new task.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);

		System.out.println("extrasID........." + id);
		JPushInterface.reportNotificationOpened(context, id);

	}
}
