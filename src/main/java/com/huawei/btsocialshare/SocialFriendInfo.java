package com.huawei.btsocialshare;

/**
 * Plain data holder for one friend; public fields, no validation.
 */
public class SocialFriendInfo {

  /**
   * Account name.
   */
  public String displayName;

  /**
   * Account identifier (HUID).
   */
  public long userId;

  /**
   * Path of the user's avatar.
   */
  public String imagePath;
  @Override
  public String toString() {
    return "SocialFriendInfo{" +
        "displayName='" + displayName + '\'' +
        ", userId=" + userId +
        ", imagePath='" + imagePath + '\'' +
        '}';
  }
}
