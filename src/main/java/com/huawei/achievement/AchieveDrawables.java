/*
 * Copies drawable ids from R.drawable into constants under the same names, so the achievement code
 * refers to them through this class. The medal pictures come in a won form (_obtain) and a not-won
 * form (_obtain_no). AchieveMedalAdapter lists them in two parallel arrays, indexed like its medal
 * keys, and shows one or the other depending on whether the key has been won.
 */
package com.huawei.achievement;

/** The app's R.drawable under the name this code uses. */
public final class AchieveDrawables {
    /**
     * The order here has no bearing on display: AchieveMedalAdapter's OBTAINED and UNOBTAINED
     * arrays fix which picture goes with which medal key, so a rename here must be repeated there.
     */
    public static final int achieve_ic_detalis_insist_10000steps_obtain = R.drawable.achieve_ic_detalis_insist_10000steps_obtain;
    public static final int achieve_ic_detalis_insist_10000steps_obtain_no = R.drawable.achieve_ic_detalis_insist_10000steps_obtain_no;
    public static final int achieve_ic_detalis_insist_100_obtain = R.drawable.achieve_ic_detalis_insist_100_obtain;
    /**
     * For instance, AchieveMedalAdapter puts this picture at index 7 of OBTAINED, the same index
     * as key B100 in its KEYS. A won B100 shows it, and a B100 not yet won shows the _no picture
     * on the next line.
     */
    public static final int achieve_ic_detalis_insist_100d_obtain = R.drawable.achieve_ic_detalis_insist_100d_obtain;
    public static final int achieve_ic_detalis_insist_100d_obtain_no = R.drawable.achieve_ic_detalis_insist_100d_obtain_no;
    public static final int achieve_ic_detalis_insist_100w_obtain_no = R.drawable.achieve_ic_detalis_insist_100w_obtain_no;
    public static final int achieve_ic_detalis_insist_10km_obtain = R.drawable.achieve_ic_detalis_insist_10km_obtain;
    public static final int achieve_ic_detalis_insist_10km_obtain_no = R.drawable.achieve_ic_detalis_insist_10km_obtain_no;
    public static final int achieve_ic_detalis_insist_10w_obtain = R.drawable.achieve_ic_detalis_insist_10w_obtain;
    public static final int achieve_ic_detalis_insist_10w_obtain_no = R.drawable.achieve_ic_detalis_insist_10w_obtain_no;
    public static final int achieve_ic_detalis_insist_21d_obtain = R.drawable.achieve_ic_detalis_insist_21d_obtain;
    public static final int achieve_ic_detalis_insist_21d_obtain_no = R.drawable.achieve_ic_detalis_insist_21d_obtain_no;
    public static final int achieve_ic_detalis_insist_30w_obtain = R.drawable.achieve_ic_detalis_insist_30w_obtain;
    public static final int achieve_ic_detalis_insist_30w_obtain_no = R.drawable.achieve_ic_detalis_insist_30w_obtain_no;
    /**
     * The 5km pair sits at index 0 of both adapter arrays, matching key A5. A won set holding A5
     * shows this picture; otherwise the adapter shows the _no one below.
     */
    public static final int achieve_ic_detalis_insist_5km_obtain = R.drawable.achieve_ic_detalis_insist_5km_obtain;
    public static final int achieve_ic_detalis_insist_5km_obtain_no = R.drawable.achieve_ic_detalis_insist_5km_obtain_no;
    public static final int achieve_ic_detalis_insist_7d_obtain = R.drawable.achieve_ic_detalis_insist_7d_obtain;
    public static final int achieve_ic_detalis_insist_7d_obtain_no = R.drawable.achieve_ic_detalis_insist_7d_obtain_no;
    public static final int achieve_ic_detalis_insist_full_obtain = R.drawable.achieve_ic_detalis_insist_full_obtain;
    public static final int achieve_ic_detalis_insist_full_obtain_no = R.drawable.achieve_ic_detalis_insist_full_obtain_no;
    public static final int achieve_ic_detalis_insist_half_obtain = R.drawable.achieve_ic_detalis_insist_half_obtain;
    public static final int achieve_ic_detalis_insist_half_obtain_no = R.drawable.achieve_ic_detalis_insist_half_obtain_no;
    public static final int achieve_ic_detalis_insist_super_obtain = R.drawable.achieve_ic_detalis_insist_super_obtain;
    public static final int achieve_ic_detalis_insist_super_obtain_no = R.drawable.achieve_ic_detalis_insist_super_obtain_no;
    /**
     * From here on the entries are outside the medal picture arrays, so adding or removing one
     * needs no change in AchieveMedalAdapter.
     */
    public static final int achieve_layout_shadow_bg = R.drawable.achieve_layout_shadow_bg;
    public static final int achieve_level_rank_head = R.drawable.achieve_level_rank_head;
    public static final int achieve_msg_dialog = R.drawable.achieve_msg_dialog;
    /**
     * achieve_rank_head_level has numbered variants 1, 3, 4 and 5, and achieve_rank_level runs
     * from 2 to 5. Each constant only mirrors the R.drawable id of the same name.
     */
    public static final int achieve_rank_head_level = R.drawable.achieve_rank_head_level;
    public static final int achieve_rank_head_level1 = R.drawable.achieve_rank_head_level1;
    public static final int achieve_rank_head_level3 = R.drawable.achieve_rank_head_level3;
    public static final int achieve_rank_head_level4 = R.drawable.achieve_rank_head_level4;
    public static final int achieve_rank_head_level5 = R.drawable.achieve_rank_head_level5;
    public static final int achieve_rank_level2 = R.drawable.achieve_rank_level2;
    public static final int achieve_rank_level3 = R.drawable.achieve_rank_level3;
    public static final int achieve_rank_level4 = R.drawable.achieve_rank_level4;
    public static final int achieve_rank_level5 = R.drawable.achieve_rank_level5;
    public static final int achieve_white_cycle = R.drawable.achieve_white_cycle;

    /**
     * The private constructor keeps this holder of constants from being instantiated.
     */
    private AchieveDrawables() {
    }
}
