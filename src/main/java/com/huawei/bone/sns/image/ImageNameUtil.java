package com.huawei.bone.sns.image;

/**
 * The name of a picture file, taken from its path.
 */
public final class ImageNameUtil {

    private ImageNameUtil() {
    }

    public static String getFileName(String path) {
        if (path == null) {
            return "";
        }
        int slash = path.lastIndexOf('/');
        return slash < 0 ? path : path.substring(slash + 1);
    }
}
