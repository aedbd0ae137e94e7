/*
 * Holds one friend post as a serializable bean: its id, image map, huid list, location, creation
 * time, poster and activity value. Values go in through setters and come out through getters as
 * the same references, with no copying or checks. toString lists all seven fields.
 */
package com.huawei.bone.social.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 好友动态实体类
 */
public class Moments implements Serializable {
    private long postId;//动态的唯一标识
    /**图片列表**/
    private HashMap<String,String> images;
    /**
     * Starts as an empty list, so getHuids does not return null unless setHuids was given null.
     */
    private ArrayList<String> huids = new ArrayList<String>();
    /**动态位置**/
    private String location = "";
    /**动态创建时间**/
    private long postedOn;
    /**动态创建者标识**/
    private long postedBy;
    /**动态活动值**/
    private String activityValue = "";

    /**
     * @return 动态id
     */
    public long getPostId() {
        return postId;
    }

    /**
     * @param postId 动态id
     */
    public void setPostId(long postId) {
        this.postId = postId;
    }

    /**
     * @return 图片列表
     */
    public HashMap<String, String> getImages() {
        // Returns null until setImages has run, because images has no initial value. After that it
        // returns the stored map itself, so a caller's edits change this object.
        return images;
    }

    /**
     * @param images 图片列表
     */
    public void setImages(HashMap<String, String> images) {
        this.images = images;
    }

    public ArrayList<String> getHuids() {
        return huids;
    }

    /**
     * Stores the given list reference rather than copying its elements, so later edits by the
     * caller show through getHuids.
     */
    public void setHuids(ArrayList<String> huids) {
        this.huids = huids;
    }

    /**
     * @return 动态位置
     */
    public String getLocation() {
        return location;
    }

    /**
     * @param location 动态位置
     */
    public void setLocation(String location) {
        // Replaces the empty-string default; passing null here makes getLocation and toString
        // report null.
        this.location = location;
    }

    /**
     * @return 动态创建时间
     */
    public long getPostedOn() {
        return postedOn;
    }

    /**
     * @param postedOn 动态创建时间
     */
    public void setPostedOn(long postedOn) {
        this.postedOn = postedOn;
    }

    /**
     * @return 动态发表者id
     */
    public long getPostedBy() {
        return postedBy;
    }

    /**
     * @param postedBy 动态发表者id
     */
    public void setPostedBy(long postedBy) {
        this.postedBy = postedBy;
    }

    /**
     * @return 动态活动值
     */
    public String getActivityValue() {
        return activityValue;
    }

    /**
     * @param activityValue 动态活动值
     */
    public void setActivityValue(String activityValue) {
        this.activityValue = activityValue;
    }


    /**
     * Prints images as null before setImages is called, while location and activityValue print as
     * empty strings until set.
     */
    @Override
    public String toString() {
        return "Moments{" +
                "postId=" + postId +
                ", images=" + images +
                ", huids=" + huids +
                ", location='" + location + '\'' +
                ", postedOn=" + postedOn +
                ", postedBy=" + postedBy +
                ", activityValue='" + activityValue + '\'' +
                '}';
    }
}
