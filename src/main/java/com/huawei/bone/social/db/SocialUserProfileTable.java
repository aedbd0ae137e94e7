/*
 * Holds one user's social profile (identity, body figures, status text, integer hobby and settings
 * values, image URLs, note and verify flag) and carries it across Android Parcels. writeToParcel
 * and the Parcel constructor must handle the same fields in the same order and types, because a
 * Parcel is read back purely by position. Most String fields start as "" but a Parcel or a setter
 * can still leave null, so getName and getBgImgUrl turn null into "" when read. Some fields have
 * only a setter and some only a getter.
 */
package com.huawei.bone.social.db;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * SocialUserProfileTable entity class
 *
 * */
public class SocialUserProfileTable implements Parcelable {

    private long huId;

    private String name = "";

    private int height;

    private int weight;

    private int age;

    private String status = "";

    private int hobbies;

    private int settings;

    private String setPrivacyFlag = "";

    private int gender;

    private int userType;

    private int relationShipStatus;

    private String imgUrl = "";

    private String bgImgUrl = "";

    /**
     * Set only through setNotifiedSide: neither writeToParcel nor the Parcel constructor touches
     * it, so a copy rebuilt from a Parcel holds 0 here, and mobile below likewise keeps its
     * initializer "".
     */
    private int notifiedSide;

    private String note = "";
    private String needVerify = "";
    /**
     * email
     */
    private String email = "";
    /**
     * mobile number
     */
    private String mobile = "";

    /**
     * Leaves every field at its initializer (strings "" and numbers 0), so getters return no null
     * until a setter stores one.
     */
    public SocialUserProfileTable() {

    }
    /**
     * SocialUserProfileTable constructor
     * @param in
     */
    public SocialUserProfileTable(Parcel in) {
        // Reads in exactly the order writeToParcel writes: huId, name, three ints, status, two
        // ints, setPrivacyFlag, three ints, then imgUrl, email, bgImgUrl, note, needVerify. Adding
        // or moving a field in only one of the two methods shifts every later read onto the wrong
        // value.
        huId = in.readLong();
        name = in.readString();
        height = in.readInt();
        weight = in.readInt();
        age = in.readInt();
        status = in.readString();
        hobbies = in.readInt();
        settings = in.readInt();
        setPrivacyFlag = in.readString();
        gender = in.readInt();
        userType = in.readInt();
        relationShipStatus = in.readInt();
        imgUrl = in.readString();
        email = in.readString();
        bgImgUrl = in.readString();
        note = in.readString();
        needVerify = in.readString();
    }

    /**
     * Prints notifiedSide and mobile too, although the Parcel does not carry them.
     */
    @Override
    public String toString() {
        return "SocialUserProfileTable{" +
                "huId=" + huId +
                ", name='" + name + '\'' +
                ", height=" + height +
                ", weight=" + weight +
                ", age=" + age +
                ", status='" + status + '\'' +
                ", hobbies=" + hobbies +
                ", settings=" + settings +
                ", setPrivacyFlag='" + setPrivacyFlag + '\'' +
                ", gender=" + gender +
                ", userType=" + userType +
                ", relationShipStatus=" + relationShipStatus +
                ", imgUrl='" + imgUrl + '\'' +
                ", notifiedSide=" + notifiedSide +
                ", needVerify='" + needVerify + '\'' +
                ", note='" + note + '\'' +
                ", bgImgUrl='" + bgImgUrl + '\'' +
                ", email='" + email + '\'' +
                ", mobile='" + mobile + '\'' +
                '}';
    }

    public void setNeedVerify(String needVerify) {
        this.needVerify = needVerify;
    }
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes 17 of the 19 fields; email comes between imgUrl and bgImgUrl, and the constructor
     * above relies on that exact sequence.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(huId);
        dest.writeString(name);
        dest.writeInt(height);
        dest.writeInt(weight);
        dest.writeInt(age);
        dest.writeString(status);
        dest.writeInt(hobbies);
        dest.writeInt(settings);
        dest.writeString(setPrivacyFlag);
        dest.writeInt(gender);
        dest.writeInt(userType);
        dest.writeInt(relationShipStatus);
        dest.writeString(imgUrl);
        dest.writeString(email);
        dest.writeString(bgImgUrl);
        dest.writeString(note);
        dest.writeString(needVerify);
    }

    /**
     * Android finds this public static final field by name to rebuild instances from a Parcel, so
     * it must keep that name and modifiers.
     */
    public static final Parcelable.Creator<SocialUserProfileTable> CREATOR = new SocialUserProfileTableCreator();

    public long getHuId() {
        return huId;
    }

    public void setHuId(long huId) {
        this.huId = huId;
    }

    /**
     * A null name, left by setName(null) or by a null string read from a Parcel, is replaced by ""
     * and stored, so this and later calls never return null.
     */
    public String getName() {
        if(name == null) {
            name = "";
        }
        return name;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public int getHobbies() {
        return hobbies;
    }

    public void setHobbies(int hobbies) {
        this.hobbies = hobbies;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getSettings() {
        return settings;
    }

    public void setSettings(int settings) {
        this.settings = settings;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public int getRelationShipStatus() {
        return relationShipStatus;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getNote() {
        return note;
    }

    public int getNotifiedSide() {
        return notifiedSide;
    }

    public void setNotifiedSide(int notifiedSide) {
        this.notifiedSide = notifiedSide;
    }

    /**
     * Same null-to-"" replacement as getName, stored back so later calls see "" too.
     */
    public String getBgImgUrl() {
        if(bgImgUrl == null) {
            bgImgUrl = "";
        }
        return bgImgUrl;
    }

    public void setBgImgUrl(String bgImgUrl) {
        this.bgImgUrl = bgImgUrl;
    }
}
