/*
 * Holds one person's own ranking entry beside the list of friends' entries, both as
 * PersonDataModel, with plain getters and setters.
 */
package com.huawei.bone.sns.model;

import java.io.Serializable;
import java.util.List;

public class HealthRankingModel implements Serializable
{
    
    private static final long serialVersionUID = -1554346512985724240L;
    
    /**
     * Both fields start null until set, so readers must handle a model that was never filled; the
     * setter stores the list reference as given.
     */
    private PersonDataModel myRanking = null;
    
    private List<PersonDataModel> friendsRanking = null;
    
    public List<PersonDataModel> getFriendsRanking()
    {
        return friendsRanking;
    }
    
    public PersonDataModel getMyRanking()
    {
        return myRanking;
    }
    
    public void setFriendsRanking(List<PersonDataModel> friendsRanking)
    {
        this.friendsRanking = friendsRanking;
    }
    
    public void setMyRanking(PersonDataModel myRanking)
    {
        this.myRanking = myRanking;
    }
    
    @Override
    public String toString()
    {
        return "HealthRankingModel [myRanking=" + myRanking + ", friendsRanking=" + friendsRanking + "]";
    }
    
}
