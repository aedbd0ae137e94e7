/*
 * Takes the tracks the cloud returned, grouped by day. It writes each new one as a MotionRecord
 * under the user id read from the database, and its day is the map key. Nothing is written unless
 * the download succeeded, a map came back and SynCloudService.appContext is set. Days with no
 * tracks and null tracks are passed over.
 */
package com.huawei.bone.service;

import com.huawei.bone.db.BOneDBUtil;
import com.huawei.bone.db.MotionPath;
import com.huawei.bone.db.MotionRecord;
import com.huawei.bone.db.MotionRecordDao;
import com.huawei.healthcloud.ICloudOperationResult;
import com.huawei.healthcloud.dataengine.android.proto.util.MotionTimeLineUtil;

import java.util.Map;

/**
 * Stores the tracks SynCloudService downloaded that the phone does not hold yet, one
 * recording each, keyed by the track's creation time.
 */
class DownloadCallback implements ICloudOperationResult<Map<Integer, MotionPath[]>> {

    DownloadCallback(SynCloudService service) {
        // The service's context is read from SynCloudService.appContext when the answer comes.
    }

    @Override
    public void operationResult(Map<Integer, MotionPath[]> obj, String text, boolean isSuccssed) {
        if (!isSuccssed || obj == null || SynCloudService.appContext == null) {
            return;
        }
        MotionRecordDao dao = new MotionRecordDao(SynCloudService.appContext);
        String huid = BOneDBUtil.getUserIDFromDB(SynCloudService.appContext);
        for (Map.Entry<Integer, MotionPath[]> day : obj.entrySet()) {
            if (day.getValue() == null) {
                continue;
            }
            for (MotionPath path : day.getValue()) {
                // Duplicates are judged by creation time alone. This holds within one answer too,
                // since each record is inserted before the next lookup runs.
                if (path == null || dao.queryByCreatTime(path.getCreatTime()) != null) {
                    continue;
                }
                MotionRecord record = new MotionRecord();
                record.setHuid(huid);
                record.setCreatTime(path.getCreatTime());
                record.setRecordDay(day.getKey());
                record.setTimeZone(path.getTimeZone());
                // Each track is packed alone, as a one-element array, so one record holds exactly
                // one track's bytes.
                record.setMotionPathData(MotionTimeLineUtil.getByteMotionPathArray(
                        new MotionPath[] {path}));
                dao.insert(record);
            }
        }
    }
}
