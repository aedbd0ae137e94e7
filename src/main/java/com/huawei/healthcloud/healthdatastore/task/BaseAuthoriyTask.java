/*
 * Fills two caller-supplied maps, keyed by health data type code, with a share level and a read
 * level taken from one row of authority columns. setAllAuthorizedTypesMap reads the cursor's
 * current row for codes 0 to 5 and 7 to 9. For each code, setAuthorizedTypesMap turns the stored
 * authority value 0 to 4 into a fixed share and read pair. Subclasses must position the cursor on
 * a row before calling it. They see the results through the same map objects they passed in.
 */
package com.huawei.healthcloud.healthdatastore.task;

import android.content.Context;
import android.database.Cursor;

import java.util.HashMap;

public abstract class BaseAuthoriyTask extends StoreTask {

    protected HashMap<Integer, Integer> mAuthorizedShareTypesMap;
    protected HashMap<Integer, Integer> mAuthorizedReadTypesMap;

    /**
     * Both maps are kept by reference and written in place, so entries added later appear in the
     * maps the caller passed.
     */
    protected BaseAuthoriyTask(Context context, int appID, HashMap<Integer, Integer> authorizedShareTypesMap, HashMap<Integer, Integer> authorizedReadTypesMap) {
        super(context, appID);
        this.mAuthorizedShareTypesMap = authorizedShareTypesMap;
        this.mAuthorizedReadTypesMap = authorizedReadTypesMap;
    }

    /**
     * Reads one code's column from the cursor's current row and writes that code's entry into both
     * maps.
     */
    private void setAuthorizedTypesMap(int type, Cursor cursor) {
        // Stays -1 for a code with no column case, such as 6, and -1 matches no case below, so
        // such a code writes nothing.
        int permission = -1;
        switch (type){
            case 0:
                permission = cursor.getInt(cursor.getColumnIndexOrThrow("authority_age"));
                break;
            case 1:
                permission = cursor.getInt(cursor.getColumnIndexOrThrow("authority_gender"));
                break;
            case 2:
                permission = cursor.getInt(cursor.getColumnIndexOrThrow("authority_sport"));
                break;
            case 3:
                permission = cursor.getInt(cursor.getColumnIndexOrThrow("authority_sleep"));
                break;
            case 4:
                permission = cursor.getInt(cursor.getColumnIndexOrThrow("authority_weight"));
                break;
            case 5:
                permission = cursor.getInt(cursor.getColumnIndexOrThrow("authority_height"));
                break;
            case 7:
                permission = cursor.getInt(cursor.getColumnIndexOrThrow("authority_heart_rate"));
                break;
            case 8:
                permission = cursor.getInt(cursor.getColumnIndexOrThrow("authority_blood_sugar"));
                break;
            case 9:
                permission = cursor.getInt(cursor.getColumnIndexOrThrow("authority_blood_pressure"));
                break;

        }

        // map the stored authority level to share and read modes
        if(type >= 0){
            // For example, authority_sport holding 1 puts 2 under code 2 in the share map and 5
            // under code 2 in the read map. A stored value outside 0 to 4 leaves any earlier entry
            // for that code unchanged.
            switch (permission){
                case 0:
                    this.mAuthorizedShareTypesMap.put(type, 1);
                    this.mAuthorizedReadTypesMap.put(type, 1);
                    break;
                case 1:
                    this.mAuthorizedShareTypesMap.put(type, 2);
                    this.mAuthorizedReadTypesMap.put(type, 5);
                    break;
                case 2:
                    this.mAuthorizedShareTypesMap.put(type, 3);
                    this.mAuthorizedReadTypesMap.put(type, 4);
                    break;
                case 3:
                    this.mAuthorizedShareTypesMap.put(type, 3);
                    this.mAuthorizedReadTypesMap.put(type, 5);
                    break;
                case 4:
                    this.mAuthorizedShareTypesMap.put(type, 2);
                    this.mAuthorizedReadTypesMap.put(type, 4);
                    break;
            }
        }

    }

    /**
     * Reads all nine columns from the current row in this order. A missing column makes
     * getColumnIndexOrThrow throw IllegalArgumentException part way through, which leaves the maps
     * partly filled.
     */
    protected void setAllAuthorizedTypesMap(Cursor cursor) {
        setAuthorizedTypesMap(0, cursor);
        setAuthorizedTypesMap(1, cursor);
        setAuthorizedTypesMap(2, cursor);
        setAuthorizedTypesMap(3, cursor);
        setAuthorizedTypesMap(4, cursor);
        setAuthorizedTypesMap(5, cursor);
        setAuthorizedTypesMap(7, cursor);
        setAuthorizedTypesMap(8, cursor);
        setAuthorizedTypesMap(9, cursor);
    }

}
