/*
 * Runs the paged list of nearby persons shown in an XListView. loadData clears the list on page 1,
 * then registers a NearByLoadCallback with the SnsSessionManager under this list's key and starts
 * a load. requestNearbyPersons reads the gender and hobby filters from params and sends them, with
 * the location and current page, to PersonManager.getNearbyPersons. The answer goes to a
 * NearByRequestCallback.
 */
package com.huawei.bone.sns.logic;

import android.content.Context;

import com.huawei.bone.sns.manager.PersonManager;
import com.huawei.bone.sns.model.PersonDataModel;
import com.huawei.bone.sns.ui.adapter.PersonAdapter;
import com.huawei.healthcloud.common.android.ui.view.xlistview.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 * NearByPersonXListViewLogic
 * 
 */
public class NearByPersonXListViewLogic extends BaseXListViewLogic {

    private final String logTag = NearByPersonXListViewLogic.class.getName();

    private PersonAdapter adapter;

    /**
     * Filter values kept between requests; getParams exposes this same object so callers can
     * change the filters before the next load.
     */
    PersonParams params = new PersonParams(this);

    /**
     * Key under which this list's load callback is registered with SnsSessionManager.
     */
    String jsonDataKey = "nearby_persons_json_data_key";

    Context context;

    List<PersonDataModel> persons = new ArrayList<PersonDataModel>();

    /**
     * @param context
     *            context
     * @param xListView
     *            XListView
     */
    public NearByPersonXListViewLogic(Context context, XListView xListView) {
        super(context, xListView);
        this.context = context;

        adapter = new PersonAdapter(context, 0);
        // The adapter is given persons, the same list that getPersons returns.
        adapter.setPersons(persons);
        this.setAdapter(adapter);

    }

    static void requestNearbyPersons(NearByPersonXListViewLogic logic, double latitude, double longitude) {
        String name = logic.params.name;
        int gender = logic.params.gender;
        String hobby = logic.params.hobby;
        String log = "latitude :" + latitude + "   longitude: " + longitude;
        String paramsLog = "gender :" + gender + "   hobby: " + hobby;
        String pageLog = "getCurrentPage() :" + logic.currentPage;

        PersonManager manager = PersonManager.getInstance(logic.context);
        // Gender and hobby are sent as filters; the name in params is read but not part of this
        // request.
        manager.getNearbyPersons(logic.context, latitude, longitude, logic.currentPage, gender, hobby,
                new NearByRequestCallback(logic));
    }

    @Override
    public final List<PersonDataModel> getPersons() {
        return this.persons;
    }
    @Override
    public final void loadData() {
        // Page 1 means a reload, so the current rows are cleared before fetching.
        if (currentPage == 1) {
            clearData();
        }
        SnsSessionManager manager = SnsSessionManager.getInstance(context);
        NearByLoadCallback serviceCallback = new NearByLoadCallback(this, manager);
        // The callback is registered before load starts.
        manager.register(jsonDataKey, serviceCallback);
        manager.load();

    }

    /**
     * get params
     * 
     * @return PersonParams
     */
    public final PersonParams getParams() {
        return params;
    }

}
