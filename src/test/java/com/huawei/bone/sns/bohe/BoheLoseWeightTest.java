/*
 * Drives the weight-loss page activity under Robolectric in two locales. The offline test saves
 * the shadow's active network and clears it, so the page starts with no connection. It checks that
 * the page shows local retry markup and a no-network toast instead of loading a URL. It then
 * restores the saved network, sends one touch, and expects the authorization URL to be the last
 * one loaded. The default-locale test checks only that setup leaves the activity finishing.
 */
package com.huawei.bone.sns.bohe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.webkit.WebView;

import com.huawei.bone.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowToast;

/**
 * The weight-loss service page, offered in China only.
 */
@RunWith(RobolectricTestRunner.class)
public class BoheLoseWeightTest {

    @Test
    @Config(qualifiers = "zh-rCN")
    public void offlineTheRetryPageShowsAndATouchLoadsTheAuthorizationOnceOnline() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        ShadowConnectivityManager shadow = Shadows.shadowOf(connectivity);
        // The network object is kept so the same value can be put back after the offline part;
        // clearing it makes getActiveNetworkInfo return null while the page starts.
        android.net.NetworkInfo online = connectivity.getActiveNetworkInfo();
        shadow.setActiveNetworkInfo(null);

        BoheLoseWeight activity = Robolectric.buildActivity(BoheLoseWeight.class).setup().get();
        assertFalse(activity.isFinishing());
        WebView web = (WebView) activity.findViewById(R.id.lose_weight_webview);
        // No URL has been loaded; the retry page arrives through loadDataWithBaseURL instead, so
        // its data string must hold the try-again text.
        assertNull(Shadows.shadowOf(web).getLastLoadedUrl());
        assertTrue(Shadows.shadowOf(web).getLastLoadDataWithBaseURL().data
                .contains(activity.getString(R.string.sns_lose_weight_try_again)));
        // The toast is read from the shadow, so it is seen even though nothing is drawn on screen.
        assertEquals(activity.getString(R.string.sns_lose_weight_no_network), ShadowToast.getTextOfLatestToast());

        // The connection comes back before the touch; without this the touch would find the page
        // still offline.
        shadow.setActiveNetworkInfo(online);
        long now = SystemClock.uptimeMillis();
        // A single ACTION_DOWN at an arbitrary point, sent to the activity itself rather than to a
        // view, so any touch on the page is expected to retry the load.
        MotionEvent touch = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100f, 400f, 0);
        activity.dispatchTouchEvent(touch);
        // The expected URL ends with an empty access_token value.
        assertEquals("https://portal.example/thirdapp/boohoo/authorization.jsp?access_token=",
                Shadows.shadowOf(web).getLastLoadedUrl());
    }

    /**
     * Without the zh-rCN qualifier the default locale applies, and setup alone leaves the activity
     * finishing.
     */
    @Test
    public void outsideChinaThePageClosesItself() {
        BoheLoseWeight activity = Robolectric.buildActivity(BoheLoseWeight.class).setup().get();
        assertTrue(activity.isFinishing());
    }
}
