/*
 * Runs as a started Android service that answers social-sharing requests arriving as intents and
 * returns every answer as a packed byte array in a broadcast. handleIntent dispatches on the
 * intent action: user ID, friend list, friend detail, avatar or friend ranking. Each branch first
 * checks the login state and replies with a packed error code when the user is logged out. Friend
 * data arrives asynchronously through social API callbacks, which merge it into localFriendList;
 * the detail and avatar requests later read that shared cache. The user-ID request puts the user's
 * own entry, selfInfo, into the cache. A ranking request with offset 0 caches the ranking and its
 * size, so later pages with a non-zero offset are cut from that cache without another API call.
 */
package com.huawei.bone.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.IBinder;

import com.huawei.BtEntity.SocialBaseEntityModel;
import com.huawei.BtEntity.SocialFriendListEntityModel;
import com.huawei.bone.db.BOneDBUtil;
import com.huawei.bone.db.UserInfoTable;
import com.huawei.btsocialshare.BtSDKSocialApi;
import com.huawei.btsocialshare.SocialFriendInfo;
import com.huawei.btsocialshare.SocialFriendRankingInfo;
import com.huawei.common.log.Logger;
import com.huawei.datadevicedata.datatypes.DeviceFriendInfo;
import com.huawei.protocol.social.SocialDataPacker;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * W1社交服务
 */
public class W1SocialService extends Service {
    /**
     * Application context, set in onCreate; used for database lookups, logging and sending the
     * reply broadcasts.
     */
    Context context = null;

    List<String> unusedNames = null;

    /**
     * Cache of friend entries: normally selfInfo followed by copies of the friends from the last
     * successful list fetch. manageFriendInfo rebuilds it, while findImageUrl and the
     * friend-detail callback search it.
     */
    List<SocialFriendInfo> localFriendList = new ArrayList<SocialFriendInfo>();

    /**
     * Ranking from the last successful offset-0 request. It stays null until one succeeds, and a
     * failed or empty answer leaves the previous list in place.
     */
    List<SocialFriendRankingInfo> rankingList = null;

    /**
     * Ids whose avatar path differed from the cached one during the last merge; it is replaced
     * only when at least one change was found.
     */
    List<String> changedUserIds = null;

    /**
     * Size of rankingList, set together with it; used as the upper bound when cutting pages.
     */
    int rankingTotal = 0;

    /**
     * The logged-in user's own entry, built by the user-ID request from the stored user info.
     */
    private SocialFriendInfo selfInfo = null;

    /**
     * Ids from the latest friend-detail request. The callback reads this field rather than a local
     * copy, so a newer request replaces what an earlier pending callback will see.
     */
    List<String> requestedUserIds = null;

