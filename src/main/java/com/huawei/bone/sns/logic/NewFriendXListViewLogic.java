/*
 * Runs the list of new friends, with extra lookups for one person's details and for all listed
 * persons by id. loadData clears the list on page 1, registers a NewFriendLoadCallback with the
 * SnsSessionManager and starts a load. requestNewFriends sends the location and current page to
 * PersonManager.getNewFriends. notifyNewFriendsChanged tells the hosting SnsActivity about
 * changes. markLoaded records that a load has finished.
 */
package com.huawei.bone.sns.logic;

import android.content.Context;

import com.huawei.bone.sns.manager.PersonManager;
import com.huawei.bone.sns.model.PersonDataModel;
import com.huawei.bone.sns.ui.activity.SnsActivity;
import com.huawei.bone.sns.ui.adapter.PersonAdapter;
import com.huawei.healthcloud.common.android.ui.view.xlistview.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 * NewFriendXListViewLogic
 * 
 */
public class NewFriendXListViewLogic extends BaseXListViewLogic {

    private final String logTag = NewFriendXListViewLogic.class.getName();

    private PersonAdapter adapter;

    /**
     * Built with this logic object so it can work on this list's state.
     */
    private NewFriendHelper helper = new NewFriendHelper(this);

    String jsonDataKey = "newfriends_json_data_key";

    Context context;

    List<PersonDataModel> persons = new ArrayList<PersonDataModel>();

    /**
     * Starts false and becomes true only through markLoaded.
     */
    boolean loaded = false;

    /**
     * @param context
     *            context
     */
    public NewFriendXListViewLogic(Context context) {
        // This constructor makes no adapter, so adapter stays null while persons can still be
        // filled and read.
        super(context);
        this.context = context;
    }

    /**
     * @param context
     *            context
     * @param xListView
     *            XListView
     */
    public NewFriendXListViewLogic(Context context, XListView xListView) {
        super(context, xListView);
        this.context = context;

        // Made with mode 2, unlike the other person lists here, which use 0.
        adapter = new PersonAdapter(context, 2);
        adapter.setPersons(persons);
        this.setAdapter(adapter);

    }

    static void requestNewFriends(NewFriendXListViewLogic logic, double latitude, double longitude) {
        String log = "latitude :" + latitude + "   longitude: " + longitude;
        String pageLog = "getCurrentPage() :" + logic.currentPage;

        PersonManager manager = PersonManager.getInstance(logic.context);
        manager.getNewFriends(logic.context, latitude, longitude, logic.currentPage,
                new NewFriendRequestCallback(logic));
    }

    static void notifyNewFriendsChanged(NewFriendXListViewLogic logic) {
        // The context must be an SnsActivity or this cast throws ClassCastException; a null
        // context skips the notification.
        SnsActivity activity = (SnsActivity) logic.context;
        if (activity != null) {
            activity.onNewFriendsChanged();
        }
    }

    static void markLoaded(NewFriendXListViewLogic logic) {
        logic.loaded = true;
    }

    @Override
    public final List<PersonDataModel> getPersons() {
        return this.persons;
    }

    /**
     * @param index
     *            index
     */
    public final void loadPersonAt(int index) {
        // The index must lie within persons, or get throws IndexOutOfBoundsException before any
        // request.
        PersonDataModel personDataModel = persons.get(index);
        String huid = personDataModel.mProfile.id;
        String log = "huid: " + huid;

        PersonManager snsPersonManager = PersonManager.getInstance(context);

        // The callback keeps the index, so the details that come back can be matched to the same
        // row.
        PersonDetailCallback personDetailCallback = new PersonDetailCallback(this, index);
        snsPersonManager.getPersonDetail(context, huid, personDetailCallback);

    }
    @Override
    public final void loadData() {
        // Page 1 reloads from scratch, so existing rows are cleared first.
        if (currentPage == 1) {
            clearData();
        }
        SnsSessionManager manager = SnsSessionManager.getInstance(context);
        NewFriendLoadCallback serviceCallback = new NewFriendLoadCallback(this, manager);
        manager.register(jsonDataKey, serviceCallback);
        manager.load();

    }

    /**
     * load person ids
     */
    public final void loadPersonIds() {
        // The ids follow list order: with three persons, huids[0] through huids[2] hold their
        // profile ids. An empty list still sends an empty array.
        String[] huids = new String[persons.size()];

        for (int i = 0; i < persons.size(); i++) {
            huids[i] = persons.get(i).mProfile.id;
            String log = "huids " + i + " : " + huids[i];
        }

        // The callback gets the same id array that is sent in the request.
        PersonIdsCallback personIdsCallback = new PersonIdsCallback(this, huids);

        PersonManager manager = PersonManager.getInstance(context);
        manager.getPersonsByIds(context, huids, personIdsCallback);
    }

}
