/*
 * Loads stored health records for each requested data type through a content resolver and hands
 * them to a callback as a map from type to record list. The constructor keeps the context, app id,
 * type-to-duration map and callback. onPostExecute walks the map keys, gets a URI for each type
 * from getUriByDataType, queries it, and converts the cursor with getListDataByType. A type is
 * left out when it has no URI, no cursor, zero rows or an empty converted list.
 */
package com.huawei.healthcloud.healthdatastore.task;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

import com.huawei.healthcloud.healthdata.datatypes.DataDuration;
import com.huawei.healthcloud.healthdata.datatypes.DataRawHealthDatas;
import com.huawei.healthcloud.healthdatastore.callback.ILoadVariableHealthDataResultCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

@SuppressLint("UseSparseArrays")
public class VariableDataTask extends BaseVariableTask {
    private HashMap<Integer, DataDuration> mHealthDataDurations;

    private ILoadVariableHealthDataResultCallback mLoadVariableDataCallback;

    public VariableDataTask(Context context, int appId,
                            HashMap<Integer, DataDuration> healthDataDurations,
                            ILoadVariableHealthDataResultCallback loadVariableDataCallback) {
        super(context, appId);
        this.mHealthDataDurations = healthDataDurations;
        mLoadVariableDataCallback = loadVariableDataCallback;
    }

    @Override
    public void onPostExecute() {
        // Only types that produced at least one record get an entry, so an empty map means no type
        // returned anything.
        HashMap<Integer, ArrayList<DataRawHealthDatas>> clients = new HashMap<Integer, ArrayList<DataRawHealthDatas>>();

        ContentResolver contentResolver = this.mContext.getContentResolver();
        try {
            for (Iterator<Integer> iterator = mHealthDataDurations.keySet().iterator(); iterator.hasNext(); ) {
                int key = iterator.next();
                Uri uri = getUriByDataType(key, false);
                if (uri == null) continue;
                DataDuration dataDuration = mHealthDataDurations.get(key);
                // The duration's start and end spans go in as the projection array, and the app
                // id, as a string, goes in as the selection; there are no selection arguments and
                // no sort order.
                Cursor cursor = contentResolver.query(uri, new String[]{dataDuration.getStartTimeSpan(), dataDuration.getEndTimeSpan()}, String.valueOf(mAppId), null, null);

                if (cursor == null) continue;
                // The cursor is closed here because the continue skips the close at the end of the
                // loop body.
                if (cursor.getCount() <= 0) {
                    cursor.close();
                    continue;
                }
                ArrayList<DataRawHealthDatas> healthDatas = getListDataByType(key, cursor);
                if (healthDatas != null && healthDatas.size() > 0) clients.put(key, healthDatas);
                cursor.close();

            }
        } catch (Exception ex) {
            // A single try covers the whole loop, so an exception on any type ends the loop, and
            // the types already added are still delivered below.
            Log.e("VariableDataTask", "Exception :" + ex.getMessage());
        }

        if (mLoadVariableDataCallback != null) {

            // For example, if two types are requested and only one returns rows, onSuccess gets a
            // one-entry map; if neither does, onFailure receives 0.
            if (clients.size() > 0) {
                mLoadVariableDataCallback.onSuccess(clients);
            } else {
                mLoadVariableDataCallback.onFailure(0);
            }
        }

    }
}
