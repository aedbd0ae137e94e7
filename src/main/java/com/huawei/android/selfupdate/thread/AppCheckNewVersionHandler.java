package com.huawei.android.selfupdate.thread;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.huawei.android.selfupdate.info.AppNewVersionInfo;

/**
 * Hears the result of a version check (CheckNewVersionThread's message): what 1 with an
 * AppNewVersionInfo is a new version, what 1 without one is none, what 0 is a failed check.
 */
public abstract class AppCheckNewVersionHandler extends Handler {

  public static final int CHECK_FAILED = 0;
  public static final int CHECK_DONE = 1;

  public AppCheckNewVersionHandler() {
    super(Looper.getMainLooper());
  }

  public AppCheckNewVersionHandler(Looper looper) {
    super(looper);
  }

  @Override
  public void handleMessage(Message msg) {
    if (msg.what == CHECK_DONE) {
      if (msg.obj instanceof AppNewVersionInfo) {
        handleNewVersion((AppNewVersionInfo) msg.obj);
      } else {
        handleNoNewVersion();
      }
    } else {
      handleCheckFailed(msg.arg1);
    }
  }

  public abstract void handleNewVersion(AppNewVersionInfo info);

  public abstract void handleNoNewVersion();

  /** reason: 0 no answer from the server, 3 no package to check. */
  public abstract void handleCheckFailed(int reason);
}
