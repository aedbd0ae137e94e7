/*
 * Rebuilds an AUserProfile from a parcel by reading its fields one by one and assigning them
 * directly.
 */
package com.huawei.achievement.puller;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Reads an AUserProfile back from a parcel, in the order writeToParcel writes it.
 */
class AUserProfileCreator implements Parcelable.Creator<AUserProfile> {

    @Override
    public AUserProfile createFromParcel(Parcel parcel) {
        // A parcel holds no field names, so each read must come in the same order and with the
        // same type as the matching write; moving or adding one field shifts every later read.
        AUserProfile profile = new AUserProfile();
        profile.huid = parcel.readString();
        profile.version = parcel.readString();
        profile.tokenType = parcel.readInt();
        profile.token = parcel.readString();
        profile.appId = parcel.readString();
        profile.deviceType = parcel.readString();
        profile.deviceId = parcel.readString();
        profile.sysVersion = parcel.readString();
        profile.bindDeviceType = parcel.readString();
        profile.appType = parcel.readInt();
        profile.iVersion = parcel.readInt();
        profile.language = parcel.readString();
        profile.environment = parcel.readInt();
        profile.userSetting = parcel.readString();
        profile.timeZone = parcel.readString();
        profile.versionCode = parcel.readString();
        profile.siteId = parcel.readString();
        return profile;
    }

    @Override
    public AUserProfile[] newArray(int size) {
        // Returns an array of the requested size, with every entry null.
        return new AUserProfile[size];
    }
}
