/*
 * Runnable that switches MonitorRemarkActivity to its done view through showDoneView when run.
 */
package cn.com.beltaren.guolongsleep.monitoring;

class RemarkResetRunnable implements Runnable {
    final MonitorRemarkActivity activity;

    RemarkResetRunnable(MonitorRemarkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.showDoneView();
    }
}
