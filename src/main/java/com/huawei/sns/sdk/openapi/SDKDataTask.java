/*
 * Wraps one SNS SDK request together with its callback, operation type and calling package. When
 * run, it fetches the AIDL interface from SNSOpenImpl and picks the service method by operation
 * type, casting the request and callback to that method's types. The task records its creation
 * time so that code holding it can poll isTimeout. Once more than 7 seconds have passed, that code
 * can call executeTimeout, which hands a made-up error response to the same callback. run logs any
 * exception rather than letting it escape.
 */
package com.huawei.sns.sdk.openapi;

import android.os.RemoteException;
import android.util.Log;

import com.huawei.sns.sdk.modelbase.BaseReq;
import com.huawei.sns.sdk.modelbase.BaseResp;
import com.huawei.sns.sdk.modelmsg.CommonReq;
import com.huawei.sns.sdk.modelmsg.CommonResp;
import com.huawei.sns.sdk.modelmsg.DownloadImageReq;
import com.huawei.sns.sdk.modelmsg.DownloadImageResp;
import com.huawei.sns.sdk.modelmsg.FriendListResp;
import com.huawei.sns.sdk.modelmsg.GroupListResp;
import com.huawei.sns.sdk.modelmsg.GroupMemListResp;
import com.huawei.sns.sdk.modelmsg.GroupMemReq;
import com.huawei.sns.sdk.modelmsg.GroupReq;
import com.huawei.sns.sdk.modelmsg.UnreadMsgResp;
import com.huawei.sns.sdk.modelmsg.UserDetailResp;
import com.huawei.sns.sdk.modelmsg.UserReq;

/**
 * SNS SDK internal task.<br>
 * Asynchronous task that runs an SNS SDK call.<br>
 * Holding entire information of task, and it can check its information is timeout.
 * 
 * @see SNSOpenImpl
 */
class SDKDataTask implements Runnable {

	/**
	 * Log tag shared by every message from this task.
	 */
	private static final String TAG = "SNS_SDK";

	private final SNSOpenImpl mOpenImpl;
	/**
	 * Held as Object because its real type depends on mOpType; both dispatch methods cast it to
	 * the handler interface for that type, so a mismatch fails with ClassCastException.
	 */
	private final Object        mCallback;
	private final BaseReq        mReq;
	private final SNSOpenImpl.OperateType    mOpType;
	private final String             mPackageName;

	/**
	 * Wall-clock creation time in milliseconds, set once in the constructor and read only by
	 * isTimeout.
	 */
	private final long    creatTaskTime;
	/**
	 * Timeout limit in milliseconds: 7 * 1000 = 7000.
	 */
	private final long    TIME_OUT=7*1000;

	SDKDataTask (SNSOpenImpl impl, Object callback, BaseReq req, SNSOpenImpl.OperateType OpType, String packageName) {
		mOpenImpl           = impl;
		mCallback           = callback;
		mReq                     = req;
		mOpType                = OpType;
		mPackageName      = packageName;

		creatTaskTime       = System.currentTimeMillis();
	}


	SNSOpenImpl.OperateType getTaskType() {
		return mOpType;
	}

	/**
	 * True once more than 7000 ms have passed since creation: created at 1000 and checked at 8000
	 * gives 7000, not timed out, while 8001 gives 7001, timed out. A negative elapsed time, as
	 * after the system clock is set back, also counts as timed out.
	 */
	boolean isTimeout () {
		long useTime = System.currentTimeMillis() - creatTaskTime;
		if (useTime < 0 || useTime > TIME_OUT) {
			return true;
		}
		return false;
	}


