package com.huawei.kidwatch.push.bean;

import java.io.Serializable;

/**
 * A push message of the kids' watch: its kind and the watch it is about; the data is the
 * subclass's.
 */
public class KOnePushBeanBase implements Serializable {

    private static final long serialVersionUID = 1L;

    public int type;

    public String deviceCode = "";

    @Override
    public String toString() {
        return "KOnePushBeanBase{type=" + type + ", deviceCode=" + deviceCode + "}";
    }
}
