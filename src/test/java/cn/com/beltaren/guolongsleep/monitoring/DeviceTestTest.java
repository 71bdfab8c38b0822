/*
 * Runs the two placement tests with simulated hardware. The phone test moves a shadow
 * accelerometer three times. The pillow test feeds the shadow microphone a square wave whose
 * amplitude is the static level field. Because the listening thread reads level, it is volatile;
 * hear sets it and then idles the main looper every 50 ms until a condition holds. Both tests end
 * by checking the finish flag and the monitor type stored in AppPreferences, and quiet removes the
 * microphone source after every test.
 */
package cn.com.beltaren.guolongsleep.monitoring;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.view.View;
import android.widget.Button;

import cn.com.beltaren.guolongsleep.R;
import cn.com.beltaren.guolongsleep.monitoring.phonetest.PhoneTestStepOne;
import cn.com.beltaren.guolongsleep.monitoring.phonetest.PhoneTestStepTwo;
import cn.com.beltaren.guolongsleep.monitoring.pillowtest.PillowTestStepOneActivity;
import cn.com.beltaren.guolongsleep.monitoring.pillowtest.PillowTestStepThreeActivity;
import cn.com.beltaren.guolongsleep.monitoring.pillowtest.PillowTestStepTwoActivity;
import cn.com.beltaren.guolongsleep.util.data.AppPreferences;
import cn.com.beltaren.guolongsleep.util.receiver.HeadsetPlugReceiver;
import cn.com.beltaren.guolongsleep.util.snore.SnoreAlgorithm2;
import cn.com.beltaren.guolongsleep.util.snore.SnoreTester;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

