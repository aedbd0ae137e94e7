/*
 * Provides static helpers for a map-based exercise tracker. They place start, kilometre and end
 * markers on an AMap and pan its camera, and they build, crop and stack bitmaps for snapshots.
 * They also format pace and numbers for display and rate GPS quality from satellite
 * signal-to-noise readings: getGpsSignal gathers per-satellite SNRs into a GpsSignal, and
 * getGpsSigState ranks them through getGpsSig. The only shared state is a Typeface loaded once and
 * cached in a static field.
 */
package com.huawei.singlexercise.amap.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.location.GpsSatellite;
import android.location.GpsStatus;
import android.location.Location;
import android.text.TextPaint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.MeasureSpec;

import com.amap.api.location.LocationManagerProxy;
import com.amap.api.maps.AMap;
import com.amap.api.maps.AMap.CancelableCallback;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.huawei.common.util.LogUtil;
import com.huawei.singlexercise.R;
import com.huawei.singlexercise.amap.module.GpsSignal;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public class MapTrackingUtils {
    
    //Log tags
    private static String TAG = MapTrackingConstants.class.getSimpleName();
    
    /**
     * light font, Roboto-Light.ttf
     */
    private static Typeface mTypeface = null;
    
    //add end maker
    public static Marker addEndMarker(AMap cAmap, LatLng latLng) {
        // A null map or position is logged and gives null instead of a marker, so callers must
        // handle a null return.
        if (null == cAmap) {
            LogUtil.warn(TAG, "addMarker", "amap is null.");
            return null;
        }
        
        if (null == latLng) {
            LogUtil.warn(TAG, "addMarker", "latlng is null.");
            return null;
        }
        
        // The centre anchor (0.5, 0.5) puts the middle of the end icon exactly on the given point.
        return cAmap.addMarker(new MarkerOptions().position(latLng)
            .draggable(false)
            .anchor(0.5f, 0.5f)
            .icon(BitmapDescriptorFactory.fromResource(R.drawable.hw_show_map_tracking_end_img)));
    }
    
    //add km maker
    @SuppressWarnings("deprecation")
    public static Marker addKmMarker(AMap cAmap, Resources resources, LatLng latLng, String km) {
        if (null == cAmap) {
            LogUtil.warn(TAG, "addMarker", "amap is null.");
            return null;
        }
        
        if (null == latLng) {
            LogUtil.warn(TAG, "addMarker", "latlng is null.");
            return null;
        }
        
        // This marker is centre-anchored like the end marker, and its icon is built below by
        // drawing the km label onto the mid-point image.
        MarkerOptions kmOverlayOptions = new MarkerOptions().position(latLng).draggable(false).anchor(0.5f, 0.5f);
        
        // decodeResource gives an immutable bitmap, so it is copied as a mutable ARGB_8888 bitmap
        // before a Canvas can draw on it.
        Bitmap kmMarkerBitmap =
            BitmapFactory.decodeResource(resources, R.drawable.hw_show_map_tracking_mid_img).copy(Config.ARGB_8888,
                true);
        Canvas canvas = new Canvas(kmMarkerBitmap);
        TextPaint textPaint = new TextPaint();
        textPaint.setColor(MapTrackingConstants.SPORT_TRACKING_COLOR);
        
        // Sizes and pixel offsets are fixed for this drawable: a one-character label such as "3"
        // is drawn larger at (22, 48), and longer labels such as "12" use size 32 at (16, 44) so
        // they fit. km must be non-null because its length is read unchecked.
        if (1 == km.length()) {
            textPaint.setTextSize(42);
            canvas.drawText(km, 22, 48, textPaint);
        }
        else {
            textPaint.setTextSize(32);
            canvas.drawText(km, 16, 44, textPaint);
        }
        
        kmOverlayOptions.icon(BitmapDescriptorFactory.fromBitmap(kmMarkerBitmap));
        
        Marker marker = cAmap.addMarker(kmOverlayOptions);
        return marker;
    }
    
    //add start maker
    public static Marker addStartMarker(AMap cAmap, LatLng latLng, int sportType) {
        if (null == cAmap) {
            LogUtil.warn(TAG, "addMarker", "amap is null.");
            return null;
        }
        
        if (null == latLng) {
            LogUtil.warn(TAG, "addMarker", "latlng is null.");
            return null;
        }
        
        // Two markers share the position: this one, anchored at its right edge (1, 0.5), sits just
        // left of the point and is not returned; only the centred marker below is handed back.
        MarkerOptions startMarkerOptions = new MarkerOptions().position(latLng).draggable(false).anchor(1, 0.5f);
        startMarkerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.hw_show_map_tracking_start_run_img));
        cAmap.addMarker(startMarkerOptions);
        
        return cAmap.addMarker(new MarkerOptions().position(latLng)
            .draggable(false)
            .anchor(0.5f, 0.5f)
            .icon(BitmapDescriptorFactory.fromResource(R.drawable.hw_show_map_tracking_start_img)));
    }
    
    /**
     * Scales the bitmap to cover toWidth by toHeight while keeping its aspect ratio, then
     * centre-crops whichever side overflows. A null or zero-sized bitmap comes back unchanged. The
     * input is recycled once a new bitmap replaces it, so callers must not use it afterwards.
     */
    public static Bitmap adjustBitmap(Bitmap bitmap, int toWidth, int toHeight) {
        if (bitmap == null || bitmap.getWidth() <= 0 || bitmap.getHeight() <= 0) {
            return bitmap;
        }
        
        Bitmap newBitmap = null;
        
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        
        float scaleX = 0f;
        float scaleY = 0f;
        
        float rateX = (float)toWidth / width;
        float rateY = (float)toHeight / height;
        // Example: 200x100 into 100x100 gives rateX 0.5 and rateY 1.0, so the else branch scales
        // to 200x100 and crops 50 px off each side. When rateX is larger, width matches exactly
        // and height is cropped instead.
        if (rateX > rateY) {
            // Height scales by the same factor as width, and because rateX > rateY it ends up at
            // least toHeight.
            scaleY = height * (float)toWidth / width;
            scaleX = toWidth;
            
            LogUtil.info(TAG, "adjustBitmap", "cut height");
            
            Matrix matrix = new Matrix();
            matrix.postScale(scaleX / width, scaleY / height);
            Bitmap cutBitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
            // createBitmap can return its source when nothing changes, so recycling is skipped in
            // that case to avoid freeing the bitmap still in use.
            if (bitmap != cutBitmap) {
                bitmap.recycle();
            }
            
            // Half the surplus height, so the crop is vertically centred; it is clamped at zero.
            int cutStartPos = (int)(scaleY - toHeight) / 2;
            if (cutStartPos <= 0) {
                cutStartPos = 0;
            }
            LogUtil.info(TAG, "adjustBitmap", "cutStart = " + cutStartPos + ", destHeight = " + scaleY + ", toHeight = "
                + toHeight);
            newBitmap = Bitmap.createBitmap(cutBitmap, 0, cutStartPos, toWidth, toHeight);
            if (cutBitmap != newBitmap) {
                cutBitmap.recycle();
            }
        }
        else {
            // Here rateY >= rateX, so height matches toHeight and the width, at least toWidth, is
            // cropped evenly on both sides.
            scaleY = toHeight;
            scaleX = width * (float)toHeight / height;
            
            LogUtil.info(TAG, "adjustBitmap", "cut width");
            
            Matrix matrix = new Matrix();
            matrix.postScale(scaleX / width, scaleY / height);
            Bitmap cutBitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
            if (bitmap != cutBitmap) {
                bitmap.recycle();
            }
            
            int cutStartPos = (int)(scaleX - toWidth) / 2;
            if (cutStartPos <= 0) {
                cutStartPos = 0;
            }
            LogUtil.info(TAG, "adjustBitmap", "cutStart = " + cutStartPos + ", destWidth = " + scaleX + ", toWidth = "
                + toWidth);
            newBitmap = Bitmap.createBitmap(cutBitmap, cutStartPos, 0, toWidth, toHeight);
            if (cutBitmap != newBitmap) {
                cutBitmap.recycle();
            }
        }
        
        return newBitmap;
    }
    
    public static void animateCamera(AMap cAmap, LatLng latLng, long updateMapTime,
        CancelableCallback cancelableCallback) {
        // A null map or target only logs and returns without moving the camera.
        if (null == cAmap) {
            LogUtil.warn(TAG, "animateCamera", "amap is null.");
            return;
        }
        
        if (null == latLng) {
            LogUtil.warn(TAG, "animateCamera", "latlng is null.");
            return;
        }
        
        // A duration of zero is replaced by 1000 ms; the camera then pans its centre to latLng and
        // reports to the callback.
        if (0 == updateMapTime) {
            updateMapTime = 1000;
        }
        
        cAmap.animateCamera(CameraUpdateFactory.changeLatLng(latLng), updateMapTime, cancelableCallback);
    }
    
    /**
     * Inflates the layout without a parent, forces it to exactly width by height, lays it out at
     * the origin and returns the view's own drawing cache bitmap.
     */
    public static Bitmap convertLayoutToBitmap(Context context, int layoutResID, int width, int height) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View inflatedView = inflater.inflate(layoutResID, null);
        inflatedView.setDrawingCacheEnabled(true);
        // Both measure and layout must run before buildDrawingCache; otherwise the view has zero
        // size and nothing to cache.
        inflatedView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        inflatedView.layout(0, 0, inflatedView.getMeasuredWidth(), inflatedView.getMeasuredHeight());
        inflatedView.buildDrawingCache();
        return inflatedView.getDrawingCache();
    }
    
    /**
     * Draws the view at its current laid-out size onto a fresh ARGB_8888 bitmap. The view must
     * already be laid out, because a zero width or height makes createBitmap throw.
     */
    public static Bitmap convertViewToBitmap(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(),
            view.getHeight(),
            Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        return bitmap;
    }
    
    /**
     * Keeps only the last two digits and pads to two characters: 7 gives "07" and 123 gives "23".
     */
    public static String formatTwoDigits(int value) {
        final int val = value % 100;
        return val >= 10 ? String.valueOf(val) : "0" + val;
    }
    
    /**
     * Seconds become minutes'seconds", so 330 gives 5'30". Seconds are not zero-padded, so 305
     * gives 5'5". Paces of 6000 s (100 minutes) or more collapse to >100'.
     */
    public static String formatPace(int paceInSeconds) {
        if (paceInSeconds >= 6000) {
            return ">100'";
        }
        
        return new StringBuilder().append(paceInSeconds / 60)
            .append('\'')
            .append(paceInSeconds % 60)
            .append('\"')
            .toString();
    }
    
    /**
     * A location is valid only if it reports an accuracy and that accuracy is non-zero; any
     * non-zero radius passes, however large.
     */
    public static boolean validateLocation(Location location) {
        if (null == location) {
            LogUtil.warn(TAG, "location is null", "");
            return false;
        }
        
        if (location.hasAccuracy() && location.getAccuracy() != 0f) {
            return true;
        }
        else {
            LogUtil.warn(TAG, "invalide location accuracy", "");
        }
        
        return false;
    }
    
    public static void saveImage(Context context,String mapshotname,Bitmap bitmap) {
    }
    
    /**
     * Stacks the images vertically in argument order into one new ARGB_8888 bitmap whose width
     * comes from topBitmap alone. For example, a 100x50 top with 100x30 and 80x20 images gives
     * 100x100, drawn at y 0, 50 and 80. The inputs are not recycled.
     */
    public static Bitmap mosaicImage(Bitmap topBitmap,Bitmap... bitmaps) {
        int bitmapHeight = topBitmap.getHeight();
        int bitmapWidth = topBitmap.getWidth();
        for(Bitmap bitmap : bitmaps){
            bitmapHeight += bitmap.getHeight();
        }
        Bitmap desBitmap = Bitmap.createBitmap(bitmapWidth,bitmapHeight,Config.ARGB_8888);
        Canvas bitmapCanvas = new Canvas(desBitmap);
        bitmapCanvas.drawBitmap(topBitmap,0,0,null);
        int preHeight = topBitmap.getHeight();
        for(Bitmap bitmap : bitmaps){
            bitmapCanvas.drawBitmap(bitmap,0,preHeight,null);
            preHeight += bitmap.getHeight();
        }
        return desBitmap;
    }
    
    /**
     * Maps the stored sport type 1 to walk, 2 to run, 3 to bike and 4 to hike; any other value
     * keeps the run icon set as the default.
     */
    public static Drawable getSportTypeIcon(final Context context) {
        MapTrackingSharedPreference sharedPreference = new MapTrackingSharedPreference(context);
        int iconResId = R.drawable.hw_show_icon_run;
        int type = sharedPreference.getSportType();
        LogUtil.info(TAG, "getSportTypeIcon", "type = " + type);
        switch (type) {
            case 1:
                iconResId = R.drawable.hw_show_icon_walk;
                break;
            case 2:
                iconResId = R.drawable.hw_show_icon_run;
                break;
            case 3:
                iconResId = R.drawable.hw_show_icon_bike;
                break;
            case 4:
                iconResId = R.drawable.hw_show_icon_hike;
                break;
            
            default:
                break;
        }
        return context.getResources().getDrawable(iconResId);
    }
    
    public static long getFormattedDecimalData(float data) {
        // Rounds half up to the nearest whole number, so 2.5 becomes 3.
        return Math.round(data);
    }
    
    public static float getFormattedOneDecimalData(float data) {
        // Rounds to one decimal by scaling by 10: 3.26 becomes 32.6, rounds to 33, then becomes
        // 3.3.
        float realdata = Math.round(data * 10);
        return realdata / 10;
    }
    
    public static String getFormattedTowDecimalDataByStr(float data) {
        // "0.00" keeps a leading zero and exactly two decimals, so 0.5 gives "0.50". The decimal
        // separator follows the default locale, and the same holds for the one-decimal variant
        // below.
        DecimalFormat decimalFormat = new DecimalFormat("0.00");
        return decimalFormat.format(data);
    }
    
    public static String getFormattedOneDecimalDataByStr(float data) {
        DecimalFormat decimalFormat = new DecimalFormat("0.0");
        return decimalFormat.format(data);
    }
    
    /**
     * Sorts the signals strongest first and returns the 4th one, or the weakest if there are no more than four.
     *
     * @param signals signals
     * @return float
     */
    public static float getGpsSig(final List<Float> signals)
    {
        // A null list gives 0. The caller's list is sorted in place and so reordered. Example: 40,
        // 20, 35, 50, 30 sorts to 50, 40, 35, 30, 20, giving 30. An empty list makes the index -1
        // lookup throw.
        float gpsSig = 0.0f;
        if (signals == null) {
            return gpsSig;
        }
        
        Collections.sort(signals, new Comparator<Float>()
        {
            @Override
            public int compare(Float lhs, Float rhs)
            {
                // The arguments are swapped so the sort runs descending, strongest first.
                return Float.compare(rhs, lhs);
            }
        });
        if (signals.size() > 4) {
            gpsSig = signals.get(3);
        }
        else {
            gpsSig = signals.get(signals.size() - 1);
        }
        
        return gpsSig;
    }
    
    
    public static int getStepsByDistance(int distance){
        return Integer.MIN_VALUE;
    }
    
    

    /**
     * Returns 5 with at least 4 satellites and a signal of at least 35, otherwise 4.
     *
     * @return int
     */
    public static int getGpsSigState(GpsSignal gpsSignal)
    {
        // A null signal or fewer than four satellites stays at 4 without checking levels. Example:
        // SNRs 50, 45, 40, 36, 20 give a fourth strongest of 36, which is at least 35, so the
        // result is 5.
        int gpsSigState = 4;
        
        if (gpsSignal != null && gpsSignal.getSatNum() >= 4) {
            float gpsSig = getGpsSig(gpsSignal.getSig());
            if (gpsSig >= 35.0f) {
                gpsSigState++;
            }
        }
        
        return gpsSigState;
    }
    
    public static boolean isGpsEnabled(Context context) {
        // Asks the AMap location proxy whether the "gps" provider is enabled; a null proxy counts
        // as disabled.
        LocationManagerProxy manager = LocationManagerProxy.getInstance(context);
        if (manager != null && manager.isProviderEnabled("gps")) {
            return true;
        }
        
        LogUtil.warn(TAG, "isGpsEnabled", "gps disabled");
        return false;
    }
    
    public static GpsSignal getGpsSignal(GpsStatus status) {
        if (status == null) {
            LogUtil.warn(TAG, "getGpsSnr", "gpsStatus is null");
            return null;
        }
        // Collects the SNR of each satellite the status reports, in iteration order, along with
        // how many were read.
        int maxSate = status.getMaxSatellites();
        List<Float> snrList = new ArrayList<Float>();
        int count = 0;
        Iterator<GpsSatellite> iter = status.getSatellites().iterator();
        while (iter.hasNext() && count <= maxSate) {
            count++;
            GpsSatellite satellite = iter.next();
            snrList.add(satellite.getSnr());
        }
        
        // count equals the list size, so a non-null result always holds at least one SNR, which
        // keeps the last-element lookup in getGpsSig in range.
        if (count != 0) {
            return new GpsSignal(snrList, count);
        }
        
        return null;
    }
    
    public static Typeface getTypefaceRobotoLight(Context ctx) {
        // Loads the font from assets on the first call and returns the cached instance after that.
        if (null == mTypeface) {
            mTypeface = Typeface.createFromAsset(ctx.getAssets(), "fonts/Roboto-Light.ttf");
        }
        return mTypeface;
    }
    
    public static String generateMapShotName(String sportId) {
        // Appends ".jpg" to the sport id, so id X gives "X.jpg".
        return new StringBuilder().append(sportId)
            .append(".jpg").toString();
    }
    
    public static String generateSportId(){
        // Builds the prefix, an underscore and the current local time to the second as
        // yyyyMMddHHmmss; Locale.US keeps the digits ASCII. Two ids made within the same second
        // are identical.
        final SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss",Locale.US);
        final long curSysTime = System.currentTimeMillis();
        return new StringBuilder().append("gps_maptracking")
            .append(('_'))
            .append(format.format(new Date(curSysTime))).toString();
    }

    
    
    
}
