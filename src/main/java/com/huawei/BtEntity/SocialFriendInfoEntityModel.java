/*
 * Response model for a single friend's info, created empty so it is never null.
 */
package com.huawei.BtEntity;

import com.huawei.btsocialshare.SocialFriendInfo;

public class SocialFriendInfoEntityModel extends SocialBaseEntityModel {
    private static final long serialVersionUID = 9077384547756030938L;
    public SocialFriendInfo socialFriendInfo = new SocialFriendInfo();
}
