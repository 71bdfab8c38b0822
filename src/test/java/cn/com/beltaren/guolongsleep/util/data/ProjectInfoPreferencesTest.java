/*
 * Saves a list with one MusicDto through AppPreferences and reads it back. Each of the four fields
 * set must survive the round trip. Saving an empty list must then read back as an empty list.
 */
package cn.com.beltaren.guolongsleep.util.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.com.beltaren.guolongsleep.util.model.MusicDto;

@RunWith(RobolectricTestRunner.class)
public class ProjectInfoPreferencesTest {

	@Test
	public void savedMusicListComesBackAsMusicItemsAndAnEmptyListClearsIt() {
		Context context = RuntimeEnvironment.getApplication();
		MusicDto rain = new MusicDto();
		rain.setId(3);
		rain.setTitle("Rain");
		rain.setUrl("http://127.0.0.1/rain.mp3");
		rain.setVolume(70);
		List<MusicDto> saved = new ArrayList<MusicDto>();
		saved.add(rain);

		AppPreferences.setProjectInfo(context, saved);
		List<MusicDto> read = AppPreferences.getProjectInfo(context);
		assertEquals(1, read.size());
		MusicDto back = read.get(0);
		assertEquals(3, back.getId());
		assertEquals("Rain", back.getTitle());
		assertEquals("http://127.0.0.1/rain.mp3", back.getUrl());
		assertEquals(70, back.getVolume());

		// The empty list overwrites the stored one, so the earlier item must not come back.
		AppPreferences.setProjectInfo(context, new ArrayList<MusicDto>());
		assertTrue(AppPreferences.getProjectInfo(context).isEmpty());
	}
}
