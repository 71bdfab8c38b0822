/*
 * Runnable that, when run, queues an empty message with what 4 on the remark activity's
 * editHandler.
 */
package cn.com.beltaren.guolongsleep.monitoring;

class RemarkSendMessage4Runnable implements Runnable {
    final MonitorRemarkActivity activity;

    RemarkSendMessage4Runnable(MonitorRemarkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.editHandler.sendEmptyMessage(4);
    }
}
