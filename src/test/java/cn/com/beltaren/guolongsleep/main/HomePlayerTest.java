package cn.com.beltaren.guolongsleep.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Handler;
import android.os.Looper;

import cn.com.beltaren.guolongsleep.R;
import cn.com.beltaren.guolongsleep.main.common.AudioState;
import cn.com.beltaren.guolongsleep.main.util.playMusic.MusicService;
import cn.com.beltaren.guolongsleep.main.util.playMusic.MusicUtils;
import cn.com.beltaren.guolongsleep.util.dao.ifcImpl.MedixMusicIfcImpl;
import cn.com.beltaren.guolongsleep.util.data.AppPreferences;
import cn.com.beltaren.guolongsleep.util.server.SyncUtil;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Home player: the downloaded audios play one after the other with next, from the main screen's player pane. */
@RunWith(RobolectricTestRunner.class)
public class HomePlayerTest extends MusicTestBase {

	@Test
	public void nextMovesThroughTheDownloadedAudios() throws Exception {
		// Two bought audios, synced and downloaded (files in the music folder, status 3).
		call("BuyFeaturedAudio", "id", 1);
		call("BuyFeaturedAudio", "id", 4);
		AtomicBoolean synced = new AtomicBoolean();
		SyncUtil.startIndexedSync(app, new Handler(Looper.getMainLooper(), m -> synced.compareAndSet(false, m.what == 2025)), 0);
		waitFor(synced::get);
		new File(AudioState.musicDir).mkdirs();
		for (int id : new int[] {1, 4}) {
			Files.write(new File(AudioState.musicDir, "featured" + id + ".wav").toPath(), server.store().files.get("featured" + id + ".wav"));
			new MedixMusicIfcImpl(app).swapItems(200 + id, 3);
			// The host's media player knows the file (one second of sound).
			org.robolectric.shadows.ShadowMediaPlayer.addMediaInfo(
					org.robolectric.shadows.util.DataSource.toDataSource(new File(AudioState.musicDir, "featured" + id + ".wav").getPath()),
					new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(1000, 0));
		}
		grantManifestPermissions();
		MusicService service = Robolectric.buildService(MusicService.class).create().get();

		NewMainActivity a = Robolectric.buildActivity(NewMainActivity.class).setup().get();
		settle(() -> AudioState.availableAudio.size() == 2);
		assertFalse("idle: no track ready", a.findViewById(R.id.main_play_pause).isShown());
		a.findViewById(R.id.btn_next).performClick();
		settle(() -> MusicService.playState == MusicUtils.STATE_PLAY);
		assertTrue(a.findViewById(R.id.main_play_pause).isShown());
		assertEquals(0, AppPreferences.getPlayPosition(a));
		String first = AudioState.availableAudio.get(0).getName();
		assertTrue(AudioState.availableAudio.get(0).getPath(), MusicService.musicPlayer.isPlaying());

		a.findViewById(R.id.btn_next).performClick();
		settle(() -> AppPreferences.getPlayPosition(a) == 1);
		settle(() -> MusicService.musicPlayer != null && MusicService.musicPlayer.isPlaying());
		assertTrue(!first.equals(AudioState.availableAudio.get(1).getName()));

		a.findViewById(R.id.btn_next).performClick();
		assertEquals("已经是最后面一首音频", ShadowToast.getTextOfLatestToast());
		service.onDestroy();
	}

