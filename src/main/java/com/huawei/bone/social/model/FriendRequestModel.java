package com.huawei.bone.social.model;

import java.util.ArrayList;

/**
 * This is Model class for Friend Request.
 */

public class FriendRequestModel implements IFriendRequestModel {

    FriendRequestItem friendRequestItem;

    private static IFriendRequestModel instance;

    String[] namesList = new String[]{"Alan Park", "Hiley Cyrus", "Doyzone", "Coyzone",
            "Jane Roe", "Kim Lane", "Nora Vale", "Paul Fenn", "Tess", "James Bond"};

    /**
     * @return instance of for Friend Request
     */
    public static IFriendRequestModel getInstance() {

        // Created on the first call and reused afterward.
        if (instance == null) {
            instance = new FriendRequestModel();
        }
        return instance;
    }

    /**
     * @return ArrayList of Friend Request
     */
    @Override
    public ArrayList<FriendRequestItem> getFriendRequestInfo() {

        ArrayList<FriendRequestItem> listitem = new ArrayList<>();

        // Adds one entry per element of namesList, ten in all, each a new item with that name.
        for (int i = 0; i < namesList.length; i++) {
            listitem.add(new FriendRequestItem(0, namesList[i], null, null));
        }
        return listitem;
    }

}
