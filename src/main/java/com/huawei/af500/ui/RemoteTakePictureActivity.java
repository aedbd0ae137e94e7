/*
 * Runs a full-screen camera screen whose shutter can be fired remotely, from its own buttons or
 * from a shutter broadcast. onResume registers the shutter receiver and, when the phone service
 * reports connection state 2, sends a camera-mode-on message; onPause and onDestroy send the
 * matching camera-mode-off message. The SurfaceHolder callbacks drive the camera: surfaceCreated
 * opens and previews it, surfaceChanged picks picture and preview sizes, lays out the preview and
 * both buttons, then restarts the preview, and surfaceDestroyed releases it. The listener and
 * callback objects receive this activity and can reach its package-private fields. savePicture
 * writes captured JPEG data rotated upright, and two-finger moves step the zoom through setZoom.
 */
package com.huawei.af500.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.media.MediaPlayer;
import android.media.MediaScannerConnection;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.os.RemoteException;
import android.text.format.Formatter;
import android.util.DisplayMetrics;

import android.view.Display;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.fenda.hwbracelet.mode.CameraModeMessage;
import com.huawei.af500.DrawableRes;
import com.huawei.af500.LayoutIds;
import com.huawei.af500.ResourceIds;
import com.huawei.af500.StringIds;
import com.huawei.af500.util.AppStorage;
import com.huawei.common.util.FileUtils;
import com.huawei.common.util.LogUtil;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 远程拍照界面
 */
public class RemoteTakePictureActivity extends BaseActivity implements SurfaceHolder.Callback
{
    /**
     * 相机
     */
    Camera mCamera = null;
    
    /**
     * 当前使用的相机ID
     */
    int miCameraId = 0;
    
    /**
     * 前置摄像头ID
     */
    int miDefaultCameraId = -1;
    
    /**
     * 摄像头定位，0为前置，1为后置
     */
    int mCameraPosition = 1;
    
    /**
     * 消息handle
     */
    TakePictureHandler messageHandler = new TakePictureHandler(this);
    
    /**
     * surfaceHolder
     */
    SurfaceHolder mSurfaceHolder;
    
    /**
     * surfaceView
     */
    private SurfaceView mSurfaceView;
    
    /**
     * Built with this activity as its only argument and never called in this class.
     */
    TakePictureStateListener mStateListener = new TakePictureStateListener(this);
    
    /**
     * mediaPlayer，播放器MediaPlayer
     */
    MediaPlayer mediaPlayer;
    
    /**
     * Package-private flag that stays false within this class; other classes in the package can
     * read or write it.
     */
    boolean mbOnlyLaunchCamera = false;
    
    /** 播放状态 */
    boolean mediaPlaying = false;
    
    /**
     * Package-private flag that this class neither reads nor sets past its initial false.
     */
    boolean mbTakingPicture = false;
    
    /**
     * 页面是否处于暂停状态
     */
    boolean paused = false;
    
    /**
     * Button 监听
     */
    TakePictureClickListener mClickListener = new TakePictureClickListener(this);
    
    /**
     * windowWidth
     */
    int miScreenWidth = 0;
    
    /**
     * windowHeight
     */
    int miScreenHeight = 0;
    
    /**
     * 点击切换屏幕
     */
    ImageView mIvSwitch;
    
    /**
     * 点击拍照
     */
    ImageView mIvTakePicture;
    
    /**
     * 预览宽
     */
    private int previewWidth;
    
    /**
     * 预览高
     */
    private int previewHeight;
    
    /**
     * 切换按钮宽
     */
    private int miSwitchPictureWidth = 0;
    
    /**
     * 切换按钮高
     */
    private int miSwitchPictureHeight = 0;
    
    /**
     * 拍照按钮宽
     */
    private int miTakePictureWidth = 0;
    
    /**
     * 拍照按钮高
     */
    private int miTakePictureHeight = 0;
    
    /**
     * 导航栏高度
     */
    private int miNavigation = 0;
    
    /**
     * mbHaveClickTakeButton
     */
    boolean mbHaveClickTakeButton = false;
    
    /**
     * mbHaveClickTake
     */
    boolean mbHaveClickTake = true;
    
    private static final String LOG_TAG = "RemoteTakePictureActivity";
    
    /**
     * 拍照快门广播接收器
     */
    private final BroadcastReceiver shutterReceiver = new CameraShutterReceiver(this);
    
    /**
     * setAutoFocusCallback
     */
    Camera.AutoFocusCallback autoFocusCallback = new TakePictureAutoFocusCallback(this);
    
    /**
     * 快门回调ShutterCallback
     */
    Camera.ShutterCallback shutterCallback = new TakePictureShutterCallback(this);
    
    /**
     * PictureCallback
     */
    Camera.PictureCallback pictureCallback = new TakePictureDataCallback(this);
    
    /**
     * 拍照文件名
     */
    String msPictureFileNameString = null;
    
    /**
     * cameraParameters
     */
    Camera.Parameters cameraParameters;
    
    /**
     * 预览分辨率合集
     */
    protected List<Camera.Size> listOfSizes;
    
    /**
     * 图片大小集合
     */
    protected List<Camera.Size> pictureSizes;
    
    /**
     * 预览分辨率
     */
    protected Camera.Size previewSize;
    
    /**
     * 图片分辨率
     */
    protected Camera.Size pictureSize;

    /**
     * surfaceformat
     */
    int surfaceformat = 0;

    /**
     * 当前相机缩放级别
     */
    private int miCurZoom = 0;
    
    /**
     * 触屏点数
     */
    private int miPointerCount = 0;
    
    /**
     * 两指间距
     */
    private float mfSpacingValue;
    
