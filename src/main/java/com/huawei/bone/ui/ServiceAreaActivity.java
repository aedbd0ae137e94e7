/*
 * Shows the stored service country and lets the user pick another through ServiceCountryActivity,
 * rereading the stored value when that screen returns RESULT_OK. The country is kept as a display
 * name in private shared preferences, and until one is saved the default locale's country name
 * stands in. A local broadcast receiver, registered in onCreate and removed in onDestroy, closes
 * the screen on request.
 */
package com.huawei.bone.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.TextView;

import com.huawei.bone.R;
import com.huawei.common.ui.BaseTitleActivity;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * The app's service area: the country it serves the user in, which the user may change from the
 * country list (ServiceCountryActivity). It closes when the start sends
 * com.huawei.bone.ui.FINISH_SERVICE_AREA_ACTIVITY.
 */
public class ServiceAreaActivity extends BaseTitleActivity implements View.OnClickListener
{
    static final String ACTION_FINISH = "com.huawei.bone.ui.FINISH_SERVICE_AREA_ACTIVITY";

    private static final String PREFS = "service_area";

    private static final String KEY_COUNTRY = "country";

    private static final int REQUEST_COUNTRY = 1;

    private TextView countryText;

    /**
     * Any intent that matches the filter closes the screen; the action is not checked again here.
     */
    private final BroadcastReceiver finishReceiver = new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            finish();
        }
    };

    /**
     * @return the names of all countries in the phone's language, in its alphabetical order
     */
    public static List<String> getCountryList()
    {
        List<String> countries = new ArrayList<String>();
        for (String code : Locale.getISOCountries())
        {
            // An empty language with just the country code gives a name in the default locale's
            // language, e.g. code DE yields Germany on an English phone.
            countries.add(new Locale("", code).getDisplayCountry());
        }
        // Collator applies the default locale's ordering rules, so names sort as that language
        // orders them rather than by char code.
        Collections.sort(countries, Collator.getInstance());
        return countries;
    }

    /**
     * @return the chosen service country, or the phone's country when none is chosen
     */
    public static String getServiceCountry(Context context)
    {
        // The fallback is computed on every call, so it follows locale changes until a country is
        // saved.
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
                .getString(KEY_COUNTRY, Locale.getDefault().getDisplayCountry());
    }

    static void setServiceCountry(Context context, String country)
    {
        // apply updates the in-memory value at once and writes to disk in the background, so a
        // read right after sees the new country.
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(KEY_COUNTRY, country).apply();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        countryText = (TextView) findViewById(R.id.service_area_country);
        findViewById(R.id.service_area_change).setOnClickListener(this);
        countryText.setText(getServiceCountry(this));
        LocalBroadcastManager.getInstance(this).registerReceiver(finishReceiver, new IntentFilter(ACTION_FINISH));
    }

    @Override
    protected void onDestroy()
    {
        // Unregistering releases the reference LocalBroadcastManager holds to this activity
        // through the receiver.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(finishReceiver);
        super.onDestroy();
    }

    @Override
    public void onClick(View v)
    {
        if (v.getId() == R.id.service_area_change)
        {
            startActivityForResult(new Intent(this, ServiceCountryActivity.class), REQUEST_COUNTRY);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_COUNTRY && resultCode == Activity.RESULT_OK)
        {
            // The result intent is not read; the label is refreshed from preferences, and a
            // cancelled pick leaves it unchanged.
            countryText.setText(getServiceCountry(this));
        }
    }

    @Override
    protected int getLayoutId()
    {
        return R.layout.service_area_layout_bone_app;
    }
}
