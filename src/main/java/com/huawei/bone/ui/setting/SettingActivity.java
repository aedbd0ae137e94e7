/*
 * Hosts the settings list: a title-bar activity whose body is a SettingListFragment placed in the
 * setting_fragment container, with every touch event passed on to that fragment.
 */
package com.huawei.bone.ui.setting;

import android.os.Bundle;
import android.view.MotionEvent;

import com.huawei.bone.R;
import com.huawei.bone.util.ActivityCleaner;
import com.huawei.common.util.LogUtil;
import com.huawei.common.ui.BaseTitleActivity;

public class SettingActivity extends BaseTitleActivity
{
    /**
     * Declared as SettingFragment but holds a SettingListFragment; it is null until onCreate,
     * which is why onTouchEvent checks it.
     */
    private SettingFragment listFragment = null;
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        LogUtil.debug("SettingListActivity", new String[] {"onCreate()"});
        listFragment = new SettingListFragment(this);
        // Uses replace, so the container holds only this fragment.
        getFragmentManager().beginTransaction().replace(R.id.setting_fragment, listFragment).commit();
    }

    @Override
    protected void onStart()
    {
        super.onStart();
        LogUtil.debug("SettingListActivity", new String[] {"onStart()"});
    }
    
    @Override
    protected void onResume()
    {
        super.onResume();
        LogUtil.debug("SettingListActivity", new String[] {"onResume()"});
    }
    
    @Override
    protected void onPause()
    {
        super.onPause();
        LogUtil.debug("SettingListActivity", new String[] {"onPause()"});                        
    }
    
    @Override
    protected void onStop()
    {
        super.onStop();
        LogUtil.debug("SettingListActivity", new String[] {"onStop()"});                        
    }
    
    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        LogUtil.debug("SettingListActivity", new String[] {"onDestroy()"});
        ActivityCleaner.clean(this);
    }
    
    @Override
    protected int getTitleHeight()
    {
        // Overrides the base title bar height with a settings dimension resource.
        return getResources().getDimensionPixelSize(R.dimen.settings_head_title_backgroud_select_device_height);
    }
    
    @Override
    protected int getLayoutId()
    {
        return R.layout.setting_activity;
    }
    
    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        // The fragment sees each touch first, but the result always comes from the base activity,
        // so the fragment cannot consume the event.
        if (listFragment!=null){
        	listFragment.onTouchEvent(event);
        }
        return super.onTouchEvent(event);
    }
}
