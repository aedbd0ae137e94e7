/*
 * Mutable data holder for one message. The sync, push and local-message paths fill it; the
 * notification and list code read it. It has no validation and no defaults beyond Java's 0 and
 * null, so id stays 0 until setId is called.
 */
package com.huawei.messagecenter.provider.data;

/**
 * One message of the message center: its title and text, what it links to (detailUri), whose it
 * is (huid), its kind, weight and position, whether it has been read, and its times.
 */
public class MessageObject {

    /**
     * Used as the notification id, the PendingIntent request code, the adapter item id and the key
     * for deleteMessage. Two messages sharing an id would also share one notification.
     */
    private int id;

    private String huid;

    private String msgTitle;

    /**
     * Body text; both the notification and the list row show it below msgTitle.
     */
    private String msgContext;

    /**
     * May be null; code that puts it into an Intent replaces null with an empty string.
     */
    private String detailUri;

    private String msgExtKey;

    private String msgExtValue;

    /**
     * Kept as text. SyncManager leaves it null when the server omits it.
     */
    private String expireTime;

    private String deviceType;

    private int flag;

    private int msgType;

    private int weight;

    /**
     * 0 means unread. Notifications are posted only for 0, list rows are bold only for 0, and any
     * other value counts as read.
     */
    private int readFlag;

    private int position;

    /**
     * For synced messages this is the server's value, and SyncManager keeps the largest one as its
     * next starting point. For generated messages it is the local clock.
     */
    private long createTime;

    private long receiveTime;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getHuid() {
        return huid;
    }

    public void setHuid(String huid) {
        this.huid = huid;
    }

    public String getMsgTitle() {
        return msgTitle;
    }

    public void setMsgTitle(String msgTitle) {
        this.msgTitle = msgTitle;
    }

    public String getMsgContext() {
        return msgContext;
    }

    public void setMsgContext(String msgContext) {
        this.msgContext = msgContext;
    }

    public String getDetailUri() {
        return detailUri;
    }

    public void setDetailUri(String detailUri) {
        this.detailUri = detailUri;
    }

    public String getMsgExtKey() {
        return msgExtKey;
    }

    public void setMsgExtKey(String msgExtKey) {
        this.msgExtKey = msgExtKey;
    }

    public String getMsgExtValue() {
        return msgExtValue;
    }

    public void setMsgExtValue(String msgExtValue) {
        this.msgExtValue = msgExtValue;
    }

    /** "yyyy/MM/dd HH:mm:ss"; the message is dropped after it. */
    public String getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(String expireTime) {
        this.expireTime = expireTime;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public int getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    /** 1 once the message has been read. */
    public int getReadFlag() {
        return readFlag;
    }

    public void setReadFlag(int readFlag) {
        this.readFlag = readFlag;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getReceiveTime() {
        return receiveTime;
    }

    public void setReceiveTime(long receiveTime) {
        this.receiveTime = receiveTime;
    }

    @Override
    public String toString() {
        // Prints only id, huid, title, type, detailUri, readFlag and expireTime; the body text is
        // left out.
        return "MessageObject{id=" + id + ", huid=" + huid + ", msgTitle=" + msgTitle + ", msgType=" + msgType
                + ", detailUri=" + detailUri + ", readFlag=" + readFlag + ", expireTime=" + expireTime + "}";
    }
}
