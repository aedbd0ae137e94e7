package com.huawei.healthcloud.healthdatastore.constant;

/**
 * String keys that tell read permission apart from share permission.
 */
public class HealthOpenContactTable$AuthorityKey {
    public static final String READ = "readAuthorition";
    public static final String SHARE = "shareAuthorition";
}
