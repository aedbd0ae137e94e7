/*
 * Each social request first checks the signed-in account and, when there is none, answers at once
 * through answer. The friend list and the ranking are asked of PersonManager, and the Persons
 * callback copies each returned person into the request's model before handing it back. A friend's
 * details come locally from AccountManager, and a head image is downloaded on a thread of its own.
 * Every answer carries its request's interface name, and a null callback gets nothing.
 */
package com.huawei.bone.sdk;

import android.content.Context;

import com.huawei.BtEntity.ISocialResponseCallback;
import com.huawei.BtEntity.SocialBaseEntityModel;
import com.huawei.BtEntity.SocialFriendInfoEntityModel;
import com.huawei.BtEntity.SocialFriendListEntityModel;
import com.huawei.BtEntity.SocialFriendsRankingEntityModel;
import com.huawei.BtEntity.SocialHeadImageEntityModel;
import com.huawei.account.AccountHelper;
import com.huawei.bone.social.util.AccountManager;
import com.huawei.bone.sns.manager.PersonCallback;
import com.huawei.bone.sns.manager.PersonListResponse;
import com.huawei.bone.sns.manager.PersonManager;
import com.huawei.bone.sns.model.PersonDataModel;
import com.huawei.btsocialshare.SocialFriendInfo;
import com.huawei.btsocialshare.SocialFriendRankingInfo;
import com.huawei.sns.sdk.modelmsg.FriendInfo;
import com.huawei.sns.storage.image.ImageLoader;

/**
 * The social API that the band's social sharing uses, answered from the signed-in account, the
 * profiles kept by the social module and the social server (friends and their ranking, through
 * PersonManager). With nobody signed in every request fails (retCode -1); a failed request to the
 * server gives its result code.
 */
public class DefaultSocialApi implements com.huawei.btsocialshare.BtSocialApi {

    @Override
    public void getFrienInfoList(Context context, long friendHUID, ISocialResponseCallback callback) {
        final SocialFriendListEntityModel model = new SocialFriendListEntityModel();
        // Signed out: answer sets retCode -1 and returns the empty list, and the server is never
        // asked.
        if (!isSignedIn(context)) {
            answer(context, model, "getFrienInfoList", callback);
            return;
        }
        // The server's page arrives later through Persons, which runs add below for each person
        // and then delivers the model.
        PersonManager.getInstance(context).getFriends(context, 0, 0, 1,
                new Persons(model, "getFrienInfoList", callback) {
                    @Override
                    void add(PersonDataModel person) {
                        SocialFriendInfo friend = new SocialFriendInfo();
                        // Long.parseLong needs the profile id to be a decimal string; any other id
                        // throws NumberFormatException before the model is delivered.
                        friend.userId = Long.parseLong(person.mProfile.id);
                        friend.displayName = person.mProfile.nick;
                        friend.imagePath = person.mProfile.user_head_icon_url;
                        model.friendInfoList.add(friend);
                    }
                });
    }

    @Override
    public void getFrienInfoByHuid(Context context, long friendHUID, ISocialResponseCallback callback) {
        SocialFriendInfoEntityModel model = new SocialFriendInfoEntityModel();
        // The friend is looked up only when signed in, after AccountManager is initialised with
        // the context. Signed out, the model goes back without a friend, and answer sets retCode
        // -1.
        if (isSignedIn(context)) {
            AccountManager.getInstance().init(context);
            FriendInfo info = AccountManager.getInstance().getFriendInfo(friendHUID);
            SocialFriendInfo friend = new SocialFriendInfo();
            friend.userId = info.userId;
            friend.displayName = info.displayName;
            friend.imagePath = info.imagePath;
            model.socialFriendInfo = friend;
        }
        answer(context, model, "getFrienInfoByHuid", callback);
    }

    @Override
    public void getFriendsRanking(Context context, ISocialResponseCallback callback) {
        final SocialFriendsRankingEntityModel model = new SocialFriendsRankingEntityModel();
        if (!isSignedIn(context)) {
            answer(context, model, "getFriendsRanking", callback);
            return;
        }
        PersonManager.getInstance(context).getRanking(context, "1", 1,
                new Persons(model, "getFriendsRanking", callback) {
                    @Override
                    void add(PersonDataModel person) {
                        SocialFriendRankingInfo rank = new SocialFriendRankingInfo();
                        rank.huid = Long.parseLong(person.mProfile.id);
                        // A person with no run achievement still ranks, with 0 steps, rather than
                        // being left out.
                        rank.stepNum = person.mRunAchievement == null ? 0 : person.mRunAchievement.total_steps;
                        model.friendRankList.add(rank);
                    }
                });
    }

    /** A page of persons from the server, each added to the model, which then goes to the callback. */
    private abstract static class Persons implements PersonCallback<PersonListResponse> {

        private final SocialBaseEntityModel model;

        private final ISocialResponseCallback callback;

        /**
         * The interface name is set here, so the model carries it whether the server answers with
         * success or with failure.
         */
        Persons(SocialBaseEntityModel model, String name, ISocialResponseCallback callback) {
            this.model = model;
            this.callback = callback;
            model.interfaceName = name;
        }

        abstract void add(PersonDataModel person);

        @Override
        public void onSuccess(PersonListResponse response) {
            for (PersonDataModel person : response.persons) {
                add(person);
            }
            // retCode 0 goes out only after every person of the page is in the model.
            deliver(0);
        }

        @Override
        public void onFailure(int errorCode) {
            // The server's error code becomes retCode unchanged, and no persons are added, so the
            // model's list stays as it was created.
            deliver(errorCode);
        }

        private void deliver(int retCode) {
            model.retCode = retCode;
            if (callback != null) {
                callback.onResponse(model);
            }
        }
    }

    @Override
    public String getMyHuid(Context context) {
        // Returns the account's user id as it is, so a signed-out caller gets AccountHelper's
        // NOT_SIGNED_IN value rather than an error.
        return AccountHelper.getUserId(context);
    }

    /**
     * The picture at its address, fetched on a thread of its own; W1SocialService hands the person's
     * id first (the answer's message) and the picture's address second. No picture there fails.
     */
    @Override
    public void getHeadImage(final Context context, final String headImgURL, final String huidPath,
            final ISocialResponseCallback callback) {
        final SocialHeadImageEntityModel model = new SocialHeadImageEntityModel();
        if (!isSignedIn(context)) {
            answer(context, model, "getHeadImage", callback);
            return;
        }
        // The download runs off the caller's thread, and the callback is then called on this new
        // thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                model.headBitmap = ImageLoader.download(huidPath);
                model.interfaceName = "getHeadImage";
                model.retCode = model.headBitmap == null ? -1 : 0;
                model.retMsg = headImgURL;
                if (callback != null) {
                    callback.onResponse(model);
                }
            }
        }, "social-head").start();
    }

    private static boolean isSignedIn(Context context) {
        // Only the NOT_SIGNED_IN user id counts as signed out; any other value, null included,
        // counts as signed in.
        return !AccountHelper.NOT_SIGNED_IN.equals(AccountHelper.getUserId(context));
    }

    /**
     * Answers without asking the server: retCode 0 when signed in, otherwise -1 with a message. It
     * reads the sign-in state again instead of taking it from the caller.
     */
    private static void answer(Context context, SocialBaseEntityModel model, String name,
            ISocialResponseCallback callback) {
        model.interfaceName = name;
        if (isSignedIn(context)) {
            model.retCode = 0;
        } else {
            model.retCode = -1;
            model.retMsg = "not signed in";
        }
        if (callback != null) {
            callback.onResponse(model);
        }
    }
}