    /**
     * Returning null means clients cannot bind; the service is reached only through start intents.
     */
    @Override
    public IBinder onBind(Intent arg0) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        this.context = getApplicationContext();
        Logger.log(context, "W1SocialService", new String[]{"onCreate"});
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.log(context, "W1SocialService", new String[]{"onDestroy"});
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Logger.log(context, "W1SocialService", new String[]{"onStartCommand() intent=" + intent
                + ", flags=" + flags + ", startId=" + startId});
        // A null intent is what a sticky service receives when the system restarts it; there is
        // nothing to handle, so it only asks to stay sticky.
        if (intent != null) {
            handleIntent(intent);
            return super.onStartCommand(intent, flags, startId);
        } else {
            return START_STICKY;
        }
    }

    /**
     * Handles one request. Each action string is checked in its own if block, and every logged-out
     * branch returns early after sending its error reply. Friend list, detail, avatar and
     * ranking-with-offset-0 replies are sent later from API callbacks, so this method usually
     * returns before the answer exists.
     */
    private void handleIntent(Intent intent) {
        Logger.log(this.context, "W1SocialService", new String[]{"handleIntent: intent = " + intent});
        if (intent != null) {
            Logger.logIf(
                    true,
                    "W1SocialService",
                    new String[]{"handleIntent intent = " + intent.getAction()});
            // User-ID request: records selfInfo and replies with the stored user id as a string.
            if ("com.huawei.socialshare.userID".equals(intent.getAction())) {
                byte[] userIDData;
                Logger.logIf(true, "W1SocialService", new String[]{"获取当前用户ID "});
                if (!BOneDBUtil.getLoginState(this.context)) {
                    Logger.logIf(true, "W1SocialService", new String[]{"用户未登录 "});
                    userIDData = SocialDataPacker.getInstance().packUserIdError(118101L);
                    sendMessageData(this.context, userIDData);
                    return;
                }
                if (null != BtSDKSocialApi.btSocialApi) {
                    Logger.logIf(true, "W1SocialService",
                            new String[]{"null!= BtSDKSocialApi.btSocialApi"});
                } else {
                    Logger.logIf(true, "W1SocialService",
                            new String[]{"null== BtSDKSocialApi.btSocialApi"});
                }
                // The user id is read from the database twice, once here for the profile lookup
                // and again below for the reply.
                UserInfoTable uTab = BOneDBUtil.getUserInfoTable(this.context,
                        BOneDBUtil.getUserIDFromDB(this.context));
                if (uTab == null) {
                    // userinfo为空时使用空的用户信息
                    uTab = new UserInfoTable();
                }
                this.selfInfo = new SocialFriendInfo();
                this.selfInfo.displayName = uTab.nickname;
                this.selfInfo.imagePath = uTab.portrait;
                Logger.logIf(true, "W1SocialService", new String[]{"userSelfInfo.imagePath:"
                        + this.selfInfo.imagePath});
                String userIDStr = BOneDBUtil.getUserIDFromDB(this.context);
                // The stored id must be numeric, because selfInfo keeps it as a long for
                // comparison with friend ids.
                this.selfInfo.userId = Long.parseLong(userIDStr);
                // The cache is reset to hold only selfInfo when the user is not already in it, for
                // example after another account logs in; if the user is already present, cached
                // friends are kept.
                if (isNewFriend(this.selfInfo.userId)) {
                    this.localFriendList.clear();
                    this.localFriendList.add(this.selfInfo);
                }
                Logger.logIf(true, "W1SocialService", new String[]{"userID:" + userIDStr});
                userIDData = SocialDataPacker.getInstance().packUserId(userIDStr);
                sendMessageData(this.context, userIDData);
            }
            // Friend-list request: fetches friends, merges them into the cache and sends the whole
            // cache, including selfInfo, as the list.
            if ("com.huawei.socialshare.friendList".equals(intent.getAction())) {
                Logger.logIf(true, "W1SocialService", new String[]{"获取用户朋友列表 "});
                if (!BOneDBUtil.getLoginState(this.context)) {
                    Logger.logIf(true, "W1SocialService", new String[]{"用户未登录 "});
                    byte[] friendListData = SocialDataPacker.getInstance().packFriendListError(118201L);
                    sendMessageData(this.context, friendListData);
                    return;
                }
                // When the social API is absent, no reply of any kind is sent for this request.
                if (null != BtSDKSocialApi.btSocialApi) {
                    BtSDKSocialApi.btSocialApi.getFrienInfoList(this.context, 0L,
                            new SocialActionCallback() {

                                @Override
                                public void onGetFriendList(boolean ret, String message,
                                        SocialBaseEntityModel data) {
                                    if (ret) {
                                        W1SocialService.this.manageFriendInfo(data);
                                    }
                                    byte[] friendListData = null;
                                    if (ret) {
                                        friendListData = SocialDataPacker.getInstance().packFriendList(
                                                (List<SocialFriendInfo>) W1SocialService.this.localFriendList);
                                    } else {
                                        // On failure the API's message is parsed as a decimal
                                        // error code and forwarded inside the error packet.
                                        friendListData = SocialDataPacker
                                                .getInstance()
                                                .packFriendListError(
                                                        Integer.parseInt(message, 10));
                                    }
                                    sendMessageData(W1SocialService.this.context, friendListData);
                                }
                            });
                }
            }
            if ("com.huawei.socialshare.friendInfo".equals(intent.getAction())) {
                Logger.logIf(true, "W1SocialService", new String[]{"获取好友详细信息 "});
                if (!BOneDBUtil.getLoginState(this.context)) {
                    Logger.logIf(true, "W1SocialService", new String[]{"用户未登录 "});
                    byte[] infoData = SocialDataPacker.getInstance().packFriendInfoError(118301L);
                    sendMessageData(this.context, infoData);
                    return;
                }
                // Without an id array there is nothing to look up, and the request is dropped
                // without a reply.
                if (null == intent.getStringArrayExtra("userID")) {
                    Logger.logIf(true, "W1SocialService", new String[]{"userID is null "});
                    return;
                } else {
                    String[] userIDs = intent.getStringArrayExtra("userID");
                    // Arrays.asList gives a fixed-size view backed by the intent's array, stored
                    // for the callback to read.
                    this.requestedUserIds = Arrays.asList(userIDs);
                    Logger.logIf(true, "W1SocialService",
                            new String[]{"userIDs.length:  " + userIDs.length});
                }
                if (null != BtSDKSocialApi.btSocialApi) {
                    BtSDKSocialApi.btSocialApi.getFrienInfoList(this.context, 0L,
                            new SocialActionCallback() {

                                @Override
                                public void onGetFriendList(boolean ret, String message,
                                        SocialBaseEntityModel data) {
                                    byte[] infoData = null;
                                    if (ret) {
                                        // The cache is refreshed before lookup so that friends
                                        // added since the last list request can be found.
                                        W1SocialService.this.manageFriendInfo(data);
                                        List<DeviceFriendInfo> list = W1SocialService.this
                                                .updateFriendInfo(
                                                        W1SocialService.this.requestedUserIds,
                                                        W1SocialService.this.localFriendList);
                                        // An empty result means no ids were requested, or the
                                        // lookup failed before adding any; in that case the API
                                        // message is sent as the error code.
                                        if (list != null && list.size() != 0) {
                                            infoData = SocialDataPacker.getInstance().packFriendInfo(list);
                                        } else {
                                            infoData = SocialDataPacker
                                                    .getInstance()
                                                    .packFriendInfoError(
                                                            Integer.parseInt(message, 10));
                                        }
                                    } else {
                                        // 保留出错发送方法
                                        infoData = SocialDataPacker.getInstance().packFriendInfoError(
                                                Integer.parseInt(message, 10));
                                    }
                                    sendMessageData(W1SocialService.this.context, infoData);
                                }
                            });
                }
            }
            // 获取用户头像
            if ("com.huawei.socialshare.icon".equals(intent.getAction())) {
                Logger.logIf(true, "W1SocialService", new String[]{"获取用户头像 "});
                if (!BOneDBUtil.getLoginState(this.context)) {
                    Logger.logIf(true, "W1SocialService", new String[]{"用户未登录 "});
                    byte[] iconData = SocialDataPacker.getInstance().packHeadImageError(118401L);
                    sendMessageData(this.context, iconData);
                    return;
                }

                // Avatar request: the image path must already be in the cache, so a friend-list or
                // user-ID request has to come first.
                final String userID = intent.getStringExtra("userID");
                String imageUrl = findImageUrl(userID);
                // An empty string covers an empty cache, an unknown id and an id that does not
                // parse as a number.
                if ("".equals(imageUrl)) {
                    Logger.logIf(true, "W1SocialService", new String[]{"头像url为空"});
                    byte[] iconData = SocialDataPacker.getInstance().packHeadImageError(118402L);
                    sendMessageData(this.context, iconData);
                    return;
                }

                if (null != BtSDKSocialApi.btSocialApi) {
                    BtSDKSocialApi.btSocialApi.getHeadImage(this.context, userID, imageUrl,
                            new SocialActionCallback() {

                                @Override
                                public void onGetHeadImage(boolean ret, String message, Bitmap data) {
                                    byte[] iconData = null;
                                    // A successful answer with a message is treated as having an
                                    // image; the bitmap is scaled to the avatar size, encoded as
                                    // PNG and packed with the message.
                                    if (ret) {
                                        if (message != null) {
                                            Logger.log(W1SocialService.this.context,
                                                    "W1SocialService",
                                                    new String[]{"Enter  getHeadImage "
                                                            + message + data.getByteCount()});
                                            iconData = SocialDataPacker.getInstance().packHeadImage(message,
                                                    bitmapToPngBytes(scaleAvatarBitmap(data)));
                                        } else {
                                            iconData = SocialDataPacker.getInstance().packHeadImageError(
                                                    118402L);
                                        }
                                    } else {
                                        iconData = SocialDataPacker.getInstance().packHeadImageError(
                                                Integer.parseInt(message, 10));
                                    }
                                    sendMessageData(W1SocialService.this.context, iconData);
                                }
                            });
                } else {
                    Logger.log(this.context, "W1SocialService", new String[]{
                            "Enter getHeadImage  btSocialApi is null"});
                }
            }
            // 获取好友排行信息
            if ("com.huawei.socialshare.rank".equals(intent.getAction())) {
                Logger.logIf(true, "W1SocialService", new String[]{"获取用户排名 "});
                if (!BOneDBUtil.getLoginState(this.context)) {
                    Logger.logIf(true, "W1SocialService", new String[]{"用户未登录 "});
                    byte[] rankData = SocialDataPacker.getInstance().packRankingError(119101L);
                    sendMessageData(this.context, rankData);
                    return;
                }
                // Missing extras default to 0. Offset 0 fetches a fresh ranking; a larger offset
                // pages through the cached one.
                final int offset = intent.getIntExtra("offset", 0);
                final int count = intent.getIntExtra("count", 0);

                Logger.log(this.context, "W1SocialService", new String[]{"rankOffset:" + offset
                        + "rankCount:" + count});
                // Negative values are dropped without a reply.
                if (offset < 0 || count < 0) {
                    Logger.log(this.context, "W1SocialService", new String[]{"offset or count is error"});
                    return;
                }
                if (offset == 0) {
                    Logger.log(this.context, "W1SocialService", new String[]{"rankOffset = 0"});
                    if (null != BtSDKSocialApi.btSocialApi) {
                        BtSDKSocialApi.btSocialApi.getFriendsRanking(this.context,
                                new SocialActionCallback() {

                                    @Override
                                    public void onGetFriendRanking(boolean ret, String message,
                                            List<SocialFriendRankingInfo> list) {
                                        // Only a non-empty successful answer replaces the cache;
                                        // otherwise sendRanking works with whatever was cached
                                        // before, possibly null.
                                        if (ret && list != null && list.size() != 0) {
                                            W1SocialService.this.rankingList = list;
                                            W1SocialService.this.rankingTotal = list.size();
                                        }
                                        sendRanking(count);
                                    }
                                });
                    } else {
                        Logger.log(this.context, "W1SocialService", new String[]{
                                "Enter reportUserRank  btSocialApi is null"});
                    }
                } else {
                    Logger.log(this.context, "W1SocialService", new String[]{"rankOffset is not 0"});
                    // An offset past the end, or no cached ranking yet, is dropped without a
                    // reply; offset equal to rankingTotal passes and yields an empty page.
                    if(offset > this.rankingTotal || this.rankingList == null){
                        Logger.log(this.context, "W1SocialService", new String[]{"offset is error"});
                        return;
                    }
                    else if (this.rankingTotal < count) {
                        Logger.log(this.context, "W1SocialService", new String[]{"rankOffset is not 0,send all"});
                        List<SocialFriendRankingInfo> rankingSubList = this.rankingList
                                .subList(offset, this.rankingTotal);
                        byte[] rankData = SocialDataPacker.getInstance().packRanking(rankingSubList);
                        sendMessageData(this.context, rankData);
                    } else if (count < offset) {
                        Logger.log(this.context, "W1SocialService", new String[]{"count is error"});
                        return;
                    } else {
                        Logger.log(this.context, "W1SocialService", new String[]{"rankOffset is not 0,send count"});
                        List<SocialFriendRankingInfo> rankingSubList = this.rankingList
                                .subList(offset, count);
                        byte[] rankData = SocialDataPacker.getInstance().packRanking(rankingSubList);
                        sendMessageData(this.context, rankData);
                    }
                }
            }
        }

    }

    /** The first page of the ranking, once the social API has answered. */
    final void sendRanking(int count) {
        // A null cache or a count above the total sends the whole cached list. Example: with 10
        // entries, count 12 sends all 10, count 4 sends entries 0 to 3, and count 0 sends an empty
        // page.
        if (this.rankingList == null || this.rankingTotal < count) {
            Logger.log(this.context, "W1SocialService", new String[]{"offset is 0 ,send all"});
            byte[] rankData = SocialDataPacker.getInstance().packRanking(this.rankingList);
            sendMessageData(this.context, rankData);
        } else {
            Logger.log(this.context, "W1SocialService", new String[]{"offset is 0 ,send count"});
            List<SocialFriendRankingInfo> rankingSubList = this.rankingList
                    .subList(0, count);
            byte[] rankData = SocialDataPacker.getInstance().packRanking(rankingSubList);
            sendMessageData(this.context, rankData);
        }
    }

    /**
     * Wraps the packed reply in the "data" extra of a broadcast; aContext is used for sending,
     * while this.context is used for logging.
     */
    private void sendMessageData(Context aContext, byte[] msgData) {
        Logger.log(this.context, "W1SocialService", new String[]{"Enter sendMessageData"});
        Intent intent = new Intent();
        intent.putExtra("data", msgData);
        intent.setAction("com.huawei.socialshare.client");
        // Only receivers holding the named permission get the broadcast.
        aContext.sendBroadcast(intent, "com.huawei.wearable.permission.internal");
    }

    /**
     * Returns true when no cached entry has this id; an empty cache also gives true.
     */
    private boolean isNewFriend(long id) {
        if (this.localFriendList.size() > 0) {
            for (SocialFriendInfo item : this.localFriendList) {
                if (item.userId == id) {
                    return false;
                }
            }
        } else {
            return true;
        }
        return true;
    }

    /**
     * Merges a fetched friend list into the cache; data must be a SocialFriendListEntityModel, or
     * the cast fails. The ids of the fetched friends are returned as strings in fetch order.
     */
    private List<String> manageFriendInfo(SocialBaseEntityModel data) {
        Logger.log(this.context, "W1SocialService", new String[]{"Enter manageFriendInfo "});
        SocialFriendListEntityModel friendListData = (SocialFriendListEntityModel) data;
        List<SocialFriendInfo> friendList = friendListData.friendInfoList;
        List<String> userIDList = new ArrayList<String>();
        // Change detection and the reset to selfInfo only happen when the cache already holds
        // something; with an empty cache the fetched friends are appended with no self entry.
        if (this.localFriendList.size() != 0) {
            List<String> changedList = new ArrayList<String>();
            // For each fetched friend, the cached entries are scanned. A matching id with a
            // different image path records a change and stops that scan.
            for (SocialFriendInfo itemRemote : friendList) {
                for (SocialFriendInfo itemLocal : this.localFriendList) {
                    if (itemRemote.userId == itemLocal.userId
                            && !itemRemote.imagePath.equals(itemLocal.imagePath)) {
                        changedList.add(String.valueOf(itemRemote.userId));
                        Logger.logIf(true,
                                "W1SocialService",
                                new String[]{"用户信息改变 " + itemRemote.userId + itemRemote.imagePath
                                        + itemLocal.imagePath});
                        break;
                    } else {
                        // Entries passed over during the scan are also checked against selfInfo.
                        // The user's own id is recorded when its cached path differs from
                        // selfInfo's, and it can be added once for each fetched friend that scans
                        // past it.
                        if (this.selfInfo != null && itemLocal.userId == this.selfInfo.userId
                                && !itemLocal.imagePath.equals(this.selfInfo.imagePath)) {
                            changedList.add(String.valueOf(itemLocal.userId));
                            Logger.logIf(true, "W1SocialService", new String[]{"当前用户头像改变 "
                                    + itemLocal.userId});
                        }
                    }
                }
            }
            if (changedList.size() > 0) {
                this.changedUserIds = changedList;
            }
            // Old friend copies are dropped, leaving selfInfo first, so friends who left the
            // fetched list disappear from the cache.
            this.localFriendList.clear();
            if (selfInfo != null) {
                this.localFriendList.add(this.selfInfo);
            }
        }

        // Copies, not the fetched objects themselves, go into the cache, holding only id, name and
        // image path.
        for (SocialFriendInfo item : friendList) {
            com.huawei.common.util.LogUtil.debug("W1SocialService", "arr:" + item.toString());
            userIDList.add(String.valueOf(item.userId));

            SocialFriendInfo listInfo = new SocialFriendInfo();
            listInfo.userId = item.userId;
            listInfo.displayName = item.displayName;
            listInfo.imagePath = item.imagePath;
            this.localFriendList.add(listInfo);
        }
        return userIDList;
    }

    /**
     * 根据请求的用户ID列表生成好友名称信息列表，未找到的用户对应空的信息对象
     */
    private List<DeviceFriendInfo> updateFriendInfo(List<String> userIDList,
            List<SocialFriendInfo> friendList) {
        Logger.log(this.context, "W1SocialService", new String[]{"Enter updateFriendInfo "});
        Logger.log(this.context, "W1SocialService", new String[]{
                "request: " + userIDList.size() + "local:" + friendList.size()});
        for (int i = 0; i < userIDList.size(); i++) {
            Logger.logIf(true, "W1SocialService",
                    new String[]{"request:  " + userIDList.get(i)});
        }
        for (int i = 0; i < friendList.size(); i++) {
            Logger.logIf(true, "W1SocialService",
                    new String[]{"local:  " + friendList.get(i)});
        }
        DeviceFriendInfo buff = null;
        List<DeviceFriendInfo> buffList = new ArrayList<DeviceFriendInfo>();
        try {
            // One entry is produced per requested id, in request order. Example: requesting three
            // ids of which only the second is cached gives a default-constructed entry, then a
            // filled one, then another default-constructed one.
            for (int i = 0; i < userIDList.size(); i++) {
                buff = new DeviceFriendInfo();
                for (int j = 0; j < friendList.size(); j++) {
                    if (userIDList.get(i).equals(String.valueOf(friendList.get(j).userId))) {
                        // A match gets fixed type and flag values, the cached display name and a
                        // zero reserved field; ids are compared as decimal strings of the cached
                        // long id.
                        buff.type = 3;
                        buff.name = friendList.get(j).displayName;
                        buff.flag = 1;
                        buff.reserved = 0L;
                        Logger.log(this.context, "W1SocialService",
                                new String[]{"equals userID" + buff.toString()});
                        break;
                    }
                }
                buffList.add(buff);
            }
        } catch (Exception exception) {
            Logger.log(this.context, "W1SocialService",
                    new String[]{"Exception = " + exception.getMessage()});
        }
        return buffList;
    }

    /**
     * Linear search of the cache by numeric id, returning the cached image path of the first
     * match.
     */
    private String findImageUrl(String userID) {
        Logger.log(this.context, "W1SocialService", new String[]{"Enter findUrl userID:" + userID});
        if (this.localFriendList.size() > 0) {
            try {
                for (SocialFriendInfo item : this.localFriendList) {
                    // The id is parsed again on every comparison; a null or non-numeric id throws
                    // NumberFormatException, which is caught, and the method then returns "".
                    if (item.userId == Long.parseLong(userID)) {
                        return item.imagePath;
                    }
                }
            } catch (NumberFormatException exception) {
                Logger.log(this.context, "W1SocialService",
                        new String[]{"Exception = " + exception.getMessage()});
            }
        }
        return "";
    }

    /**
     * Encodes the bitmap as PNG into memory; for this lossless format the quality argument is
     * ignored.
     */
    private byte[] bitmapToPngBytes(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 80, baos);
        return baos.toByteArray();
    }

    /**
     * Resizes any bitmap to 80 by 80 pixels, with filtering, scaling width and height separately
     * so that the aspect ratio is not kept.
     */
    final Bitmap scaleAvatarBitmap(Bitmap rawBmp) {
        int w = rawBmp.getWidth();
        int h = rawBmp.getHeight();
        Logger.log(this.context, "W1SocialService", new String[]{"width:" + w + "height" + h});
        // 缩放后的目标边长（像素）
        float avatarScaleSize = 80.0f;
        // 对bitmap进行长宽的缩放
        Matrix matrix = new Matrix();
        // Example: a 160 by 120 image gets factors 0.5 and about 0.667, so both sides become 80.
        matrix.postScale(avatarScaleSize / w, avatarScaleSize / h);
        // 根据缩放的倍数来创建一个新的bitmap对象
        Bitmap scaledBmp = Bitmap.createBitmap(rawBmp, 0, 0, w, h, matrix, true);
        Logger.log(this.context, "W1SocialService",
                new String[]{"new bitmap size:" + scaledBmp.getByteCount()});
        return scaledBmp;
    }
}
