/*
 * Takes its activity from a NewPswHandler. It passes a null class to ActivityStack.popUntil,
 * starts LoginActivity with that activity's context, then finishes the activity with animType 2.
 */
package cn.com.beltaren.guolongsleep.login;

import android.content.Intent;

import cn.com.beltaren.guolongsleep.util.myactivity.ActivityStack;

/**
 * 清空界面栈并跳转到登录界面
 */
class LogoutRedirectTask implements Runnable {
    final NewPswHandler holder;

    LogoutRedirectTask(NewPswHandler holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        ActivityStack.getInstance().popUntil((Class) null);
        Intent intent = new Intent(holder.activity.context, LoginActivity.class);
        holder.activity.startActivity(intent);
        // animType is set after startActivity and before finish(), the same order the other close
        // paths here use.
        holder.activity.animType = 2;
        holder.activity.finish();
    }
}
