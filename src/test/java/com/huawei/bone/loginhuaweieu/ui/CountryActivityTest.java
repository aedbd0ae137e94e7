/*
 * Robolectric tests of the country picker. The list starts at 14 entries, and typing a dialling
 * code narrows it to one entry. Picking that entry finishes the activity with result code 13 and
 * puts the country's number and display name in the result. A second test checks that
 * loadCountries returns names in case-insensitive order.
 */
package com.huawei.bone.loginhuaweieu.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.huawei.bone.R;
import com.huawei.bone.loginhuaweieu.model.CountryEntry;

import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class CountryActivityTest {
    @Test
    public void searchNarrowsTheListAndAPickedCountryGoesBack() {
        CountryActivity activity = Robolectric.buildActivity(CountryActivity.class).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.country_lv_list);
        assertEquals(14, list.getAdapter().getCount());

        ((EditText) activity.findViewById(R.id.country_et_search)).setText("+49");
        // The count is read straight after setText, so the search field filters the adapter as
        // soon as its text changes.
        assertEquals(1, list.getAdapter().getCount());
        // A null view at position 0 picks the only entry left after filtering.
        list.performItemClick(null, 0, 0);

        ShadowActivity shadow = Shadows.shadowOf(activity);
        assertTrue(activity.isFinishing());
        assertEquals(13, shadow.getResultCode());
        Intent data = shadow.getResultIntent();
        assertEquals("+49", data.getStringExtra("countryNumber"));
        // The expected name comes from Locale, so it matches whatever language the test runs in.
        assertEquals(Locale.GERMANY.getDisplayCountry(), data.getStringExtra("countryName"));
    }

    @Test
    public void countriesAreSortedByName() {
        List<CountryEntry> countries = CountryActivity.loadCountries(RuntimeEnvironment.getApplication());
        // Each adjacent pair must be in order ignoring case, and a list of zero or one entries
        // passes without comparisons.
        for (int i = 1; i < countries.size(); i++) {
            assertTrue(countries.get(i - 1).getName().compareToIgnoreCase(countries.get(i).getName()) <= 0);
        }
    }
}
