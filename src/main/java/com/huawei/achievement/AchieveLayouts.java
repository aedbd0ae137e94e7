/*
 * Copies layout ids from R.layout into constants of the same names, for inflating the kaka list
 * and its footer, the level, medal, medal share, message dialog and report views.
 */
package com.huawei.achievement;

/** The app's R.layout under the name this code uses. */
public final class AchieveLayouts {
    public static final int achieve_kaka = R.layout.achieve_kaka;
    public static final int achieve_kaka_foot = R.layout.achieve_kaka_foot;
    public static final int achieve_level_layout = R.layout.achieve_level_layout;
    public static final int achieve_medal_layout = R.layout.achieve_medal_layout;
    public static final int achieve_medal_share_2 = R.layout.achieve_medal_share_2;
    public static final int achieve_message_dialog = R.layout.achieve_message_dialog;
    public static final int activity_report = R.layout.activity_report;
    public static final int layout_report_main = R.layout.layout_report_main;

    /**
     * Private, so the class is only a holder of constants.
     */
    private AchieveLayouts() {
    }
}
