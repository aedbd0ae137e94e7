/*
 * Shows which account is signed in and, when the logout button is pressed or the launching intent
 * carries NEED_RELOGIN, tears down the session. onCreate wires the views, registers a local
 * receiver for "action_login_expire" and binds an in-app service through bindConnection.
 * handleLogout then runs the EU cloud logout, disconnects a type-4 device, starts push-token
 * unregistration and clears the stored up tokens and the third-party health link. The static
 * logoutCurrentUser, clearUserData and exitAppCompletely need only a Context. logOutApp combines
 * them with a service release and a restart from the launch intent. deviceSession and bandDevice
 * are static, so every instance and the static helpers see the same values.
 */
package com.huawei.bone.ui.login;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.RemoteException;
import android.preference.PreferenceManager;
import android.support.v4.content.LocalBroadcastManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.health.device.service.BandDevice;
import com.huawei.health.device.service.BandManager;
import com.huawei.bone.R;
import com.huawei.bone.db.BOneDBUtil;
import com.huawei.bone.db.UserConfigDao;
import com.huawei.bone.db.UserConfigTable;
import com.huawei.bone.db.LoginType;
import com.huawei.bone.provider.CloudProvider;
import com.huawei.bone.service.utils.DeviceManager;
import com.huawei.bone.thirdpartyheath.ThirdPartyHealthManager;
import com.huawei.bone.util.BOneUtil;
import com.huawei.common.app.AppManager;
import com.huawei.common.util.DeviceUtil;
import com.huawei.common.util.LogUtil;
import com.huawei.common.ui.BaseTitleActivity;
import com.huawei.datadevicedata.datatypes.DeviceConnection;
import com.huawei.kidwatch.common.entity.BindUserService;
import com.huawei.kidwatch.common.entity.BindUserServiceProvider;
import com.huawei.kidwatch.common.entity.model.UploadTMIDIOEntityModel;
import com.huawei.kidwatch.common.lib.utils.BirthdayUtil;
import com.huawei.kidwatch.common.lib.utils.PreferenceUtil;
import com.huawei.messagecenter.service.MessageCenterService;

public class LogoutActivity extends BaseTitleActivity implements View.OnClickListener
{
	private static final String TAG = "LogoutActivity";

	/**
	 * Set to this activity in onCreate and used as the Context for database, preference and
	 * logging calls.
	 */
	Context hostContext;
	
	LoginManager thirdPartyLogin = null;

	private BindUserService pushClient = null;

	private ProgressDialog progressDialog;

	private TextView userMailText;

	private TextView currentAccountText;

	private Button logoutButton;

	private ImageView loginImage;

	/**
	 * Stays -1 until updateUi finds a stored user config; it is compared against LoginType
	 * ordinals.
	 */
	private int loginType = -1;
	DeviceManager phoneServiceUtil = null;
	/**
	 * Read from the launching intent; logOutApp turns it into DeviceUtil's persisted relogin flag.
	 */
	boolean needReLogin = false;

	private LocalBroadcastManager broadcastManager;

	/**
	 * Registered on the local broadcast manager in onCreate and unregistered in onDestroy, so it
	 * only receives while this activity exists.
	 */
	private BroadcastReceiver expireReceiver = new ExpireReceiver(this);

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		LogUtil.info(true, TAG, new String[]{"onCreate()"});

		hostContext = this;
		broadcastManager = LocalBroadcastManager.getInstance(hostContext);

		pushClient = BindUserServiceProvider.getInstance(hostContext.getApplicationContext());
		thirdPartyLogin = new LoginManager(hostContext);
		initViews();
		registerExpireReceiver();

		// Setting the package limits the bind to a service inside this app; BIND_AUTO_CREATE
		// starts that service if it is not running.
		Intent serviceIntent = new Intent("action_bind_health_phone_service");
		serviceIntent.setPackage(getPackageName());
		boolean serviceBoundState = bindService(serviceIntent, bindConnection, BIND_AUTO_CREATE);

