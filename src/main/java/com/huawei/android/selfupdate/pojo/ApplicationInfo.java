package com.huawei.android.selfupdate.pojo;

/**
 * A version on the update server: the check's answer (STATUS 0 = a new version, 1 = none; name,
 * version, URL, ...) completed from the version's file list (file path, MD5, size, package).
 */
public class ApplicationInfo {
  public int STATUS = -1;
  public String NAME;
  public String VERSION;
  public String VERSION_ID;
  public String VERSION_NAME;
  public String VERSION_CODE;
  public String DESCRIPTION;
  public String URL;
  public String DOWNLOADURL;
  public String CREATETIME;
  public String FILESIZE;
  public String SPATH;
  public String DPATH;
  public String MD5;
  public String NEWMD5;
  public long BYTESIZE;
  public long NEWBYTESIZE;
  public String PACKAGENAME;
  public int componentID;
  public int FORCEREMIND;
  public int AUTOPOLLYINCYCLE;
  /** The MD5 that a downloaded file must have (MD5), as HwSelfUpdateUtility.e() hands it on. */
  public String n;

  @Override
  public String toString() {
    return "ApplicationInfo{STATUS=" + STATUS + ", NAME=" + NAME + ", VERSION=" + VERSION + ", VERSION_ID=" + VERSION_ID
        + ", URL=" + URL + ", SPATH=" + SPATH + ", MD5=" + MD5 + ", BYTESIZE=" + BYTESIZE + ", PACKAGENAME="
        + PACKAGENAME + ", VERSION_NAME=" + VERSION_NAME + ", VERSION_CODE=" + VERSION_CODE + "}";
  }
}
