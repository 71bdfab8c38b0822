/*
 * Back-icon handler for PhoneTestStepTwo: it sets animType to 2 and calls the owner's finish,
 * which releases the player and detector.
 */
package cn.com.beltaren.guolongsleep.monitoring.phonetest;

import android.view.View;

class PhoneTestStepTwoBackListener implements View.OnClickListener {
    final PhoneTestStepTwo owner;
    PhoneTestStepTwoBackListener(PhoneTestStepTwo owner){ this.owner =owner; }
    @Override
    public void onClick(View v) {
        owner.animType = 2;
        owner.finish();
    }
}
