/*
 * Mutable set of floats passed to native code: PDRUtil.AlgInit and AlgUserInfoChange take it as
 * input and AlgEnding returns one. The fields come in triples with the suffixes A, B and C for
 * gyro offsets, magnetometer offsets and a magnetometer geo vector. One declination value follows,
 * and each field has a plain getter and setter.
 */
package com.huawei.kidwatch.common.jni;

public class SensorOffsetInfo {
	
/**
 * Every field starts at 0.0f, so an object that has just been built and passed to AlgInit carries
 * zero values.
 */
private float gyroOffsetA;
private float gyroOffsetB;
private float gyroOffsetC;

private float magnOffsetA;
private float magnOffsetB;
private float magnOffsetC;

private float magnGeoA;
private float magnGeoB;
private float magnGeoC;

/**
 * A single value, unlike the three-part groups above it.
 */
private float magnDeclination;

public SensorOffsetInfo()
{
	super();
}

public float getGyroOffsetA() {
	return gyroOffsetA;
}
public void setGyroOffsetA(float gyroOffsetA) {
	this.gyroOffsetA = gyroOffsetA;
}
public float getGyroOffsetB() {
	return gyroOffsetB;
}
public void setGyroOffsetB(float gyroOffsetB) {
	this.gyroOffsetB = gyroOffsetB;
}
public float getGyroOffsetC() {
	return gyroOffsetC;
}
public void setGyroOffsetC(float gyroOffsetC) {
	this.gyroOffsetC = gyroOffsetC;
}
public float getMagnOffsetA() {
	return magnOffsetA;
}
public void setMagnOffsetA(float magnOffsetA) {
	this.magnOffsetA = magnOffsetA;
}
public float getMagnOffsetB() {
	return magnOffsetB;
}
public void setMagnOffsetB(float magnOffsetB) {
	this.magnOffsetB = magnOffsetB;
}
public float getMagnOffsetC() {
	return magnOffsetC;
}
public void setMagnOffsetC(float magnOffsetC) {
	this.magnOffsetC = magnOffsetC;
}
public float getMagnGeoA() {
	return magnGeoA;
}
public void setMagnGeoA(float magnGeoA) {
	this.magnGeoA = magnGeoA;
}
public float getMagnGeoB() {
	return magnGeoB;
}
public void setMagnGeoB(float magnGeoB) {
	this.magnGeoB = magnGeoB;
}
public float getMagnGeoC() {
	return magnGeoC;
}
public void setMagnGeoC(float magnGeoC) {
	this.magnGeoC = magnGeoC;
}
public float getMagnDeclination() {
	return magnDeclination;
}
public void setMagnDeclination(float magnDeclination) {
	this.magnDeclination = magnDeclination;
}
	
}
