/*
 * Picks the button's action from its current label rather than from a separate state field.
 */
package cn.com.beltaren.guolongsleep.monitoring.headpadtest;

import android.view.View;

import cn.com.beltaren.guolongsleep.R;
import cn.com.beltaren.guolongsleep.main.NewMainActivity;
import cn.com.beltaren.guolongsleep.util.myactivity.ActivityStack;

/**
 * 按钮的响应监听器
 */
class HeadPadTestStepThreeButtonListener implements View.OnClickListener {
    final HeadPadTestStepThreeActivity activity;

    HeadPadTestStepThreeButtonListener(HeadPadTestStepThreeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String buttonText = activity.button.getText().toString();
        // btn_grade, set by showSuccess, clears the stack back to NewMainActivity and closes this
        // page; btn_retry, set by showTestFailure, restarts the test. Any other label does
        // nothing.
        if (buttonText.equals(activity.getString(R.string.btn_grade))) {
            ActivityStack.getInstance().popUntil(NewMainActivity.class);
            activity.finish();
        } else if (buttonText.equals(activity.getString(R.string.btn_retry))) {
            activity.restartTest();
        }
    }
}
