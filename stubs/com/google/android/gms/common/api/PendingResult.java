/*
 * Stand-in for Google Play services (play-services-base / -wearable, not served): there are no
 * Play services and no watch here. A client connects at once (on the main looper); the wearable
 * data layer has no peers, so nothing arrives and data sent stays with the phone.
 */
package com.google.android.gms.common.api;

public class PendingResult<R extends Result> {

    private final R result;

    public PendingResult(R result) {
        this.result = result;
    }

    public R await() {
        return result;
    }

    public void setResultCallback(ResultCallback<R> callback) {
        if (callback != null) {
            callback.onResult(result);
        }
    }
}