    /**
     * Suppresses the API-level lint warning raised by the getRealMetrics calls below, which sit
     * behind SDK_INT checks.
     */
    @SuppressLint("NewApi")
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        LogUtil.debug(LOG_TAG, "onCreate savedInstanceState:" + savedInstanceState);
        // 设置屏幕常亮
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        
        // 获取手机屏幕的信息
        DisplayMetrics metrics = new DisplayMetrics();
        // The metrics from getMetrics exclude the navigation bar, so they serve as the usable size
        // that the real size is later compared against.
        WindowManager vWM = (WindowManager)getSystemService(WINDOW_SERVICE);
        Display vDisplay = vWM.getDefaultDisplay();
        vDisplay.getMetrics(metrics);
        miScreenWidth = metrics.widthPixels;
        miScreenHeight = metrics.heightPixels;
        // Only on exactly HONEYCOMB_MR2 is the height read through the reflected getRealHeight
        // method. If reflection fails, the error is logged and the getMetrics height is kept.
        // miNavigation stays 0 on this path.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.HONEYCOMB_MR2)
        {   
            try
            {   
                Method mGetRawHeight = vDisplay.getClass().getMethod("getRealHeight");   
                miScreenHeight = (Integer)mGetRawHeight.invoke(vDisplay);
            }
            catch (InvocationTargetException e)
            {
                LogUtil.error(true, LOG_TAG, "InvocationTargetException e = " + e.getMessage());
            }  
            catch (NoSuchMethodException e)
            {
                LogUtil.error(true, LOG_TAG, "NoSuchMethodException e = " + e.getMessage());
            }
            catch (IllegalAccessException e)
            {
                LogUtil.error(true, LOG_TAG, "IllegalAccessException e = " + e.getMessage());
            }
            
        }
        else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
        {
            // Real metrics include the navigation bar, so the difference is its height. For
            // example, a real height of 1920 and a usable height of 1776 give miNavigation 144.
            // The screen size fields then switch to the full real size.
            vDisplay.getRealMetrics(metrics);
            miNavigation = metrics.heightPixels - miScreenHeight;
            LogUtil.debug(LOG_TAG, "onCreate miNavigation:" + miNavigation);
            miScreenWidth = metrics.widthPixels;
            miScreenHeight = metrics.heightPixels;
        }
        else if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB_MR2)
        {
            vDisplay.getRealMetrics(metrics);
            miNavigation = metrics.heightPixels - miScreenHeight;
            LogUtil.debug(LOG_TAG, "onCreate miNavigation:" + miNavigation);
            miScreenWidth = metrics.widthPixels;
            miScreenHeight = metrics.heightPixels;
        }
        LogUtil.debug(LOG_TAG, "onCreate miScreenWidth:" + miScreenWidth);
        LogUtil.debug(LOG_TAG, "onCreate miScreenHeight:" + miScreenHeight);
        
        // 点击切换屏幕按钮
        mIvSwitch = (ImageView)findViewById(ResourceIds.id_iv_switch);
        // The switch button and the take-picture button share one listener instance, which tells
        // them apart on its own.
        mIvSwitch.setOnClickListener(mClickListener);
        LogUtil.debug(LOG_TAG, "onCreate mIvSwitch:" + mIvSwitch);
        
        // Preview surface; surfaceChanged resizes it to the computed preview size and margins.
        mSurfaceView = (SurfaceView)findViewById(ResourceIds.id_camera_PreviewView);
        LogUtil.debug(LOG_TAG, "onCreate mSurfaceView:" + mSurfaceView);
        
        // 点击拍照
        mIvTakePicture = (ImageView)findViewById(ResourceIds.id_iv_takepicture);
        mIvTakePicture.setOnClickListener(mClickListener);
        LogUtil.debug(LOG_TAG, "onCreate mIvTakePicture:" + mIvTakePicture);
        
        // 获得SurfaceHolder对象
        mSurfaceHolder = mSurfaceView.getHolder();
        // Opening, configuring and releasing the camera happen only in the surface callbacks
        // registered here, not in the activity lifecycle methods.
        mSurfaceHolder.addCallback(this); // 为mSurfaceHolder添加回调
        LogUtil.debug(LOG_TAG, "onCreate mSurfaceHolder:" + mSurfaceHolder);
        
        // 设置为Push类型，由相机自己管理缓冲区，低版本android上预览需要此设置
        mSurfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        
        // 获取切换按钮宽高
        Bitmap kitcropimage = null;
        // The drawables are decoded only to learn their pixel sizes. surfaceChanged uses those
        // sizes to decide whether the buttons fit in the space the preview leaves free.
        kitcropimage = BitmapFactory.decodeResource(getApplicationContext().getResources(), DrawableRes.camera_selected);
        LogUtil.debug(LOG_TAG, "onCreate switchBitmap:" + kitcropimage);
        miSwitchPictureWidth = kitcropimage.getWidth();
        miSwitchPictureHeight = kitcropimage.getHeight();
        
        // 获取拍照按钮的宽高
        Bitmap kitcropimage2 = null;
        kitcropimage2 = BitmapFactory.decodeResource(getApplicationContext().getResources(), DrawableRes.photo);
        LogUtil.debug(LOG_TAG, "onCreate takeBitmap:" + kitcropimage2);
        miTakePictureWidth = kitcropimage2.getWidth();
        miTakePictureHeight = kitcropimage2.getHeight();
        
        LogUtil.debug(LOG_TAG, "onCreate miSwitchPictureWidth:" + miSwitchPictureWidth);
        LogUtil.debug(LOG_TAG, "onCreate miSwitchPictureHeight:" + miSwitchPictureHeight);
        LogUtil.debug(LOG_TAG, "onCreate miTakePictureWidth:" + miTakePictureWidth);
        LogUtil.debug(LOG_TAG, "onCreate miTakePictureHeight:" + miTakePictureHeight);
        
        LogUtil.debug(LOG_TAG, "onCreate exit");
        // Starts each new instance with no recorded take-button click.
        mbHaveClickTakeButton = false;
    }
    
    @Override
    protected void onStart()
    {
        super.onStart();
        LogUtil.debug(LOG_TAG, "onStart ");
    }
    
    @Override
    protected void onRestart()
    {
        super.onRestart();
        LogUtil.debug(LOG_TAG, "onRestart ");
    }
    
    @Override
    protected void onResume()
    {
        LogUtil.debug(LOG_TAG, "onResume ");
        
        // 注册广播，拍照快门广播，主要用于支持手环拍照
        IntentFilter shutterFilter = new IntentFilter();
        shutterFilter.addAction("com.fenda.hwbracelet.CAMERA_SHUTTER");
        // Registered with a permission, so only senders holding that permission reach the
        // receiver. This registration is paired with the unregister call in onPause, so the
        // receiver is only active while the screen is resumed.
        registerReceiver(shutterReceiver, shutterFilter, "com.af500.permission.MYBRODCAST", null);
        
        try
        {
            // getPhoneService is called once for the null check and again for the state. Any
            // RemoteException from the binder is logged and does not stop the resume.
            if (getPhoneService() != null && getPhoneService().getConnectionState() == 2)
            {
                // 将模式修改为相机模式
                CameraModeMessage modeMessage = new CameraModeMessage(true);
                getPhoneService().sendData(modeMessage.encode());
            }
        }
        catch (RemoteException e)
        {
            LogUtil.error(true, LOG_TAG, "Exception e = " + e.getMessage());
        }
        
        // The paused flag is cleared before super.onResume, so it already reads false when the
        // base class resumes.
        paused = false;
        super.onResume();
        
    }
    
    @Override
    public void onMessageReceived(Message msg)
    {
    	// When the service binds after onResume, getPhoneService was still null at resume time, so
    	// the same camera-mode-on message is sent here once binding succeeds.
    	if (msg.what == MessageType.BIND_SERVICE_SUCCESS.getValue())
        {
            try
            {
                if (getPhoneService() != null && getPhoneService().getConnectionState() == 2)
                {
                    // 将模式修改为相机模式
                    CameraModeMessage modeMessage = new CameraModeMessage(true);
                    getPhoneService().sendData(modeMessage.encode());
                }
            }
            catch (RemoteException e)
            {
                LogUtil.error(true, LOG_TAG, "Exception e = " + e.getMessage());
            }
            
        }
    }
    
    @Override
    protected void onPause()
    {
        LogUtil.debug(LOG_TAG, "onPause ");
        // 注销广播
        if (shutterReceiver != null)
        {
            // shutterReceiver is final and set at construction, so this check always passes, and
            // each onPause undoes the registration made by the preceding onResume.
            unregisterReceiver(shutterReceiver);
        }
        
        try
        {
            // Leaves camera mode on the remote side whenever the screen stops being in front,
            // mirroring the message sent in onResume.
            if (getPhoneService() != null && getPhoneService().getConnectionState() == 2)
            {
                // 退出相机模式
                CameraModeMessage modeMessage = new CameraModeMessage(false);
                getPhoneService().sendData(modeMessage.encode());
            }
        }
        catch (RemoteException e)
        {
            LogUtil.error(true, LOG_TAG, "Exception e = " + e.getMessage());
        }
        
        // If stop throws IllegalStateException, release and the null assignment are skipped. In
        // that case mediaPlayer keeps its reference and mediaPlaying keeps its value.
        if (mediaPlayer != null)
        {
            try
            {
                mediaPlayer.stop();
                mediaPlayer.release();
                mediaPlayer = null;
                mediaPlaying = false;
                
            }
            catch (IllegalStateException e)
            {
                LogUtil.error(true, LOG_TAG, "IllegalStateException e = " + e.getMessage());
            }
        }
        
        // Set before super.onPause, so the flag reads true from here on.
        paused = true;
        super.onPause();
        
    }
    
    @Override
    protected void onStop()
    {
        // The camera is not released here; surfaceDestroyed does that when the surface goes away.
        super.onStop();
        LogUtil.debug(LOG_TAG, "onStop ");
    }
    
    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        LogUtil.debug(LOG_TAG, "onDestroy ");
        // 关闭屏幕常亮
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        
        try
        {
            // Sends camera-mode-off a second time at destroy, so the remote side leaves camera
            // mode even when onPause could not reach a connected service.
            if (getPhoneService() != null && getPhoneService().getConnectionState() == 2)
            {
                // 退出相机模式
                CameraModeMessage modeMessage = new CameraModeMessage(false);
                getPhoneService().sendData(modeMessage.encode());
            }
        }
        catch (RemoteException e)
        {
            LogUtil.error(true, LOG_TAG, "Exception e = " + e.getMessage());
        }
        
    }
    
    /**
     * 通过拍照得到的数据进行图片的保存，并通知系统媒体库扫描新图片
     * 
     * @param bytes 原始数据 需要旋转角度
     */
    boolean savePicture(final byte[] bytes)
    {
        // Returns false without writing any file when the data is shorter than 2048 bytes or
        // cannot be decoded for lack of memory. Returns true once the file is written and closed.
        LogUtil.debug(LOG_TAG, "savePicture");
        Bitmap vPictureFileOld = null;
        Bitmap vPictureFileNew = null;
        // Data under 2 KB is rejected before decoding, for example a 1500-byte buffer returns
        // false at once.
        final int miMinCaptureFileLength = 2048;// 最小文件长度为2K
        if (bytes.length < miMinCaptureFileLength)
        {
            return false;
        }
        
        try
        {
            // decodeByteArray allocates a bitmap of the full picture size, so an OutOfMemoryError
            // here ends the save with false.
            vPictureFileOld = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            
        }
        catch (OutOfMemoryError e)
        {
            LogUtil.debug(LOG_TAG, "savePicture OutOfMemoryError1");
            
            return false;
        }

        Matrix matrix = new Matrix();
        matrix.reset();
        // mCameraPosition is set in surfaceCreated: 0 means the id matches the front camera and
        // gets -90 degrees, and anything else gets 90 degrees.
        if (0 == mCameraPosition)
        {
            matrix.postRotate(-90); // 前摄像头需要旋转-90度
        }
        else
        {
            matrix.postRotate(90); // 后摄像头需要旋转90度
        }
        
        try
        {
            if (null != vPictureFileOld)
            {
                // Rotating allocates a second full-size bitmap. If that runs out of memory, the
                // unrotated original is saved instead, so the file can come out sideways.
                vPictureFileNew =
                    Bitmap.createBitmap(vPictureFileOld,
                        0,
                        0,
                        vPictureFileOld.getWidth(),
                        vPictureFileOld.getHeight(),
                        matrix,
                        true);
            }
        }
        catch (OutOfMemoryError e)
        {
            LogUtil.debug(LOG_TAG, "savePicture OutOfMemoryError2");
            
            // Both variables now point to the same bitmap. The isRecycled checks further down stop
            // it from being recycled twice.
            vPictureFileNew = vPictureFileOld;
        }
        
        // 以当前时间命名图片
        SimpleDateFormat tCurrentDate = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault());
        Date date = new Date();
        String datestring = tCurrentDate.format(date);
        // The name has one-second resolution, so two captures in the same second get the same
        // path, and FileOutputStream truncates the earlier file.
        msPictureFileNameString = AppStorage.getPictureDir() + "IMG_" + datestring + ".jpg";
        // Creates the picture directory before the stream is opened, so the FileOutputStream does
        // not fail on a missing folder.
        FileUtils.createDir(AppStorage.getPictureDir());
        LogUtil.debug(LOG_TAG, "savePicture msPictureFileNameString:" + msPictureFileNameString);
        
        File vFilePicture = new File(msPictureFileNameString);
        LogUtil.debug(LOG_TAG, "savePicture filePicture:" + vFilePicture);
        
        try
        {
            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(vFilePicture));
            
            if (vPictureFileNew != null)
            {
                // Written as JPEG at quality 100, the highest setting Bitmap.compress accepts.
                vPictureFileNew.compress(Bitmap.CompressFormat.JPEG, 100, bos);
                
            }
            
            try
            {
                bos.flush();
                
            }
            catch (Exception fe)
            {
                LogUtil.error(true, LOG_TAG, "curror appear exception =" + fe.getMessage());
            }
            finally
            {
                // close runs even when flush throws, so the file handle is released. An
                // IOException from close itself falls through to the outer catch, which returns
                // false.
                bos.close();
            }
            // 通知系统相册目录下多了一张图片
            if (null != vFilePicture)
            {
                // The media scanner indexes the new file so that gallery apps can see it. The mime
                // type and completion callback are left null.
                MediaScannerConnection.scanFile(this, new String[] { msPictureFileNameString }, null, null);
            }
            
            getAvailMemory();

            // Both bitmaps are recycled right after the write to free their pixel memory. The
            // isRecycled check covers the out-of-memory fallback, where both fields hold one
            // object.
            if (vPictureFileNew != null && !vPictureFileNew.isRecycled())
            {
                vPictureFileNew.recycle();
            }
            if (vPictureFileOld != null && !vPictureFileOld.isRecycled())
            {
                vPictureFileOld.recycle();
            }
            return true;
            
        }
        catch (Exception ex)
        {
        	// Any exception from opening, writing or closing the file lands here. It recycles both
        	// bitmaps the same way and reports failure, but msPictureFileNameString keeps the
        	// attempted path.
        	if (vPictureFileNew != null && !vPictureFileNew.isRecycled())
            {
                vPictureFileNew.recycle();
            }
            if (vPictureFileOld != null && !vPictureFileOld.isRecycled())
            {
                vPictureFileOld.recycle();
            }
           
            return false;
        }
        
    }
    
    @Override
    public void surfaceCreated(SurfaceHolder holder)
    {
        // 当SurfaceView创建时开启相机
        LogUtil.debug(LOG_TAG, "surfaceCreated holder:" + holder);
        
        // The camera count decides later whether the switch button is shown.
        int miCameraCount;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD)
        {
            // 获取摄像头个数
            miCameraCount = Camera.getNumberOfCameras();
            Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
            // Stores the index of the first front-facing camera. If there is none,
            // miDefaultCameraId stays at -1.
            for (int i = 0; i < miCameraCount; i++)
            {
                Camera.getCameraInfo(i, cameraInfo);
                if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT)
                {
                    // 前置摄像头
                    miDefaultCameraId = i;
                    break;
                }
            }
            
            // For example, with camera 0 facing back and camera 1 facing front, the default
            // miCameraId 0 gives mCameraPosition 1 (rear). savePicture reads this value to pick
            // the rotation.
            if (miCameraId == miDefaultCameraId)
            {
                // 前摄像头
                mCameraPosition = 0;
            }
            else
            {
                // 后摄像头
                mCameraPosition = 1;
            }
            
            try
            {
                // Camera.open throws RuntimeException when the camera is busy or cannot be opened.
                // The screen then finishes, because it cannot work without a camera.
                mCamera = Camera.open(miCameraId);
            }
            catch (RuntimeException e)
            {
                LogUtil.error(true, LOG_TAG, "e: " + e.getMessage());
                finish();
                return;
            }
        }
        else
        {
            // Before GINGERBREAD only the single default camera can be opened, so it is treated as
            // rear-facing and counted as one.
            miCameraId = 0;
            mCameraPosition = 1;
            miCameraCount = 1;
            mCamera = Camera.open();
        }

        // With fewer than two cameras, switching has nothing to switch to. The button is made
        // INVISIBLE, so it still takes up its place in the layout.
        if (miCameraCount < 2)
        {   // 只有一个摄像头时隐藏切换按钮
            mIvSwitch.setVisibility(View.INVISIBLE);
        }
        else
        {
            mIvSwitch.setVisibility(View.VISIBLE);
        }

        LogUtil.debug(LOG_TAG, "surfaceCreated cameraCount:" + miCameraCount);
        LogUtil.debug(LOG_TAG, "surfaceCreated mCameraId:" + miCameraId);
        LogUtil.debug(LOG_TAG, "surfaceCreated mCameraPosition:" + mCameraPosition);
        LogUtil.debug(LOG_TAG, "surfaceCreated mCamera:" + mCamera);
        
        try
        {
            
            // This check guards the case where no camera was opened and nothing could have thrown.
            if (null == mCamera)
            {
                return;
            }
            
            // 设置用于显示拍照摄像的SurfaceView对象
            mCamera.setPreviewDisplay(mSurfaceHolder);
            
        }
        catch (IOException e)
        {
            LogUtil.error(true, LOG_TAG, "e: " + e.getMessage());
            finish();
            return;
            
        }
        catch (RuntimeException e2)
        {
            LogUtil.error(true, LOG_TAG, "e: " + e2.getMessage());
            finish();
            return;
        }
        

        // The preview starts here with default parameters; surfaceChanged stops it again to apply
        // the chosen sizes.
        if (null != mCamera)
        {
            // 开始预览相机内容
            mCamera.startPreview();

            // Before FROYO there is no setDisplayOrientation, so portrait is requested through a
            // raw parameter string. Later levels rotate the display output by a fixed 90 degrees,
            // until surfaceChanged computes the exact angle.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.FROYO)
            {
                cameraParameters = mCamera.getParameters();
                cameraParameters.set("orientation", "portrait");
                mCamera.setParameters(cameraParameters);
            }
            else
            {
                mCamera.setDisplayOrientation(90);

            }

            if(mCamera !=null)    
            {  
                // 弹出拍照提示
                Toast.makeText(this, StringIds.could_use_brand_photo, Toast.LENGTH_LONG).show();  
           } 
            
        }
    }
    
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height)
    {
        // 当SurfaceView的大小发生改变时，重新设置预览界面的尺寸
        LogUtil.debug(LOG_TAG, "surfaceChanged holder:" + holder);
        LogUtil.debug(LOG_TAG, "surfaceChanged format:" + format);
        LogUtil.debug(LOG_TAG, "surfaceChanged width:" + width);
        LogUtil.debug(LOG_TAG, "surfaceChanged height:" + height);
        // Only recorded here; nothing else in this class reads surfaceformat.
        surfaceformat = format; // 记录surfaceformat
        
        // Without a surface there is nothing to preview into, so the call leaves the camera as it
        // is.
        if (holder.getSurface() == null)
        {
            return;
        }
        
        try
        {
            if (null == mCamera)
            {
                return;
            }
            
            // Parameters are changed only while the preview is stopped. stopPreview also removes
            // the preview callback, so no frames arrive during reconfiguration. Failures here are
            // only logged, and setup continues.
            stopPreview();// 在设置参数之前暂停预览
            mCamera.autoFocus(null);
            
        }
        catch (Exception e)
        {
            LogUtil.error(true, LOG_TAG, "Exception e = " + e.getMessage());
        }
        
        // 选择最优的尺寸，选择尺寸的时候需要考虑屏幕的尺寸
        // 获取是否横屏与竖屏
        boolean bPortrait = !(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE);
        // Only a LANDSCAPE configuration counts as landscape; every other value counts as
        // portrait.
        LogUtil.debug(LOG_TAG, "surfaceChanged bPortrait:" + bPortrait);
        
        try
        {
            // The Parameters object read here is changed step by step below and applied once with
            // setParameters.
            if (null != mCamera)
            {
                // 获取相机的参数，主要有预览大小，拍摄照片宽高等
                cameraParameters = mCamera.getParameters();
                
            }
        }
        catch (Exception e)
        {
            LogUtil.error(true, LOG_TAG, "e: " + e.getMessage());
            finish();
            return;
        }
        
        // Sizes come back as width by height in sensor orientation, usually wider than tall.
        listOfSizes = cameraParameters.getSupportedPreviewSizes();
        if (null != listOfSizes)
        {
            int listSize = listOfSizes.size();
            LogUtil.debug(LOG_TAG, "surfaceChanged mPreviewSizeList.size:" + listSize);
            
            Camera.Size vSize1 = null;
            for (int i = 0; i < listSize; i++)
            {
                vSize1 = listOfSizes.get(i);
                LogUtil.debug(LOG_TAG, "surfaceChanged mPreviewSizeList num:" + i);
                LogUtil.debug(LOG_TAG, "surfaceChanged width:" + vSize1.width);
                LogUtil.debug(LOG_TAG, "surfaceChanged height:" + vSize1.height);
            }
            
            // 图片尺寸
            
            pictureSizes = cameraParameters.getSupportedPictureSizes();
            if (null != pictureSizes)
            {
                int miPictureSize = pictureSizes.size();
                int miPictureSizeNum = 0;
                LogUtil.debug(LOG_TAG, "surfaceChanged mPictureSizeList.size:" + miPictureSize);
                
                // A 0x0 holder is created only while previewSize is unset. It is replaced by
                // getPreviewSize a few lines below anyway.
                if ((previewSize == null) && (mCamera != null))
                {
                    previewSize = mCamera.new Size(0, 0);
                }
                
                // Both branches create a fresh 0x0 holder, so pictureSize is rebuilt on every call
                // before the chosen size is copied into it.
                if ((pictureSize == null) && (mCamera != null))
                {
                    pictureSize = mCamera.new Size(0, 0);
                }
                else
                {
                    pictureSize = mCamera.new Size(0, 0);
                }
                
                Camera.Size vSize2 = null;
                for (int i = 0; i < miPictureSize; i++)
                {
                    vSize2 = pictureSizes.get(i);
                    LogUtil.debug(LOG_TAG, "surfaceChanged mPictureSizeList num:" + i);
                    LogUtil.debug(LOG_TAG, "surfaceChanged width:" + vSize2.width);
                    LogUtil.debug(LOG_TAG, "surfaceChanged height:" + vSize2.height);
                }
                
                // 可用内存不足200M时选择最小的图片尺寸，否则选择中间的尺寸
                Camera.Size vSize2A = null;
                // The threshold is 200 MiB, that is 209,715,200 bytes of available system memory.
                // Below it the smallest size is wanted, and the list may be sorted either way. For
                // example, first height 3000 and last height 480 pick the last index, while first
                // height 480 and last height 3000 pick index 0. Above the threshold the middle
                // index is used: 7 sizes pick index 3, and 8 sizes pick index 4.
                long lAvailMemory = getAvailMemory();
                if (lAvailMemory < 200 * 1024 * 1024)
                {
                    // A list with one entry has no ordering to check, so index 0 is used. An empty
                    // list would make the get below throw.
                    if(miPictureSize < 2)
                    {
                        miPictureSizeNum = 0;
                    }
                    else if(pictureSizes.get(0).height < pictureSizes.get(miPictureSize - 1).height)
                    {
                        miPictureSizeNum = 0;
                    }
                    else
                    {
                        miPictureSizeNum = miPictureSize - 1;
                    }
                }
                else
                {
                    miPictureSizeNum = miPictureSize / 2;
                }
                vSize2A = pictureSizes.get(miPictureSizeNum);
                
                pictureSize.width = vSize2A.width;
                pictureSize.height = vSize2A.height;
                LogUtil.debug(LOG_TAG, "surfaceChanged mPictureSize.width:" + pictureSize.width);
                LogUtil.debug(LOG_TAG, "surfaceChanged mPictureSize.height:" + pictureSize.height);
                
                // Replaces the holder with the camera's current preview size object. Its fields
                // are overwritten with the best-ratio size further down.
                previewSize = cameraParameters.getPreviewSize();
                
                if (null != previewSize)
                {
                    LogUtil.debug(LOG_TAG, "surfaceChanged mPreviewSize.width:" + previewSize.width);
                    LogUtil.debug(LOG_TAG, "surfaceChanged mPreviewSize.height:" + previewSize.height);
                }
                
                // 设置拍照的尺寸
                cameraParameters.setPictureSize(pictureSize.width, pictureSize.height);
                
                // 根据算出的surfaceView的高和宽来调整预览surfaceView
                int iMargin = 0;
                int iTopMargin = 0;
                int iBottomMargin = 0;
                int iLeftMargin = 0;
                int iRightMargin = 0;
                // The picture ratio is height over width, for example 3000/4000 = 0.75. The screen
                // ratio is width over height, for example 1080/1920 = 0.5625 in portrait.
                // Comparing the two matches the portrait preview against the landscape sensor
                // size.
                float fPictureRatio = (float)pictureSize.height / (float)pictureSize.width;
                float fScreenRatio = (float)miScreenWidth / (float)miScreenHeight;
                LogUtil.debug(LOG_TAG, "surfaceChanged fPictureRatio:" + fPictureRatio);
                LogUtil.debug(LOG_TAG, "surfaceChanged fScreenRatio:" + fScreenRatio);
                // Screen narrower than the picture. Example: width 1080 at ratio 0.75 gives
                // preview height 1440, leaving a 480-pixel margin on a 1920-pixel screen.
                if(fScreenRatio < fPictureRatio)
                {   // 屏幕宽度匹配，上下留边
                    previewWidth = miScreenWidth;
                    previewHeight = (int)(previewWidth / fPictureRatio);
                    iMargin = miScreenHeight - previewHeight;
                    LogUtil.debug(LOG_TAG, "surfaceChanged iMargin:" + iMargin);
                    // Both buttons fit above and below the preview. With switch height 100, take
                    // height 150 and navigation 0, the gap is (480 - 250) / 4 = 57 pixels.
                    if(iMargin > (miSwitchPictureHeight + miTakePictureHeight + miNavigation))
                    {   // 上下可以分别放置两个按钮
                        iBottomMargin = iTopMargin = (iMargin - miSwitchPictureHeight - miTakePictureHeight - miNavigation) / 4;
                        LogUtil.debug(LOG_TAG, "surfaceChanged iTopMargin:" + iTopMargin);
                        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mIvSwitch.getLayoutParams();
                        LogUtil.debug(LOG_TAG, "surfaceChanged LayoutParams1:" + lp);
                        lp.topMargin = iTopMargin;
                        lp.bottomMargin = iTopMargin;
                        mIvSwitch.setLayoutParams(lp);
                        
                        RelativeLayout.LayoutParams lp2 = (RelativeLayout.LayoutParams) mIvTakePicture.getLayoutParams();
                        LogUtil.debug(LOG_TAG, "surfaceChanged LayoutParams2:" + lp2);
                        lp2.topMargin = iTopMargin;
                        lp2.bottomMargin = iTopMargin + miNavigation;
                        mIvTakePicture.setLayoutParams(lp2);
                        
                        // The preview margins become gap + switch + gap above and gap + take + gap
                        // + navigation below. With the example numbers that is 214 on top and 264
                        // below, which with the 1440 preview adds up to 1918 because of integer
                        // division.
                        iTopMargin = iTopMargin * 2 + miSwitchPictureHeight;
                        iBottomMargin = iBottomMargin * 2 + miTakePictureHeight + miNavigation;
                        LogUtil.debug(LOG_TAG, "surfaceChanged iTopMargin:" + iTopMargin);
                        LogUtil.debug(LOG_TAG, "surfaceChanged iBottomMargin:" + iBottomMargin);
                    }
                    else if(iMargin > (miTakePictureHeight + miNavigation))
                    {   // 底部放置拍照按钮
                        iTopMargin = (iMargin - miTakePictureHeight - miNavigation) / 2;
                        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mIvSwitch.getLayoutParams();
                        LogUtil.debug(LOG_TAG, "surfaceChanged LayoutParams3:" + lp);
                        lp.topMargin = AppStorage.dip2px(this, 50);
                        mIvSwitch.setLayoutParams(lp);
                        
                        
                        RelativeLayout.LayoutParams lp2 = (RelativeLayout.LayoutParams) mIvTakePicture.getLayoutParams();
                        LogUtil.debug(LOG_TAG, "surfaceChanged LayoutParams4:" + lp2);
                        lp2.topMargin = iTopMargin;
                        lp2.bottomMargin = iTopMargin + miNavigation;
                        mIvTakePicture.setLayoutParams(lp2);
                        iTopMargin = 0;
                        iBottomMargin = iMargin;
                    }
                    else
                    {   // 底部放置拍照按钮
                        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mIvSwitch.getLayoutParams();
                        LogUtil.debug(LOG_TAG, "surfaceChanged LayoutParams5:" + lp);
                        lp.topMargin = AppStorage.dip2px(this, 50);
                        mIvSwitch.setLayoutParams(lp);
                        
                        RelativeLayout.LayoutParams lp2 = (RelativeLayout.LayoutParams) mIvTakePicture.getLayoutParams();
                        LogUtil.debug(LOG_TAG, "surfaceChanged LayoutParams6:" + lp2);
                        lp2.bottomMargin = AppStorage.dip2px(this, 50) + miNavigation;
                        LogUtil.debug(LOG_TAG, "surfaceChanged bottomMargin:" + lp2.bottomMargin);
                        mIvTakePicture.setLayoutParams(lp2);
                        iTopMargin = 0;
                        iBottomMargin = iMargin;
                    }
                }
                else
                {   // 屏幕高度匹配，前后留边
                    // Screen at least as wide, relative to its height, as the picture ratio.
                    // Example: a 1920x1080 landscape screen at ratio 0.75 gives preview width 810
                    // and leaves a margin of 1110.
                    previewHeight = miScreenHeight;
                    previewWidth = (int)(previewHeight * fPictureRatio);
                    iMargin = miScreenWidth - previewWidth;
                    // When both button widths fit, each side gets half the margin, for example 555
                    // and 555 out of 1110.
                    if(iMargin > (miSwitchPictureWidth + miTakePictureWidth))
                    {   // 可以放置切换按钮和拍照按钮
                        iLeftMargin = iRightMargin = iMargin / 2;
                        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mIvSwitch.getLayoutParams();
                        lp.rightMargin = iRightMargin;
                        lp.leftMargin = iLeftMargin;
                        mIvSwitch.setLayoutParams(lp);
                        
                        RelativeLayout.LayoutParams lp2 = (RelativeLayout.LayoutParams) mIvTakePicture.getLayoutParams();
                        lp2.rightMargin = iRightMargin;
                        lp2.leftMargin = iLeftMargin;
                        mIvTakePicture.setLayoutParams(lp2);
                    }
                    else
                    {   // 可以放置拍照按钮
                        // Otherwise only the take button is moved, with the whole margin applied
                        // to both its sides.
                        iRightMargin = iMargin;
                        RelativeLayout.LayoutParams lp2 = (RelativeLayout.LayoutParams) mIvTakePicture.getLayoutParams();
                        lp2.rightMargin = iRightMargin;
                        lp2.leftMargin = iRightMargin;
                        mIvTakePicture.setLayoutParams(lp2);
                    }
                    
                }
                LogUtil.debug(LOG_TAG, "surfaceChanged miPreviewWidth:" + previewWidth);
                LogUtil.debug(LOG_TAG, "surfaceChanged miPreviewHeight:" + previewHeight);
                
                // The surface view is sized to the computed preview and offset by the computed
                // margins, so it keeps the picture's aspect ratio instead of stretching.
                RelativeLayout.LayoutParams previewLayoutParams = (RelativeLayout.LayoutParams)mSurfaceView.getLayoutParams();
                LogUtil.debug(LOG_TAG, "surfaceChanged previewLayoutParams:" + previewLayoutParams);
                previewLayoutParams.width = previewWidth;
                previewLayoutParams.height = previewHeight;
                previewLayoutParams.topMargin = iTopMargin;
                previewLayoutParams.bottomMargin = iBottomMargin;
                previewLayoutParams.leftMargin = iLeftMargin;
                previewLayoutParams.rightMargin = iRightMargin;
                mSurfaceView.setLayoutParams(previewLayoutParams);
                
                // 查询出与图片宽高比最接近的预览尺寸
                int iPreviewSizeListSize = listOfSizes.size();
                int iPreviewSizeNum = 0;
                Camera.Size vSize = null;
                float fPreviewSizeRatio = 0;
                // Starting at 10.0, larger than any real ratio difference, makes sure the first
                // entry is taken. Because the comparison is strict, ties keep the earliest index.
                // Example: at picture ratio 0.75, 1920x1080 differs by 0.1875 and 640x480 by 0, so
                // 640x480 wins.
                float fMinRatioDifference = 10.0f;
                float fRatioDifference = 10.0f;
                for (int i = 0; i < iPreviewSizeListSize; i++)
                {
                    vSize = listOfSizes.get(i);
                    fPreviewSizeRatio = (float)vSize.height / (float)vSize.width;
                    fRatioDifference = Math.abs(fPreviewSizeRatio - fPictureRatio);
                    if(fRatioDifference < fMinRatioDifference)
                    {
                        fMinRatioDifference = fRatioDifference;
                        iPreviewSizeNum = i;
                    }
                }
                
                // The best-ratio size is copied into the previewSize object and then set
                // explicitly on the parameters, so preview and picture share an aspect ratio.
                previewSize.width = listOfSizes.get(iPreviewSizeNum).width;
                previewSize.height = listOfSizes.get(iPreviewSizeNum).height;
                
                LogUtil.debug(LOG_TAG, "surfaceChanged miPreviewWidth:" + previewWidth);
                LogUtil.debug(LOG_TAG, "surfaceChanged miPreviewHeight:" + previewHeight);
                cameraParameters.setPreviewSize(previewSize.width, previewSize.height);
                
                // 如果是竖屏
                if (bPortrait)
                {
                    // Both orientations use the same approach from FROYO on.
                    // setCameraDisplayOrientation acts on the camera directly, not through
                    // cameraParameters.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.FROYO)
                    {
                        cameraParameters.set("orientation", "portrait");
                    }
                    else
                    {
                        // The rotation comes from the current display rotation and the sensor
                        // mounting angle, instead of the fixed 90 used in surfaceCreated.
                        this.setCameraDisplayOrientation(this, miCameraId, mCamera);
                    }
                }
                else
                {
                    // 如果是横屏
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.FROYO)
                    {
                        cameraParameters.set("orientation", "landscape");
                    }
                    else
                    {
                        this.setCameraDisplayOrientation(this, miCameraId, mCamera);
                    }
                }
                
                // Reads the sizes back for logging only. setParameters has not run yet, so these
                // are the values staged locally.
                Camera.Size vPreviewSize = cameraParameters.getPreviewSize();
                LogUtil.debug(LOG_TAG, "surfaceChanged PreviewSize.width:" + vPreviewSize.width);
                LogUtil.debug(LOG_TAG, "surfaceChanged PreviewSize.height:" + vPreviewSize.height);
                Camera.Size vPictureSize = cameraParameters.getPictureSize();
                LogUtil.debug(LOG_TAG, "surfaceChanged PictureSize.width:" + vPictureSize.width);
                LogUtil.debug(LOG_TAG, "surfaceChanged PictureSize.height:" + vPictureSize.height);

	            // 设置聚焦类型
	            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
	            {   // 设置聚焦
	                // Continuous-picture focus is requested only on KITKAT and newer, and only
	                // when the camera lists it. Otherwise the camera keeps its current focus mode.
	                List<String> focusModes = cameraParameters.getSupportedFocusModes();
	                // 连续自动聚焦
	                if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE))
	                {
	                    LogUtil.debug(LOG_TAG, "onClick FOCUS_MODE_CONTINUOUS_PICTURE");
	                    cameraParameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
	                }
	            }

	            // All staged changes (picture size, preview size, orientation string and focus
	            // mode) reach the camera in this single call.
	            if (null != mCamera)
	            {
	                // 然后一定要记得把相关参数设置给相机
	                mCamera.setParameters(cameraParameters);
	                
	            }
	            else
	            {
	                return;
	            }

                try
                {
                    // 设置显示
                    mCamera.setPreviewDisplay(holder);
                    
                    // 开始预览
                    mCamera.startPreview();
                    // The preview callback is attached only after preview restarts, since
                    // stopPreview cleared it.
                    mCamera.setPreviewCallback(new TakePicturePreviewCallback(this));
                }
                catch (IOException e)
                {
                    // On an IOException the camera is stopped, released and set to null. Later
                    // callbacks and setZoom see null and do nothing.
                    LogUtil.error(true, LOG_TAG, "e: " + e.getMessage());
                    
                    if (null != mCamera)
                    {
                        stopPreview();// 停止预览
                        mCamera.release();
                        mCamera = null;
                    }
                }
            }
            
        }
        
    }
    
    @Override
    public void surfaceDestroyed(SurfaceHolder holder)
    {
        // 当SurfaceView关闭时，关闭预览并释放资源
        LogUtil.debug(LOG_TAG, "surfaceDestroyed holder:" + holder);
        // Releasing here frees the camera device once the surface is gone. Setting mCamera to null
        // tells the other methods there is no open camera.
        if (null != mCamera)
        {
            try
            {
                stopPreview();// 停止预览
                
            }
            catch (Exception e)
            {
                LogUtil.error(LOG_TAG, "e: " + e);
                finish();
                return;
            }
            
            mCamera.release();
            mCamera = null;
        }
        
    }
    
    /**
     * @param activity 当前Activity
     * @param cameraId 相机ID
     * @param camera 相机实例
     */
    public void setCameraDisplayOrientation(Activity activity, int cameraId, android.hardware.Camera camera)
    {
        LogUtil.debug(LOG_TAG, "setCameraDisplayOrientation cameraId: " + cameraId);
        android.hardware.Camera.CameraInfo info = new android.hardware.Camera.CameraInfo();
        android.hardware.Camera.getCameraInfo(cameraId, info);
        // The display rotation is mapped to degrees. An unknown value falls to default and counts
        // as 0.
        int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();
        int degrees = 0;
        switch (rotation)
        {
            case Surface.ROTATION_0:
                degrees = 0;
                break;
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
                default:
                	break;
        }

        int result;
        // Front cameras are mirrored, so the sum is inverted. Example: sensor orientation 270 at
        // rotation 0 gives (270 + 0) % 360 = 270, then (360 - 270) % 360 = 90.
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT)
        {
            result = (info.orientation + degrees) % 360;
            result = (360 - result) % 360;
        }
        else
        {
            // Adding 360 keeps the value non-negative, since Java's % keeps the sign of the
            // dividend. Example: sensor orientation 90 at rotation 90 gives 0, and at rotation 270
            // gives (90 - 270 + 360) % 360 = 180.
            result = (info.orientation - degrees + 360) % 360;
        }
        if (camera != null)
        {
            camera.setDisplayOrientation(result);
        }
    }
    
    /**
     * 触摸事件的回调方法，双指缩放时调整相机缩放级别
     * 
     * @param event 触摸事件
     * @return boolean
     */
    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        // ACTION_MASK strips the pointer index bits, so secondary-pointer down and up events match
        // their cases whichever finger caused them.
        switch (event.getAction() & MotionEvent.ACTION_MASK)
        {   // 主触点按下
            case MotionEvent.ACTION_DOWN:
                miPointerCount = 1;
                break;
            case MotionEvent.ACTION_UP:
                miPointerCount = 0;
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // 副触点松开
                miPointerCount--;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // 副触点按下
                mfSpacingValue = getFingerSpacing(event);
                miPointerCount++;
                break;
            case MotionEvent.ACTION_MOVE:
                // Zoom reacts only while two or more fingers are counted. Equal spacing changes
                // nothing.
                if (miPointerCount >= 2)
                {
                    float trend = getFingerSpacing(event);
                    if (trend > mfSpacingValue)
                    {
                        setZoom(1);
                    }
                    if (trend < mfSpacingValue)
                    {
                        setZoom(2);
                    }
                }
                break;
                default:
                	break;
        }
        // The event is always passed on to the default handling as well, so the zoom never
        // consumes it.
        return super.onTouchEvent(event);
    }
    
    /**
     * 计算两点之间 触摸距离
     * 
     * @param event event
     * @return float
     */
    private float getFingerSpacing(MotionEvent event)
    {
        // Reads pointers 0 and 1, so callers must make sure at least two pointers are down, or
        // getX(1) fails. The result is the straight-line distance in pixels.
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }
    
    /**
     * 设置Camera的缩放级别
     * 
     * @param type 放大缩小的类型 1放大 2缩小
     */
    public void setZoom(int type)
    {
        LogUtil.debug(LOG_TAG, "setZoom type:" + type);
        Camera.Parameters parameters;
        
        if (mCamera != null)
        {
            // Parameters are read fresh on each call, so only the zoom value changes from what the
            // camera currently has.
            parameters = mCamera.getParameters();
            // 当前照相机的最大缩放级
            int maxzoom = parameters.getMaxZoom();
            LogUtil.debug(LOG_TAG, "setZoom maxZoom:" + maxzoom);
            LogUtil.debug(LOG_TAG, "setZoom mCurZoom:" + miCurZoom);
            // miCurZoom counts fifths of a camera zoom level, so five touch steps move one real
            // level. Example: with getMaxZoom 30 the counter runs from 0 to 150, and a counter of
            // 12 sets zoom 2. Any type other than 1 zooms out.
            if (type == 1)
            {
                // When zoom is unsupported, getMaxZoom returns 0, so the counter never rises and
                // zooming in does nothing.
                if (miCurZoom < maxzoom * 5)
                {
                    miCurZoom += 1;
                    parameters.setZoom(miCurZoom / 5);
                }
                
            }
            else
            {
                if (miCurZoom > 0)
                {
                    miCurZoom -= 1;
                    parameters.setZoom(miCurZoom / 5);
                }
                
            }
            
            // An IllegalStateException from setParameters is logged and the gesture goes on.
            // miCurZoom keeps the new step either way.
            try
            {
                mCamera.setParameters(parameters);
            }
            catch (IllegalStateException e)
            {
                LogUtil.error(true, LOG_TAG, "IllegalStateException e = " + e.getMessage());
            }
            
        }
    }
    
    /**
     * 得到可用内存
     * 
     * @return lAvailMemory long
     */
    final long getAvailMemory() 
    {     
        // availMem is the system-wide available memory in bytes from ActivityManager, not this
        // process's heap. surfaceChanged compares it with 200 MiB to choose the picture size.
        ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);    
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();    
        am.getMemoryInfo(info);    
        long lAvailMemory = info.availMem;
        LogUtil.debug(LOG_TAG, "getAvailMemory lAvailMemory:" + lAvailMemory);
        // Formatting into a readable size is only for the log line; the raw byte count is what
        // gets returned.
        String sAvailMemory = Formatter.formatFileSize(getBaseContext(), info.availMem);// 将获取的内存大小规格化
        LogUtil.debug(LOG_TAG, "getAvailMemory sAvailMemory:" + sAvailMemory);
        return lAvailMemory;
    }
    
    /**
     * 在切换camera/分辨率或后台返回前暂停预览
     * 
     */
    final void stopPreview()
    {
        // The preview callback is cleared before stopping so no frame callbacks arrive after the
        // stop. surfaceChanged attaches a new one after restarting.
        if (mCamera != null)
        {
            mCamera.setPreviewCallback(null);
            mCamera.stopPreview();
        }
    }

    @Override
    protected int getLayoutId()
    {
        return LayoutIds.activity_remote_takepicture;
    }

    @Override
    protected void setupWindow()
    {
        // 隐藏标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 全屏显示，KITKAT及以上同时设置半透明导航栏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
        {
            // With translucent navigation the layout extends under the navigation bar, which is
            // why surfaceChanged adds miNavigation to the bottom offsets of the take button and
            // preview.
            this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
        else
        {
            this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    @Override
    public void onBackPressed()
    {
        // The take-picture button is hidden first, then the default back handling finishes the
        // activity.
        mIvTakePicture.setVisibility(View.GONE);
        super.onBackPressed();
    }
}
