/*
 * Declares one method that supplies the friends list as FriendItem rows.
 */
package com.huawei.bone.social.model;

import java.util.ArrayList;

public interface IFriendsModel {

    ArrayList<FriendItem> getFriendsInfo();
}
