/*
 * Holds a user's achievement summary, filled through Builder. builder() makes a fresh Builder, and
 * each setter writes one field of the AchieveData it wraps and returns the Builder for chaining.
 * build hands that same object back.
 */
package com.huawei.achievement.data;

/**
 * A user's achievements at a glance, as the profile and ranking screens show them: medals, level,
 * the best day's steps and the totals.
 */
public class AchieveData {

    /**
     * Starts as the empty string, so a summary built without setMedals has no medals rather than
     * null.
     */
    private String medals = "";

    /**
     * The level defaults to 1, not 0, when setLevel is not called.
     */
    private int level = 1;

    private String levelDescribe;

    private double weekDistance;

    private int medalCount;

    private int totalSteps;

    private double totalDistance;

    private int bestDaySteps;

    private int sumDays;

    private double winPercent;

    private int totalCal;

    public static Builder builder() {
        return new Builder();
    }

    public String getMedals() {
        return medals;
    }

    public int getLevel() {
        return level;
    }

    public String getLevelDescribe() {
        return levelDescribe;
    }

    public double getWeekDistance() {
        return weekDistance;
    }

    public int getMedalCount() {
        return medalCount;
    }

    public int getTotalSteps() {
        return totalSteps;
    }

    public double getTotalDistance() {
        return totalDistance;
    }

    /** The distance of the recent week, which the ranking screen shows as the best day's total. */
    public double getTotal() {
        return weekDistance;
    }

    public int getBestDaySteps() {
        return bestDaySteps;
    }

    public int getSumDays() {
        return sumDays;
    }

    public double getWinPercent() {
        return winPercent;
    }

    public int getTotalCal() {
        return totalCal;
    }

    @Override
    public String toString() {
        // Joins the fields into one line, for example AchieveData{medals=A5, level=2, ...}.
        return "AchieveData{medals=" + medals + ", level=" + level + ", levelDescribe=" + levelDescribe
                + ", weekDistance=" + weekDistance + ", medalCount=" + medalCount + ", totalSteps=" + totalSteps
                + ", totalDistance=" + totalDistance + ", bestDaySteps=" + bestDaySteps + "}";
    }

    /** Builds an AchieveData; what is not set keeps its default (level 1, zeros, no medals). */
    public static class Builder {

        /**
         * Every setter writes into this one instance, and build returns it without copying. A
         * setter called after build therefore changes the object already handed out, and calling
         * build twice returns the same object.
         */
        private final AchieveData data = new AchieveData();

        public Builder setMedals(String medals) {
            data.medals = medals;
            return this;
        }

        public Builder setLevel(int level) {
            data.level = level;
            return this;
        }

        public Builder setLevelTitle(String levelTitle) {
            // The title is stored as levelDescribe and read back by getLevelDescribe.
            data.levelDescribe = levelTitle;
            return this;
        }

        public Builder setWeekDistance(double weekDistance) {
            data.weekDistance = weekDistance;
            return this;
        }

        public Builder setMedalCount(int medalCount) {
            data.medalCount = medalCount;
            return this;
        }

        public Builder setTotalSteps(int totalSteps) {
            data.totalSteps = totalSteps;
            return this;
        }

        public Builder setTotalDistance(double totalDistance) {
            data.totalDistance = totalDistance;
            return this;
        }

        public Builder setBestSteps(int bestSteps) {
            // Stored as bestDaySteps and read back by getBestDaySteps.
            data.bestDaySteps = bestSteps;
            return this;
        }

        public AchieveData build() {
            return data;
        }
    }
}
