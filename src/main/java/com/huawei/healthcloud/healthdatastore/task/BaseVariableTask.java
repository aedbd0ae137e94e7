/*
 * Turns cursor rows of each measurement kind into DataRawHealthData records grouped per app and
 * device. Each reader walks every row from first to last and fills a typed record from that kind's
 * columns. It then hands the record to addHealthDataToMap, which adds the start time and files it
 * under an "appId_deviceId" key. sortRawHealthDatas then copies the groups into a list.
 * getListDataByType picks the reader from a type code, and it is the entry point subclasses use
 * with a cursor they own and close.
 */
package com.huawei.healthcloud.healthdatastore.task;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import com.huawei.healthcloud.healthdata.datatypes.DataRawBloodPressureData;
import com.huawei.healthcloud.healthdata.datatypes.DataRawBloodSugarData;
import com.huawei.healthcloud.healthdata.datatypes.DataRawBodyFatRatData;
import com.huawei.healthcloud.healthdata.datatypes.DataRawHealthData;
import com.huawei.healthcloud.healthdata.datatypes.DataRawHealthDatas;
import com.huawei.healthcloud.healthdata.datatypes.DataRawHeartRateData;
import com.huawei.healthcloud.healthdata.datatypes.DataRawHeightData;
import com.huawei.healthcloud.healthdata.datatypes.DataRawSleepData;
import com.huawei.healthcloud.healthdata.datatypes.DataRawSportData;
import com.huawei.healthcloud.healthdata.datatypes.DataRawWeightData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public abstract class BaseVariableTask extends StoreTask {
    private static final String TAG ="BaseVariableTask";

    public BaseVariableTask(Context context, int appID) {
        super(context, appID);
    }

    /**
     * Gives the record the row's start time and groups it under the key "appId_deviceId". For
     * example, app 12 and device 3 give "12_3". A later row with the same key overwrites the app
     * name and device name with its own values, then appends its record. getColumnIndexOrThrow
     * throws IllegalArgumentException if any of the five columns is missing.
     */
    private void addHealthDataToMap(HashMap<String,DataRawHealthDatas> hashMap, Cursor cursor, DataRawHealthData data) {
        data.setStart_time(cursor.getLong(cursor.getColumnIndexOrThrow("start_time")));
        int appID = cursor.getInt(cursor.getColumnIndexOrThrow("app_id"));
        String appName = cursor.getString(cursor.getColumnIndexOrThrow("app_name"));
        int productId = cursor.getInt(cursor.getColumnIndexOrThrow("device_id"));
        String deviceName = cursor.getString(cursor.getColumnIndexOrThrow("device_name"));
        String productIdKey = appID+"_"+productId;
        if(hashMap.containsKey(productIdKey)){
            hashMap.get(productIdKey).setAppId(appID);
            hashMap.get(productIdKey).setAppName(appName);
            hashMap.get(productIdKey).setProductId(productId);
            hashMap.get(productIdKey).setDeviceName(deviceName);
            hashMap.get(productIdKey).getRawHealthDatas().add(data);
        }else {
            DataRawHealthDatas rawHealthDatas = new DataRawHealthDatas();
            // Each new group gets its own list before its first record is added.
            rawHealthDatas.setRawHealthDatas(new ArrayList<DataRawHealthData>());
            rawHealthDatas.setAppId(appID);
            rawHealthDatas.setAppName(appName);
            rawHealthDatas.setProductId(productId);
            rawHealthDatas.setDeviceName(deviceName);
            rawHealthDatas.getRawHealthDatas().add(data);
            hashMap.put(productIdKey,rawHealthDatas);
        }
    }

    /**
     * Copies the groups into a list in the HashMap's iteration order, which follows key hashes
     * rather than row order or start time. An empty map gives null, not an empty list, so every
     * reader returns null when its cursor has no rows.
     */
    private ArrayList<DataRawHealthDatas> sortRawHealthDatas(HashMap<String,DataRawHealthDatas> hashMap){
        ArrayList<DataRawHealthDatas> list = null;
        if(hashMap.size() >= 1){
            list = new ArrayList<>();
            Iterator data = hashMap.values().iterator();

            while(data.hasNext()) {
                DataRawHealthDatas datas = (DataRawHealthDatas)data.next();
                list.add(datas);
            }

        }
        return list;
    }

    /**
     * Walks every row from first to last, building one sport record per row from five columns plus
     * the shared columns read in addHealthDataToMap. Records in one group keep the cursor's row
     * order. The cursor is left past its last row and is not closed here; the caller closes it.
     */
    protected ArrayList<DataRawHealthDatas> getSportHealthData(Cursor sportCursor) {
        HashMap<String,DataRawHealthDatas> hashMap = new HashMap<>();
        if(sportCursor.moveToFirst()){
            do {
                DataRawSportData rawSportData = new DataRawSportData();
                int sportDuration = sportCursor.getInt(sportCursor.getColumnIndexOrThrow("sport_duration"));
                int sportSteps = sportCursor.getInt(sportCursor.getColumnIndexOrThrow("sport_steps"));
                // The cast keeps only the low 8 bits, so a stored 300 becomes 44 and 200 becomes
                // -56.
                byte sportType = (byte) sportCursor.getInt(sportCursor.getColumnIndexOrThrow("sport_type"));
                int sportKcal = sportCursor.getInt(sportCursor.getColumnIndexOrThrow("sport_calorie"));
                int sportDistance = sportCursor.getInt(sportCursor.getColumnIndexOrThrow("sport_distance"));
                rawSportData.setDurition(sportDuration);
                rawSportData.setSteps(sportSteps);
                rawSportData.setSport_type(sportType);
                rawSportData.setkCals(sportKcal);
                rawSportData.setDistance(sportDistance);
                addHealthDataToMap(hashMap,sportCursor,rawSportData);
            }while (sportCursor.moveToNext());
        }else {
            // With no rows, moveToFirst is false, the map stays empty and the method returns null
            // after logging.
            Log.e(TAG,"getSportHealthData moveToFirst false");
        }
        return sortRawHealthDatas(hashMap);
    }

    /**
     * Same walk as the sport reader, using the sleep duration and a sleep type narrowed to a byte
     * in the same way as the sport type.
     */
    protected ArrayList<DataRawHealthDatas> getSleepHealthData(Cursor sleepCursor) {
        HashMap<String,DataRawHealthDatas> hashMap = new HashMap<>();
        if(sleepCursor.moveToFirst()){
            do{
                DataRawSleepData rawSleepData = new DataRawSleepData();
                int sleepDuration = sleepCursor.getInt(sleepCursor.getColumnIndexOrThrow("sleep_duration"));
                byte sleepType = (byte)sleepCursor.getInt(sleepCursor.getColumnIndexOrThrow("sleep_type"));
                rawSleepData.setDurition(sleepDuration);
                rawSleepData.setSleep_type(sleepType);
                addHealthDataToMap(hashMap,sleepCursor,rawSleepData);
            }while (sleepCursor.moveToNext());
        }else {
            Log.e(TAG,"getSleepHealthData moveToFirst() false");
        }

        return sortRawHealthDatas(hashMap);
    }

    /**
     * Reads both weight_value and weight_fat_value into one weight record per row, grouped like
     * the other readers.
     */
    protected ArrayList<DataRawHealthDatas> getWeightHealthData(Cursor weightCursor) {
        HashMap<String,DataRawHealthDatas> hashMap = new HashMap<>();
        if(weightCursor.moveToFirst()){
            do{
                DataRawWeightData rawWeightData = new DataRawWeightData();
                float weight = weightCursor.getFloat(weightCursor.getColumnIndexOrThrow("weight_value"));
                float bodyFatRat = weightCursor.getFloat(weightCursor.getColumnIndexOrThrow("weight_fat_value"));
                rawWeightData.setWeight(weight);
                rawWeightData.setBodyFatRat(bodyFatRat);
                addHealthDataToMap(hashMap,weightCursor,rawWeightData);
            }while (weightCursor.moveToNext());
        }else {
            Log.e(TAG,"weight moveToFirst false");
        }
        return sortRawHealthDatas(hashMap);
    }

    /**
     * One height record per row from height_value, grouped by app and device.
     */
    protected ArrayList<DataRawHealthDatas> getHeightHealthData(Cursor heightCursor) {
        HashMap<String,DataRawHealthDatas> hashMap = new HashMap<>();
        if(heightCursor.moveToFirst()){
            do {
                DataRawHeightData rawHeightData = new DataRawHeightData();
                float height = heightCursor.getFloat(heightCursor.getColumnIndexOrThrow("height_value"));
                rawHeightData.setHeight(height);
                addHealthDataToMap(hashMap,heightCursor,rawHeightData);
            }while (heightCursor.moveToNext());
        }else {
            Log.e(TAG,"height moveToFirst false");
        }
        return sortRawHealthDatas(hashMap);
    }

    /**
     * Builds one body fat record per row from body_fat_rate_value, grouped by app and device like
     * the other readers.
     */
    protected ArrayList<DataRawHealthDatas> getBodyFatRatHealthData(Cursor heightCursor) {
        HashMap<String,DataRawHealthDatas> hashMap = new HashMap<>();
        if(heightCursor.moveToFirst()){
            do {
                DataRawBodyFatRatData rawBodyFatRatData = new DataRawBodyFatRatData();
                float bodyFatRat = heightCursor.getFloat(heightCursor.getColumnIndexOrThrow("body_fat_rate_value"));
                rawBodyFatRatData.setBodyFatRat(bodyFatRat);
                addHealthDataToMap(hashMap,heightCursor,rawBodyFatRatData);
            }while (heightCursor.moveToNext());
        }else {
            Log.e(TAG,"BodyFat moveToFirst false");
        }
        return sortRawHealthDatas(hashMap);
    }

    protected ArrayList<DataRawHealthDatas> getHeartRateHealthData(Cursor heartRateCursor) {
        HashMap<String,DataRawHealthDatas> hashMap = new HashMap<>();
        if(heartRateCursor.moveToFirst()){
            do {
                DataRawHeartRateData rawHeartRateData = new DataRawHeartRateData();
                // Read with getShort, so the record holds a 16-bit value.
                short heartRatre = heartRateCursor.getShort(heartRateCursor.getColumnIndexOrThrow("heart_rate_value"));
                rawHeartRateData.setHeartRate(heartRatre);
                addHealthDataToMap(hashMap,heartRateCursor,rawHeartRateData);
            }while (heartRateCursor.moveToNext());
        }else {
            Log.e(TAG,"heart_rate moveToFirst fasle ");
        }
        return sortRawHealthDatas(hashMap);
    }

    protected ArrayList<DataRawHealthDatas> getBloodSugarHealthData(Cursor bloodSugarCursor) {
        HashMap<String,DataRawHealthDatas> hashMap = new HashMap<>();
        if(bloodSugarCursor.moveToFirst()){
            do {
                DataRawBloodSugarData rawBloodSugarData = new DataRawBloodSugarData();
                float bloodSugar = bloodSugarCursor.getFloat(bloodSugarCursor.getColumnIndexOrThrow("blood_sugar_value"));
                rawBloodSugarData.setBloodSugar(bloodSugar);
                addHealthDataToMap(hashMap,bloodSugarCursor,rawBloodSugarData);
            }while (bloodSugarCursor.moveToNext());
        }else {
            Log.e(TAG,"blood_sugar moveToFirst false");
        }
        return sortRawHealthDatas(hashMap);
    }

    protected ArrayList<DataRawHealthDatas> getBloodPressureHealthData(Cursor bloodPressureCursor) {
        HashMap<String,DataRawHealthDatas> hashMap = new HashMap<>();
        if(bloodPressureCursor.moveToFirst()){
            do {
                DataRawBloodPressureData rawBloodPressureData = new DataRawBloodPressureData();
                // Both pressures come from the same row, giving one record per reading that holds
                // the systolic and diastolic values together.
                short systolic = bloodPressureCursor.getShort(bloodPressureCursor.getColumnIndexOrThrow("blood_pressure_systolic"));
                short diastolic = bloodPressureCursor.getShort(bloodPressureCursor.getColumnIndexOrThrow("blood_pressure_diastolic"));
                rawBloodPressureData.setSystolic(systolic);
                rawBloodPressureData.setDiastolic(diastolic);
                addHealthDataToMap(hashMap,bloodPressureCursor,rawBloodPressureData);
            }while (bloodPressureCursor.moveToNext());
        }else {
            Log.e(TAG,"bloodPressure moveToFirst false");
        }
        return sortRawHealthDatas(hashMap);
    }

    /**
     * Dispatches on the type code: 2, 3, 4, 5, 7, 8 and 9 go to the sport, sleep, weight, height,
     * heart rate, blood sugar and blood pressure readers. Any other code, including 0, 1 and 6,
     * matches no case and returns null without touching the cursor. For example, code 7 with three
     * rows from one app and device returns a one-element list holding three heart rate records.
     */
    protected ArrayList<DataRawHealthDatas> getListDataByType(int mDataType, Cursor cursor) {
        ArrayList list = null;

        switch(mDataType) {
            case 2:
                list = getSportHealthData(cursor);
                break;
            case 3:
                list = getSleepHealthData(cursor);
                break;
            case 4:
                list = getWeightHealthData(cursor);
                break;
            case 5:
                list = getHeightHealthData(cursor);
                break;
            case 7:
                list = getHeartRateHealthData(cursor);
                break;
            case 8:
                list = getBloodSugarHealthData(cursor);
                break;
            case 9:
                list = getBloodPressureHealthData(cursor);
                break;
        }

        return list;
    }
}
