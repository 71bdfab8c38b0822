/*
 * Runnable that calls checkHalfHourReminder on the lock activity, reached through the countdown
 * timer it wraps.
 */
package cn.com.beltaren.guolongsleep;

class LockDelayTask implements Runnable {
    final LockActivity_new.UnlockCountdownTimer timer;

    LockDelayTask(LockActivity_new.UnlockCountdownTimer unlockCountdownTimer) {
        this.timer = unlockCountdownTimer;
    }

    public void run() {
        this.timer.activity.checkHalfHourReminder();
    }
}
