package com.huawei.android.selfupdate.thread;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Hears a download of the new version: what 2 with arg1 the percent done, what 1 with the file's
 * path when it is down and its MD5 matches, what 0 when it failed or was cancelled.
 */
public abstract class AppDownloadHandler extends Handler {

  public static final int DOWNLOAD_FAILED = 0;
  public static final int DOWNLOAD_DONE = 1;
  public static final int DOWNLOAD_PROGRESS = 2;

  public AppDownloadHandler() {
    super(Looper.getMainLooper());
  }

  @Override
  public void handleMessage(Message msg) {
    switch (msg.what) {
      case DOWNLOAD_PROGRESS:
        handleProgress(msg.arg1);
        break;
      case DOWNLOAD_DONE:
        handleDownloaded((String) msg.obj);
        break;
      default:
        handleDownloadFailed(msg.arg1);
        break;
    }
  }

  public abstract void handleProgress(int percent);

  public abstract void handleDownloaded(String path);

  /** reason: 0 network or file error, 1 MD5 mismatch, 2 cancelled. */
  public abstract void handleDownloadFailed(int reason);
}
