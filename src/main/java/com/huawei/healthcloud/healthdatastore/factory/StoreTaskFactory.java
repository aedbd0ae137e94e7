/*
 * Builds the `StoreTask` for each `HealthDataStore` operation from the context, the app id, the
 * request arguments and the caller's callback. The init and authorization tasks are made through
 * their builders and also receive the two authorization-status maps. Constant, most-recent,
 * statistics, variable and save tasks are built directly by constructor.
 */
package com.huawei.healthcloud.healthdatastore.factory;

import android.content.Context;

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
import com.huawei.healthcloud.healthdatastore.task.ConstantDataTask;
import com.huawei.healthcloud.healthdatastore.task.InitStoreTask;
import com.huawei.healthcloud.healthdatastore.task.MostRecentDataTask;
import com.huawei.healthcloud.healthdatastore.task.RequestAuthorTask;
import com.huawei.healthcloud.healthdatastore.task.SaveDataTask;
import com.huawei.healthcloud.healthdatastore.task.StatisticsDataTask;
import com.huawei.healthcloud.healthdatastore.task.StoreTask;
import com.huawei.healthcloud.healthdatastore.task.VariableDataTask;

import java.util.ArrayList;
import java.util.HashMap;

public class StoreTaskFactory {
    /**
     * The class holds only static methods, so it is never instantiated.
     */
    private StoreTaskFactory() {
    }

    /**
     * The builder's `builder()` call returns the configured task; the two maps are passed by
     * reference, so the task sees the store's live maps.
     */
    public static StoreTask getInitStoreTask(Context context, int appId, IInitDataStoreResultCallback callback,
            HashMap<Integer, Integer> shareDataTypeMap, HashMap<Integer, Integer> readDataTypeMap) {
        InitStoreTask.Builder builder = new InitStoreTask.Builder();
        builder.setContext(context).setAppId(appId).setInitResultCallback(callback)
            .setAuthorizedShareTypesMap(shareDataTypeMap)
            .setAuthorizedReadTypesMap(readDataTypeMap);
        return builder.builder();
    }

    /**
     * The list is forwarded unchanged to the task, which uses it to load data without time series.
     */
    public static StoreTask getConstantDataTask(Context context, int appId, ArrayList<Integer> dataTypeList,
            ILoadConstantHealthDataResultCallback callback) {
        return new ConstantDataTask(context, appId, dataTypeList, callback);
    }

    /**
     * The list of types is forwarded unchanged for the latest-value query.
     */
    public static StoreTask getMostRecentDataTask(Context context, int appId, ArrayList<Integer> dataTypeList,
            ILoadMostRecentHealthDataResultCallback callback) {
        return new MostRecentDataTask(context, appId, dataTypeList, callback);
    }

    /**
     * The query object and the type list are forwarded together unchanged.
     */
    public static StoreTask getStatisticsDataTask(Context context, int appId, ArrayList<Integer> dataTypeList,
            QueryStatisticsData query, ILoadStatisticsHealthDataResultCallback callback) {

        return new StatisticsDataTask(context, appId, dataTypeList, query, callback);
    }

    /**
     * Each map entry pairs a data type with its query interval.
     */
    public static StoreTask getVariableDataTask(Context context, int appId,
            HashMap<Integer, DataDuration> durationTypesMap, ILoadVariableHealthDataResultCallback callback) {
        return new VariableDataTask(context, appId, durationTypesMap, callback);
    }

    /**
     * Built like the init task but with an authorization callback, so it receives the same shared
     * status maps.
     */
    public static StoreTask getRequestAuthorTask(Context context, int appId, IRequestAuthorizationResultCallback callback,
            HashMap<Integer, Integer> shareDataTypeMap, HashMap<Integer, Integer> readDataTypeMap) {
        RequestAuthorTask.Builder builder = new RequestAuthorTask.Builder();
        builder.setContext(context).setAppId(appId).setRequestAuthorCallback(callback)
            .setAuthorizedShareTypesMap(shareDataTypeMap)
            .setAuthorizedReadTypesMap(readDataTypeMap);
        return builder.builder();
    }

    /**
     * The data and product maps are both keyed by data type and are forwarded unchanged.
     */
    public static StoreTask getSaveDataTask(Context context, int appId, HashMap<Integer, Object> datas,
            HashMap<Integer, DataProduct> products, ISaveHealthDataResultCallback callback) {
        return new SaveDataTask(context, appId, datas, products, callback);
    }
}
