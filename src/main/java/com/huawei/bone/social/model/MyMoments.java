/*
 * Holds one post as shown in the user's own moments list: text, location, poster, time string,
 * image list, activity fields and flags. isSection marks an entry that is a section rather than a
 * post. It is a public field and is also reached through isSection and setIsSection, so both
 * routes change the same value. The time string has two pairs of accessors,
 * getPostedon/setPostedon and getDate/setDate, and the image list is reached through
 * getList/setList. Each pair works on one field.
 */
package com.huawei.bone.social.model;

import java.util.ArrayList;

public class MyMoments {
    /** 动态位置 **/
    private String location;
    /** 动态是否提及我 **/
    private boolean mentioned = false;
    /** 动态id **/
    private long momentId = 0;
    /** 动态内容 **/
    private String momentText = "";
    /** 动态是否为分组 **/
    public boolean isSection = false;
    /**活动值**/
    private  String activity_value="";
    /**
     * id, parentId and sharedTo start at 0. id is a long, but parentId and sharedTo are ints, so
     * values above Integer.MAX_VALUE cannot be stored in the latter two.
     */
    private long id = 0;
    private int parentId = 0;
    /**动态发表者id**/
    private long postedBy = 0;
    private int sharedTo = 0;
    /**时间**/
    private String postedon;
    /**
     * Has no initial value, so it reads 0 until setIsContinuity is called.
     */
    private int isContinuity;

    /**
     * Starts empty, so getList returns a list rather than null unless setList was passed null.
     */
    private ArrayList<String> imageList = new ArrayList<String>();

    public int getIsContinuity() {
        return isContinuity;
    }

    public void setIsContinuity(int isContinuity) {
        this.isContinuity = isContinuity;
    }

    /**
     * Starts null, unlike activity_value, which starts as the empty string.
     */
    private String activity_type;

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public boolean isMentioned() {
        return mentioned;
    }

    public void setMentioned(boolean mentioned) {
        this.mentioned = mentioned;
    }

    public long getMomentId() {
        return momentId;
    }

    public void setMomentId(long momentId) {
        this.momentId = momentId;
    }

    public String getMomentText() {
        return momentText;
    }

    public void setMomentText(String momentText) {
        this.momentText = momentText;
    }

    public String getActivity_value() {
        return activity_value;
    }

    public void setActivity_value(String activity_value) {
        this.activity_value = activity_value;
    }

    public boolean isSection() {
        return isSection;
    }

    public void setIsSection(boolean isSection) {
        this.isSection = isSection;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getParentId() {
        return parentId;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    public long getPostedBy() {
        return postedBy;
    }

    public void setPostedBy(long postedBy) {
        this.postedBy = postedBy;
    }

    public int getSharedTo() {
        return sharedTo;
    }

    public void setSharedTo(int sharedTo) {
        this.sharedTo = sharedTo;
    }

    public String getPostedon() {
        return postedon;
    }

    public void setPostedon(String postedon) {
        this.postedon = postedon;
    }

    public String getActivity_type() {
        return activity_type;
    }

    public void setActivity_type(String activity_type) {
        this.activity_type = activity_type;
    }

    /**
     * Returns postedon, the same value as getPostedon.
     */
    public String getDate() {
        return postedon;
    }

    public ArrayList<String> getList() {
        return imageList;
    }

    /**
     * Stores the given list itself, so later edits by the caller show through getList.
     */
    public void setList(ArrayList<String> list) {
        this.imageList = list;
    }

    /**
     * Writes postedon, so it overwrites whatever setPostedon stored, and the reverse.
     */
    public void setDate(String date) {
        this.postedon = date;
    }

    @Override
    public String toString() {
        // Lists every field. location, postedon and activity_type print as null until they are
        // set.
        return "MyMoments{" +
                "location='" + location + '\'' +
                ", mentioned=" + mentioned +
                ", momentId=" + momentId +
                ", momentText='" + momentText + '\'' +
                ", isSection=" + isSection +
                ", activity_value='" + activity_value + '\'' +
                ", id=" + id +
                ", parentId=" + parentId +
                ", postedBy=" + postedBy +
                ", sharedTo=" + sharedTo +
                ", postedon='" + postedon + '\'' +
                ", imageList=" + imageList +
                ", activity_type='" + activity_type + '\'' +
                '}';
    }
}
