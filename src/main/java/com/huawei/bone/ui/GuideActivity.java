/*
 * Runs the startup guide: a three-page pager with a login button and a try-out button. On
 * creation, and again whenever the login screen returns, checkLoginAndToMainPage reads the
 * web-switch flag. If it is set, the flag routes the user to user info, goal setup or device
 * selection, in that order of checks, and closes the guide. Try-out opens user info directly and
 * leaves the guide open. When BOneUtil.isNotSensitivePrivacyCountryies reports false, the login
 * row is hidden, so only the pages and try-out remain.
 */
package com.huawei.bone.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.huawei.bone.R;
import com.huawei.bone.ui.login.LoginActivity;
import com.huawei.bone.ui.setting.SelectDeviceActivity;
import com.huawei.bone.ui.setting.SetGoalActivity;
import com.huawei.bone.ui.setting.UserInfoActivity;
import com.huawei.bone.util.BOneUtil;
import com.huawei.common.ui.BaseActivity;

public class GuideActivity extends BaseActivity implements View.OnClickListener
{
    private static final int REQUESTCODE_LOGIN = 1;

    private static final String TAG = "GuideActivity";

    /**
     * One layout per guide page; guideViews is sized from this array, so adding a page here also
     * grows that array.
     */
    final int[] guideLayouts = {R.layout.startup_guidance_first_view,
            R.layout.startup_guidance_second_view, R.layout.startup_guidance_third_view};

    View[] guideViews = new View[guideLayouts.length];

    private Context context;

    private Button loginButton;

    private Button tryOutButton;

    private LinearLayout loginLayout;

    private ViewPager viewPager;

    /**
     * Created during field initialisation, before onCreate runs, and attached to the pager in
     * onCreate.
     */
    private android.support.v4.view.PagerAdapter pagerAdapter = new GuidePagerAdapter(this);

    /**
     * Uses context, so context must be assigned before this runs, as onCreate does. When the flag
     * is false, nothing happens and the guide stays on screen.
     */
    private void checkLoginAndToMainPage()
    {
        boolean isLogginedIn = BOneUtil.getWebSwitch(context);
        Log.d(TAG, "isLoggedIn() isLogginedIn = " + isLogginedIn);
        if (isLogginedIn)
        {
            Log.d(TAG,
                    "isLoggedIn() BOneUtil.getIsOldUserh() = "
                            + BOneUtil.getIsOldUser(context)
                            + ", BOneUtil.getIsHaveSetGoal(mContext) = "
                            + BOneUtil.getIsHaveSetGoal(context));
            // Checks run in order: a user not marked old goes to user info first, even when no
            // goal is set; only an old user without a goal goes to goal setup.
            if (!BOneUtil.getIsOldUser(context))
            {
                openUserInfo();
            }
            else if (!BOneUtil.getIsHaveSetGoal(context))
            {
                Intent intent = new Intent(GuideActivity.this, SetGoalActivity.class);
                intent.putExtra("isStartupGuide", true);
                GuideActivity.this.startActivity(intent);
            }
            else
            {
                Intent intent = new Intent(GuideActivity.this, SelectDeviceActivity.class);
                intent.putExtra("isStartupGuide", true);
                GuideActivity.this.startActivity(intent);
            }
            // The guide closes only on the logged-in path, whichever of the three screens was
            // opened.
            finish();
        }
    }

    private void openUserInfo()
    {
        Intent intent = new Intent(GuideActivity.this, UserInfoActivity.class);
        intent.putExtra("isStartupGuide", true);
        GuideActivity.this.startActivity(intent);
    }

    private void _setOnClick()
    {
        loginButton.setOnClickListener(this);
        tryOutButton.setOnClickListener(this);
    }

    @Override
    protected int getActivityLayout()
    {
        return R.layout.startup_guidance_common;
    }

    @Override
    protected boolean isRegisterBroadcast()
    {
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        // The result code is ignored: the flag is re-read after any return from login, so a
        // cancelled login leaves the guide in place.
        switch (requestCode)
        {
            case REQUESTCODE_LOGIN:
            {
                checkLoginAndToMainPage();
                break;
            }
        }
    }

    @Override
    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.btn_login:
                startActivityForResult(new Intent(GuideActivity.this, LoginActivity.class),
                        REQUESTCODE_LOGIN);
                break;
            case R.id.btn_try_out:
            {
                // Unlike the logged-in routing, try-out does not call finish, so the guide stays
                // beneath user info.
                openUserInfo();
                break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "onCreate()");
        context = GuideActivity.this;
        // Calling finish inside this check does not end onCreate; the buttons and pager below are
        // still looked up and wired.
        checkLoginAndToMainPage();
        loginButton = (Button) findViewById(R.id.btn_login);
        tryOutButton = (Button) findViewById(R.id.btn_try_out);
        _setOnClick();
        viewPager = (ViewPager) findViewById(R.id.vp_common_guide);
        viewPager.setAdapter(pagerAdapter);
        if (!BOneUtil.isNotSensitivePrivacyCountryies(context))
        {
            loginLayout = (LinearLayout) findViewById(R.id.ll_login);
            loginLayout.setVisibility(View.GONE);

        }
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        Log.d(TAG, "onDestroy()");
        // Drops the page view array when the activity is destroyed.
        guideViews = null;
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        Log.d(TAG, "onPause()");
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        Log.d(TAG, "onResume()");
    }

    @Override
    protected void onStart()
    {
        super.onStart();
        Log.d(TAG, "onPause()");
    }

    @Override
    protected void onStop()
    {
        super.onStop();
        Log.d(TAG, "onStop()");
    }
}
