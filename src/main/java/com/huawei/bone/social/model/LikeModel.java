/*
 * Builds like lists behind a lazily created shared instance.
 */
package com.huawei.bone.social.model;

import java.util.ArrayList;

public class LikeModel implements ILikeModel {

    private String[] user_name = { "Coyzone","Cady","Cliey","Luke","Coyzone"};
    private UserLikeData like_data;
    static ILikeModel instance;
    
    public static ILikeModel getInstance() {
      if(instance == null){
        instance = new LikeModel();
      }
      return instance;
    }

    @Override
    public ArrayList<UserLikeData> getLikeInfo() {

        ArrayList<UserLikeData> li = new ArrayList<UserLikeData>();
        // Adds one entry per user_name element, so five entries, all the same like_data reference.
        // The names themselves never enter the list.
        for (int i = 0; i < user_name.length; i++) {
            li.add(like_data);
        }
        return li;
    }

}
