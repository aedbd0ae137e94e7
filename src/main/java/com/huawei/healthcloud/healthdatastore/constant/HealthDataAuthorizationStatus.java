/*
 * Authorization states as ints: 0 for not initialised, 1 to 5 for undetermined, denied or
 * authorised sharing and reading, and -1, outside that range, for an error.
 */
package com.huawei.healthcloud.healthdatastore.constant;

public final class HealthDataAuthorizationStatus {
	public static final int NO_INIT = 0;
	public static final int AUTH_NOT_DETERMINDED = 1;
	public static final int AUTH_SHARING_DENIED = 2;
	public static final int AUTH_SHARING_AUTHORIZED = 3;
	public static final int AUTH_READING_DENIED = 4;
	public static final int AUTH_READING_AUTHORIZED = 5;
	public static final int ERROR = -1;
}
