/*
 * On confirming the disconnect, removes the stored MyFitnessPal record, marks the account
 * disconnected in the preferences (which also drops the token), and rebuilds the screen.
 */
package com.huawei.bone.thirdpartyheath;

import android.content.DialogInterface;

/**
 * Disconnecting MyFitnessPal: its stored row is deleted, the record cleared and the screen
 * shown again.
 */
class DisconnectConfirmListener implements DialogInterface.OnClickListener {

    private final MyfitnesspalSettingActivity activity;

    DisconnectConfirmListener(MyfitnesspalSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The id is read before resetSyncRecord runs, because both that call and the delete are
        // given this id.
        int id = SyncRecordStore.getInstance().id;
        MyfitnesspalSettingActivity.deleteSyncRecord(activity, id);
        MyfitnesspalSettingActivity.resetSyncRecord(id);
        ThirdPartyHealthManager.getInstance(activity).setConnected(false);
        dialog.dismiss();
        // Recreating the activity makes it read its state again and show it as disconnected.
        activity.recreate();
    }
}