	@Test
	public void aPickedBinauralBeatPlaysAndItsSliderSetsItsVolume() throws Exception {
		org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(source -> new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(500, 0));
		grantManifestPermissions();
		MusicService service = Robolectric.buildService(MusicService.class).create().get();
		NewMainActivity a = Robolectric.buildActivity(NewMainActivity.class).setup().get();
		a.findViewById(R.id.main_play_type).performClick();
		android.widget.ListView beats = (android.widget.ListView) org.robolectric.Shadows.shadowOf(a.getApplication()).getLatestPopupWindow()
				.getContentView().findViewById(R.id.dialog_bbt_listview);
		assertEquals("α波", ((cn.com.beltaren.guolongsleep.main.model2.AudioItem) beats.getAdapter().getItem(1)).getName());
		beats.performItemClick(null, 1, 0);
		settle(() -> MusicService.bbtPlayer != null && MusicService.bbtPlayer.isPlaying());

		android.widget.SeekBar slider = (android.widget.SeekBar) beats.getAdapter().getView(1, null, beats).findViewById(R.id.mixing_seekbar);
		android.widget.SeekBar.OnSeekBarChangeListener drag = org.robolectric.Shadows.shadowOf(slider).getOnSeekBarChangeListener();
		drag.onStartTrackingTouch(slider);
		slider.setProgress(20);
		drag.onStopTrackingTouch(slider);
		assertEquals(0.2f, MusicService.bbtPlayer.getVolume(), 0.001f);

		// Play (what the player sends) with the beat picked: the service sends the beat on, and it keeps sounding.
		AudioState.sendPlayCommand(1, "", a);
		settle(() -> MusicService.playState == MusicUtils.STATE_PLAY);
		settle(() -> MusicService.bbtPlayer != null && MusicService.bbtPlayer.isPlaying());
		service.onDestroy();
	}

	/**
	 * The player service, once destroyed, leaves none of its receivers behind and its sound stopped; a later
	 * one that never played is destroyed too.
	 */
	@Test
	public void aDestroyedPlayerServiceStopsListeningAndPlaying() throws Exception {
		org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(source -> new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(500, 0));
		// Another app's music plays, so the service asks for the audio focus.
		org.robolectric.Shadows.shadowOf((android.media.AudioManager) app.getSystemService(android.content.Context.AUDIO_SERVICE)).setIsMusicActive(true);
		int before = org.robolectric.Shadows.shadowOf((android.app.Application) app).getRegisteredReceivers().size();
		org.robolectric.android.controller.ServiceController<MusicService> first = Robolectric.buildService(MusicService.class).create();
		MusicService.playState = MusicUtils.STATE_STOP;
		AudioState.sendPlayCommand(1, "rain.wav", app);
		settle(() -> MusicService.musicPlayer != null && MusicService.musicPlayer.isPlaying());
		media.audio.player.AudioPlayer sound = MusicService.musicPlayer;
		first.destroy();
		assertEquals(before, org.robolectric.Shadows.shadowOf((android.app.Application) app).getRegisteredReceivers().size());
		assertFalse(sound.isPlaying());
		Robolectric.buildService(MusicService.class).create().destroy();
	}

	/** A main screen opened again shows its own beat list, not the one of the screen closed before. */
	@Test
	public void aMainScreenOpenedAgainGetsItsOwnBeatList() throws Exception {
		grantManifestPermissions();
		for (int i = 0; i < 2; i++) {
			org.robolectric.android.controller.ActivityController<NewMainActivity> c = Robolectric.buildActivity(NewMainActivity.class).setup();
			c.get().findViewById(R.id.main_play_type).performClick();
			assertTrue(c.get() == org.robolectric.Shadows.shadowOf(c.get().getApplication()).getLatestPopupWindow().getContentView().getContext());
			c.pause().stop().destroy();
		}
	}

	/** A member whose family row has no avatar at all still gets the main screen, with the name in the menu. */
	@Test
	public void aMemberWithoutAvatarOpensTheMainScreen() throws Exception {
		grantManifestPermissions();
		cn.com.beltaren.guolongsleep.login.dao.FamilyIfcImpl families = new cn.com.beltaren.guolongsleep.login.dao.FamilyIfcImpl(app);
		families.clearFamilies();
		cn.com.beltaren.guolongsleep.util.model.FamilyMember family = new cn.com.beltaren.guolongsleep.util.model.FamilyMember();
		family.setMemberId(me.id);
		family.setFamilyId(1);
		family.setName("小眠"); // and no avatar: a member who never set a picture
		families.addFamily(family);
		NewMainActivity a = Robolectric.buildActivity(NewMainActivity.class).setup().get();
		assertEquals("小眠", ((android.widget.TextView) a.findViewById(R.id.setting_tv_nickname)).getText().toString());
	}
}
