package com.huawei.healthcloud.cardui.amap;

import android.graphics.Bitmap;
import android.os.Bundle;

import com.huawei.common.log.Logger;
import com.huawei.healthcloud.cardui.HealthShareActivity;
import com.huawei.healthcloud.cardui.amap.utils.MapDataStaticBundle;
import com.huawei.healthcloud.cardui.callback.HealthDataCallback;
import com.huawei.healthcloud.cardui.model.NormalSerializableModel;
import com.huawei.healthcloud.common.android.ui.UiCommonUtil;

import java.lang.ref.WeakReference;

/**
 * Holds the activity through a WeakReference so a pending bitmap capture does not keep a finished
 * activity alive.
 */
class MapDetailActivity$MyHealthDataCallback implements HealthDataCallback {
    private WeakReference<MapDetailActivity> mActivity;

    public MapDetailActivity$MyHealthDataCallback(MapDetailActivity activity) {
        this.mActivity = new WeakReference<>(activity);
    }

    @Override
    public void onSuccess(Object bitmap) {
        MapDetailActivity activity = (MapDetailActivity) this.mActivity.get();
        if (activity == null) {
            return;
        }
        synchronized (MapDataStaticBundle.mapData) {
            // Only the fixed key goes into the extras; the record itself stays in the shared map
            // under that key, written under the same lock the activity reads with.
            MapDataStaticBundle.mapData.put("share_sport_map_data_key", new NormalSerializableModel(0, activity.mBaseListItem));
        }
        // The bitmap is only logged here and is not passed to the share screen.
        Logger.debug("MapDetailActivity", new String[]{"MyHealthDataCallback success bitmap = " + ((Bitmap) bitmap)});
        Bundle extras = new Bundle();
        extras.putString("SHARE_CONTENT", "share_sport_map_data_key");
        UiCommonUtil.creatNewActivity(activity, HealthShareActivity.class, 0, extras);
    }

    @Override
    public void onFailure(int errCode, Object errMsg) {
        // Failures are only logged, and no screen is opened.
        Logger.debug("MapDetailActivity", new String[]{"onFailure() errCode = " + errCode + ",errMsg = " + errMsg});
    }
}
