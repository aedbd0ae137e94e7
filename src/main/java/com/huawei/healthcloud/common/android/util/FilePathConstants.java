/*
 * Builds, and creates on demand, the directories the app stores files in. Photo folders for each
 * Type sit under the app's internal files directory. Photo, download and log folders sit under a
 * huawei/healthcloud tree on external storage. Each directory getter calls mkdirs when the folder
 * is missing, and still returns the path if that fails, only logging the error. getDirectory picks
 * the internal folder for a Type, constructFileFullPath appends a file name to it, and parseUri
 * turns either a full URI or a bare file name into a FilePathModel.
 */
package com.huawei.healthcloud.common.android.util;

import android.content.Context;
import android.os.Environment;

import com.huawei.common.util.LogUtil;

import java.io.File;

public class FilePathConstants {
    /**
     * Root of the external tree, for example "/sdcard/huawei/healthcloud" when the storage root is
     * "/sdcard"; the photo, download and log paths are built below it.
     */
    private static final String HUAWEI_HEALTH_CLOUD_PATH;
    /**
     * 路径参数
     */
    private static final String SD_FILE_PATH;
    private static final String PHOTO = "photos";
    private static final String DOWNLOAD = "download";
    private static final String LOG = "log";

    private static final String TRACK = "track";
    private static final String SHARE = "share";
    private static final String HEADIMG = "headimage";
    private static final String OTHER = "other";

    private static final String PHOTO_IMG_PATH;
    //华为软件路径
    private static final String SOFRWARE_DOWNLOAD_PATH;
    private static final String LOG_PATH;

    static {
        // Fixed once at class load, at the card's root even while it is unmounted, so these paths
        // hold once it is mounted.
        SD_FILE_PATH = Environment.getExternalStorageDirectory().getAbsolutePath();
        HUAWEI_HEALTH_CLOUD_PATH = SD_FILE_PATH + File.separator + "huawei" + File.separator + "healthcloud";
        PHOTO_IMG_PATH = HUAWEI_HEALTH_CLOUD_PATH + File.separator + PHOTO;
        SOFRWARE_DOWNLOAD_PATH = HUAWEI_HEALTH_CLOUD_PATH + File.separator + DOWNLOAD;
        LOG_PATH = HUAWEI_HEALTH_CLOUD_PATH + File.separator + LOG;
    }

