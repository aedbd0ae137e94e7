package com.huawei.bone.loginhuaweieu.ui;

/**
 * Reads the country list off the main thread, for the phone sign-in's region and the country
 * screen.
 */
class LoginInitRunnable implements Runnable {
    private final LoginActivity activity;

    LoginInitRunnable(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (LoginCommonActivity.countryList == null || LoginCommonActivity.countryList.isEmpty()) {
            LoginCommonActivity.countryList = CountryActivity.loadCountries(activity);
        }
    }
}