/** The placement tests: the phone's three moves; the pillow behind the headset gate, its retry after a silent minute and its three taps. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN")
public class DeviceTestTest {
	private final Application app = RuntimeEnvironment.getApplication();
	/** The microphone's level: quiet room or a tap on the pillow. */
	private static volatile short level = 100;

	@After
	public void quiet() {
		// Removes the microphone provider so no later test reads this test's level.
		ShadowAudioRecord.clearSource();
	}

	/**
	 * Checks the class of the activity the given one started, then builds and sets it up. If
	 * nothing was started, intent is null and the class lookup throws.
	 */
	private static <T extends Activity> T next(Activity from, Class<T> type) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	@Test
	public void phoneTestPassesAfterThreeMoves() throws Exception {
		SensorManager sm = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
		Sensor acc = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		shadowOf(sm).addSensor(acc);
		// Every media source reports three seconds of sound, so the placement sound can be opened.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
		PhoneTestStepOne one = Robolectric.buildActivity(PhoneTestStepOne.class).setup().get();
		one.findViewById(R.id.headpadtest_stepone_next).performClick();
		PhoneTestStepTwo two = next(one, PhoneTestStepTwo.class);
		assertNull("the placement sound opens", ShadowToast.getLatestToast());
		// Each call to SleepNightTest.stillThenMoved with 2100 is one move. The first starts the
		// placement sound, and two more follow in the loop below.
		SleepNightTest.stillThenMoved(sm, acc, 2100);
		shadowOf(Looper.getMainLooper()).idle();
		// The sound rises over about five seconds, not to full at once.
		Thread.sleep(500);
		// The step-two screen's audioPlayer field is read by reflection to check its volume part
		// way up.
		media.audio.player.AudioPlayer sound = (media.audio.player.AudioPlayer) field(two, "audioPlayer");
		assertTrue(sound.isPlaying() && sound.getVolume() < 1f);
		for (int move = 1; move < 3; move++) {
			SleepNightTest.stillThenMoved(sm, acc, 2100);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(View.VISIBLE, two.findViewById(R.id.headpadtest_stepthree_text_success).getVisibility());
		assertTrue(AppPreferences.isPhoneTestFinish(app));
		assertEquals(1, AppPreferences.getSleepMonitorType(app));
	}

	/** The room at the given level until the listening thread (a sample every 100 ms of the wall clock) is where the test waits for; at most 20 s. */
	private static void hear(int atLevel, BooleanSupplier until) throws InterruptedException {
		level = (short) atLevel;
		// 400 rounds of 50 ms make the 20 s limit. Each round also idles the main looper so that
		// results posted from the listening thread reach the screen.
		for (int i = 0; i < 400 && !until.getAsBoolean(); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue("timed out", until.getAsBoolean());
	}

	/** A private field of the listening thread: what it has learnt and counted. */
	private static Object field(Object owner, String name) {
		try {
			// getDeclaredField looks only at the owner's own class, not its superclasses; a
			// missing name fails the test as an AssertionError.
			java.lang.reflect.Field f = owner.getClass().getDeclaredField(name);
			f.setAccessible(true);
			return f.get(owner);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	@Test
	public void pillowTestWaitsForTheHeadsetRetriesAfterSilenceAndPassesWithThreeTaps() throws Exception {
		ShadowAudioRecord.setSourceProvider(record -> new ShadowAudioRecord.AudioRecordSource() {
			@Override
			public int readInShortArray(short[] audioData, int offsetInShorts, int sizeInShorts, boolean isBlocking) {
				for (int i = 0; i < sizeInShorts; i++) {
					// Samples alternate between +level and -level, for example 100, -100, 100, so
					// the wave's amplitude equals level.
					audioData[offsetInShorts + i] = (short) (i % 2 == 0 ? level : -level);
				}
				return sizeInShorts;
			}
		});
		app.registerReceiver(new HeadsetPlugReceiver(), new IntentFilter(Intent.ACTION_HEADSET_PLUG));
		// State 0 reports no headset, so redo in step two shows the plug-in hint. The later
		// broadcast with state 1 and microphone 1 lets it move on to step three.
		app.sendBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 0));
		shadowOf(Looper.getMainLooper()).idle();

		PillowTestStepOneActivity one = Robolectric.buildActivity(PillowTestStepOneActivity.class).setup().get();
		one.findViewById(R.id.headpadtest_stepone_next).performClick();
		PillowTestStepTwoActivity two = next(one, PillowTestStepTwoActivity.class);
		two.findViewById(R.id.headpadtest_steptwo_redo).performClick();
		assertEquals(two.getString(R.string.headpadtest_steptwo_content), ShadowToast.getTextOfLatestToast());
		app.sendBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 1).putExtra("microphone", 1));
		shadowOf(Looper.getMainLooper()).idle();
		two.findViewById(R.id.headpadtest_steptwo_redo).performClick();
		PillowTestStepThreeActivity three = next(two, PillowTestStepThreeActivity.class);

		Button action = (Button) three.findViewById(R.id.headpadtest_stepthree_button);
		// 61 seconds with no taps on the main looper turns the step-three button into retry.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
		assertEquals(three.getString(R.string.btn_retry), action.getText().toString());

		action.performClick();
		SnoreTester listener = SnoreTester.getInstance(app);
		// The listener first learns the quiet room at level 100; isFirst turning false marks that
		// point.
		hear(100, () -> listener.isRunning() && !(Boolean) field(listener, "isFirst")); // the quiet room learnt
		SnoreAlgorithm2 counter = (SnoreAlgorithm2) field(listener, "counter");
		// Each tap raises the level to 12000 until the act count for two minutes reaches the tap
		// number: 1, then 2, then 3.
		for (int tap = 1; tap <= 3; tap++) {
			int taps = tap;
			hear(12000, () -> counter.getActCountFor2min() >= taps);
			long tapped = System.currentTimeMillis();
			hear(100, () -> System.currentTimeMillis() - tapped > 2100); // past the 2 s that join movements
		}
		shadowOf(Looper.getMainLooper()).idle();
		// After the third tap the button offers the grade, and the pillow result is stored as
		// monitor type 3.
		assertEquals(three.getString(R.string.btn_grade), action.getText().toString());
		assertTrue(AppPreferences.isPillowTestFinish(app));
		assertEquals(3, AppPreferences.getSleepMonitorType(app));
	}
}
