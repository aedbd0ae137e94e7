/*
 * Base response whose responseCode starts as SNSHttpCode.ERROR and resultCode_ as 0 until real
 * values are filled in.
 */
package com.huawei.sns.util.protocol.snsKit.bean;

public class ResponseBean extends JsonBean {
    public int responseCode = SNSHttpCode.ERROR;
    public int resultCode_ = 0;

    @Override
    public String toString() {
        return getClass().getName() + " {\n\tresponseCode: " + responseCode + "\n\trtnCode_: "
                + resultCode_ + "\n}";
    }
}
