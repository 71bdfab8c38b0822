/*
 * Exercises the community message centre with forum members created on the test server.
 * somethingHappens has another member comment on, like and write a letter about a new thread of
 * mine while an admin recommends it, and openCentre reaches the centre from the community home.
 * The centre's rows are clicked by position: 1 notices, 2 comments, 3 likes, 4 letters. Tests
 * follow a row to SystemActivity or PrivateLetterActivity, answer, block or open a member's
 * homepage, and check the result on screen and in the server's forum store.
 */
package cn.com.beltaren.guolongsleep.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.beltaren.guolongsleep.R;
import cn.com.beltaren.guolongsleep.community.CommunityActivity;
import cn.com.beltaren.guolongsleep.community.DetailsActivity;
import cn.com.beltaren.guolongsleep.community.ForumTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.Json;
import standin.Member;

/** The message centre (community -> messages): counts, notices, comments and likes, letters, a member's homepage. */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest extends ForumTestBase {
	/**
	 * The member whose actions fill the centre, set by somethingHappens or by the test itself.
	 */
	private Member other;
	/**
	 * Id of the thread posted in somethingHappens, used to check which thread a notice opens.
	 */
	private int thread;

	/** 阿梦 comments on, likes and writes about my thread; an admin recommends it. */
	private void somethingHappens() throws Exception {
		other = member("阿梦");
		Member admin = member("版主");
		// Makes admin a moderator of forum 3, the forum the thread is posted in, for the
		// recommendation with manage T.
		server.store().forum.admins.put(3, new java.util.HashSet<>(java.util.Arrays.asList(admin.id)));
		thread = post(me, 3, "失眠三年的经验", "分享几个办法");
		call(other, "AddReview", "thread_id", thread, "content", "第二条很有用");
		call(other, "AddLikeThread", "thread_id", thread);
		call(admin, "BBSAdminManageForThread", "thread_id", thread, "manage", "T");
		call(other, "AddPrivateLetter", "target_member_id", me.id, "content", "你好，想请教一下");
	}

	private MessageActivity openCentre() throws Exception {
		CommunityActivity home = Robolectric.buildActivity(CommunityActivity.class, new Intent()).setup().get();
		// Waits for the title button to be selected before clicking it, and for the centre's
		// adapter to hold four rows before returning.
		waitFor(() -> home.findViewById(R.id.title_ib_right).isSelected());
		home.findViewById(R.id.title_ib_right).performClick();
		MessageActivity centre = next(home, MessageActivity.class);
		waitFor(() -> centre.listAdapter.getCount() == 4);
		return centre;
	}

	/** After {@link #somethingHappens}, the centre's letters row opens the letter screen. */
	private Intent letterFromCentre() throws Exception {
		somethingHappens();
		MessageActivity centre = openCentre();
		// Row 4 is the letters row; its screen is started for a result, so the intent comes from
		// getNextStartedActivityForResult.
		centre.listView.performItemClick(null, 4, 4);
		return org.robolectric.Shadows.shadowOf(centre).getNextStartedActivityForResult().intent;
	}

	@Test
	public void centreCountsWhatIsNewAndIgnoresItAll() throws Exception {
		somethingHappens();
		MessageActivity centre = openCentre();
		assertTrue(rowTexts(centre.listView).contains("阿梦"));
		assertTrue(rowTexts(centre.listView).contains("你好，想请教一下"));
		// Each of the four kinds has one new item and shows a count of 1. Ignoring all clears
		// those counts on screen and marks every message read on the server.
		assertEquals(4, java.util.Collections.frequency(rowTexts(centre.listView), "1"));
		assertEquals(View.VISIBLE, centre.ignoreButton.getVisibility());

		centre.ignoreButton.performClick();
		assertEquals(0, java.util.Collections.frequency(rowTexts(centre.listView), "1"));
		waitFor(() -> me.messages.stream().allMatch(m -> Json.bool(m, "is_read")));
	}

	@Test
	public void commentsLikesAndNoticesAreListedAndACommentIsAnswered() throws Exception {
		somethingHappens();
		MessageActivity centre = openCentre();
		centre.listView.performItemClick(null, 2, 2);
		SystemActivity comments = next(centre, SystemActivity.class);
		waitFor(() -> rowTexts(comments.listView).contains("第二条很有用"));
		rowWith(comments.listView, "第二条很有用").findViewById(R.id.repley).performClick();
		waitFor(() -> comments.commentLayout.getVisibility() == View.VISIBLE);
		comments.commentEdit.setText("谢谢你的支持！");
		comments.findViewById(R.id.thread_btn_sendComment).performClick();
		waitFor(() -> "回复成功".equals(ShadowToast.getTextOfLatestToast()));
		// Only one review exists, so the first key is the comment from somethingHappens; its first
		// sub-review is my reply, which targets other.
		int review = server.store().forum.reviews.keySet().iterator().next();
		assertEquals(other.id, Json.num(server.store().forum.reviews.get(review).subs.get(0), "target_member_id", 0));

		centre.listView.performItemClick(null, 3, 3);
		SystemActivity likes = next(centre, SystemActivity.class);
		waitFor(() -> rowTexts(likes.listView).contains("阿梦"));
		centre.listView.performItemClick(null, 1, 1);
		SystemActivity notices = next(centre, SystemActivity.class);
		waitFor(() -> rowTexts(notices.listView).stream().anyMatch(t -> t.contains("被推荐")));
	}

	@Test
	public void aLetterIsAnsweredThenItsWriterBlocked() throws Exception {
		Intent open = letterFromCentre();
		PrivateLetterActivity chat = Robolectric.buildActivity(PrivateLetterActivity.class, open).setup().get();
		// The conversation starts with the one letter other wrote; sending adds a second on the
		// server and on screen.
		waitFor(() -> chat.adapter.getCount() == 1);
		((EditText) chat.findViewById(R.id.comment)).setText("请说");
		chat.findViewById(R.id.chat_send).performClick();
		waitFor(() -> server.store().forum.letters.size() == 2);
		assertEquals(2, chat.adapter.getCount());

		// Blocking through the title button and its confirm dialog puts other into my shielded
		// set. A further letter from other is then refused with err_code 237.
		chat.findViewById(R.id.title_btn_right2).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
		waitFor(() -> server.store().forum.shielded.getOrDefault(me.id, java.util.Collections.emptySet()).contains(other.id));
		assertEquals(237, answer(other, "AddPrivateLetter", "target_member_id", me.id, "content", "在吗").getInt("err_code"));
	}

	/** A half-written letter is kept when the screen is built again, as on rotation. */
	@Test
	public void aHalfWrittenLetterSurvivesRecreation() throws Exception {
		Intent open = letterFromCentre();
		org.robolectric.android.controller.ActivityController<PrivateLetterActivity> c = Robolectric.buildActivity(PrivateLetterActivity.class, open).setup();
		((EditText) c.get().findViewById(R.id.comment)).setText("请说");
		// recreate replaces the activity instance, so c.get() below returns the new one.
		c.recreate();
		assertEquals("请说", ((EditText) c.get().findViewById(R.id.comment)).getText().toString());
	}

	@Test
	public void aMembersHomepageShowsThemAndTheirThreads() throws Exception {
		other = member("阿梦");
		post(other, 3, "第一次发帖", "大家好");
		post(other, 4, "睡前不要看手机", "蓝光影响睡眠");
		CommunityActivity home = Robolectric.buildActivity(CommunityActivity.class, new Intent()).setup().get();
		waitFor(() -> rowTexts(home.listView).contains("第一次发帖"));
		clickRow(home.listView, "第一次发帖");
		DetailsActivity details = next(home, DetailsActivity.class);
		// The details row at position 1 holds the personal_page control that opens the author's
		// homepage.
		details.listView.getAdapter().getView(1, null, details.listView).findViewById(R.id.personal_page).performClick();
		PersonalHomepageActivity page = next(details, PersonalHomepageActivity.class);
		// The homepage lists both threads other posted, one in forum 3 and one in forum 4.
		waitFor(() -> page.threadAdapter != null && page.threadAdapter.getCount() == 2);
		assertEquals("全部话题：2", page.allThreadsView.getText().toString());
		assertTrue(rowTexts(page.listView2).contains("睡前不要看手机"));

		page.findViewById(R.id.private_letter_lin).performClick();
		PrivateLetterActivity chat = next(page, PrivateLetterActivity.class);
		assertEquals(other.id, chat.thread.getUserId());
	}

	/** Tapping the notice that my thread was recommended opens that thread. */
	@Test
	public void aNoticeOpensItsThread() throws Exception {
		somethingHappens();
		MessageActivity centre = openCentre();
		centre.listView.performItemClick(null, 1, 1);
		SystemActivity notices = next(centre, SystemActivity.class);
		waitFor(() -> rowTexts(notices.listView).contains("你的话题“失眠三年的经验”被推荐"));
		clickRow(notices.listView, "你的话题“失眠三年的经验”被推荐");
		// The notice starts an intent with the thread's id under thread_id; building
		// DetailsActivity from it must show the thread's content.
		Intent open = org.robolectric.Shadows.shadowOf(notices).getNextStartedActivity();
		assertEquals(thread, open.getIntExtra("thread_id", -1));
		DetailsActivity details = Robolectric.buildActivity(DetailsActivity.class, open).setup().get();
		waitFor(() -> rowTexts(details.listView).contains("分享几个办法"));
	}

	/** The letters screen shows a letter even when no family member is stored on the phone. */
	@Test
	public void aLetterIsShownWithoutAStoredFamily() throws Exception {
		somethingHappens();
		// The stored families are cleared first, so the letter screen runs with no family member
		// on the phone.
		new cn.com.beltaren.guolongsleep.login.dao.FamilyIfcImpl(org.robolectric.RuntimeEnvironment.getApplication()).clearFamilies();
		MessageActivity centre = openCentre();
		centre.listView.performItemClick(null, 4, 4);
		Intent open = org.robolectric.Shadows.shadowOf(centre).getNextStartedActivityForResult().intent;
		PrivateLetterActivity chat = Robolectric.buildActivity(PrivateLetterActivity.class, open).setup().get();
		waitFor(() -> chat.adapter.getCount() == 1);
		assertTrue(rowTexts(chat.listView).contains("你好，想请教一下"));
	}
}
