/*
 * Two int selectors, 0 and 1, that tell sharing health data apart from reading it.
 */
package com.huawei.healthcloud.healthdatastore.constant;

public final class HealthDataProcessingMethod {
	public static final int SHARING_DATA = 0;
	public static final int READING_DATA = 1;
}
