package com.huawei.kidwatch.common.entity;

import com.huawei.kidwatch.common.entity.model.BaseEntityModel;

/**
 * Told of the kids' watch server's answer to a request: the request's own model, filled in with
 * retCode (0 success, -1 no answer), retMsg and the data received.
 */
public interface ResponseListener {

    void onResponse(BaseEntityModel response);
}
