/*
 * Gives callers asynchronous and blocking access to a remote service in a fixed package, reached
 * over AIDL by binding with an action-based Intent. Asynchronous calls wrap each request in an
 * SDKDataTask. If the service proxy `api` is bound, the task goes to a four-thread pool; if not,
 * it is queued and a bind is started. When the service connects, onServiceConnected authorizes the
 * package, wakes any blocked callers, then submits the queued tasks. A timer sweeps the queue
 * every second and fails tasks that have timed out. Blocking calls wait up to five seconds for a
 * bind, then call the service directly; if it is still unbound or throws, they return a response
 * with errorCode 2.
 */
package com.huawei.sns.sdk.openapi;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;
import android.util.SparseArray;

import com.huawei.sns.sdk.modelmsg.CommonReq;
import com.huawei.sns.sdk.modelmsg.DownloadImageReq;
import com.huawei.sns.sdk.modelmsg.FriendListResp;
import com.huawei.sns.sdk.modelmsg.GroupListResp;
import com.huawei.sns.sdk.modelmsg.GroupMemListResp;
import com.huawei.sns.sdk.modelmsg.GroupMemReq;
import com.huawei.sns.sdk.modelmsg.GroupReq;
import com.huawei.sns.sdk.modelmsg.UserReq;

import java.util.Queue;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

final class SNSOpenImpl implements ServiceConnection, ISNSSDKOpenAIDL {
    private static final String TAG = "SNS_SDK";

    /**
     * Upper bound in milliseconds (5000) that a blocking call waits for onServiceConnected's
     * notify; after that it proceeds and gets an errorCode 2 response if still unbound.
     */
    private static final int AIDL_BIND_TIMEOUT = 1000 * 5;

    private static final String SNS_SDK_APP_PACKAGE_NAME = "com.huawei.hwid";
    private static final String SNS_SDK_OPENAPI_AIDL_ACTION = "com.huawei.sns.sdk.api.SNS_SDK_OPENAPI";

    /**
     * Binder proxy set in onServiceConnected and cleared on disconnect or destory; its null check
     * decides queue-versus-submit for async calls and direct-versus-wait for sync calls.
     */
    private ISNSSDKOpenAIDL api = null;
	private Context mContext;

    private String mPackageName;
    /**
     * Monitor that blocking callers wait on and that onServiceConnected notifies once the proxy is
     * set.
     */
    private Object syncTasklock = new Object();

    /**
     * Tasks waiting for a connection; every access shown here holds mRunnableListLock, so the
     * drain and the timeout sweep cannot interleave.
     */
    final Queue<SDKDataTask> mRunnableList = new LinkedBlockingQueue<SDKDataTask>();
    final Object mRunnableListLock = new Object();

    /**
     * Worker threads are named from the tag and a counter starting at 1, e.g. SNS_SDK_Thread-1.
     */
    private final ExecutorService mExecutor = Executors.newFixedThreadPool(4, new ThreadFactory() {
        private final AtomicInteger mCount = new AtomicInteger(1);

        @Override
        public Thread newThread(Runnable r) {
            return new Thread(r, TAG+"_Thread-" + mCount.getAndIncrement());
        }
    });

