package com.huawei.sns.util.protocol.snsKit;

import com.huawei.sns.util.protocol.snsKit.bean.ISNSCallBack;
import com.huawei.sns.util.protocol.snsKit.bean.RequestBean;

/**
 * A call to the message sync service: sent once, with no session re-login.
 */
public class SNSSyncTask extends SNSTask {
    public SNSSyncTask(RequestBean bean, ISNSCallBack listener) {
        super(bean, listener);
    }
}
