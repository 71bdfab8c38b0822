/*
 * Drives the report screen of MonitorResultReportActivity from numbered messages, reading and
 * writing the activity's shared state: the dateItems list, the datePosition index into it,
 * dateTotalSize, sleepId, and the hasRetried and noData flags. The report cases end with
 * initVariables, showReport and toggleChartMode in that order, so the report is rebuilt for the
 * current sleepId before the chart mode is applied. Message 1 loads the entry at datePosition, 2
 * flips showHistogram, the 20xx codes handle load outcomes, 3 reloads everything, 4 deletes the
 * current report and 5 starts automatic sync.
 */
package cn.com.beltaren.guolongsleep.monitoring;

import android.os.Handler;
import android.os.Message;

class ResultReportHandler2 extends Handler {
    final MonitorResultReportActivity activity;

    ResultReportHandler2(MonitorResultReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                activity.hasRetried = false;
                // datePosition must lie in 0..dateTotalSize-1; with dateTotalSize 3, positions 0,
                // 1 and 2 load a report and any other value does nothing beyond clearing
                // hasRetried.
                if (activity.dateTotalSize > 0 && activity.datePosition >= 0
                        && activity.datePosition <= activity.dateTotalSize - 1) {
                    activity.showLoading();
                    MonitorResultReportActivity.SleepDateItem sleepDateItem = activity.dateItems
                            .get(activity.datePosition);
                    activity.sleepId = sleepDateItem.sleepId;
                    activity.initVariables();
                    activity.showReport();
                    activity.toggleChartMode();
                }

                break;
            case 2:// 切换界面
                activity.showHistogram = !activity.showHistogram;
                activity.toggleChartMode();
                break;

            case 2025:
                activity.hasRetried = false;
                activity.noData = false;
                // With a known sleepId only the date list and date view are refreshed; without one
                // the report is rebuilt from scratch.
                if (activity.sleepId != null) {
                    activity.loadDateList();
                    activity.updateDateView();
                } else {
                    activity.initVariables();
                    activity.loadDateList();
                    activity.showReport();
                    activity.toggleChartMode();
                }
                break;
            case 2031:
                activity.noData = false;
                activity.showLoadFailed();
                break;
            case 2029:
                // Unlike the other loading cases, this one leaves hasRetried true.
                activity.hasRetried = true;
                activity.noData = false;
                activity.initVariables();
                activity.showReport();
                activity.toggleChartMode();
                break;
            case 3:
                activity.hasRetried = false;
                activity.showLoading();
                activity.initVariables();
                activity.loadDateList();
                activity.showReport();
                activity.toggleChartMode();
                break;
            case 4:// 删除报告
                // 数据操作
                activity.sleepAllDao.deleteRecord(activity.sleepId,
                        activity.config.getMemberId());
                // The count drops before the entry is removed, so the bound check below uses the
                // new size: deleting position 2 of 3 gives size 2 and position 1, which passes 1
                // <= 1.
                activity.dateTotalSize = activity.dateTotalSize - 1;
                activity.hasRetried = false;

                if (activity.dateTotalSize <= 0) { // 没有报告了
                    activity.sleepId = null;
                    activity.showNoData();
                } else {
                    try {
                        activity.dateItems.remove(activity.datePosition);
                        // Selection moves to the previous entry; deleting at index 0 stays at 0,
                        // which now holds the next entry.
                        activity.datePosition = Math.max(activity.datePosition - 1, 0);
                        if (activity.datePosition >= 0
                                && activity.datePosition <= activity.dateTotalSize - 1) {
                            activity.showLoading();
                            MonitorResultReportActivity.SleepDateItem sleepDateItem = activity.dateItems
                                    .get(activity.datePosition);
                            activity.sleepId = sleepDateItem.sleepId;

                            activity.initVariables();
                            activity.showReport();
                            activity.toggleChartMode();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Sync starts after every deletion, including when no reports remain.
                activity.startReportSync();
                break;
            case 5:// 自动同步
                activity.startAutoSync();
                break;
        }
    }
}
