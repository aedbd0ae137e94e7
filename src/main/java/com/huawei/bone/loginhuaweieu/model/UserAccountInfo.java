/*
 * Carries an account's name and type between screens inside an Intent or Bundle. writeToParcel
 * writes the two strings, and CREATOR reads them back in the same order to build a new object.
 */
package com.huawei.bone.loginhuaweieu.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An account of the user as the account server names it: its name (an e-mail address or a phone
 * number) and type.
 */
public class UserAccountInfo implements Parcelable {
    public static final Creator<UserAccountInfo> CREATOR = new Creator<UserAccountInfo>() {
        @Override
        public UserAccountInfo createFromParcel(Parcel in) {
            // Reads name, then type, in the order writeToParcel wrote them; Java evaluates the
            // constructor's arguments left to right, so that order holds.
            return new UserAccountInfo(in.readString(), in.readString());
        }

        @Override
        public UserAccountInfo[] newArray(int size) {
            return new UserAccountInfo[size];
        }
    };

    private final String accountName;

    private final String accountType;

    public UserAccountInfo(String accountName, String accountType) {
        this.accountName = accountName;
        this.accountType = accountType;
    }

    public String getAccountName() {
        return accountName;
    }

    public String getAccountType() {
        return accountType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(accountName);
        dest.writeString(accountType);
    }
}
