/*
 * Plain holder read by SelectDeviceAdapter; each getter returns what its setter last stored, or 0
 * or null before any set.
 */
package com.huawei.bone.adapter;

import android.view.View;

/**
 * One device that can be chosen: its type, name, introduction, pictures and the action a tap
 * starts.
 */
public class SelectDeviceItem {

    /**
     * SelectDeviceAdapter does not draw it; it stays on the item for code that holds the list.
     */
    private int devType;

    private String title;

    private String content;

    /**
     * Drawable resource ids that the adapter passes straight to ImageView.setImageResource.
     */
    private int iconResId;

    private int arrowResId;

    /**
     * Set on the whole row view, so a tap anywhere on the row runs it.
     */
    private View.OnClickListener onClickListener;

    public int getDevType() {
        return devType;
    }

    public void setDevType(int devType) {
        this.devType = devType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getIconResId() {
        return iconResId;
    }

    public void setIconResId(int iconResId) {
        this.iconResId = iconResId;
    }

    public int getArrowResId() {
        return arrowResId;
    }

    public void setArrowResId(int arrowResId) {
        this.arrowResId = arrowResId;
    }

    public View.OnClickListener getOnClickListener() {
        return onClickListener;
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }
}
