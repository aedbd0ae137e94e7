package com.huawei.question.mode;

/**
 * 上报设备激活状态
 */
public class ReportActivatedParam {
    /**
     * 手机系统版本号
     */
    public static final String sysVersion = "sysVersion";

    /**
     * 手机设备类型
     */
    public static final String deviceType = "deviceType";

    /**
     * 手机设备序列号
     */
    public static final String imei = "imei";

    /**
     * 手机系统类型
     */
    public static final String os = "os";

    /**
     * 设备SN，设备的序列号
     */
    public static final String sn = "sn";

    /**
     * 服务ID
     */
    public static final String srvId = "srvId";
}
