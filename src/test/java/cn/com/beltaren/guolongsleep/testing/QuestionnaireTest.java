/*
 * Walks each questionnaire from a row of the test list to its result screen. Each screen is built
 * from the intent the previous one started. Answers are given through tap, which clicks a list row
 * and returns the next started activity's intent, or null when the tap started none, as when it
 * only moves to the next question. The result screens are then built from the final intent and
 * checked against the totals.
 */
package cn.com.beltaren.guolongsleep.testing;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.beltaren.guolongsleep.R;
import cn.com.beltaren.guolongsleep.vip.TestMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The questionnaires, from the rows of the test list (vip/TestMainActivity) through their answers to the result. */
@RunWith(RobolectricTestRunner.class)
public class QuestionnaireTest {

	/** Taps the list row of the given position (the list's header is row 0) and answers the next started screen. */
	private static Intent tap(Activity a, int listId, int position) {
		ListView list = (ListView) a.findViewById(listId);
		// The adapter's view for the position is passed because performItemClick takes a view; the
		// row id is always given as 0.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, 0);
		return shadowOf(a).getNextStartedActivity();
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void sleepinessScaleFromTheTestListScoresItsAnswers() {
		TestMainActivity tests = Robolectric.buildActivity(TestMainActivity.class, new Intent()).setup().get();
		// Row 5, counting the header as row 0, opens the sleepiness scale, named by its xmlName.
		Intent open = tap(tests, R.id.test_xlist, 5);
		assertEquals("think_sleep_scale", open.getStringExtra("xmlName"));

		SleepTestContentActivity scale = Robolectric.buildActivity(SleepTestContentActivity.class, open).setup().get();
		assertEquals("1/4", text(scale, R.id.sleep_test_content_step));
		tap(scale, R.id.sleep_test_content_list, 4);  // 很可能打瞌睡: 3
		tap(scale, R.id.sleep_test_content_list, 2);  // 1
		// The title's back button returns to the previous question rather than leaving the scale.
		// After two answers the step reads 2/4, so the answer worth 1 is undone and that question
		// is answered again.
		scale.findViewById(R.id.title_ib_left).performClick();
		assertEquals("2/4", text(scale, R.id.sleep_test_content_step));
		tap(scale, R.id.sleep_test_content_list, 3);  // 2
		tap(scale, R.id.sleep_test_content_list, 3);  // 2
		Intent result = tap(scale, R.id.sleep_test_content_list, 1);  // 0
		assertEquals(ResultActivity.class.getName(), result.getComponent().getClassName());
		// 3 + 2 + 2 + 0 = 7; the undone 1 does not count.
		assertEquals(7, result.getIntExtra("scores", -1));

		ResultActivity shown = Robolectric.buildActivity(ResultActivity.class, result).setup().get();
		// The result line is the score wrapped between the two string resources.
		assertEquals(shown.getString(R.string.test_result_socre) + 7 + shown.getString(R.string.test_result_socre_point),
				text(shown, R.id.tvResult1));
	}

	@Test
	public void babyAssessmentOfTheChosenAgeReachesItsBand() {
		Intent open = tap(Robolectric.buildActivity(TestMainActivity.class, new Intent()).setup().get(), R.id.test_xlist, 6);
		BabySleepAssessmentActivity ages = Robolectric.buildActivity(BabySleepAssessmentActivity.class, open).setup().get();
		// The age button decides which assessment file the scale loads.
		ages.findViewById(R.id.age_two).performClick();
		Intent test = shadowOf(ages).getNextStartedActivity();
		assertEquals("baby_sleep_assessment_2", test.getStringExtra("xmlName"));

		SleepTestContentActivity scale = Robolectric.buildActivity(SleepTestContentActivity.class, test).setup().get();
		Intent result = null;
		// Eight questions, each answered with row 4, the last of four choices after the header: 8
		// x 4 = 32. The last tap's intent is the result.
		for (int i = 0; i < 8; i++) {
			result = tap(scale, R.id.sleep_test_content_list, 4);  // the best of four choices: 4 each
		}
		assertEquals(32, result.getIntExtra("scores", -1));
		BabySleepAssessmentResultActivity shown = Robolectric.buildActivity(BabySleepAssessmentResultActivity.class, result).setup().get();
		// A total of 32 falls in the band whose text is baby_test_explain_1.
		assertEquals(shown.getString(R.string.baby_test_explain_1), text(shown, R.id.baby_test));
	}

	@Test
	public void sleepDisordersTestListsSymptomsByAnswer() {
		Intent open = tap(Robolectric.buildActivity(TestMainActivity.class, new Intent()).setup().get(), R.id.test_xlist, 1);
		SleepDisordersTestActivity test = Robolectric.buildActivity(SleepDisordersTestActivity.class, open).setup().get();
		ViewGroup options = (ViewGroup) test.findViewById(R.id.sleep_disorders_test_options);
		// One option index per question, in order; each option is a group whose second child is
		// the clickable one.
		int[] picks = {0, 2, 0, 1, 2};  // 有, 没有, 有, 说不清, 没有
		for (int pick : picks) {
			((ViewGroup) options.getChildAt(pick)).getChildAt(1).performClick();
		}
		Intent result = shadowOf(test).getNextStartedActivity();
		String[] q = test.getResources().getStringArray(R.array.sleep_disorders_questions);
		// Questions answered with option 0 are joined by newlines as have_symptoms, and those
		// answered with option 1 as could_not_account.
		assertEquals(q[0] + "\n" + q[2], result.getStringExtra("have_symptoms"));
		assertEquals(q[3], result.getStringExtra("could_not_account"));

		SleepDisordersTestResultActivity shown = Robolectric.buildActivity(SleepDisordersTestResultActivity.class, result).setup().get();
		// Questions answered with option 2 are listed by the result screen itself.
		assertEquals(q[1] + "\n" + q[4], text(shown, R.id.never_mind_result));
	}

	@Test
	public void sleepQualityIndexNamesEachStepAsItsOptions() {
		Intent open = tap(Robolectric.buildActivity(TestMainActivity.class, new Intent()).setup().get(), R.id.test_xlist, 4);
		DoSelectActivity test = Robolectric.buildActivity(DoSelectActivity.class, open).setup().get();
		ListView options = (ListView) test.findViewById(R.id.lists);
		assertEquals("睡眠质量", text(test, R.id.txtDes));
		// Row 0 is the header, so row 1 is the first option.
		assertEquals("很好", options.getAdapter().getItem(1));  // row 0 is the list's header
		// Sixteen taps on the first option move the test from question 1 to question 17 of 18,
		// with each question's title and options replaced.
		for (int i = 0; i < 16; i++) {
			tap(test, R.id.lists, 1);
		}
		assertEquals("17/18", text(test, R.id.question_length));
		assertEquals("入睡时间", text(test, R.id.txtDes));
		assertEquals("21:00以前", options.getAdapter().getItem(1));
	}
}
