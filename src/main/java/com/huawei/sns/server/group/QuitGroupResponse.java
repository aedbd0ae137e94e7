/*
 * Response bean whose nested QuitGroupRsp declares no fields of its own beyond those of JsonBean.
 */
package com.huawei.sns.server.group;

import com.huawei.sns.util.protocol.snsKit.bean.JsonBean;
import com.huawei.sns.util.protocol.snsKit.bean.SNSResponseBean;

public class QuitGroupResponse extends SNSResponseBean
{
    public QuitGroupRsp QuitGroupRsp_;

    public static class QuitGroupRsp extends JsonBean
    {

    }
}
