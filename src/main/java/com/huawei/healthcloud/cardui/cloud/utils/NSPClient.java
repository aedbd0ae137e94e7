/*
 * Builds and sends one named service call: it fills a map with fixed client fields (token type,
 * stored service token, package name, phone type, device id, source, timestamp), overlays the
 * caller's parameters, serializes the result to JSON with Gson, and passes it to the inherited
 * request method at the base API URL plus the service name. The token is read from the local
 * database on each call. A null reply is turned into an NSPException.
 */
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

  public NSPClient(Context context)
  {
    // The application context is kept rather than the given one, so the client does not hold an
    // activity alive.
    this.mContext = context.getApplicationContext();

    // This property is set for the whole process, not only this client, each time an instance is
    // created.
    System.setProperty("sun.net.http.allowRestrictedHeaders", "true");
  }

  @Override
  protected NSPResponse callService(String service, Map<String, Object> params, int connTimeout, int readTimeout) throws NSPException
  {
    Map fields = new HashMap();
    // A null or empty service name fails with code 1 before any field is gathered.
    if (TextUtils.isEmpty(service))
    {
      throw new NSPException(1, "Service name is empty.");
    }

    fields.put("tokenType", Integer.valueOf(1));
    String token = BOneDBUtil.getServiceToken(this.mContext);

    // The token itself is never written to the log
    Logger.log(this.mContext, "NSPClient", new String[] { "callService severToken=" + (TextUtils.isEmpty(token) ? "" : "***") });
    fields.put("token", token);

    String appId = this.mContext.getPackageName();
    Logger.log(this.mContext, "NSPClient", new String[] { "callService appid=" + appId });

    fields.put("appId", appId);

    int deviceType = getDeviceType(this.mContext);
    Logger.log(this.mContext, "NSPClient", new String[] { "callService deviceType=" + deviceType });

    // The phone type is sent as a String, while tokenType and source are sent as Integers.
    fields.put("deviceType", String.valueOf(deviceType));

    String deviceId = NetworkUtils.getDeviceId(this.mContext);
    Logger.log(this.mContext, "NSPClient", new String[] { "callService imei=" + deviceId });

    fields.put("deviceId", deviceId);
    fields.put("source", Integer.valueOf(2));
    fields.put("ts", Long.valueOf(System.currentTimeMillis()));

    Iterator iterator = params.entrySet().iterator();
    while (iterator.hasNext())
    {
      Map.Entry entry = (Map.Entry)iterator.next();
      // Caller entries are copied after the fixed fields, so a caller key such as "token" or "ts"
      // replaces the built-in value. params must not be null.
      fields.put((String)entry.getKey(), entry.getValue());
    }

    String data = new Gson().toJson(fields);
    // Log a copy of the request body with the token masked
    Map logMap = new HashMap(fields);
    logMap.put("token", "***");
    Logger.log(this.mContext, "NSPClient", new String[] { "callService data = " + new Gson().toJson(logMap) });

    // The service name is appended with no separator, so apiUrl must already end with one if the
    // server needs it.
    String apiURL = new StringBuffer().append(this.apiUrl).append(service).toString();
    Logger.log(this.mContext, "NSPClient", new String[] { "callService apiURL=" + apiURL });

    NSPResponse nspResponse = request(this.mContext, apiURL, data, null, HOST_API, connTimeout, readTimeout);
    Logger.log(this.mContext, "NSPClient", new String[] { "callService response=" + nspResponse });
    if (nspResponse == null)
    {
      // This uses the same code 1 as an empty service name, so callers cannot tell the two
      // failures apart by code.
      throw new NSPException(1, "Server No Response");
    }
    return nspResponse;
  }

  /**
   * Returns TelephonyManager.getPhoneType(), for example 1 for a GSM phone, or -1 when the context
   * is null.
   */
  private int getDeviceType(Context context)
  {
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
