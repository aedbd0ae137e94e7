/*
 * Parcelable creator for UserProfileActivity.EditStatus: it rebuilds one from a parcel through the
 * EditStatus parcel constructor and makes arrays of the requested size.
 */
package com.huawei.bone.social.ui;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Reads an EditStatus from its parcel.
 */
class EditStatusCreator implements Parcelable.Creator<UserProfileActivity.EditStatus> {

    @Override
    public UserProfileActivity.EditStatus createFromParcel(Parcel in) {
        return new UserProfileActivity.EditStatus(in);
    }

    @Override
    public UserProfileActivity.EditStatus[] newArray(int size) {
        return new UserProfileActivity.EditStatus[size];
    }
}
