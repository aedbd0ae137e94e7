package com.huawei.bone.social.db;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * AssistentTable entity class
 *
 * */
public class AssistentTable implements Parcelable {

    /**
     * id
     */
    private int id = -1;
    /**
     * huId
     */
    long huId = -1;
    /**
     * bg url
     */
    String bgImgUrl = "";
    /**
     * Image url
     */
    String imgUrl = "";
    /**
     * assistant name
     */
    String name;

    /**
     * Fields keep their defaults until set: id and huId start at -1, both image URLs start as the
     * empty string, and name starts as null.
     */
    public AssistentTable() {

    }

    /**
     * returns Background image url
     */
    public String getBgImgUrl() {
        return bgImgUrl;
    }

    /**
     * Returns hUID
     *
     * @return
     */
    public long getHuId() {
        return huId;
    }

    /**
     * Sets the hUId
     *
     * @param huId
     */
    public void setHuId(long huId) {
        this.huId = huId;
    }

    /**
     * returns the Image url
     *
     * @return
     */
    public String getImgUrl() {
        return imgUrl;
    }

    /**
     * Sets the Image url
     *
     * @param imgUrl
     */
    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    /**
     * returns the name
     *
     * @return
     */
    public String getName() {
        return name;
    }

    /**
     * Sets the Name
     *
     * @param name
     */
    public void setName(String name) {
        this.name = name;
    }


    /**
     * Sets the Background imageUrl
     *
     * @param bgImgUrl
     */
    public void setBgImgUrl(String bgImgUrl) {
        this.bgImgUrl = bgImgUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes huId, name, bgImgUrl and imgUrl in that order, and whatever reads this parcel
        // must read them back in the same order. id is not written.
        dest.writeLong(huId);
        dest.writeString(name);
        dest.writeString(bgImgUrl);
        dest.writeString(imgUrl);

    }

    /**
     * Builds instances from a parcel written by writeToParcel.
     */
    public static final Parcelable.Creator<AssistentTable> CREATOR = new AssistentTableCreator();

    @Override
    public String toString() {
        return "AssistentTable{" +
                "bgImgUrl='" + bgImgUrl + '\'' +
                ", id=" + id +
                ", huId=" + huId +
                ", name='" + name + '\'' +
                ", imgUrl='" + imgUrl + '\'' +
                '}';
    }
}
