/*
 * Entry points that point a RequestBean at a server address and run it in a task. The send and
 * upload methods use ServerUrls.baseUrl with SNSTaskEx, which re-logs in and retries on an expired
 * session. The post methods use ServerUrls.syncUrl with SNSSyncTask. Async variants start the task
 * and report through the callback, while sync variants run on the caller's thread and return the
 * ResponseBean directly.
 */
package com.huawei.sns.util.protocol.snsKit;

import com.huawei.sns.server.ServerUrls;
import com.huawei.sns.util.log.LogUtil;
import com.huawei.sns.util.protocol.snsKit.bean.ISNSCallBack;
import com.huawei.sns.util.protocol.snsKit.bean.RequestBean;
import com.huawei.sns.util.protocol.snsKit.bean.ResponseBean;
import com.huawei.sns.util.protocol.snsKit.bean.SNSRequestBean;

public class SNSAgent {
    public static SNSTaskEx sendAsync(SNSRequestBean requestBean, ISNSCallBack listener) {
        SNSTaskEx task = new SNSTaskEx(requestBean, listener);
        // The URL is set after the task is built but before it runs; the task holds the same bean
        // and reads the URL in send through getRequestUrl.
        requestBean.setUrl(ServerUrls.baseUrl);
        // isSerial only picks the executor; the task still goes through runTask and sendRequest,
        // so its body is posted with postGzip, not as a file upload.
        executeTask(task, requestBean.isSerial);
        return task;
    }

    public static ResponseBean sendSync(RequestBean requestBean) {
        SNSTaskEx task = new SNSTaskEx(requestBean, null);
        requestBean.setUrl(ServerUrls.baseUrl);
        return task.sendRequest();
    }

    public static ResponseBean uploadSync(RequestBean requestBean) {
        SNSTaskEx task = new SNSTaskEx(requestBean, null);
        requestBean.setUrl(ServerUrls.baseUrl);
        // Only this entry point calls send(true), which posts genFileParams through postFile.
        return task.sendUpload();
    }

    public static SNSSyncTask postAsync(RequestBean requestBean, ISNSCallBack listener) {
        SNSSyncTask task = new SNSSyncTask(requestBean, listener);
        requestBean.setUrl(ServerUrls.syncUrl);
        task.executeOn(ThreadPools.executor);
        return task;
    }

    public static ResponseBean postSync(RequestBean requestBean) {
        SNSSyncTask task = new SNSSyncTask(requestBean, null);
        requestBean.setUrl(ServerUrls.syncUrl);
        return task.sendRequest();
    }

    private static void executeTask(SNSTask task, boolean serial) {
        // The pool counts feed only the debug line; they play no part in choosing the executor.
        int activeCount = ThreadPools.executor.getActiveCount();
        long taskCount = ThreadPools.executor.getTaskCount();
        LogUtil.debug("executeTask, ActiveCount:" + activeCount + ", TaskCount:" + taskCount, true);

        if (serial) {
            task.executeOn(ThreadPools.uploadExecutor);
        } else {
            task.executeOn(ThreadPools.executor);
        }
    }
}
