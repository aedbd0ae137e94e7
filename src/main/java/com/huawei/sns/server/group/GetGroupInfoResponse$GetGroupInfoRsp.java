package com.huawei.sns.server.group;

import com.huawei.sns.util.protocol.snsKit.bean.JsonBean;

/**
 * get group info response content
 * 
 *
 */
public class GetGroupInfoResponse$GetGroupInfoRsp extends JsonBean {
    /**
     * group info
     */

    public GetGroupInfoResponse$GroupInfo groupInfo_;

}
