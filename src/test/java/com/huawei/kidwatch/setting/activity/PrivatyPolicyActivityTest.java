/*
 * Checks the privacy policy screen. With no active network it shows the network-disabled toast and
 * finishes. When a local server holds a policy page, the screen loads only the part of that page
 * from the terms-of-use element onward into its web view.
 */
package com.huawei.kidwatch.setting.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.net.ConnectivityManager;

import com.huawei.bone.Host;
import com.huawei.kidwatch.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import server.LocalServers;

@RunWith(RobolectricTestRunner.class)
public class PrivatyPolicyActivityTest {

    @Test
    public void withoutNetworkSaysSoAndCloses() {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is how the connectivity shadow reports being offline.
        Shadows.shadowOf(manager).setActiveNetworkInfo(null);
        PrivatyPolicyActivity activity = Robolectric.buildActivity(PrivatyPolicyActivity.class).setup().get();
        assertEquals(activity.getString(R.string.IDS_common_network_disable), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void showsThePolicyThePrivacyServerHoldsFromItsTermsOfUse() throws Exception {
        // The server is seeded with JSON that maps the policy page path to HTML, which has a
        // heading before the terms element.
        LocalServers servers = LocalServers.start("{\"help\":{\"pages\":{\"privacy/privacy_policy.html\":"
                + "\"<html><h1>Menu</h1><div class=\\\"terms-of-use\\\">Positions stay with the watch's users</div></html>\"}}}");
        try {
            PrivatyPolicyActivity activity = Robolectric.buildActivity(PrivatyPolicyActivity.class).setup().get();
            // The page arrives asynchronously, so the test waits until the web view has been given
            // data.
            Host.waitUntil(() -> Shadows.shadowOf(activity.webView).getLastLoadDataWithBaseURL() != null);
            // The heading is dropped and a trailing newline is added, so the expected text starts
            // at the terms div.
            assertEquals("<div class=\"terms-of-use\">Positions stay with the watch's users</div></html>\n",
                    Shadows.shadowOf(activity.webView).getLastLoadDataWithBaseURL().data);
        } finally {
            // Stopping the server in finally ends it even when an assertion fails.
            servers.stop();
        }
    }
}
