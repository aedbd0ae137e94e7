/*
 * Zoom-in and zoom-out buttons for an AMap map, kept in step with the map's zoom limits.
 * setMapView must run before any click or camera change, since mAMap is null until then. It
 * registers the camera listener, caches the map's maximum and minimum zoom and syncs the buttons.
 * Clicks animate one zoom step over 200 ms. controlZoomShow re-reads the camera zoom and enables
 * or disables each button, swapping its drawable, on every camera change.
 */
package com.huawei.singlexercise.amap.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.amap.api.maps.AMap;
import com.amap.api.maps.AMap.OnCameraChangeListener;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.CameraPosition;
import com.huawei.singlexercise.R;

public class ZoomControllerView extends LinearLayout implements View.OnClickListener {

    private AMap mAMap;

    private ImageButton mInBtn;

    private ImageButton mOutBtn;

    private float mMaxZoomLevel;

    private float mMinZoomLevel;

    public ZoomControllerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ZoomControllerView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        init();
    }

    /**
     * Limits are inclusive: with max 19, zoom 19 disables zoom-in while 18.5 enables both; with
     * min 3, zoom 3 disables zoom-out.
     */
    final void controlZoomShow() {
        CameraPosition cp = mAMap.getCameraPosition();
        float zoomLevel = cp.zoom;
        if (zoomLevel >= mMaxZoomLevel) {
            mInBtn.setBackgroundResource(R.drawable.hw_show_btn_big_disable);
            mInBtn.setEnabled(false);
        } else {
            mInBtn.setBackgroundResource(R.drawable.hw_show_btn_big_normal);
            mInBtn.setEnabled(true);
        }

        if (zoomLevel <= mMinZoomLevel) {
            mOutBtn.setBackgroundResource(R.drawable.hw_show_btn_small_disable);
            mOutBtn.setEnabled(false);
        } else {
            mOutBtn.setBackgroundResource(R.drawable.hw_show_btn_small_normal);
            mOutBtn.setEnabled(true);
        }
    }

    /**
     * onCameraChange fires while the camera moves, so button states keep tracking the animation;
     * the finish callback does nothing.
     */
    OnCameraChangeListener onCameraChangeListener = new OnCameraChangeListener() {
        @Override
        public void onCameraChangeFinish(CameraPosition cameraPosition) {
        }

        @Override
        public void onCameraChange(CameraPosition cameraPosition) {
            controlZoomShow();
        }
    };

    private void init() {
        LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        // Inflated with a null root, so the layout's own layout_ attributes are not applied;
        // addView then gives the row default LinearLayout params.
        LinearLayout view = (LinearLayout) layoutInflater.inflate(R.layout.hw_show_baidu_zoom_controls_in_out, null);
        mInBtn = (ImageButton) view.findViewById(R.id.btn_zoom_in);
        mInBtn.setOnClickListener(this);
        mOutBtn = (ImageButton) view.findViewById(R.id.btn_zoom_out);
        mOutBtn.setOnClickListener(this);
        addView(view);
    }

    @Override
    public void onClick(View v) {
        if (v == mInBtn) {
            CameraUpdate cUpdate = CameraUpdateFactory.zoomIn();
            mAMap.animateCamera(cUpdate, 200, null);
            // The camera may not have moved yet when this runs, so the listener's later calls are
            // what settle the final button states.
            controlZoomShow();
        } else if (v == mOutBtn) {
            CameraUpdate cUpdate = CameraUpdateFactory.zoomOut();
            mAMap.animateCamera(cUpdate, 200, null);
            controlZoomShow();
        }
    }

    public void setMapView(MapView mapView) {
        mAMap = mapView.getMap();
        // Makes this view's listener the map's camera-change listener.
        mAMap.setOnCameraChangeListener(onCameraChangeListener);
        mMaxZoomLevel = mAMap.getMaxZoomLevel();
        mMinZoomLevel = mAMap.getMinZoomLevel();
        controlZoomShow();
    }
}
