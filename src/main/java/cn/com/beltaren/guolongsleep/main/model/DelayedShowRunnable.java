/*
 * Posts code 201511301 to the activity's message handler, which shows the expression panel.
 */
package cn.com.beltaren.guolongsleep.main.model;

class DelayedShowRunnable implements Runnable {
    final MyAudioDetailsActivity activity;

    DelayedShowRunnable(MyAudioDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.messageHandler.sendEmptyMessage(201511301);
    }
}
