/*
 * Opens the my-audio screen and checks that its catalogue loads: the category bar fills, the first
 * page shows three tracks, scrolling to the end appends another page, and picking a category
 * replaces the list with that category's tracks.
 */
package cn.com.beltaren.guolongsleep.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListAdapter;

import cn.com.beltaren.guolongsleep.R;
import cn.com.beltaren.guolongsleep.main.model.MyAudioMainActivity;
import cn.com.beltaren.guolongsleep.main.model2.AudioTrack;
import cn.com.beltaren.guolongsleep.main.util.widget.ZZZListView;
import cn.com.beltaren.guolongsleep.main.view.HorizontalListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** My audio: the featured catalogue by category, with the weekly picks paged. */
@RunWith(RobolectricTestRunner.class)
public class MyAudioCatalogueTest extends MusicTestBase {

	@Test
	public void weeklyPicksPageOnAndACategoryShowsItsAudios() throws Exception {
		MyAudioMainActivity a = Robolectric.buildActivity(MyAudioMainActivity.class).setup().get();
		a.findViewById(R.id.main_audio_music).performClick();
		ZZZListView list = (ZZZListView) a.findViewById(R.id.main_myaudio_listview);
		HorizontalListView categories = (HorizontalListView) a.findViewById(R.id.main_myaudio_lis);
		// "all" (this week), the ranking, then the server's three classes.
		waitFor(() -> categories.getAdapter() != null && categories.getAdapter().getCount() == 5);
		// The list can hold rows other than tracks, so counts go through titles rather than
		// getCount.
		waitFor(() -> titles(list).size() == 3);
		assertEquals("雨夜入眠", titles(list).get(0).getTitle() );

		// Reaching the end of the list loads the week before.
		list.setSelection(list.getCount() - 1);
		// Three more tracks are appended to the first three, not swapped in for them.
		waitFor(() -> titles(list).size() == 6);

		// Positions count from 0: "all" is 0 and the ranking 1, so 3 is the second of the server's
		// classes.
		categories.performItemClick(null, 3, 0); // the class "冥想"
		waitFor(() -> titles(list).size() == 2);
		for (AudioTrack t : titles(list)) {
			assertTrue(t.getTitle(), t.getTitle().equals("冥想放松") || t.getTitle().equals("身体扫描"));
		}
	}

	/**
	 * Collects only AudioTrack items. A null adapter gives an empty list, so waitFor can poll
	 * before the list has loaded.
	 */
	private static java.util.List<AudioTrack> titles(ZZZListView list) {
		java.util.List<AudioTrack> tracks = new java.util.ArrayList<>();
		ListAdapter adapter = list.getAdapter();
		for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
			if (adapter.getItem(i) instanceof AudioTrack) {
				tracks.add((AudioTrack) adapter.getItem(i));
			}
		}
		return tracks;
	}
}
