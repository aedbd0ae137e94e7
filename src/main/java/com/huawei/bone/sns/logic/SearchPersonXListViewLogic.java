/*
 * Runs the paged list of search results in an XListView. loadData clears the list on page 1,
 * registers a SearchLoadCallback with the SnsSessionManager under this list's key and starts a
 * load. requestSearchedPersons reads the name, gender and hobby from params and sends them, with
 * the location and current page, to PersonManager.searchPersons. The answer goes to a
 * SearchRequestCallback.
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
 * SearchPersonXListViewLogic
 * 
 */
public class SearchPersonXListViewLogic extends BaseXListViewLogic {

    private final String logTag = SearchPersonXListViewLogic.class.getName();

    private PersonAdapter adapter;

    /**
     * Search criteria kept between requests; getSearchParams exposes this same object, so changes
     * to it apply to the next search.
     */
    SearchParams params = new SearchParams(this);

    /**
     * Key under which the search load callback is registered with SnsSessionManager.
     */
    String jsonDataKey = "searched_persons_json_data_key";

    Context context;

    List<PersonDataModel> persons = new ArrayList<PersonDataModel>();

    /**
     * @param context
     *            context
     * @param xListView
     *            XListView
     */
    public SearchPersonXListViewLogic(Context context, XListView xListView) {
        super(context, xListView);
        this.context = context;

        adapter = new PersonAdapter(context, 0);
        // The adapter is given persons, the same list that getPersons returns.
        adapter.setPersons(persons);
        this.setAdapter(adapter);

    }

    static void requestSearchedPersons(SearchPersonXListViewLogic logic, double latitude, double longitude) {
        String name = logic.params.name;
        int gender = logic.params.gender;
        String hobby = logic.params.hobby;
        String log = "name :" + name + "  gender : " + gender + "  hobby :" + hobby;
        String pageLog = "getCurrentPage() :" + logic.currentPage;

        PersonManager manager = PersonManager.getInstance(logic.context);
        // Unlike the nearby request, this one also sends the name; the page comes from currentPage
        // at call time.
        manager.searchPersons(logic.context, latitude, longitude, name, gender, hobby, logic.currentPage,
                new SearchRequestCallback(logic));
    }

    @Override
    public final List<PersonDataModel> getPersons() {
        return this.persons;
    }

    @Override
    public final void loadData() {
        // Page 1 starts a new search, so earlier results are cleared; later pages append to them.
        if (currentPage == 1) {
            clearData();
        }
        SnsSessionManager manager = SnsSessionManager.getInstance(context);
        SearchLoadCallback searchCallback = new SearchLoadCallback(this, manager);
        // The callback is registered before load runs.
        manager.register(jsonDataKey, searchCallback);

        manager.load();

    }

    /**
     * getSearchParams
     * 
     * @return SearchParams
     */
    public final SearchParams getSearchParams() {
        return this.params;
    }

}
