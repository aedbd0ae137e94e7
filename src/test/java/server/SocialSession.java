package server;

import android.app.Application;

import com.huawei.bone.Host;
import com.huawei.bone.db.BOneDBUtil;
import com.huawei.bone.db.UserInfoTable;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;

/**
 * For the social tests (a rule): user 1001 ("Cy", token tok-1001) signed in as the app keeps it, in
 * its user and login tables, and the replacement servers with a social section once serve() is
 * called, which stop after the test.
 */
public final class SocialSession extends ExternalResource {

    /** Ann (2001, 9200 steps) is followed by Cy and has moment 9001 with Bo's like; Bo (2002) walked 4100 steps. */
    public static final String SOCIAL = "{\"users\":["
            + "{\"huid\":\"1001\",\"nick\":\"Cy\",\"steps\":5000,\"follows\":[\"2001\"]},"
            + "{\"huid\":\"2001\",\"token\":\"ann-token\",\"nick\":\"Ann\",\"gender\":0,\"phone\":\"55501\",\"steps\":9200,\"level\":\"2\"},"
            + "{\"huid\":\"2002\",\"token\":\"bo-token\",\"nick\":\"Bo\",\"gender\":1,\"steps\":4100}],"
            + "\"moments\":[{\"actId\":9001,\"postedby\":2001,\"value\":\"river run\",\"postedon\":100},"
            + "{\"actId\":9002,\"actParentId\":9001,\"type\":\"EVENT_LIKE\",\"value\":\"\",\"postedby\":2002,\"postedon\":101}]}";

    private LocalServers servers;

    public void serve() throws Exception {
        servers = LocalServers.start("{\"social\":" + SOCIAL + "}");
    }

    @Override
    protected void before() throws Exception {
        signIn(RuntimeEnvironment.getApplication());
    }

    @Override
    protected void after() {
        if (servers != null) {
            servers.stop();
        }
    }

    private static void signIn(Application app) {
        Host.signIn("1001", "tok-1001");
        UserInfoTable user = BOneDBUtil.getUserInfoTable(app, "1001");
        user.userId = "1001";
        user.nickname = "Cy";
        BOneDBUtil.setUserInfoTable(app, user);
        // the account SDK's stand-in keeps the phone's signed-in account in its own preferences
        app.getSharedPreferences("hwid_account", 0).edit().putString("userId", "1001")
                .putString("userName", "Cy").putString("accessToken", "tok-1001")
                .putLong("expires", System.currentTimeMillis() + 3600000L).commit();
    }
}
