package com.huawei.sns.model.user;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.android.sns.R;
import com.huawei.sns.ui.common.CardData;
import com.huawei.sns.util.StringUtil;

/**
 * 用户资料
 * 
 */
public class User extends CardData implements Parcelable
{
    
    /**
     * Creator for plain User parcels. It always builds a User, so subclasses supply their own.
     */
    public static final Parcelable.Creator<User> CREATOR = new Parcelable.Creator<User>()
    {
        
        @Override
        public User createFromParcel(Parcel source)
        {
            return new User(source);
        }
        
        @Override
        public User[] newArray(int size)
        {
            return null;
        }
    };
    
    /**
     * user id
     */
    public long userId = -1;
    
    /**
     * user nickname
     */
    public String nickname;
    
    /**
     * backup name
     */
    public String backupName;

    /**
     * remark
     */
    public String remark;
    
    /**
     * user icon url
     */
    public String avatarUrl;
    
    /**
     * name shown in ui, preferred over nickname
     */
    public String alias;
    
    /**
     * user Signature
     */
    public String signature;
    
    /**
     * province name
     */
    public String province;
    
    /**
     * city name
     */
    public String city;
    
    /**
     * country name
     */
    public String country;
    
    /**
     * user gender
     */
    public int gender;
    
    /**
     * user birthday
     */
    public String birthday;
    
    /**
     * user mobile phone
     */
    public String mobile;
    
    /**
     * email address
     */
    public String email;    
    
    /**
     * company name
     */
    public String company;    
    
    /**
     * department name
     */
    public String department;   
    
    /**
     * user Position
     */
    public String position;
    
    /**
     * person's website
     */
    public String website;
    
    /**
     * person's address
     */
    public String address;    
    
    /**
     * user type
     */
    public int userType = -1;    
    
    /**
     * user level 
     */
    public int level = -1;
    
    /**
     * friend status
     */
    public int friendStatus = 0;
    
    /**
     * relation to this user
     */
    public int relation = 0;
    
    /**
     * source of the user
     */
    public int source =-1;
    
    /**
     * user account type
     */
    public int accountType = FriendAddType.DEFAULT.ordinal();    
    
    /**
     * User defined visibility, default 1
     */
    public int visibility = 1;    
    
    /**
     * extra user info
     */
    
    public String extra;
    
    /**
     * User's pinyin
     */
    
    public String pinyin;
    
    /**
     * Current Sync State
     */
    
    public int syncState = 0;

    /** 1 when a friend request to this user needs the user's consent */
    public int needVerify;

    /** where the avatar is downloaded from */
    public String imageUrlDownload;

    /** the user's country calling code */
    public String nationalCode;

    /** digest of the user's phone number, to match contacts */
    public String phoneDigest;

    /** the server site that holds the user */
    public int siteId;

    /** the user's settings flags, as the server sends them */
    public String setFlags;

    /** when the chat with this user was pinned; empty or "0" when it is not */
    public String stickTime;

    /** the user's account name */
    public String userAccount;
    
    public User(){}  
    
    public User(Parcel in)
    {
        // Read order must match writeToParcel exactly. Only the fields listed here travel in the
        // parcel.
        userId = in.readLong();
        avatarUrl = in.readString();
        signature = in.readString();
        province = in.readString();
        city = in.readString();
        country = in.readString();
        birthday = in.readString();
        nickname = in.readString();
        alias = in.readString();
        mobile = in.readString();
        userType = in.readInt();
        level = in.readInt();
        email = in.readString();
        company = in.readString();
        department = in.readString();
        position  = in.readString();
        website = in.readString();
        address = in.readString();
        friendStatus = in.readInt();
        relation = in.readInt();
        source = in.readInt();
        accountType = in.readInt();
        visibility = in.readInt();
        extra = in.readString();
        gender = in.readInt();
        syncState = in.readInt();
    }      
    
    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // Subclasses such as FriendSearchBean append their own fields after these. Adding a field
        // here shifts their data, so add it to both methods at the same position.
        dest.writeLong(userId);
        dest.writeString(avatarUrl);
        dest.writeString(signature);
        dest.writeString(province);
        dest.writeString(city);
        dest.writeString(country);
        dest.writeString(birthday);
        dest.writeString(nickname);
        dest.writeString(alias);
        dest.writeString(mobile);
        dest.writeInt(userType);
        dest.writeInt(level);
        dest.writeString(email);
        dest.writeString(company);
        dest.writeString(department);
        dest.writeString(position);
        dest.writeString(website);
        dest.writeString(address);
        dest.writeInt(friendStatus);
        dest.writeInt(relation);
        dest.writeInt(source);
        dest.writeInt(accountType);
        dest.writeInt(visibility);
        dest.writeString(extra);
        dest.writeInt(gender);
        dest.writeInt(syncState);
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }
    
    public String getDisplayName() {
        // Prefers alias, then nickname. Returns an empty string rather than null when both are
        // empty, so callers can test the result with StringUtil.isEmpty.
        if (StringUtil.isEmpty(alias))
        {
            if (StringUtil.isEmpty(nickname))
            {
                return "";
            }
            else
            {
                return nickname;
            }
        }
        return alias;
    }
    
    public String getDisplayNameOrDefault(Context context) {
        // Falls back to the sns_no_nickname string resource when neither alias nor nickname gives
        // a name.
        String name = getDisplayName();
        if (StringUtil.isEmpty(name))
        {
            name = context.getString(R.string.sns_no_nickname);
        }
        return name;
    }

    @Override
    public int hashCode() {
        // The hash uses userId alone, matching equals. Users with the same id therefore land
        // together in hash sets and maps, whatever their other fields hold.
        return Long.valueOf(userId).hashCode();
    }

    @Override
    public boolean equals(Object o)
    {
        // Equality is by userId only. Any two User objects with the same id are equal, subclasses
        // included, and so are two users still at the default -1.
        boolean flag = false;
        if (null != o)
        {
            if (this == o)
            {
                flag = true;
            }
            else if (o instanceof User)
            {
                flag = (((User) o).userId == this.userId) ? true : false;
            }
            
        }
        return flag;
    }            
}
