/*
 * Buys a featured audio on the server, syncs it into the local database, binds the download
 * service and drives the my-audio screen's share popup to download it. The test then waits for the
 * file in the music folder and for the row's type to change, so it covers purchase through to the
 * stored file.
 */
package cn.com.beltaren.guolongsleep.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.widget.ListView;
import android.widget.PopupWindow;

import cn.com.beltaren.guolongsleep.R;
import cn.com.beltaren.guolongsleep.main.common.AudioState;
import cn.com.beltaren.guolongsleep.main.model.MyAudioMainActivity;
import cn.com.beltaren.guolongsleep.main.model2.AudioItem;
import cn.com.beltaren.guolongsleep.main.util.downMusic.DownloadServiceConnection;
import cn.com.beltaren.guolongsleep.main.util.downMusic.MyAudioDownService;
import cn.com.beltaren.guolongsleep.util.dao.ifcImpl.MedixMusicIfcImpl;
import cn.com.beltaren.guolongsleep.util.server.SyncUtil;

import java.io.File;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Download queue: a bought audio, synced into "my audio", downloaded by the bound service into the music folder. */
@RunWith(RobolectricTestRunner.class)
public class DownloadQueueTest extends MusicTestBase {

	@Test
	public void aBoughtAudioIsDownloadedThroughTheService() throws Exception {
		assertEquals(0, call("BuyFeaturedAudio", "id", 1).getInt("err_code"));
		AtomicBoolean synced = new AtomicBoolean();
		// The callback sets the flag on the first message whose what is 2025; compareAndSet writes
		// only while the flag is false, so later messages cannot clear it.
		SyncUtil.startIndexedSync(app, new Handler(Looper.getMainLooper(), m -> synced.compareAndSet(false, m.what == 2025)), 0);
		waitFor(synced::get);
		AudioState.audioList = new MedixMusicIfcImpl(app).getAllItems();
		// The bought audio is expected last in the list; an empty list would give index -1 and
		// throw.
		AudioItem bought = AudioState.audioList.get(AudioState.audioList.size() - 1);
		assertEquals("雨夜入眠", bought.getName());

		// The main screen binds the download service with this connection.
		MyAudioDownService service = Robolectric.buildService(MyAudioDownService.class).create().get();
		// The base class already registered a binder, but from another service instance; this
		// makes the bind deliver this service, which the identity check below needs.
		shadowOf(RuntimeEnvironment()).setComponentNameAndServiceForBindService(
				new ComponentName(app, MyAudioDownService.class), service.onBind(new Intent()));
		AudioState.serviceConnection = new DownloadServiceConnection();
		app.bindService(new Intent(app, MyAudioDownService.class), AudioState.serviceConnection, 0);
		waitFor(() -> AudioState.downService == service);

		MyAudioMainActivity a = Robolectric.buildActivity(MyAudioMainActivity.class).setup().get();
		ListView list = (ListView) a.findViewById(R.id.left_listview);
		// The last row matches the bought audio taken from the end of the list above.
		int row = list.getAdapter().getCount() - 1;
		list.getAdapter().getView(row, null, list).findViewById(R.id.my_audio_iv_edit).performClick();
		PopupWindow share = shadowOf(RuntimeEnvironment()).getLatestPopupWindow();
		share.getContentView().findViewById(R.id.share_download).performClick();

		File saved = new File(AudioState.musicDir, "featured1.wav");
		waitFor(saved::exists);
		// Type 3 is the value the home player test sets for items already downloaded.
		waitFor(() -> new MedixMusicIfcImpl(app).getItemType(bought.getAudioId()) == 3);
		assertTrue(saved.length() > 44);
	}

	private static android.app.Application RuntimeEnvironment() {
		return org.robolectric.RuntimeEnvironment.getApplication();
	}
}
