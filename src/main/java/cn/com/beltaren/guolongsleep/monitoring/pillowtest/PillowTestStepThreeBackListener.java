/*
 * Back-icon handler for PillowTestStepThreeActivity: it sets animType to 2, then calls finish,
 * which releases the recorder and timer.
 */
package cn.com.beltaren.guolongsleep.monitoring.pillowtest;

import android.view.View;

class PillowTestStepThreeBackListener implements View.OnClickListener {
    final PillowTestStepThreeActivity owner;
    PillowTestStepThreeBackListener(PillowTestStepThreeActivity owner){ this.owner =owner; }
    @Override
    public void onClick(View v) {
        owner.animType = 2;
        owner.finish();
    }
}
