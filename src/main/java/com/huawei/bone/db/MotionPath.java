package com.huawei.bone.db;

import java.util.Map;

/**
 * One recorded sport track: its times, totals, addresses, the points of its path (time to
 * latitude, longitude, altitude) and the picture of its map. The callers name several values
 * in more than one way; each pair of methods reads or writes one field. Its owner, record id,
 * time span and time zone are those of the health record it extends: its creation time is the
 * record's start, its data type the record's type and its sport type the record's sub type.
 */
public class MotionPath extends RefreshListener implements SportTrackRecord, TrackDetailData {

    /** Milliseconds. */
    private long totalTime;

    /** Metres. */
    private int totalDistance;

    private int totalCalories;

    private int totalSteps;

    private String startAddress;

    private String endAddress;

    private Map<Long, double[]> lbsDataMap;

    private Map<Integer, Float> paceMap;

    private String pathImage;

    private int altitude;

    private int speed;

    private int timeSlot;

    private String zoneOffset;

    private int dataSource;

    private String extraData;

    /** The user's age when the track was recorded. */
    private int age;

    private long userId;

    /** The track's creation time: the start time of the record. */
    public long getCreatTime() {
        return getStartTime();
    }

    public void setCreatTime(long creatTime) {
        setStartTime(creatTime);
    }

    /** The cloud's id of the track; until it has one, its creation time. */
    public String getRecordId() {
        String recordId = super.getRecordId();
        return recordId != null ? recordId : String.valueOf(getStartTime());
    }

    public long getTotalTime() {
        return totalTime;
    }

    public void setTotalTime(long totalTime) {
        this.totalTime = totalTime;
    }

    @Override
    public long getDuration() {
        return totalTime;
    }

    /** Takes the time in milliseconds, whole seconds, as the recording screens count it. */
    public void setSeconds(int seconds) {
        this.totalTime = seconds;
    }

    public int getTotalDistance() {
        return totalDistance;
    }

    public void setTotalDistance(int totalDistance) {
        this.totalDistance = totalDistance;
    }

    @Override
    public int getDistance() {
        return totalDistance;
    }

    public void setDistance(int distance) {
        this.totalDistance = distance;
    }

    public int getTotalCalories() {
        return totalCalories;
    }

    public void setTotalCalories(int totalCalories) {
        this.totalCalories = totalCalories;
    }

    public int getTotalCalorie() {
        return totalCalories;
    }

    public int getCalorie() {
        return totalCalories;
    }

    public int getCalories() {
        return totalCalories;
    }

    /** Takes the calories as text; text that is no whole number leaves them as they were. */
    public void setCalorie(String calorie) {
        try {
            this.totalCalories = Integer.parseInt(calorie.trim());
        } catch (NumberFormatException e) {
            return;
        } catch (NullPointerException e) {
            return;
        }
    }

    public int getTotalSteps() {
        return totalSteps;
    }

    public void setTotalSteps(int totalSteps) {
        this.totalSteps = totalSteps;
    }

    public int getStepCount() {
        return totalSteps;
    }

    /** 257 walk, 258 run, 259 bike: the sub type of the record. */
    @Override
    public int getSportType() {
        return getSubType();
    }

    public void setSportType(int sportType) {
        setSubType(sportType);
    }

    /** The type given as text, as the recording screens keep it; text that is no number gives 0. */
    public void setSportType(String sportType) {
        try {
            setSubType(Integer.parseInt(sportType));
        } catch (NumberFormatException e) {
            setSubType(0);
        }
    }

    public String getStartAddress() {
        return startAddress;
    }

    public void setStartAddress(String startAddress) {
        this.startAddress = startAddress;
    }

    public String getFirstAddress() {
        return startAddress;
    }

    public String getStartPosition() {
        return startAddress;
    }

    public String getEndAddress() {
        return endAddress;
    }

    public void setEndAddress(String endAddress) {
        this.endAddress = endAddress;
    }

    public String getLastAddress() {
        return endAddress;
    }

    public String getEndPosition() {
        return endAddress;
    }

    public Map<Long, double[]> getLbsDataMap() {
        return lbsDataMap;
    }

    public void setLbsDataMap(Map<Long, double[]> lbsDataMap) {
        this.lbsDataMap = lbsDataMap;
    }

    public Map<Long, double[]> getMotionPathPoints() {
        return lbsDataMap;
    }

    public Map<Long, double[]> getTrackPoints() {
        return lbsDataMap;
    }

    public void setTrackPoints(Map<Long, double[]> points) {
        this.lbsDataMap = points;
    }

    @Override
    public Map<Integer, Float> getPaceMap() {
        return paceMap;
    }

    public void setPaceMap(Map<Integer, Float> paceMap) {
        this.paceMap = paceMap;
    }

    @Override
    public Map<Integer, Float> getPaceSource() {
        return paceMap;
    }

    /** The map picture: a local file path until it is uploaded, then its address. */
    public String getPathImage() {
        return pathImage;
    }

    public void setPathImage(String pathImage) {
        this.pathImage = pathImage;
    }

    public String getPathImageUri() {
        return pathImage;
    }

    public void setPathImageUri(String uri) {
        this.pathImage = uri;
    }

    public String getMapShotPath() {
        return pathImage;
    }

    public void setMapShotPath(String path) {
        this.pathImage = path;
    }

    public String getMapImagePath() {
        return pathImage;
    }

    @Override
    public String getMapImageUrl() {
        return pathImage;
    }

    public int getAltitude() {
        return altitude;
    }

    public void setAltitude(int altitude) {
        this.altitude = altitude;
    }

    public int getSpeed() {
        return speed;
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }

    public int getTimeSlot() {
        return timeSlot;
    }

    public void setTimeSlot(int timeSlot) {
        this.timeSlot = timeSlot;
    }

    public String getZoneOffset() {
        return zoneOffset;
    }

    public void setZoneOffset(String zoneOffset) {
        this.zoneOffset = zoneOffset;
    }

    public int getDataSource() {
        return dataSource;
    }

    public void setDataSource(int dataSource) {
        this.dataSource = dataSource;
    }

    /** The record's type. */
    public int getDataType() {
        return getType();
    }

    public void setDataType(int dataType) {
        setType(dataType);
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getExtraData() {
        return extraData;
    }

    public void setExtraData(String extraData) {
        this.extraData = extraData;
    }
}
