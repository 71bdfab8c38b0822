/*
 * Posts code 201511302 to the activity's message handler, which opens the comment input.
 */
package cn.com.beltaren.guolongsleep.main.model;

class DelayedRefreshRunnable implements Runnable {
    final MyAudioDetailsActivity activity;

    DelayedRefreshRunnable(MyAudioDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.messageHandler.sendEmptyMessage(201511302);
    }
}
