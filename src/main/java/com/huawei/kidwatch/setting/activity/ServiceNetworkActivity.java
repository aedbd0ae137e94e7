/*
 * Sets up a service network screen with a city text view, a province text view and a start-service
 * row, and registers the activity as the click listener for all three.
 */
package com.huawei.kidwatch.setting.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.kidwatch.R;
import com.huawei.kidwatch.common.ui.base.KidWatchBaseActivity;

public class ServiceNetworkActivity extends KidWatchBaseActivity implements View.OnClickListener
{
    private TextView cityView = null;
    
    private TextView provinceView = null;
    
    private RelativeLayout startServiceLayout = null;
    
    @Override
    public void onClick(View v)
    {
    }
    
    @Override
    protected void initView()
    {
        setContentView(R.layout.activity_service_network);
        // setContentView must run first, because findViewById searches the inflated layout.
        cityView = (TextView)findViewById(R.id.setting_tv_city);
        provinceView = (TextView)findViewById(R.id.setting_tv_provience);
        startServiceLayout = (RelativeLayout)findViewById(R.id.setting_start_service);
        // All three views share one listener, so onClick has to tell them apart by the view it
        // receives.
        cityView.setOnClickListener(this);
        provinceView.setOnClickListener(this);
        startServiceLayout.setOnClickListener(this);
    }
}
