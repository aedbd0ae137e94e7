/*
 * Carries out the SDK's public operations in three ways: calling the service through SNSOpenImpl
 * with an IPC callback stub, calling it synchronously and returning the response object, or
 * launching a screen in the HWID package by intent action. Each request is first checked with
 * checkArgs, then checkAPISupport, before any call or launch. Screen launches carry a common
 * bundle (transaction, caller class, package, channel, version, activity flag). The caller must
 * hand the result Intent back to handleIntent, which picks a parser by operate type and delivers
 * the built response to the given ISNSEventHandler. The context, package name and channel fixed in
 * the constructor are shared by every request.
 */
package com.huawei.sns.sdk.openapi;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;

import com.huawei.sns.sdk.modelbase.BaseReq;
import com.huawei.sns.sdk.modelbase.BaseResp;
import com.huawei.sns.sdk.modelmsg.CommonReq;
import com.huawei.sns.sdk.modelmsg.CommonResp;
import com.huawei.sns.sdk.modelmsg.ContactSelectResp;
import com.huawei.sns.sdk.modelmsg.CreateGroupReq;
import com.huawei.sns.sdk.modelmsg.DownloadImageReq;
import com.huawei.sns.sdk.modelmsg.DownloadImageResp;
import com.huawei.sns.sdk.modelmsg.FriendListResp;
import com.huawei.sns.sdk.modelmsg.FriendSelectResp;
import com.huawei.sns.sdk.modelmsg.GroupListResp;
import com.huawei.sns.sdk.modelmsg.GroupMemListResp;
import com.huawei.sns.sdk.modelmsg.GroupMemReq;
import com.huawei.sns.sdk.modelmsg.GroupReq;
import com.huawei.sns.sdk.modelmsg.GroupSelectResp;
import com.huawei.sns.sdk.modelmsg.MsgReq;
import com.huawei.sns.sdk.modelmsg.ShowUIReq;
import com.huawei.sns.sdk.modelmsg.UnreadMsgResp;
import com.huawei.sns.sdk.modelmsg.UserDetailResp;
import com.huawei.sns.sdk.modelmsg.UserReq;

import java.util.ArrayList;
import java.util.List;

/**
 * SNS开放SDK接口实现类。
 * SNS SDK开放接口实现类，该类最终实现Api接口。
 *
 */
final class SNSOpenAPI implements ISNSOpenAPI {

    /**
     * HWID apk包名.
     */
    private static final String HWID_PACKAGE = "com.huawei.hwid";

    /**
     * 日志TAG.
     */
    private static final String TAG = "SNS_SDK";

    /**
     * 业务应用调用方的ctx.
     */
    private final Context mContext;

    /**
     * 开放实现类句柄.
     */
    private final SNSOpenImpl mSNSOpenImpl;

    /**
     * activity真实完整类名.
     */
    private final String activityClassName;

    /**
     * 合作方包名.
     */
    private final String packageName;

    /**
     * 合作方渠道号.
     */
    private final int channel;

    /**
     * 构造函数.
     * 
     * @param ctx
     *            上下文对象
     * @param snsOpenImpl
     *            开放实现类句柄
     * @param channel
     *            合作应用分配的渠道号
     * @param pkg
     *            合作方包名
     */
    SNSOpenAPI(Context ctx, SNSOpenImpl snsOpenImpl, int channel, String pkg) {
        this.mContext = ctx;
        this.mSNSOpenImpl = snsOpenImpl;
        // ctx must be non-null because its runtime class name is read here. For an Activity this
        // is that activity's class. bundleCommonData later sends it as sns_sdk_activity_className
        // with every screen launch.
        this.activityClassName = ctx.getClass().getName();
        this.packageName = pkg;
        this.channel = channel;
    }

    /**
     * API方式一: 查询用户详细信息.
     * 
     * @param req
     *            查询单个用户详细信息请求
     * @return 返回结果错误码
     */
    @Override
    public int queryUserData(final UserReq req) {
        // The order is fixed: argument check (9), then checkAPISupport, then channel binding. A
        // null or invalid request therefore returns 9 before any init or installation check runs.
        if (validArgs(req) != 0) {
            return 9;
        }
        int result = checkAPISupport();
        if (result != 0) {
            return result;
        }
        // The partner channel is stamped on the request only after both checks pass, just before
        // it is sent to the service.
        this.bindBusinessChannel(req);
        // This Stub is the object passed across the process boundary. When the service answers,
        // onResponse forwards the UserDetailResp to req.handler. If req.handler is null the answer
        // is dropped without error.
        ICallBackUserDetailEventHandler.Stub handlerIPC = new ICallBackUserDetailEventHandler.Stub() {

            @Override
            public void onResponse(UserDetailResp resp) {
                if (req.handler != null) {
                    req.handler.onResp(resp);
                }
            }
        };
        // The int returned is the immediate code from SNSOpenImpl, not the query result. The
        // UserDetailResp arrives later through handlerIPC.
        return this.mSNSOpenImpl.queryUserData(req, handlerIPC, packageName);
    }

