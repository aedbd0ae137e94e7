/*
 * Mutable bean with plain accessors; phone and email here are single strings, not lists.
 */
package com.huawei.healthcloud.model.sns;

/**
 * A contact who already has an account: its nick name, account id and whether it is a friend.
 */
public class ContactDataRet {
    private String nick;
    /**
     * A primitive long, so an unset account id reads 0 rather than null.
     */
    private long huid;
    private String contactName;
    private String phone;
    private String email;
    /**
     * A Boolean with three states: true, false, or null when never set; assigning a null
     * getIsFriend() result to a boolean throws NullPointerException.
     */
    private Boolean isFriend;

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public long getHuid() {
        return huid;
    }

    public void setHuid(long huid) {
        this.huid = huid;
    }

    public String getContactName() {
        return contactName;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public Boolean getIsFriend() {
        return isFriend;
    }

    public void setIsFriend(Boolean isFriend) {
        this.isFriend = isFriend;
    }
}
