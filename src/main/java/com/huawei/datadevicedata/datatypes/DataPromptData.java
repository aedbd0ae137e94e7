/*
 * Carries one prompt's numeric settings, raw bytes and text as an Android Parcelable.
 * writeToParcel and the Parcel constructor walk the ten fields in one fixed order, and CREATOR
 * rebuilds an object by reading them back in that same order. Some fields have both getters and
 * setters, while others can only be filled by unparcelling.
 */
package com.huawei.datadevicedata.datatypes;

import android.os.Parcel;
import android.os.Parcelable;

public class DataPromptData implements Parcelable {
    private int promptType;
    private int promptSubtype;
    /**
     * Duration, status, extra and the byte array have getters but no setters here, so in this
     * class they only get values from the Parcel constructor.
     */
    private int promptDuration;
    private int promptStatus;
    private int promptExtra;
    private byte[] promptData;
    private int promptCode;
    private String promptText;
    private int promptMode;
    private int promptLevel;

    public int getPromptType() {
        return promptType;
    }

    public void setPromptType(int promptType) {
        this.promptType = promptType;
    }

    public int getPromptSubtype() {
        return promptSubtype;
    }

    public void setPromptSubtype(int promptSubtype) {
        this.promptSubtype = promptSubtype;
    }

    public int getPromptDuration() {
        return promptDuration;
    }

    public int getPromptStatus() {
        return promptStatus;
    }

    public byte[] getPromptData() {
        return promptData;
    }

    public int getPromptCode() {
        return promptCode;
    }

    public void setPromptCode(int promptCode) {
        this.promptCode = promptCode;
    }

    public String getPromptText() {
        return promptText;
    }

    public void setPromptText(String promptText) {
        this.promptText = promptText;
    }

    /** The text shown on the band; the same field as the prompt text. */
    public void setContent(String content) {
        this.promptText = content;
    }

    public int getPromptMode() {
        return promptMode;
    }

    public void setPromptMode(int promptMode) {
        this.promptMode = promptMode;
    }

    public int getPromptLevel() {
        return promptLevel;
    }

    public void setPromptLevel(int promptLevel) {
        this.promptLevel = promptLevel;
    }

    public int getPromptExtra() {
        return promptExtra;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here must match the reads in the Parcel constructor field for field;
        // adding, removing or reordering a field on one side only shifts every later read onto the
        // wrong data.
        dest.writeInt(this.promptType);
        dest.writeInt(this.promptSubtype);
        dest.writeInt(this.promptDuration);
        dest.writeInt(this.promptStatus);
        dest.writeInt(this.promptExtra);
        // writeByteArray accepts null, and createByteArray then reads it back as null, so an unset
        // byte array survives the round trip.
        dest.writeByteArray(this.promptData);
        dest.writeInt(this.promptCode);
        dest.writeString(this.promptText);
        dest.writeInt(this.promptMode);
        dest.writeInt(this.promptLevel);
    }

    public DataPromptData() {
    }

    protected DataPromptData(Parcel in) {
        this.promptType = in.readInt();
        this.promptSubtype = in.readInt();
        this.promptDuration = in.readInt();
        this.promptStatus = in.readInt();
        this.promptExtra = in.readInt();
        this.promptData = in.createByteArray();
        this.promptCode = in.readInt();
        this.promptText = in.readString();
        this.promptMode = in.readInt();
        this.promptLevel = in.readInt();
    }

    public static final Creator<DataPromptData> CREATOR = new Creator<DataPromptData>() {
        @Override
        public DataPromptData createFromParcel(Parcel source) {
            // CREATOR is the entry Android uses to rebuild these objects; it delegates to the
            // protected Parcel constructor.
            return new DataPromptData(source);
        }

        @Override
        public DataPromptData[] newArray(int size) {
            return new DataPromptData[size];
        }
    };
}
