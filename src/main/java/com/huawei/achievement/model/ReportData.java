package com.huawei.achievement.model;

/**
 * A week's sports report: its number, the oldest report number kept, how many reports there are,
 * and the week's steps, distance and how many users the user beat (percent).
 */
public class ReportData extends AchieveResult {

    private static final long serialVersionUID = 1L;

    private int reportNo;

    private int minReportNo;

    private int reportCount;

    private double steps;

    private double distance;

    private double percent;

    public int getReportNo() {
        return reportNo;
    }

    public void setReportNo(int reportNo) {
        this.reportNo = reportNo;
    }

    public int getMinReportNo() {
        return minReportNo;
    }

    public void setMinReportNo(int minReportNo) {
        this.minReportNo = minReportNo;
    }

    public int getReportCount() {
        return reportCount;
    }

    public void setReportCount(int reportCount) {
        this.reportCount = reportCount;
    }

    public double getSteps() {
        return steps;
    }

    public void setSteps(double steps) {
        this.steps = steps;
    }

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public double getPercent() {
        return percent;
    }

    public void setPercent(double percent) {
        this.percent = percent;
    }
}
