/*
 * Holds one ranking row: image id, name, rank, step count, like count and a boolean like status.
 * Rows sort by rank through Comparable.
 */
package com.huawei.bone.social.model;

/**
 * This is POJO class for Ranking, which include image ID, the name of the friend and step count
 */
public class FriendsRank implements Comparable<FriendsRank> {

    private int profileImageId;
    private String name;
    private int rank;
    private int stepCount;
    private int noOfLikes;
    private boolean myLikeStatus;

    public FriendsRank(int profileImageId, String name, int rank, int stepCount, int noOfLikes, boolean myLikeStatus) {
        super();
        this.profileImageId = profileImageId;
        this.name = name;
        this.rank = rank;
        this.stepCount = stepCount;
        this.noOfLikes = noOfLikes;
        this.myLikeStatus = myLikeStatus;

    }

    /**
     * Reads and writes profileImageId under the image_id names.
     */
    public void setImage_id(int _id) {
        this.profileImageId = _id;
    }

    public int getImage_id() {
        return profileImageId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public int getNoOfLikes() {
        return noOfLikes;
    }

    public void setNoOfLikes(int noOfLikes) {
        this.noOfLikes = noOfLikes;
    }

    public int getStepCount() {
        return stepCount;
    }

    public void setStepCount(int stepCount) {
        this.stepCount = stepCount;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public boolean getMyLikeStatus() {
        return myLikeStatus;
    }

    public void setMyLikeStatus(boolean myLikeStatus) {
        this.myLikeStatus = myLikeStatus;
    }

    /**
     * Sorts by ascending rank. For ranks 2 and 5 it returns 2 - 5 = -3, so rank 2 comes first.
     * Equal ranks give 0, and no other field breaks the tie.
     */
    @Override
    public int compareTo(FriendsRank another) {

        return this.rank - ((FriendsRank) another).getRank();
    }

}
