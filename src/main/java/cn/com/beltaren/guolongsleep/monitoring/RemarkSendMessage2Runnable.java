/*
 * Runnable that, when run, queues an empty message with what 2 on the remark activity's
 * editHandler.
 */
package cn.com.beltaren.guolongsleep.monitoring;

class RemarkSendMessage2Runnable implements Runnable {
    final MonitorRemarkActivity activity;

    RemarkSendMessage2Runnable(MonitorRemarkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.editHandler.sendEmptyMessage(2);
    }
}
