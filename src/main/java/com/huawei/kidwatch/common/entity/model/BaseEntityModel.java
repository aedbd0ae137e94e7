/*
 * Common result fields inherited by the request and response models: return code, error reason,
 * message and interface name. Each string starts empty rather than null.
 */
package com.huawei.kidwatch.common.entity.model;

import java.io.Serializable;

public abstract class BaseEntityModel implements Serializable {

    private static final long serialVersionUID = -2788623292434891852L;
    public int retCode = -1;//-1初始值
    public String error = "";//错误原因
    public String retMsg = "";//成功或错误信息描述
    public String interfaceName = "";
}
