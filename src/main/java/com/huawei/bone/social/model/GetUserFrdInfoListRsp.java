/*
 * Holds a list of UserFrdInfo entries with a version string and a total count, each behind a plain
 * getter and setter.
 */
package com.huawei.bone.social.model;

import java.util.ArrayList;

/**
 * This Entity call for GetUserFrdInfolistRsp
 */


public class GetUserFrdInfoListRsp {
    public void setUserFrdInfoList(ArrayList<UserFrdInfo> userFrdInfoList){
        this.userFrdInfoList = userFrdInfoList;
    }

    /**
     * Returns the stored list itself, not a copy, and null until setUserFrdInfoList is called.
     */
    public ArrayList<UserFrdInfo> getUserFrdInfoList(){
        return this.userFrdInfoList;
    }
    public void setNewVersion(String newVersion){
        this.newVersion = newVersion;
    }

    public String getNewVersion(){
        return this.newVersion;
    }

    public void setTotalNum(int totalNum){
        this.totalNum = totalNum;
    }

    public int getTotalNum(){
        return this.totalNum;
    }

    private ArrayList<UserFrdInfo> userFrdInfoList;

    private String newVersion;

    private int totalNum;
}
