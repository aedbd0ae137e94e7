/*
 * Plain public fields that carry a found version's details to the check handler; nothing here
 * checks or converts them.
 */
package com.huawei.android.selfupdate.info;

/** The new version that a check found, as the check's handler receives it. */
public class AppNewVersionInfo {
  public String NAME;
  public String VERSION;
  public String VERSION_ID;
  public String VERSION_NAME;
  public String VERSION_CODE;
  public String DESCRIPTION;
  public String CREATETIME;
  public String URL;
  public String DPATH;
  public String MD5;
  public long BYTESIZE;
  public int FORCEREMIND;
  public int AUTOPOLLYINCYCLE;

  @Override
  public String toString() {
    // Omits VERSION_ID, DESCRIPTION, CREATETIME, URL, DPATH, MD5 and AUTOPOLLYINCYCLE from the
    // text.
    return "AppNewVersionInfo{NAME=" + NAME + ", VERSION=" + VERSION + ", VERSION_NAME=" + VERSION_NAME
        + ", VERSION_CODE=" + VERSION_CODE + ", BYTESIZE=" + BYTESIZE + ", FORCEREMIND=" + FORCEREMIND + "}";
  }
}
