package com.huawei.kidwatch.common.entity.model;

import java.io.Serializable;

/**
 * A contact in the kids' watch's phone book.
 */
public class Contact implements Serializable {

    private static final long serialVersionUID = 1L;

    public String name = "";

    public String phoneNum = "";

    public int headIcon = 0;
}
