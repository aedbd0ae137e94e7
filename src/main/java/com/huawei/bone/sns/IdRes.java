/*
 * Gives the screens of this package the app's view ids through one class: each field copies the
 * R.id value of the same name, so a layout id that is renamed or removed must be changed here as
 * well, or this class no longer compiles.
 */
package com.huawei.bone.sns;

import com.huawei.bone.R;

/**
 * The app's R.id under the name the screens of this package use.
 */
public final class IdRes {
    /**
     * Each field name matches its id in the layouts letter for letter, odd spellings included,
     * because R.id takes its names from the layouts and the right-hand side would not resolve
     * otherwise.
     */
    public static final int add_friends_of_qq_title_rl = R.id.add_friends_of_qq_title_rl;
    public static final int add_friends_of_wechat_title_rl = R.id.add_friends_of_wechat_title_rl;
    public static final int fiter_group_interest = R.id.fiter_group_interest;
    public static final int fiter_group_sex = R.id.fiter_group_sex;
    public static final int follow_person_listview = R.id.follow_person_listview;
    public static final int follow_person_title_tv = R.id.follow_person_title_tv;
    public static final int invite_person_listview = R.id.invite_person_listview;
    public static final int invite_person_title_tv = R.id.invite_person_title_tv;
    /**
     * Ids such as listview, norecord and viewpager carry no screen prefix, so every layout that
     * declares one of them shares the single R.id value copied here.
     */
    public static final int listview = R.id.listview;
    public static final int newfriend_rl_clear = R.id.newfriend_rl_clear;
    public static final int norecord = R.id.norecord;
    public static final int number_picker = R.id.number_picker;
    public static final int number_picker2 = R.id.number_picker2;
    public static final int number_picker2_layout = R.id.number_picker2_layout;
    public static final int number_picker_unit = R.id.number_picker_unit;
    public static final int number_picker_unit_layout = R.id.number_picker_unit_layout;
    public static final int person_detail_follow_btn = R.id.person_detail_follow_btn;
    public static final int person_detail_head_img = R.id.person_detail_head_img;
    public static final int person_detail_highest_single_day_record_tv = R.id.person_detail_highest_single_day_record_tv;
    public static final int person_detail_last_week_amount_of_sport_tv = R.id.person_detail_last_week_amount_of_sport_tv;
    public static final int person_detail_level_tv = R.id.person_detail_level_tv;
    public static final int person_detail_nick_tv = R.id.person_detail_nick_tv;
    public static final int person_detail_number_of_continuous_standard_tv = R.id.person_detail_number_of_continuous_standard_tv;
    public static final int person_detail_number_of_standard_tv = R.id.person_detail_number_of_standard_tv;
    /**
     * Listed by name, so the five sport strength star ids appear as fifth, forth, frist, second,
     * third, not in the order their names count.
     */
    public static final int person_detail_sport_strength_fifth_star = R.id.person_detail_sport_strength_fifth_star;
    public static final int person_detail_sport_strength_forth_star = R.id.person_detail_sport_strength_forth_star;
    public static final int person_detail_sport_strength_frist_star = R.id.person_detail_sport_strength_frist_star;
    public static final int person_detail_sport_strength_second_star = R.id.person_detail_sport_strength_second_star;
    public static final int person_detail_sport_strength_third_star = R.id.person_detail_sport_strength_third_star;
    public static final int person_detail_sport_tv = R.id.person_detail_sport_tv;
    public static final int search_friends_of_address_book_title_rl = R.id.search_friends_of_address_book_title_rl;
    public static final int searchbar = R.id.searchbar;
    public static final int searchbar_btn_excute = R.id.searchbar_btn_excute;
    public static final int searchbar_txt_nickname = R.id.searchbar_txt_nickname;
    public static final int sns_gender_tv = R.id.sns_gender_tv;
    public static final int sns_interest_tv = R.id.sns_interest_tv;
    /**
     * Three tab ids and their row sns_tab_ll; a further tab here needs its own id declared in a
     * layout first.
     */
    public static final int sns_tab_1 = R.id.sns_tab_1;
    public static final int sns_tab_2 = R.id.sns_tab_2;
    public static final int sns_tab_3 = R.id.sns_tab_3;
    public static final int sns_tab_ll = R.id.sns_tab_ll;
    public static final int tag_first = R.id.tag_first;
    public static final int tag_second = R.id.tag_second;
    public static final int viewpager = R.id.viewpager;

    /**
     * Private and empty, so the class only serves its static fields and cannot be instantiated
     * from outside.
     */
    private IdRes() {
    }
}
