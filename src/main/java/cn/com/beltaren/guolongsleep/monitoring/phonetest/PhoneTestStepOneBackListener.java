/*
 * Back-icon handler for PhoneTestStepOne: it sets the owner's animType to 2, then finishes that
 * activity.
 */
package cn.com.beltaren.guolongsleep.monitoring.phonetest;

import android.view.View;

class PhoneTestStepOneBackListener implements View.OnClickListener {
    final PhoneTestStepOne owner;
    PhoneTestStepOneBackListener(PhoneTestStepOne owner){ this.owner =owner; }
    @Override
    public void onClick(View v) {
        owner.animType = 2;
        owner.finish();
    }
}
