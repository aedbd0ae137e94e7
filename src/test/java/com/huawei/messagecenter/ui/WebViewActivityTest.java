/*
 * Opens the web screen with a url extra, checks that its custom web view loaded exactly that
 * address, then clicks the back image and expects the activity to be finishing.
 */
package com.huawei.messagecenter.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.huawei.messagecenter.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    @Test
    public void loadsThePageAndTheBackImageCloses() {
        Intent intent = new Intent().putExtra("url", "http://localhost:10180/page.html");
        // setup() runs create, start and resume, so the page load has already been asked for when
        // the view is read.
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        CustomWebView web = (CustomWebView) activity.findViewById(R.id.mCustomWebView);
        assertEquals("http://localhost:10180/page.html", Shadows.shadowOf(web).getLastLoadedUrl());
        activity.findViewById(R.id.imageView).performClick();
        assertTrue(activity.isFinishing());
    }
}
