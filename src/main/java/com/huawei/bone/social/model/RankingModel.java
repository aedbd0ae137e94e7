package com.huawei.bone.social.model;

import java.util.ArrayList;

public class RankingModel implements IRankingModel {
  
  private int user_rank[] = {1,2,3,4,5,6,7};
  private FriendsRank friendsRank;
  private static IRankingModel instance;
  
  public static IRankingModel getInstance(){
    if(instance == null){
      instance = new RankingModel();
    }
    return instance;
  }

  @Override
  public ArrayList<FriendsRank> getRankingInfo() {
    ArrayList<FriendsRank> li = new ArrayList<FriendsRank>();
    for(int i = 0; i< user_rank.length; i++){
      li.add(friendsRank);
    }
    return li;
  }

}