    /**
     * API方式一: 查询用户未读消息.
     * 
     * @param req
     *            通用操作请求类
     * @return 返回结果错误码
     */
    @Override
    public int queryUnreadMsgCount(final CommonReq req) {
        if (validArgs(req) != 0) {
            return 9;
        }
        int result = checkAPISupport();
        if (result != 0) {
            return result;
        }
        this.bindBusinessChannel(req);
        // Same pattern as queryUserData: the UnreadMsgResp arrives later through this stub and
        // goes to req.handler if one is set.
        ICallBackUnreadMsgEventHandler.Stub handlerIPC = new ICallBackUnreadMsgEventHandler.Stub() {
            @Override
            public void onResponse(UnreadMsgResp resp) {
                if (req.handler != null) {
                    req.handler.onResp(resp);
                }
            }
        };
        return this.mSNSOpenImpl.queryUnreadMsgCount(req, handlerIPC, packageName);
    }

    /**
     * API方式一: 查询用户好友-通用操作API.
     * 
     * @param req
     *            通用操作请求类
     * @return 返回结果错误码
     */
    @Override
    public int queryFriendList(CommonReq req) {
        if (validArgs(req) != 0) {
            return 9;
        }
        int result = checkAPISupport();
        if (result != 0) {
            return result;
        }
        this.bindBusinessChannel(req);
        // The friend list is delivered asynchronously through this stub. syncQueryFriendList is
        // the variant that returns it directly.
        ICallBackFriendListEventHandler.Stub handlerIPC = new ICallBackFriendListEventHandler.Stub() {

            @Override
            public void onResponse(FriendListResp resp) throws RemoteException {
                if (req.handler != null) {
                    req.handler.onResp(resp);
                }
            }
        };
        return this.mSNSOpenImpl.queryFriendList(req, handlerIPC, packageName);
    }

    /**
     * API: 判断SNS App是否安装.
     * 
     * @return 应用是否安装
     */
    @Override
    public boolean isAppInstalled() {
        boolean installed = false;
        try {
            // Looks up the HWID package with signature info. If the package is absent,
            // NameNotFoundException is thrown, logged, and reported as false.
            PackageInfo packageInfo = this.mContext.getPackageManager().getPackageInfo(HWID_PACKAGE,
                    PackageManager.GET_SIGNATURES);
            // A present package only counts as installed when its versionCode is at least
            // 20100200. An older build gives false, just as a missing one does, so checkAPISupport
            // and updateAPK treat it as not installed.
            if (packageInfo != null && packageInfo.versionCode >= 20100200) {
                installed = true;
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, "checkHWIDInstalled() meet exception.", e);
            return installed;
        }
        return installed;
    }

    /**
     * 判断ctx是否是一个Activity.
     * 
     * @return 是否为Activity
     */
    private boolean isActivity() {
        boolean isActivity = false;
        // A null context or a non-Activity context is logged at error level on every call.
        // bundleCommonData and showUI call this on each request, so a service or application
        // context logs on each launch.
        if (this.mContext == null) {
            Log.e(TAG, "SNSOpenAPI, ctx is null.");
            return isActivity;
        }
        if (!(mContext instanceof Activity)) {
            Log.e(TAG, "SNSOpenAPI, ctx is not a activity.");
            return isActivity;
        }
        isActivity = true;
        return isActivity;
    }

    /**
     * API方式三: 展示好友列表给用户选.
     * 
     * @param req
     *            通用操作请求类
     * @return 返回结果错误码
     */
    @Override
    public int showFriendSelector(CommonReq req) {
        // Screen pickers need an Activity context and return 13 without one. This check runs
        // before argument validation, so a null req from a non-Activity context returns 13, not 9.
        if (!this.isActivity()) {
            return 13;
        }
        if (req == null || !req.checkArgs()) {
            return 9;
        }
        int result = checkAPISupport();
        if (result != 0) {
            return result;
        }
        // Restricting the intent to HWID_PACKAGE means only that package can resolve this action.
        Intent intent = new Intent("com.huawei.sns.sdk.SHOW_FRIEND_LIST_VIEW");
        intent.setPackage(HWID_PACKAGE);
        Bundle bundle = bundleCommonData(req.transaction);
        // handleIntent later reads sns_sdk_operate_type from the result Intent to choose a parser.
        // SHOW_FRIEND_SELECTOR is routed to handleUICallBackForShowFriendSelect.
        bundle.putInt("sns_sdk_operate_type", SNSOpenImpl.OperateType.SHOW_FRIEND_SELECTOR.toInt());
        intent.putExtras(bundle);
        // A missing target activity is only logged and the method still returns 0. Here 0 means
        // the launch was attempted, not that the picker opened.
        try {
            this.mContext.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.e(TAG, "api.showFriendSelector() exception.", e);
        }
        return 0;
    }

