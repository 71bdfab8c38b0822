/*
 * Closes FindPSW4ENActivity on click, setting animType to 2 first so the value is already in place
 * when finish runs.
 */
package cn.com.beltaren.guolongsleep.login;

import android.view.View;

class FindPsw4EnCloseClickListener implements View.OnClickListener {
    FindPsw4EnCloseClickListener(FindPSW4ENActivity findPSW4ENActivity) {
        this.activity = findPSW4ENActivity;
    }

    final FindPSW4ENActivity activity;

    @Override
    public void onClick(View view) {
        this.activity.animType = 2;
        this.activity.finish();
    }
}
