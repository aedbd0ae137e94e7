/*
 * Groups a content type, lists of images and texts, and a completion flag into a Parcelable; it
 * has no public constructor or accessors here, so instances come only from CREATOR reading a
 * Parcel.
 */
package com.huawei.datadevicedata.datatypes;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class MsgDataPromptContent implements Parcelable {
    private int contentType;
    // 附带的图像信息
    private ArrayList<MsgImage> images;
    // 附带的文本信息
    private ArrayList<MsgText> texts;
    private boolean complete;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.contentType);
        // writeTypedList writes each element with its own writeToParcel, and createTypedArrayList
        // in the constructor reads them back through MsgImage.CREATOR and MsgText.CREATOR, so both
        // sides must keep the same list order.
        dest.writeTypedList(images);
        dest.writeTypedList(texts);
        dest.writeByte(this.complete ? (byte) 1 : (byte) 0);
    }

    protected MsgDataPromptContent(Parcel in) {
        this.contentType = in.readInt();
        images = in.createTypedArrayList(MsgImage.CREATOR);
        texts = in.createTypedArrayList(MsgText.CREATOR);
        this.complete = in.readByte() != 0;
    }

    public static final Creator<MsgDataPromptContent> CREATOR = new Creator<MsgDataPromptContent>() {
        @Override
        public MsgDataPromptContent createFromParcel(Parcel source) {
            return new MsgDataPromptContent(source);
        }

        @Override
        public MsgDataPromptContent[] newArray(int size) {
            return new MsgDataPromptContent[size];
        }
    };
}
