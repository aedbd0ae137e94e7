/*
 * Logs Bluetooth device and adapter broadcasts and, when the adapter state changes, tells
 * BLiteGuideActivity that Bluetooth went off or starts its device scan once it is on. Device-found
 * and ACL connect, disconnect and disconnect-request actions are only logged, and any other action
 * is ignored. Every path after the null check runs inside one try block, so an exception from
 * logging or from the activity's static calls is logged and swallowed instead of crashing the
 * receiver.
 */
package com.huawei.bone.broadcast.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.huawei.bone.ui.setting.BLiteGuideActivity;
import com.huawei.common.util.LogUtil;

public class BleReceiver extends BroadcastReceiver {
    /**
     * Set from each onReceive call before any logging that reads it, and null until the first
     * non-null intent arrives.
     */
    private Context context = null;

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            // A null intent is logged with the parameter context, because the field may not have
            // been set yet.
            if (intent == null) {
                LogUtil.info(context, "BleReceiver", new String[]{"onReceive(): intent is null!"});
                return;
            }
            String action = intent.getAction();
            this.context = context;
            if (action != null) {
                if ("android.bluetooth.device.action.FOUND".equals(action)) {
                    LogUtil.info(this.context, "BleReceiver", new String[]{"------founded------"});
                } else if ("android.bluetooth.device.action.ACL_CONNECTED".equals(action)) {
                    LogUtil.info(this.context, "BleReceiver", new String[]{"------acl connected------"});
                } else if ("android.bluetooth.device.action.ACL_DISCONNECTED".equals(action)) {
                    LogUtil.info(this.context, "BleReceiver", new String[]{"------acl disconnected------"});
                } else if ("android.bluetooth.device.action.ACL_DISCONNECT_REQUESTED".equals(action)) {
                    LogUtil.info(this.context, "BleReceiver", new String[]{"------acl disconnecting------"});
                } else if ("android.bluetooth.adapter.action.STATE_CHANGED".equals(action)) {
                    // A missing state extra yields -1, which falls to the default branch and is
                    // only logged.
                    switch (intent.getIntExtra("android.bluetooth.adapter.extra.STATE", -1)) {
                        // Only the states the logs label OFF and ON trigger work; the two
                        // transitional states are just logged.
                        case 10:
                            LogUtil.info(this.context, "BleReceiver", new String[]{"-----------Bluetooth OFF-----------"});
                            BLiteGuideActivity.notifyBtClosed();
                            return;
                        case 11:
                            LogUtil.info(this.context, "BleReceiver", new String[]{"-----------Bluetooth TURNING_ON-----------"});
                            return;
                        case 12:
                            LogUtil.info(this.context, "BleReceiver", new String[]{"-----------Bluetooth ON-----------"});
                            BLiteGuideActivity.startScanDevice();
                            return;
                        case 13:
                            LogUtil.info(this.context, "BleReceiver", new String[]{"-----------Bluetooth TURNING_OFF----------"});
                            return;
                        default:
                            LogUtil.info(this.context, "BleReceiver", new String[]{"-----------Bluetooth default----------"});
                            return;
                    }
                }
            }
        } catch (Exception e) {
            LogUtil.info(context, "BleReceiver", new String[]{"onReceive exception " + e.getMessage()});
        }
    }
}
