package cn.com.beltaren.guolongsleep.util.app.startup;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Keeps the application from its start, so that code without a screen (monitors, services) can
 * show the user a short tip.
 */
public class AppInitializer {

	private static Application application;

	public static void init(Application app) {
		// This must run before the first show(); until then the toast has no context.
		application = app;
	}

	/** Shows the tip as a toast, from any thread. */
	public static void show(final String tip) {
		// Toasts need a looper thread, so the toast is always posted to the main one.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(application, tip, Toast.LENGTH_SHORT).show();
			}
		});
	}
}
