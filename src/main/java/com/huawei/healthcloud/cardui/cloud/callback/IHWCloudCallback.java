/*
 * Callback that receives a Bundle when an operation completes.
 */
package com.huawei.healthcloud.cardui.cloud.callback;

import android.os.Bundle;

public interface IHWCloudCallback {
    void onComplete(Bundle bundle);
}
