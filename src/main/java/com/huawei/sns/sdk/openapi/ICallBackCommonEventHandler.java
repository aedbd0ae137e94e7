/*
 * A binder interface with a single call, onResponse, that carries a CommonResp. The holder of an
 * IBinder calls asInterface and gets the Stub itself when it is in the same process, or a Proxy
 * otherwise. The Proxy marshals the response into a transaction. The Stub's onTransact unmarshals
 * it and calls the subclass's onResponse. Both sides must agree on DESCRIPTOR, the transaction
 * code, and the presence flag written before the response.
 */
package com.huawei.sns.sdk.openapi;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.huawei.sns.sdk.modelmsg.CommonResp;

/**
 * Binder callback through which the SNS service hands a CommonResp back to the calling app.
 */
public interface ICallBackCommonEventHandler extends IInterface {
    String DESCRIPTOR = "com.huawei.sns.sdk.openapi.ICallBackCommonEventHandler";

    void onResponse(CommonResp resp) throws RemoteException;

    /** The calling app's side: receives the result. */
    abstract class Stub extends Binder implements ICallBackCommonEventHandler {
        /**
         * The only transaction code that onTransact handles; other codes go to Binder's default
         * handling.
         */
        static final int TRANSACTION_onResponse = IBinder.FIRST_CALL_TRANSACTION;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static ICallBackCommonEventHandler asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            // When the binder lives in this process, queryLocalInterface returns the Stub itself,
            // so calls skip marshalling.
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof ICallBackCommonEventHandler) {
                return (ICallBackCommonEventHandler) local;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == TRANSACTION_onResponse) {
                // Throws SecurityException if the interface token written by the caller differs
                // from DESCRIPTOR.
                data.enforceInterface(DESCRIPTOR);
                // A 0 flag means the Proxy was given a null response.
                CommonResp resp = data.readInt() != 0 ? CommonResp.CREATOR.createFromParcel(data) : null;
                onResponse(resp);
                // reply is null when the caller made a one-way transaction.
                if (reply != null) {
                    reply.writeNoException();
                }
                return true;
            }
            return super.onTransact(code, data, reply, flags);
        }

        /** The service's side: sends the result to the app's binder. */
        private static class Proxy implements ICallBackCommonEventHandler {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void onResponse(CommonResp resp) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    if (resp != null) {
                        data.writeInt(1);
                        resp.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    // Flags 0 make the call synchronous: it blocks until the receiver's onTransact
                    // returns. readException then rethrows any exception that the receiver wrote
                    // into reply.
                    remote.transact(TRANSACTION_onResponse, data, reply, 0);
                    reply.readException();
                } finally {
                    // Both parcels return to the pool even if transact throws.
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
