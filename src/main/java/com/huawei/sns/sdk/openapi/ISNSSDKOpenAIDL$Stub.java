package com.huawei.sns.sdk.openapi;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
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
 * Service-side base. A subclass implements the interface methods, and onTransact unpacks each code
 * in the order the Proxy writes the arguments.
 */
public abstract class ISNSSDKOpenAIDL$Stub extends Binder implements ISNSSDKOpenAIDL {
  private static final String DESCRIPTOR = "com.huawei.sns.sdk.openapi.ISNSSDKOpenAIDL";
  
  /**
   * These codes are the wire contract with the Proxy, which uses the same numbers as literals.
   * Changing a value on one side only routes calls to the wrong method.
   */
  static final int TRANSACTION_acceptInvitation = 6;
  
  static final int TRANSACTION_addFriend = 5;
  
  static final int TRANSACTION_auth = 1;
  
  static final int TRANSACTION_deleteFriend = 7;
  
  static final int TRANSACTION_downloadImage = 10;
  
  static final int TRANSACTION_queryFriendList = 4;
  
  static final int TRANSACTION_queryGroupList = 8;
  
  static final int TRANSACTION_queryGroupMemList = 9;
  
  static final int TRANSACTION_queryUnreadMsgCount = 3;
  
  static final int TRANSACTION_queryUserData = 2;
  
  static final int TRANSACTION_syncQueryFriendList = 11;
  
  static final int TRANSACTION_syncQueryGroupList = 12;
  
  static final int TRANSACTION_syncQueryGroupMemList = 13;
  
  /**
   * Registers this object under the descriptor so that queryLocalInterface finds it when the
   * caller is in the same process.
   */
  public ISNSSDKOpenAIDL$Stub() {
    attachInterface(this, "com.huawei.sns.sdk.openapi.ISNSSDKOpenAIDL");
  }
  
  /**
   * A null binder gives null. A same-process binder returns the Stub itself, so calls skip
   * parcelling entirely. Any other binder is wrapped in a Proxy that marshals every call.
   */
  public static ISNSSDKOpenAIDL asInterface(IBinder binder) {
    if (binder == null)
      return null; 
    IInterface localInterface = binder.queryLocalInterface("com.huawei.sns.sdk.openapi.ISNSSDKOpenAIDL");
    return (localInterface != null && localInterface instanceof ISNSSDKOpenAIDL) ? (ISNSSDKOpenAIDL)localInterface : new ISNSSDKOpenAIDL$Stub$Proxy(binder);
  }
  
  public IBinder asBinder() {
    return this;
  }
  
