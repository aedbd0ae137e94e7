package com.huawei.af500.update;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.huawei.af500.util.FileUtil;
import com.huawei.android.selfupdate.appupdate.UpdateBase;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Updates the band firmware (BT) through the update server: the check names the band's version and IMEI as
 * the package to check, and installing puts the downloaded file where the upgrade screens send
 * it from ("bt.hex").
 */
public class UpdateChecker extends UpdateBase {

    static final String PACKAGE_NAME = "com.huawei.af500.band";

    private String bandVersion;

    private String bandImei;

    /** The file that the upgrade screens send to the band. */
    private final String targetFile;

    public UpdateChecker(Context context) {
        this(context, "bt.hex");
    }

    protected UpdateChecker(Context context, String targetFile) {
        super(context);
        this.targetFile = targetFile;
    }

    public void setBandVersion(String bandVersion) {
        this.bandVersion = bandVersion;
    }

    public void setBandImei(String bandImei) {
        this.bandImei = bandImei;
    }

    @Override
    protected String getIMEI() {
        return bandImei;
    }

    /** The band's firmware as the package to check; none while its version is unknown. */
    @Override
    protected PackageInfo getPackageInfo() {
        if (bandVersion == null) {
            return null;
        }
        PackageInfo info = new PackageInfo();
        info.packageName = PACKAGE_NAME;
        info.versionName = bandVersion;
        return info;
    }

    /** Puts the downloaded file in place for the upgrade. */
    @Override
    public void install(String path, String versionName) {
        String target = FileUtil.getFilePath(mContext, targetFile);
        if (!copy(path, target)) {
            // no stale or partly written file is left to be sent to the band
            new File(target).delete();
        }
    }

    static boolean copy(String from, String to) {
        if (from == null || !new File(from).exists()) {
            return false;
        }
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new FileInputStream(from);
            out = new FileOutputStream(to);
            byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) > 0) {
                out.write(buffer, 0, count);
            }
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                // the copy has ended either way
            }
        }
    }

    /** The automatic check, silent when the band's version is unknown. */
    public void checkNewVersion(com.huawei.android.selfupdate.thread.AppCheckNewVersionHandler handler) {
        autoCheckNewVersion(handler);
    }

    public void checkNewVersionManually(com.huawei.android.selfupdate.thread.AppCheckNewVersionHandler handler) {
        super.checkNewVersion(handler);
    }

    public void pullChangeLog(com.huawei.android.selfupdate.thread.AppPullChangeLogHandler handler) {
        fetchChangeLog(handler);
    }

    public void downloadNewVersion(com.huawei.android.selfupdate.thread.AppDownloadHandler handler) {
        downloadFile(handler);
    }

    public void installNewVersion(String path, String versionName) {
        install(path, versionName);
    }
}
