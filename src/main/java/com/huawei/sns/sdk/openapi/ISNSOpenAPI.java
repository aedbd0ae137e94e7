/*
 * Declares the calls an app makes to the social SDK: install check, update, user, friend and group
 * queries, group creation, UI screens and selectors, and image download. Most take a request
 * object and return an int; the three sync variants return a response object instead.
 */
package com.huawei.sns.sdk.openapi;

import android.content.Intent;

import com.huawei.sns.sdk.modelmsg.CommonReq;
import com.huawei.sns.sdk.modelmsg.CreateGroupReq;
import com.huawei.sns.sdk.modelmsg.DownloadImageReq;
import com.huawei.sns.sdk.modelmsg.FriendListResp;
import com.huawei.sns.sdk.modelmsg.GroupListResp;
import com.huawei.sns.sdk.modelmsg.GroupMemListResp;
import com.huawei.sns.sdk.modelmsg.GroupMemReq;
import com.huawei.sns.sdk.modelmsg.GroupReq;
import com.huawei.sns.sdk.modelmsg.ShowUIReq;
import com.huawei.sns.sdk.modelmsg.UserReq;

public interface ISNSOpenAPI {
    boolean isAppInstalled();

    /**
     * Pairs an incoming Intent with the handler passed in alongside it.
     */
    int handleIntent(Intent intent, ISNSEventHandler eventHandler);

    int updateAPK();

    int queryUnreadMsgCount(CommonReq req);

    int queryUserData(UserReq req);

    int queryFriendList(CommonReq req);

    /**
     * Gives back the FriendListResp itself, whereas queryFriendList returns only an int.
     */
    FriendListResp syncQueryFriendList(CommonReq req);

    int queryGroupList(GroupReq req);

    int createGroup(CreateGroupReq req);

    /**
     * Returns the GroupListResp directly, unlike queryGroupList.
     */
    GroupListResp syncQueryGroupList(GroupReq req);

    int queryGroupMemList(GroupMemReq req);

    /**
     * Returns the GroupMemListResp directly, unlike queryGroupMemList.
     */
    GroupMemListResp syncQueryGroupMemList(GroupMemReq req);

    int showUI(ShowUIReq req);

    int showContactSelector(CommonReq req);

    int showFriendSelector(CommonReq req);

    int showGroupSelector(GroupReq req);

    int downloadImage(DownloadImageReq req);
}
