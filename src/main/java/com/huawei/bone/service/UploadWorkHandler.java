/*
 * Each message rebuilds the user id, both DAOs and the cloud client, then makes one asynchronous
 * cloud call whose callback picks the next step: downloadData after an upload, MSG_DONE to the
 * service's main-thread handler after a download, or retry on failure.
 */
package com.huawei.bone.service;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.huawei.bone.db.BOneDBUtil;
import com.huawei.bone.db.DeviceSportDatasDao;
import com.huawei.bone.db.HealthRecordDao;
import com.huawei.bone.db.SleepData;
import com.huawei.bone.db.SportData;
import com.huawei.bone.provider.CloudDataClient;
import com.huawei.bone.provider.CloudProvider;
import com.huawei.healthcloud.ICloudOperationResult;

import java.util.ArrayList;
import java.util.List;

/**
 * UploadDataService's worker thread. Message 1 uploads the user's band days (the band's sport and
 * sleep of each day) to the cloud, then the data is downloaded: message 6 stores the days the
 * cloud holds that the phone does not, which ends the run. A failed step is tried again until the
 * service has counted too many failures in a row.
 */
class UploadWorkHandler extends Handler {

    static final int MSG_UPLOAD_FILE = 1;

    static final int MSG_DOWNLOAD_DATA = 6;

    private final UploadDataService service;

    UploadWorkHandler(UploadDataService service, Looper looper) {
        super(looper);
        this.service = service;
    }

    @Override
    public void handleMessage(final Message msg) {
        // The user id is read from the database on every message, retries included, and serves
        // both for reading local days and for checking which downloaded days already exist.
        final String userId = BOneDBUtil.getUserIDFromDB(service.context);
        final DeviceSportDatasDao sportDao = new DeviceSportDatasDao(service.context);
        final HealthRecordDao sleepDao = new HealthRecordDao(service.context);
        CloudDataClient client = CloudProvider.getClient(service.context, "UploadDataService");
        final int what = msg.what;
        if (what == MSG_UPLOAD_FILE) {
            // All of the user's sport and sleep records go up in one call; success is reported to
            // updateFailureCount before the download starts.
            client.uploadBandDays(sportDao.getSportDatas(userId), sleepDao.getRecords(userId),
                    new ICloudOperationResult<Boolean>() {
                        @Override
                        public void operationResult(Boolean obj, String text, boolean isSuccssed) {
                            if (isSuccssed) {
                                service.updateFailureCount(true);
                                service.downloadData();
                            } else {
                                retry(what);
                            }
                        }
                    });
        } else if (what == MSG_DOWNLOAD_DATA) {
            final List<SportData> sport = new ArrayList<SportData>();
            final List<SleepData> sleep = new ArrayList<SleepData>();
            client.downloadBandDays(sport, sleep, new ICloudOperationResult<Boolean>() {
                @Override
                public void operationResult(Boolean obj, String text, boolean isSuccssed) {
                    if (!isSuccssed) {
                        retry(what);
                        return;
                    }
                    for (SportData day : sport) {
                        // A day is stored only when the phone has no record for that user and
                        // date, so local data is kept: if the cloud returns days 1 to 3 and the
                        // phone has day 2, only days 1 and 3 are written.
                        if (sportDao.query(userId, day.date) == null) {
                            sportDao.updateSportData(day);
                        }
                    }
                    for (SleepData night : sleep) {
                        if (sleepDao.query(userId, night.date) == null) {
                            sleepDao.updateRecord(night);
                        }
                    }
                    // The main-thread handler resets the task state and stops the service.
                    service.messageHandler.sendEmptyMessage(UploadMessageHandler.MSG_DONE);
                }
            });
        }
    }

    /**
     * Records a failure, then either ends the run through MSG_DONE when isExceedMaxCount says the
     * limit is reached, or sends the same message again after 1000 ms on this handler's looper.
     */
    private void retry(int what) {
        service.updateFailureCount(false);
        if (service.isExceedMaxCount()) {
            service.messageHandler.sendEmptyMessage(UploadMessageHandler.MSG_DONE);
        } else {
            sendEmptyMessageDelayed(what, 1000);
        }
    }
}
