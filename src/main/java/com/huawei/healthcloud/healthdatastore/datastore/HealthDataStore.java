/*
 * Gives asynchronous access to an external health data store by running each request as a task on
 * one worker thread. `initHealthDataStore` must run first. It starts the queue, records the app
 * id, checks the host package and sets the availability flag. Every other operation checks that
 * flag and reports failure code 2 to its callback when it is unset. Authorization opens an
 * activity in another package, and its result comes back as a broadcast. The receiver queues a
 * task that gets the same two per-type status maps that `getHealthDataAuthorizationStatus` reads.
 */
package com.huawei.healthcloud.healthdatastore.datastore;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

import com.huawei.healthcloud.healthdata.datatypes.DataDuration;
import com.huawei.healthcloud.healthdata.datatypes.DataProduct;
import com.huawei.healthcloud.healthdata.datatypes.QueryStatisticsData;
import com.huawei.healthcloud.healthdatastore.callback.IInitDataStoreResultCallback;
import com.huawei.healthcloud.healthdatastore.callback.ILoadConstantHealthDataResultCallback;
import com.huawei.healthcloud.healthdatastore.callback.ILoadMostRecentHealthDataResultCallback;
import com.huawei.healthcloud.healthdatastore.callback.ILoadStatisticsHealthDataResultCallback;
import com.huawei.healthcloud.healthdatastore.callback.ILoadVariableHealthDataResultCallback;
import com.huawei.healthcloud.healthdatastore.callback.IRequestAuthorizationResultCallback;
import com.huawei.healthcloud.healthdatastore.callback.ISaveHealthDataResultCallback;
import com.huawei.healthcloud.healthdatastore.factory.StoreTaskFactory;
import com.huawei.healthcloud.healthdatastore.task.StoreTask;
import com.huawei.healthcloud.healthdatastore.translate.StoreTaskQueue;
import com.huawei.healthcloud.healthdatastore.util.AppAuthorityUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 华为健康平台数据存储类(HealthDataStore)，用于异步存储和查询华为健康平台的数据。
 */

@SuppressLint("UseSparseArrays")
public class HealthDataStore {
    protected static final String TAG = "Health SDK";

    /**
     * Used for the package checks, for registering and unregistering the receiver, for starting
     * the authorization activity and for building every task.
     */
    Context mContext;

    /**
     * Stays -1 until `initHealthDataStore` runs; it is then passed to every task and to the
     * authorization intent.
     */
    int mAppId = -1;

    /**
     * The receiver sets this to true on every authorization broadcast, including a denial or a
     * back-key press.
     */
    boolean mUserAuthorized;

    /**
     * At most one receiver is registered at a time, because `registerReceiver` releases the
     * previous one before creating a new one.
     */
    private BroadcastReceiver mAuthorizationReceiver = null;

    /**
     * Set only after both package checks in `initHealthDataStore` pass, and cleared by
     * `destoryHealthDataStore`; every public operation except status lookup checks it first.
     */
    private boolean isHealthPlatformAvailable = false;

    /**
     * Maps data type to share-authorization status; the init and authorization tasks receive this
     * same map object, not a copy.
     */
    HashMap<Integer, Integer> mAuthorizedShareTypes;

    /**
     * Maps data type to read-authorization status, with the same keys and sharing as the share
     * map.
     */
    HashMap<Integer, Integer> mAuthorizedReadTypes;

    StoreTaskQueue taskQueue = null;

    public HealthDataStore(Context context) {
        mContext = context;
        mUserAuthorized = false;

        mAuthorizedShareTypes = new HashMap<Integer, Integer>();
        mAuthorizedReadTypes = new HashMap<Integer, Integer>();

        // data type -> authorization status, all start at 0
        mAuthorizedShareTypes.put(0, 0);
        mAuthorizedShareTypes.put(1, 0);
        mAuthorizedShareTypes.put(2, 0);
        mAuthorizedShareTypes.put(3, 0);
        mAuthorizedShareTypes.put(4, 0);
        mAuthorizedShareTypes.put(5, 0);
        // Type 6 is never entered, so a status lookup for it returns -1, the same as for an
        // unknown type.
        mAuthorizedShareTypes.put(7, 0);
        mAuthorizedShareTypes.put(8, 0);
        mAuthorizedShareTypes.put(9, 0);

        mAuthorizedReadTypes.put(0, 0);
        mAuthorizedReadTypes.put(1, 0);
        mAuthorizedReadTypes.put(2, 0);
        mAuthorizedReadTypes.put(3, 0);
        mAuthorizedReadTypes.put(4, 0);
        mAuthorizedReadTypes.put(5, 0);
        mAuthorizedReadTypes.put(7, 0);
        mAuthorizedReadTypes.put(8, 0);
        mAuthorizedReadTypes.put(9, 0);
    }

