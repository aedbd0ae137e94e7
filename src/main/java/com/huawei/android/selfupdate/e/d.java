package com.huawei.android.selfupdate.e;

import com.huawei.android.selfupdate.thread.AppPullChangeLogHandler;

/** The change-log handler (AppPullChangeLogHandler) under the short name one caller uses. */
public abstract class d extends AppPullChangeLogHandler {
}
