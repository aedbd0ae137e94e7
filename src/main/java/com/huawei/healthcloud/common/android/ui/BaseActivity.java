/*
 * Supplies a base activity that builds every screen the same way: a full-screen FrameLayout root
 * holding a header-height background image behind a vertical layout that has a status-bar spacer
 * and the subclass's inflated layout. Subclasses supply the layout, the data manager, the
 * behind-content view and the finish-broadcast settings through abstract methods that onCreate
 * calls in a fixed order. Requests go to the data manager, and the shared CommonDialog gives
 * waiting dialogs. Runtime permission checks report each outcome through overridable callbacks.
 * Receivers registered in onCreate are removed in onDestroy, which also clears input method
 * manager view fields.
 */
package com.huawei.healthcloud.common.android.ui;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.huawei.common.statistics.analytics.HiAnalyticsUtil;
import com.huawei.common.util.LogUtil;
import com.huawei.healthcloud.common.android.R;
import com.huawei.healthcloud.common.android.ui.logic.IDataManager;
import com.huawei.healthcloud.common.android.ui.model.DataRequestModel;
import com.huawei.healthcloud.common.android.ui.model.DataResultModel;
import com.huawei.healthcloud.common.android.ui.model.IModuleType;
import com.huawei.healthcloud.common.android.ui.model.LayoutModel;
import com.huawei.healthcloud.common.android.ui.model.LayoutModel.BackgroundType;
import com.huawei.healthcloud.common.android.ui.model.RequestParameter;
import com.huawei.healthcloud.common.android.ui.view.BlurBitmapImageView;
import com.huawei.healthcloud.common.android.ui.view.dialog.CommonDialog;
import com.huawei.healthcloud.common.android.util.AndroidVersionUtil;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * 基础Activity，提供BackgroundView和DataManager。
 * 1. 创建子View
 * 2. 创建跟布局
 * 3. 创建BackgroundView
 * 4. 创建DataManager
 * 5. 基础Activity接收统一处理收到的广播
 */
public abstract class BaseActivity extends FragmentActivity {
    /**
     * Log tag used by this class and by the nested receiver.
     */
    private static final String TAG = "common.ui.BaseActivity";

    /**
     * Root view built in onCreate; initView adds the background and the content column to it.
     */
    private FrameLayout mRootView = null;
    /**
     * Receiver for the local close broadcast, created in the constructor; set to null once
     * unregistered, so it cannot be registered again afterwards.
     */
    private BroadcastReceiver mBroadcast;
    /**
     * Handler for the delayed close in showWaitingDialogForDuration; it is bound to the looper of
     * the thread that constructs the activity.
     */
    private Handler mHandler = new Handler();
    /**
     * Set to this activity in onCreate, so getmContext returns null before onCreate runs.
     */
    private Context mContext;
    /**
     * Created by the subclass in onCreate and destroyed and nulled in onDestroy; requests outside
     * that span return null.
     */
    private IDataManager mDataManager;
    /**
     * Nulled in onDestroy, so dialog calls made after that do nothing.
     */
    private CommonDialog mCommonDialog;

