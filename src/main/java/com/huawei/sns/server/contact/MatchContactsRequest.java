package com.huawei.sns.server.contact;

import com.huawei.sns.util.protocol.snsKit.bean.JsonBean;
import com.huawei.sns.util.protocol.snsKit.bean.SNSRequestBean;

import java.util.List;

/**
 * match contacts request bean
 *
 */
public class MatchContactsRequest extends SNSRequestBean
{
    /**
     * contact list
     */
    public List<Contact> contactList_;

    public static final String APIMETHOD = "/matchContacts";

    /**
     * Sent to the IBatch module; contactList_ is null until the caller assigns a list.
     */
    public MatchContactsRequest()
    {
        method = APIMETHOD;
        module = "IBatch";
    }

    /**
     * contact info for match contact request
     *
     */
    public static class Contact extends JsonBean {

        /**
         * contact string digest
         */
        public String phoneDigest_;

    }
}
