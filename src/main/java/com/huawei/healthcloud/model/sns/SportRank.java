/*
 * Holds one ranking entry: a position number together with a user's profile, sport summary and
 * relation record. Each of these is stored and returned as given, with no checks. The class is
 * Serializable, so serializing an entry also serializes whatever objects its three reference
 * fields point to.
 */
package com.huawei.healthcloud.model.sns;

import com.huawei.healthcloud.model.UserProfile;

import java.io.Serializable;

public class SportRank implements Serializable {
    /**
     * Deserialization accepts a stream only when this id matches the one it was written with.
     */
    private static final long serialVersionUID = 1L;
    
    
    /**
     * 名次
     */
    private int rank;
    
    
    /**
     * 用户资料
     */
    private UserProfile userProfile;
    
    
    /**
     * 用户运动汇总信息
     */
    private SportSummary sportSummary;
    
    /**
     * 用户跟好友关系
     */
    private UserRelation relation;

    public SportRank() {
        super();
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public UserProfile getUserProfile() {
        return userProfile;
    }

    public void setUserProfile(UserProfile userProfile) {
        this.userProfile = userProfile;
    }

    public SportSummary getSportSummary() {
        return sportSummary;
    }

    public void setSportSummary(SportSummary sportSummary) {
        this.sportSummary = sportSummary;
    }

    public UserRelation getRelation() {
        return relation;
    }

    public void setRelation(UserRelation relation) {
        this.relation = relation;
    }
}
