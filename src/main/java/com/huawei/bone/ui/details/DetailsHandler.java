package com.huawei.bone.ui.details;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * The loading icon of a details page: message 4 shows it (day count in arg1), message 5 hides it
 * once both sport and sleep are in (day count in arg2); the day is in obj.
 */
class DetailsHandler extends Handler
{
    private final DetailsActivity activity;

    DetailsHandler(DetailsActivity activity)
    {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg)
    {
        if (activity.isFinishing())
        {
            return;
        }
        if (msg.what == 4)
        {
            activity.showLoadingIcon((String) msg.obj, msg.arg1, true);
        }
        else if (msg.what == 5)
        {
            activity.showLoadingIcon((String) msg.obj, msg.arg2, false);
        }
    }
}
