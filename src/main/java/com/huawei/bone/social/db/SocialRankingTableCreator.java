/*
 * Parcelable creator for SocialRankingTable: all decoding is left to the table's Parcel
 * constructor, and newArray only allocates an empty array of the requested length.
 */
package com.huawei.bone.social.db;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Builds SocialRankingTable rows from parcels written by SocialRankingTable.writeToParcel.
 */
class SocialRankingTableCreator implements Parcelable.Creator<SocialRankingTable> {

    @Override
    public SocialRankingTable createFromParcel(Parcel in) {
        return new SocialRankingTable(in);
    }

    @Override
    public SocialRankingTable[] newArray(int size) {
        return new SocialRankingTable[size];
    }
}
