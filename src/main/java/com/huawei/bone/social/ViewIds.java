/*
 * Collects the view ids the package's screens look up as named constants. Each is copied from the
 * same-named field of this package's R.id class when ViewIds is first initialized, so a screen can
 * call findViewById with ViewIds and a name. The constants are kept in name order, and the private
 * constructor means the class holds constants only.
 */
package com.huawei.bone.social;

/**
 * The app's R.id under the name the screens of this package use.
 */
public final class ViewIds {
    public static final int action_bar = R.id.action_bar;
    public static final int backButton = R.id.backButton;
    public static final int bottomPanel = R.id.bottomPanel;
    public static final int close_btn = R.id.close_btn;
    public static final int count = R.id.count;
    public static final int deleteButton = R.id.deleteButton;
    public static final int friend_request_switch = R.id.friend_request_switch;
    public static final int header_ll = R.id.header_ll;
    public static final int huawei_logo_layout = R.id.huawei_logo_layout;
    public static final int id_my_moment_camera_text = R.id.id_my_moment_camera_text;
    public static final int id_my_moment_gallery_text = R.id.id_my_moment_gallery_text;
    public static final int id_no_history_layout = R.id.id_no_history_layout;
    public static final int id_no_item_tv = R.id.id_no_item_tv;
    public static final int image = R.id.image;
    public static final int img_select_count = R.id.img_select_count;
    public static final int itemCheckBox = R.id.itemCheckBox;
    /**
     * Because the list is sorted by name, listview, pager and recyclerView sit apart rather than
     * together.
     */
    public static final int listview = R.id.listview;
    public static final int moment_share_btn = R.id.moment_share_btn;
    public static final int my_cal_layout = R.id.my_cal_layout;
    public static final int my_moment_image_dialog_layout = R.id.my_moment_image_dialog_layout;
    public static final int my_reward_layout = R.id.my_reward_layout;
    public static final int ok_btn = R.id.ok_btn;
    public static final int pager = R.id.pager;
    public static final int pick_img = R.id.pick_img;
    /**
     * The profile ids cover the background, image, name and section layout.
     */
    public static final int profile_background = R.id.profile_background;
    public static final int profile_image = R.id.profile_image;
    public static final int profile_name = R.id.profile_name;
    public static final int profile_section_layout = R.id.profile_section_layout;
    public static final int recyclerView = R.id.recyclerView;
    public static final int reward_num = R.id.reward_num;
    public static final int select_tv = R.id.select_tv;
    public static final int share_btn_layout = R.id.share_btn_layout;
    /**
     * Each constant reads the R.id field of the same name. A view id renamed in a layout has to be
     * renamed here too, or the class stops compiling.
     */
    public static final int socai_medal_lly = R.id.socai_medal_lly;
    public static final int social_img_rank = R.id.social_img_rank;
    public static final int social_profile_sumSteps = R.id.social_profile_sumSteps;
    public static final int social_profile_sumday = R.id.social_profile_sumday;
    public static final int social_rank_lly = R.id.social_rank_lly;
    /**
     * There are twelve social_reward ids, numbered 1 to 12, in string order, so 10, 11 and 12 come
     * between 1 and 2. Code that wants them by number has to list them itself rather than rely on
     * this order.
     */
    public static final int social_reward_1 = R.id.social_reward_1;
    public static final int social_reward_10 = R.id.social_reward_10;
    public static final int social_reward_11 = R.id.social_reward_11;
    public static final int social_reward_12 = R.id.social_reward_12;
    public static final int social_reward_2 = R.id.social_reward_2;
    public static final int social_reward_3 = R.id.social_reward_3;
    public static final int social_reward_4 = R.id.social_reward_4;
    public static final int social_reward_5 = R.id.social_reward_5;
    public static final int social_reward_6 = R.id.social_reward_6;
    public static final int social_reward_7 = R.id.social_reward_7;
    public static final int social_reward_8 = R.id.social_reward_8;
    public static final int social_reward_9 = R.id.social_reward_9;
    /**
     * social_reward_lly and social_reward_none follow the numbered reward ids.
     */
    public static final int social_reward_lly = R.id.social_reward_lly;
    public static final int social_reward_none = R.id.social_reward_none;
    /**
     * The social_share_ ids for the day, step and text views, sorted by name.
     */
    public static final int social_share_day_best = R.id.social_share_day_best;
    public static final int social_share_day_total = R.id.social_share_day_total;
    public static final int social_share_step_today = R.id.social_share_step_today;
    public static final int social_share_tv_left = R.id.social_share_tv_left;
    public static final int social_share_tv_middle = R.id.social_share_tv_middle;
    public static final int social_share_tv_ranking_des = R.id.social_share_tv_ranking_des;
    public static final int social_share_tv_right = R.id.social_share_tv_right;
    public static final int social_share_tv_setp_right = R.id.social_share_tv_setp_right;
    public static final int social_share_tv_step_left = R.id.social_share_tv_step_left;
    public static final int social_total_cal = R.id.social_total_cal;
    public static final int social_user_steps = R.id.social_user_steps;
    public static final int social_win = R.id.social_win;
    /**
     * socre_sheet_layout keeps the spelling of its R.id field.
     */
    public static final int socre_sheet_layout = R.id.socre_sheet_layout;
    public static final int swipe_refresh_layout = R.id.swipe_refresh_layout;
    public static final int topPanel = R.id.topPanel;
    public static final int user_name_tv = R.id.user_name_tv;
    public static final int userinfor_title_tv = R.id.userinfor_title_tv;
    /**
     * Share button ids for WeChat and Weibo.
     */
    public static final int wechat_share_btn = R.id.wechat_share_btn;
    public static final int weibo_share_btn = R.id.weibo_share_btn;

    /**
     * Private so that no ViewIds object is ever made; only the static fields are used.
     */
    private ViewIds() {
    }
}
