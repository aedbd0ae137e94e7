package com.huawei.bone.social.db;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

/**
 * SocialRankingTable entity class
 *
 * */
public class SocialRankingTable implements Parcelable {

    /**
     * image content
     */
    private byte[] image;
    /**
     * name
     */
    private String name;
    /**
     * image url
     */
    private String imgUrl = "";
    /**
     * profile canvas background url
     */
    private String bgImgUrl;
    /**
     * status
     */
    private String status = "";
    /**
     * huId
     */
    private long huId;
    /**
     * No of Likes count
     */
    private int likes;
    /**
     * Steps count
     */
    private int steps;
    /**
     * isLiked
     */
    private int isLiked = 0;
    /**
     * userType
     */
    private int userType;

    public SocialRankingTable() {

    }

    /**
     * sets the background Image
     *
     * @param bgImgUrl
     */
    public void setBgImgUrl(String bgImgUrl) {
        this.bgImgUrl = bgImgUrl;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them, so changing either side alone
     * shifts every later value. bgImgUrl is not part of the parcel, so it keeps its null default
     * here.
     */
    protected SocialRankingTable(Parcel in) {
        huId = in.readLong();
        // createByteArray returns null when a null array was written.
        image = in.createByteArray();
        name = in.readString();
        steps = in.readInt();
        likes = in.readInt();
        imgUrl = in.readString();
        isLiked = in.readInt();
        status = in.readString();
        userType = in.readInt();
    }

    /**
     * returns the huId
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
     * Returns the steps count
     *
     * @return
     */
    public int getSteps() {
        return steps;
    }

    /**
     * Sets the steps count
     *
     * @param steps
     */
    public void setSteps(int steps) {
        this.steps = steps;
    }

    /**
     * Returns the Likes count
     *
     * @return
     */
    public int getLikes() {
        return likes;
    }

    /**
     * Sets the likes count
     *
     * @param likes
     */
    public void setLikes(int likes) {
        this.likes = likes;
    }

    /**
     * Returns the isLiked value
     *
     * @return
     */
    public int getIsLiked() {
        return isLiked;
    }

    /**
     * Sets the Liked value
     *
     * @param isLiked
     */
    public void setIsLiked(int isLiked) {
        this.isLiked = isLiked;
    }

    /**
     * returns the imageUrl
     *
     * @return
     */
    public String getImgUrl() {
        return imgUrl;
    }

    /**
     * Sets the imageUrl
     *
     * @param imgUrl
     */
    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    /**
     * Returns isLiked value
     *
     * @return
     */
    public int getLikedFlag() {
        return isLiked;
    }

    /**
     * Sets the status
     *
     * @param status
     */
    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Returns the User type
     *
     * @return
     */
    public int getUserType() {
        return userType;
    }

    /**
     * Sets the userType
     *
     * @param userType
     */
    public void setUserType(int userType) {
        this.userType = userType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(huId);
        dest.writeByteArray(image);
        dest.writeString(name);
        dest.writeInt(steps);
        dest.writeInt(likes);
        dest.writeString(imgUrl);
        dest.writeInt(isLiked);
        dest.writeString(status);
        dest.writeInt(userType);
    }

    public static final Parcelable.Creator<SocialRankingTable> CREATOR = new SocialRankingTableCreator();


    /**
     * Two rankings are equal when their huId matches and every other field is ignored, so a list
     * or set treats rows with the same huId as one entry.
     */
    @Override
    public boolean equals(Object o) {
        if (o instanceof SocialRankingTable) {
            SocialRankingTable object = (SocialRankingTable) o;
            return (huId == object.huId);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return (int) (huId ^ (huId >>> 32));
    }

    @Override
    public String toString() {
        // Prints every byte of image, so the string grows with the image size.
        return "SocialRankingTable{" +
                "huId=" + huId +
                ", image=" + Arrays.toString(image) +
                ", name='" + name + '\'' +
                ", steps=" + steps +
                ", bgImgUrl='" + bgImgUrl + '\'' +
                ", likes=" + likes +
                ", imgUrl='" + imgUrl + '\'' +
                ", isLiked=" + isLiked +
                ", status='" + status + '\'' +
                ", userType=" + userType +
                '}';
    }
}
