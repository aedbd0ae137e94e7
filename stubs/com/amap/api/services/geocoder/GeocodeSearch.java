/*
 * Stand-in for the AMap (Gaode) search SDK, which no registry serves. Address lookup is a map
 * service: this answers from the phone's own Geocoder where it has one, else with no address.
 */
package com.amap.api.services.geocoder;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.List;

public class GeocodeSearch {
    public static final String AMAP = "autonavi";
    public static final String GPS = "gps";
    /** The code of an answered lookup. */
    public static final int CODE_OK = 0;
    /** The code of a lookup that could not be answered. */
    public static final int CODE_FAILED = 27;

    private final Context context;
    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) {
        this.context = context;
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    /** Looks the point up off the main thread and answers on it. */
    public void getFromLocationAsyn(final RegeocodeQuery query) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            public void run() {
                RegeocodeAddress found = null;
                try {
                    if (Geocoder.isPresent()) {
                        List<Address> list = new Geocoder(context).getFromLocation(
                                query.point.getLatitude(), query.point.getLongitude(), 1);
                        if (list != null && !list.isEmpty()) {
                            Address a = list.get(0);
                            found = new RegeocodeAddress(a.getAddressLine(0), a.getAdminArea(), a.getLocality());
                        }
                    }
                } catch (IOException e) {
                    found = null;
                } catch (RuntimeException e) {
                    found = null;
                }
                final RegeocodeAddress address = found;
                main.post(new Runnable() {
                    public void run() {
                        if (listener != null) {
                            listener.onRegeocodeSearched(new RegeocodeResult(query, address),
                                    address != null ? CODE_OK : CODE_FAILED);
                        }
                    }
                });
            }
        }).start();
    }

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }
}
