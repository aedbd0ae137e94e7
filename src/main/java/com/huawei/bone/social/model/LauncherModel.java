/*
 * Serves a friend-update count from a lazily created shared instance. The constructor fixes the
 * count at 5, and getFriendUpdateCount returns it without reading the Context.
 */
package com.huawei.bone.social.model;

import android.content.Context;

public class LauncherModel implements ILauncherModel {
  
  private int requestCount;
  
  private static ILauncherModel instance;
  
  public static ILauncherModel getInstance() {
    if(instance == null){
      instance = new LauncherModel();
    }
    return instance;
  }
  
  public LauncherModel(){
     this.requestCount = 5;
  }

  @Override
  public int getFriendUpdateCount(Context context) {
    return requestCount;
  }

}
