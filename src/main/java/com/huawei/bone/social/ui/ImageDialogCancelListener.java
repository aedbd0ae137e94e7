package com.huawei.bone.social.ui;

import android.content.DialogInterface;

/**
 * The choice of a new background was dropped: nothing changes.
 */
class ImageDialogCancelListener implements DialogInterface.OnCancelListener {

    ImageDialogCancelListener(MyMomentsActivity activity) {
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        dialog.dismiss();
    }
}
