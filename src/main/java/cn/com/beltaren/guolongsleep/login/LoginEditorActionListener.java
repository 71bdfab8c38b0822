/*
 * Submits the login form from the keyboard's done key. If the input method is active, it hides the
 * soft keyboard, then calls attemptLogin.
 */
package cn.com.beltaren.guolongsleep.login;

import android.content.Context;
import android.util.Log;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

class LoginEditorActionListener implements TextView.OnEditorActionListener {
    final LoginActivity activity;

    LoginEditorActionListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView arg0, int arg1, KeyEvent arg2) {
        // 6 is the value of EditorInfo.IME_ACTION_DONE. Returning true marks that action as
        // consumed, while any other action returns false so default handling still runs.
        if (arg1 == 6) {
            InputMethodManager manager = (InputMethodManager) arg0
                    .getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (manager.isActive()) {
                manager.hideSoftInputFromWindow(arg0
                        .getApplicationWindowToken(), 0);
            }
            Log.e("xx", "完成。。。点击");
            activity.attemptLogin();
            return true;
        }
        return false;
    }
}
