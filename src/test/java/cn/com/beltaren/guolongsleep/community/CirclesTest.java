/*
 * Tests the circle screens reached from CommunityActivity: FindMoreActivity for joining and
 * leaving a circle, and PostListActivity for a circle's threads, tabs and composer. ForumTestBase
 * supplies the server, the signed-in member `me`, and the helpers. call and post set up server
 * data directly; the screens are then built and driven by clicks. Every check on a screen goes
 * through waitFor, because the answers arrive on background tasks that post back to the main
 * looper. The server's store already holds circle 3, listed as 失眠互助, and circle 4, 睡眠小知识.
 */
package cn.com.beltaren.guolongsleep.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.beltaren.guolongsleep.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.Member;

/** Finding circles (community -> find more) and a circle's page (community -> one of my circles). */
@RunWith(RobolectricTestRunner.class)
public class CirclesTest extends ForumTestBase {

	@Test
	public void findMoreJoinsAndLeavesACircle() throws Exception {
		CommunityActivity home = Robolectric.buildActivity(CommunityActivity.class, new Intent()).setup().get();
		home.findViewById(R.id.find_more).performClick();
		FindMoreActivity find = next(home, FindMoreActivity.class);
		// The list fills only after the server answers, so the row is awaited before the tabs are
		// checked.
		waitFor(() -> rowTexts(find.listView).contains("睡眠小知识"));
		assertFalse("the circle page's tabs", find.findViewById(R.id.all).isShown());

		TextView join = (TextView) rowWith(find.listView, "睡眠小知识").findViewById(R.id.jion_exit);
		assertEquals(find.getString(R.string.topic_join), join.getText().toString());
		join.performClick();
		// The joined map is keyed by circle id and has no entry for circle 4 before the first
		// join, hence getOrDefault.
		waitFor(() -> server.store().forum.joined.getOrDefault(4, java.util.Collections.emptySet()).contains(me.id));
		// The button text flips to topic_exit only after the join answer has come back.
		waitFor(() -> join.getText().toString().equals(find.getString(R.string.topic_exit)));

		join.performClick();
		// A second tap on the same button leaves the circle; the entry for 4 exists by now, so get
		// is enough.
		waitFor(() -> !server.store().forum.joined.get(4).contains(me.id));
	}

	@Test
	public void circlePageShowsPinnedAndPagedThreadsAndOpensTheComposer() throws Exception {
		Member admin = member("版主");
		// Making this member an admin of circle 3 lets the manage call with "Z" act on the thread
		// `pinned`.
		server.store().forum.admins.put(3, new java.util.HashSet<>(java.util.Arrays.asList(admin.id)));
		// Joining circle 3 makes it the single entry under my circles, the one clicked below.
		call(me, "AddMyForum", "forum_id", 3);
		int pinned = post(admin, 3, "版规", "请友善发言");
		call(admin, "BBSAdminManageForThread", "thread_id", pinned, "manage", "Z");
		for (int i = 1; i <= 17; i++) {
			post(admin, 3, "第" + i + "帖", "内容" + i);
		}

		CommunityActivity home = Robolectric.buildActivity(CommunityActivity.class, new Intent()).setup().get();
		waitFor(() -> home.myForumsAdapter != null && home.myForumsAdapter.getCount() == 1);
		ListView mine = (ListView) home.findViewById(R.id.my_forums);
		mine.performItemClick(mine.getChildAt(0), 0, 0);
		PostListActivity circle = next(home, PostListActivity.class);

		// The first load shows 15 items: the pinned 版规, the newest threads, and 第17帖, but not the
		// older 第2帖.
		waitFor(() -> circle.adapter != null && circle.adapter.getCount() == 15);
		assertTrue(rowTexts(circle.listView).contains("失眠互助"));
		assertTrue(rowTexts(circle.listView).contains("版规"));
		assertTrue(rowTexts(circle.listView).contains("第17帖"));
		assertFalse(rowTexts(circle.listView).contains("第2帖"));
		// the next page follows the first
		circle.listView.loadMore();
		waitFor(() -> circle.adapter.getCount() == 17);
		assertTrue(rowTexts(circle.listView).contains("第1帖"));

		// the hot tab lists the most viewed thread (第1帖) first
		call(me, "GetThreadInfoById", "thread_id", server.store().forum.threads.values().stream().filter(p -> p.title.equals("第1帖")).findFirst().get().id);
		assertTrue(circle.findViewById(R.id.hot).isShown());
		circle.findViewById(R.id.hot).performClick();
		waitFor(() -> circle.adapter.getCount() == 15);
		assertEquals("第1帖", ((cn.com.beltaren.guolongsleep.community.entity.BbsThread) circle.adapter.getItem(0)).getTitle());

		// The title bar's right button opens the composer for this circle.
		circle.findViewById(R.id.title_ib_right).performClick();
		SendPostActivity compose = next(circle, SendPostActivity.class);
		assertEquals(View.VISIBLE, compose.findViewById(R.id.et_post_main_title).getVisibility());
	}

	/** A tap on the hot tab of a circle opened from a thread while its info is still on its way is let be; the circle then lists its thread. */
	@Test
	public void aTabTappedWhileTheCircleStillLoadsIsLetBe() throws Exception {
		// A thread by another member in circle 4 gives the details screen a circle link to follow.
		post(member("阿梦"), 4, "睡前不要看手机", "蓝光影响睡眠");
		CommunityActivity home = Robolectric.buildActivity(CommunityActivity.class, new Intent()).setup().get();
		waitFor(() -> rowTexts(home.listView).contains("睡前不要看手机"));
		clickRow(home.listView, "睡前不要看手机");
		DetailsActivity d = next(home, DetailsActivity.class);
		waitFor(() -> d.thread != null && d.thread.getForumId() == 4);
		// Position 1 of the details adapter is the header that holds the topic button leading to
		// the circle.
		d.listView.getAdapter().getView(1, null, d.listView).findViewById(R.id.topic).performClick();
		PostListActivity circle;
		// the stand-in holds its answers (the circle's info) until the tab is tapped
		synchronized (server.store()) {
			circle = next(d, PostListActivity.class);
			circle.findViewById(R.id.hot).performClick();
		}
		// Once the answers are released, the tapped tab must still end with the circle's one
		// thread listed.
		waitFor(() -> circle.adapter != null && circle.adapter.getCount() == 1);
		assertTrue(rowTexts(circle.listView).contains("睡前不要看手机"));
	}
}
