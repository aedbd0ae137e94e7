package com.huawei.bone.social.model;

import java.util.ArrayList;

public interface IRankingModel {

    /**
     * Returns ranking entries, and FriendsRank sorts them by ascending rank.
     */
    ArrayList<FriendsRank> getRankingInfo();
}
