/*
 * Maps each page position to a report number by its offset from the oldest, so pages come in
 * report-number order. Each page fragment is made fresh and carries only its number.
 */
package com.huawei.achievement.ui.report;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

/**
 * The report screen's pages: one for each report from the oldest kept to the newest.
 */
class ReportPagerAdapter extends FragmentStatePagerAdapter {

    private final int minReportNo;

    private final int maxReportNo;

    private final int reportType;

    ReportPagerAdapter(FragmentManager manager, int minReportNo, int maxReportNo, int reportType) {
        super(manager);
        this.minReportNo = minReportNo;
        this.maxReportNo = maxReportNo;
        this.reportType = reportType;
    }

    @Override
    public Fragment getItem(int position) {
        return ReportInfo.newInstance(minReportNo + position);
    }

    @Override
    public int getCount() {
        // Both ends count: reports 3 to 7 give five pages, with positions 0 to 4 showing numbers 3
        // to 7.
        return maxReportNo - minReportNo + 1;
    }

    int getReportType() {
        return reportType;
    }
}
