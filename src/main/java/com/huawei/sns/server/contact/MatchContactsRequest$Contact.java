package com.huawei.sns.server.contact;

import com.huawei.sns.util.protocol.snsKit.bean.JsonBean;

/**
 * contact info for match contact request
 *
 */
public class MatchContactsRequest$Contact extends JsonBean {

    /**
     * contact string digest
     */
    public String phoneDigest_;

}
