package com.huawei.kidwatch.common.entity.model;

import java.io.Serializable;

/**
 * A user bound to a kids' watch: who (huid, nickname, phone number), which watch, and the kind of user (1 the main manager).
 */
public class UserInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    public String huid = "";

    public String nickname = "";

    public String phoneNum = "";

    public String deviceCode = "";

    public int type = 0;
}
