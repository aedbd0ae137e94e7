package com.huawei.bone.db;

/**
 * The account a user logged in with; UserConfigTable.loginType holds its ordinal.
 */
public enum LoginType {
    Huawei,
    SinaWeibo,
    TencentWeibo,
    QQ,
    Baidu,
    Weixin,
    Facebook,
    Twitter,
    Line
}
