/*
 * Each test starts with two bought audios synced into the local database and loaded into
 * AudioState.audioList, which the screens read. The tests then check a row's author and downloaded
 * cover, deleting every row through the editor and copying a mix's share link. The deletion must
 * reach the server and the copied link must point to a page held in the server's file store.
 */
package cn.com.beltaren.guolongsleep.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.com.beltaren.guolongsleep.R;
import cn.com.beltaren.guolongsleep.main.common.AudioState;
import cn.com.beltaren.guolongsleep.main.model.MyAudioEditActivity;
import cn.com.beltaren.guolongsleep.main.model.MyAudioMainActivity;
import cn.com.beltaren.guolongsleep.util.dao.ifcImpl.MedixMusicIfcImpl;
import cn.com.beltaren.guolongsleep.util.server.SyncUtil;

import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** My audio: the synced list's rows, editing the list, and sharing one of its mixes by link. */
@RunWith(RobolectricTestRunner.class)
public class MyAudioEditShareTest extends MusicTestBase {

	/**
	 * Ids 1 and 4 become the two rows; the size check below stops every test if the sync brought a
	 * different count.
	 */
	@Before
	public void twoBoughtAudiosInMyAudio() throws Exception {
		call("BuyFeaturedAudio", "id", 1);
		call("BuyFeaturedAudio", "id", 4);
		AtomicBoolean synced = new AtomicBoolean();
		// The flag is set once, on the first message whose what is 2025, and compareAndSet keeps
		// later messages from clearing it.
		SyncUtil.startIndexedSync(app, new Handler(Looper.getMainLooper(), m -> synced.compareAndSet(false, m.what == 2025)), 0);
		waitFor(synced::get);
		AudioState.audioList = new MedixMusicIfcImpl(app).getAllItems();
		assertEquals(2, AudioState.audioList.size());
	}

	@Test
	public void eachRowShowsItsMixsAuthorAndCover() throws Exception {
		MyAudioMainActivity a = Robolectric.buildActivity(MyAudioMainActivity.class).setup().get();
		ListView list = (ListView) a.findViewById(R.id.left_listview);
		// The row the list shows: a second row for the same cover would race the list's own load of it.
		View row = list.getChildAt(0);
		// The author comes from the synced mix data, not from a resource.
		assertEquals("自然之声", ((TextView) row.findViewById(R.id.myold_audio_autor)).getText().toString());
		// The fallback cover is a resource; the loaded one is the stand-in's picture at the mix's icon_url.
		ImageView cover = (ImageView) row.findViewById(R.id.myold_audio_iv);
		// The shadow reports -1 only for a drawable not made from a resource id, so this waits
		// past the fallback cover.
		waitFor(() -> cover.getDrawable() != null && shadowOf(cover.getDrawable()).getCreatedFromResId() == -1);
	}

	@Test
	public void selectAllAndDeleteEmptiesTheList() throws Exception {
		MyAudioEditActivity a = Robolectric.buildActivity(MyAudioEditActivity.class).setup().get();
		a.findViewById(R.id.tv_select_all).performClick();
		a.findViewById(R.id.ll_delete).performClick();
		// Deletion runs only after the confirm dialog's positive button.
		ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
		// The editor finishes itself once the deletion is done; the checks below run after that.
		waitFor(a::isFinishing);
		// Both the in-memory list and the database must be empty, since the screens read one and
		// the sync reads the other.
		assertTrue(AudioState.audioList.isEmpty());
		assertTrue(new MedixMusicIfcImpl(a).getAllItems().isEmpty());
		// the sync that follows tells the server both mixes are deleted
		waitFor(() -> me.mixes.values().stream().allMatch(r -> r.json.get("is_deleted").getAsBoolean()));
	}

	@Test
	public void copyLinkPutsTheMixSharePageOnTheClipboard() throws Exception {
		MyAudioMainActivity a = Robolectric.buildActivity(MyAudioMainActivity.class).setup().get();
		ListView list = (ListView) a.findViewById(R.id.left_listview);
		// A row built fresh by getView is enough to open the popup; it need not be on screen.
		list.getAdapter().getView(0, null, list).findViewById(R.id.my_audio_iv_edit).performClick();
		PopupWindow share = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		share.getContentView().findViewById(R.id.share_copy).performClick();
		ClipboardManager clip = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
		waitFor(() -> clip.getPrimaryClip() != null);
		String url = clip.getPrimaryClip().getItemAt(0).getText().toString();
		// The link is built on the server's base URL, so it changes with the port the server
		// started on.
		assertTrue(url, url.startsWith(server.baseUrl() + "files/share_mix"));
		// The file name after the last slash is the key in the server's file store, and that page
		// must name the first row's mix.
		assertTrue(new String(server.store().files.get(url.substring(url.lastIndexOf('/') + 1)), "UTF-8").contains("雨夜入眠"));
	}
}
