/*
 * Builds the app's storage paths and creates the folders behind them. Each photo getter picks a
 * folder under external storage's huawei/healthcloud/photos when storage is mounted. Otherwise it
 * uses the same subfolder under photos in the app's internal files directory. It then calls mkdirs
 * if the folder is missing and returns the absolute path. The download path is fixed under
 * external storage. All base paths are computed once, when the class loads.
 */
package com.huawei.singlexercise.amap.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class FilePathConstants {

	/**
	 * Read once at class load, so the path stays the same for the life of the process.
	 */
	private static final String SD_FILE_PATH =  Environment.getExternalStorageDirectory().getAbsolutePath();
	private static final String HUAWEI_HEALTH_CLOUD_PATH = SD_FILE_PATH
			+ File.separator + "huawei" + File.separator + "healthcloud";

	private static final String PHOTO_IMG_PATH = HUAWEI_HEALTH_CLOUD_PATH
			+ File.separator + "photos";

	// 软件更新的下载路径
	private static final String SOFRWARE_DOWNLOAD_PATH = HUAWEI_HEALTH_CLOUD_PATH
			+ File.separator + "download";

	private static final String ZIP = "zip";

	private static final String TRACK = "track";
	private static final String HEADIMG = "headimage";
	private static final String PHOTO = "photos";
	private static final String SHARE = "share";

	private static final String DOWNLOAD = "download";
	
	public static String getAdvPhotosPath(Context context) {
		File photoAdvPath;

		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			// Example: mounted storage gives <external>/huawei/healthcloud/photos/adv; otherwise
			// the path is <filesDir>/photos/adv.
			photoAdvPath = new File(PHOTO_IMG_PATH + File.separator + "adv");
		} else {
			String cachePath = context.getApplicationContext().getFilesDir()
					.getAbsolutePath();
			photoAdvPath = new File(cachePath + File.separator + PHOTO
					+ File.separator + "adv");
		}
		// The result of mkdirs is not checked; the path is returned whether or not the folder
		// could be made.
		if (!photoAdvPath.exists()) {
			photoAdvPath.mkdirs();
		}

		return photoAdvPath.getAbsolutePath();
	}

	/**
	 * Same mounted-or-internal choice as getAdvPhotosPath, ending in photos/headimage.
	 */
	public static String getHeadPhotosPath(Context context) {
		File photosPath;
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			photosPath = new File(PHOTO_IMG_PATH + File.separator + HEADIMG);
		} else {
			String cachePath = context.getApplicationContext().getFilesDir()
					.getAbsolutePath();
			photosPath = new File(cachePath + File.separator + PHOTO
					+ File.separator + HEADIMG);
		}
		if (!photosPath.exists()) {
			photosPath.mkdirs();
		}
		return photosPath.getAbsolutePath();
	}

	/**
	 * Same layout again, ending in photos/share on either storage.
	 */
	public static String getSharePhotosPath(Context context) {
		File photosPath;
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			photosPath = new File(PHOTO_IMG_PATH + File.separator + SHARE);
		} else {
			String cachePath = context.getApplicationContext().getFilesDir()
					.getAbsolutePath();
			photosPath = new File(cachePath + File.separator + PHOTO
					+ File.separator + SHARE);
		}
		if (!photosPath.exists()) {
			photosPath.mkdirs();
		}
		return photosPath.getAbsolutePath();
	}

	/**
	 * 获取软件下载存放路径
	 * 
	 * @return
	 */
	public static String getSoftwareDownloadPath() {
		File photosPath;

		// Unlike the photo getters, this takes no Context and has no internal-storage branch, so
		// it always points under external storage.
		photosPath = new File(SOFRWARE_DOWNLOAD_PATH);

		if (!photosPath.exists()) {
			photosPath.mkdirs();
		}
		return photosPath.getAbsolutePath();
	}

	/**
	 * Same layout, ending in photos/track.
	 */
	public static String getTrackPhotosPath(Context context) {
		File photosPath;
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			photosPath = new File(PHOTO_IMG_PATH + File.separator + TRACK);
		} else {
			String cachePath = context.getApplicationContext().getFilesDir()
					.getAbsolutePath();
			photosPath = new File(cachePath + File.separator + PHOTO
					+ File.separator + TRACK);
		}
		if (!photosPath.exists()) {
			photosPath.mkdirs();
		}
		return photosPath.getAbsolutePath();
	}

	/**
	 * Zip files share the photos tree, ending in photos/zip on either storage.
	 */
	public static String getZipPhotosPath(Context context) {
		File photosPath;

		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			photosPath = new File(PHOTO_IMG_PATH + File.separator + ZIP);
		} else {
			String cachePath = context.getApplicationContext().getFilesDir()
					.getAbsolutePath();
			photosPath = new File(cachePath + File.separator + PHOTO
					+ File.separator + ZIP);
		}
		if (!photosPath.exists()) {
			photosPath.mkdirs();
		}
		return photosPath.getAbsolutePath();
	}
}
