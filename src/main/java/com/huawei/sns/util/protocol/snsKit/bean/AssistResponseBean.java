/*
 * Assist response holding the server's error code and message; errcode_ stays -1 unless a value is
 * filled in.
 */
package com.huawei.sns.util.protocol.snsKit.bean;

public class AssistResponseBean extends ResponseBean {
    public int errcode_ = -1;
    public String errmsg_;

    @Override
    public String toString() {
        return getClass().getName() + " {\n\terrcode_: " + errcode_ + "\n\terrmsg_: " + errmsg_
                + "\n}";
    }
}
