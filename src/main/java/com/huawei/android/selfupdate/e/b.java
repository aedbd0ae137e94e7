package com.huawei.android.selfupdate.e;

import com.huawei.android.selfupdate.thread.AppDownloadHandler;

/** The download handler (AppDownloadHandler) under the short name one caller uses. */
public abstract class b extends AppDownloadHandler {
}
