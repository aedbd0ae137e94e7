package com.huawei.sns.server.group;

import com.huawei.sns.util.protocol.snsKit.bean.JsonBean;
import com.huawei.sns.util.protocol.snsKit.bean.SNSResponseBean;

/**
 * delete group notify list response bean
 *
 */
public class DeleteGroupNotifyListResponse extends SNSResponseBean
{

    /**
     * delete group notify list response content
     */
    public DelGrpNotifyListRsp DelGrpNotifyListRsp_;

    /**
     * response content
     *
     */
    public static class DelGrpNotifyListRsp extends JsonBean {
    }
}
