/*
 * Response bean whose nested UpdateUserSNSInfoRsp_ holds one integer userID_; the field stays null
 * until assigned.
 */
package com.huawei.sns.server.user;

import com.huawei.sns.util.protocol.snsKit.bean.JsonBean;
import com.huawei.sns.util.protocol.snsKit.bean.SNSResponseBean;

public class UpdateUserSNSInfoResponse
    extends SNSResponseBean
{
    public UpdateUserSNSInfoRsp UpdateUserSNSInfoRsp_;

    public static class UpdateUserSNSInfoRsp
        extends JsonBean
    {
        public int userID_;
    }
}
