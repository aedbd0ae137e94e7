package com.huawei.af500.baseband;

import android.net.Uri;

/**
 * The firmware file that the baseband upgrade dialog sends to the band.
 */
class FileInfo {

    String filePath;

    Uri fileUri;

    String fileName;

    long fileSize;

    FileInfo(ST_DfuDialogActivity activity) {
    }

    String getFilePath() {
        return filePath;
    }

    Uri getFileUri() {
        return fileUri;
    }

    long getFileSize() {
        return fileSize;
    }
}
