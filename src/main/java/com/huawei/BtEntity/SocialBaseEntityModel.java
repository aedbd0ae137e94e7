/*
 * Holds the result fields shared by every social response model, starting as code -1 and empty
 * strings.
 */
package com.huawei.BtEntity;

import java.io.Serializable;

public abstract class SocialBaseEntityModel implements Serializable {
    private static final long serialVersionUID = -2788623292434891852L;
    public int retCode = -1;
    public String error = "";
    public String retMsg = "";
    public String interfaceName = "";
}
