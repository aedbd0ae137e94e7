package com.huawei.bone.sns.ui;

import android.content.DialogInterface;

/**
 * The cancel button of the height dialog: closes it and keeps the height as it was.
 */
class CancelHeightListener implements DialogInterface.OnClickListener {

    CancelHeightListener(SNS_UserInfoActivity activity) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
