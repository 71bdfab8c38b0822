/*
 * Exit-button handler for PhoneTestStepTwo's success state: it asks ActivityStack to pop every
 * activity except NewMainActivity, then finishes the owner.
 */
package cn.com.beltaren.guolongsleep.monitoring.phonetest;

import android.view.View;

import cn.com.beltaren.guolongsleep.main.NewMainActivity;
import cn.com.beltaren.guolongsleep.util.myactivity.ActivityStack;

class PhoneTestStepTwoExitListener implements View.OnClickListener {
    final PhoneTestStepTwo owner;
    PhoneTestStepTwoExitListener(PhoneTestStepTwo owner){ this.owner =owner; }
    @Override
    public void onClick(View v) {
        ActivityStack.getInstance().popAllExcept(NewMainActivity.class);
        owner.finish();
    }
}
