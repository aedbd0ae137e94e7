/*
 * Loads aggregated sport and sleep statistics from the content provider. onPostExecute queries
 * each requested type's statistics URI and passes the cursor to getStatisticsDataByType. That
 * method maps rows into DataStatisticsSport or DataStatisticsSleep objects, and non-empty results
 * go into a map keyed by type code. The callback gets onSuccess with that map if at least one type
 * produced data, otherwise onFailure(0). An exception stops the remaining types, but what was
 * already collected is still delivered.
 */
package com.huawei.healthcloud.healthdatastore.task;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

import com.huawei.healthcloud.healthdata.datatypes.DataStatisticsSleep;
import com.huawei.healthcloud.healthdata.datatypes.DataStatisticsSport;
import com.huawei.healthcloud.healthdata.datatypes.QueryStatisticsData;
import com.huawei.healthcloud.healthdatastore.callback.ILoadStatisticsHealthDataResultCallback;

import java.util.ArrayList;
import java.util.HashMap;

public class StatisticsDataTask extends StoreTask {
    /**
     * Type codes to query, in list order; 2 (sport) and 3 (sleep) are the codes the row converters
     * handle.
     */
    private ArrayList<Integer> mHealthDataTypes;
    private QueryStatisticsData mStatisticsDataQuery;
    private ILoadStatisticsHealthDataResultCallback mLoadStatisticsDataCallback;

    public StatisticsDataTask(Context context, int appId, ArrayList<Integer> healthDataTypes, QueryStatisticsData statisticsDataQuery, ILoadStatisticsHealthDataResultCallback callback) {
        super(context, appId);
        this.mHealthDataTypes = healthDataTypes;
        this.mStatisticsDataQuery = statisticsDataQuery;
        this.mLoadStatisticsDataCallback = callback;
    }

