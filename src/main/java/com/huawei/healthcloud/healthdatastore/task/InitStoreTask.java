/*
 * Loads this app's row from the "authority" URI, turns it into the share and read maps through
 * setAllAuthorizedTypesMap, then tells the callback whether it worked. Instances come from
 * Builder, whose builder method returns null unless the context, the callback and both maps were
 * set. Because the maps are the caller's own objects, they already hold the new entries when
 * onSuccess runs. A null or empty cursor, a failed move to the first row and any exception each
 * give onFailure(0).
 */
package com.huawei.healthcloud.healthdatastore.task;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

import com.huawei.healthcloud.healthdatastore.callback.IInitDataStoreResultCallback;

import java.util.HashMap;

public class InitStoreTask extends BaseAuthoriyTask {

    private IInitDataStoreResultCallback mInitResultCallback;

    /**
     * Package-private; instances come from Builder.
     */
    InitStoreTask(Context context, int appID, IInitDataStoreResultCallback initResultCallback, HashMap<Integer, Integer> mAuthorizedShareTypesMap, HashMap<Integer, Integer> mAuthorizedReadTypesMap) {
        super(context, appID, mAuthorizedShareTypesMap, mAuthorizedReadTypesMap);
        this.mInitResultCallback = initResultCallback;
        this.mAppId = appID;
    }

    @Override
    public void onPostExecute() {
        ContentResolver resolver = mContext.getContentResolver();
        Uri authorityInfoUri = getUri("authority");
        try {
            // Both the single projection entry and the selection are the app id as a decimal
            // string; the provider decides which rows and columns that yields.
            Cursor authorityCursor = resolver.query(authorityInfoUri, new String[]{String.valueOf(mAppId)},
                    String.valueOf(mAppId), null, null);
            if(authorityCursor != null && authorityCursor.getCount()>0){
                if(authorityCursor.moveToFirst()){
                    // The maps are filled before onSuccess so the callback can read them. A
                    // missing authority column throws here, skips onSuccess and reaches the catch,
                    // which reports onFailure(0).
                    setAllAuthorizedTypesMap(authorityCursor);
                    if(null != mInitResultCallback){
                        mInitResultCallback.onSuccess();
                    }
                }else {
                    Log.e("InitStoreTask","moveToFirst() false");
                    if(null != mInitResultCallback){
                        mInitResultCallback.onFailure(0);
                    }
                }
                authorityCursor.close();
            }else {
                if(authorityCursor != null){
                    authorityCursor.close();
                }
                if(null != mInitResultCallback){
                    mInitResultCallback.onFailure(0);
                }
            }
        }catch (Exception e){
            Log.e("InitStoreTask","Exception ="+e.getMessage());
            if(null != mInitResultCallback){
                mInitResultCallback.onFailure(0);
            }
        }
    }

    public static class Builder
    {
        private Context mContext;
        private IInitDataStoreResultCallback mInitResultCallback;
        private HashMap<Integer, Integer> mAuthorizedShareTypesMap;
        private HashMap<Integer, Integer> mAuthorizedReadTypesMap;
        /**
         * Left at the int default 0 when setAppId is never called, and builder does not check it.
         */
        private int appId;

        public Builder setContext(Context context)
        {
            this.mContext = context;
            return this;
        }

        public Builder setInitResultCallback(IInitDataStoreResultCallback initResultCallback)
        {
            this.mInitResultCallback = initResultCallback;
            return this;
        }

        public Builder setAuthorizedShareTypesMap(HashMap<Integer, Integer> authorizedShareTypesMap)
        {
            this.mAuthorizedShareTypesMap = authorizedShareTypesMap;
            return this;
        }

        public Builder setAuthorizedReadTypesMap(HashMap<Integer, Integer> authorizedReadTypesMap)
        {
            this.mAuthorizedReadTypesMap = authorizedReadTypesMap;
            return this;
        }

        /**
         * Returns null, not a partly set task, when the context, the callback or either map is
         * missing, so callers must check the result.
         */
        public InitStoreTask builder()
        {
            InitStoreTask task = null;
            if ((this.mContext != null) && (this.mInitResultCallback != null) && (this.mAuthorizedShareTypesMap != null) && (this.mAuthorizedReadTypesMap != null))
            {
                task = new InitStoreTask(this.mContext, this.appId, this.mInitResultCallback, this.mAuthorizedShareTypesMap, this.mAuthorizedReadTypesMap);
            }
            return task;
        }

        public Builder setAppId(int appId) {
            this.appId = appId;
            return this;
        }
    }
}
