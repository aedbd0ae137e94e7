package com.huawei.bone.social.util;

import android.content.Context;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.huawei.account.AccountHelper;
import com.huawei.bone.sns.logic.SnsPrefs;
import com.huawei.bone.sns.manager.PersonListResponse;
import com.huawei.bone.sns.model.PersonDataModel;
import com.huawei.bone.social.db.ProfileDbHelper;
import com.huawei.bone.social.db.SocialUserProfileTable;
import com.huawei.sns.sdk.modelmsg.FriendInfo;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Knows the people the user meets in the social screens: their names and avatars, read from the
 * profiles kept on this device (the signed-in user's from the account) and remembered once read.
 */
public final class AccountManager {

    private static AccountManager instance;

    private final Map<Long, FriendInfo> friends = new HashMap<Long, FriendInfo>();

    private Context context;

    private AccountManager() {
    }

    public static synchronized AccountManager getInstance() {
        if (instance == null) {
            instance = new AccountManager();
        }
        return instance;
    }

    public synchronized void init(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * The friend with this huid; a person with no profile here gets a FriendInfo with only the id
     * and empty texts. Off the main thread a person with no profile here is asked of the social server.
     */
    public FriendInfo getFriendInfo(long huid) {
        FriendInfo info;
        final Context context;
        synchronized (this) {
            info = friends.get(huid);
            context = this.context;
        }
        if (info != null) {
            return info;
        }
        info = new FriendInfo();
        info.userId = huid;
        info.displayName = "";
        info.imagePath = "";
        if (context != null && String.valueOf(huid).equals(AccountHelper.getUserId(context))) {
            MyProfileData me = AppUtils.parseProfile(AccountHelper.getProfileJson(context, String.valueOf(huid)));
            info.displayName = me.displayName;
            info.imagePath = me.avatarUrl;
        } else if (context != null) {
            SocialUserProfileTable profile = new ProfileDbHelper(context).queryProfile(String.valueOf(huid));
            if (profile == null && Looper.myLooper() != Looper.getMainLooper()) {
                fetchProfiles(context, Collections.singletonList(huid));
                profile = new ProfileDbHelper(context).queryProfile(String.valueOf(huid));
            }
            if (profile != null) {
                info.displayName = profile.getName();
                info.imagePath = profile.getImgUrl();
                synchronized (this) {
                    friends.put(huid, info);
                }
            }
        }
        return info;
    }

    /**
     * Asks the social server (sns/person/byids) for those of huids that no profile here holds, and
     * keeps the profiles it answers. The request runs on the calling thread, never the main one.
     */
    public void fetchProfiles(Context context, List<Long> huids) {
        init(context);
        ProfileDbHelper profiles = new ProfileDbHelper(this.context);
        JsonArray ids = new JsonArray();
        for (Long huid : huids) {
            if (!String.valueOf(huid).equals(AccountHelper.getUserId(this.context)) && profiles.queryProfile(String.valueOf(huid)) == null) {
                ids.add(String.valueOf(huid));
            }
        }
        if (ids.size() == 0) {
            return;
        }
        JsonObject body = new JsonObject();
        body.add("ids", ids);
        body.addProperty("userId", SnsPrefs.getUserId(this.context));
        String answer = SocialHttp.postJson(SocialServer.getBaseUrl(this.context) + "sns/person/byids",
                body.toString(), SnsPrefs.getToken(this.context));
        PersonListResponse list = answer == null ? null : new Gson().fromJson(answer, PersonListResponse.class);
        for (PersonDataModel person : list == null || list.persons == null
                ? Collections.<PersonDataModel>emptyList() : list.persons) {
            SocialUserProfileTable profile = new SocialUserProfileTable();
            profile.setHuId(Long.parseLong(person.mProfile.id));
            profile.setName(person.mProfile.nick);
            profile.setImgUrl(person.mProfile.user_head_icon_url);
            // the server's gender: 1 male, 0 female
            profile.setGender(person.mProfile.gender == 1 ? Gender.MALE.ordinal() : Gender.FEMALE.ordinal());
            profile.setUserType((person.mRelationshipInfor.relationshipType & 2) != 0 ? UserType.FRIEND.ordinal()
                    : UserType.STRANGER.ordinal());
            profiles.saveProfile(profile);
        }
    }

    public FriendInfo getUser(long huid) {
        return getFriendInfo(huid);
    }

    /** Forgets everyone, as on logout. */
    public synchronized void clearAccount() {
        friends.clear();
    }

    /** The account's login has expired: what was known about the friends is dropped. */
    public synchronized void onLoginExpired(Context context) {
        friends.clear();
    }
}
