package com.huawei.healthcloud.healthdatastore.constant;

/**
 * Numbering differs from HealthDataAuthorizationStatus: here 0 means not determined and 3 means
 * read and share.
 */
public class HealthOpenContactTable$AuthorityStatus {
    public static final int AUTHORITY_INVALID = 4;
    public static final int AUTHORITY_NOT_DETERMINDED = 0;
    public static final int AUTHORITY_ONLY_READ = 1;
    public static final int AUTHORITY_ONLY_SHARE = 2;
    public static final int AUTHORITY_READ_AND_SHARE = 3;
}
