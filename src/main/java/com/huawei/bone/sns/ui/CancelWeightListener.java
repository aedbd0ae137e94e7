package com.huawei.bone.sns.ui;

import android.content.DialogInterface;

/**
 * The cancel button of the weight dialog: closes it and keeps the weight as it was.
 */
class CancelWeightListener implements DialogInterface.OnClickListener {

    CancelWeightListener(SNS_UserInfoActivity activity) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
