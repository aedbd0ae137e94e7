/*
 * Holds what a group list screen needs: an optional notify item and the list of groups.
 * getAllItems flattens both into one card list with the notify item first. The pair crosses
 * process bounds through a Parcel, written as the notify item followed by the group list.
 */
package com.huawei.sns.model.group;

import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.sns.ui.common.CardData;

import java.util.ArrayList;

public class GroupListData implements Parcelable {
    public GroupListData() {
    }

    GroupListData(Parcel in) {
        // Reads in the order writeToParcel writes: the notify item first, then the group list.
        notify = in.readParcelable(GroupNotify.class.getClassLoader());
        groups = new ArrayList<Group>();
        in.readList(groups, Group.class.getClassLoader());
    }

    public static final Parcelable.Creator<GroupListData> CREATOR = new Parcelable.Creator<GroupListData>() {

        @Override
        public GroupListData createFromParcel(Parcel source) {
            return new GroupListData(source);
        }

        @Override
        public GroupListData[] newArray(int size) {
            return new GroupListData[size];
        }
    };

    private GroupNotify notify = null;

    public int getNotifyCount() {
        // With no notify item set, the count is 0 rather than an error.
        return (notify != null) ? notify.notifyCount : 0;
    }

    private ArrayList<Group> groups = null;

    public ArrayList<Group> getGroups() {
        // Returns a new list holding the same Group objects, so callers can add or remove entries
        // without touching the stored list. It is empty when no groups are set.
        ArrayList<Group> result = new ArrayList<Group>();
        if (groups != null) {
            for (Group group : groups) {
                result.add(group);
            }
        }
        return result;
    }

    public void setGroups(ArrayList<Group> groups) {
        this.groups = groups;
    }

    /**
     * Get all display items: the notify item first, then the groups
     */
    public ArrayList<CardData> getAllItems() {
        ArrayList<CardData> items = new ArrayList<CardData>();
        if (notify != null) {
            items.add(notify);
        }
        if (groups != null) {
            for (Group group : groups) {
                items.add(group);
            }
        }
        return items;
    }

    public void setNotify(GroupNotify notify) {
        this.notify = notify;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(notify, flags);
        dest.writeList(groups);
    }
}
