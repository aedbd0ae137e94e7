/*
 * Describes a chat group as a card that a group list can show, and moves it between processes as a
 * Parcel. Numeric fields start at -1, and status and flags at 0, so an unset value stays apart
 * from real data. The Parcel constructor reads the fields in exactly the order writeToParcel
 * writes them. That order differs from the order of the declarations.
 */
package com.huawei.sns.model.group;

import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.sns.ui.common.CardData;
import com.huawei.sns.ui.common.CardEvent;

/**
 * 群模型
 *
 */
public class Group extends CardData implements Parcelable {
    public static final Parcelable.Creator<Group> CREATOR = new Parcelable.Creator<Group>() {
        public Group createFromParcel(Parcel in) {
            return new Group(in);
        }

        public Group[] newArray(int size) {
            return null;
        }
    };

    public long groupId = -1;

    public String groupName;

    public int groupType = -1;

    public long createTime = -1;

    public String groupDesc;

    public String groupIcon;

    public String groupOwner;

    public int memberCount = -1;

    public int maxMembers = -1;

    public int memberLimit = -1;

    public int joinMode = -1;

    public String groupTag;

    public String ownerName;

    public int status = 0;

    public int unreadCount = -1;

    public String lastMessage;

    public String lastSender;

    public String groupNotice;

    public int flags = 0;
    
    public Group() {
    	// Every group gets this card type and list event, whether it is made directly or from a
    	// Parcel, because the Parcel constructor calls this one first.
    	cardType = 31;
    	cardEvent = CardEvent.GROUP_LIST_EVENT;
    }
    
    /**
     * 构造函数
     *
     * @param in
     */
    public Group(Parcel in) {
        this();
        // Each read here must match the write at the same position in writeToParcel; inserting or
        // moving one field shifts every later value.
        groupId = in.readLong();
        groupName = in.readString();
        groupType = in.readInt();
        groupDesc = in.readString();
        groupIcon = in.readString();
        groupOwner = in.readString();
        createTime = in.readLong();
        groupTag = in.readString();
        joinMode = in.readInt();
        ownerName = in.readString();
        lastMessage = in.readString();
        lastSender = in.readString();
        unreadCount = in.readInt();
        flags = in.readInt();
        memberCount = in.readInt();
        maxMembers = in.readInt();
        memberLimit = in.readInt();
        status = in.readInt();
        groupNotice = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(groupId);
        dest.writeString(groupName);
        dest.writeInt(groupType);
        dest.writeString(groupDesc);
        dest.writeString(groupIcon);
        dest.writeString(groupOwner);
        dest.writeLong(createTime);
        dest.writeString(groupTag);
        dest.writeInt(joinMode);
        dest.writeString(ownerName);
        dest.writeString(lastMessage);
        dest.writeString(lastSender);
        dest.writeInt(unreadCount);
        // this.flags is the group's own field. The method parameter is also named flags, but it is
        // a different value and is not written.
        dest.writeInt(this.flags);
        dest.writeInt(memberCount);
        dest.writeInt(maxMembers);
        dest.writeInt(memberLimit);
        dest.writeInt(status);
        dest.writeString(groupNotice);
    }
}
