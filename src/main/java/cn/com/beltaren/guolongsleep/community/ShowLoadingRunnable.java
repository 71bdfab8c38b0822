/*
 * Posts message 201511301 to the detail screen's handler, which opens the expression panel through
 * toggleExpressionPanel(true).
 */
package cn.com.beltaren.guolongsleep.community;

    class ShowLoadingRunnable
            implements Runnable
    {
        final DetailsActivity activity;

        ShowLoadingRunnable(DetailsActivity activity) {
            this.activity = activity;
        }

        @Override
        public void run() {
            activity.messageHandler.sendEmptyMessage(201511301);
        }

    }
