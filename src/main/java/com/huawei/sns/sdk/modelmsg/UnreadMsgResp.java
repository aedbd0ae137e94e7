/*
 * A response carrying one count as a Parcel. writeToParcel writes errorCode, errorReason and
 * transaction, then count. The Parcel constructor, used by CREATOR, reads them back in that same
 * order; getType returns TYPE_UNREAD_MSG.
 */
package com.huawei.sns.sdk.modelmsg;

import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.sns.sdk.modelbase.BaseResp;

/**
 * Count of the unread messages.
 */
public class UnreadMsgResp extends BaseResp implements Parcelable {
    /** unread messages */
    public int count;

    public static final Parcelable.Creator<UnreadMsgResp> CREATOR = new Parcelable.Creator<UnreadMsgResp>() {
        public UnreadMsgResp createFromParcel(Parcel source) {
            return new UnreadMsgResp(source);
        }

        public UnreadMsgResp[] newArray(int size) {
            return new UnreadMsgResp[size];
        }
    };

    public UnreadMsgResp() {
    }

    UnreadMsgResp(Parcel source) {
        errorCode = source.readInt();
        errorReason = source.readString();
        transaction = source.readString();
        // count follows the three BaseResp fields, matching the order in writeToParcel.
        count = source.readInt();
    }

    @Override
    public int getType() {
        return BaseResp.TYPE_UNREAD_MSG;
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
        dest.writeInt(count);
    }
}
