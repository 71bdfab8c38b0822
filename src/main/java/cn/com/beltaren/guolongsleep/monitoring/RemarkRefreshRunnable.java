/*
 * Runnable that returns MonitorRemarkActivity to its main view through resetToMain when run.
 */
package cn.com.beltaren.guolongsleep.monitoring;

class RemarkRefreshRunnable implements Runnable {
    final MonitorRemarkActivity activity;

    RemarkRefreshRunnable(MonitorRemarkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.resetToMain();
    }
}
