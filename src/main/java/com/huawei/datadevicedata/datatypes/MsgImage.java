/*
 * Pairs an image type with a Bitmap and makes the pair Parcelable; setIcon and setBitmap write the
 * same field, so whichever runs last wins.
 */
package com.huawei.datadevicedata.datatypes;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

public class MsgImage implements Parcelable {
    // imageType
    private int imageType;
    // imageInfo
    private Bitmap bitmap;

    public int getImageType() {
        return imageType;
    }

    public void setImageType(int imageType) {
        this.imageType = imageType;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    /** The notification's icon; the same field as the bitmap. */
    public void setIcon(Bitmap icon) {
        this.bitmap = icon;
    }

    public MsgImage() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The bitmap goes first and the type second, the same order the Parcel constructor reads
        // them; writeParcelable takes a null bitmap and readParcelable then returns null.
        dest.writeParcelable(this.bitmap, 0);
        dest.writeInt(this.imageType);
    }

    protected MsgImage(Parcel in) {
        // Bitmap's class loader is passed so readParcelable can resolve the Bitmap class when
        // rebuilding it.
        this.bitmap = in.readParcelable(Bitmap.class.getClassLoader());
        this.imageType = in.readInt();
    }

    public static final Creator<MsgImage> CREATOR = new Creator<MsgImage>() {
        @Override
        public MsgImage createFromParcel(Parcel source) {
            return new MsgImage(source);
        }

        @Override
        public MsgImage[] newArray(int size) {
            return new MsgImage[size];
        }
    };
}
