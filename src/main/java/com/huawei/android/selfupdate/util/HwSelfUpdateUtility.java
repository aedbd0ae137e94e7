package com.huawei.android.selfupdate.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.huawei.android.selfupdate.pojo.ApplicationInfo;
import com.huawei.common.util.DeviceUtil;
import com.huawei.common.util.LogUtil;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.apache.http.HttpHost;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.entity.ByteArrayEntity;

/**
 * The self-update client's shared state and its talk with the update server: the check address,
 * the version found last (ApplicationInfo), and the POST of the check's JSON.
 *
 * The server's address comes from the setting "selfupdate.check_url" (a system property) when it
 * is set; the address a caller gives with setCheckUrl is used only without it.
 */
public final class HwSelfUpdateUtility {

  public static final String CHECK_URL_SETTING = "selfupdate.check_url";
  private static final String TAG = "HwSelfUpdateUtility";
  private static final int TIMEOUT_MS = 20000;

  private static String checkUrl = "";
  private static String packageName = "";
  private static ApplicationInfo applicationInfo;

  private HwSelfUpdateUtility() {
  }

  public static synchronized void setCheckUrl(String url) {
    checkUrl = url;
  }

  public static synchronized String getCheckUrl() {
    String setting = System.getProperty(CHECK_URL_SETTING);
    if (setting != null && !setting.isEmpty()) {
      return setting;
    }
    return checkUrl;
  }

  public static synchronized void setPackegename(String name) {
    packageName = name;
  }

  public static synchronized String getPackegename() {
    return packageName;
  }

  public static synchronized void setApplicationInfo(ApplicationInfo info) {
    applicationInfo = info;
  }

  public static synchronized ApplicationInfo getApplicationInfo() {
    return applicationInfo;
  }

  /** The version found last, its field n holding the MD5 that its download must have. */
  public static synchronized ApplicationInfo e() {
    if (applicationInfo != null) {
      applicationInfo.n = applicationInfo.MD5;
    }
    return applicationInfo;
  }

  public static String getUserAgent() {
    return "HwSelfUpdate/1.0 (Linux; Android " + Build.VERSION.RELEASE + "; " + Build.MODEL + ")";
  }

  public static String getIMEI(Context context) {
    return DeviceUtil.getImei(context);
  }

  public static String getIMSI(Context context) {
    return "";
  }

  /** Whether the app carries the native library of incremental (delta) updates. */
  public static boolean isSoFileExist(Context context) {
    String dir = context.getApplicationInfo() == null ? null : context.getApplicationInfo().nativeLibraryDir;
    return dir != null && new File(dir, "libhota.so").exists();
  }

  public static String getPackageVersionCode(String name, Context context) {
    try {
      PackageInfo info = context.getPackageManager().getPackageInfo(name, 0);
      return String.valueOf(info.versionCode);
    } catch (PackageManager.NameNotFoundException e) {
      return null;
    }
  }

  /** Sends the request through the proxy that the system names (http.proxyHost), if any. */
  public static void setHttpProxy(HttpRequestBase request, HttpClient client, Context context) {
    String host = System.getProperty("http.proxyHost");
    if (host == null || host.isEmpty()) {
      return;
    }
    int port = 80;
    try {
      port = Integer.parseInt(System.getProperty("http.proxyPort", "80"));
    } catch (NumberFormatException e) {
      LogUtil.warn(TAG, "bad http.proxyPort");
    }
    request.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY, new HttpHost(host, port));
  }

  /**
   * POSTs the entity (the check's JSON) to url and writes the answer's body into os.
   *
   * @return the HTTP status, or -1 when the server could not be reached
   */
  public static int sendJsonStreamToServer(Context context, String url, ByteArrayEntity entity, OutputStream os) {
    if (url == null || url.isEmpty()) {
      return -1;
    }
    HttpURLConnection conn = null;
    try {
      conn = (HttpURLConnection) new URL(url).openConnection();
      conn.setConnectTimeout(TIMEOUT_MS);
      conn.setReadTimeout(TIMEOUT_MS);
      conn.setDoOutput(true);
      conn.setRequestMethod("POST");
      conn.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
      conn.setRequestProperty("User-Agent", getUserAgent());
      try (OutputStream out = conn.getOutputStream()) {
        entity.writeTo(out);
      }
      int status = conn.getResponseCode();
      InputStream in = status >= 400 ? conn.getErrorStream() : conn.getInputStream();
      if (in != null) {
        try {
          byte[] buf = new byte[4096];
          int n;
          while ((n = in.read(buf)) > 0) {
            if (os != null) {
              os.write(buf, 0, n);
            }
          }
        } finally {
          in.close();
        }
      }
      return status;
    } catch (IOException | RuntimeException e) {
      LogUtil.error(TAG, "sendJsonStreamToServer ", url, " ", e.getMessage());
      return -1;
    } finally {
      if (conn != null) {
        conn.disconnect();
      }
    }
  }
}
