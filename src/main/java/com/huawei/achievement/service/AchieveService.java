/*
 * Keeps the achievement data in step with the server, and turns its answers into medal dialogs and
 * message-center entries. Local reads go through requestData to AchieveManager by resource type,
 * server pulls go through pullData to DataPuller with a user profile built from the database and
 * the device, and listeners such as ResponseHandler, SyncTask and OnceMovementReceiver are
 * registered with AchieveManager. syncReports records the week and month report counts before it
 * pulls, so takeReports announces only reports beyond those counts; handleResponse shows each
 * medal message once, then pulls the pending medal upload or a timestamped refresh. onCreate sets
 * the context and profile that the other methods use.
 */
package com.huawei.achievement.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

import com.huawei.achievement.R;
import com.huawei.achievement.language.LanguageResHelper;
import com.huawei.achievement.language.LanguageResReceiver;
import com.huawei.achievement.manager.AchieveManager;
import com.huawei.achievement.data.AchieveData;
import com.huawei.achievement.model.AchieveInfo;
import com.huawei.achievement.model.AchieveMessage;
import com.huawei.achievement.model.AchieveResponse;
import com.huawei.achievement.model.AchieveResult;
import com.huawei.achievement.model.BestDayReport;
import com.huawei.achievement.model.MessageList;
import com.huawei.achievement.model.MonthReport;
import com.huawei.achievement.model.ReportData;
import com.huawei.achievement.model.TotalReport;
import com.huawei.achievement.puller.AUserProfile;
import com.huawei.achievement.puller.DataPuller;
import com.huawei.achievement.receiver.OnceMovementReceiver;
import com.huawei.achievement.util.AchieveLog;
import com.huawei.achievement.util.AchieveUtils;
import com.huawei.bone.db.BOneDBUtil;
import com.huawei.bone.db.UserConfigTable;
import com.huawei.common.util.DateUtil;
import com.huawei.common.util.DeviceUtil;
import com.huawei.messagecenter.provider.MessageStore;
import com.huawei.messagecenter.provider.data.MessageObject;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AchieveService extends Service {

    static String logTag = "AchieveService";

    volatile boolean running;

    /**
     * The latest sync listener: syncReports creates it with 1, and getPersonalData creates it with
     * 2 together with the caller's request.
     */
    SyncTask syncTask;
    /**
     * 周报告应用个数
     */
    volatile int weekCount;

    /**
     * 月报告应用个数
     */
    volatile int monthCount;

    /**
     * 奖牌的解析以及字符串格式化后的成就信息对象
     */
    AchieveInfo medalRecord;
    /**
     * 周报告的步数
     */
    TotalReport weekStats;

    /**
     * 历史水平数据解析后对象
     */
    BestDayReport levelInfo;

    /**
     * Only keys 1 to 5 are filled, in initManagers, so any other level gives a null title.
     */
    Map<Integer, String> levelTitles = new HashMap<Integer, String>();

    /**
     * The application context, set in initManagers.
     */
    private Context context;

    /**
     * Built in onCreate and rebuilt on each syncReports; pullData does nothing without it.
     */
    private AUserProfile userProfile;

    private LanguageResReceiver languageReceiver;

    private OnceMovementReceiver movementReceiver;

    /** The binder of this service: the service itself, for clients in the same process. */
    public static class LocalBinder extends android.os.Binder {

        private final AchieveService service;

        public LocalBinder(AchieveService service) {
            this.service = service;
        }

        public AchieveService getService() {
            return service;
        }
    }

    public AUserProfile getUserProfile() {

        return userProfile;
    }

    /**
     * initManagers must run first, because buildUserProfile reads the context it sets.
     * ResponseHandler is registered here so that server answers reach this service.
     */
    @Override
    public void onCreate() {

        super.onCreate();

        initManagers(getApplicationContext());

        userProfile = buildUserProfile();

        languageReceiver = new LanguageResReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.intent.action.LOCALE_CHANGED");
        registerReceiver(languageReceiver, filter);

        registerMovementReceiver();

        AchieveManager.getInstance(context).registerObserver(new ResponseHandler(this));

        running = false;
    }

    @Override
    public void onDestroy() {

        // Undoes onCreate: the manager is destroyed and both receivers registered there are
        // unregistered.
        AchieveLog.debug(logTag, "onDestroy");

        AchieveManager.destroy();

        unregisterReceiver(languageReceiver);

        unregisterMovementReceiver();

        super.onDestroy();
    }

    /**
     * Calls getInstance on both managers with the application context before anything else uses
     * them, and loads the five level titles from resources.
     */
    private void initManagers(Context context) {

        this.context = context;
        AchieveManager.getInstance(this.context);
        DataPuller.getInstance(this.context);

        levelTitles.put(1, getResources().getString(R.string.achieve_level_1_title_textview));
        levelTitles.put(2, getResources().getString(R.string.achieve_level_2_title_textview));
        levelTitles.put(3, getResources().getString(R.string.achieve_level_3_title_textview));
        levelTitles.put(4, getResources().getString(R.string.achieve_level_4_title_textview));
        levelTitles.put(5, getResources().getString(R.string.achieve_level_5_title_textview));
    }

    /**
     * Only senders that hold the given permission can deliver the distance broadcast. The null
     * scheduler makes onReceive run on the main thread.
     */
    private void registerMovementReceiver() {

        movementReceiver = new OnceMovementReceiver();

        registerReceiver(movementReceiver, new IntentFilter(
                    "com.huawei.healthcloud.action.sendSportTrackDistance"),
                "com.huawei.wearable.permission.internal", null);
    }

    private void unregisterMovementReceiver() {
        if (movementReceiver != null) {
            unregisterReceiver(movementReceiver);
        }
    }

    /** Each start (the main screen's) syncs the reports, which does nothing unless logged in. */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        syncReports();
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Each bind gets a new AchieveBinder, which OnceMovementReceiver casts in order to reach this
     * service.
     */
    @Override
    public IBinder onBind(Intent intent) {
        AchieveLog.debug("AchieveService", "==============onBind");
        return new AchieveBinder(this);
    }

    /**
     * The huid is written into the caller's map, so each call gets a new map. Callers cast the
     * result by resource type: 1 to TotalReport, 2 to BestDayReport, 3 to ReportData, 4 to
     * MonthReport and 5 to AchieveInfo.
     */
    public AchieveResult requestData(int resourceType, Map<String, String> paramsMap) {

        if (userProfile != null) {
            paramsMap.put("huid", userProfile.getHuid());
        }

        return AchieveManager.getInstance(context).request(
                resourceType, paramsMap);
    }

    /**
     * Does nothing unless logged in. The profile is rebuilt so that the pull uses the current
     * token.
     */
    public void syncReports() {

        boolean isLoadAndLogin = DateUtil.isLoggedIn(context);

        if (isLoadAndLogin) {

            userProfile = buildUserProfile();

            syncTask = new SyncTask(this, 1);
            registerObserver(syncTask);

            Map<String, String> paramsMap = new HashMap<String, String>();
            paramsMap.put("reportNo", "0");
            // The local counts are read before the pull, so takeReports can compare the answer
            // with them.
            ReportData weekReport = (ReportData) requestData(
                    3, paramsMap);

            Map<String, String> paramsMap2 = new HashMap<String, String>();
            paramsMap2.put("reportNo", "0");
            MonthReport monthReport = (MonthReport) requestData(
                    4, paramsMap2);

            if (weekReport != null) {
                weekCount = weekReport.getReportCount();
            }
            if (monthReport != null) {
                monthCount = monthReport.getReportCount();
            }

            pullData(4, new HashMap<String, String>());

            refreshLanguageRes();
        }
    }

    /**
     * The language helper is initialized once and updated on every sync.
     */
    private void refreshLanguageRes() {

        LanguageResHelper languageHelper = LanguageResHelper.getInstance(this);

        if (languageHelper != null) {
            if (!languageHelper.isInitialized()) {
                languageHelper.init(this);
            }
            languageHelper.update();
        }
    }

    /**
     * Both branches give a new empty map. The key "timestamp" is added only when a local
     * AchieveInfo exists.
     */
    final Map<String, String> buildTimestampParams() {

        AchieveInfo achieveInfo = (AchieveInfo) requestData(5,
                new HashMap<String, String>());

        Map<String, String> paramsMap = achieveInfo == null
                ? new HashMap<String, String>()
                : new HashMap<String, String>();

        if (achieveInfo != null) {
            paramsMap.put("timestamp",
                    String.valueOf(achieveInfo.getTimestamp()));
        }

        return paramsMap;
    }

    /**
     * Fills the shared fields weekStats, medalRecord and levelInfo from local data, and builds the
     * summary from whatever of them exists.
     */
    public AchieveData getPersonalData(PersonalDataRequest request) {

        AchieveData personalData;

        if (DateUtil.isLoggedIn(context)) {

            weekStats = (TotalReport) requestData(
                    1,
                    new HashMap<String, String>());
            medalRecord = (AchieveInfo) requestData(
                    5,
                    new HashMap<String, String>());
            levelInfo = (BestDayReport) requestData(
                    2,
                    new HashMap<String, String>());

            Map<String, String> paramsMap = new HashMap<String, String>();
            // Uses the newest week report number saved by saveWeekReportNos, or "0" before any
            // sync.
            paramsMap.put("reportNo",
                    AchieveUtils.getPreferenceOrDefault(AchieveService.this, "weekReportNo",
                            "0"));

            ReportData weekReport = (ReportData) requestData(3,
                    paramsMap);

            // With a request, the local data is still returned now, and a SyncTask carrying the
            // request also gets the answer to a type 0 pull.
            if (request != null) {
                syncTask = new SyncTask(this, 2);
                syncTask.setRequest(request);
                registerObserver(syncTask);

                pullData(0, buildTimestampParams());
            }

            // Missing parts fall back to defaults: medals "", level 1 and its title, and zero
            // values. The week distance is rounded to two places, so 3.14159 is formatted as
            // "3.14" and read back as 3.14.
            personalData = AchieveData
                    .builder()
                    .setMedals(medalRecord != null
                            ? medalRecord.getMedals()
                            : "")
                    .setLevel(medalRecord != null
                            ? medalRecord.getLevel()
                            : 1)
                    .setLevelTitle(medalRecord != null
                            ? levelTitles.get(medalRecord.getLevel())
                            : levelTitles.get(1))
                    .setWeekDistance(weekReport != null
                            ? AchieveUtils.toDouble(String.format("%.2f",
                            weekReport.getDistance()))
                            : 0.0)
                    .setMedalCount(medalRecord != null ? medalRecord.getMedalCount() : 0)
                    .setTotalSteps(weekStats != null ? weekStats.getTotalSteps() : 0)
                    .setTotalDistance(weekStats != null ? weekStats.getTotalDistance() : 0.0)
                    .setBestSteps(levelInfo != null ? levelInfo.getBestSteps() : 0)
                    .build();

            AchieveLog.debug(logTag, "getPersonalData()local:personalData="
                    + personalData.toString());
        }
        else {
            // Not logged in: only the builder's defaults are returned.
            personalData = AchieveData.builder().build();
        }
        return personalData;
    }

    public void pullData(int requestType, Map<String, String> paramsMap) {

        if (userProfile != null) {
            DataPuller.getInstance(context).pull(requestType, userProfile, paramsMap);
        }
    }

    public boolean saveData(AchieveResult result) {

        return AchieveManager.getInstance(context)
                .save(result);
    }

    /**
     * Null observers are logged and ignored rather than passed on (null is returned). Otherwise the
     * cached personal data is returned as it stands when the observer registers.
     */
    public AchieveData registerObserver(final AchieveDataListener observer) {

        if (observer == null) {
            AchieveLog.debug(logTag, "achieveObserver object maybe not create.");
            return null;
        }

        // Registering calls getPersonalData, so each registration also reads the local data again.
        AchieveManager.getInstance(context).registerObserver(observer);
        return getPersonalData(null);
    }

    public void unregisterObserver(final AchieveDataListener observer) {

        if (observer == null) {
            AchieveLog.debug(logTag, "achieveObserver object maybe not create.");
            return;
        }

        AchieveManager.getInstance(context).unregisterObserver(observer);
    }

    private AUserProfile buildUserProfile() {

        AUserProfile userProfile = new AUserProfile();

        String huid = BOneDBUtil.getUserIDFromDB(context);
        userProfile.setHuid(huid);
        userProfile.setToken(AchieveUtils.getToken(context));
        userProfile.setTokenType(AchieveUtils.getTokenType());
        UserConfigTable config = BOneDBUtil.getUserConfigTable(context, huid);
        if (config != null) {
            // A setting type of 0 uses the stored value; any other type uses the device default.
            // Without a config row no setting is set.
            userProfile.setUserSetting(config.settingType == 0
                    ? config.settingValue
                    : DeviceUtil.getDefaultSetting(context));
        }
        userProfile.setDeviceId(AchieveUtils.getDeviceId(context));
        userProfile.setDeviceType(AchieveUtils.getDeviceType(context));
        userProfile.setAppId(AchieveUtils.getAppId(context));
        userProfile.setSysVersion(AchieveUtils.getSysVersion());
        userProfile.setTimeZone(DateUtil.getTimeZone(context));
        userProfile.setVersionCode(AchieveUtils.getVersionCode(context));
        userProfile.setEnvironment(AchieveUtils.getEnvironment());
        userProfile.setLanguage(AchieveUtils.getLanguage(context));
        userProfile.setSiteId(AchieveUtils.getSiteId(context));

        AchieveLog.debug(logTag, "AUserProfile:" + userProfile.toString());

        return userProfile;
    }

    /**
     * getPersonalData reads the stored "weekReportNo" back as its reportNo.
     */
    private void saveWeekReportNos(String maxWeekReport, String minWeekReport) {
        Map<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("weekReportNo", maxWeekReport);
        paramsMap.put("weekMinReportNo",
                minWeekReport);
        AchieveUtils.savePreferences(this, paramsMap);
    }

    private void saveMonthReportNos(String maxMonthReport, String minMonthReport) {
        Map<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("monthReportNo", maxMonthReport);
        paramsMap.put("monthMinReportNo",
                minMonthReport);
        AchieveUtils.savePreferences(this, paramsMap);
    }

    /**
     * The reports' sync answered: the report numbers are kept, and a week (2) or month (3) report
     * beyond the count kept before the sync is handed to the message center.
     */
    final void takeReports(AchieveResponse response) {
        ReportData week = response.getWeekReport();
        MonthReport month = response.getMonthReport();
        if (week != null) {
            saveWeekReportNos(String.valueOf(week.getReportNo()), String.valueOf(week.getMinReportNo()));
        }
        if (month != null) {
            saveMonthReportNos(String.valueOf(month.getReportNo()), String.valueOf(month.getMinReportNo()));
        }
        // Example: weekCount 3 before the sync and a week report count of 4 now means one message;
        // a count of 3 means none.
        announceReport(2, week, weekCount);
        announceReport(3, month, monthCount);
    }

    private void announceReport(int realReportType, ReportData report, int countBefore) {
        // A null report, or one whose count has not grown since the sync, adds nothing.
        if (report != null && report.getReportCount() > countBefore) {
            MessageStore.getInstance(context).insert(buildReportMessage(realReportType,
                    report.getMinReportNo(), report.getReportNo(), System.currentTimeMillis()));
        }
    }

    /**
     * A type of 2 gives the week texts; any other type gives the month texts.
     */
    final MessageObject buildReportMessage(int realReportType,
                                           int minReportNo, int maxReportNo, long timestamp) {

        MessageObject message = new MessageObject();
        message.setMsgTitle(realReportType == 2
                ? getString(R.string.achieve_week_push_msg_title)
                : getString(R.string.achieve_month_push_msg_title));
        message.setMsgContext(realReportType == 2
                ? getString(R.string.achieve_week_push_msg_content)
                : getString(R.string.achieve_month_push_msg_content));

        message.setFlag(0);
        message.setMsgType(2);
        message.setWeight(0);
        message.setReadFlag(0);
        // A week message expires one week after the timestamp, and a month message on the last day
        // of the next month.
        message.setExpireTime(new SimpleDateFormat("yyyy/MM/dd HH:mm:ss")
                .format(realReportType == 2
                        ? addOneWeek(timestamp)
                        : lastDayOfNextMonth(timestamp)));
        message.setCreateTime(new Date().getTime());
        message.setReceiveTime(new Date().getTime());

        StringBuilder builder = new StringBuilder();
        builder.append("messagecenter://sportreport");
        builder.append("?")
                .append("report_stype=")
                .append(realReportType == 3 ? 0 : 1).append("&");
        builder.append("min_report_no=").append(minReportNo)
                .append("&");
        builder.append("max_report_no=").append(maxReportNo);

        message.setDetailUri(builder.toString());
        message.setPosition(3);
        // userProfile is built in onCreate, so it is set by the time answers arrive.
        message.setHuid(userProfile.getHuid());
        message.setMsgExtKey("messageType");
        message.setMsgExtValue(realReportType == 2
                ? "weekReportMessage"
                : "monthReportMessage");

        AchieveLog.debug(logTag,
                "MessageObject=" + message.toString());

        return message;
    }

    private Date addOneWeek(long timestamp) {
        // 604800000 ms is 7 × 24 × 3600 × 1000, which is seven days.
        return new Date(timestamp + 604800000L);
    }

    private Date lastDayOfNextMonth(long timestamp) {
        Calendar cd = Calendar.getInstance();
        cd.clear();
        cd.setTime(new Date(timestamp));
        int nowYear = cd.get(Calendar.YEAR);
        int nextMonth = cd.get(Calendar.MONTH);

        // Calendar.MONTH counts from 0, so 11 is December, and December wraps to January of the
        // next year.
        if (nextMonth == 11) {
            nowYear = nowYear + 1;
            nextMonth = nextMonth - 11;
        }
        else {
            nextMonth = nextMonth + 1;
        }

        // The time of day from the timestamp is kept for the result.
        int hour = cd.get(Calendar.HOUR_OF_DAY);
        int minute = cd.get(Calendar.MINUTE);
        int second = cd.get(Calendar.SECOND);

        // a day past the end of the next month would roll the date over into the month after
        cd.set(Calendar.DAY_OF_MONTH, 1);
        cd.set(Calendar.YEAR, nowYear);
        cd.set(Calendar.MONTH, nextMonth);
        // Example: a timestamp in January gives the month 1, February, whose actual maximum is 28
        // or 29 depending on the year.
        cd.set(Calendar.DAY_OF_MONTH,
                cd.getActualMaximum(Calendar.DAY_OF_MONTH));
        cd.set(Calendar.HOUR_OF_DAY, hour);
        cd.set(Calendar.MINUTE, minute);
        cd.set(Calendar.SECOND, second);

        return cd.getTime();
    }

    /**
     * Keys of messages already shown. They are held only in memory, so they are lost with this
     * service instance.
     */
    private Map<String, String> pushedMessageKeys = new HashMap<String, String>();

    final void handleResponse(AchieveResponse response) {

        MessageList messageList = response.getMessageList();

        if (messageList != null) {
            List<AchieveMessage> messages = messageList.getMessages();

            AchieveLog.debug(logTag, "messages:" + messages);

            if (messages != null) {
                for (AchieveMessage message : messages) {
                    // Messages that agree in type, medal type and level share one key, so such a
                    // message opens its dialog once.
                    String key = message.getMessageType() + message.getMedalType()
                            + message.getMedalLevel();

                    // show each message only once
                    if (!pushedMessageKeys.containsKey(key)) {
                        pushedMessageKeys.put(key, key);

                        Intent intent = new Intent();
                        intent.setClassName(getBaseContext(), "com.huawei.achievement.ui.AchieveMessageDialog");
                        intent.putExtra(
                                "message", message);
                        if (userProfile != null) {
                            intent.putExtra("huid", userProfile.getHuid());
                        }
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // Started from the application context, which needs
                        // FLAG_ACTIVITY_NEW_TASK.
                        getApplication().startActivity(intent);
                    }
                }
            }
        }

        // Written by OnceMovementReceiver.uploadMedal, and removed there once a type 7 answer has
        // result code "0".
        String uploadMedal = AchieveUtils.getPreference(this, "uploadMedal");

        // "A20", for example, pulls resource 7 with medal type "A" and level "20"; any other value
        // pulls type 0 with the stored timestamp.
        if (!uploadMedal.matches("A\\d+")) {
            this.pullData(0, buildTimestampParams());
        }
        else {
            this.pullData(7, buildMedalParams("A",
                    uploadMedal.substring(1)));
        }
    }

    /**
     * The same parameters as the receiver's version, but without preparing a dialog message.
     */
    private Map<String, String> buildMedalParams(String medalType,
                                                 String medalLevel) {
        Map<String, String> map = new HashMap<String, String>();

        map.put("medalType", medalType);
        map.put("medalLevel", medalLevel);
        map.put("takeDate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                .format(new Date()));

        return map;
    }
}
