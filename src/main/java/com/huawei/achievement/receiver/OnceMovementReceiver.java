/*
 * Turns the distance of a finished movement into a distance medal and gets that medal uploaded
 * through AchieveService. onReceive stores the distance, and at 5 or more requestUpload either
 * runs uploadTask on a new thread against the bound service or binds the service first, in which
 * case onServiceConnected registers this object as a listener and posts uploadTask. uploadTask
 * picks the highest level reached, and uploadMedal rewrites the stored medal string and leaves
 * that level in the "uploadMedal" preference for the service to send. onResult removes the
 * preference when a type 7 answer carries result code "0", then unbinds.
 */
package com.huawei.achievement.receiver;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import com.huawei.achievement.model.AchieveInfo;
import com.huawei.achievement.model.AchieveMessage;
import com.huawei.achievement.model.AchieveResponse;
import com.huawei.achievement.service.AchieveBinder;
import com.huawei.achievement.service.AchieveDataListener;
import com.huawei.achievement.service.AchieveService;
import com.huawei.achievement.util.AchieveLog;
import com.huawei.achievement.util.AchieveUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class OnceMovementReceiver extends BroadcastReceiver
        implements AchieveDataListener {

    /**
     * Gives this receiver its link to AchieveService, and starts the upload once that link exists.
     */
    private ServiceConnection serviceConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {

            // Only an AchieveBinder is used; any other binder leaves achieveService null, and no
            // upload happens.
            if (service instanceof AchieveBinder) {
                AchieveBinder binder = (AchieveBinder) service;
                achieveService = binder.getService();
                achieveService.registerObserver(OnceMovementReceiver.this);
                // Registering first means the answer to the coming upload reaches onResult. Here
                // uploadTask runs on the handler's looper, while requestUpload runs it on a new
                // thread when the service was already bound.
                handler.post(uploadTask);
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

            // Cleared so that the next requestUpload binds again instead of calling a dead
            // service.
            achieveService = null;
        }
    };

    /**
     * The distance from the last broadcast, read later by uploadTask when it picks a level.
     */
    float sportDistance;

    /**
     * Only onReceive sets this, and every bind, unbind, preference and dialog call here comes
     * after it.
     */
    private Context context;

    /**
     * Maps each level code to itself plus every lower level, highest first, so one stored string
     * always holds the whole chain that was reached.
     */
    private Map<String, String> medalLevelMap;

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            showMessageDialog();

            unbindAchieveService();

        }

    };

    /**
     * Thresholds are tested from highest to lowest, so only one medal is uploaded: a distance of
     * 25 fails 100 and 40 and takes A20, while 4.9 takes none. Resource type 5 reads the stored
     * AchieveInfo, and achieveService must already be bound.
     */
    Runnable uploadTask = new Runnable() {

        @Override
        public void run() {

            if (sportDistance >= 100) {
                uploadMedal((AchieveInfo) achieveService.requestData(
                                5, new HashMap<String, String>()),
                        "A100");
            }
            else if (sportDistance >= 40) {
                uploadMedal((AchieveInfo) achieveService.requestData(
                                5, new HashMap<String, String>()),
                        "A40");
            }
            else if (sportDistance >= 20) {
                uploadMedal((AchieveInfo) achieveService.requestData(
                                5, new HashMap<String, String>()),
                        "A20");
            }
            else if (sportDistance >= 10) {
                uploadMedal((AchieveInfo) achieveService.requestData(
                                5, new HashMap<String, String>()),
                        "A10");
            }
            else if (sportDistance >= 5) {
                uploadMedal((AchieveInfo) achieveService.requestData(
                                5, new HashMap<String, String>()),
                        "A5");
            }
        }
    };

    /**
     * Null until onServiceConnected and again after unbindAchieveService or a disconnect.
     */
    AchieveService achieveService;

    /**
     * Set by prepareMessage and shown by showMessageDialog.
     */
    private AchieveMessage medalMessage;

    public OnceMovementReceiver() {
        super();
        // The map needs no Context, so it can be filled before any broadcast arrives.
        initMedalLevelMap();
    }

    private void initMedalLevelMap() {

        medalLevelMap = new HashMap<String, String>();
        // For example, reaching A20 stores "A20,A10,A5" in the medal string.
        medalLevelMap.put("A100", "A100,A40,A20,A10,A5");
        medalLevelMap.put("A40", "A40,A20,A10,A5");
        medalLevelMap.put("A20", "A20,A10,A5");
        medalLevelMap.put("A10", "A10,A5");
        medalLevelMap.put("A5", "A5");
    }

    /**
     * When the service is already bound the upload starts at once on a new thread. Otherwise it
     * starts only after the bind completes in onServiceConnected.
     */
    final void requestUpload() {

        if (achieveService != null) {
            new Thread(uploadTask).start();
        }
        else {
            bindAchieveService();
        }
    }

    private void uploadMedal(AchieveInfo info, String medal) {

        // A user whose record was never synced has none kept yet: the medals start it.
        if (info == null) {
            info = new AchieveInfo();
            info.setResourceType(5);
        }

        // drop the distance medals already stored and append the full chain of the reached level
        String original = info.getMedals().replaceAll("A\\d+,*", "");

        // Worked example for A20: stored "B1,A10,A5,C2" becomes "B1,C2" and then
        // "B1,C2,A20,A10,A5". Stored "A10,A5" becomes "" and then just "A20,A10,A5".
        String medalStr = "".equals(original)
                ? medalLevelMap.get(medal)
                : original.concat(",").concat(medalLevelMap.get(medal));

        info.setMedals(medalStr);
        // The new medal string is saved locally before the server is involved.
        achieveService.saveData(info);
        Map<String, String> paramsMap = new HashMap<String, String>();
        // AchieveService.handleResponse reads this preference and, while it holds an A-code, pulls
        // resource 7 with that level.
        paramsMap.put("uploadMedal", medal);
        AchieveUtils.savePreferences(context, paramsMap);
        // The server's answer has the service upload the medal waiting here.
        achieveService.pullData(0, new HashMap<String, String>());
    }

    /**
     * Returns "" while the service is unbound or has no user profile.
     */
    private String getHuid() {

        String huid = "";

        if (achieveService != null && achieveService.getUserProfile() != null) {
            huid = achieveService.getUserProfile().getHuid();
        }

        return huid;
    }

    /**
     * Opens the medal dialog with the prepared message. FLAG_ACTIVITY_NEW_TASK is needed because
     * the receiver's context is not an Activity.
     */
    final void showMessageDialog() {

        Intent intent = new Intent();
        intent.setClassName(context, "com.huawei.achievement.ui.AchieveMessageDialog");
        intent.putExtra("message", medalMessage);
        intent.putExtra("huid", getHuid());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Along with the upload parameters, this prepares medalMessage, so a later showMessageDialog
     * shows the same medal. takeDate is the local time at the moment of the call.
     */
    private Map<String, String> buildMedalParams(String medalType,
                                                 String medalLevel) {
        Map<String, String> map = new HashMap<String, String>();

        map.put("medalType", medalType);
        map.put("medalLevel", medalLevel);
        map.put("takeDate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                .format(new Date()));

        prepareMessage(medalType, medalLevel);

        return map;
    }

    private void prepareMessage(String medalType, String medalLevel) {
        medalMessage = new AchieveMessage();
        medalMessage.setMessageType(2);
        medalMessage.setMedalType(medalType);
        medalMessage.setMedalLevel(parseLevel(medalLevel));

        AchieveLog.debug("OnceMovementReceiver",
                "message:" + medalMessage.toString());
    }

    /**
     * For example, "20" gives 20, while a non-numeric level is logged and gives 0.
     */
    private int parseLevel(String medalLevel) {
        int retVal = 0;
        try {
            retVal = Integer.parseInt(medalLevel);
        }
        catch (NumberFormatException e) {
            AchieveLog.error("OnceMovementReceiver", e.getMessage());
        }

        return retVal;
    }

    /**
     * The context is replaced on every broadcast, and other actions are ignored. A missing extra
     * reads as 0, which is below the lowest level (A5), so nothing is uploaded.
     */
    @Override
    public void onReceive(Context context, Intent intent) {

        this.context = context;

        String action = intent.getAction();

        if ("com.huawei.healthcloud.action.sendSportTrackDistance".equals(action)) {

            sportDistance = intent.getFloatExtra("sport_track_distace", 0f);

            AchieveLog.debug("OnceMovementReceiver",
                    "distance:" + sportDistance);

            if (sportDistance >= 5) {
                requestUpload();
            }
        }
    }

    /**
     * BIND_AUTO_CREATE creates AchieveService if it is not running. The result then arrives in
     * serviceConnection.
     */
    private void bindAchieveService() {

        Intent intent = new Intent(context, AchieveService.class);

        context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * The observer is removed before the unbind so that no further onResult arrives. The null
     * check keeps a second call from unbinding a connection that is already released, which
     * unbindService rejects with an exception.
     */
    final void unbindAchieveService() {

        if (achieveService != null) {
            achieveService.unregisterObserver(this);
            context.unbindService(serviceConnection);
            achieveService = null;
        }
    }

    /**
     * Only answers for resource type 7 are acted on; error -1 and a null response are ignored.
     */
    @Override
    public void onResult(int error, AchieveResponse achieveResponse) {

        AchieveLog.debug("OnceMovementReceiver",
                "error=" + error);

        if (error != -1 && achieveResponse != null) {
            int resourceType = achieveResponse.getResourceType();

            switch (resourceType) {
                case 7:

                    String resultCode = achieveResponse.getResultCode();

                    AchieveLog.debug("OnceMovementReceiver",
                            "resultCode=" + resultCode);

                    // Removing the flag makes later handleResponse calls stop sending this medal.
                    if ("0".equals(resultCode)) {
                        AchieveLog.debug(
                                "OnceMovementReceiver",
                                "removeSharedPreferenceFlag="
                                        + AchieveUtils.removePreference(context,
                                        "uploadMedal"));
                    }
                    // The upload has its answer, so the service is let go (the service itself shows
                    // the medal that the server announces).
                    unbindAchieveService();

                default:
                    break;
            }
        }
    }
}
