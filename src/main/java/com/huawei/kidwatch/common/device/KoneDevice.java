package com.huawei.kidwatch.common.device;

/**
 * A kids' watch bound to the user: its device code and name.
 */
public class KoneDevice {

    public String deviceCode = "";

    public String name = "";
}
