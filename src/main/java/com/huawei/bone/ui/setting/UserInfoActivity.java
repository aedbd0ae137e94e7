/*
 * Hosts a UserInfoFragment in the userinfo_fragment container and passes activity-level events on
 * to it. Activity results and the back key are handed to the fragment. All key events are dropped
 * while the fragment's loading helper is showing. A local broadcast receiver is registered for the
 * activity's lifetime so that a close broadcast can reach this screen.
 */
package com.huawei.bone.ui.setting;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.KeyEvent;

import com.huawei.bone.R;
import com.huawei.bone.util.ActivityCleaner;
import com.huawei.bone.util.BOneUtil;
import com.huawei.common.util.LogUtil;
import com.huawei.common.ui.BaseTitleActivity;

public class UserInfoActivity extends BaseTitleActivity implements FragmentCallbacks
{
    /**
     * Registered in onCreate and unregistered in onDestroy.
     */
    private BroadcastReceiver closeReceiver = new UserInfoCloseReceiver(this);

    private IntentFilter intentFilter;

    private LocalBroadcastManager broadcastManager;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {

        super.onCreate(savedInstanceState);
        LogUtil.debug("UserInfoActivity", "onCreate()");

        if (null == savedInstanceState)
        {
            FragmentTransaction ft = getFragmentManager().beginTransaction();

            // Runs only on first creation, so after recreation the restored fragment is kept.
            ft.replace(R.id.userinfo_fragment, new UserInfoFragment()).commit();
        }
        // The local broadcast manager delivers only broadcasts sent inside this app's process.
        broadcastManager = LocalBroadcastManager.getInstance(this);
        intentFilter = new IntentFilter();
        intentFilter.addAction("com.huawei.bone.CloseActivityBroadcast");
        broadcastManager.registerReceiver(closeReceiver, intentFilter);
    }

    @Override
    protected void onStart()
    {
        super.onStart();
        LogUtil.debug("UserInfoActivity", "onStart()");
    }

    @Override
    protected void onResume()
    {
        super.onResume();

        LogUtil.debug("UserInfoActivity", "onResume()");
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        LogUtil.debug("UserInfoActivity", "onPause()");
    }

    @Override
    protected void onStop()
    {
        super.onStop();
        LogUtil.debug("UserInfoActivity", "onStop()");
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        LogUtil.debug("UserInfoActivity", "onDestroy()");

        if (null != closeReceiver)
        {
            broadcastManager.unregisterReceiver(closeReceiver);
        }

        BOneUtil.fixInputMethodManagerLeak(this);
        ActivityCleaner.clean(this);
    }

    @Override
    public void onFragmentAttached(Fragment fragment)
    {
    }

    @Override
    public boolean allowsBackNavigation()
    {

        return true;
    }

    @Override
    protected int getLayoutId()
    {
        return R.layout.user_info_activity;
    }

    @Override
    protected int getTitleBackgroundHeight() {
    	return getResources().getDimensionPixelSize(R.dimen.user_infor_setting_title_background_hight);
    }
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.debug("UserInfoActivity", "onActivityResult requestCode:" + requestCode + "    resultCode:"
            + resultCode);
        // Every result is passed on, whatever the request code, so the fragment can handle
        // activities it started.
        if (null != getFragmentManager().findFragmentById(R.id.userinfo_fragment))
        {
            getFragmentManager().findFragmentById(R.id.userinfo_fragment)
                .onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * While the fragment is busy, returning false drops every key, including back, so onKeyDown is
     * never reached.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event)
    {
        if (isUserFragmentBusy())
        {
            return false;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		LogUtil.debug("UserInfoActivity", "onKeyDown keyCode:" + keyCode);
		switch (keyCode) {
		// The fragment is told first, then super still runs its default back handling.
		case KeyEvent.KEYCODE_BACK:
			handleBackButton();
			break;

		default:
			break;
		}
		return super.onKeyDown(keyCode, event);
	}
    
    private void handleBackButton() {
        LogUtil.debug("UserInfoActivity", "processSystemBackButton()");
        UserInfoFragment userFragment =
            (UserInfoFragment) (UserInfoFragment) getFragmentManager().findFragmentById(R.id.userinfo_fragment);
        if (userFragment != null)
        {
        	userFragment.handleBackPressed();
        }
        else
        {
        	LogUtil.debug("UserInfoActivity", "userFragment is null");
        }
        
    }

    /**
     * Assumes the fragment is attached; with no fragment in the container this call throws.
     */
    public boolean isUserFragmentBusy()
    {
        UserInfoFragment f =
            (UserInfoFragment) getFragmentManager().findFragmentById(R.id.userinfo_fragment);
        return f.getLoadingHelper().isShowing();
    }
}
