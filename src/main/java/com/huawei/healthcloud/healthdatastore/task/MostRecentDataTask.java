/*
 * For each requested type code, queries that type's URI and keeps one group of records per code,
 * then reports the whole map through the callback. onPostExecute passes each cursor to
 * getListDataByType and stores only the first group it returns. onSuccess fires if at least one
 * code yielded data; otherwise onFailure(0) is sent.
 */
package com.huawei.healthcloud.healthdatastore.task;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

import com.huawei.healthcloud.healthdata.datatypes.DataRawHealthDatas;
import com.huawei.healthcloud.healthdatastore.callback.ILoadMostRecentHealthDataResultCallback;

import java.util.ArrayList;
import java.util.HashMap;

@SuppressLint("UseSparseArrays")
public class MostRecentDataTask extends BaseVariableTask {

    private ArrayList<Integer> mHealthDataTypes;
    private ILoadMostRecentHealthDataResultCallback mLoadRecentcallback;

    public MostRecentDataTask(Context context, int appID, ArrayList<Integer> healthDataTypes, ILoadMostRecentHealthDataResultCallback mLoadRecentcallback) {
        super(context, appID);
        mHealthDataTypes = healthDataTypes;
        this.mLoadRecentcallback = mLoadRecentcallback;
    }

    @Override
    public void onPostExecute() {
        HashMap<Integer, DataRawHealthDatas> datamap = new HashMap<>();
        ContentResolver resolver = mContext.getContentResolver();
        try {
            for(int mDataType:mHealthDataTypes){
                // Codes for which getUriByDataType gives null are skipped without a query.
                Uri uri = getUriByDataType(mDataType, false);
                if(uri != null){
                    Cursor mCursor = resolver.query(uri, new String[]{"first", "last"},
                            String.valueOf(mAppId), null, null);
                    if(mCursor != null && mCursor.getCount()>0){
                        ArrayList<DataRawHealthDatas> list = getListDataByType(mDataType, mCursor);
                        if(list != null && list.size()>0){
                            // Only the first group in the list is kept, so when one code has rows
                            // from two app and device pairs, the other group is dropped.
                            datamap.put(mDataType, list.get(0));
                        }
                        mCursor.close();
                    }else if(mCursor != null){
                        mCursor.close();
                    }

                }
            }
        }catch (Exception e){
            // An exception ends the loop, but codes already stored stay in datamap and are still
            // reported below.
            Log.e("MostRecentDataTask","Exception ="+e.getMessage());
        }
        if(null != mLoadRecentcallback ){
            if(datamap.size() > 0){
                mLoadRecentcallback.onSuccess(datamap);
            }else {
                mLoadRecentcallback.onFailure(0);
            }
        }
    }
}
