/*
 * Routes the user, after the splash, to the next screen based on whether login is supported,
 * whether the user is logged in, and which device type is selected. onCreate may first log out,
 * clear user data and relaunch the app when a Huawei-type account is no longer confirmed by
 * LoginManager. Otherwise a logged-in user is sent to KoneGuideActivity, MainActivity,
 * UserInfoActivity or SelectDeviceActivity, and this activity finishes. A user who is not logged
 * in is sent to LoginActivity with request code 1, and this activity waits for onActivityResult.
 * Without login support, enterWithoutLogin routes the user directly. Most routes to user info,
 * device selection or the no-login main screen send a local broadcast that asks the service area
 * screen to finish.
 */
package com.huawei.bone.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import com.huawei.bone.db.BOneDBUtil;
import com.huawei.bone.db.UserConfigTable;
import com.huawei.bone.db.UserInfoTable;
import com.huawei.bone.db.LoginType;
import com.huawei.bone.ui.login.LoginActivity;
import com.huawei.bone.ui.login.LoginManager;
import com.huawei.bone.ui.login.LogoutActivity;
import com.huawei.bone.ui.setting.SelectDeviceActivity;
import com.huawei.bone.ui.setting.UserInfoActivity;
import com.huawei.bone.util.ActivityCleaner;
import com.huawei.bone.util.BOneUtil;
import com.huawei.common.app.AppManager;
import com.huawei.common.statistics.analytics.HiAnalyticsUtil;
import com.huawei.common.util.DeviceUtil;
import com.huawei.common.util.LogUtil;
import com.huawei.common.ui.BaseActivity;
import com.huawei.user.AppUserHelper;
import com.huawei.kidwatch.common.lib.device.DeviceTypeUtil;
import com.huawei.kidwatch.guide.activity.KoneGuideActivity;

/**
 * StartupActivity.
 */
public class StartupActivity extends BaseActivity {

    /**
     * Holds the base context rather than the activity, and is used for database reads and logging.
     */
    private Context context;
    /**
     * Loaded from the database, in onCreate or dealLoginResult, for the user id in use at that
     * point.
     */
    private UserInfoTable userInfoTable = null;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
		context = getBaseContext();
		LogUtil.logWithContext(context, "StartupActivity", "onCreate()");

