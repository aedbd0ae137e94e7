/*
 * Shows weekly or monthly reports in a pager whose pages run from the min to the max report number
 * given by the launching intent, and talks to a bound AchieveService. onStart clears the ready
 * flag under LOCK and binds the service. showReport locks swiping, starts a ReportLoader thread
 * and, if the service is bound, sets ready and notifies a waiter on LOCK. Service callbacks reach
 * onDataChanged, which filters by report type, stores the result in pendingReport and posts
 * message 2 to the handler. forwardResult hands results to the current report and turns swiping
 * back on.
 */
package com.huawei.achievement.ui.report;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.huawei.achievement.AchieveIds;
import com.huawei.achievement.AchieveLayouts;
import com.huawei.achievement.AchieveResources;
import com.huawei.achievement.model.AchieveResponse;
import com.huawei.achievement.model.AchieveResult;
import com.huawei.achievement.util.AchieveLog;
import com.huawei.achievement.util.AchieveUtils;
import com.huawei.achievement.puller.AUserProfile;
import com.huawei.achievement.service.AchieveDataListener;
import com.huawei.achievement.service.AchieveService;
import com.huawei.achievement.ui.DialogUtils;
import com.huawei.common.util.FontUtils;

/**
 *  Activity showing the weekly or monthly reports in a pager.
 */
public class ReportActivity extends FragmentActivity implements AchieveDataListener {
                                                                            
    private static final String TAG = "ReportActivity";
    
    private TextView titleView;
    /**
     * Set to null in onStop; callers check it for null before use.
     */
    AchieveService service;
    ReportInfo currentReport;
    AchieveResult cachedReport;
    int maxReportNo;
    AchieveResult pendingReport;
    /**
     * Static, so one monitor is shared by every instance; it guards ready and carries the
     * wait/notify handshake with the loader thread.
     */
    static final Object LOCK = new Object();
    boolean loading = false, ready = false;
    Handler handler = new ReportHandler(this);
    int reportType;
    
    private ReportViewPaper viewPager;
    private ReportPagerAdapter pagerAdapter;
    private int minReportNo;
    
    /**
     * Passed to bindService in onStart and unbindService in onStop.
     */
    private ServiceConnection serviceConnection = new ReportServiceConnection(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AchieveLog.log(TAG, "onCreate");
        
        Intent lIntent = getIntent();
        if (lIntent != null) {
            // The extras are strings parsed by AchieveUtils.parseInt.
            maxReportNo = AchieveUtils.parseInt(lIntent.getStringExtra("max_report_no"));
            minReportNo = AchieveUtils.parseInt(lIntent.getStringExtra("min_report_no"));
            reportType = AchieveUtils.parseInt(lIntent.getStringExtra("report_stype"));
        }
        context = this;
        
        AchieveLog.log(TAG, "maxReprotNo:" + maxReportNo + " minReprotNo:" + minReportNo + " reportStype:" + reportType);
        // Keeps min no greater than max; for example max 3 and min 5 become min 3, giving a single
        // page.
        if (maxReportNo < minReportNo) {
            minReportNo = maxReportNo;
        }
        
        setContentView(AchieveLayouts.layout_report_main);
        initViews();
    }

    private Context context;
    
    @Override
    protected void onStart() {
        AchieveLog.log(TAG, "onStart");
        // Reset before binding so a waiter on LOCK is not released until wakeWaiter runs again.
        synchronized (LOCK) {
            ready = false;
        }

        bindService(new Intent(this, AchieveService.class), serviceConnection, Context.BIND_AUTO_CREATE);
        super.onStart();
    }
    
    @Override
    protected void onStop() {
        AchieveLog.log(TAG, "onStop");
        // Unregistering first stops onDataChanged callbacks before the connection is dropped; both
        // steps run only while a service is held.
        if (service != null) {
            service.unregisterObserver(this);
            unbindService(serviceConnection);
        }
        service = null;
        super.onStop();
    }
    
    private Toast toast;
    
