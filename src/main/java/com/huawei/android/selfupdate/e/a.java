package com.huawei.android.selfupdate.e;

import com.huawei.android.selfupdate.thread.AppCheckNewVersionHandler;

/** The version-check handler (AppCheckNewVersionHandler) under the short name one caller uses. */
public abstract class a extends AppCheckNewVersionHandler {
}
