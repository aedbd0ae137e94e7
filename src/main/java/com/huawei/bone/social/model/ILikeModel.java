/*
 * Declares one method that supplies the list of UserLikeData entries.
 */
package com.huawei.bone.social.model;

import java.util.ArrayList;

public interface ILikeModel {

    ArrayList<UserLikeData> getLikeInfo();
}
