/*
 * Sends the tapped country back to the screen that opened the country list, then closes the list.
 */
package com.huawei.bone.loginhuaweieu.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.huawei.bone.loginhuaweieu.model.CountryEntry;

/**
 * A country picked in the list goes back to the sign-in screen (result 13, "countryName" and
 * "countryNumber").
 */
class CountryItemClickListener implements AdapterView.OnItemClickListener {
    private final CountryActivity activity;

    CountryItemClickListener(CountryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Reads the entry from the adapter rather than the full list, so after a search the row
        // that was tapped is still the one returned.
        CountryEntry entry = (CountryEntry) parent.getAdapter().getItem(position);
        Intent data = new Intent();
        data.putExtra("countryName", entry.getName());
        data.putExtra("countryNumber", entry.getNumber());
        activity.setResult(13, data);
        activity.finish();
    }
}
