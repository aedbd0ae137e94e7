/*
 * Stores a token in the helper's shared preferences so the helper reports a login. It then opens
 * the activity, clicks its logout button, and checks that the helper reports no login and that the
 * activity is finishing.
 */
package com.huawei.bone.jawboneup;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.Button;

import com.huawei.bone.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HwUpActivityTest {

    @Test
    public void removingTheUpLinkLogsOut() {
        Context context = RuntimeEnvironment.getApplication();
        // commit writes synchronously, so the helper and the activity built next both see the
        // token.
        context.getSharedPreferences(JawboneUpHelper.PREFS, Context.MODE_PRIVATE).edit()
            .putString(JawboneUpHelper.KEY_TOKEN, "t").commit();
        assertTrue(new JawboneUpHelper(context).isLoggedIn());

        // setup runs create, start and resume, so the logout button exists before it is clicked.
        HwUpActivity activity = Robolectric.buildActivity(HwUpActivity.class).setup().get();
        ((Button) activity.findViewById(R.id.hw_up_logout)).performClick();

        assertFalse(new JawboneUpHelper(context).isLoggedIn());
        assertTrue(activity.isFinishing());
    }
}
