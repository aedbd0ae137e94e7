package com.huawei.android.selfupdate.appupdate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.huawei.android.selfupdate.info.AppNewVersionInfo;
import com.huawei.android.selfupdate.thread.AppCheckNewVersionHandler;
import com.huawei.android.selfupdate.util.HwSelfUpdateUtility;
import com.huawei.common.util.DeviceUtil;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The self-update check: UpdateBase asks the server that the setting names and hears the answer. */
@RunWith(RobolectricTestRunner.class)
public class UpdateBaseTest {

  private HttpServer server;
  private String base;
  private volatile String sentJson;
  private volatile int checkStatus = 200;

  private static class Updater extends UpdateBase {
    PackageInfo packageInfo;

    Updater(Context context) {
      super(context);
    }

    @Override
    protected String getIMEI() {
      return "";
    }

    @Override
    protected PackageInfo getPackageInfo() {
      return packageInfo;
    }

    @Override
    public void install(String path, String packageName) {
    }
  }

  private static class Result extends AppCheckNewVersionHandler {
    AppNewVersionInfo info;
    boolean none;
    Integer failed;

    @Override
    public void handleNewVersion(AppNewVersionInfo newVersion) {
      info = newVersion;
    }

    @Override
    public void handleNoNewVersion() {
      none = true;
    }

    @Override
    public void handleCheckFailed(int reason) {
      failed = reason;
    }

    boolean done() {
      return info != null || none || failed != null;
    }
  }

  private static void reply(com.sun.net.httpserver.HttpExchange ex, int status, String body) throws java.io.IOException {
    byte[] bytes = body.getBytes("UTF-8");
    ex.sendResponseHeaders(status, bytes.length);
    try (OutputStream out = ex.getResponseBody()) {
      out.write(bytes);
    }
  }

  @Before
  public void setUp() throws Exception {
    server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
    base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    server.createContext("/check", ex -> {
      ByteArrayOutputStream body = new ByteArrayOutputStream();
      try (InputStream in = ex.getRequestBody()) {
        in.transferTo(body);
      }
      sentJson = body.toString("UTF-8");
      reply(ex, checkStatus, "{\"status\":\"0\",\"components\":[{\"name\":\"com.huawei.bone\",\"version\":\"2.0.1\","
          + "\"versionID\":\"77\",\"url\":\"" + base + "v2/\",\"description\":\"fixes\","
          + "\"ruleAttr\":\"MinAppCode=12;AppForcedUpdate=true\"}]}");
    });
    server.createContext("/v2/full/filelist.xml", ex -> reply(ex, 200,
        "<?xml version=\"1.0\" encoding=\"UTF-8\"?><root><name>bone</name><file><spath>bone.apk</spath>"
            + "<md5>0123abcd</md5><size>2048</size><packageName>com.huawei.bone</packageName>"
            + "<versionName>2.0.1</versionName><versionCode>201</versionCode></file></root>"));
    server.start();
    // The phone's package manager knows the app's signature, as Android does for an installed app.
    Context context = RuntimeEnvironment.getApplication();
    shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName()).signatures =
        new Signature[] {new Signature(new byte[] {1, 2, 3, 4})};
    System.setProperty(HwSelfUpdateUtility.CHECK_URL_SETTING, base + "check");
  }

  @After
  public void tearDown() {
    System.clearProperty(HwSelfUpdateUtility.CHECK_URL_SETTING);
    server.stop(0);
  }

  private static void await(Result result) throws InterruptedException {
    for (int i = 0; i < 200 && !result.done(); i++) {
      Thread.sleep(50);
      shadowOf(Looper.getMainLooper()).idle();
    }
  }

  private Updater updater() {
    Context context = RuntimeEnvironment.getApplication();
    Updater updater = new Updater(context);
    updater.packageInfo = new PackageInfo();
    updater.packageInfo.packageName = "com.huawei.bone";
    updater.packageInfo.versionCode = 100;
    updater.packageInfo.versionName = "1.0.0";
    return updater;
  }

  @Test
  public void checkFindsTheNewVersionOnTheServerOfTheSetting() throws Exception {
    Context context = RuntimeEnvironment.getApplication();
    Result result = new Result();
    updater().checkNewVersion(result);
    await(result);

    assertNotNull("no new version heard", result.info);
    assertEquals("2.0.1", result.info.VERSION);
    assertEquals("201", result.info.VERSION_CODE);
    assertEquals("0123abcd", result.info.MD5);
    assertEquals(2048L, result.info.BYTESIZE);
    assertEquals(base + "v2/full/bone.apk", HwSelfUpdateUtility.getApplicationInfo().DOWNLOADURL);
    // The request names the package and its version; the rule's forced flag is kept for the app.
    JSONObject component = new JSONObject(sentJson).getJSONArray("components").getJSONObject(0);
    assertEquals("com.huawei.bone", component.getString("PackageName"));
    assertEquals("100", component.getString("PackageVersionCode"));
    assertEquals("true", DeviceUtil.getForceUpdateFlag(context));
  }

  @Test
  public void serverErrorAndMissingPackageAreFailures() throws Exception {
    checkStatus = 500;
    Result result = new Result();
    updater().checkNewVersion(result);
    await(result);
    assertEquals(Integer.valueOf(0), result.failed);
    assertNull(result.info);

    Updater noPackage = updater();
    noPackage.packageInfo = null;
    Result missing = new Result();
    noPackage.checkNewVersion(missing);
    assertEquals(Integer.valueOf(3), missing.failed);
    assertTrue(!missing.none);
  }
}
