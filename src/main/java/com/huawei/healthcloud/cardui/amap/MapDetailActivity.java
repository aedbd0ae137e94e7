/*
 * Shows one recorded workout in a two-page pager, a track map page and a pace page, switched by
 * radio buttons, plus a share button. getFragmentStructure looks up the workout in the shared
 * MapDataStaticBundle.mapData by the id passed in the start bundle under SPORT_DATA. It reuses
 * fragments the fragment manager has restored or creates new ones, and records whether pace data
 * is missing or has more than one entry, exposed through isPaceIsNull and paceNoMorethanOne.
 * Sharing asks the map fragment for a bitmap; on success the workout is put back into the shared
 * map under a fixed key and the share activity is opened with that key. Every access to the shared
 * map is synchronized on the map itself.
 */
package com.huawei.healthcloud.cardui.amap;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.huawei.bone.db.SportTrackRecord;
import com.huawei.common.log.Logger;
import com.huawei.healthcloud.cardui.HealthShareActivity;
import com.huawei.healthcloud.cardui.R;
import com.huawei.healthcloud.cardui.amap.fragment.PaceFragment;
import com.huawei.healthcloud.cardui.amap.module.GaoDeMap;
import com.huawei.healthcloud.cardui.amap.utils.MapDataStaticBundle;
import com.huawei.healthcloud.cardui.amap.view.NoScrollViewPager;
import com.huawei.healthcloud.cardui.callback.HealthDataCallback;
import com.huawei.healthcloud.cardui.model.BaseListItemModel;
import com.huawei.healthcloud.cardui.model.NormalSerializableModel;
import com.huawei.healthcloud.cardui.sport.SportMapFragment;
import com.huawei.healthcloud.common.android.ui.BaseFragmentActivity;
import com.huawei.healthcloud.common.android.ui.UiCommonUtil;
import com.huawei.healthcloud.common.android.ui.logic.IDataManager;
import com.huawei.healthcloud.common.android.ui.model.FragmentActivityInterfaceModel;
import com.huawei.healthcloud.common.android.ui.model.LayoutModel;
import com.huawei.healthcloud.common.android.ui.model.TabFragmentInterfaceModel;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MapDetailActivity extends BaseFragmentActivity implements View.OnClickListener {
    public static final String SPORT_DATA = "SPORT_DATA";
    private static final String TAG = "MapDetailActivity";
    /**
     * Workout shown on this screen, or null when the start bundle lacked an id or the id was not
     * in the shared map; the share callback reads it directly.
     */
    BaseListItemModel mBaseListItem = null;
    private RadioButton heartBeatRadioButton;
    private boolean paceIsNull;
    /**
     * Starts true and is only ever set to false, when the pace map has more than one entry.
     */
    private boolean paceNoMorethanOne = true;
    private RadioButton paceRadioButton;
    private PaceFragment paceFragment;
    private RadioGroup radioGroup;
    private RadioButton trackRadioButton;
    private TextView mShare;
    private NoScrollViewPager viewPager;
    private SportMapFragment sportMapFragment;
    /**
     * Layout weight applied to the radio group in onCreate.
     */
    private float weight = 2.0f;

    public boolean isPaceIsNull() {
        return this.paceIsNull;
    }

    public boolean paceNoMorethanOne() {
        return this.paceNoMorethanOne;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.debug(TAG, new String[]{"onCreate()"});
        // findViewById only finds views once a content view is set, so these lookups rely on
        // super.onCreate having applied the layout.
        this.trackRadioButton = (RadioButton) findViewById(R.id.map_share_loaction);
        this.trackRadioButton.setOnClickListener(this);
        this.paceRadioButton = (RadioButton) findViewById(R.id.map_share_pace);
        this.paceRadioButton.setOnClickListener(this);
        this.radioGroup = (RadioGroup) findViewById(R.id.map_groups);
        // Visibility 0 is View.VISIBLE; the heart-rate button is hidden below, and
        // getFragmentStructure builds only two pages.
        this.paceRadioButton.setVisibility(0);
        this.paceRadioButton.setOnClickListener(this);
        this.heartBeatRadioButton = (RadioButton) findViewById(R.id.map_share_heart);
        this.heartBeatRadioButton.setVisibility(View.GONE);
        this.mShare = (TextView) findViewById(R.id.share_detail_button);
        this.mShare.setOnClickListener(this);
        this.viewPager = (NoScrollViewPager) findViewById(R.id.share_detail_content_fragment_viewPager);
        // -2 is WRAP_CONTENT for both width and height; the weight 5.0f given here is replaced by
        // the weight field (2.0f) before the params are set on the radio group.
        RadioGroup.LayoutParams trackRadioButtonLayoutParams = new RadioGroup.LayoutParams(-2, -2, 5.0f);
        trackRadioButtonLayoutParams.weight = this.weight;
        this.radioGroup.setLayoutParams(trackRadioButtonLayoutParams);
    }

    @Override
    public void onClick(View v) {
        // Page indices match the order in which getFragmentStructure adds tabs: track first, pace
        // second.
        if (v == this.trackRadioButton) {
            this.viewPager.setCurrentItem(0);
        } else if (v == this.paceRadioButton) {
            this.viewPager.setCurrentItem(1);
        } else if (v == this.heartBeatRadioButton) {
            this.viewPager.setCurrentItem(2);
        } else if (v == this.mShare && this.sportMapFragment != null) {
            this.sportMapFragment.getShareBitmap(new MyHealthDataCallback(this));
        }
    }

    @Override
    public LayoutModel getActivityLayout() {
        return new LayoutModel(R.layout.hw_show_map_track_detail, 0, R.color.countdown_target_bg, LayoutModel.BackgroundType.COLOR);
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
    public IDataManager creatDataManager() {
        return null;
    }

    @Override
    public FragmentActivityInterfaceModel getFragmentStructure() {
        Logger.debug(TAG, new String[]{"getFragmentStructure() start"});
        Bundle fragmentBundle = getIntent().getBundleExtra("STARTACTIVITY_EXTRA_BUNDLE");
        // Without an id the activity finishes, but the method still returns a structure, using an
        // empty bundle if none was given; mBaseListItem then stays null and paceIsNull becomes
        // true.
        if (fragmentBundle == null || fragmentBundle.getString("SPORT_DATA") == null) {
            finish();
            fragmentBundle = fragmentBundle == null ? new Bundle() : fragmentBundle;
        } else {
            String mdetailID = fragmentBundle.getString("SPORT_DATA");
            // Locked on the map because the share callback also writes to it.
            synchronized (MapDataStaticBundle.mapData) {
                this.mBaseListItem = (BaseListItemModel) MapDataStaticBundle.mapData.get(mdetailID);
            }
            Logger.debug(TAG, new String[]{"getFragmentStructure mBaseListItem = " + this.mBaseListItem});
        }
        List<TabFragmentInterfaceModel> list = new ArrayList<>();
        // After recreation the fragment manager already holds the earlier fragments; reusing them
        // keeps a second copy of each page from being added.
        if (getSupportFragmentManager().getFragments() != null) {
            Logger.debug(TAG, new String[]{"initTabFragment getSupportFragmentManager().getFragments() = " + getSupportFragmentManager().getFragments()});
            List<Fragment> fragments = getSupportFragmentManager().getFragments();
            for (int i = 0; i < fragments.size(); i++) {
                Fragment fragment = (Fragment) fragments.get(i);
                if (fragment instanceof PaceFragment) {
                    this.paceFragment = (PaceFragment) fragment;
                } else if (fragment instanceof SportMapFragment) {
                    this.sportMapFragment = (SportMapFragment) fragment;
                }
            }
        }
        if (this.sportMapFragment == null) {
            this.sportMapFragment = new SportMapFragment();
            // Only a newly created map fragment gets the workout as arguments under
            // DETAIL_FRAGMENT_MODEL, possibly null; a restored one keeps the arguments it already
            // had.
            fragmentBundle.putSerializable("DETAIL_FRAGMENT_MODEL", this.mBaseListItem);
            if (this.sportMapFragment != null) {
                Logger.debug(TAG, new String[]{"bundle data = " + fragmentBundle.toString()});
                this.sportMapFragment.setArguments(fragmentBundle);
                this.sportMapFragment.setIsScroll(true);
            }
        }
        list.add(new TabFragmentInterfaceModel(R.id.map_share_loaction, 0, 0, this.sportMapFragment));
        if (this.mBaseListItem != null) {
            // Assumes the item wraps a SportTrackRecord; any other data type makes this cast
            // throw.
            SportTrackRecord mdmodel = (SportTrackRecord) this.mBaseListItem.getmData();
            if (mdmodel.getPaceMap() == null) {
                this.paceIsNull = true;
            } else {
                Map<Integer, Float> mMap = mdmodel.getPaceMap();
                Set<Map.Entry<Integer, Float>> entries = mMap.entrySet();
                if (mMap.size() > 1) {
                    this.paceNoMorethanOne = false;
                } else {
                    // at most one entry here
                    for (Map.Entry<Integer, Float> map : entries) {
                        // With at most one entry this only ever sets true, which is already the
                        // starting value. For example, key 250000 gives 250000 / 100000 = 2 and 2
                        // % 100 = 2, so the test passes, while key 10000000 gives 100 % 100 = 0
                        // and fails. An empty map also leaves the flag true.
                        if (map.getKey().intValue() == 0 || map.getKey().intValue() / 100000 % 100 != 0) {
                            this.paceNoMorethanOne = true;
                        }
                    }
                }
            }
        } else {
            this.paceIsNull = true;
        }
        // A new pace fragment is created only when no restored pace fragment was found.
        if (this.paceFragment == null) {
            this.paceFragment = new PaceFragment();
        }
        list.add(new TabFragmentInterfaceModel(R.id.map_share_pace, 0, 0, this.paceFragment));
        return new FragmentActivityInterfaceModel(R.id.share_detail_content_fragment_viewPager, 1, null, list);
    }

    @Override
    public void initializeExtraInfor(List<TabFragmentInterfaceModel> list) {
    }

    @Override
    public void sendInforToFragment() {
    }

    @Override
    protected void onDestroy() {
        Logger.debug(TAG, new String[]{"==onDestroy()===="});
        super.onDestroy();
    }

    @Override
    public void setBehindContentView() {
    }

    public BaseListItemModel getmBaseListItem() {
        return this.mBaseListItem;
    }

    @Override
    public void onBackPressed() {
        // When leaving from any page other than the track page, the map object is destroyed before
        // the default back handling; the cast requires getIGaoDeMap to return a GaoDeMap.
        if (this.viewPager.getCurrentItem() != 0 && this.sportMapFragment != null) {
            ((GaoDeMap) this.sportMapFragment.getIGaoDeMap()).onDestroy();
        }
        super.onBackPressed();
    }

    /**
     * Holds the activity weakly so a pending bitmap request does not keep a finished activity
     * alive; if the activity has been collected, onSuccess returns without doing anything.
     */
    static class MyHealthDataCallback implements HealthDataCallback {
        private WeakReference<MapDetailActivity> mActivity;

        public MyHealthDataCallback(MapDetailActivity activity) {
            this.mActivity = new WeakReference<>(activity);
        }

        @Override
        public void onSuccess(Object bitmap) {
            MapDetailActivity activity = (MapDetailActivity) this.mActivity.get();
            if (activity == null) {
                return;
            }
            synchronized (MapDataStaticBundle.mapData) {
                // The bitmap itself is not passed on: the share screen receives only the key under
                // which the workout is stored, wrapped in a NormalSerializableModel.
                MapDataStaticBundle.mapData.put("share_sport_map_data_key", new NormalSerializableModel(0, activity.mBaseListItem));
            }
            // The cast here throws if the callback delivers anything other than a Bitmap.
            Logger.debug("MapDetailActivity", new String[]{"MyHealthDataCallback success bitmap = " + ((Bitmap) bitmap)});
            Bundle extras = new Bundle();
            extras.putString("SHARE_CONTENT", "share_sport_map_data_key");
            UiCommonUtil.creatNewActivity(activity, HealthShareActivity.class, 0, extras);
        }

        @Override
        public void onFailure(int errCode, Object errMsg) {
            // Failure is only logged; the screen stays as it is.
            Logger.debug("MapDetailActivity", new String[]{"onFailure() errCode = " + errCode + ",errMsg = " + errMsg});
        }
    }
}
