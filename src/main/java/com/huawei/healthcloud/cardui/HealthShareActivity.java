/*
 * Shows a sport record as a pager of share pages and sends a picture of the current page to a
 * chosen channel. The record arrives in the launching intent's bundle, either as a key into the
 * shared MapDataStaticBundle.mapData map or as a serialized NormalSerializableModel, and is read
 * before super.onCreate runs. A button click asks the current fragment, through IGetShareBitmap,
 * for a bitmap, which comes back through a weakly held callback. For Channel.SYSTEM the bitmap is
 * written to a PNG in app storage and handed to the system chooser. The other channels go through
 * the data manager, and BaseShareActivityHandler receives the result.
 */
package com.huawei.healthcloud.cardui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.huawei.bone.db.MotionPath;
import com.huawei.common.util.DateUtil;
import com.huawei.common.util.LogUtil;
import com.huawei.healthcloud.cardui.amap.module.GaoDeMap;
import com.huawei.healthcloud.cardui.amap.module.GoogleMapModel;
import com.huawei.healthcloud.cardui.amap.utils.MapDataStaticBundle;
import com.huawei.healthcloud.cardui.base.BaseCardHandler;
import com.huawei.healthcloud.cardui.base.IGetShareBitmap;
import com.huawei.healthcloud.cardui.callback.HealthDataCallback;
import com.huawei.healthcloud.cardui.manager.ShareDataManager;
import com.huawei.healthcloud.cardui.manager.parse.IDataParseModule;
import com.huawei.healthcloud.cardui.model.BaseListItemModel;
import com.huawei.healthcloud.cardui.model.NormalInforModel;
import com.huawei.healthcloud.cardui.model.NormalSerializableModel;
import com.huawei.healthcloud.cardui.sport.SportDetailFragment;
import com.huawei.healthcloud.cardui.sport.SportMapFragment;
import com.huawei.healthcloud.common.android.ui.BaseFragmentActivity;
import com.huawei.healthcloud.common.android.ui.UiCommonUtil;
import com.huawei.healthcloud.common.android.ui.logic.IDataManager;
import com.huawei.healthcloud.common.android.ui.model.ErrorInforModel;
import com.huawei.healthcloud.common.android.ui.model.FragmentActivityInterfaceModel;
import com.huawei.healthcloud.common.android.ui.model.LayoutModel;
import com.huawei.healthcloud.common.android.ui.model.TabFragmentInterfaceModel;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class HealthShareActivity extends BaseFragmentActivity implements View.OnClickListener {

    /**
     * Debounce window in milliseconds: with the last accepted click at t=1000, a click at t=1500
     * is dropped (500 < 800) and one at t=1900 passes.
     */
    private static final int CLICK_DURATION = 800;

    /**
     * Time of the last click that reached processShare; starting at 0 lets the first click
     * through.
     */
    private long mClickTime = 0;

    /**
     * Bundle key that holds either a String key into MapDataStaticBundle.mapData or the serialized
     * model itself.
     */
    public static final String SHARE_CONTENT = "SHARE_CONTENT";

    enum Channel {
        SINA, WECHAT, FRIENDS, SYSTEM
    }

    private ImageButton mWechatLayout;

    private ImageButton mSinaLayout;

    private ImageButton mFriendsLayout;

    private ImageButton mSystemLayout;

    private LinearLayout mWechatll;

    private LinearLayout mSinall;

    private LinearLayout mFriendsll;

    private LinearLayout mSystemll;

    ViewPager mViewPager;

    private RelativeLayout mLayout;

    private static final String TAG = "HealthShareActivity";

    /**
     * Set by processShare and read later in sendShareRequest, once the bitmap has arrived
     * asynchronously, to pick the request type.
     */
    private Channel mShareType = Channel.SINA;

    /**
     * Receives the results of data-manager share requests; only message codes 300 and 302 are
     * acted on.
     */
    private Handler mHandler = new BaseShareActivityHandler(this);

    private NormalSerializableModel mShareContent = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        LogUtil.debug(TAG, "onCreate enter");
        Bundle args = getIntent().getBundleExtra("STARTACTIVITY_EXTRA_BUNDLE");
        if (args != null) {
            // A String under SHARE_CONTENT means the model was parked in the shared static map;
            // otherwise the model is expected to be serialized directly in the bundle.
            if (args.getString(SHARE_CONTENT) != null) {
                String key = args.getString(SHARE_CONTENT);
                // The map is shared with other code, so the lookup locks on the same object that
                // onDestroy locks before removing its entry.
                synchronized (MapDataStaticBundle.mapData) {
                    mShareContent = (NormalSerializableModel) MapDataStaticBundle.mapData.get(key);
                }
            } else {
                if (args.getSerializable(SHARE_CONTENT) instanceof NormalSerializableModel) {
                    mShareContent = (NormalSerializableModel) args.getSerializable(SHARE_CONTENT);
                }
            }
            LogUtil.debug(TAG, "onCreate() mShareContent = " + mShareContent);
        } else {
            LogUtil.debug(TAG, "onCreate args is null");
            // finish() only schedules the close, so onCreate still continues into super.onCreate
            // and initializeView with mShareContent left null.
            finish();
        }
        // mShareContent is assigned before this call, so it is already set if the base class calls
        // getFragmentStructure during its own onCreate.
        super.onCreate(savedInstanceState);
        initializeView();
    }

    @Override
    public void onStart() {
        LogUtil.debug(TAG, "onStart()  enter");
        super.onStart();
    }

    @Override
    public void onClick(View v) {
        LogUtil.debug(TAG, "onClick()  enter");
        // Clicks inside the debounce window are ignored without any feedback.
        if ((System.currentTimeMillis() - mClickTime) < CLICK_DURATION) {
            return;
        }
        // With no network a toast is shown and mClickTime is left unchanged, so the next click is
        // not debounced.
        if (!NetWorkUtil.isNetworkAvailable(getApplicationContext())) {
            UiCommonUtil.toastPrompt(getApplicationContext(), this.getResources()
                    .getString(R.string.hw_show_sport_no_network));
        } else {
            // Each of the four buttons maps to one Channel; any other view id does nothing but
            // still updates mClickTime.
            if (v.getId() == R.id.share_detail_wechat_img) {
                processShare(Channel.WECHAT);
            } else if (v.getId() == R.id.share_detail_sina_img) {
                processShare(Channel.SINA);
            } else if (v.getId() == R.id.share_detail_friends_img) {
                processShare(Channel.FRIENDS);
            } else if (v.getId() == R.id.share_detail_system_img) {
                processShare(Channel.SYSTEM);
            }
            mClickTime = System.currentTimeMillis();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtil.debug(TAG, "onActivityResult()  enter");
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean isRegisterBroadcast() {
        return false;
    }

    @Override
    public Intent getIntentOfFinishWithBroadCastAction() {
        return null;
    }

    @Override
    public void sendInforToFragment() {

    }

    @Override
    public LayoutModel getActivityLayout() {
        return new LayoutModel(R.layout.hw_show_share, R.dimen.detail_share_total_height,
                R.color.hw_show_diagram_color_x_axes_flag_gray, LayoutModel.BackgroundType.TRANSPARENT_WALLPAPER);
    }

    @Override
    public void setBehindContentView() {

    }

    @Override
    public void initializeExtraInfor(List<TabFragmentInterfaceModel> tabList) {

    }

    @Override
    public IDataManager creatDataManager() {
        LogUtil.debug(TAG, "creatDataManager()  enter");
        return new ShareDataManager(this, null, true);
    }

    private void initializeView() {
        LogUtil.debug(TAG, "initializeView()  enter");
        mWechatLayout = (ImageButton) findViewById(R.id.share_detail_wechat_img);
        mWechatLayout.setOnClickListener(this);
        mSinaLayout = (ImageButton) findViewById(R.id.share_detail_sina_img);
        mSinaLayout.setOnClickListener(this);
        mFriendsLayout = (ImageButton) findViewById(R.id.share_detail_friends_img);
        mFriendsLayout.setOnClickListener(this);
        mSystemLayout = (ImageButton) findViewById(R.id.share_detail_system_img);
        mSystemLayout.setOnClickListener(this);
        mViewPager = (ViewPager) findViewById(R.id.viewpager);
        // ViewPager.setPageMargin takes pixels, so this gap does not scale with screen density.
        mViewPager.setPageMargin(72);
        mWechatLayout.setBackgroundResource(R.drawable.hw_show_share_weixin_normal);
        mSinaLayout.setBackgroundResource(R.drawable.hw_show_share_sina_normal);
        mFriendsLayout.setBackgroundResource(R.drawable.hw_show_share_to_friends_normal);
        mSystemLayout.setBackgroundResource(R.drawable.hw_show_share_detail_normal_btn_white);
        mWechatll = (LinearLayout) findViewById(R.id.share_detail_wechat_ll);
        mSinall = (LinearLayout) findViewById(R.id.share_detail_sina_ll);
        mFriendsll = (LinearLayout) findViewById(R.id.share_detail_friends_ll);
        mSystemll = (LinearLayout) findViewById(R.id.share_detail_system_ll);

        mLayout = (RelativeLayout) findViewById(R.id.share_viewpager_layout);
        // Forward touches on the surrounding layout to the view pager
        mLayout.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View view, MotionEvent event) {
                return mViewPager.dispatchTouchEvent(event);
            }
        });

        // China region shows the three named channels and hides the system share button; every
        // other region shows only the system share button.
        if (DateUtil.isChinaRegion(getApplicationContext())) {
            mWechatll.setVisibility(View.VISIBLE);
            mSinall.setVisibility(View.VISIBLE);
            mFriendsll.setVisibility(View.VISIBLE);
            mSystemll.setVisibility(View.GONE);
        } else {
            mWechatll.setVisibility(View.GONE);
            mSinall.setVisibility(View.GONE);
            mFriendsll.setVisibility(View.GONE);
            mSystemll.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Records the channel, then asks the visible page to draw itself; the share continues only
     * when the callback delivers a result.
     */
    private void processShare(Channel type) {
        LogUtil.debug(TAG, "processShare()  enter");
        mShareType = type;
        // The waiting dialog is closed by processWhenCaptureSuccess or processWhenCaptureFailure,
        // or otherwise after 5000 ms.
        showWaitingDialogForDuration(5000L);
        if (getCurrentFragment() instanceof IGetShareBitmap) {
            ((IGetShareBitmap) getCurrentFragment()).getShareBitmap(new MyHealthDataCallback(this));
        } else {
            LogUtil.debug(TAG, "processShare() current fragment is not IGetShareBitmap");
            return;
        }
    }

    /**
     * Holds the activity weakly so a slow capture does not keep a destroyed activity alive; a
     * result that arrives after the activity is collected is dropped.
     */
    static class MyHealthDataCallback implements HealthDataCallback {
        private WeakReference<HealthShareActivity> mActivity;

        public MyHealthDataCallback(HealthShareActivity activity) {
            mActivity = new WeakReference<HealthShareActivity>(activity);
        }

        @Override
        public void onSuccess(Object data) {
            LogUtil.debug(TAG, "onSuccess() data : " + data);
            HealthShareActivity activity = mActivity.get();
            if (activity != null) {
                activity.processWhenCaptureSuccess(data);
            }
        }

        @Override
        public void onFailure(int errCode, Object errMsg) {
            LogUtil.debug(TAG, "onFailure() errCode : " + errCode + "   errMsg : " + errMsg);
            HealthShareActivity activity = mActivity.get();
            if (activity != null) {
                activity.processWhenCaptureFailure(errCode, errMsg);
            }
        }
    }

    /**
     * Any non-Bitmap result, including null, ends with a toast instead of a share.
     */
    final void processWhenCaptureSuccess(Object data) {
        LogUtil.debug(TAG, "processWhenCaptureSuccess()  enter");
        if (data instanceof Bitmap) {
            closeWaitingDialog();
            // Pairs the record's type id with the bitmap in the model form that sendShareRequest
            // checks and unpacks.
            Object shareData = new NormalInforModel(mShareContent.getmTypeId(), (Bitmap) data);
            sendShareRequest(shareData);
        } else {
            closeWaitingDialog();
            UiCommonUtil.toastPrompt(this, "share bitmap is null");
        }
    }

    /**
     * Only String error messages are shown to the user; any other kind is only logged.
     */
    final void processWhenCaptureFailure(int errCode, Object errMsg) {
        LogUtil.debug(TAG, "processWhenCaptureFailure()  enter");
        closeWaitingDialog();
        if (errMsg instanceof String) {
            UiCommonUtil.toastPrompt(this, (String) errMsg);
        } else {
            LogUtil.debug(TAG, "processWhenCaptureFailure() errMsg = " + errMsg);
        }

    }

    /**
     * The type checks mean only a NormalInforModel wrapping a Bitmap is ever shared; anything else
     * is logged and dropped.
     */
    private void sendShareRequest(Object shareData) {
        LogUtil.debug(TAG, "sendShareRequest()  enter");
        if (!(shareData instanceof NormalInforModel)) {
            LogUtil.debug(TAG, "sendShareRequest() obj is not NormalInforModel");
            return;
        }
        NormalInforModel infor = (NormalInforModel) shareData;
        if (!(infor.getmData() instanceof Bitmap)) {
            LogUtil.debug(TAG, "sendShareRequest() infor.getmData() is not Bitmap");
            return;
        }
        Bitmap bitmap = (Bitmap) infor.getmData();
        // Starts at 302, which Channel.FRIENDS keeps through the default case; WECHAT becomes 300
        // and SINA becomes 301.
        int requestType = 302;
        switch (mShareType) {
            case WECHAT:
                requestType = 300;
                break;
            case SINA:
                requestType = 301;
                break;
            case SYSTEM:
                // System share skips the data manager and writes the file on a background task
                // instead.
                new SystemShare(this, bitmap).excute();
                break;
            default:
                break;
        }
        // Every channel except SYSTEM sends the bitmap without a parse module, and its result is
        // posted to mHandler.
        if (mShareType != Channel.SYSTEM) {
            requestWithDataManager(requestType, IDataParseModule.ParseModuleType.NOT_NEED_PARSE_MODULE, bitmap,
                    mHandler);
        }
    }

    /**
     * Extends BaseCardHandler, whose hook here is called only with a live activity reference.
     */
    static class BaseShareActivityHandler extends BaseCardHandler<HealthShareActivity> {

        public BaseShareActivityHandler(HealthShareActivity object) {
            super(object);
        }

        @Override
        public void handleMessageWhenReferenceNotNull(HealthShareActivity weakReference, Message msg) {

            int status = msg.arg1;
            LogUtil.debug(TAG, "handleMessageWhenWeakReferenceIsNotNull() msg = " + msg);
            switch (msg.what) {
                case 300:
                case 302:
                    if (msg.obj instanceof ErrorInforModel) {
                        ErrorInforModel error = (ErrorInforModel) msg.obj;
                    }
                    // For codes 300 and 302, only arg1 == 2 leads to action: the failure info in
                    // msg.obj is shown. Other statuses are ignored.
                    if (status == 2) {
                        showCardRequestFailReturnInfor(weakReference, msg.obj);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Builds the pager pages from mShareContent; a null model or a type id other than 0 closes the
     * activity and returns null.
     */
    @Override
    public FragmentActivityInterfaceModel getFragmentStructure() {
        List<TabFragmentInterfaceModel> tabFragmentList = null;

        if (mShareContent != null) {
            if (mShareContent.getmTypeId() == 0) {
                tabFragmentList = constructSportDetailShareFragment();
            } else {
                finish();
            }
        } else {
            finish();
        }

        // A non-null list is returned even when empty, so a record whose item is not a MotionPath
        // yields a structure with no pages rather than null.
        if (tabFragmentList != null) {
            FragmentActivityInterfaceModel fragmentInfor = new FragmentActivityInterfaceModel(R.id.viewpager,
                    1, null, tabFragmentList);
            return fragmentInfor;
        }
        return null;
    }

    /**
     * Returns map pages only for a BaseListItemModel wrapping a MotionPath; in every other case
     * the list is empty.
     */
    private List<TabFragmentInterfaceModel> constructSportDetailShareFragment() {
        List<TabFragmentInterfaceModel> detailTabList = new ArrayList<TabFragmentInterfaceModel>();
        if (mShareContent != null && mShareContent.getmData() instanceof BaseListItemModel) {
            BaseListItemModel item = (BaseListItemModel) mShareContent.getmData();
            if (item.getmData() instanceof MotionPath) {
                LogUtil.debug(TAG, "item.getmData() instanceof MotionPath");
                detailTabList = getMapFragmentList();
            }
        }
        return detailTabList;
    }

    /**
     * Builds two pages, the map first and the detail second, each given the same record under
     * "DETAIL_FRAGMENT_MODEL".
     */
    private List<TabFragmentInterfaceModel> getMapFragmentList() {
        List<TabFragmentInterfaceModel> shareFragmentList = new ArrayList<TabFragmentInterfaceModel>();

        Fragment share = new SportMapFragment();

        // Sets the small share-size flag on the map class used for the region before the map
        // fragment is created by the pager.
        if (!DateUtil.isChinaRegion(getApplicationContext())) {
            GoogleMapModel.isShareSmall = true;
        } else {
            GaoDeMap.setIsShareSmall(true);
        }

        Bundle bundle = new Bundle();
        bundle.putSerializable("DETAIL_FRAGMENT_MODEL", mShareContent.getmData());

        share.setArguments(bundle);
        shareFragmentList.add(new TabFragmentInterfaceModel(0, 0, 0, share));

        Fragment vt = new SportDetailFragment();
        Bundle arguments = new Bundle();
        arguments.putSerializable("DETAIL_FRAGMENT_MODEL", mShareContent.getmData());
        vt.setArguments(arguments);
        shareFragmentList.add(new TabFragmentInterfaceModel(0, 0, 0, vt));

        return shareFragmentList;
    }

    /**
     * Writes the captured bitmap into the app's files directory and opens the system chooser with
     * an ACTION_SEND intent for that image.
     */
    class SystemShare {

        private Bitmap mBitmap;

        private final HealthShareActivity activity;

        /**
         * A fixed file name, so each system share overwrites the previous picture.
         */
        private String MAIN_CAPTURE_PICTURE_PATH;

        public SystemShare(HealthShareActivity a, Bitmap bitmap) {
            activity = a;
            MAIN_CAPTURE_PICTURE_PATH = "sport_track.png";
            mBitmap = bitmap;
        }

        /**
         * <br>
         * 子线程执行构建 <br>
         */
        public void excute() {
            // AsyncTask runs systemShareSportPic off the main thread; there is no result to handle
            // afterwards.
            new AsyncTask<Void, Void, Object>() {
                @Override
                protected void onPreExecute() {
                    super.onPreExecute();
                }

                @Override
                protected Object doInBackground(Void... params) {
                    LogUtil.log(true, TAG, "doInBackground is enter");
                    systemShareSportPic();
                    return null;
                }

                @Override
                protected void onPostExecute(Object object) {

                }
            }.execute();
        }

        /**
         * Any exception while writing the file or starting the chooser is caught and logged, so a
         * failed share shows the user nothing.
         */
        final void systemShareSportPic() {
            try {
                if (activity.getApplicationContext() == null) {
                    return;
                }

                capturePicSaveDataDir();
                // Builds the same path that openFileOutput wrote to, getFilesDir() plus the file
                // name, so the check finds the file just saved.
                File file = new File(activity.getApplicationContext().getFilesDir() + File.separator
                        + MAIN_CAPTURE_PICTURE_PATH);
                LogUtil.log(true, TAG, "file length = " + file.length());
                if (file.exists()) {
                    // The image is passed as a file Uri in EXTRA_STREAM with a generic image MIME
                    // type, so any app that accepts images can offer itself in the chooser.
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("image/*");
                    intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
                    activity.startActivity(Intent.createChooser(intent,
                            activity.getString(R.string.detail_sport_bottom_btu_share_txt)));
                } else {
                    LogUtil.log(true, TAG, "SystemShare", "share() file not exists()");
                }
            } catch (Exception e) {
                LogUtil.log(true, TAG, "System share:", e.toString());
            }
        }

        /**
         * Does nothing when mBitmap is null; a failed open is logged, and the stream is closed in
         * finally whenever it was opened.
         */
        private void capturePicSaveDataDir() {
            if (mBitmap != null) {
                FileOutputStream out = null;
                try {
                    // MODE_WORLD_READABLE makes the file readable by other apps, which read it
                    // through the file Uri sent to the chooser.
                    out = activity.getApplicationContext().openFileOutput(MAIN_CAPTURE_PICTURE_PATH,
                            Context.MODE_WORLD_READABLE);
                    // PNG is lossless, so Bitmap.compress ignores the quality value of 100.
                    mBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                } catch (FileNotFoundException e) {
                    LogUtil.error(TAG, "FileNotFoundException() Exception=" + e);
                } finally {
                    try {
                        if (out != null) {
                            out.close();
                        }
                    } catch (IOException e) {
                        LogUtil.error(TAG, "capturePicSaveDataDir() IOException=" + e);
                    }
                }
            }
        }
    }

    public static final class ErrorCode {

        public static final int NULL = 0;

    }

    /**
     * Removes the fixed "share_sport_map_data_key" entry from the shared map under its lock; the
     * isEmpty check is made before taking the lock.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (!MapDataStaticBundle.mapData.isEmpty()) {
            synchronized (MapDataStaticBundle.mapData) {
                MapDataStaticBundle.mapData.remove("share_sport_map_data_key");
            }
        }
    }
}
