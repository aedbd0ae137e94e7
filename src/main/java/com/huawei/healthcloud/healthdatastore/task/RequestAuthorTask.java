/*
 * Looks up this app's authorization rows through the content provider's "authority" URI and
 * reports the outcome to an IRequestAuthorizationResultCallback. The nested Builder collects the
 * context, callback, app id and the share and read type maps, and only builds a task when all of
 * the object arguments are set. onPostExecute runs the query and hands the first row to the
 * inherited setAllAuthorizedTypesMap. It then calls onSuccess(true) or onFailure(0).
 */
package com.huawei.healthcloud.healthdatastore.task;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

import com.huawei.healthcloud.healthdatastore.callback.IRequestAuthorizationResultCallback;

import java.util.HashMap;

public class RequestAuthorTask extends BaseAuthoriyTask {

	private static final String TAG = "RequestAuthorTask";

    private IRequestAuthorizationResultCallback mRequestAuthorCallback;

    /**
     * Package-private, so outside the package tasks come from Builder; tasks built directly here
     * may carry a null callback, which is why every callback use below is null-checked.
     */
    RequestAuthorTask(Context context, int appId, IRequestAuthorizationResultCallback cb, HashMap<Integer, Integer> authorizedShare, HashMap<Integer, Integer> authorizedRead) {
        super(context, appId, authorizedShare, authorizedRead);
        mAppId = appId;
        mRequestAuthorCallback = cb;
    }

    @Override
    public void onPostExecute() {
        ContentResolver resolver = mContext.getContentResolver();
        Uri uri = getUri("authority");

        try
        {
            // The app id goes in as the single projection entry and also as the selection string;
            // the provider decides what each means.
            Cursor cursor = resolver.query(uri, new String[] {
                String.valueOf(mAppId)}, String.valueOf(mAppId), null, null);
            // A null or empty cursor gives onFailure(0); a non-null empty cursor is still closed
            // first.
            if(cursor == null || cursor.getCount() <= 0)
            {
                if(cursor != null)
                {
                    cursor.close();
                }
                if(mRequestAuthorCallback != null)
                {
                    mRequestAuthorCallback.onFailure(0);
                }
            } else
            {
                // Only the first row is passed on, positioned for setAllAuthorizedTypesMap to
                // read.
                if(cursor.moveToFirst())
                {
                    setAllAuthorizedTypesMap(cursor);
                    if(mRequestAuthorCallback != null)
                    {
                        mRequestAuthorCallback.onSuccess(true);
                    }
                } else
                {
                    Log.e(TAG, "moveToFirst() false");
                    if(mRequestAuthorCallback != null)
                    {
                        mRequestAuthorCallback.onFailure(0);
                    }
                }
                cursor.close();
            }
        }
        catch(Exception e)
        {
            Log.e(TAG, (new StringBuilder()).append("Exception =").
            		append(e.getMessage()).toString());
            if(mRequestAuthorCallback != null)
            {
                mRequestAuthorCallback.onFailure(0);
            }
        }

    }

    public static class Builder {

        private Context mContext;
        private IRequestAuthorizationResultCallback mRequestAuthorCallback;
        private HashMap<Integer, Integer> mAuthorizedShareTypesMap;
        private HashMap<Integer, Integer> mAuthorizedReadTypesMap;
        private int mAppId;

        public Builder setContext(Context mContext) {
            this.mContext = mContext;
            return this;
        }

        public Builder setRequestAuthorCallback(IRequestAuthorizationResultCallback mRequestAuthorCallback) {
            this.mRequestAuthorCallback = mRequestAuthorCallback;
            return this;
        }

        public Builder setAuthorizedShareTypesMap(HashMap<Integer, Integer> mAuthorizedShareTypesMap) {
            this.mAuthorizedShareTypesMap = mAuthorizedShareTypesMap;
            return this;
        }

        public Builder setAuthorizedReadTypesMap(HashMap<Integer, Integer> mAuthorizedReadTypesMap) {
            this.mAuthorizedReadTypesMap = mAuthorizedReadTypesMap;
            return this;
        }

        public Builder setAppId(int mAppId) {
            this.mAppId = mAppId;
            return this;
        }

        /**
         * Returns null instead of throwing when the context, callback or either map is missing;
         * the app id is not checked and stays 0 if setAppId was never called.
         */
        public RequestAuthorTask builder() {
            if (mContext == null || mRequestAuthorCallback == null || mAuthorizedShareTypesMap == null || mAuthorizedReadTypesMap == null) {
                return null;
            }
            return new RequestAuthorTask(mContext, mAppId, mRequestAuthorCallback, mAuthorizedShareTypesMap, mAuthorizedReadTypesMap);
        }

    }
}
