/*
 * Writes raw health records to the content provider, one data type at a time. For each type key in
 * mHealthDatas, onPostExecute takes the DataProduct with the same key. getContentValuesListByType
 * splits that type's record list into batches of at most MAX_INSERT_SIZE, and
 * getContentValuesByType turns each slice into rows. Each batch is bulk-inserted at the type's
 * non-statistics URI. onSuccess is called once, after every type is written. Any exception stops
 * the loop and reports onFailure(0), and rows inserted before it stay in the provider.
 */
package com.huawei.healthcloud.healthdatastore.task;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.huawei.healthcloud.healthdata.datatypes.DataProduct;
import com.huawei.healthcloud.healthdata.datatypes.DataRawBloodPressureData;
import com.huawei.healthcloud.healthdata.datatypes.DataRawBloodSugarData;
import com.huawei.healthcloud.healthdata.datatypes.DataRawHeartRateData;
import com.huawei.healthcloud.healthdata.datatypes.DataRawHeightData;
import com.huawei.healthcloud.healthdata.datatypes.DataRawSleepData;
import com.huawei.healthcloud.healthdata.datatypes.DataRawSportData;
import com.huawei.healthcloud.healthdata.datatypes.DataRawWeightData;
import com.huawei.healthcloud.healthdatastore.callback.ISaveHealthDataResultCallback;

import java.util.ArrayList;
import java.util.HashMap;

public class SaveDataTask extends StoreTask {
    private static final String TAG = "SaveDataTask";
    /**
     * Keyed by data type code; each value must be an ArrayList of the raw record class for that
     * code, otherwise no rows are produced for it.
     */
    private HashMap<Integer, Object> mHealthDatas;
    /**
     * Keyed by the same type codes as mHealthDatas; supplies the device id and MAC written into
     * every row of that type.
     */
    private HashMap<Integer, DataProduct> mProductInfos;
    private ISaveHealthDataResultCallback mSaveDataCallback;
    private static final int MAX_INSERT_SIZE = 2000;  // 每次最大插入条数

    public SaveDataTask(Context context, int appId, HashMap<Integer, Object> mHealthDatas, HashMap<Integer, DataProduct> mProductInfos, ISaveHealthDataResultCallback mSaveDataCallback) {
        super(context, appId);
        this.mHealthDatas = mHealthDatas;
        this.mProductInfos = mProductInfos;
        this.mSaveDataCallback = mSaveDataCallback;
        this.mAppId = appId;
    }

    @Override
    public void onPostExecute() {
        try {
            ContentResolver contentResolver = mContext.getContentResolver();
            // Every data type needs a matching product entry. On a size mismatch the method
            // reports onFailure(0) through the catch below.
            if (mProductInfos.size() != mHealthDatas.size())
            {
                Log.e(TAG,"mProductInfos.size() != mHealthDatas.size()");
                throw new IllegalStateException("product and data counts differ");
            }
            
            // HashMap iteration order is not defined, so the order in which types are inserted is
            // not fixed.
            for (Integer integer : mHealthDatas.keySet())
            {
                int dataType = integer;
                DataProduct info = mProductInfos.get(dataType);
                Object objData = mHealthDatas.get(dataType);
                // A missing product or data entry also reports onFailure(0). Rows already inserted for
                // earlier types stay.
                if ((info == null) || (objData == null))
                    throw new IllegalStateException("missing product or data entry");
                
                Log.i(TAG, "type =" + dataType);
                // Codes without a path give a null URI, and codes outside the converter's switch
                // give no batches, so bulkInsert is never reached for them. Codes 0 and 1 get a
                // "user" URI but still produce no batches.
                Uri insertUri = getUriByDataType(dataType, false);
                int num = 0;
                ArrayList<ContentValues[]> list = getContentValuesListByType(
                        mAppId, dataType, info, objData);
                for ( ContentValues[] contentValues : list)
                {
                    // num adds up the counts returned by bulkInsert and is only logged; a short
                    // count does not turn the result into a failure.
                    num += contentResolver.bulkInsert(insertUri, contentValues);
                }
                Log.i(TAG, "num =" + num);
            }
            if (mSaveDataCallback != null)
            {
                mSaveDataCallback.onSuccess();
            }
        } catch (Exception e) {
            Log.e(TAG, "Exception =" + e.getMessage());
            if (mSaveDataCallback != null) {
                mSaveDataCallback.onFailure(0);
            }
        }

    }

