/*
 * Keeps one shared ranking list behind a lazily created instance, and both accessors are
 * synchronized on that instance.
 */
package com.huawei.bone.social.model;

import java.util.ArrayList;
import java.util.List;

/** The friends' ranking as the social server last gave it, best rank first. */
public class RankingModel implements IRankingModel {
  
  private final List<FriendsRank> ranking = new ArrayList<FriendsRank>();
  private static IRankingModel instance;
  
  public static IRankingModel getInstance(){
    if(instance == null){
      instance = new RankingModel();
    }
    return instance;
  }

  @Override
  public synchronized ArrayList<FriendsRank> getRankingInfo() {
    // Returns a copy, so callers can sort or edit it without touching the stored ranking.
    ArrayList<FriendsRank> li = new ArrayList<FriendsRank>(ranking);
    return li;
  }

  @Override
  public synchronized void setRankingInfo(List<FriendsRank> info) {
    // Clears the list, then copies the elements in, so later changes to the caller's list do not
    // reach the stored one.
    ranking.clear();
    ranking.addAll(info);
  }

}
