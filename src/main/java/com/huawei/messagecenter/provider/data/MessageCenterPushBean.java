/*
 * Holds a push message's type and content as two public strings, each starting empty rather than
 * null.
 */
package com.huawei.messagecenter.provider.data;

public class MessageCenterPushBean {
    public String pushType = "";
    public String pushContent = "";

    @Override
    public String toString() {
        return "MessageCenterPushBean{" +
                ", pushType='" + pushType + '\'' +
                ", pushId='" + pushContent + '\'' +
                '}';
    }
}