    /**
     * Becomes true after the first authorization broadcast, whatever that broadcast's result was.
     */
    public boolean getUserAuthorized() {
        return mUserAuthorized;
    }

    /**
     * Destroys any existing queue first, so a repeated init leaves only one worker thread; the new
     * thread runs the queue's run loop.
     */
    private void initTaskQueue() {
        if (taskQueue != null) {
            taskQueue.destroy();
        }

        taskQueue = new StoreTaskQueue();
        new Thread(taskQueue).start();
    }

    /**
     * Nulls the reference after destroying it, so a second call does nothing.
     */
    private void destoryTaskQueue() {
        if (taskQueue != null) {
            taskQueue.destroy();
            taskQueue = null;
        }
    }

    /**
     * 初始化健康数据HealthDataStore。使用该接口采取异步初始化的方法，回调会返回初始化是否成功的状态。
     * 
     * @param appId
     *            应用的Id
     * @param callback
     *            异步初始化后的回调函数
     * 
     */
    public void initHealthDataStore(int appId, IInitDataStoreResultCallback callback) {

        // Initiate the task queue with worker thread to run the asynchronous
        // task
        initTaskQueue();

        // The id is stored before the checks, so it is kept even when init then reports failure.
        mAppId = appId;

        // Failure code 2 comes from the existence check and code 3 from the version check; neither
        // path changes the availability flag.
        if (!AppAuthorityUtil.checkAppExist(mContext)) {
            if (callback != null) {
                callback.onFailure(2);
            }
            return;
        }

        if (!AppAuthorityUtil.checkAppVersionEnable(mContext)) {
            if (callback != null) {
                callback.onFailure(3);
            }
            return;

        }

        isHealthPlatformAvailable = true;

        StoreTask task = StoreTaskFactory.getInitStoreTask(mContext, appId, callback, mAuthorizedShareTypes,
                mAuthorizedReadTypes);
        // The task runs later on the worker thread, and the init result reaches the callback from
        // there, not from this method.
        taskQueue.putTask(task);

        // Listens for authorization broadcasts without a callback, so a grant that arrives before
        // `requestAuthorization` still queues an authorization task.
        registerReceiver(null);
    }

    /**
     * 获取用户授权给当前应用的状态。
     * 
     * @param dataType
     *            获取的数据类型
     * @param authorizationType
     *            授权类型，0为共享授权，1为阅读授权
     * @return 当前数据类型的授权状态，未知的授权类型或数据类型返回-1
     */
    public int getHealthDataAuthorizationStatus(int dataType, int authorizationType) {

        // Scans the chosen map linearly and parses key and value through `toString`. For example,
        // (2, 1) gives 0 right after construction, and (6, 0) gives -1. After
        // `destoryHealthDataStore` empties the maps, every lookup returns -1.
        Iterator<?> it = null;
        int state = -1;
        if (authorizationType == 0) {
            it = mAuthorizedShareTypes.entrySet().iterator();
        } else if (authorizationType == 1) {
            it = mAuthorizedReadTypes.entrySet().iterator();
        } else {
            return -1;
        }

        while (it.hasNext()) {
            Map.Entry entry = (Map.Entry) it.next();
            if (Integer.parseInt(entry.getKey().toString()) == dataType) {
                state = Integer.parseInt(entry.getValue().toString());
                break;
            }
        }

        return state;
    }

    /**
     * 请求获取华为健康平台授权数据
     * 
     * @param shareDataTypes
     *            共享类型数据的类型集合，由代表数据类型的常量组成的Arraylist
     * @param readDataTypes
     *            读取类型数据的类型集合，由代表数据类型的常量组成的Arraylist
     * @param callback
     *            授权结果回调函数
     */
    public void requestAuthorization(ArrayList<Integer> shareDataTypes, ArrayList<Integer> readDataTypes,
            IRequestAuthorizationResultCallback callback) {

        if (!isHealthPlatformAvailable) {
            Log.e(TAG, "healthPlatform not Exist");
            if (callback != null) {
                callback.onFailure(2);
            }

            return;
        }

        // The receiver is swapped for one holding this callback before the activity starts, so the
        // result broadcast cannot arrive before the listener exists.
        registerReceiver(callback);
        startAuthorizationActivity(shareDataTypes, readDataTypes, callback);
    }

