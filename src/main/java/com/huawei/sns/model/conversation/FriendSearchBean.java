/*
 * Carries one friend search hit: the User profile it extends, plus whether the row is visible, how
 * and where the keyword matched, and an optional related group. It travels through a Parcel by
 * writing the User fields first and its own fields after, then reading them back in the same
 * order.
 */
package com.huawei.sns.model.conversation;

import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.sns.model.group.Group;
import com.huawei.sns.model.user.User;

/** 
 * 好友搜索结果
 *
 */
public class FriendSearchBean extends User {
    
    /**
     * Rebuilds a bean through the Parcel constructor, so the read order there must stay in step
     * with writeToParcel.
     */
    public static final Parcelable.Creator<FriendSearchBean> CREATOR = new Parcelable.Creator<FriendSearchBean>()
    {

        @Override
        public FriendSearchBean createFromParcel(Parcel source)
        {
            return new FriendSearchBean(source);
        }

        @Override
        public FriendSearchBean[] newArray(int size)
        {
            return null;
        }
    };
    
    /**
     * 是否可见, default is true
     */
    public boolean visible = true;
    
    /**
     * 匹配类型
     */
    public int matchType;
    
    /**
     * 搜索关键字 
     */
    public String matchKeyword;
    
    /**
     * 匹配到的字段
     */
    public String matchField;
    
    /**
     * 匹配到的字段内容
     */
    public String matchExtra;    
    
    /**
     * 关联群
     */
    public Group matchGroup;   
    
    public FriendSearchBean()
    {
        super();
    }
    
    public FriendSearchBean(Parcel in)
    {
        super(in);
        // visible is stored as an int, so 1 reads back as true and any other value as false.
        visible = in.readInt() == 1;
        matchType = in.readInt();
        matchKeyword = in.readString(); 
        matchField = in.readString();
        matchExtra = in.readString();
        matchGroup = in.readParcelable(Group.class.getClassLoader());
    }    
    
    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        super.writeToParcel(dest, flags);
        dest.writeInt(visible ? 1 : 0);
        dest.writeInt(matchType);
        dest.writeString(matchKeyword);
        dest.writeString(matchField);
        dest.writeString(matchExtra);
        dest.writeParcelable(matchGroup, flags);                 
    }
}
