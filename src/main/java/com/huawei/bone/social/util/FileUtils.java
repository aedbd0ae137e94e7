package com.huawei.bone.social.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Moves the user's pictures: a copy kept for the user, and uploads to the social server, whose
 * answer {"url": "..."} gives the picture's address there.
 */
public final class FileUtils {

    private FileUtils() {
    }

    /**
     * Copies a picture into the user's own folder beside it ("social_&lt;huid&gt;") and gives the
     * copy's path, or null if it could not be copied.
     */
    public static String copyImageForUser(File file, String huid) {
        if (file == null || !file.isFile()) {
            return null;
        }
        File dir = new File(file.getParentFile(), "social_" + huid);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return null;
        }
        File copy = new File(dir, file.getName());
        try {
            copy(file, copy);
        } catch (IOException e) {
            return null;
        }
        return copy.getAbsolutePath();
    }

    /** Uploads a moment's picture with the user's token; the picture's address, or null. */
    public static String uploadFile(File file, String userToken) {
        return urlOf(SocialHttp.postFile(url("upload/moment"), file, userToken));
    }

    /** Uploads a picture of the user's profile; the picture's address, or null. */
    public static String uploadImage(File file, String huid) {
        return urlOf(SocialHttp.postFile(url("upload/profile?huid=" + huid), file, null));
    }

    private static String url(String path) {
        String base = SocialServer.getBaseUrl();
        return base == null ? null : base + path;
    }

    private static String urlOf(String response) {
        if (response == null) {
            return null;
        }
        try {
            String url = new JSONObject(response).optString("url", "");
            return url.length() == 0 ? null : url;
        } catch (JSONException e) {
            return null;
        }
    }

    static void copy(File from, File to) throws IOException {
        InputStream in = new FileInputStream(from);
        try {
            OutputStream out = new FileOutputStream(to);
            try {
                byte[] b = new byte[8192];
                int n;
                while ((n = in.read(b)) > 0) {
                    out.write(b, 0, n);
                }
            } finally {
                out.close();
            }
        } finally {
            in.close();
        }
    }
}
