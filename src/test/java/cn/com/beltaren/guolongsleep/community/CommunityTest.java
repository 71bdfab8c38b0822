package cn.com.beltaren.guolongsleep.community;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ImageButton;

import cn.com.beltaren.guolongsleep.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.Member;

/** Forum home (drawer -> community): banners, tabs, my and recommended circles, threads, the unread badge. */
@RunWith(RobolectricTestRunner.class)
public class CommunityTest extends ForumTestBase {

	@Test
	public void homeShowsMyCirclesTheRecommendedOnesAndTheNewestThreads() throws Exception {
		Member other = member("阿梦");
		// Joining circle 3 makes it one of my circles, so home must list it there and leave it out
		// of the recommended ones.
		call(me, "AddMyForum", "forum_id", 3);
		post(other, 3, "数羊到天亮", "有什么办法");
		// A comment by another member on my thread is what leaves me an unread message.
		call(other, "AddReview", "thread_id", post(me, 3, "我的帖子", "求赞"), "content", "支持一下楼主");

		CommunityActivity a = Robolectric.buildActivity(CommunityActivity.class, new Intent()).setup().get();
		// The list fills from separate background loads, and both must have landed before the
		// adapters are counted.
		waitFor(() -> texts(a.listView).contains("数羊到天亮"));
		waitFor(() -> texts(a.listView).contains("睡眠小知识"));
		// my circle is listed once, under my circles, and not among the recommended ones
		assertTrue(texts(a.listView).contains("失眠互助"));
		assertTrue(a.myForumsAdapter.getCount() == 1 && a.recommendForumsAdapter.getCount() == 1);
		// a comment on my thread lights the message button
		ImageButton messages = a.messageButton;
		// The badge is the button's selected state, set only after the message check answers.
		waitFor(messages::isSelected);
	}
}
