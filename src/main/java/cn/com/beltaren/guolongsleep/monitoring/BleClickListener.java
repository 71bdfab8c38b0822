package cn.com.beltaren.guolongsleep.monitoring;

import android.content.Intent;
import android.view.View;

import cn.com.beltaren.guolongsleep.R;
import cn.com.beltaren.guolongsleep.monitoring.blepillow.BlePillowTestStepOneActivity;
import cn.com.beltaren.guolongsleep.util.data.AppPreferences;

/**
 * The BLE pillow row, by the rule of the other rows: an untested pillow starts its test, a tested
 * one is saved as type 6 and the screen closes.
 */
class BleClickListener implements View.OnClickListener {
    final ChooseMonitorActivity activity;

    BleClickListener(ChooseMonitorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The finished test flag decides between testing and saving.
        if (!AppPreferences.isBlePillowTestFinish(activity.context)) {
            activity.startActivity(new Intent(activity.context, BlePillowTestStepOneActivity.class));
            // Right-to-left slide, as for a forward step.
            activity.overridePendingTransition(R.anim.in_righttoleft, R.anim.out_righttoleft);
        } else {
            // Type 6 is saved only once the pillow's test has finished.
            AppPreferences.setSleepMonitorType(activity.context, 6);
            activity.finish();
        }
    }
}
