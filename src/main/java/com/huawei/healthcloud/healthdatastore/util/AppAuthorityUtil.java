/*
 * Checks that a fixed package is installed with an expected signing certificate and at least a
 * minimum version code. The signature check reads the package's first signing certificate through
 * PackageManager, hashes it with SHA-256 and compares the lowercase hex digest to SIGNATURE. The
 * version check compares the installed version code to SUPOOT_VERSION. Any lookup failure is
 * logged and becomes a value that fails its comparison.
 */
package com.huawei.healthcloud.healthdatastore.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.util.Log;

import java.security.MessageDigest;

public class AppAuthorityUtil {
    private static final String PAGENAME = "com.huawei.health";
    private static final int SUPOOT_VERSION = 100013;
    /**
     * The comparison is exact string equality, so this must stay 64 lowercase hex characters to
     * match digest output.
     */
    public static final String SIGNATURE = "b92825c2bd5d6d6d1e7f39eecd17843b7d9016f611136b75441bc6f4d3f00f05";
    private final static char[] hexDigits = {'0', '1', '2', '3', '4',
            '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

    /**
     * Only the signature check decides existence, so an installed package with a different
     * certificate counts as absent.
     */
    public static boolean checkAppExist(Context context) {
        return checkSignal(context);
    }

    public static boolean checkSignal(Context context) {
        boolean ret = false;
        String signinfo;

        signinfo = getAPPSecretString(context, PAGENAME);

        // getAPPSecretString yields "" when the lookup fails and null when hashing fails; neither
        // equals SIGNATURE, so the result stays false.
        if (SIGNATURE.equals(signinfo)) {
            ret = true;
        }

        return ret;
    }

    /**
     * Get the SHA-256 hex digest of the first signing certificate of a package.
     *
     * @param context  context
     * @param packName packName
     * @return signature String
     */
    public static String getAPPSecretString(Context context, String packName) {
        String digestResult = "";
        try {
            Signature[] signatures = context.getPackageManager()
                    .getPackageInfo(packName, PackageManager.GET_SIGNATURES).signatures;
            // A missing or empty signature array throws here, and the catch returns the empty
            // string.
            digestResult = digest(signatures[0].toByteArray());
        } catch (Exception ex) {
            Log.e("AppAuthorityUtil", "getAPPSecretString:" + ex.getMessage());
        }
        return digestResult;
    }

    private static final String digest(byte[] dataForRecord) {
        try {
            MessageDigest messagedigest = MessageDigest.getInstance("SHA-256");
            messagedigest.update(dataForRecord);
            byte[] datas = messagedigest.digest();

            char[] chars = new char[2 * datas.length];
            for (int i = 0, pos = 0; i < datas.length; i++) {
                byte b = datas[i];
                // Bytes are signed, but the unsigned shift plus the 0xf mask keeps both indices in
                // 0..15; for example byte -1 gives 'f','f' and 0x0A gives '0','a'.
                chars[pos++] = hexDigits[(b >>> 4) & 0xf];
                chars[pos++] = hexDigits[b & 0xf];
            }
            return new String(chars);
        } catch (Exception ex) {
            Log.e("AppAuthorityUtil", "digest:" + ex.getMessage());
        }
        return null;
    }

    public static boolean checkAppVersionEnable(Context context) {
        boolean ret = false;
        int version = getVersionCode(context, PAGENAME);
        // getVersionCode returns 0 when the package is not found, so a missing package fails this
        // check.
        if (version >= SUPOOT_VERSION) {
            ret = true;
        }

        return ret;
    }

    public static int getVersionCode(Context context, String packageName) {
        int code = 0;
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packInfo = packageManager.getPackageInfo(packageName,
                    0);
            code = packInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("AppAuthorityUtil", "getVersionCode:" + e.getMessage());
        }
        return code;
    }

}
