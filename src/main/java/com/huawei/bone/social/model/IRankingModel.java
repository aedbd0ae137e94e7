package com.huawei.bone.social.model;

import java.util.ArrayList;
import java.util.List;

public interface IRankingModel {

    /**
     * Returns ranking entries, and FriendsRank sorts them by ascending rank.
     */
    ArrayList<FriendsRank> getRankingInfo();

    /** Keeps the ranking the server gave, best rank first. */
    void setRankingInfo(List<FriendsRank> info);
}
