package com.huawei.android.selfupdate.thread;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/** Hears the change log of the new version: what 1 with its text, what 0 when it could not be fetched. */
public abstract class AppPullChangeLogHandler extends Handler {

  public static final int PULL_FAILED = 0;
  public static final int PULL_DONE = 1;

  public AppPullChangeLogHandler() {
    super(Looper.getMainLooper());
  }

  @Override
  public void handleMessage(Message msg) {
    if (msg.what == PULL_DONE) {
      handleChangeLog((String) msg.obj);
    } else {
      handlePullFailed(msg.arg1);
    }
  }

  public abstract void handleChangeLog(String changeLog);

  public abstract void handlePullFailed(int reason);
}
