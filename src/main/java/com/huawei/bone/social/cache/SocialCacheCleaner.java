/*
 * A process-wide singleton keeps a list of cache folders, and clearCache walks each one and
 * deletes everything inside it, depth first, while the folders themselves remain. addFolder and
 * clearCache synchronize on the instance, getInstance on the class.
 */
package com.huawei.bone.social.cache;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Empties the folders where the social module caches pictures, as on logout. Folders are
 * registered as the module makes them.
 */
public final class SocialCacheCleaner {

    private static SocialCacheCleaner instance;

    private final List<File> folders = new ArrayList<File>();

    private SocialCacheCleaner() {
    }

    public static synchronized SocialCacheCleaner getInstance() {
        if (instance == null) {
            instance = new SocialCacheCleaner();
        }
        return instance;
    }

    public synchronized void addFolder(File folder) {
        // A folder registered twice is kept once, since File.equals compares paths.
        if (!folders.contains(folder)) {
            folders.add(folder);
        }
    }

    public synchronized void clearCache() {
        for (File folder : folders) {
            delete(folder, false);
        }
    }

    /**
     * Children go first because File.delete removes only empty directories; listFiles gives null
     * for a plain file, which is then just deleted.
     */
    private static void delete(File file, boolean self) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child, true);
            }
        }
        if (self) {
            file.delete();
        }
    }
}
