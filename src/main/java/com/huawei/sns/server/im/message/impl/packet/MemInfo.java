/*
 * A plain holder of one member's numeric uid and nickname, with no checks; GroupMemChangeExtension
 * writes the uid as text and leaves out a null nickname.
 */
package com.huawei.sns.server.im.message.impl.packet;

/**
 * One member named in a group member notice.
 */
public class MemInfo {
    private long uid;
    private String nickName;

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }
}