		Intent in = getIntent();
		if (null != in)
		{
			needReLogin = in.getBooleanExtra("NEED_RELOGIN", false);
			// Logout starts at once only when a relogin was requested and bindService returned
			// false; when the bind request is accepted, onCreate does not call handleLogout.
			if (needReLogin && !serviceBoundState)
			{
				LogUtil.infoWithContext(hostContext, TAG, new String[]{"needReLogin = " + needReLogin});

				handleLogout();
			}
		}
	}

	@Override
	protected void onStart()
	{
		super.onStart();
		LogUtil.info(true, TAG, new String[]{"onStart()"});
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		LogUtil.info(true, TAG, new String[]{"onResume()"});
		// Refreshing on every resume makes the account line follow the database after returning
		// from other screens.
		updateUi();
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		LogUtil.info(true, TAG, new String[]{"onPause()"});
	}

	@Override
	protected void onStop()
	{
		super.onStop();
		LogUtil.info(true, TAG, new String[]{"onStop()"});
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// Dismissing here keeps the dialog shown by unRegisterTmid from outliving the window.
		dismissLoading();
		LogUtil.info(true, TAG, new String[]{"onDestroy()"});
		broadcastManager.unregisterReceiver(expireReceiver);

		// unbindService is called only when one of the shared static device fields holds a value.
		if (null != bandDevice || null != deviceSession)
		{
			unbindService(bindConnection);
		}

	}

	@Override
	protected int getLayoutResId()
	{
		return R.layout.logout;
	}

	public void onClick(View v)
	{
		int id = v.getId();

		// Blocks repeat clicks while the handler runs. Work that handleLogout hands to callbacks
		// can outlast this.
		v.setClickable(false);

		switch (id)
		{
			case R.id.btn_logout:
			{
				LogUtil.info(true, TAG, new String[]{"onClick() id=R.id.btn_logout"});
				reportEvent(TAG, "Click", "Logout", null, this);

				handleLogout();
			}
				break;

			default:
				break;
		}

		v.setClickable(true);
	}

	/**
	 * Maps the stored login type to the matching release call on the manager; Weixin and any other
	 * value have no release branch, and a null manager makes every branch a no-op.
	 */
	private static void logoutByType(LoginManager loginManager, int loginType)
	{
		if (LoginType.Huawei.ordinal() == loginType)
		{
			if (loginManager != null)
			{
				loginManager.releaseHuawei();
			}
		}
		else if (LoginType.QQ.ordinal() == loginType)
		{
			if (loginManager != null)
			{
				loginManager.releaseQq();
			}
		}
		else if (LoginType.SinaWeibo.ordinal() == loginType)
		{
			if (loginManager != null)
			{
				loginManager.releaseSinaWeibo();
			}
		}

	}

	private void initViews()
	{
		logoutButton = (Button) findViewById(R.id.btn_logout);
		logoutButton.setOnClickListener(this);

		loginImage = (ImageView) findViewById(R.id.img_login);
		loginImage.setOnClickListener(this);

		currentAccountText = (TextView) findViewById(R.id.txt_curr_account);
		userMailText = (TextView) findViewById(R.id.txt_user_mail);
	}

	/**
	 * Reads the current user's config; with no config row both text views get "" and the image
	 * keeps its previous resource.
	 */
	private void updateUi()
	{
		String loginTypeString = "";
		String username = "";
		String uid = BOneDBUtil.getUserIDFromDB(hostContext);
		UserConfigTable userConfig = BOneDBUtil.getUserConfigTable(hostContext, uid);

		if (userConfig != null)
		{
			loginType = userConfig.loginType;

			LogUtil.info(true, TAG, new String[]{"updateUI() mLoginType=" + BOneUtil.getLoginTypeString(hostContext, loginType)
					+ ", username=" + userConfig.userName});

			if (LoginType.Huawei.ordinal() == loginType)
			{
				loginImage.setImageResource(R.drawable.settings_login_huawei);
			}
			else if (LoginType.QQ.ordinal() == loginType)
			{
				loginImage.setImageResource(R.drawable.settings_login_qq);
			}
			else if (LoginType.SinaWeibo.ordinal() == loginType)
			{
				loginImage.setImageResource(R.drawable.settings_login_sinaweibo);
			}
			else if (LoginType.Weixin.ordinal() == loginType)
			{
				loginImage.setImageResource(R.drawable.settings_login_weixin);
			}

			loginTypeString = getString(R.string.settings_login_current_account);
			username = userConfig.userName;
		}

		currentAccountText.setText(loginTypeString);
		userMailText.setText(username);
	}

	final void handleLogout()
	{
		// The cloud logout is asynchronous through ProviderLogoutCallback; the steps below run
		// without waiting for it.
		if (BOneUtil.isEUVersion(hostContext))
		{
			if (BOneDBUtil.getLoginState(hostContext))
			{
				CloudProvider iprovider = CloudProvider.getInstance(getApplicationContext(), TAG);

				ProviderLogoutCallback logoutCallback = new ProviderLogoutCallback(this);

				iprovider.logout(logoutCallback);
			}

		}

		LogUtil.info(true, TAG, new String[]{"handleLogout() enter"});

		// Result code 1 reaches a caller that opened this screen for a result.
		setResult(1);

		// For device type 4 the disconnected flag is stored before the session is told to
		// disconnect; a RemoteException is only logged and the logout goes on.
		if (DeviceUtil.getDeviceType(hostContext) == 4)
		{
			try
			{
				DeviceUtil.setDeviceDisconnected(hostContext, true);

				LogUtil.infoWithContext(hostContext, TAG, new String[]{"handleLogout() Device disconnect ------"});

				if (deviceSession != null)
				{
					deviceSession.disconnect(4);
				}
			}
			catch (RemoteException e)
			{
				LogUtil.error(true, TAG, new String[]{"Exception e = " + e.getMessage()});
			}
		}

		// unRegisterTmid shows the loading dialog and may hand off to a callback, while
		// disconnectUp and disconnectThirdParty run straight after, without waiting.
		unRegisterTmid();

		disconnectUp();

		disconnectThirdParty();

		LogUtil.info(true, TAG, new String[]{"handleLogout() leave"});
	}

	final void unbindMessageCenter()
	{
		MessageCenterService.unbind(this, new MessageCenterCallback(this));
	}

	/**
	 * Static so it can run without this screen; any Context will do, the application's too.
	 */
	public static void logoutCurrentUser(Context contex)
	{
		LogUtil.info(true, TAG, new String[]{"loginType"});
		// Stays 0 when no config row exists, so the branch whose LoginType ordinal is 0 is taken.
		int loginType = 0;

		LogUtil.info(true, TAG, new String[]{"Enter logOutApp"});

		String uid = BOneDBUtil.getUserIDFromDB(contex);
		UserConfigTable userConfig = BOneDBUtil.getUserConfigTable(contex, uid);

		if (userConfig != null)
		{
			loginType = userConfig.loginType;

			LogUtil.info(true, TAG, new String[]{"updateUI() mLoginType=" + BOneUtil.getLoginTypeString(contex, loginType)
					+ ", username=" + userConfig.userName});
		}

		// 1.注销第三方应用登录
		LoginManager loginManager = new LoginManager(contex);
		// Each of the four known types logs out remotely, clears its stored login and then clears
		// local user data; any other value skips all three.
		if (LoginType.Huawei.ordinal() == loginType)
		{
			if (loginManager != null)
			{
				LogUtil.info(true, TAG, new String[]{"handleLogout() logoutHuawei()"});
				loginManager.logoutHuawei(contex, null);

				loginManager.clearHuaweiLogin();
				
				clearUserData(contex);

			}
		}
		else if (LoginType.QQ.ordinal() == loginType)
		{
			if (loginManager != null)
			{
				LogUtil.info(true, TAG, new String[]{"handleLogout() logoutQQ()"});
				loginManager.logoutQq(contex, null);
				loginManager.clearQqLogin();
				
				clearUserData(contex);
			}
		}
		else if (LoginType.SinaWeibo.ordinal() == loginType)
		{
			if (loginManager != null)
			{
				LogUtil.info(true, TAG, new String[]{"handleLogout() logoutSinaweibo()"});
				loginManager.logoutSinaWeibo(contex, null);
				loginManager.clearSinaWeiboLogin();
				
				clearUserData(contex);
			}
		}
		else if (LoginType.Weixin.ordinal() == loginType)
		{
			if (loginManager != null)
			{
				LogUtil.info(true, TAG, new String[]{"handleLogout() logoutWeixin()"});
				loginManager.logoutWeixin(contex, null);
				loginManager.clearWeixinLogin();
				
				clearUserData(contex);
			}
		}

		// Runs for every login type, including ones without a branch above.
		BOneUtil.resetDeviceInfo(contex);

		// Called after the type-specific logout so the manager's resources are released last.
		logoutByType(loginManager, loginType);
	}

	final void logOutApp(LoginManager loginManager, Context context)
	{
		 // Persisting the flag before the static logout lets the restarted app see that a relogin
		 // is wanted.
		 if (needReLogin)
         {
         	DeviceUtil.setNeedRelogin(hostContext, true);
         }

		LogUtil.info(true, TAG, new String[]{"Enter logOutApp"});

		logoutCurrentUser(context);

		if (phoneServiceUtil != null)
		{
			LogUtil.info(true, TAG, new String[]{"========serviceUtil.releasePhoneservice()"});
			phoneServiceUtil.releasePhoneService();
		}
		else
		{
			LogUtil.info(true, TAG, new String[]{"========serviceUtil is null"});
		}

		// finish and the full service shutdown run only with a non-null manager; the restart below
		// runs either way.
		if (loginManager != null)
		{
			finish();

			exitAppCompletely(context);
		}

		Intent i = this.getPackageManager().getLaunchIntentForPackage(this.getPackageName());
		LogUtil.info(true, TAG, new String[]{"reboot: i = " + i});

		// NEW_TASK with CLEAR_TASK starts the launch activity in a fresh task and drops the
		// existing back stack before exitApp runs.
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		startActivity(i);

		LogUtil.info(true, TAG, new String[]{"exit App!!!"});
		AppManager.getInstance().exitApp();

	}

	/**
	 * Marks the stored row as logged out; isSuccess is true when the update reports a nonzero
	 * count. The cached config table is reset to null afterwards, and any exception is logged and
	 * swallowed.
	 */
	private static void updateUserConfigDb(Context context)
	{
		LogUtil.info(true, TAG, new String[]{"updateUserConfigDB() enter"});
		String userId = BOneDBUtil.getUserIDFromDB(context);

		try
		{
			UserConfigDao userConfigUtil = new UserConfigDao(context);

			UserConfigTable utBean = userConfigUtil.queryUserConfig(userId);
			if (null != utBean)
			{
				utBean.loginState = false;
				boolean isSuccess = (userConfigUtil.updateUserConfig(utBean)) != 0;
				BOneDBUtil.setmUserConfigTable(null);
				LogUtil.info(true, TAG, new String[]{"updateUserConfigDB() update UserConfigDB=" + isSuccess});
			}
		}

		catch (Exception e)
		{
			LogUtil.error(true, TAG, new String[]{"updateUserConfigDB() Exception=" + e.getMessage()});
		}
	}

	/**
	 * 清除当前用户的信息数据
	 */
	public static void clearUserData(Context context)
	{
		updateUserConfigDb(context);
		
		disconnectBand(context);

	}

	private void registerExpireReceiver()
	{
		IntentFilter expireFilter = new IntentFilter("action_login_expire");
		broadcastManager.registerReceiver(expireReceiver, expireFilter);
	}

	private static DeviceConnection deviceSession = null;

	private static BandDevice bandDevice = null;

	/**
	 * Acts only for device type 99: it disconnects the shared bandDevice and stores an empty IMEI.
	 */
	private static void disconnectBand(Context context)
	{
		int deviceConn = DeviceUtil.getDeviceType(context);
		LogUtil.info(true, TAG, new String[]{"disconnectBand: type = " + deviceConn});
		
		if (deviceConn == 99)
		{
			BandManager.disconnect(bandDevice);
			
			BOneDBUtil.setDeviceIMEI(context, "");
		}
	}

	public static void exitAppCompletely(Context context)
	{
		BirthdayUtil.clear(context);

		BOneUtil.cleanAllBaseAct(context);

		BOneUtil.stopServiceAll(context);

	}

	/**
	 * 华为商用用户端上行解注册
	 */
	private void unRegisterTmid()
	{
		LogUtil.info(true, TAG, new String[]{"===============Enter unRegisterTmid"});
		// An absent token comes back as "", which the check below treats as nothing to unregister.
		String localtmid = PreferenceUtil.getString(hostContext, "push_access_token", "");

		LogUtil.error(true, TAG, new String[]{"tmid present: " + !"".equals(localtmid)});

		showLoading(null);

		// With no token, no login state, or EU login support, the push server is not contacted and
		// the message center is unbound directly; otherwise UnregisterCallback receives the
		// result.
		if ("".equals(localtmid) || !BOneDBUtil.getLoginState(hostContext) || BOneUtil.isSupportEULogin(hostContext))
		{
			LogUtil.error(true, TAG, new String[]{"===============ERROR!!!, Local tmid is error,so do not neet to unregister"});
            unbindMessageCenter();
			return;
		}

		UploadTMIDIOEntityModel model = new UploadTMIDIOEntityModel();

		model.tmid = localtmid;

		pushClient.unregisterTmid(model, new UnregisterCallback(this));

	}

	/**
	 * Synchronized with dismissLoading; the dialog is created once and reused, a null message
	 * falls back to the sns_waiting string, and show is skipped while it is already showing or the
	 * activity is finishing.
	 */
	public synchronized void showLoading(String message)
	{
		if (message == null)
		{
			message = getResources().getString(R.string.sns_waiting);
		}

		if (progressDialog == null)
		{
			progressDialog = new LogoutProgressDialog(LogoutActivity.this, this);
		}

		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.setMessage(message);

		if (!progressDialog.isShowing())
		{
			if (!isFinishing())
			{
				progressDialog.setMessage(message);
				progressDialog.show();
			}
		}
	}

	private boolean isExitKey(int keycode, KeyEvent event)
	{
		// True only for the back and search key codes; the event argument is not consulted.
		return KeyEvent.KEYCODE_BACK == keycode || KeyEvent.KEYCODE_SEARCH == keycode;
	}

	public synchronized void dismissLoading()
	{

		if (progressDialog != null)
		{
			progressDialog.dismiss();
		}
	}
	
	/**
	 * Marks the up connection as off and writes null for both tokens, which SharedPreferences
	 * treats as removing those keys; commit writes synchronously.
	 */
	private void disconnectUp()
    {
        LogUtil.info(true, TAG, new String[]{"disconnectedUP"});
        DeviceUtil.setUpConnected(hostContext, false);
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(hostContext);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("access_token", null);
        editor.putString("refresh_token", null);
        editor.commit();
    }
	
	private void disconnectThirdParty()
    {
        LogUtil.info(true, TAG, new String[]{"disconnectedMyft"});
        ThirdPartyHealthManager.getInstance(hostContext).setConnected(false);
    }
	
	/**
	 * Initialized at construction, so it exists before onCreate passes it to bindService.
	 */
	private final ServiceConnection bindConnection = new BindServiceConnection(this);
}
