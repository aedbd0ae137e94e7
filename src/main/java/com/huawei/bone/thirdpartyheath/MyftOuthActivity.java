/*
 * Lets the user link or unlink an external diary account and choose whether it syncs
 * automatically. onCreate builds the auth client and loads the stored MyftSyncConfig from the
 * shared ThirdPartyHealthManager, then initViews shows either the connect or the disconnect
 * button. Connect starts the auth flow with request code 1. Its result comes back through
 * onActivityResult, which passes it to the client, and authListener then stores the token through
 * saveAuthToken and refreshes the buttons. Disconnect, once confirmed, saves a config built from
 * an empty Bundle, so it is stored as not connected. The checkbox state is written to the manager
 * in onStop.
 */
package com.huawei.bone.thirdpartyheath;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;

import com.huawei.bone.R;
import com.huawei.bone.util.BOneUtil;
import com.huawei.bone.util.DateUtil;
import com.huawei.common.util.LogUtil;
import com.huawei.common.ui.BaseTitleActivity;
import com.huawei.common.view.CustomDialog;
import com.huawei.common.view.CustomDialogBuilder;

import java.util.Date;

public class MyftOuthActivity extends BaseTitleActivity implements View.OnClickListener {

	private Button connectButton;

	private Button disconnectButton;

	private Context context;

