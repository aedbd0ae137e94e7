package com.huawei.achievement.ui.report;

import com.huawei.achievement.model.AchieveResult;

import java.util.HashMap;
import java.util.Map;

/**
 * Loads the report of the page shown: once the service is bound, the report kept on the phone is
 * shown; without one, it is asked of the server (request 3 for a month, 2 for a week), and the
 * answer comes back through onDataChanged.
 */
class ReportLoader implements Runnable {

    private final ReportActivity activity;

    ReportLoader(ReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        synchronized (ReportActivity.LOCK) {
            while (!activity.ready) {
                try {
                    ReportActivity.LOCK.wait();
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    return;
                }
            }
            activity.loading = true;
        }
        if (activity.service == null || activity.currentReport == null) {
            return;
        }
        Map<String, String> params = new HashMap<String, String>();
        params.put("reportNo", String.valueOf(activity.currentReport.getNo()));
        final AchieveResult report = activity.service.requestData(activity.reportType == 0 ? 4 : 3, params);
        activity.cachedReport = report;
        if (report != null) {
            activity.handler.post(new Runnable() {
                @Override
                public void run() {
                    activity.loading = false;
                    activity.forwardResult(0, null, report);
                }
            });
        } else {
            activity.service.pullData(activity.reportType == 0 ? 3 : 2, params);
        }
    }
}
