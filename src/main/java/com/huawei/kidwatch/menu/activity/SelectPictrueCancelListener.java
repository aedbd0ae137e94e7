/*
 * On click, closes the picture activity with a plain finish call; no result is set here.
 */
package com.huawei.kidwatch.menu.activity;

import android.view.View;

/**
 * Leaves the picture choice without choosing.
 */
class SelectPictrueCancelListener implements View.OnClickListener {

    private final SelectPictrueActivity activity;

    SelectPictrueCancelListener(SelectPictrueActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
