package com.huawei.bone.sns.logic;

/**
 * Which ranking is asked for (the server's ranking type, 1 the friends' step ranking).
 */
public class RankingParams {

    public int type = 1;

    RankingParams(RankingXListViewLogic logic) {
    }
}
