/*
 * Action-button handler for PillowTestStepThreeActivity. It chooses by the button's current text.
 * After success the text is btn_grade, and a click pops to NewMainActivity and finishes the page.
 * After failure it is btn_retry, and a click calls restartTest. Any other text is ignored.
 */
package cn.com.beltaren.guolongsleep.monitoring.pillowtest;

import android.view.View;

import cn.com.beltaren.guolongsleep.R;
import cn.com.beltaren.guolongsleep.main.NewMainActivity;
import cn.com.beltaren.guolongsleep.util.myactivity.ActivityStack;

class PillowTestStepThreeButtonListener implements View.OnClickListener {
    final PillowTestStepThreeActivity owner;
    PillowTestStepThreeButtonListener(PillowTestStepThreeActivity owner){ this.owner =owner; }
    @Override
    public void onClick(View v) {
        String callText = owner.actionButton.getText().toString();
        if (callText.equals(owner.getString(R.string.btn_grade))) {
            ActivityStack.getInstance().popAllExcept(NewMainActivity.class);
            owner.finish();
        } else if (callText.equals(owner.getString(R.string.btn_retry))) {
            owner.restartTest();
        }
    }
}