    /**
     * Filter holding only ACTION_LOCALE_CHANGED; it is used for the system-wide registration of
     * the locale receiver.
     */
    private IntentFilter mIntentFilter;
    //处理language变动广播
    private BroadcastReceiver mBroadcast_local_changed = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Finishes the activity on a locale change, so it is not left showing text in the old
            // language.
            LogUtil.debug(TAG, new String[]{"LocalChangeReceiver Start"});
            String action = intent.getAction();
            if (Intent.ACTION_LOCALE_CHANGED.compareTo(action) == 0) {
                finish();
            }
        }
    };

    /**
     * The receiver keeps only a weak reference to this activity, so a registered receiver does not
     * keep a finished activity reachable.
     */
    public BaseActivity() {
        super();
        mBroadcast = new MyBroadcastReceiver(this);
    }

    /**
     * The order matters: the behind-content view is set before setContentView, the translucent
     * status bar before the layout is built, and the dialog before the data manager, so a manager
     * created in creatDataManager may show waiting dialogs.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.debug(TAG, new String[] { "onCreate() " + this + ",taskId=" + getTaskId() + ",flags=0x"
            + Integer.toHexString(getIntent().getFlags()) });
        // Runs before any subclass hook, so getmContext already works inside them.
        mContext = this;

        setBehindContentView();

        // 创建根布局
        mRootView = new FrameLayout(this);
        // The root fills the window; the background and content column are stacked inside it, and
        // the first child added is drawn behind.
        mRootView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // Gives the root the platform's primary id, so other code can find it with findViewById.
        mRootView.setId(android.R.id.primary);
        setContentView(mRootView);

        //设置状态栏的颜色
        initSystemBar();

        // 创建Layout对象
        initView(mRootView);

        // The dialog is created after initView, so waiting dialogs only work from this point on.
        mCommonDialog = new CommonDialog(this);

        // A null manager is allowed; requestWithDataManager then logs and returns null.
        mDataManager = creatDataManager();
        LogUtil.debug(TAG, new String[]{"onCreate() mDataManager = " + mDataManager});

        // The locale receiver is registered every time; the close receiver is registered only when
        // the subclass opts in.
        mIntentFilter = new IntentFilter();
        mIntentFilter.addAction(Intent.ACTION_LOCALE_CHANGED);
        registerReceiver(mBroadcast_local_changed, mIntentFilter);

        if (this.isRegisterBroadcast()) {
            this.registerFinishBroadcastReceiver();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        LogUtil.debug(TAG, new String[] { "onNewIntent() " + this + ",taskId=" + getTaskId() + ",flags=0x"
            + Integer.toHexString(getIntent().getFlags()) });
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        // Analytics is notified before super on resume and before super on pause, which keeps the
        // pair symmetric.
        HiAnalyticsUtil.onResume(this);
        super.onResume();
    }

    @Override
    protected void onPause() {
        HiAnalyticsUtil.onPause(this);
        super.onPause();
    }


    /**
     * Each entry is reported on its own, permit or refuse. Example: for three results with one
     * denied, the callback gets two permit calls, one refuse call plus a toast when one applies,
     * and no PERMIT_ALL_PERMISSION.
     */
    @TargetApi(23)
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // flag counts refused entries. PERMIT_ALL_PERMISSION is reported only when none were
        // refused and grantResults is not empty. An empty array means the request was
        // interrupted, and no callback fires at all.
        int flag = 0;
        for (int i = 0; i < grantResults.length; i++) {
            // Anything other than PERMISSION_GRANTED, including PERMISSION_DENIED, counts as
            // refused.
            boolean permit = (grantResults[i] == PackageManager.PERMISSION_GRANTED) ? true : false;
            LogUtil.debug("Permissions", new String[]{"Permission Granted: " + permissions[i] +
                    " result: " + permit});
            if(permit){
                checkPermissionPermitCallback(requestCode,permissions[i]);
            }else{
                flag++;
                whenRefusePermissionShowToast(permissions[i]);
                checkPermissionRefuseCallback(requestCode,permissions[i]);
            }

        }
        // The length check stops an empty result from being reported as all granted.
        if(flag == 0 && grantResults.length > 0){
            checkPermissionPermitCallback(requestCode,PERMIT_ALL_PERMISSION);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        LogUtil.debug(TAG, new String[]{"onDestroy() activity : " + this});
        // isRegisterBroadcast must return the same value here as in onCreate, or the unregister
        // calls will not match the register calls.
        if (this.isRegisterBroadcast()) {
            this.unregisterFinishBroadcastReceiver();
        }
        if (mBroadcast_local_changed != null) {
            this.unregisterReceiver(mBroadcast_local_changed);
        }

        // Destroying the manager and clearing the field means any later requestWithDataManager
        // returns null instead of reaching a destroyed manager.
        if (null != mDataManager) {
            mDataManager.destroy();
            mDataManager = null;
        }

        // Later showWaitingDialog or closeWaitingDialog calls, such as the delayed close, become
        // no-ops.
        mCommonDialog = null;
        // Runs last, after the views are detached, with this activity as the target context.
        fixInputMethodManagerLeak(this);
        LogUtil.debug(TAG, new String[]{"onDestroy() end"});
    }

    /**
     * @param destContext destContext
     */
    public static void fixInputMethodManagerLeak(Context destContext) {
        // Uses reflection to clear, in order, the InputMethodManager's private view fields that
        // point at views owned by destContext, so the system service no longer holds them. A null
        // context or a null manager ends the call at once.
        if (destContext == null) {
            LogUtil.debug(TAG, new String[] { "fixInputMethodManagerLeak context =null" });
            return;
        }
        // Uses the application context, which gives the process-wide manager instance rather than
        // one scoped to this activity.
        InputMethodManager imm =
        		(InputMethodManager) destContext.getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }
        // Field names are read in this order; a name missing on this platform version raises
        // NoSuchFieldException, which is logged, and the loop goes on to the next name.
        String[] arr = new String[] { "mCurRootView", "mServedView", "mNextServedView" };
        Field f = null;
        Object obj_get = null;
        for (int i = 0; i < arr.length; i++) {
            String param = arr[i];
            try {
                // Looks only at fields declared on the runtime class itself, not on its
                // superclasses.
                f = imm.getClass().getDeclaredField(param);
                if (f != null) {
                    if (!f.isAccessible()) {
                        f.setAccessible(true);
                    }
                    obj_get = f.get(imm);
                    // Fields that are null or hold something other than a View are left untouched.
                    if (obj_get != null && obj_get instanceof View) {
                        View v_get = (View) obj_get;
                        // A view from another context means input is now attached elsewhere. The
                        // whole loop stops there, so later fields are not cleared either.
                        if (v_get.getContext() == destContext) {

                        } else {
                            LogUtil.debug(TAG, new String[] { "fixInputMethodManagerLeak break, context is not suitable, "
                                + "get_context=" + v_get.getContext() + " dest_context=" + destContext });
                            break;
                        }
                        // Reached only when the view belongs to destContext.
                        f.set(imm, null);
                    }
                }
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
                LogUtil.debug(TAG, new String[] { "NoSuchFieldException" + e.getMessage() });
            } catch (IllegalAccessException e) {
                e.printStackTrace();
                LogUtil.debug(TAG, new String[] { "IllegalAccessException " + e.getMessage() });
            }
        }
    }

    /**
     * <br>功能简述:通过onmanager请求一个动作
     * <br>功能详细描述:
     * <br>注意:
     *
     * @param dataRequestModel dataRequestModel
     * @return DataResultModel
     */
    public DataResultModel requestWithDataManager(DataRequestModel dataRequestModel) {
        // Returns null before onCreate has created the manager, after onDestroy, or when the
        // subclass returned none.
        if (mDataManager == null) {
            LogUtil.debug(TAG, new String[]{"requestWithDataManager() mDataManager is null"});
            return null;
        }
        return mDataManager.request(dataRequestModel);
    }

    /**
     * <br>功能简述:
     * <br>功能详细描述:
     * <br>注意:
     *
     * @param action      action
     * @param moduleType  moduleType
     * @param resultType  resultType
     * @param resultModel resultModel
     * @return DataResultModel
     */
    public DataResultModel requestWithDataManager(int action, IModuleType moduleType, Object resultType,
                                                  Handler resultModel) {
        // Packs the module type and result type into a RequestParameter and sends them with the
        // action and handler through the single-argument overload, so the same null check applies.
        return requestWithDataManager(new DataRequestModel(action, new RequestParameter(moduleType, resultType),
                resultModel));
    }

    /**
     * Listens through LocalBroadcastManager, so only broadcasts sent inside this app process can
     * close the activity.
     */
    private void registerFinishBroadcastReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.huawei.bone.CloseActivityBroadcast");
        LocalBroadcastManager manager = LocalBroadcastManager.getInstance(this);
        // After unregisterFinishBroadcastReceiver has nulled mBroadcast, this does nothing.
        if (manager != null && mBroadcast != null) {
            manager.registerReceiver(mBroadcast, filter);
        }
    }

    /**
     * Also nulls mBroadcast, so a second call does nothing instead of unregistering twice.
     */
    private void unregisterFinishBroadcastReceiver() {
        LocalBroadcastManager manager = LocalBroadcastManager.getInstance(this);
        if (manager != null && mBroadcast != null) {
            manager.unregisterReceiver(mBroadcast);
            mBroadcast = null;
        }
    }

    /**
     * <br>功能简述:默认显示等待dialog
     * <br>功能详细描述:
     *
     * @param durationMillis durationMillis
     */
    public void showWaitingDialogForDuration(long durationMillis) {
        // Opens the dialog with hold-on enabled and posts the close after durationMillis. The post
        // is not cancelled, so closing early and reopening within that time lets the earlier post
        // close the new dialog.
        showWaitingDialog(true);
        mHandler.postDelayed(new Runnable() {

            @Override
            public void run() {
                closeWaitingDialog();
            }
        }, durationMillis);
    }

    /**
     * Uses the shared waiting string resource as the message.
     */
    public void showWaitingDialog(boolean hasHoldOn) {
        showWaitingDialog(getString(R.string.sns_waiting), hasHoldOn);
    }


    /**
     * Does nothing once onDestroy has nulled the dialog.
     */
    public void showWaitingDialog(String indicate, boolean hasHoldOn) {
        if (mCommonDialog != null) {
            mCommonDialog.openWaitingDialog(indicate, hasHoldOn);
        }
    }


    /**
     * Safe to call when no dialog is shown or after onDestroy; it only forwards to the dialog if
     * the dialog still exists.
     */
    public void closeWaitingDialog() {
        LogUtil.debug(TAG, new String[]{"closeWaitingDialog enter mCommonDialog : " + mCommonDialog});
        if (mCommonDialog != null) {
            mCommonDialog.closeWaitingDialog();
        }
    }


    /**
     * Abstract function
     */
    public abstract IDataManager creatDataManager();

    /**
     * Called first in onCreate, before the root view is set as content.
     */
    public abstract void setBehindContentView();

    /**
     * A null result skips building the layout entirely and leaves only the empty root.
     */
    public abstract LayoutModel getActivityLayout();

    /**
     * Checked in both onCreate and onDestroy to pair register and unregister of the close
     * receiver.
     */
    public abstract boolean isRegisterBroadcast();

    /**
     * The intent returned here is passed to setResult with code 10000 when a close broadcast
     * finishes this activity.
     */
    public abstract Intent getIntentOfFinishWithBroadCastAction();

    /**
     * Abstract function end
     */

    public Context getmContext() {
        // Returns null until onCreate has run.
        return mContext;
    }

    /**
     * <br>功能简述:初始化View
     * <br>功能详细描述:
     * <br>注意:
     *
     * @param rootView rootView
     */
    private void initView(ViewGroup rootView) {
        // The layout model decides the background type, the image or color resource, the header
        // height and the content layout id.
        LayoutModel layoutModel = getActivityLayout();
        // 参数校验
        if (rootView == null || layoutModel == null) {
            LogUtil.debug(TAG, new String[] { "initView() rootView is null or layoutModel is null" });
            return;
        }
        // 初始化背景图片
        BackgroundType type = layoutModel.getmBackgroundType();
        // Without EmotionUI support a transparent wallpaper falls back to a plain color
        // background; the header height is still worked out from the model's original type.
        if (layoutModel.getmBackgroundType() == BackgroundType.TRANSPARENT_WALLPAPER
            && !AndroidVersionUtil.isSupportEmotionUI()) {
            type = BackgroundType.COLOR;
        }

        ImageView ivBackground;
        //根据背景类型返回带模糊效果的ImageView
        if (type == BackgroundType.TRANSPARENT_WALLPAPER) {
            // Only the wallpaper type gets the blurring view; IMAGE and COLOR use a plain
            // ImageView.
            ivBackground = new BlurBitmapImageView(this);
        } else {
            ivBackground = new ImageView(this);
        }
        // Stays 0 below KitKat, where initSystemBar sets no translucent status bar, so neither the
        // background nor the spacer is extended.
        int statusBarHeight = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            statusBarHeight = UiCommonUtil.getStatusBarHeight(this);
        }
        // 获取背景高度，此处高度需要加上状态栏的高度,不然高度会和系统状态栏重叠
        int toolbarHeight = getCustomTitleHeight(layoutModel);
        // For TRANSPARENT_WALLPAPER no image or color is set here; how it draws is left to
        // BlurBitmapImageView.
        if (type == BackgroundType.IMAGE) {
            ivBackground.setScaleType(ImageView.ScaleType.FIT_XY);
            ivBackground.setImageResource(layoutModel.getmBackgroundId());
        } else if (type == BackgroundType.COLOR) {
            ivBackground.setBackgroundColor(getCustomBackgroundColor(layoutModel, type));
        }
        // The background covers the header plus the status bar, because content is drawn under the
        // translucent bar. Example: a header of 144 px and a status bar of 72 px give a background
        // 216 px tall.
        ViewGroup.LayoutParams vGroupLayoutParams =
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,toolbarHeight + statusBarHeight);
        ivBackground.setLayoutParams(vGroupLayoutParams);
        // Added before the content column so it is drawn behind it.
        rootView.addView(ivBackground);
        // 初始化LinearLayout，用于放置上部Image和下部Child
        LinearLayout linelay = new LinearLayout(this);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        linelay.setLayoutParams(layoutParams);
        linelay.setOrientation(LinearLayout.VERTICAL);
        // Passing width and height here overrides the layout params set just above with the same
        // MATCH_PARENT values.
        rootView.addView(linelay, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // 添加空间，用于占用状态栏高度，否则内容可能会被覆盖
        ImageView viewSpace = new ImageView(this);
        // An empty spacer as tall as the status bar pushes the content below it, so the bar does
        // not cover the content.
        ViewGroup.LayoutParams spaceParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                statusBarHeight);
        viewSpace.setLayoutParams(spaceParams);
        linelay.addView(viewSpace);
        // 初始化View对象，并且将其添加至Layout
        LayoutInflater layoutInflater = LayoutInflater.from(this);
        // With attachToRoot true, inflate returns the parent linelay, not the inflated layout
        // root, so the fitsSystemWindows flag below is set on linelay.
        View child = layoutInflater.inflate(layoutModel.getmLayoutId(), linelay, true);
        if (child != null) {
            // Subclasses choose the value by overriding isChildFitSystemWindow; the default is
            // false.
            child.setFitsSystemWindows(isChildFitSystemWindow());
        } else {
            LogUtil.debug(TAG, new String[] { "initView() child is null" });
        }
    }

    /**
     * 获取背景颜色
     * @param layoutModel layoutModel
     * @param type type
     * @return int
     */
    private int getCustomBackgroundColor(LayoutModel layoutModel, BackgroundType type) {
        // Returns 0 for a null model, for any type other than COLOR, or when the resource is
        // missing; 0 is a fully transparent ARGB color.
        int bgColor = 0;
        if (layoutModel != null) {
            LogUtil.debug(TAG, new String[] { "getCustomBackgroundColor : " + layoutModel.getmBackgroundId() });
            switch (type) {
                case COLOR:
                    try {
                        // A background id of 0 means no color was set, so the shared default
                        // background color is used.
                        bgColor = getResources().getColor((layoutModel.getmBackgroundId() == 0) ?
                                R.color.common_ui_default_background : layoutModel.getmBackgroundId());
                    } catch (Resources.NotFoundException e) {
                        // A missing color resource is logged and leaves bgColor at 0.
                        LogUtil.error(true, TAG, new String[]{"EXCEPTION E = " + e.getMessage()});
                    }
                    break;
                default:
                    break;
            }
        }
        // The IMAGE branch in initView never calls this method, so only COLOR reaches the switch.
        return bgColor;
    }

    /**
     * Returns the header height in pixels. An IMAGE background with no height id uses the decoded
     * bitmap's own height; every other case reads a dimension, where 0 selects the default
     * navigation bar height. A failed decode or a missing dimension gives 0.
     */
    private int getCustomTitleHeight(LayoutModel layoutModel) {
        int titleHeight = 0;
        int backgroundHeightId = layoutModel.getmBackgroundHeightId();
        // Decoding the full bitmap only to measure it loads the whole image into memory once.
        if (layoutModel.getmBackgroundType() == BackgroundType.IMAGE && backgroundHeightId == 0) {
            Bitmap tempBtm = BitmapFactory.decodeResource(getResources(), layoutModel.getmBackgroundId());
            if (null == tempBtm) {
                return titleHeight;
            }
            titleHeight = tempBtm.getHeight();
        } else {
            // A missing dimension resource is logged, and the height stays 0.
            try {
                titleHeight = getResources().getDimensionPixelSize((backgroundHeightId == 0)
                        ? R.dimen.common_ui_navigation_bar_height : backgroundHeightId);

            } catch (Resources.NotFoundException e) {
                LogUtil.error(true, TAG, new String[]{"EXCEPTION E = " + e.getMessage()});
            }
        }
        return titleHeight;
    }


    /**
     * Default false; subclasses override it to let the inflated content handle system window
     * insets.
     */
    protected boolean isChildFitSystemWindow() {
        return false;
    }

    /**
     * Special value passed in place of a permission name to checkPermissionPermitCallback when
     * every requested permission is granted.
     */
    public static final String PERMIT_ALL_PERMISSION = "permit_all_permission";
    /**
     * Special value passed in place of a permission name when the platform is below M and no
     * runtime check happens.
     */
    public static final String IS_NOT_M_VERSION = "is_not_m_version";

    /**
     * 初始化状态栏属性KitKit
     */
    private void initSystemBar() {
        // The translucent status bar lets content draw beneath it, which is why initView adds a
        // spacer and a taller background.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    @TargetApi(23)
    public void checkAllPermission() {
        // Requests the six base permissions under REQUEST_CODE_BASE_PERMISSIONS; results arrive
        // through the permit and refuse callbacks.
        checkAndRequestPermissions(REQUEST_CODE_BASE_PERMISSIONS,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_SMS, Manifest.permission.GET_ACCOUNTS,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.ACCESS_FINE_LOCATION
        );
    }


    /**
     * True from API 23 on, where permissions are granted at run time.
     */
    public boolean getIsMVersion(){
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }


    @TargetApi(23)
    public boolean checkPermissionIsPermit(String permission){

        // Must only be called on API 23 or later, since checkSelfPermission is an Activity method
        // only from that level.
        return  (checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED);
    }

    /**
     * Request code used by checkAllPermission; subclasses can match on it in the callbacks.
     */
    public static final  int REQUEST_CODE_BASE_PERMISSIONS = 389;

    /**
     * 权限请求，并接收回调函数
     *
     * @param requestCode       回调编码
     * @param customPermissions 要申请的权限，可以是多个
     */
    @TargetApi(23)
    public void checkAndRequestPermissions(int requestCode, String... customPermissions) {
        LogUtil.debug(TAG, new String[]{"checkAndRequestPermissions requestCode : " + requestCode +
                "~~~customPermissions : " + customPermissions});
        // A null array or a call off the main thread returns silently, with no callback of any
        // kind.
        if (null == customPermissions || Looper.myLooper() != Looper.getMainLooper()) {
            return;
        }

        // Below M only IS_NOT_M_VERSION is reported, not one callback per permission.
        if (getIsMVersion()) {
            List<String> mPermissions = new ArrayList<String>();

            //已经取得许可的权限个数
            int countTmp = 0;
            // Already granted permissions each get a permit callback at once; the rest are
            // collected for one system request. Example: with three permissions and one already
            // granted, one permit callback fires and a request for the other two is made.
            for (int i = 0; i < customPermissions.length; i++) {
                String permission = customPermissions[i];
                if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                    mPermissions.add(permission);
                } else {
                    countTmp++;
                    checkPermissionPermitCallback(requestCode, permission);
                }
            }

            //所有的权限均已经取得授权
            if (countTmp == customPermissions.length) {
                // An empty permission list also matches here, 0 == 0, so it is reported as all
                // granted.
                checkPermissionPermitCallback(requestCode, PERMIT_ALL_PERMISSION);
            }

            //如果权限列表不为空，则开始请求权限
            if (mPermissions.isEmpty()) {
                LogUtil.debug(TAG, new String[]{"mPermissions isEmpty "});
            } else {
                // The outcome of this request is delivered later through
                // onRequestPermissionsResult with the same request code.
                String[] permissions = mPermissions.toArray(new String[mPermissions.size()]);//将List转为数组
                requestPermissions(permissions, requestCode);
            }
        } else {
            // Lets callers treat the pre-M case as granted without checking the version
            // themselves.
            checkPermissionPermitCallback(requestCode, IS_NOT_M_VERSION);
        }
    }

    /**
     * Called for each refused permission. Only storage and location refusals show a toast; the
     * other branches are empty and stay silent. A null permission throws here.
     */
    public void whenRefusePermissionShowToast(String permission){
        // READ_EXTERNAL_STORAGE is matched although checkAllPermission does not request it, so
        // callers asking for it directly also get the storage toast.
        if (permission.equals(Manifest.permission.READ_EXTERNAL_STORAGE) ||
                permission.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            UiCommonUtil.toastPrompt(getApplicationContext(), R.string.hw_show_show_no_sdk_permission);
        } else if (permission.equals(Manifest.permission.READ_PHONE_STATE)) {
        } else if (permission.equals(Manifest.permission.ACCESS_FINE_LOCATION) ||
                permission.equals(Manifest.permission.ACCESS_COARSE_LOCATION)) {
            UiCommonUtil.toastPrompt(getApplicationContext(), R.string.hw_show_show_no_location_permission);
        } else if (permission.equals(Manifest.permission.READ_SMS)) {
        } else if (permission.equals(Manifest.permission.GET_ACCOUNTS)) {
        } else if (permission.equals(Manifest.permission.RECORD_AUDIO)) {

        }


    }

    /**
     * 权限请求成功的回调接口
     *
     * @param requestCode requestCode
     * @param permission  permission
     */
    public void checkPermissionPermitCallback(int requestCode, String permission) {

    }

    /**
     * 权限请求被拒绝的回调接口
     *
     * @param requestCode requestCode
     * @param permission  permission
     */
    public void checkPermissionRefuseCallback(int requestCode, String permission) {

    }

    /**
     * Static nested class, so it holds no implicit reference to the activity; only the weak
     * reference below points at it.
     */
    private static class MyBroadcastReceiver extends BroadcastReceiver {

        /**
         * Weak, so a registered receiver does not keep the activity alive; once the activity is
         * collected, broadcasts are ignored.
         */
        private WeakReference<BaseActivity> mActivity;

        public MyBroadcastReceiver(BaseActivity activity) {
            mActivity = new WeakReference<BaseActivity>(activity);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // The activity may already have been collected; if so the broadcast is dropped.
            BaseActivity activity = mActivity.get();
            if (activity == null) {
                return;
            }
            String action = intent.getAction();
            LogUtil.debug(TAG, new String[] { "onReceive()  action = ", action });
            // Intents with no action are logged and ignored.
            if (action == null) {
                LogUtil.warn(TAG, new String[] { "onReceive()  return with action=null" });
                return;
            }
            // Must match the action registered in registerFinishBroadcastReceiver; any other
            // action falls through and does nothing.
            if (action.equals("com.huawei.bone.CloseActivityBroadcast")) {
                LogUtil.debug(TAG, new String[] { "onReceive()  finish()" });
                // Sets the result before finish(), so the caller receives code 10000 together with
                // the intent the subclass supplies.
                activity.setResult(10000, activity.getIntentOfFinishWithBroadCastAction());
                activity.finish();
                return;
            }
        }

    }
}
