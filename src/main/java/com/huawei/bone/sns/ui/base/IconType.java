package com.huawei.bone.sns.ui.base;

/**
 * The buttons a TitleBar can carry, each with its icon.
 */
public enum IconType {
    ICON_PREVIOUS(android.R.drawable.ic_media_previous),
    ICON_CANCEL(android.R.drawable.ic_menu_close_clear_cancel),
    ICON_OK(android.R.drawable.checkbox_on_background),
    ICON_FILTER(android.R.drawable.ic_menu_sort_by_size);

    final int icon;

    IconType(int icon) {
        this.icon = icon;
    }
}