    /**
     * Converts every cursor row into one DataStatisticsSport, reading columns by name. A missing
     * column makes getColumnIndexOrThrow throw IllegalArgumentException, which is not caught here.
     * It reaches onPostExecute and stops all later types. A cursor with no rows yields an empty
     * list.
     */
    private ArrayList<Object> getSportStatisticsData(Cursor cursor) {
        ArrayList<Object> list = new ArrayList<Object>();
        if (cursor.moveToFirst()) {
            do {
                DataStatisticsSport stasDataSport = null;

                long start_time = cursor.getLong(cursor.getColumnIndexOrThrow("start_time"));
                long end_time = cursor.getLong(cursor.getColumnIndexOrThrow("end_time"));
                int stepSum = cursor.getInt(cursor.getColumnIndexOrThrow("steps_sum"));
                int stepMax = cursor.getInt(cursor.getColumnIndexOrThrow("steps_max"));
                String stepMaxDay = cursor.getString(cursor.getColumnIndexOrThrow("steps_max_day"));
                int distanceSum = cursor.getInt(cursor.getColumnIndexOrThrow("distances_sum"));
                int calorieSum = cursor.getInt(cursor.getColumnIndexOrThrow("calories_sum"));
                long durationSum = cursor.getLong(cursor.getColumnIndexOrThrow("duration_sum"));
                int walkStepSum = cursor.getInt(cursor.getColumnIndexOrThrow("walk_steps_sum"));
                int walkDistanceSum = cursor.getInt(cursor.getColumnIndexOrThrow("walk_distances_sum"));
                int walkCalorieSum = cursor.getInt(cursor.getColumnIndexOrThrow("walk_calories_sum"));
                long walkDurationSum = cursor.getLong(cursor.getColumnIndexOrThrow("walk_uration_um"));

                int runStepSum = cursor.getInt(cursor.getColumnIndexOrThrow("run_steps_sum"));
                int runDistanceSum = cursor.getInt(cursor.getColumnIndexOrThrow("run_distances_sum"));
                int runCalorieSum = cursor.getInt(cursor.getColumnIndexOrThrow("run_calories_sum"));
                long runDurationSum = cursor.getLong(cursor.getColumnIndexOrThrow("run_duration_sum"));
                int climbStepSum = cursor.getInt(cursor.getColumnIndexOrThrow("climb_steps_sum"));
                int climbDistanceSum = cursor.getInt(cursor.getColumnIndexOrThrow("climb_distances_sum"));
                int climbCalorieSum = cursor.getInt(cursor.getColumnIndexOrThrow("climb_calories_sum"));
                long climbDurationSum = cursor.getLong(cursor.getColumnIndexOrThrow("climb_duration_sum"));
                int cycleStepSum = cursor.getInt(cursor.getColumnIndexOrThrow("cycle_steps_sum"));
                int cycleDistanceSum = cursor.getInt(cursor.getColumnIndexOrThrow("cycle_distances_sum"));
                int cycleCalorieSum = cursor.getInt(cursor.getColumnIndexOrThrow("cycle_calories_sum"));
                long cycleDurationSum = cursor.getLong(cursor.getColumnIndexOrThrow("cycle_duration_sum"));

                stasDataSport = new DataStatisticsSport();
                stasDataSport.setStart_time(start_time);
                stasDataSport.setEnd_time(end_time);
                stasDataSport.setStepsSum(stepSum);
                stasDataSport.setStepsMaxValue(stepMax);
                stasDataSport.setStepsMaxDay(stepMaxDay);
                stasDataSport.setDistancesSum(distanceSum);
                stasDataSport.setCaloriesSum(calorieSum);
                stasDataSport.setDurationSum(durationSum);
                stasDataSport.setWalkStepsSum(walkStepSum);
                stasDataSport.setWalkDistancesSum(walkDistanceSum);
                stasDataSport.setWalkCaloriesSum(walkCalorieSum);
                stasDataSport.setWalkDurationSum(walkDurationSum);

                stasDataSport.setRunStepsSum(runStepSum);
                stasDataSport.setRunDistancesSum(runDistanceSum);
                stasDataSport.setRunCaloriesSum(runCalorieSum);
                stasDataSport.setRunDurationSum(runDurationSum);
                stasDataSport.setClimbStepsSum(climbStepSum);
                stasDataSport.setClimbDistancesSum(climbDistanceSum);
                stasDataSport.setClimbCaloriesSum(climbCalorieSum);
                stasDataSport.setClimbDurationSum(climbDurationSum);
                stasDataSport.setCycleStepsSum(cycleStepSum);
                stasDataSport.setCycleDistancesSum(cycleDistanceSum);
                stasDataSport.setCycleCaloriesSum(cycleCalorieSum);
                stasDataSport.setCycleDurationSum(cycleDurationSum);

                list.add(stasDataSport);
            } while (cursor.moveToNext());
        } else {
            Log.e("StatisticsDataTask", "SportStatistics moveToFirst() false");
        }
        return list;
    }

