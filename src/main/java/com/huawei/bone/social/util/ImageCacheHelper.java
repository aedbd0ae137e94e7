package com.huawei.bone.social.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Keeps the pictures of moments waiting to be uploaded: each is stored once, made smaller, in the
 * image cache folder, until its upload is done.
 */
public class ImageCacheHelper {

    private static final int MAX_SIDE = 1280;

    private final File cacheDir;

    public ImageCacheHelper(Context context) {
        cacheDir = new File(AppUtils.getImageCacheDir(context), "upload");
        cacheDir.mkdirs();
    }

    /**
     * The path of the picture to upload: a smaller copy in the cache, or the picture itself when it
     * cannot be decoded or copied.
     */
    public String getUploadPath(String path) {
        if (path == null) {
            return null;
        }
        File source = new File(path);
        File target = new File(cacheDir, source.getName().hashCode() + "_" + source.length() + ".jpg");
        if (target.isFile()) {
            return target.getAbsolutePath();
        }
        Bitmap bitmap = AppUtils.createThumbnail(path, MAX_SIDE, MAX_SIDE, true, null);
        if (bitmap == null) {
            return path;
        }
        try {
            FileOutputStream out = new FileOutputStream(target);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 85, out);
            out.close();
        } catch (IOException e) {
            return path;
        }
        return target.getAbsolutePath();
    }

    /** Removes a picture from the cache; pictures elsewhere are left alone. */
    public void deleteCachedImage(String path) {
        if (path == null) {
            return;
        }
        File file = new File(path);
        if (cacheDir.equals(file.getParentFile())) {
            file.delete();
        }
    }
}
