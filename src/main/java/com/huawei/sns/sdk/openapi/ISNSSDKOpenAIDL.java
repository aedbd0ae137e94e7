/*
 * Defines a Binder IPC contract through which a client process makes social-network calls (auth,
 * user data, unread count, friend and group lists, friend add, accept and delete, image download)
 * into a service process. Stub is the service side: onTransact reads each call's arguments from
 * the incoming Parcel, calls the abstract method, and writes the result back. Proxy is the client
 * side: each method packs its arguments into a Parcel in a fixed order and sends them with the
 * matching transaction code. The callback-style methods return an int at once and hand the service
 * a Binder for the handler. The sync methods carry no handler and return a parcelable response, or
 * null.
 */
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
 * Every method ends with a String info argument, which is sent as the last field of the Parcel.
 * Implementations may throw RemoteException when the far process dies or the transaction fails.
 */
public abstract interface ISNSSDKOpenAIDL extends IInterface {

    /**
     * Takes only the info string and returns the service's int result. The Stub serves it as
     * transaction code 1.
     */
    public abstract int auth(String info) throws RemoteException;

    /**
     * The methods from here to downloadImage send a request object, a handler Binder and info, and
     * get back only the int written by the service; results meant for the handler travel
     * separately through that handler's own interface.
     */
    public abstract int queryUserData(UserReq req, ICallBackUserDetailEventHandler handler, String info) throws RemoteException;

    public abstract int queryUnreadMsgCount(CommonReq req, ICallBackUnreadMsgEventHandler handler, String info) throws RemoteException;

    public abstract int queryFriendList(CommonReq req, ICallBackFriendListEventHandler handler, String info) throws RemoteException;

    public abstract int addFriend(UserReq req, ICallBackCommonEventHandler handler, String info) throws RemoteException;

    public abstract int acceptInvitation(UserReq req, ICallBackCommonEventHandler handler, String info) throws RemoteException;

    public abstract int deleteFriend(UserReq req, ICallBackCommonEventHandler handler, String info) throws RemoteException;

    public abstract int queryGroupList(GroupReq req, ICallBackGroupEventHandler handler, String info) throws RemoteException;

    public abstract int queryGroupMemList(GroupMemReq req, ICallBackGroupMemEventHandler handler, String info) throws RemoteException;

    public abstract int downloadImage(DownloadImageReq req, ICallBackDownloadImageEventHandler handler, String info) throws RemoteException;

    /**
     * The three sync methods block until the service returns a whole response object. They send no
     * handler, so the request object and info are the only data sent.
     */
    public abstract FriendListResp syncQueryFriendList(CommonReq req, String info) throws RemoteException;

    public abstract GroupListResp syncQueryGroupList(GroupReq req, String info) throws RemoteException;

    public abstract GroupMemListResp syncQueryGroupMemList(GroupMemReq req, String info) throws RemoteException;

    /**
     * The service implements this abstract class by filling in the interface methods, and returns
     * an instance as its IBinder. The same object serves in-process callers directly and remote
     * callers through onTransact.
     */
    public abstract static class Stub extends Binder implements ISNSSDKOpenAIDL {
      /**
       * Proxy writes this exact string as the interface token and onTransact enforces it on every
       * call. The literal is repeated inline throughout the class, so every copy must be changed
       * together.
       */
      private static final String DESCRIPTOR = "com.huawei.sns.sdk.openapi.ISNSSDKOpenAIDL";
  
      /**
       * These codes must equal the numeric literals used both in the onTransact switch and in each
       * Proxy transact call. A mismatch would route a call to the wrong method and misread its
       * Parcel.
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
       * Registers this object under the descriptor, so that queryLocalInterface on this Binder
       * returns it to callers in the same process.
       */
      public Stub() {
        attachInterface(this, "com.huawei.sns.sdk.openapi.ISNSSDKOpenAIDL");
      }
  
      /**
       * Converts a Binder received from the service into a usable interface, and returns null for
       * a null binder.
       */
      public static ISNSSDKOpenAIDL asInterface(IBinder binder) {
        if (binder == null)
          return null; 
        // A non-null local interface means the service lives in this process, so calls go straight
        // to the object without any parceling. Otherwise a Proxy wraps the remote Binder.
        IInterface localInterface = binder.queryLocalInterface("com.huawei.sns.sdk.openapi.ISNSSDKOpenAIDL");
        return (localInterface != null && localInterface instanceof ISNSSDKOpenAIDL) ? (ISNSSDKOpenAIDL)localInterface : new Proxy(binder);
      }
  
