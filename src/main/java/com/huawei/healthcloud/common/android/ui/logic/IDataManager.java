package com.huawei.healthcloud.common.android.ui.logic;

import com.huawei.healthcloud.common.android.ui.model.DataRequestModel;
import com.huawei.healthcloud.common.android.ui.model.DataResultModel;

/**
 * 公共UI数据逻辑处理接口类,封装了所有页面的共有行为.
 * 本接口类的实现类将负责逻辑处理功能,通过request()处理数据请求
 * 销毁时调用destroy()释放自己占用的资源(如:内部线程销毁等)
 *
 * @see DataRequestModel
 */
public interface IDataManager {

    /**
     * 把耗时的数据接口加入到子线程中处理
     * 不同的数据接口对应不同的number(request.getmRequestCode())需要保持唯一性(所有的IDataManager实现类)
     *
     * @param request 封装了所需的接口和参数
     * @return 耗时的数据操作后需通知到主线程(Activity/主线程的Handler)
     */
    DataResultModel request(DataRequestModel request);

    /**
     * 用于子线程(比如HandlerThread等...)退出时资源安全释放
     * @return 释放资源如果需要在主线程处理,需以消息的方式通知主线程(Activity/主线程的Handler)
     */
    DataResultModel destroy();
}
