package com.huawei.af500.dfu;

import android.net.Uri;

/**
 * The firmware file that the upload screen sends to the band.
 */
class FileInfo {

    String filePath;

    Uri fileStreamUri;

    String fileName;

    long fileSize;

    FileInfo(DfuActivity activity) {
    }

    String getFilePath() {
        return filePath;
    }

    Uri getFileStreamUri() {
        return fileStreamUri;
    }

    long getFileSize() {
        return fileSize;
    }
}
