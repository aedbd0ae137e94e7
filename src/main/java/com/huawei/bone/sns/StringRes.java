/*
 * Gives the screens of this package the app's strings: each field copies the R.string value of the
 * same name, and a string removed from the resources makes this class fail to compile until its
 * field goes too.
 */
package com.huawei.bone.sns;

import com.huawei.bone.R;

/**
 * The app's R.string under the name the screens of this package use.
 */
public final class StringRes {
    /**
     * The one name without the sns_ prefix; it still resolves because R.string holds every string
     * of the app under one class.
     */
    public static final int prompt_no_network_connection = R.string.prompt_no_network_connection;
    public static final int sns_add_friend = R.string.sns_add_friend;
    public static final int sns_amount_to = R.string.sns_amount_to;
    public static final int sns_birthday_title = R.string.sns_birthday_title;
    public static final int sns_boy = R.string.sns_boy;
    /**
     * The ids are ints, not text: a screen turns them into words through its Context, which picks
     * the language of the device.
     */
    public static final int sns_button_text_cancel = R.string.sns_button_text_cancel;
    public static final int sns_button_text_ok = R.string.sns_button_text_ok;
    public static final int sns_calories = R.string.sns_calories;
    public static final int sns_cancel_follow = R.string.sns_cancel_follow;
    public static final int sns_cumulative = R.string.sns_cumulative;
    public static final int sns_day = R.string.sns_day;
    public static final int sns_distanceunit = R.string.sns_distanceunit;
    public static final int sns_female = R.string.sns_female;
    public static final int sns_fiter_title = R.string.sns_fiter_title;
    public static final int sns_follow = R.string.sns_follow;
    public static final int sns_friend_detail = R.string.sns_friend_detail;
    public static final int sns_girl = R.string.sns_girl;
    public static final int sns_group_dialog_message_cancel_follow = R.string.sns_group_dialog_message_cancel_follow;
    public static final int sns_group_dialog_message_clear_follow = R.string.sns_group_dialog_message_clear_follow;
    public static final int sns_height_title = R.string.sns_height_title;
    public static final int sns_interest_all = R.string.sns_interest_all;
    /**
     * The invite text comes as two separate strings, _1 and _2, each needing its own entry in the
     * resources.
     */
    public static final int sns_invite_information_1 = R.string.sns_invite_information_1;
    public static final int sns_invite_information_2 = R.string.sns_invite_information_2;
    public static final int sns_kilo_calories = R.string.sns_kilo_calories;
    public static final int sns_km = R.string.sns_km;
    public static final int sns_male = R.string.sns_male;
    public static final int sns_nearby = R.string.sns_nearby;
    public static final int sns_need_follow_friend_notice = R.string.sns_need_follow_friend_notice;
    public static final int sns_need_invite_friend_notice = R.string.sns_need_invite_friend_notice;
    public static final int sns_new_friend = R.string.sns_new_friend;
    public static final int sns_please_set_birthday = R.string.sns_please_set_birthday;
    public static final int sns_prompt_info = R.string.sns_prompt_info;
    /**
     * Field names match the resource names letter for letter, sns_saveing and sns_fiter_title
     * included; the right-hand side would not resolve otherwise.
     */
    public static final int sns_saveing = R.string.sns_saveing;
    public static final int sns_steps = R.string.sns_steps;
    public static final int sns_system_dialog_caption = R.string.sns_system_dialog_caption;
    public static final int sns_weight_title = R.string.sns_weight_title;

    /**
     * Private and empty so that no instance is made.
     */
    private StringRes() {
    }
}
