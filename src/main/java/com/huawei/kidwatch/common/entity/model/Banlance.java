package com.huawei.kidwatch.common.entity.model;

import java.io.Serializable;

/**
 * The watch's phone balance that a push tells of.
 */
public class Banlance implements Serializable {

    private static final long serialVersionUID = 1L;

    public String deviceCode = "";

    public String balance = "";
}
