/*
 * Serializable bag of public fields for a person's extra details: sport type, distance, route,
 * icon, hobby, description, a feed with picture and time, and an isLoading flag.
 */
package com.huawei.bone.sns.model;

import java.io.Serializable;

public class PersonOtherInforModel implements Serializable
{
    
    private static final long serialVersionUID = -4641824670063613118L;
    
    public int sport_type;
    
    public double distance;
    
    public String route_id;
    
    public String user_icon;
    
    public String hobby;
    
    public String descroption;
    
    public float near_sports;
    
    public String feed;
    
    public String feed_pic;
    
    public String feed_time;
    
    /**
     * Starts true for every new instance, and nothing in this class clears it.
     */
    public boolean isLoading = true;
    
    @Override
    public String toString()
    {
        return "PersonAchievementInforModel [sport_type=" + sport_type + ", distance=" + distance + ", route_id=" + route_id + ", user_icon=" + user_icon + ", hobby=" + hobby + ", descroption=" + descroption
            + ", near_sports=" + near_sports + ", feed=" + feed + ", feed_pic=" + feed_pic + ", feed_time=" + feed_time + ", isLoading=" + isLoading + "]";
    }
    
}
