/*
 * Holds one dialog list entry: a text value fixed by the constructor and a selection flag that
 * starts false and can be changed. Being Serializable, both fields travel with it, and toString
 * prints both for logging.
 */
package com.huawei.healthcloud.common.android.ui.view.dialog;

import java.io.Serializable;

public class DialogListItemModel implements Serializable {

    private static final long serialVersionUID = -2573183723856365101L;
    /**
     * item text
     */
    private String mValue;
    /**
     * Is it selected
     */
    private boolean mSelected = false;

    public DialogListItemModel(String value) {
        mValue = value;
    }

    public String getmValue() {
        return mValue;
    }

    public boolean ismSelected() {
        return mSelected;
    }

    public void setmSelected(boolean mSelected) {
        this.mSelected = mSelected;
    }

    @Override
    public String toString() {
        return "DialogListItemModel [mValue=" + mValue + ", mSelected=" + mSelected + "]";
    }
}
