/*
 * Starts each job on a new thread and ends it with one Message to the caller's handler; a download
 * sends progress messages before that one. The change-log fetch and the download read the version
 * stored in HwSelfUpdateUtility when they start, so it must be set first or they fail at once. One
 * volatile flag lets cancelDownloadApp stop a running copy from another thread.
 */
package com.huawei.android.selfupdate.main;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Handler;
import android.os.Message;

import com.huawei.android.selfupdate.pojo.ApplicationInfo;
import com.huawei.android.selfupdate.thread.AppCheckNewVersionHandler;
import com.huawei.android.selfupdate.thread.AppDownloadHandler;
import com.huawei.android.selfupdate.thread.AppPullChangeLogHandler;
import com.huawei.android.selfupdate.thread.CheckNewVersionThread;
import com.huawei.android.selfupdate.util.HwSelfUpdateUtility;
import com.huawei.android.selfupdate.util.MD5Calculator;
import com.huawei.common.util.DeviceUtil;
import com.huawei.common.util.LogUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Runs the self-update jobs on their own threads and reports to their handlers: the version check
 * (CheckNewVersionThread), the change log of the version found ("changelog.xml" beside its files)
 * and its download. A band firmware is kept at DeviceUtil.getFirmwareStorePath, the app's own
 * package as "selfupdate/update.apk" in the app's files (BOneUtil.getStrAppStorePath).
 */
public class HwSelfUpdate {

  private static final String TAG = "HwSelfUpdate";
  private static final int TIMEOUT_MS = 20000;
  /**
   * Volatile so that a cancel set on another thread is seen both by the copy loop in get and by
   * the check in download.
   */
  private volatile boolean downloadCancelled = false;

  public void startCheckNewVersionForBone(PackageInfo packageInfo, String imei, Context context,
      AppCheckNewVersionHandler handler) {
    CheckNewVersionThread.setCancelCheckFlag(false);
    CheckNewVersionThread check = new CheckNewVersionThread(context, packageInfo.packageName, handler);
    check.setPackageInfo(packageInfo);
    check.setIMEI(imei);
    new Thread(check, "CheckNewVersion").start();
  }

  public void startPullChangeLog(Context context, final AppPullChangeLogHandler handler) {
    final ApplicationInfo info = HwSelfUpdateUtility.getApplicationInfo();
    new Thread(new Runnable() {
      @Override
      public void run() {
        // Starts as the failure message and is replaced only when the GET answers 200 and the text
        // decodes, so a missing URL, another status or a network error ends as PULL_FAILED with
        // arg1 0.
        Message m = Message.obtain(handler, AppPullChangeLogHandler.PULL_FAILED);
        if (info != null && info.URL != null) {
          ByteArrayOutputStream out = new ByteArrayOutputStream();
          if (get(info.URL + "full/changelog.xml", out, null) == 200) {
            try {
              m = Message.obtain(handler, AppPullChangeLogHandler.PULL_DONE, out.toString("UTF-8"));
            } catch (java.io.UnsupportedEncodingException e) {
              LogUtil.error(TAG, "changelog ", e.getMessage());
            }
          }
        }
        handler.sendMessage(m);
      }
    }, "PullChangeLog").start();
  }

  public void startDownloadApp(final Context context, final AppDownloadHandler handler) {
    // Cleared before the thread starts, so a cancel left from an earlier download does not end
    // this one at once.
    downloadCancelled = false;
    final ApplicationInfo info = HwSelfUpdateUtility.getApplicationInfo();
    new Thread(new Runnable() {
      @Override
      public void run() {
        handler.sendMessage(download(context, info, handler));
      }
    }, "DownloadApp").start();
  }

  public void cancelDownloadApp() {
    downloadCancelled = true;
  }

  /** Where the version's file is kept. */
  public static File getDownloadFile(Context context, ApplicationInfo info) {
    // A NAME naming another package goes to the firmware path; a null NAME or this app's own
    // package name gives files/selfupdate/update.apk.
    if (info.NAME != null && !info.NAME.equals(context.getPackageName())) {
      return new File(DeviceUtil.getFirmwareStorePath(context));
    }
    return new File(new File(context.getFilesDir(), "selfupdate"), "update.apk");
  }

  private Message download(Context context, ApplicationInfo info, Handler handler) {
    if (info == null || info.DOWNLOADURL == null) {
      return Message.obtain(handler, AppDownloadHandler.DOWNLOAD_FAILED, 0, 0);
    }
    File file = getDownloadFile(context, info);
    File dir = file.getParentFile();
    // Fails only when the folder is missing and cannot be made; a file with no parent skips this
    // step.
    if (dir != null && !dir.isDirectory() && !dir.mkdirs()) {
      return Message.obtain(handler, AppDownloadHandler.DOWNLOAD_FAILED, 0, 0);
    }
    int status;
    try (OutputStream out = new FileOutputStream(file)) {
      status = get(info.DOWNLOADURL, out, handler);
    } catch (IOException e) {
      status = -1;
    }
    // Checked before the status, because get still returns 200 when a cancel cut the copy short,
    // and a partial file would otherwise pass as complete.
    if (downloadCancelled) {
      file.delete();
      return Message.obtain(handler, AppDownloadHandler.DOWNLOAD_FAILED, 2, 0);
    }
    if (status != 200) {
      file.delete();
      return Message.obtain(handler, AppDownloadHandler.DOWNLOAD_FAILED, 0, 0);
    }
    // Compared without case against getFileMD5's lower-case hex; a null MD5 skips the check, and
    // an unreadable file (null digest) counts as a mismatch.
    if (info.MD5 != null && !info.MD5.equalsIgnoreCase(MD5Calculator.getFileMD5(file.getAbsolutePath()))) {
      file.delete();
      return Message.obtain(handler, AppDownloadHandler.DOWNLOAD_FAILED, 1, 0);
    }
    return Message.obtain(handler, AppDownloadHandler.DOWNLOAD_DONE, file.getAbsolutePath());
  }

  /** GETs url into out, telling handler (if any) the percent done; the HTTP status, -1 on failure. */
  private int get(String url, OutputStream out, Handler handler) {
    HttpURLConnection conn = null;
    try {
      conn = (HttpURLConnection) new URL(url).openConnection();
      conn.setConnectTimeout(TIMEOUT_MS);
      conn.setReadTimeout(TIMEOUT_MS);
      conn.setRequestProperty("User-Agent", HwSelfUpdateUtility.getUserAgent());
      int status = conn.getResponseCode();
      if (status != 200) {
        return status;
      }
      // -1 when the server sends no length, which turns off the progress messages below.
      long total = conn.getContentLength();
      long done = 0;
      int lastPercent = -1;
      try (InputStream in = conn.getInputStream()) {
        byte[] buf = new byte[8192];
        int n;
        while (!downloadCancelled && (n = in.read(buf)) > 0) {
          out.write(buf, 0, n);
          done += n;
          if (handler != null && total > 0) {
            // For example, 409600 of 819200 bytes gives 50; a message goes out only when the whole
            // percent changes.
            int percent = (int) (done * 100 / total);
            if (percent != lastPercent) {
              lastPercent = percent;
              handler.sendMessage(Message.obtain(handler, AppDownloadHandler.DOWNLOAD_PROGRESS, percent, 0));
            }
          }
        }
      }
      return status;
    } catch (IOException | RuntimeException e) {
      LogUtil.error(TAG, "get ", url, " ", e.getMessage());
      return -1;
    } finally {
      if (conn != null) {
        conn.disconnect();
      }
    }
  }
}