	private CheckBox autoSyncCheckBox;
	/**
	 * Cached copy of the stored config. updateSyncState reads isConnected from it, so it must be
	 * reloaded after every save, as saveAuthToken does, or the buttons show the old state.
	 */
	private MyftSyncConfig syncConfig;
	ThirdPartyHealthManager dataManager;
	private com.c.a.b.k oauthClient;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		oauthClient = new com.c.a.b.k("YOUR_MFP_CLIENT_ID");
		dataManager = ThirdPartyHealthManager.getInstance(context);
		// Must be loaded before initViews, because updateSyncState reads syncConfig.
		syncConfig = dataManager.getConfig();
		initViews();
	}

	/*
	 * 定义认证回调结果监听器
	 */
	final com.c.a.b.f authListener = new com.c.a.b.f() {

		@Override
		public void onComplete(Bundle values) {
			// 认证成功，保存token并刷新界面
			saveAuthToken(values);
			// saveAuthToken has already reloaded syncConfig, so this call sees the new connected
			// flag.
			updateSyncState();
		}

		@Override
		public void onError(int generalErrCode, String errorMessage) {
			// 认证失败
			LogUtil.debug(context, "MyftOuthActivity", new String[]{"onError"});
			BOneUtil.showToast(context, R.string.myfitnesspal_dialog_connect_fail, 0);
		}

		@Override
		public void onCancel() {
			// 认证取消
			LogUtil.debug(context, "MyftOuthActivity", new String[]{"onCancel"});
			BOneUtil.showToast(context, R.string.myfitnesspal_dialog_connect_fail, 0);
		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.myfitnesspal_connect:
			LogUtil.debug(context, "MyftOuthActivity", new String[]{"===www===onclick==myfitnesspal_connect"});
			if (!BOneUtil.isNetworkConnected(context)) {
				BOneUtil.showToast(context, R.string.connect_network, 0);
			} else {
				// Request code 1 must match the check in onActivityResult, or the result never
				// reaches the client.
				oauthClient.a(this, 1, com.c.a.b.q.Diary, com.c.a.b.m.Token, authListener);
			}
			break;
		case R.id.myfitnesspal_disconnect:
			LogUtil.debug(context, "MyftOuthActivity", new String[]{"===www===onclick==myfitnesspal_disconnect"});
			showDisconnectDialog(context);
			break;
		default:
			break;
		}
	}

	@Override
	protected int getLayoutId() {
		return R.layout.setting_myfitnesspal_layout;
	}

	private void initViews() {
		connectButton = (Button) findViewById(R.id.myfitnesspal_connect);
		connectButton.setOnClickListener(this);
		disconnectButton = (Button) findViewById(R.id.myfitnesspal_disconnect);
		disconnectButton.setOnClickListener(this);
		autoSyncCheckBox = (CheckBox) findViewById(R.id.myfitensspal_cb);
		// Runs after all three views are assigned, because updateSyncState touches the checkbox
		// and both buttons.
		updateSyncState();
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Auto sync is persisted only here. While the screen is visible the checkbox holds the
		// user's choice, and saveAuthToken copies it into any config it saves.
		dataManager.setAutoSync(autoSyncCheckBox.isChecked());
	}

	final void updateSyncState() {
		LogUtil.debug(context, "MyftOuthActivity", new String[]{"===www===mMyftDataManager.isAutoSync()="+dataManager.isAutoSync()});
		// The checkbox is reset from the manager on each call, so after a save it shows the stored
		// flag.
		autoSyncCheckBox.setChecked(dataManager.isAutoSync());
		boolean isConnect = BOneUtil.isNetworkConnected(context);
		// Both conditions are needed for the disconnect view. For example, a linked account with
		// no network still shows the connect button.
		if(syncConfig.isConnected() && isConnect){
			showDisconnectView();
		}else{
			showConnectView();
		}
	}


	private void showConnectView(){
		connectButton.setVisibility(View.VISIBLE);
		disconnectButton.setVisibility(View.GONE);
	}
	private void showDisconnectView(){
		connectButton.setVisibility(View.GONE);
		disconnectButton.setVisibility(View.VISIBLE);
	}

	//处理认证后回调的Intent结果
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Other request codes are ignored here and are only handled by the superclass.
		if (1 == requestCode) {
			oauthClient.a(requestCode, resultCode, data);
		}
	}

	/**
	 * Always writes a fresh config: the token is read from values, the auto sync flag is taken
	 * from the checkbox, and the sync start date is set to six days before today. If
	 * "access_token" is missing, the token is null and the config is not marked connected.
	 */
	protected void saveAuthToken(Bundle values) {
		MyftSyncConfig config = new MyftSyncConfig();
		config.setAccessToken(values.getString("access_token"));
		// Connected is derived from the token alone. A Bundle without "access_token" saves
		// connected false.
		config.setConnected(Boolean.valueOf(values.getString("access_token") != null));
		config.setAutoSync(Boolean.valueOf(autoSyncCheckBox.isChecked()));
		config.setSyncStartDate(DateUtil.formatDate(DateUtil.addDays(new Date(System.currentTimeMillis()),-6)));
		dataManager.saveConfig(config);
		syncConfig = dataManager.getConfig();
	}

	private void showDisconnectDialog(final Context context) {
		new CustomDialogBuilder(context).setTitle(R.string.myfitnesspal_discondialog_title)
		.setMessage(R.string.myfitnesspal_discondialog_content).setCancelable(false).
		setNegativeButton(R.string.settings_button_cancal, new CustomDialog.OnClickListener() {

			@Override
			public void onClick(CustomDialog dialog, View view) {
				dialog.dismiss();
			}
		}).setPositiveButton(R.string.settings_button_ok, new CustomDialog.OnClickListener() {

			@Override
			public void onClick(CustomDialog dialog, View view) {
				LogUtil.debug(context, "MyftOuthActivity", new String[]{"==www=disconnect == Button=need disconnect treat =="});
				// The button is disabled for the whole save and re-enabled at the end;
				// showConnectView hides it in between.
				disconnectButton.setEnabled(false);
				dialog.dismiss();
				// Cleared before saveAuthToken, which copies the checkbox value, so the saved
				// config has auto sync turned off.
				autoSyncCheckBox.setChecked(false);
				Bundle bundle = new Bundle();
				// The empty Bundle has no "access_token", so the saved config has a null token and
				// connected false.
				saveAuthToken(bundle);
				LogUtil.debug(context, "MyftOuthActivity", new String[]{"==www= disconnect = number = " + dataManager.isAutoSync()});
				showConnectView();
				disconnectButton.setEnabled(true);
			}
		}).create().show();
	}

}
