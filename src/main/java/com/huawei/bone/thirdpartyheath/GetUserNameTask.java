package com.huawei.bone.thirdpartyheath;

import android.os.AsyncTask;

import com.huawei.bone.db.QQHealthDataBaseAdapter;
import com.huawei.bone.db.QQHealthTable;
import com.huawei.healthcloud.ICloudOperationResult;

/**
 * Reads the nick name of the bound QQ health account off the main thread and hands it to the
 * callback; without a bound account the callback is told it failed.
 */
class GetUserNameTask extends AsyncTask<Void, Void, String> {

    private final QQHealthConnectActivity activity;

    private final ICloudOperationResult<String> callback;

    GetUserNameTask(QQHealthConnectActivity activity, ICloudOperationResult<String> callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    protected String doInBackground(Void... params) {
        QQHealthTable table = new QQHealthDataBaseAdapter(activity).getQQHealthTable();
        return table == null ? null : table.nickName;
    }

    @Override
    protected void onPostExecute(String name) {
        if (callback != null) {
            callback.operationResult(name, name == null ? "no QQ health account" : "", name != null);
        }
    }
}
