/*
 * Stand-in for Google Play services (play-services-base / -wearable, not served): there are no
 * Play services and no watch here. A client connects at once (on the main looper); the wearable
 * data layer has no peers, so nothing arrives and data sent stays with the phone.
 */
package com.google.android.gms.wearable;

import android.net.Uri;

public class PutDataRequest implements DataItem {

    private final Uri uri;

    private final DataMap map;

    PutDataRequest(String path, DataMap map) {
        this.uri = new Uri.Builder().scheme("wear").path(path).build();
        this.map = map;
    }

    @Override
    public Uri getUri() {
        return uri;
    }

    @Override
    public byte[] getData() {
        return null;
    }

    DataMap getDataMap() {
        return map;
    }
}
