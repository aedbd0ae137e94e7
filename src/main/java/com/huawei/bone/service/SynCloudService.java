/*
 * Uploads recorded motion tracks to a cloud store and requests tracks back, all on one worker
 * thread. onCreate starts that thread and schedules syncRunnable 30 to 90 minutes ahead. Every
 * non-null start command reschedules it, and when the user is logged in, the network is up and no
 * sync is marked as running, it posts a HandleIntentTask to the worker. handleIntent, the sync
 * itself, needs the cloud service on and Wi-Fi, reads the stored motion records, uploads the first
 * path of each after swapping its local image for an uploaded URL or dropping it, then asks for a
 * download of paths.
 */
package com.huawei.bone.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;

import com.huawei.bone.db.BOneDBUtil;
import com.huawei.bone.db.MotionPath;
import com.huawei.bone.db.MotionRecord;
import com.huawei.bone.db.MotionRecordDao;
import com.huawei.bone.provider.CloudDataClient;
import com.huawei.bone.provider.CloudProvider;
import com.huawei.bone.util.BOneUtil;
import com.huawei.common.util.DeviceUtil;
import com.huawei.common.util.LogUtil;
import com.huawei.healthcloud.ICloudOperationResult;
import com.huawei.healthcloud.common.android.util.FilePathConstants;
import com.huawei.healthcloud.common.android.util.FilePathUrlMapUtil;
import com.huawei.healthcloud.common.util.UploadFile;
import com.huawei.healthcloud.dataengine.android.proto.util.MotionTimeLineUtil;
import com.huawei.kidwatch.common.lib.utils.DateFormatUtil;

import java.io.File;
import java.io.IOException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * SynCloudService.
 */
public class SynCloudService extends Service {
    private HandlerThread workerThread;

    private Looper workerLooper;

    private Handler workerHandler = null;

    /**
     * Static application context, set in onCreate and read by every sync step, so handleIntent and
     * the upload helpers need onCreate to have run first.
     */
    static Context appContext = null;

    /**
     * Both default to empty strings; syncCloudData turns them into the day count and end date of
     * the download request.
     */
    String cloudAccount = "";

    String cloudPath = "";

    private Runnable syncRunnable = new SyncRunnable(this);

    /**
     * Static flag against posting a second sync; setUploading and isUploading reach it under the
     * instance lock.
     */
    private static boolean uploading = false;

    private ICloudOperationResult<Map<Integer, MotionPath[]>> downloadCallback = new DownloadCallback(this);

    @Override
    public void onCreate() {
        super.onCreate();

        LogUtil.info("SynCloudService", new String[] { "==onCreate====" });
        workerThread = new HandlerThread("SynCloudService");
        workerThread.start();
        workerLooper = workerThread.getLooper();
        workerHandler = new Handler(workerLooper);

        // Set before scheduleSync, and the first timed run is at least 30 minutes away.
        setAppContext(getApplicationContext());
        scheduleSync();
    }

    private static void setAppContext(Context context) {

        appContext = context;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent returns 0, the value of START_STICKY_COMPATIBILITY, and skips both the
        // rescheduling and the sync.
        int result = 0;
        LogUtil.info("SynCloudService", new String[] { "==onStartCommand====" });
        if (intent != null) {
            // Every start command pushes the next timed sync back by a new random delay.
            scheduleSync();
            boolean webSwitch = BOneDBUtil.getLoginState(appContext);
            boolean networkConnected = BOneUtil.isNetworkConnected(appContext);
            LogUtil.info(appContext, "SynCloudService", new String[] { "onStartCommand(): bWebSwitch=" + webSwitch
                    + ", bNetworkConnected = " + networkConnected });
            // The flag is set here, on the calling thread and before the post, so a command that
            // arrives while a sync is queued is not posted again.
            if (webSwitch && networkConnected && !isUploading()) {
                setUploading(true);
                workerHandler.post(new HandleIntentTask(this, intent));
            }
            result = super.onStartCommand(intent, flags, startId);
        }
        return result;
    }

    void handleIntent(Intent intent) {
        LogUtil.info("SynCloudService", new String[] { "==onHandle====" });
        if (intent == null) {
            LogUtil.info("SynCloudService", new String[] { "onHandle: intent = null" });
            return;
        }

        // Each check returns without syncing; the cloud service and Wi-Fi are needed on top of the
        // login and network test in onStartCommand.
        if (!DeviceUtil.isCloudServiceOn(appContext)) {
            LogUtil.info("SynCloudService", new String[] { "cloud service is not on" });
            return;
        }

        if (!BOneUtil.isWifiConnected(appContext)) {
            LogUtil.info("SynCloudService", new String[] { "wifi is not connected" });
            return;
        }
        List<MotionRecord> modList = (new MotionRecordDao(appContext)).queryMotionRecords(appContext);

        // Only a null result stops here; an empty list still reaches syncCloudData, which skips
        // the upload and runs the download.
        if (modList == null) {
            LogUtil.info("SynCloudService", new String[] { "modList null" });
            return;
        } else {
            syncCloudData(modList);
        }

    }

    private void syncCloudData(List<MotionRecord> modList) {
        LogUtil.info("SynCloudService", new String[] { "==synCloud====" });
        uploadPendingData(modList);
        // The day count comes from daysBetween over cloudPath and cloudAccount, and cloudPath is
        // passed again as the end date.
        downloadAll(DateFormatUtil.daysBetween(cloudPath, cloudAccount), cloudPath);
    }

    private synchronized boolean isUploading() {
        return uploading;

    }