  public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
    int result;
    switch (code) {
      // Unknown codes go to Binder.onTransact, which handles the platform-defined codes and
      // returns false for the rest.
      default:
        return super.onTransact(code, data, reply, flags);
      // Answers a descriptor query with the descriptor string only. It does not call
      // enforceInterface and writes no exception header, so a caller reads the string straight
      // away.
      case 1598968902:
        reply.writeString("com.huawei.sns.sdk.openapi.ISNSSDKOpenAIDL");
        return true;
      case 13: {
        // The token is checked before any argument is read. On a mismatch it throws and the
        // implementation method is never called.
        data.enforceInterface("com.huawei.sns.sdk.openapi.ISNSSDKOpenAIDL");
        GroupMemReq groupMemReq = null;
        if (data.readInt() != 0)
          groupMemReq = GroupMemReq.CREATOR.createFromParcel(data); 
        // Java evaluates arguments left to right, so the info string is read after the request,
        // which is the order the Proxy wrote them. Hoisting readString above the presence check
        // would misread the parcel.
        GroupMemListResp groupMemListResp = syncQueryGroupMemList(groupMemReq, data.readString());
        // The header goes before the result so that the Proxy's readException consumes it first.
        reply.writeNoException();
        if (groupMemListResp != null) {
          reply.writeInt(1);
          // Flag 1 marks the write as a return value. The leading 1 or 0 tells the Proxy whether
          // response fields follow.
          groupMemListResp.writeToParcel(reply, 1);
        } else {
          reply.writeInt(0);
        } 
        return true;
      }
      case 12: {
        data.enforceInterface("com.huawei.sns.sdk.openapi.ISNSSDKOpenAIDL");
        GroupReq groupReq = null;
        if (data.readInt() != 0)
          groupReq = GroupReq.CREATOR.createFromParcel(data); 
        GroupListResp groupListResp = syncQueryGroupList(groupReq, data.readString());
        reply.writeNoException();
        if (groupListResp != null) {
          reply.writeInt(1);
          groupListResp.writeToParcel(reply, 1);
        } else {
          reply.writeInt(0);
        } 
        return true;
      }
      case 11: {
        data.enforceInterface("com.huawei.sns.sdk.openapi.ISNSSDKOpenAIDL");
        CommonReq commonReq = null;
        if (data.readInt() != 0)
          commonReq = CommonReq.CREATOR.createFromParcel(data); 
        FriendListResp friendListResp = syncQueryFriendList(commonReq, data.readString());
        reply.writeNoException();
        if (friendListResp != null) {
          reply.writeInt(1);
          friendListResp.writeToParcel(reply, 1);
        } else {
          reply.writeInt(0);
        } 
        return true;
      }
      case 10: {
        data.enforceInterface("com.huawei.sns.sdk.openapi.ISNSSDKOpenAIDL");
        DownloadImageReq downloadImageReq = null;
        if (data.readInt() != 0)
          downloadImageReq = DownloadImageReq.CREATOR.createFromParcel(data); 
        // The handler binder sits between the request and the info string, matching the Proxy's
        // write order.
        result = downloadImage(downloadImageReq, ICallBackDownloadImageEventHandler.Stub.asInterface(data.readStrongBinder()), data.readString());
        reply.writeNoException();
        reply.writeInt(result);
        return true;
      }
      case 9: {
        data.enforceInterface("com.huawei.sns.sdk.openapi.ISNSSDKOpenAIDL");
        GroupMemReq groupMemReq = null;
        if (data.readInt() != 0)
          groupMemReq = GroupMemReq.CREATOR.createFromParcel(data); 
        result = queryGroupMemList(groupMemReq, ICallBackGroupMemEventHandler.Stub.asInterface(data.readStrongBinder()), data.readString());
        reply.writeNoException();
        reply.writeInt(result);
        return true;
      }
      case 8: {
        data.enforceInterface("com.huawei.sns.sdk.openapi.ISNSSDKOpenAIDL");
        GroupReq groupReq = null;
        if (data.readInt() != 0)
          groupReq = GroupReq.CREATOR.createFromParcel(data); 
        result = queryGroupList(groupReq, ICallBackGroupEventHandler.Stub.asInterface(data.readStrongBinder()), data.readString());
        reply.writeNoException();
        reply.writeInt(result);
        return true;
      }
      case 7: {
        data.enforceInterface("com.huawei.sns.sdk.openapi.ISNSSDKOpenAIDL");
        UserReq userReq = null;
        if (data.readInt() != 0)
          userReq = UserReq.CREATOR.createFromParcel(data); 
        result = deleteFriend(userReq, ICallBackCommonEventHandler.Stub.asInterface(data.readStrongBinder()), data.readString());
        reply.writeNoException();
        reply.writeInt(result);
        return true;
      }
      case 6: {
        data.enforceInterface("com.huawei.sns.sdk.openapi.ISNSSDKOpenAIDL");
        UserReq userReq = null;
        if (data.readInt() != 0)
          userReq = UserReq.CREATOR.createFromParcel(data); 
        result = acceptInvitation(userReq, ICallBackCommonEventHandler.Stub.asInterface(data.readStrongBinder()), data.readString());
        reply.writeNoException();
        reply.writeInt(result);
        return true;
      }
      case 5: {
        data.enforceInterface("com.huawei.sns.sdk.openapi.ISNSSDKOpenAIDL");
        UserReq userReq = null;
        if (data.readInt() != 0)
          userReq = UserReq.CREATOR.createFromParcel(data); 
        result = addFriend(userReq, ICallBackCommonEventHandler.Stub.asInterface(data.readStrongBinder()), data.readString());
        reply.writeNoException();
        reply.writeInt(result);
        return true;
      }
      case 4: {
        data.enforceInterface("com.huawei.sns.sdk.openapi.ISNSSDKOpenAIDL");
        CommonReq commonReq = null;
        if (data.readInt() != 0)
          commonReq = CommonReq.CREATOR.createFromParcel(data); 
        result = queryFriendList(commonReq, ICallBackFriendListEventHandler.Stub.asInterface(data.readStrongBinder()), data.readString());
        reply.writeNoException();
        reply.writeInt(result);
        return true;
      }
      case 3: {
        data.enforceInterface("com.huawei.sns.sdk.openapi.ISNSSDKOpenAIDL");
        CommonReq commonReq = null;
        if (data.readInt() != 0)
          commonReq = CommonReq.CREATOR.createFromParcel(data); 
        result = queryUnreadMsgCount(commonReq, ICallBackUnreadMsgEventHandler.Stub.asInterface(data.readStrongBinder()), data.readString());
        reply.writeNoException();
        reply.writeInt(result);
        return true;
      }
      case 2: {
        data.enforceInterface("com.huawei.sns.sdk.openapi.ISNSSDKOpenAIDL");
        UserReq userReq = null;
        if (data.readInt() != 0)
          userReq = UserReq.CREATOR.createFromParcel(data); 
        result = queryUserData(userReq, ICallBackUserDetailEventHandler.Stub.asInterface(data.readStrongBinder()), data.readString());
        reply.writeNoException();
        reply.writeInt(result);
        return true;
      }
      // Code 1 breaks out and auth is handled after the switch. Every other case must return, or
      // it would fall through into the auth handling below.
      case 1:
        break;
    } 
    data.enforceInterface("com.huawei.sns.sdk.openapi.ISNSSDKOpenAIDL");
    result = auth(data.readString());
    reply.writeNoException();
    reply.writeInt(result);
    return true;
  }
}
