/*
 * Request bean for the SNS login call, filled once by its constructor. The account-specific values
 * come from the given AccountInfo. Device-wide values come from the push token stored for the
 * account's user, the phone type, Build.DISPLAY as the ROM string, and the app's version code.
 * toString masks the service token and push token.
 */
package com.huawei.sns.server.login;

import android.os.Build;

import com.huawei.sns.logic.push.PushTokenManager;
import com.huawei.sns.model.account.AccountInfo;
import com.huawei.sns.server.device.DeviceInfo;
import com.huawei.sns.system.context.AppContext;
import com.huawei.sns.util.protocol.snsKit.bean.SNSRequestBean;

public class LoginFriendSeverRequest extends SNSRequestBean
{

  // 设备类型
  public int deviceType_;

  // 设备ID
  public String deviceID_;

  // 服务Token
  public String serviceToken_;

  // 平台application ID
  public String appID_;

  // 分发渠道,如21000000
  public String channel_;

  // 推送token
  public String pushToken_;

  // 手机类型
  public String phoneType_;

  // rom版本
  public String romVersion_;

  // app版本
  public String appVersion_;

  public static final String APIMETHOD = "/loginSNS";

  /**
   * accountInfo must not be null, since its fields are read directly.
   */
  public LoginFriendSeverRequest(AccountInfo accountInfo)
  {
    isSerial = true;
    method = APIMETHOD;
    module = "ISNS";
    deviceType_ = accountInfo.deviceType;
    deviceID_ = accountInfo.deviceId;
    serviceToken_ = accountInfo.serviceToken;
    appID_ = "YOUR_APP_ID";
    channel_ = String.valueOf(21000000);
    // The push token is looked up by user ID when the request is built, so a token that changes
    // later does not reach a request already constructed.
    pushToken_ = PushTokenManager.getInstance().getPushToken(accountInfo.userId);
    phoneType_ = DeviceInfo.getPhoneType();
    romVersion_ = Build.DISPLAY;
    // The numeric version code is sent as its decimal string.
    appVersion_ = String.valueOf(AppContext.getInstance().versionCode);
  }

  /**
   * Lists every request field, with serviceToken_ and pushToken_ masked.
   */
  @Override
  public String toString()
  {
    return "LoginFriendSeverRequest{" + "deviceType_=" + deviceType_
           + ", deviceID_='" + deviceID_ + '\'' + ", appID_='" + appID_ + '\''
           + ", serviceToken_='***'" + ", channel_='"
           + channel_ + '\'' + ", pushToken_='***'"
           + ", phoneType_='" + phoneType_ + '\'' + ", romVersion_='"
           + romVersion_ + '\'' + ", appVersion_='" + appVersion_ + '\'' + '}';
  }
}
