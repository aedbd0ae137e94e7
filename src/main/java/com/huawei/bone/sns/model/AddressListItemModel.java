/*
 * Flattens three kinds of contact records into one list-row model holding a type flag, contact
 * name, first phone and first email, plus nick, huid and friend flag for follow rows. Each
 * convertWith method fills this object in place from one source. The Contact and ContactInviteRet
 * paths mark the row as an invite and keep only the first entry of each phone or email list. The
 * ContactDataRet path marks it as a follow row and copies every field across.
 */
package com.huawei.bone.sns.model;

import com.huawei.healthcloud.model.sns.Contact;
import com.huawei.healthcloud.model.sns.ContactDataRet;
import com.huawei.healthcloud.model.sns.ContactInviteRet;

import java.io.Serializable;
import java.util.List;

public class AddressListItemModel implements Serializable
{
    
    private static final long serialVersionUID = -953672668622905799L;
    
    /**
     * Key in the Contact info map whose value is read as a String array of phone numbers;
     * EMAIL_MAP_KEY plays the same role for emails.
     */
    public static final String PHONES_MAP_KEY = "1";
    
    public static final String EMAIL_MAP_KEY = "2";
    
    /**
     * Value of type for rows built from ContactDataRet; NEED_INVITE_TYPE is set by the other two
     * converters.
     */
    public static final int NEED_FOLLOW_TYPE = 0;
    
    public static final int NEED_INVITE_TYPE = 1;
    
    private int type = NEED_FOLLOW_TYPE;
    
    private String nick;
    
    private long huid;
    
    private String contactName;
    
    private String phone;
    
    private String email;
    
    /**
     * Boxed, so the full constructor or setIsFriend can leave it null, and a caller that unboxes
     * getIsFriend would then get a NullPointerException.
     */
    private Boolean isFriend = false;
    
    public AddressListItemModel()
    {
    }
    
    public AddressListItemModel(int type, String nick, long huid, String contactName, String phone, String email, Boolean isfriend)
        
    {
        this.type = type;
        this.nick = nick;
        this.huid = huid;
        this.contactName = contactName;
        this.phone = phone;
        this.email = email;
        this.isFriend = isfriend;
    }
    
    /**
     * A null contact leaves the object unchanged. nick, huid and isFriend are never touched here,
     * so a reused object keeps its earlier values for them.
     */
    public void convertWithContact(Contact contact)
    {
        
        if (null != contact)
        {
            type = NEED_INVITE_TYPE;
            contactName = contact.getName();
            // The cast throws ClassCastException if the map holds anything but a String array
            // under this key, while an absent key gives null and skips the assignment. For
            // example, an array of "5551" and "5552" stores "5551".
            String[] phones = (String[]) contact.getContactInfoMap().get(PHONES_MAP_KEY);
            if (null != phones && phones.length > 0)
            {
                phone = phones[0];
            }
            String[] emails = (String[]) contact.getContactInfoMap().get(EMAIL_MAP_KEY);
            if (null != emails && emails.length > 0)
            {
                email = emails[0];
            }
        }
    }
    
    /**
     * Unlike the invite converters, this copies every field straight across, so null values from
     * data overwrite what was stored before.
     */
    public void convertWithContactDataRet(ContactDataRet data)
    {
        if (null != data)
        {
            type = NEED_FOLLOW_TYPE;
            nick = data.getNick();
            huid = data.getHuid();
            contactName = data.getContactName();
            phone = data.getPhone();
            email = data.getEmail();
            isFriend = data.getIsFriend();
        }
    }
    
    /**
     * Uses the same first-entry rule as convertWithContact, but over Lists; a null or empty list
     * leaves the earlier phone or email in place.
     */
    public void convertWithContactInviteRet(ContactInviteRet data)
    {
        if (null != data)
        {
            type = NEED_INVITE_TYPE;
            contactName = data.getContactName();
            List<String> phones = data.getPhone();
            if (null != phones && phones.size() > 0)
            {
                phone = phones.get(0);
            }
            List<String> emails = data.getEmail();
            if (null != emails && emails.size() > 0)
            {
                email = emails.get(0);
            }
        }
    }
    
    public String getContactName()
    {
        return contactName;
    }
    
    public String getEmail()
    {
        return email;
    }
    
    public long getHuid()
    {
        return huid;
    }
    
    public Boolean getIsFriend()
    {
        return isFriend;
    }
    
    public String getNick()
    {
        return nick;
    }
    
    public String getPhone()
    {
        return phone;
    }
    
    public int getType()
    {
        return type;
    }
    
    public void setIsFriend(Boolean isFriend)
    {
        this.isFriend = isFriend;
    }
    
    @Override
    public String toString()
    {
        return "AddressListItemModel [type=" + type + ", nick=" + nick + ", huid=" + huid + ", contactName=" + contactName + ", phone=" + phone + ", email=" + email + ", isFriend=" + isFriend + "]";
    }
    
}
