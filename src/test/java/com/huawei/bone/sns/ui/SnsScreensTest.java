package com.huawei.bone.sns.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

import com.huawei.bone.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class SnsScreensTest {

    @Test
    public void searchFromAddFriendOpensTheSearchWithTheText() {
        SNS_AddFriendActivity activity = Robolectric.buildActivity(SNS_AddFriendActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.searchbar_txt_nickname)).setText("ann");
        activity.findViewById(R.id.searchbar_btn_excute).performClick();
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(SNS_SearchPersonActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("ann", next.getStringExtra("SEACH_EDIT_TEXT"));

        activity.findViewById(R.id.search_friends_of_address_book_title_rl).performClick();
        assertEquals(SNS_AddressListFriendActivity.class.getName(),
                Shadows.shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void filterHandsBackTheChosenGenderAndInterest() {
        SNS_FilterActivity activity = Robolectric.buildActivity(SNS_FilterActivity.class, new Intent()).setup().get();
        ((RadioButton) activity.findViewById(R.id.sns_filter_sex_female)).setChecked(true);
        ((RadioButton) activity.findViewById(R.id.sns_filter_interest_run)).setChecked(true);
        ((RadioButton) activity.findViewById(R.id.sns_filter_interest_walk)).setChecked(true);
        activity.onClick(findButton(activity, "ICON_OK"));
        ShadowActivity shadow = Shadows.shadowOf(activity);
        assertEquals(1, shadow.getResultCode());
        assertEquals("2", shadow.getResultIntent().getStringExtra("gender"));
        // Only one interest stays chosen, the last one.
        assertEquals(activity.getString(R.string.sns_filter_interest_walk),
                shadow.getResultIntent().getStringExtra("interest"));
        assertTrue(activity.isFinishing());
    }

    private static View findButton(Activity activity, String description) {
        java.util.ArrayList<View> found = new java.util.ArrayList<View>();
        activity.getWindow().getDecorView().findViewsWithText(found, description, View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        return found.get(0);
    }

    @Test
    public void friendsScreenShowsTwoTabsUnlessOpenedFromTheFactory() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SNS_MainActivity.class);
        intent.putExtra("com.huawei.sns.formNewIdeaFactory", 2);
        SNS_MainActivity two = Robolectric.buildActivity(SNS_MainActivity.class, intent).setup().get();
        assertEquals(View.VISIBLE, two.findViewById(R.id.sns_tab_ll).getVisibility());
        assertEquals(2, ((android.support.v4.view.ViewPager) two.findViewById(R.id.viewpager)).getAdapter().getCount());

        intent.putExtra("com.huawei.sns.formNewIdeaFactory", SNS_MainActivity.TYPE_ONE);
        SNS_MainActivity one = Robolectric.buildActivity(SNS_MainActivity.class, intent).setup().get();
        assertEquals(View.GONE, one.findViewById(R.id.sns_tab_ll).getVisibility());
    }
}
