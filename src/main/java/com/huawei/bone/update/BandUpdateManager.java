package com.huawei.bone.update;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.huawei.android.selfupdate.appupdate.UpdateBase;
import com.huawei.android.selfupdate.thread.AppCheckNewVersionHandler;
import com.huawei.android.selfupdate.thread.AppDownloadHandler;
import com.huawei.android.selfupdate.thread.AppPullChangeLogHandler;

/**
 * The firmware update of the band: checks the update server for a firmware newer than the
 * band's version, fetches its change log and downloads it (to DeviceUtil.getFirmwareStorePath,
 * from where the upgrade screen sends it to the band).
 */
public class BandUpdateManager extends UpdateBase {

    private String bandVersion;

    private String bandImei;

    public BandUpdateManager(Context context) {
        super(context);
    }

    public void setBandVersion(String version) {
        bandVersion = version;
    }

    public void setBandImei(String imei) {
        bandImei = imei;
    }

    public void requestAutoCheck(AppCheckNewVersionHandler handler) {
        autoCheckNewVersion(handler);
    }

    public void requestManualCheck(AppCheckNewVersionHandler handler) {
        checkNewVersion(handler);
    }

    public void requestChangeLog(AppPullChangeLogHandler handler) {
        fetchChangeLog(handler);
    }

    public void requestDownload(AppDownloadHandler handler) {
        downloadFile(handler);
    }

    public void stopDownload() {
        downloadCancel();
    }

    /** The firmware goes to the band through the upgrade screen, not the phone's installer. */
    @Override
    public void install(String path, String packageName) {
        // Nothing is installed on the phone.
    }

    @Override
    protected String getIMEI() {
        return bandImei;
    }

    /** The band's firmware as a package of its own: the app's name with ".band", its version. */
    @Override
    protected PackageInfo getPackageInfo() {
        if (bandVersion == null) {
            return null;
        }
        PackageInfo info = new PackageInfo();
        info.packageName = mContext.getPackageName() + ".band";
        info.versionName = bandVersion;
        return info;
    }
}
