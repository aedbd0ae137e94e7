/*
 * Holds a name with lists of phones and emails, so one contact may carry several of each; both
 * lists are null until set and the getters return the same list objects.
 */
package com.huawei.healthcloud.model.sns;

import java.util.List;

/**
 * A contact without an account, to be invited by phone or email.
 */
public class ContactInviteRet {
    private String contactName;
    private List<String> phone;
    private List<String> email;

    public String getContactName() {
        return contactName;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public List<String> getPhone() {
        return phone;
    }

    public void setPhone(List<String> phone) {
        this.phone = phone;
    }

    public List<String> getEmail() {
        return email;
    }

    public void setEmail(List<String> email) {
        this.email = email;
    }
}
