/*
 * Response model for a friend ranking list, starting as an empty ArrayList so callers can add to
 * or iterate it without a null check.
 */
package com.huawei.BtEntity;

import com.huawei.btsocialshare.SocialFriendRankingInfo;

import java.util.ArrayList;
import java.util.List;

public class SocialFriendsRankingEntityModel extends SocialBaseEntityModel {
    private static final long serialVersionUID = 9077384547756030938L;
    public List<SocialFriendRankingInfo> friendRankList = new ArrayList<SocialFriendRankingInfo>();
}
