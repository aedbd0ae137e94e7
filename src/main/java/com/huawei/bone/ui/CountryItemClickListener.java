/*
 * When a row of the country list is tapped, stores that country as the service country and returns
 * RESULT_OK to the caller.
 */
package com.huawei.bone.ui;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;

/**
 * A country picked in the country list becomes the service country.
 */
class CountryItemClickListener implements AdapterView.OnItemClickListener
{
    private final ServiceCountryActivity activity;

    CountryItemClickListener(ServiceCountryActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // The position indexes activity.countries directly, so that list must be in the same order
        // as the adapter's rows.
        ServiceAreaActivity.setServiceCountry(activity, activity.countries.get(position));
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }
}
