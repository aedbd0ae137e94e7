package com.huawei.kidwatch.push.bean;

import java.io.Serializable;

/**
 * A push message of the kids' watch: its kind, the watch it is about and, for a notification,
 * its title and text; other data is the subclass's.
 */
public class KOnePushBeanBase implements Serializable {

    private static final long serialVersionUID = 1L;

    public int type;

    public String deviceCode = "";

    public String title = "";

    public String content = "";

    @Override
    public String toString() {
        return "KOnePushBeanBase{type=" + type + ", deviceCode=" + deviceCode + "}";
    }
}
