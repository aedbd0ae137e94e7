/*
 * Carries a command for a wearable device across Android Parcels: routing strings, integer status
 * and paging fields, and an optional byte payload. Setters and getters fill the object.
 * writeToParcel writes every field in a fixed order with the payload last, and CREATOR reads the
 * same order into a new instance, assigning the private fields directly. The payload is preceded
 * by its own length so the reader can skip it when it is absent.
 */
package com.huawei.datadevicedata.datatypes;

import android.os.Parcel;
import android.os.Parcelable;

public class WearableCommand implements Parcelable {
    private int commandType;

    private String deviceName;

    private int resultCode;

    private int flags;

    private String packageName;

    private byte[] payload;

    private String ticket;

    private int sessionId;

    private int status;

    private int priority;

    /**
     * Explicitly zero, which is also the int default, so an unparcelled command gets whatever
     * state the sender wrote.
     */
    private int state = 0;

    private int version;

    private int pageCount;

    private int offset;

    private int mode;

    private int retryCount;

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }

    public int getCommandType() {
        return commandType;
    }

    public void setCommandType(int commandType) {
        this.commandType = commandType;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public int getFlags() {
        return flags;
    }

    public void setFlags(int flags) {
        this.flags = flags;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public byte[] getPayload() {
        return payload;
    }

    public void setPayload(byte[] payload) {
        this.payload = payload;
    }

    public String getTicket() {
        return ticket;
    }

    public void setTicket(String ticket) {
        this.ticket = ticket;
    }

    public int getSessionId() {
        return sessionId;
    }

    public void setSessionId(int sessionId) {
        this.sessionId = sessionId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getPageCount() {
        return pageCount;
    }

    public int getOffset() {
        return offset;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public int getMode() {
        return mode;
    }

    public int getRetryCount() {
        return retryCount;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        com.huawei.common.util.LogUtil.log("WearableCommand", "writeToParcel()");
        // Every write below has a matching read in CREATOR in exactly this order; inserting a
        // field on only one side misaligns all later fields and the payload length.
        dest.writeInt(version);
        dest.writeInt(commandType);
        dest.writeInt(sessionId);
        dest.writeString(deviceName);
        dest.writeInt(resultCode);
        // The parameter named flags hides the field of the same name, which is why the field is
        // written as this.flags.
        dest.writeInt(this.flags);
        dest.writeString(packageName);
        dest.writeString(ticket);
        dest.writeInt(this.status);
        dest.writeInt(priority);
        dest.writeInt(state);
        dest.writeInt(pageCount);
        dest.writeInt(offset);
        dest.writeInt(mode);
        dest.writeInt(retryCount);
        // payload length first, then the payload itself if present
        if (payload == null) {
            dest.writeInt(0);
        } else {
            dest.writeInt(payload.length);
        }
        if (payload != null && payload.length > 0) {
            // writeByteArray adds its own length prefix before the bytes, so the stream holds the
            // outer length, then the array's length, then the data; readByteArray in CREATOR
            // consumes that inner prefix. For a 4-byte payload that is 4, 4, then the four bytes.
            dest.writeByteArray(payload);
        }
    }

    public static final Parcelable.Creator<WearableCommand> CREATOR =
            new Parcelable.Creator<WearableCommand>() {
                public WearableCommand createFromParcel(Parcel parcel) {
                    // The object is created with the default constructor and then filled field by
                    // field; the private fields are reachable because this anonymous class sits
                    // inside WearableCommand.
                    WearableCommand command = new WearableCommand();

                    command.version = parcel.readInt();
                    command.commandType = parcel.readInt();
                    command.sessionId = parcel.readInt();
                    command.deviceName = parcel.readString();
                    command.resultCode = parcel.readInt();
                    command.flags = parcel.readInt();
                    command.packageName = parcel.readString();
                    command.ticket = parcel.readString();
                    command.status = parcel.readInt();
                    command.priority = parcel.readInt();
                    command.state = parcel.readInt();
                    command.pageCount = parcel.readInt();
                    command.offset = parcel.readInt();
                    command.mode = parcel.readInt();
                    command.retryCount = parcel.readInt();

                    int length = parcel.readInt();
                    // The payload is read only when the length is positive and no larger than the
                    // bytes still unread; otherwise payload stays null. Example: a length of 10
                    // with 8 bytes left leaves payload null.
                    if (length > 0 && length <= parcel.dataAvail()) {
                        command.payload = new byte[length];
                        parcel.readByteArray(command.payload);
                    }

                    return command;
                }

                public WearableCommand[] newArray(int size) {
                    return new WearableCommand[size];
                }
            };
}
