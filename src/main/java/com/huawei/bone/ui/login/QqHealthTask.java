package com.huawei.bone.ui.login;

import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.huawei.bone.db.QqHealthDb;
import com.huawei.bone.provider.CloudProvider;
import com.huawei.bone.provider.ThirdUserToken;
import com.huawei.busenstack.cloud.callback.CloudCallback;

/**
 * Fetches the user's QQ Health binding from the cloud after sign-in and keeps it in the qq_health
 * table, so a phone that signs in finds QQ Health bound; with none bound the table stays cleared.
 */
class QqHealthTask implements Runnable
{
    private final LoginActivity activity;

    QqHealthTask(LoginActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void run()
    {
        CloudProvider.getInstance(activity, "LoginActivity").requestQqHealth(new CloudCallback()
        {
            @Override
            public void onComplete(Bundle values)
            {
                ThirdUserToken token = JSON.parseObject(values.getString(CloudProvider.QQ_HEALTH), ThirdUserToken.class);
                if (token != null)
                {
                    new QqHealthDb(activity).save(token.getOpenID(), token.getAccessToken(), String.valueOf(token.getExpireTime()));
                }
                else
                {
                    new QqHealthDb(activity).deleteAll();
                }
            }

            @Override
            public void onFailed(int errorCode)
            {
            }
        });
    }
}
