package com.huawei.bone.update;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.huawei.android.selfupdate.appupdate.UpdateBase;
import com.huawei.android.selfupdate.thread.AppCheckNewVersionHandler;
import com.huawei.android.selfupdate.thread.AppDownloadHandler;
import com.huawei.common.util.DeviceUtil;

import java.io.File;

/**
 * The self update of this app: checks the update server for a new version of the app's own
 * package, fetches its change log, downloads and installs it.
 */
public class AppUpdateManager extends UpdateBase {

    public AppUpdateManager(Context context) {
        super(context);
    }

    /** A check the user asked for. */
    public void manualCheck(AppCheckNewVersionHandler handler) {
        checkNewVersion(handler);
    }

    /** A check the app started itself; it stays silent without package info. */
    public void autoCheck(AppCheckNewVersionHandler handler) {
        autoCheckNewVersion(handler);
    }

    public void downloadNewVersion(AppDownloadHandler handler) {
        downloadFile(handler);
    }

    /** Hands the downloaded package to the system installer. */
    public void install(String path) {
        install(path, mContext.getPackageName());
    }

    @Override
    public void install(String path, String packageName) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(new File(path)), "application/vnd.android.package-archive");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }

    @Override
    protected String getIMEI() {
        return DeviceUtil.getImei(mContext);
    }

    @Override
    protected PackageInfo getPackageInfo() {
        try {
            return mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
