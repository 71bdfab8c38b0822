/*
 * Runs after the registration-success delay and finishes EnRegistActivity only when
 * AppConstants.getRegionCodeCnOrOther returns 2; for any other value the activity stays open.
 */
package cn.com.beltaren.guolongsleep.login;

import cn.com.beltaren.guolongsleep.util.constant.AppConstants;

class ExitActivityTask implements Runnable {
    ExitActivityTask(EnRegistHandler enRegistHandler) {
        this.handler = enRegistHandler;
    }

    final EnRegistHandler handler;

    @Override
    public void run() {
        if (AppConstants.getRegionCodeCnOrOther(this.handler.activity.context) == 2) {
            this.handler.activity.finish();
        }
    }
}
