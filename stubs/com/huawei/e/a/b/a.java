/*
 * Stand-in for an obfuscated interface of the maker's device service library (not served).
 * InvoKNotificationService keeps the bound phone service under it; nothing calls a member.
 */
package com.huawei.e.a.b;

import android.os.IBinder;

public interface a {

    /** The binder of the bound service. */
    IBinder asBinder();
}
