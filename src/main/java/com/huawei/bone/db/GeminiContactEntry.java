/*
 * Holds one contact for the band's list as a plain bean, with a getter and setter per field;
 * GeminiContactDb reads and sorts these entries by orderIndex and then by id.
 */
package com.huawei.bone.db;

import android.graphics.Bitmap;

/**
 * A contact chosen to be shown on the band (table gemini_contact). An id of -1 marks one not yet
 * stored.
 */
public class GeminiContactEntry {

    /**
     * GeminiContactDb uses this id as the table's key and as the second sort key after orderIndex.
     */
    private int id = -1;

    private String contactId;

    private String name;

    private String number;

    /** Position in the band's list. */
    private int orderIndex;

    /**
     * Marked transient, so Java serialization skips the bitmap and it reads back as null.
     */
    private transient Bitmap photo;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getContactId() {
        return contactId;
    }

    public void setContactId(String contactId) {
        this.contactId = contactId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public int getOrderIndex() {
        return orderIndex;
    }

    public void setOrderIndex(int orderIndex) {
        this.orderIndex = orderIndex;
    }

    public Bitmap getPhoto() {
        return photo;
    }

    public void setPhoto(Bitmap photo) {
        this.photo = photo;
    }

    @Override
    public String toString() {
        // Leaves out number and photo.
        return "GeminiContactEntry[id=" + id + ", contactId=" + contactId + ", name=" + name
                + ", orderIndex=" + orderIndex + "]";
    }
}
