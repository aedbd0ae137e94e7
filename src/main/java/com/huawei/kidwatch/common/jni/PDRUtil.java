/*
 * Java side of a native library: every method except the constructor is native. The methods take
 * the user, offset and raw sensor objects from this package and return results or offsets from
 * native code.
 */
package com.huawei.kidwatch.common.jni;

public class PDRUtil 
{
	public PDRUtil()
	{
		super();
	}

	public   native String AlgVersionQuery();
	
	public   native float getPhoneAttitude();
	
    public   native int AlgInit(UserInformation userInfo, SensorOffsetInfo offsetInfo);
    
    public   native int AlgUserInfoChange(UserInformation userInfo, SensorOffsetInfo offsetInfo);
    
    public   native PdrResultInfo AlgDataProcess(SensorRawData sensorRawData, float height);
	
    public   native SensorOffsetInfo AlgEnding();
	
}
