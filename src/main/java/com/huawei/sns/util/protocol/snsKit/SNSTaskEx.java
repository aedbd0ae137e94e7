/*
 * Adds re-login and retry on an expired session to SNSTask, for requests sent through SNSAgent's
 * base-URL methods. After each send, filterResult looks for resultCode_ 1002 and marks the shared
 * session invalid in SNSServerManager. It then re-logs in under a class-wide lock if the session
 * is still invalid, and repeats the same send at most twice per task. shouldCloseSession makes
 * resultCode_ 1016 on a parsed reply clear the account in SNSTask.send.
 */
package com.huawei.sns.util.protocol.snsKit;

import com.huawei.common.log.DebugLog;
import com.huawei.sns.logic.account.AccountManager;
import com.huawei.sns.model.account.AccountInfo;
import com.huawei.sns.server.SNSServerManager;
import com.huawei.sns.server.login.LoginFriendSeverReponse;
import com.huawei.sns.server.login.LoginFriendSeverRequest;
import com.huawei.sns.util.log.LogUtil;
import com.huawei.sns.util.protocol.snsKit.bean.ISNSCallBack;
import com.huawei.sns.util.protocol.snsKit.bean.RequestBean;
import com.huawei.sns.util.protocol.snsKit.bean.ResponseBean;

public class SNSTaskEx extends SNSTask {
    /**
     * Static, so concurrent tasks that hit an expired session go through the re-login check one at
     * a time.
     */
    private static final Object LOCK = new Object();
    private int retryCount = 0;

    public SNSTaskEx(RequestBean requestBean, ISNSCallBack listener) {
        super(requestBean, listener);
    }

    private boolean isSessionExpired(ResponseBean responseBean) {
        boolean ret = false;
        if (null != responseBean) {
            // A LoginFriendSeverReponse is never treated as expired, so a login reply of that type
            // does not start another re-login or retry.
            if (responseBean instanceof LoginFriendSeverReponse) {
                ret = false;
            } else if (0 == responseBean.responseCode) {
                if (1002 == responseBean.resultCode_) {
                    // Setting the session invalid here is what the locked check in filterResult
                    // reacts to.
                    SNSServerManager.getInstance().setSessionValid(false);
                    ret = true;
                }
            }
        }
        DebugLog.print(true, "SNSTaskEx", new String[]{"isSessionExpiration res:" + ret});
        return ret;
    }

    @Override
    public ResponseBean filterResult(ResponseBean responseBean) {
        if (isSessionExpired(responseBean)) {
            synchronized (LOCK) {
                // Checked again under the lock: a task that waited while another re-logged in
                // successfully finds the session valid and goes straight to the retry.
                if (SNSServerManager.getInstance().isSessionValid() == false) {
                    // reLogin
                    LogUtil.info("SNSTaskEx", "session invalid, begin reLogin:" + requestBean.method, false);
                    AccountInfo accountInfo = AccountManager.getInstance().getAccountInfo();
                    if (accountInfo == null) {
                        LogUtil.info("SNSTaskEx", "accountInfo is null", false);
                        return responseBean;
                    }

                    if (AccountManager.getInstance().isAvailable() == false) {
                        LogUtil.info("SNSTaskEx", "is not Available", false);
                        return responseBean;
                    }

                    LoginFriendSeverRequest loginRequestBean = new LoginFriendSeverRequest(accountInfo);
                    // Runs on this thread while LOCK is held, through a new SNSTaskEx whose send
                    // calls filterResult again; synchronized is reentrant, so that nested call
                    // cannot block on this lock.
                    ResponseBean loginResponseBean = SNSAgent.sendSync(loginRequestBean);
                    if (loginResponseBean != null) {
                        if (loginResponseBean.responseCode == 0) {
                            if (loginResponseBean.resultCode_ == 0) {
                                LoginFriendSeverReponse _loginResponse = (LoginFriendSeverReponse) loginResponseBean;

                                // Only a reply carrying LoginSNSRsp_ restores the session; after a
                                // failed login or a null LoginSNSRsp_ the session stays invalid,
                                // and the next expired task tries again.
                                if (_loginResponse.LoginSNSRsp_ != null) {
                                    SNSServerManager.getInstance().setSessionValidTime(
                                            _loginResponse.LoginSNSRsp_.sessionValidTime_);
                                    SNSServerManager.getInstance().setSessionValid(true);
                                    SNSServerManager.getInstance().setDigestKey(_loginResponse.LoginSNSRsp_.digestKey_);
                                    LogUtil.info("SNSTaskEx", "session invalid, reLogin success.", false);
                                }
                            } else {
                                LogUtil.info("SNSTaskEx", "session invalid, reLogin failed, resultCode:"
                                        + loginResponseBean.resultCode_, false);
                            }
                        } else {
                            LogUtil.info("SNSTaskEx", "session invalid, reLogin failed, responseCode:"
                                    + loginResponseBean.responseCode, false);
                        }
                    }
                }
            }

            // The retry runs whether or not re-login succeeded, but the returns above skip it.
            // retryCount belongs to the task: the first expiry goes 0→1 and sends again, the
            // second goes 1→2 and sends again, and the third finds 2 and stops, so there are at
            // most three sends.
            if (retryCount++ < 2) {
                LogUtil.info("SNSTaskEx", "retry request." + "current retry time:" + retryCount, false);
                // send calls filterResult again, so a retry that also expires re-enters this
                // method with the count already raised.
                responseBean = send(isUpload);
            }
        }

        return responseBean;
    }

    @Override
    public boolean shouldCloseSession(ResponseBean responseBean) {
        boolean ret = false;
        if (null != responseBean) {
            if (0 == responseBean.responseCode) {
                // Only a reply that parsed (responseCode 0) can close the session; network and
                // parse failures never do.
                if (1016 == responseBean.resultCode_) {
                    ret = true;
                }
            }
        }

        return ret;
    }
}
