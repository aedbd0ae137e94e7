/*
 * Response holding another user's profile in otherInfo, null on failure.
 */
package com.huawei.sns.apimodel;

import com.huawei.sns.model.user.User;
import com.huawei.sns.sdk.modelbase.BaseResp;

public class GetOtherUserInfo extends BaseResp
{
    public int getType()
    {
        return 0;
    }
    
    public User otherInfo = null;
}
