/*
 * Holds one hobby choice: an int id, a name, a selected flag, and two int image resource values,
 * one for the active and one for the inactive look. Its getters and setters use longer names than
 * the fields they reach.
 */
package com.huawei.bone.social.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * This is POJO class for Hobbies.
 */
public class Hobby implements Parcelable{

    private int id;
    private String name;
    private boolean isSelected;
    private int imgResActive;
    private int imgResInactive;

    public Hobby(int id, String name, boolean isSelected, int imgResActive, int imgResInactive) {
        super();
        this.id = id;
        this.name = name;
        this.isSelected = isSelected;
        this.imgResActive = imgResActive;
        this.imgResInactive = imgResInactive;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isSelected() {
        return isSelected;
    }

    /**
     * Named setIsSelected while the getter is isSelected; both act on the same flag.
     */
    public void setIsSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    public int getImageResourceActive() {
        return imgResActive;
    }

    public void setImageResourceActive(int imgResActive) {
        this.imgResActive = imgResActive;
    }

    public int getImageResourceInactive() {
        return imgResInactive;
    }

    public void setImageResourceInactive(int imgResInactive) {
        this.imgResInactive = imgResInactive;
    }

    /**
     * Returns 0, as the object holds no file descriptors for the Parcel to treat specially.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }
}
