/*
 * Integer error codes 0 through 3. The values are distinct, so one can be compared with the
 * errorCode passed to the onFailure methods of the callbacks.
 */
package com.huawei.healthcloud.healthdatastore.constant;

public class ErrorCode {

	public static final int ERR_HELATH_PLATFORM_NO_SUPPORT = 0x00;
	
	public static final int ERR_APP_SIGNATURE_FINGERPRINT_INVALID = 0x01;
	
	public static final int ERR_HELATH_PLATFORM_NO_EXIST = 0x02;
	
	public static final int ERR_HELATH_PLATFORM_VERSION_NO_SUPPORT = 0x03;
	
}
