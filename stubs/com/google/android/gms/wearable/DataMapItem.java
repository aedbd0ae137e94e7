/*
 * Stand-in for Google Play services (play-services-base / -wearable, not served): there are no
 * Play services and no watch here. A client connects at once (on the main looper); the wearable
 * data layer has no peers, so nothing arrives and data sent stays with the phone.
 */
package com.google.android.gms.wearable;

public class DataMapItem {

    private final DataMap map;

    private DataMapItem(DataMap map) {
        this.map = map;
    }

    /** The map of an item put by PutDataMapRequest; an empty map for any other item. */
    public static DataMapItem fromDataItem(DataItem item) {
        if (item instanceof PutDataRequest) {
            return new DataMapItem(((PutDataRequest) item).getDataMap());
        }
        return new DataMapItem(new DataMap());
    }

    public DataMap getDataMap() {
        return map;
    }
}
