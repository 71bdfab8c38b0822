/*
 * Back-icon handler for PillowTestStepOneActivity: it sets animType to 2 on the owner, then
 * finishes it.
 */
package cn.com.beltaren.guolongsleep.monitoring.pillowtest;

import android.view.View;

class PillowTestStepOneBackListener implements View.OnClickListener {
    final PillowTestStepOneActivity owner;
    PillowTestStepOneBackListener(PillowTestStepOneActivity owner){ this.owner =owner; }
    @Override
    public void onClick(View v) {
        owner.animType = 2;
        owner.finish();
    }
}
