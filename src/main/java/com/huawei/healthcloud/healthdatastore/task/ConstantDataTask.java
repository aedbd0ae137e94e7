/*
 * Loads the user's constant values, age for code 0 and gender for code 1, from the "user" URI. It
 * reports them through the callback as a map from code to DataConstantAge or DataConstantGender.
 * onPostExecute builds the query projection from the requested codes, reads only the first row,
 * and fills the map with the same codes it asked for. A null or empty cursor, a failed move to the
 * first row and any exception each end in onFailure(0).
 */
package com.huawei.healthcloud.healthdatastore.task;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

import com.huawei.healthcloud.healthdata.datatypes.DataConstantAge;
import com.huawei.healthcloud.healthdata.datatypes.DataConstantGender;
import com.huawei.healthcloud.healthdatastore.callback.ILoadConstantHealthDataResultCallback;

import java.util.ArrayList;
import java.util.HashMap;

public class ConstantDataTask extends StoreTask {

    private ArrayList<Integer> mHealthDataTypes;
    private ILoadConstantHealthDataResultCallback mLoadConstantcallback;

    public ConstantDataTask(Context context, int appID, ArrayList<Integer> healthDataTypes, ILoadConstantHealthDataResultCallback mLoadConstantcallback) {
        super(context, appID);
        this.mHealthDataTypes = healthDataTypes;
        this.mLoadConstantcallback = mLoadConstantcallback;
    }

    @SuppressLint("UseSparseArrays")
    @Override
    public void onPostExecute() {

        // Only codes 0 and 1 add a column; other requested codes are ignored, and a request with
        // neither gives an empty projection.
        ArrayList<String> dataTypeStrings = new ArrayList<>();

        if(mHealthDataTypes.contains(0)){
            dataTypeStrings.add("user_age");
        }

        if(mHealthDataTypes.contains(1)){
            dataTypeStrings.add("user_gender");
        }

        ContentResolver resolver = mContext.getContentResolver();
        Uri uri = getUri("user");
        String[] userProjection = new String[dataTypeStrings.size()];
        for(int i =0; i< dataTypeStrings.size();i++){
            userProjection[i] = dataTypeStrings.get(i);
        }
        try {
            // The app id, as a decimal string, is passed as the selection; how it filters rows is
            // up to the provider.
            Cursor cursor = resolver.query(uri, userProjection, String.valueOf(mAppId), null, null);
            if(cursor != null && cursor.getCount()>0){
                if(cursor.moveToFirst()){
                    HashMap<Integer, Object> datamap = new HashMap<>();
                    // Columns are read only for the codes that were put in the projection. If the
                    // provider leaves one out, getColumnIndexOrThrow throws and the catch reports
                    // onFailure(0).
                    if(mHealthDataTypes.contains(0)){
                        int age = cursor.getInt(cursor.getColumnIndexOrThrow("user_age"));
                        DataConstantAge constantAge = new DataConstantAge();
                        constantAge.setAge(age);
                        datamap.put(0, constantAge);
                    }

                    if(mHealthDataTypes.contains(1)){
                        int gender = cursor.getInt(cursor.getColumnIndexOrThrow("user_gender"));
                        DataConstantGender constantGender = new DataConstantGender();
                        constantGender.setGender(gender);
                        datamap.put(1, constantGender);
                    }

                    // An exception thrown by onSuccess itself is also caught below, so the
                    // callback then also receives onFailure(0).
                    if(mLoadConstantcallback != null){
                        mLoadConstantcallback.onSuccess(datamap);
                    }
                }else {
                    Log.e("ConstantDataTask","onPostExecute moveToFirst false");
                    if(mLoadConstantcallback != null){
                        mLoadConstantcallback.onFailure(0);
                    }
                }
                // Reached after either the success or the moveToFirst failure branch, so a
                // non-empty cursor is closed in both.
                cursor.close();
            }else {
                if(cursor != null){
                    cursor.close();
                }
                if(mLoadConstantcallback != null){
                    mLoadConstantcallback.onFailure(0);
                }
            }
        }catch (Exception e){
            Log.e("ConstantDataTask","onPostExecute "+e.getMessage());
            if(mLoadConstantcallback != null){
                mLoadConstantcallback.onFailure(0);
            }
        }

    }
}
