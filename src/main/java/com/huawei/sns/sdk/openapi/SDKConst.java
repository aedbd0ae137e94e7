/*
 * Collects the fixed strings shared by the SNS SDK classes: a permission name, key strings
 * prefixed sns_sdk_, view action names and two list-update broadcast actions. Fields declared in
 * an interface are implicitly public, static and final, so each value is a compile-time constant
 * that any class can read without an instance. A key and the code that reads it must use the same
 * string, so an edit here has to match on both sides.
 */
package com.huawei.sns.sdk.openapi;

public interface SDKConst {

	/** permission a caller needs to access the SNS SDK */
	String SNS_SDK_ACCESS_PERMISSION = "com.huawei.android.sns.sdk.permission";
	/**
	 * Keys describing the calling application: its version, channel, activity class name, package
	 * name and signing key.
	 */
	String SNS_SDK_APP_VERSION = "sns_sdk_version";
	String SNS_SDK_APP_CHANNEL = "sns_sdk_channel";
	String SNS_SDK_APP_ACTIVITY = "sns_sdk_activity_className";
	String SNS_SDK_APP_PACKAGE = "sns_sdk_package_name";
	/**
	 * Keys for a transaction, an operation's result code, reason and type, and flags for callback,
	 * activity call and caller info.
	 */
	String SNS_SDK_TRANSACTION = "sns_sdk_transaction";
	String SNS_SDK_OPERATE_CODE = "sns_sdk_operate_code";
	String SNS_SDK_OPERATE_REASON = "sns_sdk_operate_reason";
	String SNS_SDK_OPERATE_TYPE = "sns_sdk_operate_type";
	String SNS_SDK_KEY_NEED_CALLBACK = "sns_sdk_key_need_callback";
	String SNS_SDK_APP_SIGNKEY = "sns_sdk_app_signkey";
	String SNS_SDK_IS_ACTIVITY_CALL = "sns_sdk_is_activity_call";
	String SNS_SDK_KEY_CALLER_INFO = "sns_sdk_key_caller_info";

	/**
	 * Action strings that name SNS views; each is matched as an exact string, so the value, not
	 * the constant name, is what counts.
	 */
	String SNS_SDK_CALL_SNS_APK_UPDATE = "com.huawei.android.sns.action.UPDATE_APK_VIEW";
	String SNS_SDK_CALL_MSG_VIEW_ACTION = "com.huawei.sns.sdk.MSG_VIEW";
	String SNS_SDK_CALL_FRIEND_VIEW_ACTION = "com.huawei.sns.sdk.FRIEND_VIEW";
	String SNS_SDK_CALL_COMMON_GROUP_ACTION = "com.huawei.sns.sdk.COMMON_GROUP_VIEW";
	String SNS_SDK_CALL_FAMILY_GROUP_ACTION = "com.huawei.sns.sdk.FAMILY_GROUP_VIEW";
	String SNS_SDK_CALL_CHAT_FRIEND_DETAIL_ACTION = "com.huawei.sns.sdk.CHAT_FRIEND_DETAIL_VIEW";
	String SNS_SDK_CALL_CHAT_GROUP_DETAIL_ACTION = "com.huawei.sns.sdk.CHAT_GROUP_DETAIL_VIEW";
	String SNS_SDK_CALL_FRIEND_DETAIL_VIEW_ACTION = "com.huawei.sns.sdk.FRIEND_DETAIL_VIEW";
	String SNS_SDK_CALL_COMMON_GROUP_DETAIL_ACTION = "com.huawei.sns.sdk.COMMON_GROUP_DETAIL_VIEW";
	String SNS_SDK_CALL_FAMILY_GROUP_DETAIL_ACTION = "com.huawei.sns.sdk.FAMILY_GROUP_DETAIL_VIEW";

	String SNS_SDK_CALL_CREATE_NORMALL_GROUP_VIEW_ACTION = "com.huawei.sns.sdk.CREATE_NORMAL_GROUP_VIEW";
	String SNS_SDK_CALL_FRIEND_SELECT_VIEW_ACTION = "com.huawei.sns.sdk.SHOW_FRIEND_LIST_VIEW";
	String SNS_SDK_CALL_GROUP_SELECT_VIEW_ACTION = "com.huawei.sns.sdk.SHOW_GROUP_SELECTOR_VIEW";
	String SNS_SDK_CALL_CONTACT_SELECT_VIEW_ACTION = "com.huawei.sns.sdk.SHOW_CONTACT_LIST_VIEW";

	/**
	 * Keys for message content type, the message itself, a target friend or group, the group type
	 * and a list of user IDs.
	 */
	String SNS_SDK_KEY_MSG_CONTENT_TYPE = "sns_sdk_key_msg_content_type";
	String SNS_SDK_KEY_SENDMSG = "sns_sdk_key_send_msg";
	String SNS_SDK_KEY_FRIEND_ID = "sns_sdk_key_friend_id";
	String SNS_SDK_KEY_GROUP_ID = "sns_sdk_key_group_id";
	String SNS_SDK_KEY_GROUP_TYPE = "sns_sdk_key_group_type";
	String SNS_SDK_KEY_USER_ID_LIST = "sns_sdk_key_user_id_list";

	String SNS_SDK_CALL_CREATE_GROUP_VIEW_ACTION = "com.huawei.sns.sdk.CREATE_GROUP_VIEW";
	String SNS_SDK_CALL_SEND_MSG_SHARE_ACTION = "com.huawei.sns.sdk.SEND_MSG_SHARE_VIEW";
	String SNS_SDK_CALL_SEND_MSG_VIEW_ACTION = "com.huawei.sns.sdk.SEND_MSG_VIEW";

	/**
	 * Broadcast actions for friend-list and group-list changes, in the
	 * com.huawei.android.sns.action namespace, unlike most of the view actions above.
	 */
	String SNS_SDK_FRIEND_LIST_CHANGE_BOARDDCAST = "com.huawei.android.sns.action.FRIENDLIST_UPDATE";
	String SNS_SDK_GROUP_LIST_CHANGE_BOARDDCAST = "com.huawei.android.sns.action.GROUPLIST_UPDATE";
}
