/*
 * Sends a broadcast shaped like a push SDK custom message to the Robolectric application. It
 * checks that exactly one notification is posted and that firing that notification's content
 * intent starts ComWebActivity with the url from the message's extra JSON. Each idleMainLooper
 * call runs the work the broadcast or the pending intent queued on the main looper before the
 * shadows are read.
 */
package cn.com.beltaren.guolongsleep.util.receiver;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import cn.com.beltaren.guolongsleep.vip.ComWebActivity;
import cn.jpush.android.api.JPushInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** A push message broadcast as the push SDK sends it shows the app's notification; tapping it opens the page it names. */
@RunWith(RobolectricTestRunner.class)
public class JPushReceiverTest {

	@Test
	public void pushShowsNotificationAndItsTapOpensThePage() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Intent push = new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED);
		// The category is the app's package name, as the push SDK's broadcasts carry it, so a
		// receiver filtering on that category is matched.
		push.addCategory(app.getPackageName());
		push.putExtra(JPushInterface.EXTRA_MESSAGE, "今晚早点休息");
		// The extra is a JSON object; its url is what the opened page must receive as the "URL"
		// extra.
		push.putExtra(JPushInterface.EXTRA_EXTRA, "{\"title\":\"睡眠小贴士\",\"url\":\"http://www.example.com/tips\"}");
		push.putExtra(JPushInterface.EXTRA_MSG_ID, "42");
		app.sendBroadcast(push);
		ShadowLooper.idleMainLooper();

		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		assertEquals(1, shadowOf(nm).size());
		Notification shown = shadowOf(nm).getAllNotifications().get(0);
		// Firing the PendingIntent stands for tapping the notification.
		shown.contentIntent.send();
		ShadowLooper.idleMainLooper();

		// The start is recorded on the application's shadow because the pending intent was fired
		// from the application.
		Intent opened = shadowOf(app).getNextStartedActivity();
		assertEquals(ComWebActivity.class.getName(), opened.getComponent().getClassName());
		assertEquals("http://www.example.com/tips", opened.getStringExtra("URL"));
	}
}
