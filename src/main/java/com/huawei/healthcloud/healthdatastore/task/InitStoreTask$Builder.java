package com.huawei.healthcloud.healthdatastore.task;

import android.content.Context;

import com.huawei.healthcloud.healthdatastore.callback.IInitDataStoreResultCallback;

import java.util.HashMap;

/**
 * Collects the arguments for InitStoreTask.
 */
public class InitStoreTask$Builder
    {
        private Context mContext;
        private IInitDataStoreResultCallback mInitResultCallback;
        private HashMap<Integer, Integer> mAuthorizedShareTypesMap;
        private HashMap<Integer, Integer> mAuthorizedReadTypesMap;
        /**
         * Defaults to 0 when setAppId is never called. builder() does not check it.
         */
        private int appId;

        public InitStoreTask$Builder setContext(Context context)
        {
            this.mContext = context;
            return this;
        }

        public InitStoreTask$Builder setInitResultCallback(IInitDataStoreResultCallback initResultCallback)
        {
            this.mInitResultCallback = initResultCallback;
            return this;
        }

        public InitStoreTask$Builder setAuthorizedShareTypesMap(HashMap<Integer, Integer> authorizedShareTypesMap)
        {
            this.mAuthorizedShareTypesMap = authorizedShareTypesMap;
            return this;
        }

        public InitStoreTask$Builder setAuthorizedReadTypesMap(HashMap<Integer, Integer> authorizedReadTypesMap)
        {
            this.mAuthorizedReadTypesMap = authorizedReadTypesMap;
            return this;
        }

        /**
         * Returns null instead of throwing unless the context, the callback and both maps are set.
         * Callers must check the result.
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

        public InitStoreTask$Builder setAppId(int appId) {
            this.appId = appId;
            return this;
        }
    }