      public IBinder asBinder() {
        return this;
      }
  
      /**
       * Dispatches on the transaction code. Each case reads arguments in exactly the order Proxy
       * wrote them, calls the implementation, then writes a no-exception marker followed by the
       * result. Codes not handled here go to Binder's default handling.
       */
      public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        int result;
        switch (code) {
          default:
            return super.onTransact(code, data, reply, flags);
          // Answers a descriptor query by writing the interface name, without checking a token
          // first, so callers can learn which interface this Binder serves.
          case 1598968902:
            reply.writeString("com.huawei.sns.sdk.openapi.ISNSSDKOpenAIDL");
            return true;
          // Serves syncQueryGroupMemList. The parcelable response travels back in the reply
          // instead of an int.
          case 13: {
            // Rejects the call unless the Parcel starts with this interface's token, which guards
            // against data written for a different interface.
            data.enforceInterface("com.huawei.sns.sdk.openapi.ISNSSDKOpenAIDL");
            GroupMemReq groupMemReq = null;
            // A leading int of 0 means the client passed a null request; the variable then stays
            // null and no request fields are read.
            if (data.readInt() != 0)
              groupMemReq = GroupMemReq.CREATOR.createFromParcel(data); 
            // The info string is read only after the request, because Proxy writes it after the
            // request fields.
            GroupMemListResp groupMemListResp = syncQueryGroupMemList(groupMemReq, data.readString());
            // The no-exception marker must come before any result, because Proxy calls
            // readException before reading the result.
            reply.writeNoException();
            // Writes 1 then the response fields, or just 0 for a null response; Proxy reads the
            // same int to decide whether to build an object. Flag 1 marks the write as a return
            // value.
            if (groupMemListResp != null) {
              reply.writeInt(1);
              groupMemListResp.writeToParcel(reply, 1);
            } else {
              reply.writeInt(0);
            } 
            return true;
          }
          // Serves syncQueryGroupList, using the same null-marker layout for both the request and
          // the response.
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
          // Serves syncQueryFriendList, with a CommonReq request and a FriendListResp response.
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
          // Serves downloadImage. The handler Binder sits between the request and info, and the
          // Stub of its callback interface wraps it so the implementation can call back.
          case 10: {
            data.enforceInterface("com.huawei.sns.sdk.openapi.ISNSSDKOpenAIDL");
            DownloadImageReq downloadImageReq = null;
            if (data.readInt() != 0)
              downloadImageReq = DownloadImageReq.CREATOR.createFromParcel(data); 
            // If the client sent a null handler, readStrongBinder yields null and the handler's
            // asInterface passes null on to downloadImage.
            result = downloadImage(downloadImageReq, ICallBackDownloadImageEventHandler.Stub.asInterface(data.readStrongBinder()), data.readString());
            reply.writeNoException();
            // Only the int returned by the implementation goes back to the caller; no response
            // object is written for this code.
            reply.writeInt(result);
            return true;
          }
          // Serves queryGroupMemList, in the same layout as the other callback cases: null marker,
          // request, handler Binder, info, then an int reply.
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
          // Serves queryGroupList with a group-event handler.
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
          // Serves deleteFriend. This case, acceptInvitation and addFriend all share the UserReq
          // request type and the common-event handler type, so they differ only in code and target
          // method.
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
          // Serves queryFriendList. The handler here is a friend-list callback, while the sync
          // variant under code 11 returns the list itself.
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
          // Serves queryUnreadMsgCount with a CommonReq request.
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
          // Serves queryUserData with a user-detail handler.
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
          // Code 1 breaks out of the switch; the auth handling placed after the switch runs only
          // for this code, because every other case returns.
          case 1:
            break;
        } 
        // auth carries no request object or handler, so after the token check the Parcel holds
        // only the info string.
        data.enforceInterface("com.huawei.sns.sdk.openapi.ISNSSDKOpenAIDL");
        result = auth(data.readString());
        reply.writeNoException();
        reply.writeInt(result);
        return true;
      }

      /**
       * Client-side implementation used when the service is in another process. Each call obtains
       * fresh Parcels, writes the token and arguments, transacts, and recycles both Parcels in
       * finally, even when the call throws.
       */
      static class Proxy implements ISNSSDKOpenAIDL {
        /**
         * The remote service's Binder, which receives every transaction this proxy sends.
         */
        private IBinder mRemote;
  
