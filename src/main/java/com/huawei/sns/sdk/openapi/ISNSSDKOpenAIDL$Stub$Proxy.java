package com.huawei.sns.sdk.openapi;

import android.os.IBinder;
import android.os.Parcel;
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
 * Caller-side marshalling. Each call writes, in this order, the interface token, a presence int
 * plus request fields, the handler binder and the info string. The Stub reads them back in the
 * same order, so any change here must be mirrored in Stub.onTransact.
 */
class ISNSSDKOpenAIDL$Stub$Proxy implements ISNSSDKOpenAIDL {
  private IBinder mRemote;
  
  ISNSSDKOpenAIDL$Stub$Proxy(IBinder remote) {
    this.mRemote = remote;
  }
  
  public IBinder asBinder() {
    return this.mRemote;
  }
  
  public String getInterfaceDescriptor() {
    return "com.huawei.sns.sdk.openapi.ISNSSDKOpenAIDL";
  }
  
  /**
   * Both parcels come from a pool and are recycled in finally, so they are returned even when
   * transact or readException throws.
   */
  public int auth(String info) throws RemoteException {
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    try {
      // Must equal the Stub's DESCRIPTOR, because enforceInterface on the service side throws
      // SecurityException on a mismatch.
      data.writeInterfaceToken("com.huawei.sns.sdk.openapi.ISNSSDKOpenAIDL");
      data.writeString(info);
      // Flags 0 makes this a blocking two-way call: the calling thread waits until the service has
      // written the reply. Code 1 must stay equal to TRANSACTION_auth.
      this.mRemote.transact(1, data, reply, 0);
      // The reply starts with an exception header written by writeNoException or writeException.
      // This rethrows a remote exception, and it must be read before the int result that follows
      // it.
      reply.readException();
      return reply.readInt();
    } finally {
      reply.recycle();
      data.recycle();
    } 
  }
  
  public int queryUserData(UserReq req, ICallBackUserDetailEventHandler handler, String info) throws RemoteException {
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    try {
      data.writeInterfaceToken("com.huawei.sns.sdk.openapi.ISNSSDKOpenAIDL");
      // Presence flag: 1 followed by the request fields, or 0 alone for a null request. The Stub
      // reads this int first to decide whether to call CREATOR. Without it, a null request could
      // not be told apart from field data.
      if (req != null) {
        data.writeInt(1);
        req.writeToParcel(data, 0);
      } else {
        data.writeInt(0);
      } 
      // A null handler travels as a null binder, so the service side receives no callback object.
      data.writeStrongBinder(handler != null ? handler.asBinder() : null);
      data.writeString(info);
      // Each method uses its own code, here 2 for TRANSACTION_queryUserData. The literal numbers
      // in this class must stay in step with the Stub constants, or calls land in the wrong
      // method.
      this.mRemote.transact(2, data, reply, 0);
      reply.readException();
      return reply.readInt();
    } finally {
      reply.recycle();
      data.recycle();
    } 
  }
  
  public int queryUnreadMsgCount(CommonReq req, ICallBackUnreadMsgEventHandler handler, String info) throws RemoteException {
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    try {
      data.writeInterfaceToken("com.huawei.sns.sdk.openapi.ISNSSDKOpenAIDL");
      if (req != null) {
        data.writeInt(1);
        req.writeToParcel(data, 0);
      } else {
        data.writeInt(0);
      } 
      data.writeStrongBinder(handler != null ? handler.asBinder() : null);
      data.writeString(info);
      this.mRemote.transact(3, data, reply, 0);
      reply.readException();
      return reply.readInt();
    } finally {
      reply.recycle();
      data.recycle();
    } 
  }
  
  public int queryFriendList(CommonReq req, ICallBackFriendListEventHandler handler, String info) throws RemoteException {
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    try {
      data.writeInterfaceToken("com.huawei.sns.sdk.openapi.ISNSSDKOpenAIDL");
      if (req != null) {
        data.writeInt(1);
        req.writeToParcel(data, 0);
      } else {
        data.writeInt(0);
      } 
      data.writeStrongBinder(handler != null ? handler.asBinder() : null);
      data.writeString(info);
      this.mRemote.transact(4, data, reply, 0);
      reply.readException();
      return reply.readInt();
    } finally {
      reply.recycle();
      data.recycle();
    } 
  }
  
  public int addFriend(UserReq req, ICallBackCommonEventHandler handler, String info) throws RemoteException {
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    try {
      data.writeInterfaceToken("com.huawei.sns.sdk.openapi.ISNSSDKOpenAIDL");
      if (req != null) {
        data.writeInt(1);
        req.writeToParcel(data, 0);
      } else {
        data.writeInt(0);
      } 
      data.writeStrongBinder(handler != null ? handler.asBinder() : null);
      data.writeString(info);
      this.mRemote.transact(5, data, reply, 0);
      reply.readException();
      return reply.readInt();
    } finally {
      reply.recycle();
      data.recycle();
    } 
  }
  
  public int acceptInvitation(UserReq req, ICallBackCommonEventHandler handler, String info) throws RemoteException {
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    try {
      data.writeInterfaceToken("com.huawei.sns.sdk.openapi.ISNSSDKOpenAIDL");
      if (req != null) {
        data.writeInt(1);
        req.writeToParcel(data, 0);
      } else {
        data.writeInt(0);
      } 
      data.writeStrongBinder(handler != null ? handler.asBinder() : null);
      data.writeString(info);
      this.mRemote.transact(6, data, reply, 0);
      reply.readException();
      return reply.readInt();
    } finally {
      reply.recycle();
      data.recycle();
    } 
  }
  
