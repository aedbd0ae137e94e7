/*
 * Drives the privacy, privacy notice and legal information screens under Robolectric and checks
 * what each shows and that its OK or know button finishes it. The privacy screen is opened through
 * open with a policy type extra, and open also drains the main looper so work posted during setup
 * has run. The first test waits on the activity's stateCode field and starts a local server only
 * around the retry click, so the first load fails and the retry finds its page. The other tests
 * cover an unknown policy type, notice text built from two strings, and the English fallback of a
 * legal page.
 */
package com.huawei.bone.useragreement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import android.webkit.WebView;

import com.huawei.bone.Host;
import com.huawei.bone.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import server.LocalServers;

@RunWith(RobolectricTestRunner.class)
public class PrivacyActivityTest {
    /**
     * Builds the activity through Robolectric's setup with the type in the extra named policytype,
     * then idles the main looper so messages posted during setup are handled before any view is
     * read.
     */
    private PrivacyActivity open(int policyType) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PrivacyActivity.class);
        intent.putExtra("policytype", policyType);
        PrivacyActivity activity = Robolectric.buildActivity(PrivacyActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    @Test
    public void privacyPolicyFailsWithoutTheServerAndRetryLoadsItsPageAndOkCloses() throws Exception {
        // No server is running yet, so type 5 cannot load its page; the test waits until stateCode
        // leaves 0 and then expects the retry layout.
        PrivacyActivity activity = open(5);
        Host.waitUntil(() -> activity.stateCode != 0);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_retry).getVisibility());
        // The JSON maps the page path the retry is expected to fetch to a short body, and that
        // body's text is searched for in the web view below.
        LocalServers servers = LocalServers.start("{\"help\":{\"pages\":{\"privacy/privacy_policy.html\":\"<p>Kept on the phone</p>\"}}}");
        try {
            activity.findViewById(R.id.retry).performClick();
            Host.waitUntil(() -> activity.stateCode == PolicyLoader.MSG_LOADED);
        } finally {
            servers.stop();
        }
        assertEquals(View.GONE, activity.findViewById(R.id.layout_loading).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.webview).getVisibility());
        // The page reaches the web view as data passed to loadDataWithBaseURL, not as a URL, so
        // the shadow's last such call is checked.
        assertTrue(Shadows.shadowOf((WebView) activity.findViewById(R.id.webview)).getLastLoadDataWithBaseURL().data
                .contains("Kept on the phone"));
        activity.findViewById(R.id.ok_btn).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void unknownPolicyShowsRetryAndRetryStaysThere() {
        // Type 3 is not a known policy, so the retry layout is already visible after open without
        // any waiting, and a retry click leaves stateCode at MSG_FAILED.
        PrivacyActivity activity = open(3);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_retry).getVisibility());
        activity.findViewById(R.id.retry).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_retry).getVisibility());
        assertEquals(PolicyLoader.MSG_FAILED, activity.stateCode);
    }

    @Test
    public void privacyNoticeShowsTheOverseasTextAndTheButtonCloses() {
        PrivacyNoticeActivity activity = Robolectric.buildActivity(PrivacyNoticeActivity.class).setup().get();
        // The notice text is the two string resources joined by a newline, and the start button is
        // hidden on this screen.
        assertEquals(activity.getString(R.string.huawei_privacy_notice_content_textview1) + "\n"
                + activity.getString(R.string.huawei_privacy_notice_content_textview2),
                ((android.widget.TextView) activity.findViewById(R.id.useragreement_content_text)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.useragreement_start).getVisibility());
        activity.findViewById(R.id.privacy_notice_know_button).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void legalPageWithoutALocaleCopyFallsBackToEnglish() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InformationDetailActivity.class);
        // The test expects no copy of this page for the test locale, so the web view should load
        // the one under the en folder of the legalInformation assets, while the title is the extra
        // exactly as given.
        intent.putExtra("information file", "open_source_notice");
        intent.putExtra("information title(Devices Notice)", true);
        intent.putExtra("information title", "Devices notice");
        InformationDetailActivity activity = Robolectric.buildActivity(InformationDetailActivity.class, intent).setup().get();
        assertEquals("Devices notice",
                ((android.widget.TextView) activity.findViewById(R.id.use_service_title)).getText().toString());
        assertEquals("file:///android_asset/legalInformation/en/open_source_notice.html",
                org.robolectric.Shadows.shadowOf((android.webkit.WebView) activity.findViewById(R.id.services_tv))
                        .getLastLoadedUrl());
        activity.findViewById(R.id.ok_btn).performClick();
        assertTrue(activity.isFinishing());
    }
}
