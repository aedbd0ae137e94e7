/*
 * A mutable bean that carries one whole track. The setters store each value as given and the
 * getters hand it back unchanged, with no checks between fields such as endTime against startTime.
 * The object fields, including the point list and the pace map, stay null until set.
 */
package com.huawei.healthcloud.cardui.model;

import java.util.List;
import java.util.Map;

/**
 * A sport track as the cloud keeps it: its times, device, type, totals, points and pace per
 * kilometre.
 */
public class MotionPathDetail {
    private long startTime;
    private long endTime;
    private String recordId;
    private long deviceCode;
    private String timeZone;
    private int sportType;
    /**
     * The track's points; getLocation returns this same list object, so a caller that adds or
     * removes points changes this track.
     */
    private List<Location> location;
    private int totalCalories;
    private int totalDistance;
    /**
     * Kept as a long while the other totals are ints, so it can hold values past 2147483647.
     */
    private long totalTime;
    private int totalSteps;
    /**
     * Keyed by String with Float values; the map is null until setPaceMap is called, so readers
     * must check for null before iterating it.
     */
    private Map<String, Float> paceMap;

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public String getRecordId() {
        return recordId;
    }

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }

    public long getDeviceCode() {
        return deviceCode;
    }

    public void setDeviceCode(long deviceCode) {
        this.deviceCode = deviceCode;
    }

    public String getTimeZone() {
        return timeZone;
    }

    public void setTimeZone(String timeZone) {
        this.timeZone = timeZone;
    }

    public int getSportType() {
        return sportType;
    }

    public void setSportType(int sportType) {
        this.sportType = sportType;
    }

    public List<Location> getLocation() {
        return location;
    }

    public void setLocation(List<Location> location) {
        this.location = location;
    }

    public int getTotalCalories() {
        return totalCalories;
    }

    public void setTotalCalories(int totalCalories) {
        this.totalCalories = totalCalories;
    }

    public int getTotalDistance() {
        return totalDistance;
    }

    public void setTotalDistance(int totalDistance) {
        this.totalDistance = totalDistance;
    }

    public long getTotalTime() {
        return totalTime;
    }

    public void setTotalTime(long totalTime) {
        this.totalTime = totalTime;
    }

    public int getTotalSteps() {
        return totalSteps;
    }

    public void setTotalSteps(int totalSteps) {
        this.totalSteps = totalSteps;
    }

    public Map<String, Float> getPaceMap() {
        return paceMap;
    }

    public void setPaceMap(Map<String, Float> paceMap) {
        this.paceMap = paceMap;
    }
}
