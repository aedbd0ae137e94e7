/*
 * Stand-in for Google Play services (play-services-base / -wearable, not served): there are no
 * Play services and no watch here. A client connects at once (on the main looper); the wearable
 * data layer has no peers, so nothing arrives and data sent stays with the phone.
 */
package com.google.android.gms.common.data;

import java.util.ArrayList;

public final class FreezableUtils {

    private FreezableUtils() {
    }

    /** A copy of the items that stays valid after the buffer is released. */
    public static <T> ArrayList<T> freezeIterable(Iterable<T> items) {
        ArrayList<T> list = new ArrayList<T>();
        for (T item : items) {
            list.add(item);
        }
        return list;
    }
}
