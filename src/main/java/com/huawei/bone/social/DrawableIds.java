/*
 * Copies the app's drawable resource ids into named constants so the package's screens can refer
 * to them through one class. R here is the R class of this package, since it is used without an
 * import. The private constructor means the class is never instantiated.
 */
package com.huawei.bone.social;

/**
 * The app's R.drawable under the name the screens of this package use.
 */
public final class DrawableIds {
    /**
     * Badge drawables in name order, so badge_100w_step sorts ahead of badge_10km.
     */
    public static final int badge_10000step = R.drawable.badge_10000step;
    public static final int badge_100day = R.drawable.badge_100day;
    public static final int badge_100w_step = R.drawable.badge_100w_step;
    public static final int badge_10km = R.drawable.badge_10km;
    public static final int badge_10w_step = R.drawable.badge_10w_step;
    public static final int badge_21day = R.drawable.badge_21day;
    public static final int badge_30w_step = R.drawable.badge_30w_step;
    public static final int badge_5km = R.drawable.badge_5km;
    public static final int badge_7day = R.drawable.badge_7day;
    public static final int badge_full_marathon = R.drawable.badge_full_marathon;
    public static final int badge_half_marathon = R.drawable.badge_half_marathon;
    public static final int badge_super_marathon = R.drawable.badge_super_marathon;
    public static final int close = R.drawable.close;
    public static final int list_head_120dp = R.drawable.list_head_120dp;
    public static final int open = R.drawable.open;
    /**
     * Rank head drawables for level1 to level5, one constant each.
     */
    public static final int social_ic_rank_head_level1 = R.drawable.social_ic_rank_head_level1;
    public static final int social_ic_rank_head_level2 = R.drawable.social_ic_rank_head_level2;
    public static final int social_ic_rank_head_level3 = R.drawable.social_ic_rank_head_level3;
    public static final int social_ic_rank_head_level4 = R.drawable.social_ic_rank_head_level4;
    public static final int social_ic_rank_head_level5 = R.drawable.social_ic_rank_head_level5;

    private DrawableIds() {
    }
}
