/*
 * Reads a goal value and a calorie string for a user and type from a fixed content provider URI
 * and returns them in an InternalData holder. The type is the only projection entry and the user
 * id is the selection string. Only columns 0 and 1 of the first row are read.
 */
package com.huawei.healthcloud.healthdatastore.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

public class DataUntil {
    public static InternalData getInternalForIntelligent(Context context, int userID, int type) {
        InternalData intelligentData = null;

        ContentResolver resolver = context.getContentResolver();

        try {
            Cursor cursor = resolver.query(Uri.parse("content://com.huawei.healthcloud.health.provider/InternalPath"),
                    new String[]{String.valueOf(type)}, String.valueOf(userID), null, null);

            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    intelligentData = new InternalData();
                    intelligentData.setGoal(cursor.getInt(0));
                    intelligentData.setCalorie(cursor.getString(1));
                } else {
                    Log.e("DataUntil", "DataUntil moveToFirst false");
                }
                cursor.close();
            }
        } catch (Exception ex) {
            Log.e("DataUntil", "DataUntil Exception" + ex.getMessage());
        }

        // Null when the cursor is null, has no rows, or any step throws, so callers must check for
        // null.
        return intelligentData;
    }

    /**
     * The defaults of 0 and "" hold until a setter runs; getInternalForIntelligent sets both right
     * after creating the object.
     */
    public static class InternalData {
        private int mGoal = 0;
        private String mCalorie = "";

        public int getGoal() {
            return mGoal;
        }

        public void setGoal(int mGoal) {
            this.mGoal = mGoal;
        }

        public String getCalorie() {
            return mCalorie;
        }

        public void setCalorie(String mCalorie) {
            this.mCalorie = mCalorie;
        }
    }
}
