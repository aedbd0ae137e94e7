package com.huawei.bone.loginhuaweieu.ui;

import android.view.View;

/**
 * The clear icon of the country search: the search text is emptied.
 */
class CountryClearClickListener implements View.OnClickListener {
    private final CountryActivity activity;

    CountryClearClickListener(CountryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.searchEdit.setText("");
    }
}
