/*
 * Displays a previously rendered share image and can capture it again as a bitmap for sharing. On
 * view creation it reads a key from the fragment arguments and looks the bitmap up in the static
 * MapDataStaticBundle.mapData map. It then sets that bitmap as the background of the image view
 * inside share_layout. getShareBitmap renders the whole layout into a new bitmap with
 * MapTrackingUtils and reports it through the HealthDataCallback, so the view must have been
 * created first.
 */
package com.huawei.healthcloud.cardui.amap.fragment;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.huawei.healthcloud.cardui.R;
import com.huawei.healthcloud.cardui.amap.utils.MapDataStaticBundle;
import com.huawei.healthcloud.cardui.amap.utils.MapTrackingUtils;
import com.huawei.healthcloud.cardui.base.IGetShareBitmap;
import com.huawei.healthcloud.cardui.callback.HealthDataCallback;
import com.huawei.healthcloud.common.android.ui.BaseNormalFragment;
import com.huawei.healthcloud.common.android.ui.logic.IDataManager;
import com.huawei.healthcloud.common.android.ui.model.FragmentLayoutModel;
import com.sina.weibo.sdk.d.i;

public class SportShareFragment extends BaseNormalFragment implements IGetShareBitmap {
    private static final String TAG = "SportShareFragment";

    private LinearLayout mLayout;
    private ImageView image;

    public ImageView getImage() {
        return image;
    }

    @Override
    public IDataManager creatDataManager() {
        // No data manager is supplied; the fragment takes its data from the arguments and the
        // static map instead.
        return null;
    }

    @Override
    public FragmentLayoutModel getLayoutModel() {
        return new FragmentLayoutModel(R.layout.hw_show_map_layout, null);
    }

    @Override
    public void initializeViewWhenonCreateView(View convertView, Bundle savedInstanceState) {
        i.b(TAG, "initializeViewWhenonCreateView");
        // The caller must put the map key under SHARE_BITMAP in the arguments and store the bitmap
        // in MapDataStaticBundle.mapData beforehand. The stored value is cast to Bitmap.
        String key = getArguments().getString("SHARE_BITMAP");
        Bitmap bitmap = (Bitmap) MapDataStaticBundle.mapData.get(key);
        mLayout = (LinearLayout) convertView.findViewById(R.id.share_layout);
        image = (ImageView) convertView.findViewById(R.id.share_bitmap);
        BitmapDrawable bgd = new BitmapDrawable(getResources(), bitmap);
        // Set as the background rather than the image source, so the drawable is stretched to the
        // view's bounds.
        image.setBackground(bgd);
    }

    @Override
    public void getShareBitmap(HealthDataCallback callback) {
        i.b(TAG, "getShareContent");
        Bitmap bitmap = capView();
        // A null capture is reported as a failure with code 0 instead of passing null to
        // onSuccess.
        if (bitmap != null) {
            callback.onSuccess(bitmap);
        } else {
            callback.onFailure(0, "capture bitmap is null");
        }
    }

    @Override
    public void processWhenonActivityCreated(Bundle savedInstanceState) {
        // this fragment does its set-up in onActivityCreated
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        i.b(TAG, "onActivityCreated");
    }

    @Override
    public void onResume() {
        super.onResume();
        i.b(TAG, "onResume() ImageBitmap = " + image.getBackground());
    }

    @Override
    public void onPause() {
        super.onPause();
        i.b(TAG, "onPause()");
    }

    private Bitmap capView() {
        // Captures the whole share_layout container rather than only the image view.
        return MapTrackingUtils.convertViewToBitmap(mLayout);
    }
}