    public void showLoading() {
        DialogUtils.showLoadingDialog(this);
    }
    
    public void showToast(int strId) {
        // One Toast is reused, so repeated calls replace the text instead of queueing more toasts.
        if(toast == null) {
            toast = Toast.makeText(context, strId, Toast.LENGTH_SHORT);
        }else {
            toast.setText(strId);
        }
        toast.show();
    }
    
    private void initViews() {
        
        viewPager = (ReportViewPaper)findViewById(AchieveIds.report_viewpaper);
        pagerAdapter = new ReportPagerAdapter(getSupportFragmentManager(), minReportNo, maxReportNo, reportType);
        viewPager.setAdapter(pagerAdapter);
        
        titleView = (TextView)findViewById(AchieveIds.txt_report_title);
        // reportType 0 means monthly and any other value gets the weekly title; onDataChanged
        // pairs 0 with response type 3 and 1 with type 2.
        if (reportType == 0) {
            titleView.setText(getResources().getString(AchieveResources.report_monthly));
        } else {
            titleView.setText(getResources().getString(AchieveResources.report_weekly));
        }
        Typeface titleFont = FontUtils.getTypeface(this, "fonts/Roboto-Regular.ttf");
        titleView.setTypeface(titleFont);
        
        // start on the newest report
        viewPager.setCurrentItem(maxReportNo - minReportNo);
        
    }
    

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
    
    public void showReport(ReportInfo report) {
        // Swiping stays off until forwardResult or forwardData delivers the report.
        viewPager.disableSwipe();
        currentReport = report;
        
        new Thread(new ReportLoader(ReportActivity.this)).start();
        
        // Without a bound service, ready is left as it is, so a thread waiting on LOCK keeps
        // waiting.
        if (service != null) {
           wakeWaiter();
        }
        AchieveLog.log(TAG, "onShow:no=" + currentReport.getNo());
    }
    
    final void wakeWaiter() {
        synchronized (LOCK) {
            ready = true;
            // Setting ready before notify lets a woken waiter that rechecks the flag go on; notify
            // releases only one waiting thread.
            LOCK.notify();
        }
    }
    
    final void forwardResult(int type, String msg, AchieveResult report) {
        // Does nothing while no report is shown, and then swiping is not re-enabled either.
        if (currentReport != null) {
            currentReport.onResult(type, msg, report);
            viewPager.enableSwipe();
        }
    }
    
    private void forwardData(AchieveResult report) {
        if (currentReport != null) {
            currentReport.onData(report);
            viewPager.enableSwipe();
        }
    }

    @Override
    public void onDataChanged(int error, AchieveResponse results) {
        AchieveLog.log(TAG, "onDataChanged->error:" + error + "," + (results == null ? "null" : results.toString()));
        // arg1 carries the error code and obj the response's result code for the handler.
        Message msg = Message.obtain();
        msg.what = 2;
        msg.arg1 = error;
        // A null response posts nothing.
        if (results != null) {
            AchieveLog.log(TAG, "onDataChanged->resultCode:" + results.getResultCode());
            AchieveResult report = null;
            // Only error 200 extracts a report; other errors still post the message with
            // pendingReport null. With error 200 and a mismatched type, such as reportType 1 with
            // response type 3, nothing is posted.
            if (error == 200) {
                // only accept results matching the shown report type
                if (reportType == 0 && results.getType() == 3) {
                    report = results.getMonthResult();
                } else if (reportType == 1 && results.getType() == 2) {
                    report = results.getWeekResult();
                } else {
                    return;
                }
            }
            pendingReport = report;
            msg.obj = results.getResultCode();
            handler.sendMessage(msg);
        }
    }

    public View getTitleView() {
        return titleView;
    }
    
    public String getProfileName() {
        // Falls back to the empty string when no service is bound or it has no profile.
        String lProfileName = "";
        if (service != null) {
            AUserProfile lProfile = service.getUserProfile();
            if (lProfile != null) {
                lProfileName = lProfile.getHuid();
            }
        }
        return lProfileName;
    }
}
