/*
 * Posts message 201511302 to the detail screen's handler, which shows the comment input.
 */
package cn.com.beltaren.guolongsleep.community;

    class ReloadRunnable
            implements Runnable
    {
        final DetailsActivity activity;

        ReloadRunnable(DetailsActivity activity) {
            this.activity = activity;
        }

        @Override
        public void run() {
            activity.messageHandler.sendEmptyMessage(201511302);
        }

    }
