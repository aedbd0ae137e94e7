package com.huawei.bone.account.bind;

import android.content.Context;

import com.huawei.healthcloud.ICloudOperationResult;

/**
 * Asks the account cloud whether a third-party account is bound to a Huawei account. The account
 * cloud is a sign-in service that is not here: the answer is "not bound".
 */
public class AccountBindHelper
{
    private final Context context;

    public AccountBindHelper(Context context)
    {
        this.context = context;
    }

    public void queryBind(String account, String accessToken, String openId, ICloudOperationResult<Boolean> callback)
    {
        if (callback != null)
        {
            callback.operationResult(Boolean.FALSE, "no account cloud", false);
        }
    }
}
