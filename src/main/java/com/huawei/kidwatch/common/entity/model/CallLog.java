package com.huawei.kidwatch.common.entity.model;

import java.io.Serializable;

/**
 * One call of the kids' watch: the other side's name and number, when, how long (s) and its kind (1 in, 2 out, 3 missed).
 */
public class CallLog implements Serializable {

    private static final long serialVersionUID = 1L;

    public String name = "";

    public String phoneNum = "";

    public long callTime = 0;

    public int duration = 0;

    public int type = 0;
}
