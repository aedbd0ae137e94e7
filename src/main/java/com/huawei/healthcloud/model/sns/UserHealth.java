/*
 * Bundles a user's profile, sport summary and relation record, like a ranking entry without its
 * position, and sets and reads each field as given. Unlike SportRank it is not Serializable, and
 * its relation accessors keep the spelling userRealtion.
 */
package com.huawei.healthcloud.model.sns;

import com.huawei.healthcloud.model.UserProfile;

public class UserHealth {
    
    private UserProfile userProfile;
    
    private SportSummary sportSummary;
    
    private UserRelation userRealtion;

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

    public UserRelation getUserRealtion() {
        return userRealtion;
    }

    public void setUserRealtion(UserRelation userRealtion) {
        this.userRealtion = userRealtion;
    }
}