        Proxy(IBinder remote) {
          this.mRemote = remote;
        }
  
        /**
         * Returns the wrapped remote Binder, not this object, so callers that pass it on send the
         * real service Binder.
         */
        public IBinder asBinder() {
          return this.mRemote;
        }
  
        /**
         * Returns the same descriptor that onTransact enforces.
         */
        public String getInterfaceDescriptor() {
          return "com.huawei.sns.sdk.openapi.ISNSSDKOpenAIDL";
        }
  
        /**
         * Writes only the token and info, then reads the int that the code-after-switch in
         * onTransact writes.
         */
        public int auth(String info) throws RemoteException {
          Parcel data = Parcel.obtain();
          Parcel reply = Parcel.obtain();
          try {
            data.writeInterfaceToken("com.huawei.sns.sdk.openapi.ISNSSDKOpenAIDL");
            data.writeString(info);
            // Flag 0 makes this a two-way call: the thread blocks until the service has filled the
            // reply.
            this.mRemote.transact(1, data, reply, 0);
            // Rethrows any exception the service recorded in the reply; the result int is read
            // only if none was recorded.
            reply.readException();
            return reply.readInt();
          } finally {
            // Both Parcels go back to the pool after the return value has been read, so no
            // reference to them may outlive this method.
            reply.recycle();
            data.recycle();
          } 
        }
  
        /**
         * Example with a non-null req: data holds the token, 1, the UserReq fields, the handler
         * Binder, then info. With req null, the 1 becomes 0 and no fields follow, and the Stub
         * reads the Binder next.
         */
        public int queryUserData(UserReq req, ICallBackUserDetailEventHandler handler, String info) throws RemoteException {
          Parcel data = Parcel.obtain();
          Parcel reply = Parcel.obtain();
          try {
            data.writeInterfaceToken("com.huawei.sns.sdk.openapi.ISNSSDKOpenAIDL");
            if (req != null) {
              data.writeInt(1);
              // Flag 0 writes the request as a plain argument, unlike the return-value flag the
              // Stub uses for responses.
              req.writeToParcel(data, 0);
            } else {
              data.writeInt(0);
            } 
            // A null handler is sent as a null Binder, so the service receives a null handler
            // rather than a failure on this side.
            data.writeStrongBinder(handler != null ? handler.asBinder() : null);
            data.writeString(info);
            // Code 2 must match the queryUserData case in onTransact.
            this.mRemote.transact(2, data, reply, 0);
            reply.readException();
            return reply.readInt();
          } finally {
            reply.recycle();
            data.recycle();
          } 
        }
  
        /**
         * Same layout as queryUserData, with a CommonReq request and code 3.
         */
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
  
        /**
         * Sends code 4. The friend list itself arrives later through the handler, not in this
         * reply.
         */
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
  
        /**
         * Sends code 5. addFriend, acceptInvitation and deleteFriend share a layout, so swapping
         * their codes would silently run the wrong operation.
         */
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
  
        /**
         * Sends code 6 with the common-event handler.
         */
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
  
        /**
         * Sends code 7 with the common-event handler.
         */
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
  
        /**
         * Sends code 8 with a GroupReq request.
         */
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
  
        /**
         * Sends code 9 with a GroupMemReq request.
         */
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
  
        /**
         * Sends code 10; the handler Binder lets the service report on the download later.
         */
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
         * Writes the request and info with no Binder in between, matching the code 11 case. It
         * returns null when the service returned null, so callers must handle a null response.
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
            // Mirrors the 1 or 0 marker written by onTransact: for example, a 0 marker leaves
            // friendListResp null and no fields are read.
            if (reply.readInt() != 0)
              friendListResp = FriendListResp.CREATOR.createFromParcel(reply); 
            return friendListResp;
          } finally {
            reply.recycle();
            data.recycle();
          } 
        }
  
        /**
         * Same request and response layout as syncQueryFriendList, with group types and code 12.
         */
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
            // A nonzero marker means the group-list fields follow; otherwise null is returned.
            if (reply.readInt() != 0)
              groupListResp = GroupListResp.CREATOR.createFromParcel(reply); 
            return groupListResp;
          } finally {
            reply.recycle();
            data.recycle();
          } 
        }
  
        /**
         * Same layout with group-member types and code 13. The response is built only when the
         * marker is nonzero.
         */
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
    }
}
