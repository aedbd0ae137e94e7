package com.huawei.bone.db;

/**
 * One user's profile row (table user_info), keyed by userId. The screens name several values
 * in more than one way; ALIASES keeps each group one value (see TableDb).
 */
public class UserInfoTable {

    static final String[][] ALIASES = {
        {"rowId", "id", "dataFlag", "dataState"},
        {"jsonUserId", "oldUserId"},
        {"nickname", "nickName", "nick", "name", "userName"},
        {"birthday", "birthDate"},
        {"height", "heightCm"},
        {"weight", "heightInch", "heightFt"},
        {"weightDisplay", "weightKg"},
        {"weightAlt", "weightLb"},
        {"heightUnit", "heightType", "heightUnitType"},
        {"weightUnit", "weightType", "weightUnitType"},
        {"walkLength", "walkStepLength"},
        {"runLength", "runStepLength"},
        {"hobby", "favorite"},
        {"clientSet", "unitSet"},
        {"portrait", "headIconUrl", "portraitUrl"},
        {"headImagePath", "headImgPath", "headImage"},
        {"portraitData", "imgData"},
        {"portraitFileName", "imgName"},
    };

    /** -1 until the row is stored. */
    public int rowId = -1;
    public int id = -1;
    public int dataFlag = -1;
    public int dataState = -1;

    public String userId;

    /** The id the cloud profile JSON carries. */
    public String jsonUserId;
    public String oldUserId;

    /** The account name. */
    public String alias;

    public String nickname;
    public String nickName;
    public String nick;
    public String name;
    public String userName;

    /** 0 female, 1 male. */
    public int gender;

    /** yyyyMMdd as one integer. */
    public int birthday;
    public int birthDate;

    public int birthdayRaw;

    /** Height in cm. */
    public int height;
    public int heightCm;

    /** Height in inches. */
    public int weight;
    public int heightInch;
    public int heightFt;

    /** Weight in kg, the value sent to the band. */
    public int weightDisplay;
    public int weightKg;

    /** Weight in lb. */
    public int weightAlt;
    public int weightLb;

    /** 0 metric, 1 imperial. */
    public int heightUnit;
    public int heightType;
    public int heightUnitType;

    public int weightUnit;
    public int weightType;
    public int weightUnitType;

    public int walkLength;
    public int walkStepLength;

    public int runLength;
    public int runStepLength;

    public String hobby;
    public String favorite;

    public String description;

    public int clientSet;
    public int unitSet;

    /** The head picture's address in the cloud. */
    public String portrait;
    public String headIconUrl;
    public String portraitUrl;

    /** The head picture's file on the phone. */
    public String headImagePath;
    public String headImgPath;
    public String headImage;

    /** A new head picture waiting to be uploaded, Base64, and its file name. */
    public String portraitData;
    public String imgData;

    public String portraitFileName;
    public String imgName;

    public String email;

    public String mobile;

    public String location;

    @Override
    public String toString() {
        return "UserInfoTable[rowId=" + rowId + ", userId=" + userId + ", gender=" + gender
                + ", birthday=" + birthday + ", height=" + height + ", weightDisplay="
                + weightDisplay + ", heightUnit=" + heightUnit + ", weightUnit=" + weightUnit + "]";
    }
}
