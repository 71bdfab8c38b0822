/*
 * Click listener that closes the audio details activity by calling finish, whatever view it is
 * attached to.
 */
package cn.com.beltaren.guolongsleep.main.model;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
    final MyAudioDetailsActivity activity;

    FinishClickListener(MyAudioDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