    /**
     * Returns null unless the state is exactly MEDIA_MOUNTED, so a read-only or removed card gives
     * null.
     */
    public static String getSDPath(){
        File sdDir = null;
        boolean sdCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);//判断sd卡是否存在
        if(sdCardExist)
        {
            sdDir = Environment.getExternalStorageDirectory();//获取跟目录
        }
        return sdDir != null ? sdDir.getAbsolutePath() : null;
    }

    /**
     * Internal storage, so this works without a card; a null context gives null.
     */
    public static String getCurrentApplicationPath(Context context) {
        return context == null ? null : context.getFilesDir().getAbsolutePath();
    }

    /**
     * An instance method, unlike the other getters; returns null when the download cache directory
     * is not writable.
     */
    public String getDownloadCachePath() {
        File file = Environment.getDownloadCacheDirectory();
        return file != null && file.canWrite() ? file.toString() : null;
    }

    public static String getHeadPhotosPath(Context context) {
        return getPath(context, Type.HEADIMAGE);
    }

    public static String getSharePhotosPath(Context context) {
        return getPath(context, Type.SHARE);
    }

    public static String getTrackPhotosPath(Context context) {
        return getPath(context, Type.TRACK);
    }

    public static String getOtherPhotosPath(Context context) {
        return getPath(context, Type.OTHER);
    }

    /**
     * Uses the external photos folder, not the internal one getPath builds.
     */
    public static String getSdCardPhotosPath(Context context) {
        File path = new File(PHOTO_IMG_PATH);
        if (!path.exists()) {
            boolean ret = path.mkdirs();
            if (!ret) {
                LogUtil.error("FilePathConstants path.mkdirs() fail");
            }
        }
        return path.getAbsolutePath();
    }

    public static String getSoftwareDownloadPath() {
        File path = new File(SOFRWARE_DOWNLOAD_PATH);
        if (!path.exists()) {
            boolean ret = path.mkdirs();
            if (!ret) {
                LogUtil.error("FilePathConstants path.mkdirs() fail");
            }
        }
        return path.getAbsolutePath();
    }

    /**
     * Also catches any exception thrown by mkdirs itself and logs the same message, so the caller
     * always gets the path string back.
     */
    public static String getLogPath() {
        File path = new File(LOG_PATH);
        if (!path.exists()) {
            try {
                boolean ret = path.mkdirs();
                if (!ret) {
                    LogUtil.error("FilePathConstants path.mkdirs() fail");
                }
            } catch (Exception e) {
                LogUtil.error("FilePathConstants path.mkdirs() fail");
            }
        }
        return path.getAbsolutePath();
    }

    /**
     * Builds "<files dir>/photos/<sub>" and creates it if needed. For example, files dir
     * "/data/data/app/files" with TRACK gives "/data/data/app/files/photos/track".
     */
    private static String getPath(Context context, Type type) {
        if (context == null) {
            LogUtil.debug("FilePathConstants getPath() context is null");
            return null;
        }
        // The app files directory is internal, so it is used whether or not external storage is
        // mounted.
        String tempPath = getCurrentApplicationPath(context) + File.separator + PHOTO + File.separator;
        File tmpDir = null;
        String mPath = "";
        // INVALID has no folder of its own and falls through to OTHER with any other unmatched
        // value.
        switch (type) {
            case TRACK:
                mPath = tempPath + TRACK;
                break;
            case SHARE:
                mPath = tempPath + SHARE;
                break;
            case HEADIMAGE:
                mPath = tempPath + HEADIMG;
                break;
            case OTHER:
            default:
                mPath = tempPath + OTHER;
                break;
        }
        tmpDir = new File(mPath);
        if (!tmpDir.exists()) {
            boolean ret = tmpDir.mkdirs();
            if (!ret) {
                LogUtil.error("FilePathConstants", "path.mkdirs() fail");
            }
        }
        return tmpDir.getAbsolutePath();
    }

    /**
     * Maps a Type to the same internal folder as getPath, returning null for a null context.
     */
    public static String getDirectory(Context context, Type type) {
        String path = null;
        if (context == null) {
            return null;
        }
        switch (type) {
            case TRACK:
                path = getTrackPhotosPath(context);
                break;
            case SHARE:
                path = getSharePhotosPath(context);
                break;
            case HEADIMAGE:
                path = getHeadPhotosPath(context);
                break;
            case OTHER:
            default:
                path = getOtherPhotosPath(context);
                break;
        }
        return path;
    }

    /**
     * Example: a SHARE directory ".../photos/share" and the name "a.jpg" give
     * ".../photos/share/a.jpg".
     */
    public static String constructFileFullPath(Context context, String fileName, Type type) {

        String filePath = getDirectory(context, type);
        filePath += File.separator + fileName;
        return filePath;
    }

    /**
     * With a '/', the text after the last one is the name and the whole uri is kept as the path.
     * Without one, the uri is the name and the path is built in the internal folder for pathType.
     * A null uri gives null.
     */
    public static FilePathModel parseUri(Context context, String uri, Type pathType) {
        if (uri == null) {
            return null;
        }
        String filePath = "";
        String fileName = "";
        int lastSeparatorIdx = uri.lastIndexOf('/');
        if (lastSeparatorIdx >= 0) {
            try {
                fileName = uri.substring(lastSeparatorIdx + 1);
                // A single trailing '0' is dropped from the name, so "img/c.png0" yields the name
                // "c.png" while the path stays "img/c.png0".
                if (fileName.endsWith("0")) {
                    fileName = fileName.substring(0, fileName.length() - 1);
                }
                filePath = uri;
            } catch (Exception e) {
                LogUtil.error("FilePathConstants.parseUri", uri, e.getMessage());
                return null;
            }
        } else {
            fileName = uri;
            filePath = constructFileFullPath(context, fileName, pathType);
        }
        FilePathModel parseModel = new FilePathModel(filePath, fileName, pathType);
        return parseModel;
    }

    public static boolean isWebUrl(String url) {
        return url != null && url.startsWith("http");
    }

    /**
     * Chooses which internal photo subfolder a file belongs to.
     */
    public enum Type
    {
        TRACK, // 运动轨迹
        SHARE,
        HEADIMAGE, // 头像目录
        OTHER,  // 其他路径
        INVALID; // 无效数据路径
    }
}
