/*
 * Carries one answer to a pull from DataPuller to AchieveManager's observers: the server's result
 * code, the request and resource types, and whichever report, info, kaka and notice parts the
 * answer held. Each part stays null unless the answer contained it, so listeners check for null
 * before using it.
 */
package com.huawei.achievement.model;

import com.huawei.achievement.data.AchieveData;

/**
 * What a request for achievement data gives back: its result code (0 is success), the request and
 * resource type it answers, the data received and any notices to show.
 */
public class AchieveResponse {

    /**
     * Held as text so any code the server sends fits; success checks compare it with "0", and the
     * int constructor gives "-1" for a failed pull built with CODE_FAILED.
     */
    private String resultCode;

    /**
     * The type the pull was made with, set by DataPuller even when the pull fails.
     */
    private int requestType;

    /**
     * Taken from the answer's "resourceType", falling back to the request type when the answer
     * omits it.
     */
    private int resourceType;

    /**
     * Built by the parser only when the answer holds achievement info or a total report.
     */
    private AchieveData data;

    private ReportData weekReport;

    private MonthReport monthReport;

    private TotalReport totalReport;

    private BestDayReport bestDayReport;

    private AchieveInfo achieveInfo;

    private KakaConvertInfo kakaConvertInfo;

    private MessageList messageList;

    private AchieveListResult kakaList;

    /**
     * The int becomes its decimal text, so 0 gives "0" and -1 gives "-1".
     */
    public AchieveResponse(int resultCode) {
        this.resultCode = String.valueOf(resultCode);
    }

    /** "0" for success, else the server's error code, such as "50002". */
    public String getResultCode() {
        return resultCode;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public int getRequestType() {
        return requestType;
    }

    public void setRequestType(int requestType) {
        this.requestType = requestType;
    }

    public int getResourceType() {
        return resourceType;
    }

    public void setResourceType(int resourceType) {
        this.resourceType = resourceType;
    }

    /** The kind of request answered: 2 a week report, 3 a month report. */
    public int getType() {
        return requestType;
    }

    public AchieveData getData() {
        return data;
    }

    public void setData(AchieveData data) {
        this.data = data;
    }

    public ReportData getWeekReport() {
        return weekReport;
    }

    public void setWeekReport(ReportData weekReport) {
        this.weekReport = weekReport;
    }

    /**
     * Same object as getWeekReport.
     */
    public ReportData getWeekResult() {
        return weekReport;
    }

    public MonthReport getMonthReport() {
        return monthReport;
    }

    public void setMonthReport(MonthReport monthReport) {
        this.monthReport = monthReport;
    }

    /**
     * Same object as getMonthReport.
     */
    public MonthReport getMonthResult() {
        return monthReport;
    }

    public TotalReport getTotalReport() {
        return totalReport;
    }

    public void setTotalReport(TotalReport totalReport) {
        this.totalReport = totalReport;
    }

    public BestDayReport getBestDayReport() {
        return bestDayReport;
    }

    public void setBestDayReport(BestDayReport bestDayReport) {
        this.bestDayReport = bestDayReport;
    }

    public AchieveInfo getAchieveInfo() {
        return achieveInfo;
    }

    public void setAchieveInfo(AchieveInfo achieveInfo) {
        this.achieveInfo = achieveInfo;
    }

    public KakaConvertInfo getKakaConvertInfo() {
        return kakaConvertInfo;
    }

    public void setKakaConvertInfo(KakaConvertInfo kakaConvertInfo) {
        this.kakaConvertInfo = kakaConvertInfo;
    }

    public MessageList getMessageList() {
        return messageList;
    }

    public void setMessageList(MessageList messageList) {
        this.messageList = messageList;
    }

    public AchieveListResult getKakaList() {
        return kakaList;
    }

    public void setKakaList(AchieveListResult kakaList) {
        this.kakaList = kakaList;
    }

    @Override
    public String toString() {
        // Only the code and the two types are printed, not the data parts.
        return "AchieveResponse{resultCode=" + resultCode + ", requestType=" + requestType + ", resourceType="
                + resourceType + "}";
    }
}
