/*
 * Holds one text entry and its type as a Parcelable, with plain getters and setters and a parcel
 * round trip that writes the type and then the text.
 */
package com.huawei.datadevicedata.datatypes;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 文本信息实体类
 */
public class MsgText implements Parcelable {
    /**
     * 文本信息类型
     */
    private int textType;
    /**
     * 文本信息
     */
    private String text;

    /**
     * get文本信息类型
     * @return int
     */
    public int getTextType() {
        return textType;
    }

    /**
     * set文本信息类型
     * @param textType
     */
    public void setTextType(int textType) {
        this.textType = textType;
    }

    /**
     * get文本信息
     * @return String
     */
    public String getText() {
        return text;
    }

    /**
     * set文本信息
     * @param text
     */
    public void setText(String text) {
        this.text = text;
    }

    public MsgText() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order must match the Parcel constructor below: type first, then the string; a null text
        // is written and read back as null by writeString and readString.
        dest.writeInt(this.textType);
        dest.writeString(this.text);
    }

    protected MsgText(Parcel in) {
        this.textType = in.readInt();
        this.text = in.readString();
    }

    /**
     * CREATOR is what typed lists such as those in MsgDataPromptContent use to rebuild each entry.
     */
    public static final Creator<MsgText> CREATOR = new Creator<MsgText>() {
        @Override
        public MsgText createFromParcel(Parcel source) {
            return new MsgText(source);
        }

        @Override
        public MsgText[] newArray(int size) {
            return new MsgText[size];
        }
    };
}
