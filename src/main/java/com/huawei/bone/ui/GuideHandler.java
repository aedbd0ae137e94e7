package com.huawei.bone.ui;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.huawei.common.util.LogUtil;

/**
 * While the pairing guide's first step shows (message 1), it looks each second for the band the
 * phone is connected to, until one is found.
 */
class GuideHandler extends Handler
{
    private final BOneGuideActivity activity;

    GuideHandler(BOneGuideActivity activity)
    {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg)
    {
        if (msg.what != 1 || activity.isFinishing())
        {
            return;
        }
        String connected = activity.getConnectedDeviceType();
        LogUtil.debug("BOneGuideActivity", "connected band: " + connected);
        if ("null".equals(connected))
        {
            sendMessageDelayed(obtainMessage(1), 1000);
        }
    }
}
