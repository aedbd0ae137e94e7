/*
 * Builds the sport tab's two rows and opens what each stands for. Before opening the start row's
 * map screen, it checks both tracking permissions. If either is missing, it asks for them as
 * request 1 and retries from the permission result. The records row opens the workout list for the
 * current date.
 */
package com.huawei.bone.ui.tab;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.huawei.bone.R;
import com.huawei.common.util.CommonUtil;
import com.huawei.healthcloud.cardui.amap.GaoDeMapTrackingMainActivity;
import com.huawei.healthcloud.cardui.amap.GoogleMapTrackingMainActivity;
import com.huawei.healthcloud.cardui.sport.SportDetailListActivity;
import com.huawei.healthcloud.common.android.util.PermissionConstans;

import java.util.Date;

/**
 * The main screen's sport tab: a workout tracked on the map of the user's region (AMap in China,
 * else Google's), and the day's workout records. The tracking screens close at once without the
 * storage and location permissions, so the tab asks for them first.
 */
public class SportFragment extends TabPageFragment
{
    private static final String[] TRACKING_PERMISSIONS = {PermissionConstans.SDCARD_PERMISSION,
        PermissionConstans.LOCATION_PERMISSION};

    @Override
    int getTitleRes()
    {
        return R.string.main_tab_sport;
    }

    @Override
    int[][] getEntries()
    {
        return new int[][] {{R.id.main_sport_start, R.string.main_sport_start},
            {R.id.main_sport_records, R.string.main_sport_records}};
    }

    @Override
    void openEntry(int id)
    {
        // With either permission missing, the start row only asks, and nothing opens until the
        // permission result comes back.
        if (id == R.id.main_sport_start && !granted())
        {
            requestPermissions(TRACKING_PERMISSIONS, 1);
        }
        else if (id == R.id.main_sport_start)
        {
            // CommonUtil.isGaoDeMapEnabled picks the screen: true opens the AMap one, false the
            // Google one.
            startActivity(new Intent(getActivity(), CommonUtil.isGaoDeMapEnabled(getActivity())
                    ? GaoDeMapTrackingMainActivity.class : GoogleMapTrackingMainActivity.class));
        }
        else if (id == R.id.main_sport_records)
        {
            Bundle extras = new Bundle();
            // The current date and time go in a bundle under SportDetailListActivity.DETAIL_DATE,
            // and that bundle travels as the intent's "STARTACTIVITY_EXTRA_BUNDLE" extra.
            extras.putSerializable(SportDetailListActivity.DETAIL_DATE, new Date());
            startActivity(new Intent(getActivity(), SportDetailListActivity.class)
                    .putExtra("STARTACTIVITY_EXTRA_BUNDLE", extras));
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        // The request code and grant results are not read; both permissions are checked afresh. A
        // denial of either opens nothing, and the user can tap the row again.
        if (granted())
        {
            openEntry(R.id.main_sport_start);
        }
    }

    private boolean granted()
    {
        for (String permission : TRACKING_PERMISSIONS)
        {
            // One permission not granted is enough to return false; only when both pass is the
            // result true.
            if (getActivity().checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED)
            {
                return false;
            }
        }
        return true;
    }
}
