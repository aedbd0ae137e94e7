/*
 * Runs the paged friends list shown in an XListView. loadData clears the list on page 1, then
 * registers a FriendsLoadCallback with the SnsSessionManager under this list's cache key and
 * starts a load. requestFriends sends the location and current page to PersonManager.getFriends,
 * with the answer going to a FriendsRequestCallback. saveFriends stores the persons from a
 * response as JSON under the same key.
 */
package com.huawei.bone.sns.logic;

import android.content.Context;

import com.google.gson.Gson;
import com.huawei.bone.sns.manager.PersonListResponse;
import com.huawei.bone.sns.manager.PersonManager;
import com.huawei.bone.sns.model.PersonDataModel;
import com.huawei.bone.sns.ui.adapter.PersonAdapter;
import com.huawei.healthcloud.common.android.ui.view.xlistview.XListView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * FriendXListViewLogic
 * 
 */
public class FriendXListViewLogic extends BaseXListViewLogic {

    private PersonAdapter adapter;

    /**
     * Built with this logic object so it can work on this list's state.
     */
    private CacheHelper cacheHelper = new CacheHelper(this);

    /**
     * One key names both the JsonCache entry for friends and the callback registration in
     * SnsSessionManager.
     */
    String jsonDataKey = "friends_json_data_key";

    Context context;

    List<PersonDataModel> friendList = new ArrayList<PersonDataModel>();

    /**
     * @param context
     *            context
     * @param xListView
     *            XListView
     */
    public FriendXListViewLogic(Context context, XListView xListView) {
        super(context, xListView);
        this.context = context;

        adapter = new PersonAdapter(context, 0);
        // The adapter is given friendList, the same list that getPersons returns.
        adapter.setPersons(friendList);
        this.setAdapter(adapter);

    }

    static void requestFriends(FriendXListViewLogic logic, double latitude, double longitude) {
        String log = "latitude :" + latitude + "   longitude: " + longitude;
        String pageLog = "getCurrentPage() :" + logic.currentPage;

        PersonManager manager = PersonManager.getInstance(logic.context);
        // The page sent comes from currentPage at the moment of the call, so it must be set before
        // requesting.
        manager.getFriends(logic.context, latitude, longitude, logic.currentPage,
                new FriendsRequestCallback(logic));
    }

    /**
     * Caches the received friends as JSON under the friends key.
     */
    static void saveFriends(FriendXListViewLogic logic, PersonListResponse response) {
        Gson gson = new Gson();
        // The element type comes from a type token, so Gson writes the list as a list of
        // PersonDataModel.
        Type type = new FriendListTypeToken(logic).getType();
        String json = gson.toJson(response.persons, type);
        JsonCache.save(logic.context, logic.jsonDataKey, json);
    }

    @Override
    public final List<PersonDataModel> getPersons() {
        return this.friendList;
    }
    @Override
    public final void loadData() {
        // Page 1 is a fresh load, so old rows are cleared first; later pages keep them and append.
        if (currentPage == 1) {
            clearData();
        }

        SnsSessionManager manager = SnsSessionManager.getInstance(context);
        FriendsLoadCallback serviceCallback = new FriendsLoadCallback(this, manager);
        // The callback is registered before load is called.
        manager.register(jsonDataKey, serviceCallback);
        manager.load();

    }

}
