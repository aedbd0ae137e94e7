package com.huawei.sns.ui.group;

/**
 * A screen of one group. Such a screen checks the sign-in itself (it may be opened for a group by
 * another app), so the base screen does not send it to the sign-in.
 */
public interface NormalGroupActivity {
}
