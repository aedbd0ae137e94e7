/*
 * Covers two member pages. The rights page picks one of its content sections from the flags of the
 * intent that opens it. The activation page shows a single text as its first content view.
 */
package com.huawei.bone.sns.member;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.huawei.bone.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The member's rights: the page of one right, and where membership is activated.
 */
@RunWith(RobolectricTestRunner.class)
public class MemberScreensTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void rightsPageShowsOnlyTheRightItWasOpenedFor() {
        // The value 2 is set as intent flags, not as an extra; with it the page shows the
        // wash-shell title and section and hides the free-repair and extended-warranty sections.
        Intent intent = new Intent(app, UserRightsActivity.class).setFlags(2);
        UserRightsActivity activity = Robolectric.buildActivity(UserRightsActivity.class, intent).setup().get();
        assertEquals(activity.getString(R.string.main_sns_Wash_shell),
                ((TextView) activity.findViewById(R.id.user_rights_title_tv)).getText().toString());
        // Each section is checked, so opening for one right must hide the other two rather than
        // only show the chosen one.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.main_sns_member_Wash_shell_content_layout).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.main_sns_member_Free_repair_content_layout).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.main_sns_member_Extended_warranty_layout).getVisibility());
    }

    @Test
    public void activationPageSaysTheAccountActivatesMembership() {
        VIPActivationActivity activity = Robolectric.buildActivity(VIPActivationActivity.class).setup().get();
        // The text has no id that is used here, so it is taken as the first child of the platform
        // content frame.
        TextView text = (TextView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(activity.getString(R.string.sns_vip_activation_by_account), text.getText().toString());
    }
}
