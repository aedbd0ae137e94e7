package com.huawei.af500.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.huawei.af500.StringIds;
import com.huawei.af500.dfu.DfuPrepositionActivity;

/**
 * Shows on the about screen the states that the update services broadcast ("state", "result",
 * "content"): 100 and 300 a check or change-log fetch has started, 101 the check result (the
 * newest version shown), 301 the
 * change log, 200 a download has started, 201 its progress, 202 and 223 the file is ready, so the
 * upgrade starts; 222 and 331 a failure.
 */
class UpdateReceiver extends BroadcastReceiver {

    private final AboutActivity activity;

    UpdateReceiver(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        int state = intent.getIntExtra("state", -1);
        int result = intent.getIntExtra("result", -1);
        switch (state) {
            case 100:
            case 300:
                activity.showUpdateWaitingDialog();
                break;
            case 101:
                activity.dismissUpdateWaitingDialog();
                activity.updateAvailable = result == 0;
                activity.refreshVersionInfo();
                if (result != 0) {
                    // 1 nothing newer, 2 the check failed
                    toast(result == 1 ? StringIds.new_version : StringIds.update_unknown_error);
                }
                break;
            case 301:
                activity.dismissUpdateWaitingDialog();
                if (result == 0) {
                    activity.showUpdateDetailDialog(intent.getStringExtra("content"));
                } else {
                    toast(StringIds.update_fail_note);
                }
                break;
            case 200:
                activity.downloadCancelled = false;
                activity.showDownloadDialog();
                break;
            case 201:
                activity.downloadProgress = result;
                break;
            case 202:
            case 223:
                activity.dismissDialogs();
                if (!activity.downloadCancelled) {
                    activity.installPending = true;
                    activity.startActivity(new Intent(activity, DfuPrepositionActivity.class));
                }
                break;
            case 222:
            case 331:
                activity.dismissUpdateWaitingDialog();
                activity.dismissDialogs();
                toast(StringIds.update_fail_note);
                break;
            default:
                break;
        }
    }

    private void toast(int resId) {
        Toast.makeText(activity, activity.getString(resId), Toast.LENGTH_SHORT).show();
    }
}
