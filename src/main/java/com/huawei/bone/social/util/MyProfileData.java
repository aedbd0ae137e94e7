package com.huawei.bone.social.util;

/**
 * A user's profile as the account keeps it. The avatar address is kept under each name that the
 * screens read it by.
 */
public class MyProfileData {

    public String huid = "";

    public String nickName = "";

    public String displayName = "";

    public int gender;

    public String avatarUrl = "";

    public String imagePath = "";

    public String imageUrl = "";

    public String photoUrl = "";

    public String localHeadPath = "";
}
