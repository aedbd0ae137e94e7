/*
 * A request that names a screen and an id, carried as a Parcel. The three BaseReq fields go first,
 * then ui as an int and param as a long. The Parcel constructor reads them back in the same order
 * and at the same widths; getType returns TYPE_SHOWUI.
 */
package com.huawei.sns.sdk.modelmsg;

import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.sns.sdk.modelbase.BaseReq;

/**
 * Request to show one of the messaging screens.
 */
public class ShowUIReq extends BaseReq implements Parcelable {
    /** the screen to show */
    public int ui;

    /** the friend or group the screen shows; 0 or less for a list */
    public long param;

    public static final Creator<ShowUIReq> CREATOR = new Creator<ShowUIReq>() {
        @Override
        public ShowUIReq createFromParcel(Parcel source) {
            return new ShowUIReq(source);
        }

        @Override
        public ShowUIReq[] newArray(int size) {
            return new ShowUIReq[size];
        }
    };

    public ShowUIReq() {
    }

    ShowUIReq(Parcel source) {
        sdkversion = source.readInt();
        channel = source.readInt();
        transaction = source.readString();
        ui = source.readInt();
        // param is read as a long and ui as an int. Each read width must match the width written,
        // or every later value shifts.
        param = source.readLong();
    }

    @Override
    public boolean checkArgs() {
        // Only the transaction is checked. ui and param pass with any value, including a param of
        // 0 or less.
        return !isStrEmpty(transaction);
    }

    @Override
    public int getType() {
        return TYPE_SHOWUI;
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
        dest.writeInt(ui);
        dest.writeLong(param);
    }
}
