/*
 * Runs after a motion path upload: on success, with an app context set, it puts the uploaded path
 * in place of the record's first stored path and saves the record through MotionRecordDao.
 */
package com.huawei.bone.service;

import com.huawei.bone.db.MotionPath;
import com.huawei.bone.db.MotionRecord;
import com.huawei.bone.db.MotionRecordDao;
import com.huawei.healthcloud.ICloudOperationResult;
import com.huawei.healthcloud.dataengine.android.proto.util.MotionTimeLineUtil;

/**
 * When a recording's first track is uploaded, stores the track as sent (with its uploaded
 * picture) back into the recording.
 */
class UploadCallback implements ICloudOperationResult<Boolean> {

    private final SynCloudService service;

    private final MotionRecord record;

    private final MotionPath path;

    UploadCallback(SynCloudService service, MotionRecord record, MotionPath path) {
        this.service = service;
        this.record = record;
        this.path = path;
    }

    @Override
    public void operationResult(Boolean obj, String text, boolean isSuccssed) {
        // A failed upload or a missing application context leaves the record unchanged.
        if (!isSuccssed || SynCloudService.appContext == null) {
            return;
        }
        MotionPath[] paths = MotionTimeLineUtil.parseMotionPathArray(record.getMotionPathData());
        // Path data that parses to nothing becomes a one-path array; otherwise only index 0 is
        // replaced, so with three parsed paths, paths 1 and 2 are kept as they were.
        if (paths == null || paths.length == 0) {
            paths = new MotionPath[] {path};
        } else {
            paths[0] = path;
        }
        record.setMotionPathData(MotionTimeLineUtil.getByteMotionPathArray(paths));
        record.setUpdateCount(record.getUpdateCount() + 1);
        new MotionRecordDao(SynCloudService.appContext).update(record);
    }
}
