package cn.com.beltaren.guolongsleep.util.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;

import cn.com.beltaren.guolongsleep.util.data.AppPreferences;
import cn.com.beltaren.guolongsleep.util.task.TaskExecutor;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Fetches pictures over HTTP: the splash ad, mix icons, avatars and goods photos.
 */
public class PhotoDownloader {

	/**
	 * Saves the ad picture (type 0 main, 1 horizontal) to the app's files and records its path
	 * (MainPicFile / HoriPicFile), then tells the loading screen: 999 done, 996 failed. Runs on the
	 * caller's thread.
	 */
	public static void downloadAd(Context context, int type, String url, Handler handler) {
		// Each type has a fixed name, ad_0.png or ad_1.png, so a new ad replaces the last one of
		// its type.
		File file = new File(context.getFilesDir(), "ad_" + type + ".png");
		try {
			save(url, file);
			if (type == 0) {
				AppPreferences.setMainPicFile(context, file.getPath());
			} else {
				AppPreferences.setHoriPicFile(context, file.getPath());
			}
			handler.sendEmptyMessage(999);
		} catch (IOException e) {
			e.printStackTrace();
			// A failed download leaves no partial file behind, and the saved path keeps its
			// earlier value.
			file.delete();
			handler.sendEmptyMessage(996);
		}
	}

	/**
	 * Saves the picture at url to file in the background; the list shows it once it is there.
	 */
	public static void download(Context context, final String url, final File file, Handler handler) {
		TaskExecutor.execute(new Runnable() {
			@Override
			public void run() {
				try {
					// The folder may not exist yet for a new file.
					file.getParentFile().mkdirs();
					save(url, file);
				} catch (IOException e) {
					e.printStackTrace();
					file.delete();
				}
			}
		});
	}

	/**
	 * The picture at path, a full URL or a name under serverUrl; null when it cannot be had.
	 */
	public Bitmap download(String serverUrl, String path) {
		// Only the prefix "http" is checked, so https URLs pass through too. A bare name such as
		// "a.png" becomes serverUrl + "a.png", with no slash added.
		return loadAdBitmap(path.startsWith("http") ? path : serverUrl + path);
	}

	/** The picture at url; null when it cannot be had. Blocks: not for the main thread. */
	public Bitmap loadAdBitmap(String url) {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			InputStream in = conn.getInputStream();
			try {
				// decodeStream returns null for data that isn't a picture.
				return BitmapFactory.decodeStream(in);
			} finally {
				in.close();
				conn.disconnect();
			}
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	private static void save(String url, File file) throws IOException {
		// An HTTP error status makes getInputStream throw, so it counts as a failed download.
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		InputStream in = conn.getInputStream();
		OutputStream out = new FileOutputStream(file);
		try {
			byte[] buffer = new byte[8192];
			int count;
			// read returns -1 at the end of the stream, which ends the copy.
			while ((count = in.read(buffer)) > 0) {
				out.write(buffer, 0, count);
			}
		} finally {
			// These are closed in the finally block, so a failed copy still closes the file and
			// the connection.
			out.close();
			in.close();
			conn.disconnect();
		}
	}
}
