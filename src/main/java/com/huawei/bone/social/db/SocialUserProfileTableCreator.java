/*
 * Parcelable creator for SocialUserProfileTable that hands the parcel to the table's own
 * constructor, the same constructor ProfileDbHelper.read builds profiles through.
 */
package com.huawei.bone.social.db;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Builds SocialUserProfileTable rows from parcels written by SocialUserProfileTable.writeToParcel.
 */
class SocialUserProfileTableCreator implements Parcelable.Creator<SocialUserProfileTable> {

    @Override
    public SocialUserProfileTable createFromParcel(Parcel in) {
        return new SocialUserProfileTable(in);
    }

    @Override
    public SocialUserProfileTable[] newArray(int size) {
        return new SocialUserProfileTable[size];
    }
}
