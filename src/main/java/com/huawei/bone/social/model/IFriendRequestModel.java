/*
 * Supplies the friend-request rows; FriendRequestModel implements it.
 */
package com.huawei.bone.social.model;

import java.util.ArrayList;

public interface IFriendRequestModel {

    ArrayList<FriendRequestItem> getFriendRequestInfo();
}
