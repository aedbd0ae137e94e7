/*
 * Response bean for the SNS login call. LoginSNSRsp_ holds the nested result: user ID, session
 * validity, first-login flag, digest key, and friend and group list versions. toString reports
 * only the result code.
 */
package com.huawei.sns.server.login;

import com.huawei.sns.util.protocol.snsKit.bean.JsonBean;
import com.huawei.sns.util.protocol.snsKit.bean.SNSResponseBean;

public class LoginFriendSeverReponse extends SNSResponseBean
{

  public LoginSNSRsp LoginSNSRsp_;

  @Override
  public String toString()
  {
    return "LoginFriendSeverReponse [rtnCode_=" + resultCode_ + "]";
  }

  public static class LoginSNSRsp extends JsonBean
  {
    public long userID_;

    public int sessionValidTime_;

    public int isFirstLogin_;

    public String digestKey_ ;
    public String frdListVersion_;
    public String grpListVersion_;
  }
}
