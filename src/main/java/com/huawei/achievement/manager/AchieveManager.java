package com.huawei.achievement.manager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.huawei.achievement.model.AchieveResponse;
import com.huawei.achievement.model.AchieveResult;
import com.huawei.achievement.model.ReportData;
import com.huawei.achievement.service.AchieveDataListener;
import com.huawei.achievement.util.AchieveLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The local store of achievement data, one result for each resource type (and for reports, each
 * report number), kept in the app's files so that it outlives the process, and the observers told
 * when the server's data arrives.
 */
public class AchieveManager {

    private static final String TAG = "AchieveManager";

    private static AchieveManager instance;

    private final Context appContext;

    private final File dir;

    private final Map<String, AchieveResult> cache = new HashMap<String, AchieveResult>();

    private final List<AchieveDataListener> observers = new ArrayList<AchieveDataListener>();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private AchieveManager(Context context) {
        appContext = context;
        dir = new File(context.getFilesDir(), "achievement");
    }

    public static synchronized AchieveManager getInstance(Context context) {
        if (instance == null || instance.appContext != context.getApplicationContext()) {
            instance = new AchieveManager(context.getApplicationContext());
        }
        return instance;
    }

    /** Drops the instance and its observers; the stored data stays on disk. */
    public static synchronized void destroy() {
        if (instance != null) {
            synchronized (instance.observers) {
                instance.observers.clear();
            }
            instance = null;
        }
    }

    /**
     * The stored result of the resource type and, for reports, of the report number ("reportNo";
     * "0" or none is the latest); null when none is stored.
     */
    public synchronized AchieveResult request(int resourceType, Map<String, String> params) {
        String key = key(resourceType, params.get("reportNo"));
        AchieveResult result = cache.get(key);
        if (result == null) {
            result = read(key);
            if (result != null) {
                cache.put(key, result);
            }
        }
        return result;
    }

    /** Stores the result under its resource type (and report number); true once written. */
    public synchronized boolean save(AchieveResult result) {
        if (result == null) {
            return false;
        }
        String reportNo = result instanceof ReportData ? String.valueOf(((ReportData) result).getReportNo()) : null;
        boolean saved = write(key(result.getResourceType(), null), result);
        cache.put(key(result.getResourceType(), null), result);
        if (reportNo != null) {
            saved &= write(key(result.getResourceType(), reportNo), result);
            cache.put(key(result.getResourceType(), reportNo), result);
        }
        return saved;
    }

    public void registerObserver(AchieveDataListener observer) {
        synchronized (observers) {
            if (!observers.contains(observer)) {
                observers.add(observer);
            }
        }
    }

    public void unregisterObserver(AchieveDataListener observer) {
        synchronized (observers) {
            observers.remove(observer);
        }
    }

    /** Tells every observer, on the main thread, of a server answer (code 200) or failure (-1). */
    public void notifyObservers(final int code, final AchieveResponse response) {
        final List<AchieveDataListener> current;
        synchronized (observers) {
            current = new ArrayList<AchieveDataListener>(observers);
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (AchieveDataListener observer : current) {
                    observer.onResponse(code, response);
                }
            }
        });
    }

    private static String key(int resourceType, String reportNo) {
        return "type_" + resourceType + (reportNo == null || "0".equals(reportNo) ? "" : "_" + reportNo);
    }

    private boolean write(String key, AchieveResult result) {
        dir.mkdirs();
        ObjectOutputStream out = null;
        try {
            out = new ObjectOutputStream(new FileOutputStream(new File(dir, key)));
            out.writeObject(result);
            return true;
        } catch (IOException e) {
            AchieveLog.error(TAG, "save failed: " + e.getMessage());
            return false;
        } finally {
            close(out);
        }
    }

    private AchieveResult read(String key) {
        File file = new File(dir, key);
        if (!file.exists()) {
            return null;
        }
        ObjectInputStream in = null;
        try {
            in = new ObjectInputStream(new FileInputStream(file));
            return (AchieveResult) in.readObject();
        } catch (IOException | ClassNotFoundException | ClassCastException e) {
            AchieveLog.error(TAG, "read failed: " + e.getMessage());
            return null;
        } finally {
            close(in);
        }
    }

    private static void close(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                // nothing more to do
            }
        }
    }
}
