/*
 * Static helpers for the map tracking screens. They add start and end markers to AMap (GaoDe) or
 * Google maps, grade GPS signal from satellite status, check locations and measure distances, and
 * build, crop and save track screenshots. getGpsSignal produces the GpsSignal that
 * getGpsSigStateGyx grades by calling getGpsSigGyx, and saveImage runs adjustBitmap before writing
 * the JPEG. Pauses in a track are stored as the sentinel PAUSE_LATLNG and recognised by
 * isPausePoint. The static mTime throttles GPS logging and sTypeface caches a font; both are
 * shared by every caller.
 */
package com.huawei.healthcloud.cardui.amap.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.Bitmap.Config;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.location.GpsSatellite;
import android.location.GpsStatus;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.view.View;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.huawei.common.util.LogUtil;
import com.huawei.healthcloud.cardui.R;
import com.huawei.healthcloud.cardui.amap.module.GaoDeMap;
import com.huawei.healthcloud.cardui.amap.module.GoogleMapModel;
import com.huawei.healthcloud.cardui.amap.module.GpsSignal;
import com.huawei.healthcloud.common.android.util.FilePathConstants.Type;
import com.huawei.healthcloud.common.android.util.ImageProcess;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class MapTrackingUtils {
    private static final String GPS_MOCK_PROVIDER = "GpsMockProvider";
    /**
     * Latitude and longitude of the pause sentinel, the same values as PAUSE_POINT[0] and
     * PAUSE_POINT[1].
     */
    public static final double PAUSE_LOCATION_LATITUDE = 90.0d;
    public static final double PAUSE_LOCATION_LONGITUDE = -80.0d;
    // Sentinel coordinates that mark a pause in a recorded track
    public static final double[] PAUSE_POINT = new double[]{90.0d, -80.0d, 0.0d};
    /**
     * LatLng form of PAUSE_POINT, which isPausePoint compares against.
     */
    public static final LatLng PAUSE_LATLNG = new LatLng(PAUSE_POINT[0], PAUSE_POINT[1]);
    private static final String TAG = "MapTrackingUtils";
    /**
     * elapsedRealtime of the last getGpsSigGyx log line; it is public and static, so all callers
     * share it.
     */
    public static long mTime = 0;
    /**
     * Font cached by getTypefaceRobotoLight after its first load.
     */
    private static Typeface sTypeface = null;

    /**
     * Always gives two decimals, rounded in DecimalFormat's default HALF_EVEN mode, with the
     * default locale's separator, so 3.456 gives 3.46 or 3,46.
     */
    public static String getFormattedTowDecimalDataByStr(float value) {
        return new DecimalFormat("0.00").format((double) value);
    }

    public static String getFormattedOneDecimalDataByStr(float value) {
        return new DecimalFormat("0.0").format((double) value);
    }

    /**
     * Keeps only the last two digits and pads them with a leading zero: 7 gives 07 and 123 gives
     * 23.
     */
    public static String formatTwoDigits(int v) {
        int v2 = v % 100;
        if (v2 >= 10) {
            return String.valueOf(v2);
        }
        return "0" + v2;
    }

    /**
     * Turns pace in seconds into minutes and seconds: 325 gives 5'25". Seconds are not padded, so
     * 305 gives 5'5". Anything from 6000 seconds (100 minutes) up becomes >100'.
     */
    public static String formatPace(int pace) {
        if (pace >= 6000) {
            return ">100'";
        }
        return (pace / 60) + "'" + (pace % 60) + "\"";
    }

    /**
     * Logs and returns null when the map or the point is null. Otherwise it adds a centred,
     * non-draggable start marker at z-index 10 and returns it.
     */
    public static Marker addGaoDeStartMarker(AMap aMap, com.amap.api.maps.model.LatLng latlng, int sportsType) {
        if (aMap == null) {
            LogUtil.log(TAG, new String[]{"addMarker amap is null."});
            return null;
        } else if (latlng == null) {
            LogUtil.log(TAG, new String[]{"addMarker latlng is null."});
            return null;
        } else {
            MarkerOptions options = new MarkerOptions().position(latlng).draggable(false).anchor(0.5f, 0.5f).zIndex(10.0f);
            // The small icons are used when GaoDeMap reports share-small. sportsType 258 picks the
            // run icon, 259 the bike icon, and every other value the walk icon.
            if (GaoDeMap.isIsShareSmall()) {
                switch (sportsType) {
                    case 258:
                        options.icon(BitmapDescriptorFactory.fromResource(R.drawable.hw_show_map_tracking_start_run_img_small));
                        break;
                    case 259:
                        options.icon(BitmapDescriptorFactory.fromResource(R.drawable.hw_show_map_tracking_start_bike_img_small));
                        break;
                    default:
                        options.icon(BitmapDescriptorFactory.fromResource(R.drawable.hw_show_map_tracking_start_walk_img_small));
                        break;
                }
            } else {
                switch (sportsType) {
                    case 258:
                        options.icon(BitmapDescriptorFactory.fromResource(R.drawable.hw_show_map_tracking_start_run_img));
                        break;
                    case 259:
                        options.icon(BitmapDescriptorFactory.fromResource(R.drawable.hw_show_map_tracking_start_bike_img));
                        break;
                    default:
                        options.icon(BitmapDescriptorFactory.fromResource(R.drawable.hw_show_map_tracking_start_walk_img));
                        break;
                }
            }
            return aMap.addMarker(options);
        }
    }

    /**
     * Google Maps counterpart of addGaoDeStartMarker, with the same null handling and icon choice,
     * but it sets no z-index.
     */
    public static com.google.android.gms.maps.model.Marker addGoogleStartMarker(GoogleMap aMap, LatLng latlng, int sportsType) {
        if (aMap == null) {
            LogUtil.log(TAG, new String[]{"addMarker amap is null."});
            return null;
        } else if (latlng == null) {
            LogUtil.log(TAG, new String[]{"addMarker latlng is null."});
            return null;
        } else {
            com.google.android.gms.maps.model.MarkerOptions options = new com.google.android.gms.maps.model.MarkerOptions().position(latlng).draggable(false).anchor(0.5f, 0.5f);
            if (GoogleMapModel.isShareSmall) {
                switch (sportsType) {
                    case 258:
                        options.icon(com.google.android.gms.maps.model.BitmapDescriptorFactory.fromResource(R.drawable.hw_show_map_tracking_start_run_img_small));
                        break;
                    case 259:
                        options.icon(com.google.android.gms.maps.model.BitmapDescriptorFactory.fromResource(R.drawable.hw_show_map_tracking_start_bike_img_small));
                        break;
                    default:
                        options.icon(com.google.android.gms.maps.model.BitmapDescriptorFactory.fromResource(R.drawable.hw_show_map_tracking_start_walk_img_small));
                        break;
                }
            } else {
                switch (sportsType) {
                    case 258:
                        options.icon(com.google.android.gms.maps.model.BitmapDescriptorFactory.fromResource(R.drawable.hw_show_map_tracking_start_run_img));
                        break;
                    case 259:
                        options.icon(com.google.android.gms.maps.model.BitmapDescriptorFactory.fromResource(R.drawable.hw_show_map_tracking_start_bike_img));
                        break;
                    default:
                        options.icon(com.google.android.gms.maps.model.BitmapDescriptorFactory.fromResource(R.drawable.hw_show_map_tracking_start_walk_img));
                        break;
                }
            }
            return aMap.addMarker(options);
        }
    }

    /**
     * Adds a centred end marker, or logs and returns null when the map or the point is null.
     */
    public static Marker addGaoDeEndMarker(AMap aMap, com.amap.api.maps.model.LatLng latlng) {
        if (aMap == null) {
            LogUtil.log(TAG, new String[]{"addMarker amap is null."});
            return null;
        } else if (latlng != null) {
            return aMap.addMarker(new MarkerOptions().position(latlng).draggable(false).anchor(0.5f, 0.5f).icon(BitmapDescriptorFactory.fromResource(R.drawable.hw_show_map_tracking_end_img)));
        } else {
            LogUtil.log(TAG, new String[]{"addMarker latlng is null."});
            return null;
        }
    }

    /**
     * Google Maps version of addGaoDeEndMarker.
     */
    public static com.google.android.gms.maps.model.Marker addGoogleEndMarker(GoogleMap aMap, LatLng latlng) {
        if (aMap == null) {
            LogUtil.log(TAG, new String[]{"addMarker amap is null."});
            return null;
        } else if (latlng != null) {
            return aMap.addMarker(new com.google.android.gms.maps.model.MarkerOptions().position(latlng).draggable(false).anchor(0.5f, 0.5f).icon(com.google.android.gms.maps.model.BitmapDescriptorFactory.fromResource(R.drawable.hw_show_map_tracking_end_img)));
        } else {
            LogUtil.log(TAG, new String[]{"addMarker latlng is null."});
            return null;
        }
    }

    /**
     * Same as addGaoDeEndMarker, but uses the end background icon.
     */
    public static Marker addGaoDeEndMarkerBg(AMap aMap, com.amap.api.maps.model.LatLng latlng) {
        if (aMap == null) {
            LogUtil.log(TAG, new String[]{"addMarker amap is null."});
            return null;
        } else if (latlng != null) {
            return aMap.addMarker(new MarkerOptions().position(latlng).draggable(false).anchor(0.5f, 0.5f).icon(BitmapDescriptorFactory.fromResource(R.drawable.hw_show_map_tracking_end_bg)));
        } else {
            LogUtil.log(TAG, new String[]{"addMarker latlng is null."});
            return null;
        }
    }

    /**
     * Google Maps version of addGaoDeEndMarkerBg.
     */
    public static com.google.android.gms.maps.model.Marker addGoogleEndMarkerBg(GoogleMap aMap, LatLng latlng) {
        if (aMap == null) {
            LogUtil.log(TAG, new String[]{"addMarker amap is null."});
            return null;
        } else if (latlng != null) {
            return aMap.addMarker(new com.google.android.gms.maps.model.MarkerOptions().position(latlng).draggable(false).anchor(0.5f, 0.5f).icon(com.google.android.gms.maps.model.BitmapDescriptorFactory.fromResource(R.drawable.hw_show_map_tracking_end_bg)));
        } else {
            LogUtil.log(TAG, new String[]{"addMarker latlng is null."});
            return null;
        }
    }

    /**
     * Draws bitmap1 at offset (36, 36) on a base built from bitmap2. Returns null when bitmap2 is
     * null or empty.
     */
    public static Bitmap mosaicMapImage(Bitmap bitmap1, Bitmap... bitmap2) {
        Bitmap bmp = null;
        if (bitmap2 == null || bitmap2.length <= 0) {
            return null;
        }
        Canvas canvas;
        // With one base image, bitmap1 is drawn straight into it. That bitmap must be mutable,
        // because a Canvas on an immutable bitmap throws, and it is changed in place.
        if (bitmap2.length == 1) {
            bmp = bitmap2[0];
            canvas = new Canvas(bmp);
        } else {
            // With several base images, they are stacked top to bottom in a new bitmap. It is as
            // wide as the first image and as tall as all of them together, so wider images are
            // clipped at the right.
            int w = bitmap2[0].getWidth();
            int h = 0;
            for (Bitmap image : bitmap2) {
                h += image.getHeight();
            }
            bmp = Bitmap.createBitmap(w, h, Config.ARGB_8888);
            canvas = new Canvas(bmp);
            int topMargin = 0;
            for (Bitmap image2 : bitmap2) {
                canvas.drawBitmap(image2, 0.0f, (float) topMargin, null);
                topMargin += image2.getHeight();
            }
        }
        canvas.drawBitmap(bitmap1, 36.0f, 36.0f, null);
        return bmp;
    }

    /**
     * Draws the view at its current size. The view must already be laid out, because a zero width
     * or height makes createBitmap throw.
     */
    public static Bitmap convertViewToBitmap(View layout) {
        if (layout == null) {
            return null;
        }
        Bitmap bmp = Bitmap.createBitmap(layout.getWidth(), layout.getHeight(), Config.ARGB_8888);
        layout.draw(new Canvas(bmp));
        return bmp;
    }

    /**
     * Uses the given size instead of the view's own size; the view is not null-checked here.
     */
    public static Bitmap convertViewToBitmap(View layout, int width, int height) {
        Bitmap bmp = Bitmap.createBitmap(width, height, Config.ARGB_8888);
        layout.draw(new Canvas(bmp));
        return bmp;
    }

    /**
     * Collects each reported satellite's SNR, stopping when the iterator ends or n passes
     * getMaxSatellites. Returns null when the status or the satellite list is null, or when no
     * satellite was read.
     */
    public static GpsSignal getGpsSignal(GpsStatus gpsStatus) {
        if (gpsStatus == null) {
            LogUtil.log(TAG, new String[]{"getGpsSnr gpsStatus is null"});
            return null;
        }
        int maxSatellites = gpsStatus.getMaxSatellites();
        List<Float> sigStrList = new ArrayList();
        Iterable gpsList = gpsStatus.getSatellites();
        if (gpsList == null) {
            return null;
        }
        Iterator<GpsSatellite> iterator = gpsList.iterator();
        int n = 0;
        while (n <= maxSatellites && iterator.hasNext()) {
            sigStrList.add(Float.valueOf(((GpsSatellite) iterator.next()).getSnr()));
            n++;
        }
        if (n != 0) {
            return new GpsSignal(sigStrList, n);
        }
        return null;
    }

    /**
     * Grades the signal from the strongest SNR and the satellite count: 5 for SNR of at least 30
     * with at least 11 satellites, 4 for SNR above 20 with at least 9, otherwise 2, and 0 for
     * null. E.g. SNR 25 with 10 satellites gives 4, and so does SNR 35 with 10 satellites.
     */
    public static int getGpsSigStateGyx(GpsSignal mGpsDescribe) {
        if (mGpsDescribe == null) {
            return 0;
        }
        List<Float> sigList = mGpsDescribe.getSig();
        float gpSig = getGpsSigGyx(sigList);
        int satNum = mGpsDescribe.getSatNum();
        if (gpSig >= 30.0f && satNum >= 11) {
            return 5;
        }
        if (gpSig > 20.0f && satNum >= 9) {
            return 4;
        }
        return 2;
    }

    /**
     * Returns the highest value in the list, or 0 for null. The list is sorted in place, which
     * changes the caller's order, and it must hold at least one entry for get(0).
     */
    public static float getGpsSigGyx(List<Float> sigList) {
        float max = 0.0f;
        long now = SystemClock.elapsedRealtime();
        if (sigList == null) {
            return 0.0f;
        }
        // Strongest signal first
        Collections.sort(sigList, new Comparator<Float>() {
            @Override
            public int compare(Float lhs, Float rhs) {
                if (lhs.floatValue() > rhs.floatValue()) {
                    return -1;
                }
                return Float.compare(rhs.floatValue(), lhs.floatValue());
            }
        });
        max = ((Float) sigList.get(0)).floatValue();
        // Logs at most once every 30 seconds, using the shared mTime.
        if (now - mTime > 30000) {
            LogUtil.log(TAG, new String[]{"getGpsSigGyx sigList:" + sigList.toString() + ", sig:" + String.valueOf(max)});
            mTime = now;
        }
        return max;
    }

    /**
     * True when either the real gps provider or GpsMockProvider is enabled. Returns false, with a
     * log line, when no LocationManager is available.
     */
    public static boolean isGpsEnabled(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService("location");
        if (locationManager == null || !(locationManager.isProviderEnabled("gps") || locationManager.isProviderEnabled(GPS_MOCK_PROVIDER))) {
            LogUtil.log(TAG, new String[]{"isGpsEnabled gps disabled"});
            return false;
        }
        return true;
    }

    /**
     * Loads Roboto-Light.ttf from the first caller's assets once, then returns the cached
     * Typeface. The synchronized method and the inner block lock the same class object, so
     * concurrent first calls load it only once.
     */
    public static synchronized Typeface getTypefaceRobotoLight(Context context) {
        Typeface typeface;
        synchronized (MapTrackingUtils.class) {
            if (sTypeface == null) {
                sTypeface = Typeface.createFromAsset(context.getAssets(), "Roboto-Light.ttf");
            }
            typeface = sTypeface;
        }
        return typeface;
    }

    public static int getStepsByDistance(int distance) {
        return Integer.MIN_VALUE;
    }

    /**
     * Builds the ID from a prefix plus the local time down to milliseconds, formatted with
     * Locale.US so the digits stay ASCII. Two calls in the same millisecond give the same ID.
     */
    public static String generateSportId() {
        return "gps_maptracking_" + new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.US).format(new Date(System.currentTimeMillis()));
    }

    /**
     * Accepts a location only when it is non-null and has a non-zero accuracy. A missing accuracy,
     * or an accuracy of exactly 0, fails.
     */
    public static boolean validateLocation(Location location) {
        if (location == null) {
            LogUtil.log(TAG, new String[]{"location is null", ""});
            return false;
        } else if (!location.hasAccuracy() || location.getAccuracy() == 0.0f) {
            LogUtil.log(TAG, new String[]{"invalide location accuracy", ""});
            return false;
        } else {
            return true;
        }
    }

    /**
     * Stacks topImage, then each bottom image, into a new bitmap as wide as topImage, so wider
     * lower images are clipped. topImage and every bottom image must be non-null.
     */
    public static Bitmap mosaicImage(Bitmap topImage, Bitmap... bottomImage) {
        int width = topImage.getWidth();
        int height = topImage.getHeight();
        for (Bitmap image : bottomImage) {
            height += image.getHeight();
        }
        Bitmap bmp = Bitmap.createBitmap(width, height, Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);
        canvas.drawBitmap(topImage, 0.0f, 0.0f, null);
        int topMargin = topImage.getHeight() + 0;
        for (Bitmap image2 : bottomImage) {
            canvas.drawBitmap(image2, 0.0f, (float) topMargin, null);
            topMargin += image2.getHeight();
        }
        return bmp;
    }

    public static float calculateLineDistance(LatLng startPoint, LatLng endPoint) {
        return getDistance(startPoint, endPoint);
    }

    // Great-circle distance in metres
    public static float getDistance(LatLng start, LatLng end) {
        // Converts degrees to radians, then applies the spherical law of cosines with an Earth
        // radius of 6371 km. The clamp to [-1, 1] stops rounding error from making acos return NaN
        // for identical or nearly identical points. E.g. (0, 0) to (0, 1) gives about 111195 m.
        double startLat = start.latitude * 0.017453292519943295d;
        double endLat = end.latitude * 0.017453292519943295d;
        double startLng = start.longitude * 0.017453292519943295d;
        double endLng = end.longitude * 0.017453292519943295d;
        return (float) (6371.0d * Math.acos(Math.max(-1.0d, Math.min(1.0d, (Math.sin(startLat) * Math.sin(endLat)) + ((Math.cos(startLat) * Math.cos(endLat)) * Math.cos(endLng - startLng)))))) * 1000.0f;
    }

    /**
     * Compares with the pause sentinel using isSamePoint's tolerance.
     */
    public static boolean isPausePoint(LatLng location) {
        return isSamePoint(PAUSE_LATLNG, location);
    }

    public static boolean isPausePoint(double lat, double lon) {
        return isSamePoint(PAUSE_LATLNG, new LatLng(lat, lon));
    }

    /**
     * Points match when both latitude and longitude differ by less than 1e-6 degrees, about 0.11 m
     * of latitude.
     */
    public static boolean isSamePoint(LatLng location1, LatLng location2) {
        return Math.abs(location1.latitude - location2.latitude) < 1.0E-6d && Math.abs(location1.longitude - location2.longitude) < 1.0E-6d;
    }

    /**
     * Crops the bitmap to 720 x 300 with adjustBitmap, which may recycle the bitmap passed in. It
     * then deletes any existing picName.jpg under Type.TRACK and writes the new JPEG at quality
     * 30, returning whatever ImageProcess.saveImage reports.
     */
    public static int saveImage(Context context, String picName, Bitmap bitmap) {
        bitmap = adjustBitmap(bitmap, 720, 300);
        ImageProcess.deleteImage(context, picName + ".jpg", Type.TRACK);
        LogUtil.log(true, TAG, new String[]{"saveImage = " + picName});
        return ImageProcess.saveImage(context, picName + ".jpg", bitmap, Type.TRACK, CompressFormat.JPEG, 30);
    }

    /**
     * Scales the bitmap by one uniform factor so it covers toWidth x toHeight, then cuts out the
     * centre. A null or empty bitmap comes back unchanged. The input and the intermediate scaled
     * bitmap are recycled whenever a new bitmap replaces them, so callers must not use the passed
     * bitmap afterwards.
     */
    public static Bitmap adjustBitmap(Bitmap bitmap, int toWidth, int toHeight) {
        if (bitmap == null || bitmap.getWidth() <= 0 || bitmap.getHeight() <= 0) {
            return bitmap;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        float ratioX = (((float) toWidth) * 1.0f) / ((float) width);
        float ratioY = (((float) toHeight) * 1.0f) / ((float) height);
        Matrix matrix;
        Bitmap destBitmap;
        float destWidth;
        int initX;
        // When the width ratio is larger, it scales to the target width and crops vertically. E.g.
        // 1080 x 1920 to 720 x 300: the ratio is 0.667, the scaled size is 720 x 1280, and
        // cutStart = 640 - 150 = 490, so rows 490 to 789 are kept.
        if (ratioX > ratioY) {
            float destHeight = (((float) height) * ((float) toWidth)) / ((float) width);
            LogUtil.log(TAG, new String[]{"adjustBitmap cut height"});
            matrix = new Matrix();
            matrix.postScale(((float) toWidth) / ((float) width), destHeight / ((float) height));
            destBitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
            if (!(bitmap == destBitmap || bitmap.isRecycled())) {
                bitmap.recycle();
            }
            // Offset that centres the crop. Because ratioX > ratioY here, the scaled height
            // exceeds toHeight, so the clamp only guards against rounding.
            int cutStart = (int) ((((1.0d * ((double) destHeight)) * 1.0d) / 2.0d) - (((((double) toHeight) * 1.0d) * 1.0d) / 2.0d));
            if (cutStart <= 0) {
                cutStart = 0;
            }
            LogUtil.log(TAG, new String[]{"adjustBitmap cutStart = " + cutStart + ", destHeight = " + destHeight + ", toHeight = " + toHeight});
            destWidth = (float) toWidth;
            destHeight = (float) toHeight;
            initX = cutStart;
            // From here initX holds the vertical offset, and cutStart is reused as x = 0.
            cutStart = 0;
            bitmap = Bitmap.createBitmap(destBitmap, cutStart, initX, (int) destWidth, (int) destHeight);
            if (!(destBitmap == bitmap || destBitmap.isRecycled())) {
                destBitmap.recycle();
            }
        } else {
            // When the height ratio is larger or equal, both axes scale by toHeight / height and
            // the crop is horizontal. E.g. 1440 x 300 to 720 x 300: the scale is 1 and cutStart =
            // 720 - 360 = 360, keeping columns 360 to 1079.
            destWidth = (float) toHeight;
            // In this branch destHeight holds the scaled width and destWidth holds the target
            // height.
            float destHeight = ((((float) width) * ((float) toHeight)) / ((float) height));
            LogUtil.log(TAG, new String[]{"adjustBitmap cut width"});
            matrix = new Matrix();
            matrix.postScale(destHeight / ((float) width), destWidth / ((float) height));
            destBitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
            if (!(bitmap == destBitmap || bitmap.isRecycled())) {
                bitmap.recycle();
            }
            int cutStart = (int) ((((1.0d * ((double) destHeight)) * 1.0d) / 2.0d) - (((((double) toWidth) * 1.0d) * 1.0d) / 2.0d));
            if (cutStart <= 0) {
                cutStart = 0;
            }
            LogUtil.log(TAG, new String[]{"adjustBitmap cutStart = " + cutStart + ",destWidth = " + destHeight + ",toWidth = " + toWidth});
            destWidth = (float) toWidth;
            initX = 0;
            bitmap = Bitmap.createBitmap(destBitmap, cutStart, initX, (int) destWidth, toHeight);
            if (destBitmap != bitmap && destBitmap != null && !destBitmap.isRecycled()) {
                destBitmap.recycle();
            }
        }
        return bitmap;
    }

    /**
     * Appends .jpg, the same suffix that saveImage adds.
     */
    public static String generateMapShotName(String fileName) {
        return fileName + ".jpg";
    }

    /**
     * Formats seconds as minutes and seconds: 325.0 gives 5'25".
     */
    public static String formatTimeString(float time) {
        // The cast to int applies before / and %, so minutes and seconds are whole numbers. The
        // apostrophe is added whenever time is positive, and the quote only when the seconds part
        // is non-zero. E.g. 120 gives 2'0, 30.5 gives 0'30", and 0 gives 00.
        StringBuffer minute = new StringBuffer();
        minute.append(String.valueOf((int) time / 60));
        if (time / 60.0f > 0.0f) {
            minute.append("'");
        }
        minute.append(String.valueOf((int) time % 60));
        if (time % 60.0f > 0.0f) {
            minute.append("\"");
        }
        return minute.toString();
    }

    /**
     * The paces (seconds per kilometre) in the order of their kilometre keys; a single 0 (no
     * pace, as the pace list reads it) for no map.
     */
    public static float[] getPaceList(Map<Integer, Float> paceMap) {
        // E.g. {2=300, 1=280} gives [280, 300], and a key mapped to null gives 0.
        if (paceMap == null || paceMap.isEmpty()) {
            return new float[1];
        }
        // Sorting the keys makes the output independent of the map's iteration order.
        List<Integer> keys = new ArrayList<Integer>(paceMap.keySet());
        Collections.sort(keys);
        float[] paces = new float[keys.size()];
        for (int i = 0; i < paces.length; i++) {
            Float pace = paceMap.get(keys.get(i));
            paces[i] = pace == null ? 0f : pace;
        }
        return paces;
    }

    /**
     * The date and time of a share, as Chinese text: 2016年3月5日 08:30.
     */
    public static String getShareFormatChineseString(long time, Context context) {
        // The context argument is not read; the pattern and Locale.CHINA are fixed.
        return new SimpleDateFormat("yyyy\u5e74M\u6708d\u65e5 HH:mm", Locale.CHINA).format(new Date(time));
    }

    /**
     * The date and time of a share, as English text: Mar 5, 2016 08:30.
     */
    public static String getShareFormatEnglishString(long time) {
        return new SimpleDateFormat("MMM d, yyyy HH:mm", Locale.ENGLISH).format(new Date(time));
    }
}
