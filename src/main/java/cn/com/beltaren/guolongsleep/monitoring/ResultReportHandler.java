/*
 * Runs the report screen's state changes on NewMonitorResultReportActivity. Each message code
 * reads and changes the activity's shared fields (sleepId, currentDatePosition, totalDateCount,
 * sleepListItems and the mode flags), then calls back into it to reload, redraw or sync. Code 4 is
 * sent by ConfirmDeleteListener after the user confirms a delete.
 */
package cn.com.beltaren.guolongsleep.monitoring;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import cn.com.beltaren.guolongsleep.util.model.SleepRecord;
import cn.com.beltaren.guolongsleep.util.server.WebServiceUtil;
import common.util.log.DebugLog;

class ResultReportHandler extends Handler {
    final NewMonitorResultReportActivity activity;

    ResultReportHandler(NewMonitorResultReportActivity nmrra) {
        activity = nmrra;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                activity.isInWakeUp = false;
                activity.isChangeMode = false;
                // Position must lie in 0..totalDateCount-1; e.g. with 3 dates, position 3 or -1
                // returns early with sleepId unchanged, after both flags are already cleared.
                if (activity.totalDateCount <= 0 || activity.currentDatePosition < 0 || activity.currentDatePosition > activity.totalDateCount - 1) {
                    return;
                }
                // The chosen list entry's sleepId drives the reload done by initVariables.
                activity.sleepId = ((NewMonitorResultReportActivity.SleepListItem) activity.sleepListItems.get(activity.currentDatePosition)).sleepId;
                activity.initVariables();
                break;
            case 2:
                // Flips between the two chart modes and lets updateChartMode redraw.
                activity.isHistogramMode = !activity.isHistogramMode;
                activity.updateChartMode();
                break;
            // Message 3 is the no-network path. It still calls initVariables after showing the
            // notice.
            case 3:
                activity.isInWakeUp = false;
                activity.isChangeMode = false;
                activity.showNoNetwork();
                activity.initVariables();
                break;
            case 4:
                // The local record is deleted first, using the current sleepId and member id,
                // before the list and counters are adjusted.
                activity.sleepAllDao.deleteRecord(activity.sleepId, activity.config.getMemberId());
                activity.isChangeMode = false;
                Log.e("xx", "删除totalSize---" + activity.totalDateCount);
                Log.e("xx", "删除position---" + activity.currentDatePosition);
                Log.e("xx", "删除dataBeans---" + activity.sleepListItems.size());
                // totalDateCount is decremented here, so the range check below uses the count
                // after the delete.
                activity.totalDateCount--;
                if (activity.totalDateCount <= 0) {
                    activity.sleepId = null;
                    activity.showNoData();
                } else {
                    try {
                        // Removing at the current position and then stepping back one shows the
                        // entry before the deleted one: with 3 dates at position 2, the count
                        // becomes 2, index 2 is removed and position 1 is loaded.
                        activity.sleepListItems.remove(activity.currentDatePosition);
                        activity.currentDatePosition--;
                        Log.e("xx", "删除position---" + activity.currentDatePosition);
                        // Deleting at position 0 leaves position -1, so this check fails and
                        // sleepId is cleared instead of pointing at another record.
                        if (activity.currentDatePosition >= 0 && activity.currentDatePosition <= activity.totalDateCount - 1) {
                            Log.e("xx", "删除load 1---");
                            activity.showLoading();
                            activity.sleepId = ((NewMonitorResultReportActivity.SleepListItem) activity.sleepListItems.get(activity.currentDatePosition)).sleepId;
                            activity.initVariables();
                        } else {
                            Log.e("xx", "删除load 2---");
                            activity.sleepId = null;
                            activity.initVariables();
                        }
                    } catch (Exception e) {
                        // Exceptions from the list update are printed and swallowed, so the sync
                        // below still starts.
                        e.printStackTrace();
                    }
                }
                // A sync is started after every delete, including when no dates remain.
                activity.startReportSync();
                break;
            case 5:
                activity.startReportSync();
                break;
            case 6:
                // Fetches the report for sleepId from syncIfc, copies its fields into a new
                // SleepRecord tied to that sleepId, saves it for the current member, then reloads
                // the list and the detail view.
                activity.sleepReport = activity.syncIfc.getSleepReport(activity.sleepId);
                SleepRecord record = new SleepRecord();
                record.setCreatedDate(activity.sleepReport.getDate());
                record.setStartDate(activity.sleepReport.getStime());
                record.setUpdatedDate(activity.sleepReport.getStime());
                record.setEndDate(activity.sleepReport.getEtime());
                record.setSleepScore(activity.sleepReport.getSleepScore());
                record.setStartDate(activity.sleepReport.getStime());
                record.setSleepTime(activity.sleepReport.getSleepTime());
                record.setSourceType(activity.sleepReport.getSourceType());
                record.setSleepId(activity.sleepId);
                activity.sleepAllDao.saveRecordWithFlag(record, activity.config.getMemberId());
                activity.loadSleepList();
                activity.loadSleepInfo();
                break;
            case 7:
                activity.refreshView();
                break;
            case 2025:
                DebugLog.log("xx", "接受到同步完成的消息。。。。"+activity.sleepId);
                // With no record selected there is nothing to request, so the no-data view is
                // shown; otherwise the request is sent with messageHandler, so its replies return
                // to this handler.
                if (activity.sleepId == null) {
                    activity.showNoData();
                } else {
                    WebServiceUtil.requestWithStringR(activity.context,activity.messageHandler, activity.sleepId);
                }
                break;
            case 2029:
                // isChangeMode is set true here, the opposite of codes 1, 3 and 4, before
                // initVariables reloads.
                activity.isChangeMode = true;
                activity.isRequesting = false;
                activity.initVariables();
                break;
            case 2031:
                // Clears isRequesting before onRequestFinished runs, so that callback sees no
                // request pending.
                activity.isRequesting = false;
                activity.onRequestFinished();
                break;
        }
    }
}
