/*
 * Tests the thread screen, DetailsActivity, and the comment screen, CommentsReplyActivity, against
 * the server. Threads, pictures and comments are set up through ForumTestBase's call, post and
 * upload. The screens are reached as a user reaches them: from the community home or from a
 * circle. Results are checked both on screen and in the server's store, which records likers,
 * reviews, reports and member messages. Later screens are built with `next` from the intent the
 * previous one started.
 */
package cn.com.beltaren.guolongsleep.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.beltaren.guolongsleep.R;
import cn.com.beltaren.guolongsleep.util.omeview.SharePopup;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.Json;
import standin.Member;

/** A thread (community -> a thread row), its pictures, like, comment, report; a comment's replies; deletion. */
@RunWith(RobolectricTestRunner.class)
public class DetailsTest extends ForumTestBase {

	/**
	 * Opens the titled thread from the home list. It returns once both the comment adapter and the
	 * thread have arrived from the server.
	 */
	private DetailsActivity openFromHome(String title) throws Exception {
		CommunityActivity home = Robolectric.buildActivity(CommunityActivity.class, new Intent()).setup().get();
		waitFor(() -> rowTexts(home.listView).contains(title));
		clickRow(home.listView, title);
		DetailsActivity d = next(home, DetailsActivity.class);
		waitFor(() -> d.commentAdapter != null && d.thread != null && d.thread.getLikes() != null | d.thread.getLikeCount() >= 0);
		return d;
	}

	@Test
	public void threadShowsItsPictureThenIsLikedCommentedAndReported() throws Exception {
		Member author = member("阿梦");
		// The picture is sent as "pics": an array of one object whose name is the one upload
		// returned.
		int id = call(author, "AddThread", "forum_id", 3, "title", "晒晒我的卧室", "content", "很适合睡觉",
				"pics", new JSONArray().put(new JSONObject().put("name", upload(author)))).getInt("id");
		DetailsActivity d = openFromHome("晒晒我的卧室");
		// Position 1 of the details list is the thread header, which holds the list of pictures.
		View header = d.listView.getAdapter().getView(1, null, d.listView);
		ListView pictures = (ListView) header.findViewById(R.id.details_picture);
		waitFor(() -> pictures.getAdapter() != null && pictures.getAdapter().getCount() == 1);
		pictures.getAdapter().getView(0, null, pictures).findViewById(R.id.dynamic_item_image).performClick();
		ImageDetailsActivity viewer = next(d, ImageDetailsActivity.class);
		// With a single picture the viewer's page text reads 1/1.
		assertEquals("1/1", ((TextView) viewer.findViewById(R.id.page_text)).getText().toString());

		d.findViewById(R.id.thread_like).performClick();
		// The like button turns selected only after the server has answered; the store then lists
		// `me` among the likers.
		waitFor(() -> d.findViewById(R.id.thread_like).isSelected());
		assertTrue(server.store().forum.threads.get(id).likers.contains(me.id));

		d.findViewById(R.id.thread_comment).performClick();
		((EditText) d.findViewById(R.id.thread_detail_comment)).setText("卧室真漂亮啊");
		d.findViewById(R.id.thread_btn_sendComment).performClick();
		waitFor(() -> d.commentAdapter.getCount() == 1);
		assertTrue(rowTexts(d.listView).contains("卧室真漂亮啊"));
		// the author hears of the like and the comment
		assertEquals(2, author.messages.size());

		d.findViewById(R.id.title_ib_right).performClick();
		// On another member's thread, preport_delete in the popup files a report; on one's own
		// thread (see the last test) the same button deletes it.
		inPopup(d, R.id.preport_delete).performClick();
		waitFor(() -> server.store().forum.reports.size() == 1);
	}

