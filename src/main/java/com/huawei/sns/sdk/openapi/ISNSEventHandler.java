package com.huawei.sns.sdk.openapi;

import com.huawei.sns.sdk.modelbase.BaseResp;

/**
 * The calling app's receiver of the SDK's results.
 */
public interface ISNSEventHandler {
    void onResp(BaseResp resp);
}
