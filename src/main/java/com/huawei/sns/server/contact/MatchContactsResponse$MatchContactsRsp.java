package com.huawei.sns.server.contact;

import com.huawei.sns.util.protocol.snsKit.bean.JsonBean;

import java.util.List;

/**
 * match contact response content
 *
 */
public class MatchContactsResponse$MatchContactsRsp extends JsonBean {

    /**
     * contact info list
     */
    public List<MatchContactsResponse$ContactInfo> contactInfoList_;

}
