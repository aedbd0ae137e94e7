package com.huawei.sns.logic.contacts;

import com.huawei.sns.model.user.User;

/** What the phone's contacts keep of a module user on its card row. */
public class ContactCard {
    public long userId;

    public String name;

    public String avatarUrl;

    public static ContactCard fromUser(User user) {
        ContactCard contact = new ContactCard();
        contact.userId = user.userId;
        contact.name = user.remark != null && user.remark.length() > 0 ? user.remark : user.nickname;
        contact.avatarUrl = user.avatarUrl;
        return contact;
    }
}
