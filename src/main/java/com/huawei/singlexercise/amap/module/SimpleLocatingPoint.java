/*
 * Pairs a LatLng with a one-byte marker through public fields that callers read and write
 * directly.
 */
package com.huawei.singlexercise.amap.module;

import com.amap.api.maps.model.LatLng;

public class SimpleLocatingPoint {
    public byte mKmMarker;//数据位，含意是距离单位公里的标志
    public LatLng mLatlng;//数据位，含意是经纬度

    public SimpleLocatingPoint(LatLng mLatlng, byte mKmMarker) {
        this.mLatlng = mLatlng;
        this.mKmMarker = mKmMarker;
    }

}
