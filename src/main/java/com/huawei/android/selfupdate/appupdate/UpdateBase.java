/*
 * Base for app self-update that passes version checks, changelog fetches, downloads and download
 * cancellation to an HwSelfUpdate helper. Subclasses supply the package info and IMEI used by both
 * checks, and implement install. Manual checks, changelog, download and cancel all go through the
 * one helper made in the constructor.
 */
package com.huawei.android.selfupdate.appupdate;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.huawei.android.selfupdate.main.HwSelfUpdate;
import com.huawei.android.selfupdate.thread.AppCheckNewVersionHandler;
import com.huawei.android.selfupdate.thread.AppDownloadHandler;
import com.huawei.android.selfupdate.thread.AppPullChangeLogHandler;
import com.huawei.android.selfupdate.util.HwSelfUpdateUtility;
import com.huawei.common.util.LogUtil;

public abstract class UpdateBase
  implements IUpdate
{
  private static final String TAG = "UpdateBase";
  protected Context mContext = null;
  protected HwSelfUpdate mHwSelfUpdate = null;
  private String mUpdateServerUrl = "";

  public UpdateBase(Context context)
  {
    this.mContext = context;
    this.mHwSelfUpdate = new HwSelfUpdate();
    // The check URL is fixed here, and no setter is shown, so every check from this instance uses
    // this value.
    this.mUpdateServerUrl = "http://127.0.0.1:8084/Ring/v2/CheckEx.action?ruleAttr=true";
    LogUtil.log("UpdateBase", new String[] { "UpdateBase() mUpdateServerUrl=" + this.mUpdateServerUrl });
  }

  @Override
  public void autoCheckNewVersion(AppCheckNewVersionHandler handler) {
    // Set again before each check, so the utility's check URL is this instance's before the
    // request starts.
    HwSelfUpdateUtility.setCheckUrl(this.mUpdateServerUrl);
    PackageInfo packageInfo = getPackageInfo();
    String imei = getIMEI();
    LogUtil.log("UpdateBase", new String[] { "autoCheckNewVersion: pi = " + packageInfo });
    // Automatic checks run on a separate instance and stay silent when no package info is available
    if (packageInfo != null)
      new HwSelfUpdate().startCheckNewVersionForBone(packageInfo, imei, this.mContext, handler);
  }

  @Override
  public void checkNewVersion(AppCheckNewVersionHandler handler) {
    HwSelfUpdateUtility.setCheckUrl(this.mUpdateServerUrl);
    PackageInfo packageInfo = getPackageInfo();
    String imei = getIMEI();
    if (packageInfo != null)
      this.mHwSelfUpdate.startCheckNewVersionForBone(packageInfo, imei, this.mContext, handler);
    else
      handler.handleCheckFailed(3);
  }

  @Override
  public void fetchChangeLog(AppPullChangeLogHandler handler) {
    // Uses the same mHwSelfUpdate as checkNewVersion, not the separate instance made by
    // autoCheckNewVersion.
    this.mHwSelfUpdate.startPullChangeLog(this.mContext, handler);
  }

  @Override
  public void downloadFile(AppDownloadHandler handler) {
    this.mHwSelfUpdate.startDownloadApp(this.mContext, handler);
  }

  @Override
  public void downloadCancel() {
    this.mHwSelfUpdate.cancelDownloadApp();
  }

  protected abstract String getIMEI();

  /**
   * A null return makes autoCheckNewVersion skip the check and checkNewVersion report a failure.
   */
  protected abstract PackageInfo getPackageInfo();

  public abstract void install(String path, String packageName);
}
