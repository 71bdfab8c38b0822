/*
 * Runs Downloader against a JDK HttpServer bound to a free loopback port. The first test serves a
 * 1000-byte file. Loading its download info with three threads leaves three entries in DownloadDao
 * keyed by the URL. A second Downloader for the same URL then reports the same size with nothing
 * complete, and deleteRecord makes the URL count as a first download again. The second test fails
 * every ranged request and checks that the handler is sent message 2 and the downloader stops.
 */
package cn.com.beltaren.guolongsleep.util.download2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import cn.com.beltaren.guolongsleep.util.bone.entity.LoadInfo;
import cn.com.beltaren.guolongsleep.util.model.DownloadDao;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DownloaderTest {

	@Test
	public void aSecondDownloaderResumesFromTheSavedBlocksUntilTheRecordIsDeleted() throws Exception {
		// Port 0 lets the system pick a free port, which is read back below to build the URL.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/song.mp3", exchange -> {
			exchange.sendResponseHeaders(200, 1000);
			OutputStream out = exchange.getResponseBody();
			out.write(new byte[1000]);
			out.close();
		});
		server.start();
		try {
			Context context = RuntimeEnvironment.getApplication();
			String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/song.mp3";
			String path = new File(context.getCacheDir(), "song.mp3").getPath();

			// With a thread count of 3 the first load stores three entries for the URL.
			LoadInfo first = new Downloader(url, path, 3, context, null).loadDownloadInfo();
			assertEquals(1000, first.getFileSize());
			assertEquals(3, DownloadDao.getInstance(context).getInfos(url).size());

			Downloader second = new Downloader(url, path, 3, context, null);
			LoadInfo resumed = second.loadDownloadInfo();
			assertEquals(1000, resumed.getFileSize());
			// startDownload is never called, so the resumed info still reports 0 bytes complete.
			assertEquals(0, resumed.getComplete());

			second.deleteRecord(url);
			assertTrue(DownloadDao.getInstance(context).isFirstDownload(url));
		} finally {
			server.stop(0);
		}
	}

	/** A segment the server fails pauses the download and is reported, so the download can be started again. */
	@Test
	public void aFailedSegmentPausesTheDownload() throws Exception {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/broken.mp3", exchange -> {
			// Only segment requests carry a Range header, so the plain request that learns the
			// size still gets a 1000-byte 200 and just the segments fail.
			boolean segment = exchange.getRequestHeaders().containsKey("Range");
			// A response length of -1 tells HttpServer that no body follows the 500.
			exchange.sendResponseHeaders(segment ? 500 : 200, segment ? -1 : 1000);
			if (!segment) {
				exchange.getResponseBody().write(new byte[1000]);
			}
			exchange.close();
		});
		server.start();
		try {
			Context context = RuntimeEnvironment.getApplication();
			String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/broken.mp3";
			java.util.List<Integer> told = new java.util.ArrayList<>();
			Downloader downloader = new Downloader(url, new File(context.getCacheDir(), "broken.mp3").getPath(), 3, context,
					new android.os.Handler(android.os.Looper.getMainLooper(), m -> told.add(m.what)));
			downloader.loadDownloadInfo();
			downloader.startDownload();
			// Polls up to 100 times, 50 ms apart, idling the main looper so messages posted by the
			// download threads reach the handler.
			for (int i = 0; i < 100 && !told.contains(2); i++) {
				Thread.sleep(50);
				org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
			}
			assertTrue(told.contains(2));
			assertTrue(!downloader.isDownloading());
		} finally {
			server.stop(0);
		}
	}
}
