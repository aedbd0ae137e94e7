package com.huawei.android.selfupdate.appupdate;

import com.huawei.android.selfupdate.thread.AppCheckNewVersionHandler;
import com.huawei.android.selfupdate.thread.AppDownloadHandler;
import com.huawei.android.selfupdate.thread.AppPullChangeLogHandler;

/** What an updater does: check for a new version (automatically or asked), fetch its change log, download it. */
public interface IUpdate {
  void autoCheckNewVersion(AppCheckNewVersionHandler handler);

  void checkNewVersion(AppCheckNewVersionHandler handler);

  void fetchChangeLog(AppPullChangeLogHandler handler);

  void downloadFile(AppDownloadHandler handler);

  void downloadCancel();
}
