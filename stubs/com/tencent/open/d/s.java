/*
 * Stand-in for a class of the QQ open SDK (a sign-in service, not served): b(Context) tells
 * whether the QQ app is installed.
 */
package com.tencent.open.d;

import android.content.Context;
import android.content.pm.PackageManager;

public final class s {

    /** The QQ app. */
    public static final String QQ_PACKAGE = "com.tencent.mobileqq";

    private s() {
    }

    public static boolean b(Context context) {
        try {
            context.getPackageManager().getPackageInfo(QQ_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
