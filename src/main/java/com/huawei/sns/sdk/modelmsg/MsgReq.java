/*
 * A request carrying a shareType and an optional Msg as a Parcel. The three BaseReq fields and
 * shareType are written first. They are followed by a 0/1 presence flag and, only when msg is set,
 * its type and text. The Parcel constructor mirrors this order, so both methods must change
 * together.
 */
package com.huawei.sns.sdk.modelmsg;

import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.sns.sdk.modelbase.BaseReq;

/**
 * Request to send (shareType 0) or share (shareType 1) a message.
 */
public class MsgReq extends BaseReq implements Parcelable {
    /** 0 send a message, 1 share a message */
    public int shareType;

    /** what is sent */
    public Msg msg;

    /** The content of a message: its kind and text. */
    public static class Msg {
        public int type;
        public String text;

        public int getType() {
            return type;
        }
    }

    public static final Creator<MsgReq> CREATOR = new Creator<MsgReq>() {
        @Override
        public MsgReq createFromParcel(Parcel source) {
            return new MsgReq(source);
        }

        @Override
        public MsgReq[] newArray(int size) {
            return new MsgReq[size];
        }
    };

    public MsgReq() {
    }

    MsgReq(Parcel source) {
        sdkversion = source.readInt();
        channel = source.readInt();
        transaction = source.readString();
        shareType = source.readInt();
        // The flag tells whether a Msg follows. A 1 means its type and text follow; any other
        // value leaves msg null and reads nothing more.
        if (source.readInt() == 1) {
            msg = new Msg();
            msg.type = source.readInt();
            msg.text = source.readString();
        }
    }

    @Override
    public boolean checkArgs() {
        // Passes only with isStrEmpty(transaction) false, a non-null msg and shareType 0 or 1. For
        // example, shareType 2 fails.
        return !isStrEmpty(transaction) && msg != null && (shareType == 0 || shareType == 1);
    }

    @Override
    public int getType() {
        return TYPE_MSG;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(sdkversion);
        dest.writeInt(channel);
        dest.writeString(transaction);
        dest.writeInt(shareType);
        // Writes the presence flag that the Parcel constructor checks, so a null msg comes back as
        // null.
        dest.writeInt(msg == null ? 0 : 1);
        if (msg != null) {
            dest.writeInt(msg.type);
            dest.writeString(msg.text);
        }
    }
}