    /**
     * 向HealthDataStore中存储数据。该操作采用异步的方式存储，数据为空时不做任何操作。
     * 
     * @param datas
     *            数据类型对应的数据
     * @param products
     *            数据类型对应的产品信息
     * @param callback
     *            存储结果回调函数
     */
    public void saveHealthData(HashMap<Integer, Object> datas, HashMap<Integer, DataProduct> products,
            ISaveHealthDataResultCallback callback) {

        if (!isHealthPlatformAvailable) {
            Log.e(TAG, "healthPlatform not Exist");
            if (callback != null) {
                callback.onFailure(2);
            }

            return;
        }

        // An empty map queues nothing and never calls the callback; `datas` must not be null,
        // because `size()` is called on it.
        if (datas.size() > 0) {
            StoreTask task = StoreTaskFactory.getSaveDataTask(mContext, mAppId, datas, products, callback);
            taskQueue.putTask(task);
        }
    }

    /**
     * 从HealthDataStore中获取不带有时间序列的数据。该操作采用异步的方式获取数据。
     * 
     * @param dataTypes
     *            获取的数据类型集合
     * @param callback
     *            加载不带时间序列的数据回调函数
     */
    public void loadConstantHealthData(ArrayList<Integer> dataTypes, ILoadConstantHealthDataResultCallback callback) {

        if (!isHealthPlatformAvailable) {
            Log.e(TAG, "healthPlatform not Exist");
            if (callback != null) {
                callback.onFailure(2);
            }

            return;
        }

        // No empty check is made here, unlike in `saveHealthData`; the list is handed to the task
        // as it is.
        StoreTask task = StoreTaskFactory.getConstantDataTask(mContext, mAppId, dataTypes, callback);
        taskQueue.putTask(task);
    }

    /**
     * 从HealthDataStore中获取变量数据。该操作采用异步的方式获取数据。
     * 
     * @param durations
     *            数据类型对应的查询时间区间
     * @param callback
     *            加载变量数据回调函数
     */
    public void loadVariableHealthData(HashMap<Integer, DataDuration> durations,
            ILoadVariableHealthDataResultCallback callback) {

        if (!isHealthPlatformAvailable) {
            Log.e(TAG, "healthPlatform not Exist");
            if (callback != null) {
                callback.onFailure(2);
            }

            return;
        }

        StoreTask task = StoreTaskFactory.getVariableDataTask(mContext, mAppId, durations, callback);
        taskQueue.putTask(task);
    }

    /**
     * 从HealthDataStore中获取变量数据中最新的数据。该操作采用异步的方式获取数据。
     * 
     * @param dataTypes
     *            获取的数据类型集合
     * @param callback
     *            加载最新变量数据回调函数
     */
    public void loadMostRecentVariableHealthData(ArrayList<Integer> dataTypes,
            ILoadMostRecentHealthDataResultCallback callback) {

        if (!isHealthPlatformAvailable) {
            Log.e(TAG, "healthPlatform not Exist");
            if (callback != null) {
                callback.onFailure(2);
            }

            return;
        }

        StoreTask task = StoreTaskFactory.getMostRecentDataTask(mContext, mAppId, dataTypes, callback);
        taskQueue.putTask(task);
    }

    /**
     * 从HealthDataStore中获取统计数据。该操作采用异步的方式获取数据。
     * 
     * @param dataTypes
     *            获取的数据类型集合
     * @param query
     *            统计query参数
     * @param callback
     *            加载统计数据回调函数
     */
    public void loadStatisticsHealthData(ArrayList<Integer> dataTypes, QueryStatisticsData query,
            ILoadStatisticsHealthDataResultCallback callback) {

        if (!isHealthPlatformAvailable) {
            Log.e(TAG, "healthPlatform not Exist");
            if (callback != null) {
                callback.onFailure(2);
            }

            return;
        }

        StoreTask task = StoreTaskFactory.getStatisticsDataTask(mContext, mAppId, dataTypes, query, callback);
        taskQueue.putTask(task);
    }

