/*
 * Each share call makes a new HealthDataStore and initializes it for the product. Only when that
 * succeeds are the lists turned into records and saved. Every outcome, a failed init included,
 * goes through finish, which frees the store before the listener hears true or false. The three
 * steps run in the order share, save, finish, because save and finish use the store that share
 * left in mStore.
 */
package com.huawei.bone.provider;

import android.content.Context;

import com.huawei.bone.db.SleepData;
import com.huawei.bone.db.SportData;
import com.huawei.common.util.DeviceUtil;
import com.huawei.healthcloud.healthdata.constant.SleepDataType;
import com.huawei.healthcloud.healthdata.constant.VariableHealthDataType;
import com.huawei.healthcloud.healthdata.datatypes.DataProduct;
import com.huawei.healthcloud.healthdata.datatypes.DataRawSleepData;
import com.huawei.healthcloud.healthdata.datatypes.DataRawSportData;
import com.huawei.healthcloud.healthdatastore.callback.IInitDataStoreResultCallback;
import com.huawei.healthcloud.healthdatastore.callback.ISaveHealthDataResultCallback;
import com.huawei.healthcloud.healthdatastore.datastore.HealthDataStore;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * A share of the user's sport and sleep records to the health app, started by
 * Share2HealthService: through the health platform's data store, each day of sport as one record
 * and each night as its deep, light and awake minutes, under the product the caller names. Where
 * the health app is not on the phone the store refuses at once and nothing is shared.
 */
public class DataShareTask {

    /** Told whether the records were shared. */
    public interface Listener {
        /**
         * Called once per share from the store's callbacks, and true only when saveHealthData
         * reported success.
         */
        void onShareFinished(boolean shared);
    }

    private final Context mContext;

    /**
     * Set by share and read by save and finish, so the callbacks need not pass it along.
     */
    private HealthDataStore mStore;

    public DataShareTask(Context context) {
        mContext = context;
    }

    public Context getContext() {
        return mContext;
    }

    /** Shares the records; listener hears the outcome once. */
    public void share(final List<SportData> sport, final List<SleepData> sleep, final int product,
            final Listener listener) {
        mStore = new HealthDataStore(mContext);
        mStore.initHealthDataStore(product, new IInitDataStoreResultCallback() {
            @Override
            public void onSuccess() {
                // Records are built only after init succeeds, so when the store refuses at once
                // nothing is converted or saved.
                save(sport, sleep, product, listener);
            }

            @Override
            public void onFailure(int errorCode) {
                // finish still frees the store here, even though init failed.
                finish(listener, false);
            }
        });
    }

    /**
     * Each SportData becomes one record and each night becomes three. For example, 2 days of sport
     * and 3 nights give 2 sport records and 9 sleep records.
     */
    private void save(List<SportData> sport, List<SleepData> sleep, int product, final Listener listener) {
        ArrayList<Object> sportRecords = new ArrayList<Object>();
        for (SportData day : sport) {
            DataRawSportData record = new DataRawSportData();
            // The start time is local midnight of the day, or 0 when the date is null or does not
            // parse as yyyyMMdd.
            record.setStart_time(startOf(day.date));
            record.setDurition(day.sportTime);
            record.setSteps(day.steps);
            record.setkCals(day.calorie);
            record.setDistance(day.distance);
            sportRecords.add(record);
        }
        ArrayList<Object> sleepRecords = new ArrayList<Object>();
        for (SleepData night : sleep) {
            sleepRecords.add(sleepRecord(night.date, SleepDataType.DEEP_SLEEP, night.deepSleep));
            sleepRecords.add(sleepRecord(night.date, SleepDataType.LIGHT_SLEEP, night.lightSleep));
            sleepRecords.add(sleepRecord(night.date, SleepDataType.WAKE, night.awakeSleep));
        }
        // Both data types are filed under this one DataProduct, which carries the caller's product
        // id and this phone's device MAC.
        DataProduct info = new DataProduct();
        info.setProductId(product);
        info.setDeviceMac(DeviceUtil.getDeviceMac(mContext));
        // Both maps use the same data-type keys, which pairs each record list with its product
        // info.
        HashMap<Integer, Object> datas = new HashMap<Integer, Object>();
        HashMap<Integer, DataProduct> products = new HashMap<Integer, DataProduct>();
        datas.put(VariableHealthDataType.SPORT_DATA, sportRecords);
        datas.put(VariableHealthDataType.SLEEP_DATA, sleepRecords);
        products.put(VariableHealthDataType.SPORT_DATA, info);
        products.put(VariableHealthDataType.SLEEP_DATA, info);
        mStore.saveHealthData(datas, products, new ISaveHealthDataResultCallback() {
            @Override
            public void onSuccess() {
                finish(listener, true);
            }

            @Override
            public void onFailure(int errorCode) {
                finish(listener, false);
            }
        });
    }

    private void finish(Listener listener, boolean shared) {
        // The store is freed before the listener is told, on success and on both failure paths.
        mStore.destoryHealthDataStore();
        listener.onShareFinished(shared);
    }

    private static DataRawSleepData sleepRecord(String date, int type, int minutes) {
        DataRawSleepData record = new DataRawSleepData();
        record.setStart_time(startOf(date));
        // The sleep type constant is narrowed to a byte, the type the record's setter takes.
        record.setSleep_type((byte) type);
        record.setDurition(minutes);
        return record;
    }

    /** The start of the day yyyyMMdd in milliseconds; 0 for no such day. */
    private static long startOf(String date) {
        try {
            // The parse uses the default time zone, so "20150301" gives the millisecond instant of
            // local midnight at the start of that day.
            return new SimpleDateFormat("yyyyMMdd", Locale.ENGLISH).parse(date).getTime();
        } catch (ParseException e) {
            return 0;
        } catch (NullPointerException e) {
            return 0;
        }
    }
}
