package com.huawei.sns.sdk.openapi;

import android.os.IInterface;
import android.os.RemoteException;

import com.huawei.sns.sdk.modelmsg.CommonReq;
import com.huawei.sns.sdk.modelmsg.DownloadImageReq;
import com.huawei.sns.sdk.modelmsg.FriendListResp;
import com.huawei.sns.sdk.modelmsg.GroupListResp;
import com.huawei.sns.sdk.modelmsg.GroupMemListResp;
import com.huawei.sns.sdk.modelmsg.GroupMemReq;
import com.huawei.sns.sdk.modelmsg.GroupReq;
import com.huawei.sns.sdk.modelmsg.UserReq;

/**
 * Binder contract between the Proxy (caller side) and the Stub (service side). Each method has a
 * fixed transaction code, so adding, removing or reordering methods means changing both sides
 * together.
 */
public abstract interface ISNSSDKOpenAIDL extends IInterface {

    /**
     * The handler-taking methods send the handler across as a binder and return the service's int
     * directly. The sync methods send no handler and return the parcelled response, which is null
     * when the service returned null.
     */
    public abstract int auth(String info) throws RemoteException;

    public abstract int queryUserData(UserReq req, ICallBackUserDetailEventHandler handler, String info) throws RemoteException;

    public abstract int queryUnreadMsgCount(CommonReq req, ICallBackUnreadMsgEventHandler handler, String info) throws RemoteException;

    public abstract int queryFriendList(CommonReq req, ICallBackFriendListEventHandler handler, String info) throws RemoteException;

    public abstract int addFriend(UserReq req, ICallBackCommonEventHandler handler, String info) throws RemoteException;

    public abstract int acceptInvitation(UserReq req, ICallBackCommonEventHandler handler, String info) throws RemoteException;

    public abstract int deleteFriend(UserReq req, ICallBackCommonEventHandler handler, String info) throws RemoteException;

    public abstract int queryGroupList(GroupReq req, ICallBackGroupEventHandler handler, String info) throws RemoteException;

    public abstract int queryGroupMemList(GroupMemReq req, ICallBackGroupMemEventHandler handler, String info) throws RemoteException;

    public abstract int downloadImage(DownloadImageReq req, ICallBackDownloadImageEventHandler handler, String info) throws RemoteException;

    public abstract FriendListResp syncQueryFriendList(CommonReq req, String info) throws RemoteException;

    public abstract GroupListResp syncQueryGroupList(GroupReq req, String info) throws RemoteException;

    public abstract GroupMemListResp syncQueryGroupMemList(GroupMemReq req, String info) throws RemoteException;
}
