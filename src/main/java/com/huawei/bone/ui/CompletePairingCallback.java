package com.huawei.bone.ui;

import android.widget.Toast;

import com.huawei.bone.R;
import com.huawei.bone.helper.PairingHelper;

/**
 * "Complete" on the pairing guide: a paired band goes on to the service set-up; otherwise the user
 * is told the band is not paired yet.
 */
class CompletePairingCallback implements PairingHelper.Callback
{
    private final BOneGuideActivity activity;

    CompletePairingCallback(BOneGuideActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onPairingChecked(boolean paired)
    {
        if (paired)
        {
            activity.startGuideService();
        }
        else
        {
            Toast.makeText(activity, R.string.guide_band_not_paired, Toast.LENGTH_SHORT).show();
        }
    }
}
