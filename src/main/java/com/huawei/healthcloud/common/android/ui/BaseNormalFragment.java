/*
 * Base fragment that splits setup into subclass hooks. onCreateView inflates the layout id from
 * getLayoutModel and passes the view to initializeViewWhenonCreateView. onActivityCreated then
 * builds a data manager through creatDataManager before calling processWhenonActivityCreated. The
 * manager lives in one field across these callbacks and is destroyed in onDestroy, so subclasses
 * need not release it themselves.
 */
package com.huawei.healthcloud.common.android.ui;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.huawei.common.util.LogUtil;
import com.huawei.healthcloud.common.android.ui.logic.IDataManager;
import com.huawei.healthcloud.common.android.ui.model.FragmentLayoutModel;

public abstract class BaseNormalFragment extends Fragment {
    private static final String TAG = "common.ui.BaseNormalFragment";
    private IDataManager mDataManager;
    /**
     * Holds the view last inflated in onCreateView; nothing in this class clears it when the view
     * goes away.
     */
    private View mRootView = null;

    public abstract void processWhenonActivityCreated(Bundle savedInstanceState);

    public abstract void initializeViewWhenonCreateView(View rootView, Bundle savedInstanceState);

    public abstract FragmentLayoutModel getLayoutModel();

    public abstract IDataManager creatDataManager();

    public BaseNormalFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = null;
        FragmentLayoutModel model = getLayoutModel();
        // With no layout model nothing is inflated and null is returned, so the fragment has no
        // view and the view hook is not called.
        if (model == null) {
            LogUtil.debug(TAG, new String[]{"onCreateView() model is null"});
        } else {
            // attachToRoot is false because the fragment manager adds the returned view to
            // container itself.
            this.mRootView = inflater.inflate(model.getmLayoutId(), container, false);
            if (this.mRootView == null) {
                LogUtil.debug(TAG, new String[]{"onCreateView() rootView is null"});
            }

            // The hook runs even when the inflated view is null, so implementations must accept a
            // null rootView.
            this.initializeViewWhenonCreateView(this.mRootView, savedInstanceState);
            rootView = this.mRootView;
        }

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Any earlier manager is released first. The new one is created before the subclass hook
        // runs, and it is released and cleared in onDestroy.
        if (this.mDataManager != null) {
            this.mDataManager.destroy();
        }
        this.mDataManager = this.creatDataManager();
        this.processWhenonActivityCreated(savedInstanceState);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the field after destroy keeps a later onActivityCreated from destroying the
        // same manager a second time.
        if (this.mDataManager != null) {
            this.mDataManager.destroy();
            this.mDataManager = null;
        }

    }
}
