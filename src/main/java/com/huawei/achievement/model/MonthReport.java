package com.huawei.achievement.model;

/**
 * A month's sports report, with the same figures as a week's.
 */
public class MonthReport extends ReportData {

    private static final long serialVersionUID = 1L;
}
