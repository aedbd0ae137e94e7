/*
 * Tests the events list and one event's detail page. The first test starts local stub servers from
 * a JSON fixture holding one event and its image, and signs in through SignInTest. It then drops
 * in-process state with Host.forgetProcess and waits for the list to build its rows. Last, it
 * checks the title and join count and the detail intent a click starts. The second test opens the
 * detail page directly: the token must be appended to an accepted URL, the page must close when
 * its JavaScript interface asks, and nothing may load for a URL on another host.
 */
package com.huawei.bone.sns.hwActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.bone.Host;
import com.huawei.bone.R;
import com.huawei.bone.ui.login.SignInTest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import server.LocalServers;

/**
 * The company's events: the list from the kids' watch server (stubs/server) and one event's page.
 */
@RunWith(RobolectricTestRunner.class)
public class HuaweiActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Stays null in tests that start no server, which is why stopServer checks before stopping.
     */
    private LocalServers servers;

    @After
    public void stopServer() {
        if (servers != null) {
            servers.stop();
        }
    }

    @Test
    public void afterASignInAndANewStartTheServersEventsAreListedAndOneOpensItsPage() throws Exception {
        // The fixture has one event whose imageUrl matches a key in the images map, and whose
        // detailUrl is on the same local host the detail page accepts; the image value is inline
        // image data.
        servers = LocalServers.start("{\"kidwatch\":{\"images\":{\"img/7.png\":"
                + "\"iVBORw0KGgoAAAANSUhEUgAAAAIAAAABCAIAAAB7QOjdAAAADUlEQVR42mM4kcIARAAJywJZF07t3wAAAABJRU5ErkJggg==\"},\"activities\":[{\"id\":\"7\","
                + "\"title\":\"Spring run\",\"status\":\"doing\",\"startTime\":\"2016-03-01 08:00:00\","
                + "\"endTime\":\"2016-03-31 20:00:00\",\"stat\":{\"join\":\"12\"},\"imageUrl\":\"img/7.png\","
                + "\"detailUrl\":\"http://127.0.0.1:10180/help/activity.html\"}]}}");
        // Signs in first so an account and token are stored before the process state is dropped.
        SignInTest.signIn("15550004444");
        // A new start of the app: only what the sign-in stored is left.
        Host.forgetProcess();
        // The activity is built only after forgetProcess, so whatever it shows must come from
        // stored data and the server.
        HuaweiActivity activity = Robolectric.buildActivity(HuaweiActivity.class).setup().get();
        RelativeLayout content = (RelativeLayout) activity.findViewById(R.id.hw_activity_main_content_layout);
        // Rows are built with fixed numeric ids once the list arrives from the server; 10000 is
        // the view clicked below, 10004 holds the title and 10005 the join count.
        Host.waitUntil(() -> content.findViewById(10000) != null);
        assertEquals("Spring run", ((TextView) content.findViewById(10004)).getText().toString());
        // The join count is shown as the server's string from the stat object.
        assertEquals("12", ((TextView) content.findViewById(10005)).getText().toString());

        content.findViewById(10000).performClick();
        // performClick runs the listener at once, so the detail intent is already recorded.
        Intent opened = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(HuaweiDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("Spring run", opened.getStringExtra("huawei_activity_title"));
        // The event id from the fixture is appended to its detailUrl as an activityId query
        // parameter.
        assertEquals("http://127.0.0.1:10180/help/activity.html?activityId=7",
                opened.getStringExtra("huawei_activity_url"));
    }

    @Test
    public void eventPageLoadsOnlyTheEventServersPagesAndClosesWhenThePageAsks() {
        // The same URL the list passed on, so this test starts where the click above ends.
        Intent intent = new Intent(app, HuaweiDetailActivity.class).putExtra("huawei_activity_title", "Spring run")
                .putExtra("huawei_activity_url", "http://127.0.0.1:10180/help/activity.html?activityId=7");
        HuaweiDetailActivity activity = Robolectric.buildActivity(HuaweiDetailActivity.class, intent).setup().get();
        android.webkit.WebView web = (android.webkit.WebView) activity.findViewById(R.id.hw_activity_detail_webview);
        assertEquals("Spring run", ((TextView) activity.findViewById(R.id.hw_activity_detail_title)).getText().toString());
        // The URL already has a query, so the token is appended with an ampersand rather than a
        // question mark.
        assertTrue(Shadows.shadowOf(web).getLastLoadedUrl()
                .startsWith("http://127.0.0.1:10180/help/activity.html?activityId=7&access_token="));

        ((DetailJsInterface) Shadows.shadowOf(web).getJavascriptInterface("JsInteraction")).close();
        // The looper is idled so any work the close call posted runs before the finishing check.
        ShadowLooper.idleMainLooper();
        assertTrue(activity.isFinishing());

        Intent other = new Intent(app, HuaweiDetailActivity.class).putExtra("huawei_activity_url", "http://elsewhere.example/");
        // No title extra and a host other than the event server's; the page must load no URL at
        // all.
        HuaweiDetailActivity refused = Robolectric.buildActivity(HuaweiDetailActivity.class, other).setup().get();
        assertEquals(null, Shadows.shadowOf((android.webkit.WebView) refused.findViewById(R.id.hw_activity_detail_webview))
                .getLastLoadedUrl());
    }
}
