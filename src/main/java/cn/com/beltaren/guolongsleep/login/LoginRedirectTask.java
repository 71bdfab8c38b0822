/*
 * Runs after the registration-success delay posted by SetPswHandler. It pops the activity stack
 * down to NewMainActivity, starts LoginActivity, then finishes SetPSWActivity with animType 2.
 */
package cn.com.beltaren.guolongsleep.login;

import android.content.Intent;

import cn.com.beltaren.guolongsleep.main.NewMainActivity;
import cn.com.beltaren.guolongsleep.util.myactivity.ActivityStack;

class LoginRedirectTask implements Runnable {
    LoginRedirectTask(SetPswHandler setPswHandler) {
        this.handler = setPswHandler;
    }

    final SetPswHandler handler;

    @Override
    public void run() {
        ActivityStack.getInstance().popUntil(NewMainActivity.class);
        Intent intent = new Intent(this.handler.activity.context, LoginActivity.class);
        this.handler.activity.startActivity(intent);
        this.handler.activity.animType = 2;
        this.handler.activity.finish();
    }
}
