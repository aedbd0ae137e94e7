/*
 * Carries three float buffers of raw accelerometer, gyroscope and magnetometer samples, and
 * PDRUtil.AlgDataProcess takes this object as input. Getters return copies and setters store
 * copies, so arrays passed in or handed out through those methods are not shared. The fields are
 * also public, so direct access bypasses the copying.
 */
package com.huawei.kidwatch.common.jni;

public class SensorRawData{
	/**
	 * Each buffer starts as 300 zeros. A setter replaces the buffer with one as long as its
	 * argument, so the length can change.
	 */
	public float[] accRawData = new float[300];
	public float[] gyroRawData = new float[300];
	public float[] magnRawData = new float[300];
	
	public SensorRawData()
	{
		super();
	}
	

	public float[] getAccRawData() {
		// Copies the whole current length, so changes to the returned array leave the stored one
		// as it was.
		float[] tmp = new float[accRawData.length];
		System.arraycopy(accRawData, 0, tmp, 0, accRawData.length);
		return tmp;
	}
	public void setAccRawData(float[] accRawData) {
		// A null argument throws NullPointerException when its length is read, before the field is
		// reassigned.
		this.accRawData = new float[accRawData.length];;
		System.arraycopy(accRawData, 0, this.accRawData, 0, accRawData.length);
	}
	public float[] getGyroRawData() {
		float[] tmp = new float[gyroRawData.length];
		System.arraycopy(gyroRawData, 0, tmp, 0, gyroRawData.length);
		return tmp;
	}
	public void setGyroRawData(float[] gyroRawData) {
		this.gyroRawData = new float[gyroRawData.length];;
		System.arraycopy(gyroRawData, 0, this.gyroRawData, 0, gyroRawData.length);	
	}
	public float[] getMagnRawData() {
		float[] tmp = new float[magnRawData.length];
		System.arraycopy(magnRawData, 0, tmp, 0, magnRawData.length);
		return tmp;
	}
	public void setMagnRawData(float[] magnRawData) {
		this.magnRawData = new float[magnRawData.length];;
		System.arraycopy(magnRawData, 0, this.magnRawData, 0, magnRawData.length);			
	}
}
