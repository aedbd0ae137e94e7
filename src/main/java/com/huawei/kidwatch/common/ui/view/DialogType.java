package com.huawei.kidwatch.common.ui.view;

/**
 * The look of a CustomDialog: text only, or with a spinning progress bar.
 */
public enum DialogType {
    NORMAL,
    PROGRESS
}
