package com.huawei.sns.server.contact;

import com.huawei.sns.util.protocol.snsKit.bean.SNSResponseBean;

/**
 * match contacts response bean
 *
 */
public class MatchContactsResponse extends SNSResponseBean
{

    /**
     * match contact response content
     */
    public MatchContactsResponse$MatchContactsRsp MatchContactsRsp_;
}
