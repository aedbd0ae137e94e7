/*
 * Gson turns an instance into the body that SnsManager posts, so the private field names are the
 * JSON keys the server receives, and renaming a field changes the request. Values go in only
 * through the setters and come out only through serialization and toString.
 */
package com.huawei.bone.sns.model;

/**
 * The user's information as it is sent to the social server.
 */
public class UserInfo {

    private String userName;

    private String birthday;

    private int gender;

    private int height;

    /**
     * Set by setHeight_type and sent as "heightType", like weightType with setWeight_type.
     */
    private int heightType;

    private int weight;

    private int weightType;

    private String favorite;

    /**
     * Sent under the key "descroption", spelled as the field is.
     */
    private String descroption;

    /**
     * Sent as "partriait"; left unset, it is null, and Gson then leaves it out of the JSON.
     */
    private String partriait;

    private String portraitFileName;

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setHeight_type(int heightType) {
        this.heightType = heightType;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public void setWeight_type(int weightType) {
        this.weightType = weightType;
    }

    public void setFavorite(String favorite) {
        this.favorite = favorite;
    }

    public void setDescroption(String descroption) {
        this.descroption = descroption;
    }

    /** The address of the user's portrait; null leaves it as it is. */
    public void setPartriait(String partriait) {
        this.partriait = partriait;
    }

    public void setPortraitFileName(String portraitFileName) {
        this.portraitFileName = portraitFileName;
    }

    @Override
    public String toString() {
        // Leaves out descroption and partriait, so the log shows neither.
        return "UserInfo{userName=" + userName + ", birthday=" + birthday + ", gender=" + gender + ", height="
                + height + "/" + heightType + ", weight=" + weight + "/" + weightType + ", favorite=" + favorite
                + ", portraitFileName=" + portraitFileName + "}";
    }
}
