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
		// Port 0 takes a free port. The handler sends exactly 1000 zero bytes with a fixed length.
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

			// The first call takes the size from the server and saves one block record per thread:
			// 3 for 3 threads.
			LoadInfo first = new Downloader(url, path, 3, context, null).loadDownloadInfo();
			assertEquals(1000, first.getFileSize());
			assertEquals(3, DownloadDao.getInstance(context).getInfos(url).size());

			Downloader second = new Downloader(url, path, 3, context, null);
			LoadInfo resumed = second.loadDownloadInfo();
			assertEquals(1000, resumed.getFileSize());
			// A second downloader finds the saved blocks and reports the same size. Nothing is
			// complete yet, because no bytes were fetched.
			assertEquals(0, resumed.getComplete());

			second.deleteRecord(url);
			// Once the record is deleted, the url counts as a first download again.
			assertTrue(DownloadDao.getInstance(context).isFirstDownload(url));
		} finally {
			// Stopped in finally so a failed assertion does not leave the port bound.
			server.stop(0);
		}
	}
}
