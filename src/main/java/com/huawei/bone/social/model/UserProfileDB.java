/*
 * Hands out a profile from a lazily created shared instance. Each getProfile call builds a new
 * Profile from fixed values.
 */
package com.huawei.bone.social.model;

import java.util.ArrayList;

public class UserProfileDB implements IUserProfileDB {
  private static IUserProfileDB instance;
  
  public static IUserProfileDB getInstance(){
    if(instance == null){
      instance = new UserProfileDB();
    }
    return instance;
  }

  @Override
  public Profile getProfile() {
    ArrayList<CharSequence> list = new ArrayList<CharSequence>();
    // The list was created on the line above, so this check always passes and the three entries
    // are always added.
    if(list.size() < 1){
      list.add("Hike");
      list.add("Cycling");
      list.add("Football");
    }
    Profile profileVO = new Profile("Cliey Cyrus", "165cm", "70Kg", "25", "Tommorrow is another day", list, "url");
    return profileVO;
  }

}
