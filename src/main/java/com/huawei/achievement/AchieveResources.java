/*
 * Copies string ids from R.string into constants of the same names, so the achievement screens
 * name their texts through this class rather than through R. Adding a text means adding the string
 * resource and a constant here with the same name.
 */
package com.huawei.achievement;

/** The app's R.string under the name this code uses. */
public final class AchieveResources {
    public static final int achieve_great_wall_times = R.string.achieve_great_wall_times;
    /**
     * There are five level titles, one for each level from 1 to 5. No array ties them together, so
     * a caller holding a level number must map it to one of these ids itself.
     */
    public static final int achieve_level_1_title_textview = R.string.achieve_level_1_title_textview;
    public static final int achieve_level_2_title_textview = R.string.achieve_level_2_title_textview;
    public static final int achieve_level_3_title_textview = R.string.achieve_level_3_title_textview;
    public static final int achieve_level_4_title_textview = R.string.achieve_level_4_title_textview;
    public static final int achieve_level_5_title_textview = R.string.achieve_level_5_title_textview;
    public static final int achieve_level_5_two_desc_suff = R.string.achieve_level_5_two_desc_suff;
    public static final int achieve_medal_dialog_text = R.string.achieve_medal_dialog_text;
    /**
     * Message tips come as a _pre part and a main part for levels 2 to 5, while level 1 has only
     * the _pre part. Code building a level 1 tip cannot count on a main string.
     */
    public static final int achieve_msg_tip_l1_pre = R.string.achieve_msg_tip_l1_pre;
    public static final int achieve_msg_tip_l2 = R.string.achieve_msg_tip_l2;
    public static final int achieve_msg_tip_l2_pre = R.string.achieve_msg_tip_l2_pre;
    public static final int achieve_msg_tip_l3 = R.string.achieve_msg_tip_l3;
    public static final int achieve_msg_tip_l3_pre = R.string.achieve_msg_tip_l3_pre;
    public static final int achieve_msg_tip_l4 = R.string.achieve_msg_tip_l4;
    public static final int achieve_msg_tip_l4_pre = R.string.achieve_msg_tip_l4_pre;
    public static final int achieve_msg_tip_l5 = R.string.achieve_msg_tip_l5;
    public static final int achieve_msg_tip_l5_pre = R.string.achieve_msg_tip_l5_pre;
    public static final int achieve_msg_title_btn = R.string.achieve_msg_title_btn;
    public static final int achieve_network_error_msg_btn = R.string.achieve_network_error_msg_btn;
    public static final int achieve_network_error_msg_content_2 = R.string.achieve_network_error_msg_content_2;
    public static final int achieve_network_error_msg_title = R.string.achieve_network_error_msg_title;
    /**
     * The three share outcomes, cancel, fail and success, give a share callback one text for each
     * result.
     */
    public static final int achieve_shared_cancel = R.string.achieve_shared_cancel;
    public static final int achieve_shared_fail = R.string.achieve_shared_fail;
    public static final int achieve_shared_success = R.string.achieve_shared_success;
    /**
     * These ids are named after numbers; each constant only mirrors the R.string of the same name.
     */
    public static final int code_10001 = R.string.code_10001;
    public static final int code_10005 = R.string.code_10005;
    public static final int code_50002 = R.string.code_50002;
    public static final int code_50003 = R.string.code_50003;
    public static final int code_50010 = R.string.code_50010;
    public static final int code_50011 = R.string.code_50011;
    public static final int code_50012 = R.string.code_50012;
    public static final int days = R.string.days;
    public static final int kk_convert_tip = R.string.kk_convert_tip;
    public static final int kk_kaka_rule = R.string.kk_kaka_rule;
    public static final int kk_mykaka = R.string.kk_mykaka;
    public static final int now = R.string.now;
    /**
     * The report_ texts include _num and _desc variants for the totals, plus report_weekly and
     * report_monthly.
     */
    public static final int report_best_day_steps_num = R.string.report_best_day_steps_num;
    public static final int report_monthly = R.string.report_monthly;
    public static final int report_recent_walk_steps = R.string.report_recent_walk_steps;
    public static final int report_single_day_match_speed_value = R.string.report_single_day_match_speed_value;
    public static final int report_total_calorie_ten_kCal_num = R.string.report_total_calorie_ten_kCal_num;
    public static final int report_total_distance_desc = R.string.report_total_distance_desc;
    public static final int report_total_distance_num = R.string.report_total_distance_num;
    public static final int report_total_steps_desc = R.string.report_total_steps_desc;
    public static final int report_total_steps_num = R.string.report_total_steps_num;
    public static final int report_total_wasted_calorie_desc = R.string.report_total_wasted_calorie_desc;
    public static final int report_weekly = R.string.report_weekly;
    public static final int sync_data_tip = R.string.sync_data_tip;

    /**
     * No instances: the class only holds constants.
     */
    private AchieveResources() {
    }
}
