package com.huawei.healthcloud.common.android.ui.view.dialog;

/**
 * Styles of dialog.
 * 
 */
public enum CustomDialog$STYLE {
    /**
     * Current style.
     */
    NORMAL, 
    
    /**
     * For progress style.
     */
    PROGRESS;
}
