package com.huawei.bone.social.util;

import android.content.Context;

import com.huawei.account.AccountHelper;
import com.huawei.bone.social.db.ProfileDbHelper;
import com.huawei.bone.social.db.SocialUserProfileTable;
import com.huawei.sns.sdk.modelmsg.FriendInfo;

import java.util.HashMap;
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
     * and empty texts.
     */
    public synchronized FriendInfo getFriendInfo(long huid) {
        FriendInfo info = friends.get(huid);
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
            if (profile != null) {
                info.displayName = profile.getName();
                info.imagePath = profile.getImgUrl();
                friends.put(huid, info);
            }
        }
        return info;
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