		if (BaseActivity.isHiAnalyticsEnabled()) {
			HiAnalyticsUtil.init(this);
		}
		String mUserID = BOneDBUtil.getUserIDFromDB(context);
		UserConfigTable mtableUserConfig = BOneDBUtil.getUserConfigTable(context, mUserID);
		// The account check applies only when a user config exists, the region is simplified
		// Chinese in China, and a login is stored.
		if (null != mtableUserConfig
				&& BOneUtil.isChineseSimplifiedAndInChina(context)
				&& BOneDBUtil.getLoginState(context)) {
			int accountType = mtableUserConfig.loginType;
			// loginType is stored as a LoginType ordinal, so it is compared with the Huawei
			// constant's ordinal.
			if (LoginType.Huawei.ordinal() == accountType) {
				LoginManager loginManager = new LoginManager(context);
				if (!loginManager.isHwidAccount()) {
					LogUtil.logWithContext(context, "StartupActivity", "not LoginHwidAccount()");
					
					// Order of steps: log out, finish, clear data, relaunch the launcher intent in
					// a new task that clears the old one, then finish every activity. The return
					// keeps the rest of onCreate from routing anywhere.
					LogoutActivity.logoutCurrentUser(context);
					this.finish();
					LogoutActivity.clearUserData(context);					
					Intent intent = getPackageManager().getLaunchIntentForPackage(
							this.getPackageName());
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
							| Intent.FLAG_ACTIVITY_CLEAR_TASK);
					startActivity(intent);
					AppManager.getInstance().finishAllActivities();
					return;
				}
			}
		}
		boolean isSupportedLogin = BOneUtil.isSupportLogin(context);

		LogUtil.logWithContext(context, "StartupActivity", "isSupportedLogin= "
				+ isSupportedLogin);

		boolean K1FromK1Widget = isSelectK1Device();
		boolean isSelectOther = isSelectOtherSortDevice();

		BOneUtil.haveResetLoginData(this
				.getApplicationContext());
		boolean isLogin = BOneDBUtil.getLoginState(this.getApplicationContext());
		if (isSupportedLogin) {
			if (isLogin == true) {
				// K1 is checked first, because isSelectOtherSortDevice is also true for a K1
				// selection.
				if (K1FromK1Widget) {
					Intent mainIntent = new Intent(StartupActivity.this,
							KoneGuideActivity.class);
					mainIntent.putExtra("extra_bone_to_kone_gohome", true);
					mainIntent.putExtra("need_clear_task", true);
					startActivity(mainIntent);
				} else {
					if (isSelectOther) {
						LogUtil.logWithContext(context, "StartupActivity",
								"show MainActivity");
						Intent mainIntent = new Intent(StartupActivity.this,
								MainActivity.class);
						mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						StartupActivity.this.startActivity(mainIntent);
					} else {
						LogUtil.logWithContext(context, "StartupActivity",
								"Enter enterUserInfo()1");
						String mUserId = BOneDBUtil.getUserIDFromDB(context);
						userInfoTable = BOneDBUtil.getUserInfoTable(context,
								mUserId);
						LogUtil.logWithContext(context, "StartupActivity",
								"===www===mUserInfotable11111"
										+ userInfoTable.toString());
						// A null or empty user name sends the user to fill in user info; otherwise
						// the user goes on to device selection.
						if (userInfoTable.userName == null
								|| "".equals(userInfoTable.userName)) {
							LogUtil.logWithContext(context, "StartupActivity",
									"===www===Enter enterUserInfo()");
							goToUserInfo();
						} else {
							goToSelectDevice();
						}
					}
				}
				// Reached on every logged-in path. The not-logged-in path stays open so it can
				// receive the LoginActivity result.
				finish();
			} else {
				goToLogin();
			}

		} else {
			enterWithoutLogin();
		}
	}
    
    /**
     * Called from onCreate when login is unsupported, and from onActivityResult when LoginActivity
     * returns result code 2. It turns login off in device settings, routes by device selection or
     * stored user info, and then finishes.
     */
    private void enterWithoutLogin() {
		boolean isSelectOther = isSelectOtherSortDevice();
		DeviceUtil.setLoginEnabled(context, false);
		if (isSelectOther) {
			LogUtil.logWithContext(context, "StartupActivity", "show MainActivity");
			Intent mainIntent = new Intent(StartupActivity.this,
					MainActivity.class);
			mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			StartupActivity.this.startActivity(mainIntent);
			// Only this branch broadcasts directly; the other two get the broadcast inside
			// goToUserInfo and goToSelectDevice.
			broadcastFinishServiceArea();
		} else {
			if (!DeviceUtil.hasUserInfo(context)) {

				goToUserInfo();
			} else {

				goToSelectDevice();
			}
		}
		finish();
	}
    
    /**
     * onStart
     */
    @Override
    protected void onStart() {
        super.onStart();
        LogUtil.logWithContext(context, "StartupActivity", "onStart()");
    }

    /**
     * onResume
     */
    @Override
    protected void onResume() {
        super.onResume();
        LogUtil.logWithContext(context, "StartupActivity", "onResume()");
    }

    /**
     * onPause
     */
    @Override
    protected void onPause() {
        super.onPause();
        LogUtil.logWithContext(context, "StartupActivity", "onPause()");
    }

    /**
     * onStop
     */
    @Override
    protected void onStop() {
        super.onStop();
        LogUtil.logWithContext(context, "StartupActivity", "onStop()");
    }

    /**
     * onDestroy
     */
    @Override
    protected void onDestroy() {
        LogUtil.logWithContext(context, "StartupActivity", "onDestroy()");
        super.onDestroy();
        ActivityCleaner.clean(this);
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.logWithContext(context, "StartupActivity", "Enter onActivityResult");
        switch (requestCode) {
            case 1:
                // Request 1 comes from goToLogin. Result code 2 means continue without login, and
                // any other result code is handled as a successful login.
                if (2 == resultCode) {
					LogUtil.logWithContext(context, "StartupActivity", "Enter WITHOUT_LOGIN");
					enterWithoutLogin();
				} else {
                    LogUtil.logWithContext(context, "StartupActivity", "Enter LOGIN_SUCCESSFUL");
                    dealLoginResult();
                }
                break;
            default:
                break;
        }
    }
    
    private void goToSelectDevice() {
        Intent setDeviceIntent = new Intent(StartupActivity.this, SelectDeviceActivity.class);
        setDeviceIntent.putExtra("isStartupGuide", true);
        StartupActivity.this.startActivity(setDeviceIntent);
        broadcastFinishServiceArea();
    }
    
    /**
     * broadcastFinishServiceArea
     */
    private void broadcastFinishServiceArea() {
	    // The action string must match the one the receiving activity registered with
	    // LocalBroadcastManager, since local broadcasts reach only in-process receivers.
	    Intent finishServiceAreaIntent = new Intent();
	    finishServiceAreaIntent.setAction("com.huawei.bone.ui.FINISH_SERVICE_AREA_ACTIVITY");
	    LocalBroadcastManager localbroadcastmanager = LocalBroadcastManager.getInstance(this);
	    if (localbroadcastmanager != null) {
	        localbroadcastmanager.sendBroadcast(finishServiceAreaIntent);
	    }
	}
    
    private void goToUserInfo() {
        LogUtil.logWithContext(context, "StartupActivity", "Enter enterUserInfo");
        Intent userInfoIntent = new Intent(StartupActivity.this, UserInfoActivity.class);
        userInfoIntent.putExtra("isStartupGuide", true);
        StartupActivity.this.startActivity(userInfoIntent);
        broadcastFinishServiceArea();
    }
    
    private void goToLogin() {
        Intent loginIntent = new Intent(StartupActivity.this, LoginActivity.class);
        startActivityForResult(loginIntent, 1);
    }
    
    /**
     * Reads the user id from AppUserHelper rather than the database, so the record matches the
     * account that just logged in. Like the onCreate path, it checks the user name first, then K1,
     * then other device types.
     */
    private void dealLoginResult() {
        LogUtil.logWithContext(context, "StartupActivity", "Enter dealLoginResult");
        String mUserId = AppUserHelper.getUserId();
        userInfoTable = BOneDBUtil.getUserInfoTable(context, mUserId);

        LogUtil.logWithContext(context, "StartupActivity", "===www===mUserInfotable"
                + userInfoTable.toString());
        boolean isHaveUserName = userInfoTable.userName != null
                && !"".equals(userInfoTable.userName);

        LogUtil.logWithContext(context, "StartupActivity", "===www===isHaveUserName"
                + isHaveUserName);
        if (userInfoTable.userName == null || "".equals(userInfoTable.userName)) {
            LogUtil.logWithContext(context, "StartupActivity",
                    "InternalStorageUtil.getIsOldUser=2222");
            goToUserInfo();
        } else {
            
            boolean isSelectOther = isSelectOtherSortDevice();
            boolean K1FromUserLogin = isSelectK1Device();
            
            LogUtil.logWithContext(context, "StartupActivity", "dealLoginResult: isSelectOtherSortDevice = " + isSelectOther
            				+ ", isSelectK1Device = " + K1FromUserLogin);
            
            
            if (K1FromUserLogin) {
                Intent mainIntent = new Intent(StartupActivity.this, KoneGuideActivity.class);
                mainIntent.putExtra("extra_bone_to_kone_gohome", true);
                mainIntent.putExtra("need_clear_task", true);
                startActivity(mainIntent);
                
            } else {
                if (isSelectOther) {
                    Intent mainIntent = new Intent(StartupActivity.this, MainActivity.class);
                    mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    StartupActivity.this.startActivity(mainIntent);
                } else {
                    LogUtil.logWithContext(context, "StartupActivity",
                            "==www222===mUserinfoTable.toString() " + userInfoTable.toString());
                    goToSelectDevice();
                }
            }
            
        }
        // Reached on every branch, so this activity never stays open after a login result.
        finish();
    }

	/**
	 * 是否选择了K1设备
	 */
	private boolean isSelectK1Device() {
		// True only when DeviceTypeUtil reports device type 5.
		return DeviceTypeUtil.getDeviceType(StartupActivity.this) == 5;
	}

	/**
	 * 判断是否选择了其他排列设备
	 */
	private boolean isSelectOtherSortDevice() {
		int currentDeviceType = DeviceUtil.getSelectedDeviceType(StartupActivity.this);
		// Returns false only when the value is -1. Any other value, including a K1 selection,
		// returns true, which is why callers test isSelectK1Device first.
		if (-1 == currentDeviceType) {
			return false;
		}
		return true;
	}
	
}
