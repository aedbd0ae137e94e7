package com.huawei.bone.sns.http;

import android.content.Context;
import android.os.AsyncTask;

import com.huawei.bone.sns.logic.SnsPrefs;
import com.huawei.bone.social.util.SocialHttp;

/**
 * Posts a request with the signed-in user's token off the main thread and hands what it came to
 * to the callback on the main thread.
 */
class HttpTask extends AsyncTask<Void, Void, Object> {

    private final HttpRequest request;

    private final RequestCallback callback;

    private final String token;

    HttpTask(HttpRequest request, Context context, RequestCallback callback) {
        this.request = request;
        this.callback = callback;
        this.token = SnsPrefs.getToken(context);
    }

    @Override
    protected Object doInBackground(Void... params) {
        return request.readResponse(SocialHttp.postJson(request.getUrl(), request.getBody(), token));
    }

    @Override
    protected void onPostExecute(Object result) {
        if (callback != null) {
            callback.onResult(result);
        }
    }
}
