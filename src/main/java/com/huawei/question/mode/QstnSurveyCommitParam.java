/*
 * Holds the key names for the fields of a submitted questionnaire answer sheet; each value is the
 * same string as its constant's name.
 */
package com.huawei.question.mode;

/**
 * 答卷信息
 */
public class QstnSurveyCommitParam {
    /**
     * 设备唯一标识
     */
    public static final String phoneId = "phoneId";

    /**
     * 答卷ID
     */
    public static final String questionnaireId = "questionnaireId";

    /**
     * 答卷
     */
    public static final String answers = "answers";

    /**
     * 请求次数
     */
    public static final String reqTimes = "reqTimes";

    /**
     * 语言
     */
    public static final String language = "language";

    /**
     * Key for the firmware field, spelled like the key of the same name in the detail request
     * parameters.
     */
    public static final String firmware = "firmware";

    /**
     * 手机系统版本号
     */
    public static final String os = "os";

    /**
     * 设备序列号
     */
    public static final String sn = "sn";

    /**
     * 设备名称
     */
    public static final String deviceName = "deviceName";
}
