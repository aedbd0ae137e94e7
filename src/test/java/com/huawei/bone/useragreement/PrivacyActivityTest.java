package com.huawei.bone.useragreement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.huawei.bone.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class PrivacyActivityTest {
    private PrivacyActivity open(int policyType) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PrivacyActivity.class);
        intent.putExtra("policytype", policyType);
        PrivacyActivity activity = Robolectric.buildActivity(PrivacyActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    @Test
    public void privacyPolicyLoadsIntoTheWebViewAndOkCloses() {
        PrivacyActivity activity = open(5);
        assertEquals(View.GONE, activity.findViewById(R.id.layout_loading).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.webview).getVisibility());
        assertEquals(PolicyLoader.MSG_LOADED, activity.stateCode);
        activity.findViewById(R.id.ok_btn).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void unknownPolicyShowsRetryAndRetryStaysThere() {
        PrivacyActivity activity = open(3);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_retry).getVisibility());
        activity.findViewById(R.id.retry).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_retry).getVisibility());
        assertEquals(PolicyLoader.MSG_FAILED, activity.stateCode);
    }
}