	/**
	 * Converts every row into one DataStatisticsSleep. Unlike the sport reader, a missing column
	 * only drops that row. Since every row has the same columns, a missing column drops all rows,
	 * so the list comes back empty and sleep is left out of the result map.
	 */
	private ArrayList<Object> getSleepStatisticsData(Cursor cursor) {
		ArrayList<Object> list = new ArrayList<Object>();
		if (cursor.moveToFirst()) {
			do {
				DataStatisticsSleep stasDataSleep = null;
				try {
					long start_time = cursor.getLong(cursor.getColumnIndexOrThrow("start_time"));
					long end_time = cursor.getLong(cursor.getColumnIndexOrThrow("end_time"));
					int sleepSum = cursor.getInt(cursor.getColumnIndexOrThrow("sleep_Sum"));
					int deepsleepSum = cursor.getInt(cursor.getColumnIndexOrThrow("deep_sleep_sum"));
					int lightSleepSum = cursor.getInt(cursor.getColumnIndexOrThrow("light_sleep_sum"));
					int wakeSum = cursor.getInt(cursor.getColumnIndexOrThrow("wake_sum"));
					int wakeCount = cursor.getInt(cursor.getColumnIndexOrThrow("wake_count"));
					// Narrowed to byte, so stored values outside -128..127 wrap around, e.g. 200
					// becomes -56.
					byte sleepQuality = (byte) cursor.getInt(cursor.getColumnIndexOrThrow("sleep_quality"));
					int sleepAvg = cursor.getInt(cursor.getColumnIndexOrThrow("sleep_avg"));
					int deepsleepAvg = cursor.getInt(cursor.getColumnIndexOrThrow("deep_sleep_avg"));
					int lightsleepAvg = cursor.getInt(cursor.getColumnIndexOrThrow("light_sleep_avg"));
					int wakeAvg = cursor.getInt(cursor.getColumnIndexOrThrow("wake_avg"));
					stasDataSleep = new DataStatisticsSleep();
					stasDataSleep.setStart_time(start_time);
					stasDataSleep.setEnd_time(end_time);
					stasDataSleep.setSleepSum(sleepSum);
					stasDataSleep.setDeepSleepSum(deepsleepSum);
					stasDataSleep.setLightSleepSum(lightSleepSum);
					stasDataSleep.setWakeSum(wakeSum);
					stasDataSleep.setWakeCount(wakeCount);
					stasDataSleep.setSleepQuality(sleepQuality);
					stasDataSleep.setSleepAvg(sleepAvg);
					stasDataSleep.setDeepSleepAvg(deepsleepAvg);
					stasDataSleep.setLightSleepAvg(lightsleepAvg);
					stasDataSleep.setWakeAvg(wakeAvg);

				} catch (IllegalArgumentException e) {
					stasDataSleep = null;
				}
				if (stasDataSleep != null) {
					list.add(stasDataSleep);
				}

			} while (cursor.moveToNext());
		}

		else {
			Log.e("StatisticsDataTask", " getSleepStatisticsData moveToFirst() false");
		}
		return list;
	}

    /**
     * Dispatches by type code: 2 to the sport reader, 3 to the sleep reader, and any other code
     * returns null.
     */
    private ArrayList<Object> getStatisticsDataByType(int type, Cursor cursor) {
        ArrayList<Object> data = null;
        switch (type) {
            case 2: // sport
                data = getSportStatisticsData(cursor);
                break;

            case 3: // sleep
            	data = getSleepStatisticsData(cursor);
                break;

            default:
            	break;
        }
        return data;
    }

    @Override
    @SuppressLint("UseSparseArrays")
    public void onPostExecute() {
        HashMap<Integer, ArrayList<Object>> map = new HashMap<Integer, ArrayList<Object>>();
        ContentResolver contentResolver = mContext.getContentResolver();
        try {
            for (Integer integer : mHealthDataTypes)
            {
                int type = integer;
                // Passing true selects the "_statistics" paths; codes without a path give null and
                // are skipped without a query.
                Uri uri = getUriByDataType(type, true);
                if (uri != null) {
                    Cursor cursor = null;
                    // The query parameters travel as the projection: time span type, start span
                    // and the record count as a string. The selection is the app id as a string,
                    // and the provider interprets both.
                    cursor = contentResolver.query(uri, new String[]{mStatisticsDataQuery.getTimeSpanType(), mStatisticsDataQuery.getStartTimeSpan(),
                            String.valueOf(mStatisticsDataQuery.getRecordCount())}, String.valueOf(mAppId), null, null);
                    if (cursor != null && cursor.getCount() > 0)
                    {
                        ArrayList<Object> data = getStatisticsDataByType(type, cursor);
                        // Types whose cursor produced no objects are not added, so every list in a
                        // delivered map has at least one entry.
                        if (data.size() > 0) {
                            map.put(type, data);
                        }
                        cursor.close();
                    } else if (cursor != null) {
                        cursor.close();
                    }
                }

            }
        } catch (Exception e) {
            Log.e("StatisticsDataTask", "Exception: " + e.getMessage());
        }
        // Runs after the try in every case, so the callback hears exactly once, whether or not an
        // exception occurred.
        if (mLoadStatisticsDataCallback != null)
        {
            if (map.size() > 0)
            {
                mLoadStatisticsDataCallback.onSuccess(map);
            } else
            {
                mLoadStatisticsDataCallback.onFailure(0);
            }
        }
    }
}
