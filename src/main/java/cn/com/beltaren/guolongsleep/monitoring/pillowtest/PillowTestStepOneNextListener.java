/*
 * Next-button handler for PillowTestStepOneActivity: it opens the next page with a right-to-left
 * slide and does not finish the current page.
 */
package cn.com.beltaren.guolongsleep.monitoring.pillowtest;

import android.content.Intent;
import android.view.View;

import cn.com.beltaren.guolongsleep.R;
import cn.com.beltaren.guolongsleep.util.constant.AppConstants;

class PillowTestStepOneNextListener implements View.OnClickListener {
    final PillowTestStepOneActivity owner;
    PillowTestStepOneNextListener(PillowTestStepOneActivity owner){ this.owner =owner; }
    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        // When AppConstants.isPaused is set, the flow skips PillowTestStepTwoActivity and goes
        // straight to step three; otherwise it opens step two.
        if (AppConstants.isPaused) {
            intent.setClass(owner.context, PillowTestStepThreeActivity.class);
        } else {
            intent.setClass(owner.context, PillowTestStepTwoActivity.class);
        }

        owner.startActivity(intent);
        owner.overridePendingTransition(R.anim.in_righttoleft, R.anim.out_righttoleft);
    }
}
