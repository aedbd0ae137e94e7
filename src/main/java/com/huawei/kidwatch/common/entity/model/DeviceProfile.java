package com.huawei.kidwatch.common.entity.model;

import java.io.Serializable;

/**
 * A kids' watch bound to the user: its device code, name and kind.
 */
public class DeviceProfile implements Serializable {

    private static final long serialVersionUID = 1L;

    public String deviceCode = "";

    public String name = "";

    public int deviceType = 0;
}