    /**
     * 关闭当前健康数据的存储。
     */
    public void destoryHealthDataStore() {
        // The receiver is released before the queue, so a late broadcast cannot queue a task after
        // the queue reference is nulled.
        releaseAuthorizationBroadCast();
        destoryTaskQueue();
        isHealthPlatformAvailable = false;

        // Only the constructor enters keys, so the maps stay empty after this until a task fills
        // them.
        mAuthorizedShareTypes.clear();
        mAuthorizedReadTypes.clear();
    }

    /**
     * 注销授权广播事件
     */
    private void releaseAuthorizationBroadCast() {
        // Unregister errors are logged and ignored, and the field is cleared either way, so a
        // later release does nothing.
        if (mAuthorizationReceiver != null) {
            try {
                mContext.unregisterReceiver(mAuthorizationReceiver);
            } catch (Exception e) {
                Log.e(TAG, "releaseAuthorizationBroadCast " + e.getMessage());
            }
            mAuthorizationReceiver = null;
        }
    }

    /**
     * 注册授权结果的广播事件
     * 
     * @param backKeyCb
     *            授权结果回调函数，可为null
     */
    final void registerReceiver(final IRequestAuthorizationResultCallback backKeyCb) {

        // Because `onReceive` re-registers with null, a callback passed here sees at most one
        // broadcast.
        releaseAuthorizationBroadCast();
        mAuthorizationReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(final Context context, final Intent intent) {
                try {
                    // Both extras default to false, so a broadcast without them is treated as a
                    // denial.
                    boolean result = intent.getBooleanExtra("result", false);
                    boolean isBackKey = intent.getBooleanExtra("isBackKey", false);

                    // A back-key press or a denial is reported through `onSuccess(false)`, not
                    // `onFailure`.
                    if (isBackKey || !result) {
                        if (backKeyCb != null) {
                            backKeyCb.onSuccess(false);
                        }

                    } else {
                        // On a grant, the result reaches the callback only after this task has run
                        // on the worker, using the shared status maps.
                        StoreTask task = StoreTaskFactory.getRequestAuthorTask(mContext, mAppId, backKeyCb,
                                mAuthorizedShareTypes, mAuthorizedReadTypes);
                        taskQueue.putTask(task);
                    }

                    mUserAuthorized = true;

                    // register the broadcast again to keep receiving the auth status
                    registerReceiver(null);
                } catch (Exception e) {
                    // Any exception, including one thrown by the callback, is logged and
                    // swallowed. If it is thrown before re-registration, the current receiver
                    // stays registered.
                    Log.e(TAG, "onReceive " + e.getMessage());
                }
            }
        };

        // The receiver is registered only at runtime for this action string and is removed by
        // `releaseAuthorizationBroadCast`.
        IntentFilter intentFilter = new IntentFilter("com.huawei.healthcloud.healthdatastore");
        mContext.registerReceiver(mAuthorizationReceiver, intentFilter);
    }

    /**
     * 调用授权界面
     */
    private void startAuthorizationActivity(ArrayList<Integer> shareDataTypes,
                                            ArrayList<Integer> readDataTypes, IRequestAuthorizationResultCallback backKeyCb) {

        Intent intent = new Intent();
        intent.setPackage("com.huawei.health");
        intent.setAction("com.huawei.healthcloud.app.AUTHORITY");
        // `FLAG_ACTIVITY_NEW_TASK` is required because the stored context may not be an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        intent.putExtra("app_id", mAppId);
        // The app name shown on the authorization screen is read from the application's label
        // resource.
        intent.putExtra("app_name", mContext.getResources().getString(mContext.
                getApplicationInfo().labelRes));
        intent.putExtra("app_package_name", mContext.getPackageName());

        // Both lists travel as integer-list extras under these keys for the authorization activity
        // to read.
        intent.putIntegerArrayListExtra("shareAuthorition", shareDataTypes);
        intent.putIntegerArrayListExtra("readAuthorition", readDataTypes);

        // If the activity cannot be started, the receiver just registered is removed and the
        // callback gets `onFailure(0)`.
        try {
            mContext.startActivity(intent);
        } catch (Exception e) {
            Log.e(TAG, "startAuthorizationActivity " + e.getMessage());

            releaseAuthorizationBroadCast();
            if (backKeyCb != null) {
                backKeyCb.onFailure(0);
            }
        }
    }
}
