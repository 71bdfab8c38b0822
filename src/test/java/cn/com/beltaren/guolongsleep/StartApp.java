package cn.com.beltaren.guolongsleep;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import cn.com.beltaren.guolongsleep.main.util.downMusic.MyAudioDownService;
import cn.com.beltaren.guolongsleep.util.HeadsetState;
import standin.SoapServer;

/**
 * The app's start under Robolectric as its host (README: `mvn -B test -Dtest=StartApp`): the server
 * stand-in on 127.0.0.1, the app pointed at it, the manifest's Application and launcher, the
 * manifest's permissions granted, then each screen the app goes on to by itself. It prints the
 * texts on each screen and writes target/start-N-Name.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void start() throws Exception {
		SoapServer server = SoapServer.start(0);
		HeadsetState.baseUrl = server.baseUrl();
		HeadsetState.webServiceUrl = server.webServiceUrl();
		try {
			Application app = RuntimeEnvironment.getApplication();
			PackageManager pm = app.getPackageManager();
			shadowOf(app).grantPermissions(
					pm.getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
			// The host's part of the main screen's bindService: the download service's binder.
			shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MyAudioDownService.class),
					Robolectric.buildService(MyAudioDownService.class).create().get().onBind(new Intent()));
			Intent intent = pm.getLaunchIntentForPackage(app.getPackageName());
			// Follows at most 3 screens, stopping early when a screen starts none.
			for (int n = 1; intent != null && n <= 3; n++) {
				Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName())
						.asSubclass(Activity.class);
				Activity activity = Robolectric.buildActivity(type, intent).setup().get();
				// Cleared so the wait below sees only a screen started by this one.
				intent = null;
				// Let the screen work as the user waits: its timers and its server answers.
				for (int waited = 0; waited < 10 && intent == null; waited++) {
					// Up to 10 rounds of 500 ms of looper time and 100 ms of real time per screen.
					shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
					Thread.sleep(100);
					intent = shadowOf(app).getNextStartedActivity();
				}
				show(activity, n);
			}
		} finally {
			server.stop();
		}
	}

	private static void show(Activity activity, int n) throws Exception {
		View root = activity.getWindow().getDecorView();
		System.out.println("== screen " + n + ": " + activity.getClass().getSimpleName());
		printTexts(root);
		// At least 1×1, because createBitmap throws on a zero width or height, as a root that was
		// never laid out has.
		Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1),
				Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		// target must already exist; FileOutputStream does not create directories.
		File png = new File("target", "start-" + n + "-" + activity.getClass().getSimpleName() + ".png");
		try (FileOutputStream out = new FileOutputStream(png)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("   picture: " + png.getPath());
	}

	private static void printTexts(View view) {
		// Hidden views and everything under them are skipped, so only shown texts print.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println("   " + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				printTexts(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
