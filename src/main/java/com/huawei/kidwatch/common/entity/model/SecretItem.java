/*
 * Holds a platform-issued secret string and its timestamp string, both starting empty and both
 * printed quoted.
 */
package com.huawei.kidwatch.common.entity.model;

/**
 * 
 * 内部请求使用的实体
 * 
 */
public class SecretItem {

    public String nspTs = "";// 平台下发密钥时间戳。

    public String secret = "";// 平台下发密钥内容。

    public SecretItem() {
        nspTs = "";
    }

    @Override
    public String toString() {
        return "SecretItem{" + "nspTs='" + nspTs + '\'' + ", secret='" + secret + '\'' + '}';
    }
}
