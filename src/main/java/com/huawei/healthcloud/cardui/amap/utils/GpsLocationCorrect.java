/*
 * Shifts a WGS-84 latitude and longitude by an offset. Two polynomial-and-sine series give the
 * shift in metres, measured from the origin 105°E, 35°N. transform scales that shift to degrees
 * using the ellipsoid's radii of curvature at the point's latitude, then adds it to the input.
 * Points outside the outOfChina box pass through unchanged.
 */
package com.huawei.healthcloud.cardui.amap.utils;

/**
 * Turns a GPS fix (WGS-84) into the datum that maps of mainland China use (GCJ-02). Points outside
 * China are left as they are.
 */
public final class GpsLocationCorrect {
    private static final double PI = Math.PI;
    /** semi-major axis of the Krasovsky ellipsoid */
    private static final double A = 6378245.0;
    /** its first eccentricity squared */
    private static final double EE = 0.00669342162296594323;

    private GpsLocationCorrect() {
    }

    /**
     * Writes the corrected latitude to out[0] and longitude to out[1].
     */
    public static void transform(double wgLat, double wgLon, double[] out) {
        // out must hold at least two elements. For example, lat 10, lon 50 lies outside the box
        // and is copied as it is.
        if (outOfChina(wgLat, wgLon)) {
            out[0] = wgLat;
            out[1] = wgLon;
            return;
        }
        // Both series take their offsets from 105°E, 35°N, with the longitude offset first as x.
        double dLat = transformLat(wgLon - 105.0, wgLat - 35.0);
        double dLon = transformLon(wgLon - 105.0, wgLat - 35.0);
        double radLat = wgLat / 180.0 * PI;
        double magic = Math.sin(radLat);
        magic = 1 - EE * magic * magic;
        double sqrtMagic = Math.sqrt(magic);
        // Divides by the meridian radius A(1-EE)/(1-EE·sin²φ)^1.5 times π/180, which turns the
        // northward shift into degrees.
        dLat = (dLat * 180.0) / ((A * (1 - EE)) / (magic * sqrtMagic) * PI);
        // Divides by the parallel's radius, A/√(1-EE·sin²φ)·cosφ, times π/180, which turns the
        // eastward shift into degrees.
        dLon = (dLon * 180.0) / (A / sqrtMagic * Math.cos(radLat) * PI);
        out[0] = wgLat + dLat;
        out[1] = wgLon + dLon;
    }

    private static boolean outOfChina(double lat, double lon) {
        return lon < 72.004 || lon > 137.8347 || lat < 0.8293 || lat > 55.8271;
    }

    private static double transformLat(double x, double y) {
        double ret = -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y + 0.2 * Math.sqrt(Math.abs(x));
        ret += (20.0 * Math.sin(6.0 * x * PI) + 20.0 * Math.sin(2.0 * x * PI)) * 2.0 / 3.0;
        ret += (20.0 * Math.sin(y * PI) + 40.0 * Math.sin(y / 3.0 * PI)) * 2.0 / 3.0;
        ret += (160.0 * Math.sin(y / 12.0 * PI) + 320 * Math.sin(y * PI / 30.0)) * 2.0 / 3.0;
        return ret;
    }

    private static double transformLon(double x, double y) {
        double ret = 300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y + 0.1 * Math.sqrt(Math.abs(x));
        ret += (20.0 * Math.sin(6.0 * x * PI) + 20.0 * Math.sin(2.0 * x * PI)) * 2.0 / 3.0;
        ret += (20.0 * Math.sin(x * PI) + 40.0 * Math.sin(x / 3.0 * PI)) * 2.0 / 3.0;
        ret += (150.0 * Math.sin(x / 12.0 * PI) + 300.0 * Math.sin(x / 30.0 * PI)) * 2.0 / 3.0;
        return ret;
    }
}
