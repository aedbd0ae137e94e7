/*
 * Entry point for cloud motion-path queries, motion-path uploads and device binding. A single
 * instance is created lazily from the first Context passed to getInstance, and any later context
 * is ignored. Each public method forwards its arguments unchanged to the shared HWCloudUtils
 * instance. Results come back only through the callback that was passed in.
 */
package com.huawei.healthcloud.cardui.cloud.mgr;

import android.content.Context;

import com.huawei.healthcloud.cardui.cloud.callback.ICloudOperationResult;
import com.huawei.healthcloud.cardui.cloud.utils.HWCloudUtils;
import com.huawei.healthcloud.cardui.model.MotionPathDetail;

import java.util.List;

public class HWCloudMgr {
    private static final String TAG = "HWCloudMgr";
    private static HWCloudMgr hwCloudeMgr = null;
    private HWCloudUtils hwCloudeManager = null;

    /**
     * The instance is created on the first call only, so the context passed then decides which
     * HWCloudUtils is used.
     */
    public static HWCloudMgr getInstance(Context context) {
        if (hwCloudeMgr == null) {
            hwCloudeMgr = new HWCloudMgr(context);
        }
        return hwCloudeMgr;
    }

    private HWCloudMgr(Context context) {
        if (this.hwCloudeManager == null) {
            this.hwCloudeManager = HWCloudUtils.getInstance(context);
        }
    }

    public void getMotionPath(long startTime, long endTime, int dataType, long deviceCode, ICloudOperationResult<?> result) {
        // The field is read into a local before the null check; if it is null, nothing is sent and
        // the callback is never invoked.
        HWCloudUtils hWCloudUtils = this.hwCloudeManager;
        if (hWCloudUtils != null) {
            hWCloudUtils.getMotionPath(startTime, endTime, dataType, deviceCode, result);
        }
    }

    public void addMotionPath(List<MotionPathDetail> motionPathDetails, ICloudOperationResult<Boolean> result) {
        HWCloudUtils hWCloudUtils = this.hwCloudeManager;
        if (hWCloudUtils != null) {
            hWCloudUtils.addMotionPath(motionPathDetails, result);
        }
    }

    public void bindDevice(int productId, String uniqueId, ICloudOperationResult<Boolean> result) {
        HWCloudUtils hWCloudUtils = this.hwCloudeManager;
        if (hWCloudUtils != null) {
            hWCloudUtils.bindDevice(productId, uniqueId, result);
        }
    }
}
