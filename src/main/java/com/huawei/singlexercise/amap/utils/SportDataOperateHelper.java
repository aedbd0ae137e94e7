/*
 * Declares static calls to save one or many HealthData records with an ISportDataOperateCallback
 * and to query a SportDataResult by sport id, time range and type arrays. The save bodies are
 * empty, and the query returns a new SportDataResult without reading its arguments.
 */
package com.huawei.singlexercise.amap.utils;

import android.content.Context;

import com.huawei.healthcloud.model.HealthData;
import com.huawei.singlexercise.amap.service.ISportDataOperateCallback;
import com.huawei.sport.data.query.result.SportDataResult;

import java.util.ArrayList;

public class SportDataOperateHelper {
    
    //log tag
    private static final String TAG = SportDataOperateHelper.class.getSimpleName();
    
   public static void saveSportData(Context contact,HealthData healthData,ISportDataOperateCallback callback){
       
   }
    
   public static void saveSportData(Context context,ArrayList<HealthData> healthDataArrays,ISportDataOperateCallback callback){
       
   }
   
   public static SportDataResult getSportData(String sportId,long startTime,long endTime,int[] dataTypes,int[] pointTypes){
       return new SportDataResult();
   }
}
