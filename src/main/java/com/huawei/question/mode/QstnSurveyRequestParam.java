/*
 * Holds the key names for a questionnaire detail request; each value equals its constant's name,
 * and keys such as phoneId, sn, os and language are spelled as in the commit parameters.
 */
package com.huawei.question.mode;

/**
 * 调研问卷详情请求
 */
public class QstnSurveyRequestParam {
    /**
     * 设备唯一标识
     */
    public static final String deviceToken = "deviceToken";

    /**
     * 服务ID
     */
    public static final String srvId = "srvId";

    /**
     * 请求次数
     */
    public static final String reqTimes = "reqTimes";

    /**
     * 调研问卷ID
     */
    public static final String questionnaireId = "questionnaireId";

    /**
     * 语言
     */
    public static final String language = "language";

    public static final String imei = "imei";

    public static final String os = "os";

    /**
     * 设备序列号
     */
    public static final String sn = "sn";

    /**
     * 设备名称
     */
    public static final String deviceName = "deviceName";

    /**
     * Key for the phone identifier, a separate entry from the deviceToken key.
     */
    public static final String phoneId = "phoneId";

    /**
     * 软件版本号
     */
    public static final String firmware = "firmware";
}
