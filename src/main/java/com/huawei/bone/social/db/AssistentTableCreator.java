/*
 * Parcelable creator that rebuilds an AssistentTable field by field through its setters.
 */
package com.huawei.bone.social.db;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Reads an AssistentTable in the order AssistentTable.writeToParcel writes it.
 */
class AssistentTableCreator implements Parcelable.Creator<AssistentTable> {

    @Override
    public AssistentTable createFromParcel(Parcel in) {
        AssistentTable table = new AssistentTable();
        // Each read takes the next value, so these four reads (id, name, two image addresses) must
        // stay in the writer's order.
        table.setHuId(in.readLong());
        table.setName(in.readString());
        table.setBgImgUrl(in.readString());
        table.setImgUrl(in.readString());
        return table;
    }

    @Override
    public AssistentTable[] newArray(int size) {
        return new AssistentTable[size];
    }
}
