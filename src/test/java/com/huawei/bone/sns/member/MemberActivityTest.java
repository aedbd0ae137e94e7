/*
 * Checks that the activate-now button on the member page starts the activation activity and
 * finishes the member page in the same click.
 */
package com.huawei.bone.sns.member;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.huawei.bone.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MemberActivityTest {

    @Test
    public void activateNowOpensTheActivationPage() {
        MemberActivity activity = Robolectric.buildActivity(MemberActivity.class).setup().get();
        // performClick runs the listener synchronously, so both the started intent and the
        // finishing state are readable right after it.
        activity.findViewById(R.id.vip_immediate_activation).performClick();
        assertEquals(VIPActivationActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