	@Test
	public void sharingAThreadCopiesItsLink() throws Exception {
		int id = post(me, 3, "今晚月亮很圆", "适合早睡");
		DetailsActivity d = openFromHome("今晚月亮很圆");
		// The share sheet is one popup for the app's life: a new one for this test's screen.
		java.lang.reflect.Field instance = SharePopup.class.getDeclaredField("instance");
		instance.setAccessible(true);
		instance.set(null, null);
		SharePopup popup = SharePopup.getInstance(d);
		d.findViewById(R.id.thread_share).performClick();
		waitFor(popup::isShowing);
		View copy = popup.getContentView().findViewById(R.id.share_local);
		assertTrue(copy.isShown());
		copy.performClick();
		android.content.ClipboardManager clip = (android.content.ClipboardManager) d.getSystemService(android.content.Context.CLIPBOARD_SERVICE);
		// The copied link is the server's file URL for thread<id>.html.
		assertEquals(server.store().fileUrl("thread" + id + ".html"), clip.getText().toString());
	}

	@Test
	public void aCommentOpensWithItsRepliesAndTakesAReplyAndALike() throws Exception {
		Member other = member("阿梦");
		int id = post(me, 3, "求助：总是早醒", "四点就醒");
		int review = call(other, "AddReview", "thread_id", id, "content", "试试睡前泡脚").getInt("id");
		DetailsActivity d = openFromHome("求助：总是早醒");
		waitFor(() -> d.commentAdapter.getCount() == 1);
		clickRow(d.listView, "试试睡前泡脚");
		CommentsReplyActivity reply = next(d, CommentsReplyActivity.class);
		waitFor(() -> reply.adapter != null);

		// Tapping the comment's head aims the reply at the comment's author, which
		// target_member_id confirms below.
		reply.findViewById(R.id.subcomment_linearlayout_head_id).performClick();
		((EditText) reply.findViewById(R.id.forum_thread_detail_et_comment)).setText("谢谢，今晚就试试");
		reply.findViewById(R.id.forum_thread_detail_btn_sendComment).performClick();
		waitFor(() -> reply.adapter.getCount() == 1);
		// The reply's row is matched with contains, not equality, so extra text in the row does
		// not matter.
		assertTrue(rowTexts(reply.listView).stream().anyMatch(t -> t.contains("谢谢，今晚就试试")));
		assertEquals(other.id, Json.num(server.store().forum.reviews.get(review).subs.get(0), "target_member_id", 0));

		reply.findViewById(R.id.praise).performClick();
		// The praise button likes the comment itself; its likers are kept on the review in the
		// store.
		waitFor(() -> server.store().forum.reviews.get(review).likers.contains(me.id));
	}

	@Test
	public void theAuthorDeletesHisThreadAndItLeavesTheCircleList() throws Exception {
		call(me, "AddMyForum", "forum_id", 3);
		post(me, 3, "发错了", "删掉");
		post(me, 3, "留着", "这帖留下");
		CommunityActivity home = Robolectric.buildActivity(CommunityActivity.class, new Intent()).setup().get();
		waitFor(() -> home.myForumsAdapter != null && home.myForumsAdapter.getCount() == 1);
		ListView mine = (ListView) home.findViewById(R.id.my_forums);
		mine.performItemClick(mine.getChildAt(0), 0, 0);
		PostListActivity circle = next(home, PostListActivity.class);
		// The circle lists both of `me`'s threads before one is deleted.
		waitFor(() -> circle.adapter != null && circle.adapter.getCount() == 2);

		clickRow(circle.listView, "发错了");
		// The circle opens the thread for a result, so the intent comes from the for-result queue
		// and the screen is built from it.
		Intent open = shadowOf(circle).getNextStartedActivityForResult().intent;
		DetailsActivity d = Robolectric.buildActivity(DetailsActivity.class, open).setup().get();
		d.findViewById(R.id.title_ib_right).performClick();
		inPopup(d, R.id.preport_delete).performClick();
		// The deleted notice may show in a list row or elsewhere in the window, so either place is
		// accepted.
		waitFor(() -> rowTexts(d.listView).contains("话题已被删除") || texts(d.getWindow().getDecorView()).contains("话题已被删除"));
		d.finish();
		// Finishing the details screen and handing its result code and intent back to the circle
		// stands for the return to the circle. The circle drops the row at once, so no wait
		// follows.
		shadowOf(circle).receiveResult(open, shadowOf(d).getResultCode(), shadowOf(d).getResultIntent());
		assertEquals(1, circle.adapter.getCount());
		assertFalse(rowTexts(circle.listView).contains("发错了"));
	}
}