    /**
     * Builds one ContentValues per record in healthData[start, end). Every row carries app_id,
     * device_id, device_mac and start_time, plus the columns for its type. It returns null for an
     * empty or out-of-range slice and for type codes not in the switch. A record of the wrong
     * class throws ClassCastException, which onPostExecute turns into onFailure(0).
     */
    private ContentValues[] getContentValuesByType(int appId, int dataType, DataProduct info,
                                                   ArrayList<Object> healthData, int start, int end) {
        ContentValues[] contentValues = null;
        // Example: with 10 records, start=0,end=10 passes, while start=8,end=12 or start=5,end=5
        // returns null.
        if (end - start < 1 || start < 0 || end > healthData.size()) {
            Log.e(TAG, "healthData   size <1");
            return contentValues;
        }

        contentValues = new ContentValues[end - start];
        switch (dataType) {
            case 2: // sport
                for (int i = 0; i < contentValues.length; i++) {
                    DataRawSportData data = (DataRawSportData) healthData.get(i + start);
                    contentValues[i] = new ContentValues();
                    contentValues[i].put("app_id", appId);
                    contentValues[i].put("device_id", info.getProductId());
                    contentValues[i].put("device_mac", info.getDeviceMac());
                    contentValues[i].put("start_time", data.getStart_time());
                    contentValues[i].put("sport_duration", data.getDurition());
                    contentValues[i].put("sport_steps", data.getSteps());
                    contentValues[i].put("sport_type", data.getSport_type());
                    contentValues[i].put("sport_calorie", data.getkCals());
                    contentValues[i].put("sport_distance", data.getDistance());
                }
                break;
            case 3: // sleep
                for (int i = 0; i < contentValues.length; i++) {
                    DataRawSleepData data = (DataRawSleepData) healthData.get(i + start);
                    contentValues[i] = new ContentValues();
                    contentValues[i].put("app_id", appId);
                    contentValues[i].put("device_id", info.getProductId());
                    contentValues[i].put("device_mac", info.getDeviceMac());
                    contentValues[i].put("start_time", data.getStart_time());
                    contentValues[i].put("sleep_duration", data.getDurition());
                    contentValues[i].put("sleep_type", data.getSleep_type());
                }
                break;
            case 4: // weight
                for (int i = 0; i < contentValues.length; i++) {
                    DataRawWeightData data = (DataRawWeightData) healthData.get(i + start);
                    contentValues[i] = new ContentValues();
                    contentValues[i].put("app_id", appId);
                    contentValues[i].put("device_id", info.getProductId());
                    contentValues[i].put("device_mac", info.getDeviceMac());
                    contentValues[i].put("start_time", data.getStart_time());
                    contentValues[i].put("weight_value", data.getWeight());
                    contentValues[i].put("weight_fat_value", data.getBodyFatRat());
                }
                break;
            case 5: // height
                for (int i = 0; i < contentValues.length; i++) {
                    DataRawHeightData data = (DataRawHeightData) healthData.get(i + start);
                    contentValues[i] = new ContentValues();
                    contentValues[i].put("app_id", appId);
                    contentValues[i].put("device_id", info.getProductId());
                    contentValues[i].put("device_mac", info.getDeviceMac());
                    contentValues[i].put("start_time", data.getStart_time());
                    contentValues[i].put("height_value", data.getHeight());
                }
                break;
            case 8: // blood sugar
                for (int i = 0; i < contentValues.length; i++) {
                    DataRawBloodSugarData data = (DataRawBloodSugarData) healthData.get(i + start);
                    contentValues[i] = new ContentValues();
                    contentValues[i].put("app_id", appId);
                    contentValues[i].put("device_id", info.getProductId());
                    contentValues[i].put("device_mac", info.getDeviceMac());
                    contentValues[i].put("start_time", data.getStart_time());
                    contentValues[i].put("blood_sugar_type", data.getBloodType());
                    contentValues[i].put("blood_sugar_value", data.getBloodSugar());
                }
                break;
            case 9: // blood pressure
                for (int i = 0; i < contentValues.length; i++) {
                    DataRawBloodPressureData data = (DataRawBloodPressureData) healthData.get(i + start);
                    contentValues[i] = new ContentValues();
                    contentValues[i].put("app_id", appId);
                    contentValues[i].put("device_id", info.getProductId());
                    contentValues[i].put("device_mac", info.getDeviceMac());
                    contentValues[i].put("start_time", data.getStart_time());
                    contentValues[i].put("blood_pressure_systolic", data.getSystolic());
                    contentValues[i].put("blood_pressure_diastolic", data.getDiastolic());
                }
                break;
            case 7: // heart rate
                for (int i = 0; i < contentValues.length; i++) {
                    DataRawHeartRateData data = (DataRawHeartRateData) healthData.get(i + start);
                    contentValues[i] = new ContentValues();
                    contentValues[i].put("app_id", appId);
                    contentValues[i].put("device_mac", info.getDeviceMac());
                    contentValues[i].put("device_id", info.getProductId());
                    contentValues[i].put("start_time", data.getStart_time());
                    contentValues[i].put("heart_rate_value", data.getHeartRate());
                }
                break;
            default:
                // unsupported type: nothing to insert
                contentValues = null;
            	break;
        }
        return contentValues;
    }
    
    
    /**
     * Returns an empty list when healthDatas is not an ArrayList or has no elements. Slices that
     * convert to null, such as an unsupported type, are dropped, so callers never get null arrays.
     */
    private ArrayList<ContentValues[]> getContentValuesListByType(int appId, int dataType, DataProduct info,
            Object healthDatas) {
		ArrayList<ContentValues[]> list = new ArrayList<ContentValues[]>();
		if (healthDatas != null && healthDatas instanceof ArrayList) {
			ArrayList<Object> healthData = (ArrayList<Object>) healthDatas;
			int size = healthData.size();
			if (size < 1) {
				Log.e(TAG, "healthData getContentValuesListByType size <1");
			} else {
				ContentValues[] contentValues;
				int start = 0;
				int end = 0;
				// size holds the records still left and start the next slice's first index. Trace
				// for 4500 records: [0,2000) leaves 2500, [2000,4000) leaves 500, [4000,4500)
				// leaves -1500 and the loop stops, giving three batches.
				do {
					// Takes the smaller of the remaining count and the cap, so the last slice ends
					// exactly at the list size.
					end = start + (size < MAX_INSERT_SIZE ? size : MAX_INSERT_SIZE);
					contentValues = getContentValuesByType(appId, dataType, info, healthData, start, end);
					if (contentValues != null) {
						list.add(contentValues);
					}
					size -= MAX_INSERT_SIZE;
					start += MAX_INSERT_SIZE;
				} while (size > 0);
			}
		}
		return list;
	}
}
