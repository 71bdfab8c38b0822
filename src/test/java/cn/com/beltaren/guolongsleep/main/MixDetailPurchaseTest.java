/*
 * Drives the featured-audio details screen against the test server. It covers buying audio 2 with
 * gold, checking that each opened screen builds its own pay popup, and liking, commenting on and
 * sharing the thread of audio 1. The purchase test reopens the popup three times on one screen.
 * Each time it changes either the gold stored in AppPreferences or the member's gold on the
 * server, and only the last round, with gold on both sides, records a purchase. payButton reads
 * the application's latest popup, so it is called right after the click that opens it.
 */
package cn.com.beltaren.guolongsleep.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.com.beltaren.guolongsleep.R;
import cn.com.beltaren.guolongsleep.main.model.MyAudioDetailsActivity;
import cn.com.beltaren.guolongsleep.util.data.AppPreferences;
import cn.com.beltaren.guolongsleep.vip.GoldRechargeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Mix detail: a featured audio bought with gold, behind the app's gold check and the server's answer. */
@RunWith(RobolectricTestRunner.class)
public class MixDetailPurchaseTest extends MusicTestBase {

	@Test
	public void buyingWithoutEnoughGoldIsRefusedThenSucceeds() throws Exception {
		// Extra id 2 picks the audio. Waiting for the title below is the sign that the details
		// have arrived before anything is clicked.
		MyAudioDetailsActivity a = Robolectric.buildActivity(MyAudioDetailsActivity.class,
				new Intent().putExtra("id", 2)).setup().get(); // "深海呼吸", 50 gold
		TextView title = (TextView) a.findViewById(R.id.detail_audio_title);
		waitFor(() -> "深海呼吸".equals(title.getText().toString()));

		// No gold in the app: the popup only offers a recharge.
		a.findViewById(R.id.thread_download).performClick();
		// With no gold stored in the app, the pay button shows the recharge text, and clicking it
		// starts GoldRechargeActivity.
		TextView pay = payButton();
		assertEquals(a.getString(R.string.main_audio_tip_todown_9), pay.getText().toString());
		pay.performClick();
		assertEquals(GoldRechargeActivity.class.getName(),
				shadowOf(a).getNextStartedActivity().getComponent().getClassName());

		// The app believes there is gold, the server knows there is none: refused.
		AppPreferences.setGold(a, 100);
		a.findViewById(R.id.thread_download).performClick();
		payButton().performClick();
		// The refusal comes back from the server and is shown as a toast; boughtAudios staying
		// empty shows that nothing was recorded.
		waitFor(() -> "会员金币数量不足".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
		assertTrue(me.boughtAudios.isEmpty());

		// Now the server holds 100 gold too, and the 50-gold price leaves 100 - 50 = 50, which the
		// check below expects.
		me.gold = 100;
		a.findViewById(R.id.thread_download).performClick();
		payButton().performClick();
		waitFor(() -> me.boughtAudios.contains(2));
		assertEquals(50, me.gold);
		// After the purchase succeeds, the screen turns the download button unclickable.
		waitFor(() -> !a.findViewById(R.id.thread_download).isClickable());
	}

	/** A details screen opened again shows its own pay popup, not the one of the screen closed before. */
	@Test
	public void aDetailsScreenOpenedAgainGetsItsOwnPayPopup() throws Exception {
		// Two rounds: the second screen is built after the first was destroyed, so the popup's
		// context must be the current activity.
		for (int i = 0; i < 2; i++) {
			org.robolectric.android.controller.ActivityController<MyAudioDetailsActivity> c = Robolectric.buildActivity(
					MyAudioDetailsActivity.class, new Intent().putExtra("id", 2)).setup();
			TextView title = (TextView) c.get().findViewById(R.id.detail_audio_title);
			waitFor(() -> "深海呼吸".equals(title.getText().toString()));
			c.get().findViewById(R.id.thread_download).performClick();
			assertSame(c.get(), payButton().getContext());
			c.pause().stop().destroy();
		}
	}

	@Test
	public void aFeaturedAudiosThreadTakesLikesAndComments() throws Exception {
		// Audio 1 belongs to forum thread 901 in the server store, which the like and comment
		// checks look up.
		MyAudioDetailsActivity a = Robolectric.buildActivity(MyAudioDetailsActivity.class,
				new Intent().putExtra("id", 1)).setup().get(); // "雨夜入眠", thread 901
		TextView content = (TextView) a.findViewById(R.id.content);
		waitFor(() -> "雨夜入眠".equals(content.getText().toString()));
		a.findViewById(R.id.thread_like).performClick();
		// One like from this member makes the counter read 1; the server side is checked through
		// the likers of thread 901.
		waitFor(() -> "1人点赞".equals(((TextView) a.findViewById(R.id.praise)).getText().toString()));
		assertTrue(server.store().forum.threads.get(901).likers.contains(me.id));

		a.findViewById(R.id.thread_comment).performClick();
		((TextView) a.findViewById(R.id.thread_detail_comment)).setText("下雨天听着最好睡");
		a.findViewById(R.id.thread_btn_sendComment).performClick();
		// The comment is matched by thread id and content among all reviews, because the review's
		// own id is given by the server.
		waitFor(() -> server.store().forum.reviews.values().stream().anyMatch(r -> r.threadId == 901 && r.content.equals("下雨天听着最好睡")));

		// Share with no network sends nothing and puts up no progress that nothing would close.
		shadowOf((android.net.ConnectivityManager) a.getSystemService(android.content.Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		// The static progress dialog is captured before the tap; finding the same object
		// afterwards means the share put up no new one.
		Object progress = cn.com.beltaren.guolongsleep.util.dialog.ProgressDialogHelper.progressDialog;
		a.findViewById(R.id.thread_share).performClick();
		assertSame(progress, cn.com.beltaren.guolongsleep.util.dialog.ProgressDialogHelper.progressDialog);
	}

	/**
	 * Takes the pay button from the application's most recent popup, and fails the test when no
	 * popup has been shown.
	 */
	private static TextView payButton() {
		PopupWindow popup = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertFalse(popup == null);
		return (TextView) popup.getContentView().findViewById(R.id.tv_pop_pay_todown);
	}
}
