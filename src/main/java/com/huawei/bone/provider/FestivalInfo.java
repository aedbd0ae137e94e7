package com.huawei.bone.provider;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * A festival theme of the share picture, read from assets/festival/festivalcontent.xml: its
 * pictures, share text, the calories of one unit of its food, and the days it is shown.
 */
public class FestivalInfo {

    private String name;

    private String backgroundPath;

    private String foodIconPath;

    private String userInfoBgPath;

    private String shareText;

    private int caloriesPerUnit;

    /** yyyyMMdd, the first day shown. */
    private String startDate;

    /** yyyyMMdd, the last day shown. */
    private String endDate;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBackgroundPath() {
        return backgroundPath;
    }

    public void setBackgroundPath(String backgroundPath) {
        this.backgroundPath = backgroundPath;
    }

    public String getFoodIconPath() {
        return foodIconPath;
    }

    public void setFoodIconPath(String foodIconPath) {
        this.foodIconPath = foodIconPath;
    }

    public String getUserInfoBgPath() {
        return userInfoBgPath;
    }

    public void setUserInfoBgPath(String userInfoBgPath) {
        this.userInfoBgPath = userInfoBgPath;
    }

    public String getShareText() {
        return shareText;
    }

    public void setShareText(String shareText) {
        this.shareText = shareText;
    }

    public int getCaloriesPerUnit() {
        return caloriesPerUnit;
    }

    public void setCaloriesPerUnit(int caloriesPerUnit) {
        this.caloriesPerUnit = caloriesPerUnit;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    /** Whether the day of this date lies from startDate to endDate, both included. */
    public boolean isAlive(Date date) {
        if (date == null || startDate == null || endDate == null) {
            return false;
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.ENGLISH);
        try {
            Date day = format.parse(format.format(date));
            return !day.before(format.parse(startDate)) && !day.after(format.parse(endDate));
        } catch (ParseException e) {
            return false;
        }
    }
}
