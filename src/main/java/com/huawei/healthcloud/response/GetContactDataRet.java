/*
 * Carries a contact result made of an array of contact health entries and an array of contact
 * invites, on top of the shared response fields. Each setter stores a shallow copy of the given
 * array, or null when given null. The getters return the stored arrays directly, not a copy.
 */
package com.huawei.healthcloud.response;

import com.huawei.healthcloud.model.sns.ContactDataRet;
import com.huawei.healthcloud.model.sns.ContactInviteRet;

/**
 * Get contact info result.
 * 
 */
public class GetContactDataRet extends CommonResponse {
    
    private ContactDataRet[] contactHealth;
    private ContactInviteRet[] contactInvite;

    public ContactDataRet[] getContactHealth() {
        return contactHealth;
    }

    public void setContactHealth(ContactDataRet[] contactHealthDatas) {
        if (null != contactHealthDatas) {
            this.contactHealth = contactHealthDatas.clone();
        } else {
            this.contactHealth = null;
        }
    }

    public ContactInviteRet[] getContactInvite() {
        return contactInvite;
    }

    public void setContactInvite(ContactInviteRet[] contactInvite) {
        if (null != contactInvite) {
            this.contactInvite = contactInvite.clone();
        } else {
            this.contactInvite = null;
        }
    }
    
}