  public int deleteFriend(UserReq req, ICallBackCommonEventHandler handler, String info) throws RemoteException {
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    try {
      data.writeInterfaceToken("com.huawei.sns.sdk.openapi.ISNSSDKOpenAIDL");
      if (req != null) {
        data.writeInt(1);
        req.writeToParcel(data, 0);
      } else {
        data.writeInt(0);
      } 
      data.writeStrongBinder(handler != null ? handler.asBinder() : null);
      data.writeString(info);
      this.mRemote.transact(7, data, reply, 0);
      reply.readException();
      return reply.readInt();
    } finally {
      reply.recycle();
      data.recycle();
    } 
  }
  
  public int queryGroupList(GroupReq req, ICallBackGroupEventHandler handler, String info) throws RemoteException {
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    try {
      data.writeInterfaceToken("com.huawei.sns.sdk.openapi.ISNSSDKOpenAIDL");
      if (req != null) {
        data.writeInt(1);
        req.writeToParcel(data, 0);
      } else {
        data.writeInt(0);
      } 
      data.writeStrongBinder(handler != null ? handler.asBinder() : null);
      data.writeString(info);
      this.mRemote.transact(8, data, reply, 0);
      reply.readException();
      return reply.readInt();
    } finally {
      reply.recycle();
      data.recycle();
    } 
  }
  
  public int queryGroupMemList(GroupMemReq req, ICallBackGroupMemEventHandler handler, String info) throws RemoteException {
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    try {
      data.writeInterfaceToken("com.huawei.sns.sdk.openapi.ISNSSDKOpenAIDL");
      if (req != null) {
        data.writeInt(1);
        req.writeToParcel(data, 0);
      } else {
        data.writeInt(0);
      } 
      data.writeStrongBinder(handler != null ? handler.asBinder() : null);
      data.writeString(info);
      this.mRemote.transact(9, data, reply, 0);
      reply.readException();
      return reply.readInt();
    } finally {
      reply.recycle();
      data.recycle();
    } 
  }
  
  public int downloadImage(DownloadImageReq req, ICallBackDownloadImageEventHandler handler, String info) throws RemoteException {
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    try {
      data.writeInterfaceToken("com.huawei.sns.sdk.openapi.ISNSSDKOpenAIDL");
      if (req != null) {
        data.writeInt(1);
        req.writeToParcel(data, 0);
      } else {
        data.writeInt(0);
      } 
      data.writeStrongBinder(handler != null ? handler.asBinder() : null);
      data.writeString(info);
      this.mRemote.transact(10, data, reply, 0);
      reply.readException();
      return reply.readInt();
    } finally {
      reply.recycle();
      data.recycle();
    } 
  }
  
  /**
   * No handler is written for the sync variants, so the Stub reads the info string directly after
   * the request.
   */
  public FriendListResp syncQueryFriendList(CommonReq req, String info) throws RemoteException {
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    try {
      FriendListResp friendListResp = null;
      data.writeInterfaceToken("com.huawei.sns.sdk.openapi.ISNSSDKOpenAIDL");
      if (req != null) {
        data.writeInt(1);
        req.writeToParcel(data, 0);
      } else {
        data.writeInt(0);
      } 
      data.writeString(info);
      this.mRemote.transact(11, data, reply, 0);
      reply.readException();
      // The Stub writes 1 plus the response fields, or 0 for a null result. A 0 leaves
      // friendListResp null, and CREATOR reads exactly what writeToParcel produced.
      if (reply.readInt() != 0)
        friendListResp = FriendListResp.CREATOR.createFromParcel(reply); 
      return friendListResp;
    } finally {
      reply.recycle();
      data.recycle();
    } 
  }
  
  public GroupListResp syncQueryGroupList(GroupReq req, String info) throws RemoteException {
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    try {
      GroupListResp groupListResp = null;
      data.writeInterfaceToken("com.huawei.sns.sdk.openapi.ISNSSDKOpenAIDL");
      if (req != null) {
        data.writeInt(1);
        req.writeToParcel(data, 0);
      } else {
        data.writeInt(0);
      } 
      data.writeString(info);
      this.mRemote.transact(12, data, reply, 0);
      reply.readException();
      if (reply.readInt() != 0)
        groupListResp = GroupListResp.CREATOR.createFromParcel(reply); 
      return groupListResp;
    } finally {
      reply.recycle();
      data.recycle();
    } 
  }
  
  public GroupMemListResp syncQueryGroupMemList(GroupMemReq req, String info) throws RemoteException {
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    try {
      GroupMemListResp groupMemListResp = null;
      data.writeInterfaceToken("com.huawei.sns.sdk.openapi.ISNSSDKOpenAIDL");
      if (req != null) {
        data.writeInt(1);
        req.writeToParcel(data, 0);
      } else {
        data.writeInt(0);
      } 
      data.writeString(info);
      this.mRemote.transact(13, data, reply, 0);
      reply.readException();
      if (reply.readInt() != 0)
        groupMemListResp = GroupMemListResp.CREATOR.createFromParcel(reply); 
      return groupMemListResp;
    } finally {
      reply.recycle();
      data.recycle();
    } 
  }
}
