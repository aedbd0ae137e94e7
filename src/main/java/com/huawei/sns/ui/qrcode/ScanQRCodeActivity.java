/*
 * The camera is opened on each resume and released on each pause, so it is held only while the
 * screen is in front. The preview surface and the camera can become ready in either order, so
 * showPreview runs from both onResume and surfaceCreated and acts only once both exist. The first
 * frame that yields text releases the camera before the next screen starts.
 */
package com.huawei.sns.ui.qrcode;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.huawei.android.sns.R;
import com.huawei.sns.util.log.LogUtil;

import java.io.IOException;

/**
 * The scanner that the home screen's "scan" opens (action com.huawei.sns.action.SCAN_QRCODE): the
 * camera's preview frames are read as two-dimensional codes, and the first code read goes to
 * CheckQRCodeActivity ("sns_qrcode"). Without a camera the screen closes.
 */
public class ScanQRCodeActivity extends Activity implements SurfaceHolder.Callback, Camera.PreviewCallback {
    /**
     * Null whenever no camera is held; releaseCamera resets it, and onResume closes the screen if
     * it is still null after opening.
     */
    Camera camera;

    private SurfaceHolder holder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sns_scan_qrcode);
        ((SurfaceView) findViewById(R.id.scan_preview)).getHolder().addCallback(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Camera.open() returns null on a device without a back-facing camera and throws when
            // the camera cannot be connected, so both end in finish().
            camera = Camera.open();
        } catch (RuntimeException e) {
            LogUtil.error("ScanQRCodeActivity: camera unavailable", e, false);
        }
        if (camera == null) {
            finish();
            return;
        }
        showPreview();
        camera.setPreviewCallback(this);
        camera.startPreview();
    }

    @Override
    protected void onPause() {
        releaseCamera();
        super.onPause();
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        holder = surfaceHolder;
        showPreview();
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        holder = null;
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera frameCamera) {
        Camera.Size size = frameCamera.getParameters().getPreviewSize();
        String code = decode(data, size.width, size.height);
        // The isFinishing check keeps a frame delivered after finish() from starting
        // CheckQRCodeActivity a second time.
        if (code != null && !isFinishing()) {
            releaseCamera();
            startActivity(new Intent(this, CheckQRCodeActivity.class).putExtra("sns_qrcode", code));
            finish();
        }
    }

    /** The text of the code in the frame's brightness plane (NV21), or null when none is read. */
    static String decode(byte[] frame, int width, int height) {
        try {
            // The whole frame is used unreversed, and only its first width*height bytes, the
            // brightness plane, are read: a 640x480 preview reads 307200 of its 460800 bytes.
            return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                    new PlanarYUVLuminanceSource(frame, width, height, 0, 0, width, height, false)))).getText();
        } catch (ReaderException e) {
            // Most frames hold no readable code while the camera is being aimed; null lets the
            // next frame be tried.
            return null;
        }
    }

    private void showPreview() {
        if (camera != null && holder != null) {
            try {
                camera.setPreviewDisplay(holder);
            } catch (IOException e) {
                LogUtil.error("ScanQRCodeActivity: no preview", e, false);
            }
        }
    }

    private void releaseCamera() {
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }
}
