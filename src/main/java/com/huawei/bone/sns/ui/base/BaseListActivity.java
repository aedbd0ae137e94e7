package com.huawei.bone.sns.ui.base;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.huawei.bone.sns.logic.BaseXListViewLogic;
import com.huawei.bone.sns.ui.activity.SnsActivity;
import com.huawei.healthcloud.common.android.ui.view.xlistview.XListView;

/**
 * A friends screen that lists persons: its list logic, made by class name, fills the XListView; the
 * "no record" view shows while the list is empty.
 */
public abstract class BaseListActivity extends BaseActivity implements SnsActivity, AdapterView.OnItemClickListener {

    protected BaseXListViewLogic listLogic;

    private View noRecordView;

    private XListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /** Makes the list logic named for the list view and no-record view of the layout. */
    protected final void initList(String logicClassName, int listViewId, int noRecordId) {
        listView = (XListView) findViewById(listViewId);
        noRecordView = findViewById(noRecordId);
        try {
            listLogic = (BaseXListViewLogic) Class.forName(logicClassName)
                    .getConstructor(Context.class, XListView.class).newInstance(this, listView);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("no list logic " + logicClassName, e);
        }
        listView.setOnItemClickListener(this);
        updateNoRecord();
        onInitListData();
    }

    protected final void initListLogic(String logicClassName, int listViewId, int noRecordId) {
        initList(logicClassName, listViewId, noRecordId);
    }

    /** Called once the list is set up, before anything is loaded. */
    public void onInitListData() {
    }

    /** Leaves the screen with its result; by default there is none. */
    public void finishWithResult() {
        finish();
    }

    /** Loads the first page. */
    protected final void initData() {
        listLogic.refresh();
    }

    protected final void loadData() {
        listLogic.refresh();
    }

    /** Takes the focus off the search field, hiding its keyboard. */
    protected final void clearFocus() {
        View focus = getCurrentFocus();
        if (focus != null) {
            focus.clearFocus();
        }
    }

    /** Where the user is, as "latitude,longitude" ("0.0,0.0" when unknown). */
    protected final String getPersonLocation() {
        double[] p = position();
        return p[0] + "," + p[1];
    }

    protected final String getLocation() {
        return getPersonLocation();
    }

    private double[] position() {
        LocationManager lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        if (lm != null) {
            try {
                for (String provider : lm.getProviders(true)) {
                    Location location = lm.getLastKnownLocation(provider);
                    if (location != null) {
                        return new double[] {location.getLatitude(), location.getLongitude()};
                    }
                }
            } catch (SecurityException e) {
                return new double[] {0, 0};
            }
        }
        return new double[] {0, 0};
    }

    @Override
    public void onNewFriendsChanged() {
        updateNoRecord();
    }

    private void updateNoRecord() {
        if (noRecordView != null && listLogic != null) {
            noRecordView.setVisibility(listLogic.getPersons().isEmpty() ? View.VISIBLE : View.GONE);
        }
    }
}
