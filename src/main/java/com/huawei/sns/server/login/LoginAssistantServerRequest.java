/*
 * Request bean for the assistant server's login call. The constructor sets the inherited serial
 * flag, method path and module, and copies device type, device ID and service token from the given
 * AccountInfo. App ID and channel are constants.
 */
package com.huawei.sns.server.login;

import com.huawei.sns.model.account.AccountInfo;
import com.huawei.sns.util.protocol.snsKit.bean.AssistRequestBean;

public class LoginAssistantServerRequest extends AssistRequestBean
{
  public String service_token_;

  public String appid_;

  public int device_type_;

  public String device_id_;

  public String channel_;

  public static final String APIMETHOD = "/login";

  public LoginAssistantServerRequest(AccountInfo accountInfo)
  {

    isSerial = true;
    method = APIMETHOD;
    module = "/api/client";
    device_type_ = accountInfo.deviceType;
    device_id_ = accountInfo.deviceId;
    service_token_ = accountInfo.serviceToken;
    appid_ = "YOUR_APP_ID";
    channel_ = String.valueOf(21000000);

  }

}