	/**
	 * Builds an empty response of the type matching mOpType, marks it failed through
	 * bindRespTimeOut and hands it to the callback, so the caller gets the same onResponse path as
	 * a real reply; the RemoteException comes from those onResponse calls.
	 */
	void executeTimeout() throws RemoteException {
		Log.d(TAG, "SDKDataTask execute timeout operation! OperateType:" + mOpType );
		switch (mOpType) {
		case QUERY_USER_DATA:{
			UserDetailResp resp = new UserDetailResp();
			bindRespTimeOut(resp);
			((ICallBackUserDetailEventHandler)mCallback).onResponse(resp);
			break;
		}
		case QUERY_UNREAD_MSG_COUNT :{
			UnreadMsgResp resp = new UnreadMsgResp();
			bindRespTimeOut(resp);
			((ICallBackUnreadMsgEventHandler)mCallback).onResponse(resp);
			break;
		}
		case QUERY_FRIEND_LSIT:{
			FriendListResp resp = new FriendListResp();
			bindRespTimeOut(resp);
			((ICallBackFriendListEventHandler)mCallback).onResponse(resp);
			break;
		}

		// These three operations share CommonResp and the common handler, as they also do in
		// executeSDKAIDL.
		case ADD_FRIEND :
		case ACCEPT_INVITATION:
		case DELETE_FRIEND :{
			CommonResp resp = new CommonResp();
			bindRespTimeOut(resp);
			((ICallBackCommonEventHandler)mCallback).onResponse(resp);
			break;
		}

		case QUERY_GROUP_LIST :{
			GroupListResp resp = new GroupListResp();
			bindRespTimeOut(resp);
			((ICallBackGroupEventHandler)mCallback).onResponse(resp);
			break;
		}
		case QUERY_GROUP_MEM_LIST :{
			GroupMemListResp resp = new GroupMemListResp();
			bindRespTimeOut(resp);
			((ICallBackGroupMemEventHandler)mCallback).onResponse(resp);
			break;
		}

		case DOWNLOAD_IMAGE:{
			DownloadImageResp resp=new DownloadImageResp();
			bindRespTimeOut(resp);
			((ICallBackDownloadImageEventHandler)mCallback).onResponse(resp);
			break;
		}
		// Unlisted types get no response, only a log line.
		default:
			Log.d(TAG, "SDKDataTask executeTimeout. Warning Warning! Unknow OperateType:" + mOpType);
			break;
		}
	}

	/**
	 * Copies the request's transaction so the caller can match this response to its request, and
	 * sets error code 2, the same code executeSDKAIDL returns when no service interface is
	 * available.
	 */
	private void bindRespTimeOut (BaseResp resp) {
		resp.transaction = mReq.transaction;
		resp.errorCode = 2;
		resp.errorReason = SNSSDKUtil.translateErrorCode(2) + " TimeOut";
	}


	/**
	 * Passes the request, the callback and the calling package to the AIDL method chosen by
	 * mOpType; the int returned is the status code of that call itself.
	 */
	private int executeSDKAIDL() throws RemoteException {
		int resultCode = 0;
		ISNSSDKOpenAIDL api = mOpenImpl.getAPI();
		// Returns 2 without calling anything when SNSOpenImpl has no interface at that moment.
		if (api == null) return 2;

		switch (mOpType) {
		case QUERY_USER_DATA:
			resultCode = api.queryUserData((UserReq) mReq,(ICallBackUserDetailEventHandler)mCallback,mPackageName);
			break;

		case QUERY_UNREAD_MSG_COUNT:
			resultCode = api.queryUnreadMsgCount((CommonReq)mReq,(ICallBackUnreadMsgEventHandler)mCallback, mPackageName);
			break;

		case QUERY_FRIEND_LSIT:
			resultCode = api.queryFriendList((CommonReq)mReq,(ICallBackFriendListEventHandler)mCallback, mPackageName);
			break;

		case ADD_FRIEND:
			resultCode = api.addFriend((UserReq)mReq,(ICallBackCommonEventHandler)mCallback, mPackageName);
			break;
		case ACCEPT_INVITATION :
			resultCode = api.acceptInvitation((UserReq)mReq,(ICallBackCommonEventHandler)mCallback, mPackageName);
			break;
		case DELETE_FRIEND :
			resultCode = api.deleteFriend((UserReq)mReq,(ICallBackCommonEventHandler)mCallback, mPackageName);
			break;

		case QUERY_GROUP_LIST:
			resultCode = api.queryGroupList((GroupReq)mReq,(ICallBackGroupEventHandler)mCallback, mPackageName);
			break;

		case QUERY_GROUP_MEM_LIST:
			resultCode = api.queryGroupMemList((GroupMemReq)mReq, (ICallBackGroupMemEventHandler)mCallback, mPackageName);
			break;

		case DOWNLOAD_IMAGE:
			resultCode = api.downloadImage((DownloadImageReq)mReq,(ICallBackDownloadImageEventHandler)mCallback, mPackageName);
			break;

		// An unknown type leaves resultCode at 0.
		default:
			Log.d(TAG, "SDKDataTask executeSDKAIDL. Warning Warning! UnKonw OperateType:" + mOpType);
			break;
		}

		Log.d(TAG, "SDKDataTask executeSDKAIDL done. OperateType:" + mOpType + " resultCode:" + SNSSDKUtil.translateErrorCode(resultCode));
		return resultCode;
	}

	/**
	 * Catches every Exception, including RemoteException and casting failures, and logs it; the
	 * result code from executeSDKAIDL is used only in that method's own log line.
	 */
	@Override
	public void run() {
		try {
			executeSDKAIDL();

		} catch (Exception e) {
			e.printStackTrace();
			Log.e(TAG,"SDKDataTask execute " + mOpType + " meet Exception!");
		}

		return;
	}

}
