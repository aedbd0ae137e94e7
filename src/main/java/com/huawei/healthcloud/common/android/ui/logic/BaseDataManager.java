/*
 * Gives data managers one lazily started worker thread. When the constructor asked for a thread,
 * the first sendMessageToThread call starts a HandlerThread named by the subclass and takes the
 * Handler that constructThreadHandler builds on it. Requests are then queued to that Handler as
 * messages whose what is the request code and whose obj is the request model. destroy clears the
 * queue and quits the thread, and a later send starts a new one.
 */
package com.huawei.healthcloud.common.android.ui.logic;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.huawei.healthcloud.common.android.ui.model.DataRequestModel;
import com.huawei.healthcloud.common.android.ui.model.DataResultModel;

/**
 * 基础数据管理抽象类，主要用于构造一条线程处理耗时的数据接口
 */
public abstract class BaseDataManager implements IDataManager {

    /**
     * 类标签名，也用作默认的线程名称
     */
    private final static String TAG = "BaseDataManager";

    /**
     * 处理耗时数据请求的线程
     */
    private HandlerThread mHandlerThread = null;

    /**
     * HandlerThread线程中的Handler
     */
    private Handler mHandler = null;

    /**
     * BaseDataManager上下文环境
     */
    private Context mContext = null;

    /**
     * 是否构建HandlerThread对象
     */
    private boolean mConstructHandlerThread = false;

    /**
     * 构造函数
     *
     * @param context 上下文环境
     * @param constructHandlerThread 是否构建HandlerThread对象
     */
    public BaseDataManager(Context context, boolean constructHandlerThread) {
        this.mContext = context;
        this.mConstructHandlerThread = constructHandlerThread;
    }

    /**
     * 实现 IDataManager中的destroy 对HandlerThread进行退出时资源安全释放
     *
     * @return null
     */
    @Override
    public DataResultModel destroy() {
        //移除线程Handler中的消息和回调
        if (mHandler != null) {
            // Passing null removes every pending message and callback on this Handler, so queued
            // requests are dropped rather than processed.
            mHandler.removeCallbacksAndMessages(null);
        }
        //退出线程
        if (mHandlerThread != null) {
            mHandlerThread.quit();
            // Clearing the field lets a later sendMessageToThread start a fresh thread and replace
            // mHandler.
            mHandlerThread = null;
        }
        return null;
    }

    /**
     * 构造Message对象，并调用 HandlerThread中的Handler
     *
     * @param model 数据请求模型
     * @return 等待结果数据
     */
    protected DataResultModel sendMessageToThread(DataRequestModel model) {
        // Returned at once with the request code and the value 1; the real work finishes later on
        // the worker thread, so this model does not carry its outcome.
        DataResultModel result = new DataResultModel(model.getmRequestCode(),
                1, null);
        startHandlerThread();
        // Stays null when the manager was built without a thread; then nothing is queued and only
        // the returned model comes back.
        if (mHandler != null) {
            // An unprocessed earlier request with the same code is dropped, so only the latest
            // pending request of each code runs.
            mHandler.removeMessages(model.getmRequestCode());
            Message msg = mHandler.obtainMessage(model.getmRequestCode(), model);
            mHandler.sendMessage(msg);
        }
        return result;
    }

    public abstract Handler constructThreadHandler(HandlerThread handlerThread);

    public abstract String getHandlerThreadName();

    public Context getmContext() {
        return mContext;
    }

    public DataResultModel newResultModelOfNullRequest() {
        return new DataResultModel(-1,
                3, null);
    }

    private void startHandlerThread() {
        if (mConstructHandlerThread) {
            if (mHandlerThread == null) {
                String name = getHandlerThreadName();
                // Falls back to TAG when the subclass gives no name.
                mHandlerThread = new HandlerThread(name == null ? TAG : name);
                mHandlerThread.start();
                // Called after start() so that the thread's Looper exists when
                // constructThreadHandler builds a Handler on it.
                mHandler = constructThreadHandler(mHandlerThread);
            }
        }
    }
}
