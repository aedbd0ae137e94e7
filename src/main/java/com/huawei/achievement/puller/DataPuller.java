/*
 * Posts one JSON request to the achievement server for each pull, turns the JSON answer into an
 * AchieveResponse, saves its parts in AchieveManager and then tells the manager's observers. All
 * pulls run on one background thread, so they are handled one at a time in the order pull was
 * called, and observers are told on that thread. A failed connection, a status other than 200 or
 * unreadable JSON ends with a CODE_FAILED response and nothing stored.
 */
package com.huawei.achievement.puller;

import android.content.Context;

import com.huawei.achievement.data.AchieveData;
import com.huawei.achievement.manager.AchieveManager;
import com.huawei.achievement.model.AchieveInfo;
import com.huawei.achievement.model.AchieveListResult;
import com.huawei.achievement.model.AchieveMessage;
import com.huawei.achievement.model.AchieveResponse;
import com.huawei.achievement.model.AchieveResult;
import com.huawei.achievement.model.BestDayReport;
import com.huawei.achievement.model.KakaConvertInfo;
import com.huawei.achievement.model.KakaRecord;
import com.huawei.achievement.model.MessageList;
import com.huawei.achievement.model.MonthReport;
import com.huawei.achievement.model.ReportData;
import com.huawei.achievement.model.TotalReport;
import com.huawei.achievement.service.AchieveDataListener;
import com.huawei.achievement.util.AchieveLog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Pulls achievement data from the achievement server: each pull posts the request type, the
 * user's profile and the parameters as JSON, stores what the answer holds in AchieveManager and
 * tells AchieveManager's observers (code 200, or -1 when the server cannot be reached or answers
 * badly). The server's address is the setting "achievement.server.url" (a system property), which
 * points at this machine unless set.
 */
public class DataPuller {

    /**
     * Key of the system property that serverUrl reads at each post, so a change affects later
     * pulls only; when unset, DEFAULT_URL is used.
     */
    public static final String URL_SETTING = "achievement.server.url";

    static final String DEFAULT_URL = "http://localhost:8081/achievement";

    private static final String TAG = "DataPuller";

    private static DataPuller instance;

    private final Context context;

