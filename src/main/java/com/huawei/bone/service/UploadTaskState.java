package com.huawei.bone.service;

/**
 * Where UploadDataService's run stands: idle, uploading the file, downloading the data.
 */
enum UploadTaskState {
    Initial,
    UploadFile,
    DownloadData
}
