/*
 * Puts a SlideDeleteImage in a LinearLayout and feeds synthetic events straight to onTouchEvent,
 * counting how often its remove listener fires over two gestures.
 */
package cn.com.beltaren.guolongsleep.util.omeview;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** An image swiped up past half the distance asks once to be removed; later touches don't ask again. */
@RunWith(RobolectricTestRunner.class)
public class SlideDeleteImageTest {

	@Test
	public void aSwipeUpRemovesOnce() {
		LinearLayout parent = new LinearLayout(RuntimeEnvironment.getApplication());
		SlideDeleteImage image = SlideDeleteImage.newInstance(RuntimeEnvironment.getApplication(), 100);
		parent.addView(image, new LinearLayout.LayoutParams(50, 50));
		int[] removed = new int[1];
		image.setOnRemoveListener(() -> removed[0]++);
		// First gesture: down at y 100, moved and released at y 30, a swipe 70 pixels upward.
		touch(image, MotionEvent.ACTION_DOWN, 100);
		touch(image, MotionEvent.ACTION_MOVE, 30);
		touch(image, MotionEvent.ACTION_UP, 30);
		// Second gesture goes down and up at y 100 without moving, and the count must stay 1.
		touch(image, MotionEvent.ACTION_DOWN, 100);
		touch(image, MotionEvent.ACTION_UP, 100);
		assertEquals(1, removed[0]);
	}

	private static void touch(SlideDeleteImage image, int action, float y) {
		long t = SystemClock.uptimeMillis();
		// x stays at 10, and down time equals event time.
		image.onTouchEvent(MotionEvent.obtain(t, t, action, 10, y, 0));
	}
}