    /**
     * A single worker thread, so a second pull waits until the first has posted, parsed, stored
     * and notified.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    private DataPuller(Context context) {
        this.context = context;
    }

    /**
     * The held context is compared by identity with the caller's application context; a different
     * object creates a new instance with its own executor, and the previous instance is dropped
     * from the field.
     */
    public static synchronized DataPuller getInstance(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new DataPuller(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Returns at once; the request runs later on the executor. profile and params must not be
     * null, since requestBody reads both and only IOException and JSONException are caught and
     * reported.
     */
    public void pull(final int requestType, final AUserProfile profile, final Map<String, String> params) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // The manager of now: the service's end drops the one it had.
                AchieveManager manager = AchieveManager.getInstance(context);
                AchieveResponse response;
                try {
                    // Building, posting and parsing run in this order inside one try, so a throw
                    // from any of them lands in the same failure branch.
                    response = parse(requestType, post(requestBody(requestType, profile, params)));
                } catch (IOException | JSONException e) {
                    AchieveLog.error(TAG, "pull " + requestType + " failed: " + e.getMessage());
                    // The failed response carries the code as "-1" and both types set to the
                    // request type, so a listener can tell which pull failed; nothing is stored.
                    AchieveResponse failed = new AchieveResponse(AchieveDataListener.CODE_FAILED);
                    failed.setRequestType(requestType);
                    failed.setResourceType(requestType);
                    manager.notifyObservers(AchieveDataListener.CODE_FAILED, failed);
                    return;
                }
                // Storing comes first, so the manager already holds the new parts when its
                // observers are told.
                store(manager, response);
                // Observers get CODE_OK whenever the HTTP exchange and the parse succeeded, even
                // if the server's result code is not "0"; store skips such answers, and listeners
                // have to check the result code themselves.
                manager.notifyObservers(AchieveDataListener.CODE_OK, response);
            }
        });
    }

    static String serverUrl() {
        return System.getProperty(URL_SETTING, DEFAULT_URL);
    }

    /**
     * Flattens the profile into top-level keys and copies each params entry into a nested "params"
     * object, giving for example {"requestType":6, ..., "params":{"k":"v"}}; with org.json a null
     * profile value removes its key instead of writing null.
     */
    static JSONObject requestBody(int requestType, AUserProfile profile, Map<String, String> params)
            throws JSONException {
        JSONObject body = new JSONObject();
        body.put("requestType", requestType);
        body.put("huid", profile.getHuid());
        body.put("token", profile.getToken());
        body.put("tokenType", profile.getTokenType());
        body.put("deviceId", profile.getDeviceId());
        body.put("deviceType", profile.getDeviceType());
        body.put("appId", profile.getAppId());
        body.put("sysVersion", profile.getSysVersion());
        body.put("language", profile.getLanguage());
        body.put("timeZone", profile.getTimeZone());
        body.put("siteId", profile.getSiteId());
        JSONObject paramObject = new JSONObject();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            paramObject.put(entry.getKey(), entry.getValue());
        }
        body.put("params", paramObject);
        return body;
    }

    private static String post(JSONObject body) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(serverUrl()).openConnection();
        try {
            // Connecting and reading each time out after 15 seconds, which surfaces as an
            // IOException and so as a failed pull.
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
            OutputStream out = connection.getOutputStream();
            out.write(body.toString().getBytes("UTF-8"));
            out.close();
            // Any status other than 200 throws before the body is read, so error pages never reach
            // the parser.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode());
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            byte[] chunk = new byte[4096];
            int count;
            // Copies the body in chunks of up to 4096 bytes until read returns -1 at the end of
            // the stream.
            while ((count = in.read(chunk)) > 0) {
                buffer.write(chunk, 0, count);
            }
            in.close();
            // Decodes the whole body at once, so a multi-byte UTF-8 character split across two
            // chunks is still read correctly.
            return buffer.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
    }

    /** Reads the server's answer; the parts it holds depend on what was asked. */
    static AchieveResponse parse(int requestType, String text) throws JSONException {
        // Text that is not a JSON object throws JSONException here, which pull reports as a failed
        // pull.
        JSONObject json = new JSONObject(text);
        AchieveResponse response = new AchieveResponse(0);
        // The 0 given to the constructor is overwritten here; an answer without "resultCode"
        // counts as success "0".
        response.setResultCode(json.optString("resultCode", "0"));
        response.setRequestType(requestType);
        // For example, an answer to request 3 without "resourceType" gets resource type 3.
        response.setResourceType(json.optInt("resourceType", requestType));
        JSONObject o = json.optJSONObject("achieveInfo");
        if (o != null) {
            AchieveInfo info = new AchieveInfo();
            info.setResourceType(5);
            // A missing level defaults to 1 and missing medals to an empty string; missing kaka
            // and timestamp become 0.
            info.setLevel(o.optInt("level", 1));
            info.setMedals(o.optString("medals", ""));
            info.setKaka(o.optInt("kaka"));
            info.setTimestamp(o.optLong("timestamp"));
            response.setAchieveInfo(info);
        }
        o = json.optJSONObject("totalReport");
        TotalReport total = null;
        if (o != null) {
            TotalReport report = new TotalReport();
            report.setResourceType(1);
            report.setTotalDays(o.optInt("totalDays"));
            report.setStartDate(o.optLong("startDate"));
            report.setSteps(o.optDouble("steps", 0));
            report.setDistance(o.optDouble("distance", 0));
            report.setCalories(o.optDouble("calories", 0));
            report.setStepsPercent(o.optDouble("stepsPercent", 0));
            response.setTotalReport(report);
            total = report;
        }
        o = json.optJSONObject("bestDayReport");
        if (o != null) {
            BestDayReport report = new BestDayReport();
            report.setResourceType(2);
            report.setSteps(o.optInt("steps"));
            report.setStepsDate(o.optLong("stepsDate"));
            report.setDistance(o.optDouble("distance", 0));
            report.setDistanceDate(o.optLong("distanceDate"));
            report.setVelocity(o.optInt("velocity"));
            report.setVelocityDate(o.optLong("velocityDate"));
            response.setBestDayReport(report);
        }
        o = json.optJSONObject("weekReport");
        if (o != null) {
            // Week and month reports share readReport and differ only in the object passed and the
            // resource type, 3 or 4; the month cast below holds because readReport returns the
            // very object passed in.
            response.setWeekReport(readReport(o, new ReportData(), 3));
        }
        o = json.optJSONObject("monthReport");
        if (o != null) {
            response.setMonthReport((MonthReport) readReport(o, new MonthReport(), 4));
        }
        o = json.optJSONObject("kakaConvert");
        if (o != null) {
            // No resource type is set here, and store does not save this part; it reaches
            // listeners only through the response.
            KakaConvertInfo convert = new KakaConvertInfo();
            convert.setCount(o.optInt("count"));
            response.setKakaConvertInfo(convert);
        }
        JSONArray messages = json.optJSONArray("messages");
        if (messages != null) {
            List<AchieveMessage> list = new ArrayList<AchieveMessage>();
            for (int i = 0; i < messages.length(); i++) {
                // getJSONObject throws if an entry is not an object, which fails the whole parse
                // rather than skipping that entry.
                JSONObject m = messages.getJSONObject(i);
                AchieveMessage message = new AchieveMessage();
                message.setMessageType(m.optInt("messageType"));
                message.setMedalType(m.optString("medalType", ""));
                message.setMedalLevel(m.optInt("medalLevel"));
                list.add(message);
            }
            MessageList messageList = new MessageList();
            messageList.setMessages(list);
            response.setMessageList(messageList);
        }
        o = json.optJSONObject("kakaList");
        if (o != null) {
            AchieveListResult result = new AchieveListResult();
            result.setResourceType(6);
            // The total is read even when "list" is missing, which then yields an empty page; for
            // example total 40 with 20 records means a page of 20 out of 40.
            result.setTotal(o.optInt("total"));
            JSONArray records = o.optJSONArray("list");
            List<AchieveResult> list = new ArrayList<AchieveResult>();
            for (int i = 0; records != null && i < records.length(); i++) {
                JSONObject r = records.getJSONObject(i);
                KakaRecord record = new KakaRecord();
                record.setTime(r.optLong("time"));
                record.setDescription(r.optString("description", ""));
                record.setKaka(r.optInt("kaka"));
                list.add(record);
            }
            result.setList(list);
            response.setKakaList(result);
        }
        // Built when either info or totals arrived, with defaults for the missing side: an answer
        // with only a total report of 8000.7 steps gives medals "", level 1, medal count 0, total
        // steps 8000 and that report's distance.
        if (response.getAchieveInfo() != null || total != null) {
            AchieveInfo info = response.getAchieveInfo();
            response.setData(AchieveData.builder()
                    .setMedals(info != null ? info.getMedals() : "")
                    .setLevel(info != null ? info.getLevel() : 1)
                    .setMedalCount(info != null ? info.getMedalCount() : 0)
                    .setTotalSteps(total != null ? total.getTotalSteps() : 0)
                    .setTotalDistance(total != null ? total.getTotalDistance() : 0.0)
                    .build());
        }
        return response;
    }

    /**
     * Fills the object passed in and returns it, with missing numbers set to 0.
     */
    private static ReportData readReport(JSONObject o, ReportData report, int resourceType) {
        report.setResourceType(resourceType);
        report.setReportNo(o.optInt("reportNo"));
        report.setMinReportNo(o.optInt("minReportNo"));
        report.setReportCount(o.optInt("reportCount"));
        report.setSteps(o.optDouble("steps", 0));
        report.setDistance(o.optDouble("distance", 0));
        report.setPercent(o.optDouble("percent", 0));
        return report;
    }

    private static void store(AchieveManager manager, AchieveResponse response) {
        // Only answers whose result code is "0" are saved; failed and rejected answers leave the
        // stored data as it was.
        if (!"0".equals(response.getResultCode())) {
            return;
        }
        // Parts absent from the answer are passed as null; the kaka conversion and the notices are
        // not saved.
        manager.save(response.getAchieveInfo());
        manager.save(response.getTotalReport());
        manager.save(response.getBestDayReport());
        manager.save(response.getWeekReport());
        manager.save(response.getMonthReport());
        manager.save(response.getKakaList());
    }
}
