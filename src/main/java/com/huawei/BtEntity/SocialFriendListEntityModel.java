/*
 * Response model for a friend list, starting as an empty ArrayList so it can be iterated without a
 * null check.
 */
package com.huawei.BtEntity;

import com.huawei.btsocialshare.SocialFriendInfo;

import java.util.ArrayList;
import java.util.List;

public class SocialFriendListEntityModel extends SocialBaseEntityModel {
    private static final long serialVersionUID = 9077384547756030938L;
    public List<SocialFriendInfo> friendInfoList = new ArrayList<SocialFriendInfo>();
}