    /**
     * API方式三: 展示联系选择列表.
     * 
     * @param req
     *            通用操作请求类
     * @return 返回结果错误码
     */
    @Override
    public int showContactSelector(CommonReq req) {
        // Same preconditions and codes as showFriendSelector: 13 without an Activity, 9 for bad
        // arguments, then the checkAPISupport result.
        if (!this.isActivity()) {
            return 13;
        }
        if (req == null || !req.checkArgs()) {
            return 9;
        }
        int result = checkAPISupport();
        if (result != 0) {
            return result;
        }
        Intent intent = new Intent("com.huawei.sns.sdk.SHOW_CONTACT_LIST_VIEW");
        intent.setPackage(HWID_PACKAGE);
        Bundle bundle = bundleCommonData(req.transaction);
        // SHOW_CONTACT_SELECTOR makes handleIntent parse the result with
        // handleUICallBackForShowContactSelect into a ContactSelectResp.
        bundle.putInt("sns_sdk_operate_type", SNSOpenImpl.OperateType.SHOW_CONTACT_SELECTOR.toInt());
        intent.putExtras(bundle);
        try {
            this.mContext.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.e(TAG, "api.showContactSelector() exception.", e);
        }
        return 0;
    }

    /**
     * API方式四: 添加好友的方式操作.
     * 
     * @param req
     *            用户操作请求类
     * @return 返回结果错误码
     */
    @SuppressWarnings("unused")
    private int addFriend(UserReq req) {
        if (validArgs(req) != 0) {
            return 9;
        }
        int result = checkAPISupport();
        if (result != 0) {
            return result;
        }
        ICallBackCommonEventHandler.Stub handlerIPC = new ICallBackCommonEventHandler.Stub() {

            @Override
            public void onResponse(CommonResp resp) throws RemoteException {
                if (req.handler != null) {
                    req.handler.onResp(resp);
                }
            }
        };
        return this.mSNSOpenImpl.addFriend(req, handlerIPC, packageName);
    }

    /**
     * API方式四: 接收好友邀请的方式操作.
     * 
     * @param req
     *            用户操作请求类
     * @return 返回结果错误码
     */
    @SuppressWarnings("unused")
    private int acceptInvitation(UserReq req) {
        if (validArgs(req) != 0) {
            return 9;
        }
        int result = checkAPISupport();
        if (result != 0) {
            return result;
        }
        ICallBackCommonEventHandler.Stub handlerIPC = new ICallBackCommonEventHandler.Stub() {

            @Override
            public void onResponse(CommonResp resp) throws RemoteException {
                if (req.handler != null) {
                    req.handler.onResp(resp);
                }
            }
        };
        return this.mSNSOpenImpl.acceptInvitation(req, handlerIPC, packageName);
    }

    /**
     * API方式四: 删除好友的方式操作.
     * 
     * @param req
     *            用户操作请求类
     * @return 返回结果错误码
     */
    @SuppressWarnings("unused")
    private int deleteFriend(UserReq req) {
        if (validArgs(req) != 0) {
            return 9;
        }
        int result = checkAPISupport();
        if (result != 0) {
            return result;
        }
        ICallBackCommonEventHandler.Stub handlerIPC = new ICallBackCommonEventHandler.Stub() {

            @Override
            public void onResponse(CommonResp resp) throws RemoteException {
                if (req.handler != null) {
                    req.handler.onResp(resp);
                }
            }
        };
        return this.mSNSOpenImpl.deleteFriend(req, handlerIPC, packageName);
    }

    /**
     * API方式五: 创建圈子.
     * 
     * @param req
     *            创建圈子请求类
     * @return 返回结果错误码
     */
    @Override
    public int createGroup(CreateGroupReq req) {
        if (!this.isActivity()) {
            return 13;
        }
        if (req == null || !req.checkArgs()) {
            return 9;
        }
        int result = checkAPISupport();
        if (result != 0) {
            return result;
        }
        Intent intent = new Intent();
        // Only groupType 1 opens CREATE_NORMAL_GROUP_VIEW. Every other value opens
        // CREATE_GROUP_VIEW.
        if (req.groupType == 1) {
            intent.setAction("com.huawei.sns.sdk.CREATE_NORMAL_GROUP_VIEW");
        } else {
            intent.setAction("com.huawei.sns.sdk.CREATE_GROUP_VIEW");
        }
        intent.setPackage(HWID_PACKAGE);
        Bundle bundle = bundleCommonData(req.transaction);
        bundle.putInt("sns_sdk_operate_type", SNSOpenImpl.OperateType.CREATE_GROUP.toInt());
        // needCallback travels under sns_sdk_key_need_callback. A result Intent tagged
        // CREATE_GROUP is parsed by handleUICallBackCommonResponse, which carries only code,
        // reason and transaction.
        bundle.putBoolean("sns_sdk_key_need_callback", req.needCallback);
        intent.putExtras(bundle);
        try {
            this.mContext.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.e(TAG, "api.createGroup() exception.", e);
        }
        return 0;
    }

