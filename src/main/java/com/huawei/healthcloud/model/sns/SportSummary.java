/*
 * Carries one user's accumulated sport figures: lifetime totals, recent-week values and per-day
 * maxima, goal hit counts, sport levels, details of the last workout and the day counting started.
 * Apart from the last sport date, every field is stored and returned as given, with no range or
 * format checks. That date is copied on the way in and on the way out, so outside code cannot
 * change it through a shared Date. The goal list is transient, so Java serialization drops it and
 * leaves it null after reading back.
 */
package com.huawei.healthcloud.model.sns;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class SportSummary implements Serializable {

    /**
     * A stream written with a different id is rejected when it is read back.
     */
    private static final long serialVersionUID = 1L;

    
    /**
     * 用户id
     */
    private long huid;
    
    /**
     * 总计距离
     */
    private long totalDistance;
    
    /**
     * 总计消耗热量
     */
    private long totalCalorie;
    
    /**
     * 总计多少步
     */
    private long totalSteps;
    
    /**
     * 最近一周行走距离
     */
    private int latestWeekDistance;
    
    /**
     * 最近一周行走步数
     */
    private int latestWeekSteps;
    
    /**
     * 最大步数
     */
    private int maxStepPerDay;
    
    /**
     * 一天最大运动距离
     */
    private int maxDistancePerDay;
    
    /**
     * 达标次数
     */
    private int hitCount;
    
    /**
     * 一共有多少天了
     */
    private int totalDays;

    /**
     * 连续达标次数
     */
    private int continueHitCount;
    
    /**
     * 达到最好能级
     */
    private int bestSportLevel;

    /**
     * 从好友中的比赛的到的能级
     */
    private int currentfriendSportLevel;
    
    
    /**
     * 运动能级
     */
    private int currentSportLevel;
    
    
    /**
     * 最后一次运动的时间点
     */
    private Date lastSportDate;
    
    /**
     * 最后一次运动距离
     */
    private int lastSportDistance;
    
    /**
     * 最后一次运动经纬度位置
     */
    private String lastSportGPS;
    
    
    /**
     * 什么时间开始运动的啊
     * 20140101
     */
    private String sinceMonth;
    
    /**
     * Last-month distance is an int like the weekly fields, while the lifetime totals use long.
     */
    private int lastMonthDistance;
    
    /**
     * 版本号
     */
    private int updateVersion;
    
    /**
     * 自哪一天开始计算的数据
     * 年+月+日
     */
    private String sinceDay;
    
    
    /**
     * 目标汇总信息
     */
    private transient List<UserHitGoal> goalList;
    

    
    /**
     * Day count exactly as the caller set it; nothing here derives it from sinceDay.
     */
    public int getTotalDays() {
        return totalDays;
    }


    
    public void setTotalDays(int totalDays) {
        this.totalDays = totalDays;
    }


    public long getHuid() {
        return huid;
    }

    
    
    public void setHuid(long huid) {
        this.huid = huid;
    }

    
    /**
     * Lifetime totals are long, which gives far more headroom than the int weekly and per-day
     * fields, which wrap past 2147483647.
     */
    public long getTotalDistance() {
        return totalDistance;
    }

    
    
    public void setTotalDistance(long totalDistance) {
        this.totalDistance = totalDistance;
    }

    
    
    public long getTotalCalorie() {
        return totalCalorie;
    }

    
    
    public void setTotalCalorie(long totalCalorie) {
        this.totalCalorie = totalCalorie;
    }


    
    public int getMaxStepPerDay() {
        return maxStepPerDay;
    }


    
    public void setMaxStepPerDay(int maxStepPerDay) {
        this.maxStepPerDay = maxStepPerDay;
    }


    
    public int getHitCount() {
        return hitCount;
    }


    
    public void setHitCount(int hitCount) {
        this.hitCount = hitCount;
    }


    
    public int getBestSportLevel() {
        return bestSportLevel;
    }


    
    public void setBestSportLevel(int bestSportLevel) {
        this.bestSportLevel = bestSportLevel;
    }


    
    public int getCurrentSportLevel() {
        return currentSportLevel;
    }


    
    public void setCurrentSportLevel(int currentSportLevel) {
        this.currentSportLevel = currentSportLevel;
    }


    
    /**
     * Returns a fresh copy so callers cannot alter the stored date. When no date is set it returns
     * the current time instead of null, so an unset date looks like now; toString still shows null
     * in that case.
     */
    public Date getLastSportDate() {
        return this.lastSportDate == null?new Date():new Date(this.lastSportDate.getTime());
    }


    
    /**
     * Copies the incoming Date so later changes to the caller's object do not reach this summary;
     * passing null clears the field.
     */
    public void setLastSportDate(Date lastSportDate) {
        if (lastSportDate == null) {
            this.lastSportDate = null;
        }
        else {
            this.lastSportDate = new Date(lastSportDate.getTime());
        }
    }


    
    public int getLastSportDistance() {
        return lastSportDistance;
    }


    
    public void setLastSportDistance(int lastSportDistance) {
        this.lastSportDistance = lastSportDistance;
    }


    
    /**
     * Kept apart from currentSportLevel and bestSportLevel; no code here keeps the three in step
     * or enforces any order among them.
     */
    public int getCurrentfriendSportLevel() {
        return currentfriendSportLevel;
    }


    
    public void setCurrentfriendSportLevel(int currentfriendSportLevel) {
        this.currentfriendSportLevel = currentfriendSportLevel;
    }


    
    /**
     * Returned as stored; the field note shows an eight-digit form, but nothing here checks the
     * format.
     */
    public String getSinceMonth() {
        return sinceMonth;
    }


    
    public void setSinceMonth(String sinceMonth) {
        this.sinceMonth = sinceMonth;
    }


    
    public long getTotalSteps() {
        return totalSteps;
    }


    
    public void setTotalSteps(long totalSteps) {
        this.totalSteps = totalSteps;
    }


    
    /**
     * Independent of hitCount; nothing here checks that the streak stays within the total.
     */
    public int getContinueHitCount() {
        return continueHitCount;
    }


    
    public void setContinueHitCount(int continueHitCount) {
        this.continueHitCount = continueHitCount;
    }


    
    public String getLastSportGPS() {
        return lastSportGPS;
    }


    
    public void setLastSportGPS(String lastSportGPS) {
        this.lastSportGPS = lastSportGPS;
    }


    
    /**
     * Returns the live list reference. Because the field is transient, an object read back through
     * Java serialization has null here until the list is set again.
     */
    public List<UserHitGoal> getGoalList() {
        return goalList;
    }


    
    public void setGoalList(List<UserHitGoal> goalList) {
        this.goalList = goalList;
    }


    
    /**
     * Plain value; this class never increments or compares it.
     */
    public int getUpdateVersion() {
        return updateVersion;
    }


    
    public void setUpdateVersion(int updateVersion) {
        this.updateVersion = updateVersion;
    }


    
    public int getLastMonthDistance() {
        return lastMonthDistance;
    }


    
    public void setLastMonthDistance(int lastMonthDistance) {
        this.lastMonthDistance = lastMonthDistance;
    }


    
    public int getLatestWeekSteps() {
        return latestWeekSteps;
    }


    
    public void setLatestWeekSteps(int latestWeekSteps) {
        this.latestWeekSteps = latestWeekSteps;
    }


    
    public int getMaxDistancePerDay() {
        return maxDistancePerDay;
    }


    
    public void setMaxDistancePerDay(int maxDistancePerDay) {
        this.maxDistancePerDay = maxDistancePerDay;
    }


    
    public int getLatestWeekDistance() {
        return latestWeekDistance;
    }


    
    public void setLatestWeekDistance(int latestWeekDistance) {
        this.latestWeekDistance = latestWeekDistance;
    }


    
    public String getSinceDay() {
        return sinceDay;
    }


    
    public void setSinceDay(String sinceDay) {
        this.sinceDay = sinceDay;
    }

    


    /**
     * Reads lastSportDate directly rather than through the getter, so an unset date prints as
     * null, not the current time; goalList is left out.
     */
    @Override
    public String toString() {
        return "SportSummary [huid=" + huid + ", totalDistance="
                + totalDistance + ", totalCalorie=" + totalCalorie
                + ", totalSteps=" + totalSteps + ", latestWeekDistance="
                + latestWeekDistance + ", latestWeekSteps=" + latestWeekSteps
                + ", maxStepPerDay=" + maxStepPerDay + ", maxDistancePerDay="
                + maxDistancePerDay + ", hitCount=" + hitCount
                + ", continueHitCount=" + continueHitCount + ", bestSportLevel="
                + bestSportLevel + ", currentfriendSportLevel="
                + currentfriendSportLevel + ", currentSportLevel="
                + currentSportLevel + ", lastSportDate=" + lastSportDate
                + ", lastSportDistance=" + lastSportDistance
                + ", lastSportGPS=" + lastSportGPS + ", sinceMonth="
                + sinceMonth + ", lastMonthDistance=" + lastMonthDistance
                + ", updateVersion=" + updateVersion + ", sinceDay=" + sinceDay + ", totalDays=" + totalDays +"]";
    }
}
