/*
 * Response bean for the assistant login call, adding a session expiry value.
 */
package com.huawei.sns.server.login;

import com.huawei.sns.util.protocol.snsKit.bean.AssistResponseBean;

public class LoginAssistantServerResponse extends AssistResponseBean
{

  public int session_expire_;

}
