/*
 * Plain data holder for one friend's ranking entry, with account id, step count and like count,
 * and a toString for logging.
 */
package com.huawei.btsocialshare;

public class SocialFriendRankingInfo {

  /**
   * Account identifier (HUID)
   */
  public long huid;
  /**
   * Step count
   */
  public int stepNum;
  /**
   * Number of likes
   */
  public int likedNum;

  @Override
  public String toString() {
    return "SocialFriendRankingInfo{" +
        "huid='" + huid + '\'' +
        ", stepNum=" + stepNum +
        ", likedNum='" + likedNum + '\'' +
        '}';
  }
}