    synchronized void setUploading(boolean value) {
        uploading = value;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    private void uploadPendingData(List<MotionRecord> modList) {
        LogUtil.info("SynCloudService", new String[] { "==updoadAll====" });

        if ((modList == null) || (modList.size() <= 0)) {
            LogUtil.info("SynCloudService", new String[] { "no motionPath data" });
            return;
        }

        uploadMotionPathData(modList);
    }

    private void clearLocalPath(MotionPath mod) {
        if (mod == null) {
            return;
        }
        String imgUrl = mod.getPathImage();

        // drop image paths that are still local files
        if ((imgUrl != null) && !FilePathConstants.isWebUrl(imgUrl)) {
            mod.setPathImage(null);
        }
    }

    @Override
    public void onDestroy() {
        LogUtil.info("SynCloudService", new String[] { "==onDestroy====" });
        super.onDestroy();
        // Quitting drops the pending timed sync and any queued task.
        workerLooper.quit();
    }

    private void scheduleSync() {
        // Removing the old post first keeps at most one pending syncRunnable.
        workerHandler.removeCallbacks(syncRunnable);
        int interval = 60;
        int magin = 30;

        // next sync in 30 to 90 minutes
        SecureRandom rd = new SecureRandom();
        // nextInt(61) gives 0 to 60, so rdMagin spans -30 to 30; for example a draw of 10 gives
        // -20 and a delay of 40 minutes, 2,400,000 ms.
        int rdMagin = rd.nextInt(interval + 1) - magin;
        int mS = (interval * 60 * 1000) + (rdMagin * 60 * 1000);

        workerHandler.postDelayed(syncRunnable, mS);
    }

    final void restartService() {
        // startService on a running service delivers another onStartCommand to it rather than
        // creating a new instance; both that path and the scheduleSync here remove the pending
        // runnable first, so only one timer remains.
        Intent newIntent = new Intent(this.getApplicationContext(), SynCloudService.class);
        this.getApplicationContext().startService(newIntent);
        scheduleSync();
    }

    /**
     * Returns null when the upload throws IOException, or fails otherwise (its signing keys, for
     * one, may not decrypt), so that the sync goes on without the picture.
     */
    private String uploadFile(File file, boolean keepName) {
        LogUtil.info("SynCloudService", new String[] { "==uploadFile()====" + "fileName = " + file.getName() });
        String uploadFile = null;
        try {
            uploadFile = UploadFile.uploadFile(appContext, file, keepName);
        } catch (IOException e) {
            LogUtil.info("SynCloudService", new String[] { "==uploadFile()====e = " + e.getMessage() });
        } catch (RuntimeException e) {
            LogUtil.info("SynCloudService", new String[] { "==uploadFile()====e = " + e.getMessage() });
        }
        return uploadFile;
    }

    private void uploadMotionPathData(List<MotionRecord> modList) {
        LogUtil.info("SynCloudService", new String[] { "==uploadMotionPathData====" });
        CloudDataClient clientDB = CloudProvider.getClient(getApplicationContext(), "SynCloudService");
        for (int i = 0; i < modList.size(); i++) {
            MotionRecord motionRecord = modList.get(i);
            // Only the first path of each record is uploaded; a record with no parsable path or a
            // null first path is skipped.
            MotionPath[] pathList = MotionTimeLineUtil.parseMotionPathArray(motionRecord.getPathData());
            if ((pathList == null) || (pathList.length < 1)) {
                continue;
            }

            MotionPath curPath = pathList[0];
            if (curPath == null) {
                continue;
            }
            // The track encoding does not keep the creation time; the recording does.
            curPath.setCreatTime(motionRecord.getCreatTime());

            // Runs before the request so the path sent carries either an uploaded image URL or no
            // image.
            uploadLocalFile(curPath);

            List<MotionPath> pathsToRequest = new ArrayList<MotionPath>();
            if (pathsToRequest.size() > 0) {
                pathsToRequest.clear();
            }
            pathsToRequest.add(curPath);
            // One request per record, each with its own UploadCallback holding that record and its
            // path.
            clientDB.uploadMotionPaths(pathsToRequest, new UploadCallback(this, motionRecord, curPath));
        }
    }

    private void uploadLocalFile(MotionPath curPath) {
        String pathImageURI = curPath.getPathImage();

        // A web URL passes through untouched; only a local path whose file exists is uploaded,
        // keeping its file name.
        if (pathImageURI != null && !FilePathConstants.isWebUrl(pathImageURI)) {
            File pathImageFile = new File(pathImageURI);
            if (pathImageFile.exists()) {

                String pathImageURIUploadFile = uploadFile(pathImageFile, true);
                if (pathImageURIUploadFile != null) {
                    curPath.setPathImage(pathImageURIUploadFile);
                    // Records which local file the returned URL came from.
                    FilePathUrlMapUtil.setFileUri(appContext, pathImageURIUploadFile, pathImageURI);

                } else {
                    LogUtil.error("SynCloudService", new String[] { "pathImageURIUploadFile = " + null });
                }

            } else {
                LogUtil.info("SynCloudService", new String[] { "file is not exists" });
            }
        }
        // If the upload failed or the file was missing, the image is still a local path here and
        // clearLocalPath sets it to null; for example a deleted image file leads to a path sent
        // with no image.
        clearLocalPath(curPath);
    }

    private void downloadAll(int days, String endDate) {
        LogUtil.info("SynCloudService", new String[] {
                "==downloadAll====" + "days = " + days + ", toDate = " + endDate });
        CloudDataClient cloudDataClient = CloudProvider.getClient(getApplicationContext(), "SynCloudService");
        // Results arrive in downloadCallback, the single instance this service holds.
        cloudDataClient.downloadMotionPaths(days, endDate, this.downloadCallback);
    }
}
