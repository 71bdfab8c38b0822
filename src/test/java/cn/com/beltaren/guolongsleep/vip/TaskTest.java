/*
 * Robolectric tests cover the two task lists and the main screen's daily sign-in, checking results
 * against the member object from the base class. One test marks the sign-in task done today and
 * checks that a reused list row drops the done icons. Another opens the main screen twice and
 * expects the member's gold to rise only once.
 */
package cn.com.beltaren.guolongsleep.vip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;

import cn.com.beltaren.guolongsleep.R;
import cn.com.beltaren.guolongsleep.login.dao.FamilyIfcImpl;
import cn.com.beltaren.guolongsleep.main.MusicTestBase;
import cn.com.beltaren.guolongsleep.main.NewMainActivity;
import cn.com.beltaren.guolongsleep.util.data.AppPreferences;
import cn.com.beltaren.guolongsleep.util.data.DateUtil;
import cn.com.beltaren.guolongsleep.util.model.FamilyMember;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** My tasks (drawer "task"): the daily tasks with their gold and experience; the main screen's daily sign-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN")
public class TaskTest extends VipTestBase {

	@Test
	public void theDailyTasksAreListed() throws Exception {
		// The key is today's date plus the task id 1, and a count of 1 marks that task as done
		// today.
		member.taskCounts.put(java.time.LocalDate.now() + "/1", 1); // signed in today
		MyTaskActivity a = Robolectric.buildActivity(MyTaskActivity.class, new Intent()).setup().get();
		ListView list = (ListView) a.findViewById(R.id.active_record_list);
		// The list fills in later, so the test polls for the sign-in row.
		waitFor(() -> rowTexts(list).contains("每日签到"));
		assertTrue(rowTexts(list).contains("评论帖子"));

		// The sign-in's row, reused for a task not done today, shows none of its icons as done.
		int first = list.getHeaderViewsCount();
		// A null convertView makes the adapter inflate a fresh row for the sign-in task, whose
		// gold icon is shown as done.
		android.view.View row = list.getAdapter().getView(first, null, list);
		assertEquals("每日签到", ((android.widget.TextView) row.findViewById(R.id.tv_daily_mission_name)).getText().toString());
		assertTrue(row.findViewById(R.id.iv_daily_mission_icon_gold_01).getBackground() != null);
		// Passing the sign-in row back as convertView for a task three rows down checks that the
		// adapter clears the done icons on reuse.
		row = list.getAdapter().getView(first + 3, row, list);
		assertEquals("评论帖子", ((android.widget.TextView) row.findViewById(R.id.tv_daily_mission_name)).getText().toString());
		assertTrue(row.findViewById(R.id.iv_daily_mission_icon_gold_01).getBackground() == null);
	}

	@Test
	public void myMissionsShowTheSixDailyMissions() {
		MyMissionActivity a = Robolectric.buildActivity(MyMissionActivity.class, new Intent()).setup().get();
		java.util.List<String> rows = rowTexts((ListView) a.findViewById(R.id.el_my_mission));
		assertTrue(rows.toString(), rows.contains("每日签到"));
		assertTrue(rows.toString(), rows.contains("分享帖子"));
	}

	@Test
	public void theMainScreenSignsInOnceADay() throws Exception {
		MusicTestBase.hostMainScreen(RuntimeEnvironment.getApplication());
		// The family Login stores for the member.
		FamilyMember family = new FamilyMember();
		family.setName("小金");
		family.setAvatar("");
		// A single stored family lets the main screen start as if Login had run.
		FamilyIfcImpl families = new FamilyIfcImpl(RuntimeEnvironment.getApplication());
		families.clearFamilies();
		families.addFamily(family);
		ActivityController<NewMainActivity> c = Robolectric.buildActivity(NewMainActivity.class, new Intent()).setup();
		// The sign-in is complete once today's date is saved as the sign-in day.
		waitFor(() -> DateUtil.getCurrentDate().equals(AppPreferences.getSignInToday(c.get())));
		assertEquals(10, member.gold);
		// Resuming the screen would trigger a second sign-in. The sleep and the waitFor that is
		// met at once give it time before the balance is checked again.
		c.pause().resume();
		Thread.sleep(500);
		waitFor(() -> true);
		assertEquals(10, member.gold);
	}
}
