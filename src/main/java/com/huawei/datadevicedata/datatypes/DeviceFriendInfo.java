package com.huawei.datadevicedata.datatypes;

/**
 * 好友信息实体类: one friend's name as it is sent to the watch.
 */
public class DeviceFriendInfo {
    /**
     * 类型, 3 is a friend of the social service
     */
    public int type;
    /**
     * 名称
     */
    public String name;
    /**
     * 1 when the friend was found, 0 for an empty entry
     */
    public int flag;
    /**
     * 保留
     */
    public long reserved;

    @Override
    public String toString() {
        return "DeviceFriendInfo{type=" + type + ", name='" + name + "', flag=" + flag
                + ", reserved=" + reserved + "}";
    }
}
