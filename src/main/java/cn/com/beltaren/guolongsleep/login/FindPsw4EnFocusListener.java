/*
 * Passes every focus change to FindPSW4ENActivity.highlightLine for emailLine, with the focus flag
 * as the second argument, whichever view it came from.
 */
package cn.com.beltaren.guolongsleep.login;

import android.view.View;

class FindPsw4EnFocusListener implements View.OnFocusChangeListener {
    FindPsw4EnFocusListener(FindPSW4ENActivity findPSW4ENActivity) {
        this.activity = findPSW4ENActivity;
    }

    final FindPSW4ENActivity activity;

    @Override
    public void onFocusChange(View view, boolean z) {
        this.activity.highlightLine(this.activity.emailLine, z);
    }
}
