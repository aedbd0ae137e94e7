package com.huawei.sns.util.protocol.snsKit.bean;

/**
 * A response of the SNS server: the server's result code and, in each subclass, its reply object.
 */
public class SNSResponseBean extends ResponseBean {
}
