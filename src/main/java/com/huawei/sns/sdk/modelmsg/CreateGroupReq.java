/*
 * Asks for a new group of one of two types, family or common, and says whether the caller wants a
 * callback. After the shared header of SDK version, channel and transaction id, the Parcel carries
 * the group type and then the callback flag as an int.
 */
package com.huawei.sns.sdk.modelmsg;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import com.huawei.sns.sdk.modelbase.BaseReq;

/**
 * create group request
 * 
 *
 */
public class CreateGroupReq extends BaseReq implements Parcelable {
    private static final String TAG = "CreateGroupReq";

    /**
     * this is a family group.
     */
    public static final int GROUP_FAMILY = 0;

    /**
     * this is a common group.
     */
    public static final int GROUP_COMMON = 1;

    /**
     * group type(used to indicate the group type to be created, family group or
     * common group.)
     */
    public int groupType;

    /**
     * true: need callback. false: no need callback
     */
    public boolean needCallback;

    @Override
    public boolean checkArgs() {
        boolean result = true;
        // Only 0 and 1 are accepted, together with a transaction that is not blank. For example,
        // groupType 2 logs and returns false even with a valid transaction.
        if (groupType < GROUP_FAMILY || groupType > GROUP_COMMON || isStrEmpty(transaction)) {
            Log.d(TAG, "CreateGroupReq.checkArgs() invalid. groupType:" + groupType);
            result = false;
        }
        return result;
    }

    @Override
    public int getType() {
        return TYPE_CREATE_GROUP;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int argument) {
        dest.writeInt(sdkversion);
        dest.writeInt(channel);
        dest.writeString(transaction);
        dest.writeInt(groupType);
        // needCallback is written as 1 or 0 because the constructor below reads it back as an int.
        if (needCallback) {
            dest.writeInt(1);
        } else {
            dest.writeInt(0);
        }
    }

    public static final Creator<CreateGroupReq> CREATOR = new Creator<CreateGroupReq>() {
        @Override
        public CreateGroupReq createFromParcel(Parcel source) {
            return new CreateGroupReq(source);
        }

        @Override
        public CreateGroupReq[] newArray(int size) {
            return new CreateGroupReq[size];
        }

    };

    CreateGroupReq(Parcel source) {
        sdkversion = source.readInt();
        channel = source.readInt();
        transaction = source.readString();
        groupType = source.readInt();
        // Only exactly 1 counts as true; any other stored value gives false.
        if (source.readInt() == 1) {
            needCallback = true;
        } else {
            needCallback = false;
        }
    }

    public CreateGroupReq() {
    }
}
