package com.huawei.bone.sns.ui;

import android.content.DialogInterface;

/**
 * The cancel button of the birth dialog: closes it and keeps the birth as it was.
 */
class CancelBirthListener implements DialogInterface.OnClickListener {

    CancelBirthListener(SNS_UserInfoActivity activity) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