    private Timer timer = new Timer();
    // Periodically fails and drops queued tasks that timed out while waiting for the service
    private TimerTask timeoutTask = new TimerTask() {
        @Override
        public void run() {
            synchronized (mRunnableListLock) {
                for (SDKDataTask runnable : mRunnableList) {
                    if (runnable.isTimeout()) {
                        try {
                            // Exceptions are caught so one failing task neither stops the sweep
                            // nor escapes run(), which would cancel the Timer.
                            runnable.executeTimeout();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Removing during the for-each is allowed because a LinkedBlockingQueue
                        // iterator is weakly consistent and does not throw
                        // ConcurrentModificationException.
                        mRunnableList.remove(runnable);
                    }
                }
            }
        }
    };

    /**
     * Operation kinds carried by each SDKDataTask, each with a fixed integer code.
     */
    enum OperateType {
        SHOW_FRIEND_SELECTOR(1), SHOW_CONTACT_SELECTOR(2), CREATE_GROUP(3), SEND_MSG(4), SHOW_UI(5), QUERY_USER_DATA(6), QUERY_UNREAD_MSG_COUNT(
                7), QUERY_FRIEND_LSIT(8), ADD_FRIEND(9), ACCEPT_INVITATION(10), DELETE_FRIEND(11), SHOW_GROUP_SELECTOR(12), QUERY_GROUP_LIST(13), QUERY_GROUP_MEM_LIST(14), DOWNLOAD_IMAGE(15);

        /**
         * Reverse lookup filled once in the static block: valueOf(8) gives QUERY_FRIEND_LSIT and
         * an unmapped code such as 16 gives null.
         */
        private static SparseArray<OperateType> mValueToEnum = new SparseArray<SNSOpenImpl.OperateType>();

        static {
            for (OperateType t : values()) {
                mValueToEnum.put(t.toInt(), t);
            }
        }
        private final int mValue;

        public final int toInt() {
            return mValue;
        }

        OperateType(int value) {
            mValue = value;
        }

        public static final OperateType valueOf(int value) {
            return mValueToEnum.get(value);
        }
    }


    SNSOpenImpl(Context context, String pkgName) {
		this.mContext = context;
        this.mPackageName = pkgName;
        // Starts the queue timeout sweep one second after construction and repeats it every
        // second.
        timer.schedule(timeoutTask, 1000, 1000);
	}

    /**
     * Binding completes asynchronously through onServiceConnected; this is called for every queued
     * task and every blocking call while unbound.
     */
    void connect() {
        Intent intent = new Intent(SNS_SDK_OPENAPI_AIDL_ACTION);
        intent.setPackage(SNS_SDK_APP_PACKAGE_NAME);

        Log.d(TAG, "connect to bindService()");

        mContext.bindService(intent, this, Context.BIND_AUTO_CREATE);
    }

    /**
     * After this, api is null, so later calls queue or block and bind again.
     */
    synchronized void destory() {
		mContext.unbindService(this);
		api = null;
		
	}

    @Override
    public void onServiceConnected(ComponentName arg0, IBinder arg1) {
        api = ISNSSDKOpenAIDL.Stub.asInterface(arg1);

        Log.d(TAG, "onServiceConnected()");

        // Authorization is issued before waiters are woken and the queue is drained, so those
        // requests follow the auth call.
        auth(mPackageName);

        synchronized (syncTasklock) {
            syncTasklock.notifyAll();
        }

        handleSDKDataTaskQueue();

    }

    @Override
    public void onServiceDisconnected(ComponentName arg0) {
        // Later calls see null and fall back to queueing or blocking, which starts a new bind.
        api = null;

        Log.d(TAG, "onServiceDisconnected()");
    }

    /**
     * Returns 0 when the task is submitted or queued, and 2 only when offer rejects it; 2 is the
     * code translateErrorCode names ERR_COMM.
     */
    int executeSDKDataTask(SDKDataTask task) {
        int ret = 0;
        if (api != null) {
            mExecutor.submit(task);
        } else {
            synchronized (mRunnableListLock) {
                if (!mRunnableList.offer(task)) {
                    ret = 2;
                    Log.d(TAG, "execute SDKDataTask,AIDL is not connected! add task in Queue failed!");
                }
            }
            Log.d(TAG, "AIDL null, add SDKDataTask in Queue and wait for AIDL connect!");
            // A bind is started even when the task could not be queued.
            connect();
        }
        return ret;
    }

    /**
     * Runs the friend-list query directly when bound; otherwise it waits up to AIDL_BIND_TIMEOUT
     * first, and syncFriendList turns a still-null proxy into an error response.
     */
    FriendListResp executeSyncFriendListTask(CommonReq msgReq,String pkgName){
        FriendListResp resp = null;
        if (api != null) {
            resp=syncFriendList(msgReq,pkgName);
        }else{
            Log.d(TAG, "execute sync FriendList! AIDL is not connected! will wait block!(notify or timeout)");
            waitForAIDLConnection();
            resp=syncFriendList(msgReq,pkgName);
        }

        return resp;
    }

    private FriendListResp syncFriendList(  CommonReq msgReq,  String pkgName){
    	
        FriendListResp resp = null;
        
        if (api != null) {
            try {
            	Log.d(TAG, "AIDL interface begin to sync FriendList");
                resp=api.syncQueryFriendList(msgReq, pkgName);
            } catch (RemoteException e) {
                e.printStackTrace();
                resp=new FriendListResp();
                resp.errorCode=2;              
                // Gives errorReason "IErrCode.ERR_COMM(2) AIDL RemoteException!".
                resp.errorReason=SNSSDKUtil.translateErrorCode(2)+" AIDL RemoteException!";
            }
        }else{
        	Log.d(TAG,"AIDL null! failed to to sync FriendList");
        	resp =new FriendListResp();
        	resp.transaction=msgReq.transaction;
        	resp.errorCode=2;
        	// Gives "IErrCode.ERR_COMM(2)AIDL bind failed!" with the caller's transaction copied
        	// so the reply can be matched to its request.
        	resp.errorReason=SNSSDKUtil.translateErrorCode(2)+"AIDL bind failed!";
        }

        return resp;
    }
    /**
     * Same pattern as syncFriendList, but both error branches copy the request's transaction into
     * the response.
     */
    private GroupListResp syncGroupList(GroupReq grouReq,String pkgName){
    	GroupListResp resp=null;
    	if(api !=null){
    		try {
            	Log.d(TAG, "AIDL interface begin to sync GroupList");
                 resp=api.syncQueryGroupList(grouReq, pkgName);
            } catch (RemoteException e) {
                e.printStackTrace();
                resp=new GroupListResp();
                resp.transaction=grouReq.transaction;
                resp.errorCode=2;              
                resp.errorReason=SNSSDKUtil.translateErrorCode(2)+" AIDL RemoteException!";
            }
    	}
    	else{
    		Log.d(TAG,"AIDL null! failed to to sync GroupList");
    		resp=new GroupListResp();
    		resp.transaction=grouReq.transaction;
    		resp.errorCode=2;
    		resp.errorReason=SNSSDKUtil.translateErrorCode(2)+"AIDL null! failed to to sync GroupList";
    	}
    	return resp;
    }

    /**
     * Same wait-then-call sequence as executeSyncFriendListTask, for group members.
     */
    GroupMemListResp executeSyncGroupMemListTask(GroupMemReq groupMemReq,String pkgName){
    	GroupMemListResp resp=null;
    	if(api!=null){
    		resp=syncGroupMemList(groupMemReq,pkgName);
    	}
    	else {
            Log.d(TAG, "execute sync GroupMemList! AIDL is not connected! will block!");
            waitForAIDLConnection();
            resp=syncGroupMemList(groupMemReq,pkgName);
        }
    	return resp;
    }

    private GroupMemListResp syncGroupMemList(GroupMemReq groupMemReq,String pkgName){
    	GroupMemListResp resp=null;
    	if(api !=null){
    		try {
            	Log.d(TAG, "AIDL interface begin to sync GroupMemList");
                 resp=api.syncQueryGroupMemList(groupMemReq, pkgName);
            } catch (RemoteException e) {
                e.printStackTrace();
                resp=new GroupMemListResp();
                resp.transaction=groupMemReq.transaction;
                resp.errorCode=2;              
                resp.errorReason=SNSSDKUtil.translateErrorCode(2)+" AIDL RemoteException!";
            }
    	}
    	else{
    		Log.d(TAG,"AIDL null! failed to to sync GroupMemList");
    		resp=new GroupMemListResp();
    		resp.transaction=groupMemReq.transaction;
    		resp.errorCode=2;
    		resp.errorReason=SNSSDKUtil.translateErrorCode(2)+"AIDL null! failed to to sync GroupMemList";
    	}
    	return resp;
    	
    }
    /**
     * Same wait-then-call sequence, for the group list.
     */
    GroupListResp executeSyncGroupListTask(GroupReq grouReq,String pkgName){
    	GroupListResp resp=null;
    	if(api !=null){
    		resp=syncGroupList(grouReq,pkgName);
    	}
    	else {
            Log.d(TAG, "execute sync GroupList! AIDL is not connected! will wait block!(notify or timeout)");
            waitForAIDLConnection();
            resp=syncGroupList(grouReq,pkgName);
        }
    	return resp;
    	
    }

    /**
     * Empties the queue by polling under the lock, handing each task to the pool in arrival order.
     */
    private void handleSDKDataTaskQueue() {
        SDKDataTask r;
        synchronized (mRunnableListLock) {
            while ((r = mRunnableList.poll()) != null) {
                mExecutor.submit(r);
            }
        }
    }

    // Binds the service and blocks until it connects or the timeout elapses
    private void waitForAIDLConnection() {
        connect();
        try {
            synchronized (syncTasklock) {
                // Returns on notifyAll from onServiceConnected or after the timeout; api is not
                // rechecked here, so the sync* helpers check it again.
                syncTasklock.wait(AIDL_BIND_TIMEOUT);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public IBinder asBinder() {
        // Returns null because this object is a local implementation of the interface, not a
        // binder.
        return null;
    }

    @Override
    public int queryUserData(UserReq req, ICallBackUserDetailEventHandler handler, String pkgName) {
        // Each async entry point packs request, handler, operation type and package into an
        // SDKDataTask and returns executeSDKDataTask's code.
        SDKDataTask task = new SDKDataTask(this, handler, req, OperateType.QUERY_USER_DATA, pkgName);
        return executeSDKDataTask(task);
    }
    @Override
    public int queryUnreadMsgCount(CommonReq req, ICallBackUnreadMsgEventHandler handler, String pkgName) {
        SDKDataTask task = new SDKDataTask(this, handler, req, OperateType.QUERY_UNREAD_MSG_COUNT, pkgName);
        return executeSDKDataTask(task);
    }
    @Override
    public int queryFriendList(CommonReq req, ICallBackFriendListEventHandler handler, String pkgName) {
        SDKDataTask task = new SDKDataTask(this, handler, req, OperateType.QUERY_FRIEND_LSIT, pkgName);
        return executeSDKDataTask(task);
    }
    @Override
    public int addFriend(UserReq req, ICallBackCommonEventHandler handler, String pkgName) {
        SDKDataTask task = new SDKDataTask(this, handler, req, OperateType.ADD_FRIEND, pkgName);
        return executeSDKDataTask(task);
    }
    @Override
    public int acceptInvitation(UserReq req, ICallBackCommonEventHandler handler, String pkgName) {
        SDKDataTask task = new SDKDataTask(this, handler, req, OperateType.ACCEPT_INVITATION, pkgName);
        return executeSDKDataTask(task);
    }
    @Override
    public int deleteFriend(UserReq req, ICallBackCommonEventHandler handler, String pkgName) {
        SDKDataTask task = new SDKDataTask(this, handler, req, OperateType.DELETE_FRIEND, pkgName);
        return executeSDKDataTask(task);
    }
    @Override
    public int queryGroupList(GroupReq req, ICallBackGroupEventHandler handler, String pkgName) {
        SDKDataTask task = new SDKDataTask(this, handler, req, OperateType.QUERY_GROUP_LIST, pkgName);
        return executeSDKDataTask(task);
    }
    @Override
    public int queryGroupMemList(GroupMemReq req, ICallBackGroupMemEventHandler handler, String pkgName) {
        SDKDataTask task = new SDKDataTask(this, handler, req, OperateType.QUERY_GROUP_MEM_LIST, pkgName);
        return executeSDKDataTask(task);
    }
    @Override
    public int downloadImage(DownloadImageReq req, ICallBackDownloadImageEventHandler handler, String pkgName) {
        SDKDataTask task = new SDKDataTask(this, handler, req, OperateType.DOWNLOAD_IMAGE, pkgName);
        return executeSDKDataTask(task);
    }

    /**
     * Interface form of the blocking calls, behaving like the matching executeSync* method.
     */
    @Override
    public FriendListResp syncQueryFriendList(CommonReq msgReq, String pkgName) {
        FriendListResp resp=null;
        if (api != null) {
            resp=syncFriendList(msgReq, pkgName);
        } else {
            Log.d(TAG, "execute syncQueryFriendList! AIDL is not connected! will block!");
            waitForAIDLConnection();
            resp=syncFriendList(msgReq,pkgName);
        }

        return resp;
    }
    @Override
    public GroupListResp syncQueryGroupList(GroupReq grouReq, String pkgName) {
        GroupListResp resp=null;
        if(api !=null){
        	resp=syncGroupList(grouReq,pkgName);
        } else {
            Log.d(TAG, "execute syncQueryGroupList! AIDL is not connected! will block!");
            waitForAIDLConnection();
            resp=syncGroupList(grouReq,pkgName);
        }

    	return resp;

    }
    @Override
    public GroupMemListResp syncQueryGroupMemList(GroupMemReq groupMemReq, String pkgName) {
        GroupMemListResp resp=null;
        if(api !=null){
        	resp=syncGroupMemList(groupMemReq,pkgName);
        } else {
            Log.d(TAG, "execute syncQueryGroupMemList! AIDL is not connected! will block!");
            waitForAIDLConnection();
            resp=syncGroupMemList(groupMemReq,pkgName);
        }
    	return resp;
  }

	@Override
	public int auth(String pkgName) {
		// Skipped and logged when the package name is null, blank or the proxy is unbound; a
		// RemoteException is only logged and the result is 0 in every case.
		if (!SNSSDKUtil.isEmpty(pkgName) && api != null) {
			try {
				api.auth(pkgName);
			}
			catch (RemoteException e) {
				Log.e(TAG, "api.auth() exception.", e);
			}
		} else {
			Log.d(TAG, "auth() packageName is invalid");
		}    	
    	
    	return 0;
    }
    /**
     * Current proxy, which may be null while unbound.
     */
    ISNSSDKOpenAIDL getAPI() {
        return api;
    }
    
}