    /**
     * API应用化方案: 升级SNS应用.
     * 
     * @return 返回结果错误码
     */
    @Override
    public int updateAPK() {
        // Only installation is checked here, not factory init or API level, so this can run before
        // the factory is initialized. It returns 4 when the package is missing or below the
        // minimum version.
        if (!this.isAppInstalled()) {
            return 4;
        }
        Intent intent = new Intent("com.huawei.android.sns.action.UPDATE_APK_VIEW");
        // Android requires FLAG_ACTIVITY_NEW_TASK to start an activity from a non-Activity
        // context; without it startActivity throws. An Activity context launches into its own task
        // instead.
        if (!this.isActivity()) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            this.mContext.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.e(TAG, "api.updateAPK() exception.", e);
            return 2;
        }
        return 0;
    }

    /**
     * API应用化方案: 圈子列表控件给用户选择圈子.
     * 
     * @param req
     *            圈子请求操作类
     * @return 返回结果错误码
     */
    @Override
    public int showGroupSelector(GroupReq req) {
        if (!this.isActivity()) {
            return 13;
        }
        if (req == null || !req.checkArgs()) {
            return 9;
        }
        int result = checkAPISupport();
        if (result != 0) {
            return result;
        }
        Intent intent = new Intent("com.huawei.sns.sdk.SHOW_GROUP_SELECTOR_VIEW");
        intent.setPackage(HWID_PACKAGE);
        Bundle bundle = bundleCommonData(req.transaction);
        bundle.putInt("sns_sdk_operate_type", SNSOpenImpl.OperateType.SHOW_GROUP_SELECTOR.toInt());
        // req.groupType is passed as sns_sdk_key_group_type. The selection comes back through
        // handlerUICallBackForGroupSelector as a GroupSelectResp.
        bundle.putInt("sns_sdk_key_group_type", req.groupType);
        intent.putExtras(bundle);
        try {
            this.mContext.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.e(TAG, "api.showGroupSelector() exception.", e);
        }
        return 0;
    }

    /**
     * API方式六: 发送消息或分享消息.
     * 
     * @param req
     *            发送消息或分享请求类
     * @return 返回结果错误码
     */
    @SuppressWarnings("unused")
    private int sendMsg(MsgReq req) {
        if (!this.isActivity()) {
            return 13;
        }
        if (req == null || !req.checkArgs()) {
            return 9;
        }
        int result = checkAPISupport();
        if (result != 0) {
            return result;
        }
        Intent intent = new Intent();
        // shareType: 0 发送消息, 1 分享消息
        if (req.shareType == 0) {
            intent.setAction("com.huawei.sns.sdk.SEND_MSG_VIEW");
        } else if (req.shareType == 1) {
            intent.setAction("com.huawei.sns.sdk.SEND_MSG_SHARE_VIEW");
        }
        intent.setPackage(HWID_PACKAGE);
        Bundle bundle = bundleCommonData(req.transaction);
        bundle.putParcelable("sns_sdk_key_send_msg", req);
        bundle.putInt("sns_sdk_key_msg_content_type", req.msg.getType());
        bundle.putInt("sns_sdk_operate_type", SNSOpenImpl.OperateType.SEND_MSG.toInt());
        intent.putExtras(bundle);
        try {
            this.mContext.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.e(TAG, "api.sendMsg() exception.", e);
        }
        return 0;
    }

    /**
     * API应用化方案: 拉取应用统一UI.
     * 
     * @param req
     *            展示UI请求类
     * @return 返回结果错误码
     */
    @Override
    public int showUI(ShowUIReq req) {
        // showUI does not require an Activity. For other contexts it adds FLAG_ACTIVITY_NEW_TASK
        // below, as Android requires.
        if (req == null || !req.checkArgs()) {
            return 9;
        }
        int result = checkAPISupport();
        if (result != 0) {
            return result;
        }
        Intent intent = new Intent();
        intent.setPackage(HWID_PACKAGE);
        if (!this.isActivity()) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        Bundle bundle = bundleCommonData(req.transaction);
        bundle.putInt("sns_sdk_operate_type", SNSOpenImpl.OperateType.SHOW_UI.toInt());
        // ui chooses the action and how param is used. Values 0 and 1 ignore param. Values 4, 5
        // and 6 need param > 0 and return 9 before anything launches. Values 2 and 3 open a list
        // when param <= 0 and a detail view for that id when it is positive. For example, ui 3
        // with param 42 opens COMMON_GROUP_DETAIL_VIEW with sns_sdk_key_group_id 42, while ui 3
        // with param 0 opens COMMON_GROUP_VIEW.
        if (req.ui == 0) {
            intent.setAction("com.huawei.sns.sdk.MSG_VIEW");
        } else if (req.ui == 1) {
            intent.setAction("com.huawei.sns.sdk.FRIEND_VIEW");
        } else if (req.ui == 4) {
            intent.setAction("com.huawei.sns.sdk.FRIEND_DETAIL_VIEW");
            if (req.param <= 0) {
                return 9;
            } else {
                bundle.putLong("sns_sdk_key_friend_id", req.param);
            }
        } else if (req.ui == 2) {
            if (req.param <= 0) {
                intent.setAction("com.huawei.sns.sdk.FAMILY_GROUP_VIEW");
            } else {
                intent.setAction("com.huawei.sns.sdk.FAMILY_GROUP_DETAIL_VIEW");
                bundle.putLong("sns_sdk_key_group_id", req.param);
            }
        } else if (req.ui == 3) {
            if (req.param <= 0) {
                intent.setAction("com.huawei.sns.sdk.COMMON_GROUP_VIEW");
            } else {
                // From a non-Activity context this detail view gets FLAG_ACTIVITY_MULTIPLE_TASK
                // alongside NEW_TASK. With both flags, Android starts a new task even if a
                // matching one already exists.
                if (!this.isActivity()) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                }
                intent.setAction("com.huawei.sns.sdk.COMMON_GROUP_DETAIL_VIEW");
                bundle.putLong("sns_sdk_key_group_id", req.param);
            }
        } else if (req.ui == 5) {
            intent.setAction("com.huawei.sns.sdk.CHAT_FRIEND_DETAIL_VIEW");
            if (req.param <= 0) {
                return 9;
            } else {
                bundle.putLong("sns_sdk_key_friend_id", req.param);
            }
        } else if (req.ui == 6) {
            intent.setAction("com.huawei.sns.sdk.CHAT_GROUP_DETAIL_VIEW");
            if (req.param <= 0) {
                return 9;
            } else {
                bundle.putLong("sns_sdk_key_group_id", req.param);
            }
        }
        // The bundle is attached only after the branch above, so the friend or group id added
        // there is included.
        intent.putExtras(bundle);
        try {
            this.mContext.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // A launch failure here returns 2. It is not silently reported as 0.
            Log.e(TAG, "api.showUI() exception.", e);
            return 2;
        }
        return 0;
    }

    /**
     * API应用化方案: 处理intent回调.
     * 
     * @param intent
     *            回调的Intent
     * @param handler
     *            事件响应句柄
     * @return 返回结果错误码
     */
    @Override
    public int handleIntent(Intent intent, ISNSEventHandler handler) {
        // A null intent, null handler or missing extras returns 9 without calling the handler.
        int result = 9;
        if (intent == null || handler == null) {
            return result;
        }
        Bundle bundle = intent.getExtras();
        if (bundle == null) {
            return result;
        }
        // An intent with no sns_sdk_transaction returns 0 and the handler is never called. Only
        // Intents carrying the key set by bundleCommonData reach the parsers.
        String transaction = bundle.getString("sns_sdk_transaction");
        if (SNSSDKUtil.isEmpty(transaction)) {
            return 0;
        }

        // The operate type decides which parser runs. Any type other than the four checked below
        // is ignored, and the method still returns 0.
        SNSOpenImpl.OperateType operateType = SNSOpenImpl.OperateType.valueOf(bundle.getInt("sns_sdk_operate_type", -1));
        if (operateType == SNSOpenImpl.OperateType.SHOW_FRIEND_SELECTOR) {
            this.handleUICallBackForShowFriendSelect(intent, handler);
        } else if (operateType == SNSOpenImpl.OperateType.SHOW_CONTACT_SELECTOR) {
            this.handleUICallBackForShowContactSelect(intent, handler);
        } else if (operateType == SNSOpenImpl.OperateType.SHOW_GROUP_SELECTOR) {
            this.handlerUICallBackForGroupSelector(intent, handler);
        } else if (operateType == SNSOpenImpl.OperateType.CREATE_GROUP) {
            this.handleUICallBackCommonResponse(intent, handler);
        }
        return 0;
    }

    /**
     * API方式三: UI回调请求类显示好友列表.
     * 
     * @param intent
     *            回调的Intent
     * @param handler
     *            事件响应句柄
     */
    private void handleUICallBackForShowFriendSelect(Intent intent, ISNSEventHandler handler) {
        // These defaults stand for an unreadable reply: errorCode 2 with empty transaction and
        // reason. They survive unchanged when the intent has no extras.
        String transaction = "";
        String errorReason = "";
        long[] userIdList = null;
        int errorCode = 2;
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            try {
                transaction = bundle.getString("sns_sdk_transaction");
                // A missing operate code also reads as 2, so only an explicit 0 counts as success,
                // and only success leads to reading the id list.
                errorCode = bundle.getInt("sns_sdk_operate_code", 2);
                errorReason = bundle.getString("sns_sdk_operate_reason");
                if (errorCode == 0) {
                    userIdList = bundle.getLongArray("sns_sdk_key_user_id_list");
                }
            } catch (Exception e) {
                Log.e(TAG, "api.handleUICallBackForShowFriendSelect() exception.", e);
            }
        }
        FriendSelectResp resp = new FriendSelectResp();
        resp.transaction = transaction;
        resp.errorCode = errorCode;
        resp.errorReason = errorReason;
        // Ids are boxed into a List<Long> only for a success with at least one id. For example,
        // code 0 with ids {7, 9} gives userList [7, 9], while an empty or missing array leaves
        // userList as the response's default.
        if (errorCode == 0 && userIdList != null && userIdList.length > 0) {
            List<Long> userIds = new ArrayList<Long>();
            for (long userId : userIdList) {
                userIds.add(Long.valueOf(userId));
            }
            resp.userList = userIds;
        }
        if (handler != null) {
            handler.onResp(resp);
        }
    }

    /**
     * API方式三: UI回调请求类显示通讯录.
     * 
     * @param intent
     *            回调的Intent
     * @param handler
     *            事件响应句柄
     */
    private void handleUICallBackForShowContactSelect(Intent intent, ISNSEventHandler handler) {
        // Parses exactly as handleUICallBackForShowFriendSelect does, including the default code 2
        // and success-only id list, but builds a ContactSelectResp.
        String transaction = "";
        String errorReason = "";
        long[] userIdList = null;
        int errorCode = 2;
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            try {
                transaction = bundle.getString("sns_sdk_transaction");
                errorCode = bundle.getInt("sns_sdk_operate_code", 2);
                errorReason = bundle.getString("sns_sdk_operate_reason");
                if (errorCode == 0) {
                    userIdList = bundle.getLongArray("sns_sdk_key_user_id_list");
                }
            } catch (Exception e) {
                Log.e(TAG, "api.handleUICallBackForShowContactSelect() exception.", e);
            }
        }

        // The transaction read from the result is copied back so the caller can match this
        // response to the request that launched the picker.
        ContactSelectResp resp = new ContactSelectResp();
        resp.transaction = transaction;
        resp.errorCode = errorCode;
        resp.errorReason = errorReason;
        if (errorCode == 0 && userIdList != null && userIdList.length > 0) {
            List<Long> userIds = new ArrayList<Long>();
            for (long userId : userIdList) {
                userIds.add(Long.valueOf(userId));
            }
            resp.userList = userIds;
        }
        if (handler != null) {
            handler.onResp(resp);
        }
    }

    /**
     * API应用化方案: UI回调请求类显示圈子列表.
     * 
     * @param intent
     *            回调的Intent
     * @param handler
     *            事件响应句柄
     */
    private void handlerUICallBackForGroupSelector(Intent intent, ISNSEventHandler handler) {
        // Same parsing rules as the friend selector, plus a group id that is read only on success.
        String transaction = "";
        String errorReason = "";
        long[] userIdList = null;
        int errorCode = 2;
        long groupId = 0;
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            try {
                transaction = bundle.getString("sns_sdk_transaction");
                errorCode = bundle.getInt("sns_sdk_operate_code", 2);
                errorReason = bundle.getString("sns_sdk_operate_reason");
                if (errorCode == 0) {
                    userIdList = bundle.getLongArray("sns_sdk_key_user_id_list");
                    // Bundle.getLong returns 0 when the key is absent, so a success without a
                    // group id yields 0.
                    groupId = bundle.getLong("sns_sdk_key_group_id");
                }
            } catch (Exception e) {
                Log.e(TAG, "api.handlerUICallBackForGroupSelector() exception.", e);
            }
        }
        GroupSelectResp resp = new GroupSelectResp();
        resp.errorCode = errorCode;
        resp.errorReason = errorReason;
        resp.transaction = transaction;
        // groupId is copied only together with a non-empty id list. A success with no member ids
        // therefore leaves resp.groupId at its default even if a group id was read.
        if (errorCode == 0 && userIdList != null && userIdList.length > 0) {
            resp.groupId = groupId;
            List<Long> userIds = new ArrayList<Long>();
            for (long userId : userIdList) {
                userIds.add(Long.valueOf(userId));
            }
            resp.userList = userIds;
        }
        if (handler != null) {
            handler.onResp(resp);
        }
    }

    /**
     * API应用化方案: UI回调通用回调类.
     * 
     * @param intent
     *            回调的Intent
     * @param handler
     *            事件响应句柄
     */
    private void handleUICallBackCommonResponse(Intent intent, ISNSEventHandler handler) {
        // Only transaction, code and reason are read, so a CREATE_GROUP result delivers no payload
        // beyond its status.
        String transaction = "";
        String errorReason = "";
        int errorCode = 2;
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            try {
                transaction = bundle.getString("sns_sdk_transaction");
                errorCode = bundle.getInt("sns_sdk_operate_code", 2);
                // A missing reason key makes getString return null, so errorReason can be null
                // even on a readable reply.
                errorReason = bundle.getString("sns_sdk_operate_reason");
            } catch (Exception e) {
                Log.e(TAG, "api.handleUICallBackCommonResponse() exception.", e);
            }
        }
        CommonResp resp = new CommonResp();
        resp.errorCode = errorCode;
        resp.errorReason = errorReason;
        resp.transaction = transaction;
        if (handler != null) {
            handler.onResp(resp);
        }
    }

    /**
     * API方式一: 查询圈子列表.
     * 
     * @param groupReq
     *            查询圈子列表请求类
     * @return 返回结果错误码
     */
    @Override
    public int queryGroupList(GroupReq groupReq) {
        // validArgs fails first for a null request, so groupReq.handler is never read on null.
        // Unlike queryUserData, a null handler is rejected with 9 up front.
        if (validArgs(groupReq) != 0 || groupReq.handler == null) {
            return 9;
        }
        int result = checkAPISupport();
        if (result != 0) {
            return result;
        }
        this.bindBusinessChannel(groupReq);
        // A final copy gives the anonymous Stub a stable reference to the request whose handler
        // receives the GroupListResp.
        final GroupReq req = groupReq;
        ICallBackGroupEventHandler.Stub handlerIPC = new ICallBackGroupEventHandler.Stub() {

            @Override
            public void onResponse(GroupListResp resp) throws RemoteException {
                if (req.handler != null) {
                    req.handler.onResp(resp);
                }
            }
        };
        return this.mSNSOpenImpl.queryGroupList(groupReq, handlerIPC, packageName);
    }

    /**
     * API方式一: 查询圈子成员列表.
     * 
     * @param req
     *            查询圈子成员请求类
     * @return 返回结果错误码
     */
    @Override
    public int queryGroupMemList(GroupMemReq req) {
        final GroupMemReq groupMemReq = req;
        // Same up-front rule as queryGroupList: an invalid request or a null handler returns 9
        // before any service check.
        if (validArgs(groupMemReq) != 0 || groupMemReq.handler == null) {
            return 9;
        }
        int result = checkAPISupport();
        if (result != 0) {
            return result;
        }
        this.bindBusinessChannel(groupMemReq);
        ICallBackGroupMemEventHandler.Stub handlerIPC = new ICallBackGroupMemEventHandler.Stub() {

            @Override
            public void onResponse(GroupMemListResp resp) throws RemoteException {
                if (groupMemReq.handler != null) {
                    groupMemReq.handler.onResp(resp);
                }
            }
        };
        return this.mSNSOpenImpl.queryGroupMemList(groupMemReq, handlerIPC, packageName);
    }

    /**
     * API方式一: 下载图片.
     * 
     * @param req
     *            下载图片请求类
     * @return 返回结果错误码
     */
    @Override
    public int downloadImage(DownloadImageReq req) {
        final DownloadImageReq downloadImageReq = req;
        if (validArgs(downloadImageReq) != 0) {
            return 9;
        }
        int result = checkAPISupport();
        if (result != 0) {
            return result;
        }
        // The channel is set directly rather than through bindBusinessChannel. req is already
        // known to be non-null here, so the effect is the same.
        downloadImageReq.setChannel(this.channel);
        ICallBackDownloadImageEventHandler.Stub handlerIPC = new ICallBackDownloadImageEventHandler.Stub() {

            @Override
            public void onResponse(DownloadImageResp resp) throws RemoteException {
                if (req.handler != null) {
                    req.handler.onResp(resp);
                }
            }
        };
        return this.mSNSOpenImpl.downloadImage(req, handlerIPC, packageName);
    }

    /**
     * API方式二: 同步方式获取用户好友List.
     * 
     * @param req
     *            通用操作请求类
     * @return FriendListResp 同步获取的用户好友列表
     */

    @Override
    public FriendListResp syncQueryFriendList(CommonReq req) {
        int errorCode = 0;
        // Invalid or null arguments return null, not a response object, so callers must check for
        // null before reading errorCode.
        if (this.validArgs(req) != 0) {
            return null;
        }
        errorCode = this.checkAPISupport();
        // When checkAPISupport fails, no service call is made. The caller gets a FriendListResp
        // carrying that code, the request's transaction and the translated reason.
        if (errorCode != 0) {
            FriendListResp resp = new FriendListResp();
            this.responseErrorDesc(resp, req.transaction, errorCode);
            return resp;
        }
        this.bindBusinessChannel(req);
        return this.mSNSOpenImpl.syncQueryFriendList(req, this.packageName);
    }

    /**
     * API方式二: 同步方式获取用户圈子List.
     * 
     * @param gReq
     *            圈子操作请求类
     * @return GroupListResp 同步获取的用户圈子列表
     */
    @Override
    public GroupListResp syncQueryGroupList(GroupReq gReq) {
        int errorCode = 0;
        // Same contract as syncQueryFriendList: null for bad arguments, an error GroupListResp
        // when the API is unsupported, otherwise the service's response.
        if (this.validArgs(gReq) != 0) {
            return null;
        }
        errorCode = this.checkAPISupport();
        if (errorCode != 0) {
            GroupListResp resp = new GroupListResp();
            this.responseErrorDesc(resp, gReq.transaction, errorCode);
            return resp;
        }
        this.bindBusinessChannel(gReq);
        return this.mSNSOpenImpl.syncQueryGroupList(gReq, this.packageName);
    }

    /**
     * API方式二: 同步方式获取用户圈子成员List.
     * 
     * @param req
     *            圈子成员请求类
     * @return GroupMemListResp 同步获取的用户圈子成员列表
     */
    @Override
    public GroupMemListResp syncQueryGroupMemList(GroupMemReq req) {
        int errorCode = 0;
        // Same contract again, returning a GroupMemListResp filled by responseErrorDesc when
        // checkAPISupport fails.
        if (this.validArgs(req) != 0) {
            return null;
        }
        errorCode = this.checkAPISupport();
        if (errorCode != 0) {
            GroupMemListResp resp = new GroupMemListResp();
            this.responseErrorDesc(resp, req.transaction, errorCode);
            return resp;
        }
        this.bindBusinessChannel(req);
        return this.mSNSOpenImpl.syncQueryGroupMemList(req, this.packageName);
    }

    /**
     * 校验业务请求参数是否合法.
     * 
     * @param req
     *            业务请求类
     * @return 合法返回0, 否则返回9
     */
    private int validArgs(BaseReq req) {
        // Validity is defined by each request type's own checkArgs. This method only adds the null
        // case and maps both failures to 9.
        if (req == null || !req.checkArgs()) {
            return 9;
        }
        return 0;
    }

    /**
     * 检测API是否支持.
     * 
     * @return 返回值为错误码: 11 未初始化, 4 应用未安装, 6 API级别不支持, 0 支持
     */
    private int checkAPISupport() {
        // Checks run in this order and the first failure wins. For example, an uninitialized
        // factory returns 11 even when the app is also missing.
        if (!SNSAPIFactory.getInstance().isInit()) {
            return 11;
        }

        // isAppInstalled includes the minimum version code test, so an old HWID build also yields
        // 4 here.
        if (!this.isAppInstalled()) {
            return 4;
        }

        if (!SNSAPIFactory.getInstance().isSupportAPILevel()) {
            return 6;
        }

        return 0;
    }

    /**
     * 组装SDK版本公共参数请求类.
     * 
     * @param transaction
     *            一次会话ID
     * @return 组装后的Bundle
     */
    private Bundle bundleCommonData(String transaction) {
        Bundle bundle = new Bundle();
        // Every screen launch carries these keys. sns_sdk_transaction is the key handleIntent
        // later requires on the result, and sns_sdk_version is always 1.
        bundle.putString("sns_sdk_transaction", transaction);
        bundle.putString("sns_sdk_activity_className", this.activityClassName);
        bundle.putString("sns_sdk_package_name", this.packageName);
        bundle.putInt("sns_sdk_channel", this.channel);
        bundle.putInt("sns_sdk_version", 1);
        // Evaluated on each call, so a non-Activity context is flagged false here and also logs an
        // error.
        bundle.putBoolean("sns_sdk_is_activity_call", this.isActivity());
        return bundle;
    }

    /**
     * 业务请求参数绑定合作方渠道号.
     * 
     * @param req
     *            业务请求类
     */
    private void bindBusinessChannel(BaseReq req) {
        // Callers have already validated req, so this null guard only matters for other callers.
        if (req == null) {
            return;
        }
        req.setChannel(this.channel);
    }

    /**
     * 业务响应参数绑定错误码和描述.
     * 
     * @param resp
     *            业务响应类
     * @param transaction
     *            第三方请求标识
     * @param errorCode
     *            错误码
     */
    private void responseErrorDesc(BaseResp resp, String transaction, int errorCode) {
        if (resp == null) {
            return;
        }
        resp.transaction = transaction;
        resp.errorCode = errorCode;
        // The reason text is derived from the code alone by SNSSDKUtil.translateErrorCode. For
        // example, a code of 11 from checkAPISupport gets that code's translation.
        resp.errorReason = SNSSDKUtil.translateErrorCode(errorCode);
    }
}
