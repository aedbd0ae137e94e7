package com.huawei.android.selfupdate.pojo;

/** What the version check tells the server about this phone and the package it asks about. */
public class AppTransitionInfo {
  public String FINGERPRINT;
  public String DEVICE_NAME;
  public String FIRMWARE_VERSION;
  public String IMEI;
  public String IMSI;
  public String LANGUAGE;
  public String OS;
  public String CUSTOM_C_VERSION;
  public String CUSTOM_D_VERSION;
  public String HOTA_VERSION;
  public String PACKAGE_NAME;
  public String PACKAGE_VERSION_CODE;
  public String PACKAGE_VERSION_NAME;
  public String SIGNATRUE;
}
