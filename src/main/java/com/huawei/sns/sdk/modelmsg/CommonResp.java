/*
 * A Parcelable response that carries only the inherited errorCode, errorReason and transaction.
 * getType reports TYPE_COMMON so that a receiver can tell which response class it holds.
 */
package com.huawei.sns.sdk.modelmsg;

import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.sns.sdk.modelbase.BaseResp;

/**
 * Result of an operation that returns only its code and reason.
 */
public class CommonResp extends BaseResp implements Parcelable {

    public static final Parcelable.Creator<CommonResp> CREATOR = new Parcelable.Creator<CommonResp>() {
        public CommonResp createFromParcel(Parcel source) {
            return new CommonResp(source);
        }

        public CommonResp[] newArray(int size) {
            return new CommonResp[size];
        }
    };

    public CommonResp() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them: int, string, string. A
     * change to one side must be made on the other, or later fields are misread.
     */
    CommonResp(Parcel source) {
        errorCode = source.readInt();
        errorReason = source.readString();
        transaction = source.readString();

    }

    @Override
    public int getType() {
        return BaseResp.TYPE_COMMON;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(errorCode);
        dest.writeString(errorReason);
        dest.writeString(transaction);

    }
}
