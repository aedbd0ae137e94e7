/*
 * Serializable record of relationshipType, which holds one of the four constants below, together
 * with a long sr_distance_to_me.
 */
package com.huawei.bone.sns.model;

import java.io.Serializable;

public class RelationshipInforModel implements Serializable
{
    /**
     * 0:未关注，1：被关注，2：关注，3：互相关注
     */
    public static final int NOT_FOLLOW_TYPE = 0;
    
    public static final int FOLLOWED_TYPE = 1;
    
    public static final int FOLLOWING_TYPE = 2;
    
    public static final int FOLLOW_EACH_OTHER_TYPE = 3;
    
    private static final long serialVersionUID = -7983104422935656870L;
    
    public long sr_distance_to_me;
    
    /**
     * A new instance reports no follow until set. The field is a plain int, so values outside 0 to
     * 3 are not rejected.
     */
    public int relationshipType = NOT_FOLLOW_TYPE;
    
    @Override
    public String toString()
    {
        return "RelationshipInforModel [sr_distance_to_me=" + sr_distance_to_me + ", relationshipType=" + relationshipType + "]";
    }
}
