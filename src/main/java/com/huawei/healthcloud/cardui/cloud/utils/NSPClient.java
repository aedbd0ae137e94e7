package com.huawei.healthcloud.cardui.cloud.utils;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.huawei.bone.db.BOneDBUtil;
import com.huawei.common.util.NetworkUtils;
import com.huawei.common.log.Logger;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class NSPClient extends AbsNSPClient
{
  private static final String TAG = "NSPClient";
  private Context mContext = null;

  public NSPClient(Context paramContext)
  {
    this.mContext = paramContext.getApplicationContext();

    // This is a process-wide system property, so it affects every HTTP connection in the app, not
    // just this client's.
    System.setProperty("sun.net.http.allowRestrictedHeaders", "true");
  }

  @Override
  protected NSPResponse callService(String paramString, Map<String, Object> paramMap, int paramInt1, int paramInt2) throws NSPException
  {
    Map localMap = new HashMap();
    if (TextUtils.isEmpty(paramString))
    {
      throw new NSPException(1, "Service name is empty.");
    }

    localMap.put("tokenType", Integer.valueOf(1));
    String str = BOneDBUtil.getServiceToken(this.mContext);

    // The token itself is never written to the log
    Logger.log(this.mContext, "NSPClient", new String[] { "callService severToken=" + (TextUtils.isEmpty(str) ? "" : "***") });
    localMap.put("token", str);

    str = this.mContext.getPackageName();
    Logger.log(this.mContext, "NSPClient", new String[] { "callService appid=" + str });

    localMap.put("appId", str);

    int i = getDeviceType(this.mContext);
    Logger.log(this.mContext, "NSPClient", new String[] { "callService deviceType=" + i });

    // Sent as a string, unlike tokenType and source, which are serialized as numbers.
    localMap.put("deviceType", String.valueOf(i));

    str = NetworkUtils.getDeviceId(this.mContext);
    Logger.log(this.mContext, "NSPClient", new String[] { "callService imei=" + str });

    localMap.put("deviceId", str);
    localMap.put("source", Integer.valueOf(2));
    localMap.put("ts", Long.valueOf(System.currentTimeMillis()));

    Iterator localIterator = paramMap.entrySet().iterator();
    while (localIterator.hasNext())
    {
      Map.Entry localEntry = (Map.Entry)localIterator.next();
      // Caller entries are copied after the fixed fields, so a caller key such as "token" or "ts"
      // replaces the built-in value. paramMap must not be null.
      localMap.put((String)localEntry.getKey(), localEntry.getValue());
    }

    String data = new Gson().toJson(localMap);
    // Log a copy of the request body with the token masked
    Map logMap = new HashMap(localMap);
    logMap.put("token", "***");
    Logger.log(this.mContext, "NSPClient", new String[] { "callService data = " + new Gson().toJson(logMap) });

    String apiURL = new StringBuffer().append(this.apiUrl).append(paramString).toString();
    Logger.log(this.mContext, "NSPClient", new String[] { "callService apiURL=" + apiURL });

    NSPResponse nspResponse = request(this.mContext, apiURL, data, null, HOST_API, paramInt1, paramInt2);
    Logger.log(this.mContext, "NSPClient", new String[] { "callService response=" + nspResponse });
    // Reuses error code 1, the same code used for an empty service name.
    if (nspResponse == null)
    {
      throw new NSPException(1, "Server No Response");
    }
    return nspResponse;
  }

  private int getDeviceType(Context context)
  {
    // -1 is returned only for a null context; otherwise the value is the telephony phone type.
    int deviceType = -1;
    if (context == null)
    {
      deviceType = -1;
    }
    else
    {
      deviceType = ((TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE)).getPhoneType();
      Logger.log(context, "NSPClient", new String[] { "getDeviceType() deviceType = " + deviceType });
    }
    return deviceType;
  }
}
