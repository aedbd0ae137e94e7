/*
 * Gives the screens of this package the app's layouts: each field holds the R.layout value of the
 * layout file with the same name, so renaming a file means renaming its field's right-hand side
 * too.
 */
package com.huawei.bone.sns;

import com.huawei.bone.R;

/**
 * The app's R.layout under the name the screens of this package use.
 */
public final class LayoutRes {
    public static final int hwsns_dialog_wheelview = R.layout.hwsns_dialog_wheelview;
    public static final int hwsns_tab_4_main = R.layout.hwsns_tab_4_main;
    public static final int sns_add_friends = R.layout.sns_add_friends;
    public static final int sns_address_indentification = R.layout.sns_address_indentification;
    public static final int sns_fiter = R.layout.sns_fiter;
    public static final int sns_nearby_person = R.layout.sns_nearby_person;
    public static final int sns_new_friend = R.layout.sns_new_friend;
    public static final int sns_person_detail = R.layout.sns_person_detail;
    public static final int sns_search_person = R.layout.sns_search_person;
    public static final int sns_userinfo = R.layout.sns_userinfo;

    /**
     * Not instantiable; only the constants are used.
     */
    private LayoutRes() {
    }
}
