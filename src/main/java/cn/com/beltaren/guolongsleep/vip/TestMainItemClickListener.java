/*
 * Opens a sleep test screen for the tapped row of the TestMainActivity list, using the same
 * slide-in transition each time. Each created Intent is stored in one of the activity's intent
 * fields before the activity starts. Position 0 and any position above 6 match no case, so tapping
 * them does nothing.
 */
package cn.com.beltaren.guolongsleep.vip;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.com.beltaren.guolongsleep.R;
import cn.com.beltaren.guolongsleep.testing.BabySleepAssessmentActivity;
import cn.com.beltaren.guolongsleep.testing.DoSelectActivity;
import cn.com.beltaren.guolongsleep.testing.SleepDisordersTestActivity;
import cn.com.beltaren.guolongsleep.testing.SleepTestContentActivity;

class TestMainItemClickListener implements AdapterView.OnItemClickListener {

    final TestMainActivity activity;

    TestMainItemClickListener(TestMainActivity testMainActivity) {
        activity = testMainActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (position) {

            case 1:
                // The Intent is built with activity.activity as its context. The activity itself
                // is used to start the screen and to set the transition.
                activity.firstIntent = new Intent(activity.activity, SleepDisordersTestActivity.class);
                activity.startActivity(activity.firstIntent);
                activity.overridePendingTransition(R.anim.in_righttoleft, R.anim.out_righttoleft);

                break;

            case 2:
                activity.secondIntent = new Intent(activity.activity, SleepTestContentActivity.class);
                // Positions 2, 3 and 5 all open SleepTestContentActivity. Only the xmlName extra
                // differs, and it selects which test is shown. All three reuse the secondIntent
                // field, which ends up holding the most recent one.
                activity.secondIntent.putExtra("xmlName", "sleep_quality_assessment");
                activity.startActivity(activity.secondIntent);
                activity.overridePendingTransition(R.anim.in_righttoleft, R.anim.out_righttoleft);

                break;

            case 3:
                activity.secondIntent = new Intent(activity.activity, SleepTestContentActivity.class);
                activity.secondIntent.putExtra("xmlName", "insomnia_scale");
                activity.startActivity(activity.secondIntent);
                activity.overridePendingTransition(R.anim.in_righttoleft, R.anim.out_righttoleft);

                break;

            case 5:
                activity.secondIntent = new Intent(activity.activity, SleepTestContentActivity.class);
                activity.secondIntent.putExtra("xmlName", "think_sleep_scale");
                activity.startActivity(activity.secondIntent);
                activity.overridePendingTransition(R.anim.in_righttoleft, R.anim.out_righttoleft);

                break;
            case 4:
                // Position 4 opens DoSelectActivity through fourthIntent, and position 6 opens
                // BabySleepAssessmentActivity through thirdIntent, so the field names do not
                // follow position order.
                activity.fourthIntent = new Intent(activity.activity, DoSelectActivity.class);
                activity.startActivity(activity.fourthIntent);
                activity.overridePendingTransition(R.anim.in_righttoleft, R.anim.out_righttoleft);
                break;
            case 6:
                activity.thirdIntent = new Intent(activity.activity, BabySleepAssessmentActivity.class);
                activity.startActivity(activity.thirdIntent);
                activity.overridePendingTransition(R.anim.in_righttoleft, R.anim.out_righttoleft);

                break;
        }

    }
}
