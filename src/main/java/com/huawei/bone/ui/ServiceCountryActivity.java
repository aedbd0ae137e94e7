/*
 * Shows a tappable list of country names inside the screen set up by the base title activity. The
 * names come from ServiceAreaActivity.getCountryList() and are bound to the list view through an
 * ArrayAdapter, one item layout per row. The list is built once in onCreate, and taps on rows go
 * to a CountryItemClickListener that is given this activity. The other lifecycle callbacks only
 * log.
 */
package com.huawei.bone.ui;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.huawei.bone.R;
import com.huawei.common.util.LogUtil;
import com.huawei.common.ui.BaseTitleActivity;

import java.util.ArrayList;
import java.util.List;

public class ServiceCountryActivity extends BaseTitleActivity
{
    /**
     * Starts as an empty list, but initCountryList replaces it with whatever list
     * ServiceAreaActivity returns, and the adapter is built on that list.
     */
    List<String> countries = new ArrayList<String>();

    /**
     * onCreate
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        LogUtil.log("ServiceCountryActivity", "onCreate()");
        // Runs after super.onCreate because it looks up the list view by id in the screen's
        // layout.
        initCountryList();
    }

    /**
     * onStart
     */
    @Override
    protected void onStart()
    {
        super.onStart();
        LogUtil.log("ServiceCountryActivity", "onStart()");
    }

    /**
     * onResume
     */
    @Override
    protected void onResume()
    {
        super.onResume();
        LogUtil.log("ServiceCountryActivity", "onResume()");
    }

    /**
     * onPause
     */
    @Override
    protected void onPause()
    {
        super.onPause();
        LogUtil.log("ServiceCountryActivity", "onPause()");
    }

    /**
     * onStop
     */
    @Override
    protected void onStop()
    {
        super.onStop();
        LogUtil.log("ServiceCountryActivity", "onStop()");
    }

    /**
     * onDestroy
     */
    @Override
    protected void onDestroy()
    {
        LogUtil.log("ServiceCountryActivity", "onDestroy()");
        super.onDestroy();
    }

    
    @Override
	protected int getLayoutId() {
		return R.layout.service_country_layout;
	}

	@Override
	protected int getTitleBarHeight() {
		// The title bar height is read from a dimension resource and converted to whole pixels.
		return getResources().getDimensionPixelSize(R.dimen.privacy_title_background_height);
	}
	
	/**
     * initCountryList
     */
    private void initCountryList()
    {
        // The cast expects the layout to contain a ListView with this id; if none is found,
        // setAdapter below throws a NullPointerException.
        ListView countryList = (ListView)this.findViewById(R.id.service_country_list);
        countries = ServiceAreaActivity.getCountryList();
        // With this three-argument constructor, the row layout must be a TextView, and each row
        // shows the string's text.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
                R.layout.service_country_list_item_layout,
                countries);
        countryList.setAdapter(adapter);
        
        // A single listener instance handles taps on every row.
        countryList.setOnItemClickListener(new CountryItemClickListener(this));
    }
}
