package cn.com.beltaren.guolongsleep.vip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.Button;
import android.widget.ListView;

import cn.com.beltaren.guolongsleep.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** My tasks (drawer "task"): the daily tasks with their gold and experience. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN")
public class TaskTest extends VipTestBase {

	@Test
	public void theDailyTasksAreListed() throws Exception {
		MyTaskActivity a = Robolectric.buildActivity(MyTaskActivity.class, new Intent()).setup().get();
		ListView list = (ListView) a.findViewById(R.id.active_record_list);
		waitFor(() -> rowTexts(list).contains("每日签到"));
		assertTrue(rowTexts(list).contains("评论帖子"));
	}

	@Test
	public void theBackButtonSaysBackAndClosesTheScreen() {
		MyTaskActivity a = Robolectric.buildActivity(MyTaskActivity.class, new Intent()).setup().visible().get();
		Button back = (Button) a.findViewById(R.id.title_ib_left);
		assertTrue(back.isShown() && back.getWidth() > 0);
		assertEquals("返回", back.getText().toString());
		back.performClick();
		assertTrue(a.isFinishing());
	}
}
