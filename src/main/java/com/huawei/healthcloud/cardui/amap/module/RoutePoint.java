/*
 * Wraps an AMap LatLng as a mutable route point whose latitude and longitude can be read or
 * replaced one at a time.
 */
package com.huawei.healthcloud.cardui.amap.module;

import com.amap.api.maps.model.LatLng;

public class RoutePoint
{
  /**
   * Marked transient, so it is left out of Java serialization. Every method dereferences it, so it
   * must be non-null.
   */
  private transient LatLng mLatlng;

  public RoutePoint(LatLng latLng)
  {
    this.mLatlng = latLng;
  }

  public LatLng getLatlng()
  {
    return this.mLatlng;
  }

  public void setLatlng(LatLng latLng)
  {
    this.mLatlng = latLng;
  }

  public void setLat(double lat)
  {
    // Builds a new LatLng that keeps the current longitude, instead of changing the existing
    // object.
    this.mLatlng = new LatLng(lat, this.mLatlng.longitude);
  }

  public void setLng(double lng)
  {
    this.mLatlng = new LatLng(this.mLatlng.latitude, lng);
  }

  public double getLat()
  {
    return this.mLatlng.latitude;
  }

  public double getLng()
  {
    return this.mLatlng.longitude;
  }

  @Override
  public String toString()
  {
    StringBuilder builder = new StringBuilder();
    builder.append("lat/lng: (").append(this.mLatlng.latitude).append(",").append(this.mLatlng.longitude).append(")");
    return builder.toString();
  }
}
