/*
 * Hosts the detail screen for one sport record and offers sharing it. onCreate reads an id from
 * the intent's extra bundle and fetches the BaseListItemModel stored under that id in
 * MapDataStaticBundle.mapData. getDataType then classifies it, and the activity finishes when the
 * model is null or its data is not a MotionPath. For a MotionPath, getFragmentStructure builds a
 * scrollable SportMapFragment with the model as its argument. The share button places the model in
 * the same static map under a fixed key and starts HealthShareActivity with that key.
 */
package com.huawei.healthcloud.cardui.sport;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.huawei.bone.db.MotionPath;
import com.huawei.common.util.LogUtil;
import com.huawei.healthcloud.cardui.HealthShareActivity;
import com.huawei.healthcloud.cardui.R;
import com.huawei.healthcloud.cardui.amap.utils.MapDataStaticBundle;
import com.huawei.healthcloud.cardui.model.BaseListItemModel;
import com.huawei.healthcloud.cardui.model.NormalSerializableModel;
import com.huawei.healthcloud.common.android.ui.BaseFragmentActivity;
import com.huawei.healthcloud.common.android.ui.UiCommonUtil;
import com.huawei.healthcloud.common.android.ui.logic.IDataManager;
import com.huawei.healthcloud.common.android.ui.model.FragmentActivityInterfaceModel;
import com.huawei.healthcloud.common.android.ui.model.LayoutModel;
import com.huawei.healthcloud.common.android.ui.model.TabFragmentInterfaceModel;

import java.util.List;

/**
 * 时间轴显示活动Activity
 */
public class SportTimeLineDetailActivity extends BaseFragmentActivity implements View.OnClickListener {
    private static final String TAG = "SportTimeLineDetailActivity";

    /**
     * Key in the extra bundle whose string value is the id looked up in
     * MapDataStaticBundle.mapData.
     */
    public static final String SPORT_DATA = "SPORT_DATA";

    private TextView mShare;

    private BaseListItemModel mBaseListItem = null;

    /**
     * Stays INVALID unless onCreate finds a model with MotionPath data. getFragmentStructure
     * switches on it.
     */
    private ValidType mDataType = ValidType.INVALID;

    private boolean mIsMapFragment = false;

    /**
     * 数据类型
     */
    public enum ValidType {
        MOTIONPATH,
        INVALID;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        LogUtil.log(TAG, "onCreate enter");
        Bundle bundle = getIntent().getBundleExtra("STARTACTIVITY_EXTRA_BUNDLE");

        // Without a bundle or id, the activity finishes, and mDataType stays INVALID.
        if (null != bundle && null != bundle.getString(SPORT_DATA)) {
            String id = bundle.getString(SPORT_DATA);
            mBaseListItem = (BaseListItemModel) MapDataStaticBundle.mapData.get(id);
            LogUtil.log(TAG, "onCreate() mBaseListItem : " + mBaseListItem);
            mDataType = getDataType(mBaseListItem);
            if (ValidType.INVALID == mDataType) {
                LogUtil.log(TAG, "onCreate mBaseListItem is invalid");
                finish();
            }
        } else {
            LogUtil.log(TAG, "onCreate args is null");
            finish();
        }
        // super.onCreate runs after mDataType is set, and still runs when finish() has just been
        // called.
        super.onCreate(savedInstanceState);

        initView();
    }

    private void initView() {
        mShare = (TextView) findViewById(R.id.share_detail_button);
        mShare.setOnClickListener(this);
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void initializeExtraInfor(List<TabFragmentInterfaceModel> list) {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            // Back sets result code 1 and finishes. The key event is then still passed to the
            // superclass.
            setResult(1);
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void sendInforToFragment() {


    }

    @Override
    public void onClick(View v) {
        if (v == mShare) {
            // Writes to the shared static map lock it. HealthShareActivity receives only the key
            // string "share_sport_map_data_key" and looks the model up in that map.
            synchronized (MapDataStaticBundle.mapData) {
                MapDataStaticBundle.mapData.put("share_sport_map_data_key", new NormalSerializableModel(0, mBaseListItem));
            }
            Bundle bundle = new Bundle();
            bundle.putString("SHARE_CONTENT", "share_sport_map_data_key");
            UiCommonUtil.creatNewActivity(this, HealthShareActivity.class, 0, bundle);

        }
    }

    @Override
    public void setBehindContentView() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only the "sport_detail_map_data_key" entry is removed here.
        if (!MapDataStaticBundle.mapData.isEmpty()) {
            synchronized (MapDataStaticBundle.mapData) {
                MapDataStaticBundle.mapData.remove("sport_detail_map_data_key");
            }
        }
    }

    @Override
    public LayoutModel getActivityLayout() {
        //设置布局及背景颜色
        return new LayoutModel(R.layout.hw_show_share_detail, 0, R.color.countdown_target_bg, LayoutModel.BackgroundType.COLOR);
    }

    @Override
    public Intent getIntentOfFinishWithBroadCastAction() {
        return null;
    }

    @Override
    public FragmentActivityInterfaceModel getFragmentStructure() {
        Fragment fragment = null;
        Bundle bundle = new Bundle();
        // Only MOTIONPATH produces a fragment, and it is made scrollable before its view exists.
        // For INVALID the structure is built with a null fragment.
        switch (mDataType) {
            case MOTIONPATH:
                fragment = new SportMapFragment();
                ((SportMapFragment) fragment).setIsScroll(true);
                mIsMapFragment = true;
                break;

            case INVALID:
                break;
            default:
                break;
        }

        // The model is always put in the bundle, but the bundle is attached only when a fragment
        // exists.
        bundle.putSerializable(SportMapFragment.DETAIL_FRAGMENT_MODEL, mBaseListItem);

        if (fragment != null) {
            fragment.setArguments(bundle);
        }
        FragmentActivityInterfaceModel fragmentStructure = new FragmentActivityInterfaceModel(R.id.share_detail_content_fragment, 0, fragment, null);
        return fragmentStructure;
    }


    @Override
    public IDataManager creatDataManager() {
        return null;
    }

    @Override
    public boolean isRegisterBroadcast() {
        return false;
    }

    /**
     * 获取数据类型
     *
     * @param baseListItemModel 模型
     * @return 数据类型
     */
    public static ValidType getDataType(BaseListItemModel baseListItemModel) {
        // A null model and a model whose data is not a MotionPath both yield INVALID.
        ValidType validType = ValidType.INVALID;
        if (baseListItemModel != null && baseListItemModel.getmData() instanceof MotionPath) {
            validType = ValidType.MOTIONPATH;
        }
        return validType;
    }

}
